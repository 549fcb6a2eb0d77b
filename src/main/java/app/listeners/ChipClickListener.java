package app.listeners;

/** Told which team chip was picked in a scorecard or player-stats team row. */
public interface ChipClickListener {
    void onTeamSelected(String teamId);
}
