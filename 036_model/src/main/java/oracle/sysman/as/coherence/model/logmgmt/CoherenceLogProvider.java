/*
 * Builds online-log providers for a set of Coherence node targets and sorts out the targets it
 * cannot serve. init takes the cluster from the first target that has a ClusterName property and
 * loads that cluster's monitored hosts. It then loads the stored log configuration for all
 * targets. For each node on a monitored host, it fills in a missing log location and host
 * credentials from runtime configuration, checks the credentials, and attaches the node to one
 * HostLogProvider per host. Nodes with missing data, failed logins or unmonitored hosts are
 * recorded with an error instead, and the configuration is saved back. Results are read through
 * the getters after init; the result lists are never cleared, so repeated init calls append to
 * them.
 */
package oracle.sysman.as.coherence.model.logmgmt;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.ObjectName;

import oracle.sysman.as.coherence.model.dao.ClusterDAO;
import oracle.sysman.as.coherence.model.dvo.RuntimeConfigModel;
import oracle.sysman.as.coherence.model.utils.CoherenceUtil;
import oracle.sysman.as.coherence.model.utils.DAOUtils;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logmgmt.config.LogConfigUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logmgmt.provider.FMWLogProvider;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logmgmt.provider.FMWProviderFinder;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logmgmt.provider.host.HostLogProvider;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.logmgmt.LogProvider;
import oracle.sysman.emSDK.logmgmt.TargetInstance;
import oracle.sysman.emSDK.logmgmt.agent.LogTarget;
import oracle.sysman.emSDK.logmgmt.error.LogMgmtInvalidTargetError;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.swlib.impl.storage.util.RemoteUtil;

/**
 * This class finds the log providers for the coherence targets
 * 
 * 
 * The following logic is implemented in this class for finding the log providers
 * 1. Find the cluster-name from the target
 * 2. Find all the monitored hosts of this cluster from the repository
 * 3. Find whether the Host of the Node is managed by EM or not
 * 4. If managed, get the Log File data from the runtime config of the Node and the Host credentials
 * 5. If creds are available validate them, if validated then create the LogProviders, else add this target as invalid
 * 
 */

public class CoherenceLogProvider extends FMWProviderFinder {

    private List<TargetInstance>            m_nonRelatedTargets     = new ArrayList<TargetInstance>();
    private List<TargetInstance>            m_invalidTargets        = new ArrayList<TargetInstance>();
    /**
     * Holds one entry per rejected node, or a single entry covering every target when the stored
     * configuration cannot be queried.
     */
    private List<LogMgmtInvalidTargetError> m_invalidTargetErrors   = new ArrayList<LogMgmtInvalidTargetError>();
    private List<FMWLogProvider>            m_logProviders          = new ArrayList<FMWLogProvider>();

    private static final LoggerWrapper      m_log                   = new LoggerWrapper(CoherenceLogProvider.class);

    public CoherenceLogProvider() {
    }

