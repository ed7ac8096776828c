/*
 * Backs a page that edits one domain partition. initializeData reads the partition's configuration
 * MBean over an edit connection and copies selected attributes into a PartitionBean. It also loads
 * the virtual targets, the OTD load-balancer details when LCM is enabled, and the partition's
 * lifecycle state. The page edits that bean, and update writes back only the attributes of the tab
 * named by m_selectedTab. Work manager and resource manager changes go to helpers that destroy,
 * create or re-reference child MBeans according to the bean's option flags. Lookup maps are cached
 * after their first non-null fetch, breadcrumb data lives in the HTTP session, and a nested row
 * type models resource manager policy table rows.
 */
package oracle.sysman.as.wlsc.model.partition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.annotation.PostConstruct;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;
import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.env.partition.PartitionBean;
import oracle.sysman.as.wlsc.model.cvo.env.partition.PartitionWMBean;
import oracle.sysman.as.wlsc.model.env.cm.Policy;
import oracle.sysman.as.wlsc.model.env.cm.PolicyType;
import oracle.sysman.as.wlsc.model.env.cm.ResourceManager;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * The table base class is used only for its lifecycle and JMX access, since getCollection always
 * returns an empty list. Page state lives in m_partitionDataBean and m_partitionMBean, which
 * initializeData sets and every update path reads.
 */
public class PartitionDetailsModel extends BaseTableModelBean {
    private static final Logger LOG = Logger.getLogger(PartitionDetailsModel.class,
            "oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg");
    /**
     * The view-scope key is the class name with dots turned into underscores, so it becomes
     * viewScope.oracle_sysman_as_wlsc_model_partition_PartitionDetailsModel.
     */
    final public static String BEAN_NAME = "viewScope." + PartitionDetailsModel.class.getName().replace(".", "_");
    private Map<String, ObjectName> m_realms = null;
    /**
     * Starts as true and changes only through setShutdown. If reading the lifecycle state fails,
     * or initializeData aborts before that step, the partition is reported as shut down.
     */
    private boolean m_shutdown = true;
    private List<ConsoleValueObject> m_availableVirtualTargets;
    private Map<String, ObjectName> m_partitionWMs = null;
    private Map<String, ObjectName> m_RCMs = null;
    private PartitionBean m_partitionDataBean = null;
    private String m_partitionDisplayName;
    private WLSMBeanWrapper m_partitionMBean = null;
    /**
     * Stays null until at least one OTD runtime name is collected, so callers of getOtdRuntimes
     * may receive null.
     */
    private List<String> m_otdRuntimes = null;
    private boolean m_OTDRuntimesAvailable = false;
    /**
     * Becomes true the first time setPageReferenceId runs and is never reset.
     */
    private boolean _hasPageRefeenceIdSet = false;
    /**
     * Defaults to true and is replaced by the PartitionUtils result in initializeData; an
     * exception before that point leaves it true.
     */
    private boolean m_isLcmEnabled = true;

