/*
 * Groups log-viewer targets by the JMX log-query MBean that can serve them and builds one log
 * provider per MBean. Every target it cannot use goes into a non-related list or an invalid list,
 * and failures are grouped into error objects. init chooses one of two discovery paths. In
 * repoless mode, targets and their properties come from TargetManager associations. Otherwise a
 * chain of repository queries loads secure (domain) targets, target properties, domain server
 * members, monitoring credentials and a JMX connection test before any provider is built.
 * Providers are then initialized in parallel on the shared log-message thread pool, and each task
 * carries the caller's security context.
 */
package oracle.sysman.emas.model.logmgmt.jmx;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logmgmt.config.LogConfigUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logmgmt.provider.FMWLogProvider;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logmgmt.provider.FMWProviderFinder;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.logmgmt.TargetInstance;
import oracle.sysman.emSDK.logmgmt.agent.LogTarget;
import oracle.sysman.emSDK.logmgmt.error.LogMgmtInvalidTargetError;
import oracle.sysman.emSDK.logmgmt.manager.LogMessagesThreadPoolManager;
import oracle.sysman.emSDK.repoless.TargetManager;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.logmgmt.MASUtil;

/**
 * The expected order of calls is: optionally setDefaultAgentRouteCheck, then init, then the
 * getters, then cleanup before reuse. The fields are not synchronized. The pool tasks touch only
 * provider and secure-target objects, never these fields.
 */
public class JMXProviderFinder extends FMWProviderFinder
{
    /**
     * Shared logger backed by the log-viewer message bundle; every failure in this class is logged
     * here instead of being thrown to the caller.
     */
    private static Logger m_log = Logger.getLogger("oracle.sysman.emas.model.logmgmt", "oracle.sysman.emas.rsc.logmgmt.MASLogViewerMsg");

    /**
     * Prefix of the per-server log-query MBean. The server name is appended and a Location key
     * repeats it, so server ms1 gives oracle.logging:type=LogQuery,name=ms1,Location=ms1.
     */
    private static final String WLS_LOG_QUERY_MBEAN_PREFIX = "oracle.logging:type=LogQuery,name=";
    /**
     * Prefix of the proxy log-query MBean used for OPMN- or CAM-flagged WebLogic targets. Only the
     * admin server name is appended, so all such targets behind one admin server share this MBean.
     */
    private static final String WLS_PROXY_LOG_QUERY_MBEAN_PREFIX = "oracle.logging:type=LogQuery,name=ProxyLogQuery,Location=";
    /**
     * WebSphere log-query MBean prefix; the cell name, node, type and process keys are appended
     * after it to complete the name.
     */
    private static final String WAS_LOG_QUERY_MBEAN_PREFIX = "oracle.logging:cell=";
    /**
     * Application and server patterns built from this prefix and the next one end in ",*", so they
     * match any further key properties of the WebSphere MBean.
     */
    private static final String WAS_APP_OBJECT_PREFIX = "WebSphere:type=Application";
    private static final String WAS_SERVER_PREFIX = "WebSphere:type=Server";
    /**
     * JBoss log-query MBean prefix; only the managed server name is appended.
     */
    private static final String JBOSS_LOG_QUERY_MBEAN_PREFIX = "oracle.logging:type=LogQuery,ServerName=";

    /**
     * Providers keyed by secure target type, name and server, for example
     * weblogic_domain:dom1:ms1, or by admin server with a :opmn suffix for proxied targets.
     * Sharing a key is what lets several targets share one provider.
     */
    private Map<String, FMWLogProvider> m_providerMap = new HashMap<String, FMWLogProvider>();
    /**
     * Targets this finder does not serve, for example those without a secure target, without a
     * ServerNames property or without a usable topology ObjectName; they carry no error object.
     */
    private List<TargetInstance> m_nonRelatedTargets = new ArrayList();
    /**
     * Targets that belong to a supported secure target but failed a check; they are normally
     * listed together with a grouped error in m_invalidTargetErrors.
     */
    private List<TargetInstance> m_invalidTargets = new ArrayList();
    /**
     * One error object per failure kind, not per target. Later targets with the same failure are
     * added to the first error created for that kind in the same pass.
     */
    private List<LogMgmtInvalidTargetError> m_invalidTargetErrors = new ArrayList();
    /**
     * Filled only by processTargetProps in repository mode: for each input target, the selected
     * repository properties plus a "status" entry. It stays null in repoless mode and after
     * cleanup.
     */
    private HashMap<TargetInstance, HashMap<String, String>> m_targetPropsMap;
    /**
     * Repository mode only: maps each target to its secure target. Exactly one JMXSecureTarget
     * object exists per secure target name and type, and it is shared by all targets of that
     * domain.
     */
    private HashMap<TargetInstance, JMXSecureTarget> m_targetSecureTargetMap;
    /**
     * Domain server targets keyed by domain name, domain type and server name joined by colons,
     * for example dom1:weblogic_domain:ms1. The name comes before the type here, the reverse of
     * the provider keys.
     */
    private HashMap<String, LogTarget> m_serverTargetMap;

    /**
     * If this flag is set, finder will make the extra checks relative to the fact that the targets are agent monitored and whether the target default agent link has been
     * configured or not for the targets.
     */
    private boolean m_defaultAgentRouteCheck = false;

    public JMXProviderFinder()
    {
    }

    /**
     * The Boolean is unboxed on assignment, so a null argument throws NullPointerException. The
     * flag is read only by addRepositoryTargets, so it has no effect in repoless mode, and cleanup
     * resets it to false.
     */
    public void setDefaultAgentRouteCheck(Boolean defaultAgentRouteCheck)
    {
        m_defaultAgentRouteCheck = defaultAgentRouteCheck;
    }

    /**
     * Returns the finder to its just-constructed state so another init can follow. The lists are
     * cleared in place, so lists a caller obtained earlier from the getters become empty as well.
     * The three maps are dropped, and their getters return null until the next repository-mode
     * init.
     */
    public void cleanup()
    {
        m_providerMap.clear();
        m_nonRelatedTargets.clear();
        m_invalidTargets.clear();
        m_invalidTargetErrors.clear();
        m_targetPropsMap = null;
        m_targetSecureTargetMap = null;
        m_serverTargetMap = null;
        m_defaultAgentRouteCheck = false;
    }

    /**
     * Builds providers for the targets and initializes them before returning; conn is used only in
     * repository mode. Nothing is thrown: any exception from target processing is logged and
     * wrapped into one ONLINE_LOGS error covering every input target. All inputs are then marked
     * invalid, including those already sorted into other lists. Results accumulate across calls,
     * so call cleanup between uses.
     */
    public void init(List<TargetInstance> targets, java.sql.Connection conn)
    {
        LogMessagesThreadPoolManager threadPool = LogMessagesThreadPoolManager.getInstance();
        List<Future<Object>> taskFutures = new ArrayList();
        try {

            // The two branches differ only in how m_providerMap is filled; the parallel
            // initialization that follows is the same in both.
            if (MASUtil.isRepolessMode()) {
                addRepolessTargets(targets);

                // One pool task per provider, so providers for different servers initialize
                // concurrently; waitToComplete blocks until the tasks are done.
                for (java.util.Iterator<String> it = m_providerMap.keySet().iterator(); it.hasNext();) {
                    String key = it.next();
                    JMXLogProvider provider = (JMXLogProvider) m_providerMap.get(key);

                    JMXProviderInitRunnable runnable = new JMXProviderInitRunnable(provider);
                    Future<Object> future = threadPool.submitTask(runnable, "returnObject");
                    taskFutures.add(future);
                }
                try {
                    // A failure while waiting is only logged. Every provider stays in
                    // m_providerMap and is still returned by getProviders, whether or not its init
                    // finished.
                    threadPool.waitToComplete(taskFutures);
                }
                catch (Exception ex) {
                    m_log.severe("Failed to process the log viewer threads", ex);
                }
            }
            else {
                // The repository path queries the database through conn before building providers;
                // the initialization loop is the same as above.
                addRepositoryTargets(targets, conn);

                for (java.util.Iterator<String> it = m_providerMap.keySet().iterator(); it.hasNext();) {
                    String key = it.next();
                    JMXLogProvider provider = (JMXLogProvider) m_providerMap.get(key);

                    JMXProviderInitRunnable runnable = new JMXProviderInitRunnable(provider);
                    Future<Object> future = threadPool.submitTask(runnable, "returnObject");
                    taskFutures.add(future);
                }
                try {
                    threadPool.waitToComplete(taskFutures);
                }
                catch (Exception ex) {
                    m_log.severe("Failed to process the log viewer threads", ex);
                }
            }
        }
        catch (Exception ex) {

            m_log.severe("Failed to setup the providers", ex);

            // A single error object covers the whole input list, created from the exception's
            // localized message.
            LogMgmtInvalidTargetError error = MASUtil.createInvalidTargetError(targets, LogMgmtInvalidTargetError.ERROR_TYPE.ONLINE_LOGS, ex.getLocalizedMessage());
            m_invalidTargetErrors.add(error);
            m_invalidTargets.addAll(targets);
        }
    }

