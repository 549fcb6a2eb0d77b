package app.contest.model

/** Marks the description row of the top-winners list; it carries no data. */
class TopWinnerDescData
