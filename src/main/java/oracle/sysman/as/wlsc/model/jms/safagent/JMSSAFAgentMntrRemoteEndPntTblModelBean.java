/*
 * Builds and caches the rows of a monitoring table listing the remote endpoints of SAF agents, and
 * forwards row actions to SAFAgentControlTaskHandler. getCollection loads rows lazily through
 * _initializeSAFAgentsData, and initializeData clears the cache so the next access reloads.
 * Loading first swaps bulk connections into the shared WLSModelContext, because both _prefetch
 * overloads use batching only when the context holds a BulkMBeanServerConnection. It then walks
 * each agent runtime and its endpoints, prefetching only the visible attributes and filling one
 * table bean per endpoint. Each action method passes one RemoteEPControl constant, the selected
 * rows and the context to the handler, and returns its map.
 */
package oracle.sysman.as.wlsc.model.jms.safagent;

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
import oracle.sysman.as.wlsc.model.cvo.jms.safagent.SAFAgentMntrRemoteEndPntTableBean;
import oracle.sysman.as.wlsc.model.handles.JMSRemoteEndpointHandle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.jms.safagent.utils.SAFAgentControlTaskHandler;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.runtime.SAFAgentRuntimeMBean;
import weblogic.management.runtime.SAFRemoteEndpointRuntimeMBean;

/**
 * Model bean for the table of remote endpoints of Store-and-Forward (SAF) Agents.
 */
public class JMSSAFAgentMntrRemoteEndPntTblModelBean extends BaseTableModelBean {
  // logging
  private static final Logger LOG = Logger.getLogger(JMSSAFAgentMntrRemoteEndPntTblModelBean.class, "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");

  /**
   * Null means not loaded yet; it is reset to null by initializeData and rebuilt on the next
   * getCollection call.
   */
  private List<ConsoleValueObject> _cvoList = null;

