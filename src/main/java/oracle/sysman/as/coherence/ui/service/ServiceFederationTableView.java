/*
 * Builds two filtered, sorted table models of federated service rows for display, one for origins
 * and one for destinations, from lists of maps that a model bean supplies. The getters build their
 * model on first use and then return the cached one; the query handlers rebuild a model from fresh
 * data using the filter carried by a query event and replace the cached instance. Each build
 * records its row count in a field read by its own getter. Destination rows are merged with a
 * separate state list, matched by a composite key of member, service, cluster and partition names.
 */
package oracle.sysman.as.coherence.ui.service;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.adf.view.rich.event.QueryEvent;
import oracle.sysman.as.coherence.model.service.ServiceFederationTableModel;
import oracle.sysman.as.coherence.ui.common.CoherenceTableViewBean;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.pagemodel.query.TableQueryBean;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.sdk.view.util.SelectableTableModel;

public class ServiceFederationTableView extends CoherenceTableViewBean {
    private String                      targetName;
    private String                      targetType;
    public static final String          BEAN_NAME                = "viewScope.emas_coherence_serviceFederationTableView";
    /**
     * Cached origin model, replaced by the lazy getter, by the query handler and by the setter;
     * the destination model below follows the same rules.
     */
    private SelectableTableModel        m_serviceFedOriginTable;
    private SelectableTableModel        m_serviceFedDestinationTable;
    /**
     * Both flags start true so the first getter call builds its model; the getter clears its flag,
     * and from then on the cached model is returned until a query handler or setter replaces it.
     */
    private boolean                     refreshOrgTable          = true;
    private boolean                     refreshDestTable         = true;
    /**
     * Row counts are set from the list size each time a model is built, so they match the most
     * recently built model until a setter overwrites them.
     */
    private int                         destSvcRowCount          = 0;
    private int                         orgSvcRowCount           = 0;
    /**
     * Refreshed as a side effect of every origin data read, so it reflects the model bean at the
     * last such read.
     */
    private boolean                     isManagedCluster         = false;
    private static final LoggerWrapper  m_log                    = new LoggerWrapper(ServiceFederationTableView.class);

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
    
    public void setServiceFedTableModel(SelectableTableModel m_serviceFedTableModel) {
        this.m_serviceFedOriginTable = m_serviceFedTableModel;
    }
    
    /**
     * Reads the origin rows, runs them through the table query bean's filter, sorts them and wraps
     * them in a selectable model, caching the result together with its row count.
     */
    public SelectableTableModel getServiceFedTableModel() {
        if (m_serviceFedOriginTable == null || refreshOrgTable) {
            TableQueryBean tableQuery = getTableQueryBean();
            List<ServiceFederationOriginsTable> tableData = tableQuery.processTableFilter(getFedOriginTableData());
            // Sorting uses the natural ordering of the row class and is skipped for zero or one
            // row, where the order cannot change.
            if (tableData != null && tableData.size() > 1) {
                    Collections.sort(tableData);
            }
            // The flag is cleared before the model is built, so later calls reuse this model
            // rather than reading the data again.
            refreshOrgTable = false;
            m_serviceFedOriginTable = new SelectableTableModel(tableData, true);
            orgSvcRowCount = tableData.size() ;
        }
        return m_serviceFedOriginTable;
    }
    
    public SelectableTableModel getServiceDestinationFedTableModel() {
        if (m_serviceFedDestinationTable == null || refreshDestTable) {
            TableQueryBean tableQuery = getTableQueryBean();
            // Same flow as the origin getter, applied to the merged destination rows.
            List<ServiceFederationDestinationTable> tableData = tableQuery.processTableFilter(getFedDestinationTableData());
            if (tableData != null && tableData.size() > 1) {
                    Collections.sort(tableData);
            }
            refreshDestTable = false;
            m_serviceFedDestinationTable = new SelectableTableModel(tableData, true);
            destSvcRowCount = tableData.size() ;
        }
        return m_serviceFedDestinationTable;
    }
    
