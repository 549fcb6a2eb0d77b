/*
 * Base for a disclaimer screen binding that keeps only the toolbar back button. Static inflate
 * helpers create activity_expert_team_disclaimer through ViewDataBinding.inflateInternal, and the
 * one-argument form inflates detached.
 */
package fantasy.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class ExpertTeamDisclaimerBaseBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final AppCompatImageView expertTeamToolbarBackBtn;

    static {
        DEFAULT_VALUE = 0;
    }

    public ExpertTeamDisclaimerBaseBinding(Object _bindingComponent, View _root,
            AppCompatImageView expertTeamToolbarBackBtn) {
        // A local field count of 0 means no observable fields are tracked.
        super(_bindingComponent, _root, 0);
        this.expertTeamToolbarBackBtn = expertTeamToolbarBackBtn;
    }

    /** Inflates activity_expert_team_disclaimer and binds it (the generated static inflate of this layout's binding). */
    public static ExpertTeamDisclaimerBaseBinding inflate(android.view.LayoutInflater inflater) {
        // A null parent and false: the caller attaches binding.getRoot(), for example as activity
        // content.
        return inflate(inflater, null, false);
    }

    public static ExpertTeamDisclaimerBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
            boolean attachToRoot) {
        // The result of the generic inflateInternal is converted to this base type on return.
        return ViewDataBinding.inflateInternal(inflater, in.telnetec.fantasy.R.layout.activity_expert_team_disclaimer, root, attachToRoot,
                null);
    }
}
