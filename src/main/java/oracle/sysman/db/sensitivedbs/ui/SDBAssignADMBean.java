/*
 * Holds the state shared by the pages of the flow that assigns an application data model: the
 * assignment type, the inputs for creating a new model with their defaults, and the discovery job
 * id. Target and job fields come from the base bean. SDBAssignADM reads the type to pick its table
 * binding: HOME selects the home page source and any other value selects the discovery job source.
 */
package oracle.sysman.db.sensitivedbs.ui;

import java.util.ArrayList;
import java.util.List;

import oracle.jbo.domain.Raw;

/**
 * Bean used by multiple wizard pages of assign application data model. 
 *
 */
public class SDBAssignADMBean extends SDBBaseBean
{
  // Types of assign application data model
  public static final String TYPE_HOME_PAGE = "HOME";
  /**
   * With DDISC, a selected model whose DbAssocStatus is SOURCE passes the OK button check even
   * when it has no applications.
   */
  public static final String TYPE_DDISC_JOB = "DDISC";
  public static final String TYPE_MDISC_JOB = "MDISC";
        
  // Type of assign
  private String assignAdmType;
  
  // Inputs for create a new ADM 
  private String admName;
  private String admDesc;
  /**
   * Import and software library start on, and metadata collection and desktop start off;
   * skipRefRel has no default and stays null until it is set.
   */
  private Boolean optionImport = true;
  private Boolean optionMDColl = false;
  private Boolean optionSWLib = true;
  private Boolean optionDesktop = false;
  private String appSuite;
  private Boolean skipRefRel;
  /**
   * Both setters cast their List argument to ArrayList, so callers must pass an ArrayList or null.
   */
  private ArrayList schemasAll;
  private ArrayList schemasSel;
  
  // If this is discovery the discoveryJobId is set
  private Raw discoveryJobId;
  
  public SDBAssignADMBean(String assignAdmType)
  {
    this.assignAdmType = assignAdmType;
  }
  
  // Type of assignment
  public void setAssignAdmType(String assignAdmType)
  {
    this.assignAdmType = assignAdmType;
  }
  public String getAssignAdmType()
  {
    return assignAdmType;
  }
  
  // Inputs for creating new ADM 
  public void setAdmName(String admName)
  {
    this.admName = admName;
  }  
  public String getAdmName()
  {
    return admName;
  }  
  public void setAdmDesc(String admDesc)
  {
    this.admDesc = admDesc;
  }  
  public String getAdmDesc()
  {
    return admDesc;
  }
  public void setOptionImport(Boolean optionImport)
  {
    this.optionImport = optionImport;
  }  
  public Boolean getOptionImport()
  {
    return optionImport;
  }  
  public void setOptionMDColl(Boolean optionMDColl)
  {
    this.optionMDColl = optionMDColl;
  }  
  public Boolean getOptionMDColl()
  {
    return optionMDColl;
  }  
  public void setOptionSWLib(Boolean optionSWLib)
  {
    this.optionSWLib = optionSWLib;
  }  
  public Boolean getOptionSWLib()
  {
    return optionSWLib;
  }  
  public void setOptionDesktop(Boolean optionDesktop)
  {
    this.optionDesktop = optionDesktop;
  }  
  public Boolean getOptionDesktop()
  {
    return optionDesktop;
  }  
  public void setAppSuite(String appSuite)
  {
    this.appSuite = appSuite;
  }  
  public String getAppSuite()
  {
    return appSuite;
  }  
  public void setSkipRefRel(Boolean skipRefRel)
  {
    this.skipRefRel = skipRefRel;
  }  
  public Boolean getSkipRefRel()
  {
    return skipRefRel;
  }  
  public void setSchemasAll(List schemasAll)
  {
    this.schemasAll = (ArrayList) schemasAll;
  }  
  public List getSchemasAll()
  {
    return schemasAll;
  }  
  public void setSchemasSel(List schemasSel)
  {
    this.schemasSel = (ArrayList) schemasSel;
  }  
  public List getSchemasSel()
  {
    return schemasSel;
  }
  /**
   * Set only for discovery flows; the DDISC OK action in SDBAssignADM calls toString on this id,
   * so it must be set before that action runs.
   */
  public void setDiscoveryJobId(Raw discoveryJobId)
  {
    this.discoveryJobId = discoveryJobId;
  }  
  public Raw getDiscoveryJobId()
  {
    return discoveryJobId;
  }

}