    /**
     * Unlike the lazy getter, this applies the event's filter to freshly read data and does not
     * sort the result or touch the refresh flag; the new model replaces the cached one outright.
     */
    public void goQueryAppliedForOrgService(QueryEvent event) {
            TableQueryBean tableQuery = getTableQueryBean();
            List<ServiceFederationOriginsTable> tableData = tableQuery.processTableFilter(event, getFedOriginTableData());
            m_serviceFedOriginTable = new SelectableTableModel(tableData,true);
            orgSvcRowCount = tableData.size();
    }
    
    public void goQueryAppliedForDestService(QueryEvent event) {
            TableQueryBean tableQuery = getTableQueryBean();
            List<ServiceFederationDestinationTable> tableData = tableQuery.processTableFilter(event, getFedDestinationTableData());
            m_serviceFedDestinationTable = new SelectableTableModel(tableData,true);
            destSvcRowCount = tableData.size();
    }
    
    /**
     * Resolves the model bean by name on every call, so each data method below looks it up more
     * than once.
     */
    private ServiceFederationTableModel getModel()
    {

      ServiceFederationTableModel model = (ServiceFederationTableModel)AdfUtil.resolveVariable(ServiceFederationTableModel.BEAN_NAME);            
      return model;
    }
    
    /**
     * Turns each map from the model into one origin row, copying only the keys whose values are
     * non-null; any key that is absent leaves that field at the row's default. Because the list is
     * created outside the try block, an exception is logged and the rows built before the failure
     * are still returned, possibly an empty list.
     */
    public ArrayList<ServiceFederationOriginsTable> getFedOriginTableData() {
        ArrayList<ServiceFederationOriginsTable> fedOriginServiceList = new ArrayList<ServiceFederationOriginsTable>();
        try {
            isManagedCluster = getModel().isManagedCluster();
            List fedServiceMapList = getModel().getFedOriginServicesList();
            for(Object listObj : fedServiceMapList){
                // Each entry must be a HashMap; any other type raises a ClassCastException, which
                // ends the loop through the catch below.
                HashMap fedServiceMap = (HashMap) listObj;
                ServiceFederationOriginsTable tableObj = new ServiceFederationOriginsTable();
                if (fedServiceMap.get("ServiceName") != null) {
                    tableObj.setServiceName(fedServiceMap.get("ServiceName").toString());
                }
                if (fedServiceMap.get("ClusterName") != null) {
                    tableObj.setClusterName(fedServiceMap.get("ClusterName").toString());
                }
                // When a DomainPartition value is present, DomainPartitionTgtName is read too, but
                // only if it is itself non-null.
                if (fedServiceMap.containsKey("DomainPartition") && fedServiceMap.get("DomainPartition") != null) {
                    tableObj.setDomainPartition(fedServiceMap.get("DomainPartition").toString());
                    if (fedServiceMap.get("DomainPartitionTgtName") != null) {
                        tableObj.setDomainPartitionTgtName(fedServiceMap.get("DomainPartitionTgtName").toString());
                    }
                }
                if (fedServiceMap.get("MemberName") != null) {
                    tableObj.setNodeName(fedServiceMap.get("MemberName").toString());
                }
                if (fedServiceMap.get("TargetName") != null) {
                    tableObj.setTargetName(fedServiceMap.get("TargetName").toString());
                }
                // Metric values may be any Number subclass and are widened to double, so for
                // example a Long of 1024 is stored as 1024.0; a non-numeric value raises a
                // ClassCastException.
                if (fedServiceMap.get("BytesReceivedSecs") != null) {
                    tableObj.setBytesRecPerSec(((Number)fedServiceMap.get("BytesReceivedSecs")).doubleValue());
                }
                if(fedServiceMap.get("MsgApplyTimePercentileMillis") != null){
                    tableObj.setMessagesApplyTime(((Number)fedServiceMap.get("MsgApplyTimePercentileMillis")).doubleValue());
                }
                if(fedServiceMap.get("MsgsReceivedSecs") != null){
                    tableObj.setMessagesRecPerSec(((Number)fedServiceMap.get("MsgsReceivedSecs")).doubleValue());
                }
                if(fedServiceMap.get("RecordBacklogDelayTimePercentileMillis") != null){
                    tableObj.setRecordBacklogDelayTime(((Number)fedServiceMap.get("RecordBacklogDelayTimePercentileMillis")).doubleValue());
                }
                if(fedServiceMap.get("TotalMegaBytesReceived") != null){
                    tableObj.setTotalMegaBytesRec(((Number)fedServiceMap.get("TotalMegaBytesReceived")).doubleValue());
                }
                if(fedServiceMap.get("TotalEntriesReceived") != null){
                    tableObj.setTotalEntriesRec(((Number)fedServiceMap.get("TotalEntriesReceived")).doubleValue());
                }
                if(fedServiceMap.get("TotalMsgReceived") != null){
                    tableObj.setTotalMessagesRec(((Number) fedServiceMap.get("TotalMsgReceived")).doubleValue());
                }
                if(fedServiceMap.get("TotalMsgUnacked") != null){
                    tableObj.setTotalMessagesUnacknowleged(((Number)fedServiceMap.get("TotalMsgUnacked")).doubleValue());
                }
                if(fedServiceMap.get("TotalRecordsReceived") != null){
                    tableObj.setTotalRecordsRec(((Number) fedServiceMap.get("TotalRecordsReceived")).doubleValue());
                }
                
                fedOriginServiceList.add(tableObj);
                
            }
        } catch(Exception e) {
          m_log.error("Error while getting the Origin table data in the view", e);
        }
        return fedOriginServiceList;
    }

