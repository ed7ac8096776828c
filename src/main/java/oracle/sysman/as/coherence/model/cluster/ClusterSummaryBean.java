/*
 * Carries one snapshot of a cluster's state for display. It holds node counts split by up or down
 * and by storage role, proxy figures, deployment details, the management node, cache totals, and
 * per-status cache counts with matching name lists, kept separately for ordinary and partition
 * caches. Every member is a plain field with a getter and setter and no logic, so nothing ties
 * related values together; whoever fills the bean must set each count and its list in step. Until
 * a setter runs, numbers read 0, strings read "", lists read null, and the two totals read -1.
 */
package oracle.sysman.as.coherence.model.cluster;

import java.util.List;

import oracle.sysman.as.coherence.model.cache.CacheMemoryBean;
import oracle.sysman.as.coherence.model.node.NodeStatusBean;

/**
 * Holds no locks, so sharing one instance across threads while it is still being filled needs
 * ordering from outside.
 */
public class ClusterSummaryBean
{
  
  /**
   * Stays false unless the setter turns it on; the bean only stores and reports this flag and does
   * not act on it.
   */
  private boolean     extendedMBean               = false;

  /**
   * The node tallies are independent fields: nothing checks that upNodes equals upStorageNodes
   * plus upNonStorageNodes, so setting 5, then 3 and 1, leaves the three numbers disagreeing
   * unless the filler keeps them consistent.
   */
  private int     upNodes               = 0;

  private int     downNodes             = 0;

  private int     upStorageNodes        = 0;

  private int     downStorageNodes      = 0;

  private int     upNonStorageNodes     = 0;

  private int     downNonStorageNodes   = 0;

  private int     proxyNodes            = 0;

  private int     proxyConnections      = 0;

  /**
   * Descriptive strings start empty rather than null, so an unset value can be shown without a
   * null check; a setter may still store null.
   */
  private String  deploymentType        = "";

  private String  version               = "";

  private String  serverHost            = "";
  
  /**
   * serverHost alone does not say whether that host is watched; this separate flag carries that
   * and defaults to false.
   */
  private boolean serverHostMonitored   = false;

  private int     numCaches             = 0;

  /**
   * Starts at -1 rather than 0, so a reader can tell a total that was never filled in from a
   * cluster that really holds zero objects.
   */
  private long    totalCacheObjects     = -1; 

  /**
   * Same -1 default as totalCacheObjects; the unit is whatever the filler supplies, since nothing
   * here converts it.
   */
  private double  totalMemory           = -1d;

  /**
   * Has no initializer, like every list field here, so it reads null until set and callers
   * iterating it must handle null.
   */
  private List<CacheMemoryBean> cacheList;

  private String  mgmtNode              = "";

  private String  mgmtNodeTgtType       = "";

  private String  mgmtNodeDisplayName   = "";

  private int     mgmtNodeStatus        = 0;

  /**
   * Per-status cache counts have no initializer and take Java's default of 0; they are not derived
   * from the matching name lists, so a count of 2 can sit beside a list of three names.
   */
  private int     upCachesCount;
  
  private int     downCachesCount;
  
  private int     errorCachesCount;
  
  private int     unknownCachesCount;
    
  /**
   * Partition-cache counts mirror the ordinary ones but are stored apart; setting one family never
   * touches the other.
   */
  private int     upPartitionCachesCount;
  
  private int     downPartitionCachesCount;
  
  private int     errorPartitionCachesCount;
  
  private int     unknownPartitionCachesCount;
    
  private List<NodeStatusBean> nodeList;

  //cluster summary regions

  private List<String>   upCachesList;
  
  private List<String>   downCachesList;

  private List<String>   errorCachesList;
  
  private List<String>   unknownCachesList;
  
  private List<String>   upPartitionCachesList;
  
  private List<String>   downPartitionCachesList;
  
  private List<String>   errorPartitionCachesList;
  
  private List<String>   unknownPartitionCachesList;
  
  /**
   * A boxed Boolean, unlike the other flags: setClusterControl(null) is accepted, and
   * getClusterControl then returns null, which throws NullPointerException if a caller unboxes it
   * into a boolean.
   */
  private Boolean clusterControl = false;
  
  /**
   * Defaults to false; nothing in the bean switches between the ordinary and partition fields on
   * this flag, it is only stored.
   */
  private boolean partitionCache = false;
  
  public void setExtendedMBean(boolean extendedMBean)
  {
    this.extendedMBean = extendedMBean;
  }

