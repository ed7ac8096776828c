/*
 * Builds the parameter map for a CloneCRSInstallationNG job from a CloneHomeObject, on top of the
 * inherited HomeCloneJob fields. buildParams first records whether the source is a software
 * library and gathers the source details. It then reads the source target name and home location
 * back out of the map to gather the destination details, so that order must be kept. Next it sets
 * the FTP-copy flag, from configuration when an HTTP session exists, and finally adds the cluster
 * values through getCRSParams. setParams hands the inherited fields three static name lists, which
 * between them hold every key this class writes directly.
 */
package oracle.sysman.eml.ecm.cloneHome;

import java.sql.Connection;

import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.eml.mntr.Constants;

/**
 * CRS clone job type.
 */

public class CRSCloneJob extends HomeCloneJob implements Constants {

  public static final String CLONE_CRS_INSTALLATION_JOB_TYPE =
      "CloneCRSInstallationNG";

  /**
   * getCRSParams writes addNodes, clusterNodes, extendMode and all three CRSParamNames entries
   * here on every run, whatever the RAC mode.
   */
  protected static final String[] s_sReqParams =
      { "homeSpaceReq", "homeArchSpaceReq",
       "isSwLib", "someDestsRemote",
       "listExcludedFiles", "runPreScript",
       "runPostScript", "runRootScript",
       "tryFtpCopy",
       "addNodes",
       "clusterNodes",
       "extendMode",
       CRSParamNames.RUN_ROOT_ADDNODE,
       CRSParamNames.TABLE_LIST,
       CRSParamNames.CLUSTER_NAME
      };

  protected static final String[] s_saReqParams =
      { "destIsRemoteFlags", "destHomeNames",
       "destHomeLocations", "destScratchLocations",
       "destNodeNames" };

  /**
   * buildParams itself sets sourceTargetName, sourceTargetType and sourceHomeLocation only in the
   * software-library branch with RAC mode 2.
   */
  protected static final String[] s_sOptParams =
      { "destParams", "destParamsSecure",
       "sourceTargetName", "sourceTargetType",
       "sourceHomeLocation", "sourceHomeName",
       "sourceScratchLocation", "sourceExcludes",
       "preScripts", "preScriptsArgs",
       "postScripts", "postScriptsArgs",
       "rootScripts", "rootScriptsArgs",
       CRSParamNames.OCR_LOC,
       CRSParamNames.VDISK_LOC,
       CRSParamNames.ROOT_ADDNODE_SCRIPT,
       CRSParamNames.PVT_NODE_NAMES,
       CRSParamNames.HOST_NAMES,
       CRSParamNames.VIP_LIST,
       "spaceCheckFactor",
       "topLevelComp",
       "entityID",
       "entityRev"};

  /**
   * Constructor.
   *
   * @param conn
   * @param httpSess
   * @param cho
   */
  public CRSCloneJob(Connection conn, HttpSession httpSess, CloneHomeObject cho) {
    super(conn, httpSess, cho);

    // Assigned after super(...) returns, so this value wins over any job type the parent
    // constructor may set.
    m_jobType = CLONE_CRS_INSTALLATION_JOB_TYPE;
  }

  /**
   * Set the required parameter lists.
   */
  protected void setParams() {
    m_sReqParams = s_sReqParams;
    m_saReqParams = s_saReqParams;
    m_sOptParams = s_sOptParams;
  }

