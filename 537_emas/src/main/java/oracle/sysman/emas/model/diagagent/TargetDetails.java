package oracle.sysman.emas.model.diagagent;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;

/**
 *
 * This class contains and maintains Target Details like name, type, status, 
 * and host-credentials during validation of targets.
 * 
 *
 */
public class TargetDetails
{

  private String targetName;
  private String targetType;
  private String displayTargetType;
  private boolean deployOcamm;
  private boolean deployAd4j;
  private boolean ocammUp;
  private boolean ad4jUp;
  private boolean ocammStatusNA;
  private boolean ad4jStatusNA;
  private boolean adminServer;// If this is an Admin Server
  private boolean serverStatus; // Availability status of this target
  private String ocammAgDepVer;
  private String ad4jAgDepVer;
  private TargetInstance tgtInstance;
  private List children; // This will hold Alias Target List, in case it is a WebLogic Domain

  private boolean j2ee_server; // If target is a weblogic domain, this will be set
    
  private static final String RSC_BUNDLE = "oracle.sysman.emas.rsc.diagagent.DiagAgentMsg";

  private boolean shouldDeployOcamm;
  
  private boolean shouldDeployAd4j;

  /**
   * Creates details for a target that is not an Admin Server
   *
   */
  public TargetDetails(TargetInstance tgtInstance)
  {
    this(tgtInstance, false);
  }

  /**
   * The target instance must be non-null, since name and type are read from it at once.
   */
  public TargetDetails(TargetInstance tgtInstance, boolean isAdmin)
  {
    this.tgtInstance = tgtInstance;
    this.children = new ArrayList();
    // Name and type are copied out, so later setTargetName or setTargetType calls do not touch
    // tgtInstance.
    this.targetName = tgtInstance.getName();
    this.targetType = tgtInstance.getType();
    this.adminServer = isAdmin;
    this.setOcammAgDepVer("");
    this.setAd4jAgDepVer("");
    this.setOcammUp(false);
    this.setAd4jUp(false);
    // Both agent statuses start as not available and down, with empty deployed versions, until
    // validation fills them in.
    this.setOcammStatusNA(true);
    this.setAd4jStatusNA(true);
    this.shouldDeployAd4j = false;
    this.shouldDeployOcamm = false;
    this.deployAd4j = false;
    this.deployOcamm = false;
    this.j2ee_server = false;

    // Display type is derived once from the initial type; a later setTargetType does not refresh
    // it, so call setDisplayTargetType too.
    this.setDisplayTargetType(this.targetType);// setting display name by calling function
  }
  /**
   * Sets Target Name
   * 
   * @param TargetName 
   */
  public void setTargetName(String TargetName)
  {
    targetName = TargetName;
  }

  /**
   * Returns Target Name
   * @return targetName Target Name 
   */
  public String getTargetName()
  {
    return targetName;
  }

  /**
   * Sets Target Type
   * @param TargetType Target Type
   */
  public void setTargetType(String TargetType)
  {
    targetType = TargetType;
  }

  /**
   * Returns Target Type
   * @return targetType Target Type
   */
  public String getTargetType()
  {
    return targetType;
  }


  public void setDeployAd4j(boolean deployAd4j)
  {
    this.deployAd4j = deployAd4j;
  }

  /**
   * Reports true only if deployment was requested and the target is available; serverStatus starts
   * false, so this is false until setServerStatus(true).
   */
  public boolean isDeployAd4j()
  {
    return this.deployAd4j && this.serverStatus;
  }

  /**
   * Sets Children List
   * @param children Children List
   */
  public void setChildren(List children)
  {
    // Replaces the list made in the constructor and may set it to null, which getChildren then
    // returns.
    this.children = children;
  }

  /**
   * Returns Children List
   * @return children Children List
   */
  public List getChildren()
  {
    return children;
  }

  /**
   * Sets Target Instance
   * @param tgtInstance Target Instance
   */
  public void setTgtInstance(TargetInstance tgtInstance)
  {
    this.tgtInstance = tgtInstance;
  }

  /**
   * Returns Target Instance
   * @return tgtInstance Target Instance
   */
  public TargetInstance getTgtInstance()
  {
    return this.tgtInstance; 
  }

  /**
   * Sets deployOcamm
   * @param deployCamm Deployment of CAMM
   */
  public void setDeployOcamm(boolean deployCamm)
  {
    this.deployOcamm = deployCamm;
  }

