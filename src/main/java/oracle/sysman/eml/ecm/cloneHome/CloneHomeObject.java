package oracle.sysman.eml.ecm.cloneHome;

import java.util.HashMap;

import oracle.sysman.eml.ecm.util.TableDOL;

/**
 * What the clone home pages gather for one clone: its source, its destinations, the scripts and
 * parameters, and the job that runs it.
 */
public class CloneHomeObject
{
  private String m_jobName;  // the job's name
  private String m_jobDesc;  // the job's description
  private String m_product;  // the product of the source home
  private String m_version;  // its version
  private String m_sourceType;  // where the source comes from: "SoftwareLibrary" or a home
  private CloneFromObject m_cloneFrom;  // the source home, when it is a home
  private CloneFromSwLib m_cloneFromSwLib;  // the source, when it is in the software library
  private TableDOL m_cloneDestTableDOL;  // the destinations, one row each
  private CloneVariableList m_cloneVariables;  // the variables of the clone
  private HashMap m_custParamValues;  // the values of the custom parameters, by name
  private String m_defPlatformType;  // the platform type of the destinations, such as "windows"
  private String m_extendTempLoc;  // the temporary location of the source when a cluster is extended
  private String m_internalNames;  // the internal names of the top-level components
  private boolean m_isClustered;  // whether the destinations form a cluster
  private boolean m_isRacHome;  // whether the source is a cluster database home
  private boolean m_isCrsHome;  // whether the source is a clusterware home
  private String m_preScript;  // the script run before cloning
  private String m_postScript;  // the script run after cloning
  private String m_rootScript;  // the script run as root
  private String m_runPreScripts;  // whether the script before cloning runs: "true" or "false"
  private String m_runPostScripts;  // whether the script after cloning runs
  private String m_runRootScripts;  // whether the root script runs
  private int m_racMode;  // the cluster operation: 2 extends a cluster
  private String m_sourceHost;  // the host of the source
  private int m_clonerStageCount;  // how many cloner stages the source home holds
  private long m_cloneHomeSpaceReq;  // the disk space that a cloned home takes, in bytes
  private long m_cloneArchiveSpaceReq;  // the disk space that the home's archive takes, in bytes
  private int m_cloneDestRowCount;  // how many destinations the table holds
  private String m_cloneToLoc;  // the location of the source home on its host, when a cluster is extended
  private String m_addNodes;  // the nodes added to the cluster
  private String m_clusterNodes;  // the nodes of the cluster
  private boolean m_runRootAddNode;  // whether the root script of the added nodes runs
  private String m_rootAddNodeScript;  // the root script of the added nodes
  private String m_srcClusterName;  // the name of the source's cluster, which an extended cluster keeps
  private String m_clusterName;  // the name of the new cluster
  private String m_tableList;  // the cluster's nodes with their private and virtual names
  private String m_ocrLocation;  // the location of the cluster registry
  private String m_vDiskLocation;  // the location of the voting disk
  private String m_pvtNodes;  // the private names of the nodes
  private String m_hostNameList;  // the host names of the nodes
  private String m_vipList;  // the virtual IP names of the nodes

  public String getJobName()
  {
    return m_jobName;
  }

  public void setJobName(String jobName)
  {
    m_jobName = jobName;
  }

  public String getJobDesc()
  {
    return m_jobDesc;
  }

  public void setJobDesc(String jobDesc)
  {
    m_jobDesc = jobDesc;
  }

  public String getProduct()
  {
    return m_product;
  }

  public void setProduct(String product)
  {
    m_product = product;
  }

  public String getVersion()
  {
    return m_version;
  }

  public void setVersion(String version)
  {
    m_version = version;
  }

  public String getSourceType()
  {
    return m_sourceType;
  }

  public void setSourceType(String sourceType)
  {
    m_sourceType = sourceType;
  }

  public CloneFromObject getCloneFrom()
  {
    return m_cloneFrom;
  }

  public void setCloneFrom(CloneFromObject cloneFrom)
  {
    m_cloneFrom = cloneFrom;
  }

  public CloneFromSwLib getCloneFromSwLib()
  {
    return m_cloneFromSwLib;
  }

  public void setCloneFromSwLib(CloneFromSwLib cloneFromSwLib)
  {
    m_cloneFromSwLib = cloneFromSwLib;
  }

  public TableDOL getCloneDestTableDOL()
  {
    return m_cloneDestTableDOL;
  }

  public void setCloneDestTableDOL(TableDOL cloneDestTableDOL)
  {
    m_cloneDestTableDOL = cloneDestTableDOL;
  }

  public CloneVariableList getCloneVariables()
  {
    return m_cloneVariables;
  }

  public void setCloneVariables(CloneVariableList cloneVariables)
  {
    m_cloneVariables = cloneVariables;
  }

  public HashMap getCustParamValues()
  {
    return m_custParamValues;
  }

  public void setCustParamValues(HashMap custParamValues)
  {
    m_custParamValues = custParamValues;
  }

  public String getDefPlatformType()
  {
    return m_defPlatformType;
  }

  public void setDefPlatformType(String defPlatformType)
  {
    m_defPlatformType = defPlatformType;
  }

  public String getExtendTempLoc()
  {
    return m_extendTempLoc;
  }

  public void setExtendTempLoc(String extendTempLoc)
  {
    m_extendTempLoc = extendTempLoc;
  }

