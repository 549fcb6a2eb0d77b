package app.fantasy.expert;

import android.view.View;

import in.telnetec.fantasy.ChooseContest.ChooseContestActivity;
import in.telnetec.fantasy.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles one page of contest participants. participantPage and winningPage are the last and first
 * pages currently held, and fetchType 2 pages forward while fetchType 1 pages backward.
 */
public final class ContestPageResponseListener implements com.android.volley.Response.Listener {

    public final ChooseContestActivity activity;
    public final View progressView;
    public final int fetchType;
    public final int page;
    public final String contestId;

    public ContestPageResponseListener(ChooseContestActivity activity,
                                       View progressView,
                                       int fetchType,
                                       int page,
                                       String contestId) {
        this.activity = activity;
        this.progressView = progressView;
        this.fetchType = fetchType;
        this.page = page;
        this.contestId = contestId;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject responseObject = (JSONObject) response;

        // Cleared before anything else, so every response ends the loading state, even an empty or
        // malformed one.
        activity.isPaginationLoading = false;
        if (progressView.findViewById(R.id.user_list_load_progress_bar) != null) {
            if (progressView.findViewById(R.id.user_list_load_progress_bar).getVisibility() == View.VISIBLE) {
                progressView.findViewById(R.id.user_list_load_progress_bar).setVisibility(View.GONE);
            }
        }
        // Both arrays start empty, so a missing key or a parse failure leaves an empty array
        // rather than null.
        JSONArray u = new JSONArray();
        JSONArray l = new JSONArray();
        try {
            if (responseObject.has("u")) {
                u = responseObject.getJSONArray("u");
            } else {
                u = new JSONArray();
            }
            if (responseObject.has("l")) {
                l = responseObject.getJSONArray("l");
            } else {
                l = new JSONArray();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Neither list has entries, so the adapter is restored from the activity's full data
        // instead of paged. isMega 0 rebuilds rows from teamsByTeamId and drops settled ranks.
        if (u.length() == 0 && l.length() == 0) {
            if (activity.participantsAdapter != null) {
                activity.participantsAdapter.viewMode = activity.isMega;
                activity.participantsAdapter.isMegaContest = false;
                if (activity.isMega == 0) {
                    activity.contestData.playersByTeam = activity.allValdaZo;
                    activity.participantsAdapter.contestTeams = activity.allValdaZo;
                    activity.participantsAdapter.settledRankMap = null;
                    activity.participantsAdapter.buildRows();
                } else {
                    activity.participantsAdapter.items = activity.participantsList;
                    activity.participantsAdapter.notifyDataSetChanged();
                }
            }
        } else {
            if (fetchType == 2) {
                activity.lastLoadedPage = page;
                // At most 3 pages are held. Pages held = participantPage - winningPage + 1, e.g. 5
                // - 2 + 1 = 4 > 3, which drops 20 rows from the front.
                if (activity.lastLoadedPage - activity.firstLoadedPage + 1 > 3) {
                    int setSlicer = 20;
                    int plusIndexer = 0;
                    int j = 0;
                    activity.lastPaginationOffset = j;
                    // A String at index 0 is removed too, and the count passed on below becomes 21
                    // instead of 20.
                    if (activity.participantsList.get(j) instanceof String) {
                        activity.participantsList.remove(j);
                        plusIndexer = 1;

                    }
                    activity.lastPaginationOffset = j;
                    while (activity.lastPaginationOffset < setSlicer && activity.participantsList.size() > 0) {
                        activity.participantsList.remove(0);
                        activity.lastPaginationOffset++;
                    }
                    activity.participantsAdapter.notifyItemRangeRemoved(0, plusIndexer != 0 ? setSlicer + 1 : setSlicer);
                    // One page left the front, so the first held page moves on by one.
                    activity.firstLoadedPage++;
                }
            } else if (fetchType == 1) {
                activity.firstLoadedPage = page;
                if (activity.lastLoadedPage - activity.firstLoadedPage + 1 > 3) {
                    int setSlicer = 0;
                    // Trims the last page from the end. A size of 47 drops 47 % 20 = 7 rows, and a
                    // size of 60 drops 20.
                    if (activity.participantsList.size() % 20 != 0) {
                        setSlicer = (activity.participantsList.size() % 20);
                    } else {
                        setSlicer = 20;
                    }
                    activity.participantsList.size();
                    for (int y = 0; y < setSlicer; y++) {
                        if (activity.participantsList.size() > 0) {
                            activity.participantsList.remove(activity.participantsList.remove(activity.participantsList.size() - 1));
                        } else {
                            break;
                        }
                    }
                    // One page left the back, so the last held page moves back by one.
                    activity.lastLoadedPage--;
                }
            }

            // For fetchType 0 and 2 the u entries are added before l, and for fetchType 1 after
            // it, so the order reverses when paging backward.
            if ((fetchType) == 0 || (fetchType) == 2) {
                if (u != null) {
                    if (u.length() > 0) {
                        ChooseContestActivity.populateParticipants(activity, u, page, fetchType, activity.isMega);
                    }
                }
            }

            ChooseContestActivity.populateParticipants(activity, l, page, fetchType, activity.isMega);

            if ((fetchType) == 1) {
                if (u != null) {
                    if (u.length() > 0) {
                        ChooseContestActivity.populateParticipants(activity, u, page, fetchType, activity.isMega);
                    }
                }
            }

        }
    }

}
