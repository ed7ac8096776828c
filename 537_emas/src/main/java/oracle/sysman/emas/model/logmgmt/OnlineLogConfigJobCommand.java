/*
 * Runs a job that applies online log-monitoring settings to every eligible WebLogic host log
 * target under a root target. executeCommand reads the job parameters into fields and then calls
 * validateInputProperties, setupArchiveTargetHierarchy and processOnlineConfigWithCommonHostCreds
 * in that order, because each later step reads fields the earlier ones fill. These fields include
 * the resolved credential, the host target list and the parsed route flag. All repository updates
 * share one connection with auto-commit off, so they commit together or roll back together.
 * Progress and error text builds up in m_strBuilder and is written to the job output in one call
 * at the end, on both success and failure.
 */
package oracle.sysman.emas.model.logmgmt;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logmgmt.config.HierarchicalLogTarget;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logmgmt.config.HostLogTarget;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logmgmt.config.LogConfigUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.logmgmt.agent.LogTarget;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.perms.TargetPermission;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emas.rsc.logmgmt.MASLogViewerMsg;

/**
 * <p>
 * Handling of Online log monitoring configuration. This performs the following :
 * 
 * 1. Validate the root target and check that the user has operator privilege on it.
 * 2. Get the host log targets of type weblogic_j2eeserver and weblogic_domain in the target
 * hierarchy.
 * 3. Apply the default agent route and the common host named credentials to the hosts monitored
 * by an agent of version 12.1.0.8.0 or later.
 * 4. Test the common host credentials and update the configuration of the log targets.
 */

public class OnlineLogConfigJobCommand implements CommandExecutor
{
    /**
     * The logger is bound to the same message bundle class that m_rb loads, so logged keys and job
     * output text come from one set of messages.
     */
    private static final Logger s_log = Logger.getLogger("oracle.sysman.emas.logmgmt", "oracle.sysman.emas.rsc.logmgmt.MASLogViewerMsg");

    private static final String NEWLINE = "\n";

    /**
     * These constants are the keys executeCommand looks up in the job's parameter map; a missing
     * key yields null, which validateInputProperties rejects.
     */
    private static final String TARGET_NAME_PARAM = "targetName";

    private static final String TARGET_TYPE_PARAM = "targetType";

    private static final String ONLNE_DEFAULT_AGENT_ROUTE_PARAM = "defaultAgentRoute";

    private static final String ONLINE_COMMON_NAMED_CREDS_PARAM = "common_host_named_creds";

    private static final String ONLINE_COMMON_NAMED_CREDS_OWNER_PARAM = "common_host_named_creds_owner";

    private String m_rootTargetName;

    private String m_rootTargetType;

    private String m_defaultAgentRoute;

    /**
     * Starts as true, but validateInputProperties always overwrites it from the y/n parameter
     * before any host is configured.
     */
    private boolean m_defaultAgentRouteFlag = true;

    private String m_commonHostNamedCreds;

    private String m_commonHostNamedCredsOwner;

    /**
     * The credential and its reference are both resolved once in validateInputProperties and then
     * handed to every eligible host target and its child log targets.
     */
    private EMCredential m_commonHostCreds = null;

    private EMCredentialReference m_commonHostNamedCredRef = null;

    /**
     * Filled by setupArchiveTargetHierarchy; the host list is built from this hierarchy and both
     * later processing loops walk m_hostTargets.
     */
    private List<HierarchicalLogTarget> m_initialTargets = new ArrayList<HierarchicalLogTarget>();

    private List<HostLogTarget> m_hostTargets = new ArrayList<HostLogTarget>();

    /**
     * Keyed by target name joined directly to target type with no separator, e.g. "srv1" and
     * "host" give "srv1host".
     */
    private Map<String, HostLogTarget> m_hostTargetsMap = new HashMap<String, HostLogTarget>();

    /**
     * Loaded at the start of executeCommand and needed by every error path, including the one in
     * getConnection.
     */
    private ResourceBundle m_rb;
    
    /**
     * Collects every message line for the job output; only writeOutput(CommandManager, Connection)
     * moves it to the job.
     */
    private StringBuilder m_strBuilder = new StringBuilder();

