// Stand-in for androidx.databinding.DataBinderMapperImpl, which the data-binding compiler
// generates into every app: it merges the mapper of the app module. The app's mapper
// (in.telnetec.fantasy.DataBinderMapperImpl) is named here by its package, so that it is loaded
// when first asked for.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // The generated class in the data-binding runtime adds a new instance of the app mapper
        // directly instead.
        addMapper("in.telnetec.fantasy");
    }
}
