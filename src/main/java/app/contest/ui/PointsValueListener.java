/*
 * Keeps a GetPlayerPointsFirebase owner in step with a database node. On each change it stores the
 * snapshot on the owner, passes it to the owner's dataChangeListener, then parses each child into
 * owner.playerPoints. The callback runs before the map is updated, so at that moment playerPoints
 * still holds the earlier values.
 */
package app.contest.ui;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import in.telnetec.fantasy.Match.GetPlayerPointsFirebase;

import java.util.Objects;

import java.util.Iterator;

public final class PointsValueListener implements ValueEventListener {
    public final GetPlayerPointsFirebase owner;

    public PointsValueListener(GetPlayerPointsFirebase owner) {
        this.owner = owner;
    }

    @Override
    public final void onDataChange(DataSnapshot dataSnapshot) {
        GetPlayerPointsFirebase owner = this.owner;
        owner.firebaseHelper = dataSnapshot;
        owner.dataChangeListener.onSnapshot(dataSnapshot);
        owner = this.owner;
        DataSnapshot snapshot = owner.firebaseHelper;
        Objects.requireNonNull(owner);
        // Store every child's numeric value under the child's key
        Iterator<DataSnapshot> children = snapshot.getChildren().iterator();

        // A child whose value is null or not numeric throws inside the try and is logged and
        // skipped, so one bad entry does not stop the rest. A repeated key overwrites the earlier
        // value; for example, a child with value 12 is stored as 12.0f.
        while (children.hasNext()) {
            try {
                DataSnapshot childNode = children.next();
                DataSnapshot childReference = childNode;
                DataSnapshot indexedNode = childNode;
                String key = String.valueOf(childReference.getKey());
                float total = Float.parseFloat(indexedNode.getValue().toString());
                owner.playerPoints.put(key, total);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onCancelled(DatabaseError databaseError) {
    }
}
