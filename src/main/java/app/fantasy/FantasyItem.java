/*
 * Contract for list entries that expose a title, a time in milliseconds and a type code.
 */
package app.fantasy;

public interface FantasyItem {
    String getTitle();
    long getTimeMillis();
    int getType();
}
