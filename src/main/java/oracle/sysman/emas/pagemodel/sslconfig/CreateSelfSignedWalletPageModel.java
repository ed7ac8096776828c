/*
 * Backs a page that creates a self-signed wallet or keystore for the current target, holding the
 * form's values between the page and a view-scoped WalletModel. initializeData runs first: it
 * picks Java component and PKCS#12 mode from the target type, sets the title texts, and fills the
 * key size and country choices and the defaults. customizePageTemplateModel then hands over the
 * stored title. createSelfSignedWallet checks the passwords in PKCS#12 mode and builds the DN and
 * certificate details from the bound fields. It then asks WalletModel to create the wallet, with
 * or without a certificate.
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

/**
 * Page model bean whose setters receive the form input and whose createSelfSignedWallet acts on
 * it; state lives in instance fields, so initializeData must have run before the create action.
 */
public class CreateSelfSignedWalletPageModel  extends EMASObject implements TemplateModelCustomization
{
	/**
	 * View-scope key for this bean, in the same form as the key used to look up WalletModel.
	 */
	public static final String BEAN_NAME = "viewScope.emas_pagemodel_sslconfig_CreateSelfSignedWalletPageModel" ;

	private static final String RSC_BUNDLE = "oracle.sysman.emas.rsc.sslconfig.WalletManagementMsg";
	private static final Logger s_log = Logger.getLogger("oracle.sysman.emas.sslconfig",
	                                                     "oracle.sysman.emas.rsc.sslconfig.SSLLogMsg");

    public final String MODE_FARM = "FARM";
    public final String MODE_COMPONENT = "COMPONENT";
    public final String MODE_COMPONENT_SEARCHED = "COMPONENT_SEARCHED";

	private String pageMode;
	private String callerID;

	/**
	 * Starts as true; no method here branches on it.
	 */
	private Boolean m_walletType = true;	//Wallet Type JKS , Wallet ewallet.p12
	/**
	 * Holds the cyphered form of the password from setWalletPassword, never the plain text, or
	 * null when blank.
	 */
	private char[] m_walletPassword;
    private char[] m_confirmWalletPassword;
    /**
     * When false, createSelfSignedWallet makes an empty wallet and builds no certificate.
     */
    private Boolean m_certRequired = true;
    private String m_canonicalPath;
    private String m_canonicalPathAbsolute;
    /**
     * Set true by initializeData only for oracle_ovd targets, or through setPkcs12; password
     * checks in createSelfSignedWallet apply only when true.
     */
    private boolean m_pkcs12 = false;
    private String m_walletName;

    private ResourceBundle m_rscBundle;
    private String m_commonName;
    private String m_organizationalUnit;
    private String m_organization;
    private String m_city;
    private String m_state;
    private String m_country;
    private String m_keySize;
    private List<LabelValuePair> m_supportedKeySize;
    private List<LabelValuePair> m_countries;
    private String m_successMessage;

    /**
     * Rebuilt from the DN fields on each createSelfSignedWallet call, so a value set through
     * setDnInfo does not survive that call.
     */
    DNInfo m_dnInfo;
    private boolean m_javaComponent;
    /**
     * Looked up in initializeData and used there to read key sizes and defaults.
     */
    private WalletModel m_walletModel;
    private String m_alias;
    private String m_pageTitleText;
    private String m_breadcrumbText;

	public CreateSelfSignedWalletPageModel()
	{
	}

