/*
 * Changes the Data Guard protection mode between a primary and one standby database as a job step.
 * executeComputeStep runs readParameters, then initConfigBean to gather credentials, the
 * ConfigBean, a standby connection and the configuration's primary and standby records. It then
 * checks both database names against the job variables and calls editProtectionMode, which drives
 * an EditProtBean through confirm, FSFO/bounce/TDE checks, warnings, the edit itself and polling
 * until done. The methods share state through fields, so initConfigBean must run before validateDB
 * and handleFsfoAndBounce.
 */
package oracle.sysman.db.dg;

import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.util.ConfigInfo;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.util.dbclone.DBCloneUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.util.DBJobObject;

/**
 * DataGuard ProtectionMode edits
 *
 */
public class ProtectionModeComputeStep extends HADGAbstractComputeStep
{
	/** Repository connection */
	private OracleConnection m_repConn                          = null;

	/** Standby database connection.*/
	private EMConnection  m_stbyDBConn = null;

	/** configBean */
	private ConfigBean m_configBean;

	/**
	 * Filled by initConfigBean from the configuration; validateDB and the TDE check read them
	 * later.
	 */
	private DBInfo m_primaryDBInfo;
	private DBInfo m_stbyDBInfo;

	private TargetList m_tgtList;
	// Parameters used for Protection Mode editing
	private String m_newProtMode;
	/**
	 * Derived in readParameters from PROT_MODE: "3" gives Downgrade, and "1" or "2" give Upgrade.
	 */
	private String m_editModeOp;
	/**
	 * May be empty; it decides the closing TDE message, is passed to EditProtBean, and is required
	 * when a primary bounce meets a TDE wallet without auto-login.
	 */
	private String m_tdeWalletPassword;
	private String m_primaryTargetName;
	private String m_primaryTargetType;
	private String m_standbyTargetName;
	private String m_standbyTargetType;
	private String m_primaryHostCredName;
	private String m_standbyHostCredName;

	private EMCredentialReference primHostCredRef;
	private EMCredentialReference stbyHostCredRef;
	private EMCredentialReference primDBCredRef;
	/**
	 * Set from EditProtBean after editOK and again in handleFsfoAndBounce after the confirm step.
	 */
	private boolean isPrimaryBounceNeeded;

	private static final String UPGRADE = "Upgrade";
	private static final String DOWNGRADE = "Downgrade";

	/**
	 * Execute the compute Step operation
	 */
	@Override
	public Object executeComputeStep() throws ProcedureException
	{
		// Parameters are read first, so an unsupported PROT_MODE fails before any connection is
		// opened.
		readParameters();
		ServletContext context = getExecutionContext().getServletContext();
		// Fetched before initConfigBean, which hands it to the config bean and uses it to open the
		// standby connection.
		m_repConn = getNormalRepConn();
		try
		{
			m_configBean = initConfigBean(m_tgtList, context);
			// Compares names from the stored configuration with the job variables, ignoring case;
			// a mismatch stops the step before any edit starts.
			validateDB(m_primaryDBInfo.getDBTargetInfo().getTargetName(), m_primaryTargetName);
			validateDB(m_stbyDBInfo.getDBTargetInfo().getTargetName(), m_standbyTargetName);
			editProtectionMode(m_dgBundle, context,
					m_configBean, m_configBean.getEMConnection(), m_repConn);
		}
		finally
		{
			// Cleanup runs whether validation or the edit succeeded or threw; editProtectionMode
			// also closes the same connections in its own finally.
			if (m_configBean != null)
				JDBCUtil.close(m_configBean.getEMConnection());
			JDBCUtil.close(m_stbyDBConn);
		}
		// Reached only after a successful edit; the message reflects only whether a wallet
		// password was supplied.
		if (StandbyUtil.checkEmpty(m_tdeWalletPassword))
			writeDebugMsgToJobLog(StandbyUtil.getMessage("TDE_NOT_CONFIGURED", m_dgBundle)
					+ "\n");
		else
			writeDebugMsgToJobLog(StandbyUtil.getMessage("TDE_CONFIGURED_SUCCESS", m_dgBundle)
					+ "\n");
		return null;
	}