  public boolean isExtendedMBean()
  {
    return extendedMBean;
  }

  public void setUpNodes(int upNodes)
  {
    this.upNodes = upNodes;
  }

  public int getUpNodes()
  {
    return upNodes;
  }

  public void setDownNodes(int downNodes)
  {
    this.downNodes = downNodes;
  }

  public int getDownNodes()
  {
    return downNodes;
  }

  public void setUpStorageNodes(int upStorageNodes)
  {
    this.upStorageNodes = upStorageNodes;
  }

  public int getUpStorageNodes()
  {
    return upStorageNodes;
  }

  public void setDownStorageNodes(int downStorageNodes)
  {
    this.downStorageNodes = downStorageNodes;
  }

  public int getDownStorageNodes()
  {
    return downStorageNodes;
  }

  public void setUpNonStorageNodes(int upNonStorageNodes)
  {
    this.upNonStorageNodes = upNonStorageNodes;
  }

  public int getUpNonStorageNodes()
  {
    return upNonStorageNodes;
  }

  public void setDownNonStorageNodes(int downNonStorageNodes)
  {
    this.downNonStorageNodes = downNonStorageNodes;
  }

  public int getDownNonStorageNodes()
  {
    return downNonStorageNodes;
  }

  public void setProxyNodes(int proxyNodes)
  {
    this.proxyNodes = proxyNodes;
  }

  public int getProxyNodes()
  {
    return proxyNodes;
  }

  public void setProxyConnections(int proxyConnections)
  {
    this.proxyConnections = proxyConnections;
  }

  public int getProxyConnections()
  {
    return proxyConnections;
  }

  public void setNumCaches(int numCaches)
  {
    this.numCaches = numCaches;
  }

  public int getNumCaches()
  {
    return numCaches;
  }

  /**
   * Keeps the caller's list object itself, so later changes to that list show through the getter.
   */
  public void setNodeList(List<NodeStatusBean> nodeList)
  {
    this.nodeList = nodeList;
  }

  public List<NodeStatusBean> getNodeList()
  {
    return nodeList;
  }

  public void setMgmtNode(String mgmtNode)
  {
    this.mgmtNode = mgmtNode;
  }

  public String getMgmtNode()
  {
    return mgmtNode;
  }

  public void setMgmtNodeDisplayName(String mgmtNodeDisplayName)
  {
    this.mgmtNodeDisplayName = mgmtNodeDisplayName;
  }

  public String getMgmtNodeDisplayName()
  {
    return mgmtNodeDisplayName;
  }

  public void setMgmtNodeTgtType(String mgmtNodeTgtType)
  {
    this.mgmtNodeTgtType = mgmtNodeTgtType;
  }

  public String getMgmtNodeTgtType()
  {
    return mgmtNodeTgtType;
  }

  public void setMgmtNodeStatus(int mgmtNodeStatus)
  {
    this.mgmtNodeStatus = mgmtNodeStatus;
  }

  public int getMgmtNodeStatus()
  {
    return mgmtNodeStatus;
  }

  public void setUpCachesCount(int upCachesCount)
  {
    this.upCachesCount = upCachesCount;
  }

  public int getUpCachesCount()
  {
    return upCachesCount;
  }

  public void setDownCachesCount(int downCachesCount)
  {
    this.downCachesCount = downCachesCount;
  }

  public int getDownCachesCount()
  {
    return downCachesCount;
  }

  /**
   * Stores the list reference as given and leaves upCachesCount unchanged, so both must be set
   * together.
   */
  public void setUpCachesList(List<String> upCachesList)
  {
    this.upCachesList = upCachesList;
  }

  public List<String> getUpCachesList()
  {
    return upCachesList;
  }

  public void setDownCachesList(List<String> downCachesList)
  {
    this.downCachesList = downCachesList;
  }

  public List<String> getDownCachesList()
  {
    return downCachesList;
  }

  public void setErrorCachesCount(int errorCachesCount)
  {
    this.errorCachesCount = errorCachesCount;
  }

  public int getErrorCachesCount()
  {
    return errorCachesCount;
  }

  public void setUnknownCachesCount(int unknownCachesCount)
  {
    this.unknownCachesCount = unknownCachesCount;
  }

  public int getUnknownCachesCount()
  {
    return unknownCachesCount;
  }

  public void setErrorCachesList(List<String> errorCachesList)
  {
    this.errorCachesList = errorCachesList;
  }

