package app.createteam.common;

/**
 * Told by the player list when a pick is refused; errorType selects the message the create-team
 * screen shows (PlayerTypeFragment passes it to CreateTeamActivity.showTeamError).
 */
public interface CreateTeamErrorListener {
    void onError(int errorType);
}
