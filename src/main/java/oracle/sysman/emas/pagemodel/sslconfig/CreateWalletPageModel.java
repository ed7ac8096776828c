/*
 * Backs a create-wallet page. initializeData fetches the view-scoped WalletModel, derives the
 * Java-component and auto-login flags from the target type, and picks the breadcrumb and title
 * text. Password setters store WalletUtil.cypher output as char arrays; processContinue and
 * processFinish decypher and compare the two entries before giving the stored form to a
 * WalletModel. processContinue validates the password only for PKCS-12. processFinish clears the
 * passwords for a non-Java auto-login wallet, otherwise requires the password to validate, and
 * then asks the model to create the wallet without a certificate request.
 */
package oracle.sysman.emas.pagemodel.sslconfig;

import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.PageUtil;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.sslconfig.WalletModel;
import oracle.sysman.emas.model.sslconfig.WalletUtil;
import oracle.sysman.emas.rsc.sslconfig.WalletManagementMsg;

public class CreateWalletPageModel extends EMASObject implements TemplateModelCustomization
{
  /**
   * The bean name of this page model.
   */
  public static final String BEAN_NAME           = "viewScope.emas_pagemodel_sslconfig_CreateWalletPageModel";

  /**
   * The resource bundle (include package and resource name).
   */
  private static final String RSC_BUNDLE         = "oracle.sysman.emas.rsc.sslconfig.WalletManagementMsg";
  /**
   * The logger.
   */
  private static final Logger s_log              = Logger.getLogger("oracle.sysman.emas.sslconfig",
                                                     "oracle.sysman.emas.rsc.sslconfig.SSLLogMsg");
  public final String MODE_FARM            = "FARM";
  public final String MODE_COMPONENT       = "COMPONENT";
  public final String MODE_COMPONENT_SEARCHED = "COMPONENT_SEARCHED";
  private String             m_walletName;
  /**
   * Holds the cyphered form of the entered password, not the plain text; it is null until a
   * non-blank value is set.
   */
  private char[]             m_walletPassword;
  private char[]             m_confirmWalletPassword;
  private String             m_canonicalPath;
  private String             m_canonicalPathAbsolute;
  private Boolean            m_walletType        = true;
  /**
   * When true, processContinue asks the model to validate the password; false by default.
   */
  private boolean            m_pkcs12            = false;
  /**
   * Starts true; initializeData turns it off for oracle_ovd, and processFinish combines it with
   * the Java flag to decide whether passwords are dropped and validation is skipped.
   */
  private boolean            m_autoLogin         = true;
  private String             successMessage;
  private String             pageMode;
  private String             callerID;
  private ResourceBundle     m_rscBundle;
    private boolean             m_javaComponent;
    private WalletModel         m_walletModel;
    private String              m_pageTitleText;     // The title of the page
    private String              m_breadcrumbText;    // The breadcrumb text. This may differ from the page title text.
   
  /**
   * <b>Note<b>: Override this method instead of the default constructor to initialize variables.
   */
  @Override
  public void initializeData()
  {
    s_log.finest("Entering CreateWalletPageModel.initializeData");
    super.initializeData();
    m_rscBundle = ResourceBundle.getBundle(WalletManagementMsg.class.getName(), getLocale());
    // Access the model.
        m_walletModel = (WalletModel) EMObjectUtil.getEMObject("viewScope.emas_model_sslconfig_WalletModel");

        if (!TargetUtil.currentTargetIsDown())
        {
            if (m_walletModel == null)
            {
                LocalizedMessage msg = new LocalizedMessage(RSC_BUNDLE, "MODEL_BEAN_ACCESS_ERROR");
                throw new EMSystemException(MessageType.ERROR, msg, msg);
            }
        }
        
        if( "oracle_apache".equals(getTargetType()) )
        {
            setJavaComponent(false);
        }    
        else if( "oracle_ldap".equals(getTargetType()) )
        {
            setJavaComponent(false);
        }
        else if( "oracle_webcache".equals(getTargetType()) )
        {
            setJavaComponent(false);
        }
        else if("oracle_ovd".equals(getTargetType()))
        {
            setJavaComponent(true);
            // With auto-login off for oracle_ovd, processFinish keeps the passwords and requires
            // them to validate.
            m_autoLogin = false;
        }
        
        // The breadcrumb follows the Java flag, while the page title below is the same for every
        // target type.
        if( isJavaComponent())
        {
            m_breadcrumbText = m_rscBundle.getString("CREATE_JKS_HEADER");
        }
        else
        {
            m_breadcrumbText = m_rscBundle.getString("CREATE_WALLET");
        }
        m_pageTitleText = m_rscBundle.getString("CREATE_WALLET_HEADER");
        m_pageTitleText = PageUtil.getFormattedPageTitleWithContext(m_pageTitleText);
       
    s_log.finest("Exiting CreateWalletPageModel initializeData");
  }

