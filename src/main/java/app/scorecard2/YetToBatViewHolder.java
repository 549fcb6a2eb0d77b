/*
 * Sets up the yet-to-bat strip once per holder. It builds a YetToBatAdapter from the context,
 * application, activity, team key, series type and type passed in, and attaches it to a horizontal
 * list. The adapter is made only here, once per holder, and kept in a field alongside the
 * fall-of-wickets container for the binding code to reach.
 */
package app.scorecard2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.YetToBatAdapter;

import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.Utils.RecyclerViewInViewPager;

public final class YetToBatViewHolder extends RecyclerView.ViewHolder {
    public YetToBatAdapter adapter;
    public LinearLayout fowContainer;
    public RecyclerViewInViewPager recycler;

    public YetToBatViewHolder(View view, Context context, MyApplication myApplication, Activity activity, String localLang, String teamFKey, String seriesType, int type) {
        super(view);
        this.fowContainer = (LinearLayout) view.findViewById(R.id.tobat_fow_container);
        TextView containerTitle = (TextView) view.findViewById(R.id.container_title);
        this.adapter = new YetToBatAdapter(context, myApplication, activity, teamFKey, seriesType, type);
        this.recycler = (RecyclerViewInViewPager) view.findViewById(R.id.yet_to_bat_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        this.recycler.setLayoutManager(linearLayoutManager);
        this.recycler.setAdapter(this.adapter);
    }
}