  /**
   * Returns deployOcamm
   * @return deployOcamm Deployment of OCAMM
   */
  public boolean isDeployOcamm()
  {
    // Same rule as isDeployAd4j: the request counts only while serverStatus is true.
    return this.deployOcamm && this.serverStatus;
  }
  /**
   * Sets whether the target is of type j2ee_server
   * @param j2ee_server 
   */
  public void setJ2ee_server(boolean j2ee_server)
  {
    this.j2ee_server = j2ee_server;
  }
  /**
   * Returns whether the target is of type j2ee_server
   * @return j2ee_server 
   */
  public boolean isJ2ee_server()
  {
    return j2ee_server;
  }
  /**
   * Returns Admin Server
   * @return adminServer Admin Server 
   */
  
  public boolean isAdminServer()
  {
    return adminServer;
  }

  /**
   * Sets adminServer
   * @param isAdm 
   */
  
  public void setAdminServer(boolean isAdm)
  {
     this.adminServer = isAdm;
  }
  /**
   * Sets the display target type for the given target type
   * @param targetType 
   */
  public void setDisplayTargetType(String targetType)
  {
    // Stores the display form from DiagAgentUtil, not the raw type passed in.
    displayTargetType = DiagAgentUtil.getDisplayTargetType(targetType);  
  }

  /**
   * Returns display target type for the target type
   * @return displayTargetType Display target type 
   */
  public String getDisplayTargetType()
  {
    return displayTargetType;
  }

  /** 
   * Sets ocammUp
   * @param ocammUp 
   */
  public void setOcammUp(boolean ocammUp)
  {
    this.ocammUp = ocammUp;
  }
  /** 
   * Returns ocammUp
   * @return ocammUp 
   */
  public boolean isOcammUp()
  {
    return this.ocammUp;
  }
  /** 
   * Returns ocammStatusNA
   * @return ocammstatus NA
   */
  public boolean isOcammStatusNA()
  {
    return this.ocammStatusNA;
  }
  /** 
   * Sets whether Status is Not Available
   * @param ocammStatusNA
   */
  public void setOcammStatusNA(boolean ocammStatusNA)
  {
    this.ocammStatusNA = ocammStatusNA;
  }
  /** 
   * Sets Availability of AD4J
   * @param ad4jUp 
   */
  public void setAd4jUp(boolean ad4jUp)
  {
    this.ad4jUp = ad4jUp;
  }
  /** 
   * Returns Availability of AD4J
   * @return ad4jUp 
   */
  public boolean isAd4jUp()
  {
    return this.ad4jUp;
  }
  /** 
   * Returns ad4jStatusNA
   * @return Status
   */  	
  public boolean isAd4jStatusNA()
  {
    return this.ad4jStatusNA;
  }
  /** 
   * Sets AD4J Status to N/A
   * @param ad4jStatusNA
   */ 
  public void setAd4jStatusNA(boolean ad4jStatusNA)
  {
    this.ad4jStatusNA = ad4jStatusNA;
  }
  
  /** 
   * Sets Availability of the Target
   * @param serverStatus 
   */ 
  public void setServerStatus(boolean serverStatus)
  {
    this.serverStatus = serverStatus;
  }

  /** 
   * Returns Availability Status of the Target
   * @return serverStatus
   */
  public boolean isServerStatus()
  {
    return serverStatus;
  }

  /** 
   * Sets Ocamm Agent Deployed version
   * @param ocammAgDepVer 
   */ 
  public void setOcammAgDepVer(String ocammAgDepVer)
  {
    this.ocammAgDepVer = ocammAgDepVer;
  }
  
  /** 
   * Returns Ocamm Agent Deployed version
   * @return ocammAgDepVer
   */
  public String getOcammAgDepVer()
  {
    return ocammAgDepVer;
  }

  /** 
   * Sets AD4J Agent Deployed version
   * @param ad4jAgDepVer 
   */ 
  public void setAd4jAgDepVer(String ad4jAgDepVer)
  {
    this.ad4jAgDepVer = ad4jAgDepVer;
  }

  /** 
   * Returns AD4J Agent Deployed version
   * @return ad4jAgDepVer
   */
  public String getAd4jAgDepVer()
  {
    return ad4jAgDepVer;
  }

}
