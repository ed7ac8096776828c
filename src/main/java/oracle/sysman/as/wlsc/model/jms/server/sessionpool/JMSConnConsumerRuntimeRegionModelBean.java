/*
 * Builds the rows of a table listing the runtime consumers under the JMS object named by the
 * region's JMX handle. Every getCollection call rebuilds the list: it installs a new bulk MBean
 * server connection in the model context, looks up the consumer runtime MBeans, and turns each
 * into a row holding its name, a handle and its fetched properties. Errors are logged rather than
 * thrown; the caller then gets whatever the rows field holds at that point.
 */
package oracle.sysman.as.wlsc.model.jms.server.sessionpool;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.sysman.as.wlsc.model.BaseRegionModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.jms.server.config.sessionpool.JMSConnectionConsumerRuntimeTableBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 *
 * Model bean for Consumer Runtime table in the JMS Session Pool page.<br>
 */
public class JMSConnConsumerRuntimeRegionModelBean extends BaseRegionModelBean {
  private static final Logger LOG = Logger
      .getLogger(JMSConnConsumerRuntimeRegionModelBean.class,
          "oracle.sysman.as.wlsc.model.rsc.jms");

  public static final String BEAN_NAME =
    "pageFlowScope.oracle_sysman_as_wlsc_model_jms_server_session_" +
    "JMSConnConsumerRuntimeRegionModelBean";

  /**
   * Rows from the latest build; reset to null by initializeData and replaced by a new list at the
   * start of each build.
   */
  private List<ConsoleValueObject> _rows = null;

  //Sets it to true if you require bulk mbean server connection profiling report.
  private boolean _bulkConnProfiling = false;

  @Override
  public void initializeData() {
    try {
      super.initializeData();
      _rows = null;
    }
    catch (Exception e) {
      if (LOG.isLoggable(Level.SEVERE)) {
        LOG.severe(e.getMessage(), e);
      }
    }
  }
  
  /**
   * This method populates the consumerRuntime table
   * 
   * @throws Exception
   */
  private void _initializeConsumerRuntimeTableData()
    throws Exception {
    long start = System.currentTimeMillis();

    if (LOG.isLoggable(Level.INFO)) {
      LOG.info("_initializeTableData start.", new Object[0]);
    }

    BulkMBeanServerConnection bulkRuntimeConn =
      new BulkMBeanServerConnection(getMasConn());
    WLSModelContext context = getWLSModelContext();

    // Replaces the context's domain runtime connection, so the consumer lookup and property
    // fetches below all go through this bulk connection.
    context.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

    if (LOG.isLoggable(Level.INFO)) {
      LOG.info("Bulk prefetch took: " + (System.currentTimeMillis() - start),
        new Object[0]);
    }

    JMXHandle consumerHandle = (JMXHandle) getJMXHandle();

    // Created before the lookup, so a failure after this point leaves a partial list; a failure
    // before it leaves the previous list, or null on the first call.
    _rows = new ArrayList<ConsoleValueObject>();

    Collection<WLSMBeanWrapper> jmsConsumerRuntimes = JMXMBeanUtils
        .getJMSConsumerRuntimeMBeans(context, consumerHandle);

    for (WLSMBeanWrapper jmsConsumerRuntime : jmsConsumerRuntimes) {

      JMSConnectionConsumerRuntimeTableBean tableBean =
        new JMSConnectionConsumerRuntimeTableBean();

      tableBean.setName(jmsConsumerRuntime.getName());
      tableBean.setHandle(new JMXHandle(jmsConsumerRuntime.getObjectName()));

      // An exception on any one consumer ends the loop; rows already added stay in the list.
      JMXMBeanUtils.fetchProperties(context, tableBean, jmsConsumerRuntime);

      _rows.add(tableBean);
    }

    if (_bulkConnProfiling && LOG.isLoggable(Level.INFO)) {
      // The cast holds because the context connection was set to a bulk connection earlier in this
      // method.
      String report = ((BulkMBeanServerConnection) context
          .getDomainRuntimeMBeanServerConnection()).getProfileReport();
      LOG.info(report, new Object[0]);
    }
  }

  /* (non-Javadoc)
   * @see oracle.sysman.as.wlsc.model.BaseRegionModelBean#getCollection()
   */
  @Override
  public List<ConsoleValueObject> getCollection() {
    try {
      // No null check, so the table is rebuilt on every call rather than cached.
      _initializeConsumerRuntimeTableData();
    }
    catch (Exception e) {
      LOG.warning(
        "Exception occurred while initializing Consumer Runtime table list" +
        " from JMSConnConsumerRuntimeRegionModelBean.getCollection()-", e);
    }
    return _rows;
  }
}
