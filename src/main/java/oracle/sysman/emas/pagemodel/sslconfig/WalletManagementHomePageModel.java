/*
 * Backs a page that lists a target's wallets or keystores and collects the passwords used to
 * manage them. initializeData loads the message bundle and the WalletModel bean from view scope,
 * picks Java or non-Java labels from the target type, and publishes the breadcrumb text to the
 * shared inter-page bean. processSearch fills the wallet list from the model, and
 * setSelectedTarget empties it to null until the next search. Password setters keep the cyphered
 * form as char arrays, and changeKeystorePassword hands those arrays to the model. initializeData
 * must run first, because processSearch and changeKeystorePassword read m_walletModel.
 */
package oracle.sysman.emas.pagemodel.sslconfig;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.management.MBeanException;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.PageUtil;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.sslconfig.WalletMetaDataInfo;
import oracle.sysman.emas.model.sslconfig.WalletModel;
import oracle.sysman.emas.model.sslconfig.WalletUtil;
import oracle.sysman.emas.rsc.sslconfig.WalletManagementMsg;

/**
 * Acts as a delegate in the MVCP pattern between the model and the view. Encapsulates static and dynamic data required by the presentation.
 */
public class WalletManagementHomePageModel extends EMASObject implements TemplateModelCustomization
{
  /**
   * EL name under which the view scope holds this page model.
   */
  public static final String BEAN_NAME = "viewScope.emas_pagemodel_sslconfig_WalletManagementHomePageModel";
  private final static Logger s_log = Logger.getLogger("oracle.sysman.emas.sslconfig","oracle.sysman.emas.rsc.sslconfig.SSLLogMsg");
  private static final String RSC_BUNDLE = "oracle.sysman.emas.rsc.sslconfig.WalletManagementMsg";

  private List m_targetType;
  private List<WalletMetaDataInfo> m_walletMetaDataInfoList = new ArrayList<WalletMetaDataInfo>(); // Note : pre-initialising the list to avoid a null pointer exception in the view.
  private String m_selectedTargetType;
  private String m_selectedTarget;
  /**
   * Holds the text returned by WalletUtil.cypher for the typed password, not the typed text; null
   * when the input was null or only whitespace.
   */
  private char[] m_walletPassword;
  /**
   * PKCS12 is the default choice until the view sets it to false.
   */
  private boolean m_pkcs12Selected = true;
  private boolean m_passwordForExport = false;
  private boolean m_displayMessage = false;
  private boolean m_enableToolbarButtons;
  private String m_selectedTargetUserVisibleName;
  private String m_selectedTargetCanonicalPath;
  private ObjectName m_selectedTargetObjectName;
  /**
   * Set only by setPageMode, to MODE_COMPONENT or MODE_FARM; null before that call.
   */
  private String pageMode;
  public final String MODE_FARM ="FARM";
  public final String MODE_COMPONENT ="COMPONENT";
  /**
   * The three keystore password fields below follow the same rule as m_walletPassword: cyphered
   * text as chars, or null for blank input.
   */
  private char[] m_oldKeystorePwd;
  private char[] m_newKeystorePwd;
  private char[] m_confirmNewKeystorePwd;
  private ResourceBundle m_rscBundle;
  /**
   * Set from the target type in initializeData; it chooses between the JKS labels and the wallet
   * labels for the title and breadcrumb.
   */
  private boolean m_javaComponent;

  private WalletModel m_walletModel;
  private String m_pageTitleText;
  private String m_breadcrumbText;
  /**
   * Defaults to "directExportFacet" until the view sets another facet name.
   */
  private String m_exportFacetName = "directExportFacet";
  private String m_exportKeystoreFileName;

