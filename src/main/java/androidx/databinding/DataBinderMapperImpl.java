package androidx.databinding;

/**
 * The mapper that DataBindingUtil instantiates: it merges the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.obnorio.pdapharmagest.DataBinderMapperImpl());
    }
}
