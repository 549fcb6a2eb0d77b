/*
 * Exposes a RecyclerView, a CardView and a ProgressBar from the
 * fragment_weekly_leaderboard_participant layout as final fields. The constructor stores the views
 * handed in by a concrete subclass, and the static inflate overloads build the binding through the
 * data binding library.
 */
package fantasy.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractParticipantListBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT = 0;
    public final CardView participantCard;
    public final RecyclerView participantList;
    public final ProgressBar scrollToTopProgress;

    /**
     * The parameter order is RecyclerView, CardView, ProgressBar, which differs from the field
     * order. Because all three types differ, a wrong argument order fails to compile instead of
     * filling the wrong field.
     */
    public AbstractParticipantListBinding(Object obj, View view, RecyclerView recyclerView, CardView cardView, ProgressBar progressBar) {
        super(obj, view, 0);
        this.participantCard = cardView;
        this.participantList = recyclerView;
        this.scrollToTopProgress = progressBar;
    }

    /** Inflates fragment_weekly_leaderboard_participant and binds it (the generated static inflate of this layout's binding). */
    public static AbstractParticipantListBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AbstractParticipantListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
            boolean attachToRoot) {
        // The result is cast to this class, so the layout must map to a subclass of it.
        return ViewDataBinding.inflateInternal(inflater, in.telnetec.fantasy.R.layout.fragment_weekly_leaderboard_participant, root, attachToRoot,
                null);
    }
}
