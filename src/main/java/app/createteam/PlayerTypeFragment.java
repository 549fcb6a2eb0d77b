/*
 * Shows one player type's list in a vertical RecyclerView driven by a PlayerListAdapter.
 * onCreateView reads the arguments and builds the adapter, so every other method that uses
 * playerTypeAdapter needs it to have run first. populatePlayers pushes the role limits and lineup
 * status into the adapter and rebuilds the rows, grouping them under header rows when lineups
 * apply. updateSelectionFlags then changes one per-player flag in place, and dismissOnboarding
 * clears the onboarding state. Team errors are passed to the host activity through onError.
 */
package app.createteam;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.createteam.common.CreateTeamErrorListener;

import in.telnetec.fantasy.CreateTeam.CreateTeamActivity;
import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.R;

import java.util.ArrayList;

public class PlayerTypeFragment extends Fragment implements CreateTeamErrorListener {
	public String playerType;
	public MyApplication application;
	public Context context;
	public String fantasyTeamId = "";
	public String seriesType = "";
	public View rootView;
	public ArrayList<PlayerData> players = new ArrayList<>();
	public RecyclerView recyclerView;
	public PlayerListAdapter playerTypeAdapter;

	/**
	 * Read from the arguments in onCreateView. While it is true, populatePlayers may turn on the
	 * adapter's hasImpactPlayer; dismissOnboarding sets it false, so later populatePlayers calls
	 * keep hasImpactPlayer off.
	 */
	public boolean shouldShowOnboarding = false;

	public PlayerTypeFragment() {
		// Required empty public constructor
	}

