package oracle.sysman.emInternalSDK.core.ngtrace;

import oracle.sysman.core.common.ngtrace.clients.ui.UIPerf;

/**
 * NG Tracing related Utils for BG F/Ws
 *
 */
public class TraceUtil {

	/**
	 * 
	 * @param loggedInUser the user name used for tracing
	 * @param jSessionId the HTTP session id used for tracing
	 */
	public void startTracingBGThread(final String loggedInUser, final String jSessionId) {
		// Starts tracing for the current background thread, tagged with the user and HTTP session
		// id.
		UIPerf.startTracingBGThread(loggedInUser, jSessionId);
	}

	/**
	 * Should be paired with startTracingBGThread on the same thread.
	 */
	public void stopTracingBGThread() {
		UIPerf.stopTracingBGThread();
	}
}
