/*
 * Binds the expert team layout. mapBindings fills nine slots, the root plus eight ids from
 * VIEW_IDS. The private constructor passes five of them to ExpertTeamBaseBinding and type-checks
 * three more. invalidateAll, hasPendingBindings and executeBindings share dirtyFlags under the
 * binding's lock, with no view updates to make.
 */
package fantasy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.telnetec.fantasy.R;

public final class ExpertTeamBinding extends ExpertTeamBaseBinding {

    /**
     * Slots 1 to 8 follow layout order; slot 0 is reserved for the root.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.expert_team_toolbar, 1);
        VIEW_IDS.put(R.id.expert_team_toolbar_back_btn, 2);
        VIEW_IDS.put(R.id.expert_team_txt, 3);
        VIEW_IDS.put(R.id.wallet_btn, 4);
        VIEW_IDS.put(R.id.disclaimer_btn, 5);
        VIEW_IDS.put(R.id.expert_team_category_chips_scroll_lay, 6);
        VIEW_IDS.put(R.id.expert_team_category_chips, 7);
        VIEW_IDS.put(R.id.expert_teams_recycler, 8);
    }

    public long dirtyFlags = -1L;

    public ExpertTeamBinding(DataBindingComponent bindingComponent, View root) {
        // 9 is the highest slot in VIEW_IDS (8) plus the root slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, VIEW_IDS));
    }

    private ExpertTeamBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Fields take slots by position: disclaimerIcon slot 5 (disclaimer_btn), disclaimerBtn
        // slot 7 (expert_team_category_chips), categoryChipsIcon slot 2
        // (expert_team_toolbar_back_btn), categoryChipsScroll slot 8 (expert_teams_recycler) and
        // toolbarIcon slot 4 (wallet_btn).
        super(bindingComponent, root, (androidx.appcompat.widget.AppCompatImageView) bindings[5]
                , (android.widget.LinearLayout) bindings[7]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[8]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        );
        // Views without fields are still type-checked.
        android.widget.HorizontalScrollView chipsScrollLay = (android.widget.HorizontalScrollView) bindings[6];
        android.widget.RelativeLayout toolbarLayout = (android.widget.RelativeLayout) bindings[1];
        androidx.appcompat.widget.AppCompatTextView titleText = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        ((android.widget.RelativeLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // The first rebind is scheduled only after both tags are set; it sets dirtyFlags to 1
        // until executeBindings clears it.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
