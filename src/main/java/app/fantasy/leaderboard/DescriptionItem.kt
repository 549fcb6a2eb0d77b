/*
 * Holds one label and its integer count for a description row.
 */
package app.fantasy.leaderboard

class DescriptionItem(
    val label: String,
    val count: Int
)