    /**
     * Repoless discovery. One secure target is used for the whole list: the first secureTarget
     * association found while walking the targets, and every later target is assumed to belong to
     * it. If no target has such an association, every input target becomes non-related.
     * Exceptions, including MalformedObjectNameException from the ObjectName constructor,
     * propagate to init.
     */
    private void addRepolessTargets(List<TargetInstance> targets)
            throws Exception
    {

        JMXSecureTarget secureTarget = null;

        TargetManager tm = TargetManager.getInstance();
        for (TargetInstance targetInstance : targets) {
            Collection<oracle.sysman.emSDK.emd.dtd.TargetInstance> secureTargetInstances = tm.getAssociatedTargets(targetInstance.getName(), targetInstance.getType(),
                    "secureTarget");

            if (secureTargetInstances != null && secureTargetInstances.size() > 0) {
                // The association collection is cast to List to take its first element, so
                // TargetManager must return a List here; any further associated secure targets are
                // ignored.
                oracle.sysman.emSDK.emd.dtd.TargetInstance secureTargetInstance = (oracle.sysman.emSDK.emd.dtd.TargetInstance) ((java.util.List) secureTargetInstances)
                        .get(0);
                secureTarget = new JMXSecureTarget(secureTargetInstance.getName(), secureTargetInstance.getType());
            }

            // Stop at the first target that yields a secure target; the remaining targets are not
            // looked up.
            if (secureTarget != null) {
                break;
            }

        }

        if (secureTarget == null) {
            m_nonRelatedTargets.addAll(targets);
            return;
        }

        // There are two possibilities
        // Partition User Login OR SYSTEM User Login.

        //1. If this is a partition user login, the list must essentially contain only the partition target and a list of partition applications
        if (MASUtil.isPartitionUserLogin()) {
            // partitionName is overwritten on every iteration, so the provider below receives the
            // value read for the last target in the list.
            String partitionName = null;
            TargetInstance partitionTarget = null;
            oracle.sysman.emSDK.emd.dtd.TargetInstance partitionEmdTarget = null;
            java.util.Map<java.lang.String, TargetInstance> partitionAppTargetsMap = new HashMap<String, TargetInstance>();
            LogMgmtInvalidTargetError invalidPartitionAppTgtError = null;
            LogMgmtInvalidTargetError invalidPartitionTgtError = null;
            // Each target is sorted into one of three cases. Without partitionName it is invalid
            // under one INVALID_PARTITION_TARGET error. With type weblogic_domain_partition it
            // becomes the partition target. Otherwise it must have a non-empty appName, else it is
            // invalid under INVALID_PARTITION_APP_TARGET.
            for (TargetInstance targetInstance : targets) {
                oracle.sysman.emSDK.emd.dtd.TargetInstance ti = tm.getTargetInfo(targetInstance.getName(), targetInstance.getType());
                partitionName = ti.getProperty("partitionName");
                if (partitionName == null) {
                    if (invalidPartitionTgtError == null) {
                        invalidPartitionTgtError = MASUtil.createInvalidTargetError(targetInstance, LogMgmtInvalidTargetError.ERROR_TYPE.ONLINE_LOGS,
                                "INVALID_PARTITION_TARGET", null);
                        m_invalidTargetErrors.add(invalidPartitionTgtError);
                    }
                    else {
                        invalidPartitionTgtError.addTarget(targetInstance);
                    }
                    m_invalidTargets.add(targetInstance);
                    continue;
                }
                else if (targetInstance.getType().equals("weblogic_domain_partition")) {
                    partitionTarget = targetInstance;
                    partitionEmdTarget = ti;
                }
                else {
                    String appName = ti.getProperty("appName");
                    if (appName != null && appName.length() > 0) {
                        // The appName is the map key, so two app targets with the same appName
                        // keep only the later one. The earlier target is then neither added to a
                        // provider nor listed as invalid.
                        partitionAppTargetsMap.put(appName, targetInstance);
                    }
                    else {
                        if (invalidPartitionAppTgtError == null) {
                            invalidPartitionAppTgtError = MASUtil.createInvalidTargetError(targetInstance,
                                    LogMgmtInvalidTargetError.ERROR_TYPE.ONLINE_LOGS, "INVALID_PARTITION_APP_TARGET", null);
                            m_invalidTargetErrors.add(invalidPartitionAppTgtError);
                        }
                        else {
                            invalidPartitionAppTgtError.addTarget(targetInstance);
                        }
                        m_invalidTargets.add(targetInstance);
                    }
                }
            }
            // Providers are built only when a partition target or at least one partition app
            // passed validation; otherwise only the invalid lists have been filled.
            if (partitionTarget != null || partitionAppTargetsMap.size() > 0) {
                // When no partition target was passed in, the first weblogic_domain_partition
                // known to TargetManager is used instead. The labeled break leaves the whole if
                // block as soon as one is found.
                partitionLoop: if (partitionEmdTarget == null) {
                    Collection<oracle.sysman.emSDK.emd.dtd.TargetInstance> allTargets = tm.getTargets();
                    for (oracle.sysman.emSDK.emd.dtd.TargetInstance emTarget : allTargets) {
                        if (emTarget.getType().equals("weblogic_domain_partition")) {
                            partitionEmdTarget = emTarget;
                            break partitionLoop;
                        }
                    }
                }

                List<String> servers = null;

                // validTargets gathers the surviving app targets plus the partition target, so
                // each error below reports all of them together.
                List<TargetInstance> validTargets = new ArrayList<TargetInstance>(partitionAppTargetsMap.values());

                if (partitionTarget != null) {
                    validTargets.add(partitionTarget);
                }

                // Without server names, every valid target goes into one INVALID_PARTITION_SERVERS
                // error and the method returns without building a provider.
                if (servers == null || servers.size() <= 0) {
                    LogMgmtInvalidTargetError invalidServerError = MASUtil.createInvalidTargetError(validTargets,
                            LogMgmtInvalidTargetError.ERROR_TYPE.ONLINE_LOGS, "INVALID_PARTITION_SERVERS", null);
                    m_invalidTargetErrors.add(invalidServerError);
                    m_invalidTargets.addAll(validTargets);
                    return;
                }

                for (String server : servers) {

                    // Each server gets its own partition provider querying that server's log-query
                    // MBean, for example oracle.logging:type=LogQuery,name=ms1,Location=ms1. The
                    // provider is keyed as secure type:secure name:server.
                    ObjectName loggingServiceMBean = new ObjectName("oracle.logging:type=LogQuery,name=" + server + ",Location=" + server);
                    String logProviderKey = secureTarget.getTargetType() + ":" + secureTarget.getTargetName() + ":" + server;
                    PartitionJMXLogProvider logProvider = new PartitionJMXLogProvider(partitionName, loggingServiceMBean, secureTarget);

                    // The partition target is added with a null application name and each app with
                    // its appName. isProviderValid decides whether the provider is kept.
                    if (partitionTarget != null) {
                        logProvider.addTarget(partitionTarget, null);
                    }

                    for (java.util.Iterator<String> partitionAppIt = partitionAppTargetsMap.keySet().iterator(); partitionAppIt.hasNext();) {
                        String app = partitionAppIt.next();
                        TargetInstance appTarget = (TargetInstance) partitionAppTargetsMap.get(app);
                        logProvider.addTarget(appTarget, app);
                    }

                    if (logProvider.isProviderValid()) {
                        m_providerMap.put(logProviderKey, logProvider);
                    }
                }

                // The whole map is checked, so the error is raised only when no server produced a
                // valid provider.
                if (m_providerMap.size() <= 0) {
                    LogMgmtInvalidTargetError invalidServerError = MASUtil.createInvalidTargetError(validTargets,
                            LogMgmtInvalidTargetError.ERROR_TYPE.ONLINE_LOGS, "INVALID_PARTITION_SERVERS", null);
                    m_invalidTargetErrors.add(invalidServerError);
                    m_invalidTargets.addAll(validTargets);
                }
            }
        }
        //2. If this is a system user login, the list can contain the partition targets, the rest of the target types and a list of partition applications
        else {

            // System-user path. These two error objects are gathered across the loop and appended
            // to m_invalidTargetErrors once afterwards. The repository path instead appends each
            // error as soon as it is created.
            LogMgmtInvalidTargetError jrfNotEnabledError = null;
            LogMgmtInvalidTargetError invalidServerNameError = null;
            for (TargetInstance targetInstance : targets) {
                boolean opmnManagedTarget = false;
                boolean camManagedTarget = false;
                String topologyNodeID = null;
                // Domain partition and application partition targets are skipped here.
                oracle.sysman.emSDK.emd.dtd.TargetInstance ti = tm.getTargetInfo(targetInstance.getName(), targetInstance.getType());
                // Partition target types are skipped before any list is touched, so on this path
                // they end up in no result list at all.
                if (targetInstance.getType().equals("weblogic_domain_partition") || targetInstance.getType().equals("j2ee_application_partition")) {
                    continue;
                }

                // A target without a ServerNames property has no server log MBean to query and
                // counts as non-related.
                String managedServer = ti.getProperty("ServerNames");
                if (managedServer == null) {
                    m_nonRelatedTargets.add(targetInstance);
                    continue;
                }

                String isJrfEnabled = ti.getProperty("isJRFEnabled");
                // Only the literal value "false" rejects a target; a missing isJRFEnabled property
                // is treated as enabled.
                if (isJrfEnabled != null && isJrfEnabled.equals("false")) {

                    if (jrfNotEnabledError == null) {
                        jrfNotEnabledError = MASUtil.createInvalidTargetError(targetInstance, LogMgmtInvalidTargetError.ERROR_TYPE.ONLINE_LOGS,
                                "SECURE_TARGET_NO_JRF_ENABLED", null);
                    }
                    else {
                        jrfNotEnabledError.addTarget(targetInstance);
                    }
                    m_invalidTargets.add(targetInstance);
                    continue;
                }

                // Every target that passes the JRF check marks the shared secure target as
                // JRF-enabled, and this happens before its server name is checked.
                secureTarget.setJrfEnabled(true);

                // ServerNames must name exactly one server: an empty value, or a list such as
                // "ms1,ms2", makes the target invalid under SERVER_NAME_INVALID.
                if (managedServer.equals("") || managedServer.contains(",")) {
                    m_log.severe("Invalid managedServer property for the Target [name: " + targetInstance.getName() + ", " + "type: " + targetInstance.getType() + "]"
                            + ", managedServer: " + managedServer, new Object[0]);
                    if (invalidServerNameError == null) {
                        invalidServerNameError = MASUtil.createInvalidTargetError(targetInstance, LogMgmtInvalidTargetError.ERROR_TYPE.ONLINE_LOGS,
                                "SERVER_NAME_INVALID", null);
                    }
                    else {
                        invalidServerNameError.addTarget(targetInstance);
                    }
                    m_invalidTargets.add(targetInstance);
                    continue;
                }

                // A non-blank CanonicalPath together with a non-blank ComponentType sets
                // camManagedTarget; without ComponentType it sets opmnManagedTarget. Either flag
                // only selects the proxy MBean branch below.
                if (ti.getProperty("CanonicalPath") != null && ti.getProperty("CanonicalPath").trim().length() > 0) {
                    if (ti.getProperty("ComponentType") != null && ti.getProperty("ComponentType").trim().length() > 0) {
                        camManagedTarget = true;
                    }
                    else {
                        opmnManagedTarget = true;
                    }
                }

                String logProviderKey = null;
                ObjectName loggingServiceMBean = null;

                String appName = ti.getProperty("appName");
                // The secure target's type decides how the topology pattern and the log MBean name
                // are built.
                if ("jboss_domain".equals(secureTarget.getTargetType()))
                {
                    // Application targets prefer appObjectName. When it is absent or blank, and
                    // for non-application targets, ObjectName is used. With neither, the target is
                    // non-related.
                    if (appName != null && !appName.equals("")) {
                        topologyNodeID = ti.getProperty("appObjectName");
                    }
                    if ((topologyNodeID == null) || (topologyNodeID.trim().equals(""))) {
                        topologyNodeID = ti.getProperty("ObjectName");
                    }
                    if ((topologyNodeID == null) || (topologyNodeID.trim().equals(""))) {
                        m_nonRelatedTargets.add(targetInstance);
                        continue;
                    }
                    // The server key and the trailing ,* turn the node id into a pattern. For
                    // example, jboss.as:deployment=x.war on server s1 becomes
                    // jboss.as:deployment=x.war,server=s1,*.
                    topologyNodeID = topologyNodeID + ",server=" + managedServer + ",*";
                    loggingServiceMBean = new ObjectName(JBOSS_LOG_QUERY_MBEAN_PREFIX + managedServer);

                    // JBoss providers are keyed per managed server, so all targets on one server
                    // share a provider.
                    logProviderKey = secureTarget.getTargetType() + ":" + secureTarget.getTargetName() + ":" + managedServer;
                }
                else if (("oracle_ias_farm".equals(secureTarget.getTargetType())) || ("weblogic_domain".equals(secureTarget.getTargetType()))) {
                    if (appName != null && !appName.equals("")) {
                        topologyNodeID = ti.getProperty("appObjectName");
                    }
                    if ((topologyNodeID == null) || (topologyNodeID.trim().equals(""))) {
                        topologyNodeID = ti.getProperty("ObjectName");
                    }
                    if ((topologyNodeID == null) || (topologyNodeID.trim().equals(""))) {
                        m_nonRelatedTargets.add(targetInstance);
                        continue;
                    }

                    // Only WebLogic server targets have Location parts removed from their
                    // ObjectName; see fixTopologyNodeId.
                    if ("weblogic_j2eeserver".equals(targetInstance.getType())) {
                        topologyNodeID = fixTopologyNodeId(topologyNodeID, managedServer);
                    }
                    // Proxied targets use the admin server named by the Location key of their
                    // topology ObjectName, or the managed server when that key is missing. They
                    // share one provider per admin server under a key ending in :opmn.
                    if ((opmnManagedTarget) || (camManagedTarget)) {
                        ObjectName remoteTarget = new ObjectName(topologyNodeID);
                        String adminServer = remoteTarget.getKeyProperty("Location");
                        if (adminServer == null) {
                            adminServer = managedServer;
                        }
                        loggingServiceMBean = new ObjectName(WLS_PROXY_LOG_QUERY_MBEAN_PREFIX + adminServer);
                        logProviderKey = secureTarget.getTargetType() + ":" + secureTarget.getTargetName() + ":" + adminServer + ":opmn";
                    }
                    else {
                        // All other WebLogic targets get a per-server provider that queries that
                        // server's own log-query MBean.
                        loggingServiceMBean = new ObjectName(WLS_LOG_QUERY_MBEAN_PREFIX + managedServer + ",Location=" + managedServer);
                        logProviderKey = secureTarget.getTargetType() + ":" + secureTarget.getTargetName() + ":" + managedServer;
                    }
                }
                else if ("websphere_cell".equals(secureTarget.getTargetType())) {
                    // Missing nodeName or cellName properties become "", and either one being
                    // empty makes the target non-related.
                    String wasNodeName = ti.getProperty("nodeName") != null ? ti.getProperty("nodeName") : "";
                    String wasCellName = ti.getProperty("cellName") != null ? ti.getProperty("cellName") : "";

                    if (wasNodeName.equals("") || wasCellName.equals("")) {
                        m_nonRelatedTargets.add(targetInstance);
                        continue;
                    }

                    if (appName != null && !appName.equals("")) {
                        // Example: appName a, node n, cell c and server s give
                        // WebSphere:type=Application,name=a,node=n,cell=c,process=s,*.
                        // Non-application targets use the Server type with the server name as
                        // name.
                        topologyNodeID = WAS_APP_OBJECT_PREFIX + ",name=" + appName + ",node=" + wasNodeName + ",cell=" + wasCellName + ",process=" + managedServer + ",*";
                    }
                    else {
                        topologyNodeID = WAS_SERVER_PREFIX + ",name=" + managedServer + ",node=" + wasNodeName + ",cell=" + wasCellName + ",process=" + managedServer + ",*";
                    }
                    // With the same values the log MBean name is
                    // oracle.logging:cell=c,type=LogQuery,node=n,process=s.
                    loggingServiceMBean = new ObjectName(WAS_LOG_QUERY_MBEAN_PREFIX + wasCellName + ",type=LogQuery,node=" + wasNodeName + ",process=" + managedServer);

                    logProviderKey = secureTarget.getTargetType() + ":" + secureTarget.getTargetName() + ":" + managedServer;
                }
                // The provider already created for this key is reused, so each key holds one
                // provider with all its targets. addTarget pairs each target with its topology
                // ObjectName pattern.
                JMXLogProvider logProvider = (JMXLogProvider) m_providerMap.get(logProviderKey);
                if (logProvider == null) {
                    logProvider = new JMXLogProvider(loggingServiceMBean, secureTarget);
                    m_providerMap.put(logProviderKey, logProvider);
                }
                logProvider.addTarget(targetInstance, new ObjectName(topologyNodeID));
                // The guard avoids building the concatenated message when finest logging is off.
                if (m_log.isFinestEnabled()) {
                    m_log.finest("logProviderKey: " + logProviderKey + ", loggingServiceMBean: " + loggingServiceMBean + ", topologyNodeID: " + topologyNodeID);
                }
            }

            // Errors are appended only if at least one target hit them.
            if (jrfNotEnabledError != null) {
                m_invalidTargetErrors.add(jrfNotEnabledError);
            }

            if (invalidServerNameError != null) {
                m_invalidTargetErrors.add(invalidServerNameError);
            }

        }
    }

