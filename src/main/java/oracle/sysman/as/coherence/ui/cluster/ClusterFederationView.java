/*
 * Backing bean for a federation page that turns the origin and destination metric maps held by the
 * page-flow ClusterFederationModel into two selectable tables. Each table getter builds its rows
 * lazily: getFedOriginTableBean or getFedDestTableBean converts the raw maps into row beans, the
 * table query bean filters them, the rows are sorted and wrapped in a SelectableTableModel, and
 * the row count is recorded. The cached models and refresh flags are shared between the getters
 * and the two query listeners, which rebuild a table from a query event without touching the
 * flags. Target name and type are copied from the model when the bean is constructed.
 */
package oracle.sysman.as.coherence.ui.cluster;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import oracle.adf.view.rich.event.QueryEvent;
import oracle.sysman.as.coherence.model.cluster.ClusterFederationModel;
import oracle.sysman.as.coherence.ui.common.CoherenceTableViewBean;
import oracle.sysman.as.coherence.ui.common.FederationDestinationTableBean;
import oracle.sysman.as.coherence.ui.common.FederationOriginTableBean;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.pagemodel.query.TableQueryBean;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.sdk.view.util.SelectableTableModel;

public class ClusterFederationView extends CoherenceTableViewBean {

  public static final String BEAN_NAME = "viewScope.as_coherence_clusterFedView";
  private SelectableTableModel m_clsFedOriginTable;
  private SelectableTableModel m_clsFedDestinationTable;
  /**
   * Starts true so the first getClsFedOriginTable call builds the table; this private flag is only
   * ever cleared, so from then on the cached model is reused unless the table field is set to null
   * through its setter.
   */
  private boolean refreshOrgTable = true;
  /**
   * Same rule as refreshOrgTable, for the destination table built by getClsFedDestinationTable.
   */
  private boolean refreshDestTable = true;
  /**
   * Each count is updated whenever its table is built or filtered, and can be overridden through
   * its setter.
   */
  private int destSvcRowCount = 0;
  private int orgSvcRowCount = 0;
  /**
   * Holds the first destination row after the latest lazy build; a query-filtered rebuild leaves
   * it unchanged.
   */
  private FederationDestinationTableBean selectedRow;
  private static final LoggerWrapper m_log = new LoggerWrapper(ClusterFederationView.class);
  private String targetName;
  private String targetType;
  /**
   * Refreshed from the model each time origin rows are built, so it matches the model only after
   * getFedOriginTableBean has run.
   */
  private boolean isManagedCluster = false;

  public void setTargetName(String targetName) {
    this.targetName = targetName;
  }

  @Override
  public String getTargetName() {
    return targetName;
  }

  public void setTargetType(String targetType) {
    this.targetType = targetType;
  }

  @Override
  public String getTargetType() {
    return targetType;
  }

  /**
   * Reads the model from page-flow scope, so the model must already be registered under that name
   * when this bean is created.
   */
  public ClusterFederationView() {
    targetName = getModel().getTargetName();
    targetType = getModel().getTargetType();
  }

  public void setClsFedOriginTable(SelectableTableModel m_clsFedOriginTable) {
    this.m_clsFedOriginTable = m_clsFedOriginTable;
  }

  public SelectableTableModel getClsFedOriginTable() {
    if (m_clsFedOriginTable == null || refreshOrgTable) {
      TableQueryBean tableQuery = getTableQueryBean();
      List<FederationOriginTableBean> tableData = tableQuery.processTableFilter(getFedOriginTableBean());
      // Sort the table
      if (tableData != null && tableData.size() > 1) {
        // Rows are ordered by their own compareTo; lists of zero or one row are left as they are.
        Collections.sort(tableData);
      }
      refreshOrgTable = false;
      m_clsFedOriginTable = new SelectableTableModel(tableData, true);
      orgSvcRowCount = tableData.size();
    }
    return m_clsFedOriginTable;
  }

  public void setClsFedDestinationTable(SelectableTableModel m_clsFedDestinationTable) {
    this.m_clsFedDestinationTable = m_clsFedDestinationTable;
  }

