/*
 * Packs one deferred call into a runnable: run casts four untyped slots according to taskType and
 * passes them on. Type 0 forwards a NetworkRequest, URL, header map and model to
 * NetworkRequest.dispatchRequest, as built by NetworkRequest.execute; type 1 drives the transport
 * scheduler; type 2 reports a discarded upstream load to an ExoPlayer listener; type 3 updates a
 * contests fragment; type 4 and every other value write sync results to the database. A slot
 * holding the wrong type fails with ClassCastException only when run executes.
 */
package app.network;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import app.entities.ContestRecord;
import app.request.RequestModel;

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
     * Values 0 through 4 pick their own case; any other value falls to the default branch rather
     * than raising an error.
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
                NetworkRequest.dispatchRequest((NetworkRequest) first, (String) second, (Map) third, (RequestModel) fourth);
                break;
            }
            // The scheduler call takes the event from the fourth slot and the callback from the
            // third, reversing the slot order.
            case 1:
            {
                // The transport runtime's scheduling job: DefaultScheduler.schedule looks up the
                // context's backend, decorates and stores the event, and reports to the callback
                // (an unregistered backend as IllegalArgumentException, success as null).
                ((DefaultScheduler) first).schedule((TransportContext) second, (EventInternal) fourth, (TransportScheduleCallback) third);
                break;
            }
            case 2:
            {
                // The window index comes from the dispatcher, while the period id and load data
                // come from slots three and four.
                MediaSourceEventListener.EventDispatcher holder = (MediaSourceEventListener.EventDispatcher) first;
                MediaSourceEventListener source = (MediaSourceEventListener) second;
                MediaSource.MediaPeriodId key = (MediaSource.MediaPeriodId) third;
                MediaLoadData data = (MediaLoadData) fourth;
                source.onUpstreamDiscarded(holder.windowIndex, key, data);
                break;
            }
            case 3:
            {
                MyContestsFragment myContestsFragment = (MyContestsFragment) first;
                String matchKey = (String) second;
                JSONArray contestsArray = (JSONArray) third;
                JSONArray[] usersArrays = (JSONArray[]) fourth;
                // Checked before the try, so a null fragment throws NullPointerException out of
                // run instead of being printed by the catch.
                Objects.requireNonNull(myContestsFragment);
                try 
                {
                    // An empty matchKey replaces the whole contests list from contestsArray;
                    // otherwise only usersArrays[0] is applied to that match, so an empty array,
                    // like a null matchKey, ends in a printed exception.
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
                    // Entries and users are saved only when items is non-empty, yet the contest
                    // record is inserted every time; inserts run entries, users, record, and a
                    // failing one skips those after it.
                    if (items.size() > 0) 
                    {
                        contestsSyncListener.fragment.getDatabase().entryDao().insertAll(entries);
                        contestsSyncListener.fragment.getDatabase().userDao().saveAll(items);
                    }
                    contestsSyncListener.fragment.getDatabase().contestDao().insert(record);
                } 
                catch (Exception e) 
                {
                    e.printStackTrace();
                }
                break;
            }
            default:
            {
                // Same writes as case 4, reached through the repository's database instead of the
                // fragment's.
                GetAllUsersRepository.UsersSyncListener usersSyncListener = (GetAllUsersRepository.UsersSyncListener) first;
                List items = (List) second;
                List entries = (List) third;
                ContestRecord record = (ContestRecord) fourth;
                Objects.requireNonNull(usersSyncListener);
                try 
                {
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
