package app.contest.model

/** Marks the header row of the top-winners list; it carries no data. */
class TopWinnerHeaderData