  public SelectableTableModel getClsFedDestinationTable() {
    if (m_clsFedDestinationTable == null || refreshDestTable) {
      TableQueryBean tableQuery = getTableQueryBean();
      List<FederationDestinationTableBean> tableData = tableQuery.processTableFilter(getFedDestTableBean());
      // Sort the table
      if (tableData != null && tableData.size() > 1) {
        Collections.sort(tableData);
      }
      refreshDestTable = false;
      m_clsFedDestinationTable = new SelectableTableModel(tableData, true);
      destSvcRowCount = tableData.size();
      if (tableData.size() > 0) {
        // After sorting, the first row becomes the selected row before setDefaultRow runs; with no
        // rows, selectedRow keeps whatever value it had before.
        this.selectedRow = tableData.get(0);
        setDefaultRow();
      }
    }
    return m_clsFedDestinationTable;
  }

  /**
   * Query listener for the origin table: it filters freshly built rows with the event's criteria
   * and replaces the cached model. The result is not sorted, and refreshOrgTable stays false, so
   * the next getter call returns this filtered model instead of rebuilding.
   */
  public void goQueryAppliedForOrgService(QueryEvent event) {
    TableQueryBean tableQuery = getTableQueryBean();
    List<FederationOriginTableBean> tableData = tableQuery.processTableFilter(event, getFedOriginTableBean());
    m_clsFedOriginTable = new SelectableTableModel(tableData, true);
    orgSvcRowCount = tableData.size();
  }

  /**
   * Query listener for the destination table, working like the origin one. The filtered result is
   * not sorted, and selectedRow is not changed.
   */
  public void goQueryAppliedForDestService(QueryEvent event) {
    TableQueryBean tableQuery = getTableQueryBean();
    List<FederationDestinationTableBean> tableData = tableQuery.processTableFilter(event, getFedDestTableBean());
    m_clsFedDestinationTable = new SelectableTableModel(tableData, true);
    destSvcRowCount = tableData.size();
  }

  /**
   * Resolved on every call rather than cached, so each build reads the model currently held in
   * page-flow scope.
   */
  public ClusterFederationModel getModel() {
    ClusterFederationModel model = (ClusterFederationModel) AdfUtil.resolveVariable("pageFlowScope.as_coherence_clusterFedModel");
    return model;
  }

  /**
   * Builds one destination row per metric map, in list order. A null or empty metric list yields
   * an empty list, never null. A key that is absent from a map leaves the matching property at its
   * default.
   */
  public List<FederationDestinationTableBean> getFedDestTableBean() {
    List<FederationDestinationTableBean> destBeanList = new ArrayList<FederationDestinationTableBean>();
    List<Map<String, Object>> destMetData = getModel().getFedBean().getDestinationMetrics();
    if (destMetData != null && destMetData.size() > 0) {
      for (Map<String, Object> destMap : destMetData) {
        FederationDestinationTableBean destTableBean = new FederationDestinationTableBean();
        if (destMap.containsKey("SERVICE_NAME")) {
          destTableBean.setServiceName(destMap.get("SERVICE_NAME").toString());
        }
        if (destMap.containsKey("DEST_CLUSTER")) {
          destTableBean.setDestClusterName(destMap.get("DEST_CLUSTER").toString());
        }
        if (destMap.containsKey("DomainPartition") && destMap.get("DomainPartition") != null) {
          destTableBean.setDomainPartition(destMap.get("DomainPartition").toString());
        }
        if (destMap.containsKey("DomainPartitionTgtName") && destMap.get("DomainPartitionTgtName") != null) {
          destTableBean.setDomainPartitionTgtName(destMap.get("DomainPartitionTgtName").toString());
        }
        if (destMap.containsKey("ClusterName")) {
          destTableBean.setTargetName(destMap.get("ClusterName").toString());
        }
        // Only the presence of this key matters. Its value is ignored, and the type is set to the
        // literal name.
        if (destMap.containsKey("oracle_coherence")) {
          destTableBean.setTargetType("oracle_coherence");
        }
        // Delta metrics may arrive as any Number; for example, an Integer 42 becomes 42.0. A key
        // that is present but holds null is skipped.
        if (destMap.containsKey("TotalMegaBytesSentDelta") && destMap.get("TotalMegaBytesSentDelta") != null) {
          destTableBean.setTotalMegaBytesSent(((Number) destMap.get("TotalMegaBytesSentDelta")).doubleValue());
        }
        if (destMap.containsKey("TotalEntriesSentDelta") && destMap.get("TotalEntriesSentDelta") != null) {
          destTableBean.setTotalEntriesSent(((Number) destMap.get("TotalEntriesSentDelta")).doubleValue());
        }
        if (destMap.containsKey("TotalMsgSentDelta") && destMap.get("TotalMsgSentDelta") != null) {
          destTableBean.setTotalMsgSent(((Number) destMap.get("TotalMsgSentDelta")).doubleValue());
        }
        if (destMap.containsKey("TotalMsgUnackedDelta") && destMap.get("TotalMsgUnackedDelta") != null) {
          destTableBean.setTotalMsgUnacked(((Number) destMap.get("TotalMsgUnackedDelta")).doubleValue());
        }
        if (destMap.containsKey("TotalRecordsSentDelta") && destMap.get("TotalRecordsSentDelta") != null) {
          destTableBean.setTotalRecordsSent(((Number) destMap.get("TotalRecordsSentDelta")).doubleValue());
        }
        destBeanList.add(destTableBean);
      }
    }
    return destBeanList;
  }

