/*
 * Row bean for a per-service table, holding a service's name, type and status, its node counts
 * with matching lists of node targets, its cache and transaction counts, and the domain partition
 * it belongs to. Rows sort by service name through compareTo.
 */
package oracle.sysman.as.coherence.ui.cluster;

import java.util.List;
import java.util.Locale;

public class ClusterHomeServicesTable implements Comparable<ClusterHomeServicesTable>{
  
    private String        serviceName;
    private String        serviceType;
    private String        status;
    /**
     * Each count and its list (numNodes and numNodeList, storageEnabledNodes and
     * storageEnabledNodeList, endangeredNodes and endangeredNodeList) is set separately; nothing
     * here keeps a count equal to the size of its list.
     */
    private int           numNodes;
    private int           storageEnabledNodes;  
    private int           endangeredNodes;
    private int           caches;
    private int           activeTxns;
    private int           rowCount;
    /**
     * The lists are kept by reference, not copied, so later changes the caller makes to them show
     * up in the row.
     */
    private List<String>  storageEnabledNodeList;
    private List<String>  endangeredNodeList;
    private List<String>  numNodeList;
    private List<String>  cacheTargetList;
    private String        targetType;
    /**
     * The partition name and the partition's target name are independent fields, and either may
     * stay null.
     */
    private String        domainPartition;
    private String        domainPartitionTgtName;

    public void setServiceName(String serviceName) {
          this.serviceName = serviceName;
    }

    public String getServiceName() {
          return serviceName;
    }

    public void setServiceType(String serviceType) {
      this.serviceType = serviceType;
    }

    public String getServiceType() {
      return serviceType;
    }

    public void setStatus(String status) {
      this.status = status;
    }

    public String getStatus() {
      return status;
    }

    public void setNumNodes(int numNodes) {
      this.numNodes = numNodes;
    }

    public int getNumNodes() {
      return numNodes;
    }

    public void setStorageEnabledNodes(int storageEnabledNodes) {
      this.storageEnabledNodes = storageEnabledNodes;
    }

    public int getStorageEnabledNodes() {
      return storageEnabledNodes;
    }

    public void setEndangeredNodes(int endangeredNodes) {
      this.endangeredNodes = endangeredNodes;
    }

    public int getEndangeredNodes() {
      return endangeredNodes;
    }

    public void setCaches(int caches) {
      this.caches = caches;
    }

    public int getCaches() {
      return caches;
    }

    public void setActiveTxns(int activeTxns) {
      this.activeTxns = activeTxns;
    }

    public int getActiveTxns() {
      return activeTxns;
    }
    
    @Override
    public int compareTo(ClusterHomeServicesTable o) { 
        // Case-insensitive order using Locale.US upper-casing. For example, "cacheSvc" sorts
        // before "DistSvc" because "CACHESVC" < "DISTSVC". A null service name on either row
        // throws when the rows are sorted.
        return serviceName.toUpperCase(Locale.US).compareTo(o.serviceName.toUpperCase(Locale.US));
    }
    
    // Table row count
    public void setRowCount(int rowCount) {
      this.rowCount = rowCount;
    }

    public int getRowCount() {
      return rowCount;
    }

    public void setStorageEnabledNodeList(List<String> storageEnabledNodeList) {
      this.storageEnabledNodeList = storageEnabledNodeList;
    }

    public List<String> getStorageEnabledNodeList() {
      return storageEnabledNodeList;
    }


    public void setEndangeredNodeList(List<String> endangeredNodeList) {
      this.endangeredNodeList = endangeredNodeList;
    }

    public List<String> getEndangeredNodeList() {
      return endangeredNodeList;
    }

    public void setNumNodeList(List<String> numNodeList) {
      this.numNodeList = numNodeList;
    }

    public List<String> getNumNodeList() {
      return numNodeList;
    }

    public void setCacheTargetList(List<String> cacheTargetList) {
      this.cacheTargetList = cacheTargetList;
    }

    public List<String> getCacheTargetList() {
      return cacheTargetList;
    }

    public void setTargetType(String targetType) {
      this.targetType = targetType;
    }

    public String getTargetType() {
      return targetType;
    }

    public void setDomainPartition(String domainPartition) {
      this.domainPartition = domainPartition;
    }

    public String getDomainPartition() {
      return domainPartition;
    }

    public void setDomainPartitionTgtName(String domainPartitionTgtName) {
      this.domainPartitionTgtName = domainPartitionTgtName;
    }

    public String getDomainPartitionTgtName() {
      return domainPartitionTgtName;
    }

  }
