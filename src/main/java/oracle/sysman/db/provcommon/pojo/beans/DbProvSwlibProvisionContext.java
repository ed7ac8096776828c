package oracle.sysman.db.provcommon.pojo.beans;

import java.sql.Connection;

import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContextException;

/**
 * Wrapper class supports creating the ProvisionContext.
 *
 */
public class DbProvSwlibProvisionContext implements ProvisionContext {
	
	/** The Database connection. */
	private Connection _conn;
	
	/** Caller Name. */
	private String _user;
	
	/**
	 * Instantiates a new db prov swlib provision context.
	 *
	 * @param conn the JDBC Connection
	 * @param userName the caller's username
	 */
	public DbProvSwlibProvisionContext(Connection conn, String userName)
	{
		// Both values are stored as given with no null check; the connection is not opened, closed
		// or owned by this class.
		_conn = conn;
		_user = userName;
	}
	
	/**
	 * Gets the JDBC Connection
	 *
	 * @return the repository connection
	 * @throws ProvisionContextException
	 */
	public Connection getRepositoryConnection() throws ProvisionContextException
	{
		// Returns the same connection passed to the constructor and never throws despite the
		// declared exception.
		return _conn;
	}

	/**
	 * Gets the caller's username
	 *
	 * @return CallerUserName
	 */
	public String getCallerUsername() 
	{
		// May be null if the constructor was given null.
		return _user;
	}
	
	/**
	 * Sets the rollback only. Does nothing in this context.
	 */

	public void setRollbackOnly() 
	{
	}

	
}
