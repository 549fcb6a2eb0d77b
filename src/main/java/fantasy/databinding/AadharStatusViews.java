/*
 * Holds final references to the views of a status screen: back and close controls, a separator,
 * toolbar and heading texts, and three RelativeLayout panels named for OTP loading, upload loading
 * and a status description.
 */
package fantasy.databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

public final class AadharStatusViews {
  public final LinearLayout closeButton;

  public final AppCompatImageView backButton;

  public final LinearLayout separator;

  public final TextView toolbarText;

  public final TextView headingText;

  public final RelativeLayout otpLoadingView;

  public final RelativeLayout uploadLoadingView;

  public final RelativeLayout statusDescView;

  /**
   * Takes views the caller has already found; nothing here looks them up or checks them for null,
   * and the fields are never reassigned afterwards.
   */
  public AadharStatusViews(RelativeLayout rootView, LinearLayout closeButton,
      AppCompatImageView backButton, LinearLayout separator, TextView toolbarText,
      TextView headingText, RelativeLayout otpLoadingView,
      RelativeLayout uploadLoadingView, RelativeLayout statusDescView) {
    this.closeButton = closeButton;
    this.backButton = backButton;
    this.separator = separator;
    this.toolbarText = toolbarText;
    this.headingText = headingText;
    this.otpLoadingView = otpLoadingView;
    this.uploadLoadingView = uploadLoadingView;
    this.statusDescView = statusDescView;
  }

}