    /**
     * Repository discovery in five ordered steps. Step 3 reads m_targetSecureTargetMap written by
     * step 1, and step 4 needs all three maps. Credentials are fetched only after filtering, so
     * only related secure targets are contacted. A second pass then validates each related target
     * and builds providers. Only weblogic_domain secure targets produce providers on this path.
     * Exceptions from ObjectName construction propagate to init.
     */
    private void addRepositoryTargets(List<TargetInstance> targets, java.sql.Connection dbConnection)
            throws Exception
    {
        ObjectName loggingServiceMBean = null;
        TargetInstance targetInstance = null;
        HashMap<String, String> props = null;
        String managedServer = null;

        // 1. Get the related secure targets for the weblogic, OAS & other targets
        getSecureTargets(targets, dbConnection);

        // 2. Get the properties for all the targets
        processTargetProps(targets, dbConnection);

        // 3. Get the server targets of the secure targets
        getServerTargetMap(m_targetSecureTargetMap.values(), dbConnection);

        // 4. Collect the secure targets for related targets only. This list is used for getting the credentials.
        Map<TargetInstance, TargetInstance> nonRelatedTargetMap = new HashMap(); // Also keep track of the non-related targets
        // Keyed by the JMXSecureTarget object itself. getSecureTargets shares one object per
        // secure target, so a domain reached by many targets is collected once.
        Map<JMXSecureTarget, JMXSecureTarget> relatedSecureTargetMap = new HashMap();
        for (java.util.Iterator it = targets.iterator(); it.hasNext();) {
            targetInstance = (TargetInstance) it.next();
            // processTargetProps gives each listed target an entry, possibly empty, when the list
            // is non-empty.
            props = (HashMap) m_targetPropsMap.get(targetInstance);
            if (props == null) {
                m_nonRelatedTargets.add(targetInstance);
                nonRelatedTargetMap.put(targetInstance, targetInstance);
                continue;
            }

            JMXSecureTarget secureTarget = (JMXSecureTarget) m_targetSecureTargetMap.get(targetInstance);
            // A target is non-related if it has no secure target, or if its secure target lacks
            // isJRFApplicable set to "true".
            if ((secureTarget == null) || (!secureTarget.isJrfEnabled())) {
                m_nonRelatedTargets.add(targetInstance);
                nonRelatedTargetMap.put(targetInstance, targetInstance);
                continue;
            }

            // With the route check on, a target whose server LogTarget reports isDefaultAgentRoute
            // is treated as non-related and gets no JMX provider.
            if (m_defaultAgentRouteCheck) {
                managedServer = (String) props.get("ServerNames");
                if (managedServer != null) {
                    // The lookup key is domain name:domain type:server, matching the key written
                    // by getServerTargetMap.
                    LogTarget serverTarget = m_serverTargetMap.get(secureTarget.getTargetName() + ":" + secureTarget.getTargetType() + ":" + managedServer);
                    if ((serverTarget != null) && (serverTarget.isDefaultAgentRoute())) {
                        m_nonRelatedTargets.add(targetInstance);
                        nonRelatedTargetMap.put(targetInstance, targetInstance);
                        continue;
                    }
                }
            }

            relatedSecureTargetMap.put(secureTarget, secureTarget);
        }

        // 5. Process the related secure targets to get the monitoring credentials
        processSecureTargets(relatedSecureTargetMap.values(), dbConnection);

        // Each of these four grouped errors is added to m_invalidTargetErrors when first created,
        // and later targets with the same failure are appended to it.
        LogMgmtInvalidTargetError noJmxUrlError = null;
        LogMgmtInvalidTargetError noMonCredsError = null;
        LogMgmtInvalidTargetError mbeanConnFailedError = null;
        LogMgmtInvalidTargetError invalidServerNameError = null;
        for (java.util.Iterator it = targets.iterator(); it.hasNext();) {
            boolean opmnManagedTarget = false;
            boolean camManagedTarget = false;
            String topologyNodeID = null;
            targetInstance = (TargetInstance) it.next();

            // Domain partition and application partition targets are skipped here.
            if (targetInstance.getType().equals("weblogic_domain_partition") || targetInstance.getType().equals("j2ee_application_partition")) {
                // Partition types are skipped here as well, so they land in neither the invalid
                // nor the non-related list on this pass.
                continue;
            }
            // If not related then ignore these and continue
            else if (nonRelatedTargetMap.containsKey(targetInstance)) {
                // Targets already marked non-related in step 4 are not examined again.
                continue;
            }
            props = (HashMap) m_targetPropsMap.get(targetInstance);

            // secureTarget is non-null here, because step 4 sent every target without one to
            // nonRelatedTargetMap.
            JMXSecureTarget secureTarget = (JMXSecureTarget) m_targetSecureTargetMap.get(targetInstance);
            // The checks run in a fixed order: JMX URL, monitoring credentials, connection test,
            // then server name. A target is reported only under the first check it fails.
            if (secureTarget.getJmxServiceUrl() == null) {
                if (m_log.isLoggable(Level.WARNING)) {
                    m_log.warning("Ignored the Target [name: " + targetInstance.getName() + ", type: " + targetInstance.getType() + "]. "
                            + "JMX Service URL property is null.", new Object[0]);
                }
                if (noJmxUrlError == null) {
                    noJmxUrlError = MASUtil.createInvalidTargetError(targetInstance, LogMgmtInvalidTargetError.ERROR_TYPE.ONLINE_LOGS,
                            "SECURE_TARGET_NO_JMX_URL", null);
                    m_invalidTargetErrors.add(noJmxUrlError);
                }
                else {
                    noJmxUrlError.addTarget(targetInstance);
                }

                m_invalidTargets.add(targetInstance);
                continue;
            }
            // The user name or password is null when MonitoringCredsWork could not read the
            // credential for this secure target.
            if ((secureTarget.getMonitoringUserName() == null) || (secureTarget.getMonitoringPassword() == null)) {
                if (m_log.isLoggable(Level.WARNING)) {
                    m_log.warning("Ignored the Target [name: " + targetInstance.getName() + ", type: " + targetInstance.getType() + "]. "
                            + "Monitoring credentials are null.", new Object[0]);
                }
                if (noMonCredsError == null) {
                    noMonCredsError = MASUtil.createInvalidTargetError(targetInstance, LogMgmtInvalidTargetError.ERROR_TYPE.ONLINE_LOGS,
                            "SECURE_TARGET_NO_MON_CREDS", null);
                    m_invalidTargetErrors.add(noMonCredsError);
                }
                else {
                    noMonCredsError.addTarget(targetInstance);
                }
                m_invalidTargets.add(targetInstance);
                continue;
            }
            // The flag holds the result of makeJMXConnectionTest, which ran in
            // processSecureTargets.
            if (!secureTarget.isConnectionEstablished()) {
                if (m_log.isLoggable(Level.WARNING)) {
                    m_log.warning("Ignored the Target [name: " + targetInstance.getName() + ", type: " + targetInstance.getType() + "]. "
                            + "Unable to connect to the secure target mbean server.", new Object[0]);
                }
                
                if (mbeanConnFailedError == null) {
                    mbeanConnFailedError = MASUtil.createInvalidTargetError(targetInstance, LogMgmtInvalidTargetError.ERROR_TYPE.ONLINE_LOGS,
                            "MBEAN_CONNECTION_FAILED", null);
                    m_invalidTargetErrors.add(mbeanConnFailedError);
                }
                else {
                    mbeanConnFailedError.addTarget(targetInstance);
                }
                m_invalidTargets.add(targetInstance);
                continue;
            }

            // Same server-name rules as the repoless path: a missing value means non-related; an
            // empty or comma-separated value means invalid.
            managedServer = (String) props.get("ServerNames");
            if (managedServer == null) {
                m_nonRelatedTargets.add(targetInstance);
                continue;
            }
            if (managedServer.equals("") || managedServer.contains(",")) {
                m_log.severe("Invalid managedServer property for the Target [name: " + targetInstance.getName() + ", " + "type: " + targetInstance.getType() + "]"
                        + ", managedServer: " + managedServer, new Object[0]);
                if (invalidServerNameError == null) {
                    invalidServerNameError = MASUtil.createInvalidTargetError(targetInstance, LogMgmtInvalidTargetError.ERROR_TYPE.ONLINE_LOGS,
                            "SERVER_NAME_INVALID", null);
                    m_invalidTargetErrors.add(invalidServerNameError);
                }
                else {
                    invalidServerNameError.addTarget(targetInstance);
                }
                m_invalidTargets.add(targetInstance);
                continue;
            }

            // The OPMN and CAM flags are chosen the same way as in the repoless path, from the
            // repository properties.
            if (props.get("CanonicalPath") != null && props.get("CanonicalPath").trim().length() > 0) {
                if (props.get("ComponentType") != null && props.get("ComponentType").trim().length() > 0) {
                    camManagedTarget = true;
                }
                else {
                    opmnManagedTarget = true;
                }
            }

            String logProviderKey = null;
            String appName = (String) props.get("appName");
            // Only WebLogic domains are handled on this path; targets under any other
            // secure-target type become non-related.
            if ("weblogic_domain".equals(secureTarget.getTargetType()))
            {
                if (appName != null && !appName.equals("")) {
                    topologyNodeID = (String) props.get("appObjectName");
                }
                if (topologyNodeID == null || topologyNodeID.trim().equals("")) {
                    topologyNodeID = (String) props.get("ObjectName");
                }

                if ((topologyNodeID == null) || (topologyNodeID.trim().equals(""))) {
                    m_nonRelatedTargets.add(targetInstance);
                    continue;
                }

                // WebLogic server ObjectNames lose their Location parts before use as a topology
                // pattern.
                if ("weblogic_j2eeserver".equals(targetInstance.getType())) {
                    topologyNodeID = fixTopologyNodeId(topologyNodeID, managedServer);
                }
                // Proxied targets share one provider per admin server, taken from the Location key
                // or, when that key is missing, from the managed server.
                if ((opmnManagedTarget) || (camManagedTarget)) {
                    ObjectName remoteTarget = new ObjectName(topologyNodeID);
                    String adminServer = remoteTarget.getKeyProperty("Location");
                    if (adminServer == null) {
                        adminServer = managedServer;
                    }
                    loggingServiceMBean = new ObjectName(WLS_PROXY_LOG_QUERY_MBEAN_PREFIX + adminServer);
                    logProviderKey = secureTarget.getTargetType() + ":" + secureTarget.getTargetName() + ":" + adminServer + ":opmn";
                }
                else {
                    loggingServiceMBean = new ObjectName(WLS_LOG_QUERY_MBEAN_PREFIX + managedServer + ",Location=" + managedServer);
                    logProviderKey = secureTarget.getTargetType() + ":" + secureTarget.getTargetName() + ":" + managedServer;
                }
            }
            else {
                m_nonRelatedTargets.add(targetInstance);
                continue;
            }
            // One provider per key, created on first use and reused for every later target with
            // the same key.
            JMXLogProvider logProvider = (JMXLogProvider) m_providerMap.get(logProviderKey);
            if (logProvider == null) {
                logProvider = new JMXLogProvider(loggingServiceMBean, secureTarget);
                m_providerMap.put(logProviderKey, logProvider);
            }
            logProvider.addTarget(targetInstance, new ObjectName(topologyNodeID));
        }
    }

