/*
 * Builds the runtime statistics table for one JMS queue or topic. On first request it wraps the
 * domain runtime and edit connections in BulkMBeanServerConnection objects, puts them on the model
 * context and prefetches attribute sets. It then resolves the destination's subdeployment to its
 * first JMS server target and reads that destination's runtime MBean into a row. Rows go into a
 * TreeMap keyed by name so the list comes out sorted, though this path adds at most one row. The
 * list is cached in a field until initializeData clears it, so getCollection loads once per reset.
 */
package oracle.sysman.as.wlsc.model.jms.resources;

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
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.j2ee.descriptor.wl.DestinationBean;
import weblogic.management.configuration.JMSServerMBean;
import weblogic.management.configuration.SubDeploymentMBean;
import weblogic.management.configuration.TargetMBean;
import weblogic.management.runtime.JMSDestinationRuntimeMBean;

public class JMSDestRTTableModelBean extends BaseTableModelBean {

  private static final Logger LOG = Logger.getLogger(JMSDestRTTableModelBean.class, "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");
  public static final String VIEW_KEY_TABLE_MODEL = "view_key_JMSDestRTTableModelBean_table_model";
  public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_jms_resources_JMSDestRTTableModelBean";

  /**
   * Cached rows; null means not yet loaded. If loading throws before the list is assigned, the
   * field stays null and the next getCollection call retries.
   */
  private List<ConsoleValueObject> _destRTList = null;

  /**
   * When true, both bulk connections get profiling switched on through setDoProfiling, and their
   * profile reports are logged at FINEST after each load.
   */
  private boolean _bulkConnProfiling = false;

  @Override
public List<ConsoleValueObject> getCollection() {
		// An exception during loading is logged and swallowed, so the caller may receive null when
		// the failure happened before the list was built.
		if (_destRTList == null) {
			try {
				_initializeDestinationRTData();
			} catch (Exception e) {
				LOG.warning("Exception occurred while initiating JMS Resource Destination Runtime table.", e);
			}
		}
    return _destRTList;
  }

  @Override
  @PostConstruct
  public void initializeData() {
    try {
      super.initializeData();
      // Cleared only after the base initialization succeeds; if super throws, this is skipped and
      // any earlier cached rows remain.
      _destRTList = null;
    }
    catch (Exception e) {
      if (LOG.isLoggable(Level.SEVERE)) {
        LOG.severe(e.getMessage(), e);
      }
    }
  }

  private void _initializeDestinationRTData() throws Exception {
    long start = System.currentTimeMillis();
    if (LOG.isLoggable(Level.FINEST)) {
      LOG.finest("_initializeDestinationRTData start..."); //No I18N
    }

    BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
    BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());

    WLSModelContext cxt = getWLSModelContext();
    // The context must hold the bulk connections before _prefetch and the JMSUtils lookups run,
    // because _prefetch only prefetches when the context's connections are
    // BulkMBeanServerConnection instances.
    cxt.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
    cxt.setDomainEditMBeanServerConnection(bulkEditConn);

    _prefetch();

    if (LOG.isLoggable(Level.FINEST)) {
      LOG.finest("Bulk prefetch took: " + (System.currentTimeMillis() - start));
    }

    // a sorted destination map (on destination names)
    Map<String, JMSDestRTTableBean> destMap = new TreeMap<String, JMSDestRTTableBean>();

    JMXHandle handle = (JMXHandle) getJMXHandle();

    // Get the queue or topic destination bean
    DestinationBean destBean = (DestinationBean) JMSUtils.getJMSResource(cxt, handle);
    // Get the sub-deployment mbean
    String subDeploymentName = destBean.getSubDeploymentName();
    // A destination with no explicit subdeployment name is looked up under a subdeployment with
    // the destination's own name.
    if (subDeploymentName == null) {
      subDeploymentName = destBean.getName();
    }

    SubDeploymentMBean subDeployment = JMSUtils.lookupSubDeploymentMBean(cxt, handle, subDeploymentName);

    // Get the server and destination
    if (subDeployment != null) {
      TargetMBean[] targets = subDeployment.getTargets();
      if ((targets != null) && (targets.length > 0)) {
        // Only the first target is examined, and only when it is a JMS server; any other target
        // type, or none, leaves the table empty.
        if (targets[0] instanceof JMSServerMBean) {
          JMSServerMBean jmsServer = (JMSServerMBean) targets[0];
          String jmsServerName = jmsServer.getName();
          String destName = destBean.getName();

          JMSDestinationRuntimeMBean destRuntime = JMSUtils.getDestinationRuntime(cxt, handle, jmsServerName, destName);

          if (destRuntime != null) {
        	  JMXHandle runtimeHandle = new JMXHandle(destRuntime);

        	  if (LOG.isLoggable(Level.FINEST)) {
        		  LOG.finest("Runtime destination selected = " + destRuntime.getName());
        	  }

        	  // Prefetches this destination's statistic attributes in one request before
        	  // fetchProperties reads them from the runtime MBean.
        	  _prefetch(destRuntime);
        	  JMSDestRTTableBean tableBean = new JMSDestRTTableBean();
        	  try {
        		  fetchProperties(tableBean, destRuntime);
        		  tableBean.setHandle(runtimeHandle);
        		  destMap.put(tableBean.getName(), tableBean);
        	  } catch (Exception e) {
        		  if (LOG.isLoggable(Level.SEVERE)) {
        			  LOG.severe(e.getMessage(), e);
        		  }
        	  }
          }
        }
      }
    }
    _destRTList = new ArrayList<ConsoleValueObject>(destMap.size());
    _destRTList.addAll(destMap.values());

