package oracle.sysman.core.common.initialsetup;

/**
 * A failure to find out the state of an initial setup task.
 */
public class InitialSetupException extends Exception {
	private static final long serialVersionUID = 1L;

	public InitialSetupException(String message, Throwable cause) {
		super(message, cause);
	}
}
