package app.fantasy.expert;

/**
 * Mutable holder for one position string, which can be reassigned after construction.
 */
public final class PositionHolder {

    public String position;

    public PositionHolder(String position) {
        this.position = position;
    }

}
