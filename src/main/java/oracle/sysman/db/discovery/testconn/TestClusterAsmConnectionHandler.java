package oracle.sysman.db.discovery.testconn;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.adm.osm.clusterasm.ClusterAsmUtil;

/**
 * Business logic class that gets the {@code Connection} object for ASM instance
 * check connection
 */

public class TestClusterAsmConnectionHandler 
{
	/**
	 * Written by the worker thread and polled by the caller; volatile so the caller sees the writes.
	 * One handler must serve one connection attempt at a time.
	 */
	volatile EMConnection m_threadedGetConnectionResult = null;
	volatile SQLException m_threadedGetConnectionException = null;
	private ConnectionThread m_activeWorker = null;
	
	public TestClusterAsmConnectionHandler(){}
	
	/**
	 * This method returns the Connection object that are used to perform the
	 * check connection operation on an ASM instance.Private workers create the
	 * connection in a separate thread to allow for quicker interruption and
	 * timeout of the process if necessary.
	 * 
	 * @param props
	 * @param isClusterAsmInstance
	 * @return The Connection object created to be used for check connection
	 *         operations
	 * @throws SQLException
	 */
	public EMConnection getConnection(Map<String, String> props, boolean isClusterAsmInstance) throws SQLException 
	{
		// Cleared before the worker starts, so state from an earlier attempt cannot be read as
		// this one's result.
		m_threadedGetConnectionException = null;
		m_threadedGetConnectionResult = null;		
		
		m_activeWorker = new ConnectionThread(this, props, isClusterAsmInstance);
		Thread connectionThread = new Thread(m_activeWorker);
		connectionThread.start();
		
		return getThreadedConnection();		
	}
	
	public EMConnection getConnection(List<Map<String, String>> props) throws SQLException 
	{
		m_threadedGetConnectionException = null;
		m_threadedGetConnectionResult = null;
		
		m_activeWorker = new ConnectionThread(this, props);
		Thread connectionThread = new Thread(m_activeWorker);
		connectionThread.start();
		
		return getThreadedConnection();
	}
	
	/**
	 * This method returns the Connection object created within a worker thread
	 * for use by the main processing thread.
	 * 
	 * @return The Connection object created within a worker thread
	 * @throws SQLException
	 */
	private EMConnection getThreadedConnection() throws SQLException
	{
		EMConnection connection = null;

		// 200 polls of 100 ms each gives about 20 seconds.
		int maxChecksForCompletion = 200;		// 20 seconds total, but fails early if an exception occurs
		int i;
		// The loop stops early once a result appears. A worker exception is rethrown on the next
		// poll.
		for (i=0; i<maxChecksForCompletion && null==m_threadedGetConnectionResult; i++)
		{
			if (null != m_threadedGetConnectionException)
			{
				SQLException e = m_threadedGetConnectionException;
				m_threadedGetConnectionException = null;
				throw e;
			}
			
			try
			{
				// An interrupt does not cut the wait short. Polling just continues.
				Thread.sleep(100L,0);
			}
			catch (InterruptedException e)
			{
				// Ignore & continue
			}
		}
		
		// Reached only on timeout. The worker thread may still be running; a connection it creates
		// after the attempt is abandoned is closed by the worker.
		if (maxChecksForCompletion == i)	// we timed out on the connect
		{
			synchronized (this)
			{
				if (null != m_threadedGetConnectionResult)
				{
					connection = m_threadedGetConnectionResult;
					m_threadedGetConnectionResult = null;
					return connection;
				}
				m_activeWorker.m_abandoned = true;
			}
			if (null == m_threadedGetConnectionException)		// AND there was no exception
			{
				// then we assume we were blocked on the connect attempt by a firewall screening the connect requests
				String connectFailMsg = "FAIL_CONNECT_SLOW_FIREWALL";
				// This exact text is matched by ASMTargetConnectionTester, which swaps it for a
				// localized message.
				m_threadedGetConnectionException = new SQLException(connectFailMsg);
			}
			SQLException e = m_threadedGetConnectionException;
			m_threadedGetConnectionException = null;
			throw e;
		}
		// Clears the field after handing over the connection, so a later call cannot return it
		// again.
		connection = m_threadedGetConnectionResult;
		m_threadedGetConnectionResult = null;
		return connection;
	}
	
	/**
	 * Tests the validity of the connection parameters.
	 * 
	 * @param props
	 * 			The properties to be used for the connection that need to be
	 *            validated.
	 * @return {@code true} if the connection parameters are valid
	 * @throws InvalidArgumentException
	 *            if the SID is null or empty
	 */
	public boolean validateProperties(Map<String, String> props)
	        throws InvalidArgumentException 
	{
		boolean allValid = true;
		// Only a key equal to "SID" (ignoring case) is checked. When it is present and empty, the
		// method throws instead of returning false.
		for (Map.Entry<String, String> property : props.entrySet()) 
		{
			String key = property.getKey();
			String value = property.getValue();

			// The SID must be defined and not be empty.
			if (key.equalsIgnoreCase("SID")
			        && (value == null || value.length() == 0)) 
			{
				allValid = false;
				throw new InvalidArgumentException("SID must not be null or empty string.");
			}
		}
		return allValid;
	}
	