  @Override
  public List<ConsoleValueObject> getCollection() {

    // If loading throws before the list is assigned, the warning is logged, null is returned, and
    // the next call tries again.
    if (_cvoList == null) {
      try {
        _initializeSAFAgentsData();
      }
      catch (Exception e) {
        LOG.warning("Exception occurred while initiating SAF Agent Monitoring Remote Endpoints table.", e);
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

    // Every FINEST timing is measured from this one start, so the per-endpoint message reports
    // total elapsed time rather than the time for that endpoint.
    long start = System.currentTimeMillis();
    if (LOG.isLoggable(Level.FINEST)) {

      LOG.finest("_initializeSAFAgentsData start.");
    }

    BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
    BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());
    WLSModelContext cxt = getWLSModelContext();
    // Both connections must be in the context before _prefetch runs, since it reads them back from
    // the context and does nothing for non-bulk connections.
    cxt.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
    cxt.setDomainEditMBeanServerConnection(bulkEditConn);

    _prefetch();

    if (LOG.isLoggable(Level.FINEST)) {
      LOG.finest("Bulk prefetch took: " + (System.currentTimeMillis() - start));
    }

    // A TreeMap keyed by endpoint name sorts the rows by name. An endpoint whose name matches an
    // earlier one replaces that row, so names "B", "A", "B" produce two rows, "A" then the second
    // "B".
    Map<String, SAFAgentMntrRemoteEndPntTableBean> cvoMap = new TreeMap<String, SAFAgentMntrRemoteEndPntTableBean>();

    JMXHandle serverHandle = (JMXHandle) getJMXHandle();

    // A null or empty array skips the loop and leaves an empty, not null, list.
    SAFAgentRuntimeMBean[] safAgentRuntimes = MBeanUtils.getSAFAgentRuntimeMBeans(cxt, serverHandle);

    if (safAgentRuntimes != null && safAgentRuntimes.length > 0) {

      for (SAFAgentRuntimeMBean safAgentRuntime : safAgentRuntimes) {

        // An agent that returns null here contributes no rows.
        SAFRemoteEndpointRuntimeMBean[] remoteEndpoints = safAgentRuntime.getRemoteEndpoints();

        if (remoteEndpoints != null) {

          for (SAFRemoteEndpointRuntimeMBean endpoint : remoteEndpoints) {

            // Failures are caught per endpoint, so one bad endpoint is logged at INCIDENT level
            // and the rest still appear. A null name also ends up here, because TreeMap.put
            // rejects null keys under natural ordering.
            try {
              _prefetch(endpoint);

              if (LOG.isLoggable(Level.FINEST)) {
                LOG.finest("Bulk prefetch(endpoint) took: " + (System.currentTimeMillis() - start));
              }

              SAFAgentMntrRemoteEndPntTableBean tableBean = new SAFAgentMntrRemoteEndPntTableBean();
              // The handle carries the endpoint's ObjectName, which the control actions rely on to
              // address the selected rows.
              tableBean.setHandle(new JMSRemoteEndpointHandle(MBeanUtils.getObjectName(cxt, endpoint), " "));

              tableBean.setName(endpoint.getName());

              // Each optional column is read only when visible, which matches the attribute set
              // prefetched for this endpoint.
              if (this.isVisibleColumn("Url")) {
                tableBean.setUrl(endpoint.getURL());
              }

              if (this.isVisibleColumn("EndpointType")) {
                tableBean.setEndpointType(endpoint.getEndpointType());
              }

              if (this.isVisibleColumn("DowntimeHigh")) {
                tableBean.setDowntimeHigh(endpoint.getDowntimeHigh());
              }

              if (this.isVisibleColumn("DowntimeTotal")) {
                tableBean.setDowntimeTotal(endpoint.getDowntimeTotal());
              }

              if (this.isVisibleColumn("PausedForForwarding")) {
                tableBean.setPausedForForwarding(endpoint.isPausedForForwarding());
              }

              if (this.isVisibleColumn("PausedForIncoming")) {
                tableBean.setPausedForIncoming(endpoint.isPausedForIncoming());
              }

              // The null check guards the getMessage call. Both time columns below are also
              // checked for null before toString is called.
              if (this.isVisibleColumn("LastException") && endpoint.getLastException() != null) {
                tableBean.setLastException(endpoint.getLastException().getMessage());
              }

              if (this.isVisibleColumn("LastTimeConnected") && endpoint.getLastTimeConnected() != null) {
                tableBean.setLastTimeConnected(endpoint.getLastTimeConnected().toString());
              }

              if (this.isVisibleColumn("LastTimeFailedToConnect") && endpoint.getLastTimeFailedToConnect() != null) {
                tableBean.setLastTimeFailedToConnect(endpoint.getLastTimeFailedToConnect().toString());
              }

              if (this.isVisibleColumn("OperationState")) {
                tableBean.setOperationState(endpoint.getOperationState().toString());
              }

              cvoMap.put(tableBean.getName(), tableBean);

            }
            catch (Exception ex) {
              if (LOG.isLoggable(Level.INCIDENT)) {
                LOG.incident(ex.getMessage(), ex);
              }
            }
          }
        }
      }
    }
    // Values come out of the TreeMap in key order, so the list keeps the name sort.
    _cvoList = new ArrayList<ConsoleValueObject>(cvoMap.size());
    // Add the constructed CVO list to the final CVO list.
    _cvoList.addAll(cvoMap.values());

    long end = System.currentTimeMillis();
    if (LOG.isLoggable(Level.FINEST)) {
      LOG.finest("Fetching the SAF Agent Monitoring Remote Endpoints table took: " + (end - start));
    }
    // Profiling reports are logged only when the flag is on and FINEST is enabled. The casts hold
    // because the bulk connections were placed in the context at the start of this method.
    if (_bulkConnProfiling && LOG.isLoggable(Level.FINEST)) {
      String report = ((BulkMBeanServerConnection) cxt.getDomainRuntimeMBeanServerConnection()).getProfileReport();
      LOG.finest(report);
      report = ((BulkMBeanServerConnection) cxt.getDomainEditMBeanServerConnection()).getProfileReport();
      LOG.finest(report);
    }

  }

  /**
   * Passed to setDoProfiling on every bulk connection. Because it is false here, the profile
   * report block is skipped.
   */
  private boolean _bulkConnProfiling = false;

  /**
   * Batches the configuration reads used while resolving agents: server names, plus SAF agent
   * names and targets, through the edit connection.
   */
  private void _prefetch() throws Exception {
    MBeanServerConnection editConn = this.getWLSModelContext().getDomainEditMBeanServerConnection();
    if (editConn instanceof BulkMBeanServerConnection) {
      BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection) editConn;
      bulkConn.setDoProfiling(_bulkConnProfiling);

      String[] attrName = { "Name" };
      bulkConn.prefetch(new ObjectName("com.bea:Type=Server,*"), attrName);

      String[] attrSAFAgent = { "Name", "Targets" };
      bulkConn.prefetch(new ObjectName("com.bea:Type=SAFAgent,*"), attrSAFAgent);

    }
  }

