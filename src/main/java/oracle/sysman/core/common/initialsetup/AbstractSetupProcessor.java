package oracle.sysman.core.common.initialsetup;

/**
 * The check behind one item of the initial setup list: whether the administrator has completed
 * that setup task.
 */
public abstract class AbstractSetupProcessor {

	/**
	 * @return true when the setup task is complete
	 * @throws InitialSetupException when the check itself fails
	 */
	public abstract boolean queryStatusCompletion() throws InitialSetupException;
}
