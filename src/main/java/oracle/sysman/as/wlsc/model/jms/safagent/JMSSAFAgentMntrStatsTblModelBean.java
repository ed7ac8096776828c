package oracle.sysman.as.wlsc.model.jms.safagent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseRegionModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.jms.safagent.SAFAgentMntrStatsTableBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.jms.safagent.utils.SAFAgentControlTaskHandler;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.ConsoleBeanComparator;
import oracle.sysman.as.wlsc.model.utils.DeploymentUtils;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.SAFAgentMBean;
import weblogic.management.runtime.SAFAgentRuntimeMBean;

/**
 * Model bean for the statistics table of Store-and-Forward (SAF) Agents.
 */
public class JMSSAFAgentMntrStatsTblModelBean extends BaseRegionModelBean {

  // logging
  private static final Logger LOG = Logger.getLogger(JMSSAFAgentMntrStatsTblModelBean.class, "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");

  /**
   * When set to "drill", the table shows only the agent named by the handle; otherwise it shows
   * all agents.
   */
  private String _context;

  /**
   * Always empty; no code here assigns it.
   */
  private String _tableIntroText = "";

  /**
   * Cached rows; null means not yet loaded. getCollection builds it lazily and initializeData
   * resets it to null.
   */
  private List<ConsoleValueObject> _cvoList = null;

  @Override
  public List<ConsoleValueObject> getCollection() {

    // Loads only on first access after a reset. A failure is only logged, so the result may be
    // null or a partial list.
    if (_cvoList == null) {
      try {
        _initializeSAFAgentsData();
      }
      catch (Exception e) {
        LOG.warning("Exception occurred while initiating SAF Agent Monitoring Stats table.", e);
      }
    }

    return _cvoList;
  }

  /**
   * Clears the cached rows so that they are reloaded on the next access.
   */
  @Override
  @PostConstruct
  public void initializeData() {
    try {
      super.initializeData();
      _cvoList = null;

    }
    catch (Exception e) {

      if (LOG.isLoggable(Level.SEVERE)) {

        LOG.severe(e.getMessage(), e);
      }
    }

  }

  private void _initializeSAFAgentsData() throws Exception {

    long start = System.currentTimeMillis();
    if (LOG.isLoggable(Level.FINEST)) {

      LOG.finest("_initializeSAFAgentsData start.");
    }

    // The bulk connections must be placed in the context before _prefetch and every MBeanUtils
    // call, so reads go through their caches.
    BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
    BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());
    WLSModelContext cxt = getWLSModelContext();
    cxt.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
    cxt.setDomainEditMBeanServerConnection(bulkEditConn);

    _prefetch();

    if (LOG.isLoggable(Level.FINEST)) {
      LOG.finest("Bulk prefetch() took: " + (System.currentTimeMillis() - start));
    }

    // Created before the agents are walked because _populateSAFAgentRuntimes appends to it. If
    // loading throws later, the partly filled list stays cached.
    _cvoList = new ArrayList<ConsoleValueObject>();

    SAFAgentRuntimeMBean[] safAgentRuntimes = null;

    // The comparison ignores case, and a null context falls to the branch for all agents.
    if ("drill".equalsIgnoreCase(getContext())) {
      // Drilling into a specific SAF agent

      JMXHandle serverHandle = (JMXHandle) getJMXHandle();
      // In drill mode the handle must name a SAFAgent configuration MBean; any other type fails
      // this cast.
      SAFAgentMBean safAgentMBean = (SAFAgentMBean) MBeanUtils.getMBean(cxt, serverHandle);
      safAgentRuntimes = MBeanUtils.getSAFAgentRuntimeMBeans(cxt, safAgentMBean);

      _populateSAFAgentRuntimes(safAgentRuntimes, safAgentMBean.getServiceType());

    }
    else {
      // All SAF agents, filtered by target when the target is a server or a cluster

      String targetName = getTargetName();
      String targetType = getTargetType();
      boolean isServerTargetType = "weblogic_j2eeserver".equalsIgnoreCase(targetType);
      boolean isClusterTargetType = "weblogic_cluster".equalsIgnoreCase(targetType);
      // Only a server or cluster target narrows the agents. Any other target type lists every
      // agent in the domain.
      boolean doFilter = isServerTargetType || isClusterTargetType;

      TargetInstance targetInstance = null;
      if (doFilter) {
        targetInstance = MBeanUtils.getTargetInstance(targetName, targetType);
      }

      // this could also be a list of SAF Agents qualifying under the particular target if we target to a Cluster

      DomainMBean domainMBean = MBeanUtils.getDomainMBean(cxt);
      SAFAgentMBean[] sAFAgentMBeans = domainMBean.getSAFAgents();
      for (SAFAgentMBean sAFAgentMBean : sAFAgentMBeans) {

        // With filtering off, targetInstance stays null but is never used, because the check
        // short-circuits.
        if (!doFilter || DeploymentUtils.isResourceTargetedTo(sAFAgentMBean, targetInstance)) {

          safAgentRuntimes = MBeanUtils.getSAFAgentRuntimeMBeans(cxt, sAFAgentMBean);
          // One agent configuration can have several runtimes, one for each server it is deployed
          // on. Each runtime becomes its own row.
          _populateSAFAgentRuntimes(safAgentRuntimes, sAFAgentMBean.getServiceType());

        }
      }
    }