    long end = System.currentTimeMillis();

    if (LOG.isLoggable(Level.FINEST)) {
      LOG.finest("Fetching the JMS Resource Destination Runtime table took: " + (end - start));
    }

    if (_bulkConnProfiling) {
      if (LOG.isLoggable(Level.FINEST)) {
        // The casts hold because the context was given bulk connections earlier in this method.
        String report = ((BulkMBeanServerConnection) cxt.getDomainRuntimeMBeanServerConnection()).getProfileReport();
      LOG.finest(report);

      report = ((BulkMBeanServerConnection) cxt.getDomainEditMBeanServerConnection()).getProfileReport();
      LOG.finest(report);
      }
    }
  }

  /**
   * Issues prefetch requests by ObjectName pattern, each naming the attributes to fetch for every
   * matching MBean. Runtime patterns go to the runtime connection and configuration patterns to
   * the edit connection. Each connection is skipped when it is not a BulkMBeanServerConnection.
   * Malformed pattern or prefetch errors propagate to the caller.
   */
  private void _prefetch() throws Exception {
    MBeanServerConnection conn = getWLSModelContext().getDomainRuntimeMBeanServerConnection();
    MBeanServerConnection editConn = getWLSModelContext().getDomainEditMBeanServerConnection();
    if (conn instanceof BulkMBeanServerConnection) {
      BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection) conn;
      bulkConn.setDoProfiling(_bulkConnProfiling);

      // JMSRuntimeMBean
      String[] attrJMSRT = { "JMSServers" }; //No I18N
      bulkConn.prefetch(new ObjectName("com.bea:Type=JMSRuntime,*"), attrJMSRT); //No I18N

      // JMSServerRuntimeMBeans
      String[] attrJMSServerRT = { "Name" , "Destinations" }; //No I18N
      bulkConn.prefetch(new ObjectName("com.bea:Type=JMSServerRuntime,*"), attrJMSServerRT); //No I18N

      // ServerRuntimeMBeans
      String[] attrServerRT = { "Name" , "JMSRuntime" }; //No I18N
      bulkConn.prefetch(new ObjectName("com.bea:Type=ServerRuntime,*"), attrServerRT); //No I18N
    }

    if (editConn instanceof BulkMBeanServerConnection) {
      BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection) editConn;
      bulkConn.setDoProfiling(_bulkConnProfiling);

      // DomainMBean
      String[] attrDomain = { "JMSInteropModules" , "JMSSystemResources" , "Servers" }; //No I18N
      bulkConn.prefetch(new ObjectName("com.bea:Type=Domain,*"), attrDomain); //No I18N

      // JMSServerMBeans
      String[] attrName = { "Name" }; //No I18N
      // The attrName array, holding only Name, is reused below for the Server pattern.
      bulkConn.prefetch(new ObjectName("com.bea:Type=JMSServer,Name=*"), attrName); //No I18N

      // JMSSystemResourceMBean
      String[] attrResource = { "Name" , "JMSResource" }; //No I18N
      bulkConn.prefetch(new ObjectName("com.bea:Type=JMSSystemResource,Name=*"), attrResource); //No I18N

      // ServerMBeans
      bulkConn.prefetch(new ObjectName("com.bea:Type=Server,*"), attrName); //No I18N

      // EditServiceMBean
      ObjectName objName = new ObjectName("com.bea:Name=EditService,Type=weblogic.management.mbeanservers.edit.EditServiceMBean"); //No I18N
      bulkConn.prefetch(objName, new String[] { "DomainConfiguration" }); //No I18N
    }

  }

  /**
   * Unlike the no-argument version, this one catches and logs prefetch failures instead of
   * throwing them, so a failure here still lets fetchProperties run.
   */
  private void _prefetch(JMSDestinationRuntimeMBean destRuntime) {
    MBeanServerConnection conn = getWLSModelContext().getDomainRuntimeMBeanServerConnection();

    if (conn instanceof BulkMBeanServerConnection) {
      BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection) conn;
      bulkConn.setDoProfiling(_bulkConnProfiling);

      String attrs[] = new String[] { "BytesCurrentCount", "BytesPendingCount", "BytesReceivedCount", "BytesThresholdTime",
          "ConsumersCurrentCount", "ConsumersHighCount", "ConsumersTotalCount", "DestinationType", "MessagesCurrentCount",
          "MessagesHighCount", "MessagesPendingCount", "MessagesReceivedCount", "MessagesThresholdTime", "Name" };//No I18N

      // Passes the full list through the base class's getVisibleAttributesArray, and only the
      // attributes it returns are prefetched.
      attrs = getVisibleAttributesArray(attrs);

      try {
        bulkConn.prefetch(destRuntime.getObjectName(), attrs);
      }
      catch (Exception e) {
        if (LOG.isLoggable(Level.SEVERE)) {
          LOG.severe(e.getMessage(), e);
        }
      }
    }
  }

  /**
   * Two fully qualified descriptor class names joined by a pipe: the queue and topic bean types
   * this table is scoped to.
   */
  public String getScopingObjectType() {
    return "weblogic.j2ee.descriptor.wl.QueueBean|weblogic.j2ee.descriptor.wl.TopicBean"; //No I18N
  }

}
