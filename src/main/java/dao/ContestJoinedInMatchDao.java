/*
 * Room DAO that inserts a match's flag row and reads stored contest JSON from users_in_a_contest,
 * either for every cid listed against a match key or for one cid.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import app.entities.ContestRecord;

/** The per-match flag (table contest_joined_in_a_match) and the cached contests of a match. */
@Dao
public interface ContestJoinedInMatchDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ContestRecord record);

    @Query("SELECT response FROM users_in_a_contest WHERE cid IN (SELECT cid FROM all_user_joined_contest WHERE mf = ?)")
    List<String> getJoinedContests(String mf);

    /**
     * Same SQL as getJoinedContests, so the two return the same rows.
     */
    @Query("SELECT response FROM users_in_a_contest WHERE cid IN (SELECT cid FROM all_user_joined_contest WHERE mf = ?)")
    List<String> getContests(String mf);

    @Query("SELECT response FROM users_in_a_contest WHERE cid = ?")
    String getContest(String cid);
}
