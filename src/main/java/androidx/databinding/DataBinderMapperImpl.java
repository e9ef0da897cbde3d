/*
 * Merged mapper whose only source is the app's own mapper, registered once when it is constructed.
 */
package androidx.databinding;

/** What the data-binding compiler generates: DataBindingUtil finds the app's binding classes through it. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.zenvitor.app.DataBinderMapperImpl());
    }
}
