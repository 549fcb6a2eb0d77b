/*
 * Concrete Room database behind CE11Database: it defines three tables, checks the on-disk schema
 * against the expected one each time the database opens, and registers those tables with an
 * invalidation tracker so observers hear of writes. Each DAO is built on its first request and
 * then reused, guarded by double-checked locking on volatile fields. clearAllTables empties every
 * table in one transaction and then checkpoints and compacts the file.
 */
package in.telnetec.fantasy.room;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dao.AllUserJoinedContestsDao;
import dao.AllUserJoinedContestsDao_Impl;
import dao.ContestJoinedInMatchDao;
import dao.ContestJoinedInMatchDao_Impl;
import dao.UsersInAContestDao;
import dao.UsersInAContestDao_Impl;

public final class CE11Database_Impl extends CE11Database
{
  /**
   * Each cached DAO stays null until its getter first runs. volatile lets the unlocked read in the
   * getter see a fully constructed object.
   */
  public volatile AllUserJoinedContestsDao_Impl _allUserJoinedContestsDao;
  
  public volatile UsersInAContestDao_Impl _usersInAContestDao;
  
  public volatile ContestJoinedInMatchDao_Impl _contestJoinedInMatchDao;
  
  @Override
  public final InvalidationTracker createInvalidationTracker()
  {
    // The shadow-table and view maps are empty, so only the three named tables are tracked. Their
    // names must match the CREATE statements below.
    HashMap<String, String> localHashMap1 = new HashMap<>(0);
    HashMap<String, Set<String>> localHashMap2 = new HashMap<>(0);
    return new InvalidationTracker(this, localHashMap1, localHashMap2, "all_user_joined_contest", "users_in_a_contest", "contest_joined_in_a_match");
  }
  
  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration)
  {
    DatabaseConfiguration c = configuration;
    // Delegate version 1. The identity hash passed at the end must equal the one written into
    // room_master_table in createAllTables, because RoomOpenHelper compares the stored hash with
    // the expected hash when it opens an existing file.
    RoomOpenHelper roomConfig = new RoomOpenHelper(c, new RoomOpenHelper.Delegate(1)
    {
      @Override
      public final void createAllTables(SupportSQLiteDatabase _db)
      {
        SupportSQLiteDatabase database = _db;
        // all_user_joined_contest is keyed by an autoincrement id, so the same mf and cid pair can
        // occupy several rows. The other two tables are keyed by cid and mf, so each holds at most
        // one row per key.
        database.execSQL("CREATE TABLE IF NOT EXISTS `all_user_joined_contest` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mf` TEXT NOT NULL, `cid` TEXT NOT NULL)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `users_in_a_contest` (`cid` TEXT NOT NULL, `response` TEXT, PRIMARY KEY(`cid`))");
        database.execSQL("CREATE TABLE IF NOT EXISTS `contest_joined_in_a_match` (`mf` TEXT NOT NULL, `isEmpty` INTEGER NOT NULL, PRIMARY KEY(`mf`))");
        // room_master_table is written only at creation, and dropAllTables leaves it in place.
        database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '28919717898e2a6a5975f2b43f406c36')");
      }
      
      @Override
      public final void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `all_user_joined_contest`");
        _db.execSQL("DROP TABLE IF EXISTS `users_in_a_contest`");
        _db.execSQL("DROP TABLE IF EXISTS `contest_joined_in_a_match`");
      }

      @Override
      public final void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public final void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the open handle in the base class field and sets up the invalidation tracker on
        // this connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      @Override
      public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db)
      {
        // The column arguments are name, type, not-null, primary-key position (0 means not part of
        // the key), default and origin. Here id is key position 1 and NOT NULL.
        HashMap<String, TableInfo.Column> hashMap = new HashMap<>(3);
        hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        hashMap.put("mf", new TableInfo.Column("mf", "TEXT", true, 0, null, 1));
        hashMap.put("cid", new TableInfo.Column("cid", "TEXT", true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> hashSet = new HashSet<>(0);
        HashSet<TableInfo.Index> hashSet2 = new HashSet<>(0);
        TableInfo expected = new TableInfo("all_user_joined_contest", hashMap, hashSet, hashSet2);
        TableInfo found = TableInfo.read(_db, "all_user_joined_contest");
        // The first table that differs ends validation with a false result carrying both
        // descriptions, and Room then refuses to open the database instead of running on a
        // mismatched schema.
        if (!expected.equals(found))
          return new RoomOpenHelper.ValidationResult(false, "all_user_joined_contest(in.telnetec.fantasy.room.AllUserJoinedContests).\n Expected:\n" + expected + "\n Found:\n" + found);
        HashMap<String, TableInfo.Column> hashMap1 = new HashMap<>(2);
        hashMap1.put("cid", new TableInfo.Column("cid", "TEXT", true, 1, null, 1));
        // response is the only nullable column, which matches its lack of NOT NULL in the CREATE
        // statement.
        hashMap1.put("response", new TableInfo.Column("response", "TEXT", false, 0, null, 1));
        HashSet<TableInfo.ForeignKey> hashSet3 = new HashSet<>(0);
        HashSet<TableInfo.Index> hashSet4 = new HashSet<>(0);
        TableInfo expected2 = new TableInfo("users_in_a_contest", hashMap1, hashSet3, hashSet4);
        TableInfo found2 = TableInfo.read(_db, "users_in_a_contest");
        if (!expected2.equals(found2))
          return new RoomOpenHelper.ValidationResult(false, "users_in_a_contest(in.telnetec.fantasy.room.UsersInAContestId).\n Expected:\n" + expected2 + "\n Found:\n" + found2);
        HashMap<String, TableInfo.Column> hashMap2 = new HashMap<>(2);
        hashMap2.put("mf", new TableInfo.Column("mf", "TEXT", true, 1, null, 1));
        hashMap2.put("isEmpty", new TableInfo.Column("isEmpty", "INTEGER", true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> hashSet5 = new HashSet<>(0);
        HashSet<TableInfo.Index> hashSet6 = new HashSet<>(0);
        TableInfo expected3 = new TableInfo("contest_joined_in_a_match", hashMap2, hashSet5, hashSet6);
        TableInfo found3 = TableInfo.read(_db, "contest_joined_in_a_match");
        if (!expected3.equals(found3))
          return new RoomOpenHelper.ValidationResult(false, "contest_joined_in_a_match(in.telnetec.fantasy.room.ContestJoinedInMatchKey).\n Expected:\n" + expected3 + "\n Found:\n" + found3);
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "28919717898e2a6a5975f2b43f406c36");
    Context context = c.context;
    String name = c.name;
    // A configuration without a context fails here with IllegalArgumentException before any file
    // is opened.
    if (context == null)
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    // The final false keeps the file in the normal databases directory rather than the no-backup
    // one.
    return new FrameworkSQLiteOpenHelper(context, name, roomConfig, false);
  }
  
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes and the VACUUM block on disk.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes commit together, or roll back together if one fails.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `all_user_joined_contest`");
      _db.execSQL("DELETE FROM `users_in_a_contest`");
      _db.execSQL("DELETE FROM `contest_joined_in_a_match`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after endTransaction in the finally block, even when a delete failed. A full WAL
      // checkpoint writes logged pages back to the main file. VACUUM, which SQLite refuses inside
      // a transaction, runs only when no outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs)
  {
    // There are no automatic migrations, so a version change relies on the destructive fallback
    // set in CE11Database.
    return Arrays.asList(new Migration[0]);
  }
  
  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs()
  {
    HashSet<Class<? extends AutoMigrationSpec>> localHashSet = new HashSet<>();
    return localHashSet;
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    HashMap localHashMap = new HashMap();
    // Each DAO is listed with no required type converters.
    localHashMap.put(AllUserJoinedContestsDao.class, Collections.emptyList());
    localHashMap.put(ContestJoinedInMatchDao.class, Collections.emptyList());
    localHashMap.put(UsersInAContestDao.class, Collections.emptyList());
    return localHashMap;
  }
  
  @Override
  public final AllUserJoinedContestsDao getAllUserJoinedContestsDao() {
    // Fast path without locking once the DAO exists. The check is repeated inside the lock, so two
    // threads racing on first use still create one instance.
    if (this._allUserJoinedContestsDao != null)
      return this._allUserJoinedContestsDao;
    synchronized (this) {
      if (this._allUserJoinedContestsDao == null)
        this._allUserJoinedContestsDao = new AllUserJoinedContestsDao_Impl(this);
      return this._allUserJoinedContestsDao;
    } 
  }
  
  @Override
  public final UsersInAContestDao getUsersInAContestDao() {
    if (this._usersInAContestDao != null)
      return this._usersInAContestDao;
    synchronized (this) {
      if (this._usersInAContestDao == null)
        this._usersInAContestDao = new UsersInAContestDao_Impl(this);
      return this._usersInAContestDao;
    } 
  }
  
  @Override
  public final ContestJoinedInMatchDao getContestJoinedInMatchDao() {
    if (this._contestJoinedInMatchDao != null)
      return this._contestJoinedInMatchDao;
    synchronized (this) {
      if (this._contestJoinedInMatchDao == null)
        this._contestJoinedInMatchDao = new ContestJoinedInMatchDao_Impl(this);
      return this._contestJoinedInMatchDao;
    } 
  }
}
