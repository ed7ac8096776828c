/*
 * Checked exception that adds nothing beyond its type; all five constructors delegate directly to
 * the Exception constructor with the same parameters, which keeps the cause chain and stack-trace
 * options exactly as supplied by the thrower.
 */
package oracle.sysman.db.datasecurity.tde.exceptions;

public class OKVWalletDownloadException extends Exception
{

	   public OKVWalletDownloadException(String message, Throwable cause, boolean enableSuppression,
			boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}

	public OKVWalletDownloadException(Throwable cause) {
		super(cause);
	}

	public OKVWalletDownloadException(String message, Throwable cause) {
		super(message, cause);
	}

	public OKVWalletDownloadException(String message) {
		super(message);
	}

	public OKVWalletDownloadException() {
		super();
	}

}
