package app.contest;

/**
 * A question-and-answer row of the contest details list; the row starts collapsed.
 */
public final class FaqItem {
}
