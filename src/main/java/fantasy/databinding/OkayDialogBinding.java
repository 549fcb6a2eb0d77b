/*
 * Holds final references to a dialog layout's heading and description TextViews, a RelativeLayout
 * button and an AppCompatImageView, each assigned once by a subclass constructor; the parent is
 * told there are zero observable fields.
 */
package fantasy.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class OkayDialogBinding extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT = 0;

  public final TextView bsDescTxt;

  public final TextView bsHeadingTxt;

  public final RelativeLayout okayBtn;

  public final AppCompatImageView tickImg;

  public OkayDialogBinding(Object _bindingComponent, View _root, TextView bsDescTxt,
      TextView bsHeadingTxt, RelativeLayout okayBtn, AppCompatImageView tickImg) {
    super(_bindingComponent, _root, 0);
    this.bsDescTxt = bsDescTxt;
    this.bsHeadingTxt = bsHeadingTxt;
    this.okayBtn = okayBtn;
    this.tickImg = tickImg;
  }
}
