/*
 * Implements ContestListener and only holds a reference to the MyContestDetailsSheet it was
 * created for.
 */
package app.contest;

public final class ContestCallbackHolder implements ContestListener {
    public final MyContestDetailsSheet owner;

    ContestCallbackHolder(final MyContestDetailsSheet owner) {
        this.owner = owner;
    }

}
