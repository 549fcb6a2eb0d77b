package app.contest;

/**
 * What TeamSelectAdapter is handed to reach the sheet behind the team list (ContestCallbackHolder
 * carries that sheet); it declares no methods.
 */
public interface ContestListener {
}
