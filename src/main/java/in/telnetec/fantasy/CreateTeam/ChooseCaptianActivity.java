/*
 * Runs the step of fantasy team creation where the user picks a captain and vice-captain from a
 * squad chosen earlier, then saves the team. The squad arrives as a serialized player list in the
 * launching intent. It is grouped by role and shown in a RecyclerView whose first row is a
 * sortable header. Taps on the C and VC buttons write a selection type onto each player and keep
 * captainIndex and viceCaptainIndex pointing at list indexes. Saving first compares the team with
 * those stored in extras prefs under the match key, then either shows a team-exists sheet or hands
 * buildTeamJson to TeamsRepository, whose LiveData results onCreate observes. While the screen is
 * resumed, a one-second timer counts down to match start and raises a non-cancelable time-up
 * sheet, and a Firebase database listener stays registered; onPause tears both down.
 */
package in.telnetec.fantasy.CreateTeam;

import app.createteam.AnimationEndHandler;
import app.createteam.BenchViewHolder;
import app.createteam.ContinueButtonDismissListener;
import app.createteam.ContinueLoadingClickListener;
import app.createteam.DismissDialogClickListener;
import app.createteam.DismissSecondDialogClickListener;
import app.createteam.FinishActivityClickListener;
import app.createteam.LoadingLottieDismissListener;
import app.createteam.NavigateClickListener;
import app.createteam.PlayerData;
import app.createteam.TeamCreateFailedHandler;
import app.createteam.TeamCreatedHandler;
import app.createteam.TossCommentListener;
import app.createteam.WalletBalanceHandler;
import app.prefs.PlayerImageHolder;
import app.prefs.PrefsHelper;
import helpers.ActivitySetup;

import android.animation.Animator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.romainpiel.shimmer.ShimmerTextView;
import com.romainpiel.shimmer.Shimmer;
import com.webengage.sdk.android.WebEngage;

import in.telnetec.fantasy.Home.HomeActivity;
import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;
import in.telnetec.fantasy.repositories.ProfileRepository;
import in.telnetec.fantasy.repositories.TeamsRepository;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

public class ChooseCaptianActivity extends AppCompatActivity {

    /**
     * Team keys for the two sides come from the "t1f" and "t2f" extras. A player whose teamKey
     * equals team2Key gets the red name badge and every other player the grey one. A non-empty
     * sharedTeam makes Save call saveTeam with source 2.
     */
    public String team1Key = "", team2Key = "", sharedTeam = "", ocUrl = "";
    public String lineups = "";
    /**
     * Replaced in onCreate by the intent's player list. List order is display order, so adapter
     * position p shows players.get(p - 1), because row 0 is the header.
     */
    public ArrayList<PlayerData> players = new ArrayList<>();
    /**
     * Index into players of the current captain, -1 when none is chosen. sortPlayers scans for it
     * again after reordering, because sorting moves players to new indexes.
     */
    public int captainIndex = -1;
    public int viceCaptainIndex = -1;
    public int fromContestSuggestion = 0;
    public String matchKey = "";
    public String fcbId = "";
    public String categoryId = "";
    public String fantasyTeamId = "", seriesType = "";
    public String contestId = "";
    public String entryFee = "", discountedEntry = "", bonusBalance = "", walletBalance = "";
    public MyApplication app;
    public String notificationTitle = null;
    public RelativeLayout errorView;
    public boolean fromEditTeam = false;
    public boolean fromDuplicateTeam = false;
    public boolean fromChooseContest = false;
    public boolean fromExpertTeam = false;
    public boolean rtcAfterCreateTeam = false;
    public boolean bonusApplied = false, hasDiscount = false;
    public boolean rtatAfterCreateTeam = false;
    public TeamsRepository teamsRepository;
    public FirebaseAnalytics firebaseAnalytics;

    public String teamId = "";

    public native String a();

    public String allTeamsOpenedFrom = "";

    public Shimmer shimmerAnimator;
    /**
     * sortOrder is 0 or 1 and is shared by all three header columns: a header tap sorts with it
     * and then flips it. discountedEntryAmount stays -1 when the intent has no "discounted_entry",
     * and onCreate reads that as no discount.
     */
    public int bonusMax = 0, discountedEntryAmount = -1, maxTeams = 1, sortOrder = 0;
    public String pendingString = "";
    public BottomSheetDialog saveExitDialog, teamExistsDialog, timesUpDialog;

    public String tidToSwitch = "";
    public TypedValue themeValue = new TypedValue();
    public ProfileRepository profileRepository;
    public RecyclerView recyclerView;
    public PlayerAdapter adapter;
    /**
     * Indexed by playerStyle - 1, so style 1 shows "RHB" and style 4 shows "Pacer".
     */
    public String[] playerRoleLabels = {"RHB", "LHB", "Spinner", "Pacer"};
    public DatabaseReference subscription;
    public TossCommentListener listener;
    public int saveSource = 0; // 0 => save, 1 => save & exit, 2 => login
    /**
     * refreshTimer fires the countdown from its own background thread. timerHandler moves each
     * tick onto the main thread, and errorHandler belongs to the error banner. onPause clears all
     * three.
     */
    public Timer refreshTimer;
    public Handler timerHandler, errorHandler;
    static {
        System.loadLibrary("native-lib");
    }

    public static final int zeroValue = 0;
    public String matchTime;
    public boolean playerPerUnavailable = false;
    public boolean extraFlag = false;
    /**
     * Set once updateMatchTimer sees that the start time has passed, so later ticks return early
     * instead of rebuilding the time-up sheet every second. onResume resets it.
     */
    public boolean timeUp = false;