  /**
   * Build up the job parameters.
   *
   */
  protected void buildParams() {
    String platform = null;

    // Any source type other than exactly "SoftwareLibrary" (case-sensitive) takes the
    // clone-from-home branch; a null source type throws here.
    boolean isSwLib =
        m_cho.getSourceType().equals("SoftwareLibrary");

    m_hmJobParams.put("isSwLib", isSwLib ? "true" : "false");

    // Get source-specific information
    if (!isSwLib) {
      CloneFromObject cfo = m_cho.getCloneFrom();
      getSourceInfo(cfo);
      // The platform comes from a different getter for each source kind and is passed to
      // getDestsInfo below.
      platform = cfo.getOuiPlatform();
      
      // add the top level comp.
      m_hmJobParams.put("topLevelComp", m_cho.getInternalNames());
    }
    else {
      CloneFromSwLib cfsl = m_cho.getCloneFromSwLib();
      getSourceInfo(cfsl);
      platform = cfsl.getPlatformId();

      // extend mode: the source is a home on the source host
      if (m_cho.getRacMode() == 2)
      {
        // RAC mode 2 is the same test getCRSParams uses for extendMode "true"; here it points the
        // source at the temporary extend location on the source host.
        m_hmJobParams.put("sourceTargetName", m_cho.getSourceHost());
        m_hmJobParams.put("sourceTargetType", "host");
        m_hmJobParams.put("sourceHomeLocation", m_cho.getExtendTempLoc());
      }
    }

    m_hmJobParams.put("homeArchSpaceReq",
                      String.valueOf(m_cho.getCloneArchiveSpaceReq()));
    m_hmJobParams.put("homeSpaceReq",
                      String.valueOf(m_cho.getCloneHomeSpaceReq()));

    //   Get destination-specific information
    String sourceTarget =
        (String)m_hmJobParams.get("sourceTargetName");
    // Both values are read back from the map rather than passed in, so getSourceInfo and the
    // extend-mode puts above must run before this.
    String sourceLocation =
        (String)m_hmJobParams.get("sourceHomeLocation");
    getDestsInfo(sourceTarget, sourceLocation, platform);

    // without a session the preset FTP flag is used
    if (m_httpSession != null)
    {
      // Reads the application-wide setting, passing "false" as the fallback value.
      ConfigManager cm =
          ConfigManager.getInstance(m_httpSession.getServletContext());
      String tryFtp =
          cm.getProperty("oracle.sysman.eml.ecm.clone.tryFtpCopy", "false");
      m_hmJobParams.put("tryFtpCopy", tryFtp);
    }

    else {

      // With no session, the inherited m_TryFtp is the only source of this flag.
      m_hmJobParams.put("tryFtpCopy", m_TryFtp);
    }

    //-CRS specific 
    getCRSParams();

  }

  

  /**
   * Put the CRS-specific parameters from the CHO into the job parameters.
   *
   */
  protected void getCRSParams()
  {    
    // Only RAC mode 2 gives "true"; every other value gives "false".
    String extendMode = m_cho.getRacMode() == 2 ? "true" : "false";
    m_hmJobParams.put("addNodes",m_cho.getAddNodes());
    m_hmJobParams.put("clusterNodes", m_cho.getClusterNodes());
    m_hmJobParams.put("extendMode",extendMode);
    // Concatenating with "" stores the value in its string form.
    m_hmJobParams.put(CRSParamNames.RUN_ROOT_ADDNODE, "" + m_cho.getRunRootAddNode());
    m_hmJobParams.put(CRSParamNames.ROOT_ADDNODE_SCRIPT, m_cho.getRootAddNodeScript());
    // Extend mode takes the source cluster's name and any other mode takes getClusterName(), so
    // exactly one CLUSTER_NAME entry is put on each run.
    if (extendMode.equals("true"))
    {
      m_hmJobParams.put(CRSParamNames.CLUSTER_NAME, m_cho.getSrcClusterName());
    }
    else
    {
      m_hmJobParams.put(CRSParamNames.CLUSTER_NAME, m_cho.getClusterName());
    }
    
    m_hmJobParams.put(CRSParamNames.TABLE_LIST, m_cho.getTableList());
    m_hmJobParams.put(CRSParamNames.OCR_LOC, m_cho.getOcrLocation());
    m_hmJobParams.put(CRSParamNames.VDISK_LOC, m_cho.getVDiskLocation());
    m_hmJobParams.put(CRSParamNames.PVT_NODE_NAMES, m_cho.getPvtNodes());
    m_hmJobParams.put(CRSParamNames.HOST_NAMES, m_cho.getHostNameList());
    m_hmJobParams.put(CRSParamNames.VIP_LIST, m_cho.getVipList());
    
  }
  
  /**
   * CRS-specific set of static param names
   */
  public interface CRSParamNames {

    /** Whether to run the add node root script */
    public static final String RUN_ROOT_ADDNODE = "runRootAddNode";

    /** Add node root script */
    public static final String ROOT_ADDNODE_SCRIPT = "rootAddNodeScript";

    /** Table list */
    public static final String TABLE_LIST = "tableList";

    /** OCR location */
    public static final String OCR_LOC = "ocrLoc";

    /** Voting disk location */
    public static final String VDISK_LOC = "vdiskLoc";

    /** Private node names */
    public static final String PVT_NODE_NAMES = "pvtNodes";

    /** Host names */
    public static final String HOST_NAMES = "hostnames";

    /** VIP list */
    public static final String VIP_LIST = "vipList";

    /** Cluster name */
    public static final String CLUSTER_NAME = "clusterName";
  }

}