  public void initializeData()
  {
    s_log.finest("Entering WalletManagementHomePageModel.initializeData()");

    super.initializeData();

    m_rscBundle = ResourceBundle.getBundle(WalletManagementMsg.class.getName(), getLocale());
    
    // The model bean is resolved by its view-scope EL name and may come back null.
    m_walletModel = (WalletModel) EMObjectUtil.getEMObject("viewScope.emas_model_sslconfig_WalletModel");
  
    // If the target is not currently down, check for m_walletModel to be initialized or not.
    if ( ! TargetUtil.currentTargetIsDown() && m_walletModel == null )
    {
      // The error is raised only when the target is up and the bean is missing; when the target is
      // down a null model is kept, so later calls that use m_walletModel must not assume it is
      // set.
      LocalizedMessage msg = new LocalizedMessage(RSC_BUNDLE, "MODEL_BEAN_ACCESS_ERROR");
      throw new EMSystemException(MessageType.ERROR, msg, msg);
    }
    
    // oracle_apache, oracle_ldap and oracle_webcache give false and oracle_ovd gives true; any
    // other type leaves the flag unchanged, which is false on a fresh bean. For example,
    // oracle_ovd uses JKS_MGMT_HOME_HEADER and JKS_MGMT_TITLE, while oracle_ldap uses WALLETS and
    // WALLET_MGMT_TITLE.
    if("oracle_apache".equals(getTargetType()))
    {
      setJavaComponent(false);
    }
    else if("oracle_ldap".equals(getTargetType()))
    { 
      setJavaComponent(false);
    }
    else if("oracle_webcache".equals(getTargetType()))
    { 
      setJavaComponent(false);
    }
    else if("oracle_ovd".equals(getTargetType()))
    {
      setJavaComponent(true);
    }    

    // Setup page title and bread crumb. Non-Java and Java specific labels are used.
    if( isJavaComponent() )
    {
      m_breadcrumbText = m_rscBundle.getString("JKS_MGMT_HOME_HEADER");
    }
    else
    {
      m_breadcrumbText = m_rscBundle.getString("WALLETS");
    }

    if( isJavaComponent() )
    {
      m_pageTitleText = m_rscBundle.getString("JKS_MGMT_TITLE");
    }
    else
    {
      m_pageTitleText = m_rscBundle.getString("WALLET_MGMT_TITLE");
    }

    // Replaces the bare bundle title with the version formatted by PageUtil to include the page
    // context.
    m_pageTitleText = PageUtil.getFormattedPageTitleWithContext(m_pageTitleText);

    //Setup breadCrumb
    InterPageMessageBean sdkIpmbean = (InterPageMessageBean)AdfUtil.resolveVariable("sdk_ipmbean");
    // Puts the breadcrumb text under "keystoreTitle" in the shared sdk_ipmbean parameters, so it
    // can be read outside this bean.
    sdkIpmbean.getParams().put("keystoreTitle", m_breadcrumbText);
    s_log.finest("Exiting WalletManagementHomePageModel initializeData()");
  }

  public PageTemplateModel customizePageTemplateModel(PageTemplateModel pageTemplateModel)
  {
    // Returns the template model unchanged.
    return pageTemplateModel;
  }

  public List<WalletMetaDataInfo> getWalletMetaDataInfoList()
  {
    return m_walletMetaDataInfoList;
  }

  public void setWalletMetaDataInfoList(List<WalletMetaDataInfo> metaData)
  {
    // The list is stored as given; a null argument leaves the view with a null list.
    m_walletMetaDataInfoList = metaData;
  }

  public String getSelectedTargetType()
  {
    return m_selectedTargetType;
  }

  /**
   * Both branches store the argument unchanged, so null, empty or whitespace-only values are kept
   * as they are. In every case the wallet list is then set to null.
   */
  public void setSelectedTarget(String selectedTarget)
  {
    if( (selectedTarget != null) && (!selectedTarget.trim().equals("")) )
    {
      m_selectedTarget = selectedTarget;
    }
    else
    {
      m_selectedTarget = selectedTarget;
    }
    // Clear the old list, update will be done in search action processing call.
    m_walletMetaDataInfoList = null;
  }

