/*
 * Abstract binding holding five final view fields for the date range layout, filled once by its
 * constructor from views a subclass supplies, with no observable fields.
 */
package fantasy.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class DateRangeBaseBinding extends ViewDataBinding {
    public static final int BINDING_INDEX_BASE = 0;

    public DateRangeBaseBinding(Object bindingComponent, View root
            , android.widget.RelativeLayout dateRangeLayout
            , android.widget.TextView allLeaderboardItemParent
            , android.widget.RadioButton dateRangeTxt
            , android.widget.TextView elementTeamCardRadioBtn
            , android.widget.TextView heading
    ) {
        super(bindingComponent, root, 0);
        this.dateRangeLayout = dateRangeLayout;
        // Several parameters are stored under other names: allLeaderboardItemParent goes to
        // allLeaderboardItem, dateRangeTxt to dateRangeRadio and elementTeamCardRadioBtn to
        // teamCardRadio, so callers must use the field names.
        this.allLeaderboardItem = allLeaderboardItemParent;
        this.dateRangeRadio = dateRangeTxt;
        this.teamCardRadio = elementTeamCardRadioBtn;
        this.heading = heading;
    }

    public final android.widget.RelativeLayout dateRangeLayout;

    public final android.widget.TextView allLeaderboardItem;

    public final android.widget.RadioButton dateRangeRadio;

    public final android.widget.TextView teamCardRadio;

    public final android.widget.TextView heading;
}
