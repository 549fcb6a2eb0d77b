package in.telnetec.fantasy.room;

import android.content.Context;

import f1.m_2;

import dao.AllUserJoinedContestsDao;
import dao.ContestJoinedInMatchDao;
import dao.UsersInAContestDao;

public abstract class CE11Database extends m_2 {


    public abstract AllUserJoinedContestsDao getAllUserJoinedContestsDao();

    public abstract UsersInAContestDao getUsersInAContestDao();

    public abstract ContestJoinedInMatchDao getContestJoinedInMatchDao();
    public static CE11Database instance;
    /**
     * Builds one shared instance lazily from the application context, so no activity context is
     * retained. Being synchronized, concurrent first calls create only one database.
     */
    public static synchronized CE11Database getInstance(Context context)
    {
        if (instance == null)
        {
            Context applicationContext = context.getApplicationContext();
            m_2.a_2 builder = new m_2.a_2<>(applicationContext);
            builder.f = false;
            builder.g = true;
            instance = (CE11Database) builder.a();
        }
        return instance;
    }
}
