/*
 * Room entity for users_in_a_contest keyed by cid.
 */
package entities;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A joined contest's JSON (with its users' teams) keyed by contest id: a row of users_in_a_contest. */
@Entity(tableName = "users_in_a_contest")
public class ContestUsersEntry {
    /**
     * The key: under the DAO's REPLACE insert, a second entry with the same cid overwrites the
     * first.
     */
    @PrimaryKey
    public String cid;
    public String response;

    public ContestUsersEntry(String cid, String response) {
        this.cid = cid;
        this.response = response;
    }
}
