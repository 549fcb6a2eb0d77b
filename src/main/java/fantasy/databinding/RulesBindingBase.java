/*
 * Holds the single RecyclerView of a rules layout as a final field set once by the constructor;
 * bindingCount 0 means no observable fields are watched.
 */
package fantasy.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RulesBindingBase extends ViewDataBinding {
  public static final int bindingCount = 0;

  public final RecyclerView rulesRecycler;

  public RulesBindingBase(Object _bindingComponent, View _root
        , RecyclerView rulesRecycler) {
    super(_bindingComponent, _root, bindingCount);
    this.rulesRecycler = rulesRecycler;
  }
}