  /**
   * Converts origin maps the same way, using the received-side delta keys. As a side effect it
   * also refreshes isManagedCluster from the model.
   */
  public List<FederationOriginTableBean> getFedOriginTableBean() {
    List<FederationOriginTableBean> orgBeanList = new ArrayList<FederationOriginTableBean>();
    isManagedCluster = getModel().isManagedCluster();
    List<Map<String, Object>> orgMetData = getModel().getFedBean().getOriginMetrics();
    if (orgMetData != null && orgMetData.size() > 0) {
      for (Map<String, Object> orgMap : orgMetData) {
        FederationOriginTableBean orgTableBean = new FederationOriginTableBean();
        if (orgMap.containsKey("SERVICE_NAME")) {
          orgTableBean.setServiceName(orgMap.get("SERVICE_NAME").toString());
        }
        if (orgMap.containsKey("DEST_CLUSTER")) {
          orgTableBean.setDestClusterName(orgMap.get("DEST_CLUSTER").toString());
        }
        // The partition target name is read only when DomainPartition is non-null, and only if it
        // is itself non-null.
        if (orgMap.containsKey("DomainPartition") && orgMap.get("DomainPartition") != null) {
          orgTableBean.setDomainPartition(orgMap.get("DomainPartition").toString());
          if (orgMap.get("DomainPartitionTgtName") != null) {
            orgTableBean.setDomainPartitionTgtName(orgMap.get("DomainPartitionTgtName").toString());
          }
        }
        if (orgMap.containsKey("ClusterName")) {
          orgTableBean.setTargetName(orgMap.get("ClusterName").toString());
        }
        if (orgMap.containsKey("oracle_coherence")) {
          orgTableBean.setTargetType("oracle_coherence");
        }
        if (orgMap.containsKey("TotalMegaBytesReceivedDelta") && orgMap.get("TotalMegaBytesReceivedDelta") != null) {
          orgTableBean.setTotalMegaBytesReceived(((Number) orgMap.get("TotalMegaBytesReceivedDelta")).doubleValue());
        }
        if (orgMap.containsKey("TotalEntriesReceivedDelta") && orgMap.get("TotalEntriesReceivedDelta") != null) {
          orgTableBean.setTotalEntriesReceived(((Number) orgMap.get("TotalEntriesReceivedDelta")).doubleValue());
        }
        if (orgMap.containsKey("TotalMsgReceivedDelta") && orgMap.get("TotalMsgReceivedDelta") != null) {
          orgTableBean.setTotalMsgReceived(((Number) orgMap.get("TotalMsgReceivedDelta")).doubleValue());
        }
        if (orgMap.containsKey("TotalMsgUnackedDelta") && orgMap.get("TotalMsgUnackedDelta") != null) {
          orgTableBean.setTotalMsgUnacked(((Number) orgMap.get("TotalMsgUnackedDelta")).doubleValue());
        }
        if (orgMap.containsKey("TotalRecordsReceivedDelta") && orgMap.get("TotalRecordsReceivedDelta") != null) {
          orgTableBean.setTotalRecordsReceived(((Number) orgMap.get("TotalRecordsReceivedDelta")).doubleValue());
        }
        orgBeanList.add(orgTableBean);
      }
    }
    return orgBeanList;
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

  public void setIsManagedCluster(boolean isManagedCluster) {
    this.isManagedCluster = isManagedCluster;
  }

  public boolean isIsManagedCluster() {
    return isManagedCluster;
  }
}
