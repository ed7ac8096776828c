package oracle.sysman.db.discovery.ui.testconn;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.ResourceBundle;

import oracle.sysman.db.conf.Task;
import oracle.sysman.db.discovery.testconn.MonitorCredential;
import oracle.sysman.db.discovery.testconn.TestConnectionBean;
import oracle.sysman.db.discovery.testconn.TestConnectionHandler;
import oracle.sysman.db.util.discover.DBUserUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Task for executing a database connection test. Executes the method doTestConnection() which establishes a connection to the target database.
 */
public class TestConnectionTask extends Task
{

	private static final Log4jLogger		m_log			= Log4jLogger.getLogger(TestConnectionTask.class);
	private MonitorCredential				monCred;
	/**
	 * Stays false until execute completes; a thrown exception leaves the earlier value.
	 */
	private boolean							result			= false;

	/**
	 * Constructor
	 * 
	 * @param monCred
	 *            MonitorCredential
	 */
	public TestConnectionTask(MonitorCredential monCred)
	{
		/*--------------------------------------------------------------------------------------------------
		 | Save the monitor credential for later use
		 ---------------------------------------------------------------------------------------------------*/
		this.monCred = monCred;
	}

	/**
	 * Override of method execute(). Calls doTestConnection.
	 * 
	 * @throws Exception
	 */
	protected void execute() throws Exception
	{
		// Exceptions from the test propagate to the caller, so result is only written on success.
		result = doTestConnection();
	}

	public boolean getResult()
	{
		return result;
	}

	/**
	 * Performs a test of the Database connections, including the target database login and the agent (if applicable),
	 * and checks the monitoring user's privileges.
	 * 
	 * @return True if the target connection is made, False otherwise.
	 * @throws Exception
	 */
	private boolean doTestConnection() throws Exception
	{
		m_log.debug("Executing TestConnectionTask.doTestConnection()");
		boolean success = false;
		boolean agentPCSOk = false;
		Connection targetConn = null;
		// Passed to the bean as the limit on completion checks.
		final int maxChecksForCompletion = 300;

		try {
			String monitorUserName = monCred.getMonitorUsername();
			String monitorPassword = monCred.getMonitorPassword();
			String monitorRole = monCred.getMonitorRole();
			String connectString = monCred.getConnectString();
			String preferredConnectString = monCred.getPreferredConnectString();
			String agentPreferredConnectString = monCred.getAgentPreferredConnectString();
			DBConnectionStringBuilder dbConnStrBuilder = monCred.getConnStrBuilder();

			TestConnectionBean testConnBean = new TestConnectionBean(monitorUserName, monitorPassword,
					monitorRole, connectString, preferredConnectString, maxChecksForCompletion,
					monCred.getAgentUrl(), dbConnStrBuilder, agentPreferredConnectString);

			// set target type
			String targetType = monCred.getTargetType();
			testConnBean.setTargetType(targetType);

			// set wallet properties for ATP/ADW wallet connections
			if (null != connectString) {
				// Only lower and upper case "tcps" are matched; mixed case is treated as not
				// secure.
				boolean isSecureTarget = connectString.contains("tcps") || connectString.contains("TCPS");

				// An empty or null target type skips wallet setup; ADW always gets wallet
				// properties, ATP only over a secure connection.
				if (targetType == null || targetType.isEmpty()) {
				} else if (targetType.equalsIgnoreCase("oracle_cloud_adw") ||
					(targetType.equalsIgnoreCase("oracle_cloud_atp") && isSecureTarget)) {
					testConnBean.updateWalletProperties(monCred.getTsLocation(),
														monCred.getTsType(),
														monCred.getTsPassword(),
														monCred.getKsLocation(),
														monCred.getKsType(),
														monCred.getKsPassword());
				}
			}
			TestConnectionHandler connectionHandler = new TestConnectionHandler();
			targetConn = connectionHandler.getConnection(testConnBean);
			// The agent check must pass too for the test to succeed.
			agentPCSOk = connectionHandler.validateAgentPCS(testConnBean);

			// Check for database user privileges
        	HashSet<String> missingBasicPrivs = DBUserUtil.instance().getMissingBasicDBPrivileges(targetConn, monitorUserName, monitorRole, targetType);
        	HashSet<String> missingMonitoringPrivs = DBUserUtil.instance().getMissingDBMonPrivileges(targetConn, monitorUserName, monitorRole, null, targetType, null);

			// A null set means the privilege lookup failed, reported as a generic credential error
			// instead of a list.
			if (missingBasicPrivs == null || missingMonitoringPrivs == null) {
				/*--------------------------------------------------------------------------------
				 | Error while retrieving privileges of the specified user.
				 ---------------------------------------------------------------------------------*/
				throw new Exception(MessageFormat.format(getMessage("INSUFFICIENT_MNTR_CREDS_TEST_ERR"), monitorUserName));
			}

			// Merging into one set drops privileges that appear in both lists.
			HashSet<String> missingPrivs = new HashSet<String>();
			missingPrivs.addAll(missingBasicPrivs);
			missingPrivs.addAll(missingMonitoringPrivs);
			if (!missingPrivs.isEmpty()) {
				StringBuilder ul = new StringBuilder();
				for (String priv : missingPrivs) {
					// Privileges are wrapped as HTML list items for the detailed message; the set
					// gives no fixed order.
					ul.append("<li>" + priv + "</li>");
				}
				throw new Exception(MessageFormat.format(getMessage("INSUFFICIENT_MNTR_CREDS_TEST_ERR_DETAILED"), monitorUserName, ul.toString()));
			}
		}
		finally {
			/*--------------------------------------------------------------------------------------------------
			 | Close connections
			 ---------------------------------------------------------------------------------------------------*/

			if (null != targetConn) {
				// Closed in finally so the connection is released even when a privilege check
				// throws.
				JDBCUtil.close(targetConn);
			}

			m_log.debug("Leaving TestConnectionTask.testConnectionDb()");
		}
		// The reference stays set after closing, so a successful getConnection with a passed agent
		// check still yields true here.
		if (targetConn != null && agentPCSOk) {
			success = true;
		}
		return success;
	}

	public String getMessage(String msgId)
	{
		// The bundle is looked up on every call using the client locale; a missing key throws
		// MissingResourceException.
		ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
		return resourceBundle.getString(msgId);
	}

}
