/*
 * Binds a card layout spread over 42 slots: tagged views, two included custom_player_image layouts
 * with their own bindings, and views found by id, all handed to ExpertTeamCardBaseBinding. The
 * static block records which slots hold includes and which ids go to which slots. The public
 * constructor feeds both tables to mapBindings, and the private one casts the resulting array.
 * executeBindings evaluates nothing itself, so the three binding methods only manage dirtyFlags
 * and forward work to the nested bindings held in batNo and bowLabel.
 */
package fantasy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.facebook.drawee.view.SimpleDraweeView;

import in.telnetec.fantasy.R;
import in.telnetec.fantasy.UserProfileView;

public final class ExpertTeamCardBinding extends ExpertTeamCardBaseBinding  {
  /**
   * Sized to the 42 binding slots. Entries 1 and 2 describe the includes found inside the views at
   * slots 1 and 2, and every other entry is left unset.
   */
  public static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS;
  /**
   * Maps view ids that carry no binding tag to their slots, 5 through 41, so mapBindings can place
   * those views in the array.
   */
  public static final SparseIntArray VIEW_ID_MAP;
  /**
   * Starting at -1 sets every bit, so the binding counts as pending before its first
   * executeBindings.
   */
  public long dirtyFlags = -1L;

  static {
    INCLUDED_LAYOUTS = new ViewDataBinding.IncludedLayouts(42);
    String[] include0 = new String[] { "custom_player_image" };
    int[] include0Indexes = new int[] { 3 };
    int[] include1 = new int[] { R.layout.custom_player_image };
    String[][] layouts = INCLUDED_LAYOUTS.layouts;
    // Worked case: layouts[1] holds the include tag, indexes[1] is {3} and layoutIds[1] is the
    // include's layout. So the custom_player_image include under the slot-1 view gets its own
    // binding, stored in slot 3.
    layouts[1] = include0;
    int[][] indexes = INCLUDED_LAYOUTS.indexes;
    indexes[1] = include0Indexes;
    int[][] layoutIds = INCLUDED_LAYOUTS.layoutIds;
    layoutIds[1] = include1;
    String[] include3 = new String[] { "custom_player_image" };
    int[] include3Indexes = new int[] { 4 };
    int[] include4 = new int[] { R.layout.custom_player_image };
    // The same pattern applies to the slot-2 view, whose include binding lands in slot 4. Both
    // includes use the same layout resource, so only their slot tells them apart.
    layouts[2] = include3;
    indexes[2] = include3Indexes;
    layoutIds[2] = include4;
    VIEW_ID_MAP = new SparseIntArray();
    VIEW_ID_MAP.put(R.id.expert_info_lay, 5);
    VIEW_ID_MAP.put(R.id.expert_image, 6);
    VIEW_ID_MAP.put(R.id.expert_name, 7);
    VIEW_ID_MAP.put(R.id.expert_label_img, 8);
    VIEW_ID_MAP.put(R.id.expert_label_img_simpledrawee, 9);
    VIEW_ID_MAP.put(R.id.expert_category, 10);
    VIEW_ID_MAP.put(R.id.num_copies_lay, 11);
    VIEW_ID_MAP.put(R.id.expert_team_num_copies, 12);
    VIEW_ID_MAP.put(R.id.expert_team_desc, 13);
    VIEW_ID_MAP.put(R.id.expert_team_team_card, 14);
    VIEW_ID_MAP.put(R.id.guideline_pitch_line_1, 15);
    VIEW_ID_MAP.put(R.id.guideline_pitch_line_2, 16);
    VIEW_ID_MAP.put(R.id.view_line_1, 17);
    VIEW_ID_MAP.put(R.id.guideline_pitch_line_3, 18);
    VIEW_ID_MAP.put(R.id.guideline_pitch_line_4, 19);
    VIEW_ID_MAP.put(R.id.view_line_2, 20);
    VIEW_ID_MAP.put(R.id.guideline_pitch_line_5, 21);
    VIEW_ID_MAP.put(R.id.guideline_pitch_line_6, 22);
    VIEW_ID_MAP.put(R.id.view_line_3, 23);
    VIEW_ID_MAP.put(R.id.element_team_card_image_captain_layout, 24);
    VIEW_ID_MAP.put(R.id.element_team_card_cap_name, 25);
    VIEW_ID_MAP.put(R.id.element_team_card_image_vice_captain_layout, 26);
    VIEW_ID_MAP.put(R.id.element_team_card_vice_cap_name, 27);
    VIEW_ID_MAP.put(R.id.element_team_card_bow_layout, 28);
    VIEW_ID_MAP.put(R.id.bow_label, 29);
    VIEW_ID_MAP.put(R.id.bow_no, 30);
    VIEW_ID_MAP.put(R.id.element_team_card_ar_layout, 31);
    VIEW_ID_MAP.put(R.id.ar_label, 32);
    VIEW_ID_MAP.put(R.id.ar_no, 33);
    VIEW_ID_MAP.put(R.id.element_team_card_bat_layout, 34);
    VIEW_ID_MAP.put(R.id.bat_label, 35);
    VIEW_ID_MAP.put(R.id.bat_no, 36);
    VIEW_ID_MAP.put(R.id.element_team_card_wk_layout, 37);
    VIEW_ID_MAP.put(R.id.wk_label, 38);
    VIEW_ID_MAP.put(R.id.wk_no, 39);
    VIEW_ID_MAP.put(R.id.expert_team_preview_btn, 40);
    VIEW_ID_MAP.put(R.id.expert_team_use_this_team, 41);
  }
  /**
   * The 42 here must equal the IncludedLayouts size and exceed the highest slot in VIEW_ID_MAP,
   * which is 41. Adding a mapped view means raising both numbers together, or mapBindings writes
   * past the array.
   */
  public ExpertTeamCardBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 42,
      INCLUDED_LAYOUTS, VIEW_ID_MAP));
  }

  private ExpertTeamCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments reach the base constructor by position, read from the mapped array. Slots 3 and 4
    // hold nested include bindings rather than views, so they are cast to MinimalLayoutBinding.
    super(bindingComponent, root, (TextView) bindings[33], (TextView) bindings[36], (TextView) bindings[30], (TextView) bindings[25]
      , (MinimalLayoutBinding) bindings[3], (MinimalLayoutBinding) bindings[4], (TextView) bindings[27]
      , (TextView) bindings[10], (UserProfileView) bindings[6], (AppCompatImageView) bindings[8], (SimpleDraweeView) bindings[9], (TextView) bindings[7]
      , (TextView) bindings[13], (TextView) bindings[12], (RelativeLayout) bindings[40], (ConstraintLayout) bindings[14]
      , (RelativeLayout) bindings[41], (RelativeLayout) bindings[11], (View) bindings[17], (View) bindings[20], (View) bindings[23], (TextView) bindings[39]
      );
    final TextView arLabel = (TextView) bindings[32];
    final TextView arNo = (TextView) bindings[33];
    final TextView batLabel = (TextView) bindings[35];
    final TextView batNo = (TextView) bindings[36];
    final TextView bowLabel = (TextView) bindings[29];
    final TextView bowNo = (TextView) bindings[30];
    final LinearLayout elementTeamCardArLayout = (LinearLayout) bindings[31];
    final LinearLayout elementTeamCardBatLayout = (LinearLayout) bindings[34];
    final LinearLayout elementTeamCardBowLayout = (LinearLayout) bindings[28];
    final TextView elementTeamCardCapName = (TextView) bindings[25];
    final MinimalLayoutBinding elementTeamCardImageCaptainLayout = (MinimalLayoutBinding) bindings[3];
    final CardView elementTeamCardImageCaptainLayout00 = (CardView) bindings[24];
    final MinimalLayoutBinding elementTeamCardImageViceCaptainLayout = (MinimalLayoutBinding) bindings[4];
    final CardView elementTeamCardImageViceCaptainLayout10 = (CardView) bindings[26];
    final TextView elementTeamCardViceCapName = (TextView) bindings[27];
    final LinearLayout elementTeamCardWkLayout = (LinearLayout) bindings[37];
    final TextView expertCategory = (TextView) bindings[10];
    final UserProfileView expertImage = (UserProfileView) bindings[6];
    final RelativeLayout expertInfoLay = (RelativeLayout) bindings[5];
    final AppCompatImageView expertLabelImg = (AppCompatImageView) bindings[8];
    final SimpleDraweeView expertLabelImgSimpledrawee = (SimpleDraweeView) bindings[9];
    final TextView expertName = (TextView) bindings[7];
    final TextView expertTeamDesc = (TextView) bindings[13];
    final TextView expertTeamNumCopies = (TextView) bindings[12];
    final RelativeLayout expertTeamPreviewBtn = (RelativeLayout) bindings[40];
    final ConstraintLayout expertTeamTeamCard = (ConstraintLayout) bindings[14];
    final RelativeLayout expertTeamUseThisTeam = (RelativeLayout) bindings[41];
    final Guideline guidelinePitchLine1 = (Guideline) bindings[15];
    final Guideline guidelinePitchLine2 = (Guideline) bindings[16];
    final Guideline guidelinePitchLine3 = (Guideline) bindings[18];
    final Guideline guidelinePitchLine4 = (Guideline) bindings[19];
    final Guideline guidelinePitchLine5 = (Guideline) bindings[21];
    final Guideline guidelinePitchLine6 = (Guideline) bindings[22];
    final RelativeLayout numCopiesLay = (RelativeLayout) bindings[11];
    final View viewLine1 = (View) bindings[17];
    final View viewLine2 = (View) bindings[20];
    final View viewLine3 = (View) bindings[23];
    final TextView wkLabel = (TextView) bindings[38];
    final TextView wkNo = (TextView) bindings[39];
    // setContainedBinding marks this binding as the container of batNo and bowLabel, so a rebind
    // either one requests is routed through this one. The null checks skip a missing one.
    if(this.batNo != null) {
      setContainedBinding(this.batNo);
    }
    if(this.bowLabel != null) {
      setContainedBinding(this.bowLabel);
    }
    ((RelativeLayout) bindings[0]).setTag(null);
    ((RelativeLayout) bindings[1]).setTag(null);
    ((RelativeLayout) bindings[2]).setTag(null);
    // The setTag(null) calls above clear the tags mapBindings read to place the views in slots 0
    // to 2. Storing this object under R.id.dataBinding lets DataBindingUtil.getBinding(root)
    // return it, and invalidateAll then schedules the first bind.
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        // The flags are cleared under the same lock that hasPendingBindings and invalidateAll use,
        // and before the nested bindings run. So an invalidation during their run leaves this
        // binding pending again.
        dirtyFlags = 0;
    }
    executeBindingsOn(batNo);
    executeBindingsOn(bowLabel);
  }

  @Override
  public final boolean hasPendingBindings() {
        synchronized(this) {
            // Worked case: right after construction, invalidateAll has set dirtyFlags to 4, so
            // this returns true at once. After executeBindings sets it to 0, the result depends
            // only on the two nested bindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (batNo.hasPendingBindings()) {
            return true;
        }
        if (bowLabel.hasPendingBindings()) {
            return true;
        }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Any nonzero value marks this binding pending. The nested bindings are invalidated as
        // well, so they also rebind, and requestRebind then asks for a pass of pending bindings.
        dirtyFlags = 4;
    }
    batNo.invalidateAll();
    bowLabel.invalidateAll();
    requestRebind();
  }
}
