/*
 * Supplies one repository connection that both constructors switch to autocommit, returns it
 * unchanged from getRepositoryConnection, and always reports "sysman" as the caller.
 */
package oracle.sysman.swlib.impl.component.metadata;

import java.sql.Connection;

import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContextException;
import oracle.sysman.emctl.util.EmctlUtil;

/**
 * Provision context backed by a repository connection obtained outside
 * of a container, either through EmctlUtil or supplied by the caller.
 */
public class StandaloneProvisionContext implements ProvisionContext
{	
	private Connection _conn;

	// sid is not used
	public StandaloneProvisionContext(String sid) throws Exception
	{
		// INSTANCE_HOME and EM_REPOS_PWD must be set as system properties; a missing one makes
		// trim or toCharArray throw NullPointerException.
		String INSTANCE_HOME =  System.getProperty("INSTANCE_HOME").trim();
		String EM_REPOS_PWD =  System.getProperty("EM_REPOS_PWD");	
		
		if (_conn==null || _conn.isClosed())
		{
			try
      {
				_conn = EmctlUtil.getReposConn(INSTANCE_HOME, EM_REPOS_PWD.toCharArray());
				_conn.setAutoCommit(true);
				System.out.println("StandaloneProvisionContext: successfully got connection from EmctlUtil");
      }
      catch(Exception xcp)
      {
      	System.out.println("StandaloneProvisionContext: Could not get connection from EmctlUtil, " +
      			"insthome = :" + INSTANCE_HOME + ":");
      	xcp.printStackTrace();
      	// The failure is printed and rethrown, so no context is built without a connection.
      	throw xcp;
      }
		}
	}

	/**
	 * The caller's own connection is switched to autocommit; INSTANCE_HOME must still be set or
	 * trim throws.
	 */
	public StandaloneProvisionContext(Connection conn) throws Exception
	{
		String INSTANCE_HOME =  System.getProperty("INSTANCE_HOME").trim();
		String EM_REPOS_PWD =  System.getProperty("EM_REPOS_PWD");
		
		if(_conn == null || _conn.isClosed())
		{
			_conn = conn;
			_conn.setAutoCommit(true);
		}
	}
	
	public Connection getRepositoryConnection() throws ProvisionContextException
	{
		return _conn;
	}

	/**
	 * Rollback requests are ignored; with autocommit on, each write is already committed.
	 */
	public void setRollbackOnly()
	{
		return;
	}

	public String getCallerUsername()
	{
		return "sysman";
	}
	
}
