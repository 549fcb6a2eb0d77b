/*
 * Exposes a banner layout's root RelativeLayout, a join TextView button, a SimpleDraweeView image
 * and a TextView as final fields, with static inflate methods that create the binding for the
 * banner layout resource through ViewDataBinding.inflateInternal.
 */
package fantasy.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class WinningBannerBinding extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT = 0;

  public final RelativeLayout parentLayout;

  public final TextView joinNowBtn;

  public final SimpleDraweeView winningImg;

  public final TextView winningTxt;

  public WinningBannerBinding(Object _bindingComponent, View _root,
      RelativeLayout parentLayout, TextView joinNowBtn, SimpleDraweeView winningImg,
      TextView winningTxt) {
    super(_bindingComponent, _root, 0);
    this.parentLayout = parentLayout;
    this.joinNowBtn = joinNowBtn;
    this.winningImg = winningImg;
    this.winningTxt = winningTxt;
  }

  /** Inflates item_contest_suggestion_winning_banner_lay and binds it (the generated static inflate of this layout's binding). */
  public static WinningBannerBinding inflate(android.view.LayoutInflater inflater) {
    // Returns the views detached, since the parent is null and attachToRoot is false; the caller
    // adds the root to a hierarchy.
    return inflate(inflater, null, false);
  }

  public static WinningBannerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
      boolean attachToRoot) {
    // The trailing null passes no DataBindingComponent.
    return ViewDataBinding.inflateInternal(inflater, in.telnetec.fantasy.R.layout.item_contest_suggestion_winning_banner_lay, root, attachToRoot,
        null);
  }
}
