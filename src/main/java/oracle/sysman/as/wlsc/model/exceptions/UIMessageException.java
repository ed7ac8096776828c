/*
 * Checked exception that only forwards message and cause to Exception; the four-argument
 * constructor also lets callers turn off suppression and writable stack traces.
 */
package oracle.sysman.as.wlsc.model.exceptions;

public class UIMessageException extends Exception {
	private static final long serialVersionUID = 1L;

	public UIMessageException(final String message, final Throwable cause, final boolean enableSuppression,
			final boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}

	public UIMessageException(final Throwable cause) {
		super(cause);
	}

	public UIMessageException(final String message, final Throwable cause) {
		super(message, cause);
	}

	public UIMessageException(final String message) {
		super(message);
	}

	public UIMessageException() {
	}
}
