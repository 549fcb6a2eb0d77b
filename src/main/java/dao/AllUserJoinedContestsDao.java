/*
 * Room DAO with one bulk insert that replaces any row whose primary key already exists.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

import java.util.List;

import entities.ContestKeyEntry;

/** The contests a user joined per match (table all_user_joined_contest). */
@Dao
public interface AllUserJoinedContestsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<ContestKeyEntry> entries);
}
