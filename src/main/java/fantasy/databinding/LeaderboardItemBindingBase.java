/*
 * Declares the views of a leaderboard row layout and offers static inflate methods that create the
 * row and its binding in one call. Fields are final and set once by the constructor. bindingCount
 * 0 tells ViewDataBinding that there are no local observable fields.
 */
package fantasy.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import in.telnetec.fantasy.UserProfileView;

public abstract class LeaderboardItemBindingBase extends ViewDataBinding {
  public static final int bindingCount = 0;

  public final UserProfileView profileView;

  public final TextView itemImage;

  public final TextView itemName;

  public final TextView itemPoints;

  public final RelativeLayout itemRank;

  public final LinearLayout participantItemParent;

  public final AppCompatImageView winnerRankLayout;

  /**
   * Subclasses pass the mapped views by position, and three parameters are TextViews, so swapping
   * them would compile yet bind the wrong view.
   */
  public LeaderboardItemBindingBase(Object _bindingComponent, View _root, UserProfileView profileView
        , TextView itemImage, TextView itemName, TextView itemPoints, RelativeLayout itemRank
        , LinearLayout participantItemParent, AppCompatImageView winnerRankLayout) {
    super(_bindingComponent, _root, bindingCount);
    this.profileView = profileView;
    this.itemImage = itemImage;
    this.itemName = itemName;
    this.itemPoints = itemPoints;
    this.itemRank = itemRank;
    this.participantItemParent = participantItemParent;
    this.winnerRankLayout = winnerRankLayout;
  }

    /** Inflates wl_participant_item_lay and binds it (the generated static inflate of this layout's binding). */
    public static LeaderboardItemBindingBase inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout into root, attaching only when attachToRoot is true, and returns the
     * binding that inflateInternal creates with a null binding component.
     */
    public static LeaderboardItemBindingBase inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
            boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, in.telnetec.fantasy.R.layout.wl_participant_item_lay, root, attachToRoot,
                null);
    }
}
