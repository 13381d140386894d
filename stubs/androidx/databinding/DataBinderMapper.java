// Stand-in for androidx.databinding.DataBinderMapper (data binding runtime, not available here): maps a layout
// (by resource id or by its root view's "layout/<name>_0" tag) to the generated binding class of that layout.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    /** Mappers of the libraries this module's layouts may also come from. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
