/*
 * Immutable value holder for one weekly leaderboard's setup. It groups the entries and images, the
 * active date range, display text and numeric limits.
 */
package app.leaderboard

import leaderboard.rules.LeaderboardEntry
import java.util.ArrayList
import java.util.Date

class WeeklyLeaderboardConfig(
    val imageUrls: ArrayList<String>,
    val items: ArrayList<LeaderboardEntry>,
    val startDate: Date,
    val endDate: Date,
    val bannerUrl: String,
    val displayOrder: Int,
    val subtitle: String,
    val maxEntries: Int,
    val minEntries: Int,
    val pageSize: Int,
    val refreshIntervalSeconds: Int,
    val ctaText: String
)