	protected void readParameters() throws ProcedureException
	{
		checkNullArguments();
		Object[] args = getArguments();
		boolean debug = false;
		// Exactly one argument is required, a TargetList, and initConfigBean uses its first
		// element as the primary target.
		if (args.length < 1  || !(args[0] instanceof TargetList))
			throwInsufficientArgs();
		m_tgtList = (TargetList) args[0];
		m_primaryTargetName = getVariableValueAsString("PRIMARY_DB_NAME");
		m_primaryTargetType = getVariableValueAsString("PRIMARY_DB_TYPE");
		m_standbyTargetName = getVariableValueAsString("STANDBY_DB_NAME");
		m_standbyTargetType = getVariableValueAsString("STANDBY_DB_TYPE");
		m_primaryHostCredName = getVariableValueAsString("primHostCreds");
		m_standbyHostCredName = getVariableValueAsString("stbyHostCreds");
		m_newProtMode = getVariableValueAsString("PROT_MODE");
		m_tdeWalletPassword = getVariableValueAsString("tdeWalletPasswd");
		// For example, "2" selects Upgrade; any value outside "1"–"3" is logged as an error and
		// thrown.
		if (m_newProtMode.equals("3"))
			m_editModeOp = DOWNGRADE;
		else if (m_newProtMode.equals("1") || m_newProtMode.equals("2"))
			m_editModeOp = UPGRADE;
		else
		{
			writeErrMsgToJobLog(m_dgBundle.getString("DP_ARGS_MISSING") + "\n");
			throw new ProcedureException(m_dgBundle.getString("DP_ARGS_MISSING"));
		}

	}

	@SuppressWarnings("unchecked")
	private ConfigBean initConfigBean(TargetList dbTgtList, ServletContext context)
	throws ProcedureException
	{
		// An empty list fails here at get(0).
		Target dbTarget = dbTgtList.getValues().get(0);
		// All three credential references are looked up on the primary target, by credential name.
		primDBCredRef = getCredRefFromCredMap(dbTarget,
				"sysdbaCreds");

		primHostCredRef = 
			getCredRefFromCredMap(dbTarget, "primHostCreds");
		stbyHostCredRef =
			getCredRefFromCredMap(dbTarget, "stbyHostCreds");
		m_configBean = getConfigBean(dbTarget, context, 
				primDBCredRef, primHostCredRef, m_dgBundle);
		// Give the config bean the repository connection.
		m_configBean.setNormalRepConn(m_repConn);

		// Open the standby database connection.
		try
		{
			// The standby connection is opened with primDBCredRef's credential and, if non-null,
			// registered with the bean's connection manager under the standby name and type.
			m_stbyDBConn = DBJobObject.createConnection(m_standbyTargetName, 
					m_standbyTargetType, primDBCredRef.getCredential(), m_repConn);
		}
		catch (SQLException e)
		{
			m_logger
			.error("ProtectionModeComputeStep.initConfigBean(): SQL exception occured while connecting to database: ",e);
			throw new ProcedureException(
					StandbyUtil.getMessage("TARGET_DB_CONNECTION_DP_ERROR",
							new String[] { e.getLocalizedMessage() }, m_dgBundle),e);
		}
		catch(EMCredentialException e)
		{
			m_logger
			.error("ProtectionModeComputeStep.initConfigBean(): Credential exception occured while connecting to database: ",e);
			throw new ProcedureException(
					StandbyUtil.getMessage("TARGET_DB_CONNECTION_DP_ERROR",
							new String[] { e.getLocalizedMessage() }, m_dgBundle), e);
		}
		if (m_stbyDBConn != null)
			m_configBean.getConnMgr().addConnection(
					m_standbyTargetName, m_standbyTargetType, m_stbyDBConn);

		try
		{
			// Any failure while reading or updating the configuration becomes
			// VERIFY_DP_CONFIGURATION_FETCH_ERROR naming the primary target, with the cause
			// chained.
			ConfigInfo configInfo = m_configBean.getConfig();

			// The requested mode is stored in ConfigInfo before the EditProtBean is built from
			// this bean.
			configInfo.setCurProtectionMode(m_newProtMode);
			m_primaryDBInfo = configInfo.getPrimary();
			m_stbyDBInfo = configInfo.getDB(m_standbyTargetName);

			// Put the standby database in the log transport mode list.
			Vector<String> logXptModeList = new Vector<String>();
			// The log transport list holds exactly one entry, the standby's name from the
			// configuration.
			logXptModeList.add(m_stbyDBInfo.getName());
			configInfo.setLogXptModeList(logXptModeList);

			// Set the standby DB credentials
			Object[] stbDBCreds = new Object[3];
			// The array order is user name, password, role, all taken from the primary sysdba
			// reference and registered under the standby target name.
			stbDBCreds[0] = DBCloneUtil.getDBUserName(primDBCredRef);
			stbDBCreds[1] = DBCloneUtil.getDBPassword(primDBCredRef);
			stbDBCreds[2] = DBCloneUtil.getDBRole(primDBCredRef);
			m_configBean.getDBCredMgr().addCredentials(m_standbyTargetName,
					stbDBCreds);

			// Set the standby host credentials.
			Object[] stbHostCreds = new Object[1];
			// A one-element array holding the standby host credential reference, keyed by the
			// standby's host name.
			stbHostCreds[0] = stbyHostCredRef;
			m_configBean.getHostCredMgr().addCredentials(
					m_stbyDBInfo.getHostName(), stbHostCreds);

		}
		catch (Exception e)
		{
			m_logger
			.error("ProtectionModeComputeStep.initConfigBean(): exception occured while retriving configuration information:  ",e);
			throw new ProcedureException(
					StandbyUtil
					.getMessage(
							"VERIFY_DP_CONFIGURATION_FETCH_ERROR",
							new String[] { m_primaryTargetName, m_primaryTargetType, e.getLocalizedMessage() },
							m_dgBundle),e);
		}
		return m_configBean;
	}

