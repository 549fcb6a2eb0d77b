/*
 * On a wallet load error, marks the wallet as not loaded and dims the header's add-money icon and
 * label to half opacity. The VolleyError itself is not inspected, and headerView is dereferenced
 * without a null check, so it must already exist when the error arrives.
 */
package app.profile;

import androidx.lifecycle.Observer;

import com.android.volley.VolleyError;

import in.telnetec.fantasy.Profile.MyProfileActivity;
import in.telnetec.fantasy.R;

public final class WalletErrorObserver implements Observer {
    public final MyProfileActivity activity;

    @Override
    public final void onChanged(Object obj) {
        VolleyError volleyError = (VolleyError) obj;
        MyProfileActivity myProfileActivity = activity;
        myProfileActivity.walletLoaded = false;
        myProfileActivity.headerView.findViewById(R.id.profile_add_money_icon).setAlpha(0.5f);
        activity.headerView.findViewById(R.id.profile_add_money_txt).setAlpha(0.5f);
    }

    public WalletErrorObserver(final MyProfileActivity activity) {
        this.activity = activity;
    }
}
