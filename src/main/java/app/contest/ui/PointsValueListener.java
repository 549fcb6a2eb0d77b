package app.contest.ui;

import in.telnetec.fantasy.Match.GetPlayerPointsFirebase;

import java.util.Objects;

import sf.a_2$a;

/**
 * Copies each child of a points snapshot into owner.playerPoints as a float.
 */
public final class PointsValueListener implements sf.i_2 {
    public final GetPlayerPointsFirebase owner;

    public PointsValueListener(GetPlayerPointsFirebase owner) {
        this.owner = owner;
    }

    @Override
    public final void b(sf.a_2 dataSnapshot) {
        GetPlayerPointsFirebase owner = this.owner;
        owner.firebaseHelper = dataSnapshot;
        // The callback fires before the parse loop, so at that point playerPoints still holds the
        // previous values.
        owner.dataChangeListener.onSnapshot(dataSnapshot);
        owner = this.owner;
        sf.a_2 snapshot = owner.firebaseHelper;
        Objects.requireNonNull(owner);
        // Store every child's numeric value under the child's key
        a_2$a children = (a_2$a) snapshot.b();

        while (children.val$a.hasNext()) {
            // Each child is parsed on its own, so a value that is null or not numeric is skipped
            // and the rest still load.
            try {
                eg.m_2 childNode = (eg.m_2) children.val$a.next();
                sf.c_2 childReference = children.this$0.b.c(childNode.a_5.a_5);
                eg.i_2 indexedNode = eg.i_2.d(childNode.b);
                String key = String.valueOf(childReference.d());
                float total = Float.parseFloat(indexedNode.a.getValue().toString());
                // put overwrites, so a repeated key keeps the last value.
                owner.playerPoints.put(key, total);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void a(sf.b_2 databaseError) {
    }
}
