package androidx.databinding;

/**
 * The merged mapper DataBindingUtil loads by this name: it hands every layout to the app's own
 * mapper, which brings in the library mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.fm.radio.live.download.DataBinderMapperImpl());
    }
}