  public String getInternalNames()
  {
    return m_internalNames;
  }

  public void setInternalNames(String internalNames)
  {
    m_internalNames = internalNames;
  }

  public boolean getIsClustered()
  {
    return m_isClustered;
  }

  public void setIsClustered(boolean isClustered)
  {
    m_isClustered = isClustered;
  }

  public void setIsRacHome(boolean isRacHome)
  {
    m_isRacHome = isRacHome;
  }

  public void setIsCrsHome(boolean isCrsHome)
  {
    m_isCrsHome = isCrsHome;
  }

  public String getPreScript()
  {
    return m_preScript;
  }

  public void setPreScript(String preScript)
  {
    m_preScript = preScript;
  }

  public String getPostScript()
  {
    return m_postScript;
  }

  public void setPostScript(String postScript)
  {
    m_postScript = postScript;
  }

  public String getRootScript()
  {
    return m_rootScript;
  }

  public void setRootScript(String rootScript)
  {
    m_rootScript = rootScript;
  }

  public String getRunPreScripts()
  {
    return m_runPreScripts;
  }

  public void setRunPreScripts(String runPreScripts)
  {
    m_runPreScripts = runPreScripts;
  }

  public String getRunPostScripts()
  {
    return m_runPostScripts;
  }

  public void setRunPostScripts(String runPostScripts)
  {
    m_runPostScripts = runPostScripts;
  }

  public String getRunRootScripts()
  {
    return m_runRootScripts;
  }

  public void setRunRootScripts(String runRootScripts)
  {
    m_runRootScripts = runRootScripts;
  }

  public int getRacMode()
  {
    return m_racMode;
  }

  public void setRacMode(int racMode)
  {
    m_racMode = racMode;
  }

  public String getSourceHost()
  {
    return m_sourceHost;
  }

  public void setSourceHost(String sourceHost)
  {
    m_sourceHost = sourceHost;
  }

  public int getClonerStageCount()
  {
    return m_clonerStageCount;
  }

  public void setClonerStageCount(int clonerStageCount)
  {
    m_clonerStageCount = clonerStageCount;
  }

  public int getCloneDestRowCount()
  {
    return m_cloneDestRowCount;
  }

  public void setCloneDestRowCount(int cloneDestRowCount)
  {
    m_cloneDestRowCount = cloneDestRowCount;
  }

  public long getCloneHomeSpaceReq()
  {
    return m_cloneHomeSpaceReq;
  }

  public void setCloneHomeSpaceReq(long cloneHomeSpaceReq)
  {
    m_cloneHomeSpaceReq = cloneHomeSpaceReq;
  }

  public long getCloneArchiveSpaceReq()
  {
    return m_cloneArchiveSpaceReq;
  }

  public void setCloneArchiveSpaceReq(long cloneArchiveSpaceReq)
  {
    m_cloneArchiveSpaceReq = cloneArchiveSpaceReq;
  }

  public String getCloneToLoc()
  {
    return m_cloneToLoc;
  }

  public void setCloneToLoc(String cloneToLoc)
  {
    m_cloneToLoc = cloneToLoc;
  }

  public String getAddNodes()
  {
    return m_addNodes;
  }

  public void setAddNodes(String addNodes)
  {
    m_addNodes = addNodes;
  }

  public String getClusterNodes()
  {
    return m_clusterNodes;
  }

  public void setClusterNodes(String clusterNodes)
  {
    m_clusterNodes = clusterNodes;
  }

  public boolean getRunRootAddNode()
  {
    return m_runRootAddNode;
  }

  public void setRunRootAddNode(boolean runRootAddNode)
  {
    m_runRootAddNode = runRootAddNode;
  }

  public String getRootAddNodeScript()
  {
    return m_rootAddNodeScript;
  }

  public void setRootAddNodeScript(String rootAddNodeScript)
  {
    m_rootAddNodeScript = rootAddNodeScript;
  }

  public String getSrcClusterName()
  {
    return m_srcClusterName;
  }

  public void setSrcClusterName(String srcClusterName)
  {
    m_srcClusterName = srcClusterName;
  }

  public String getClusterName()
  {
    return m_clusterName;
  }

  public void setClusterName(String clusterName)
  {
    m_clusterName = clusterName;
  }

  public String getTableList()
  {
    return m_tableList;
  }

  public void setTableList(String tableList)
  {
    m_tableList = tableList;
  }

  public String getOcrLocation()
  {
    return m_ocrLocation;
  }

  public void setOcrLocation(String ocrLocation)
  {
    m_ocrLocation = ocrLocation;
  }

  public String getVDiskLocation()
  {
    return m_vDiskLocation;
  }

  public void setVDiskLocation(String vDiskLocation)
  {
    m_vDiskLocation = vDiskLocation;
  }

  public String getPvtNodes()
  {
    return m_pvtNodes;
  }

  public void setPvtNodes(String pvtNodes)
  {
    m_pvtNodes = pvtNodes;
  }

  public String getHostNameList()
  {
    return m_hostNameList;
  }

  public void setHostNameList(String hostNameList)
  {
    m_hostNameList = hostNameList;
  }

  public String getVipList()
  {
    return m_vipList;
  }

  public void setVipList(String vipList)
  {
    m_vipList = vipList;
  }
}
