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

	/**
	 * The check as the setup page asks it, on its first load (true) or later (false); a processor
	 * that tells them apart overrides it.
	 */
	public boolean queryStatusCompletion(Boolean initialPageLoading) throws InitialSetupException {
		return queryStatusCompletion();
	}
}
