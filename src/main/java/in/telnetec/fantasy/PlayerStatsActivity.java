/*
 * Shows per-player match statistics as horizontally paged cards. onCreate reads the match format,
 * selected player, fantasy team id and series type from the launch extras and builds a
 * PlayerStatsAdapter over two of the activity's maps. It then builds a PlayerStatsRequest whose
 * success and error listeners are created with this activity, and sets up the toolbar.
 * SecondValueDescComparator orders name-to-number pairs from highest number to lowest.
 */
package in.telnetec.fantasy;

import app.contest.ui.PlayerStatsAdapter;
import app.fantasy.BackClickListener;
import app.fantasy.PageSnapHelper;
import app.fantasy.PlayerPoints;
import app.fantasy.PlayerStatsErrorListener;
import app.fantasy.PlayerStatsRequest;
import app.fantasy.PlayerStatsResponseListener;
import app.prefs.DeepLinkManager;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Objects;

public class PlayerStatsActivity extends AppCompatActivity {
    public static final int DEFAULT_REQUEST_CODE = 0;
    public MyApplication app;
    public String matchFormat = "";
    public String selectedPlayer = "";
    /**
     * Both this map and playerNamesById start empty when handed to the adapter in onCreate.
     */
    public HashMap<String, PlayerPoints> playerStatsByKey = new HashMap<>();
    public HashMap<Integer, String> playerNamesById = new HashMap<>();
    public HashMap<String, Integer> playerIdsByName = new HashMap<>();
    public RecyclerView recyclerView;
    public ArrayList<Pair<String, Integer>> rankedPairs = new ArrayList<>();
    public String fantasyTeamId = "";
    public String seriesType = "";
    public PlayerStatsActivity() {
    }

    public final MyApplication getApp() {
        if(app == null)app = (MyApplication)getApplication();
        return app;
    }

    public PlayerStatsAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getApp().applyTheme(this, getWindow());
        setContentView(R.layout.activity_player_stats);
        // getExtras() is dereferenced directly, so launching this activity without extras throws
        // here. Any key that is absent yields null.
        matchFormat = getIntent().getExtras().getString("mf");
        selectedPlayer = getIntent().getExtras().getString("playerSelected");
        fantasyTeamId = getIntent().getExtras().getString("ftid");
        seriesType = getIntent().getExtras().getString("seriesType");
        getApp();
        adapter = new PlayerStatsAdapter(playerStatsByKey, playerNamesById, this, fantasyTeamId, seriesType, this);

        recyclerView = findViewById(R.id.player_stats_recycler);
        // Horizontal, non-reversed layout combined with PageSnapHelper makes each card settle as a
        // full page.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        PageSnapHelper pageSnapHelper = new PageSnapHelper();
        pageSnapHelper.attachToRecyclerView(recyclerView);

        Objects.requireNonNull(getApp());
        PlayerStatsResponseListener listener = new PlayerStatsResponseListener(this);
        PlayerStatsErrorListener errorListener = new PlayerStatsErrorListener(this);

        // The request gets a 30000 ms timeout with a single retry. It is then passed to
        // DeepLinkManager.removeCachedRequest.
        PlayerStatsRequest createRequest = new PlayerStatsRequest(this, "https://api.sportsapp.example/contest/matchPlayers/getPlayerStatsInMatch", listener, errorListener);
        DefaultRetryPolicy policy = new DefaultRetryPolicy(30000, 1, 1f);
        createRequest.setRetryPolicy(policy);
        DeepLinkManager.getInstance(this).removeCachedRequest(createRequest);

        View toolBar = findViewById(R.id.toolbar);
        // The wallet icon is hidden on this screen, and the back button is wired through
        // BackClickListener.
        toolBar.findViewById(R.id.toolbar_wallet_icon).setVisibility(View.GONE);
        TextView textView = toolBar.findViewById(R.id.toolbar_title);
        textView.setText("Player Stats");
        View back = toolBar.findViewById(R.id.toolbar_back);
        back.setOnClickListener (new BackClickListener(this));
    }

    /**
     * Raw Comparator that casts both arguments to Pair<String, Integer>. Any other element type
     * throws ClassCastException, and a null second value throws NullPointerException.
     */
    public final class SecondValueDescComparator implements Comparator
    {
        @Override
        public final int compare (Object a , Object b)
        {
            Pair<String, Integer> p1 = (Pair<String, Integer>) a;
            Pair<String, Integer> p2 = (Pair<String, Integer>) b;
            // Larger values sort first: comparing ("a",5) with ("b",3) returns -1, so "a" comes
            // before "b", and equal values return 0.
            if(p1.second < p2.second) {
                return  1 ;
            } else {
                if (p1.second.equals(p2.second)) {
                    return  0 ;
                } else {
                    return  -1 ;
                }
            }
        }
    }
}
