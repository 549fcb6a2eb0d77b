package app.fantasy.expert

/**
 * One expert team of a match, as ExpertTeamsListener reads it from getExpertTeamsInMatch:
 * category, expert's note (subtitle), the team link (whose "team" parameter lists the players),
 * the expert's name and picture, a badge, the team type, an icon, how many users copied it and
 * the expert's id.
 */
class ExpertTeamData(
    @JvmField val categoryId: Int,
    @JvmField val categoryName: String,
    @JvmField val subtitle: String,
    @JvmField val teamUrl: String,
    @JvmField val name: String,
    @JvmField val imageUri: String,
    @JvmField val badge: String,
    @JvmField val type: Int,
    @JvmField val iconUrl: String,
    @JvmField val copiesUsed: Int,
    @JvmField val playerId: Int
)
