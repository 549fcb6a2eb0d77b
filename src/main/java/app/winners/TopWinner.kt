package app.winners

/**
 * One of a match's top winners: the user, what they won, their state, and their 1-based rank.
 */
class TopWinner(
    @JvmField val name: String,
    @JvmField val prize: String,
    @JvmField val uuid: String,
    @JvmField val userState: String,
    @JvmField val rank: Int
)