    /**
     * Drops the Location key parts from a WebLogic server ObjectName string that starts with
     * com.bea:Name=<server>, followed by a comma. Example: "
     * com.bea:Name=ms1,Type=Server,Location=admin " with ms1 gives com.bea:Name=ms1,Type=Server.
     * Other strings come back trimmed and otherwise unchanged, and null returns null.
     */
    private static String fixTopologyNodeId(String topologyNodeId, String managedServer)
    {
        if (topologyNodeId == null) {
            return null;
        }
        topologyNodeId = topologyNodeId.trim();
        if (topologyNodeId.startsWith("com.bea:Name=" + managedServer + ",")) {
            StringBuffer retValue = new StringBuffer("com.bea:Name=" + managedServer);
            // Part 0 is the Name part already placed in retValue, so the loop starts at index 1
            // and keeps the remaining order. A string such as com.bea:Name=ms1, splits into one
            // part and is returned as is.
            String[] parts = topologyNodeId.split(",");
            if (parts.length > 1) {
                for (int i = 1; i < parts.length; i++) {
                    if (!parts[i].startsWith("Location=")) {
                        retValue.append("," + parts[i]);
                    }
                }
                return retValue.toString();
            }
        }
        return topologyNodeId;
    }

    /**
     * Helper method to fetch certain properties for the targets into the target properties map.
     *
     * @param targets
     *            list of TargetInstance objects
     * @param dbConnection
     *            plain JDBC connection
     */
    private void processTargetProps(List<? extends TargetInstance> targets, java.sql.Connection dbConnection)
    {
        // The map is recreated and, for a non-empty list, gets an empty entry per target before
        // the query. After a failed query every target therefore still maps to an empty property
        // map.
        m_targetPropsMap = new HashMap();

        if (targets == null || targets.size() <= 0) {
            return;
        }

        // The lookup key is the name and type joined with no separator; result rows are matched
        // back through it.
        HashMap<String, TargetInstance> targetMap = new HashMap();
        StringBuffer propertyBuf = new StringBuffer();
        propertyBuf.append("'ServerNames'");
        propertyBuf.append(", 'CanonicalPath'");
        propertyBuf.append(", 'ComponentType'");
        propertyBuf.append(", 'OracleInstance'");
        propertyBuf.append(", 'DOMAIN_HOME'");
        propertyBuf.append(", 'appName'");
        propertyBuf.append(", 'appObjectName'");
        propertyBuf.append(", 'ObjectName'");
        propertyBuf.append(", 'isJRFEnabled'");

        int targetCount = 0;

        StringBuffer paramBuff = new StringBuffer("");
        StringBuffer targetBuff = new StringBuffer("");
        List<String> targetNameList = new ArrayList();
        for (java.util.Iterator it = targets.iterator(); it.hasNext();) {
            TargetInstance target = (TargetInstance) it.next();
            targetMap.put(target.getName() + target.getType(), target);
            m_targetPropsMap.put(target, new HashMap());
            targetCount++;

            // Bind placeholders are grouped 1000 to an IN list. With 2500 targets, the groups are
            // flushed at target 1001 and target 2001, and the last 500 are flushed after the loop.
            // That gives three NLS_UPPER(a.target_name) in (...) clauses joined by or. At target 1
            // the modulo test also holds, but the empty buffer skips the flush.
            if ((targetCount % 1000 == 1) && (paramBuff.length() > 0)) {
                if (targetBuff.length() > 0) {
                    targetBuff.append(" or ");
                }
                targetBuff.append("NLS_UPPER(a.target_name) in (" + paramBuff.toString() + ")");
                paramBuff = new StringBuffer("");
            }
            if (paramBuff.length() > 0) {
                paramBuff.append(",");
            }
            // NLS_UPPER on both sides makes the name match case-insensitive. The type is not
            // filtered in SQL, so same-named targets of other types come back and are dropped by
            // the exact name+type lookup, as are rows whose stored name differs in case.
            paramBuff.append("NLS_UPPER(?)");
            targetNameList.add(target.getName());
        }
        if (paramBuff.length() > 0) {
            if (targetBuff.length() > 0) {
                targetBuff.append(" or ");
            }
            targetBuff.append("NLS_UPPER(a.target_name) in (" + paramBuff.toString() + ")");
            paramBuff = new StringBuffer("");
        }

        if (targetBuff.length() <= 0) {
            return;
        }

        // Joins each target's properties with its current availability, giving one row per
        // property. The status is written under the "status" key on every row.
        String sql = "select a.target_name, a.target_type, b.property_name, b.property_value, " + "c.current_status "
                + "from mgmt_targets a, mgmt_target_properties b, mgmt_current_availability c " + "where (" + targetBuff.toString() + ") "
                + "and a.target_guid = b.target_guid and a.target_guid = c.target_guid and b.property_name in (" + propertyBuf.toString() + ")";

        java.sql.PreparedStatement stmt = null;
        java.sql.ResultSet rs = null;
        int bindVar = 1;

        try {
            stmt = dbConnection.prepareStatement(sql);
            stmt.clearParameters();
            // Set the target name params
            for (String targetName : targetNameList) {
                // Names are bound in targetNameList order, which matches the placeholder order
                // because both were appended in the same loop.
                stmt.setString(bindVar++, targetName);
            }

            rs = stmt.executeQuery();
            while (rs.next()) {
                String targetName = rs.getString("target_name");
                String targetType = rs.getString("target_type");
                String propName = rs.getString("property_name");
                String propValue = rs.getString("property_value");
                String statusStr = rs.getString("current_status");
                TargetInstance t = (TargetInstance) targetMap.get(targetName + targetType);
                if (t != null) {
                    HashMap targetProps = (HashMap) m_targetPropsMap.get(t);
                    if (targetProps != null) {
                        if (statusStr != null) {
                            targetProps.put("status", statusStr);
                        }
                        if ((propName != null) && (propValue != null)) {
                            targetProps.put(propName, propValue);
                        }
                    }
                }
            }
        }
        catch (Throwable t) {
            // Any failure, including an Error, is only logged; the entries filled so far remain.
            m_log.severe("Failed to get the target properties", t);
        }
        finally {
            // Only the statement and result set are passed to close; the caller's connection stays
            // open for the following steps.
            JDBCUtil.close(stmt, rs);
        }
    }

