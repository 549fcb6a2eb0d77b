/*
 * Gives typed access to four TextViews of a dialog layout (two buttons, a heading and a
 * sub-heading), plus static inflate methods that build the binding from a LayoutInflater through
 * ViewDataBinding.inflateInternal.
 */
package fantasy.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DualButtonDialogBinding extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT = 0;

  public final TextView firstBtn;

  public final TextView headingTxt;

  public final TextView secondBtn;

  public final TextView subHeadingTxt;

  public DualButtonDialogBinding(Object _bindingComponent, View _root, TextView firstBtn,
      TextView headingTxt, TextView secondBtn, TextView subHeadingTxt) {
    super(_bindingComponent, _root, 0);
    this.firstBtn = firstBtn;
    this.headingTxt = headingTxt;
    this.secondBtn = secondBtn;
    this.subHeadingTxt = subHeadingTxt;
  }

  /** Inflates already_joined_with_team_bs_lay and binds it (the generated static inflate of this layout's binding). */
  public static DualButtonDialogBinding inflate(android.view.LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DualButtonDialogBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
      boolean attachToRoot) {
    // The trailing null means no DataBindingComponent is used; the result comes back as the
    // binding for this layout resource.
    return ViewDataBinding.inflateInternal(inflater, in.telnetec.fantasy.R.layout.already_joined_with_team_bs_lay, root, attachToRoot,
        null);
  }
}
