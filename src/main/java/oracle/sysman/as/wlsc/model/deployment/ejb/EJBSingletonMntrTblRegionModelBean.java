/*
 * Builds the rows of the singleton EJB monitor table, one MonitorEJBSingletonTableBean per
 * singleton EJB runtime found in the current scope, carrying lock, waiter, timer and transaction
 * counters. getCollection fills the cached list lazily through _initializeEJBSingletonData. That
 * method wraps the runtime and edit connections in bulk connections, installs them on the shared
 * model context, then picks one population routine by scope: EJB module, cluster, server, server
 * application, clustered application, otherwise domain. _prefetch lets a bulk connection
 * batch-load the attributes read later for one server, and aggregateStats merges per-server rows
 * from parallel work items by summing counters per key. initializeData clears the cache so the
 * next getCollection rebuilds it.
 */
package oracle.sysman.as.wlsc.model.deployment.ejb;

import commonj.work.WorkItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.app.utils.DeploymentModelUtil;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.BaseMonitorTableBean;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.deployment.ejb.MonitorEJBSingletonTableBean;
import oracle.sysman.as.wlsc.model.cvo.deployment.ejb.MonitorEJBTableBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.handles.ModuleHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.ConsoleBeanComparator;
import oracle.sysman.as.wlsc.model.utils.DeploymentUtils;
import oracle.sysman.as.wlsc.model.utils.EMTargetManager;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.StringUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.AppDeploymentMBean;
import weblogic.management.runtime.ApplicationRuntimeMBean;
import weblogic.management.runtime.ComponentRuntimeMBean;
import weblogic.management.runtime.EJBComponentRuntimeMBean;
import weblogic.management.runtime.EJBRuntimeMBean;
import weblogic.management.runtime.EJBTimerRuntimeMBean;
import weblogic.management.runtime.EJBTransactionRuntimeMBean;
import weblogic.management.runtime.SingletonEJBRuntimeMBean;
import weblogic.management.runtime.WebAppComponentRuntimeMBean;

/**
 * Adds singleton-specific prefetching, row building and cross-server aggregation to the base EJB
 * monitor table region.
 */
public class EJBSingletonMntrTblRegionModelBean extends BaseEJBMntrTblRegionModelBean {