	@Override
	public void onError(int errorType) {
		// When the fragment is detached, getActivity() is null and the call throws; a host that is
		// not a CreateTeamActivity throws on the cast. Either exception is caught and printed, and
		// the error is then not shown.
		try {
			((CreateTeamActivity) getActivity()).showTeamError(errorType);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// Sets one flag on every player selected by type; announced players are left untouched
	public void updateSelectionFlags(int type, boolean isEnabled, String tfKey, float creditLeft) {
		// Works on the adapter's own list. Since set(i, player) stores back the same object, each
		// change lands on the PlayerData itself and appears after the notifyDataSetChanged at the
		// end.
		PlayerListAdapter pl = this.playerTypeAdapter;
		// In every branch, rows with isNotAnnouncedView keep their flags. When the adapter's
		// status is "1", an unselected player whose own status is "0" gets the flag forced false,
		// whatever isEnabled says.
		if (type == 0) {
			for (int i = 0; i < pl.players.size(); i++) {
				PlayerData player = pl.players.get(i);
				if (player.isNotAnnouncedView)
					pl.players.set(i, player);
				else if (pl.playingStatus.equals("1") && !player.isSelected && player.playingStatus.equals("0")) {
					player.isAvailable = false;
					pl.players.set(i, player);
				} else {
					player.isAvailable = isEnabled;
					pl.players.set(i, player);
				}
			}
		} else if (type == 1) {
			for (int i = 0; i < pl.players.size(); i++) {
				PlayerData player = pl.players.get(i);
				if (player.isNotAnnouncedView)
					pl.players.set(i, player);
				else if (pl.playingStatus.equals("1") && !player.isSelected && player.playingStatus.equals("0")) {
					player.isCaptainable = false;
					pl.players.set(i, player);
				} else if (tfKey.equals(player.teamKey)) {
					player.isCaptainable = isEnabled;
					pl.players.set(i, player);
				}
			}
		} else if (type == 2) {
			for (int i = 0; i < pl.players.size(); i++) {
				PlayerData player = pl.players.get(i);
				if (player.isNotAnnouncedView)
					pl.players.set(i, player);
				else if (pl.playingStatus.equals("1") && !player.isSelected && player.playingStatus.equals("0")) {
					player.isViceCaptainable = false;
					pl.players.set(i, player);
				} else {
					player.isViceCaptainable = isEnabled;
					pl.players.set(i, player);
				}
			}
		} else if (type == 3) {
			// Each direction only moves players on one side of the credit limit, and all others
			// keep their value. With creditLeft 8.5, a 9.0 player is untouched by enabling but set
			// unswappable by disabling. An 8.0 player is set swappable by enabling and untouched
			// by disabling.
			for (int i = 0; i < pl.players.size(); i++) {
				PlayerData player = pl.players.get(i);
				if (isEnabled) {
					if (player.isNotAnnouncedView)
						pl.players.set(i, player);
					else if (pl.playingStatus.equals("1") && !player.isSelected && player.playingStatus.equals("0")) {
						player.isSwappable = false;
						pl.players.set(i, player);
					} else {
						// creditPoints must be numeric text; otherwise Float.parseFloat throws
						// NumberFormatException and the rows after this one are not reached.
						float creditPoints = Float.parseFloat(player.creditPoints);
						if (creditPoints <= creditLeft) {
							player.isSwappable = true;
							pl.players.set(i, player);
						}
					}
				} else {
					if (player.isNotAnnouncedView)
						pl.players.set(i, player);
					else if (pl.playingStatus.equals("1") && !player.isSelected && player.playingStatus.equals("0")) {
						
						player.isSwappable = false;
						pl.players.set(i, player);
					} else {
						float creditPoints = Float.parseFloat(player.creditPoints);
						if (creditPoints > creditLeft) {
							player.isSwappable = false;
							pl.players.set(i, player);
						}
					}
				}
			}
		} else {
			// Any type outside 0 to 3 drives isVisible.
			for (int i = 0; i < pl.players.size(); i++) {
				PlayerData player = pl.players.get(i);
				if (player.isNotAnnouncedView)
					pl.players.set(i, player);
				else if (pl.playingStatus.equals("1") && !player.isSelected && player.playingStatus.equals("0")) {
					player.isVisible = false;
					pl.players.set(i, player);
				} else {
					player.isVisible = isEnabled;
					pl.players.set(i, player);
				}
			}
		}
		pl.notifyDataSetChanged();
	}

	/**
	 * Clears both the fragment flag and the adapter's hasImpactPlayer, so the next populatePlayers
	 * leaves it off; playerTypeAdapter must already exist from onCreateView.
	 */
	public void dismissOnboarding() {
		shouldShowOnboarding = false;
		playerTypeAdapter.hasImpactPlayer = false;
		playerTypeAdapter.notifyDataSetChanged();
	}

	public void populatePlayers(String lineUp, ArrayList<PlayerData> list,
	                            boolean isShimmering, boolean isLineUpsOutAndAppliedSorting, String pTypeOnWhichSortingDone, String pType,
	                            int minBatsman, int maxBatsman, int minAllRounder, int maxAllRounder, int minBowler, int maxBowler, int minWicketKeeper, int maxWicketKeeper) {
		// Each min argument goes into the adapter's selected field and each max into its required
		// field. lineUp becomes the adapter's playingStatus, which updateSelectionFlags compares
		// with "1".
		playerTypeAdapter.selectedBatters = minBatsman;
		playerTypeAdapter.requiredBatters = maxBatsman;
		playerTypeAdapter.selectedAllRounders = minAllRounder;
		playerTypeAdapter.requiredAllRounders = maxAllRounder;
		playerTypeAdapter.selectedBowlers = minBowler;
		playerTypeAdapter.requiredBowlers = maxBowler;
		playerTypeAdapter.selectedWicketKeepers = minWicketKeeper;
		playerTypeAdapter.requiredWicketKeepers = maxWicketKeeper;
		playerTypeAdapter.playingStatus = lineUp;

		ArrayList<PlayerData> backUp = new ArrayList<>();
		ArrayList<PlayerData> unAnnouncedPlayersArrayList = new ArrayList<>();
		// players now points at the caller's list, so that list is copied into backUp before
		// clear() empties it; the caller's list ends up holding the rebuilt rows.
		this.players = list;

		for (int i = 0; i < list.size(); i++)
			backUp.add(list.get(i));

		players.clear();

		// Grouping happens when lineUp is "1" or when sorting was applied to this same player
		// type; otherwise the rows are put back in their old order from backUp.
		ArrayList<PlayerData> notAnnounced = new ArrayList<>();
		ArrayList<PlayerData> announced = new ArrayList<>();
		ArrayList<PlayerData> impact = new ArrayList<>();


		// Grouped list: header 1 with announced players, header 3 with impact players, header 2 with not announced players
		if ((isLineUpsOutAndAppliedSorting && pTypeOnWhichSortingDone.equals(pType)) || lineUp.equals("1")) {
			// Rows flagged isNotAnnouncedView are left out. For example, A with status "1", B with
			// status "0" and C with status "1" and playerId 1 become [header 1, A, header 3, C,
			// header 2, B]. Header 1 is always added; headers 3 and 2 are added only when their
			// group is non-empty.
			for (int i = 0; i < backUp.size(); i++) {
				PlayerData playerData1 = backUp.get(i);
				if (!playerData1.isNotAnnouncedView) {
					if (playerData1.playingStatus.equals("0"))
						notAnnounced.add(playerData1);
					else {
						if(playerData1.playerId == 1)
							impact.add(playerData1);
						else
							announced.add(playerData1);
					}
				}
			}
			players.add(new PlayerData(1));
			players.addAll(announced);
			if(impact.size() > 0) {
				players.add(new PlayerData(3));
				players.addAll(impact);
			}
			if (notAnnounced.size() > 0) {
				players.add(new PlayerData(2));
				players.addAll(notAnnounced);
			}
		} else
			players.addAll(backUp);
		playerTypeAdapter.showShimmer = isShimmering;
		playerTypeAdapter.notifyDataSetChanged();
		// True only while onboarding is wanted, lineUp is not "1", the fragment is attached and
		// the activity has a last-played player. The second notifyDataSetChanged, after the flag
		// and the list are assigned, is the one that reflects both.
		if(shouldShowOnboarding && (lineUp == null || !lineUp.equals("1")) && getActivity() != null && ((CreateTeamActivity)getActivity()).hasLastPlayedPlayer){
			playerTypeAdapter.hasImpactPlayer = true;
		} else {
			playerTypeAdapter.hasImpactPlayer = false;
		}
		playerTypeAdapter.players = players;
		playerTypeAdapter.notifyDataSetChanged();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.fragment_player_type, container, false);
		// Without an arguments bundle, playerType stays null and the two ids keep their ""
		// defaults.
		if (getArguments() != null) {
			playerType = getArguments().getString("type");
			fantasyTeamId = getArguments().getString("ftid");
			seriesType = getArguments().getString("seriesType");
			shouldShowOnboarding = getArguments().getBoolean("shouldShowPlayedLastMatchOnboarding", false);
		}
		recyclerView = (RecyclerView) rootView.findViewById(R.id.player_type_recycler);

		// context and application are filled only when still null, so values set before the view
		// is created are kept.
		if (context == null)
			context = getContext();
		if (application == null)
			application = (MyApplication) getActivity().getApplication();
		// The adapter starts on the fragment's current players list; populatePlayers later
		// replaces its rows.
		playerTypeAdapter = new PlayerListAdapter(
				context, players, application, playerType, fantasyTeamId, seriesType, this.getActivity(), this, (CreateTeamActivity) getActivity());

		if (context == null)
			context = getContext();
		recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
		recyclerView.setHasFixedSize(true);
		recyclerView.setAdapter(playerTypeAdapter);

		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


}