  /**
   * Batches one endpoint's runtime attributes in a single request on the runtime connection, ahead
   * of the getter calls that fill the table bean.
   */
  private void _prefetch(SAFRemoteEndpointRuntimeMBean endpoint) throws Exception {
    WLSModelContext cxt = this.getWLSModelContext();
    MBeanServerConnection conn = cxt.getDomainRuntimeMBeanServerConnection();
    if (conn instanceof BulkMBeanServerConnection) {
      BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection) conn;
      bulkConn.setDoProfiling(_bulkConnProfiling);

      String[] attrs = { "Name", "Url", "EndpointType", "PausedForIncoming", "PausedForForwarding", "DowntimeHigh", "DowntimeTotal",
          "UptimeHigh", "UptimeTotal", "LastTimeConnected", "LastTimeFailedToConnect", "LastException", "OperationState" };
      // What is prefetched is the array returned by getVisibleAttributesArray, not the full list
      // above.
      attrs = this.getVisibleAttributesArray(attrs);

      bulkConn.prefetch(MBeanUtils.getObjectName(cxt, endpoint), attrs);
    }
  }

  /**
   * Tells the base bean that this table is scoped to a SAF agent.
   */
  public String getScopingObjectType() {
    return "SAFAgent";
  }

  /*
   * This method is used to call the server side task which is called on selected SAF rows when the Pause Incoming button is clicked.
   */
  public Map<String, List<String>> doREPauseIncoming(List<ConsoleValueObject> rows) {
    // All six action methods differ only in the RemoteEPControl constant they pass. The returned
    // map comes straight from the handler.
    return SAFAgentControlTaskHandler.controlRemoteEP(SAFAgentControlTaskHandler.RemoteEPControl.pause_incoming, rows, getWLSModelContext());
  }

  /*
   * This method is used to call the server side task which is called on selected SAF rows when the Resume Incoming button is clicked.
   */
  public Map<String, List<String>> doREResumeIncoming(List<ConsoleValueObject> rows) {
    return SAFAgentControlTaskHandler.controlRemoteEP(SAFAgentControlTaskHandler.RemoteEPControl.resume_incoming, rows, getWLSModelContext());
  }

  /*
   * This method is used to call the server side task which is called on selected SAF rows when the Pause Forwarding button is clicked.
   */
  public Map<String, List<String>> doREPauseForwarding(List<ConsoleValueObject> rows) {
    return SAFAgentControlTaskHandler.controlRemoteEP(SAFAgentControlTaskHandler.RemoteEPControl.pause_forwarding, rows, getWLSModelContext());
  }

  /*
   * This method is used to call the server side task which is called on selected SAF rows when the Resume Forwarding button is clicked.
   */
  public Map<String, List<String>> doREResumeForwarding(List<ConsoleValueObject> rows) {
    return SAFAgentControlTaskHandler.controlRemoteEP(SAFAgentControlTaskHandler.RemoteEPControl.resume_forwarding, rows, getWLSModelContext());
  }

  /*
   * This method is used to call the server side task which is called on selected SAF rows when the Expire All button is clicked.
   */
  public Map<String, List<String>> doREExpireAll(List<ConsoleValueObject> rows) {
    return SAFAgentControlTaskHandler.controlRemoteEP(SAFAgentControlTaskHandler.RemoteEPControl.expire_all, rows, getWLSModelContext());
  }

  /*
   * This method is used to call the server side task which is called on selected SAF rows when the Purge All button is clicked.
   */
  public Map<String, List<String>> doREPurgeAll(List<ConsoleValueObject> rows) {
    return SAFAgentControlTaskHandler.controlRemoteEP(SAFAgentControlTaskHandler.RemoteEPControl.purge_all, rows, getWLSModelContext());
  }

  /**
   * Unique key used to cache the table model of this bean.
   */
  public static final String VIEW_KEY_TABLE_MODEL = "view_key_JMSSAFAgentMntrRemoteEndPntTblModelBean_table_model";

  /**
   * This key uses the viewScope prefix, whereas the statistics table bean uses pageFlowScope.
   */
  public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_jms_safagent_JMSSAFAgentMntrRemoteEndPntTblModelBean";
}
