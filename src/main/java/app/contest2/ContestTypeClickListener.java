/*
 * Forwards a tap to the contest-type fragment by casting the stored handler to ContestTypeFragment
 * and passing the tapped view's id with a second argument of 0.
 */
package app.contest2;

import android.view.View;

import in.telnetec.fantasy.ChooseContest.ContestListAdapter;
import in.telnetec.fantasy.ChooseContest.ContestTypeFragment;

public final class ContestTypeClickListener implements View.OnClickListener{

    public final ContestListAdapter.ContestClickListener fragment;

    public ContestTypeClickListener(ContestListAdapter.ContestClickListener fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v){
        ((ContestTypeFragment) fragment).onViewClicked(v.getId(), 0);
    }
}