    @Override
    @PostConstruct
    public void initializeData() {
        // The base initialization runs first, before the handle and edit connection are read
        // below.
        super.initializeData();
        // Every failure in this block is logged and swallowed, so the page can be left with only
        // the fields set before the failing step.
        try {
            JMXHandle handle = (JMXHandle) getJMXHandle();
            // The thrown exception is caught below, which leaves m_partitionMBean and
            // m_partitionDataBean null.
            if (handle == null) {
                throw new IllegalArgumentException("no handle");
            }
            MBeanServerConnection conn = getEditMBeanConnection();
            m_partitionMBean = new WLSMBeanWrapper(conn, handle.getObjectName());
            m_partitionDataBean = new PartitionBean();
            m_partitionDisplayName = m_partitionMBean.getName();
            m_partitionDataBean.setName(m_partitionDisplayName);

            // default to the first available resource manager
            Collection<ObjectName> rcms = getRCMs().values();
            // Preselects whichever resource manager the map yields first; a ResourceManagerRef
            // processed later in the loop overrides this choice.
            if (!rcms.isEmpty())
                m_partitionDataBean.setSelectedRCM(rcms.iterator().next());

            // All of these attributes are fetched in one call, and the loop then dispatches on
            // each returned attribute's name. Any name in this list with no matching branch is
            // ignored.
            String[] attrForPartitions =
                    {"Realm", "Notes", "PartitionWorkManagerRef", "PartitionWorkManager", "ResourceManagerRef", "ResourceManager",
                            "PrimaryIdentityDomain", "SystemFileSystem", "JTAPartition", "DataSourcePartition",
                            "ResourceDeploymentPlanPath", "ResourceGroups", "DataSourceForJobScheduler", "JobSchedulerTableName",
                            "MaxConcurrentNewThreads", "MaxConcurrentLongRunningRequests",};
            AttributeList attrList = m_partitionMBean.getAttributes(attrForPartitions);
            for (int j = 0; j < attrList.size(); j++) {
                Attribute attr = ((Attribute) attrList.get(j));

                // Unset attributes are skipped here, so the bean keeps its defaults for any
                // reference or child MBean that is absent.
                if (attr.getName() == null || attr.getValue() == null)
                    continue;
                if (attr.getName().equals("Realm")) {
                    // Reference-valued attributes come back as WLSMBeanWrapper instances and are
                    // reduced to their ObjectName before being stored in the bean.
                    WLSMBeanWrapper realmWrapper = (WLSMBeanWrapper) attr.getValue();
                    ObjectName realm = realmWrapper.getObjectName();
                    getPartitionDataBean().setSecurityRealm(realm);
                } else if (attr.getName().equals("Notes")) {
                    getPartitionDataBean().setDescription((String) attr.getValue());
                } else if (attr.getName().equals("PartitionWorkManagerRef")) {
                    WLSMBeanWrapper workMgrRef = (WLSMBeanWrapper) attr.getValue();
                    if (workMgrRef != null) {
                        ObjectName workMgr = workMgrRef.getObjectName();
                        getPartitionDataBean().setSelectedPWM(workMgr);
                        getPartitionDataBean().setUseWMOption(true);
                    }
                } else if (attr.getName().equals("PartitionWorkManager")) {
                    WLSMBeanWrapper workMgr = (WLSMBeanWrapper) attr.getValue();
                    initializePartitionWorkManager(workMgr);
                } else if (attr.getName().equals("ResourceManagerRef")) {
                    WLSMBeanWrapper resMgrRef = (WLSMBeanWrapper) attr.getValue();
                    if (resMgrRef != null) {
                        ObjectName resMgr = resMgrRef.getObjectName();
                        getPartitionDataBean().setSelectedRCM(resMgr);
                        getPartitionDataBean().setUseRCMOption(true);
                    }
                } else if (attr.getName().equals("ResourceManager")) {
                    WLSMBeanWrapper resMgr = (WLSMBeanWrapper) attr.getValue();
                    initializeResourceManager(resMgr);
                } else if (attr.getName().equals("PrimaryIdentityDomain")) {
                    getPartitionDataBean().setPrimaryIDD((String) attr.getValue());
                } else if (attr.getName().equals("SystemFileSystem")) {
                    WLSMBeanWrapper fs = (WLSMBeanWrapper) attr.getValue();
                    initializeFileSystemAttrs(fs);
                } else if (attr.getName().equals("JTAPartition")) {
                    WLSMBeanWrapper jta = (WLSMBeanWrapper) attr.getValue();
                    if(jta != null) {
                      m_partitionDataBean.setJtaTimeoutSeconds(jta.getAttributeInt("TimeoutSeconds"));
                    }
                } else if (attr.getName().equals("ResourceDeploymentPlanPath")) {
                    getPartitionDataBean().setDeploymentPlanPath((String) attr.getValue());
                } else if (attr.getName().equals("DataSourcePartition")) {
                    // only the default data source of the partition is read here; its name is also
                    // added to the JDBC resource name list, whether or not a resource group contains it
                    WLSMBeanWrapper dsPartition = (WLSMBeanWrapper) attr.getValue();
                    getPartitionDataBean().setDefaultDatasourceJNDIName(dsPartition.getAttributeString("DefaultDatasource"));
                } else if (attr.getName().equals("ResourceGroups")) {
                    // Builds three lists across every resource group. The first holds deduplicated
                    // JNDI names, the second holds one resource name per JDBC system resource, and
                    // the third holds wrapper-valued items. For example, two resources that both
                    // list JNDI name jdbc/a give two name entries but only one JNDI entry.
                    List<SelectItem> JDBCResourceNames = new ArrayList<SelectItem>();
                    List<SelectItem> JDBCResourceNamesNoJNDI = new ArrayList<SelectItem>();
                    List<SelectItem> JDBCResourceBeans = new ArrayList<SelectItem>();
                    Set<String> UniqueNames = new HashSet<String>();

                    WLSMBeanWrapper[] rgMBeans = (WLSMBeanWrapper[]) attr.getValue();

                    for (WLSMBeanWrapper rg : rgMBeans) {
                        // JNDI names are reached through the JDBCResource then
                        // JDBCDataSourceParams child MBeans of each system resource.
                        WLSMBeanWrapper[] JDBCResources = rg.getAttributeMBeanArray("JDBCSystemResources");
                        for (WLSMBeanWrapper JDBCMBean : JDBCResources) {
                            String name = JDBCMBean.getName();

                            JDBCResourceNamesNoJNDI.add(new SelectItem(name, name));
                            JDBCResourceBeans.add(new SelectItem(JDBCMBean, name));

                            String[] jndi =
                                    (String[]) JDBCMBean.getAttributeMBean("JDBCResource")
                                            .getAttributeMBean("JDBCDataSourceParams").getAttribute("JNDINames");
                            for (String jndiName : jndi) {
                                if (UniqueNames.add(jndiName))
                                    JDBCResourceNames.add(new SelectItem(jndiName, jndiName));
                            }
                        }
                    }

                    getPartitionDataBean().setJDBCResourceNameList(JDBCResourceNames);
                    getPartitionDataBean().setJDBCResourceNamesNoJNDIList(JDBCResourceNamesNoJNDI);
                    getPartitionDataBean().setJDBCResourceBeans(JDBCResourceBeans);
                    getPartitionDataBean().setUniqueNamesSet(UniqueNames);

                    // The default data source name has been set by this loop only if
                    // DataSourcePartition was handled earlier in it. Otherwise the name is
                    // whatever the bean held before.
                    String selectedDSName = getPartitionDataBean().getDefaultDatasourceJNDIName();
                    if (selectedDSName != null)
                        getPartitionDataBean().addJDBCResourceNameList(new SelectItem(selectedDSName, selectedDSName));

                } else if (attr.getName().equals("DataSourceForJobScheduler")) {
                    // Only the job scheduler data source's name is kept here, while the General
                    // tab update writes back the bean returned by getJDBCDataSourceForJSBean.
                    getPartitionDataBean().setDataSourceForJS(((WLSMBeanWrapper) attr.getValue()).getName());
                } else if (attr.getName().equals("JobSchedulerTableName")) {
                    getPartitionDataBean().setJobSchedulerTableName((String) attr.getValue());
                } else if (attr.getName().equals("MaxConcurrentNewThreads")) {
                    // Both thread and request limits are read as Integer values and stored without
                    // range checks.
                    getPartitionDataBean().setMaxConcurrentThreads((Integer) attr.getValue());
                } else if (attr.getName().equals("MaxConcurrentLongRunningRequests")) {
                    getPartitionDataBean().setMaxConcurrentRequests((Integer) attr.getValue());
                }
            }

            WLSModelContext modelContext = getWLSModelContext();
            // Targets are loaded eagerly here, so the lazy branch in getAvailableVirtualTargets
            // only runs when this point was never reached.
            m_availableVirtualTargets =
                    PartitionUtils.getAvailableVirtualTargets(modelContext, m_partitionDataBean.getName());
            setPartitionTargets(m_availableVirtualTargets);
            m_isLcmEnabled = PartitionUtils.isLCMEnabled(modelContext);
            // OTD service details and the runtime list are loaded only with LCM enabled. Without
            // it, isOTDRuntimesAvailable stays false and getOtdRuntimes returns null.
            if (m_isLcmEnabled) {
                PartitionRestUtils.getOTDInfoForPartition(m_partitionDataBean, modelContext);
                initOtdRuntimes();
            }
            // Runs after the bean has its name, because the breadcrumb label is built by
            // getPageHeader from that name.
            initBreadcrumbParams();
            initPartitionState();
        } catch (Exception e) {
            LOG.severe(e.getMessage(), e);
        }
    }
    
