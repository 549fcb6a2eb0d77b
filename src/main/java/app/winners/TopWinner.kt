package app.winners

/**
 * One row of the top-winners list: a winner's name, prize text, user id, state and 1-based rank.
 */
data class TopWinner(
    @JvmField val name: String,
    @JvmField val prize: String,
    @JvmField val uuid: String,
    @JvmField val userState: String,
    @JvmField val rank: Int
)