    // Logger for logging purpose
    private final static Logger LOG = Logger.getLogger(EJBSingletonMntrTblRegionModelBean.class,
            "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

    // View key for the table model
    public static final String VIEW_KEY_TABLE_MODEL = "view_key_EJBSingletonMntrTblRegionModelBean_table_model";

    /**
     * pageFlowScope key formed from the qualified class name with dots replaced by underscores.
     */
    public static final String BEAN_NAME = "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_ejb_EJBSingletonMntrTblRegionModelBean";

    /**
     * Only read in this class; while false, the bulk connection is told not to profile and no
     * profile report is logged after initialization.
     */
    private boolean _bulkConnProfiling = false;
    /**
     * Cached table rows; null means not built yet or cleared by initializeData, which makes the
     * next getCollection rebuild them.
     */
    List<ConsoleValueObject> _eJBSingletonData = null;

    /**
     * @see oracle.sysman.as.wlsc.model.BaseModelBean#initializeData
     */
    public void initializeData() {
        // If super.initializeData throws, the reset below is skipped and the exception is only
        // logged at SEVERE, not rethrown, so the previous rows stay cached.
        try {
            super.initializeData();
            // Set EJBSingleton specific variables to null
            _eJBSingletonData = null;
        } catch (Exception e) {
            if (LOG.isLoggable(Level.SEVERE)) {
                LOG.severe(e.getMessage(), e);
            }
        }
    }

    /**
     * Does nothing unless the runtime connection on the context is a BulkMBeanServerConnection;
     * otherwise it queues attribute prefetches for each MBean type the table reads, each selected
     * by the server name followed by a wildcard.
     */
    protected void _prefetch(WLSModelContext context, String serverName) throws Exception {
        
        // This is a bulk connection only after _initializeEJBSingletonData has installed one on
        // the context.
        MBeanServerConnection conn = context.getDomainRuntimeMBeanServerConnection();
        if(conn instanceof BulkMBeanServerConnection) {
            BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection)conn;
            bulkConn.setDoProfiling(_bulkConnProfiling);
            
            String[] attrName = { "ComponentRuntimes", "ApplicationName", "ApplicationVersion" };
            
            // The server name is appended followed by a wildcard; for server ms1 the pattern is
            // com.bea:Type=ApplicationRuntime,Location=ms1*.
            String appObjName = "com.bea:Type=ApplicationRuntime,Location="  +
                    serverName + "*";
            
            // ComponentRuntimes is the attribute the population methods iterate for each
            // application runtime.
            bulkConn.prefetch(new ObjectName(appObjName), attrName);
            
            String[] ejbCompAttrName = {
                    "ModuleId",
                    "EJBRuntimes",
            };
            
            String ejbCmpObjName = "com.bea:Type=EJBComponentRuntime,Location=" + serverName + "*";
            bulkConn.prefetch(new ObjectName(ejbCmpObjName), ejbCompAttrName);
    
            // These are the attributes populateTableBean reads from each singleton runtime: the
            // EJB name, the five lock and waiter counters, and the timer and transaction
            // sub-runtime references it follows.
            String[] ejbAttrName = {
                    "EJBName",
                    "ReadLockTotalCount",
                    "WriteLockTotalCount",
                    "ReadLockTimeoutTotalCount",
                    "WriteLockTimeoutTotalCount",
                    "WaiterCurrentCount",
                    "TimerRuntime",
                    "TransactionRuntime"
            };
            
            String snglObjName = "com.bea:Type=SingletonEJBRuntime,Location=" + serverName + "*";
            bulkConn.prefetch(new ObjectName(snglObjName), ejbAttrName);
        
            String[] poolAttrName = {
                    "AccessTotalCount",
                    "MissTotalCount",
                    "DestroyedTotalCount",
                    "PooledBeansCurrentCount",
                    "BeansInUseCurrentCount",
                    "WaiterCurrentCount",
                    "TimeoutTotalCount"
            };
            
            String ejbPoolObjName = "com.bea:Type=EJBPoolRuntime,Location=" + serverName + "*";
            bulkConn.prefetch(new ObjectName(ejbPoolObjName), poolAttrName);
        
            // Despite its name, timerAttrName holds the three transaction counters that
            // populateTableBean reads from EJBTransactionRuntime, and it is paired with that
            // type's pattern below.
            String[] timerAttrName = {
            		"TransactionsCommittedTotalCount",
            		"TransactionsRolledBackTotalCount",
            		"TransactionsTimedOutTotalCount"
            };
            
        	String ejbTrxObjName = "com.bea:Type=EJBTransactionRuntime,Location=" + serverName + "*";
            bulkConn.prefetch(new ObjectName(ejbTrxObjName), timerAttrName);
            
            // Despite its name, trxAttrName holds the four timer counters that populateTableBean
            // reads from EJBTimerRuntime, paired with the timer pattern.
            String[] trxAttrName = {
            		"TimeoutCount",
            		"CancelledTimerCount",
            		"ActiveTimerCount",
            		"DisabledTimerCount"
            };
            
        	String ejbTmrObjName = "com.bea:Type=EJBTimerRuntime,Location=" + serverName + "*";
            bulkConn.prefetch(new ObjectName(ejbTmrObjName), trxAttrName);
        }
    }

    /**
     * @see oracle.sysman.as.wlsc.model.cvo.BaseTableBean#getCollection()
     * @return List<ConsoleValueObject> Object - Collection of all EJB Singleton Monitor Objects
     */
    public List<ConsoleValueObject> getCollection() throws Exception {

        // The rows are built only while the cache is null, and a build failure is logged as a
        // warning and swallowed. If the failure came before the list was created, the cache stays
        // null and an empty list is returned. If it came later, the rows gathered so far are
        // cached and returned.
        if (_eJBSingletonData == null) {
            try {
                _initializeEJBSingletonData();
            } catch (Exception e) {
                LOG.warning("Exception occurred while initiating EJBSingleton Monitor table.", e);
            }
        }
        if (_eJBSingletonData == null) {
            return new ArrayList<ConsoleValueObject>();
        }
        //Sort the list based on the EJB name
        Collections.sort(_eJBSingletonData, ConsoleBeanComparator.getInstance(1, "ejbName"));
        return _eJBSingletonData;
    }

