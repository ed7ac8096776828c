package oracle.sysman.as.coherence.model.dvo;

import java.util.HashMap;
import java.util.Map;

/**
 * Class containing the configuration attributes of a service on a node
 *
 *
 */
public class ServiceConfigModel extends BaseConfigModel{
     
     private String serviceName;
     
     private String nodeId;
     
     private String nodeMemberName;

     private double partitionsAll;

     private double requestTimeoutMillis;

     private String storageEnabled;

     private double taskHundThresholdMillis;

     private double taskTimeoutMillis;

     private double threadCount;    
     
     private String serviceType;    

     /**
      * Defaults to "n/a" until setStatusHA is called, so toMap never reports null for it unless it
      * is set to null.
      */
     private String statusHA = "n/a";    

     private String quorumStatus;    

     /**
      * activeTxns is not exported by toMap.
      */
     private int activeTxns;

     private String nodeTargetName;
     
     private String domainPartition;
     
     private String domainPartitionTgtName; 
     
      //Keys
        private static final String keys[] =
     {
        "Name", "NodeID"         
    };

   /**
    * Map keys for the configuration attributes, read by position in toMap. Inserting or reordering
    * entries changes which field goes under which key. Index 11 is never written by toMap.
    */
   private static final String configCols[] =
     {
        "PartitionsAll", "RequestTimeoutMillis", "TaskHungThresholdMillis",
        "TaskTimeoutMillis", "ThreadCount", "Type", "StorageEnabled",
        "StatusHA", 
        "QuorumStatus", 
        "nodeMemberName", "nodeTargetName","nodetargetType",
         "DomainPartition",   //Is this a domain partition
         "DomainPartitionTargetName"
    };
     
    
     public ServiceConfigModel() {
    }

    /**
     * Builds a map from the key tables to this service's values on one node. Every listed key is
     * always present, and a String field that was never set maps to null.
     */
    public Map toMap() {
        
        Map map = new HashMap();
        
     
        //Populate the map using the above constants.
        map.put(keys[0], serviceName);
        map.put(keys[1], nodeId);
        
        // The double fields are autoboxed to Double, so an unset field appears as 0.0, not null.
        map.put(configCols[0], partitionsAll);  
        map.put(configCols[1],  requestTimeoutMillis);  
        // The value of the taskHundThresholdMillis field is stored under
        // "TaskHungThresholdMillis".
        map.put(configCols[2], taskHundThresholdMillis);  
        map.put(configCols[3],  taskTimeoutMillis);  
        map.put(configCols[4], threadCount);   
        // The value of the serviceType field is stored under "Type".
        map.put(configCols[5], serviceType);   
        map.put(configCols[6], storageEnabled);   
        map.put(configCols[7], statusHA);   
        map.put(configCols[8], quorumStatus);   
        map.put(configCols[9], nodeMemberName);  
        map.put(configCols[10], nodeTargetName);
        // Index 11 is skipped. The domain partition entries use indices 12 and 13.
        map.put(configCols[12], domainPartition);
        map.put(configCols[13], domainPartitionTgtName);

        return map;
    }
   
   
    /**
     * @param serviceName the serviceName to set
     */
    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    /**
     * @return the serviceName
     */
    public String getServiceName() {
        return serviceName;
    }

   

    /**
     * @param nodeId the nodeId to set
     */
    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    /**
     * @return the nodeId
     */
    public String getNodeId() {
        return nodeId;
    }

    /**
     * @param partitionsAll the partitionsAll to set
     */
    public void setPartitionsAll(double partitionsAll) {
        this.partitionsAll = partitionsAll;
    }

    /**
     * @return the partitionsAll
     */
    public double getPartitionsAll() {
        return partitionsAll;
    }

    /**
     * @param requestTimeoutMillis the requestTimeoutMillis to set
     */
    public void setRequestTimeoutMillis(double requestTimeoutMillis) {
        this.requestTimeoutMillis = requestTimeoutMillis;
    }

    /**
     * @return the requestTimeoutMillis
     */
    public double getRequestTimeoutMillis() {
        return requestTimeoutMillis;
    }

    /**
     * @param storageEnabled the storageEnabled to set
     */
    public void setStorageEnabled(String storageEnabled) {
        this.storageEnabled = storageEnabled;
    }

    /**
     * @return the storageEnabled
     */
    public String getStorageEnabled() {
        return storageEnabled;
    }

    /**
     * @param taskHundThresholdMillis the taskHundThresholdMillis to set
     */
    public void setTaskHundThresholdMillis(double taskHundThresholdMillis) {
        this.taskHundThresholdMillis = taskHundThresholdMillis;
    }

    /**
     * @return the taskHundThresholdMillis
     */
    public double getTaskHundThresholdMillis() {
        return taskHundThresholdMillis;
    }

    /**
     * @param taskTimeoutMillis the taskTimeoutMillis to set
     */
    public void setTaskTimeoutMillis(double taskTimeoutMillis) {
        this.taskTimeoutMillis = taskTimeoutMillis;
    }

    /**
     * @return the taskTimeoutMillis
     */
    public double getTaskTimeoutMillis() {
        return taskTimeoutMillis;
    }

    /**
     * @param threadCount the threadCount to set
     */
    public void setThreadCount(double threadCount) {
        this.threadCount = threadCount;
    }

    /**
     * @return the threadCount
     */
    public double getThreadCount() {
        return threadCount;
    }
      
    /**
     * @param serviceType the serviceType to set
     */
    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    /**
     * @return the serviceType
     */
    public String getServiceType() {
        return serviceType;
    }
    
    /**
     * @param statusHA the statusHA to set
     */
    public void setStatusHA(String statusHA) {
        this.statusHA = statusHA;
    }

    /**
     * @return the statusHA
     */
    public String getStatusHA() {
        return statusHA;
    }

    

    /**
     * @param quorumStatus the quorumStatus to set
     */
    public void setQuorumStatus(String quorumStatus) {
        this.quorumStatus = quorumStatus;
    }

    /**
     * @return the quorumStatus
     */
    public String getQuorumStatus() {
        return quorumStatus;
    }


    /**
     * @param activeTxns the activeTxns to set
     */
    public void setActiveTxns(int activeTxns) {
        this.activeTxns = activeTxns;
    }

    /**
     * @return the activeTxns
     */
    public int getActiveTxns() {
        return activeTxns;
    }


    /**
     * @param nodeMemberName the nodeMemberName to set
     */
    public void setNodeMemberName(String nodeMemberName) {
        this.nodeMemberName = nodeMemberName;
    }

    /**
     * @return the nodeMemberName
     */
    public String getNodeMemberName() {
        return nodeMemberName;
    }


    /**
     * @param nodeTargetName the nodeTargetName to set
     */
    public void setNodeTargetName(String nodeTargetName) {
        this.nodeTargetName = nodeTargetName;
    }

    /**
     * @return the nodeTargetName
     */
    public String getNodeTargetName() {
        return nodeTargetName;
    }

    /**
     * @param domainPartition the domainPartition to set
     */
    public void setDomainPartition(String domainPartition) 
    {
        this.domainPartition = domainPartition;
    }

    /**
     * @return the domainPartition
     */
    public String getDomainPartition() {
        return domainPartition;
    }
  

    /**
     * @param domainPartitionTgtName the domainPartitionTgtName to set
     */
    public void setDomainPartitionTgtName(String domainPartitionTgtName) {
        this.domainPartitionTgtName = domainPartitionTgtName;
    }

    /**
     * @return the domainPartitionTgtName
     */
    public String getDomainPartitionTgtName() {
        return domainPartitionTgtName;
    }
}