    /**
     * Finds the LogProvider for the given connection and TargetInstances
     * It fetches the LogFile data, Host Credential Data from the runtime config
     * of the Node target
     * 
     * Takes TargetInstance and EM connection
     */
    public void init(List<TargetInstance> targets, Connection conn) {

        // Keyed by the node's ON_HOST value, so nodes on the same host share a single
        // HostLogProvider.
        Map<String, HostLogProvider> hostMap = new HashMap<String, HostLogProvider>();
        // Holds one LogTarget per input target; all values go to the bulk query and the bulk
        // update, so rejected targets are saved too.
        Map<TargetInstance, LogTarget> targetLogTargetMap = new HashMap<TargetInstance, LogTarget>();
        boolean isClusterNameAvailable = false;
        String clusterName = null;
        ClusterDAO dao = new ClusterDAO();
        Map<String, String> monitoredHostMap = null;

        for (TargetInstance target : targets) {
            LogTarget logTarget = new LogTarget(target);
            targetLogTargetMap.put(target, logTarget);
            // Only the first target that yields a ClusterName is used. If the host lookup then
            // fails, the flag is already set, so there is no retry, monitoredHostMap stays null
            // and every node is later reported as not monitored.
            if (!isClusterNameAvailable) {
                clusterName = CoherenceUtil.getTargetProperty(target.getName(), target.getType(),
                        "ClusterName");
                if (clusterName != null) {
                    isClusterNameAvailable = true;
                    try {
                        monitoredHostMap = dao.getMonitoredHostsOfCluster(clusterName, conn);
                    }
                    catch (SQLException e) {
                        m_log.error("Error when getting the monitored hosts of the cluster", e);

                    }
                }
            }
        }

        boolean isErrorFromLogCfg = false;

        try {
            // Loads the stored settings into each LogTarget; what this leaves empty decides
            // whether runtime configuration is consulted below.
            LogConfigUtil.queryTargetConfiguration(targetLogTargetMap.values(), conn, false);
        }
        catch (Exception ex) {
            m_log.error("Failed to retrieve the existing log configuration of the coherence targets", ex);
            isErrorFromLogCfg = true;
            // Uses the list overload, so a single error names the whole batch.
            LogMgmtInvalidTargetError invTargetError = createInvalidTargetError(targets,
                    LogMgmtInvalidTargetError.ERROR_TYPE.ONLINE_LOGS, ex.getMessage());
            m_invalidTargetErrors.add(invTargetError);
            m_invalidTargets.addAll(targets);
        }

        //If there are any issues querying the config, then we cannot do anymore this whole process.
        if (isErrorFromLogCfg) {
            // Returning here means no provider is built and no configuration is saved; every
            // target is already listed as invalid.
            return;
        }

        for (TargetInstance t : targets) {

            LogTarget logTarget = targetLogTargetMap.get(t);
            String logFileName = "";
            String nodeHostName = CoherenceUtil.getTargetProperty(t.getName(), t.getType(),
                    "ON_HOST");
            String nodeMemberName = CoherenceUtil.getTargetProperty(t.getName(), t.getType(),
                    "NodeMemberName");

            try {
                // Any failure building the ObjectName is logged; the target keeps going without
                // an object name.
                logTarget.setTargetObjectName(new ObjectName("oracle.coherence:type=oracle_coherence_node,name="
                        + t.getName()));
            }
            catch (Exception e) {
                m_log.error("Error when building the object name for the Node " + t.getName(), e);
            }
            // A null map, from a failed lookup or from no target having a ClusterName, sends every
            // node to the not-monitored branch.
            if ((monitoredHostMap != null) && (monitoredHostMap.keySet().contains(nodeHostName))) {

                /*
                 * Try to Get Log File Details and Host Credential Details from Runtime Configuration
                 */
                String logFileErrorMsg = null;
                String logCredErrorMsg = null;
                boolean isLogFileError = false;
                boolean isLogCredError = false;
                try {
                    // Runtime configuration is read only when the stored location is blank or no
                    // credential reference is stored. The helper leaves an existing location list
                    // and existing credentials untouched.
                    if (logTarget.getLogLocation() == null || logTarget.getLogLocation().trim().length() == 0
                            || logTarget.getHostCredsReference() == null) {
                        getRuntimeLogConfigData(t.getName(), logTarget, conn);
                    }
                }
                catch (Exception e) {
                    // Failure is only logged, so the checks below still run and report whatever is
                    // still missing.
                    m_log.error("Error while getting Runtime Log Config data", e);
                }

                if (logTarget.getLogLocation() == null || logTarget.getLogLocation().trim().length() == 0) {
                    // Log File not configured for target, Add to Invalid Targets
                    logFileErrorMsg = CoherenceUtil.getResourceString("LOG_FILE_NOT_CONFIGURED");
                    isLogFileError = true;
                }

                // Check whether HostCredentials are available or not
                if (logTarget.getHostCredsReference() == null) {
                    logCredErrorMsg = CoherenceUtil.getResourceString("HOST_CREDS_NOT_AVAILABLE",
                            new Object[] { nodeHostName });
                    isLogCredError = true;
                }
                //Validate the creds
                if (logTarget.getHostCredsReference() != null) {
                    try {
                        CoherenceUtil.validateHostCreds(logTarget.getHostName(), logTarget.getHostCredsReference());
                    }
                    catch (Exception e) {
                        logCredErrorMsg = CoherenceUtil.getResourceString("HOST_LOGIN_ERROR");
                        isLogCredError = true;
                        logTarget.setHostCredsReference(null);
                    }
                }

                // If both log file and hostcreds are available 
                // If either of them is not available then append a value and add that to generate error
                if (!(isLogFileError || isLogCredError)) {

                    // Both checks passed here, so the location is non-blank and a validated
                    // credential reference is set.
                    logFileName = logTarget.getLogLocation();
                    // Check on the node's host whether logFileName is Directory or File
                    boolean isLogDir = false;
                    try {
                        // If the remote check throws, isLogDir stays false and the location is
                        // used as a single file.
                        isLogDir = RemoteUtil.isDirectory(logTarget.getHostName(), logFileName,
                                logTarget.getHostCredsReference(), new StringBuffer());
                    }
                    catch (Exception e) {
                        m_log.error("Error when checking the log location on the host of the Node " + t.getName(), e);
                    }
                    if (isLogDir) {
                        // Example: location /u01/logs and member name node1 give
                        // /u01/logs/node1*.log when the local JVM uses /; File.separator is taken
                        // from this JVM, not from the remote host.
                        logFileName += File.separator + nodeMemberName + "*.log";
                        List<String> fileList = new ArrayList<String>();
                        fileList.add(logFileName);
                        logTarget.setLocations(fileList);
                    }
                    if (logTarget.getHostCredsReference() != null) {
                        HostLogProvider hostLogProvider = null;
                        // The first node seen on a host creates its provider with that node's
                        // credential reference; later nodes on the same host only add their
                        // LogTarget to it.
                        if (hostMap.containsKey(nodeHostName)) {
                            hostLogProvider = hostMap.get(nodeHostName);
                        }
                        else {
                            hostLogProvider = new HostLogProvider(nodeHostName, logTarget.getHostCredsReference(),
                                    LogProvider.PROVIDER_TYPE.ONLINE_LOGS);
                            hostMap.put(nodeHostName, hostLogProvider);
                        }
                        hostLogProvider.addLogTarget(logTarget);
                    }
                }
                else {
                    String logErrorMsg = "";
                    if (isLogFileError) {
                        logErrorMsg = logFileErrorMsg;
                    }
                    if (isLogCredError) {
                        // When both checks fail, the messages are joined as "<log file message> -
                        // <credential message>"; otherwise only the one failing message is used.
                        logErrorMsg = isLogFileError ? logErrorMsg + " - " + logCredErrorMsg : logCredErrorMsg;
                    }
                    LogMgmtInvalidTargetError invTargetError = createInvalidTargetError(t,
                            LogMgmtInvalidTargetError.ERROR_TYPE.ONLINE_LOGS, logErrorMsg);
                    m_invalidTargetErrors.add(invTargetError);
                    m_invalidTargets.add(t);
                }
            }
            else {
                // Add to list of Invalid Targets as Node Host Name is not monitored by EM 
                String errorMsg = CoherenceUtil.getResourceString("NOT_MONITORED_BY_EM");
                LogMgmtInvalidTargetError invTargetError = createInvalidTargetError(t,
                        LogMgmtInvalidTargetError.ERROR_TYPE.ONLINE_LOGS, errorMsg);
                m_invalidTargetErrors.add(invTargetError);
                m_invalidTargets.add(t);
            }
        }

        try {
            // Saves the settings, including values taken from runtime configuration, for every
            // target, valid or not. A failure is only logged, and the providers are still
            // published below.
            if (!targetLogTargetMap.values().isEmpty()) {
                LogConfigUtil.updateTargetConfiguration(targetLogTargetMap.values(), conn, false);
            }
        }
        catch (SQLException e) {
            m_log.error("Error when saving the Log Configuration for the Node", e);
        }

        // Providers are published only after every node has been processed, so each host appears
        // once.
        for (HostLogProvider hostLogProvider : hostMap.values()) {
            m_logProviders.add(hostLogProvider);
        }
    }

