/*
 * Forwards each radio-group selection to the holder's click listener, then records the selection
 * in the holder's fillType.
 */
package app.contest;

import android.view.View;
import android.widget.RadioGroup;

import in.telnetec.fantasy.R;

public final class PrizeFillCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final PrizeFillHolder holder;

    public PrizeFillCheckListener(PrizeFillHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        View.OnClickListener onClickListener = this.holder.clickListener;
        // Without a click listener the selection is ignored and fillType is not updated.
        if (onClickListener != null) {
            // onClick runs before fillType changes, so the handler still sees the previous fill
            // type.
            onClickListener.onClick(this.holder.fillTypeGroup.findViewById(checkedId));
            if (checkedId == R.id.element_contest_prize_fill_type_max_fill)
                this.holder.fillType = "max";
            if (checkedId == R.id.element_contest_prize_fill_type_current_fill)
                this.holder.fillType = "cur";
        }
    }
}
