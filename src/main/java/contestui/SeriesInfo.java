package contestui;

/**
 * What MyTeamsFragment's seriesMap holds per contest (keyed by the contest's extraInfo) for the
 * contest details sheet. Nothing in the tree fills that map or reads a member of it.
 */
public final class SeriesInfo {
}
