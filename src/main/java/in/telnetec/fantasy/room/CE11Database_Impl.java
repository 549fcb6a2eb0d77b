package in.telnetec.fantasy.room;

import android.content.Context;

import f1.k_2;
import f1.n;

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

/**
 * Database holding three tables: the contests a user joined, the users in a contest keyed by cid,
 * and an isEmpty flag per match keyed by mf.
 */
public final class CE11Database_Impl extends CE11Database
{
  public volatile AllUserJoinedContestsDao_Impl _allUserJoinedContestsDao;
  
  public volatile UsersInAContestDao_Impl _usersInAContestDao;
  
  public volatile ContestJoinedInMatchDao_Impl _contestJoinedInMatchDao;
  
  @Override
  public final k_2 d()
  {
    HashMap<String, String> localHashMap1 = new HashMap<>(0);
    HashMap<String, Set<String>> localHashMap2 = new HashMap<>(0);
    // These table names must stay in step with the CREATE TABLE statements and the checks in b().
    return new k_2(this, localHashMap1, localHashMap2, "all_user_joined_contest", "users_in_a_contest", "contest_joined_in_a_match");
  }
  
  @Override
  public final i1.b_2 e(f1.f_2 configuration)
  {
    f1.f_2 c = configuration;
    n roomConfig = new n(c, new n.a_2()
    {
      @Override
      public final void a(i1.a_2 _db)
      {
        j1.a_2 database = (j1.a_2)_db;
        // IF NOT EXISTS makes this harmless when a table is already present.
        database.E("CREATE TABLE IF NOT EXISTS `all_user_joined_contest` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mf` TEXT NOT NULL, `cid` TEXT NOT NULL)");
        database.E("CREATE TABLE IF NOT EXISTS `users_in_a_contest` (`cid` TEXT NOT NULL, `response` TEXT, PRIMARY KEY(`cid`))");
        database.E("CREATE TABLE IF NOT EXISTS `contest_joined_in_a_match` (`mf` TEXT NOT NULL, `isEmpty` INTEGER NOT NULL, PRIMARY KEY(`mf`))");
        database.E("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id makes INSERT OR REPLACE overwrite the single row instead of adding another.
        database.E("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '28919717898e2a6a5975f2b43f406c36')");
      }
      
      @Override
      public final n.b_2 b(i1.a_2 _db)
      {
        HashMap<String, h1.c_2.a_2> hashMap = new HashMap<>(3);
        // The third argument follows NOT NULL and the fourth is 1 only for the PRIMARY KEY column,
        // as in the CREATE statements. Editing one without the other fails this check.
        hashMap.put("id", new h1.c_2.a_2("id", "INTEGER", true, 1, null, 1));
        hashMap.put("mf", new h1.c_2.a_2("mf", "TEXT", true, 0, null, 1));
        hashMap.put("cid", new h1.c_2.a_2("cid", "TEXT", true, 0, null, 1));
        HashSet<h1.c_2.b_2> hashSet = new HashSet<>(0);
        HashSet<h1.c_2.d_2> hashSet2 = new HashSet<>(0);
        h1.c_2 expected = new h1.c_2("all_user_joined_contest", hashMap, hashSet, hashSet2);
        h1.c_2 found = h1.c_2.a(_db, "all_user_joined_contest");
        if (!expected.equals(found))
          return new n.b_2(false, "all_user_joined_contest(in.telnetec.fantasy.room.AllUserJoinedContests).\n Expected:\n" + expected + "\n Found:\n" + found);
        HashMap<String, h1.c_2.a_2> hashMap1 = new HashMap<>(2);
        hashMap1.put("cid", new h1.c_2.a_2("cid", "TEXT", true, 1, null, 1));
        // Nullable, unlike every other column, since response has no NOT NULL.
        hashMap1.put("response", new h1.c_2.a_2("response", "TEXT", false, 0, null, 1));
        HashSet<h1.c_2.b_2> hashSet3 = new HashSet<>(0);
        HashSet<h1.c_2.d_2> hashSet4 = new HashSet<>(0);
        h1.c_2 expected2 = new h1.c_2("users_in_a_contest", hashMap1, hashSet3, hashSet4);
        h1.c_2 found2 = h1.c_2.a(_db, "users_in_a_contest");
        if (!expected2.equals(found2))
          return new n.b_2(false, "users_in_a_contest(in.telnetec.fantasy.room.UsersInAContestId).\n Expected:\n" + expected2 + "\n Found:\n" + found2);
        HashMap<String, h1.c_2.a_2> hashMap2 = new HashMap<>(2);
        hashMap2.put("mf", new h1.c_2.a_2("mf", "TEXT", true, 1, null, 1));
        hashMap2.put("isEmpty", new h1.c_2.a_2("isEmpty", "INTEGER", true, 0, null, 1));
        HashSet<h1.c_2.b_2> hashSet5 = new HashSet<>(0);
        HashSet<h1.c_2.d_2> hashSet6 = new HashSet<>(0);
        h1.c_2 expected3 = new h1.c_2("contest_joined_in_a_match", hashMap2, hashSet5, hashSet6);
        h1.c_2 found3 = h1.c_2.a(_db, "contest_joined_in_a_match");
        if (!expected3.equals(found3))
          return new n.b_2(false, "contest_joined_in_a_match(in.telnetec.fantasy.room.ContestJoinedInMatchKey).\n Expected:\n" + expected3 + "\n Found:\n" + found3);
        return new n.b_2(true, null);
      }
    });
    Context context = c.b;
    String name = c.c;
    // Checked only after roomConfig is built. A null context throws before any database is opened.
    if (context == null)
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    return new j1.b_2(context, name, roomConfig, false);
  }
  
  @Override
  public final List f()
  {
    return Arrays.asList(new g1.b_2[0]);
  }
  
  @Override
  public final Set<Class<? extends g1.a_2>> g()
  {
    HashSet<Class<? extends g1.a_2>> localHashSet = new HashSet<>();
    return localHashSet;
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> h() {
    // Each DAO maps to an empty list.
    HashMap localHashMap = new HashMap();
    localHashMap.put(AllUserJoinedContestsDao.class, Collections.emptyList());
    localHashMap.put(ContestJoinedInMatchDao.class, Collections.emptyList());
    localHashMap.put(UsersInAContestDao.class, Collections.emptyList());
    return localHashMap;
  }
  
  @Override
  public final AllUserJoinedContestsDao getAllUserJoinedContestsDao() {
    // The fast path reads the volatile field without locking. Volatile makes a DAO set under the
    // lock visible here fully built, and the second check inside the lock stops two threads both
    // creating one.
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