    /**
     * Get the secure targets map for the given list of weblogic, weblogic partition, oas or other targets
     *
     * @param targets
     * @param dbConnection
     */
    private void getSecureTargets(List<? extends TargetInstance> targets, java.sql.Connection dbConnection)
    {
        // Rebuilt on every call, so targets without a farm association row have no entry.
        m_targetSecureTargetMap = new HashMap();
        Map<String, JMXSecureTarget> secureTargetMap = new HashMap();

        HashMap<String, TargetInstance> targetMap = new HashMap();
        int targetCount = 0;

        StringBuffer paramBuff = new StringBuffer("");
        StringBuffer targetBuff = new StringBuffer("");
        List<String> targetNameList = new ArrayList();

        // Same grouping of 1000 names per IN list as in processTargetProps, applied to
        // t1.target_name.
        for (java.util.Iterator it = targets.iterator(); it.hasNext();) {
            TargetInstance target = (TargetInstance) it.next();
            targetMap.put(target.getName() + target.getType(), target);
            targetCount++;

            if ((targetCount % 1000 == 1) && (paramBuff.length() > 0)) {
                if (targetBuff.length() > 0) {
                    targetBuff.append(" or ");
                }
                targetBuff.append("NLS_UPPER(t1.target_name) in (" + paramBuff.toString() + ")");
                paramBuff = new StringBuffer("");
            }
            if (paramBuff.length() > 0) {
                paramBuff.append(",");
            }
            paramBuff.append("NLS_UPPER(?)");
            targetNameList.add(target.getName());
        }
        if (paramBuff.length() > 0) {
            if (targetBuff.length() > 0) {
                targetBuff.append(" or ");
            }
            targetBuff.append("NLS_UPPER(t1.target_name) in (" + paramBuff.toString() + ")");
            paramBuff = new StringBuffer("");
        }

        // Each row links an input target to the target at the other end of a 'farm' association in
        // gc_agent_assoc_instances. The row also returns that secure target's guid and emd_url.
        String query = "select t1.target_name, t1.target_type, t2.target_name secure_target_name, "
                + "t2.target_type secure_target_type, t2.target_guid secure_target_guid, t2.emd_url " + "from mgmt_targets t1, mgmt_targets t2, "
                + "gc_agent_assoc_instances a " + "where a.source_me_guid = t1.target_guid and "
                + "t2.target_guid = a.dest_me_guid and (" + targetBuff.toString() + ") " + "and a.assoc_type = 'farm'";

        java.sql.PreparedStatement stmt = null;
        java.sql.ResultSet rs = null;
        int bindVar = 1;
        try {
            stmt = dbConnection.prepareStatement(query);
            stmt.clearParameters();
            // Set the target name params
            for (String targetName : targetNameList) {
                stmt.setString(bindVar++, targetName);
            }

            rs = stmt.executeQuery();
            while (rs.next()) {
                String targetName = rs.getString("target_name");
                String targetType = rs.getString("target_type");
                String secureTargetName = rs.getString("secure_target_name");
                String secureTargetType = rs.getString("secure_target_type");
                String secureTargetGuid = rs.getString("secure_target_guid");
                String secureTargetAgentUrl = rs.getString("emd_url");

                // One JMXSecureTarget is created per secure name and type and shared by all
                // targets that point to it. That sharing lets credentials and connection tests run
                // once per secure target.
                TargetInstance target = (TargetInstance) targetMap.get(targetName + targetType);
                JMXSecureTarget secureTarget = (JMXSecureTarget) secureTargetMap.get(secureTargetName + secureTargetType);
                if (secureTarget == null) {
                    secureTarget = new JMXSecureTarget(secureTargetName, secureTargetType);
                    secureTarget.setTargetGuid(secureTargetGuid);
                    secureTarget.getTargetProps().put("emd_url", secureTargetAgentUrl);
                    secureTargetMap.put(secureTargetName + secureTargetType, secureTarget);
                }
                // If a target has several farm associations, the last row read wins.
                m_targetSecureTargetMap.put(target, secureTarget);
            }
        }
        catch (Exception ex) {
            // A query failure leaves the map partly filled or empty, and the unmapped targets
            // later count as non-related.
            m_log.severe("SQL Exception while getting the secure target details", ex);
        }
        finally {
            JDBCUtil.close(stmt, rs);
        }

        // Runs even after a query failure, on whatever secure targets were collected.
        processSecureTargetProperties(secureTargetMap, dbConnection);
    }