	/**
	 * Loads the page state in a fixed order: resource bundle, WalletModel, target-type mode,
	 * titles, then the lists and defaults. The WalletModel is required only when the target is up;
	 * when it is down the whole data-loading block is skipped, so a null model is never
	 * dereferenced. Each load failure is logged and rethrown as EMSystemException with its own
	 * message key; an EMSystemException that is already thrown passes through unchanged.
	 */
	@Override
    public void initializeData()
	{
		s_log.finest("Entering CreateSelfSignedWalletPageModel.initializeData ");
        m_rscBundle = ResourceBundle.getBundle(WalletManagementMsg.class.getName(),
                                              this.getLocale());
        
        m_walletModel = (WalletModel) EMObjectUtil.getEMObject("viewScope.emas_model_sslconfig_WalletModel");
        if (!TargetUtil.currentTargetIsDown() && m_walletModel == null)
	  {
	    final LocalizedMessage msg =
	      new LocalizedMessage("oracle.sysman.emas.rsc.sslconfig.WalletManagementMsg",
	                           "MODEL_BEAN_ACCESS_ERROR");
	    throw new EMSystemException(MessageType.ERROR, msg, msg);
	  }

        //Set pkcs12 mode/ java component mode
	if("oracle_apache".equals(getTargetType())){
	  // Target types other than the four handled here leave m_javaComponent at its current value,
	  // which is false on a new bean.
	  setJavaComponent(false);
	}
	else if("oracle_ldap".equals(getTargetType())){
	  setJavaComponent(false);
	}
	else if("oracle_webcache".equals(getTargetType())){
	  setJavaComponent(false);
	}
	else if("oracle_ovd".equals(getTargetType())){
	  setJavaComponent(true);
	  m_pkcs12 = true;
	}
        // Java component pages share one text for breadcrumb and title, while wallet pages use
        // separate breadcrumb and header keys.
        if(isJavaComponent()){
          m_breadcrumbText = m_rscBundle.getString("CREATE_JKS_HEADER");
          m_pageTitleText = m_rscBundle.getString("CREATE_JKS_HEADER");
        }
        else{
          m_breadcrumbText = m_rscBundle.getString("CREATE_SELF_SIGNED_WALLET");
          m_pageTitleText = m_rscBundle.getString("CREATE_SELF_SIGNED_WALLET_HEADER");
        }
        // The title is formatted with page context here. customizePageTemplateModel uses the
        // stored text as it is.
        m_pageTitleText = PageUtil.getFormattedPageTitleWithContext(m_pageTitleText);

        // When the target is down, the key size list, the countries and the defaults stay unset.
        if (!TargetUtil.currentTargetIsDown())
	  {
            try
              {
                // The null check builds the list only once per bean instance, so repeated
                // initializeData calls keep the first list; each entry uses the same number as
                // label and value, for example 2048 becomes label "2048" and value "2048".
                if (m_supportedKeySize == null)
                  {
                    m_supportedKeySize = new ArrayList<LabelValuePair>();
                    int[] keySize = m_walletModel.getSupportedKeySize();
                    for (int i = 0; i < keySize.length; i++)
                      {
                        LabelValuePair lvp = new LabelValuePair();
                        lvp.setLabel(String.valueOf(keySize[i]));
                        lvp.setValue(String.valueOf(keySize[i]));
                        m_supportedKeySize.add(lvp);
                      }
                  }
              }
            catch (Exception e)
              {
                s_log.severe("CreateSelfSignedWalletPageModel: Failed to get supported keysize.",
                             e);
                if (e instanceof EMSystemException)
                  {
                    throw (EMSystemException) e;
                  }
                LocalizedMessage msg =
                  new LocalizedMessage("oracle.sysman.emas.rsc.sslconfig.WalletManagementMsg",
                                       "SUPPORTED_KEY_SIZE_ERROR_MSG");
                LocalizedMessage detailedMsg =
                  new LocalizedMessage(WalletUtil.getExceptionMessage(e));
                throw new EMSystemException(MessageType.ERROR, msg, detailedMsg, e);
              }
            try
              {
                if (m_countries == null)
                  {
                    // Countries are read from the SSLCountryList bundle for the page locale: the
                    // label is the localized name and the value is the bundle key.
                    m_countries = new ArrayList<LabelValuePair>();
                    ResourceBundle bundle =
                      ResourceBundle.getBundle(SSLCountryList.class.getName(), this.getLocale());
                    Enumeration keys = bundle.getKeys();
                    while (keys.hasMoreElements())
                      {
                        String id = (String) keys.nextElement();
                        String name = bundle.getString(id);
                        LabelValuePair lvp = new LabelValuePair();
                        lvp.setLabel(name);
                        lvp.setValue(id);
                        m_countries.add(lvp);
                      }
                    // Bundle key order is not defined, so the list is sorted with
                    // LabelValuePairComparator to give a stable order.
                    Collections.sort(m_countries, new LabelValuePairComparator());
                  }
              }
            catch (Exception e)
              {
                s_log.severe("CreateSelfSignedWalletPageModel: Failed to get country list.",
                             e);
                if (e instanceof EMSystemException)
                  {
                    throw (EMSystemException) e;
                  }
                LocalizedMessage msg =
                  new LocalizedMessage("oracle.sysman.emas.rsc.sslconfig.WalletManagementMsg",
                                       "GET_COUNTRY_LIST_ERROR_MSG");
                LocalizedMessage detailedMsg =
                  new LocalizedMessage(WalletUtil.getExceptionMessage(e));
                throw new EMSystemException(MessageType.ERROR, msg, detailedMsg, e);
              }
		//Default DN details, alias and key size
            try
              {
                // Without a default key size m_keySize keeps its earlier value, possibly null,
                // which createSelfSignedWallet cannot parse.
                Integer defaultKeySize = m_walletModel.getDefaultKeySize();
                if (defaultKeySize != null)
                  {
                    m_keySize = defaultKeySize.toString();
                  }
                m_alias = m_walletModel.getDefaultAlias();
                String defaultDN = m_walletModel.getDefaultDN();

                if (defaultDN != null)
                  {
                    // The default DN is read as "CN=value,...". The common name is the text
                    // between the first '=' and the first ',', or the end when there is no ','.
                    // For "CN=host1,OU=Unit" this gives "host1".
                    int idxCNStart = defaultDN.indexOf("=");
                    // With no ',' the common name runs to the end, so "CN=host1" gives "host1"; a
                    // DN with no '=' at a position above zero sets no common name.
                    int idxCNEnd = defaultDN.indexOf(",");
                    if (idxCNEnd < 0)
                      {
                        idxCNEnd = defaultDN.length();
                      }
                    if (idxCNStart > 0)
                      {
                        this.m_commonName = defaultDN.substring(idxCNStart + 1, idxCNEnd);
                      }
                    // The organizational unit is the text after the last '=' up to the end; for
                    // "CN=host1,OU=Unit" that is "Unit".
                    int idxOUStart = defaultDN.lastIndexOf("=");
                    if (idxOUStart > 0)
                      {
                        this.m_organizationalUnit =
                          defaultDN.substring(idxOUStart + 1, defaultDN.length());
                      }
                  }
              }
            catch (Exception e)
              {
                s_log.severe("CreateSelfSignedWalletPageModel: Failed to set default DN, alias and keysize.",
                             e);
                if (e instanceof EMSystemException)
                  {
                    throw (EMSystemException) e;
                  }
                LocalizedMessage msg =
                  new LocalizedMessage("oracle.sysman.emas.rsc.sslconfig.WalletManagementMsg",
                                       "DEFAULT_CERT_DETAILS_ERROR_MSG");
                LocalizedMessage detailedMsg =
                  new LocalizedMessage(WalletUtil.getExceptionMessage(e));
                throw new EMSystemException(MessageType.ERROR, msg, detailedMsg, e);
              }
          }
	 s_log.finest("Exiting CreateSelfSignedWalletPageModel.initializeData ");
	}

