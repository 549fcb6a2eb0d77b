/*
 * Keeps the expert-team list's player points in sync with a Firebase value. On every change it
 * clears activity.teamNameMap, refills it from the snapshot's direct children as key-to-string
 * pairs, then copies those pairs into the adapter's playerPointsMap and redraws the list. Both
 * maps are cleared first, so a child removed in Firebase also disappears from the list. The
 * adapter must exist before the first callback, because it is dereferenced with !!.
 */
package app.fantasy.expert

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import `in`.telnetec.fantasy.ChooseContest.ChooseExpertTeamActivity

class PlayerPointsListener  (private val activity: ChooseExpertTeamActivity) :
    ValueEventListener {
    override fun onDataChange(snapshot: DataSnapshot) {
        activity.teamNameMap.clear()
        val children = snapshot.children.iterator()
        while (children.hasNext()) {
            try {
                val postSnapshot = children.next()
                // A child with a null value is stored as the text "null", and a nested value is
                // stored as its toString form.
                val childKey = postSnapshot.key.toString()
                val childValue = postSnapshot.value.toString()
                activity.teamNameMap[childKey] = childValue
            }catch (e:Exception){
                e.printStackTrace()
            }
        }

        // Copy the player points into the adapter and redraw the list
        val adapter = activity.adapter!!
        // This is the same map object as teamNameMap, so clearing the adapter's map below does not
        // affect the source being copied.
        val playerPointsMap = activity.teamNameMap
        adapter.playerPointsMap.clear()
        val iterator = playerPointsMap.keys.iterator()
        while (iterator.hasNext()) {
            try {
                val key = iterator.next()
                val points = playerPointsMap[key].toString()
                adapter.playerPointsMap[key] = points
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        adapter.notifyDataSetChanged()
    }

    override fun onCancelled(error: DatabaseError) {

    }
}
