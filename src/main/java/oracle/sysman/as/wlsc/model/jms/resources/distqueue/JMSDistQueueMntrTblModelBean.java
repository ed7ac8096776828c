/*
 * Builds, on first request, the rows of a monitoring table for one distributed queue, with one row
 * for each member queue that resolves to a destination runtime on a JMS server. getCollection
 * triggers the build lazily, and initializeData clears the cached list so that the next call
 * rebuilds it. The build installs bulk-prefetching connections into the shared model context and
 * prefetches broad sets of runtime and edit MBean attributes. For each row it then prefetches that
 * runtime's counters before fetchProperties reads them.
 */
package oracle.sysman.as.wlsc.model.jms.resources.distqueue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.jms.resources.JMSDestRTTableBean;
import oracle.sysman.as.wlsc.model.exceptions.ManagementException;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.jms.modules.utils.JMSUtils;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.j2ee.descriptor.wl.DistributedDestinationMemberBean;
import weblogic.j2ee.descriptor.wl.DistributedQueueBean;
import weblogic.j2ee.descriptor.wl.JMSBean;
import weblogic.j2ee.descriptor.wl.QueueBean;
import weblogic.management.configuration.JMSServerMBean;
import weblogic.management.configuration.SubDeploymentMBean;
import weblogic.management.configuration.TargetMBean;
import weblogic.management.runtime.JMSDestinationRuntimeMBean;

public class JMSDistQueueMntrTblModelBean extends BaseTableModelBean
{
  private static final Logger LOG = Logger.getLogger(JMSDistQueueMntrTblModelBean.class, "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");
  public static final String VIEW_KEY_TABLE_MODEL ="view_key_JMSDistQueueMntrTblModelBean_table_model";
  /**
   * JMSDistQueueModelBean passes this name to getModel to obtain this table bean.
   */
  public static final String BEAN_NAME =  "viewScope.oracle_sysman_as_wlsc_model_jms_resources_distqueue_JMSDistQueueMntrTblModelBean";

  /**
   * Holds the cached rows; null means not yet built or reset, and it stays null if the build
   * throws, so the next getCollection call tries again.
   */
  private List<ConsoleValueObject> _distQList = null;
  /**
   * This field is only set at its declaration, so the bulk connections are told not to profile and
   * the closing profile report is skipped.
   */
  private boolean _bulkConnProfiling = false;

  /**
   * An exception from the build is only logged, so the caller can receive null rather than an
   * empty list.
   */
  @Override
  public List<ConsoleValueObject> getCollection()
  {
    if (this._distQList == null)
    {
      try
      {
        _initializeDistQMntrData();
      }
      catch (Exception e)
      {
        LOG.warning("Exception occurred while initiating Distribued Queue Monitoring table.", e);
      }
    }

    return _distQList;
  }

