package contests;

/**
 * The top card of a match's contest list once the match is live (element_my_contests_top_card_live).
 */
public final class LiveTopCard {
}
