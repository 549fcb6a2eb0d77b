/*
 * Binds a participant list screen. A RecyclerView, a ProgressBar and a CardView are found once by
 * id and passed to AbstractParticipantListBinding, with no bound variables to evaluate.
 */
package fantasy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.telnetec.fantasy.R;

public final class ParticipantListBinding extends AbstractParticipantListBinding {
  public static final SparseIntArray viewIdIndexes;

  public long dirtyFlags;

  static {
    viewIdIndexes = new SparseIntArray();
    viewIdIndexes.put(R.id.participant_recycler, 1);
    viewIdIndexes.put(R.id.user_list_load_progress_bar, 2);
    viewIdIndexes.put(R.id.scroll_to_top, 3);
  }

  public ParticipantListBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIdIndexes));
  }

  private ParticipantListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The base takes the card from slot 3 before the progress bar from slot 2, so the arguments
    // follow the base constructor, not slot order.
    super(bindingComponent, root
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        , (androidx.cardview.widget.CardView) bindings[3]
        , (android.widget.ProgressBar) bindings[2]
        );
    this.dirtyFlags = -1;
    ((android.widget.RelativeLayout) bindings[0]).setTag(null);
    // Lets the binding be found again from its root view through the R.id.dataBinding tag.
    root.setTag(R.id.dataBinding, this);
    // Marks one rebind as pending and schedules it; executeBindings will only clear the flag.
    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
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
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

}