	private void editProtectionMode(ResourceBundle rb,
			ServletContext context, ConfigBean bean, EMConnection sess,
			OracleConnection repConn)
	throws ProcedureException
	{

		try
		{
			EditProtBean pBean = bean.getEditProtBean();
			pBean = new EditProtBean(rb, context, bean, sess, repConn);
			// editOK runs first; Integer.parseInt cannot fail afterwards, because readParameters
			// accepted only "1", "2" or "3", so "2" becomes 2.
			pBean.editOK();
			// Write logs
			String newProtMode = bean
			.getProtectionModeStringFromInt(Integer.parseInt(m_newProtMode));
			writeDebugMsgToJobLog(StandbyUtil.getMessage("PM_SHORT_DESC",
					new String[]
							           {
							newProtMode
							           }, m_dgBundle) + "\n");

			// Read after editOK; handleFsfoAndBounce reads it again once the confirm step has run.
			isPrimaryBounceNeeded = pBean.getNeedPrimaryBounce();
			// Pass the TDE wallet password.
			pBean.setTdePassword(m_tdeWalletPassword);
			// Each branch follows the same order: set m_isUpgrade, confirm, report FSFO/bounce/TDE
			// (which can stop the job), log warnings, then start the operation.
			if (m_editModeOp.equals(UPGRADE))
			{
				pBean.m_isUpgrade = true;
				pBean.editConfirmUpgrade();
				handleFsfoAndBounce(pBean);
				handleWarnings(pBean.getDPWarnings(), m_dgBundle
						.getString("DG_DP_WARNINGS"));

				// Now perform the upgrade operation!
				pBean.editUpgrade(); 
			}
			else if (m_editModeOp.equals(DOWNGRADE))
			{
				pBean.m_isUpgrade = false;
				pBean.editConfirmDowngrade();
				handleFsfoAndBounce(pBean);
				handleWarnings(pBean.getDPWarnings(), m_dgBundle
						.getString("DG_DP_WARNINGS"));

				// Now perform the Dowgrade operation!
				pBean.editDowngrade();
			}

			// Sleeps 5000 ms while completion is 50 or less and 2000 ms above that, so at exactly
			// 50 it still waits 5000 ms; the loop has no time limit of its own.
			while (!pBean.processingDone())
			{
				// Poll more often once more than half of the job is done
				long sleepTime = (pBean.getPercentCompleteData() > 50) ? 2000
						: 5000;
				Thread.sleep(sleepTime);
			}

			// Check for errors!
			if (pBean.checkForErrors() != null)
				throw new Exception(pBean.getCompletionMsg());
			writeDebugMsgToJobLog(m_dgBundle
					.getString("PM_UPDATED_COMPLETE") + "\n");

		}
		catch(Exception e)
		{
			// Every failure, including a ProcedureException from handleFsfoAndBounce or an
			// interrupted sleep, is written to the job log and rethrown as DP_EDITPROT_EXCEPTION
			// with the cause chained.
			m_logger.error("ProtectionModeComputeStep.editProtectionMode(): exception occured while performing edit mode operation:  ",e);
			writeDebugMsgToJobLog(e.getLocalizedMessage());
			throw new ProcedureException(StandbyUtil.getMessage("DP_EDITPROT_EXCEPTION",new String[]{e.getLocalizedMessage()},m_dgBundle),e);
		}
		finally
		{
			if(m_configBean != null)
				JDBCUtil.close(m_configBean.getEMConnection());
			JDBCUtil.close(m_stbyDBConn);
		}

	}

