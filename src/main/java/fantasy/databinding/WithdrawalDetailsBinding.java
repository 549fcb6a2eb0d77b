/*
 * Holds final references to the views of a withdrawal-details layout (six TextViews, a
 * SimpleDraweeView heading image, a RelativeLayout button container and two LinearLayouts), each
 * assigned once by a subclass constructor. The zero passed to the parent, matching
 * LOCAL_FIELD_COUNT, means no observable fields are tracked.
 */
package fantasy.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class WithdrawalDetailsBinding extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT = 0;

  public final TextView titleTxt;

  public final TextView accountValTxt;

  public final TextView checkRulesBtn;

  public final TextView closeBtn;

  public final SimpleDraweeView headingImg;

  public final RelativeLayout okayBtnLayout;

  public final LinearLayout prizeImg;

  public final TextView tdsWinningsToAccountTxt;

  public final LinearLayout upiBankAccountLay;

  public final TextView upiBankAccountTxt;

  public WithdrawalDetailsBinding(Object _bindingComponent, View _root, TextView titleTxt,
      TextView accountValTxt, TextView checkRulesBtn, TextView closeBtn, SimpleDraweeView headingImg,
      RelativeLayout okayBtnLayout, LinearLayout prizeImg, TextView tdsWinningsToAccountTxt,
      LinearLayout upiBankAccountLay, TextView upiBankAccountTxt) {
    // All ten fields are final, so the constructor is the only place they are set, and callers
    // must pass every view in this parameter order.
    super(_bindingComponent, _root, 0);
    this.titleTxt = titleTxt;
    this.accountValTxt = accountValTxt;
    this.checkRulesBtn = checkRulesBtn;
    this.closeBtn = closeBtn;
    this.headingImg = headingImg;
    this.okayBtnLayout = okayBtnLayout;
    this.prizeImg = prizeImg;
    this.tdsWinningsToAccountTxt = tdsWinningsToAccountTxt;
    this.upiBankAccountLay = upiBankAccountLay;
    this.upiBankAccountTxt = upiBankAccountTxt;
  }
}
