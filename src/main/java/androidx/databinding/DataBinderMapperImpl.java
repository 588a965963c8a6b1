package androidx.databinding;

/**
 * The mapper the data-binding runtime creates by this name (its compiler would generate it): it
 * hands each layout to the mapper of the area that binds it.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        addMapper(new app.databinding2.DataBinderMapperImpl());
        addMapper(new app.base.binding.BaseDataBinderMapper());
        addMapper(new app.login.ui.LoginDataBinderMapper());
        addMapper(new app.binding2.DataBinderMapper());
        addMapper(new app.res2.MomentDataBinderMapper());
        addMapper(new app.rank.binding.RankDataBinderMapper());
        addMapper(new app.databinding.AppDataBinderMapper());
        addMapper(new app.profile.LayoutBinderMapper());
        addMapper(new app.diamonds.DiamondsDataBinderMapper());
        addMapper(new app.resource.VideoDataBinderMapper());
        addMapper(new app.im.rongyun.MessageDataBinderMapper());
    }
}
