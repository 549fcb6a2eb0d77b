/*
 * Base for layouts that expose one RecyclerView: stores it in a final field and passes
 * bindingCount 0, so no observable fields are watched.
 */
package fantasy.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SingleRecyclerBindingBase extends ViewDataBinding {
  public static final int bindingCount = 0;

  public final RecyclerView recyclerView;

  public SingleRecyclerBindingBase(Object _bindingComponent, View _root
        , RecyclerView recyclerView) {
    super(_bindingComponent, _root, bindingCount);
    this.recyclerView = recyclerView;
  }
}