  public String getWalletName()
  {
    return m_walletName;
  }

  /**
   * Returns the stored cyphered text as a String, or null when no password was set; it never
   * returns the plain entry.
   */
  public String getWalletPassword()
  {
    String walletPassword = null;
    if (m_walletPassword != null)
    {
      walletPassword = String.valueOf(m_walletPassword);
    }
    return walletPassword;
  }

  public char[] getWalletPasswordAsCharArray()
  {
    return m_walletPassword;
  }

  public String getConfirmWalletPassword()
  {
    String walletPassword = null;
    if (m_confirmWalletPassword != null)
    {
      walletPassword = String.valueOf(m_confirmWalletPassword);
    }   
    return walletPassword;
  }

  public void setWalletName(String p_walletName)
  {
    this.m_walletName = p_walletName;
  }

  /**
   * Null or blank input is ignored, leaving any earlier password in place; a cypher failure
   * becomes a CYPHER_PASSWORD_ERROR message.
   */
  public void setWalletPassword(String p_walletPassword)
  {
    if (p_walletPassword != null && !"".equals(p_walletPassword.trim()))
    {
      try
      {
        this.m_walletPassword = WalletUtil.cypher(p_walletPassword).toCharArray();
      }
      catch (Exception e)
      {
        LocalizedMessage msg = new LocalizedMessage(RSC_BUNDLE, "CYPHER_PASSWORD_ERROR");
        // Interrupt execution
        throw new EMSystemException(MessageType.ERROR, msg, msg);
      }
    }
  }

  public void setConfirmWalletPassword(String p_confirmWalletPassword)
  {
    if (p_confirmWalletPassword != null && !"".equals(p_confirmWalletPassword.trim()))
    {
      try
      {
        this.m_confirmWalletPassword = WalletUtil.cypher(p_confirmWalletPassword).toCharArray();
      }
      catch (Exception e)
      {
        LocalizedMessage msg = new LocalizedMessage(RSC_BUNDLE, "CYPHER_PASSWORD_ERROR");
        // Interrupt execution
        throw new EMSystemException(MessageType.ERROR, msg, msg);
      }
    }
  }

   public PageTemplateModel customizePageTemplateModel(PageTemplateModel pageTemplateModel)
   {
       pageTemplateModel.setPageTitle(m_pageTitleText);
       return pageTemplateModel;
   }
    
  public void processContinue() throws Exception
  {
    // The match check runs only when both entries were given; if either is missing it is skipped
    // and the model gets whatever is stored, possibly null.
    if (m_walletPassword != null && m_confirmWalletPassword != null)
    {
      // Both stored values are decyphered and compared as plain strings.
      String passwordStr = String.valueOf(WalletUtil.decypherPassword(m_walletPassword));
      String confirmPasswordStr = String.valueOf(WalletUtil.decypherPassword(m_confirmWalletPassword));

      if (!passwordStr.equals(confirmPasswordStr))
      {
        LocalizedMessage msg = new LocalizedMessage(RSC_BUNDLE, "PASSWORDS_DID_NOT_MATCH");
        // Interrupt execution
        throw new EMSystemException(MessageType.ERROR, msg, null);
      }
    }
    // Only check if password is valid if PKCS-12 wallet.
    WalletModel walletModel = (WalletModel) EMObjectUtil.getEMObject("viewScope.emas_model_sslconfig_WalletModel");
    // This fetches the model from view scope again rather than using m_walletModel;
    // isPasswordValid takes no argument, so the password must be on the model first.
    walletModel.setWalletPassword(m_walletPassword);
    if (m_pkcs12)
    {
      // Check to see if WalletPassword is valid.
      if (!walletModel.isPasswordValid())
      {
         LocalizedMessage msg = new LocalizedMessage(RSC_BUNDLE, "INVALID_PASSWORD");
         // Interrupt execution
         throw new EMSystemException(MessageType.ERROR, msg, null);
      }
    }
  }

