/*
 * Exposes nine TextViews and an AppCompatImageView from the activity_more_settings layout as
 * public final fields. A concrete subclass finds these views in the inflated tree and passes them
 * to the constructor, which stores one per field. The static inflate overloads return such a
 * subclass through the data binding library.
 */
package fantasy.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractProfileSettingsBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT = 0;
    public final TextView checkForUpdates;
    public final TextView faq;
    public final AppCompatImageView moreSettingsBackBtn;
    public final TextView playSafe;
    public final TextView privacyPolicy;
    public final TextView profileConnectWithUs;
    public final TextView profileFantasyPointsSystem;
    public final TextView profileTermsOfUse;
    public final TextView rateUs;
    public final TextView tdsCertificate;

    public AbstractProfileSettingsBinding(Object obj, View view, TextView textView, TextView textView2, AppCompatImageView appCompatImageView, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9) {
        // The 0 is the number of observable data fields this binding tracks, equal to
        // LOCAL_FIELD_COUNT.
        super(obj, view, 0);
        // The views come in the order of their fields (as ProfileSettingsBindingImpl passes them).
        this.checkForUpdates = textView;
        this.faq = textView2;
        this.moreSettingsBackBtn = appCompatImageView;
        this.playSafe = textView3;
        this.privacyPolicy = textView4;
        this.profileConnectWithUs = textView5;
        this.profileFantasyPointsSystem = textView6;
        this.profileTermsOfUse = textView7;
        this.rateUs = textView8;
        this.tdsCertificate = textView9;
    }

    /** Inflates activity_more_settings and binds it (the generated static inflate of this layout's binding). */
    public static AbstractProfileSettingsBinding inflate(android.view.LayoutInflater inflater) {
        // Returns a binding whose root view is not attached to any parent.
        return inflate(inflater, null, false);
    }

    public static AbstractProfileSettingsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
            boolean attachToRoot) {
        // Passes no DataBindingComponent. The result is cast to this class, which throws if the
        // layout maps to another binding type.
        return ViewDataBinding.inflateInternal(inflater, in.telnetec.fantasy.R.layout.activity_more_settings, root, attachToRoot,
                null);
    }
}
