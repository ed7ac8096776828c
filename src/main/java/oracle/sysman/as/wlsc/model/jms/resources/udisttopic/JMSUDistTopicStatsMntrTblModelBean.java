/*
 * Builds a name-sorted table of runtime statistics for the members of one uniform distributed
 * topic, built lazily on the first page request for the collection. The build wraps the runtime
 * and edit connections in bulk connections stored on the shared model context, prefetches broad
 * MBean attribute sets, resolves the destination from the bean's handle, turns its subdeployment
 * into JMS server names, and looks up each member's runtime MBean. Each member found gets a
 * per-destination prefetch of visible attributes before its row is filled. The post-construct
 * reset clears the cached list so the next request rebuilds it.
 */
package oracle.sysman.as.wlsc.model.jms.resources.udisttopic;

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
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.jms.modules.utils.JMSUtils;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.j2ee.descriptor.wl.UniformDistributedDestinationBean;
import weblogic.jms.extensions.JMSModuleHelper;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.SubDeploymentMBean;
import weblogic.management.configuration.TargetMBean;
import weblogic.management.runtime.JMSDestinationRuntimeMBean;

public class JMSUDistTopicStatsMntrTblModelBean extends BaseTableModelBean
{

  private final static Logger          LOG                   = Logger.getLogger(JMSUDistTopicStatsMntrTblModelBean.class,
                                                                 "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");

  public static final String           VIEW_KEY_TABLE_MODEL  = "view_key_JMSUDistTopicStatsMntrTblModelBean_table_model";

  /**
   * Yields "viewScope." followed by the fully qualified class name with dots turned into
   * underscores, e.g.
   * "viewScope.oracle_sysman_as_wlsc_model_jms_resources_udisttopic_JMSUDistTopicStatsMntrTblModelBean".
   */
  public static final String           BEAN_NAME             = "viewScope."
                                                                 + JMSUDistTopicStatsMntrTblModelBean.class.getName().replace(
                                                                     '.', '_');

  /**
   * Null means the table has not been built yet; getCollection builds it on demand and
   * initializeData sets it back to null.
   */
  private List<ConsoleValueObject>     _uDistTopicList       = null;

  /**
   * Passed to every bulk connection through setDoProfiling and also gates the profile report
   * logging at the end of the build; while it stays false no report is logged.
   */
  private boolean                      _bulkConnProfiling    = false;

  @Override
  public List<ConsoleValueObject> getCollection()
  {
    /*
     * Called by the JSF pages to show the sorted Uniform Distributed Topic ConsoleValueObjects.
     */
    if (_uDistTopicList == null)
    {
      try
      {
        // Failures are logged and swallowed; if the build throws before the list is assigned, the
        // field stays null, this call returns null and the next call tries again.
        _initializeUDistTStatsMntrData();
      }
      catch (Exception e)
      {
        LOG.warning("Exception occurred while initiating Uniform Distribued Topic Monitoring Stats table.", e);
      }
    }
    return _uDistTopicList;
  }

  @Override
  @PostConstruct
  public void initializeData()
  {
    try
    {
      super.initializeData();
      _uDistTopicList = null;
    }
    catch (Exception e)
    {
      if (LOG.isLoggable(Level.SEVERE))
      {
        LOG.severe(e.getMessage(), e);
      }
    }
  }
  
  private void _initializeUDistTStatsMntrData() throws Exception
  {
    long start = System.currentTimeMillis();

    if (LOG.isLoggable(Level.FINEST))
    {
      LOG.finest("_initializeUDistTStatsMntrData start...");
    }
    
    /*
     * Initialize the bulk connections.
     */
    BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
    // The bulk connections are installed on the context before _prefetch, because _prefetch reads
    // them back from the context and only prefetches when they are bulk connections; later
    // JMSUtils and MBeanUtils calls given cxt use the same connections.
    BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());

    WLSModelContext cxt = getWLSModelContext();
    cxt.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
    cxt.setDomainEditMBeanServerConnection(bulkEditConn);

    /*
     * PreFetch the data.
     */
    _prefetch();

    if (LOG.isLoggable(Level.FINEST))
    {
      LOG.finest("Bulk prefetch took: " + (System.currentTimeMillis() - start));
    }