	private void handleFsfoAndBounce(EditProtBean pBean) 
	throws ProcedureException 
	{
		// When auto-failover must be disabled, the prompt depends on whether it will be re-enabled
		// afterwards; both are filled from getProtArgs.
		if (pBean.mustDisableAfo())
		{
			if (pBean.mustReenableAfoAfterProcess())
				writeDebugMsgToJobLog(StandbyUtil.getMessage(
						"PM_EDIT_DP_CONF_AFO_REENABLE_PROMPT",
						pBean.getProtArgs(), m_dgBundle));
			else
				writeDebugMsgToJobLog(StandbyUtil.getMessage(
						"PM_EDIT_DP_CONF_AFO_PROMPT",
						pBean.getProtArgs(), m_dgBundle));
			writeDebugMsgToJobLog("\n");
		}

		isPrimaryBounceNeeded = pBean.getNeedPrimaryBounce();
		// TDE is checked only when the primary must be restarted.
		if (isPrimaryBounceNeeded)
		{
			// Check if TDE is configured on Primary
			try
			{
				boolean isTDEConfigured = oracle.sysman.emo.util.dbclone.DBCloneUtil
				.isTDEInUse(m_primaryDBInfo.getName(),
						m_primaryDBInfo.getTargetType(), primDBCredRef);
				// For example, TDE in use, no auto-login and an empty password hands
				// ASK_TDE_PASSWD_ERROR to writeToErrLogAndThrowException; a supplied password lets
				// the step continue.
				if (isTDEConfigured
						&& !oracle.sysman.emo.util.dbclone.DBCloneUtil
						.isTDEWalletAutoLogin(
								m_primaryDBInfo.getName(),
								m_primaryDBInfo.getTargetType(),
								primDBCredRef.getCredential()))
				{
					// If auto-login is not enabled ask users for password.
					if (StandbyUtil.checkEmpty(m_tdeWalletPassword))
						writeToErrLogAndThrowException(StandbyUtil.getMessage(
								"ASK_TDE_PASSWD_ERROR", m_dgBundle)
								+ "\n");
				}
			} catch (EMCredentialException e)
			{
				// A credential failure during the TDE check is reported as CHECK_TDE_ERROR.
				writeToErrLogAndThrowException(StandbyUtil.getMessage(
						"CHECK_TDE_ERROR", m_dgBundle)
						+ "\n");
			}
		}
		// Downgrade prints INFO1 when a bounce is needed and INFO2 otherwise; Upgrade prints a
		// message only when a bounce is needed.
		if (m_editModeOp.equals(DOWNGRADE))
		{
			if (isPrimaryBounceNeeded)
				writeDebugMsgToJobLog(m_dgBundle.getString("PM_EDIT_CONF_DOWNGRADE_INFO1"));
			else
				writeDebugMsgToJobLog(m_dgBundle.getString("PM_EDIT_CONF_DOWNGRADE_INFO2"));

		}
		else if (m_editModeOp.equals(UPGRADE))
		{
			if (isPrimaryBounceNeeded)
				writeDebugMsgToJobLog(m_dgBundle.getString("PM_EDIT_CONF_BOUNCE_DB_INFO"));

		}
		writeDebugMsgToJobLog("\n");
	}
}
