/*
 * Base for an expert team card binding that keeps 22 view references, set once in the constructor
 * and exposed as public final fields. Most are TextView or RelativeLayout. Two are typed
 * MinimalLayoutBinding, and three are plain View. The static inflate helpers create the
 * expert_team_item layout through ViewDataBinding.inflateInternal and return it typed as this
 * class. The base constructor receives a local field count of 2.
 */
package fantasy.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import in.telnetec.fantasy.UserProfileView;

public abstract class ExpertTeamCardBaseBinding extends ViewDataBinding {
    /**
     * Constant 0, assigned in the static block.
     */
    public static final int DEFAULT_VALUE;
    public final TextView nameText;
    public final TextView arLabel;
    public final TextView arNo;
    public final TextView batLabel;
    /**
     * Typed MinimalLayoutBinding rather than a view, as is bowLabel below, so code that uses these
     * two fields gets that type, not a widget.
     */
    public final MinimalLayoutBinding batNo;
    public final MinimalLayoutBinding bowLabel;
    public final TextView bowNo;
    public final TextView elementTeamCardArLayout;
    /**
     * The only field of type UserProfileView.
     */
    public final UserProfileView elementTeamCardBatLayout;
    public final AppCompatImageView elementTeamCardBowLayout;
    public final SimpleDraweeView elementTeamCardCapName;
    public final TextView elementTeamCardImageCaptain;
    public final TextView elementTeamCardImageCaptainLayout;
    public final TextView elementTeamCardImageViceCaptain;
    public final RelativeLayout elementTeamCardImageViceCaptainLayout;
    public final ConstraintLayout elementTeamCardViceCapName;
    public final RelativeLayout elementTeamCardWkLayout;
    public final RelativeLayout expertCategory;
    /**
     * expertImage, expertInfoLay and expertLabelImg are typed as plain View, so widget methods
     * need a cast at the call site.
     */
    public final View expertImage;
    public final View expertInfoLay;
    public final View expertLabelImg;
    public final TextView expertLabelImgSimpledrawee;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * The 22 arguments are assigned by position only. Many neighbours share TextView or
     * RelativeLayout, so a swapped argument in a subclass's super call compiles and silently puts
     * the wrong view in a field.
     */
    public ExpertTeamCardBaseBinding(Object _bindingComponent, View _root, TextView nameText, TextView arLabel,
            TextView arNo, TextView batLabel, MinimalLayoutBinding batNo, MinimalLayoutBinding bowLabel,
            TextView bowNo, TextView elementTeamCardArLayout, UserProfileView elementTeamCardBatLayout,
            AppCompatImageView elementTeamCardBowLayout, SimpleDraweeView elementTeamCardCapName,
            TextView elementTeamCardImageCaptain, TextView elementTeamCardImageCaptainLayout,
            TextView elementTeamCardImageViceCaptain, RelativeLayout elementTeamCardImageViceCaptainLayout,
            ConstraintLayout elementTeamCardViceCapName, RelativeLayout elementTeamCardWkLayout,
            RelativeLayout expertCategory, View expertImage, View expertInfoLay, View expertLabelImg,
            TextView expertLabelImgSimpledrawee) {
        // A local field count of 2, where the other bases in this package pass 0; this class is
        // also the only one here with fields of type MinimalLayoutBinding, two of them.
        super(_bindingComponent, _root, 2);
        this.nameText = nameText;
        this.arLabel = arLabel;
        this.arNo = arNo;
        this.batLabel = batLabel;
        this.batNo = batNo;
        this.bowLabel = bowLabel;
        this.bowNo = bowNo;
        this.elementTeamCardArLayout = elementTeamCardArLayout;
        this.elementTeamCardBatLayout = elementTeamCardBatLayout;
        this.elementTeamCardBowLayout = elementTeamCardBowLayout;
        this.elementTeamCardCapName = elementTeamCardCapName;
        this.elementTeamCardImageCaptain = elementTeamCardImageCaptain;
        this.elementTeamCardImageCaptainLayout = elementTeamCardImageCaptainLayout;
        this.elementTeamCardImageViceCaptain = elementTeamCardImageViceCaptain;
        this.elementTeamCardImageViceCaptainLayout = elementTeamCardImageViceCaptainLayout;
        this.elementTeamCardViceCapName = elementTeamCardViceCapName;
        this.elementTeamCardWkLayout = elementTeamCardWkLayout;
        this.expertCategory = expertCategory;
        this.expertImage = expertImage;
        this.expertInfoLay = expertInfoLay;
        this.expertLabelImg = expertLabelImg;
        this.expertLabelImgSimpledrawee = expertLabelImgSimpledrawee;
    }

    /** Inflates expert_team_item and binds it (the generated static inflate of this layout's binding). */
    public static ExpertTeamCardBaseBinding inflate(android.view.LayoutInflater inflater) {
        // A null parent with attachToRoot false returns a detached card, which suits adapters that
        // add the view themselves.
        return inflate(inflater, null, false);
    }

    public static ExpertTeamCardBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
            boolean attachToRoot) {
        // inflateInternal is generic, so its result is converted to this base type on return.
        return ViewDataBinding.inflateInternal(inflater, in.telnetec.fantasy.R.layout.expert_team_item, root, attachToRoot,
                null);
    }
}
