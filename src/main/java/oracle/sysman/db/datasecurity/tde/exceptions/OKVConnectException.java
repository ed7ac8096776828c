/*
 * Checked exception type with no state of its own; its five constructors pass message, cause and
 * the suppression and stack-trace flags straight to the matching Exception constructor, so callers
 * must catch or declare it.
 */
package oracle.sysman.db.datasecurity.tde.exceptions;

public class OKVConnectException extends Exception
{

	   public OKVConnectException(String message, Throwable cause, boolean enableSuppression,
			boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}

	public OKVConnectException(Throwable cause) {
		super(cause);
	}

	public OKVConnectException(String message, Throwable cause) {
		super(message, cause);
	}

	public OKVConnectException(String message) {
		super(message);
	}

	public OKVConnectException() {
		super();
	}

}
