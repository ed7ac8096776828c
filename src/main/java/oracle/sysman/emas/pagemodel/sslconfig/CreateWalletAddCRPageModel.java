/*
 * Backs a page that collects distinguished-name fields and a key size, then asks a wallet model to
 * create a wallet with a certificate request, add a certificate request to an existing wallet, or
 * add a self-signed certificate. initializeData must run first. It looks up the view-scoped
 * WalletModel, sets the Java-component flag from the target type and formats the page title. When
 * the target is up, it also fills the key-size and country choice lists and prefills the key size
 * and common name from the model's defaults. Each action reads the form values through the getters
 * and builds a new DNInfo and CertificateInfo for the model. customizePageTemplateModel later
 * pushes the stored title into the page template.
 */
package oracle.sysman.emas.pagemodel.sslconfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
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
import oracle.sysman.emas.model.sslconfig.CertificateInfo;
import oracle.sysman.emas.model.sslconfig.DNInfo;
import oracle.sysman.emas.model.sslconfig.WalletModel;
import oracle.sysman.emas.model.sslconfig.WalletUtil;
import oracle.sysman.emas.rsc.sslconfig.WalletManagementMsg;
import oracle.sysman.emas.rsc.vs.SSLCountryList;
import oracle.sysman.emas.sdk.model.LabelValuePair;

public class CreateWalletAddCRPageModel extends EMASObject implements TemplateModelCustomization
{
  /**
   * The bean name of this page model.
   */
  public static final String BEAN_NAME            = "viewScope.emas_pagemodel_sslconfig_CreateWalletAddCRPageModel";

  /**
   * The logger.
   */
  private static final Logger s_log               = Logger.getLogger("oracle.sysman.emas.sslconfig",
                                                      "oracle.sysman.emas.rsc.sslconfig.SSLLogMsg");
  private static final String RSC_BUNDLE          = "oracle.sysman.emas.rsc.sslconfig.WalletManagementMsg";
  private String              m_commonName;
  private String              m_organizationalUnit;
  private String              m_organization;
  private String              m_city;
  private String              m_state;
  private String              m_country;
  /**
   * Key size as a decimal string; it starts as the model's default, and each action trims and
   * parses it, so null or non-numeric text fails there with NullPointerException or
   * NumberFormatException.
   */
  private String              m_keySize;
  /**
   * Choice list of key sizes whose label and value are the same decimal string; initializeData
   * builds it once, and it stays null while the target is down unless set through the setter.
   */
  private List<LabelValuePair>    m_supportedKeySize;
  /**
   * Country choices with the localized name as label and the bundle key as value, sorted; null
   * while the target is down.
   */
  private List<LabelValuePair>    m_countries;
  private String              m_successMessage;
  /**
   * Package-private; each create or add action replaces it with a DN built from the current form
   * fields, so getDnInfo reports the last one built.
   */
  DNInfo                      m_dnInfo;
  private ResourceBundle      m_rscBundle;
    /**
     * Only the four target types checked in initializeData set this; any other type leaves its
     * prior value, which is false for a new instance.
     */
    private boolean             m_javaComponent;
    /**
     * Shared view-scoped model used by initializeData and createWallet; the add methods use the
     * model passed to them instead.
     */
    private WalletModel         m_walletModel;
    private String              m_alias;
    private String              m_pageTitleText;     // The title of the page
   
  /**
   * <b>Note<b>: Override this method instead of the default constructor to initialize variables.
   */
  @Override
    public void initializeData()
  {
    s_log.finest("Entering CreateWalletAddCRPageModel.initializeData");
    super.initializeData();
    // Resolved for the page locale and used for the title and most error texts below.
    m_rscBundle = ResourceBundle.getBundle(WalletManagementMsg.class.getName(), getLocale());
    // Access the model.
        m_walletModel = (WalletModel) EMObjectUtil.getEMObject("viewScope.emas_model_sslconfig_WalletModel");

        // A down target skips this null check, so the page can still load with a null model; every
        // model call further down is guarded by the same test.
        if (!TargetUtil.currentTargetIsDown())
        {
            if (m_walletModel == null)
            {
                LocalizedMessage msg = new LocalizedMessage(WalletManagementMsg.class.getName(), "MODEL_BEAN_ACCESS_ERROR");
                throw new EMSystemException(MessageType.ERROR, msg, msg);
            }
        }
        
        // Only oracle_ovd is marked as a Java component; apache, ldap and webcache are marked
        // non-Java.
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
        }
        
