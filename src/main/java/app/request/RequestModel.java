/*
 * Request parameters as a string map; the form encoder skips null values.
 */
package app.request;

import java.util.Map;

/**
 * A request's parameters: the query of a GET, or the body of a POST (as JSON or as a form).
 */
public interface RequestModel {
    Map<String, String> toMap();
}