    /**
     * Pushes the list straight into the data bean; this model's own m_availableVirtualTargets
     * field is not changed.
     */
    public void setPartitionTargets(List<ConsoleValueObject> tgts) {
      m_partitionDataBean.setPartitionTargets(tgts);
    }

    /**
     * Fetched on first use and cached; a null result from PartitionUtils causes a fresh fetch on
     * the next call.
     */
    public Map<String, ObjectName> getRealms() {
        if (m_realms == null) {
            WLSModelContext modelContext = getWLSModelContext();
            m_realms = PartitionUtils.getRealms(modelContext);
        }
        return m_realms;
    }

    /**
     * Mirrors the initializeData step, and also stores the fetched list in the data bean so both
     * stay in step.
     */
    public List<ConsoleValueObject> getAvailableVirtualTargets() {
        if (m_availableVirtualTargets == null) {
            WLSModelContext modelContext = getWLSModelContext();
            m_availableVirtualTargets =
                    PartitionUtils.getAvailableVirtualTargets(modelContext, m_partitionDataBean.getName());
            m_partitionDataBean.setPartitionTargets(m_availableVirtualTargets);
        }
        return m_availableVirtualTargets;
    }

    public Map<String, ObjectName> getPartitionWMs() {
        if (m_partitionWMs == null) {
            WLSModelContext modelContext = getWLSModelContext();
            m_partitionWMs = PartitionUtils.getPartitionWMs(modelContext);
        }
        return m_partitionWMs;
    }

    /**
     * initializeData calls this first, so the cached map is normally filled before any page
     * access.
     */
    public Map<String, ObjectName> getRCMs() {
        if (m_RCMs == null) {
            WLSModelContext modelContext = getWLSModelContext();
            m_RCMs = PartitionUtils.getRCMs(modelContext);
        }
        return m_RCMs;
    }

    /**
     * Requires an active FacesContext because the runtime query is made with the current servlet
     * request over a REST connection. Only runtimes of type otd are queried, and only their names
     * are kept.
     */
    private void initOtdRuntimes() {
        FacesContext ctx = FacesContext.getCurrentInstance();
        HttpServletRequest req = (HttpServletRequest) ctx.getExternalContext().getRequest();
        RestConnectionUtils rc = new RestConnectionUtils(getWLSModelContext());
        List<oracle.sysman.as.wlsc.model.partition.resource.Runtime> otdRuntimes =
                PartitionRestUtils.getRuntimes(req, rc, "otd");
        for (oracle.sysman.as.wlsc.model.partition.resource.Runtime r : otdRuntimes) {
            if (m_otdRuntimes == null) {
                m_otdRuntimes = new ArrayList<String>();
            }
            m_otdRuntimes.add(r.getName());
        }
        // The availability flag is raised only when at least one name was collected; an empty
        // result leaves the list null.
        if (m_otdRuntimes == null || m_otdRuntimes.size() <= 0) {
            return;
        } else {
            m_OTDRuntimesAvailable = true;
        }
    }

