/*
 * Holds three RelativeLayout views of an inflated layout as public final fields. The constructor
 * fills them by position, and a concrete subclass maps the views from the view tree and passes
 * them up.
 */
package fantasy.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractLeaderboardRulesBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT = 0;
    public final RelativeLayout faqLay;
    public final RelativeLayout leaderboardRulesLay;
    public final RelativeLayout tncLay;

    public AbstractLeaderboardRulesBinding(Object obj, View view, RelativeLayout relativeLayout, RelativeLayout relativeLayout2, RelativeLayout relativeLayout3) {
        super(obj, view, 0);
        this.leaderboardRulesLay = relativeLayout;
        this.faqLay = relativeLayout2;
        this.tncLay = relativeLayout3;
    }
}
