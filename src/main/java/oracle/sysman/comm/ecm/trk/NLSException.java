/*
 * Gives the tracking package its own error type built on EmNLSException. Each constructor passes
 * its arguments unchanged to the matching superclass constructor: a message, plus an optional
 * resource bundle name, bundle key, message arguments and cause.
 */
package oracle.sysman.comm.ecm.trk;

import oracle.sysman.emSDK.ecm.track.EmNLSException;

public class NLSException extends EmNLSException {
	public NLSException() {
		super();
	}

	public NLSException(String msg) {
		super(msg);
	}

	public NLSException(String message, String bundleName, String bundleKey, Object[] argsOptional, Throwable cause) {
		super(message, bundleName, bundleKey, argsOptional, cause);
	}

	public NLSException(String message, String bundleName, String bundleKey, Object[] argsOptional) {
		super(message, bundleName, bundleKey, argsOptional);
	}

	public NLSException(String message, String bundleName, String bundleKey) {
		super(message, bundleName, bundleKey);
	}

	public NLSException(String message, String bundleName, String bundleKey, Throwable cause) {

		super(message, bundleName, bundleKey, cause);
	}

}
