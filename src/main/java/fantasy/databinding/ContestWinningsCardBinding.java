/*
 * Exposes a card layout's root RelativeLayout, a LinearLayout button and a TextView as final
 * fields, and provides static inflate methods that create the binding from a LayoutInflater. Both
 * overloads end in ViewDataBinding.inflateInternal, which inflates the layout resource and returns
 * the binding attached to its root.
 */
package fantasy.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ContestWinningsCardBinding extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT = 0;

  public final RelativeLayout cardLayout;

  public final LinearLayout winningsBtn;

  public final TextView winningsTxt;

  public ContestWinningsCardBinding(Object _bindingComponent, View _root,
      RelativeLayout cardLayout, LinearLayout winningsBtn, TextView winningsTxt) {
    super(_bindingComponent, _root, 0);
    this.cardLayout = cardLayout;
    this.winningsBtn = winningsBtn;
    this.winningsTxt = winningsTxt;
  }

    /** Inflates item_contest_suggestion_winnings_card and binds it (the generated static inflate of this layout's binding). */
    public static ContestWinningsCardBinding inflate(android.view.LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the views come back detached, so the caller
        // must add the root to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    public static ContestWinningsCardBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
            boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, in.telnetec.fantasy.R.layout.item_contest_suggestion_winnings_card, root, attachToRoot,
                null);
    }
}
