/*
 * Callback with a single method that decides from a URL string whether to trace a request.
 */
package oracle.sysman.emInternalSDK.core.trace;

public interface TraceRequestFilter {
    boolean isTraceable(String URL);
}
