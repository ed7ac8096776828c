package oracle.sysman.emas.sdk.model.wls;

/**
 *     The EditTransactionManager is used to manage the WebLogic Server edit
 *     transactions.
 *
 * <br> A caller should call "beginTransaction" first to start the editor before saving and activating the changes.
 */
public interface EditTransactionManager
{
	/**
	 * Saves the pending edits.
	 */
	public void saveChanges() throws Exception;

	/**
	 * Starts a new edit session. This method should be called before any other EditTransactionManager methods.
	 */
	void beginTransaction() throws Exception;

	/**
	 * Activates the changes made in the current edit session.
	 */
	public void commitTransaction() throws Exception;

	/**
	 * This method removes all pending changes in the editor and stops the editor.
	 */
	public void rollbackTransaction() throws Exception;
}
