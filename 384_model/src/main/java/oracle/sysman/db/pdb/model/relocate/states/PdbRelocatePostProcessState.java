/*
 * Collects custom pre- and post-creation scripts and a post-SQL script with the user it runs as
 * for a PDB relocation, and writes them to the provisioning runtime bean. loadDataFromProcedure
 * builds a fresh ScriptsBean for single selection from the software library, offering "sys" and,
 * when set, the name in PDB_ADMIN_NAME as run-as users. saveStateData writes the script URNs and
 * display names and resolves the run-as password: for "sys" from the destination CDB credential in
 * DEST_CDB_TARGET_BEAN, for the admin from PDB_ADMIN_PWD. PdbRelocateConfigState writes
 * PDB_ADMIN_NAME and PDB_ADMIN_PWD only when admin editing is on.
 */
package oracle.sysman.db.pdb.model.relocate.states;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.config.model.common.ScriptsBean;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningState;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.swlib.pojo.EntitySelParam;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.pdbrefresh.beans.CdbTargetBean;

public class PdbRelocatePostProcessState extends ProvisioningState
{

  /**
   * Display name; it decides whether the pre-script URN and name are written.
   */
  private String m_pdbPreCreationScript = null;
  
  private String m_pdbPreCreationScriptUrn = null;
  
  private String m_pdbPostCreationScript = null;
  
  private String m_pdbPostCreationScriptUrn = null;
  
  /**
   * Null until loadDataFromProcedure runs; while null, saveStateData writes no post-SQL variables.
   */
  private ScriptsBean m_postSqlScriptBean = null;
  
  /**
   * Not used by load or save; it is held only for callers of its accessors.
   */
  private EntitySelParam m_entitySelParam = null;

  private static final Logger s_logger = Logger
      .getLogger(PdbRelocatePostProcessState.class);

  public PdbRelocatePostProcessState(String stateId, Locale locale)
  {
    super(stateId, locale);
  }

  private ResourceBundle m_rb = null;

  private ProvisioningValidator m_validator = null;

  /**
   * Run-as name that selects the credential lookup; it is matched case-sensitively with equals.
   */
  private static final String SYS_USER_NAME = "sys";

  @Override
  public void loadData()
  {

  }

  @Override
  public ProvisioningValidator getValidator()
  {
    return m_validator;
  }

  @Override
  public void saveStateData(ProvisioningRuntimeBean runtimeBean)
      throws LockedVariableException,
      ProcedureVariableNotFoundException
  {
    // The display name, not the URN, decides whether both pre-script values are written.
    if(!DbProvCommonUtil.isNullOrEmpty(m_pdbPreCreationScript)) {
      runtimeBean.setStringValue("CUSTOM_PRE_SCRIPT_URN", m_pdbPreCreationScriptUrn, false);
      runtimeBean.addCustomAttribute("CUSTOM_PRE_SCRIPT_NAME", m_pdbPreCreationScript);
    }
    
    // Same rule for the post-creation script.
    if(!DbProvCommonUtil.isNullOrEmpty(m_pdbPostCreationScript)){
      runtimeBean.setStringValue("CUSTOM_POST_SCRIPT_URN", m_pdbPostCreationScriptUrn,
          false);
      runtimeBean.addCustomAttribute("CUSTOM_POST_SCRIPT_NAME", m_pdbPostCreationScript);
    } 
    
    
    if(m_postSqlScriptBean != null)
    {
      String postSqlUrn = m_postSqlScriptBean.getSelectedScript();
      String runAsUser = m_postSqlScriptBean.getRunAsUser();
      String runAsUserPwd = null;
      // A missing PDB_ADMIN_NAME throws ProcedureVariableNotFoundException out of this method,
      // since it is not caught here.
      String pdbAdminUser = runtimeBean.getStringValue("PDB_ADMIN_NAME");
      
      // Need to read the password of the user if the user chosen is sys
      if(SYS_USER_NAME.equals(runAsUser))
      {
        CdbTargetBean destCdbBean = (CdbTargetBean) runtimeBean.getCustomAttribute("DEST_CDB_TARGET_BEAN");
        try
        {
          // The DBPassword attribute comes back as a char array and is turned into a String for
          // the procedure variable.
          char[] pwdArr = destCdbBean.getCdbCredRef().getCredential().getAttributeValue("DBPassword");
          runAsUserPwd = String.valueOf(pwdArr);
        }
        catch (EMCredentialException e)
        {
          s_logger.severe("Error reading the sys user pwd from destination creds: " + e.getMessage(), e);
          // The save is aborted instead of writing a post-SQL user with no password.
          throw new IllegalStateException("Unable to read the sys user password from destination credentials", e);
        }
      }
      else if(pdbAdminUser.equals(runAsUser))
      {
        // get pwd from variable PDB_ADMIN_PWD
        runAsUserPwd = runtimeBean.getStringValue("PDB_ADMIN_PWD");
      }
      
      // For a run-as user that is neither "sys" nor the admin, the password stays null and is
      // written as null.
      runtimeBean.setStringValue("POST_SQL_SCRIPT_URN", postSqlUrn, false);
      runtimeBean.setStringValue("RUN_POST_SQL_USER", runAsUser, false);
      runtimeBean.setStringValue("RUN_POST_SQL_PWD", runAsUserPwd, false);
      
      // The display form of the script is kept as a custom attribute, apart from its URN.
      runtimeBean.addCustomAttribute("POST_SQL_SCRIPT_NAME", m_postSqlScriptBean.getSelectedScriptForDisplay());
    }
  }