    /**
     * Gets the Log Providers for the List of Targets mapped to the host
     */
    public List<FMWLogProvider> getProviders() {
        return m_logProviders;
    }

    /**
     * Gets the Non Related Targets
     */
    public List<TargetInstance> getNonRelatedTargets() {
        return m_nonRelatedTargets;
    }

    public List<TargetInstance> getInvalidTargets() {
        return m_invalidTargets;
    }

    public List<LogMgmtInvalidTargetError> getInvalidTargetErrors() {
        return m_invalidTargetErrors;
    }

    private LogMgmtInvalidTargetError createInvalidTargetError(TargetInstance target,
            LogMgmtInvalidTargetError.ERROR_TYPE errorType, String message) {
        LogMgmtInvalidTargetError error = new LogMgmtInvalidTargetError();
        error.setErrorType(errorType);
        error.addTarget(target);
        LocalizedMessage lm = new LocalizedMessage(message);
        error.setErrorMessage(lm);
        return error;
    }

    /**
     * This list form is used only when the configuration query fails for the whole batch.
     */
    private LogMgmtInvalidTargetError createInvalidTargetError(List<TargetInstance> targets,
            LogMgmtInvalidTargetError.ERROR_TYPE errorType, String message) {
        LogMgmtInvalidTargetError error = new LogMgmtInvalidTargetError();
        error.setErrorType(errorType);
        error.addTargets(targets);
        LocalizedMessage lm = new LocalizedMessage(message);
        error.setErrorMessage(lm);
        return error;
    }

