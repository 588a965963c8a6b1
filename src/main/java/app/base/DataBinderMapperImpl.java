package app.base;

import androidx.databinding.MergedDataBinderMapper;

/**
 * The base module's data-binding mapper that the area mappers name as a dependency; the base
 * layouts' own mappers are added to it as they join the build.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
}
