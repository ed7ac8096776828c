/*
 * Checked exception carrying no extra state; every one of its five constructors forwards to the
 * Exception constructor with identical arguments, so handlers catch this type specifically or fall
 * back to Exception.
 */
package oracle.sysman.db.datasecurity.tde.exceptions;

public class OKVWalletUploadException extends Exception
{

	   public OKVWalletUploadException(String message, Throwable cause, boolean enableSuppression,
			boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}

	public OKVWalletUploadException(Throwable cause) {
		super(cause);
	}

	public OKVWalletUploadException(String message, Throwable cause) {
		super(message, cause);
	}

	public OKVWalletUploadException(String message) {
		super(message);
	}

	public OKVWalletUploadException() {
		super();
	}

}