    public ChooseCaptianActivity() {
        // The launcher is registered in the constructor, which the activity result API allows
        // because the activity has not reached the created state yet. A RESULT_OK reply reloads
        // the screen profile through profileRepository.
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if(result.getResultCode() == RESULT_OK) {
                profileRepository.loadScreenProfile(0);
            }
        });
    }

    /**
     * Checks the team on screen against every team already saved for this match, then either shows
     * a team-exists sheet or submits. The saved team keys are stored as one slash-separated string
     * under matchKey, and each key maps to a JSON team with a "team_array". A stored team counts
     * as the same when every current player is in its player set and the current C and VC match
     * its is_c and is_vc players. Example: stored players A to K with A as C and B as VC, and the
     * same eleven on screen with A "c" and B "vc": the sheet shows. With a different captain, the
     * loop stops at that player and the submit goes ahead.
     */
    public static void saveTeam(ChooseCaptianActivity activity, int i) {

        // Recorded before the duplicate check, so the value is set even when the team-exists sheet
        // stops the submit.
        activity.saveSource = i;

        // Read from the app's extras prefs. A match with no saved teams yields the empty default.
        String existingTeamKeys = activity.getApp().getExtrasPrefs().getString(activity.matchKey, "");
        // Each token after splitting on "/" is one saved team key for this match.
        String[] tokens = existingTeamKeys.split("/");

        boolean isDuplicate = false;

        for (int x = 0; x < tokens.length; x++) {
            // The team being edited is skipped, so an unchanged edit is not reported as a
            // duplicate of itself. When fromDuplicateTeam is set, the source team is compared as
            // well, so an unmodified copy is caught.
            if (!tokens[x].equals(activity.teamId) || activity.fromDuplicateTeam) {

                boolean isPlayerExists = false;
                // The else below binds to the inner if. An empty stored entry skips both branches
                // and leaves isPlayerExists false. A non-empty entry is parsed and compared. Only
                // a null from getString sets it true.
                if (activity.getApp().getExtrasPrefs().getString(tokens[x], "") == null || !activity.getApp().getExtrasPrefs().getString(tokens[x], "").equals(""))

                    if (activity.getApp().getExtrasPrefs().getString(tokens[x], "") != null && !activity.getApp().getExtrasPrefs().getString(tokens[x], "").equals("")) {


                        try {


                            HashSet<String> playerSet = new HashSet<>();

                            // A parse failure or a missing "team_array" lands in the outer empty
                            // catch and leaves isPlayerExists false, so a corrupt entry does not
                            // block the save.
                            String existingTeamString = activity.getApp().getExtrasPrefs().getString(tokens[x], "");
                            String captain = "";
                            String viceCaptain = "";
                            JSONObject object = new JSONObject(existingTeamString);
                            JSONArray existingTeamArray = object.getJSONArray("team_array");

                            // Records each stored player key, plus which key carries is_c or is_vc
                            // equal to "1".
                            for (int z = 0; z < existingTeamArray.length(); z++) {
                                try {
                                    JSONObject playerObject = (JSONObject) existingTeamArray.get(z);
                                    // Missing keys fall back to empty strings, so one incomplete
                                    // player does not abort the whole team. A player whose read
                                    // throws is logged and skipped by this inner catch.
                                    String playerString = playerObject.has("pkey") ? playerObject.getString("pkey") : "";
                                    String isCaptain = playerObject.has("is_c") ? playerObject.getString("is_c") : "";
                                    String isViceCaptain = playerObject.has("is_vc") ? playerObject.getString("is_vc") : "";

                                    if (isCaptain.equals("1")) {
                                        captain = playerString;
                                    }

                                    if (isViceCaptain.equals("1")) {
                                        viceCaptain = playerString;
                                    }

                                    playerSet.add(playerString);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // foundDiff turns true at the first current player whose role or
                            // presence does not match, and the loop stops there.
                            boolean foundDiff = false;
                            for (int fines = 0; fines < activity.players.size(); fines++) {
                                String playerKey = activity.players.get(fines).playerKey;
                                String playerSelectionType = activity.players.get(fines).selectionType;
                                // Only players carrying a real selection are checked against the
                                // stored C and VC. An empty string and the text "null" both mean
                                // unselected.
                                if (playerSelectionType != null && !playerSelectionType.equals("") && !playerSelectionType.equalsIgnoreCase("null")) {
                                    if (playerSelectionType.equals("c") && !playerKey.equals(captain)) {
                                        foundDiff = true;
                                        break;
                                    } else if (playerSelectionType.equals("vc") && !playerKey.equals(viceCaptain)) {
                                        foundDiff = true;
                                        break;
                                    }
                                }

                                // Each current player must appear in the stored set. Only current
                                // players are looked up, so a stored team with the same players
                                // and matching C and VC counts as the same team.
                                if (!playerSet.contains(playerKey)) {
                                    foundDiff = true;
                                    break;
                                }
                            }

                            isPlayerExists = !foundDiff;


                        } catch (Exception e) {

                        }

                    } else {
                        isPlayerExists = true;
                    }


                // The first matching stored team decides; later tokens are not read.
                if (isPlayerExists) {
                    isDuplicate = true;
                    break;
                }

            }
        }


        if (isDuplicate) {

            // A sheet still showing from an earlier tap is closed before the field is replaced, so
            // two sheets never stack.
            if (activity.teamExistsDialog != null && activity.teamExistsDialog.isShowing()) {
                activity.teamExistsDialog.dismiss();
            }

            activity.teamExistsDialog = new BottomSheetDialog(activity, R.style.BottomSheetDialog);
            View teamExistsDialogLayout = activity.getLayoutInflater().inflate(R.layout.element_team_already_exists_dialog, null);

            // The dismiss and click listeners each receive the activity. The edit and close
            // buttons share one listener instance, while exit gets its own navigation listener.
            activity.teamExistsDialog.setOnDismissListener(new ContinueButtonDismissListener(activity));

            teamExistsDialogLayout.findViewById(R.id.element_already_team_exists_exit).setOnClickListener(new NavigateClickListener(activity));

            DismissSecondDialogClickListener listener = new DismissSecondDialogClickListener(activity);
            teamExistsDialogLayout.findViewById(R.id.element_already_team_exists_edit).setOnClickListener(listener);
            teamExistsDialogLayout.findViewById(R.id.element_team_exists_close).setOnClickListener(listener);

            activity.teamExistsDialog.setCancelable(true);
            activity.teamExistsDialog.setContentView(teamExistsDialogLayout);
            // Opened expanded with the collapsed state skipped, so the sheet shows fully at once
            // and dragging it down dismisses it instead of stopping half way.
            activity.teamExistsDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
            activity.teamExistsDialog.getBehavior().setSkipCollapsed(true);
            activity.teamExistsDialog.show();

        } else {

            // Mode 1 asks the repository to update the team being edited, and mode 0 asks it to
            // create a new one. Only creation logs the save event.
            if(activity.fromEditTeam) {
                activity.getTeamsRepository().submitTeam(activity.buildTeamJson(), 1);
            } else {
                activity.getTeamsRepository().submitTeam(activity.buildTeamJson(), 0);
                Bundle bundle = new Bundle();
                // Maps source 1 to "Save & Exit" and 0 to "Save". Any other value, such as 2 from
                // a non-empty sharedTeam, maps to "Login".
                bundle.putString("position", i == 1 ? "Save & Exit" : i == 0 ? "Save" : "Login");
                activity.getFirebaseAnalytics().logEvent("create_team_save_cta", bundle);
            }

        }


    }

    /**
     * Casts the Application once and caches it in app, so every later call returns the same
     * object.
     */
    public final MyApplication getApp() {
        if(app == null) {
            app = (MyApplication) getApplication();
        }
        return app;
    }

    /**
     * Fetched lazily on first use and cached for the life of the activity.
     */
    public final FirebaseAnalytics getFirebaseAnalytics() {
        if(firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }
        return firebaseAnalytics;
    }

    /**
     * Serializes the current players into the request body passed to submitTeam. The body holds
     * the match key, platform "8", the user id from loginPrefs and one "team_array" entry per
     * player in list order. role and fantasy_credits are parsed from strings here, so a player
     * with a non-numeric role or credit value makes the method log the error and return null.
     * Example: role "3" and credits "8.5" become the number 3 and the float 8.5.
     */
    public final JSONObject buildTeamJson() {
        JSONObject root = new JSONObject();
        JSONArray playerArray = new JSONArray();

        try {
            root.put("mkey", matchKey);
            root.put("platform", "8");
            // An absent uuid falls back to an empty user id rather than failing.
            root.put("user_id", PrefsHelper.getStringPref(getApplicationContext(), "loginPrefs", "uuid", ""));
            // team_id is added only for a logged-in edit, so a new or duplicated team is sent
            // without one.
            if(getApp().isLoggedIn() && fromEditTeam) {
                root.put("team_id", teamId);
            }

            for(int i = 0; i < players.size(); i++) {
                JSONObject playerObj = new JSONObject();
                playerObj.put("pkey", players.get(i).playerKey);
                playerObj.put("pid", players.get(i).playerImageId);
                // A non-numeric role or credit string throws here and jumps to the catch below,
                // which skips the rest of the team.
                playerObj.put("role", Integer.parseInt(players.get(i).role));
                playerObj.put("fantasy_credits", Float.parseFloat(players.get(i).creditPoints));
                playerObj.put("tkey", players.get(i).teamKey);

                // A null selectionType writes both flags as "0" and "vc" writes vice-captain. Any
                // other non-null value, "c" included, writes captain.
                if(players.get(i).selectionType == null) {
                    playerObj.put("is_c", "0");
                    playerObj.put("is_vc", "0");
                } else if(players.get(i).selectionType.equals("vc")) {
                    playerObj.put("is_c", "0");
                    playerObj.put("is_vc", "1");
                } else {
                    playerObj.put("is_c", "1");
                    playerObj.put("is_vc", "0");
                }

                playerArray.put(playerObj);
            }

            root.put("team_array", playerArray);

            return root;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Built once on first use, with the application and this activity passed in. onCreate observes
     * its LiveData, so it exists before any submit happens.
     */
    public final TeamsRepository getTeamsRepository() {
        if (teamsRepository == null) {
            teamsRepository = new TeamsRepository(getApp(), this, this);
        }
        return teamsRepository;
    }

    /**
     * Pairs addValueEventListener in onResume with removeEventListener in onPause, so repeated
     * resumes never add a second listener.
     */
    public boolean listenerRegistered = false;

    /**
     * Replaces any time-up sheet already showing with a new one. The new sheet cannot be
     * cancelled, its second button is hidden, and its only button sends the user home and finishes
     * this screen, so it leaves no way back to the captain list. The button gets a fill and border
     * tinted from the theme's ce_cta color.
     */
    public final void showTimesUpDialog() {

        // Closing a sheet that is still showing keeps at most one time-up sheet open, since
        // updateMatchTimer can call this again after a resume.
        if (timesUpDialog != null && timesUpDialog.isShowing()) {
            timesUpDialog.dismiss();
        }

        timesUpDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        View timesUpDialogLayout = getLayoutInflater().inflate(R.layout.element_create_team_times_up_dialog, null);

        ((TextView) timesUpDialogLayout.findViewById(R.id.element_create_team_dialog_button_selected)).setText(R.string.view_upcoming_matches);

        ((TextView) timesUpDialogLayout.findViewById(R.id.element_create_team_dialog_heading)).setText(R.string.oops_time_up);
        ((TextView) timesUpDialogLayout.findViewById(R.id.element_create_team_dialog_text)).setText(R.string.timesup_text);
        ((ImageView)timesUpDialogLayout.findViewById(R.id.element_create_team_dialog_icon)).setImageDrawable(getResources().getDrawable(R.drawable.ic_time_up,getTheme()));


        TypedValue typedValue = new TypedValue();
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        getTheme().resolveAttribute(R.attr.ce_cta, typedValue, true);

        getTheme().resolveAttribute(R.attr.ce_cta, typedValue, true);

        // An alpha of 153 out of 255 gives the border 60% opacity. The 30 used for the fill below
        // gives about 12%.
        final int strokeColor = ColorUtils.setAlphaComponent(typedValue.data, 153);

        gradientDrawable2.setColor(ColorUtils.setAlphaComponent(typedValue.data, 30));
        gradientDrawable2.setStroke(getResources().getDimensionPixelSize(R.dimen._1sdp), strokeColor);
        gradientDrawable2.setCornerRadius(getResources().getDimensionPixelSize(R.dimen._7sdp));
        timesUpDialogLayout.findViewById(R.id.element_create_team_dialog_button_selected).setBackground(gradientDrawable2);
        timesUpDialogLayout.findViewById(R.id.element_create_team_dialog_button_selected).setOnClickListener(v -> {
            if (timesUpDialog != null && timesUpDialog.isShowing()) {
                timesUpDialog.dismiss();
            }

            // Opens the home screen and finishes this activity, so back does not return to a match
            // that has already started.
            startActivity(new Intent(this, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

            finish();

        });
        timesUpDialogLayout.findViewById(R.id.element_create_team_dialog_button_unselected).setVisibility(View.GONE);

        // Not cancelable, so back presses and outside taps leave the sheet open.
        timesUpDialog.setCancelable(false);
        timesUpDialog.setContentView(timesUpDialogLayout);
        timesUpDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        timesUpDialog.getBehavior().setSkipCollapsed(true);

        timesUpDialog.show();
    }

    /**
     * Reorders players in place and refreshes the list. Type 0 sorts by the int in teamColor, 1 by
     * captainPercent, 2 by viceCaptainPercent, and any other value groups players by role. Order 0
     * gives high to low (or WK first) and order 1 the reverse. Each call logs the chosen sort,
     * then reads the selection types again so captainIndex and viceCaptainIndex follow their
     * players to the new positions. onCreate calls it with type -1 before the adapter exists.
     */
    public final void sortPlayers(int order, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("position", "Captain Selection");
        if (type == 0) {

            Collections.sort(players, new Comparator<PlayerData>() {
                @Override
                public int compare(PlayerData o1, PlayerData o2) {
                    if(order == 0){
                        // teamColor holds the squad's points and must parse as an int. Otherwise
                        // the sort throws out of this method.
                        return (Integer.parseInt(o1.teamColor) > Integer.parseInt(o2.teamColor) ? -1 : (Integer.parseInt(o1.teamColor) == Integer.parseInt(o2.teamColor)? 0:1));
                    }
                    else{
                        return (Integer.parseInt(o1.teamColor) > Integer.parseInt(o2.teamColor) ? 1 : (Integer.parseInt(o1.teamColor) == Integer.parseInt(o2.teamColor) ? 0 : -1));
                    }

                }
            });
            bundle.putString("value", "Series Wise");
        } else if (type == 1) {

            // The comparator returns 1 whenever o1 has the lower share, which puts higher captain
            // shares first for order 0. The else branch flips this.
            if (order == 0) {
                Collections.sort(players, new Comparator<PlayerData>() {
                    @Override
                    public int compare(PlayerData o1, PlayerData o2) {
                        return ((o1.captainPercent - o2.captainPercent) < 0 ? 1 : -1);
                    }
                });
            } else {
                Collections.sort(players, new Comparator<PlayerData>() {
                    @Override
                    public int compare(PlayerData o1, PlayerData o2) {
                        return ((o1.captainPercent - o2.captainPercent) < 0 ? -1 : 1);
                    }
                });
            }
            bundle.putString("value", "C Wise");
        } else if (type == 2) {

            if (order == 0) {
                Collections.sort(players, new Comparator<PlayerData>() {
                    @Override
                    public int compare(PlayerData o1, PlayerData o2) {
                        return ((o1.viceCaptainPercent - o2.viceCaptainPercent) < 0 ? 1 : -1);
                    }
                });
            } else {
                Collections.sort(players, new Comparator<PlayerData>() {
                    @Override
                    public int compare(PlayerData o1, PlayerData o2) {
                        return ((o1.viceCaptainPercent - o2.viceCaptainPercent) < 0 ? -1 : 1);
                    }
                });
            }
            bundle.putString("value", "VC Wise");
        } else {
            // Four buckets by role string: "0" WK, "1" batsman, "3" bowler, "2" all-rounder. A
            // player with any other role goes into none of them and is not added back after the
            // clear.
            ArrayList<PlayerData> playerDataArrayListTemp1 = new ArrayList<>();
            ArrayList<PlayerData> playerDataArrayListTemp2 = new ArrayList<>();
            ArrayList<PlayerData> playerDataArrayListTemp3 = new ArrayList<>();
            ArrayList<PlayerData> playerDataArrayListTemp4 = new ArrayList<>();

            for (int x = 0; x < players.size(); x++) {
                PlayerData playerData = players.get(x);

                if (playerData.role.equals("0")) { // WK
                    playerDataArrayListTemp1.add(playerData);
                } else if (playerData.role.equals("1")) { // Batsman
                    playerDataArrayListTemp2.add(playerData);
                } else if (playerData.role.equals("3")) { // Bowler
                    playerDataArrayListTemp3.add(playerData);
                } else if (playerData.role.equals("2")) { // All Rounder
                    playerDataArrayListTemp4.add(playerData);
                }

            }

            // The buckets now hold every player with a known role, so the list can be emptied and
            // refilled in group order.
            players.clear();

            // Order 0 lists WK, then batsmen, all-rounders and bowlers. Order 1 reverses the
            // groups, and each group keeps its incoming order.
            if (order == 0) {
                players.addAll(playerDataArrayListTemp1);
                players.addAll(playerDataArrayListTemp2);
                players.addAll(playerDataArrayListTemp4);
                players.addAll(playerDataArrayListTemp3);
            } else {
                players.addAll(playerDataArrayListTemp3);
                players.addAll(playerDataArrayListTemp4);
                players.addAll(playerDataArrayListTemp2);
                players.addAll(playerDataArrayListTemp1);
            }
            bundle.putString("value", "Credit Wise");
        }

        getFirebaseAnalytics().logEvent("create_team_player_sorting", bundle);
        // Sorting moved the players, so the indexes are found again from each player's
        // selectionType.
        for (int x = 0; x < players.size(); x++) {
            if (players.get(x).selectionType != null && !players.get(x).selectionType.equals("")) {
                // This player is selected
                if (players.get(x).selectionType.equals("c")) {
                    captainIndex = x;
                } else if (players.get(x).selectionType.equals("vc")) {
                    viceCaptainIndex = x;
                }
            }
        }



        // The adapter is null on the first call from onCreate, which runs before it is built.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }


    }

    /**
     * With both C and VC chosen during contest joining, back opens a save-or-leave sheet instead
     * of leaving. In every other case the default back runs. The sheet reuses the time-up layout
     * with different texts. Its main button runs ContinueLoadingClickListener, the second
     * FinishActivityClickListener and the close icon DismissDialogClickListener, and any dismiss
     * triggers LoadingLottieDismissListener.
     */
    @Override
    public final void onBackPressed() {
        if (captainIndex != -1 && viceCaptainIndex != -1 && fromChooseContest) {

            if (saveExitDialog != null && saveExitDialog.isShowing()) {
                saveExitDialog.dismiss();
            }

            saveExitDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
            View saveExitDialogView = getLayoutInflater().inflate(R.layout.element_create_team_times_up_dialog, null);

            ((TextView) saveExitDialogView.findViewById(R.id.element_create_team_dialog_button_selected)).setText("Save Team & Exit");

            GradientDrawable gradientDrawable = new GradientDrawable();
            // themeValue is a shared field, also reused in onCreate, so its contents are only
            // valid right after each resolveAttribute call.
            getTheme().resolveAttribute(R.attr.text_cta_color, themeValue, true);
            final int bgColor = ColorUtils.setAlphaComponent(themeValue.data, 30);
            final int strokeColor = ColorUtils.setAlphaComponent(themeValue.data, 153);
            gradientDrawable.setColor(bgColor);
            gradientDrawable.setStroke(getResources().getDimensionPixelSize(R.dimen._1sdp), strokeColor);
            gradientDrawable.setCornerRadius(getResources().getDimensionPixelSize(R.dimen._6sdp));
            saveExitDialogView.findViewById(R.id.element_create_team_dialog_button_selected).setBackground(gradientDrawable);

            (((TextView) saveExitDialogView.findViewById(R.id.element_create_team_dialog_button_unselected))).setText("Edit Team");
            ((TextView) saveExitDialogView.findViewById(R.id.element_create_team_dialog_text)).setText("No worries, you can still save changes and join contests later.");

            saveExitDialogView.findViewById(R.id.element_create_team_dialog_button_selected).setOnClickListener(new ContinueLoadingClickListener(this));

            saveExitDialogView.findViewById(R.id.element_create_team_dialog_button_unselected).setOnClickListener(new FinishActivityClickListener(this));

            saveExitDialogView.findViewById(R.id.element_create_team_dialog_button_close_button).setVisibility(View.VISIBLE);
            saveExitDialogView.findViewById(R.id.element_create_team_dialog_button_close_button).setOnClickListener(new DismissDialogClickListener(this));

            saveExitDialog.setOnDismissListener(new LoadingLottieDismissListener(this));

            saveExitDialog.setCancelable(true);
            saveExitDialog.setContentView(saveExitDialogView);
            saveExitDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
            saveExitDialog.getBehavior().setSkipCollapsed(true);
            saveExitDialog.show();

        } else {
            super.onBackPressed();
        }
    }

    /**
     * Reads every extra from the launching intent, groups the squad by role, builds the list, and
     * wires up the continue and back buttons, the shimmer hint and the repository observers.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState means nothing from a previous instance is
        // restored, so the screen always rebuilds from the intent.
        super.onCreate(null);

        //Code For Change Of Theme

        getApp().applyTheme(this, getWindow());

        setContentView(R.layout.activity_choose_captian);
        recyclerView = findViewById(R.id.captian_vicecaptian_recycler);

        ActivitySetup.apply(this);

        team1Key = getIntent().getStringExtra("t1f");
        team2Key = getIntent().getStringExtra("t2f");
        notificationTitle = getIntent().hasExtra("notification_title") ? getIntent().getStringExtra("notification_title") : null;
        getApp().getTeamName(team1Key);
        getApp().getTeamShortName(team1Key);
        getApp().getTeamLogoUrl(team1Key);

        getApp().getTeamName(team2Key);
        getApp().getTeamShortName(team2Key);
        getApp().getTeamLogoUrl(team2Key);

        matchKey = getIntent().getStringExtra("mfKey");
        fantasyTeamId = getIntent().getStringExtra("ftid");
        seriesType = getIntent().getStringExtra("seriesType");
        // The squad comes from the serializable "playerList" extra.
        players = (ArrayList<PlayerData>) getIntent().getSerializableExtra("playerList");
        // Runs with sortOrder 0, so the list first appears grouped as WK, batsmen, all-rounders,
        // bowlers.
        sortPlayers(sortOrder, -1);

        fcbId = getIntent().getStringExtra("fcb_id");
        teamId = getIntent().getStringExtra("teamId");
        getIntent().getStringExtra("cat");
        getIntent().getStringExtra("categoryName");
        getIntent().getStringExtra("fillType");
        categoryId = getIntent().getStringExtra("contCat");
        contestId = getIntent().getStringExtra("contest_id");
        Bundle data = getIntent().getExtras();

        data.getFloat("myWalletBalance", 0f);

        // These flags record which flow opened the screen. fromEditTeam changes the title,
        // recovers C and VC, and makes saveTeam update instead of create. fromDuplicateTeam adds
        // the source team to the duplicate check. fromChooseContest changes the button text and
        // the back behavior.
        fromEditTeam = getIntent().getBooleanExtra("fromEditTeam", false);
        fromDuplicateTeam = getIntent().getBooleanExtra("fromDuplicateTeam", false);
        fromChooseContest = getIntent().getBooleanExtra("fromChooseContest", false);
        fromExpertTeam = getIntent().getBooleanExtra("fromExpertTeam", false);
        rtcAfterCreateTeam = getIntent().getBooleanExtra("rtcAfterCreateTeam", false);
        rtatAfterCreateTeam = getIntent().getBooleanExtra("rtatAfterCreateTeam", false);
        allTeamsOpenedFrom = getIntent().hasExtra("allTeamsOpenedFrom") ? getIntent().getStringExtra("allTeamsOpenedFrom") : "";
        sharedTeam = getIntent().hasExtra("sharedTeam") ? getIntent().getStringExtra("sharedTeam") : "";
        ocUrl = getIntent().hasExtra("ocUrl") ? getIntent().getStringExtra("ocUrl") : "";
        maxTeams = getIntent().hasExtra("maxTeams") ? getIntent().getIntExtra("maxTeams", 1) : 1;
        tidToSwitch = getIntent().hasExtra("tidToSwitch") ? getIntent().getStringExtra("tidToSwitch") : "";
        lineups = getIntent().hasExtra("lineups") ? getIntent().getStringExtra("lineups") : "";
        playerPerUnavailable = getIntent().getBooleanExtra("isPlayerPerUnavailable", false);
        matchTime = getIntent().getStringExtra("matchTime");


        bonusMax = getIntent().getIntExtra("bonusMax", 0);
        // bonus_applied is an int flag, and only the value 1 counts as applied.
        bonusApplied = getIntent().getIntExtra("bonus_applied", 0) == 1;
        discountedEntryAmount = getIntent().getIntExtra("discounted_entry", -1);
        categoryId = getIntent().hasExtra("catId") ? getIntent().getStringExtra("catId") : "";
        entryFee = getIntent().hasExtra("entryFee") ? getIntent().getStringExtra("entryFee") : "0";
        discountedEntry = getIntent().hasExtra("discountedEntry") ? getIntent().getStringExtra("discountedEntry") : "-1";
        bonusBalance = getIntent().hasExtra("bonusBalance") ? getIntent().getStringExtra("bonusBalance") : "0";
        walletBalance = getIntent().hasExtra("walletBal") ? getIntent().getStringExtra("walletBal") : "0";
        fromContestSuggestion = getIntent().getIntExtra("fromContestSuggestion", 0);

        // The default -1 means no discount. Any value of 0 or more counts, so 0 also marks a
        // discount.
        hasDiscount = discountedEntryAmount >= 0;

        errorView = findViewById(R.id.error_view);

        // Drawn once here so the timer text is filled before the first tick from onResume.
        if (!matchTime.equals("")) {
            updateMatchTimer();
        }

        ((TextView) findViewById(R.id.choose_captain_cont_btn_text)).setText("Save team");

        // When editing, the incoming players already carry "c" and "vc", so the indexes are
        // recovered and the continue button is made visible at once.
        if (fromEditTeam) {
            ((TextView) findViewById(R.id.choose_captain_txt)).setText("Edit team");
            for (int x = 0; x < players.size(); x++) {
                if (players.get(x).selectionType != null) {
                    if (players.get(x).selectionType.equals("c")) {
                        captainIndex = x;
                    }
                }
                if (players.get(x).selectionType != null) {
                    if (players.get(x).selectionType.equals("vc")) {
                        viceCaptainIndex = x;
                    }
                }
            }

            findViewById(R.id.choose_captain_cont_btn).setVisibility(View.VISIBLE);
        } else {
            ((TextView) findViewById(R.id.choose_captain_txt)).setText("Create team");
        }

        if (fromChooseContest) {
            ((TextView) findViewById(R.id.choose_captain_cont_btn_text)).setText("Continue");
        } else {
            ((TextView) findViewById(R.id.choose_captain_cont_btn_text)).setText("Save Team");
        }

        // The adapter is created after players are loaded and sorted, so the first bind already
        // sees the grouped list.
        adapter = new PlayerAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));


        // Logs the tap, then saves if both roles are set. Otherwise it shows a sliding error
        // banner naming what is missing.
        findViewById(R.id.choose_captain_cont_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                HashMap<String, Object> map = new HashMap<>();
                map.put("mfkey", matchKey);
                map.put("Match Name", getApp().getTeamShortName(team1Key) + " vs " + getApp().getTeamShortName(team2Key));

                // The pattern quotes Z as a literal, so the string is read in the device's default
                // time zone. A parse failure only drops "Match Time" from the event.
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                try {
                    map.put("Match Time", format.parse(matchTime));
                } catch (ParseException parseException) {
                    parseException.printStackTrace();
                }

                StaticHelper.logEventWithParams("Save Team Clicked", map);

                // Saves only when both indexes point at players. The duplicate check in saveTeam
                // runs before any request is made.
                if (captainIndex != -1 && viceCaptainIndex != -1) {

                    // A non-empty sharedTeam extra sends source 2, which is logged as "Login".
                    // Every other case uses source 0.
                    if (!sharedTeam.equals("") && sharedTeam != null) {
                        saveTeam(ChooseCaptianActivity.this, 2);
                    } else {
                        saveTeam(ChooseCaptianActivity.this, 0);
                    }


                    // Hiding the button while the loader plays stops repeated taps from submitting
                    // again. The animator listener attached below does nothing on any event.
                    findViewById(R.id.choose_captain_cont_btn).setVisibility(View.GONE);
                    findViewById(R.id.choose_captain_cont_btn_lottie).setVisibility(View.VISIBLE);
                    LottieAnimationView lottieAnimationView = findViewById(R.id.loading_lottie_view);
                    lottieAnimationView.playAnimation();
                    lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });

                } else {
                    // Example: with a captain chosen, captainIndex set and viceCaptainIndex still
                    // -1, the banner reads "Please choose your vice-captain".
                    String errorMessage = "";
                    if (captainIndex == -1 && viceCaptainIndex == -1) {
                        errorMessage = "Please choose your captain & vice-captain";
                    } else if (captainIndex == -1) {
                        errorMessage = "Please choose your captain";
                    } else if (viceCaptainIndex == -1) {
                        errorMessage = "Please choose your vice-captain";
                    }

                    // Created once and reused. Removing its callbacks before showing a new message
                    // clears anything an earlier error queued on it.
                    if(errorHandler == null) {
                        errorHandler = new Handler(Looper.getMainLooper());
                    }
                    errorView.setVisibility(View.VISIBLE);
                    errorHandler.removeCallbacksAndMessages(null);
                    ((TextView) errorView.findViewById(R.id.error_txt)).setText(errorMessage);
                    // Slides the banner up by its own measured height over 500 ms and keeps it
                    // there. AnimationEndHandler receives the activity and is notified when the
                    // slide ends.
                    TranslateAnimation slideUp = new TranslateAnimation(
                            0, 0,
                            0, -errorView.getHeight()
                    );
                    slideUp.setDuration(500);
                    slideUp.setFillAfter(true);
                    slideUp.setAnimationListener(new AnimationEndHandler(ChooseCaptianActivity.this));
                    errorView.startAnimation(slideUp);

                }
            }
        });

        // The toolbar back button goes through onBackPressed, so it shows the same save-or-leave
        // sheet as the system back.
        findViewById(R.id.choose_captain_toolbar_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                onBackPressed();
            }
        });

        // The title shimmers left to right with a 3 s sweep after a 0.5 s delay. In theme mode 1
        // the reflection is a fixed grey; otherwise it is the primary text color at alpha 50 of
        // 255.
        ShimmerTextView tv = (ShimmerTextView) findViewById(R.id.cap_vice_cap_choose);
        getTheme().resolveAttribute(R.attr.ce_primary_txt, themeValue, true);
        final int shimmerReflectionColor = ColorUtils.setAlphaComponent(themeValue.data, 50);

        tv.setReflectionColor(getApp().getThemeMode() == 1 ? Color.parseColor("#9B9B9B") : shimmerReflectionColor);
        tv.setGradientX(1);
        shimmerAnimator = new Shimmer();
        // Start the shimmer unless it is already running; wait for the view's setup if needed
        // Shimmer.start waits for the view's setup by itself when the view is not laid out yet.
        if (!shimmerAnimator.isAnimating()) {
            shimmerAnimator.start(tv);
        }
        shimmerAnimator.setDuration(3000);
        shimmerAnimator.setStartDelay(500);
        shimmerAnimator.setDirection(Shimmer.ANIMATION_DIRECTION_LTR);

        // TeamCreatedHandler and TeamCreateFailedHandler receive the results of the submits that
        // saveTeam starts. Observing with this activity as owner stops delivery once the activity
        // is destroyed.
        getTeamsRepository().teamSubmitSuccess.observe(this, new TeamCreatedHandler(this));

        getTeamsRepository().teamSubmitError.observe(this, new TeamCreateFailedHandler(this));

        if (profileRepository == null) {
            profileRepository = new ProfileRepository(getApp(), this, this);
        }
        // Created here only if still null, the same guard onResume uses, so both paths share one
        // repository. WalletBalanceHandler handles each profile load.
        profileRepository.screenProfileSuccess.observe(this, new WalletBalanceHandler(this));

    }

    /**
     * Stops everything that onCreate and onResume left running: the shimmer, the countdown timer
     * and its queued ticks, queued error callbacks, the time-up sheet and the database listener.
     */
    @Override
    public final void onPause() {
        super.onPause();

        if (shimmerAnimator != null && shimmerAnimator.isAnimating()) {
            shimmerAnimator.cancel();
        }

        if (refreshTimer != null) {
            refreshTimer.cancel();
        }

        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
        }

        if(errorHandler != null) {
            errorHandler.removeCallbacksAndMessages(null);
        }

        if (timesUpDialog != null && timesUpDialog.isShowing()) {
            timesUpDialog.dismiss();
        }

        // listenerRegistered is cleared together with the removal, so the next onResume registers
        // the listener again.
        if (listenerRegistered && subscription != null && listener != null) {
            listenerRegistered = false;
            subscription.removeEventListener(listener);
        }

    }

    /**
     * Reloads the profile each time the screen returns, starts a new countdown and registers the
     * database listener. A new Timer is created each time because onPause cancelled the old one,
     * and a cancelled java.util.Timer cannot schedule again.
     */
    @Override
    public final void onResume() {
        super.onResume();

        if (profileRepository == null) {
            profileRepository = new ProfileRepository(getApp(), this, this);
        }
        this.profileRepository.loadScreenProfile(0);

        refreshTimer = new Timer();
        timerHandler = new Handler(Looper.getMainLooper());
        Runnable refreshRunnable = new Runnable() {
            @Override
            public void run() {
                updateMatchTimer();
            }
        };

        // The Timer runs on its own thread, which must not touch views, so each tick only posts
        // updateMatchTimer to the main looper. A delay of 0 and a period of 1000 ms give one
        // update per second starting at once.
        refreshTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                timerHandler.post(refreshRunnable);
            }
        }, 0, 1000);

        // Cleared so that, if the match started while the screen was paused, the next tick shows
        // the time-up sheet again.
        timeUp = false;

        // subscription and listener are built once and kept across pauses; only the registration
        // itself is switched on and off. The reference points at the child named by matchKey.
        if (!listenerRegistered) {
            if (subscription == null) {
                subscription = FirebaseDatabase.getInstance().getReference(a()).child(matchKey);
            }

            if (listener == null) {
                listener = new TossCommentListener(this);
            }

            if (subscription != null && listener != null) {
                listenerRegistered = true;
                subscription.addValueEventListener(listener);
            }
        }

    }

    @Override
    public final void onStart() {
        super.onStart();

        WebEngage.get().analytics().screenNavigated("ChooseCaptian");
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    /**
     * Writes the time left until matchTime into the timer text, then shows or hides the time-up
     * sheet. matchTime is parsed as Asia/Kolkata local time, and the difference in milliseconds is
     * split into days, hours, minutes and seconds. Any exception, such as a parse failure, is
     * logged and leaves the text unchanged.
     */
    public final void updateMatchTimer() {
        try {
            if (matchTime.equals("")) {
                return;
            }
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            // Because Z is a quoted literal, setting the time zone makes the timestamp read as
            // local time in that zone rather than as UTC.
            format.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata")); // IST

            Calendar c = Calendar.getInstance();
            // setTime replaces the current instant with the parsed match start.
            c.setTime(format.parse(matchTime));

            Calendar c2 = Calendar.getInstance();
            // Setting a time zone on the current-time Calendar does not change its milliseconds,
            // so diff is a true elapsed span.
            c2.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata")); // IST

            // Positive while the match is still ahead, zero or negative once it has started.
            long diff = c.getTimeInMillis() - c2.getTimeInMillis();

            // Once the sheet has been shown, ticks after the start return here and leave it alone.
            if (timeUp && diff <= 0) {
                return;
            }

            // Example: a diff of 90,061,000 ms gives days 1, hour 1, min 1 and sec 1, so the
            // branch below for exactly one day and one hour writes "1 day 1 hr".
            long sec = (diff / 1000) % 60;
            long min = (diff / (60 * 1000)) % 60;
            long hour = (diff / (60 * 60 * 1000)) % 24;
            long days = TimeUnit.MILLISECONDS.toDays(diff);

            String timeStr = "";

            // More than one day shows only days. Exactly one day adds hours. Under a day the text
            // is "HHh : MMm", and under an hour "MMm : SSs"; for example 2 h 5 m 9 s gives "02h :
            // 05m". Once the start has passed every part is zero or negative, so no branch matches
            // and the text is cleared.
            if (days > 1) {
                timeStr = days + " " + getString(R.string.days);
            } else if (days == 1 && hour == 0) {
                timeStr = "1 " + getString(R.string.day);
            } else if (days == 1 && hour == 1) {
                timeStr = "1 " + getString(R.string.day) + " 1 " + getString(R.string.hr);
            } else if (days > 0 && hour > 1) {
                timeStr = days + " " + getString(R.string.day) + " " + hour + " " + getString(R.string.hrs);
            } else if (hour > 0) {
                timeStr = String.format("%02d", hour) + "h : " + String.format("%02d", min) + "m";
            } else if (min > 0 || sec > 0) {
                timeStr = String.format("%02d", min) + "m : " + String.format("%02d", sec) + "s";
            }

            ((TextView) findViewById(R.id.choose_captain_match_start_timer)).setText(timeStr);

            // A positive diff dismisses a sheet raised earlier, for example when the time left
            // becomes positive again after a clock change.
            if (diff <= 0) {
                timeUp = true;
                showTimesUpDialog();
            } else {
                timeUp = false;
                if (timesUpDialog != null && timesUpDialog.isShowing()) {
                    timesUpDialog.dismiss();
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The header row holds three sort controls: series points, captain share and vice-captain
     * share. A tap highlights its own label and arrow and sorts with the shared sortOrder. It sets
     * the arrow to 180 degrees when that order was 0 (high to low) and to 0 degrees otherwise,
     * then flips sortOrder. Because sortOrder is shared, switching columns carries the alternation
     * over: starting from 0, a points tap sorts high to low, and a C tap right after sorts low to
     * high.
     */
    public final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(final View itemView) {
            super(itemView);
            // Only the series-points arrow is visible at first, although the initial order comes
            // from the role grouping in onCreate.
            itemView.findViewById(R.id.element_create_team_header_sorting_icon).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.series_points_head_lay).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    itemView.findViewById(R.id.element_create_team_header_sorting_icon).setVisibility(View.VISIBLE);
                    itemView.findViewById(R.id.element_create_team_header_sorting_credits_c).setVisibility(View.INVISIBLE);
                    itemView.findViewById(R.id.element_create_team_header_sorting_credits_vc).setVisibility(View.INVISIBLE);
                    TypedValue typedValue = new TypedValue();
                    TypedValue typedValue2 = new TypedValue();
                    ChooseCaptianActivity.this.getTheme().resolveAttribute(R.attr.text_cta_color, typedValue, true);
                    ChooseCaptianActivity.this.getTheme().resolveAttribute(R.attr.ce_secondary_txt, typedValue2, true);
                    ((TextView) itemView.findViewById(R.id.element_create_team_header_series_points_textView)).setTextColor(typedValue.data);
                    ((TextView) itemView.findViewById(R.id.element_create_team_header_end_textView_vc)).setTextColor(typedValue2.data);
                    ((TextView) itemView.findViewById(R.id.element_create_team_header_end_textView_c)).setTextColor(typedValue2.data);
                    ChooseCaptianActivity chooseCaptianActivity = ChooseCaptianActivity.this;
                    // sortOrder is passed before it is flipped, so the sort and the arrow rotation
                    // below read the same value.
                    chooseCaptianActivity.sortPlayers(chooseCaptianActivity.sortOrder, 0);
                    if (ChooseCaptianActivity.this.sortOrder == 1) {
                        itemView.findViewById(R.id.element_create_team_header_sorting_icon).setRotation(0.0f);
                    } else {
                        itemView.findViewById(R.id.element_create_team_header_sorting_icon).setRotation(180.0f);
                    }
                    ChooseCaptianActivity chooseCaptianActivity2 = ChooseCaptianActivity.this;
                    // Flipping after the sort makes the next tap on any column use the opposite
                    // direction.
                    chooseCaptianActivity2.sortOrder = 1 - chooseCaptianActivity2.sortOrder;
                }
            });
            itemView.findViewById(R.id.element_create_team_header_c_textview_lay).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    itemView.findViewById(R.id.element_create_team_header_sorting_icon).setVisibility(View.INVISIBLE);
                    itemView.findViewById(R.id.element_create_team_header_sorting_credits_c).setVisibility(View.VISIBLE);
                    itemView.findViewById(R.id.element_create_team_header_sorting_credits_vc).setVisibility(View.INVISIBLE);
                    TypedValue typedValue = new TypedValue();
                    TypedValue typedValue2 = new TypedValue();
                    ChooseCaptianActivity.this.getTheme().resolveAttribute(R.attr.text_cta_color, typedValue, true);
                    ChooseCaptianActivity.this.getTheme().resolveAttribute(R.attr.ce_secondary_txt, typedValue2, true);
                    ((TextView) itemView.findViewById(R.id.element_create_team_header_series_points_textView)).setTextColor(typedValue2.data);
                    ((TextView) itemView.findViewById(R.id.element_create_team_header_end_textView_vc)).setTextColor(typedValue2.data);
                    ((TextView) itemView.findViewById(R.id.element_create_team_header_end_textView_c)).setTextColor(typedValue.data);
                    ChooseCaptianActivity chooseCaptianActivity = ChooseCaptianActivity.this;
                    chooseCaptianActivity.sortPlayers(chooseCaptianActivity.sortOrder, 1);
                    if (ChooseCaptianActivity.this.sortOrder == 1) {
                        itemView.findViewById(R.id.element_create_team_header_sorting_credits_c).setRotation(0.0f);
                    } else {
                        itemView.findViewById(R.id.element_create_team_header_sorting_credits_c).setRotation(180.0f);
                    }
                    ChooseCaptianActivity chooseCaptianActivity2 = ChooseCaptianActivity.this;
                    chooseCaptianActivity2.sortOrder = 1 - chooseCaptianActivity2.sortOrder;
                }
            });
            itemView.findViewById(R.id.element_create_team_header_vc_textview_lay).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    itemView.findViewById(R.id.element_create_team_header_sorting_icon).setVisibility(View.INVISIBLE);
                    itemView.findViewById(R.id.element_create_team_header_sorting_credits_c).setVisibility(View.INVISIBLE);
                    itemView.findViewById(R.id.element_create_team_header_sorting_credits_vc).setVisibility(View.VISIBLE);
                    TypedValue typedValue = new TypedValue();
                    TypedValue typedValue2 = new TypedValue();
                    ChooseCaptianActivity.this.getTheme().resolveAttribute(R.attr.text_cta_color, typedValue, true);
                    ChooseCaptianActivity.this.getTheme().resolveAttribute(R.attr.ce_secondary_txt, typedValue2, true);
                    ((TextView) itemView.findViewById(R.id.element_create_team_header_series_points_textView)).setTextColor(typedValue2.data);
                    ((TextView) itemView.findViewById(R.id.element_create_team_header_end_textView_vc)).setTextColor(typedValue.data);
                    ((TextView) itemView.findViewById(R.id.element_create_team_header_end_textView_c)).setTextColor(typedValue2.data);
                    ChooseCaptianActivity chooseCaptianActivity = ChooseCaptianActivity.this;
                    chooseCaptianActivity.sortPlayers(chooseCaptianActivity.sortOrder, 2);
                    if (ChooseCaptianActivity.this.sortOrder == 1) {
                        itemView.findViewById(R.id.element_create_team_header_sorting_credits_vc).setRotation(0.0f);
                    } else {
                        itemView.findViewById(R.id.element_create_team_header_sorting_credits_vc).setRotation(180.0f);
                    }
                    ChooseCaptianActivity chooseCaptianActivity2 = ChooseCaptianActivity.this;
                    chooseCaptianActivity2.sortOrder = 1 - chooseCaptianActivity2.sortOrder;
                }
            });
        }
    }

    /**
     * Caches the views of one player row so onBindViewHolder does not look them up again on every
     * bind.
     */
    public final class PlayerViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout cardLayout;
        public TextView playerNameText;
        public TextView teamNameText;
        public View playerImage;
        public ImageView captainButton;
        public ImageView viceCaptainButton;
        public TextView typePointsText;
        public TextView selectedByCaptainText;
        public TextView selectedByViceCaptainText;
        public ImageView styleSeparator;
        public TextView styleText;
        public TextView batPosText;
        public ImageView playedLastMatchImage;

        public PlayerViewHolder(View itemView) {
            super(itemView);
            cardLayout = itemView.findViewById(R.id.player_captain_vice_single_item_lay);
            playerNameText = itemView.findViewById(R.id.player_name);
            teamNameText = itemView.findViewById(R.id.team_name);
            playerImage = itemView.findViewById(R.id.player_img);
            captainButton = itemView.findViewById(R.id.captain_btn);
            viceCaptainButton = itemView.findViewById(R.id.vice_captain_btn);
            typePointsText = itemView.findViewById(R.id.player_type_points_txt);
            selectedByCaptainText = itemView.findViewById(R.id.player_sel_by_percent_c);
            selectedByViceCaptainText = itemView.findViewById(R.id.player_sel_by_percent_vc);
            styleSeparator = itemView.findViewById(R.id.player_style_bat_pos_seperator);
            styleText = itemView.findViewById(R.id.player_style);
            batPosText = itemView.findViewById(R.id.player_bat_pos);
            playedLastMatchImage = itemView.findViewById(R.id.played_last_match_img);
        }
    }

    /**
     * Shows a header at position 0 and one player at each later position, so adapter position p
     * maps to players index p - 1. The item count is one more than the squad size. Binding also
     * restyles the continue button outside the list, so the button matches the current selection
     * after every refresh.
     */
    public final class PlayerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // The continue text starts in the primary text color and switches to the high contrast
            // color below only when both roles are set. coldtypedValue is reused for each
            // attribute lookup.
            TypedValue coldtypedValue = new TypedValue();
            getTheme().resolveAttribute(R.attr.ce_primary_txt, coldtypedValue, true);
            ((TextView) findViewById(R.id.choose_captain_cont_btn_text)).setTextColor(coldtypedValue.data);

            if ((captainIndex != -1) && (viceCaptainIndex != -1)) {
                getTheme().resolveAttribute(R.attr.ce_cta, coldtypedValue, true);
                findViewById(R.id.choose_captain_cont_btn).setBackgroundColor(coldtypedValue.data);
                getTheme().resolveAttribute(R.attr.ce_high_contrast_txt_color_primary, coldtypedValue, true);
                ((TextView) findViewById(R.id.choose_captain_cont_btn_text)).setTextColor(coldtypedValue.data);
            } else {
                getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, coldtypedValue, true);
                findViewById(R.id.choose_captain_cont_btn).setBackgroundColor(coldtypedValue.data);
            }

            if (holder instanceof BenchViewHolder) {
                BenchViewHolder benchViewHolder = (BenchViewHolder) holder;
                benchViewHolder.benchText.setText("Your playing XI looks great.\nSelect C & VC now.");
            } else if (holder instanceof PlayerViewHolder) {
                PlayerViewHolder playerViewHolder = (PlayerViewHolder) holder;
                // The header at position 0 shifts every player one row down, hence position - 1.
                PlayerData player = players.get(position - 1);

                // Loads the jersey for the player's team, shown or not as
                // StaticHelper.shouldShowJersey decides for this fantasy team id, then loads the
                // player's own image into the same view.
                PlayerImageHolder util = new PlayerImageHolder(playerViewHolder.playerImage);
                util.loadTeamJersey(ChooseCaptianActivity.this, player.teamKey, false, StaticHelper.shouldShowJersey(fantasyTeamId));
                util.loadPlayerImage(ChooseCaptianActivity.this, player.playerKey, false);


                playerViewHolder.playerNameText.setText(getApp().getPlayerInitials(player.playerKey));

                // When pick percentages are unavailable, both labels are hidden. Otherwise they
                // show two decimals; for example 12.5 becomes "12.50%".
                if (playerPerUnavailable) {
                    playerViewHolder.selectedByCaptainText.setVisibility(View.GONE);
                    playerViewHolder.selectedByViceCaptainText.setVisibility(View.GONE);
                } else {
                    playerViewHolder.selectedByCaptainText.setVisibility(View.VISIBLE);
                    playerViewHolder.selectedByViceCaptainText.setVisibility(View.VISIBLE);

                    playerViewHolder.selectedByCaptainText.setText(String.format("%.02f", player.captainPercent) + "%");
                    playerViewHolder.selectedByViceCaptainText.setText(String.format("%.02f", player.viceCaptainPercent) + "%");
                }

                playerViewHolder.playerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String playerKey = player.playerKey;
                        // Bowlers (role "3") are sent as player type "0", and every other role as
                        // "1".
                        String playerType = player.role.equals("3") ? "0" : "1";
                        String teamKey = player.teamKey;
                        String playerSeriesType = seriesType;
                        String matchFantasyTeamId = fantasyTeamId;
                        // Open the player's profile in the main app, with fallbacks when it cannot be opened
                        try {
                            // Targets an explicit activity in another app's package. Each kind of
                            // failure has its own fallback below.
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.setClassName("in.telnetec.app.telnetec",
                                    "in.telnetec.app.telnetec.player.PlayerProfileActivity");
                            intent.putExtra("player_id", playerKey);
                            intent.putExtra("player_type", playerType);
                            intent.putExtra("team_fkey", teamKey);
                            intent.putExtra("series_type", playerSeriesType);
                            intent.putExtra("match_type", StaticHelper.getMatchType(matchFantasyTeamId));
                            intent.putExtra("log_name", "ce11");
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            try {
                                // No such activity is installed, so StaticHelper.promptAppInstall
                                // is asked to offer the install, and any error from it is ignored.
                                StaticHelper.promptAppInstall(ChooseCaptianActivity.this, getFirebaseAnalytics());
                            } catch (Exception ignored) {
                            }
                        } catch (SecurityException e) {
                            try {
                                // The activity exists but may not be launched, so the store page
                                // opens instead, with a toast if even that fails.
                                startActivity(new Intent("android.intent.action.VIEW",
                                        Uri.parse("https://play.google.com/store/apps/details?id=in.telnetec.app.telnetec")));
                            } catch (Exception e2) {
                                try {
                                    Toast.makeText(ChooseCaptianActivity.this, "Some Error Occurred", Toast.LENGTH_SHORT).show();
                                } catch (Exception e3) {
                                    e3.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            try {
                                Toast.makeText(ChooseCaptianActivity.this, "Some Error Occurred", Toast.LENGTH_SHORT).show();
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                });

                Drawable greyBg = ContextCompat.getDrawable(ChooseCaptianActivity.this, R.drawable.black_radius_4dp);
                // Players of team2Key get the red badge and all others the grey one.
                Drawable bgColor = player.teamKey.equals(team2Key) ? ContextCompat.getDrawable(ChooseCaptianActivity.this, R.drawable.red_radius_4dp) : greyBg;
                playerViewHolder.teamNameText.setBackground(bgColor);

                playerViewHolder.teamNameText.setText(getApp().getTeamShortName(player.teamKey));


                String selectedByText = "";
                // Example: role "1" with 45 series points reads "Batter · 45 pts". An unknown role
                // leaves only " · 45 pts".
                String roleString = player.role.equals("0") ? "WK" : player.role.equals("1") ? "Batter" : player.role.equals("3") ? "Bowler" : player.role.equals("2") ? "AllRounder" : "";

                roleString += " \u00b7 ";
                roleString += player.seriesPoints + " pts";

                selectedByText += roleString;

                playerViewHolder.typePointsText.setText(selectedByText);


                // Selected cards get a rounded background tinted from the theme's CTA color, built
                // on each bind with the same 30 and 153 alpha values as the sheets.
                GradientDrawable gradientDrawable = new GradientDrawable();
                getTheme().resolveAttribute(R.attr.text_cta_color, coldtypedValue, true);
                final int bgColor2 = ColorUtils.setAlphaComponent(coldtypedValue.data, 30);
                final int strokeColor = ColorUtils.setAlphaComponent(coldtypedValue.data, 153);
                gradientDrawable.setColor(bgColor2);
                gradientDrawable.setStroke(getResources().getDimensionPixelSize(R.dimen._1sdp), strokeColor);
                gradientDrawable.setCornerRadius(getResources().getDimensionPixelSize(R.dimen._6sdp));

                // Any non-null selectionType marks the card as selected. "c" puts the 2x icon on
                // the C button; any other value puts the 1.5x icon on the VC button.
                if (player.selectionType != null) {
                    playerViewHolder.cardLayout.setBackground(gradientDrawable);
                    if (player.selectionType.equals("c")) {
                        playerViewHolder.captainButton.setImageResource(R.drawable.ic_2x);
                        playerViewHolder.viceCaptainButton.setImageResource(R.drawable.ic_vice_captain);
                    } else {
                        playerViewHolder.captainButton.setImageResource(R.drawable.ic_captain);
                        playerViewHolder.viceCaptainButton.setImageResource(R.drawable.ic_1_5x);
                    }
                } else {
                    playerViewHolder.cardLayout.setBackground(getResources().getDrawable(R.drawable.player_type_unselected_bg, getTheme()));
                    playerViewHolder.captainButton.setImageResource(R.drawable.ic_captain);
                    playerViewHolder.viceCaptainButton.setImageResource(R.drawable.ic_vice_captain);
                }

                // The played-last-match badge shows only when lineups is not "1" and
                // playedLastMatch equals 1.
                if (lineups.equals("1") || player.playedLastMatch != 1) {
                    playerViewHolder.playedLastMatchImage.setVisibility(View.GONE);
                } else {
                    playerViewHolder.playedLastMatchImage.setVisibility(View.VISIBLE);

                }

                // Styles 1 to 4 map to playerRoleLabels, for example 2 to "LHB". Zero or anything
                // above 4 hides the label.
                if (player.playerStyle > 0 && player.playerStyle <= 4) {
                    playerViewHolder.styleText.setVisibility(View.VISIBLE);
                    playerViewHolder.styleText.setText(playerRoleLabels[player.playerStyle - 1]);
                } else {
                    playerViewHolder.styleText.setVisibility(View.GONE);
                }


                // Positions 1 and 2 read "Opener", 5 reads "Bats at 5", and 0 or less hides the
                // text.
                if (player.battingPosition > 0) {
                    playerViewHolder.batPosText.setVisibility(View.VISIBLE);
                    if (player.battingPosition == 1 || player.battingPosition == 2) {
                        playerViewHolder.batPosText.setText("Opener");
                    } else {
                        playerViewHolder.batPosText.setText("Bats at " + player.battingPosition);
                    }
                } else {
                    playerViewHolder.batPosText.setVisibility(View.GONE);
                }


                // The separator between style and batting position shows only when both values are
                // positive.
                if (player.battingPosition > 0 && player.playerStyle > 0) {
                    playerViewHolder.styleSeparator.setVisibility(View.VISIBLE);
                } else {
                    playerViewHolder.styleSeparator.setVisibility(View.GONE);
                }

                // One listener serves both buttons, told apart by view id. It clears the previous
                // holder of the tapped role, updates this player's selectionType and the indexes,
                // and restyles the continue button. It then rebinds the whole list, so the view
                // changes made directly here last only until that rebind.
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        if (view.getId() == R.id.captain_btn) {
                            // Clearing the old captain first keeps at most one "c" in the list.
                            // When this player is already captain it is the same object, so it is
                            // cleared here and set to "c" again by the null branch below.
                            if (captainIndex != -1) {
                                players.get(captainIndex).selectionType = null;
                                players.set(captainIndex, players.get(captainIndex));
                            }


                            // Switching a vice-captain to captain also drops the VC index, so the
                            // continue button greys out until a new vice-captain is picked.
                            // Example: the player at index 2 is VC and C is tapped; captainIndex
                            // becomes 2 and viceCaptainIndex -1.
                            if (player.selectionType != null) {
                                if (player.selectionType.equals("c")) {
                                    playerViewHolder.cardLayout.setBackground(getResources().getDrawable(R.drawable.player_type_unselected_bg, getTheme()));
                                    playerViewHolder.captainButton.setImageResource(R.drawable.ic_captain);
                                } else {
                                    playerViewHolder.cardLayout.setBackground(gradientDrawable);
                                    playerViewHolder.captainButton.setImageResource(R.drawable.ic_2x);
                                    playerViewHolder.viceCaptainButton.setImageResource(R.drawable.ic_vice_captain);
                                    player.selectionType = "c";
                                    viceCaptainIndex = -1;
                                    captainIndex = position - 1;
                                }
                            } else {
                                playerViewHolder.cardLayout.setBackground(gradientDrawable);
                                playerViewHolder.captainButton.setImageResource(R.drawable.ic_2x);
                                playerViewHolder.viceCaptainButton.setImageResource(R.drawable.ic_vice_captain);
                                player.selectionType = "c";

                                captainIndex = position - 1;
                            }

                        } else {
                            // Mirrors the captain path: the previous vice-captain is cleared
                            // first, and a captain switched to VC drops captainIndex to -1.
                            if (viceCaptainIndex != -1) {
                                players.get(viceCaptainIndex).selectionType = null;
                                players.set(viceCaptainIndex, players.get(viceCaptainIndex));
                            }


                            if (player.selectionType != null) {
                                if (player.selectionType.equals("c")) {
                                    playerViewHolder.cardLayout.setBackground(gradientDrawable);
                                    playerViewHolder.captainButton.setImageResource(R.drawable.ic_captain);
                                    playerViewHolder.viceCaptainButton.setImageResource(R.drawable.ic_1_5x);

                                    player.selectionType = "vc";
                                    captainIndex = -1;
                                    viceCaptainIndex = position - 1;

                                } else {
                                    playerViewHolder.cardLayout.setBackground(getResources().getDrawable(R.drawable.player_type_unselected_bg, getTheme()));
                                    playerViewHolder.captainButton.setImageResource(R.drawable.ic_captain);
                                    playerViewHolder.viceCaptainButton.setImageResource(R.drawable.ic_vice_captain);
                                    player.selectionType = null;
                                }
                            } else {
                                playerViewHolder.cardLayout.setBackground(gradientDrawable);
                                playerViewHolder.captainButton.setImageResource(R.drawable.ic_captain);
                                playerViewHolder.viceCaptainButton.setImageResource(R.drawable.ic_1_5x);

                                player.selectionType = "vc";

                                viceCaptainIndex = position - 1;
                            }

                        }


                        // The same styling rule as at the top of onBindViewHolder, applied at once
                        // so the button updates before the rebind.
                        if ((captainIndex != -1) && (viceCaptainIndex != -1)) {
                            getTheme().resolveAttribute(R.attr.ce_cta, coldtypedValue, true);
                            findViewById(R.id.choose_captain_cont_btn).setBackgroundColor(coldtypedValue.data);
                            getTheme().resolveAttribute(R.attr.ce_high_contrast_txt_color_primary, coldtypedValue, true);
                            ((TextView) findViewById(R.id.choose_captain_cont_btn_text)).setTextColor(coldtypedValue.data);
                        } else {
                            getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, coldtypedValue, true);
                            findViewById(R.id.choose_captain_cont_btn).setBackgroundColor(coldtypedValue.data);
                            TypedValue coldtypedValue2 = new TypedValue();
                            getTheme().resolveAttribute(R.attr.ce_primary_txt, coldtypedValue2, true);
                            ((TextView) findViewById(R.id.choose_captain_cont_btn_text)).setTextColor(coldtypedValue2.data);
                        }

                        // players already holds this object at this index, so these writes leave
                        // it in place.
                        players.set(position - 1, player);

                        players.get(position - 1).selectionType = player.selectionType;

                        // Rebinds every row so the icons, backgrounds and button reflect the new
                        // indexes.
                        PlayerAdapter.this.notifyDataSetChanged();
                    }
                };
                playerViewHolder.captainButton.setOnClickListener(listener);
                playerViewHolder.viceCaptainButton.setOnClickListener(listener);
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // viewType 3 is the header and 1 the bench row. Every other type gets a player row.
            if (viewType == 1) {
                return new BenchViewHolder(LayoutInflater.from(ChooseCaptianActivity.this).inflate(R.layout.element_ben_create_team, viewGroup, false));
            } else if (viewType == 3) {
                return new HeaderViewHolder(LayoutInflater.from(ChooseCaptianActivity.this).inflate(R.layout.element_choose_captain_header, viewGroup, false));
            } else {
                return new PlayerViewHolder(LayoutInflater.from(ChooseCaptianActivity.this).inflate(R.layout.player_captian_vice_single_item, viewGroup, false));
            }
        }

        /**
         * One extra row for the header.
         */
        @Override
        public final int getItemCount() {
            return players.size() + 1;
        }

        @Override
        public final int getItemViewType(int position) {
            // Only position 0 is the header; all other positions are player rows.
            if (position == 0) {
                return 3;
            } else {
                return 2;
            }
        }
    }


}
