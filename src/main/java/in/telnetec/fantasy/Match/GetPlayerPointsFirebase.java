/*
 * Subscribes to Firebase Realtime Database updates for one match. startListening builds a
 * reference under the path returned by the native method a(), with matchId as the child, and
 * attaches a PointsValueListener that wraps this object; stopListening detaches it. The listening
 * flag keeps the listener from being added twice.
 */
package in.telnetec.fantasy.Match;

import in.telnetec.fantasy.StaticHelper;
import app.contest.ui.PointsCallback;
import app.contest.ui.PointsValueListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;

public class GetPlayerPointsFirebase {
    public DatabaseReference query;
    public PointsCallback dataChangeListener;
    public String matchId = "";
    public PointsValueListener listener;
    public boolean listening;
    public DataSnapshot firebaseHelper;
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
    public final void startListening(){
        // The reference and listener are built only when one of them is missing, so later changes
        // to matchId or useAltSource don't move an existing subscription.
        if((query==null || listener==null) && matchId!=null){
            if(useAltSource){
                query = FirebaseDatabase.getInstance(StaticHelper.getAlternateSource()).getReference(a()).child(matchId);
            }else {
                query = FirebaseDatabase.getInstance().getReference(a()).child(matchId);
            }
            listener = new PointsValueListener(this);
        }
        // With no match id the query is not attached.
        if(matchId==null || matchId.isEmpty()){
            return;
        }
        if(!listening){
            query.addValueEventListener(listener);
            listening = true;
        }
    }

    public final void stopListening(){
        if(query!=null && listener!=null)
            query.removeEventListener(listener);
        // Cleared even when nothing was attached, so the next startListening adds the listener
        // again.
        listening = false;
    }

    public native String a();
}
