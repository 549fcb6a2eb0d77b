/*
 * Generic Volley listener shared by four profile requests, where kind picks the cast, the flag to
 * reset and the holder to fill. Successes go to profileSuccess, icProfileSuccess, summarySuccess
 * or screenProfileSuccess. Errors go to profileError, icProfileError, summaryError or
 * screenProfileError, each after StaticHelper.handleVolleyError with appContext. T only shapes the
 * listener signature, and every branch still casts to JSONArray or JSONObject.
 */
package app.repo;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.telnetec.fantasy.StaticHelper;
import in.telnetec.fantasy.repositories.ProfileRepository;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * kind values pair up. 0 and 1 reset loadingIcProfile, 2 and 3 reset loadingProfile, and 4 and 5
 * reset loadingSummary. Any other value resets loadingScreenProfile in both methods.
 */
public final class ProfileRepositoryCallback<T> implements Response.Listener<T>, Response.ErrorListener {

    // Selects which request this callback serves and how its result is handled
    public final int kind;
    public final ProfileRepository repository;

    public ProfileRepositoryCallback(ProfileRepository repository, int kind) {
        this.kind = kind;
        this.repository = repository;
    }

    @Override
    public final void onResponse(T response) {
        // Only kinds 0, 2 and 4 are matched. Every other value is read as a JSONArray and
        // delivered to screenProfileSuccess.
        switch (kind) {
            case 0: {
                // Kind 0 clears loadingIcProfile and fills profileSuccess, while kind 2 clears
                // loadingProfile and fills icProfileSuccess. The error kinds 1 and 3 follow the
                // same pairing to profileError and icProfileError.
                JSONArray jsonArray = (JSONArray) response;
                try {
                    this.repository.loadingIcProfile = false;
                    this.repository.profileSuccess.setValue(jsonArray);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return;
            }
            case 2: {
                JSONArray jsonArray = (JSONArray) response;
                try {
                    this.repository.loadingProfile = false;
                    this.repository.icProfileSuccess.setValue(jsonArray);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return;
            }
            case 4: {
                // Kind 4 alone expects a JSONObject and has no try, so any exception from setValue
                // propagates out of onResponse.
                JSONObject jsonObject = (JSONObject) response;
                this.repository.loadingSummary = false;
                this.repository.summarySuccess.setValue(jsonObject);
                return;
            }
            default: {
                // An error kind such as 5 also lands here, so its response must be a JSONArray, or
                // the cast throws before the try is entered.
                JSONArray jsonArray = (JSONArray) response;
                try {
                    this.repository.loadingScreenProfile = false;
                    this.repository.screenProfileSuccess.setValue(jsonArray);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return;
            }
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        switch (kind) {
            case 1:
                this.repository.loadingIcProfile = false;
                StaticHelper.handleVolleyError(error, this.repository.appContext);
                this.repository.profileError.setValue(error);
                return;
            case 3:
                this.repository.loadingProfile = false;
                StaticHelper.handleVolleyError(error, this.repository.appContext);
                this.repository.icProfileError.setValue(error);
                return;
            case 5:
                this.repository.loadingSummary = false;
                StaticHelper.handleVolleyError(error, this.repository.appContext);
                this.repository.summaryError.setValue(error);
                return;
            // Kinds 0, 2 and 4 also reach this branch on failure, so a success-kind callback
            // reports its error through screenProfileError.
            default:
                this.repository.loadingScreenProfile = false;
                StaticHelper.handleVolleyError(error, this.repository.appContext);
                this.repository.screenProfileError.setValue(error);
                return;
        }
    }
}
