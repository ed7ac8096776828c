package oracle.sysman.as.wlsc.model.jms.server;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.jms.server.JMSSessionRuntimeTableBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.WebLogicObjectName;
import weblogic.management.runtime.JMSConnectionRuntimeMBean;
import weblogic.management.runtime.JMSSessionRuntimeMBean;

/**
 * Model bean for JMS SessionRuntimeTable<br>
 */
public class JMSSessionRuntimeTableModelBean extends BaseTableModelBean {
  /**
   * Messages come from the JMS resource bundle named here, so message keys must exist there.
   */
  private static final Logger LOG = Logger
      .getLogger(JMSSessionRuntimeTableModelBean.class,
          "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");

  public static final String VIEW_KEY_TABLE_MODEL = "view_key_JMSSessionRuntimeTableModelBean_table_model";
  public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_jms_server_JMSSessionRuntimeTableModelBean";

  private List<ConsoleValueObject> _sessionList = null;

  // Set it to true if you need bulk mbeanserver connection profiling report.
  private boolean _bulkConnProfiling = false;

  //
  // (non-Javadoc)
  //
  // @see
  // oracle.sysman.as.wlsc.model.BaseTableModelBean#getCollection()
  //
  @Override
  public List<ConsoleValueObject> getCollection() throws Exception {
    // Built lazily. If loading throws before the list is assigned, or no connection runtime is
    // found, the list stays null, null is returned, and the next call tries again.
    if (_sessionList == null) {
      try {
        // The table data is loaded only while the list is not yet built.
        _initializeSessionData();
      }
      catch (Exception e) {
        LOG.warning("Exception occurred while initiating JMS Server Connection Session table.", e);
      }

    }
    return _sessionList;
  }

  //
  // (non-Javadoc)
  //
  // @see
  // oracle.sysman.as.wlsc.model.BaseTableModelBean#initializeData()
  //
  @PostConstruct
  @Override
  public void initializeData() {
    try {
      super.initializeData();
      // Do not initialize the table data init. now;
      // because it will be called during getCollection().
      _sessionList = null;
    }
    catch (Exception e) {
      if (LOG.isLoggable(Level.SEVERE)) {
        LOG.severe(e.getMessage(), e);
      }
    }
  }
  
  private void _initializeSessionData()
    throws Exception {
    long start = System.currentTimeMillis();
    // The bulk connection wraps the master connection and goes into the context before any MBean
    // lookup. _prefetch only prefetches when the context holds a BulkMBeanServerConnection.
    BulkMBeanServerConnection bulkRuntimeConn =
      new BulkMBeanServerConnection(getMasConn());
    WLSModelContext cxt = getWLSModelContext();

    cxt.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

    JMSConnectionRuntimeMBean jmsConnectionRuntime =
      (JMSConnectionRuntimeMBean) MBeanUtils.getRuntimeMBean(cxt,
        (JMXHandle) getJMXHandle());

    if (jmsConnectionRuntime != null) {
      if (LOG.isLoggable(Level.FINEST)) {
        LOG.finest("After getting JMSConnectionRuntimeMBean; "
          + "Before bulk prefetch: " + (System.currentTimeMillis() - start));
      }

      // After the prefetch the bulk conn holds all data required, so
      // later runtime mbean requests are satisfied from the bulk cache.
      _prefetch(jmsConnectionRuntime);
      
      if (LOG.isLoggable(Level.FINEST)) {
        LOG.finest("After Bulk prefetch: " + (System.currentTimeMillis() - start));
      }

      JMSSessionRuntimeMBean[] jmsSessionRuntimes =
        jmsConnectionRuntime.getSessions();
      // Sized to the session count, since every session yields exactly one row.
      _sessionList = new ArrayList<ConsoleValueObject>(jmsSessionRuntimes.length);
      
      for (JMSSessionRuntimeMBean jmsSessionRuntime : jmsSessionRuntimes) {
        JMSSessionRuntimeTableBean tableBean = new JMSSessionRuntimeTableBean();

        // A failure on one session is only logged. The row is still added below with whatever
        // fields were set before the failure.
        try {
          tableBean.setName(jmsSessionRuntime.getName());
          tableBean.setHandle(new JMXHandle(jmsSessionRuntime));

          fetchProperties(tableBean, jmsSessionRuntime);
        }
        catch (Exception e) {
          if (LOG.isLoggable(Level.SEVERE)) {
            LOG.severe(e.getMessage(), e);
          }
        }

        _sessionList.add(tableBean);
      }

    }

    long end = System.currentTimeMillis();

    if (LOG.isLoggable(Level.FINEST)) {
      LOG.finest(
		 "Fetching the JMS Server Connection Session table took: "
		 + (end - start));
    }

    // The cast relies on the context still holding the bulk connection installed above.
    if (_bulkConnProfiling && LOG.isLoggable(Level.FINEST)) {
      LOG.finest(
          ((BulkMBeanServerConnection) cxt
              .getDomainRuntimeMBeanServerConnection())
              .getProfileReport());
    }
  }

  /**
   * This method is to prefetch the runtime attributes corresponding to
   * jRT's sessions. Once this is done, the jrt bulk conn has all the
   * session related data with it, and rather than hitting server for the
   * jrt attr values, the bulk cache can be consulted.
   * 
   * @param jmsConnectionRuntime
   * @throws Exception
   */
  private void _prefetch(JMSConnectionRuntimeMBean jmsConnectionRuntime)
    throws Exception {
    MBeanServerConnection conn =
      this.getWLSModelContext().getDomainRuntimeMBeanServerConnection();

    // With any other connection type nothing is prefetched, and later reads go through that
    // connection as is.
    if (conn instanceof BulkMBeanServerConnection) {
      BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection) conn;

      // Set before prefetch() so the profile report includes the prefetch itself.
      bulkConn.setDoProfiling(_bulkConnProfiling);

      WebLogicObjectName objName = jmsConnectionRuntime.getObjectName();
      // Hashtable rejects null keys and values, so the connection name must carry both Type and
      // Name properties or the puts below throw.
      Hashtable<String, String> objTable = objName.getKeyPropertyList();

      // e.g., ",Type=JMSSessionRuntime,Name=*"
      // type-name-val substituted with * for the pattern
      // where all sessions correspond to the passed objnameppatt
      String key = objTable.put("Type", "JMSSessionRuntime");
      // key now holds the old Type value and value the old Name value. Re-adding them as a
      // property keeps the parent link. For example, Type=JMSConnectionRuntime,Name=c1 becomes
      // Type=JMSSessionRuntime,Name=*,JMSConnectionRuntime=c1.
      String value = objTable.put("Name", "*");

      objTable.put(key, value);

      String[] attrs =
        { "Name", "ConsumersCurrentCount", "ConsumersHighCount",
            "ConsumersTotalCount", "ProducersCurrentCount",
            "ProducersHighCount", "ProducersTotalCount",
            "Transacted", "AcknowledgeMode", "MessagesPendingCount",
            "MessagesSentCount", "MessagesReceivedCount",
            "BytesPendingCount", "BytesSentCount",
            "BytesReceivedCount" };

      // Only the attributes kept by getVisibleAttributesArray are prefetched.
      attrs = getVisibleAttributesArray(attrs);

      // The "*" value makes this ObjectName a pattern that matches every session under this
      // connection.
      bulkConn.prefetch(new ObjectName(objName.getDomain(), objTable), attrs);
    }
  }
}
