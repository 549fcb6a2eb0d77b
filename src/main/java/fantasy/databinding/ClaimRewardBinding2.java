/*
 * Holds final references to one layout's RelativeLayout button and two TextViews, assigned once by
 * a subclass constructor; the zero passed to the parent matches LOCAL_FIELD_COUNT, so no
 * observable fields are tracked.
 */
package fantasy.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ClaimRewardBinding2 extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT = 0;

  public final RelativeLayout claimBtn;

  public final TextView headingTxt;

  public final TextView subHeadingTxt;

  public ClaimRewardBinding2(Object _bindingComponent, View _root, RelativeLayout claimBtn,
      TextView headingTxt, TextView subHeadingTxt) {
    super(_bindingComponent, _root, 0);
    this.claimBtn = claimBtn;
    this.headingTxt = headingTxt;
    this.subHeadingTxt = subHeadingTxt;
  }
}
