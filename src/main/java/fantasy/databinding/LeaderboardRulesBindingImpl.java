/*
 * Concrete binding for a layout with a LinearLayout root and six id'd views. mapBindings fills
 * seven slots: slot 0 from the root's tag and slots 1 to 6 from VIEW_ID_MAP. Three RelativeLayout
 * slots go to the parent constructor. Nothing is bound from data, so the binding methods only
 * track a dirty flag.
 */
package fantasy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import in.telnetec.fantasy.R;

public final class LeaderboardRulesBindingImpl extends AbstractLeaderboardRulesBinding  {
  /**
   * Every slot number here must stay below the 7 passed to mapBindings.
   */
  public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

  static {
    VIEW_ID_MAP.put(R.id.leaderboard_rules_lay, 1);
    VIEW_ID_MAP.put(R.id.heading_txt_1, 2);
    VIEW_ID_MAP.put(R.id.faq_lay, 3);
    VIEW_ID_MAP.put(R.id.heading_txt_2, 4);
    VIEW_ID_MAP.put(R.id.tnc_lay, 5);
    VIEW_ID_MAP.put(R.id.heading_txt_3, 6);
  }

  /**
   * -1 keeps the binding pending until the first executeBindings.
   */
  public long dirtyFlags = -1;

  public LeaderboardRulesBindingImpl(DataBindingComponent bindingComponent, View view) {
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7,
        null, VIEW_ID_MAP));
  }

  private LeaderboardRulesBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    super(bindingComponent, view, (RelativeLayout) bindings[3]
      , (RelativeLayout) bindings[1], (RelativeLayout) bindings[5]);
    final RelativeLayout faqLay = (RelativeLayout) bindings[3];
    final RelativeLayout leaderboardRulesLay = (RelativeLayout) bindings[1];
    final TextView headingTxt1 = (TextView) bindings[2];
    final TextView headingTxt2 = (TextView) bindings[4];
    final TextView headingTxt3 = (TextView) bindings[6];
    final RelativeLayout tncLay = (RelativeLayout) bindings[5];
    ((LinearLayout) bindings[0]).setTag(null);
    // The tag cleared above is the one mapBindings used to put the root in slot 0. Registering
    // this object on the view lets DataBindingUtil.getBinding find it, and invalidateAll then
    // schedules a first pass, which binds nothing.
    view.setTag(R.id.dataBinding, this);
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
        dirtyFlags = 1;
    }
    requestRebind();
  }
}