    /**
     * Fetches credentials first and runs the connection tests only afterwards, because
     * makeJMXConnectionTest needs the user name and password. Both steps write onto the shared
     * JMXSecureTarget objects that addRepositoryTargets reads next.
     */
    private void processSecureTargets(Collection<JMXSecureTarget> secureTargetList, java.sql.Connection dbConnection)
    {
        // Rekeyed by name+type for MonitoringCredsWork; duplicate name+type pairs collapse to one
        // entry.
        Map<String, JMXSecureTarget> secureTargetMap = new HashMap();
        for (JMXSecureTarget secureTarget : secureTargetList) {
            secureTargetMap.put(secureTarget.getTargetName() + secureTarget.getTargetType(), secureTarget);
        }

        try {
            EMSecurityContext sc = EMSecurityContext.getSecurityContext();
            MonitoringCredsWork monCredsWork = new MonitoringCredsWork(secureTargetMap);
            // The credential lookup runs as the SYSMAN user through doWorkAsUser; a failure is
            // logged, and the connection tests still run.
            sc.doWorkAsUser("SYSMAN", monCredsWork);
        }
        catch (Exception ex) {
            m_log.severe("Unable to get the Secure Target Credentials for any of the the Secure Targets", ex);
        }

        LogMessagesThreadPoolManager threadPool = LogMessagesThreadPoolManager.getInstance();
        List<Future<Object>> taskFutures = new ArrayList();
        // One connection test per secure target is submitted to the pool, so domains are tested
        // concurrently.
        for (java.util.Iterator<JMXSecureTarget> it = (secureTargetMap.values()).iterator(); it.hasNext();) {
            JMXSecureTarget secureTarget = it.next();

            JMXSecureTargetRunnable runnable = new JMXSecureTargetRunnable(secureTarget);
            Future<Object> future = threadPool.submitTask(runnable, "returnObject");
            taskFutures.add(future);
        }
        try {
            // The method returns once the tests have finished, unless waiting fails, in which case
            // the failure is only logged.
            threadPool.waitToComplete(taskFutures);
        }
        catch (Exception ex) {
            m_log.severe("Failed to process the log viewer threads", ex);
        }
    }