    /**
     * Drives the whole job and returns {status, exitCode}; on success the initial values are
     * returned, and any exception switches them to 4 and 2 after a rollback.
     */
    @Override
    public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager)
    {
        // Job Result structure
        int status = 5;
        int exitCode = 0;
        
        // Get the DB connection
        Connection conn = null;
        try {
            // Get the Locale for this CMD
            Locale locale = NLSUtil.getClientLocale();
            // The bundle has to be loaded before getConnection runs, because that method's failure
            // message is built from m_rb.
            m_rb = ResourceBundle.getBundle(MASLogViewerMsg.class.getName(), locale);

            // Get the connection
            conn = getConnection(manager);

            // Get all the input parameters
            m_rootTargetName = (String) commandParameters.get(TARGET_NAME_PARAM);
            // The map is raw, so each value is cast to String; a non-String value would throw here
            // and take the failure path.
            m_rootTargetType = (String) commandParameters.get(TARGET_TYPE_PARAM);
            m_defaultAgentRoute = (String) commandParameters.get(ONLNE_DEFAULT_AGENT_ROUTE_PARAM);
            m_commonHostNamedCreds = (String) commandParameters.get(ONLINE_COMMON_NAMED_CREDS_PARAM);
            m_commonHostNamedCredsOwner = (String) commandParameters.get(ONLINE_COMMON_NAMED_CREDS_OWNER_PARAM);

            // Each phase logs a localized progress line first, so a failure message in the output
            // follows the last phase that started.
            String message = MASUtil.getResourceBundleMsg(m_rb, "JOB_PARAM_VALIDATION", null);
            writeOutput(null, message);
            validateInputProperties(conn);

            message = MASUtil.getResourceBundleMsg(m_rb, "JOB_RETRIEVING_HIERARCHY", new String[] { m_rootTargetName,
                    TargetMetricUtil.getLocalizedTargetTypeLabel(m_rootTargetType) });
            writeOutput(null, message);

            // Get all the child targets(with target properties)
            setupArchiveTargetHierarchy(conn);

            message = MASUtil.getResourceBundleMsg(m_rb, "JOB_PROCESSING_TARGETS", null);
            writeOutput(null, message);

            // Process the Online Configuration
            processOnlineConfigWithCommonHostCreds(conn);

            // Write the output message
            writeOutput(manager, conn);

            // Commit all the changes
            conn.commit();
        }
        catch (Exception se) {
            // Every exception from any phase lands here, so a validation error, a missing target
            // and a failed update all give the same status and exit code.
            status = 4;
            exitCode = 2;

            // Roll back all the changes
            rollbackChanges(conn);

            // Update the job output
            writeOutput(se, null);

            // Write the output message
            try {
                // The collected output, now ending with the exception message, is written and
                // committed after the rollback, so the job output is kept while the configuration
                // changes are undone; any error here is discarded.
                writeOutput(manager, conn);
                conn.commit();
            }
            catch (Exception e) {
            }
        }
        finally {
            // Close the connection
            JDBCUtil.close(conn);
        }

        // Status and exit code are returned in that order.
        return new int[] { status, exitCode };

    }

    /**
     * Gets the DB connection for the job context.
     * 
     * @param manager
     * @return
     * @throws Exception
     */
    private Connection getConnection(CommandManager manager) throws Exception
    {
        // Turning auto-commit off makes all later updates one transaction that executeCommand
        // either commits or rolls back.
        Connection conn;

        try {
            conn = manager.getContextConnection();
            conn.setAutoCommit(false);

            return conn;
        }
        catch (Exception ex) {
            s_log.severe("Failed to get the database connection", ex);
            String message = MASUtil.getResourceBundleMsg(m_rb, "JOB_DB_CONNECTION_ERROR", new String[] { ex.getMessage() });
            // The cause is kept and the localized message is what the catch in executeCommand
            // later copies into the job output.
            throw new Exception(message, ex);
        }
    }

    /**
     * Checks run in a fixed order: target name, target type, target existence, operator privilege,
     * agent route flag, then credential lookup. The first failure throws a localized exception,
     * and the later checks are not reached.
     */
    private void validateInputProperties(Connection conn) throws Exception
    {
        if (m_rootTargetName == null) {
            s_log.severe("Input target name is null");
            String paramName = MASUtil.getResourceBundleMsg(m_rb, "JOB_TARGET_NAME", null);
            String message = MASUtil.getResourceBundleMsg(m_rb, "JOB_INPUT_PARAM_NULL", new String[] { paramName });
            throw new Exception(message);
        }

        if (m_rootTargetType == null) {
            s_log.severe("Input target type is null");
            String paramName = MASUtil.getResourceBundleMsg(m_rb, "JOB_TARGET_TYPE", null);
            String message = MASUtil.getResourceBundleMsg(m_rb, "JOB_INPUT_PARAM_NULL", new String[] { paramName });
            throw new Exception(message);
        }

        // Only confirms the target exists. A TargetException with a code other than NO_SUCH_TARGET
        // or SQL_EXCEPTION is logged but not rethrown, and validation goes on.
        try {
            TargetManager.getInstance().getTargetInstance(m_rootTargetName, m_rootTargetType, conn);
        }
        catch (TargetException ex) {
            s_log.severe("Target error for " + m_rootTargetName + "(" + m_rootTargetType + ")", ex);
            if (ex.getCode() == TargetException.NO_SUCH_TARGET) {
                String message = MASUtil
                        .getResourceBundleMsg(m_rb, "JOB_TARGET_NOT_EXIST_ERROR", new String[] { m_rootTargetName,
                                TargetMetricUtil.getLocalizedTargetTypeLabel(m_rootTargetType) });
                throw new Exception(message, ex);
            }
            else if (ex.getCode() == TargetException.SQL_EXCEPTION) {
                String message = MASUtil.getResourceBundleMsg(m_rb, "JOB_TARGET_CHECK_SQL_ERROR", new String[] { m_rootTargetName,
                        TargetMetricUtil.getLocalizedTargetTypeLabel(m_rootTargetType), ex.getMessage() });
                throw new Exception(message, ex);
            }
        }

        // A false permission result and an exception from the check both end in the same localized
        // message. The caught exception is kept as the cause, and the exception is thrown once
        // after the try.
        Exception targetPrivEx = null;
        try {
            TargetPermission tgtPerm = null;
            tgtPerm = new TargetPermission(m_rootTargetType, m_rootTargetName, "OPERATOR_TARGET");
            if (EMAuthzService.checkEMPermission(conn, tgtPerm) == false) {
                s_log.severe("User should have operator target privilege to do this operation");
                String message = MASUtil.getResourceBundleMsg(m_rb, "JOB_TARGET_CONFIG_PRIV_ERROR", new String[] {
                        m_rootTargetName, TargetMetricUtil.getLocalizedTargetTypeLabel(m_rootTargetType) });
                targetPrivEx = new Exception(message);
            }
        }
        catch (Exception ex) {
            s_log.severe("User should have operator target privilege to do this operation");
            String message = MASUtil.getResourceBundleMsg(m_rb, "JOB_TARGET_CONFIG_PRIV_ERROR", new String[] { m_rootTargetName,
                    TargetMetricUtil.getLocalizedTargetTypeLabel(m_rootTargetType) });
            targetPrivEx = new Exception(message, ex);
        }

        if (targetPrivEx != null) {
            throw targetPrivEx;
        }

        // The route must be "y" or "n" in any case. For example "Y" gives true, "n" gives false,
        // and "yes" is rejected as invalid.
        if (m_defaultAgentRoute == null) {
            s_log.severe("Input default agent route value is null");
            String paramName = MASUtil.getResourceBundleMsg(m_rb, "JOB_ONLINE_DEFAULT_AGENT_ROUTE", null);
            String message = MASUtil.getResourceBundleMsg(m_rb, "JOB_INPUT_PARAM_NULL", new String[] { paramName });
            throw new Exception(message);
        }
        else if (m_defaultAgentRoute.equalsIgnoreCase("y") == false && m_defaultAgentRoute.equalsIgnoreCase("n") == false) {
            s_log.severe("Input default agent route value is invalid");
            String paramName = MASUtil.getResourceBundleMsg(m_rb, "JOB_ONLINE_DEFAULT_AGENT_ROUTE", null);
            String message = MASUtil.getResourceBundleMsg(m_rb, "JOB_INPUT_PARAM_INVALID", new String[] { paramName,
                    m_defaultAgentRoute });
            throw new Exception(message);
        }
        else {
            m_defaultAgentRouteFlag = m_defaultAgentRoute.equalsIgnoreCase("y");
        }

        if (m_commonHostNamedCreds == null) {
            s_log.severe("Input common host named credentials is null");
            String paramName = MASUtil.getResourceBundleMsg(m_rb, "JOB_ONLINE_COMMON_HOST_CREDS", null);
            String message = MASUtil.getResourceBundleMsg(m_rb, "JOB_INPUT_PARAM_NULL", new String[] { paramName });
            throw new Exception(message);
        }

        if (m_commonHostNamedCredsOwner == null) {
            s_log.severe("Input common host named credentials owner is null");
            String paramName = MASUtil.getResourceBundleMsg(m_rb, "JOB_ONLINE_COMMON_HOST_CREDS_OWNER", null);
            String message = MASUtil.getResourceBundleMsg(m_rb, "JOB_INPUT_PARAM_NULL", new String[] { paramName });
            throw new Exception(message);
        }

        // Resolves the named credential from its owner and name, then fetches the credential
        // itself. A lookup failure becomes a message naming both values.
        try {
            m_commonHostNamedCredRef = 
                    EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(m_commonHostNamedCredsOwner,
                            m_commonHostNamedCreds, null, EMCredentialObjectFactory.createDefaultActivity());
            m_commonHostCreds = m_commonHostNamedCredRef.getCredential();
        }
        catch (EMCredentialException ex) {
            s_log.severe("Common Host named credentials " + m_commonHostNamedCreds + " and credential owner "
                    + m_commonHostNamedCredsOwner
                    + " combination may not exist. Check whether you have the sufficient privileges to access it", ex);
            String message = MASUtil.getResourceBundleMsg(m_rb, "JOB_ONLINE_COMMON_HOST_CREDS_CHECK_ERROR", new String[] {
                    m_commonHostNamedCreds, m_commonHostNamedCredsOwner });
            throw new Exception(message, ex);
        }
    }

    /**
     * Builds the configurable hierarchy under the root. From it, only the host log targets tied to
     * weblogic_j2eeserver and weblogic_domain are queried, with their configuration and host
     * credentials.
     */
    private void setupArchiveTargetHierarchy(Connection conn) throws Exception
    {
        try {
            // Get the hierarchical log targets
            m_initialTargets.addAll(LogConfigUtil.getConfigurableTargetHierarchy(m_rootTargetName, m_rootTargetType, conn));

            // Get the host log targets with target config and host credential
            m_hostTargets.addAll(LogConfigUtil.queryOnlineHostTargetConfiguration(m_initialTargets, "weblogic_j2eeserver",
                    "weblogic_domain", conn));

            // Add all the host targets to the map
            for (HostLogTarget hostTarget : m_hostTargets) {
                // Indexes each host target by name plus type.
                m_hostTargetsMap.put(hostTarget.getTargetName() + hostTarget.getTargetType(), hostTarget);
            }
        }
        catch (TargetException ex) {
            // As in validateInputProperties, TargetException codes other than the two handled ones
            // are logged and swallowed, leaving whatever was already added to the lists.
            s_log.severe("Target error while generating the hierarchy for " + m_rootTargetName + "(" + m_rootTargetType + ")",
                    ex);
            if (ex.getCode() == TargetException.NO_SUCH_TARGET) {
                String message = MASUtil
                        .getResourceBundleMsg(m_rb, "JOB_TARGET_NOT_EXIST_ERROR", new String[] { m_rootTargetName,
                                TargetMetricUtil.getLocalizedTargetTypeLabel(m_rootTargetType) });
                throw new Exception(message, ex);
            }
            else if (ex.getCode() == TargetException.SQL_EXCEPTION) {
                String message = MASUtil.getResourceBundleMsg(m_rb, "JOB_TARGET_CHECK_SQL_ERROR", new String[] { m_rootTargetName,
                        TargetMetricUtil.getLocalizedTargetTypeLabel(m_rootTargetType), ex.getMessage() });
                throw new Exception(message, ex);
            }
        }
        catch (SQLException se) {
            s_log.severe("sql error while generating the hierarchy for " + m_rootTargetName + "(" + m_rootTargetType + ")", se);
            String message = MASUtil.getResourceBundleMsg(m_rb, "JOB_TARGET_HIERARCHY_SQL_ERROR", new String[] {
                    m_rootTargetName, TargetMetricUtil.getLocalizedTargetTypeLabel(m_rootTargetType), se.getMessage() });
            throw new Exception(message, se);
        }
    }

    /**
     * Process the Configuration with common host creds
     * 
     * @param conn
     * @throws Exception
     */
    private void processOnlineConfigWithCommonHostCreds(Connection conn) throws Exception
    {
        // Loop through all the Weblogic Host Targets
        for (HostLogTarget hostTarget : m_hostTargets) {
            // A host qualifies only if it is monitored and its agent version compares at or above
            // 12.1.0.8.0. The same test is repeated in processConfigurationChanges, so the two
            // loops pick the same hosts.
            if (hostTarget.isHostMonitored() && VersionUtil.compareVersions(hostTarget.getAgentVersion(),"12.1.0.8.0", 4) >= 0) {

                // Set up 1. default agent route config
                // 2. common host credentials
                hostTarget.setDefaultAgentRoute(m_defaultAgentRouteFlag);
                // Every qualifying host gets the same shared credential reference and credential,
                // replacing whatever the query had loaded for it.
                hostTarget.setHostCredsReference(m_commonHostNamedCredRef);
                hostTarget.setHostCreds(m_commonHostCreds);

                // Set up the host name and credentials for all the log targets
                for (LogTarget logTarget : hostTarget.getChildLogTargets()) {
                    // Children copy the host's name and credentials after the host is updated, so
                    // each log target carries the common credentials that the configuration update
                    // will store.
                    logTarget.setHostName(hostTarget.getHostName());
                    logTarget.setHostCredsReference(hostTarget.getHostCredsReference());
                    logTarget.setHostCreds(hostTarget.getHostCreds());
                }
            }
            else {
                // A skipped host only adds an English line to the output and does not fail the
                // job.
                writeOutput(null, "Host Target " + hostTarget.getTargetName() + " (" + hostTarget.getTargetType()
                        + ") is not monitored by local agent version atleast 12.1.0.8.0. Ignored this host target");
            }
        }

        // Runs after every host has been prepared, because the update collects child log targets
        // from all qualifying hosts at once.
        processConfigurationChanges(conn);
    }

    /**
     * Do the actual Update operation
     * 
     * @param conn
     * @throws Exception
     */
    private void processConfigurationChanges(Connection conn) throws Exception
    {
        // Collects "name (type)" lines for the qualifying hosts; these appear in the success
        // output and in the update-failure message.
        StringBuffer configMsgBuf = new StringBuffer();
        // Each qualifying host overwrites this, so only the last one in list order is used to test
        // the common credentials.
        String testHostTargetName = null;
        ArrayList<LogTarget> onlineLogTargets = new ArrayList<LogTarget>();

        for (HostLogTarget hostLogTarget : m_hostTargets) {

            // Check whether host is monitored
            if (hostLogTarget.isHostMonitored()
                    && VersionUtil.compareVersions(hostLogTarget.getAgentVersion(), "12.1.0.8.0", 4) >= 0) {
                // Host used to test the common host creds
                testHostTargetName = hostLogTarget.getTargetName();

                configMsgBuf.append(hostLogTarget.getTargetName() + " (" + hostLogTarget.getTargetType() + ")" + NEWLINE);
                onlineLogTargets.addAll(hostLogTarget.getChildLogTargets());
            }
        }

        try {
            // With no qualifying host, no credential test is run and the method goes on to the
            // empty-update message.
            if (testHostTargetName != null) {
                validateHostCreds(testHostTargetName, m_commonHostNamedCredRef);
            }
        }
        catch (Exception ex) {
            s_log.severe("Common Host named credentials " + m_commonHostNamedCreds + " is invalid", ex);
            String message = MASUtil.getResourceBundleMsg(m_rb, "JOB_ONLINE_HOST_CREDS_INVALID", new String[] {
                    m_commonHostNamedCreds, ex.getMessage() });
            throw new Exception(message, ex);
        }

        // Every child log target of every qualifying host is updated in one call. A SQLException
        // is wrapped with the list of affected hosts, and other exceptions propagate unchanged.
        if (onlineLogTargets.size() > 0) {
            try {
                // Update the Config for each of the targets
                LogConfigUtil.updateTargetConfiguration(onlineLogTargets, conn, false);
            }
            catch (SQLException ex) {
                s_log.severe("Failed to update the online target configuration", ex);
                String message = MASUtil.getResourceBundleMsg(m_rb, "JOB_ONLINE_UPDATE_FAILED_TARGETS_MSG", new String[] { ex
                        .getMessage()
                        + NEWLINE + configMsgBuf.toString() });
                throw new Exception(message, ex);
            }

            writeOutput(null, MASUtil.getResourceBundleMsg(m_rb, "JOB_ONLINE_UPDATED_TARGETS_MSG", null));
            writeOutput(null, configMsgBuf.toString());
            writeOutput(null, NEWLINE);
        }
        else {
            // When no target qualified, the job still finishes normally with an "empty update"
            // message.
            writeOutput(null, MASUtil.getResourceBundleMsg(m_rb, "JOB_ONLINE_EMTPY_UPDATE_TARGETS_MSG", null));
            writeOutput(null, NEWLINE);
        }

    }

    /**
     * Validate host credentials by testing them
     * 
     * @param hostName
     * @param hostCredentialReference
     * @throws EMCredentialException
     */
    private void validateHostCreds(String hostName, EMCredentialReference hostCredentialReference) throws EMCredentialException
    {
        // Tests the credential against the target name passed in, using target type "host". A
        // non-zero exit code means the login failed, and an EMCredentialException is thrown with
        // the user name and error text.
        EMCredential hostCreds = hostCredentialReference.getCredential();
        TestHostCredential testHostCredential = new TestHostCredential();
        EMTestResult result = testHostCredential.testCredential(hostName, "host", hostCreds);

        if (result.getExitCode() != 0) {
            // The user name is read from the credential's "HostUserName" attribute only to build
            // the failure message.
            String userName = new String(hostCreds.getAttributeValue("HostUserName"));
            Object hostArgs[] = { hostName, userName, result.getError() };
            s_log.severe("Connection to host " + hostName + " as user " + userName + " failed. " + result.getError());
            String message = MASUtil.getResourceBundleMsg(m_rb, "JOB_HOST_LOGIN_FAILED", hostArgs);
            throw new EMCredentialException(null, message);
        }
    }

    /**
     * Write the job output into variable
     * 
     * @param ex
     * @param message
     */
    private void writeOutput(Exception ex, String message)
    {
        // Either argument may be null; each non-null one adds its own line, so a call with both
        // adds the exception message first.
        if (ex != null) {
            m_strBuilder.append(ex.getMessage() + NEWLINE);
        }

        if (message != null) {
            m_strBuilder.append(message + NEWLINE);
        }
    }

    /**
     * Write the collected messages to the job output
     * 
     */
    private void writeOutput(CommandManager manager, Connection conn) throws Exception
    {
        try {
            // The whole buffer is sent in one call, so nothing appears in the job output until
            // this runs. A failure is logged and rethrown.
            manager.writeOutput(conn, m_strBuilder.toString());
        }
        catch (Exception ex) {
            s_log.severe("Exception while writing the messages to output", ex);
            throw ex;
        }
    }

    /**
     * Rollback changes
     * 
     */
    private void rollbackChanges(Connection conn)
    {
        try {
            // A rollback failure is only logged, so the original exception still reaches the job
            // output.
            conn.rollback();
        }
        catch (Exception ex) {
            s_log.warning("Failed to rollback the changes", ex);
        }
    }

}
