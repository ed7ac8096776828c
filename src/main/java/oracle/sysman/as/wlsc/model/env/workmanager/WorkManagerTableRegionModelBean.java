/*
 * Builds the rows of the work manager table region from the domain's self-tuning configuration:
 * work managers, capacities, context, fair-share and response-time request classes, and max and
 * min thread constraints. getCollection loads the rows once with no target filter and caches them,
 * and initializeData drops the cache so the next read reloads. Before reading, the loader swaps
 * bulk connections into the model context and prefetches the attributes it needs. Each MBean
 * becomes one WorkManagerTableBean, filled only for the columns that are visible.
 */
package oracle.sysman.as.wlsc.model.env.workmanager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseRegionModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.env.workmanager.WorkManagerTableBean;
import oracle.sysman.as.wlsc.model.exceptions.ManagementException;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.DeploymentUtils;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.WorkManagementUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.CapacityMBean;
import weblogic.management.configuration.ContextRequestClassMBean;
import weblogic.management.configuration.DeploymentMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.FairShareRequestClassMBean;
import weblogic.management.configuration.MaxThreadsConstraintMBean;
import weblogic.management.configuration.MinThreadsConstraintMBean;
import weblogic.management.configuration.ResponseTimeRequestClassMBean;
import weblogic.management.configuration.SelfTuningMBean;
import weblogic.management.configuration.TargetMBean;
import weblogic.management.configuration.WorkManagerMBean;

