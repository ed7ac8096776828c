/*
 * Backs two federation tables on a node page, one for origin services and one for destination
 * services, by turning map lists from NodeFederationTableModel into row objects. Each table getter
 * loads its rows, runs them through the TableQueryBean filter, sorts them and wraps them in a
 * SelectableTableModel. It caches that model until the model is null or the table's refresh flag
 * is set. A query event instead rebuilds the model from the event's filter, without sorting. The
 * row count kept beside each model tracks the size of the list last wrapped.
 */
package oracle.sysman.as.coherence.ui.node;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.adf.view.rich.event.QueryEvent;
import oracle.sysman.as.coherence.model.node.NodeFederationTableModel;
import oracle.sysman.as.coherence.ui.common.CoherenceTableViewBean;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.pagemodel.query.TableQueryBean;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.sdk.view.util.SelectableTableModel;

//** This class handles the View related logic
public class NodeFederationTableView extends CoherenceTableViewBean {

  private String targetName;

  @Override
  public String getTargetName() {
    return targetName;
  }

  @Override
  public String getTargetType() {
    return targetType;
  }

  private String targetType;
  /**
   * The viewScope prefix ties one instance of this bean, with its cached models, to the page's
   * view scope.
   */
  public static final String BEAN_NAME = "viewScope.emas_coherence_nodeFederationTableView";

  private SelectableTableModel m_nodeFedTableModel;
  private SelectableTableModel m_nodeDestinationFedTableModel;
  /**
   * Both flags start true so the first getter call builds its table; the getter then clears its
   * flag, so later calls reuse the cached model.
   */
  private boolean refreshDestTable = true;
  private boolean refreshOrgTable = true;
  /**
   * Both counts are updated by the getters and the query handlers, and they stay 0 until a table
   * has been built.
   */
  private int destSvcRowCount = 0;
  private int orgSvcRowCount = 0;
  /**
   * Set as a side effect of getFedOriginTableData, so isIsManagedCluster reflects the model only
   * after the origin rows have been loaded at least once.
   */
  private boolean isManagedCluster = false;

  private static final LoggerWrapper m_log = new LoggerWrapper(NodeFederationTableView.class);

  public NodeFederationTableView() {
  }

  public void setTargetName(String targetName) {
    this.targetName = targetName;
  }

  public void setTargetType(String targetType) {
    this.targetType = targetType;
  }

  public void setNodeFedTableModel(SelectableTableModel m_nodeFedTableModel) {
    this.m_nodeFedTableModel = m_nodeFedTableModel;
  }

  public void setDestSvcRowCount(int destSvcRowCount) {
    this.destSvcRowCount = destSvcRowCount;
  }


  public int getDestSvcRowCount() {
    return destSvcRowCount;
  }

  public void setOrgSvcRowCount(int orgSvcRowCount) {
    this.orgSvcRowCount = orgSvcRowCount;
  }


  public int getOrgSvcRowCount() {
    return orgSvcRowCount;
  }


  /**
   * Filters a fresh load of the origin rows by the event's criteria and replaces the cached model,
   * without sorting. The getter returns this filtered model as long as refreshOrgTable has already
   * been cleared.
   */
  public void goQueryAppliedForOrgService(QueryEvent event) {
    TableQueryBean tableQuery = this.getTableQueryBean();
    List<NodeFederationOriginsTable> tableData;
    tableData = tableQuery.processTableFilter(event, this.getFedOriginTableData());
    this.m_nodeFedTableModel = new SelectableTableModel(tableData, true);
    orgSvcRowCount = tableData.size();
  }


  public SelectableTableModel getNodeFedTableModel() {

    // Rebuilds on first use or while refreshOrgTable is set; otherwise it returns the model from
    // the last build or query event unchanged.
    if (m_nodeFedTableModel == null || refreshOrgTable) {
      TableQueryBean tableQuery = this.getTableQueryBean();
      List<NodeFederationOriginsTable> tableData;
      tableData = tableQuery.processTableFilter(this.getFedOriginTableData());
      // Sorts with NodeFederationOriginsTable.compareTo, by service name and then cluster name;
      // lists of zero or one row skip the sort.
      if (null != tableData && tableData.size() > 1) {
        Collections.sort(tableData);
      }

      refreshOrgTable = false;
      m_nodeFedTableModel = new SelectableTableModel(tableData, true);
      orgSvcRowCount = tableData.size();
    }
    return m_nodeFedTableModel;
  }