    /**
     * Copies the partition-owned work manager into a fresh PartitionWMBean and switches the bean
     * to the new work manager option. Attribute names are mapped across: MaxThreadsConstraint to
     * max, MinThreadsConstraintCap to min, and SharedCapacityPercent to shared capacity.
     */
    private void initializePartitionWorkManager(WLSMBeanWrapper workMgr) throws Exception {
        if (workMgr != null) {
            ObjectName pwm = workMgr.getObjectName();

            m_partitionDataBean.setUseWMOption(false);
            PartitionWMBean info = new PartitionWMBean();
            // A JMXHandle is built from the ObjectName so the work manager can be addressed again
            // later.
            info.setHandle(new JMXHandle(pwm));
            info.setName(workMgr.getName());
            info.setFairShare(workMgr.getAttributeInt("FairShare"));
            info.setMaxThreadConstraint(workMgr.getAttributeInt("MaxThreadsConstraint"));
            info.setMinThreadConstraint(workMgr.getAttributeInt("MinThreadsConstraintCap"));
            info.setSharedCapConstraint(workMgr.getAttributeInt("SharedCapacityPercent"));
            m_partitionDataBean.setNewPWM(info);
            m_partitionDataBean.setNewWMOption(true);

        }
    }

    /**
     * Fills the ResourceManager that the bean already holds rather than replacing it. Every
     * PolicyType is tried, and only the types that Policy.initialize accepts are added.
     */
    private void initializeResourceManager(WLSMBeanWrapper resMgr) throws Exception {
        if (resMgr != null) {
            m_partitionDataBean.setUseRCMOption(false);
            m_partitionDataBean.setNewRCMOption(true);
            ResourceManager rm = m_partitionDataBean.getNewRCM();
            rm.setName(resMgr.getName());
            // create a Policy for each PolicyType that exists in the ResourceManager
            for (PolicyType policy : PolicyType.values()) {
                Policy p = new Policy();
                if (p.initialize(resMgr, policy)) {
                    // PolicyType exists in ResourceManager
                    rm.addPolicy(p);
                }
            }
        }
    }

    /**
     * Root, CreateOnDemand and Preserved are read only when the partition has a system file system
     * child.
     */
    private void initializeFileSystemAttrs(WLSMBeanWrapper fs) throws Exception {
        if (fs != null) {
            m_partitionDataBean.setFileSystemRoot(fs.getAttributeString("Root"));
            m_partitionDataBean.setFsCreateOnDemand(fs.getAttributeBoolean("CreateOnDemand"));
            m_partitionDataBean.setFsPreserved(fs.getAttributeBoolean("Preserved"));
        }
    }

    /**
     * Reads the State attribute of the partition's lifecycle runtime MBean. Only the exact value
     * SHUTDOWN marks the partition as shut down, and on failure the flag is left as it was.
     */
    private void initPartitionState() {
        try {
            WLSMBeanWrapper partitionLifecycle =
                    JMXMBeanUtils.getDomainPartitionLifecycleRuntimeMBean(getWLSModelContext(), m_partitionDataBean.getName());
            String state = partitionLifecycle.getAttributeString("State");
            setShutdown("SHUTDOWN".equals(state));
        } catch (Exception e) {
            LOG.fine("error encountered getting state for the partition");
        }
    }
    
    /**
     * Returns true only when the bean's new resource manager has a non-empty name; a null manager
     * or a null or empty name gives false.
     */
    public boolean getPartitionResourceManager() {
        ResourceManager rcm = getResourceManager();
        if (rcm != null && rcm.getName() != null && !rcm.getName().equals(""))
            return true;

        return false;
    }

