/*
 * View binding for a layout with no expressions: a static id-to-slot map drives mapBindings, the
 * constructor casts each located view into its field, and the dirty-flag methods only record
 * whether a rebind is pending.
 */
package fantasy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import in.telnetec.fantasy.R;

/**
 * Binds new_update_bottomsheetdialog_fragment (the generated binding named by
 * DataBinderMapperImpl): the onboarding sheet with its video, badge and two buttons. The layout
 * has no binding expressions.
 */
public final class NewUpdateBottomsheetdialogFragmentBinding extends ViewDataBinding {
    /**
     * Each value is the view's slot in the array mapBindings returns; slot 0 is the root
     * container.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.content_layout, 1);
        VIEW_IDS.put(R.id.player_view, 2);
        VIEW_IDS.put(R.id.highlight_badge, 3);
        VIEW_IDS.put(R.id.primary_button, 4);
        VIEW_IDS.put(R.id.secondary_button, 5);
        VIEW_IDS.put(R.id.loading_view, 6);
    }

    public final LinearLayout contentLayout;
    public final ProgressBar loadingView;
    public final TextView highlightBadge;
    public final StyledPlayerView playerView;
    public final TextView primaryButton;
    public final TextView secondaryButton;
    public final RelativeLayout sheetContainer;
    /**
     * Starts with every bit set, so hasPendingBindings is true until bindings first execute.
     */
    public long dirtyFlags = -1L;

    public NewUpdateBottomsheetdialogFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // 7 slots: the root plus the six mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, VIEW_IDS));
    }

    private NewUpdateBottomsheetdialogFragmentBinding(DataBindingComponent bindingComponent, View root,
                                                      Object[] bindings) {
        // The binding observes no fields, so the count is 0.
        super(bindingComponent, root, 0);
        // Each cast fails at construction if that view's type in the layout changes.
        this.sheetContainer = (RelativeLayout) bindings[0];
        this.contentLayout = (LinearLayout) bindings[1];
        this.playerView = (StyledPlayerView) bindings[2];
        this.highlightBadge = (TextView) bindings[3];
        this.primaryButton = (TextView) bindings[4];
        this.secondaryButton = (TextView) bindings[5];
        this.loadingView = (ProgressBar) bindings[6];
        // The root's own tag is cleared, then setRootTag tags it with this binding so the binding
        // can be found from the view.
        this.sheetContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Any nonzero value means a rebind is pending; bit 0 is the only flag used.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // With nothing to bind, executing bindings only clears the pending flag.
            dirtyFlags = 0;
        }
    }
}
