package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by name: it hands every layout to the app's mapper (and
 * through it to the mappers that one depends on).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.zalvabex.notification.iosscreenlock.DataBinderMapperImpl());
    }
}
