/*
 * Checked exception with no fields or behaviour of its own; each of its five constructors hands
 * its arguments unchanged to the matching Exception constructor, so the thrown type alone
 * identifies this failure.
 */
package oracle.sysman.db.datasecurity.tde.exceptions;

public class OKVCredentialException extends Exception
{

	   public OKVCredentialException(String message, Throwable cause, boolean enableSuppression,
			boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}

	public OKVCredentialException(Throwable cause) {
		super(cause);
	}

	public OKVCredentialException(String message, Throwable cause) {
		super(message, cause);
	}

	public OKVCredentialException(String message) {
		super(message);
	}

	public OKVCredentialException() {
		super();
	}

}
