/*
 * Runs a test connection for a monitoring credential as a task and records whether it passed.
 * execute stores the outcome of doTestConnection in a field that getResult reads, so getResult
 * means something only after the task has run. doTestConnection builds a TestConnectionBean from
 * the credential and adds wallet settings for some cloud targets. It then opens a connection
 * through TestConnectionHandler, checks the agent preferred connect string, and runs two privilege
 * checks that throw a localized message on failure. The connection is closed on every path before
 * the result is decided.
 */
package oracle.sysman.db.discovery.ui.testconn;

import java.sql.Connection;
import java.text.MessageFormat;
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

// Test connection for Full Discovery Add Target Flow
public class TestConnectionTask extends Task
{
	private static final Log4jLogger m_log = Log4jLogger.getLogger (TestConnectionTask.class);

	private MonitorCredential monCred;
	/**
	 * Starts false and changes only when execute completes without throwing; an exception from
	 * doTestConnection leaves it unchanged.
	 */
	private boolean result = false;

	public TestConnectionTask(MonitorCredential monCred){
		this.monCred = monCred;
	}

	@Override
	protected void execute () throws Exception {
		this.result = doTestConnection();
	}

	public boolean getResult(){
		return this.result;
	}

	private boolean doTestConnection() throws Exception
	{
		m_log.debug("Executing TestConnectionTask.doTestConnection()");
		boolean success = false;
		boolean agentPCSOk = false;
		Connection targetConn = null;
		// Fixed at 300 and passed only into the TestConnectionBean constructor.
		int maxChecksForCompletion = 300;
		try
		{
			String monitorUserName = this.monCred.getMonitorUsername();
			String monitorPassword = this.monCred.getMonitorPassword();
			String monitorRole = this.monCred.getMonitorRole();
			String connectString = this.monCred.getConnectString();
			String preferredConnectString = this.monCred.getPreferredConnectString();
			String agentPreferredConnectString = this.monCred.getAgentPreferredConnectString();
			DBConnectionStringBuilder dbConnStrBuilder = this.monCred.getConnStrBuilder();

			TestConnectionBean testConnBean = new TestConnectionBean(monitorUserName, monitorPassword, monitorRole, connectString, preferredConnectString,
					maxChecksForCompletion, this.monCred.getAgentUrl(), dbConnStrBuilder, agentPreferredConnectString);
			
			String targetType = this.monCred.getTargetType();
			testConnBean.setTargetType(targetType);
			
			if(null != connectString)
			{
				// Only the all-lowercase and all-uppercase spellings match, so a mixed-case
				// protocol name does not mark the target as secure.
				boolean isSecureTarget = connectString.contains("tcps") || connectString.contains("TCPS");
				// Wallet settings are applied to every ADW target, but to an ATP target only over
				// a secure protocol; an ATP connect string containing "tcp" but no "tcps" gets
				// none.
				if(targetType != null && !targetType.isEmpty() && (targetType.equalsIgnoreCase("oracle_cloud_adw") 
						|| (targetType.equalsIgnoreCase("oracle_cloud_atp") && isSecureTarget))) {
					testConnBean.updateWalletProperties(monCred.getTsLocation(), monCred.getTsType(), monCred.getTsPassword(), monCred.getKsLocation(), monCred.getKsType(), monCred.getKsPassword());
				}
			}
			
			TestConnectionHandler connectionHandler = new TestConnectionHandler();
			// Checks if the database is accessible with the given credentials and returns the Connection object to the target instance
			targetConn = connectionHandler.getConnection(testConnBean);
			// Check if agent PCS has succeeded.
			agentPCSOk = connectionHandler.validateAgentPCS( testConnBean );

			// 1. Check for basic priviliges
			if (!DBUserUtil.instance().hasBasicDBPrivileges(targetConn, monitorUserName, monitorRole, targetType))
			{
				// Both privilege checks use this same message key, with the monitor user name
				// filling its first placeholder.
				String m = getMessage("INSUFFICIENT_MNTR_CREDS_TEST_ERR");
				String msg = MessageFormat.format(m,new Object[] {monitorUserName});
				throw new Exception(msg);
			}

			// 2. Check for sufficient monitoring priviliges
			if (!DBUserUtil.instance().hasSufficientDBMonPrivileges(targetConn, monitorUserName, monitorRole, null, targetType, null))
			{
				String m = getMessage("INSUFFICIENT_MNTR_CREDS_TEST_ERR");
				String msg = MessageFormat.format(m,new Object[] {monitorUserName});
				throw new Exception(msg);
			}
		}
		finally
		{
			if (targetConn != null)
			{
				JDBCUtil.close(targetConn);
			}
			m_log.debug("Leaving TestConnectionTask.testConnectionDb()");
		}

		// The connection is already closed here; only whether one was obtained and the agent check passed matters.
		if(targetConn != null && agentPCSOk)
		{
			// Reached only when neither privilege check threw, because their exceptions leave the
			// method right after the finally block runs.
			success = true;
		}

		return success;
	}
	
	/**
	 * Loads the bundle in the client locale on each call; ResourceBundle throws
	 * MissingResourceException if the bundle or key is absent.
	 */
	public String getMessage(String msgId) {
		ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
		return resourceBundle.getString(msgId);
	}
}
