/*
 * Handles the taps on a RatingDialog, picked by a fixed action code. Confirm works in two stages.
 * On the star screen, a five-star pick opens the Play Store page and ends the review, and a lower
 * pick switches to the feedback screen and moves the rating into previousStarRating. On the
 * feedback screen, where starRating is back at 0, non-empty text is saved to prefs and submitted.
 * Close ends the review as not reviewed, and the remaining code selects one star.
 */
package app.review;

import androidx.core.content.ContextCompat;

import app.prefs.PrefsHelper;

import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import in.telnetec.fantasy.R;

public final class ReviewClickListener implements View.OnClickListener {

  // 0: confirm button, 1: close button, any other value: first star
  public final int action;
  /**
   * The dialog whose shared rating holders and views each branch reads and changes.
   */
  public final RatingDialog dialog;

  /**
   * bindViews creates one instance per button, each with its own fixed action.
   */
  public ReviewClickListener(RatingDialog dialog, int action) {
    this.action = action;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    switch (this.action) {
      case 0: {
        // Five stars open the store page, fewer stars ask for feedback, then the feedback is sent
        RatingDialog ratingDialog = this.dialog;
        // Read up front on every confirm but used only by the feedback-stage check below.
        String feedback = ((EditText) ratingDialog.findViewById(R.id.user_feedback_edittxt)).getText().toString();
        int[] selected = ratingDialog.starRating;
        // Example: after tapping star 5, starRating is 5 and this branch opens the store, so no
        // rating is sent to the server.
        if (selected[0] == 5) {
          // ACTION_VIEW on the store URL built from this app's own package name.
          ratingDialog.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + ratingDialog.context.getPackageName())));
          ratingDialog.onReviewFinished(true);
          // onReviewFinished(true) already dismisses a showing sheet, so this dismiss has nothing
          // left to close.
          ratingDialog.dismiss();
          return;
        }
        // Example: star 3 then confirm copies 3 into previousStarRating and zeroes starRating, so
        // the next confirm skips both branches above and reaches the feedback check.
        if (selected[0] > 0) {
          ratingDialog.findViewById(R.id.review_stars_lay).setVisibility(View.GONE);
          ratingDialog.findViewById(R.id.user_feedback_edittxt).setVisibility(View.VISIBLE);
          ((TextView) ratingDialog.findViewById(R.id.rate_ce_heading)).setText(ratingDialog.starRating[0] < 5 ? "What could be improved?" : "Thanks!");
          ((TextView) ratingDialog.findViewById(R.id.rate_ce_desc)).setText(ratingDialog.starRating[0] < 5 ? "Tell us your biggest concerns, and\nconsider them fixed." : "What interests you the most about Pitchside?\nThis would be really helpful for us.");
          ((TextView) ratingDialog.findViewById(R.id.confirm_txt)).setText("Send");
          // Send starts dimmed until the feedback field's text watcher sees text.
          ratingDialog.findViewById(R.id.confirm_txt).setAlpha(0.4f);
          ratingDialog.findViewById(R.id.confirm_btn_app_review_bs_bg).setAlpha(0.2f);
          ratingDialog.findViewById(R.id.confirm_btn_app_review_bs_bg).setBackgroundColor(ratingDialog.context.getResources().getColor(R.color.disabled_state));
          int[] previous = ratingDialog.previousStarRating;
          int[] current = ratingDialog.starRating;
          // Copy before zeroing, or the chosen rating would be lost before it is submitted.
          previous[0] = current[0];
          current[0] = 0;
          return;
        }
        // Empty text does nothing, and so does confirm on the star screen with no star chosen.
        if (feedback.length() > 0) {
          // Written before the request is sent, so these prefs stay set even when submission
          // fails.
          PrefsHelper.putBooleanPref(ratingDialog.application, "extras", "rated", true);
          PrefsHelper.putIntPref(ratingDialog.application, "extras", "ratingStars", ratingDialog.previousStarRating[0]);
          PrefsHelper.putIntPref(ratingDialog.application, "extras", "vc", 80);
          // Sends previousStarRating, because starRating was zeroed on the way to this screen.
          ratingDialog.submitReview(ratingDialog.previousStarRating[0], feedback);
          return;
        }
        return;
      }

      case 1: {
        RatingDialog closedDialog = this.dialog;
        // cancel() then fires the cancel listener set in bindViews, which calls
        // onReviewFinished(false) again and repeats the same prefs writes.
        closedDialog.onReviewFinished(false);
        closedDialog.cancel();
        return;
      }

      // Reached with action 2 from the first star, following the same pattern as the inline star
      // listeners with N = 1.
      default: {
        RatingDialog starDialog = this.dialog;
        int[] rating = starDialog.starRating;
        rating[0] = 1;
        starDialog.findViewById(R.id.confirm_txt).setAlpha(1.0f);
        starDialog.findViewById(R.id.confirm_btn_app_review_bs_bg).setAlpha(1.0f);
        TypedValue typedValue = starDialog.themeValue;
        starDialog.context.getTheme().resolveAttribute(R.attr.ce_cta, typedValue, true);
        starDialog.findViewById(R.id.confirm_btn_app_review_bs_bg).setBackgroundColor(starDialog.themeValue.data);
        ((ImageView) starDialog.findViewById(R.id.star1)).setImageDrawable(ContextCompat.getDrawable(starDialog.context, R.drawable.ic_star_filled));
        ((ImageView) starDialog.findViewById(R.id.star2)).setImageDrawable(ContextCompat.getDrawable(starDialog.context, R.drawable.ic_star_unfilled));
        ((ImageView) starDialog.findViewById(R.id.star3)).setImageDrawable(ContextCompat.getDrawable(starDialog.context, R.drawable.ic_star_unfilled));
        ((ImageView) starDialog.findViewById(R.id.star4)).setImageDrawable(ContextCompat.getDrawable(starDialog.context, R.drawable.ic_star_unfilled));
        ((ImageView) starDialog.findViewById(R.id.star5)).setImageDrawable(ContextCompat.getDrawable(starDialog.context, R.drawable.ic_star_unfilled));
        return;
      }
    }
  }
}
