/*
 * Builds the rows of a messaging bridge monitoring table from the domain's MessagingBridgeRuntime
 * MBeans. initializeData sets the target-type flags and the intro text from the target type and
 * context, then clears the cached rows. getCollection rebuilds the rows on demand. The rebuild
 * installs a bulk connection on the shared model context, prefetches the visible attributes, and
 * walks every bridge runtime. It keeps a bridge only if it matches the target server or cluster
 * and, in drill context, the selected bridge, and fills only the visible columns. Because the
 * flags are set only in initializeData, it must run before getCollection for filtering to apply.
 */
package oracle.sysman.as.wlsc.model.jms.bridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseRegionModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.jms.bridge.JMSBridgeMntrTableBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.runtime.MessagingBridgeRuntimeMBean;

/**
 * Model Bean for the JMS Messaging Bridge target type.
 * Gets the Messaging Bridges Monitoring data for the messaging bridge in the domain
 *
 */
public class JMSBridgeMntrTblRegionModelBean extends BaseRegionModelBean {

  // Logger initialization.
  private static final Logger LOG = Logger.getLogger(JMSBridgeMntrTblRegionModelBean.class,
                                                     "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");

  public static final String VIEW_KEY_TABLE_MODEL = "view_key_JMSBridgeMntrTblRegionModelBean_table_model";
  public static final String BEAN_NAME = "pageFlowScope.oracle_sysman_as_wlsc_model_jms_bridge_JMSBridgeMntrTblRegionModelBean";

  /**
   * These three flags stay false until initializeData runs; while they are false, no server or
   * cluster filtering is done.
   */
  private boolean isServerTargetType;
  private boolean isClusterTargetType;
  private boolean isDomainTargetType;
  private String _context;
  /**
   * Stays empty when no case in initializeData matches, which makes initializeData try again on
   * its next call.
   */
  private String _tableIntroText = "";
  /**
   * Null means the rows still have to be built; initializeData resets it to null to force a
   * rebuild.
   */
  private List<ConsoleValueObject> _bridgeList = null;
  /**
   * Turns profiling on for the bulk connection and turns on logging of its report after the build.
   */
  private boolean _bulkConnProfiling = false;


  /**
   * Creates a new JMSBridgeMntrTblRegionModelBean() Instance.
   */
  public JMSBridgeMntrTblRegionModelBean() {
    super();
  }


  /**
   * Returns list of Messaging Bridge Monitoring data for the target domain.
   *
   * @return List<ConsoleValueObject>
   * @throws Exception
   */
  public List<ConsoleValueObject> getCollection() throws Exception {

    // If the build fails before the list is created, the warning is logged, null is returned, and
    // the next call tries again.
    if (_bridgeList == null) {
      try {
        _initializeBridgeData();
      } catch (Exception e) {
        LOG.warning("Exception occurred while initiating Messageing Bridge Monitoring table.", e);
      }
    }
    return _bridgeList;
  }

