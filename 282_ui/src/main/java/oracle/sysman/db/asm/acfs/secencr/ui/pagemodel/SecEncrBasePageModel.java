package oracle.sysman.db.asm.acfs.secencr.ui.pagemodel;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.adf.view.rich.component.rich.nav.RichNavigationPane;
import oracle.sysman.db.asm.acfs.secencr.model.SecEncrModel;
import oracle.sysman.db.asm.acfs.secencr.model.SecEncrUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Base pagemodel class for all security and encryption related pages
 *
 * */

public class SecEncrBasePageModel extends EMObject
{
  // The model object associated with the page
  private SecEncrModel m_model;
  
  // The mode in which the operations/actions on the page happen.
  // Eg: Create or Edit
  private String m_mode;
  
  // Reference to the host credentials segment bean
  protected EMCredsSegmentBean m_hostCredsBean;
  
  //pop up values are transferred here from the dialogs
  private HashMap m_returnValue;
  
  // Flag to indicate if the commit event was sent or not
  private boolean commitEvent;
  
  // Navigation pane for related links
  protected RichNavigationPane m_linksPane;

  // Setter for the commitEvent flag
  public void setCommitEvent(boolean commitEvent)
  {
    this.commitEvent = commitEvent;
  }

  // Getter for the commitEvent flag
  public boolean isCommitEvent()
  {
    return commitEvent;
  }

  public void setCredentialSegmentBean(EMCredsSegmentBean credBean)
  {
    m_hostCredsBean = credBean;
  }

  public ResourceBundle getUIBundle()
  {
    return ResourceBundle.getBundle("oracle.sysman.db.asm.acfs.secencr.ui.SecEncrUiMsg", NLSUtil.getClientLocale());
  }

  // Getters for messages reflecting the status
  public String getSecurityEnabledStatus()
  {
    return m_model.isSecurityEnabled() ? getUIBundle().getString("ENABLED") : getUIBundle().getString("DISABLED");
  }

  public String getSecurityPreparedStatus()
  {
    return m_model.isSecurityPrepared() ? getUIBundle().getString("PREPARED") : getUIBundle().getString("NOT_PREPARED");
  }

  public String getEncryptionEnabledStatus()
  {
    return m_model.isEncryptionEnabled() ? getUIBundle().getString("ENABLED") : getUIBundle().getString("DISABLED");
  }