  //Sets the page title
  public PageTemplateModel customizePageTemplateModel(PageTemplateModel pageTemplateModel)
  {
    // The stored title was already formatted with context in initializeData.
    pageTemplateModel.setPageTitle(m_pageTitleText);
    // Returns the same template object it was given, now carrying the title.
    return pageTemplateModel;
  }

	/**
	 * Returns the wallet location from createSelfSignedKeystore when a certificate is required, or
	 * otherwise the wallet name, which may be null. Outside PKCS#12 mode both passwords are
	 * cleared first, so a null password goes to WalletModel and neither the match check nor the
	 * validity check runs.
	 */
	public String createSelfSignedWallet() throws Exception
	{
		String walletDir  = null;
		// WalletModel is fetched again from view scope rather than taken from m_walletModel.
		WalletModel walletModel = (WalletModel)EMObjectUtil.getEMObject("viewScope.emas_model_sslconfig_WalletModel");

		if(!m_pkcs12){
		  m_confirmWalletPassword = null;
          m_walletPassword = null;
		}
		// Both stored values are cyphered, so they are decyphered before comparing; a mismatch
		// throws PASSWORDS_DID_NOT_MATCH and stops before anything is created.
		if (m_walletPassword != null && m_confirmWalletPassword != null &&
			!(String.valueOf(WalletUtil.decypherPassword(m_walletPassword)).equals(String.valueOf(WalletUtil.decypherPassword(m_confirmWalletPassword)))))
		{
		    LocalizedMessage msg = new LocalizedMessage(RSC_BUNDLE,"PASSWORDS_DID_NOT_MATCH");
		    throw new EMSystemException(MessageType.ERROR, msg, null);
		}
        //remove password if not pkcs12
		if(!m_pkcs12){
          setConfirmWalletPassword(null);
          setWalletPassword(null);
		}
		// Hands WalletModel the cyphered char array as stored, or null.
		walletModel.setWalletPassword(m_walletPassword);
		// Validity is judged by WalletModel against the password set just above, and only in
		// PKCS#12 mode.
		if(m_pkcs12 && !walletModel.isPasswordValid()){
			LocalizedMessage msg = new LocalizedMessage(RSC_BUNDLE,"INVALID_PASSWORD");
		    throw new EMSystemException(MessageType.ERROR, msg, null);

		}
		//wallet name is optional
		if(m_walletName == null || m_walletName.trim().equals(""))
		  m_walletName=null;

		//construct dninfo
		m_dnInfo = new DNInfo();
		// Each field is copied as entered, so a blank field reaches DNInfo as null or empty text.
		m_dnInfo.setCommonName(getCommonName());
		m_dnInfo.setOrganizationalUnit(getOrganizationalUnit());
		m_dnInfo.setOrganization(getOrganization());
		m_dnInfo.setLocalityOrCity(getCity());
		m_dnInfo.setStateOrProvince(getState());
		m_dnInfo.setCountry(getCountry());

		CertificateInfo  objCertificateInfo = new CertificateInfo();
		// m_keySize must hold a decimal integer such as "2048", with surrounding spaces allowed;
		// null or non-numeric text throws here before any wallet is created.
		objCertificateInfo.setKeySize(Integer.parseInt(getKeySize().trim()));
		objCertificateInfo.setDnInfo(m_dnInfo);
	    objCertificateInfo.setAlias(m_alias);

	    // A blank wallet name was turned into null just above, so WalletModel receives null rather
	    // than an empty name.
	    if(m_certRequired)
	      //return Wallet Path or Wallet Dir
	      walletDir = walletModel.createSelfSignedKeystore(m_walletName,objCertificateInfo);
	    else
	    {
	    	// The certificate info built above is not used on this branch.
	    	walletModel.createWalletWithoutCR(m_walletName);
	    	return m_walletName;
	    }

		return walletDir;
	}