  @Override
  public void loadDataFromProcedure(ProvisioningRuntimeBean runtimeBean)
  {
    // Set up the scripts bean custom component
    
    m_postSqlScriptBean = new ScriptsBean();
    m_postSqlScriptBean.setHideContinueOnError(true);
    m_postSqlScriptBean.setSingleSelection(true);
    
    List<String> users = new ArrayList<String>();
    // "sys" is offered first in every case; the admin name is added only when present and
    // non-empty.
    users.add(SYS_USER_NAME);
    
    // Get the PDB Admin user
    try
    {
      String destPdbAdmin = runtimeBean.getStringValue("PDB_ADMIN_NAME");
      if(!DbProvCommonUtil.isNullOrEmpty(destPdbAdmin)){
        users.add(destPdbAdmin);
      }
    }
    catch (ProcedureVariableNotFoundException e)
    {
      // A missing admin variable is logged, and the list then offers only "sys".
      s_logger.severe("Error while fetching destination PDB admin user: " + e.getMessage(), e);
    }
    
    m_postSqlScriptBean.setUsers(users);
    m_postSqlScriptBean.setShowRunAs(true);
    m_postSqlScriptBean.setDisableURNLabel(true);
    m_postSqlScriptBean.setSwLibSelection(true);
    // Run-as password entry is turned off; saveStateData derives the password from the chosen user
    // instead.
    m_postSqlScriptBean.setEnableRunAsPwd(false);
  }

  /**
   * @param m_pdbPreCreationScript the m_pdbPreCreationScript to set
   */
  public void setPdbPreCreationScript(String m_pdbPreCreationScript)
  {
    this.m_pdbPreCreationScript = m_pdbPreCreationScript;
  }

  /**
   * @return the m_pdbPreCreationScript
   */
  public String getPdbPreCreationScript()
  {
    return m_pdbPreCreationScript;
  }
  public void setPdbPreCreationScriptUrn(String m_pdbPreCreationScriptUrn)
  {
    this.m_pdbPreCreationScriptUrn = m_pdbPreCreationScriptUrn;
  }

  public String getPdbPreCreationScriptUrn()
  {
    return m_pdbPreCreationScriptUrn;
  }

  /**
   * @param m_pdbPostCreationScript the m_pdbPostCreationScript to set
   */
  public void setPdbPostCreationScript(String m_pdbPostCreationScript)
  {
    this.m_pdbPostCreationScript = m_pdbPostCreationScript;
  }

  /**
   * @return the m_pdbPostCreationScript
   */
  public String getPdbPostCreationScript()
  {
    return m_pdbPostCreationScript;
  }
  
  public void setPdbPostCreationScriptUrn(String m_pdbPostCreationScriptUrn)
  {
    this.m_pdbPostCreationScriptUrn = m_pdbPostCreationScriptUrn;
  }

  public String getPdbPostCreationScriptUrn()
  {
    return m_pdbPostCreationScriptUrn;
  }
  
  /**
   * @param m_postSqlScriptBean the m_postSqlScriptBean to set
   */
  public void setPostSqlScriptBean(ScriptsBean m_postSqlScriptBean)
  {
    this.m_postSqlScriptBean = m_postSqlScriptBean;
  }

  /**
   * @return the m_postSqlScriptBean
   */
  public ScriptsBean getPostSqlScriptBean()
  {
    return m_postSqlScriptBean;
  }
  
  /**
   * @param m_entitySelParam the m_entitySelParam to set
   */
  public void setEntitySelParam(EntitySelParam m_entitySelParam)
  {
    this.m_entitySelParam = m_entitySelParam;
  }

  /**
   * @return the m_entitySelParam
   */
  public EntitySelParam getEntitySelParam()
  {
    return m_entitySelParam;
  }
}
