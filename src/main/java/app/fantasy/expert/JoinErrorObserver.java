/*
 * Handles a failed contest-join request by restoring the join button and reporting the error. It
 * first hides and stops the loading animation and shows the join label on a low-contrast
 * background. For an HTTP 400 whose JSON body has errCode CF001 it shows the all-spots-filled
 * dialog. For CJF006 it restores the call-to-action colour and shows the already-joined sheet.
 * Both cases return early. Any other error shows a message, labels the button "Joining failed!" on
 * red and schedules a refresh.
 */
package app.fantasy.expert;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.VolleyError;

import in.telnetec.fantasy.ChooseContest.ChooseContestActivity;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;

import org.json.JSONObject;

public final class JoinErrorObserver implements Observer {

    public JoinErrorObserver(ChooseContestActivity activity) {
        this.activity = activity;
    }

    public final ChooseContestActivity activity;

    @Override
    public void onChanged(Object res) {
        VolleyError response = (VolleyError) res;

        View view = activity.contestDetailsView;
        view.findViewById(R.id.loading_lottie_view).setVisibility(View.GONE);
        ((LottieAnimationView) view.findViewById(R.id.loading_lottie_view)).cancelAnimation();
        ((TextView) view.findViewById(R.id.join_contest_txt)).setVisibility(View.VISIBLE);
        activity.getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, activity.typedValue, true);
        view.findViewById(R.id.join_contest_btn_lay).setBackgroundColor(activity.typedValue.data);
        // A null error only resets the loading state above; no message, relabel or refresh
        // follows.
        if (response != null) {
                // Runs for every non-null error, including the two codes handled specially below.
                StaticHelper.handleVolleyError(response, this.activity);
                if (response.networkResponse != null && response.networkResponse.data != null) {
                    if (response.networkResponse.statusCode == 400) {
                        // The body is decoded with the platform default charset; a non-JSON body
                        // throws, is caught, and falls through to the generic message path.
                        String errResponse = new String(response.networkResponse.data);
                        try {
                            JSONObject jsonObject = new JSONObject(errResponse);
                            if (jsonObject.has("errCode")) {
                                String errorCode = jsonObject.getString("errCode");
                                if (errorCode.equals("CF001")) {
                                    this.activity.showAllSpotsFilledDialog(this.activity.fcbId);
                                    return;
                                } else if (errorCode.equals("CJF006")) {
                                    this.activity.getTheme().resolveAttribute(R.attr.ce_cta, this.activity.typedValue, true);
                                    view.findViewById(R.id.join_contest_btn_lay).setBackgroundColor(this.activity.typedValue.data);
                                    this.activity.showAlreadyJoinedSheet();
                                    return;
                                }
                            }
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
                // Reached for non-400 statuses, missing bodies, unknown or absent codes, and
                // unparsable bodies.
                try {
                    String errorMessage = StaticHelper.getErrorMessage(response);
                    StaticHelper.showMessage(this.activity, this.activity, errorMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((TextView) view.findViewById(R.id.join_contest_txt)).setText("Joining failed!");
                activity.typedValue = new TypedValue();
                activity.getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, activity.typedValue, true);
                view.findViewById(R.id.join_contest_btn_lay).setBackgroundColor(
                        Color.parseColor("#AA0707"));
                // Passes false for a failed join; the success observer passes true.
                ChooseContestActivity.scheduleRefresh(this.activity, false);
        }
    }

}