	public Boolean getWalletType()
	{
		return m_walletType;
	}

	public void setWalletType(Boolean m_walletType)
	{
		this.m_walletType = m_walletType;
	}

   /** Returns entered wallet password
     * @return      entered wallet password
     **/
    public String getWalletPassword()
    {
        // Returns the stored cyphered text, not what the user typed; null when nothing was set.
        String walletPassword = null;
        if (m_walletPassword != null)
            walletPassword = String.valueOf(m_walletPassword);
        return walletPassword;
    }
     /** Returns confirm wallet password
       * @return      confirm wallet password
       **/
    public String getConfirmWalletPassword()
    {
        String walletPassword = null;
        if (m_confirmWalletPassword != null)
            walletPassword = String.valueOf(m_confirmWalletPassword);
        return walletPassword;
    }

   /** Sets wallet's password
     * @param walletPassword   Password for the wallet
     **/
        public void setWalletPassword(String walletPassword)
    {

        // Blank or whitespace-only input clears the password to null instead of cyphering it; any
        // cypher failure is rethrown as CYPHER_PASSWORD_ERROR.
        if (walletPassword != null && !"".equals(walletPassword.trim()))
        {
            try
            {
                //store the encrypted password
                m_walletPassword = WalletUtil.cypher(walletPassword).toCharArray();
            }
            catch (Exception e)
            {
                LocalizedMessage msg = new LocalizedMessage(RSC_BUNDLE,"CYPHER_PASSWORD_ERROR");
                throw new EMSystemException(MessageType.ERROR, msg, msg);
            }
        }
        else
        {
            m_walletPassword = null;
        }
    }

