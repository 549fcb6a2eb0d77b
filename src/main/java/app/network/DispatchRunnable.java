package app.network;

import app.backend.Backend;
import dispatch.CallbackDispatcher;
import app.dispatch.EventScheduler;
import app.entities.ContestRecord;
import app.request.RequestModel;
import app.schedule.ScheduleCallback;
import app.transport.Event;
import app.transport.EventContext;

import in.telnetec.fantasy.Match.fragments.MyContestsFragment;
import in.telnetec.fantasy.contests.usersrepository.GetAllUsersRepository;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Logger;

import org.json.JSONArray;

// Shared runnable; taskType selects which deferred call is run.
public final class DispatchRunnable implements Runnable 
{
    /**
     * taskType fixes the runtime type that each of first..fourth must have. A mismatch throws
     * ClassCastException in run.
     */
    public final int taskType;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public DispatchRunnable(Object first, Object second, Object third, Object fourth, int taskType) {
        this.taskType = taskType;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() 
    {
        switch (taskType) {
            case 0: 
            {
                // Runs the request on the executor thread. Argument order matches
                // NetworkRequest.execute.
                NetworkRequest.dispatchRequest((NetworkRequest) first, (String) second, (Map) third, (RequestModel) fourth);
                break;
            }
            case 1:
            {
                EventScheduler scheduler = (EventScheduler) first;
                EventContext context = (EventContext) second;
                ScheduleCallback callback = (ScheduleCallback) third;
                Event event = (Event) fourth;
                Logger logger = EventScheduler.LOGGER;
                // Checked outside the try, so a null scheduler throws instead of reaching
                // callback.
                Objects.requireNonNull(scheduler);
                try 
                {
                    Backend backend = scheduler.backendRegistry.get(context.getBackendName());
                    // An unregistered backend is reported to callback as IllegalArgumentException,
                    // and nothing is enqueued.
                    if (backend == null) 
                    {
                        String message = String.format("Transport backend '%s' is not registered", context.getBackendName());
                        logger.warning(message);
                        callback.onComplete(new IllegalArgumentException(message));
                    } 
                    else 
                    {
                        Event decorated = backend.decorate(event);
                        scheduler.workQueue.enqueue(new CallbackDispatcher(scheduler, context, decorated, 0));
                        // null tells callback the event was enqueued.
                        callback.onComplete(null);
                    }
                } 
                catch (Exception e) 
                {
                    logger.warning("Error scheduling event " + e.getMessage());
                    // Failures reach callback rather than the caller of run.
                    callback.onComplete(e);
                }
                break;
            }
            case 2:
            {
                com.google.android.exoplayer2.source.j_2.a_2 holder = (com.google.android.exoplayer2.source.j_2.a_2) first;
                com.google.android.exoplayer2.source.j_2 source = (com.google.android.exoplayer2.source.j_2) second;
                com.google.android.exoplayer2.source.i_2.b_2 key = (com.google.android.exoplayer2.source.i_2.b_2) third;
                ja.g_2 data = (ja.g_2) fourth;
                // There is no try here, so any exception escapes run.
                source.x(holder.a, key, data);
                break;
            }
            case 3:
            {
                MyContestsFragment myContestsFragment = (MyContestsFragment) first;
                String matchKey = (String) second;
                JSONArray contestsArray = (JSONArray) third;
                JSONArray[] usersArrays = (JSONArray[]) fourth;
                Objects.requireNonNull(myContestsFragment);
                try 
                {
                    // An empty matchKey replaces the whole contest list. Otherwise only the first
                    // users array is used, so usersArrays needs at least one element.
                    if (matchKey.equals("")) 
                    {
                        myContestsFragment.updateContestsList(contestsArray);
                    } 
                    else 
                    {
                        myContestsFragment.setContestUsers(matchKey, usersArrays[0]);
                    }
                } 
                catch (Exception e) 
                {
                    // Exceptions, including one from a null matchKey, are printed and swallowed.
                    e.printStackTrace();
                }
                break;
            }
            case 4:
            {
                MyContestsFragment.ContestsSyncListener contestsSyncListener = (MyContestsFragment.ContestsSyncListener) first;
                List items = (List) second;
                List entries = (List) third;
                ContestRecord record = (ContestRecord) fourth;
                Objects.requireNonNull(contestsSyncListener);
                try 
                {
                    // Entries and users are written only when items is non-empty, entries first.
                    // The contest record is always inserted.
                    if (items.size() > 0) 
                    {
                        contestsSyncListener.fragment.getDatabase().entryDao().insertAll(entries);
                        contestsSyncListener.fragment.getDatabase().userDao().saveAll(items);
                    }
                    contestsSyncListener.fragment.getDatabase().contestDao().insert(record);
                } 
                catch (Exception e) 
                {
                    // A failure stops the remaining writes; earlier writes stay.
                    e.printStackTrace();
                }
                break;
            }
            // Any taskType other than 0 to 4 lands here and must carry a UsersSyncListener.
            default:
            {
                GetAllUsersRepository.UsersSyncListener usersSyncListener = (GetAllUsersRepository.UsersSyncListener) first;
                List items = (List) second;
                List entries = (List) third;
                ContestRecord record = (ContestRecord) fourth;
                Objects.requireNonNull(usersSyncListener);
                try 
                {
                    // Same write order as case 4, through the repository's database.
                    if (items.size() > 0) 
                    {
                        usersSyncListener.repository.getDatabase().entryDao().insertAll(entries);
                        usersSyncListener.repository.getDatabase().userDao().saveAll(items);
                    }
                    usersSyncListener.repository.getDatabase().contestDao().insert(record);
                } 
                catch (Exception e) 
                {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