  public String getEncryptionSetStatus()
  {
    return m_model.isEncryptionSet() ? getUIBundle().getString("SET") : getUIBundle().getString("NOT_SET");
  }

  
  public EMCredsSegmentBean getHostCredsBean()
  {
    // The bean is built once and cached. Because setCredentialSegmentBean writes the same field, a
    // bean supplied there skips all of this setup.
    if (m_hostCredsBean == null)
    {
      SecEncrModel model = getModel();
      try
      {
        m_hostCredsBean = EMCredentialObjectFactory.createCredsSegmentBean(getCredSegmentBeanId());
        m_hostCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        m_hostCredsBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
        m_hostCredsBean.setStripeName("TARGETS"); // credential stripe name
        m_hostCredsBean.setInstruction(getCredDesc()); // description shown on the segment
        m_hostCredsBean.setNewCredAllowed(true);
        m_hostCredsBean.setShowSaveDetails(true);
        m_hostCredsBean.setShowTestButton(false); // no test button
        m_hostCredsBean.setTarget(model.getTargetName(), model.getTargetType()); // target name/type
        m_hostCredsBean.setAuthenticatingTargetType("host"); // Target type whose credential definitions will be used
        EMCredentialReference credRef = null;
        String credGuid = model.getHostCredGuid();
        // Settings are applied once before any reference is chosen, and once more after
        // setCredentialReference, so the segment reflects the selected credential.
        m_hostCredsBean.clearCurrentSelection();
        
        m_hostCredsBean.applyInputSettings();
        
        // A stored GUID takes priority. A new reference is built from the username and password
        // only when no GUID exists and both values are valid strings.
        if (credGuid != null)
        {
          //If the model has stored credentials, then set the bean in "edit" mode
          //and selected credential reference.
          EMSecurityContext.getSecurityContext();
          credRef = EMSecurityContext.getCredentialService().getCredentialReference(credGuid);
          m_hostCredsBean.setCredentialReference(credRef, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
          
        }
        else if(SecEncrUtil.isValidString(model.getHostUsername()) && SecEncrUtil.isValidString(model.getHostPassword()))
        {
            //If model has not yet stored credentials, then create a new credential reference and
            //set it on the bean in "edit" mode.
            credRef = SecEncrUtil.createCredentialReferenceForNewCreds(model);
            
            if(credRef != null)
            {
              m_hostCredsBean.setCredentialReference(credRef, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
            }
        }
        
        
        //Reapply the input settings after the credential reference is set
        m_hostCredsBean.applyInputSettings();
      }
      catch (EMCredentialException ex)
      {

        // The exception is only printed. The field may keep a partly configured bean, or stay null
        // if creation itself failed, and a null field means the next call tries again.
        ex.printStackTrace();
      }
    }
    return m_hostCredsBean;
  }

  public EMCredentialReference getHostCredentialReference()
  {
    EMCredentialReference credRef = null;
    try
    {
      credRef = SecEncrUtil.getCredentialReference(getModel());
    }
    catch (EMCredentialException emce)
    {

      emce.printStackTrace();
      credRef = null;
    }
    return credRef;

  }

  // This method returns the security administrator user name, or "not set"
  public String getSecadminUsername()
  {
    String secAdminName = getUIBundle().getString("NOT_SET");

    //if security admin password is required and is null or empty, then return not set
    if (getSecAdminPasswordRequired() && !SecEncrUtil.isValidString(getModel().getSecAdminPwd()))
    {

      return secAdminName;
    }

    //Get security admin label using EMcreds
    try
    {

      secAdminName = SecEncrUtil.getUserName(getModel());
      //If there is no error getting label but secadmin name  is still null or empty, then 
      //return not set
      if (SecEncrUtil.isValidString(secAdminName) == false)
      {
        secAdminName = getUIBundle().getString("NOT_SET");
      }
    }
    //On a credential exception return not set
    catch (EMCredentialException emce)
    {
      secAdminName = getUIBundle().getString("NOT_SET");
      emce.printStackTrace();
    }

    return secAdminName;

  }

  /**
   * Nothing happens until getHostCredsBean or setCredentialSegmentBean has supplied a bean.
   */
  public void updateCredGuid()
  {

    if (m_hostCredsBean != null)
    {
      try
      {

        SecEncrModel model = getModel();
        EMCredentialReference credRef = m_hostCredsBean.getCredentialReference();
        if (credRef != null)
        {

          //if the reference type is "new credential"
          if (credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED)
          {

            // For new creds, save args and generate guid
            // save creds only when the option is selected and only 
            //if the reference has no guid yet
            if (m_hostCredsBean.isSaveCredSelected() && !SecEncrUtil.isValidString(credRef.getReferenceGuid()))
            {
              try
              {
                SecEncrUtil.saveCredential(credRef);
                m_hostCredsBean.setCredentialReference(credRef, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
              }
              catch (Exception eee)
              {
                eee.printStackTrace();
              }
            }

          }
          String guid = credRef.getReferenceGuid();
          // A new, different GUID is copied into the model and the username and password are left
          // untouched.
          if (guid != null && !guid.equals(model.getHostCredGuid()))
          {
            model.setHostCredGuid(guid);
          }
          // Populate the username and password from the credential only if
          // guid is null or if it is the same as model saved guid
          else
          {
            EMCredential lCred = null;
            lCred = credRef.getCredential();
            model.setHostUsername(new String(lCred.getAttributeValue("HostUserName")));
            model.setHostPassword(new String(lCred.getAttributeValue("HostPassword")));

          }

        }
      }
      catch (EMCredentialException ex)
      {
        ex.printStackTrace();
      }
    }
  }

  public void updateModelForCommit()
  {
    //Updates the credential information in the model before commit
    updateCredGuid();
  }

  public void setModel(SecEncrModel model)
  {
    this.m_model = model;
  }

  public SecEncrModel getModel()
  {
    return m_model;
  }

  public void setMode(String mode)
  {
    this.m_mode = mode;
  }

  public String getMode()
  {
    return m_mode;
  }  

  public boolean isCreating()
  {
    // CREATE, EDIT, CLONE and DELETE are matched case-sensitively, while the encryption modes
    // below ignore case.
    return "CREATE".equals(m_mode);
  }
  
  public boolean isEditing()
  {
    return "EDIT".equals(m_mode);
  }

  public boolean isCloning()
  {
    return "CLONE".equals(m_mode);
  }

  public boolean isDeleting()
  {
    return "DELETE".equals(m_mode);
  }  

  public boolean isSetEncryptionParameters()
  {
    return "SET_ENCR_PARAMS".equalsIgnoreCase(m_mode);
  }

  public boolean isUnsetEncryptionParameters() 
  {
    return "UNSET_ENCR_PARAMS".equalsIgnoreCase(m_mode);
  }

  public boolean isEnableEncryption() 
  {
    return "ENABLE_ENCRYPTION".equalsIgnoreCase(m_mode);
  }
  
  public boolean isDisableEncryption()
  {
    return "DISABLE_ENCRYPTION".equalsIgnoreCase(m_mode);
  }

  public boolean isVolumeRekey() 
  {
    return "VOLUME_REKEY".equalsIgnoreCase(m_mode);
  }
  
  public boolean isEncryptingFile()
  {
    return "FILE_ENCRYPTION".equalsIgnoreCase(m_mode);
  }

  public boolean isDecryptingFile()
  {
    return "FILE_DECRYPTION".equalsIgnoreCase(m_mode);
  }

  
  public boolean isRekeyingFile()
  {
    return "FILE_REKEY".equalsIgnoreCase(m_mode);
  }

  //defaults
  public String getCredSegmentBeanId()
  {
    return "hostCredsBean";
  }

  public String getCredDesc()
  {
    return getUIBundle().getString("SEC_ADMIN_CRED_DESC");
  }

  /**
   * Only osm_instance, osm_proxy and osm_cluster are mapped. Any other target type returns null,
   * and getHomeBreadCrumbLabel below uses the same three cases.
   */
  public String getHomeBreadCrumbAction()
  {
    String targettype = getModel().getTargetType();
    String actionString = null;
    if ("osm_instance".equalsIgnoreCase(targettype))
    {
      actionString = "goto_db-asm-home";
    }
    else if ("osm_proxy".equalsIgnoreCase(targettype))
    {
      actionString = "goto_asmproxy-homepage-home";
    }
    else if ("osm_cluster".equalsIgnoreCase(targettype))
    {
      actionString = "goto_db-clusterasm-home";
    }
    return actionString;
  }

  public String getHomeBreadCrumbLabel()
  {
    String targettype = getModel().getTargetType();
    String label = null;
    if ("osm_instance".equalsIgnoreCase(targettype))
    {
      label = MessageFormat.format(getUIBundle().getString("ASM_HOME"), getModel().getTargetName());
    }
    else if ("osm_proxy".equalsIgnoreCase(targettype))
    {
      label = MessageFormat.format(getUIBundle().getString("ASM_PROXY_HOME"), getModel().getTargetName());
    }
    else if ("osm_cluster".equalsIgnoreCase(targettype))
    {
      label = MessageFormat.format(getUIBundle().getString("CLUSTER_ASM_HOME"), getModel().getTargetName());
    }
    return label;
  }

  public Map<String, String> getHomeBreadCrumbParams()
  {
    HashMap<String, String> lMap = new HashMap<String, String>();
    lMap.put("target", getModel().getTargetName());
    lMap.put("type", getModel().getTargetType());
    return lMap;
  }
  
  public String getAcfsBreadcrumbAction()
  {
    // These parameters go into the shared inter-page message map, which is created if missing, so
    // calling this getter changes navigation state as a side effect.
    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    Map params = ipmBean.getParams();
    if(params == null)
    {
      params = new HashMap<String,String>();
      ipmBean.setParams(params);
    }
    
    params.put("sdk_navi_param_activity_type", "OLD_PAGE");
    params.put("sdk_navi_param_oldpage_path", "/em/console/database/osm/osmOfs");
    params.put("sdk_navi_param_page_encoding", "JSP");
    
    // Flex target name and type, when set, replace the plain target values. The empty-string
    // concatenation stores them as strings.
    if(getModel().getFlexTargetName() != null )
    {
      params.put("target", ""+getModel().getFlexTargetName());
    }
    else
    {
      params.put("target", ""+getModel().getTargetName());
    }
    
    if(getModel().getFlexTargetType() != null )
    {
      params.put("type", ""+getModel().getFlexTargetType());
    }
    else
    {
      params.put("type", ""+getModel().getTargetType());
    }
    
    params.put("event","show");

    
    return "navigateToLogicalActivity";
  }
  
  public Map<String, String> getHostPageParams()
  {
    HashMap<String, String> lMap = new HashMap<String, String>();
    lMap.put("target", getModel().getHostName());
    lMap.put("type", "host");
    return lMap;
  }
  
  public String getAcfsPanelHeader()
  {
    return MessageFormat.format(getUIBundle().getString("CASM_MP"), getModel().getMountPoint());
  }
 
  //dialog related
  public void setReturnValue(HashMap m_returnValue)
  {
    this.m_returnValue = m_returnValue;
  }

  public HashMap getReturnValue()
  {
    return m_returnValue;
  }
  
  /* Default implementation returns true, override in subclasses if the
   * security administrator password is not required */
  public Boolean getSecAdminPasswordRequired() 
  {
    return true;
  }
  
  public String getRealmsLabel()
  {
    return MessageFormat.format(getUIBundle().getString("SEC_MENU_REALMS_COUNT"), getModel().getRealmsCount());
  }
  
  public String getRulesLabel()
  {
    return MessageFormat.format(getUIBundle().getString("SEC_MENU_RULES_COUNT"), getModel().getRulesCount());
  }
  
  public String getRulesetsLabel()
  {
    return MessageFormat.format(getUIBundle().getString("SEC_MENU_RULESETS_COUNT"), getModel().getRulesetsCount());
  }
  
  // Setter for the links pane
  public void setLinksPane(RichNavigationPane m_linksPane)
  {
    this.m_linksPane = m_linksPane;
  }

  // Getter for the links pane
  public RichNavigationPane getLinksPane()
  {
    return m_linksPane;
  }

}
