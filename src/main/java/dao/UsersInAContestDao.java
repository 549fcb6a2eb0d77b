/*
 * Room DAO whose saveAll writes every entry, so an entry for a stored cid replaces that row.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

import java.util.List;

import entities.ContestUsersEntry;

/** A joined contest's JSON per contest id (table users_in_a_contest). */
@Dao
public interface UsersInAContestDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveAll(List<ContestUsersEntry> items);
}