    @Override
    protected void update(Object context) throws Exception {
        // Writes only the attributes of the tab in m_selectedTab. A null tab writes nothing, and
        // the RG, LBR, OVR and CC tabs also write nothing here. Failures are logged and rethrown
        // so the caller sees them.
        try {
            WLSMBeanWrapper pMBean = getPartitionMBean();

            if (m_selectedTab != null) {
                switch (m_selectedTab) {
                case "EP_G":
                    ObjectName realmName = getPartitionDataBean().getSecurityRealm();
                    // The security realm and primary identity domain are written back only when
                    // isPartitionUserLogin() is false.
                    if (!isPartitionUserLogin()) {
                        pMBean.setAttribute("Realm", realmName);
                        pMBean.setAttribute("PrimaryIdentityDomain", m_partitionDataBean.getPrimaryIDD());
                    }
                    // Only the default data source of the DataSourcePartition child is updated,
                    // and only when that child exists.
                    WLSMBeanWrapper dsPartition = pMBean.getAttributeMBean("DataSourcePartition");
                    if(dsPartition != null) {
                      dsPartition.setAttribute("DefaultDatasource", m_partitionDataBean.getDefaultDatasourceJNDIName());
                    }
                    pMBean.setAttribute("ResourceDeploymentPlanPath", m_partitionDataBean.getDeploymentPlanPath());
                    // Writes the data source bean object rather than the name string that
                    // initializeData stored for display.
                    pMBean.setAttribute("DataSourceForJobScheduler", m_partitionDataBean.getJDBCDataSourceForJSBean());
                    pMBean.setAttribute("JobSchedulerTableName", m_partitionDataBean.getJobSchedulerTableName());

                    WLSMBeanWrapper fs = pMBean.getAttributeMBean("SystemFileSystem");
                    if (fs != null) {
                        fs.setAttribute("Root", m_partitionDataBean.getFileSystemRoot());
                        fs.setAttribute("CreateOnDemand", m_partitionDataBean.isFsCreateOnDemand());
                        fs.setAttribute("Preserved", m_partitionDataBean.isFsPreserved());
                    }
                    WLSMBeanWrapper jta = pMBean.getAttributeMBean("JTAPartition");
                    if (jta != null)
                      jta.setAttribute("TimeoutSeconds", m_partitionDataBean.getJtaTimeoutSeconds());
                    
                     pMBean.setAttribute("MaxConcurrentNewThreads", m_partitionDataBean.getMaxConcurrentThreads());
                    
                    pMBean.setAttribute("MaxConcurrentLongRunningRequests", m_partitionDataBean.getMaxConcurrentRequests());
                    break;
                case "EP_TGT":
                    // Replaces both target lists with the page selections, in order. An empty
                    // selection writes an empty array, which clears the targets.
                    ArrayList<ObjectName> selectedObjNames = getObjectNames(getPartitionDataBean().getSelectedTargets());
                    pMBean.setAttribute("AvailableTargets", selectedObjNames.toArray(new ObjectName[0]));
                    ArrayList<ObjectName> defaultObjNames = getObjectNames(getPartitionDataBean().getDefaultTargets());
                    pMBean.setAttribute("DefaultTargets", defaultObjNames.toArray(new ObjectName[0]));
                    break;
                case "EP_RG":
                    break;
                case "EP_LBR":
                    break;
                case "EP_OVR":
                    break;
                case "EP_SHARE":
                    // The work manager is updated before the resource manager, so an exception
                    // from the first leaves the resource manager untouched.
                    updateWorkManagerConfiguration(pMBean);
                    updateRCMConfiguration(pMBean);
                    break;
                case "EP_CC":
                    break;
                case "EP_NOT":
                    pMBean.setAttribute("Notes", m_partitionDataBean.getDescription());
                    break;
                default:
                    break;
                }
            }
        } catch (Exception e) {
            LOG.warning("Exception occurs while updating the partition settings", e);
            throw e;
        }
    }

    /**
     * Produces one ObjectName per target, keeping the input order and sizing the list to match.
     */
    private ArrayList<ObjectName> getObjectNames(ArrayList<ConsoleValueObject> tgts) {
        ArrayList<ObjectName> objNames = new ArrayList<ObjectName>(tgts.size());
        for (ConsoleValueObject t : tgts) {
            objNames.add(t.getMBeanObjectName());
        }
        return objNames;
    }

    /**
     * Updates settings related to Work Managers.
     * 
     * @param pMBean
     *            Partition MBean instance.
     */
    public void updateWorkManagerConfiguration(WLSMBeanWrapper pMBean) throws Exception {
        // Handles three mutually exclusive choices: reference a shared work manager, use the
        // system default, or create or edit a partition-owned one.
        if ((m_partitionDataBean.isUseWMOption())) {
            // using an existing work manager
            WLSMBeanWrapper workMgr = pMBean.getAttributeMBean("PartitionWorkManager");
            if (workMgr != null) {
                // The partition-owned work manager is destroyed before the reference is pointed at
                // the shared one, so the partition is not left holding both.
                Object[] params = { workMgr.getObjectName() };
                pMBean.invokeOperation("destroyPartitionWorkManager", params);
            }
            pMBean.setAttribute("PartitionWorkManagerRef", m_partitionDataBean.getSelectedPWM());
        } else {
            // not using an existing work manager, so null out the reference
            WLSMBeanWrapper workMgrRef = pMBean.getAttributeMBean("PartitionWorkManagerRef");
            if (workMgrRef != null) {
                pMBean.setAttribute("PartitionWorkManagerRef", null);
            }

            if ((m_partitionDataBean.isNoWMOption())) {
                // using the system default
                // - need to destroy anything which currently exists
                WLSMBeanWrapper workMgr = pMBean.getAttributeMBean("PartitionWorkManager");
                if (workMgr != null) {
                    // The bean's new work manager is reset to an empty PartitionWMBean so the page
                    // no longer shows the destroyed manager's settings.
                    m_partitionDataBean.setNewPWM(new PartitionWMBean());
                    pMBean.invokeOperation("destroyPartitionWorkManager", workMgr);
                }
            } else {
                // create a new work manager or change settings on existing one
                if ((m_partitionDataBean.isNewWMOption())) {
                    // create a new work manager or update an existing one
                    WLSMBeanWrapper workMgr = pMBean.getAttributeMBean("PartitionWorkManager");
                    PartitionWMBean pwm = m_partitionDataBean.getNewPWM();
                    if (workMgr == null) {
                        String name = pwm.getName();
                        // With no existing owned work manager and no name entered, this method
                        // returns without creating one. Because this return leaves only this
                        // method, update still goes on to the resource manager.
                        if (name == null || name.isEmpty()) {
                            return;
                        }
                        Object[] pwmName = { name };
                        workMgr = (WLSMBeanWrapper) pMBean.invokeOperation("createPartitionWorkManager", pwmName);
                    }
                    // The same PartitionUtils call applies the settings whether the work manager
                    // was just created or already existed.
                    PartitionUtils.updatePartitionWorkMgr(workMgr, pwm);
                }
            }
        }
    }

