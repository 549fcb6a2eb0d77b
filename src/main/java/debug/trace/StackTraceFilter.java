/*
 * Interface that maps a stack trace array to a filtered array of elements.
 */
package debug.trace;

public interface StackTraceFilter {

  StackTraceElement[] filterStackTrace(StackTraceElement[] stackTrace);

}
