/*
 * Contract for a network call that supplies a description for labelling its errors.
 */
package app.request;

/**
 * A network call the app can run and cancel; its description names it in the error log.
 */
public interface NetworkTask {
    String getDescription();
}
