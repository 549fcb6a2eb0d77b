/*
 * Declares the views of a player detail layout, plus static inflate methods that inflate
 * wl_leaderboard_item_details_bs_lay and return its binding in one step. Fields are final and
 * assigned once in the constructor, and bindingCount 0 tells ViewDataBinding there are no
 * observable fields to track.
 */
package fantasy.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PlayerDescriptionBindingBase extends ViewDataBinding {
  public static final int bindingCount = 0;

  public final AppCompatImageView closeButton;

  public final RecyclerView descList;

  public final RelativeLayout descItemParent;

  public final TextView okayButton;

  public final TextView playerNameText;

  /**
   * Subclasses pass views by position, and two parameters are TextViews, so the order here must
   * match the caller's argument list.
   */
  public PlayerDescriptionBindingBase(Object _bindingComponent, View _root
        , AppCompatImageView closeButton, RecyclerView descList
        , RelativeLayout descItemParent, TextView okayButton, TextView playerNameText) {
    super(_bindingComponent, _root, bindingCount);
    this.closeButton = closeButton;
    this.descList = descList;
    this.descItemParent = descItemParent;
    this.okayButton = okayButton;
    this.playerNameText = playerNameText;
  }

    /** Inflates wl_leaderboard_item_details_bs_lay and binds it (the generated static inflate of this layout's binding). */
    public static PlayerDescriptionBindingBase inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With root null and attachToRoot false, as the one-argument overload passes, the view is
     * created unattached and the caller adds it.
     */
    public static PlayerDescriptionBindingBase inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
            boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, in.telnetec.fantasy.R.layout.wl_leaderboard_item_details_bs_lay, root, attachToRoot,
                null);
    }
}
