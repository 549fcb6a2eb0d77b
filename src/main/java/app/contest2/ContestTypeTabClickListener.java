/*
 * Routes a tab tap to the contest-type fragment: the handler given at construction is cast to
 * ContestTypeFragment, which is then given the view id and 0.
 */
package app.contest2;

import android.view.View;

import in.telnetec.fantasy.ChooseContest.ContestListAdapter;
import in.telnetec.fantasy.ChooseContest.ContestTypeFragment;

public final class ContestTypeTabClickListener implements View.OnClickListener{

    public final ContestListAdapter.ContestClickListener fragment;

    public ContestTypeTabClickListener( ContestListAdapter.ContestClickListener fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v){
        ((ContestTypeFragment) fragment).onViewClicked(v.getId(), 0);
    }
}