    /**
     * Sets isConnectionEstablished to true only when getConnectionWithSocketTest returns normally,
     * and to false after any Throwable. With a missing or empty user name or password, it logs and
     * returns early without changing the flag.
     */
    private static void makeJMXConnectionTest(JMXSecureTarget secureTarget, java.sql.Connection connection)
    {
        try {
            if ((secureTarget.getMonitoringUserName() == null) || (secureTarget.getMonitoringUserName().equals(""))
                    || (secureTarget.getMonitoringPassword() == null) || (secureTarget.getMonitoringPassword().equals(""))) {
                m_log.severe("Invalid Secure Target Credentials for [" + secureTarget.getTargetName() + ":" + secureTarget.getTargetType() + "];",
                        new Object[0]);
                return;
            }
            // Cleared first, so an earlier true value cannot survive a failed attempt.
            secureTarget.setConnectionEstablished(false);
            secureTarget.getConnectionWithSocketTest(null);
            secureTarget.setConnectionEstablished(true);
        }
        catch (Throwable t) {
            m_log.severe("Unable to make the MBean Server Connection to [" + secureTarget.getTargetName() + ":" + secureTarget.getTargetType() + "].", t);

            secureTarget.setConnectionEstablished(false);
        }
        finally {
            // The finally block calls closeConnection on every path, including the early return
            // for missing credentials.
            secureTarget.closeConnection(null);
        }

        // A successful connection clears the adminServerDown flag that updateAdminServerStatus may
        // have set from repository availability.
        if (secureTarget.isConnectionEstablished()) {
            secureTarget.setAdminServerDown(false);
        }
    }

    /**
     * Loads the JMX-related properties of all secure targets in one query by guid. It then copies
     * them into the JMXSecureTarget fields and checks admin server availability for each secure
     * target. It is called from getSecureTargets with the same connection.
     */
    private void processSecureTargetProperties(Map<String, JMXSecureTarget> secureTargetMap, java.sql.Connection dbConnection)
    {

        List<JMXSecureTarget> secureTargets = new ArrayList(secureTargetMap.values());

        if ((secureTargets == null) || (secureTargets.size() <= 0)) {
            return;
        }

        StringBuffer propertyBuf = new StringBuffer();
        propertyBuf.append("'tunnelFromOMS'");
        propertyBuf.append(", 'serviceURLFromOMS'");
        propertyBuf.append(", 'serviceURL'");
        propertyBuf.append(", 'isJRFApplicable'");
        propertyBuf.append(", 'queryLogsUsingAgent'");
        propertyBuf.append(", 'DOMAIN_HOME'");

        StringBuffer secureTargetCommaBuf = new StringBuffer();

        // One HEXTORAW(?) placeholder per secure target, bound below with getTargetGuid in the
        // same list order. Each hex string is converted to RAW in the database.
        for (int i = 0; i < secureTargets.size(); i++) {
            if (i > 0) {
                secureTargetCommaBuf.append(",");
            }
            secureTargetCommaBuf.append("HEXTORAW(?)");
        }

        String sql = "select a.target_name, a.target_type, b.property_name, b.property_value " + "from mgmt_targets a, mgmt_target_properties b "
                + "where a.target_guid in (" + secureTargetCommaBuf.toString() + ") and a.target_guid = b.target_guid " + "and b.property_name in ("
                + propertyBuf.toString() + ")";

        java.sql.PreparedStatement stmt = null;
        java.sql.ResultSet rs = null;
        int bindVar = 1;

        try {
            stmt = dbConnection.prepareStatement(sql);
            stmt.clearParameters();
            // Set the target guid params
            JMXSecureTarget secureTarget = null;
            for (java.util.Iterator it = secureTargets.iterator(); it.hasNext();) {
                secureTarget = (JMXSecureTarget) it.next();
                stmt.setString(bindVar++, secureTarget.getTargetGuid());
            }

            rs = stmt.executeQuery();
            while (rs.next()) {
                String targetName = rs.getString("target_name");
                String targetType = rs.getString("target_type");
                String propName = rs.getString("property_name");
                String propValue = rs.getString("property_value");

                // Rows are matched back by name+type, the key getSecureTargets used for this map.
                secureTarget = (JMXSecureTarget) secureTargetMap.get(targetName + targetType);
                if (secureTarget != null) {
                    Map<String, String> secureTargetProps = secureTarget.getTargetProps();
                    if ((propName != null) && (propValue != null)) {
                        secureTargetProps.put(propName, propValue);
                    }
                }
            }
        }
        catch (Throwable t) {
            m_log.severe("Failed to get the target properties", t);
        }
        finally {
            JDBCUtil.close(stmt, rs);
        }

        // Runs even if the query failed. In that case the props hold only emd_url, and the setters
        // receive null for the other values.
        for (java.util.Iterator it = secureTargets.iterator(); it.hasNext();) {
            JMXSecureTarget secTarget = (JMXSecureTarget) it.next();
            try {
                String useTunnel = (String) secTarget.getTargetProps().get("tunnelFromOMS");
                secTarget.setUseTunnel(useTunnel);

                // When tunnelFromOMS is "true", ignoring case and surrounding spaces, the stored
                // emd_url value is passed to setSshAuthScheme.
                if ((useTunnel != null) && (useTunnel.trim().equalsIgnoreCase("true"))) {
                    secTarget.setSshAuthScheme((String) secTarget.getTargetProps().get("emd_url"));
                }

                String tunnelJmxServiceUrl = (String) secTarget.getTargetProps().get("serviceURLFromOMS");
                secTarget.setTunnelJmxServiceUrl(tunnelJmxServiceUrl);

                String serviceURL = (String) secTarget.getTargetProps().get("serviceURL");
                secTarget.setJmxServiceUrl(serviceURL);

                String isJRFApplicableStr = (String) secTarget.getTargetProps().get("isJRFApplicable");
                // JRF counts as enabled only for the exact string "true". This decides whether
                // targets of this secure target are treated as related in addRepositoryTargets.
                secTarget.setJrfEnabled(isJRFApplicableStr != null && isJRFApplicableStr.equals("true"));

                String domainHome = (String) secTarget.getTargetProps().get("DOMAIN_HOME");
                secTarget.setDomainHome(domainHome);

                // Each secure target runs its own availability query; a failure for one is logged
                // and the loop moves on to the next.
                updateAdminServerStatus(secTarget, dbConnection);

            }
            catch (Throwable t) {
                m_log.severe("Unable to get the Secure Target JMX Service URL Property for [" + secTarget.getTargetName() + ":" + secTarget.getTargetType()
                        + "];", t);
            }
        }
    }

    /**
     * Marks the admin server as down when any weblogic_j2eeserver member with isAdminServer YES
     * has a current status other than "1". The flag is reset first, so no rows, null statuses or a
     * failed query leave it false.
     */
    private static void updateAdminServerStatus(JMXSecureTarget secureTarget, java.sql.Connection conn)
    {
        secureTarget.setAdminServerDown(false);

        // Get the availability status of the admin server of the secure target
        String query = "select avail.current_status from mgmt$target_flat_members assoc, mgmt$target_properties prop, "
                + "mgmt_current_availability avail where assoc.aggregate_target_name=? and assoc.aggregate_target_type=? "
                + "and assoc.member_target_type='weblogic_j2eeserver' and assoc.member_target_guid=prop.target_guid "
                + "and prop.property_name='isAdminServer' and prop.property_value='YES' and prop.target_guid=avail.target_guid";

        java.sql.PreparedStatement stmt = null;
        java.sql.ResultSet rs = null;
        boolean isConnCreated = false;
        try {
            // A null connection is replaced by one from EMSecurityContext. The finally block
            // closes only that borrowed connection, never the caller's.
            if (conn == null) {
                conn = EMSecurityContext.getConnection();
                isConnCreated = true;
            }

            stmt = conn.prepareStatement(query);
            stmt.clearParameters();
            // Set the target name and type params
            stmt.setString(1, secureTarget.getTargetName());
            stmt.setString(2, secureTarget.getTargetType());

            rs = stmt.executeQuery();

            while (rs.next()) {
                String statusStr = rs.getString("current_status");
                if ((statusStr != null) && (!statusStr.equals("1"))) {
                    secureTarget.setAdminServerDown(true);
                }
            }
        }
        catch (Exception ex) {
            m_log.severe("SQL Exception while getting the admin server status details", ex);
        }
        finally {
            // The connection is handed to close only when it was opened here.
            JDBCUtil.close(isConnCreated ? conn : null, stmt, rs);
        }
    }