public class WorkManagerTableRegionModelBean
  extends BaseRegionModelBean
{
  private static final Logger s_log = Logger.getLogger(WorkManagerTableRegionModelBean.class, "oracle.sysman.as.wlsc.model.rsc.env.workmanager.workmanagerMsg");
  
  public static final String VIEW_KEY_TABLE_MODEL = "view_key_WorkManagerTableRegionModelBean_table_model";
  public static final String BEAN_NAME = "pageFlowScope.oracle_sysman_as_wlsc_model_env_workmanager_WorkManagerTableRegionModelBean";
  

  /**
   * Cached table rows; null means not loaded yet, and a completed load always leaves a list here,
   * possibly empty.
   */
  private List<ConsoleValueObject> _workManagerList;
  




  public WorkManagerTableRegionModelBean() {}
  
  /**
   * Only the "type" column is matched exactly during search; other columns fall outside this set.
   */
  public Set<String> getExactSearchColumns()
  {
    Set<String> columns = new HashSet();
    columns.add("type");
    return columns;
  }
  
  /**
   * Passing null as the target includes every self-tuning item whatever its targets; later calls
   * return the same cached list.
   */
  public List<ConsoleValueObject> getCollection()
  {
    if (this._workManagerList == null) {
      try {
        _initializeWorkManagerData(null);
      }
      catch (Exception e) {
        s_log.warning("Exception occured in getting table data. ", e);
      }
    }
    
    return this._workManagerList;
  }
  


  /**
   * Nulling the list after the superclass reset forces getCollection to reload; the severe log is
   * written only when that level is enabled.
   */
  public void initializeData()
  {
    try
    {
      super.initializeData();
      
      this._workManagerList = null;
    }
    catch (Exception ex)
    {
      if (s_log.isLoggable(Level.SEVERE))
        s_log.severe("Exception while initializing Data for Work Managers", ex);
    }
  }
  
  /**
   * A non-null target keeps only the items DeploymentUtils reports as targeted to it. Any
   * exception in the body is logged as a warning, and the list is still built from whatever rows
   * were gathered before the failure.
   */
  public void _initializeWorkManagerData(TargetMBean target) throws ManagementException, IllegalAccessException, InstantiationException, IOException
  {
    // Keyed by name, so rows come out in ascending name order and a later kind overwrites an
    // earlier one with the same name. For example, if a capacity and a response-time request class
    // are both named "A", only the response-time row remains, because its loop runs last.
    TreeMap<String, ConsoleValueObject> result = new TreeMap();
    

    long start = System.currentTimeMillis();
    try
    {
      // Both bulk connections are installed on the model context before MBeanUtils.getDomainMBean
      // reads from it, and the prefetch calls below name the attributes wanted for every MBean
      // that matches each pattern.
      BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
      
      BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());
      
      WLSModelContext modelContext = getWLSModelContext();
      modelContext.setDomainEditMBeanServerConnection(bulkEditConn);
      modelContext.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
      
      String[] attrDomain = { "SelfTuning" };
      bulkEditConn.prefetch(new ObjectName("com.bea:Type=Domain,Name=*"), attrDomain);
      
      String[] attrCluster = { "Name" };
      bulkEditConn.prefetch(new ObjectName("com.bea:Type=Cluster,Name=*"), attrCluster);
      
      String[] attrSelfTuning = { "Capacities", "ContextRequestClasses", "FairShareRequestClasses", "MaxThreadsConstraints", "MinThreadsConstraints", "ResponseTimeRequestClasses", "WorkManagers" };
      bulkEditConn.prefetch(new ObjectName("com.bea:Type=SelfTuning,Name=*"), attrSelfTuning);
      
      // The mapping from the TargetList column to the Targets attribute lets
      // getVisibleAttributesArray shape the work manager attribute list by which columns are
      // shown. The trailing ",*" in the pattern also matches names that carry extra key
      // properties.
      String[] attrWorkManager = { "Name", "Targets" };
      Map<String, String> colAttrMap = new HashMap();
      colAttrMap.put("TargetList", "Targets");
      attrWorkManager = getVisibleAttributesArray(attrWorkManager, colAttrMap);
      bulkEditConn.prefetch(new ObjectName("com.bea:Type=WorkManager,Name=*,*"), attrWorkManager);
      
      String[] attrEditServiceMbean = { "DomainConfiguration" };
      bulkEditConn.prefetch(new ObjectName("com.bea:Type=weblogic.management.mbeanservers.edit.EditServiceMBean,Name=*"), attrEditServiceMbean);
      

      DomainMBean domainMBean = MBeanUtils.getDomainMBean(modelContext);
      SelfTuningMBean workMgmt = domainMBean.getSelfTuning();
      
      // A domain without a self-tuning section yields an empty table, not an error.
      if (workMgmt == null)
      {
        // no self-tuning configuration: leave the table empty
        this._workManagerList = new ArrayList(result.values());
        return;
      }
      

      // Each of the seven loops below uses the same rule: include the MBean when no target is
      // given or when it is targeted to the given one.
      WorkManagerMBean[] workManagerMBeans = workMgmt.getWorkManagers();
      for (int i = 0; i < workManagerMBeans.length; i++) {
        if ((target == null) || 

          (DeploymentUtils.isResourceTargetedTo(workManagerMBeans[i], target))) {
          WorkManagerTableBean tableBean = populateTableBean(workManagerMBeans[i]);
          result.put(tableBean.getName(), tableBean);
        }
      }
      
      CapacityMBean[] capacityMBeans = domainMBean.getSelfTuning().getCapacities();
      for (int i = 0; i < capacityMBeans.length; i++) {
        if ((target == null) || 

          (DeploymentUtils.isResourceTargetedTo(capacityMBeans[i], target))) {
          WorkManagerTableBean tableBean = populateTableBean(capacityMBeans[i]);
          result.put(tableBean.getName(), tableBean);
        }
      }
      ContextRequestClassMBean[] contextRequestClassMBeans = domainMBean.getSelfTuning().getContextRequestClasses();
      for (int i = 0; i < contextRequestClassMBeans.length; i++) {
        if ((target == null) || 

          (DeploymentUtils.isResourceTargetedTo(contextRequestClassMBeans[i], target))) {
          WorkManagerTableBean tableBean = populateTableBean(contextRequestClassMBeans[i]);
          result.put(tableBean.getName(), tableBean);
        }
      }
      FairShareRequestClassMBean[] fairShareRequestClassMBeans = domainMBean.getSelfTuning().getFairShareRequestClasses();
      for (int i = 0; i < fairShareRequestClassMBeans.length; i++) {
        if ((target == null) || 

          (DeploymentUtils.isResourceTargetedTo(fairShareRequestClassMBeans[i], target))) {
          WorkManagerTableBean tableBean = populateTableBean(fairShareRequestClassMBeans[i]);
          result.put(tableBean.getName(), tableBean);
        }
      }
      MaxThreadsConstraintMBean[] maxThreadsConstraintMBeans = domainMBean.getSelfTuning().getMaxThreadsConstraints();
      for (int i = 0; i < maxThreadsConstraintMBeans.length; i++) {
        if ((target == null) || 

          (DeploymentUtils.isResourceTargetedTo(maxThreadsConstraintMBeans[i], target))) {
          WorkManagerTableBean tableBean = populateTableBean(maxThreadsConstraintMBeans[i]);
          result.put(tableBean.getName(), tableBean);
        }
      }
      MinThreadsConstraintMBean[] minThreadsConstraintMBeans = domainMBean.getSelfTuning().getMinThreadsConstraints();
      for (int i = 0; i < minThreadsConstraintMBeans.length; i++) {
        if ((target == null) || 

          (DeploymentUtils.isResourceTargetedTo(minThreadsConstraintMBeans[i], target))) {
          WorkManagerTableBean tableBean = populateTableBean(minThreadsConstraintMBeans[i]);
          result.put(tableBean.getName(), tableBean);
        }
      }
      ResponseTimeRequestClassMBean[] responseTimeRequestClassMBeans = domainMBean.getSelfTuning().getResponseTimeRequestClasses();
      for (int i = 0; i < responseTimeRequestClassMBeans.length; i++) {
        if ((target == null) || 

          (DeploymentUtils.isResourceTargetedTo(responseTimeRequestClassMBeans[i], target))) {
          WorkManagerTableBean tableBean = populateTableBean(responseTimeRequestClassMBeans[i]);
          result.put(tableBean.getName(), tableBean);
        }
      }
      // Elapsed time in milliseconds, logged only at fine level.
      s_log.fine("Fetching the WorkManager table took: " + (
      
        System.currentTimeMillis() - start));
    } catch (Exception e) {
      s_log.warning("Exception while initializeWorkManagerData : " + e, new Object[0]);
    }
    // Copies the map values, already in name order, into the cached list.
    this._workManagerList = new ArrayList(result.values());
  }
  
  /**
   * The row keeps a JMX handle to its MBean. Type and target list are computed only when their
   * columns are visible, so hidden columns leave those fields unset and skip the getType and
   * getTargets calls.
   */
  private WorkManagerTableBean populateTableBean(DeploymentMBean deploymentMBean)
  {
    WorkManagerTableBean tableBean = new WorkManagerTableBean();
    tableBean.setHandle(new JMXHandle(deploymentMBean));
    tableBean.setName(deploymentMBean.getName());
    if (isVisibleColumn("Type"))
      tableBean.setType(WorkManagementUtils.getType(deploymentMBean));
    if (isVisibleColumn("TargetList"))
      tableBean.setTargetList(MBeanUtils.getMBeanArrayList(deploymentMBean.getTargets()));
    return tableBean;
  }
  
  /**
   * Stored exactly as set; nothing in this class computes or reads it.
   */
  private String m_refreshTime;
  
  public void setRefreshTime(String m_refreshTime) {
    this.m_refreshTime = m_refreshTime;
  }
  
  public String getRefreshTime() {
    return this.m_refreshTime;
  }
  
  /**
   * The "home.link.workmanagers" label from the global bundle and the console anchor for the
   * "CoreWorkManagerTable" page become the two arguments of the "link.to.wls.console" message. The
   * anchor uses the runtime connection held in the model context, which _initializeWorkManagerData
   * replaces with a bulk wrapper. Unlike getWLSConsoleURL, any exception propagates to the caller.
   */
  public String getWLSCHoppingLinkText() throws Exception
  {
    String entity = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global", "home.link.workmanagers");
    
    String anchor = ConsoleUtils.getWLSConsoleAnchor(getWLSModelContext().getDomainRuntimeMBeanServerConnection(), "CoreWorkManagerTable");
    
    return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "link.to.wls.console", new Object[] { entity, anchor });
  }
}