    /** Sets confirm wallet's password
       * @param confirmWalletPassword   Confirm password for the wallet
       **/
    public void setConfirmWalletPassword(String confirmWalletPassword)
    {

        // Same rules as setWalletPassword: the value is stored cyphered, blank becomes null, and a
        // cypher failure is rethrown as CYPHER_PASSWORD_ERROR.
        if (confirmWalletPassword != null && !"".equals(confirmWalletPassword.trim()))
        {
            try
            {
                //store the encrypted password
                m_confirmWalletPassword = WalletUtil.cypher(confirmWalletPassword).toCharArray();
            }
            catch (Exception e)
            {
                LocalizedMessage msg = new LocalizedMessage(RSC_BUNDLE,"CYPHER_PASSWORD_ERROR");
                throw new EMSystemException(MessageType.ERROR, msg, msg);
            }
        }
        else
        {
            m_confirmWalletPassword = null;
        }
    }

	public void setPkcs12(boolean m_pkcs12) {
        this.m_pkcs12 = m_pkcs12;
    }

	public boolean getPkcs12() {
        return m_pkcs12;
    }

	public void setCanonicalPath(String m_canonicalPath)
	{
		// Trims the path and maps a blank one to null, so a later null check covers both the
		// missing and the empty case.
		if(m_canonicalPath == null ||
            m_canonicalPath.trim().equals(""))
        {
			this.m_canonicalPath = null;
        }
        else
        {
        	this.m_canonicalPath = m_canonicalPath.trim();
        }
	}

	public String getCanonicalPath()
	{
		return m_canonicalPath;
	}

	public void setWalletName(String m_walletName)
	{
		// Stored untrimmed; a blank name is turned into null only when createSelfSignedWallet
		// runs.
		this.m_walletName = m_walletName;
	}

	public String getWalletName()
	{
		return m_walletName;
	}

  public void setCanonicalPathAbsolute(String m_canonicalPathAbsolute) {
    this.m_canonicalPathAbsolute = m_canonicalPathAbsolute;
  }

  public String getCanonicalPathAbsolute() {
    return m_canonicalPathAbsolute;
  }

  public void setCommonName(String m_commonName) {
    this.m_commonName = m_commonName;
  }

  public String getCommonName() {
    return m_commonName;
  }

  public void setOrganizationalUnit(String m_organizationalUnit) {
    this.m_organizationalUnit = m_organizationalUnit;
  }

  public String getOrganizationalUnit() {
    return m_organizationalUnit;
  }

  public void setOrganization(String m_organization) {
    this.m_organization = m_organization;
  }

  public String getOrganization() {
    return m_organization;
  }

  public void setCity(String m_city) {
    this.m_city = m_city;
  }

  public String getCity() {
    return m_city;
  }

  public void setState(String m_state) {
    this.m_state = m_state;
  }

  public String getState() {
    return m_state;
  }

  public void setCountry(String m_country) {
    this.m_country = m_country;
  }

  public String getCountry() {
    return m_country;
  }

  public void setKeySize(String m_keySize) {
    this.m_keySize = m_keySize;
  }

  public String getKeySize() {
    return m_keySize;
  }

  public void setSupportedKeySize(List<LabelValuePair> m_supportedKeySize) {
    this.m_supportedKeySize = m_supportedKeySize;
  }

  public List<LabelValuePair> getSupportedKeySize() {
    return m_supportedKeySize;
  }

  public void setCountries(List<LabelValuePair> m_countries) {
    this.m_countries = m_countries;
  }

  public List<LabelValuePair> getCountries() {
    return m_countries;
  }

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

  public void setCertRequired(Boolean m_certRequired) {
    this.m_certRequired = m_certRequired;
  }

  /**
   * Boxed Boolean, so setting null makes createSelfSignedWallet throw NullPointerException when it
   * tests the flag.
   */
  public Boolean getCertRequired() {
    return m_certRequired;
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

  /**
   * Set in initializeData from the resource bundle; it is not passed through PageUtil formatting
   * the way the title is.
   */
  public String getBreadcrumbText() {
    return m_breadcrumbText;
  }

}
