/*
 * Builds the rows of a table that lists the work-manager entries declared in a deployment's
 * WebLogic descriptor. What it reads depends on the deployment type: work managers for web, EJB,
 * EJB module and connector deployments, and for EAR deployments also fair share and context
 * request classes, max and min thread constraints and capacities. The rows are cached in
 * _appWorkload until initializeData clears the cache. The EJB module branch also records the
 * descriptor that owns the work managers. commitDelete needs that descriptor to destroy the
 * selected work managers. The remaining methods report which deployment page the region context's
 * menu context names.
 */
package oracle.sysman.as.wlsc.model.deployment;

import java.util.ArrayList;
import java.util.List;

import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTableTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.env.workmanager.WorkManagerTableBean;
import oracle.sysman.as.wlsc.model.exceptions.ManagementException;
import oracle.sysman.as.wlsc.model.handles.DeploymentDescriptorHandle;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.JMXDeploymentUtils;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class AppConfigWorkloadRegionModelBean extends BaseTableTxModelBean
{
    /**
     * Messages are resolved against the deployment message bundle named here.
     */
    private static final Logger LOG = Logger.getLogger(AppConfigWorkloadRegionModelBean.class,
            "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

    /**
     * Key under which this bean is published in page flow scope.
     */
    public static final String  BEAN_NAME    =
                                                     "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_AppConfigWorkloadRegionModelBean";

    /**
     * Cached table rows. Null means not loaded yet, so initializeTableData loads only while this
     * is null.
     */
    private List<ConsoleValueObject> _appWorkload        = null;
    /**
     * When true and INFO is loggable, the bulk connection's profile report is logged after each
     * load. It starts false here and has no setter in this class.
     */
    private boolean                  _bulkConnProfiling  = false; /* for profiling */
    
    /**
     * Descriptor that owns the work managers. Only the EJBMODULE branch of the load sets it, and
     * commitDelete invokes destroyWorkManager on it.
     */
    private WLSMBeanWrapper workManagerParent = null;

    /**
     * Base state is reset first, then the row cache is cleared so the next table request reloads
     * from the server. Failures are logged at SEVERE and not rethrown.
     */
    @Override
    public void initializeData()
    {
        try
        {
            super.initializeData();
            _appWorkload = null;
        }
        catch (Exception e)
        {
            if (LOG.isLoggable(Level.SEVERE))
            {
                LOG.severe(e.getMessage(), e);
            }
        }

    }

    /**
     * Loads once and then serves the cache. If the load throws before the list is created, null is
     * returned and the next call tries again.
     */
    @Override
    protected List<ConsoleValueObject> initializeTableData() throws Exception
    {
        if (_appWorkload == null)
        {
            try
            {
                _initializeWorkLoadTableData();
            }
            catch (Exception e)
            {
                LOG.warning("Exception occurred while initializing app workload table data.", e);
            }

        }
        return _appWorkload;
    }

    /**
     * Helper scoped to this region's target name and type. Subclasses may override it to supply
     * their own helper.
     */
    protected DeploymentConfigHelper getDeploymentConfigHelper(WLSModelContext context)
    {
        DeploymentConfigHelper helper =
                new DeploymentConfigHelper(context, getTargetName(), getTargetType());

        return helper;
    }

    /**
     * Fills _appWorkload from the descriptor that matches the deployment type and logs how long
     * the load took.
     */
    private void _initializeWorkLoadTableData() throws Exception
    {
        long start = System.currentTimeMillis();
        if (LOG.isLoggable(Level.INFO))
        {
            LOG.info("_initializeWorkLoadTableData start.", new Object[]{});
        }
        // The bulk connection wraps the managed server connection and is installed on the shared
        // context, so every helper lookup below goes through it.
        BulkMBeanServerConnection bulkRuntimeConn =
                new BulkMBeanServerConnection(getMasConn());

        WLSModelContext context = getWLSModelContext();
        context.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
        Handle handle = getJMXHandle();
        // The list is created before the try, so rows added before a failure stay in the table.
        _appWorkload = new ArrayList<ConsoleValueObject>();

        try
        {
            WLSMBeanWrapper[] descMBeans = null;
            // Each branch below is a separate if rather than an else-if. The named types are
            // compared case-insensitively, while the EAR test is a case-sensitive suffix match.
            String deploymentType = JMXDeploymentUtils.getDeploymentType(context,
                    getTargetName(), getTargetType(), handle);
            DeploymentConfigHelper helper = getDeploymentConfigHelper(context);
            WLSMBeanWrapper appDepConfigMBean = helper.loadDomainConfiguration();
           
            // If the web app has no WebLogic web app descriptor, workmanagers stays null and no
            // rows are added.
            if (deploymentType.equalsIgnoreCase("WEBAPP"))
            {
                descMBeans = helper.getDescriptorsFromModules(appDepConfigMBean);
                WLSMBeanWrapper weblogicWebAppBean =
                        helper.getWeblogicWebAppDescriptor(descMBeans);
                WLSMBeanWrapper[] workmanagers = null;
                if(weblogicWebAppBean != null)
                    workmanagers = weblogicWebAppBean.getAttributeMBeanArray("WorkManagers");
                addWorkManagers((JMXHandle)handle, workmanagers, _appWorkload);
            }
            // EJB deployments contribute only work manager rows.
            if (deploymentType.equalsIgnoreCase("EJB"))
            {
                WLSMBeanWrapper weblogicEjbJarBean =
                        helper.getWeblogicEjbJarDescriptor(descMBeans);
                WLSMBeanWrapper[] workmanagers = weblogicEjbJarBean.getAttributeMBeanArray("WorkManagers");
                addWorkManagers((JMXHandle)handle, workmanagers, _appWorkload);
            }
            if (deploymentType.equalsIgnoreCase("EJBMODULE"))
            {
                /* Descriptors are looked up within the scope of the given handle. */
                descMBeans = helper.getDescriptorsFromModules(appDepConfigMBean, handle);
                WLSMBeanWrapper weblogicEjbJarBean =
                        helper.getWlEjbJarDescriptor(descMBeans);
                // Recorded so that commitDelete can later destroy work managers on this
                // descriptor.
                this.setWorkManagerParent(weblogicEjbJarBean);
                WLSMBeanWrapper[] workmanagers = weblogicEjbJarBean.getAttributeMBeanArray("WorkManagers");
                addWorkManagers((JMXHandle)handle, workmanagers, _appWorkload);
            }
            // A connector descriptor holds a single WorkManager rather than an array. A missing
            // descriptor or a null work manager adds no row.
            if (deploymentType.equalsIgnoreCase("CONNECTOR"))
            {
                descMBeans = helper.getDescriptorsFromModules(appDepConfigMBean);
                WLSMBeanWrapper weblogicConnectorBean =
                        helper.getWeblogicConnectorDescriptor(descMBeans);
                if(weblogicConnectorBean != null)
                {
                    WLSMBeanWrapper workmanager = weblogicConnectorBean.getAttributeMBean("WorkManager"); 
                    addWorkManager((JMXHandle)handle, workmanager, _appWorkload);
                }
            }
            // Rows are appended grouped in this order: work managers, fair share request classes,
            // context request classes, max threads constraints, min threads constraints,
            // capacities.
            if (deploymentType.endsWith("EAR"))
            {
                descMBeans = helper.getDescriptors(appDepConfigMBean);
                WLSMBeanWrapper weblogicAppBean =
                        helper.getWeblogicApplicationDescriptor(descMBeans);
                WLSMBeanWrapper[] workmanagers = weblogicAppBean.getAttributeMBeanArray("WorkManagers");
                addWorkManagers((JMXHandle)handle, workmanagers, _appWorkload);
                WLSMBeanWrapper[] fsRequests = weblogicAppBean.getAttributeMBeanArray("FairShareRequests");
                addFairShareRequestClasses((JMXHandle)handle, fsRequests, _appWorkload);
                WLSMBeanWrapper[] ctxReqClasses = weblogicAppBean.getAttributeMBeanArray("ContextRequests");
                addContextRequestClasses((JMXHandle)handle, ctxReqClasses, _appWorkload);
                WLSMBeanWrapper[] maxThreads = weblogicAppBean.getAttributeMBeanArray("MaxThreadsConstraints");
                addMaxThreadsConstraints((JMXHandle)handle, maxThreads, _appWorkload);
                WLSMBeanWrapper[] minThreads = weblogicAppBean.getAttributeMBeanArray("MinThreadsConstraints");
                addMinThreadsConstraints((JMXHandle)handle, minThreads, _appWorkload);
                WLSMBeanWrapper[] capacities = weblogicAppBean.getAttributeMBeanArray("Capacities");
                addCapacities((JMXHandle)handle, capacities, _appWorkload);
            }
        }
        catch (Exception e)
        {
            // Failures are logged and swallowed, so the caller receives whatever rows were added
            // before the failure.
            if (LOG.isLoggable(Level.SEVERE))
            {
                LOG.severe(e.getMessage(), e);
            }
        }
        // The elapsed milliseconds are logged without the level check used elsewhere.
        long end = System.currentTimeMillis();
        LOG.info("Fetching the workmanager table took: " + (end - start), new Object[]{});
        if (_bulkConnProfiling && LOG.isLoggable(Level.INFO))
        {
            // The cast relies on the bulk connection installed on the context at the start of this
            // method.
            String report =
                    ((BulkMBeanServerConnection) context
                            .getDomainRuntimeMBeanServerConnection()).getProfileReport();
            LOG.info(report, new Object[]{});
        }
    }

    /**
     * A null array adds nothing. Otherwise each element goes through addWorkManager in array
     * order.
     */
    private void addWorkManagers(JMXHandle scopeHandle,
            WLSMBeanWrapper[] workManagers, List results)                                                                                                 
            throws Exception
    {
        if (workManagers != null)
        {
            for (int i = 0; i < workManagers.length; i++)
            {
                addWorkManager(scopeHandle, workManagers[i], results);
            }
        }
    }

    /**
     * Appends one work manager row, or nothing for null. Only these rows carry the MBean
     * ObjectName, which commitDelete uses to find the MBean to destroy. The handle uses the
     * three-argument form, with no _AppScoped_ marker.
     */
    private void addWorkManager(JMXHandle scopeHandle,
            WLSMBeanWrapper workManager, List results) throws Exception
    {
        if (workManager == null)
        {
            return;
        }
        // The localized type label is looked up again for each work manager added.
        String WORK_MANAGER =
                getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                        "core.workmanagers.type.workmanager");
        WorkManagerTableBean tableBean = new WorkManagerTableBean();
        String wrkMngrName = workManager.getAttributeString("Name");
        tableBean.setHandle(new DeploymentDescriptorHandle(scopeHandle, wrkMngrName,
                "WorkManagerBean"));       
        tableBean.setName(wrkMngrName);
        tableBean.setType(WORK_MANAGER);
        tableBean.setMBeanObjectName(workManager.getObjectName());
        results.add(tableBean);
    }

    /**
     * Appends one row per fair share request class. The label is fetched before the null check, so
     * it is looked up even when beans is null. Each handle is marked _AppScoped_ and no ObjectName
     * is stored.
     */
    private void addFairShareRequestClasses(JMXHandle scopeHandle,
            WLSMBeanWrapper[] beans, List results) throws Exception
    {
        String FAIR_SHARE_REQ =
                getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                        "core.workmanagers.type.fairsharerequestclass");

        if (beans != null)
        {
            for (int i = 0; i < beans.length; i++)
            {
                WorkManagerTableBean tableBean = new WorkManagerTableBean();
                String name = beans[i].getAttributeString("Name");
                tableBean.setHandle(new DeploymentDescriptorHandle(scopeHandle,
                        "_AppScoped_", name, "FairShareRequestClassBean"));
                
                tableBean.setName(name);
                tableBean.setType(FAIR_SHARE_REQ);
                results.add(tableBean);
            }
        }
    }

    /**
     * Same pattern as the fair share rows, with the response time request class label and bean
     * type.
     */
    private void addResponseTimeRequestClasses(JMXHandle scopeHandle,
            WLSMBeanWrapper[] beans, List results)
            throws Exception
    {
        String RESP_TIME_REQ =
                getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                        "core.workmanagers.type.responsetimerequestclass");

        if (beans != null)
        {
            for (int i = 0; i < beans.length; i++)
            {
                WorkManagerTableBean tableBean = new WorkManagerTableBean();
                String name = beans[i].getAttributeString("Name");
                
                tableBean.setHandle(new DeploymentDescriptorHandle(scopeHandle,
                        "_AppScoped_", name,
                        "ResponseTimeRequestClassBean"));
                tableBean.setName(name);
                tableBean.setType(RESP_TIME_REQ);
                results.add(tableBean);
            }
        }
    }

    /**
     * Same pattern as the fair share rows, for context request classes.
     */
    private void addContextRequestClasses(JMXHandle scopeHandle,
            WLSMBeanWrapper[] beans, List results) throws Exception
    {
        String CONTEXT_REQ_CLASS =
                getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                        "core.workmanagers.type.contextrequestclass");

        if (beans != null)
        {
            for (int i = 0; i < beans.length; i++)
            {
                WorkManagerTableBean tableBean = new WorkManagerTableBean();
                String name = beans[i].getAttributeString("Name");
                tableBean.setHandle(new DeploymentDescriptorHandle(scopeHandle,
                        "_AppScoped_", name,
                        "ContextRequestClassBean"));
                tableBean.setName(name);
                tableBean.setType(CONTEXT_REQ_CLASS);
                results.add(tableBean);
            }
        }
    }

    /**
     * Same pattern as the fair share rows, for max threads constraints.
     */
    private void addMaxThreadsConstraints(JMXHandle scopeHandle,
            WLSMBeanWrapper[] beans, List results)
            throws Exception
    {
        String MAX_THREAD_CONST =
                getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                        "core.workmanagers.type.maxthreadsconstraint");

        if (beans != null)
        {
            for (int i = 0; i < beans.length; i++)
            {
                WorkManagerTableBean tableBean = new WorkManagerTableBean();
                String name = beans[i].getAttributeString("Name");
                tableBean.setHandle(new DeploymentDescriptorHandle(scopeHandle,
                        "_AppScoped_", name,
                        "MaxThreadsConstraintBean"));
                tableBean.setName(name);
                tableBean.setType(MAX_THREAD_CONST);
                results.add(tableBean);
            }
        }
    }

    /**
     * Unlike the other adders, this takes each name from getName() rather than the Name attribute
     * and declares only ManagementException.
     */
    private void addMinThreadsConstraints(JMXHandle scopeHandle,
            WLSMBeanWrapper[] beans, List results)
            throws ManagementException
    {
        String MIN_THREAD_CONST =
                getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                        "core.workmanagers.type.minthreadsconstraint");
        if (beans != null)
        {
            for (int i = 0; i < beans.length; i++)
            {
                WorkManagerTableBean tableBean = new WorkManagerTableBean();
                tableBean.setHandle(new DeploymentDescriptorHandle(scopeHandle,
                        "_AppScoped_", beans[i].getName(),
                        "MinThreadsConstraintBean"));
                tableBean.setName(beans[i].getName());
                tableBean.setType(MIN_THREAD_CONST);
                results.add(tableBean);
            }
        }
    }

    /**
     * Same pattern as the fair share rows, for capacities.
     */
    private void addCapacities(JMXHandle scopeHandle,
            WLSMBeanWrapper[] beans, List results) throws Exception
    {
        String CAPACITY_STRING =
                getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                        "core.workmanagers.type.capacity");

        if (beans != null)
        {
            for (int i = 0; i < beans.length; i++)
            {
                WorkManagerTableBean tableBean = new WorkManagerTableBean();
                String name = beans[i].getAttributeString("Name");
                tableBean.setHandle(new DeploymentDescriptorHandle(scopeHandle,
                        "_AppScoped_", name, "CapacityBean"));
                tableBean.setName(name);
                tableBean.setType(CAPACITY_STRING);
                results.add(tableBean);
            }
        }
    }

    /**
     * Method to check whether the page is an Ear Config page
     * 
     * @return boolean
     */
    public boolean isEarConfig()
    {
        // Exact, case-sensitive match on "EAR". A null menu context yields false.
        String menuContext = getRegionContext().getMenuContext();
        if (menuContext != null && menuContext.equals("EAR"))
            return true;
        return false;

    }

    /**
     * Ejb deployment config pages are not distinguished here; always false.
     * 
     * @return boolean
     */
    public boolean isEjbConfig()
    {
        return false;
    }

    /**
     * Method to check whether the page is an Ejb Module deployment config page
     * 
     * @return boolean
     */
    public boolean isEjbModuleConfig()
    {
        String menuContext = getRegionContext().getMenuContext();
        // The EJB module page is identified by the "EJB-MONITOR" menu context, matched exactly.
        if (menuContext != null && menuContext.equals("EJB-MONITOR"))
            return true;
        return false;
    }

    /**
     * Method to check whether the page is a Web Module deployment config page
     * 
     * @return boolean
     */
    public boolean isWebAppConfig()
    {
        String menuContext = getRegionContext().getMenuContext();
        // Exact match on "WEBAPP", unlike the case-insensitive deployment type test used in the
        // load.
        if (menuContext != null && menuContext.equals("WEBAPP"))
            return true;
        return false;
    }

    /**
     * Method to check whether the page is a Connector deployment config page
     * 
     * @return boolean
     */
    public boolean isConnectorConfig()
    {
        String menuContext = getRegionContext().getMenuContext();
        // Exact match on "CONNECTOR". A null menu context yields false.
        if (menuContext != null && menuContext.equals("CONNECTOR"))
            return true;
        return false;
    }

    /**
     * Set by the EJBMODULE branch of the load and read by commitDelete.
     */
    public void setWorkManagerParent(WLSMBeanWrapper workManagerParent)
    {
      this.workManagerParent = workManagerParent;
    }

    public WLSMBeanWrapper getWorkManagerParent()
    {
      return workManagerParent;
    }
    
    /**
     * For each selected row, finds the MBean by the row's stored ObjectName on the edit
     * connection, takes the first match, and asks the parent descriptor to destroy it. The row is
     * removed from the collection only after the destroy call returns. A thrown exception stops
     * the loop and leaves that row and all later ones in the table.
     */
    @Override
    public void commitDelete() throws Exception
    {
        ObjectName mBeanName = null;
        WLSMBeanWrapper selectMBean = null;
       
        List<ConsoleValueObject> rowData = this.getCollection();
        for (ConsoleValueObject deleteBean : this.getCurrentSelectedRows())
        {
            mBeanName = deleteBean.getMBeanObjectName();
            selectMBean = JMXMBeanUtils.getQueryMBeanList(mBeanName, getEditMBeanConnection()).get(0);
            this.getWorkManagerParent().invokeOperation("destroyWorkManager", selectMBean);
            rowData.remove(deleteBean);
        }
    }

     /**
     * Hooking links to WLS Console referencing to respective pages.
     */
    public String getWLSCHoppingLinkText(String pagelabel) throws Exception {
      // Link text to the WebLogic console work manager tab, built from the global resource bundle
      // keys and page identifiers given here.
      return getHoppingLinkText("oracle.sysman.as.wlsc.model.rsc.global", "tab.workmanager.label", pagelabel, 
                                "link.to.wls.console", "as-wlsc-app-deployment-config-EarApp", "EACG_sdi3");
    }
}