  /**
   *  Reloads backing data for the table
   *
   */
  public void initializeData()  {
    try {
      super.initializeData();

      String targetType = getTargetType();
      // Target types are compared without regard to case; a type other than these three leaves all
      // flags false, so all bridges are listed.
      isServerTargetType = "weblogic_j2eeserver".equalsIgnoreCase(targetType);
      isClusterTargetType = "weblogic_cluster".equalsIgnoreCase(targetType);
      isDomainTargetType = "weblogic_domain".equalsIgnoreCase(targetType);
    
      // Computed only once. Drill context comes before target type, so a drill view on a server
      // target gets the drill intro text.
      if (_tableIntroText.equals("")) {
        if ("drill".equalsIgnoreCase(getContext())) {
          _tableIntroText =
              getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.bridge", "messagingbridge.monitoring.introduction");
        } else if (isDomainTargetType) {
          _tableIntroText =
              getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.bridge",
                                  "messagingbridge.monitoringtable.introduction");
        } else if (isServerTargetType) {
          _tableIntroText =
              getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg",
                                  "server.messagingbridge.monitoringtable.introduction");
        } else if (isClusterTargetType) {
          _tableIntroText =
              getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg",
                                  "cluster.messagingbridge.monitoringtable.introduction");
        }
      }
      // Clearing the rows here makes the next getCollection read fresh runtime data.
      _bridgeList = null;
    } catch (Exception e) {
      if (LOG.isLoggable(Level.SEVERE)) {
        LOG.severe(e.getMessage(), e);
      }
    }

  }

  /**
   * Populates the Messaging Bridge Monitoring for the selected domain into a list of ConsoleValueObjects.
   * @throws Exception
   */
  private void _initializeBridgeData() throws Exception {

    String targetName = getTargetName();
    String targetType = getTargetType();

    long start = System.currentTimeMillis();

    if (LOG.isLoggable(Level.FINEST)) {
      LOG.finest("_initializeBridgeData start.");
    }
    // Replaces the context's domain runtime connection with a bulk wrapper. The prefetch and the
    // MBeanUtils reads below then go through it, and so does anything else that uses this context
    // later.
    BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
    WLSModelContext cxt = getWLSModelContext();
    cxt.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

    // Must follow the setter above, because _prefetch only does work when the context's connection
    // is a BulkMBeanServerConnection.
    _prefetch();
    if (LOG.isLoggable(Level.FINEST)) {
      LOG.finest("Bulk prefetch took: " + (System.currentTimeMillis() - start));
    }

    // A domain target lists every bridge. A server or cluster target keeps only bridges whose
    // server name matches the target instance's display name, ignoring case.
    boolean doFilter = isServerTargetType || isClusterTargetType;
    String targetInstanceName = "";
    if (doFilter) {
      TargetInstance targetInstance = MBeanUtils.getTargetInstance(targetName, targetType);
      targetInstanceName = targetInstance.getDisplayName();
    }

    boolean isDrill = false;
    String selectedBridgeName = "";
    // In drill context the table narrows to the single bridge named by the current JMX handle's
    // display name.
    if ("drill".equalsIgnoreCase(getContext())) {
      isDrill = true;
      selectedBridgeName = ((JMXHandle)getJMXHandle()).getDisplayName();  
    }

    _bridgeList = new ArrayList<ConsoleValueObject>();
    // Each bridge is handled on its own. An exception for one is logged and that row is dropped,
    // so the table can show fewer rows than there are bridges.
    JMXHandle[] messagingBridgeHandles = MBeanUtils.getRuntimeMBeansByType(cxt, "MessagingBridgeRuntime");
    for (JMXHandle messagingBridgeHandle : messagingBridgeHandles) {
      try {
        MessagingBridgeRuntimeMBean messagingBridgeRuntime =
            (MessagingBridgeRuntimeMBean)MBeanUtils.getRuntimeMBean(cxt, messagingBridgeHandle);
        if (doFilter) {
          if (!targetInstanceName.equalsIgnoreCase(MBeanUtils.getServerName(messagingBridgeRuntime))) {
            continue;
          }
        }

        String name = messagingBridgeRuntime.getName();
        if (isDrill){
          if (!name.equalsIgnoreCase(selectedBridgeName)){
              continue;
          }
        }
        JMSBridgeMntrTableBean tableBean = new JMSBridgeMntrTableBean();
        tableBean.setName(name);
        tableBean.setHandle(new JMXHandle(messagingBridgeRuntime));
        // Columns that are not visible are left unset on the row bean, which saves the remote
        // reads.
        if (isVisibleColumn("ServerUrlMap")) {
          tableBean.setServerUrlMap(MBeanUtils.getServerUrlMap(messagingBridgeRuntime));
        }
        if (isVisibleColumn("State")) {
          String state = messagingBridgeRuntime.getState();
          // Only "Active" and "Inactive", in any case, are turned into localized text; any other
          // state leaves the State column empty.
          if (state.equalsIgnoreCase("Active")) {
            tableBean.setState(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg",
                                                                "status.active"));
          } else if (state.equalsIgnoreCase("Inactive")) {
            tableBean.setState(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg",
                                                                "status.inactive"));
          }
        }
        if (isVisibleColumn("Description")) {
          tableBean.setDescription(messagingBridgeRuntime.getDescription());
        }
        
        this._bridgeList.add(tableBean);
      } catch (Exception e) {
        if (LOG.isLoggable(Level.SEVERE)) {
          LOG.severe(e.getMessage(), e);
        }
      }
    }
    // The timing starts before the prefetch, so the logged time covers it and the row building.
    long end = System.currentTimeMillis();
    LOG.finest("Fetching the Messageing Bridge Monitoring table took: " + (end - start));

    if (_bulkConnProfiling) {
      if (LOG.isLoggable(Level.FINEST)) {
        // The cast relies on the bulk connection installed above still being the context's
        // connection.
        String report = ((BulkMBeanServerConnection)cxt.getDomainRuntimeMBeanServerConnection()).getProfileReport();
        LOG.finest(report);
      }
    }
  }
  
  /**
   * Prefetches the visible attributes of the MessagingBridgeRuntime MBeans.
   * 
   * @throws Exception
   */
  private void _prefetch() throws Exception {

    MBeanServerConnection conn = getWLSModelContext().getDomainRuntimeMBeanServerConnection();
    if (conn instanceof BulkMBeanServerConnection) {
      BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection)conn;
      bulkConn.setDoProfiling(_bulkConnProfiling);
      // Base attributes read for every bridge runtime: name, description, parent (used for the
      // server URL map) and state.
      String[] attrBridgeRT = new String[] { "Name", "Description", "Parent", "State" };

      // deep prefetch of viewable and scalable columns (including virtual)
      Map<String, String> colAttrMap = new HashMap<String, String>();
      // ServerUrlMap is a column with no attribute of its own; mapping it to Parent lets the
      // visibility filter prefetch Parent when that column is shown.
      colAttrMap.put("ServerUrlMap", "Parent");
      attrBridgeRT = getVisibleAttributesArray(attrBridgeRT, colAttrMap);
      // The pattern matches every MessagingBridgeRuntime MBean in the com.bea domain, loading the
      // chosen attributes for all bridges before the per-bridge reads.
      bulkConn.prefetch(new ObjectName("com.bea:Type=MessagingBridgeRuntime,*"), attrBridgeRT);
    }
  }

  /**
   * Sets the context in which the Messageing Bridge Monitoring table is created.
   *
   * @param context
   */
  public void setContext(String context) {
    this._context = context;
  }

  /**
   * Gets the context in which the Messageing Bridge Monitoring table is created.
   * @return String
   */
  public String getContext() {
    return _context;
  }
  
  /**
   * Gets the introductory text above the JMS Bridge Monitoring table.
   * @return String
   */
  public String getTableIntroText() {
    return _tableIntroText;
  }

  /**
   * @see oracle.sysman.as.wlsc.model.BaseModelBean#getExactSearchColumns()
   */
  @Override
  public Set<String> getExactSearchColumns() {
    // Only the state column is searched by exact match, so a search for a state does not also
    // match other values that merely contain the text.
    Set<String> columns = new HashSet<String>();
    columns.add("state");
    return columns;
  }
  
}