    /*
     * Map of the member destinations of this Uniform Distributed Topic, keyed by name.
     */
    Map<String, JMSDestRTTableBean> udtMap = new TreeMap<String, JMSDestRTTableBean>();
    JMXHandle uddHandle = (JMXHandle) getJMXHandle();

    /*
     * Get the UniformDistributedDestinationBean from the handle for the selected Destination.
     */
    UniformDistributedDestinationBean distDest;
    try
    {
      // A failure to resolve the destination is logged, then rethrown wrapped, which aborts the
      // whole build and leaves the list null.
      distDest = (UniformDistributedDestinationBean) JMSUtils.getJMSResource(cxt, uddHandle);
    }
    catch (Exception e)
    {
      if (LOG.isLoggable(Level.SEVERE))
      {
        LOG.severe(e.getMessage(), e);
      }

      throw new Exception(e);
    }

    /*
     * Get the name of the subDeployment of this Uniform Distributed Destination.
     */
    String subDeploymentName = distDest.getSubDeploymentName();
    // With no subdeployment name set, the destination's own name is used to look up the
    // subdeployment.
    if (subDeploymentName == null)
    {
      subDeploymentName = distDest.getName();
    }

    SubDeploymentMBean subDeployment = JMSUtils.lookupSubDeploymentMBean(cxt, uddHandle, subDeploymentName);
    // With no subdeployment found or no targets on it, no member rows are added and the result is
    // an empty list rather than null.
    if (subDeployment != null)
    {
      TargetMBean[] targets = subDeployment.getTargets();
      if (targets != null && targets.length > 0)
      {
        /*
         * Get the DomainMBean from the cxt bean. Search for the JMSServers and create the
         * members of the Uniform Distributed Topic accordingly.
         */
        DomainMBean domainMBean = MBeanUtils.getDomainMBean(cxt);
        String[] jmsSeverNames = JMSModuleHelper.uddReturnJMSServers(domainMBean, subDeployment, null);

        /*
         * Get the destinations.
         */
        for (String jmsSeverName : jmsSeverNames)
        {
          if (LOG.isLoggable(Level.FINEST))
          {
            LOG.finest("Computing Member Name with Server = " + jmsSeverName + " and Dest = " + distDest.getName());
          }

          // Each member's name is derived from the JMS server name and the topic name, then used
          // to find that member's runtime MBean on that server; servers without a matching runtime
          // MBean contribute no row.
          String name = JMSModuleHelper.uddMakeName(jmsSeverName, distDest.getName());
          JMSDestinationRuntimeMBean destRuntime = JMSUtils
              .getDestinationRuntime(cxt, uddHandle, jmsSeverName, name);
          if (destRuntime != null)
          {
            if (LOG.isLoggable(Level.FINEST))
            {
              LOG.finest("Runtime destination selected = " + destRuntime.getName());
            }
            // The prefetch runs before fetchProperties so the attribute reads below can be served
            // from the bulk connection's cache.
            _prefetch(destRuntime);

            JMSDestRTTableBean tableBean = new JMSDestRTTableBean();
            try
            {
              // A failure while filling one row is logged and drops only that member; the loop
              // goes on with the remaining servers.
              fetchProperties(tableBean, destRuntime);
              // Keyed by member name, so a later row with the same name replaces the earlier one
              // and the TreeMap keeps rows in ascending name order.
              udtMap.put(tableBean.getName(), tableBean);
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

    /*
     * Sort the Map into a List. Note that JMSDestRTTableBeans added to the Map - this means that
     * the sort will be based on the Destination's name.
     */
    _uDistTopicList = new ArrayList<ConsoleValueObject>(udtMap.size());
    // TreeMap.values() iterates in ascending key order, so the list comes out sorted by member
    // name.
    _uDistTopicList.addAll(udtMap.values());

    long end = System.currentTimeMillis();
    if (LOG.isLoggable(Level.FINEST))
    {
      LOG.finest("Fetching the Uniform Distribued Queue Monitoring table took: " + (end - start));
    }

    // The casts rely on the bulk connections installed on the context at the start of this build.
    if (_bulkConnProfiling && LOG.isLoggable(Level.FINEST))
    {
      String report = ((BulkMBeanServerConnection) cxt.getDomainRuntimeMBeanServerConnection()).getProfileReport();
      LOG.finest(report);

      report = ((BulkMBeanServerConnection) cxt.getDomainEditMBeanServerConnection()).getProfileReport();
      LOG.finest(report);
    }
  }
  
  /**
   * Runs only for the connections on the context that are bulk connections; an ObjectName parse
   * error or a failed prefetch propagates and aborts the build.
   */
  private void _prefetch() throws Exception
  {
    /*
     * Call the BulkMBeanServerConnection.prefetch() on JMSRuntimeMBean, JMSServerRuntimeMBean, and
     * ServerRuntimeMBean. This will populate the cache for calls made to these MBeans via a
     * JMXHandle.
     */
    MBeanServerConnection conn = getWLSModelContext().getDomainRuntimeMBeanServerConnection();
    MBeanServerConnection editConn = getWLSModelContext().getDomainEditMBeanServerConnection();
    if (conn instanceof BulkMBeanServerConnection)
    {
      BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection) conn;
      bulkConn.setDoProfiling(_bulkConnProfiling);

      String[] attrJMSRT = { "JMSServers" };
      // The trailing ",*" makes the ObjectName a property-list pattern, so every MBean with
      // Type=JMSRuntime matches whatever other keys it has.
      bulkConn.prefetch(new ObjectName("com.bea:Type=JMSRuntime,*"), attrJMSRT);

      String[] attrJMSServerRT = { "Name", "Destinations" };
      bulkConn.prefetch(new ObjectName("com.bea:Type=JMSServerRuntime,*"), attrJMSServerRT);

      String[] attrServerRT = { "Name", "JMSRuntime" };
      bulkConn.prefetch(new ObjectName("com.bea:Type=ServerRuntime,*"), attrServerRT);
    }

    if (editConn instanceof BulkMBeanServerConnection)
    {
      BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection) editConn;
      bulkConn.setDoProfiling(_bulkConnProfiling);

      String[] attrDomain = { "JMSInteropModules", "JMSSystemResources", "Servers" };
      bulkConn.prefetch(new ObjectName("com.bea:Type=Domain,*"), attrDomain);

      String[] attrJMSServer = { "Name", "Targets" };
      // Here "Name=*" is a value wildcard with no trailing ",*", so only names whose keys are
      // exactly Type and Name match.
      bulkConn.prefetch(new ObjectName("com.bea:Type=JMSServer,Name=*"), attrJMSServer);

      String[] attrResource = { "Name", "JMSResource" };
      bulkConn.prefetch(new ObjectName("com.bea:Type=JMSSystemResource,Name=*"), attrResource);

      String[] attrServer = { "Name", "Cluster" };
      bulkConn.prefetch(new ObjectName("com.bea:Type=Server,*"), attrServer);

      // The EditService MBean is addressed by its exact name, prefetching only
      // DomainConfiguration.
      ObjectName edit = new ObjectName("com.bea:Name=EditService,Type=weblogic.management.mbeanservers.edit.EditServiceMBean");
      bulkConn.prefetch(edit, new String[] { "DomainConfiguration" });
    }

  }

  /**
   * Unlike the bulk prefetch above, failures here are only logged, so the caller goes on to build
   * the row for this destination anyway.
   */
  private void _prefetch(JMSDestinationRuntimeMBean destRuntime)
  {
    /*
     * Call the BulkMBeanServerConnection.prefetch() on JMSDestinationRuntimeMBean. This will
     * populate the cache for calls made to this MBean via a handle.
     */
    MBeanServerConnection conn = getWLSModelContext().getDomainRuntimeMBeanServerConnection();
    if (conn instanceof BulkMBeanServerConnection)
    {
      BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection) conn;
      bulkConn.setDoProfiling(_bulkConnProfiling);

      /*
       * Get the list of attributes, limited to the visible ones.
       */
      String[] attrs = { "BytesCurrentCount", "BytesPendingCount", "BytesReceivedCount",
          "BytesThresholdTime", "ConsumersCurrentCount", "ConsumersHighCount", "ConsumersTotalCount",
          "DestinationType", "MessagesCurrentCount", "MessagesHighCount", "MessagesPendingCount",
          "MessagesReceivedCount", "MessagesThresholdTime", "Name" };
      // Narrowed to the columns currently visible, so hidden columns are not fetched.
      attrs = getVisibleAttributesArray(attrs);

      /*
       * Perform the prefetch.
       */
      try
      {
        bulkConn.prefetch(destRuntime.getObjectName(), attrs);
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