    /**
     * Updates settings related to Resource Managers.
     * 
     * @param pMBean
     *            Partition MBean instance.
     * @throws Exception
     */
    public void updateRCMConfiguration(WLSMBeanWrapper pMBean) throws Exception {
        // Follows the same three-way structure as updateWorkManagerConfiguration: use a shared
        // resource manager, fall back to the default, or create or edit an owned one.
        if (m_partitionDataBean.isUseRCMOption()) {
            // using an existing resource manager
            WLSMBeanWrapper rcmMgr = pMBean.getAttributeMBean("ResourceManager");
            if (rcmMgr != null) {
                Object[] params = new Object[] { rcmMgr.getObjectName() };
                pMBean.invokeOperation("destroyResourceManager", params);
            }
            pMBean.setAttribute("ResourceManagerRef", m_partitionDataBean.getSelectedRCM());
        } else {
            // not using an existing resource manager, so null out the reference
            WLSMBeanWrapper resMgrRef = pMBean.getAttributeMBean("ResourceManagerRef");
            if (resMgrRef != null) {
                pMBean.setAttribute("ResourceManagerRef", null);
            }

            if (m_partitionDataBean.isNoRCMOption()) {
                // using the system default->destroy anything which currently exists
                WLSMBeanWrapper resMgr = pMBean.getAttributeMBean("ResourceManager");
                if (resMgr != null) {
                    // The bean's new resource manager is reset to an empty-named one before the
                    // existing manager is destroyed.
                    m_partitionDataBean.setNewRCM(new ResourceManager(""));
                    pMBean.invokeOperation("destroyResourceManager", resMgr);
                }
            } else {
                // create a new Resource Manager or change settings on existing one
                if ((m_partitionDataBean.isNewRCMOption())) {
                    // create a new RCM or update an existing one
                    WLSMBeanWrapper resMgr = pMBean.getAttributeMBean("ResourceManager");
                    boolean resMgrExists = true;
                    ResourceManager rcm = m_partitionDataBean.getNewRCM();
                    if (resMgr == null) {
                        resMgrExists = false;
                        // A new resource manager is named after the partition, so partition p1
                        // gets p1_RCM, and the bean's copy takes the same name.
                        String name = pMBean.getAttributeString("Name") + "_RCM";
                        rcm.setName(name);
                        Object[] rcmName = { name };
                        // This is just a bare bones resMgr
                        resMgr = (WLSMBeanWrapper) pMBean.invokeOperation("createResourceManager", rcmName);
                    }
                    // Obsolete policies are removed only from a resource manager that already
                    // existed, because a just-created one has no policies yet.
                    if (resMgrExists) {
                        // destroy any obsolete policies if the RCM already existed
                        for (PolicyType policy : PolicyType.values()) {

                            WLSMBeanWrapper policyMBean = resMgr.getAttributeMBean(policy.getAttributeName());
                            if (policyMBean != null) {
                                // this RCM has a policy of this type
                                if (policyHasBeenDeleted(rcm, policy.getAttributeName())) {
                                    // PolicyType has been deleted
                                    resMgr.invokeOperation(policy.getDestructor(), policyMBean.getObjectName());
                                }
                            }
                        }
                    }
                    // update the Policies
                    for (Policy rp : rcm.getPolicies()) {
                        rp.edit(resMgr);
                    }
                }
            }
        }
    }

    // if a Policy does not exist in the provided ResourceManager, then it has been deleted
    private boolean policyHasBeenDeleted(ResourceManager rcm, String policyName) {
        boolean deleted = true;
        for (Policy rp : rcm.getPolicies()) {
            String ptype = rp.getPolicyType();
            if (ptype.equals(policyName)) {
                deleted = false;
                break;
            }
        }
        return deleted;
    }