    /**
     * Prepares EJBSingleton Monitor data
     * @throws Exception
     */
    public void _initializeEJBSingletonData() throws Exception {

        // The start time is taken before any work and is only used for the FINEST timing message.
        long start = System.currentTimeMillis();
        if (LOG.isLoggable(Level.FINEST)) {
            LOG.finest("_initializeEJBSingletonData start.");
        }
        
        WLSModelContext context = getWLSModelContext();
        
        // The bulk connections are installed on the shared context before any population.
        // _prefetch takes its batching path only when it finds one there, and the profile report
        // cast below depends on it.
        BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
        context.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

        BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());
        context.setDomainEditMBeanServerConnection(bulkEditConn);

        // Created once and reused on later rebuilds.
        if (_emTargetManager == null) {
            _emTargetManager = new EMTargetManager();
        }
        
        // Taken from the region context's JMX handle; of the population branches, only the EJB
        // module branch receives it.
        Handle handle = getRegionContext().getJMXHandle();
        // A new list replaces the cache before population so the populate methods can append to
        // it; an exception partway through leaves the rows added up to that point.
        _eJBSingletonData = new ArrayList<ConsoleValueObject>();
        // Order matters: the EJB module check wins over every scope. The scopes are then tried as
        // cluster, server, server application and clustered application, and domain is the
        // fallback when none match.
        if (isEJBModule()) { //EJB Module Monitor: populate data for target module
            populateEjbModuleData(context, handle);
        } else if (isClusterScope()) {// Cluster Deployments Monitor: Populate module data for target cluster
            populateClusterDeployMonitorData(context);
        } else if (isServerScope()) {// Server Deployments Monitor: populate data for target server
            populateServerDeployMonitorData(context);
        } else if (isServerAppScope()) {// Server Application Deployment Monitor: populate data for target application
            populateServerAppMonitorData(context);
        } else if (isClusterAppScope()) {//Clustered Application Deployment Monitor: populate data for target application
            populateClusteredAppMonitorData(context);
        } else {// Domain Deployments Monitor
            populateDomainDeployMonitorData(context);
        }
        
        if(LOG.isLoggable(Level.FINEST)) {
            long end = System.currentTimeMillis();
            LOG.finest("Fetching the EJBSingleton Monitor table took: " + (end - start));
        }