  public List<String> getErrorCachesList()
  {
    return errorCachesList;
  }

  public void setUnknownCachesList(List<String> unknownCachesList)
  {
    this.unknownCachesList = unknownCachesList;
  }

  public List<String> getUnknownCachesList()
  {
    return unknownCachesList;
  }

  /**
   * May receive null; see the field for what unboxing it then does.
   */
  public void setClusterControl(Boolean clusterControl)
  {
    this.clusterControl = clusterControl;
  }

  public Boolean getClusterControl()
  {
    return clusterControl;
  }
  
  public void setUpPartitionCachesCount(int upPartitionCachesCount)
  {
    this.upPartitionCachesCount = upPartitionCachesCount;
  }

  public int getUpPartitionCachesCount()
  {
    return upPartitionCachesCount;
  }

  public void setDownPartitionCachesCount(int downPartitionCachesCount)
  {
    this.downPartitionCachesCount = downPartitionCachesCount;
  }

  public int getDownPartitionCachesCount()
  {
    return downPartitionCachesCount;
  }

  public void setErrorPartitionCachesCount(int errorPartitionCachesCount)
  {
    this.errorPartitionCachesCount = errorPartitionCachesCount;
  }

  public int getErrorPartitionCachesCount()
  {
    return errorPartitionCachesCount;
  }

  public void setUnknownPartitionCachesCount(int unknownPartitionCachesCount)
  {
    this.unknownPartitionCachesCount = unknownPartitionCachesCount;
  }

  public int getUnknownPartitionCachesCount()
  {
    return unknownPartitionCachesCount;
  }

  /**
   * Like setUpCachesList, this only stores the reference and does not update
   * upPartitionCachesCount.
   */
  public void setUpPartitionCachesList(List<String> upPartitionCachesList)
  {
    this.upPartitionCachesList = upPartitionCachesList;
  }

  public List<String> getUpPartitionCachesList()
  {
    return upPartitionCachesList;
  }

  public void setDownPartitionCachesList(List<String> downPartitionCachesList)
  {
    this.downPartitionCachesList = downPartitionCachesList;
  }

  public List<String> getDownPartitionCachesList()
  {
    return downPartitionCachesList;
  }

  public void setErrorPartitionCachesList(List<String> errorPartitionCachesList)
  {
    this.errorPartitionCachesList = errorPartitionCachesList;
  }

  public List<String> getErrorPartitionCachesList()
  {
    return errorPartitionCachesList;
  }

  public void setUnknownPartitionCachesList(List<String> unknownPartitionCachesList)
  {
    this.unknownPartitionCachesList = unknownPartitionCachesList;
  }

  public List<String> getUnknownPartitionCachesList()
  {
    return unknownPartitionCachesList;
  }

  public void setPartitionCache(boolean partitionCache)
  {
    this.partitionCache = partitionCache;
  }

  public boolean isPartitionCache()
  {
    return partitionCache;
  }
 
  public void setDeploymentType(String deploymentType)
  {
    this.deploymentType = deploymentType;
  }

  public String getDeploymentType()
  {
    return deploymentType;
  }

  public void setVersion(String version)
  {
    this.version = version;
  }

  public String getVersion()
  {
    return version;
  }

  public void setServerHost(String serverHost)
  {
    this.serverHost = serverHost;
  }

  public String getServerHost()
  {
    return serverHost;
  }

  public void setServerHostMonitored(boolean serverHostMonitored)
  {
    this.serverHostMonitored = serverHostMonitored;
  }

  public boolean isServerHostMonitored()
  {
    return serverHostMonitored;
  }

  /**
   * Stores the given per-cache memory beans by reference; it does not recompute totalCacheObjects
   * or totalMemory from them.
   */
  public void setCacheList(List<CacheMemoryBean> cacheList)
  {
    this.cacheList = cacheList;
  }

  public List<CacheMemoryBean> getCacheList()
  {
    return cacheList;
  }

  /**
   * Passing -1 restores the never-set marker; any other value, including 0, reads as a real total.
   */
  public void setTotalCacheObjects(long totalCacheObjects)
  {
    this.totalCacheObjects = totalCacheObjects;
  }

  public long getTotalCacheObjects()
  {
    return totalCacheObjects;
  }

  public void setTotalMemory(double totalMemory)
  {
    this.totalMemory = totalMemory;
  }

  public double getTotalMemory()
  {
    return totalMemory;
  }
}
