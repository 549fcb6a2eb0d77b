/*
 * Concrete binding for a layout with a NestedScrollView root. mapBindings walks the view tree into
 * 14 slots: the root in slot 0 and 13 id'd views in slots 1 to 13 through VIEW_ID_MAP. Ten of
 * those slots go to the parent constructor in its field order. Slots 1, 3 and 5 are only cast
 * locally. With no data expressions, executeBindings, hasPendingBindings and invalidateAll only
 * manage dirtyFlags.
 */
package fantasy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import in.telnetec.fantasy.R;

public final class ProfileSettingsBindingImpl extends AbstractProfileSettingsBinding  {
  public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

  static {
    VIEW_ID_MAP.put(R.id.expert_team_disclaimer_toolbar, 1);
    VIEW_ID_MAP.put(R.id.more_settings_back_btn, 2);
    VIEW_ID_MAP.put(R.id.expert_team_txt, 3);
    VIEW_ID_MAP.put(R.id.tds_certificate, 4);
    VIEW_ID_MAP.put(R.id.tds_certificate_seperator, 5);
    VIEW_ID_MAP.put(R.id.profile_fantasy_points_system, 6);
    VIEW_ID_MAP.put(R.id.profile_connect_with_us, 7);
    VIEW_ID_MAP.put(R.id.profile_terms_of_use, 8);
    VIEW_ID_MAP.put(R.id.privacy_policy, 9);
    VIEW_ID_MAP.put(R.id.faq, 10);
    VIEW_ID_MAP.put(R.id.play_safe, 11);
    VIEW_ID_MAP.put(R.id.check_for_updates, 12);
    VIEW_ID_MAP.put(R.id.rate_us, 13);
  }

  public long dirtyFlags = -1;

  public ProfileSettingsBindingImpl(DataBindingComponent bindingComponent, View view) {
    // 14 is one more than the highest slot in VIEW_ID_MAP, which is 13, and slot 0 is left for the
    // root. A newly mapped id needs this number raised.
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 14,
        null, VIEW_ID_MAP));
  }

  private ProfileSettingsBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    // Worked case: VIEW_ID_MAP puts check_for_updates in slot 12, and bindings[12] is the first
    // view argument, so it lands in checkForUpdates. Likewise the more_settings_back_btn view in
    // slot 2 is the third argument and fills moreSettingsBackBtn.
    super(bindingComponent, view, (TextView) bindings[12], (TextView) bindings[10], (AppCompatImageView) bindings[2], (TextView) bindings[11]
      , (TextView) bindings[9], (TextView) bindings[7], (TextView) bindings[6], (TextView) bindings[8]
      , (TextView) bindings[13], (TextView) bindings[4]);
    final TextView checkForUpdates = (TextView) bindings[12];
    final TextView faq = (TextView) bindings[10];
    final TextView rateUs = (TextView) bindings[13];
    final TextView tdsCertificate = (TextView) bindings[4];
    final View tdsCertificateSeperator = (View) bindings[5];
    final TextView playSafe = (TextView) bindings[11];
    final TextView privacyPolicy = (TextView) bindings[9];
    final TextView profileConnectWithUs = (TextView) bindings[7];
    final TextView profileFantasyPointsSystem = (TextView) bindings[6];
    final TextView profileTermsOfUse = (TextView) bindings[8];
    final RelativeLayout expertTeamDisclaimerToolbar = (RelativeLayout) bindings[1];
    final AppCompatTextView expertTeamTxt = (AppCompatTextView) bindings[3];
    final AppCompatImageView moreSettingsBackBtn = (AppCompatImageView) bindings[2];
    ((NestedScrollView) bindings[0]).setTag(null);
    // The root's tag is cleared once mapping has read it. Storing the binding under
    // R.id.dataBinding lets DataBindingUtil.getBinding return it.
    view.setTag(R.id.dataBinding, this);
    // Marks the binding dirty and requests a rebind, so a pass runs even though nothing is bound.
    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        dirtyFlags = 0;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // A nonzero value makes hasPendingBindings report true until the next executeBindings sets
        // it back to 0.
        dirtyFlags = 1;
    }
    requestRebind();
  }
}
