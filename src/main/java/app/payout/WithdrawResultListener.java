/*
 * Serves two callbacks for the withdraw screen. As an activity-result callback, it finishes the
 * withdraw activity when a launched screen returns RESULT_OK with a status extra other than 2. As
 * a Volley error listener, it clears the nameRequired and emailRequired flags and shows a generic
 * toast.
 */
package app.payout;

import android.app.Activity;

import android.content.Intent;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.android.volley.VolleyError;

import in.telnetec.fantasy.Payout.WithdrawMoneyActivity;

import java.util.Objects;

import com.android.volley.Response;

public final class WithdrawResultListener implements Response.ErrorListener, ActivityResultCallback<ActivityResult> {
    public final WithdrawMoneyActivity activity;

    @Override
    public final void onActivityResult(ActivityResult activityResult) {
        Objects.requireNonNull(this.activity);
        try {
            if (activityResult.getResultCode() == Activity.RESULT_OK) {
                Intent data = activityResult.getData();
                // A missing extra reads as 2 and keeps the screen open. A status of -1, as
                // BankAccountErrorListener sets, closes it.
                if (data != null && data.getIntExtra("status", 2) != 2) {
                    this.activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        Objects.requireNonNull(this.activity);
        volleyError.printStackTrace();
        // With both flags cleared, the name and email checks no longer require input.
        this.activity.nameRequired = false;
        this.activity.emailRequired = false;
        try {
            Toast.makeText(this.activity, "Something Went Wrong", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public WithdrawResultListener(WithdrawMoneyActivity withdrawMoneyActivity) {
        this.activity = withdrawMoneyActivity;
    }
}