  public void processFinish() throws Exception
  {
        // For a non-Java auto-login wallet, e.g. oracle_apache with auto-login on, both passwords
        // are cleared, so the match check is skipped and the model receives a null password.
        if (!(isJavaComponent()) && isAutoLogin())
        {
            m_confirmWalletPassword = null;
            m_walletPassword = null;
    }

    if (m_walletPassword != null && m_confirmWalletPassword != null)
    {
      String passwordStr = String.valueOf(WalletUtil.decypherPassword(m_walletPassword));
      String confirmPasswordStr = String.valueOf(WalletUtil.decypherPassword(m_confirmWalletPassword));

      if (!passwordStr.equals(confirmPasswordStr))
      {
         LocalizedMessage msg = new LocalizedMessage(RSC_BUNDLE, "PASSWORDS_DID_NOT_MATCH");
         // Interrupt execution
         throw new EMSystemException(MessageType.ERROR, msg, null);
      }
    }
        // Validation is skipped only in the non-Java auto-login case; an oracle_ovd target (Java,
        // auto-login off) needs isPasswordValid to return true before createWalletWithoutCR runs.
        m_walletModel.setWalletPassword(m_walletPassword);
        // Check to see if WalletPassword is valid.
        if((isAutoLogin() && !(isJavaComponent())) || m_walletModel.isPasswordValid())
        {
            m_walletModel.createWalletWithoutCR(m_walletName);
    }    
    else
    {
        LocalizedMessage msg = new LocalizedMessage(RSC_BUNDLE, "INVALID_PASSWORD");
        // Interrupt execution
        throw new EMSystemException(MessageType.ERROR, msg, null);
        }        
  }

  public void setPkcs12(boolean pkcs12)
  {
    this.m_pkcs12 = pkcs12;
  }
  
  public boolean getPkcs12()
  {
    return m_pkcs12;
  }

  public void setSelectedWalletType(Boolean selectedWalletType)
  {
    m_walletType = selectedWalletType;
  }

  public Boolean getSelectedWalletType()
  {
    return m_walletType;
  }

  public void setSuccessMessage(String successMessage)
  {
    this.successMessage = successMessage;
  }

  public String getSuccessMessage()
  {
    return successMessage;
  }

    public void setCanonicalPath(String p_canonicalPath) {
        // Null or blank input is ignored; otherwise the path is stored trimmed, e.g. " /tmp/w "
        // becomes "/tmp/w".
        if (p_canonicalPath != null && !p_canonicalPath.trim().equals("")) {
            this.m_canonicalPath = p_canonicalPath.trim();
  }
    }

    public String getCanonicalPath() {
        return m_canonicalPath;
  }

    public void setCanonicalPathAbsolute(String m_canonicalPathAbsolute) {
        // Stored as given, without the trimming or blank check that setCanonicalPath applies.
        this.m_canonicalPathAbsolute = m_canonicalPathAbsolute;
  }

    public String getCanonicalPathAbsolute() {
        return m_canonicalPathAbsolute;
  }

    public void setAutoLogin(boolean m_autoLogin) {
        this.m_autoLogin = m_autoLogin;
    }

    public boolean isAutoLogin() {
        return m_autoLogin;
  }

    public void setJavaComponent(boolean m_javaComponent) {
        this.m_javaComponent = m_javaComponent;
    }

    public boolean isJavaComponent() {
        return m_javaComponent;
  }

    public void setPageTitleText(String m_pageTitleText) {
        this.m_pageTitleText = m_pageTitleText;
    }

    public String getPageTitleText() {
        return m_pageTitleText;
    }

    public void setBreadcrumbText(String m_breadcrumbText) {
        this.m_breadcrumbText = m_breadcrumbText;
  }

    public String getBreadcrumbText() {
        return m_breadcrumbText;
  }
}
