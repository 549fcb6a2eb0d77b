/*
 * Wraps the loading placeholder row view; it holds no fields, and onBindViewHolder binds nothing
 * to it.
 */
package in.telnetec.fantasy.ChooseContest;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ShimmerViewHolder extends RecyclerView.ViewHolder {
    public ShimmerViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
