/*
 * Opens a test database connection on a separate thread so that the caller waits a bounded time.
 * getConnection creates a TestConnectionThread, which starts a worker and then polls every 100 ms,
 * up to 600 times (about 60 seconds). Polling stops when run() publishes a connection or an
 * exception through volatile fields. The caller's EMSecurityContext is captured at construction
 * and installed on the worker. An m_abandoned flag, guarded by the thread object's lock, decides
 * whether a late connection is handed to the caller or closed by the worker. Agent connect-string
 * validation is delegated to DBConfigUtil.
 */
package oracle.sysman.db.discovery.testconn;

import java.sql.SQLException;
import java.util.ResourceBundle;

import oracle.sysman.db.conf.DBConfigUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class TestConnectionHandler 
{

	private final static Logger log = Logger.getLogger(TestConnectionHandler.class);
	
	/**
	 * Passed to DBConfigUtil by validateAgentConnectString. The inner class keeps its own count of
	 * the same value.
	 */
	int maxChecksForCompletion = 600;
	public EMConnection getConnection(TestConnectionBean testConnBean, String connectString) throws SQLException{
		return (new TestConnectionThread(testConnBean, connectString)).getConnection();
	}

	/**
	 * Connects with the OMS priority string, meaning preferredConnectString or else connectString,
	 * trimmed.
	 */
	public EMConnection getConnection(TestConnectionBean testConnBean) throws SQLException {
		return (new TestConnectionThread(testConnBean, testConnBean.getOMSPriorityConnectString())).getConnection();
	}

	
	/**
	 * A new instance is created for each call; it is both the worker's Runnable and the place
	 * where the two threads exchange the result.
	 */
	private class TestConnectionThread implements Runnable
	{
		/**
		 * Volatile so the polling thread sees the worker's writes without holding a lock.
		 */
		private volatile EMConnection m_threadedGetConnectionResult;
		private volatile SQLException m_threadedGetConnectionException;
		/**
		 * Read and written only inside synchronized(this) blocks here and in run.
		 */
		private boolean m_abandoned;
		private int maxChecksForCompletion = 600;
		private final EMSecurityContext secCtx;
		private final TestConnectionBean testConnBean;
		private final String connectString;

		private TestConnectionThread(TestConnectionBean testConnBean, String connectString)
		{
			this.testConnBean = testConnBean;
			this.connectString = connectString;
			// Captured on the calling thread because the worker has no context of its own until
			// run installs it.
			secCtx = EMSecurityContext.getSecurityContext();
		}

		private EMConnection getConnection() throws SQLException
		{
			EMConnection connection = null;
			m_threadedGetConnectionException = null;
			m_threadedGetConnectionResult = null;
			Thread connectionThread = new Thread(this);
			connectionThread.start();

			SQLException e;
			int i;
			// Each pass checks for a published exception before sleeping, so a failure is thrown
			// within about 100 ms. Example: 600 passes of 100 ms give roughly 60 seconds before
			// timing out.
			for(i = 0; i < maxChecksForCompletion && null == m_threadedGetConnectionResult; i++)
			{
				if(null != m_threadedGetConnectionException)
				{
					e = m_threadedGetConnectionException;
					m_threadedGetConnectionException = null;
					throw e;
				}
				try
				{
					// An interrupt ends the wait with the timeout error and keeps the interrupt
					// flag set.
					Thread.sleep(100L, 0);
				} catch(InterruptedException exception) {
					Thread.currentThread().interrupt();
					break;
				}
			}

			// Deciding abandonment under the same lock that run uses to store its result means one
			// side owns the connection. Either it was stored first and is returned here, or the
			// worker sees the flag and closes it.
			synchronized(this)
			{
				m_abandoned = (null == m_threadedGetConnectionResult);
			}
			if(m_abandoned)
			{
				// If the worker reported an error after polling ended, that error is thrown;
				// otherwise the localized timeout message is used.
				if(null == m_threadedGetConnectionException)
					m_threadedGetConnectionException = getSQLException("FAIL_CONNECT_SLOW_FIREWALL");
				e = m_threadedGetConnectionException;
				m_threadedGetConnectionException = null;
				throw e;
			} else {
				connection = m_threadedGetConnectionResult;
				m_threadedGetConnectionResult = null;
				return connection;
			}
		}

		@Override
		public void run()
		{
			EMSecurityContext.setSecurityContext(secCtx);
			m_threadedGetConnectionException = null;
			m_threadedGetConnectionResult = null;
			try
			{
				EMConnection result = establishConnection();
				synchronized(this)
				{
					if(!m_abandoned)
					{
						m_threadedGetConnectionResult = result;
						result = null;
					}
				}
				// result is still non-null only when the caller had already given up, so the
				// connection is closed instead of left open.
				if(null != result)
					result.close();
			} catch(SQLException e) {
				// Any message mentioning IOException is logged and replaced by the generic
				// localized CONNECTION_ERROR text.
				if(e.getMessage() != null && e.getMessage().indexOf("IOException") != -1) {
					log.severe("SSH connection failure in threadedGetConnection.", e);
					m_threadedGetConnectionException = getSQLException("CONNECTION_ERROR");
				} else {
					m_threadedGetConnectionException = e;
				}
			} catch(InvalidArgumentException e) {
				log.severe("Test connection failed due to InvalidArgumentException : " + e.getMessage()); 
				m_threadedGetConnectionException = getSQLException("INVALID_ARGS");
			} catch(Exception e) {
				log.severe("Test connection failure due to " + e.getMessage() + " in threadedGetConnection.", e);
				if(e.getMessage() != null && e.getMessage().contains("Invalid sid or service name"))
				{
					m_threadedGetConnectionException = getSQLException("DB_DOWN_OR_SID_OR_SERVICE_NOT_AVBL");
				}else{
					m_threadedGetConnectionException = getSQLException("CONNECTION_ERROR");
				}

			}
			finally
			{
				// Runs on every outcome, so the worker thread does not keep the caller's context.
				EMSecurityContext.clearSecurityContext();
			}
		}

		/**
		 * Looks up strHdr in the DbDiscoveryUiMsg bundle for the client locale;
		 * ResourceBundle.getString throws MissingResourceException for an unknown key.
		 */
		private SQLException getSQLException(String strHdr)
		{
			SQLException newSQLException = null;

			ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
			newSQLException = new SQLException(resourceBundle.getString(strHdr));

			return newSQLException;
		}
		
		/**
		 * Chooses one of three calls. A cloud target with a secure descriptor uses the wallet
		 * settings. Other cloud targets use connectString with the agent URL. Non-cloud targets
		 * use the builder when the bean's preferredConnectString is not a valid string, otherwise
		 * connectString with the agent URL.
		 */
		private EMConnection establishConnection() throws SQLException, InvalidArgumentException
		{
			EMConnection connection;
			String role = testConnBean.getValidTestRole();

			if (testConnBean.isCloudTarget())
			{
				if(DBConnectionUtil.isSecureDBConnectDescriptor(connectString)) {

					connection = (EMConnection) DBConnectionUtil.getConnectionForSecuredTarget(connectString, 
														testConnBean.getUserName(), testConnBean.getPassword(), role,
														testConnBean.getTsLocation(), testConnBean.getKsLocation(), testConnBean.getTsPassword(), testConnBean.getKsPassword(), 
														testConnBean.getTsType(), testConnBean.getKsType(), true);
				}
				else
				{
					String remoteAgentUrl = testConnBean.getRemoteAgentUrl();
					connection = (EMConnection) DBConnectionUtil.getConnection(connectString, testConnBean.getUserName(), testConnBean.getPassword(), role, remoteAgentUrl, false);
				}
			}
			else
			{ 
				String remoteAgentUrl = testConnBean.getRemoteAgentUrl();
				if(!Utils.isValidStringValue(testConnBean.getPreferredConnectString()))
				{
					DBConnectionStringBuilder connStrBuilder = testConnBean.getConnStrBuilder();
					connection = (EMConnection)DBConnectionUtil.getConnection(connStrBuilder, testConnBean.getUserName(), testConnBean.getPassword(), role, false);
				}
				else
				{
					connection = (EMConnection) DBConnectionUtil.getConnection(connectString, testConnBean.getUserName(), testConnBean.getPassword(), role, remoteAgentUrl, false);
				}
			}
			
			return connection;
		}
	}
	
	public boolean validateAgentPCS(TestConnectionBean testConnBean) throws Exception
	{
		return validateAgentConnectString(testConnBean, testConnBean.getAgentPreferredConnectString());	
	}

	/**
	 * Passes the bean's raw role, not getValidTestRole, together with the outer count of 600, to
	 * DBConfigUtil.
	 */
	public boolean validateAgentConnectString(TestConnectionBean testConnBean, String connectString) throws SQLException
	{
                boolean agentPreferredConnectString =  new DBConfigUtil().validateAgentPreferredConnectString(testConnBean.getRemoteAgentUrl(), testConnBean.getTargetType(), testConnBean.getUserName(), testConnBean.getPassword(), testConnBean.getRole(), connectString, maxChecksForCompletion);	
		return agentPreferredConnectString;
	}
}
