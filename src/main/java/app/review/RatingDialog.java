/*
 * Runs an app-rating bottom sheet, and bindViews should be called once the layout is set and
 * before any review finishes, since it stores the snackbar anchor. Star taps write a count into
 * starRating and light the confirm button. ReviewClickListener then moves that count into
 * previousStarRating, switches to a feedback field and calls submitReview. submitReview posts the
 * rating and text as JSON on the shared Volley queue and, on a matching reply, calls
 * onReviewFinished(true), which writes preferences, shows a star snackbar and dismisses. The
 * one-element int arrays are mutable holders shared by this dialog, its inner listeners and
 * ReviewClickListener.
 */
package app.review;

import app.prefs.DeepLinkManager;
import androidx.core.content.ContextCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import app.prefs.PrefsHelper;

import app.callbacks.CallbackDispatcher;


import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.android.volley.NetworkError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;

import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.R;


import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// Bottom sheet asking the user to rate the app and send feedback
public final class RatingDialog extends BottomSheetDialog {
  /**
   * Context handed to every PrefsHelper read and write, including the login token and uuid read
   * when the request is sent.
   */
  public MyApplication application;
  /**
   * Star count picked on the star screen: 0 means none, and taps set 1 to 5. ReviewClickListener
   * zeroes it when switching to the feedback screen.
   */
  public final int[] starRating;
  /**
   * Rating carried from the star screen into the feedback screen; this value is submitted, saved
   * as ratingStars and drawn in the snackbar.
   */
  public final int[] previousStarRating;
  /**
   * One buffer reused by every listener that resolves the ce_cta theme attribute, so its data is
   * overwritten on each resolve and read right after.
   */
  public TypedValue themeValue;
  /**
   * Source of drawables, theme, colors and the request queue, and the context that starts the
   * store activity.
   */
  public Context context;
  /**
   * Set by bindViews; onReviewFinished anchors its snackbar here.
   */
  public CoordinatorLayout coordinatorLayout;
  /**
   * The last snackbar built by onReviewFinished.
   */
  public Snackbar snackbar;

  /**
   * Both ratings start at 0 and no views are touched here, so listeners only exist after
   * bindViews.
   */
  public RatingDialog(Context context, MyApplication application) {
    super(context, R.style.BottomSheetDialog);
    this.themeValue = new TypedValue();
    this.starRating = new int[]{0};
    this.previousStarRating = new int[]{0};
    this.context = context;
    this.application = application;
  }

  /**
   * Picks a user-facing message. A null error gives the generic text. Without a response body, the
   * error type decides between the network, timeout and generic texts. A body is parsed only for
   * status 400. Example: a 400 with {"errCode":"UAR001"} returns the already-reviewed text, while
   * a 500 returns the generic one.
   */
  public final String getErrorMessage(VolleyError volleyError) {
    if (volleyError == null) {
      return "Something went wrong.\nPlease retry";
    }
    NetworkResponse networkResponse = volleyError.networkResponse;
    if (networkResponse == null || networkResponse.data == null) {
      return (volleyError instanceof NetworkError) ? "Cannot connect to Internet.\nPlease check your connection!" : volleyError instanceof TimeoutError ? "Server took too long to respond.\nPlease try again." : "Something went wrong.\nPlease retry";
    }
    int statusCode = networkResponse.statusCode;
    if (statusCode != 400) {
      return "Something went wrong.\nPlease retry";
    }
    // Decoded with the platform default charset before being parsed as JSON.
    String body = new String(networkResponse.data);
    try {
      JSONObject json = new JSONObject(body);
      // A 400 body with no errCode, or one that is not valid JSON (caught below), ends in the
      // generic message.
      if (json.has("errCode")) {
        String errorCode = json.getString("errCode");
        switch (errorCode) {
          case "UAR001":
            return "You have already reviewed this version! (UAR001)";
          case "DB001":
            return "Something went wrong! (DB001)";
          // Codes other than the two known ones fall back to the error-type checks, then to the
          // generic text after the switch.
          default:
            if (volleyError instanceof NetworkError) {
              return "Cannot connect to Internet.\nPlease check your connection!";
            }
            if (volleyError instanceof TimeoutError) {
              return "Server took too long to respond.\nPlease try again.";
            }
            break;
        }
      }
    } catch (Exception exception) {
      exception.printStackTrace();
    }
    return "Something went wrong.\nPlease retry";
  }