  /**
   * Works like goQueryAppliedForOrgService for the destination table: the event's filter result
   * replaces the cached destination model and destSvcRowCount, with no sort.
   */
  public void goQueryAppliedForDestService(QueryEvent event) {
    TableQueryBean tableQuery = this.getTableQueryBean();
    List<NodeFederationDestinationTable> tableData;
    tableData = tableQuery.processTableFilter(event, this.getFedDestinationTableData());
    this.m_nodeDestinationFedTableModel = new SelectableTableModel(tableData, true);
    destSvcRowCount = tableData.size();
  }


  public SelectableTableModel getNodeDestinationFedTableModel() {
    if (m_nodeDestinationFedTableModel == null || refreshDestTable) {
      TableQueryBean tableQuery = this.getTableQueryBean();
      List<NodeFederationDestinationTable> tableData;
      tableData = tableQuery.processTableFilter(this.getFedDestinationTableData());
      // Sorts with the destination row class's natural order, and only when there are at least two
      // rows.
      if (null != tableData && tableData.size() > 1) {
        Collections.sort(tableData);
      }

      refreshDestTable = false;
      m_nodeDestinationFedTableModel = new SelectableTableModel(tableData, true);
      destSvcRowCount = tableData.size();
    }
    return m_nodeDestinationFedTableModel;
  }

  /**
   * Looks up the NodeFederationTableModel bean by name and calls initModel on every lookup. Each
   * data loader below calls this twice, so initModel runs twice per load.
   */
  private NodeFederationTableModel getModel() {
    NodeFederationTableModel model =
      (NodeFederationTableModel)AdfUtil.resolveVariable(NodeFederationTableModel.BEAN_NAME);
    model.initModel();
    return model;
  }


  /**
   * Turns each map from the model's origin list into a row, copying only entries that are
   * non-null, so absent values leave the row defaults. Any exception is logged and the rows built
   * so far are returned. For example, a ClassCastException from an unexpected value type ends the
   * loop early.
   */
  public ArrayList<NodeFederationOriginsTable> getFedOriginTableData() {
    ArrayList<NodeFederationOriginsTable> fedOriginServiceList = new ArrayList<NodeFederationOriginsTable>();
    NodeFederationOriginsTable tableObj = null;

    try {
      isManagedCluster = this.getModel().isManagedCluster();
      // A null list makes the for loop throw NullPointerException, which the catch turns into an
      // empty result.
      List fedServiceMapList = this.getModel().getFedOriginServicesList();
      for (Object listObj : fedServiceMapList) {

        HashMap fedServiceMap = (HashMap)listObj;
        tableObj = new NodeFederationOriginsTable();

        if (fedServiceMap.get("ServiceName") != null)
          tableObj.setServiceName((String)fedServiceMap.get("ServiceName"));
        if (fedServiceMap.get("ClusterName") != null)
          tableObj.setClusterName((String)fedServiceMap.get("ClusterName"));
        // This if guards only the next statement; the DomainPartition block below runs for every
        // map, despite its indentation.
        if (fedServiceMap.get("ClsTargetName") != null)
          tableObj.setClsTargetName(fedServiceMap.get("ClsTargetName").toString());
          // DomainPartitionTgtName is read only when DomainPartition is present, and only if it is
          // itself non-null.
          if (fedServiceMap.containsKey("DomainPartition") && ( fedServiceMap.get("DomainPartition") != null)) {
              tableObj.setDomainPartition(fedServiceMap.get("DomainPartition").toString());
              if (fedServiceMap.get("DomainPartitionTgtName") != null)
                tableObj.setDomainPartitionTgtName(fedServiceMap.get("DomainPartitionTgtName").toString());
          }
        if (fedServiceMap.get("oracle_coherence") != null)
          tableObj.setClsTargetType(fedServiceMap.get("oracle_coherence").toString());
        // Each metric is cast to Number and converted with doubleValue, so Integer, Long or Double
        // values all work. A value that is not a Number throws and stops the whole load.
        if (fedServiceMap.get("BytesReceivedSecs") != null)
          tableObj.setBytesRecPerSec(((Number)fedServiceMap.get("BytesReceivedSecs")).doubleValue());
        if (fedServiceMap.get("MsgApplyTimePercentileMillis") != null)
          tableObj.setMessagesApplyTime(((Number)fedServiceMap.get("MsgApplyTimePercentileMillis")).doubleValue());
        if (fedServiceMap.get("MsgsReceivedSecs") != null)
          tableObj.setMessagesRecPerSec(((Number)fedServiceMap.get("MsgsReceivedSecs")).doubleValue());
        if (fedServiceMap.get("RecordBacklogDelayTimePercentileMillis") != null)
          tableObj.setRecordBacklogDelayTime(((Number)fedServiceMap.get("RecordBacklogDelayTimePercentileMillis")).doubleValue());
        if (fedServiceMap.get("TotalMegaBytesReceived") != null)
          tableObj.setTotalMegaBytesRec(((Number)fedServiceMap.get("TotalMegaBytesReceived")).doubleValue());
        if (fedServiceMap.get("TotalEntriesReceived") != null)
          tableObj.setTotalEntriesRec(((Number)fedServiceMap.get("TotalEntriesReceived")).doubleValue());
        if (fedServiceMap.get("TotalMsgReceived") != null)
          tableObj.setTotalMessagesRec(((Number)fedServiceMap.get("TotalMsgReceived")).doubleValue());
        if (fedServiceMap.get("TotalMsgUnacked") != null)
          tableObj.setTotalMessagesUnacknowledged(((Number)fedServiceMap.get("TotalMsgUnacked")).doubleValue());
        if (fedServiceMap.get("TotalRecordsReceived") != null)
          tableObj.setTotalRecordsRec(((Number)fedServiceMap.get("TotalRecordsReceived")).doubleValue());
        fedOriginServiceList.add(tableObj);
      }
    } catch (Exception e) {
      m_log.error("Error when retrieving origin data",e);
    }
    return fedOriginServiceList;
  }


