/*
 * Declares the thirteen views of a leaderboard screen: app bar title, leaderboard name and
 * dropdown, a participant pager with an image, a banner, icons, a claim button and a rules area.
 * Each is a final field set once in the constructor from arguments in the listed order.
 * bindingCount 0 means ViewDataBinding watches no observable fields.
 */
package fantasy.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class WlLeaderboardBindingBase extends ViewDataBinding {
  public static final int bindingCount = 0;

  public final RelativeLayout rootLayout;

  public final AppCompatImageView claimedButton;

  public final TextView dropDownIcon;

  public final TextView leaderboardNameText;

  public final ViewPager2 participantsPager;

  /**
   * A Fresco SimpleDraweeView, which loads an image from a URI set on it rather than from a bitmap
   * held here.
   */
  public final SimpleDraweeView viewPagerImage;

  public final RelativeLayout allLeaderboardDropdown;

  public final TextView appBarTitle;

  public final TextView banner;

  public final TextView dropDownParticipantValue;

  public final AppCompatImageView participantsIcon;

  public final AppCompatImageView rewardsIcon;

  public final LinearLayout rulesLayout;

  /**
   * Five TextView parameters sit among the others, so a caller passing views by position must keep
   * this exact order or fields get the wrong views.
   */
  public WlLeaderboardBindingBase(Object _bindingComponent, View _root
        , RelativeLayout rootLayout, AppCompatImageView claimedButton
        , TextView dropDownIcon, TextView leaderboardNameText, ViewPager2 participantsPager
        , SimpleDraweeView viewPagerImage, RelativeLayout allLeaderboardDropdown
        , TextView appBarTitle, TextView banner, TextView dropDownParticipantValue
        , AppCompatImageView participantsIcon, AppCompatImageView rewardsIcon
        , LinearLayout rulesLayout) {
    super(_bindingComponent, _root, bindingCount);
    this.rootLayout = rootLayout;
    this.claimedButton = claimedButton;
    this.dropDownIcon = dropDownIcon;
    this.leaderboardNameText = leaderboardNameText;
    this.participantsPager = participantsPager;
    this.viewPagerImage = viewPagerImage;
    this.allLeaderboardDropdown = allLeaderboardDropdown;
    this.appBarTitle = appBarTitle;
    this.banner = banner;
    this.dropDownParticipantValue = dropDownParticipantValue;
    this.participantsIcon = participantsIcon;
    this.rewardsIcon = rewardsIcon;
    this.rulesLayout = rulesLayout;
  }
}