    /**
     * Compares the current load-balancer choice with the original one. Turning it on adds the OTD
     * service, turning it off removes it, and leaving it on with a different runtime selected
     * changes it. update in this class does not call this method.
     */
    public void updateOTDConfiguration(WLSMBeanWrapper pMBean) throws EMSystemException, Exception {
        boolean useLBR = m_partitionDataBean.isUseLBR();
        WLSModelContext modelContext = getWLSModelContext();

        if (useLBR != m_partitionDataBean.isUseLBROrig()) {
            if (useLBR) {
                // need to add OTD service
                PartitionRestUtils.addOTDForPartition(m_partitionDataBean, modelContext);
            } else {
                //need to remove OTD service
                PartitionRestUtils.removeOTDForPartition(m_partitionDataBean, modelContext);
            }
        } else if (useLBR) {
            // check whether the OTD runtime needs to change
            String otdRuntime = m_partitionDataBean.getSelectedOTDRuntime();
            if (!otdRuntime.equals(m_partitionDataBean.getOrigOTDRuntime())) {
                // need to change the OTD instance
                PartitionRestUtils.changeOTDForPartition(m_partitionDataBean, modelContext);
            }
        }
    }

    /**
     * @param m_partitionMBean
     *            the m_partitionMBean to set
     */
    public void setPartitionMBean(WLSMBeanWrapper m_partitionMBean) {
        this.m_partitionMBean = m_partitionMBean;
    }

    /**
     * @return the m_partitionMBean
     */
    public WLSMBeanWrapper getPartitionMBean() {
        return m_partitionMBean;
    }

    /**
     * @param m_partitionDisplayName
     *            the m_partitionDisplayName to set
     */
    public void setPartitionDisplayName(String m_partitionDisplayName) {
        this.m_partitionDisplayName = m_partitionDisplayName;
    }

    /**
     * @return the m_partitionDisplayName
     */
    public String getPartitionDisplayName() {
        return m_partitionDisplayName;
    }

    /**
     * @param m_partitionDataBean
     *            the m_partitionDataBean to set
     */
    public void setPartitionDataBean(PartitionBean m_partitionDataBean) {
        this.m_partitionDataBean = m_partitionDataBean;
    }

    /**
     * @return the m_partitionDataBean
     */
    public PartitionBean getPartitionDataBean() {
        return m_partitionDataBean;
    }

    public void initBreadcrumbParams() {
        // Creates the breadcrumbParams session map on first use. On each call it stores a fresh
        // parameter map under the edit-partition key, replacing any earlier one.
        HttpSession session = (HttpSession) AdfUtil.externalContext().getSession(true);
        Map<String, Object> paramcrumbParams = (Map<String, Object>) session.getAttribute("breadcrumbParams");
        if (paramcrumbParams == null) {
            paramcrumbParams = new HashMap<String, Object>();
            session.setAttribute("breadcrumbParams", paramcrumbParams);
        }
        Map<String, Object> params = new HashMap<String, Object>();
        ContextObject pageCtx = EMContext.getCurrentEMContext().getPageContext();
        // Without a page context the stored map is empty, with no label, type or target.
        if (pageCtx != null) {
            params.putAll(pageCtx.getParamMap());
            params.put("breadcrumbLabel", getPageHeader());
            params.put("type", pageCtx.getType());
            params.put("target", pageCtx.getName());
        }
        paramcrumbParams.put("wlsc_mt_edit_partition_breadcrumb_params", params);
    }

    /**
     * Changes a value only when initBreadcrumbParams has already stored both maps; otherwise the
     * call does nothing.
     */
    public void setBreadcrumbParam(String key, String value) {
        HttpSession session = (HttpSession) AdfUtil.externalContext().getSession(true);
        Map<String, Object> paramcrumbParams = (Map<String, Object>) session.getAttribute("breadcrumbParams");
        if (paramcrumbParams != null) {
            Map<String, Object> params = (Map<String, Object>) paramcrumbParams.get("wlsc_mt_edit_partition_breadcrumb_params");
            if (params != null) {
                params.put(key, value);
            }
        }
    }

    public boolean isHasPageRefeenceIdSet() {
        return _hasPageRefeenceIdSet;
    }

    public void setPageReferenceId(String helpId) {
        ConsoleUtils.setPageReferenceHelpId(helpId);
        _hasPageRefeenceIdSet = true;
    }

    public String getPageHeader() {
        // The header message is formatted with the partition name, or an empty string when the
        // data bean was never created.
        return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg", "PARTITION_DETAILS_HEADER", m_partitionDataBean != null ? m_partitionDataBean.getName() : "");

    }

    public String getNotesPageMessage() {
        return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg", "PARTITION_NOTES_INFO_TEXT");
    }

    public String getTargetsPageMessage() {
        return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.partition.partitionMsg", "PARTITION_TARGETS_INFO_TEXT");
    }

    public String getPartitionMBeanName() {
        return super.getObjectNameStringFromHandle();
    }

    public boolean isOTDRuntimesAvailable() {
        return m_OTDRuntimesAvailable;
    }

    public List<String> getOtdRuntimes() {
        return m_otdRuntimes;
    }

    // selected tab id
    private String m_selectedTab;

    /**
     * These ids match the string cases handled by the switch in update.
     */
    public static final String GEN_TAB = "EP_G";
    public static final String TGTS_TAB = "EP_TGT";
    public static final String RG_TAB = "EP_RG";
    public static final String LBR_TAB = "EP_LBR";
    public static final String OVR_TAB = "EP_OVR";
    public static final String SHARE_TAB = "EP_SHARE";
    public static final String CC_TAB = "EP_CC";
    public static final String NOTES_TAB = "EP_NOT";