        m_pageTitleText = m_rscBundle.getString("CREATE_WALLET_ADD_CR");
        m_pageTitleText = PageUtil.getFormattedPageTitleWithContext(m_pageTitleText);       
        
        if (!TargetUtil.currentTargetIsDown())
        {

            try
            {
                // Built only while still null, so a list set through setSupportedKeySize or left
                // from an earlier call is kept as is.
                if (m_supportedKeySize == null)
                {
                    m_supportedKeySize = new ArrayList<LabelValuePair>();

                    s_log.finest("MASCONN in ID " + getMasConn());
                    int[] keySize = m_walletModel.getSupportedKeySize();
                    LabelValuePair lvp;
                    // Each supported size, e.g. 2048, becomes a pair whose label and value are
                    // both "2048".
                    for (int i = 0; i < keySize.length; i++)
                    {
                        lvp = new LabelValuePair();
                        lvp.setLabel(String.valueOf(keySize[i]));
                        lvp.setValue(String.valueOf(keySize[i]));
                        m_supportedKeySize.add(lvp);
                    }
                }
            }
            catch (Exception e)
            {
                // An EMSystemException already carries a localized message, so it is rethrown
                // unchanged; any other failure is logged and wrapped with the page's message plus
                // the cause's text as detail.
                if (e instanceof EMSystemException)
                {
                    throw (EMSystemException) e;
                }
                else
                {
                    s_log.severe("failed to get supported keysize in CreateWalletAddCRPageModel.initializeData.", e);
                    LocalizedMessage msg = new LocalizedMessage(m_rscBundle.getString("SUPPORTED_KEY_SIZE_ERROR_MSG"));
                    LocalizedMessage detailedMsg = new LocalizedMessage(WalletUtil.getExceptionMessage(e));                    
                    // Interrupt execution
                    throw new EMSystemException(MessageType.ERROR, msg, detailedMsg, e);
                }
            }

            try
            {
                if (m_countries == null)
                {
                    m_countries = new ArrayList<LabelValuePair>();                
                    // Keys of the country bundle become the pair values and their localized
                    // strings become the labels.
                    ResourceBundle bundle = ResourceBundle.getBundle(SSLCountryList.class.getName(), getLocale());
                    Enumeration keys = bundle.getKeys();
                    LabelValuePair lvp;
                    while (keys.hasMoreElements())
                    {
                        String id = (String) keys.nextElement();
                        String name = bundle.getString(id);                    
                        lvp = new LabelValuePair();
                        lvp.setLabel(name);
                        lvp.setValue(id);
                        m_countries.add(lvp);
                    }
                    // ResourceBundle key enumeration has no defined order, so the list is sorted
                    // with LabelValuePairComparator before the page shows it.
                    Collections.sort(m_countries, new LabelValuePairComparator());                
                }
            }
            catch (Exception e)
            {
                s_log.severe("failed to get country list in CreateWalletAddCRPageModel.initializeData.", e);
                LocalizedMessage msg = new LocalizedMessage(m_rscBundle.getString("GET_COUNTRY_LIST_ERROR_MSG"));
                LocalizedMessage detailedMsg = new LocalizedMessage(WalletUtil.getExceptionMessage(e));               
                // Interrupt execution
                throw new EMSystemException(MessageType.ERROR, msg, detailedMsg, e);        
            }

            try
            {
                // A null default leaves m_keySize as it was.
                Integer defaultKeySize = m_walletModel.getDefaultKeySize();
                if (defaultKeySize != null)
                {
                    m_keySize = defaultKeySize.toString();
                }
            }
            catch (Exception e)
            {
                s_log.severe("CreateWalletAddCRPageModel: Failed to set default keysize.", e);
                if (e instanceof EMSystemException)
                {
                    throw (EMSystemException) e;
                }
                else
                {
                    LocalizedMessage msg = new LocalizedMessage(m_rscBundle.getString("DEFAULT_CERT_DETAILS_ERROR_MSG"));
                    LocalizedMessage detailedMsg = new LocalizedMessage(WalletUtil.getExceptionMessage(e));               
                    // Interrupt execution
                    throw new EMSystemException(MessageType.ERROR, msg, detailedMsg, e);    
                }
            }

            try
            {
                String defaultDN = m_walletModel.getDefaultDN();
                if (defaultDN != null)
                {
                    // Takes the text between the first '=' and the first ',' as the common name;
                    // e.g. "CN=web01,OU=Ops" has '=' at 2 and ',' at 8, so substring(3, 8) gives
                    // "web01". The first component is taken whatever its attribute is.
                    int idxCNStart = defaultDN.indexOf("=");
                    int idxCNEnd = defaultDN.indexOf(",");
                    // A DN with a single component has no comma.
                    if (idxCNEnd < 0)
                    {
                        idxCNEnd = defaultDN.length();
                    }
                    // An '=' at index 0 or no '=' at all (-1) leaves m_commonName unset; a comma
                    // before the first '=' makes substring throw, and the catch below wraps that
                    // as a default-details error.
                    if (idxCNStart > 0)
                    {
                        m_commonName = defaultDN.substring(idxCNStart + 1, idxCNEnd);                      
                    }      
                }
            }
            catch (Exception e)
            {
                s_log.severe("CreateWalletAddCRPageModel: Failed to set default DN", e);
                if (e instanceof EMSystemException)
                {
                    throw (EMSystemException) e;
                }
                else
                {
                    LocalizedMessage msg = new LocalizedMessage(WalletManagementMsg.class.getName(), "DEFAULT_CERT_DETAILS_ERROR_MSG");
                    LocalizedMessage detailedMsg = new LocalizedMessage(WalletUtil.getExceptionMessage(e));                                       
                    // Interrupt execution
                    throw new EMSystemException(MessageType.ERROR, msg, detailedMsg, e);  
                }
            }

        }
       
