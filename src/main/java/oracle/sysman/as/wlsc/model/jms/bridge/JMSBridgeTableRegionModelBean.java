/*
 * Builds the sorted list of messaging bridges shown in a table for a WebLogic domain, server or
 * cluster target, along with the table's intro text. Loading installs a bulk-reading edit
 * connection into the shared model context, prefetches the attributes the table needs, then walks
 * the domain's bridges. Each bridge becomes a row bean carrying its name, its handle, and the
 * names and handle strings of its source and target destinations. For server and cluster targets
 * only bridges deployed to that target are kept. getCollection loads lazily on first use, while
 * initializeData reloads eagerly.
 */
package oracle.sysman.as.wlsc.model.jms.bridge;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseRegionModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.jms.bridge.JMSBridgeTableBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.DeploymentUtils;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.BridgeDestinationCommonMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.MessagingBridgeMBean;

public class JMSBridgeTableRegionModelBean extends BaseRegionModelBean
{
  /**
   * Messages logged here are resolved against the JMS resource bundle named alongside the class.
   */
  private static final Logger LOG = Logger.getLogger(JMSBridgeTableRegionModelBean.class, "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");
  public static final String BEAN_NAME = "pageFlowScope.oracle_sysman_as_wlsc_model_jms_bridge_JMSBridgeTableRegionModelBean";

  private String _context;
  private String _tableIntroText;
  /**
   * Stays null until a load completes, and getCollection treats null as "not loaded yet", so a
   * failed load is retried on the next call.
   */
  private List<ConsoleValueObject> _bridgeList;
  /**
   * Passed to the bulk connection by _prefetch and checked at the end of a load; when true and
   * FINEST logging is on, the connection's profile report is logged.
   */
  private boolean _bulkConnProfiling;

  public JMSBridgeTableRegionModelBean()
  {
    _tableIntroText = "";
    _bridgeList = null;
    _bulkConnProfiling = false;
  }

  /**
   * If loading throws, the warning is logged and the field is still null, so callers can receive
   * null rather than an empty list.
   */
  public List<ConsoleValueObject> getCollection()
    throws Exception
  {
    if (_bridgeList == null)
      try
      {
        _initializeBridgeData();
      }
      catch (Exception exp)
      {
        LOG.warning("Exception occurred while initiating Messageing Bridge table.", exp);
      }

    return _bridgeList;
  }

  /**
   * Exceptions from the base initialization or from loading are logged at SEVERE and not rethrown,
   * so the page still renders with whatever state the bean holds.
   */
  public void initializeData()
  {
    try
    {
      super.initializeData();
      _initializeBridgeData();
    }
    catch (Exception exp)
    {
      if (LOG.isLoggable(Level.SEVERE))
        LOG.severe(exp.getMessage(), exp);
    }
  }

  private void _initializeBridgeData()
    throws Exception
  {
    long start = System.currentTimeMillis();
    if (LOG.isLoggable(Level.FINEST))
      LOG.finest("_initializeBridgeData start.");

    // The wrapper must be installed in the context before _prefetch and before getDomainMBean,
    // because both read the connection back from the context; _prefetch does nothing unless that
    // connection is a BulkMBeanServerConnection.
    BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());
    WLSModelContext cxt = getWLSModelContext();
    cxt.setDomainEditMBeanServerConnection(bulkEditConn);

    _prefetch();

    if (LOG.isLoggable(Level.FINEST))
      LOG.finest("Bulk prefetch took: " + (System.currentTimeMillis() - start));

    String targetName = getTargetName();
    String targetType = getTargetType();
    // The three type checks ignore case; any other target type leaves the intro text empty and
    // turns off filtering, so every bridge is listed.
    boolean isServerTargetType = "weblogic_j2eeserver".equalsIgnoreCase(targetType);
    boolean isClusterTargetType = "weblogic_cluster".equalsIgnoreCase(targetType);
    boolean isDomainTargetType = "weblogic_domain".equalsIgnoreCase(targetType);

    if (isDomainTargetType)
      _tableIntroText = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.bridge", "bridge.messagingbridge.introText");
    else if (isServerTargetType)
      _tableIntroText = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.server.serverservicesbridge.introduction");
    else if (isClusterTargetType)
      _tableIntroText = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.cluster.clusterservicesbridge.introduction");

    // A domain shows all bridges, whereas a server or cluster shows only those targeted to it,
    // checked against the TargetInstance resolved once here.
    boolean doFilter = isServerTargetType || isClusterTargetType;

    TargetInstance targetInstance = null;
    if (doFilter)
      targetInstance = MBeanUtils.getTargetInstance(targetName, targetType);

    // Keyed by bridge name so the values come out sorted, for example bridges "b2" then "a1" yield
    // rows a1, b2; a repeated name keeps only the last row put.
    Map bridgeMap = new TreeMap();
    DomainMBean domainMBean = MBeanUtils.getDomainMBean(cxt);
    MessagingBridgeMBean[] messagingBridgeMBeans = domainMBean.getMessagingBridges();

