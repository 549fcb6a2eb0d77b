/*
 * Implements the DAO: insert writes through an insertion adapter inside a transaction, and the
 * three reads all go through queryStrings, which binds one string argument, runs the query and
 * collects column 0 of every row. getContest then takes the first of those rows.
 */
package dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.entities.ContestRecord;

/** Room's implementation of ContestJoinedInMatchDao, written as Room generates it. */
public final class ContestJoinedInMatchDao_Impl implements ContestJoinedInMatchDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ContestRecord> __insertionAdapterOfContestRecord;

  public ContestJoinedInMatchDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContestRecord = new EntityInsertionAdapter<ContestRecord>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `contest_joined_in_a_match` (`mf`,`isEmpty`) VALUES (?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final ContestRecord entity) {
        statement.bindString(1, entity.mf);
        // isEmpty is bound with bindLong, so the flag is stored as an integer.
        statement.bindLong(2, entity.isEmpty);
      }
    };
  }

  @Override
  public void insert(final ContestRecord record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // endTransaction in the finally block always runs; without setTransactionSuccessful the row
      // is rolled back.
      __insertionAdapterOfContestRecord.insert(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<String> getJoinedContests(final String mf) {
    return queryStrings("SELECT response FROM users_in_a_contest WHERE cid IN (SELECT cid FROM all_user_joined_contest WHERE mf = ?)", mf);
  }

  @Override
  public List<String> getContests(final String mf) {
    return queryStrings("SELECT response FROM users_in_a_contest WHERE cid IN (SELECT cid FROM all_user_joined_contest WHERE mf = ?)", mf);
  }

  @Override
  public String getContest(final String cid) {
    final List<String> _result = queryStrings("SELECT response FROM users_in_a_contest WHERE cid = ?", cid);
    // No row gives null; if several rows share the cid, the first one the cursor yields is
    // returned.
    return _result.isEmpty() ? null : _result.get(0);
  }

  /** One column of strings from a query with one string parameter. */
  private List<String> queryStrings(final String _sql, final String arg) {
    // acquire is told there is one parameter and hands out a pooled query that release returns in
    // the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    final int _argIndex = 1;
    // A null argument is bound as NULL; since "= NULL" is never true in SQL, a null mf or cid
    // yields an empty list.
    if (arg == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, arg);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // A NULL response is kept as a null entry, so the list size always equals the row count.
        _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement run even if reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