    s_log.finest("Exiting CreateWalletAddCRModel.initializeData");
  }
  

  public String getCommonName()
  {
    return m_commonName;
  }

  public void setCommonName(String p_commonName)
  {
    this.m_commonName = p_commonName;
  }

  public String getOrganizationalUnit()
  {
    return m_organizationalUnit;
  }

  public void setOrganizationalUnit(String p_organizationalUnit)
  {
    this.m_organizationalUnit = p_organizationalUnit;
  }

  public String getOrganization()
  {
    return m_organization;
  }

  public void setOrganization(String p_organization)
  {
    this.m_organization = p_organization;
  }

  public String getCity()
  {
    return m_city;
  }

  public void setCity(String p_city)
  {
    this.m_city = p_city;
  }

  public String getState()
  {
    return m_state;
  }

  public void setState(String p_state)
  {
    this.m_state = p_state;
  }

  public String getCountry()
  {
    return m_country;
  }

  public void setCountry(String p_country)
  {
    this.m_country = p_country;
  }

  public String getKeySize()
  {
    return m_keySize;
  }

  public void setKeySize(String p_keySize)
  {
    this.m_keySize = p_keySize;
  }

  /**
   * Create a wallet with a certificate request.
   */
  public String createWallet(String p_walletName, char[] p_walletPassword, String p_targetName) throws Exception
  {
    // Create the DNInfo.
    m_dnInfo = new DNInfo();
    m_dnInfo.setCommonName(getCommonName());
    m_dnInfo.setOrganizationalUnit(getOrganizationalUnit());
    m_dnInfo.setOrganization(getOrganization());
    m_dnInfo.setLocalityOrCity(getCity());
    m_dnInfo.setStateOrProvince(getState());
    m_dnInfo.setCountry(getCountry());
    
    // Create the CertificateInfo.
    CertificateInfo objCertificateInfo = new CertificateInfo();
    objCertificateInfo.setCertificateType("CERT_REQ");
    // The key size is trimmed before parsing, so " 2048 " becomes 2048.
    objCertificateInfo.setKeySize(Integer.parseInt(getKeySize().trim()));
    objCertificateInfo.setDnInfo(m_dnInfo);
    objCertificateInfo.setAlias(m_alias);

    // The password goes onto the shared model before the create call, which reads it from there;
    // m_walletModel comes from initializeData, so this method needs that call first.
    m_walletModel.setWalletPassword(p_walletPassword);
    
    // Create the certificate request.
    String strCertReq = m_walletModel.createWalletWithCR(objCertificateInfo, p_walletName);
    
    // Returns the certificate request text produced by the model.
    return strCertReq;
  }

  /**
   * Add a certificate request to a wallet.
   */
  public String addCerificateRequest(WalletModel walletModel) throws Exception
  {
    // Create the DNInfo.
    m_dnInfo = new DNInfo();
    m_dnInfo.setCommonName(getCommonName());
    m_dnInfo.setOrganizationalUnit(getOrganizationalUnit());
    m_dnInfo.setOrganization(getOrganization());
    m_dnInfo.setLocalityOrCity(getCity());
    m_dnInfo.setStateOrProvince(getState());
    m_dnInfo.setCountry(getCountry());

    // Create the CertificateInfo.
    CertificateInfo objCertificateInfo = new CertificateInfo();
    objCertificateInfo.setCertificateType("CERT_REQ");
    objCertificateInfo.setKeySize(Integer.parseInt(getKeySize().trim()));
    objCertificateInfo.setDnInfo(m_dnInfo);
    objCertificateInfo.setAlias(m_alias);
    
    // Create the certificate request.
    String strCertReq = walletModel.addCertificateRequest(objCertificateInfo, walletModel.getWalletMetaDataInfo().getWalletName());

    return strCertReq;
  }

  /**
   * Add a self-signed certificate to a wallet.
   */
  public void addSelfSignedCerificate(WalletModel walletModel) throws Exception
  {
    // Create the DNInfo.
    m_dnInfo = new DNInfo();
    m_dnInfo.setCommonName(getCommonName());
    m_dnInfo.setOrganizationalUnit(getOrganizationalUnit());
    m_dnInfo.setOrganization(getOrganization());
    m_dnInfo.setLocalityOrCity(getCity());
    m_dnInfo.setStateOrProvince(getState());
    m_dnInfo.setCountry(getCountry());

    // Create the CertificateInfo.
    CertificateInfo objCertificateInfo = new CertificateInfo();
    // No certificate type is set on this path, while both request paths set "CERT_REQ".
    objCertificateInfo.setKeySize(Integer.parseInt(getKeySize().trim()));
    objCertificateInfo.setDnInfo(m_dnInfo);
    objCertificateInfo.setAlias(m_alias);
    
    walletModel.addSelfSignedCert(objCertificateInfo, walletModel.getWalletMetaDataInfo().getWalletName());
  }
   
    /**
     * Supplies the title that initializeData already formatted with context; nothing is recomputed
     * here.
     */
    public PageTemplateModel customizePageTemplateModel(PageTemplateModel pageTemplateModel)
    {
        // The stored title was already formatted with context in initializeData.
        pageTemplateModel.setPageTitle(m_pageTitleText);
        return pageTemplateModel;
    }

  public void setSupportedKeySize(List<LabelValuePair> supportedKeySize)
  {
    this.m_supportedKeySize = supportedKeySize;
  }

  /**
   * @return the supported key sizes
   */
  public List getSupportedKeySize() throws Exception
  {
    // Returns the list built by initializeData or given to the setter, or null if neither
    // happened.
    return m_supportedKeySize;
  }

  public List<LabelValuePair> getCountries()
  {
    return m_countries;
  }

    public void setSuccessMessage(String p_successMessage)  {
        this.m_successMessage = p_successMessage;
    }
    
    public String getSuccessMessage() {
        return m_successMessage;
    }

    /**
     * The next create or add action overwrites whatever is set here.
     */
    public void setDnInfo(DNInfo m_dnInfo) {
        this.m_dnInfo = m_dnInfo;
    }

    public DNInfo getDnInfo() {
        return m_dnInfo;
    }

    public void setJavaComponent(boolean m_javaComponent) {
        this.m_javaComponent = m_javaComponent;
    }

    public boolean isJavaComponent() {
        return m_javaComponent;
    }

    public void setAlias(String m_alias) {
        this.m_alias = m_alias;
    }

    public String getAlias() {
        return m_alias;
    }

    public void setPageTitleText(String m_pageTitleText) {
        this.m_pageTitleText = m_pageTitleText;
    }

    public String getPageTitleText() {
        return m_pageTitleText;
    }
   
}
