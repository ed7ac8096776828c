package oracle.sysman.assistants.common.security.wallet.exception;

/**
 * This is the master wallet exception. All exceptions that occur during wallet
 * operations will be wrapped in this class and thrown.
 */
public class WalletHandlerException extends Exception {

	/**
	 * Keeps the cause so the original stack trace survives the wrap.
	 */
	public WalletHandlerException(String message, Exception e) {
		super(message, e);
	}
	
	public WalletHandlerException(String message) {
		super(message);
	}

}