        // The cast assumes the context still holds the bulk runtime connection installed above.
        if(_bulkConnProfiling && LOG.isLoggable(Level.FINEST)) {
            String report = ((BulkMBeanServerConnection)context.getDomainRuntimeMBeanServerConnection()).getProfileReport();
            LOG.finest(report);
        }

    }

    /**
     * Merges per-server rows from finished work items into _eJBSingletonData. The first row seen
     * for a key becomes the aggregate, and each later row with that key has its twelve lock,
     * waiter, transaction and timer counters added in. For example, two servers reporting 3 and 4
     * read locks for one key give a single row with 7.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void aggregateStats(List<WorkItem> workItems) {
        // Aggregate data from workitems and add it to _eJBSingletonData
        
        HashMap<String, MonitorEJBTableBean> aggregated = new HashMap<String, MonitorEJBTableBean>();
        // We now have a list of completed table view fetches that was done in parallel.
        DeploymentsMonitorTableWork work;
        
        for (WorkItem workItem : workItems) {
            try {
                // A work item whose result is null is skipped.
                work = (DeploymentsMonitorTableWork) workItem.getResult();
                if(work != null) {
                    HashMap<String, BaseMonitorTableBean> serverSpecific = work.getResults();
                    Iterator<String> keys = serverSpecific.keySet().iterator();
                    while(keys.hasNext()) {
                        String key = keys.next();
                        // Every row in a work result is cast to MonitorEJBSingletonTableBean; any
                        // other type throws, and the catch below logs it and moves on to the next
                        // work item, keeping the merges already made.
                        MonitorEJBSingletonTableBean ejbServerSpecific = (MonitorEJBSingletonTableBean)serverSpecific.get(key);
                        MonitorEJBSingletonTableBean ejbAggregated = (MonitorEJBSingletonTableBean)aggregated.get(key);
                        if(ejbAggregated == null) {
                            // The first server's row object is reused as the aggregate and is
                            // mutated by later merges; its server name is blanked because the
                            // merged row covers several servers, while its machine name is left as
                            // it was.
                            ejbServerSpecific.setServerName("");
                            aggregated.put(key, ejbServerSpecific);
                        } else {
                            
                            ejbAggregated.setReadLockTotalCount(ejbAggregated.getReadLockTotalCount() + 
                                    ejbServerSpecific.getReadLockTotalCount());

                            ejbAggregated.setWriteLockTotalCount(ejbAggregated.getWriteLockTotalCount() + 
                                    ejbServerSpecific.getWriteLockTotalCount());

                            ejbAggregated.setReadLockTimeoutTotalCount(ejbAggregated.getReadLockTimeoutTotalCount() + 
                                    ejbServerSpecific.getReadLockTimeoutTotalCount());

                            ejbAggregated.setWriteLockTimeoutTotalCount(ejbAggregated.getWriteLockTimeoutTotalCount() + 
                                    ejbServerSpecific.getWriteLockTimeoutTotalCount());

                            // WaiterCurrentCount is summed like the totals, giving the number of
                            // waiters across all servers at fetch time.
                            ejbAggregated.setWaiterCurrentCount(ejbAggregated.getWaiterCurrentCount() + 
                                    ejbServerSpecific.getWaiterCurrentCount());
                            
                            ejbAggregated.setTransactionsCommittedTotalCount(ejbAggregated.getTransactionsCommittedTotalCount() + 
                                    ejbServerSpecific.getTransactionsCommittedTotalCount());

                            ejbAggregated.setTransactionsRolledBackTotalCount(ejbAggregated.getTransactionsRolledBackTotalCount() + 
                                    ejbServerSpecific.getTransactionsRolledBackTotalCount());

                            ejbAggregated.setTransactionsTimedOutTotalCount(ejbAggregated.getTransactionsTimedOutTotalCount() + 
                                    ejbServerSpecific.getTransactionsTimedOutTotalCount());
                            
                            ejbAggregated.setTimeoutCount(ejbAggregated.getTimeoutCount() + 
                                    ejbServerSpecific.getTimeoutCount());
                            
                            ejbAggregated.setCancelledTimerCount(ejbAggregated.getCancelledTimerCount() + 
                                    ejbServerSpecific.getCancelledTimerCount());

                            ejbAggregated.setActiveTimerCount(ejbAggregated.getActiveTimerCount() + 
                                    ejbServerSpecific.getActiveTimerCount());

                            ejbAggregated.setDisabledTimerCount(ejbAggregated.getDisabledTimerCount() + 
                                    ejbServerSpecific.getDisabledTimerCount());

                            aggregated.put(key, ejbAggregated);
                        }
                    }
                }
            } catch (Exception e) {
                if (LOG.isLoggable(Level.SEVERE)) {
                    LOG.severe(e.getMessage(), e);
                }
            }
        }
        // Appends to the existing list rather than replacing it, in HashMap iteration order;
        // getCollection sorts afterwards.
        _eJBSingletonData.addAll(new ArrayList(aggregated.values()));
    }

    /**
     * Populate EJBSingleton List for one application
     * @param context
     * @param appRuntime
     * @param results
    */
    protected void populateAppRuntimeData(WLSModelContext context,
            ApplicationRuntimeMBean appRuntime, HashMap<String, BaseMonitorTableBean> results) throws Exception {

        // Puts one row per singleton EJB of this application into results. The key is the
        // application name directly followed by the EJB name, so app shop and EJB Cache give
        // shopCache. Keys that concatenate alike, such as ab plus c and a plus bc, collide, and
        // the later row replaces the earlier.
        String appName = DeploymentUtils.getApplicationName(appRuntime);
        // Applications that are not visible, or that have no AppDeployment of that name in the
        // domain configuration, add nothing.
        if (!DeploymentUtils.isVisible(context, appRuntime)) {
            return;
        }
        AppDeploymentMBean appMBean = MBeanUtils.getDomainMBean(context).lookupAppDeployment(appName);
        if (appMBean == null) {
            return;
        }

        // EJBComponentRuntimeMBean is a subtype of ComponentRuntimeMBean
        EJBRuntimeMBean[] ejbRtMBeans;
        for (ComponentRuntimeMBean compRtMBean : appRuntime.getComponentRuntimes()) {
            ejbRtMBeans = null;

            // Singletons are gathered from both EJB modules and web modules; other component types
            // leave the array null and are skipped.
            if (compRtMBean instanceof EJBComponentRuntimeMBean) {
                EJBComponentRuntimeMBean ejbCompRtMBean = (EJBComponentRuntimeMBean) compRtMBean;
                ejbRtMBeans = ejbCompRtMBean.getEJBRuntimes();
            } else if (compRtMBean instanceof WebAppComponentRuntimeMBean) {
                WebAppComponentRuntimeMBean webappCmpRtMBean = (WebAppComponentRuntimeMBean) compRtMBean;
                ejbRtMBeans = webappCmpRtMBean.getEJBRuntimes();
            }
            if (ejbRtMBeans != null) {
                for (int r = 0; r < ejbRtMBeans.length; r++) {
                    EJBRuntimeMBean ejbRuntimeMBean = ejbRtMBeans[r];
                    if (ejbRuntimeMBean instanceof SingletonEJBRuntimeMBean) {
                        MonitorEJBSingletonTableBean tableBean = populateTableBean(context, 
				appRuntime, (SingletonEJBRuntimeMBean) ejbRuntimeMBean);
                        // This key also decides whether a second singleton of the same name in the
                        // same application replaces the first in results.
                        String key = tableBean.getApplicationName() + tableBean.getEjbName();
                        results.put(key, tableBean);
                    }
                }
            }
        }
    }

    /**
     * Populate EJBSingleton List for one application
     * @param context
     * @param appRuntime
     */
    protected void populateAppRuntimeData(WLSModelContext context, ApplicationRuntimeMBean appRuntime) throws Exception {

        // Applies the same visibility and deployment filters as the keyed variant. It scans only
        // EJB component modules, not web modules, and appends rows straight to _eJBSingletonData,
        // so that list must already exist.
        String appName = DeploymentUtils.getApplicationName(appRuntime);
        if (!DeploymentUtils.isVisible(context, appRuntime)) {
            return;
        }
        AppDeploymentMBean appMBean = MBeanUtils.getDomainMBean(context).lookupAppDeployment(appName);
        if (appMBean == null) {
            return;
        }

        // EJBComponentRuntimeMBean is a subtype of ComponentRuntimeMBean
        EJBRuntimeMBean[] ejbRtMBeans;
        for (ComponentRuntimeMBean compRtMBean : appRuntime.getComponentRuntimes()) {
            ejbRtMBeans = null;

            if (compRtMBean instanceof EJBComponentRuntimeMBean) {
                EJBComponentRuntimeMBean ejbCompRtMBean = (EJBComponentRuntimeMBean) compRtMBean;
                ejbRtMBeans = ejbCompRtMBean.getEJBRuntimes();
                for (int r = 0; r < ejbRtMBeans.length; r++) {
                    EJBRuntimeMBean ejbRuntimeMBean = ejbRtMBeans[r];
                    if (ejbRuntimeMBean instanceof SingletonEJBRuntimeMBean) {
                        MonitorEJBSingletonTableBean tableBean = populateTableBean(context, 
				appRuntime, (SingletonEJBRuntimeMBean) ejbRuntimeMBean);
                        _eJBSingletonData.add(tableBean);
                    }
                }
            }
        }
    }

    /**
     * Populate EJBSingleton List for the EJB module the handle points to
     * @param context
     * @param handle
    */
    protected void populateEjbModuleData(WLSModelContext context, Handle handle) throws Exception {
        // Builds two pattern lists from the handle, one of module URIs and one of bean names, then
        // adds a row for every visible singleton EJB whose module id and EJB name match. A module
        // handle with a bean name matches just that module and bean. A module handle without one
        // uses the module's EJBs from getEJBModuleEJBs. Any other handle matches everything.
        AppDeploymentMBean appMBean = DeploymentUtils.getAppDeploymentMBean(context, handle);
        List<String> moduleUriPattern = new ArrayList<String>();
        List<String> beanNamePattern = new ArrayList<String>();
        if (handle instanceof ModuleHandle) {
            ModuleHandle moduleHandle = (ModuleHandle) handle;
            String beanName = moduleHandle.getBeanName();
            if (beanName == null) {
                // Index 0 holds the module URI patterns and index 1 the bean name patterns, as
                // used in the matching below.
                List<String>[] patterns = DeploymentModelUtil.getEJBModuleEJBs(moduleHandle.getModuleUri(), appMBean, context);
                moduleUriPattern = patterns[0];
                beanNamePattern = patterns[1];
            } else {
                moduleUriPattern.add(moduleHandle.getModuleUri());
                beanNamePattern.add(beanName);
            }
        } else {
            // Not a module handle: both patterns are wildcards, so every EJB module and bean of
            // the application matches.
            moduleUriPattern.add("*");
            beanNamePattern.add("*");
        }

        // Scans each runtime instance of the deployment, skipping those that are not visible.
        for (ApplicationRuntimeMBean appRuntime : DeploymentUtils.getApplicationRuntimeMBeans(context, appMBean)) {
            if (DeploymentUtils.isVisible(context, appRuntime)) {
                for (ComponentRuntimeMBean compRuntime : appRuntime.getComponentRuntimes()) {
                    if (compRuntime instanceof EJBComponentRuntimeMBean) {
                        EJBComponentRuntimeMBean ejbCompRtimeMBean = (EJBComponentRuntimeMBean) compRuntime;
                        // Check to see if the context matches.
                        if (StringUtils.isWildcardEqual(ejbCompRtimeMBean.getModuleId(), moduleUriPattern)) {
                            // Module id and EJB name are checked by separate calls against their
                            // whole lists, so the i-th URI is not tied to the i-th bean name.
                            for (EJBRuntimeMBean ejbRtime : ejbCompRtimeMBean.getEJBRuntimes()) {
                                // Process all the matching EJBs.
                                if (StringUtils.isWildcardEqual(ejbRtime.getEJBName(), beanNamePattern) &&
                                        ejbRtime instanceof SingletonEJBRuntimeMBean) {
                                    MonitorEJBSingletonTableBean tableBean =
                                        populateTableBean(context, appRuntime,
				            (SingletonEJBRuntimeMBean) ejbRtime);
                                    _eJBSingletonData.add(tableBean);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Populate EJBSingleton Monitor data 
     * @param context
     * @param applicationRuntimeMBean
     * @param singletonEJBRuntimeMBean
     */
    public static MonitorEJBSingletonTableBean populateTableBean(
              WLSModelContext context,
              ApplicationRuntimeMBean applicationRuntimeMBean,
              SingletonEJBRuntimeMBean singletonEJBRuntimeMBean) throws Exception {
        
        // Builds one row from a singleton runtime. The row gets a JMX handle on the runtime's
        // ObjectName, the EJB name via setName, and the application, server and machine names.
        // Named attributes are then copied from the runtime and its optional timer and transaction
        // sub-runtimes through MBeanUtils.fetchProperties.
        MonitorEJBSingletonTableBean tableBean = new MonitorEJBSingletonTableBean();
        
		// The row's handle addresses the singleton runtime MBean itself, not its application.
		tableBean.setHandle(new JMXHandle(
                MBeanUtils.getObjectName(context, singletonEJBRuntimeMBean)
		));
        tableBean.setName(singletonEJBRuntimeMBean.getEJBName());
        tableBean.setApplicationName(DeploymentUtils.getApplicationName(applicationRuntimeMBean));
        tableBean.setServerName(DeploymentUtils.getServerName(applicationRuntimeMBean));
        tableBean.setMachineName(DeploymentUtils.getMachineName(context, applicationRuntimeMBean));
        
		// populate the MBean's attributes
        MBeanUtils.fetchProperties(context, tableBean, singletonEJBRuntimeMBean, new String[] {
                "ReadLockTotalCount",
                "WriteLockTotalCount",
                "ReadLockTimeoutTotalCount",
                "WriteLockTimeoutTotalCount",
                "WaiterCurrentCount",
        });
        
        // populate the subcomponent's attributes
        EJBTimerRuntimeMBean ejbTimerRuntimeMBean = singletonEJBRuntimeMBean.getTimerRuntime();
        // When the timer sub-runtime is null its four counters are not fetched and keep whatever
        // values the new table bean starts with; the transaction block below works the same way.
        if (ejbTimerRuntimeMBean != null) {
            MBeanUtils.fetchProperties(context, tableBean, ejbTimerRuntimeMBean, new String[] {
                    "TimeoutCount",
                    "CancelledTimerCount",
                    "ActiveTimerCount",
                    "DisabledTimerCount",
            });
        }

        // populate the subcomponent's attributes
        EJBTransactionRuntimeMBean ejbTransactionRuntimeMBean =
            singletonEJBRuntimeMBean.getTransactionRuntime();
        // Only the three transaction totals are copied from the transaction sub-runtime.
        if (ejbTransactionRuntimeMBean != null) {
            MBeanUtils.fetchProperties(context, tableBean, ejbTransactionRuntimeMBean, new String[] {
                    "TransactionsCommittedTotalCount",
                    "TransactionsRolledBackTotalCount",
                    "TransactionsTimedOutTotalCount",
            });
        }
        // Any exception from the fetches propagates to the caller rather than yielding a partly
        // filled row.
        return tableBean;
    }
}