  /**
   * Runs on every way the review ends. It always zeroes teams_created_after_review, stamps
   * update_reference_timestamp with the current time and dismisses a sheet that is still showing.
   * Only a completed review also stores the version code and shows the star snackbar.
   */
  public final void onReviewFinished(boolean reviewed) {
    PrefsHelper.putIntPref(this.application, "extras", "teams_created_after_review", 0);
    if (reviewed) {
      // 80 is the same version code sent as app_version in submitReview and stored as vc by the
      // feedback path, so these should change together.
      PrefsHelper.putIntPref(this.application, "extras", "last_reviewed_version_code", 80);
      // Star N in the snackbar is filled when stars > N-1, so a value of 3 fills star1 to star3
      // and leaves star4 and star5 empty.
      int stars = this.previousStarRating[0];
      try {
        View inflate = getLayoutInflater().inflate(R.layout.element_rating_snackbar, (ViewGroup) null);
        // The text is empty. The default snackbar layout gets zero padding and the inflated star
        // row is added inside it, so only the stars show.
        Snackbar created = Snackbar.make(this.coordinatorLayout, "", Snackbar.LENGTH_LONG);
        this.snackbar = created;
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) created.getView();
        snackbarLayout.setPadding(0, 0, 0, 0);
        snackbarLayout.addView(inflate);
        ImageView firstStar = (ImageView) inflate.findViewById(R.id.star1);
        Drawable drawable = ContextCompat.getDrawable(this.context, stars > 0 ? R.drawable.ic_star_filled : R.drawable.ic_star_unfilled);
        firstStar.setImageDrawable(drawable);
        ((ImageView) inflate.findViewById(R.id.star2)).setImageDrawable(ContextCompat.getDrawable(this.context, stars > 1 ? R.drawable.ic_star_filled : R.drawable.ic_star_unfilled));
        ((ImageView) inflate.findViewById(R.id.star3)).setImageDrawable(ContextCompat.getDrawable(this.context, stars > 2 ? R.drawable.ic_star_filled : R.drawable.ic_star_unfilled));
        ((ImageView) inflate.findViewById(R.id.star4)).setImageDrawable(ContextCompat.getDrawable(this.context, stars > 3 ? R.drawable.ic_star_filled : R.drawable.ic_star_unfilled));
        ((ImageView) inflate.findViewById(R.id.star5)).setImageDrawable(ContextCompat.getDrawable(this.context, stars > 4 ? R.drawable.ic_star_filled : R.drawable.ic_star_unfilled));
        this.snackbar.show();
      } catch (Exception exception) {
        exception.printStackTrace();
      }
    }
    PrefsHelper.putLongPref(this.application, "update_reference_timestamp", System.currentTimeMillis());
    // Guarded so that a second call, such as the cancel listener firing after the sheet is already
    // gone, does not dismiss again.
    if (isShowing()) {
      dismiss();
    }
  }

  /**
   * Shows the loading view, then queues a POST whose body and headers come from the overrides
   * below when Volley sends it. The reply listener hides the loading view and finishes the review
   * only on the expected message. Request errors go to CallbackDispatcher.
   */
  public final void submitReview(final int rating, final String feedback) {
    try {
      // A missing loading view is logged and skipped, so the request is still sent.
      findViewById(R.id.app_review_loading_button).setVisibility(View.VISIBLE);
    } catch (Exception exception) {
      exception.printStackTrace();
    }
    String url = "https://reviews.example/user/submitUserReview";
    Response.Listener listener = new Response.Listener() {
      @Override
      public final void onResponse(Object response) {
        JSONObject jSONObject = (JSONObject) response;
        try {
          try {
            RatingDialog.this.findViewById(R.id.app_review_loading_button).setVisibility(View.GONE);
          } catch (Exception exception) {
            exception.printStackTrace();
          }
          // msg must be a String equal to "review submitted", ignoring case. Any other reply only
          // hides the loading view and leaves the sheet open.
          if (jSONObject != null && jSONObject.has("msg") && jSONObject.get("msg") instanceof String
              && jSONObject.getString("msg").equalsIgnoreCase("review submitted")) {
            RatingDialog.this.onReviewFinished(true);
          }
        } catch (Exception exception) {
          // A failure while reading the reply ends the review as not reviewed.
          exception.printStackTrace();
          RatingDialog.this.onReviewFinished(false);
        }
      }
    };
    // Error listener for the request below, given this dialog.
    CallbackDispatcher callbackDispatcher = new CallbackDispatcher(this, 13);
    // Method 1 is Volley's POST. The null JSON argument is not what gets sent, because getBody
    // below supplies the body.
    Request jsonBodyRequest = new JsonObjectRequest(
        1,
        url,
        null,
        listener,
        callbackDispatcher) {
      @Override
      public final byte[] getBody() {
        // Rebuilt each time Volley asks for the body. user_id is read from the login prefs at that
        // moment and is empty when absent.
        JSONObject jSONObject = new JSONObject();
        try {
          jSONObject.put("user_id", PrefsHelper.getStringPref(RatingDialog.this.application, "loginPrefs", "uuid", ""));
          jSONObject.put("rating", rating);
          jSONObject.put("feedback", feedback);
          // Same version code 80 that onReviewFinished and the feedback path store.
          jSONObject.put("app_version", 80);
          jSONObject.put("os_version", Build.VERSION.SDK_INT);
          jSONObject.put("device_info", Build.MODEL);
          // platform goes as the string "8", while rating, app_version and os_version go as JSON
          // numbers.
          jSONObject.put("platform", "8");
        } catch (JSONException exception) {
          // A failed put stops the remaining puts, but the partial object is still sent.
          exception.printStackTrace();
        }
        return jSONObject.toString().getBytes();
      }

      @Override
      public final Map<String, String> getHeaders() {
        HashMap<String, String> hashMap = new HashMap<>();
        // The stored login token is sent as is, with no prefix, and is empty when absent.
        hashMap.put("authorization", PrefsHelper.getStringPref(RatingDialog.this.application, "loginPrefs", "token", ""));
        return hashMap;
      }

      @Override
      public final String getBodyContentType() {
        return "application/json; charset=utf-8";
      }
    };
    // 30 s first timeout and one retry. With multiplier 1, Volley grows the timeout by 30000 * 1,
    // so the retry waits 60 s.
    jsonBodyRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
    // Added to the app-wide request queue that DeepLinkManager hands out for this context.
    DeepLinkManager.getInstance(this.context).addToRequestQueue(jsonBodyRequest);
  }

  // Wires up the stars, the buttons and the feedback field
  public final void bindViews(CoordinatorLayout coordinatorLayout2) {
    // Kept for onReviewFinished, which builds its snackbar on this layout.
    this.coordinatorLayout = coordinatorLayout2;
    // Drags inside the feedback field are kept from the sheet's parent views, so the field can
    // scroll its own text.
    findViewById(R.id.user_feedback_edittxt).setOnTouchListener(ParentTouchListener.INSTANCE);
    // Confirm starts with a disabled look (0.2 alpha and the disabled color). This is appearance
    // only, and clicks still reach ReviewClickListener.
    findViewById(R.id.confirm_btn_app_review_bs_bg).setAlpha(0.2f);
    findViewById(R.id.confirm_btn_app_review_bs_bg).setBackgroundColor(this.context.getResources().getColor(R.color.disabled_state));
    // Confirm, close and the first star share ReviewClickListener with actions 0, 1 and 2. Stars 2
    // to 5 use the inline listeners below.
    findViewById(R.id.confirm_btn_app_review_bs).setOnClickListener(new ReviewClickListener(this, 0));
    findViewById(R.id.close_btn_app_review_bs).setOnClickListener(new ReviewClickListener(this, 1));
    // Cancelling the sheet (back or outside touch) ends the review as not reviewed.
    setOnCancelListener(dialogInterface -> onReviewFinished(false));
    findViewById(R.id.star1).setOnClickListener(new ReviewClickListener(this, 2));
    // Each star N listener sets starRating to N, gives confirm the ce_cta color at full alpha, and
    // fills stars 1 to N while emptying the rest.
    findViewById(R.id.star2).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        RatingDialog ratingDialog = RatingDialog.this;
        ratingDialog.starRating[0] = 2;
        ratingDialog.findViewById(R.id.confirm_txt).setAlpha(1.0f);
        RatingDialog.this.findViewById(R.id.confirm_btn_app_review_bs_bg).setAlpha(1.0f);
        TypedValue typedValue = RatingDialog.this.themeValue;
        // resolveAttribute fills the shared themeValue, and its data field holds the resolved
        // color used on the next line.
        RatingDialog.this.context.getTheme().resolveAttribute(R.attr.ce_cta, typedValue, true);
        RatingDialog.this.findViewById(R.id.confirm_btn_app_review_bs_bg).setBackgroundColor(RatingDialog.this.themeValue.data);
        ((ImageView) RatingDialog.this.findViewById(R.id.star1)).setImageDrawable(ContextCompat.getDrawable(RatingDialog.this.context, R.drawable.ic_star_filled));
        ((ImageView) RatingDialog.this.findViewById(R.id.star2)).setImageDrawable(ContextCompat.getDrawable(RatingDialog.this.context, R.drawable.ic_star_filled));
        ((ImageView) RatingDialog.this.findViewById(R.id.star3)).setImageDrawable(ContextCompat.getDrawable(RatingDialog.this.context, R.drawable.ic_star_unfilled));
        ((ImageView) RatingDialog.this.findViewById(R.id.star4)).setImageDrawable(ContextCompat.getDrawable(RatingDialog.this.context, R.drawable.ic_star_unfilled));
        ((ImageView) RatingDialog.this.findViewById(R.id.star5)).setImageDrawable(ContextCompat.getDrawable(RatingDialog.this.context, R.drawable.ic_star_unfilled));
      }
    });
    // Same pattern as star 2 with N = 3.
    findViewById(R.id.star3).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        RatingDialog ratingDialog = RatingDialog.this;
        ratingDialog.starRating[0] = 3;
        ratingDialog.findViewById(R.id.confirm_txt).setAlpha(1.0f);
        RatingDialog.this.findViewById(R.id.confirm_btn_app_review_bs_bg).setAlpha(1.0f);
        TypedValue typedValue = RatingDialog.this.themeValue;
        RatingDialog.this.context.getTheme().resolveAttribute(R.attr.ce_cta, typedValue, true);
        RatingDialog.this.findViewById(R.id.confirm_btn_app_review_bs_bg).setBackgroundColor(RatingDialog.this.themeValue.data);
        ((ImageView) RatingDialog.this.findViewById(R.id.star1)).setImageDrawable(ContextCompat.getDrawable(RatingDialog.this.context, R.drawable.ic_star_filled));
        ((ImageView) RatingDialog.this.findViewById(R.id.star2)).setImageDrawable(ContextCompat.getDrawable(RatingDialog.this.context, R.drawable.ic_star_filled));
        ((ImageView) RatingDialog.this.findViewById(R.id.star3)).setImageDrawable(ContextCompat.getDrawable(RatingDialog.this.context, R.drawable.ic_star_filled));
        ((ImageView) RatingDialog.this.findViewById(R.id.star4)).setImageDrawable(ContextCompat.getDrawable(RatingDialog.this.context, R.drawable.ic_star_unfilled));
        ((ImageView) RatingDialog.this.findViewById(R.id.star5)).setImageDrawable(ContextCompat.getDrawable(RatingDialog.this.context, R.drawable.ic_star_unfilled));
      }
    });
    // Same pattern as star 2 with N = 4.
    findViewById(R.id.star4).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        RatingDialog ratingDialog = RatingDialog.this;
        ratingDialog.starRating[0] = 4;
        ratingDialog.findViewById(R.id.confirm_txt).setAlpha(1.0f);
        RatingDialog.this.findViewById(R.id.confirm_btn_app_review_bs_bg).setAlpha(1.0f);
        TypedValue typedValue = RatingDialog.this.themeValue;
        RatingDialog.this.context.getTheme().resolveAttribute(R.attr.ce_cta, typedValue, true);
        RatingDialog.this.findViewById(R.id.confirm_btn_app_review_bs_bg).setBackgroundColor(RatingDialog.this.themeValue.data);
        ((ImageView) RatingDialog.this.findViewById(R.id.star1)).setImageDrawable(ContextCompat.getDrawable(RatingDialog.this.context, R.drawable.ic_star_filled));
        ((ImageView) RatingDialog.this.findViewById(R.id.star2)).setImageDrawable(ContextCompat.getDrawable(RatingDialog.this.context, R.drawable.ic_star_filled));
        ((ImageView) RatingDialog.this.findViewById(R.id.star3)).setImageDrawable(ContextCompat.getDrawable(RatingDialog.this.context, R.drawable.ic_star_filled));
        ((ImageView) RatingDialog.this.findViewById(R.id.star4)).setImageDrawable(ContextCompat.getDrawable(RatingDialog.this.context, R.drawable.ic_star_filled));
        ((ImageView) RatingDialog.this.findViewById(R.id.star5)).setImageDrawable(ContextCompat.getDrawable(RatingDialog.this.context, R.drawable.ic_star_unfilled));
      }
    });
    // Same pattern as star 2 with N = 5, which ReviewClickListener treats as the store path.
    findViewById(R.id.star5).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        RatingDialog ratingDialog = RatingDialog.this;
        ratingDialog.starRating[0] = 5;
        ratingDialog.findViewById(R.id.confirm_txt).setAlpha(1.0f);
        RatingDialog.this.findViewById(R.id.confirm_btn_app_review_bs_bg).setAlpha(1.0f);
        TypedValue typedValue = RatingDialog.this.themeValue;
        RatingDialog.this.context.getTheme().resolveAttribute(R.attr.ce_cta, typedValue, true);
        RatingDialog.this.findViewById(R.id.confirm_btn_app_review_bs_bg).setBackgroundColor(RatingDialog.this.themeValue.data);
        ((ImageView) RatingDialog.this.findViewById(R.id.star1)).setImageDrawable(ContextCompat.getDrawable(RatingDialog.this.context, R.drawable.ic_star_filled));
        ((ImageView) RatingDialog.this.findViewById(R.id.star2)).setImageDrawable(ContextCompat.getDrawable(RatingDialog.this.context, R.drawable.ic_star_filled));
        ((ImageView) RatingDialog.this.findViewById(R.id.star3)).setImageDrawable(ContextCompat.getDrawable(RatingDialog.this.context, R.drawable.ic_star_filled));
        ((ImageView) RatingDialog.this.findViewById(R.id.star4)).setImageDrawable(ContextCompat.getDrawable(RatingDialog.this.context, R.drawable.ic_star_filled));
        ((ImageView) RatingDialog.this.findViewById(R.id.star5)).setImageDrawable(ContextCompat.getDrawable(RatingDialog.this.context, R.drawable.ic_star_filled));
      }
    });
    ((EditText) findViewById(R.id.user_feedback_edittxt)).addTextChangedListener(new TextWatcher() {
      @Override
      public final void afterTextChanged(Editable editable) { }

      @Override
      public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) { }

      // Only changes how confirm looks. Empty text dims it and any text lights it, while
      // ReviewClickListener decides on its own whether Send submits.
      @Override
      public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Checked on every edit, so clearing the field dims the button again.
        if (charSequence.length() == 0) {
          RatingDialog.this.findViewById(R.id.confirm_txt).setAlpha(0.4f);
          RatingDialog.this.findViewById(R.id.confirm_btn_app_review_bs_bg).setAlpha(0.2f);
          RatingDialog.this.findViewById(R.id.confirm_btn_app_review_bs_bg).setBackgroundColor(RatingDialog.this.context.getResources().getColor(R.color.disabled_state));
          return;
        }
        RatingDialog.this.findViewById(R.id.confirm_txt).setAlpha(1.0f);
        RatingDialog.this.findViewById(R.id.confirm_btn_app_review_bs_bg).setAlpha(1.0f);
        TypedValue typedValue = RatingDialog.this.themeValue;
        RatingDialog.this.context.getTheme().resolveAttribute(R.attr.ce_cta, typedValue, true);
        RatingDialog.this.findViewById(R.id.confirm_btn_app_review_bs_bg).setBackgroundColor(RatingDialog.this.themeValue.data);
      }
    });
  }
}