    for (int i = 0; i < messagingBridgeMBeans.length; i++)
    {
      // Each bridge has its own try, so one bridge that fails to read is logged and left out
      // instead of aborting the whole table.
      try
      {
        MessagingBridgeMBean messagingBridgeMBean = messagingBridgeMBeans[i];

        if (doFilter)
        {
          boolean isResourceTargetedTo = DeploymentUtils.isResourceTargetedTo(messagingBridgeMBean, targetInstance);
          if (!isResourceTargetedTo)
            continue;
        }

        JMSBridgeTableBean tableBean = new JMSBridgeTableBean();
        JMXHandle handle = new JMXHandle(messagingBridgeMBean);

        tableBean.setHandle(handle);
        tableBean.setName(messagingBridgeMBean.getName());
        // A bridge may have no source or target destination; then the row's destination name and
        // handle string keep the row bean's defaults.
        if (messagingBridgeMBean.getSourceDestination() != null)
        {
          BridgeDestinationCommonMBean bridgeSrcMBean = messagingBridgeMBean.getSourceDestination();
          tableBean.setSourceDestinationName(bridgeSrcMBean.getName());

          handle = new JMXHandle(bridgeSrcMBean);
          String srcHandleStr = handle.toString();
          tableBean.setSourceDestinationHandleString(srcHandleStr);
        }
        if (messagingBridgeMBean.getTargetDestination() != null)
        {
          BridgeDestinationCommonMBean bridgeTrgtMBean = messagingBridgeMBean.getTargetDestination();
          tableBean.setTargetDestinationName(bridgeTrgtMBean.getName());

          handle = new JMXHandle(bridgeTrgtMBean);
          String trgtHandleStr = handle.toString();
          tableBean.setTargetDestinationHandleString(trgtHandleStr);
        }

        bridgeMap.put(tableBean.getName(), tableBean);
      }
      catch (Exception exp)
      {
        if (LOG.isLoggable(Level.SEVERE))
          LOG.severe(exp.getMessage(), exp);
      }

    }

    // The field is replaced only after every bridge has been processed, so an exception before
    // this point leaves the previous list in place.
    _bridgeList = new ArrayList(bridgeMap.size());
    _bridgeList.addAll(bridgeMap.values());

    long end = System.currentTimeMillis();
    LOG.finest("Fetching the Messageing Bridge table took: " + (end - start));

    // The report comes from the connection read back from the context, which is the bulk wrapper
    // installed at the start of this load.
    if ((_bulkConnProfiling) && (LOG.isLoggable(Level.FINEST)))
    {
      String report = ((BulkMBeanServerConnection)cxt.getDomainEditMBeanServerConnection()).getProfileReport();
      LOG.finest(report);
    }
  }

  // Loads the attributes needed for the table in bulk, so later MBean reads hit the cache
  private void _prefetch()
    throws Exception
  {
    // Reads go through the context's connection, so this only takes effect when that connection is
    // the bulk wrapper installed by _initializeBridgeData.
    MBeanServerConnection editConn = getWLSModelContext().getDomainEditMBeanServerConnection();
    if ((editConn instanceof BulkMBeanServerConnection))
    {
      BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection)editConn;
      bulkConn.setDoProfiling(_bulkConnProfiling);
      // The three prefetches cover exactly what the table loop reads: the domain's bridge list,
      // each bridge destination's name, and each bridge's name, source and target.
      String[] attrDomain = { "MessagingBridges" };
      bulkConn.prefetch(new ObjectName("com.bea:Type=Domain,*"), attrDomain);

      String[] attrBridgeDest = { "Name" };
      bulkConn.prefetch(new ObjectName("com.bea:Type=JMSBridgeDestination,Name=*"), attrBridgeDest);

      String[] attrBridge = { "Name", "SourceDestination", "TargetDestination" };
      bulkConn.prefetch(new ObjectName("com.bea:Type=MessagingBridge,Name=*"), attrBridge);
    }
  }

  /**
   * Puts a localized "messaging bridge" label and the console anchor for the bridge table page,
   * looked up through the domain runtime connection, into the shared link template.
   */
  public String getWLSCHoppingLinkText()
    throws Exception
  {
    String entity = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg", "bridge.messagingbridge.label");

    String anchor = ConsoleUtils.getWLSConsoleAnchor(getWLSModelContext().getDomainRuntimeMBeanServerConnection(), "BridgeMessagingBridgeTablePage");

    return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "link.to.wls.console", entity, anchor);
  }

  public void setContext(String context)
  {
    _context = context;
  }

  public String getContext()
  {
    return _context;
  }

  /**
   * Empty until data is loaded, and it stays empty when the target type is none of domain, server
   * or cluster.
   */
  public String getTableIntroText()
  {
    return _tableIntroText;
  }
}
