package oracle.sysman.emSDK.swlib.context;

import java.sql.Connection;

/**
 * The ProvisionContext interface lets you programmatically determine information
 * about the currently executing context, such as the calling user and the
 * Connection to the current Schema.
 */
public interface ProvisionContext
{
	/**
	 * Get the current repository connection.
	 *
	 * @return the Connection to the current repository.
	 * @throws ProvisionContextException if the Connection can not be obtained.
	 */
	public Connection getRepositoryConnection()
		throws ProvisionContextException
	;

	/**
	 * Get the user name of the current caller.
	 */
	public String getCallerUsername();

	/**
	 * This operation <emp>should</emp> set the transaction as rollback only, i.e., cause it
	 * to fail.
	 */
	public void setRollbackOnly();
}
