/*
 * Implements insertAll with one insertion adapter built at construction: the adapter holds the
 * statement and binds each entry, and insertAll writes the whole list in one transaction.
 */
package dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import entities.ContestKeyEntry;

/** Room's implementation of AllUserJoinedContestsDao, written as Room generates it. */
public final class AllUserJoinedContestsDao_Impl implements AllUserJoinedContestsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ContestKeyEntry> __insertionAdapterOfContestKeyEntry;

  public AllUserJoinedContestsDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContestKeyEntry = new EntityInsertionAdapter<ContestKeyEntry>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `all_user_joined_contest` (`id`,`mf`,`cid`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final ContestKeyEntry entity) {
        statement.bindLong(1, entity.id);
        // mf and cid are bound without a null check, so both must be non-null.
        statement.bindString(2, entity.mf);
        statement.bindString(3, entity.cid);
      }
    };
  }

  @Override
  public void insertAll(final List<ContestKeyEntry> entries) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // endTransaction always runs, but only a completed insert marks the transaction to commit, so
    // one failing row rolls back the whole batch.
    try {
      __insertionAdapterOfContestKeyEntry.insert(entries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