  public String getSelectedTarget()
  {
    s_log.finest("getSelectedTarget WalletManagementHomePM " + m_selectedTarget);
    return m_selectedTarget;
  }

  public void processSearch() throws Exception
  {
    // Replaces the whole list with the model's current wallets; any exception from the model
    // propagates to the caller.
    m_walletMetaDataInfoList = m_walletModel.getWallets();
  }

  public void setWalletPassword(String walletPassword)
  {
    // If the password is not blank
    if( (walletPassword != null) && (!"".equals(walletPassword.trim())) )
    {
      // A cypher failure becomes an EMSystemException with CYPHER_PASSWORD_ERROR, and the original
      // exception is not passed on.
      try
      {
        // Cypher the string, and store the encoded value
        m_walletPassword = WalletUtil.cypher(walletPassword).toCharArray();
      }
      catch(Exception e)
      {
        LocalizedMessage msg = new LocalizedMessage(RSC_BUNDLE, "CYPHER_PASSWORD_ERROR");
        throw new EMSystemException(MessageType.ERROR, msg, msg);
      }
    }
    else
    {
      // Input such as "   " clears the stored password instead of being cyphered.
      m_walletPassword = null;
    }
  }

  public String getWalletPassword()
  {
    String walletPassword = null;
    
    if(m_walletPassword != null)
    {
      // Returns the cyphered text as a String, not the text the user typed.
      walletPassword = String.valueOf(m_walletPassword);
    }
    return walletPassword;
  }
  
  public char[] getWalletPasswordAsCharArray()
  {
    // Returns the field's own array, so changes a caller makes to it change the stored password.
    return m_walletPassword;
  }

  public void setPkcs12Selected(boolean pkcs12Selected)
  {
    m_pkcs12Selected = pkcs12Selected;
  }

  public boolean getPkcs12Selected()
  {
    return m_pkcs12Selected;
  }

  public void setWalletString(InputStream walletStringStream) throws Exception
  { }

  public void setDisplayMessage(boolean param)
  {
    m_displayMessage = param;
  }

  public boolean isDisplayMessage()
  {
    return m_displayMessage;
  }

  public void refreshWalletMetadataInfoList() throws Exception
  {
    s_log.finest("Entering refreshWalletMetadataInfoList ");
    
    processSearch();

    s_log.finest("Exiting refreshWalletMetadataInfoList ");
  }
  
  
  /**
   * Reloads only when a target is selected and canonicalPath is either "refresh" or equal to that
   * target. For example, with the selected target "/farm/ohs1", a path of "/farm/ohs2" does
   * nothing, while "refresh" or "/farm/ohs1" calls processSearch.
   */
  public void refreshWalletMetadataInfoList(String canonicalPath) throws Exception
  {
    if(m_selectedTarget != null && canonicalPath != null &&
       ("refresh".equals(canonicalPath) || (m_selectedTarget != null && canonicalPath.equals(m_selectedTarget))))
    {
      refreshWalletMetadataInfoList();
    }    
    
  }

  public void setPasswordForExport(boolean passwordForExport)
  {
    this.m_passwordForExport = passwordForExport;
  }

  public boolean getPasswordForExport()
  {
    return m_passwordForExport;
  }

  public void setEnableToolbarButtons(boolean enableToolbarButtons)
  {
    this.m_enableToolbarButtons = enableToolbarButtons;
  }

  public boolean isEnableToolbarButtons()
  {
    return m_enableToolbarButtons;
  }
  
  public void setPageMode(String mode)
  {
    try
    {
      s_log.finest("setPageMode " + mode);
      // The match is exact and case-sensitive; any other value, including null or "Component",
      // selects MODE_FARM. pageMode is assigned before setSelectedTarget, so it stays
      // MODE_COMPONENT even if that call throws. That call also sets the wallet list to null.
      if("component".equals(mode))
      {
        this.pageMode = MODE_COMPONENT;
        setSelectedTarget(getTargetName());
      }
      else
      {
        this.pageMode = MODE_FARM;
      }
    }
    catch(Exception e)
    {
    }
  }

