/*
 * Declares the Room database with three DAOs and a short alias for each, plus one process-wide
 * instance that is built lazily on the first request.
 */
package in.telnetec.fantasy.room;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import dao.AllUserJoinedContestsDao;
import dao.ContestJoinedInMatchDao;
import dao.UsersInAContestDao;

public abstract class CE11Database extends RoomDatabase {


    public abstract AllUserJoinedContestsDao getAllUserJoinedContestsDao();

    public abstract UsersInAContestDao getUsersInAContestDao();

    public abstract ContestJoinedInMatchDao getContestJoinedInMatchDao();

    // The names the database's writers use for the three DAOs.
    public AllUserJoinedContestsDao entryDao() { return getAllUserJoinedContestsDao(); }
    public UsersInAContestDao userDao() { return getUsersInAContestDao(); }
    public ContestJoinedInMatchDao contestDao() { return getContestJoinedInMatchDao(); }
    public static CE11Database instance;
    /**
     * Synchronized, so concurrent first calls build only one database. The application context is
     * used, so the instance does not hold on to the caller's activity.
     */
    public static synchronized CE11Database getInstance(Context context)
    {
        if (instance == null)
        {
            Context applicationContext = context.getApplicationContext();
            RoomDatabase.Builder<CE11Database> builder = Room.databaseBuilder(applicationContext, CE11Database.class, "CE11Database");
            // When the stored schema version has no migration path, Room drops and recreates the
            // tables, and their rows are lost.
            builder.fallbackToDestructiveMigration();
            instance = builder.build();
        }
        return instance;
    }
}