    /**
     * Fills a LogTarget from the named node's runtime configuration. If no configuration can be
     * read, hostName and logFileName stay empty and isHostMonitored stays false, so the LogTarget
     * is left unchanged.
     */
    private void getRuntimeLogConfigData(String targetName, LogTarget logObj, Connection conn) throws Exception {

        String logFileName = "";
        String hostName = "";

        EMCredentialReference hostCredReference = null;
        EMCredential cred = null;
        boolean isHostMonitored = false;
        List<String> logFileList = new ArrayList<String>();

        RuntimeConfigModel config = null;
        try {
            config = DAOUtils.getRuntimeConfigByTargetName(targetName, conn);
        }
        catch (Exception e) {
            m_log.error("Error when fetching Runtime Config data for Node", e);
        }

        // isHostMonitored only records that a runtime configuration row was found.
        if (config != null) {
            logFileName = config.getLogFileName();
            hostName = config.getMachineName();
            isHostMonitored = true;
        }

        //Setting Host Name to LogTarget
        if (hostName != null && !(hostName.trim().equals(""))) {
            logObj.setHostName(hostName);
        }

        // The runtime log file becomes the only location, and only when the LogTarget has none
        // yet.
        if (logObj.getLocations() == null || logObj.getLocations().isEmpty()) {
            if (logFileName != null && logFileName.trim().length() > 0) {
                logFileList.add(logFileName);
                logObj.setLocations(logFileList);
            }
        }
        // This guard tests the credential object, not the reference. The lookup fetches the
        // preferred HostCredsNormal credential for the "host" target named by the machine name.
        if (logObj.getHostCreds() == null) {
            if (isHostMonitored && (config != null) && (hostName != null)) {
                // Fetch the Credentials for the target/host
                try {
                    hostCredReference = CoherenceUtil.getHostPrefferedCredRefForTarget(hostName,
                            "host", "HostCredsNormal");
                    cred = CoherenceUtil.getCreds(hostCredReference, hostName);
                    logObj.setHostCredsReference(hostCredReference);
                    logObj.setHostCreds(cred);
                }
                catch (CredentialException e) {
                    m_log.debug("CoherenceLogProvider::Exception when getting credentials in getRuntimeLogConfigData",
                            e);
                }
            }
        }
    }
}
