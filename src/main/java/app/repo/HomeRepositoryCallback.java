/*
 * One Volley listener class serves four home requests, and kind chooses both the expected response
 * type and the fields it updates. Success kinds 0, 2 and 4 pair with error kinds 1, 3 and 5, which
 * clear isFetchingHome, isFetchingUser and isFetchingMatches in turn. Every other kind falls to
 * the default branches, which clear isFetchingPage and use homeLiveData or homeErrorLiveData. Each
 * error branch runs StaticHelper.handleVolleyError with the repository's context before
 * publishing.
 */
package app.repo;

import com.android.volley.VolleyError;

import in.telnetec.fantasy.StaticHelper;
import in.telnetec.fantasy.repositories.HomeRepository;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The listener is raw, so the response arrives as Object and each branch casts it to the type its
 * request returns.
 */
public final class HomeRepositoryCallback implements Response.Listener, Response.ErrorListener {

    // Selects which request this callback serves and how its result is handled
    public final int kind;
    public final HomeRepository repository;

    public HomeRepositoryCallback(HomeRepository repository, int kind) {
        this.kind = kind;
        this.repository = repository;
    }

    @Override
    public final void onResponse(Object response) {

        switch (kind) {
            case 0: {
                // The cast sits outside the try, so a ClassCastException propagates, and the catch
                // covers only the flag reset and setValue.
                JSONArray jsonArray = (JSONArray) response;
                try {
                    this.repository.isFetchingHome = false;
                    this.repository.pageLiveData.setValue(jsonArray);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return;
            }
            case 2: {
                JSONObject jsonObject = (JSONObject) response;
                this.repository.isFetchingUser = false;
                this.repository.userLiveData.setValue(jsonObject);
                return;
            }
            case 4: {
                JSONArray jsonArray = (JSONArray) response;
                try {
                    this.repository.isFetchingMatches = false;
                    this.repository.listLiveData.setValue(jsonArray);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return;
            }
            default: {
                // Also reached by kinds 1, 3 and 5, so a success callback built with an error
                // kind, for example kind 1, expects a JSONObject and fills homeLiveData.
                JSONObject jsonObject = (JSONObject) response;
                this.repository.isFetchingPage = false;
                this.repository.homeLiveData.setValue(jsonObject);
                return;
            }
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        switch (kind) {
            case 1:
                this.repository.isFetchingHome = false;
                StaticHelper.handleVolleyError(error, this.repository.context);
                this.repository.pageErrorLiveData.setValue(error);
                return;
            case 3:
                this.repository.isFetchingUser = false;
                StaticHelper.handleVolleyError(error, this.repository.context);
                this.repository.userErrorLiveData.setValue(error);
                return;
            case 5:
                this.repository.isFetchingMatches = false;
                StaticHelper.handleVolleyError(error, this.repository.context);
                this.repository.listErrorLiveData.setValue(error);
                return;
            default:
                this.repository.isFetchingPage = false;
                StaticHelper.handleVolleyError(error, this.repository.context);
                this.repository.homeErrorLiveData.setValue(error);
                return;
        }
    }
}