  public String getPageMode()
  {
    s_log.finest("getPageMode mode = " + this.pageMode);
    return this.pageMode;
  }
  
  public String getErrorMsg(Exception e)
  {
    String msg = null;
    // An MBeanException wraps the exception thrown inside the bean, so the message is taken from
    // that wrapped exception. Other exceptions give their own message.
    if (e instanceof javax.management.MBeanException)
    {
      MBeanException ex = (MBeanException) e ;        
      msg = ex.getTargetException().getMessage();       
    }
    else
    {
      msg = e.getMessage();
    }
    return msg;
  }

  public void setSelectedTargetCanonicalPath(String selectedTargetCanonicalPath)
  {
    this.m_selectedTargetCanonicalPath = selectedTargetCanonicalPath;
  }

  public String getSelectedTargetCanonicalPath()
  {
    return m_selectedTargetCanonicalPath;
  }

  public void setJavaComponent(boolean m_javaComponent)
  {
    this.m_javaComponent = m_javaComponent;
  }

  public boolean isJavaComponent()
  {
    return m_javaComponent;
  }

  /* BEGIN CHANGE KEYSTORE PASSWORD SUPPORT */

  public void setOldKeystorePwd(String oldKeystorePwd)
  {
    // If the password is not blank
    if( (oldKeystorePwd != null) && (!"".equals(oldKeystorePwd.trim())) )
    {
      // Follows the same rules as setWalletPassword: blank input stores null, and a cypher failure
      // raises CYPHER_PASSWORD_ERROR.
      try
      {
        // Cypher the string, and store the encoded value
        m_oldKeystorePwd = WalletUtil.cypher(oldKeystorePwd).toCharArray();
      }
      catch(Exception e)
      {
        LocalizedMessage msg = new LocalizedMessage(RSC_BUNDLE, "CYPHER_PASSWORD_ERROR");
        throw new EMSystemException(MessageType.ERROR, msg, msg);
      }
    }
    else
    {
      m_oldKeystorePwd = null;
    }
  }

  public String getOldKeystorePwd()
  {
    String oldKeystorePwd = null;
    
    if(m_oldKeystorePwd != null)
    {
      oldKeystorePwd = String.valueOf(m_oldKeystorePwd);
    }
    return oldKeystorePwd;
  }
  
  public char[] getOldKeystorePwdAsCharArray()
  {
    return m_oldKeystorePwd;
  }

  public void setNewKeystorePwd(String newKeystorePwd)
  {
    // If the password is not blank
    if( (newKeystorePwd != null) && (!"".equals(newKeystorePwd.trim())) )
    {
      // Same cypher and blank-input handling as setOldKeystorePwd, stored in m_newKeystorePwd.
      try
      {
        // Cypher the string, and store the encoded value
        m_newKeystorePwd = WalletUtil.cypher(newKeystorePwd).toCharArray();
      }
      catch(Exception e)
      {
        LocalizedMessage msg = new LocalizedMessage(RSC_BUNDLE, "CYPHER_PASSWORD_ERROR");
        throw new EMSystemException(MessageType.ERROR, msg, msg);
      }
    }
    else
    {
      m_newKeystorePwd = null;
    }
  }

  public String getNewKeystorePwd()
  {
    String newKeystorePwd = null;
    
    if(m_newKeystorePwd != null)
    {
      newKeystorePwd = String.valueOf(m_newKeystorePwd);
    }
    return newKeystorePwd;
  }
  
  public char[] getNewKeystorePwdAsCharArray()
  {
    return m_newKeystorePwd;
  }

