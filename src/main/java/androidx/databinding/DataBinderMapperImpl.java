package androidx.databinding;

/**
 * The mapper the data-binding runtime creates by this name (its compiler would generate it): it
 * hands each layout to the mapper of the area that binds it.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        addMapper(new app.databinding2.DataBinderMapperImpl());
        addMapper(new app.resource.VideoDataBinderMapper());
    }
}