	/**
	 * Inner class that provides Run behavior for creating a new Connection from
	 * within a separate thread.
	 */
	private class ConnectionThread implements Runnable 
	{
		private TestClusterAsmConnectionHandler m_handler;
		private Map<String, String> m_testConnBean;
		private List<Map<String, String>> m_testClusterAsmConnBean;
		private EMSecurityContext m_secCtx;
		private boolean m_clusterAsmInstance = false;
		private boolean m_abandoned = false;
		
		ConnectionThread(TestClusterAsmConnectionHandler handler, Map<String, String> props, boolean isClusterAsmInstance) 
		{
			m_handler = handler;
			m_testConnBean = props;
			// Captured on the calling thread and set again in run(), because the worker thread
			// does not inherit the caller's security context.
			m_secCtx = EMSecurityContext.getSecurityContext();
			m_clusterAsmInstance = isClusterAsmInstance;
		}
		
		ConnectionThread(TestClusterAsmConnectionHandler handler, List<Map<String, String>> props) 
		{
			m_handler = handler;
			m_testClusterAsmConnBean = props;
			m_secCtx = EMSecurityContext.getSecurityContext();
		}
		
		public void run()
		{
			EMSecurityContext.setSecurityContext(m_secCtx);
			DBConnectionStringBuilder builder = null;
			EMCredential credential = null;

			// Clearing here can wipe an exception already seen by the poller only if the thread
			// starts late. The caller resets these fields before start as well.
			m_threadedGetConnectionException = null;
			m_threadedGetConnectionResult = null;
				
			try 
			{
				if (m_testClusterAsmConnBean != null) 
				{
					builder = ClusterAsmUtil.getDBConnectionStringBuilder(m_testClusterAsmConnBean);
					// The credential is taken from the first map only. An empty list throws
					// IndexOutOfBoundsException, which is not caught, so the poller waits out the
					// full timeout.
					credential = getCredential(m_testClusterAsmConnBean.get(0).get("UserName"), 
					        m_testClusterAsmConnBean.get(0).get("password"), 
							m_testClusterAsmConnBean.get(0).get("Role"));
				} 
				else 
				{
					builder = ClusterAsmUtil.getDBConnectionStringBuilder(m_testConnBean, m_clusterAsmInstance);
					credential = getCredential(m_testConnBean.get("UserName"),
							m_testConnBean.get("password"), m_testConnBean.get("Role"));
				}

				EMConnection connection = m_handler.threadedGetConnection(builder, credential);
				m_threadedGetConnectionResult = connection;
				synchronized (m_handler)
				{
					if (m_abandoned && null != connection)
					{
						if (m_threadedGetConnectionResult == connection)
							m_threadedGetConnectionResult = null;
						try
						{
							connection.close();
						}
						catch (Exception e)
						{
							// Nothing more can be done with a connection nobody will use.
						}
					}
				}
			} 
			catch (InvalidArgumentException e) 
			{
				m_threadedGetConnectionException = new SQLException(e);
			} 
			catch (EMCredentialException e) 
			{
				m_threadedGetConnectionException = new SQLException(e);
			}
			finally
			{
				EMSecurityContext.clearSecurityContext();
			}
		}
	}
	
	public EMConnection threadedGetConnection(DBConnectionStringBuilder builder,
	        EMCredential credential) 
	{
		EMConnection connection = null;

		m_threadedGetConnectionException = null;
		m_threadedGetConnectionResult = null;
		try 
		{
			connection = (EMConnection) DBConnectionUtil.getConnection(builder, credential, false);
		} 
		catch (SQLException e) 
		{
			m_threadedGetConnectionException = e;
		} 
		catch (InvalidArgumentException e) 
		{
			m_threadedGetConnectionException = new SQLException(e);
		}
		// Assigned after any exception is stored, so the poller checks the exception first and
		// then sees a null result.
		m_threadedGetConnectionResult = connection;

		return connection;
	}
		
	private EMCredential getCredential(String userName, String password, String role) throws EMCredentialException
	{
		EMCredential credential = null;
		List<EMCredentialAttribute> attr = new ArrayList<EMCredentialAttribute>();
		
		// Only non-null values become attributes. A missing user, password or role is simply left
		// out of the credential.
		if (userName != null)
		    attr.add(EMCredentialObjectFactory.createCredentialAttribute("DBUserName", userName.toCharArray()));
		if (password != null)
		    attr.add(EMCredentialObjectFactory.createCredentialAttribute("DBPassword", password.toCharArray()));
		if (role  != null)
		    attr.add(EMCredentialObjectFactory.createCredentialAttribute("DBRole", role.toCharArray()));
				
		credential = EMCredentialObjectFactory.createCredential("osm_instance", "ASMCreds", attr);	
		return credential;
	}	
}