  /**
   * Resetting the list after the base initialization makes the next getCollection call rebuild the
   * rows; any failure is logged at severe level only.
   */
  @Override
  @PostConstruct
  public void initializeData()
  {
    try
    {
      super.initializeData();

      this._distQList = null;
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
   * For each member, the build looks up the queue, its subdeployment, the first target as a JMS
   * server, and the destination runtime. If any of these steps is not met, that member is skipped
   * without logging.
   */
  private void _initializeDistQMntrData() throws Exception
  {
    long start = System.currentTimeMillis();
    
    if (LOG.isLoggable(Level.FINEST))
    {
      LOG.finest("_initializeDistQMntrData start...");
    }
    
    // Both connections are wrapped and set on the context before _prefetch runs, because _prefetch
    // reads them back from the context and prefetches only when they are bulk connections.
    BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
    BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());
    WLSModelContext cxt = this.getWLSModelContext();
    cxt.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
    cxt.setDomainEditMBeanServerConnection(bulkEditConn);

    // If this ran before the setters above, its instanceof checks would fail and nothing would be
    // prefetched.
    _prefetch();

    if (LOG.isLoggable(Level.FINEST))
    {
      LOG.finest("Bulk prefetch took: " + (System.currentTimeMillis() - start));
    }

    // set up the data structure for the table
    Map<String, JMSDestRTTableBean> destMap = new TreeMap<String, JMSDestRTTableBean>();

    JMXHandle handle = (JMXHandle)this.getJMXHandle();
    DistributedQueueBean distQueue  = (DistributedQueueBean)JMSUtils.getJMSResource(cxt, handle);
    JMSBean jmsBean = null;
    try
    {
      // A module lookup failure is logged, then rethrown wrapped, which aborts the whole build;
      // getCollection then logs it again and returns null.
      jmsBean = JMSUtils.getJMSBean(cxt, handle);
    }
    catch (Exception e)
    {
      if(LOG.isLoggable(Level.SEVERE))
      {
        LOG.severe(e.getMessage(), e);
      }
      throw new ManagementException(e);
    }
    
    DistributedDestinationMemberBean[] distQueueMembers = distQueue.getDistributedQueueMembers();
    
    for(DistributedDestinationMemberBean memberBean : distQueueMembers)
    {
      String physicalName = memberBean.getPhysicalDestinationName();
      // A member with no physical destination name looks up a queue by its own name, so a member
      // M1 without one looks up queue M1; a member with no matching queue in the module is
      // skipped.
      QueueBean queueBean = jmsBean.lookupQueue(physicalName != null ? physicalName : memberBean.getName());
      if (queueBean == null)
        continue;
      String subDeploymentName = queueBean.getSubDeploymentName();
      // A queue without a subdeployment name is looked up as a subdeployment under its own queue
      // name.
      if (subDeploymentName == null)
        subDeploymentName = queueBean.getName();

      JMXHandle destHandle = new JMXHandle(MBeanUtils.getObjectName(cxt, queueBean));
      SubDeploymentMBean subDeployment = JMSUtils.lookupSubDeploymentMBean(cxt, destHandle, subDeploymentName);

      if (subDeployment != null)
      {
        TargetMBean[] targets = subDeployment.getTargets();
        // Only the first target is examined, so a null or empty target array, or a first target
        // that is not a JMS server, produces no row.
        if (targets != null && targets.length > 0 && targets[0] instanceof JMSServerMBean)
        {
          JMSServerMBean jmsServer = (JMSServerMBean)targets[0];

          String jmsServerName = jmsServer.getName();
          String destName = queueBean.getName();
          // The runtime is found by JMS server name plus queue name, and a null result means this
          // member gets no row.
          JMSDestinationRuntimeMBean destRuntime = JMSUtils.getDestinationRuntime(cxt, destHandle, jmsServerName, destName);

          if (destRuntime != null)
          {
            if(LOG.isLoggable(Level.FINEST))
            {
              LOG.finest("Runtime destination selected = "+destRuntime.getName());
            }
            JMXHandle runtimeHandle = new JMXHandle(destRuntime);

            _prefetch(runtimeHandle); // cache all the properties needed later on

            JMSDestRTTableBean tableBean = new JMSDestRTTableBean();
            tableBean.setName(destRuntime.getName());
            tableBean.setHandle(runtimeHandle);

            try
            {
              // a failure on one row must not leave the entire table empty
              fetchProperties(tableBean, destRuntime);
              // Rows are keyed by runtime name in the TreeMap, so a later member whose runtime has
              // the same name replaces the earlier row.
              destMap.put(tableBean.getName(), tableBean);
            }
            catch (Exception e)
            {
              if (LOG.isLoggable(Level.SEVERE))
              {
                LOG.severe(e.getMessage(), e);
              }
            }
          }
        }
      }
    }


    // Copying the TreeMap values yields rows in ascending name order, and when no member qualifies
    // the list is empty rather than null.
    this._distQList = new ArrayList<ConsoleValueObject>(destMap.size());
    this._distQList.addAll(destMap.values());

    long end = System.currentTimeMillis();
    if (LOG.isLoggable(Level.FINEST))
    {
      LOG.finest("Fetching the Distribued Queue Monitoring table took: " + (end - start));
    }

    // The casts depend on the bulk connections installed at the start of the build still being in
    // the context.
    if (_bulkConnProfiling && LOG.isLoggable(Level.FINEST))
    {
      String report = ((BulkMBeanServerConnection)cxt.getDomainRuntimeMBeanServerConnection()).getProfileReport();
      LOG.finest(report);

      report = ((BulkMBeanServerConnection)cxt.getDomainEditMBeanServerConnection()).getProfileReport();
      LOG.finest(report);
    }

  }

  
  /**
   * Runs pattern queries ending in ",*", which match every MBean of the given type, so each call
   * covers all servers at once. Each side, runtime and edit, is prefetched only when its context
   * connection is a BulkMBeanServerConnection, and each side's profiling flag is set from the
   * field.
   */
  private void _prefetch() throws Exception
  {
    MBeanServerConnection conn = this.getWLSModelContext().getDomainRuntimeMBeanServerConnection();
    MBeanServerConnection editConn = this.getWLSModelContext().getDomainEditMBeanServerConnection();

    if (conn instanceof BulkMBeanServerConnection)
    {
      BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection)conn;
      bulkConn.setDoProfiling(_bulkConnProfiling);
      String[] attrName = {"Name"};

      // prefetch ALL the JMSDestinationRuntimes under _all_ JMSServers in _all_ Targets
      bulkConn.prefetch(new ObjectName("com.bea:Type=JMSDestinationRuntime,*"), attrName);

      String[] attrJMSRT = {"JMSServers"};
      bulkConn.prefetch(new ObjectName("com.bea:Type=JMSRuntime,*"), attrJMSRT);

      // prefetch ALL the JMSServerRuntime MBeans
      bulkConn.prefetch(new ObjectName("com.bea:Type=JMSServerRuntime,*"), attrName);
      
      String[] attrServerRT = {"Name","JMSRuntime"};
      // Server runtimes are fetched with their JMSRuntime reference, and JMS runtimes with their
      // JMSServers list.
      bulkConn.prefetch(new ObjectName("com.bea:Type=ServerRuntime,*"), attrServerRT);
      
    }

    if (editConn instanceof BulkMBeanServerConnection)
    {
      BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection)editConn;
      bulkConn.setDoProfiling(_bulkConnProfiling);
      
      String[] attrDomain = {"JMSInteropModules", "JMSSystemResources", "Servers"};
      bulkConn.prefetch(new ObjectName("com.bea:Type=Domain,*"), attrDomain);
 
      String[] attrResource = {"Name", "JMSResource"};
      bulkConn.prefetch(new ObjectName("com.bea:Type=JMSSystemResource,Name=*"), attrResource);

      // Fetch ALL WLS Servers
      bulkConn.prefetch(new ObjectName("com.bea:Type=Server,*"), new String[]{"Name"});

      // Fetch the domain configuration of the EditServiceMBean
      bulkConn.prefetch(new ObjectName("com.bea:Name=EditService,Type=weblogic.management.mbeanservers.edit.EditServiceMBean"),
          new String[]{"DomainConfiguration"});

    }
  }

  /**
   * Prefetches the counters for one destination runtime in a single bulk request. The list is
   * first narrowed by getVisibleAttributesArray, so only the attributes it returns are loaded. On
   * a connection that is not a bulk connection, this method does nothing.
   */
  private void _prefetch(JMXHandle runtimeHandle) throws Exception
  {
    MBeanServerConnection conn = this.getWLSModelContext().getDomainRuntimeMBeanServerConnection();
    if (conn instanceof BulkMBeanServerConnection)
    {
      BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection)conn;
      bulkConn.setDoProfiling(_bulkConnProfiling);
      String[] attrs = { "BytesCurrentCount",
          "BytesPendingCount",
          "BytesReceivedCount",
          "BytesThresholdTime",
          "ConsumersCurrentCount",
          "ConsumersHighCount",
          "ConsumersTotalCount",
          "DestinationType",
          "MessagesCurrentCount",
          "MessagesHighCount",
          "MessagesPendingCount",
          "MessagesReceivedCount",
          "MessagesThresholdTime",
          "Name", };

      attrs = this.getVisibleAttributesArray(attrs);
      bulkConn.prefetch(runtimeHandle.getObjectName(), attrs);
    }
  }

  /**
   * Names the descriptor type this table is scoped to, which matches the DistributedQueueBean cast
   * in the build.
   */
  public String getScopingObjectType()
  {
    return "weblogic.j2ee.descriptor.wl.DistributedQueueBean";
  }

}
