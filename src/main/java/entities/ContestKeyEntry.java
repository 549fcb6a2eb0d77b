/*
 * Room entity for all_user_joined_contest; the constructor sets only mf and cid.
 */
package entities;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** One contest a user joined in a match: a row of all_user_joined_contest (mf, cid). */
@Entity(tableName = "all_user_joined_contest")
public class ContestKeyEntry {
    /**
     * Left at 0 by the constructor, so an insert assigns a new id.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String mf;
    public String cid;

    public ContestKeyEntry(String mf, String cid) {
        this.mf = mf;
        this.cid = cid;
    }
}
