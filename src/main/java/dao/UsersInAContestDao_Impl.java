/*
 * Implements saveAll with one insertion adapter built at construction: INSERT OR REPLACE on cid
 * and response, bound per entry, with the whole list written in one transaction.
 */
package dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import entities.ContestUsersEntry;

/** Room's implementation of UsersInAContestDao, written as Room generates it. */
public final class UsersInAContestDao_Impl implements UsersInAContestDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ContestUsersEntry> __insertionAdapterOfContestUsersEntry;

  public UsersInAContestDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContestUsersEntry = new EntityInsertionAdapter<ContestUsersEntry>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `users_in_a_contest` (`cid`,`response`) VALUES (?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final ContestUsersEntry entity) {
        // cid is bound without a null check, so it must be non-null; response may be null and is
        // then stored as NULL.
        statement.bindString(1, entity.cid);
        if (entity.response == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.response);
        }
      }
    };
  }

  @Override
  public void saveAll(final List<ContestUsersEntry> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // endTransaction always runs, and the batch commits only if every row was inserted; one
    // failure rolls all of them back.
    try {
      __insertionAdapterOfContestUsersEntry.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empty: both columns are plain strings, so no type converter is needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