  public void setConfirmNewKeystorePwd(String confirmNewKeystorePwd)
  {
    // If the password is not blank
    if( (confirmNewKeystorePwd != null) && (!"".equals(confirmNewKeystorePwd.trim())) )
    {
      // Same cypher and blank-input handling, stored in m_confirmNewKeystorePwd for comparison
      // with the new password.
      try
      {
        // Cypher the string, and store the encoded value
        m_confirmNewKeystorePwd = WalletUtil.cypher(confirmNewKeystorePwd).toCharArray();
      }
      catch(Exception e)
      {
        LocalizedMessage msg = new LocalizedMessage(RSC_BUNDLE, "CYPHER_PASSWORD_ERROR");
        throw new EMSystemException(MessageType.ERROR, msg, msg);
      }
    }
    else
    {
      m_confirmNewKeystorePwd = null;
    }
  }

  public String getConfirmNewKeystorePwd()
  {
    String confirmNewKeystorePwd = null;
    
    if(m_confirmNewKeystorePwd != null)
    {
      confirmNewKeystorePwd = String.valueOf(m_confirmNewKeystorePwd);
    }
    return confirmNewKeystorePwd;
  }
  
  public char[] getConfirmNewKeystorePwdAsCharArray()
  {
    return m_confirmNewKeystorePwd;
  }
  
  public void changeKeystorePassword() throws Exception
  {
    // The mismatch check runs only when both the new and the confirm value are set, and it
    // compares their decyphered text. For example, typing "abc1" and "abc2" raises
    // PASSWORDS_DID_NOT_MATCH; if either field was left blank, the check is skipped.
    if (m_newKeystorePwd != null && m_confirmNewKeystorePwd != null && 
        !String.valueOf(WalletUtil.decypherPassword(m_newKeystorePwd)).equals(String.valueOf(WalletUtil.decypherPassword(m_confirmNewKeystorePwd))))
    {
      LocalizedMessage msg = new LocalizedMessage(RSC_BUNDLE, "PASSWORDS_DID_NOT_MATCH");
      throw new EMSystemException(MessageType.ERROR, msg, null);
    }
    // The new password is given to the model before isPasswordValid is called, so the validity
    // check judges this new value.
    m_walletModel.setWalletPassword(m_newKeystorePwd);
    if (!m_walletModel.isPasswordValid()) {
      LocalizedMessage msg =  new LocalizedMessage(RSC_BUNDLE, "INVALID_PASSWORD");
      throw new EMSystemException(MessageType.ERROR, msg, null);
    }
    // The keystore name comes from the metadata the model currently holds. The old and new
    // passwords are passed as the stored cyphered arrays.
    String keystoreName = m_walletModel.getWalletMetaDataInfo().getWalletName();
    m_walletModel.changeKeystorePassword(keystoreName,
                                         m_oldKeystorePwd,
                                         m_newKeystorePwd);    
  }

  /* END CHANGE KEYSTORE PASSWORD SUPPORT */

  public void setPageTitleText(String m_pageTitleText)
  {
    this.m_pageTitleText = m_pageTitleText;
  }

  public String getPageTitleText()
  {
    return m_pageTitleText;
  }

  public void setBreadcrumbText(String m_breadcrumbText)
  {
    this.m_breadcrumbText = m_breadcrumbText;
  }

  public String getBreadcrumbText()
  {
    return m_breadcrumbText;
  }

  /**
   * Lets the view change which export facet is shown in place of the default.
   */
  public void setExportFacetName(String m_exportFacetName)
  {
    this.m_exportFacetName = m_exportFacetName;
  }

  public String getExportFacetName()
  {
    return m_exportFacetName;
  }

  public void setExportKeystoreFileName(String m_exportKeystoreFileName)
  {
    this.m_exportKeystoreFileName = m_exportKeystoreFileName;
  }

  public String getExportKeystoreFileName()
  {
    return m_exportKeystoreFileName;
  }
}