    /**
     * Builds m_serverTargetMap for the WebLogic domains among the secure targets, with one
     * LogTarget per domain and server name. It then loads their log configuration from the
     * repository.
     */
    private void getServerTargetMap(Collection<JMXSecureTarget> secureTargets, java.sql.Connection conn)
    {
        m_serverTargetMap = new HashMap<String, LogTarget>();

        // An empty collection returns before a query with an empty IN list is built, leaving the
        // map empty.
        if (secureTargets.size() <= 0) {
            return;
        }

        StringBuffer secureTargetNameBuf = new StringBuffer("");
        List<String> secureTargetNames = new ArrayList<String>();

        for (JMXSecureTarget secureTarget : secureTargets) {
            // Names are deduplicated with contains on the list, so each domain name is bound once.
            // The aggregate type is fixed to weblogic_domain in the SQL rather than bound.
            if (secureTargetNames.contains(secureTarget.getTargetName())) {
                continue;
            }
            secureTargetNames.add(secureTarget.getTargetName());
            if (secureTargetNameBuf.length() > 0) {
                secureTargetNameBuf.append(",");
            }
            secureTargetNameBuf.append("?");
        }

        String query = "select members.aggregate_target_name, members.aggregate_target_type, " + "members.member_target_name, prop.property_value "
                + "from mgmt$target_flat_members members, mgmt_target_properties prop " + "where members.aggregate_target_type='weblogic_domain' "
                + "and members.aggregate_target_name in (" + secureTargetNameBuf.toString() + ") "
                + "and members.member_target_type='weblogic_j2eeserver' and "
                + "members.member_target_guid=prop.target_guid and prop.property_name='ServerNames'";

        java.sql.PreparedStatement stmt = null;
        java.sql.ResultSet rs = null;
        int bindVar = 1;
        try {
            stmt = conn.prepareStatement(query);
            stmt.clearParameters();
            for (String str : secureTargetNames) {
                stmt.setString(bindVar++, str);
            }

            rs = stmt.executeQuery();

            while (rs.next()) {
                String secureTargetName = rs.getString("aggregate_target_name");
                String secureTargetType = rs.getString("aggregate_target_type");
                String serverTargetName = rs.getString("member_target_name");
                String serverName = rs.getString("property_value");

                // Repeated rows with the same key keep the first LogTarget object, which is simply
                // put back.
                LogTarget serverTarget = (LogTarget) m_serverTargetMap.get(secureTargetName + ":" + secureTargetType + ":" + serverName);
                if (serverTarget == null) {
                    serverTarget = new LogTarget(new TargetInstance("weblogic_j2eeserver", serverTargetName));
                }

                m_serverTargetMap.put(secureTargetName + ":" + secureTargetType + ":" + serverName, serverTarget);
            }
        }
        catch (java.sql.SQLException ex) {
            m_log.severe("Failed to get the server target details", ex);
        }
        finally {
            JDBCUtil.close(stmt, rs);
        }

        try {
            // Configuration loading is skipped when no server was found, and failures are only
            // logged. addRepositoryTargets later reads isDefaultAgentRoute from these same
            // LogTarget objects.
            if (m_serverTargetMap.size() > 0) {
                LogConfigUtil.queryTargetConfiguration(m_serverTargetMap.values(), conn, false);
            }
        }
        catch (Exception t) {
            m_log.severe("Failed to get the server target configuration from repo", t);
        }
    }

    /**
     * Returns a new list, so callers can change it without affecting the finder; the provider
     * objects themselves are shared.
     */
    public List<FMWLogProvider> getProviders()
    {
        return new ArrayList(m_providerMap.values());
    }

    /**
     * Returns the live internal list, which cleanup clears in place.
     */
    public List<TargetInstance> getNonRelatedTargets()
    {
        return m_nonRelatedTargets;
    }

    /**
     * Live internal list; it may hold a target twice, for example when init's outer catch adds all
     * targets after some were already listed.
     */
    public List<TargetInstance> getInvalidTargets()
    {
        return m_invalidTargets;
    }

    /**
     * Null before a repository-mode init, in repoless mode, and after cleanup.
     */
    public HashMap<TargetInstance, HashMap<String, String>> getTargetPropsMap()
    {
        return m_targetPropsMap;
    }

    /**
     * Same lifetime as getTargetPropsMap; the values are the shared secure-target objects.
     */
    public HashMap<TargetInstance, JMXSecureTarget> getSecureTargetMap()
    {
        return m_targetSecureTargetMap;
    }

    /**
     * Same lifetime as getTargetPropsMap.
     */
    public HashMap<String, LogTarget> getServerTargetMap()
    {
        return m_serverTargetMap;
    }

    /**
     * Live internal list of grouped errors, one per failure kind per pass.
     */
    public List<LogMgmtInvalidTargetError> getInvalidTargetErrors()
    {
        return m_invalidTargetErrors;
    }

    /*
     * Reads the monitoring credentials of the secure targets from the credential store.
     */
    private class MonitoringCredsWork
            implements EMWork
    {
        /**
         * Holds the map passed in, so the credentials are written onto the same JMXSecureTarget
         * objects that processSecureTargets tests afterwards.
         */
        private Map<String, JMXSecureTarget> m_secTargetMap;

        public MonitoringCredsWork(Map<String, JMXSecureTarget> secureTargetMap)
        {
            m_secTargetMap = secureTargetMap;
        }

        /**
         * Opens its own repository connection and always closes it in finally. A failure for one
         * secure target is logged and leaves its user name and password null, which later marks
         * its targets with SECURE_TARGET_NO_MON_CREDS. A failure before the loop leaves all of
         * them null.
         */
        public void doWork()
                throws Exception
        {
            Connection conn = null;

            EMSecurityContext.getSecurityContext();
            try {
                conn = EMSecurityContext.getConnection();
                EMCredentialService cs = EMSecurityContext.getCredentialService();

                for (Iterator<JMXSecureTarget> it = m_secTargetMap.values().iterator(); it.hasNext();) {
                    JMXSecureTarget secureTarget = it.next();
                    try {
                        // Reads the monitoring credential set named DomainCredsMonitoring for the
                        // secure target, then takes the user name and password from the
                        // typeUsername and typePassword attributes.
                        EMCredential credentials = cs.getMonitoringCredential(conn, secureTarget.getTargetName(), secureTarget.getTargetType(),
                                "DomainCredsMonitoring");
                        String monitoringUserName = new String(credentials.getAttributeValue("typeUsername"));
                        String monitoringPassword = new String(credentials.getAttributeValue("typePassword"));

                        secureTarget.setMonitoringUserName(monitoringUserName);
                        secureTarget.setMonitoringPassword(monitoringPassword);
                    }
                    catch (Throwable t) {
                        m_log.severe("Unable to get the Secure Target Credentials for [" + secureTarget.getTargetName() + ":" + secureTarget.getTargetType() + "];",
                                t);
                    }
                }
            }
            catch (Throwable t) {
                m_log.severe("Unable to get the Secure Target Credentials for any of the the Secure Targets", t);
            }
            finally {
                JDBCUtil.close(conn);
            }
        }
    }

    /**
     * Pool task that initializes one provider under the security context of the thread that
     * created the task.
     */
    private class JMXProviderInitRunnable
            implements Runnable
    {
        private JMXLogProvider provider = null;
        /**
         * The field initializer runs inside the constructor. The captured context is therefore
         * that of the thread calling init, not the pool worker's.
         */
        private EMSecurityContext context = EMSecurityContext.getSecurityContext();

        public JMXProviderInitRunnable(JMXLogProvider provider)
        {
            this.provider = provider;
        }

        public void run()
        {
            // The captured context is installed on the worker for the duration of provider.init
            // and cleared in finally. Exceptions from init are not caught here.
            EMSecurityContext.setSecurityContext(context);
            try {
                provider.init();
            }
            finally {
                EMSecurityContext.clearSecurityContext();
            }
        }
    }

    /**
     * Pool task that runs one JMX connection test under the creating thread's security context.
     */
    private class JMXSecureTargetRunnable
            implements Runnable
    {
        private JMXSecureTarget secureTarget = null;
        /**
         * Captured when processSecureTargets constructs the task, before it is submitted to the
         * pool.
         */
        private EMSecurityContext context = EMSecurityContext.getSecurityContext();

        public JMXSecureTargetRunnable(JMXSecureTarget secureTarget)
        {
            this.secureTarget = secureTarget;
        }

        public void run()
        {
            EMSecurityContext.setSecurityContext(context);
            try {
                // Any Exception escaping the test is logged instead of propagating to the pool;
                // the context is cleared in finally either way.
                JMXProviderFinder.makeJMXConnectionTest(secureTarget, null);
            }
            catch (Exception ex) {
                m_log.severe("Failed to make the jmx connection test", ex);

            }
            finally {
                EMSecurityContext.clearSecurityContext();
            }
        }
    }
}