    // Rows are sorted by the "name" property, because agents are added in domain order rather than
    // by name.
    Collections.sort(_cvoList, ConsoleBeanComparator.getInstance(1, "name"));

    long end = System.currentTimeMillis();
    if (LOG.isLoggable(Level.FINEST)) {
      LOG.finest("Fetching the SAF Agent Monitoring Stats table took: " + (end - start));
    }
    if (_bulkConnProfiling && LOG.isLoggable(Level.FINEST)) {
      String report = ((BulkMBeanServerConnection) cxt.getDomainRuntimeMBeanServerConnection()).getProfileReport();
      LOG.finest(report);
      report = ((BulkMBeanServerConnection) cxt.getDomainEditMBeanServerConnection()).getProfileReport();
      LOG.finest(report);
    }

  }

  /**
   * Appends one row for each runtime to _cvoList. A null or empty array adds nothing.
   */
  private void _populateSAFAgentRuntimes(SAFAgentRuntimeMBean[] safAgentRuntimes, String serviceType) {
    if (safAgentRuntimes != null && safAgentRuntimes.length > 0) {
      WLSModelContext cxt = getWLSModelContext();
      for (SAFAgentRuntimeMBean safAgentRuntime : safAgentRuntimes) {

        try {
          long start = System.currentTimeMillis();
          _prefetch(safAgentRuntime);

          if (LOG.isLoggable(Level.FINEST)) {
            LOG.finest("Bulk prefetch(safAgentRuntime) took: " + (System.currentTimeMillis() - start));
          }

          SAFAgentMntrStatsTableBean tableBean = new SAFAgentMntrStatsTableBean();

          // Unlike the endpoint table, the handle here points at the runtime MBean, so the control
          // actions act on that runtime.
          tableBean.setHandle(new JMXHandle(MBeanUtils.getObjectName(cxt, safAgentRuntime)));
          tableBean.setServiceType(serviceType);

          fetchProperties(tableBean, safAgentRuntime);

          _cvoList.add(tableBean);

        }

        catch (Exception ex) {

          // A failure on one runtime drops only that row.
          if (LOG.isLoggable(Level.INCIDENT)) {
            LOG.incident(ex.getMessage(), ex);
          }
        }
      }

    }

  }

  /**
   * Warms the edit connection cache with the domain's SAF agent list, server names, and agent
   * names and targets, which the filtering and lookups read next.
   */
  private void _prefetch() throws Exception {
    MBeanServerConnection editConn = this.getWLSModelContext().getDomainEditMBeanServerConnection();
    if (editConn instanceof BulkMBeanServerConnection) {
      BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection) editConn;
      bulkConn.setDoProfiling(_bulkConnProfiling);

      String[] attrDomain = { "SAFAgents" };
      bulkConn.prefetch(new ObjectName("com.bea:Type=Domain,*"), attrDomain);

      String[] attrName = { "Name" };
      bulkConn.prefetch(new ObjectName("com.bea:Type=Server,*"), attrName);

      String[] attrSAFAgent = { "Name", "Targets" };
      bulkConn.prefetch(new ObjectName("com.bea:Type=SAFAgent,*"), attrSAFAgent);

    }
  }

  private boolean _bulkConnProfiling = false;

  private void _prefetch(SAFAgentRuntimeMBean safAgentRuntime) throws Exception {
    WLSModelContext cxt = this.getWLSModelContext();
    MBeanServerConnection conn = cxt.getDomainRuntimeMBeanServerConnection();
    if (conn instanceof BulkMBeanServerConnection) {
      BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection) conn;
      bulkConn.setDoProfiling(_bulkConnProfiling);

      String[] attrs = { "Name", "BytesCurrentCount", "BytesHighCount", "BytesPendingCount", "BytesReceivedCount", "BytesThresholdTime",
          "ConversationsCurrentCount", "ConversationsHighCount", "ConversationsTotalCount", "FailedMessagesTotal", "MessagesCurrentCount",
          "MessagesHighCount", "MessagesPendingCount", "MessagesReceivedCount", "MessagesThresholdTime", "PausedForForwarding",
          "PausedForIncoming", "PausedForReceiving", "RemoteEndpointsCurrentCount", "RemoteEndpointsHighCount", "RemoteEndpointsTotalCount" };
      // Only attributes of visible columns are prefetched.
      attrs = this.getVisibleAttributesArray(attrs);

      bulkConn.prefetch(MBeanUtils.getObjectName(cxt, safAgentRuntime), attrs);
    }
  }

  /**
   * The scoping object of this table is a SAFAgent.
   */
  public String getScopingObjectType() {
    return "SAFAgent";
  }

  /*
   * This method is used to call the server side task which is called on selected SAF rows when the Pause incoming button is clicked.
   */
  public Map<String, List<String>> doSAFPauseIncoming(List<ConsoleValueObject> rows) {
    return SAFAgentControlTaskHandler.controlSAFAgent(SAFAgentControlTaskHandler.SAFControl.pause_incoming, rows, getWLSModelContext());
  }

  /*
   * This method is used to call the server side task which is called on selected SAF rows when the Resume incoming button is clicked.
   */
  public Map<String, List<String>> doSAFResumeIncoming(List<ConsoleValueObject> rows) {
    return SAFAgentControlTaskHandler.controlSAFAgent(SAFAgentControlTaskHandler.SAFControl.resume_incoming, rows, getWLSModelContext());
  }

  /*
   * This method is used to call the server side task which is called on selected SAF rows when the Pause forwarding button is clicked.
   */
  public Map<String, List<String>> doSAFPauseForwarding(List<ConsoleValueObject> rows) {
    return SAFAgentControlTaskHandler.controlSAFAgent(SAFAgentControlTaskHandler.SAFControl.pause_forwarding, rows, getWLSModelContext());
  }

  /*
   * This method is used to call the server side task which is called on selected SAF rows when the Resume forwarding button is clicked.
   */
  public Map<String, List<String>> doSAFResumeForwarding(List<ConsoleValueObject> rows) {
    return SAFAgentControlTaskHandler.controlSAFAgent(SAFAgentControlTaskHandler.SAFControl.resume_forwarding, rows, getWLSModelContext());
  }

  /*
   * This method is used to call the server side task which is called on selected SAF rows when the Pause receiving button is clicked.
   */
  public Map<String, List<String>> doSAFPauseReceiving(List<ConsoleValueObject> rows) {
    return SAFAgentControlTaskHandler.controlSAFAgent(SAFAgentControlTaskHandler.SAFControl.pause_receiving, rows, getWLSModelContext());
  }

  /*
   * This method is used to call the server side task which is called on selected SAF rows when the Resume receiving button is clicked.
   */
  public Map<String, List<String>> doSAFResumeReceiving(List<ConsoleValueObject> rows) {
    return SAFAgentControlTaskHandler.controlSAFAgent(SAFAgentControlTaskHandler.SAFControl.resume_receiving, rows, getWLSModelContext());
  }

  public void setContext(String context) {
    this._context = context;
  }

  public String getContext() {
    return this._context;
  }

  public String getTableIntroText() {
    return this._tableIntroText;
  }

  /**
   * No code here reads this list; it is stored only for callers.
   */
  public List<ConsoleValueObject> getIncludedRows() {
    return _includedRows;
  }

  public void setIncludedRows(List<ConsoleValueObject> includedRows) {
    this._includedRows = includedRows;
  }

  private List<ConsoleValueObject> _includedRows;

  public static final String BEAN_NAME = "pageFlowScope.oracle_sysman_as_wlsc_model_jms_safagent_JMSSAFAgentMntrStatsTblModelBean";
}
