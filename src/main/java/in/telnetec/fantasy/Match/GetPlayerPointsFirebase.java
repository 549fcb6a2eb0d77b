package in.telnetec.fantasy.Match;

import in.telnetec.fantasy.StaticHelper;
import app.contest.ui.PointsCallback;
import app.contest.ui.PointsValueListener;
import sf.a_2;
import sf.c_2;
import sf.d_2;

import java.util.HashMap;

public class GetPlayerPointsFirebase {
    public c_2 query;
    public PointsCallback dataChangeListener;
    public String matchId = "";
    public PointsValueListener listener;
    public boolean listening;
    public a_2 firebaseHelper;
    public HashMap<String, Float> playerPoints = new HashMap<>();
    public boolean useAltSource;
    static {
        System.loadLibrary("native-lib");
    }

    public GetPlayerPointsFirebase(PointsCallback dataChangeListener,String matchId){
        this.dataChangeListener = dataChangeListener;
        this.matchId = matchId;
        useAltSource = false;
    }
    /**
     * The query is built only once, so changing useAltSource later has no effect until query or
     * listener is null.
     */
    public final void startListening(){
        if(query==null || listener==null){
            if(useAltSource){
                query = d_2.b(StaticHelper.getAlternateSource()).d(a()).c(matchId);
            }else {
                query = d_2.a().d(a()).c(matchId);
            }
            listener = new PointsValueListener(this);
        }
        // With no match id the query is built but not attached.
        if(matchId==null || matchId.isEmpty()){
            return;
        }
        // The flag keeps the same listener from being attached twice.
        if(!listening){
            query.a(listener);
            listening = true;
        }
    }

    public final void stopListening(){
        if(query!=null && listener!=null)
            query.b(listener);
        // Cleared even when nothing was attached, so the next start attaches again.
        listening = false;
    }

    public native String a();
}