    /**
     * Builds one destination row per map, indexing each row by its names, then applies state
     * values from a second list to the matching rows. Failures are logged and the rows built so
     * far are returned, as in the origin method.
     */
    public ArrayList<ServiceFederationDestinationTable> getFedDestinationTableData() {
        ArrayList<ServiceFederationDestinationTable> fedDestinationServiceList = new ArrayList<ServiceFederationDestinationTable>();
        try{
            List fedServiceMapList = getModel().getFedDestinationServicesList();
            // The state list is read separately and only used in the second loop, after every row
            // already exists.
            List fedSvcStateMapList = getModel().getFedDestServiceState();
            
            //The node,service,cluster,domain partition names together make the key for HashMap
            Map<List<String>,ServiceFederationDestinationTable> destMap = new HashMap<List<String>,ServiceFederationDestinationTable>(); 
            for(Object listObj : fedServiceMapList){
                HashMap fedServiceMap = (HashMap) listObj;
                ServiceFederationDestinationTable tableObj = new ServiceFederationDestinationTable();
                // Key parts default to empty strings, so a missing name becomes "" in the key and
                // both loops compare the same way.
                String svcName = "";
                String clsName = "";
                String memName = "";
                String partName = "" ;
               
                if (fedServiceMap.get("ServiceName") != null) {
                    tableObj.setServiceName(fedServiceMap.get("ServiceName").toString());
                    svcName = tableObj.getServiceName();
                }
                if (fedServiceMap.get("ClusterName") != null) {
                    tableObj.setClusterName(fedServiceMap.get("ClusterName").toString());
                    clsName = tableObj.getClusterName();
                }
                
                if (fedServiceMap.get("MemberName") != null) {
                    tableObj.setNodeName(fedServiceMap.get("MemberName").toString());
                    memName = tableObj.getNodeName();
                }
                 
                if (fedServiceMap.containsKey("DomainPartition") && fedServiceMap.get("DomainPartition") != null) {
                    tableObj.setDomainPartition(fedServiceMap.get("DomainPartition").toString());
                    if (fedServiceMap.get("DomainPartitionTgtName") != null) {
                        tableObj.setDomainPartitionTgtName(fedServiceMap.get("DomainPartitionTgtName").toString());
                    }
                    // The partition part of the key is filled only when a DomainPartition value
                    // exists; the partition target name never enters the key.
                    partName = tableObj.getDomainPartition() ;
                }
                
                if (fedServiceMap.get("TargetName") != null) {
                    tableObj.setTargetName(fedServiceMap.get("TargetName").toString());
                }

                if(fedServiceMap.get("BytesSentSecs") != null){
                    tableObj.setBytesSentPerSecond(((Number)fedServiceMap.get("BytesSentSecs")).doubleValue());
                }
                if(fedServiceMap.get("CurrentBandwidth") != null){
                    tableObj.setCurrentBandwidthMbps(((Number)fedServiceMap.get("CurrentBandwidth")).doubleValue());
                }
                if(fedServiceMap.get("TotalEntriesSent") != null){
                    tableObj.setTotalEntriesSent(((Number)fedServiceMap.get("TotalEntriesSent")).doubleValue());
                }
                if(fedServiceMap.get("TotalMegaBytesSent") != null){
                    tableObj.setTotalMegaBytesSent(((Number)fedServiceMap.get("TotalMegaBytesSent")).doubleValue());
                }
                if(fedServiceMap.get("TotalMsgUnacked") != null){
                    tableObj.setTotalMessagesUnacknowleged(((Number)fedServiceMap.get("TotalMsgUnacked")).doubleValue());
                }
                if(fedServiceMap.get("MsgsSentSecs") != null){
                    tableObj.setMessagesSentPerSecond(((Number)fedServiceMap.get("MsgsSentSecs")).doubleValue());
                }
                if(fedServiceMap.get("TotalMsgSent") != null){
                    tableObj.setTotalMessagesSent(((Number)fedServiceMap.get("TotalMsgSent")).doubleValue());
                }
                if(fedServiceMap.get("State") != null){
                    // State is cast directly to String rather than converted with toString, so a
                    // non-String value throws here.
                    tableObj.setState((String)fedServiceMap.get("State"));
                }
                if(fedServiceMap.get("Status") != null){
                    // Status is truncated to an int, for example 2.7 becomes 2.
                    tableObj.setStatus(((Number)fedServiceMap.get("Status")).intValue());
                }
                fedDestinationServiceList.add(tableObj);
                
                // The key lists member, service, cluster and partition in that order, each kept
                // apart. For example, member "n1", service "Fed", cluster "c1" and no partition
                // give [n1, Fed, c1, ]. The state loop must build its key in the same order.
                List<String> destMapKey = Arrays.asList(memName, svcName, clsName, partName);
                // If two rows share a key, the later one replaces the earlier in the map while
                // both stay in the returned list, so state from the second loop reaches only the
                // later row.
                destMap.put(destMapKey, tableObj);
            }
            
            // A state found here overrides any State value set from the first list; entries with
            // no matching row are ignored.
            for (Object obj : fedSvcStateMapList) {            
                // Any Map implementation is accepted here, whereas the first loop requires a
                // HashMap.
                Map<String, Object> stateMap = (Map<String, Object>) obj;
                String memName = "" ;
                String serviceName = "" ;
                String clusterName = "" ;
                String domPartName = "";
                if (stateMap.get("ServiceName") != null) {
                    serviceName = stateMap.get("ServiceName").toString();
                }
                if (stateMap.get("ClusterName") != null) {
                    clusterName = stateMap.get("ClusterName").toString();
                }
                if (stateMap.get("MemberName") != null) {
                    memName = stateMap.get("MemberName").toString();
                }
                if (stateMap.containsKey("DomainPartition") && stateMap.get("DomainPartition") != null) {
                    domPartName = stateMap.get("DomainPartition").toString();
                }
                // Lists from Arrays.asList compare element by element, so this freshly built key
                // finds the row stored under an equal key; for example [n1, Fed, c1, ] matches the
                // row keyed the same way.
                List<String> key = Arrays.asList(memName, serviceName, clusterName, domPartName);
                ServiceFederationDestinationTable tableObj = destMap.get(key) ;
                // A null state value, or a key with no row, leaves the row unchanged.
                if (stateMap.get("State") != null && tableObj != null) {
                    tableObj.setState(stateMap.get("State").toString());
                }
            }
        } catch(Exception e){
          m_log.error("Error while getting the Destination table data in the view", e);
        }
        return fedDestinationServiceList;
    }

    /**
     * A value set here lasts only until the next model build overwrites it.
     */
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

    /**
     * Returns the value captured at the last origin data read, or false if origin data has not yet
     * been read.
     */
    public boolean isIsManagedCluster() {
        return isManagedCluster;
    }
}