  /**
   * Builds destination rows from the model's service list, then copies State strings from a
   * separate state list by matching service and cluster name. Errors are logged and the rows built
   * so far are returned.
   */
  public ArrayList<NodeFederationDestinationTable> getFedDestinationTableData() {
    ArrayList<NodeFederationDestinationTable> fedDestinationServiceList =
      new ArrayList<NodeFederationDestinationTable>();
    NodeFederationDestinationTable tableObj = null;
    try {
      List fedServiceMapList = this.getModel().getFedDestinationServicesList();
      List fedStateList = this.getModel().getFedDestServiceStateList();
      // Keyed by the pair of serviceName and clusterName, matching the key built for the state
      // entries; rows sharing a key are kept together so each of them receives State.
      Map<List<String>, List<NodeFederationDestinationTable>> destMap =
        new HashMap<List<String>, List<NodeFederationDestinationTable>>();

      // If either list is null nothing is built, so a null state list also yields no destination
      // rows at all.
      if ((fedServiceMapList != null) && (fedStateList != null)) {


        for (Object listObj : fedServiceMapList) {

          HashMap fedServiceMap = (HashMap)listObj;

          tableObj = new NodeFederationDestinationTable();
          // Empty-string defaults keep the map key non-null; all rows without a service name share
          // keys whose first element is "".
          String serviceName = "";
          String clusterName = "";
          String partName = "";
          if (fedServiceMap.get("ServiceName") != null) {
            tableObj.setServiceName((String)fedServiceMap.get("ServiceName"));
            serviceName = tableObj.getServiceName();
          }
          if (fedServiceMap.get("ClusterName") != null) {
            tableObj.setClusterName((String)fedServiceMap.get("ClusterName"));
            clusterName = tableObj.getClusterName();
          }
          if (fedServiceMap.get("ClsTargetName") != null)
            tableObj.setClsTargetName(fedServiceMap.get("ClsTargetName").toString());
          // As in the origin loader, the DomainPartition block below is outside this if and runs
          // for every map.
          if (fedServiceMap.get("oracle_coherence") != null)
            tableObj.setClsTargetType(fedServiceMap.get("oracle_coherence").toString());
            if ((fedServiceMap.containsKey("DomainPartition")) && ( fedServiceMap.get("DomainPartition") != null)) {
                      tableObj.setDomainPartition(fedServiceMap.get("DomainPartition").toString());
                      if (fedServiceMap.get("DomainPartitionTgtName") != null)
                        tableObj.setDomainPartitionTgtName(fedServiceMap.get("DomainPartitionTgtName").toString());
                      partName = tableObj.getDomainPartition();
                }
          if (fedServiceMap.get("BytesSentSecs") != null)
            tableObj.setBytesSentPerSecond(((Number)fedServiceMap.get("BytesSentSecs")).doubleValue());
          if (fedServiceMap.get("CurrentBandwidth") != null)
            tableObj.setCurrentBandwidthMbps(((Number)fedServiceMap.get("CurrentBandwidth")).doubleValue());
          if (fedServiceMap.get("TotalEntriesSent") != null)
            tableObj.setTotalEntriesSent(((Number)fedServiceMap.get("TotalEntriesSent")).doubleValue());
          if (fedServiceMap.get("TotalMegaBytesSent") != null)
            tableObj.setTotalMegaBytesSent(((Number)fedServiceMap.get("TotalMegaBytesSent")).doubleValue());
          if (fedServiceMap.get("TotalMsgUnacked") != null)
            tableObj.setTotalMessagesUnacknowleged(((Number)fedServiceMap.get("TotalMsgUnacked")).doubleValue());
          if (fedServiceMap.get("MsgsSentSecs") != null)
            tableObj.setMessagesSentPerSecond(((Number)fedServiceMap.get("MsgsSentSecs")).doubleValue());
          if (fedServiceMap.get("TotalMsgSent") != null)
            tableObj.setTotalMessagesSent(((Number)fedServiceMap.get("TotalMsgSent")).doubleValue());
          // intValue truncates a fractional Number, so 2.7 would be stored as 2.
          if (fedServiceMap.get("Status") != null)
            tableObj.setStatus((((Number)fedServiceMap.get("Status")).intValue()));
          fedDestinationServiceList.add(tableObj);
          // Arrays.asList gives value-based equals and hashCode, so a key built later from the
          // same two strings finds this entry. For example, service "S" and cluster "C" map to
          // ["S", "C"].
          List<String> destMapKey = Arrays.asList(serviceName, clusterName);
          List<NodeFederationDestinationTable> destRows = destMap.get(destMapKey);
          if (destRows == null) {
            destRows = new ArrayList<NodeFederationDestinationTable>();
            destMap.put(destMapKey, destRows);
          }
          destRows.add(tableObj);

        }

        // Second pass: each state entry sets State on every destination row with the same service
        // and cluster name. If two state entries share a key, the later one wins because setState
        // is called again. Entries with no match or no State value are ignored.
        for (Object obj : fedStateList) {
          // An element that is not a Map throws ClassCastException and ends the pass; rows keep
          // any State set before the failure.
          Map<String, Object> stateMap = (Map<String, Object>)obj;
          String serviceName = "";
          String clusterName = "";
          if (stateMap.get("ServiceName") != null)
            serviceName = stateMap.get("ServiceName").toString();
          if (stateMap.get("ClusterName") != null)
            clusterName = stateMap.get("ClusterName").toString();
          List<String> key = Arrays.asList(serviceName, clusterName);
          List<NodeFederationDestinationTable> destRows = destMap.get(key);
          if ((stateMap.get("State") != null) && (destRows != null))
            for (NodeFederationDestinationTable row : destRows)
              row.setState(stateMap.get("State").toString());

        }

      }
    } catch (Exception e) {
        m_log.error("Error when retrieving destination data",e);

    }
    return fedDestinationServiceList;
  }

  public void setIsManagedCluster(boolean isManagedCluster) {
    this.isManagedCluster = isManagedCluster;
  }

  /**
   * Returns the value from the most recent origin load unless setIsManagedCluster was called after
   * it.
   */
  public boolean isIsManagedCluster() {
    return isManagedCluster;
  }
}