    public void setSelectedTab(String selectedTab) {
        m_selectedTab = selectedTab;
    }

    public String getSelectedTab() {
        return m_selectedTab;
    }

    public void setShutdown(boolean shutdown) {
        this.m_shutdown = shutdown;
    }

    public boolean getShutdown() {
        return m_shutdown;
    }

    /**
     * Returns the same flag as getShutdown; both accessor forms are exposed.
     */
    public boolean isShutdown() {
        return m_shutdown;
    }

    /**
     * Always empty, because this page edits a single partition rather than listing rows.
     */
    @Override
    public List<ConsoleValueObject> getCollection() throws Exception {
        return Collections.emptyList();
    }

    static final String EMPTY_STRING = "";

    /**
     * Returns the manager that initializeResourceManager fills and updateRCMConfiguration writes
     * to the server.
     */
    public ResourceManager getResourceManager() {
        ResourceManager rcm = m_partitionDataBean.getNewRCM();
        return rcm;
    }

    /**
     * Row data for the resource manager policy table; notify triggers are kept sorted
     * and rendered as a string list through Policy.notifyTriggersToString.
     */
    public static class PolicyTableData extends ConsoleValueObject {
        private String rmName;
        private PolicyType policyType;
        /**
         * Keyed by action name. Rows built without a resource manager name get every name in
         * ALL_ACTIONS with a null value up front.
         */
        private Map<String, Long> triggers = new HashMap<String, Long>();
        /**
         * The TreeSet keeps notify trigger values in ascending order and drops duplicates.
         */
        private SortedSet<Long> notifyTriggers = new TreeSet<Long>();
        private Integer fairShare;
        private PolicyTableData parent = null;
        private List<PolicyTableData> policyDataList;

        /**
         * Only rows built with a non-empty rmName accept children. Other rows hold
         * Collections.emptyList, whose add throws UnsupportedOperationException.
         */
        public void addPolicyData(PolicyTableData policyData) {
            policyDataList.add(policyData);
        }

        public List<PolicyTableData> getChildren() {
            return policyDataList;
        }

        public void setRmName(String rmName) {
            this.rmName = rmName;
        }

        public String getRmName() {
            return rmName;
        }

        public void setPolicyType(PolicyType policyType) {
            this.policyType = policyType;
        }

        public PolicyType getPolicyType() {
            return policyType;
        }

        /**
         * 
         * @param parent
         *            saves as is, no immutability ensured
         */
        private PolicyTableData(PolicyTableData parent) {
            // Builds the row as an unnamed one, with an immutable empty child list and null-filled
            // triggers, then records the parent so isRCMRow returns false.
            this(null, null);
            this.parent = parent;
        }

        private PolicyTableData(String rmName) {
            this(rmName, null);
        }

        /**
         * A null rmName is turned into an empty string only for the local test, so the field keeps
         * null. For example, a null name gives a null field, no children, and four null-valued
         * trigger keys.
         */
        private PolicyTableData(String rmName, PolicyType policyType) {
            this.rmName = rmName;
            if (rmName == null)
                rmName = "";
            if (rmName.isEmpty()) {
                policyDataList = Collections.emptyList();
                for (String actionName : ALL_ACTIONS) {
                    triggers.put(actionName, null);
                }
            } else {
                policyDataList = new ArrayList<PolicyTableData>();
            }
            this.policyType = policyType;
        }

        public Map<String, Long> getTriggers() {
            return triggers;
        }

        public void setFairShare(Integer fairShare) {
            this.fairShare = fairShare;
        }

        public Integer getFairShare() {
            return fairShare;
        }

        public boolean isRCMRow() {
            return parent == null;
        }

        public PolicyTableData getParent() {
            return parent;
        }

        private Set<Long> getNotifyTriggers() {
            return notifyTriggers;
        }

        /**
         * Converts the ascending values to strings before formatting. For example, triggers 20 and
         * 5 are passed to Policy.notifyTriggersToString as 5 then 20.
         */
        public String getNotifyTriggersString() {
            List<String> notifyValues = new ArrayList<String>();
            for (Long value : notifyTriggers) {
              notifyValues.add(value.toString());
            }
            return Policy.notifyTriggersToString(notifyValues);
        }
    }

    public static final String NOTIFY_ACTION = "notify";
    public static final String SLOW_ACTION = "slow";
    public static final String FAIL_ACTION = "fail";
    public static final String KILL_ACTION = "shutdown";

    /**
     * The LinkedHashSet keeps insertion order: slow, fail, shutdown.
     */
    private final static Set<String> ACTIONS = new LinkedHashSet<String>(Arrays.asList(SLOW_ACTION, FAIL_ACTION, KILL_ACTION));

    /**
     * Copies ACTIONS, which must already be initialized, and the static block then appends notify
     * last, giving slow, fail, shutdown, notify.
     */
    static Set<String> ALL_ACTIONS = new LinkedHashSet<String>(ACTIONS);
    static {
        ALL_ACTIONS.add(NOTIFY_ACTION);
    }

    public boolean isLcmEnabled() {
        return m_isLcmEnabled;
    }
}
