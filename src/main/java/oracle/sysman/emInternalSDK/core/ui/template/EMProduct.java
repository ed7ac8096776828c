package oracle.sysman.emInternalSDK.core.ui.template;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;

import oracle.sysman.core.app.menu.SSAUtil;
import oracle.sysman.core.common.util.AboutApplicationUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.uifwk.view.util.AccessibilityUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.sdkImpl.core.uifwk.ui.product.ProductUIConfigUtil;

/**
 * EMProduct is a beanified abstraction of the product related information
 * used by the EM product UI.
 */
public final class EMProduct
{
  public static final String EM_SSA_CLOUD_PROV_IMAGE_CONFIGURED_PROPERTY =
    "oracle.sysman.ssa.logon.show_cloud_provider_brand";
  public static final String EM_SSA_CLOUD_TENANT_IMAGE_CONFIGURED_PROPERTY =
    "oracle.sysman.ssa.logon.show_cloud_tenant_brand";
  public static final String EM_SSA_CLOUD_PROVIDER_IMAGE_ALT_TEXT =
    "oracle.sysman.ssa.logon.cloud_provider_alt_text";
  public static final String EM_SSA_CLOUD_TENANT_IMAGE_ALT_TEXT =
    "oracle.sysman.ssa.logon.cloud_tenant_alt_text";
  public static final String EM_OMS_SSA_MODE =
    "oracle.sysman.ssa.logon.ssa_oms";
  public static final String EM_SSA_DISCLAIMER =
    "oracle.sysman.ssa.logon.disclaimer_text";
  public static final String EM_SSA_SHOW_DISCLAIMER =
    "oracle.sysman.ssa.logon.show_disclaimer_text";
  public static final String EM_SSA_CLOUD_PROVIDER_SMALL_IMAGE_LOC =
    "/dynamicImage/ssaBrand/cloud_provider_small_brand.png";
  public static final String EM_SSA_CLOUD_TENANT_SMALL_IMAGE_LOC =
    "/dynamicImage/ssaBrand/cloud_tenant_small_brand.png";
  public static final String EM_SSA_CLOUD_PROVIDER_LARGE_IMAGE_LOC =
    "/dynamicImage/ssaBrand/cloud_provider_large_brand.png";
  public static final String EM_SSA_CLOUD_TENANT_LARGE_IMAGE_LOC =
    "/dynamicImage/ssaBrand/cloud_tenant_large_brand.png";
  public static final String EM_SSA_SHOW_EM_BRAND_TEXT =
    "oracle.sysman.ssa.logon.show_em_branding_text";
  public static final String ABOUT_EM_IMAGE =
    "oracle.sysman.core.service.control.about_em_image";
  public static final String ABOUT_EM_TITLE_KEY =
    "oracle.sysman.core.service.control.about_em_title_key";
  public static final String ABOUT_EM_ALT_TEXT_KEY =
    "oracle.sysman.core.service.control.about_em_alt_text_key";
  public static final String ABOUT_EM_TITLE_RES_BUNDLE =
    "oracle.sysman.core.service.control.about_em_title_res_bundle";
  public static final String ABOUT_EM_ALT_TEXT_RES_BUNDLE =
    "oracle.sysman.core.service.control.about_em_alt_text_res_bundle";
  private static final String LOGIN_EM13C_CC_ORACLE_LOGO =
    "/em/images/OracleLogo.png"; /* Oracle Corp Logo in LOGIN page */
  private static final String LOGIN_EM13C_CC_APP_LOGO =
    "/images/EM13cAppLogo.png"; /* EM App Logo in LOGIN page */

  /**
  * Location of the Oracle brand logo. Default value is the default logo.
  */

  private String m_brand = "/sdkImpl/core/uifwk/images/OracleLogo.png";

  /**
  * Brand Name
  */

  private String m_brandName = "Oracle";

  /**
  * Version number
  */

  private String m_version = AboutApplicationUtil.getProductVer();

  /**
   * The product name, brand name, brand image and login logos have no setters and keep their
   * initializer values.
   */
  private String m_productName = "Enterprise Manager";

  /**
  * Resource bundle holding the sub product name
  */

  private String m_subProductNameResourceBundle;

  /**
  * SubProduct  name for the product from a resource bundle
  */

  private String m_subProductNameResourceBundleID;

  /**
  * SubProduct name for the product
  */

  private String m_subProductName;

  /**
   * Default key for getting title
   */
  private String m_aboutTitleKey       = "ABOUT_EM";

  /**
   * Default key for getting alt text
   */
  private String m_imgAltTextKey       = "EM_13C_LOGO_SHORT_DESC";

  /**
   * Default resource bundle for title
   */

  private String m_titleResourceBundle =
    "oracle.sysman.emSDK.eml.SDKUIMsg";


  /**
   * Default resource bundle for alt text
   */
  private String m_altTextResourceBundle =
    "oracle.sysman.emSDK.sec.auth.AuthResourceBundle";

  /**
   * About Version Text
   */
  private String m_aboutVersion;

  /**
   * What's New Release Updates Text
   */
  private String m_whatsNewReleaseUpdates;

  /**
  * Location of the CC Oracle Corp Logo to be displayed in login page
  */
  private String m_loginOracleLogo = LOGIN_EM13C_CC_ORACLE_LOGO;

  /**
  * Location of the CC EM Logo to be displayed in login page
  */
  private String m_loginAppLogo = LOGIN_EM13C_CC_APP_LOGO;

  /**
  * Cloud Provider Alt Text
  */
  private String m_cloudProviderImgAltTxt = "";

   /**
  * Cloud Tenant Alt Text
  */
  private String m_cloudTenantImgAltTxt = "";

  /**
  * Show Cloud Tenant Brand
  */
  private boolean m_showCloudTenantBrand = false;

   /**
  * Show Cloud Provider Brand
  */
  private boolean m_showCloudProvBrand = false;

   /**
  * SSA Mode
  */
  private boolean m_ssaMode = false;

  private static Logger logger = Logger.getLogger(EMProduct.class);

  public EMProduct() { }

  @PostConstruct
  public void initializeData()
  {
    // Both values are read once per bean instance. getAboutEmVersionText depends on m_aboutVersion
    // being set here, so calling it before initialization throws NullPointerException.
    m_aboutVersion = AboutApplicationUtil.getProductBPReleaseVersion();
    m_whatsNewReleaseUpdates = AboutApplicationUtil.getWhatsNewReleaseUpdates();

    // Get Sub product strings
    ProductUIConfigUtil pUiCfg = ProductUIConfigUtil.getInstance();

    // If the product UI config util is used, sub product name is set
    m_subProductNameResourceBundle =
        pUiCfg.getCustomizableCompAttrValue("subProdRbClass");
    // The sub product bundle and id are read before the ConfigManager check, so they are set even
    // when that check returns early.
    m_subProductNameResourceBundleID =
        pUiCfg.getCustomizableCompAttrValue("subProdRbId");

    ConfigManager configManager = ConfigManager.getInstance();
    // This early return skips every SSA and branding property below, so SSA mode and both cloud
    // brands stay false and the alt texts stay "". The sub product fields read above are already
    // set by this point.
    if (configManager == null) {
        logger.severe("Could not get an instance of ConfigManager"
            + "for showing branding",
            new Throwable());
        return;
    }

    String ssaMode = configManager.getProperty(EM_OMS_SSA_MODE);
    // A missing or empty value keeps the field's default of false. Any other value that is not
    // "true" in any letter case also parses to false.
    if (ssaMode != null && !ssaMode.isEmpty()){
       m_ssaMode = Boolean.parseBoolean(ssaMode);
    }


    String showCloudProvBrandStr = configManager.getProperty(EM_SSA_CLOUD_PROV_IMAGE_CONFIGURED_PROPERTY);
    if (showCloudProvBrandStr != null && !showCloudProvBrandStr.isEmpty()){
         m_showCloudProvBrand = Boolean.parseBoolean(showCloudProvBrandStr);
    }

    String showCloudTenantLogoStr = configManager.getProperty(EM_SSA_CLOUD_TENANT_IMAGE_CONFIGURED_PROPERTY);
   if (showCloudTenantLogoStr != null && !showCloudTenantLogoStr.isEmpty()){
      m_showCloudTenantBrand = Boolean.parseBoolean(showCloudTenantLogoStr);
   }
    // Unlike the flags above, these two fields take the property value as returned, with no empty
    // check. If the property is absent they can hold null instead of the "" default.
    m_cloudProviderImgAltTxt = configManager.getProperty(EM_SSA_CLOUD_PROVIDER_IMAGE_ALT_TEXT);
    m_cloudTenantImgAltTxt = configManager.getProperty(EM_SSA_CLOUD_TENANT_IMAGE_ALT_TEXT);
  }


  /**
  * @return boolean Returns SSA mode
  */
  public boolean isSsaMode() {
    return m_ssaMode;
  }
  /**
  * @return boolean Returns Show Cloud Tenant Brand
  */
  public boolean isShowCloudTenantBrand() {
    // The tenant brand flag counts only in SSA mode. The tenant property alone never enables it.
    return m_ssaMode && m_showCloudTenantBrand;
  }

  /**
  * @return boolean Returns Show Cloud Provider Brand
  */
  public boolean isShowCloudProvBrand() {
    // The provider brand flag also counts only in SSA mode.
    return m_ssaMode && m_showCloudProvBrand;
  }

  /**
  * @return String Returns the File location of Cloud Provider Small Image
  */
  public String getCloudProviderSmallImg() {
    return EM_SSA_CLOUD_PROVIDER_SMALL_IMAGE_LOC;
  }

  /**
  * @return String Returns the File location of Cloud Tenant Small Image
  */
  public String getCloudTenantSmallImg() {
    return EM_SSA_CLOUD_TENANT_SMALL_IMAGE_LOC;
  }


  /**
  * @return String Returns the Cloud Provider Image Alt Text
  */
  public String getCloudProviderImgAltTxt() {
    return m_cloudProviderImgAltTxt;
  }

  /**
  * @return String Returns the Cloud Tenant Image Alt Text
  */
  public String getCloudTenantImgAltTxt() {
    return m_cloudTenantImgAltTxt;
  }

  /**
   * @return String Returns the file location of the Oracle brand.
   */
  public String getBrand()
  {
    return m_brand;
  }


  /**
   * @return String Returns the configured property, or null when SSA is visible.
   */
  public String getEmctlProperty(String property) {
      // A new SSAUtil is created on every call. Each getter that consults an emctl property
      // therefore re-evaluates SSA visibility, and the result is never cached.
      SSAUtil ssaUtil = new SSAUtil();
      // Overrides from ConfigManager apply only when SSA is not visible. When SSA is visible,
      // callers always fall back to their built-in defaults.
      if (!ssaUtil.isVisible()) {
          ConfigManager configManager = ConfigManager.getInstance();
          // This call does not null-check ConfigManager.getInstance(), unlike initializeData.
          return configManager.getProperty(property);
      }

      return null;
  }



  /**
    * @return String Returns the Resource Bundle name for the sub product
    */
   public String getSubProductNameResourceBundle()
   {
       return m_subProductNameResourceBundle;
   }

   /**
   * @return String Returns the Resource Bundle string for the sub product
   */
  public String getSubProductNameResourceBundleID()
  {
      return m_subProductNameResourceBundleID;
  }
  /**
   * @return String Returns product name
   */
  public String getProductName()
  {
      return m_productName;
  }

  /**
   * @return String Returns brand name
   */
  public String getBrandName()
  {
      return m_brandName;
  }

  /**
   * @return String Returns sub product name
   */
  public String getSubProduct()
  {
    String bundle = getSubProductNameResourceBundle();
    String resid = getSubProductNameResourceBundleID();
    // The sub product name is localized only when both the bundle class and the resource id were
    // configured. Otherwise the method returns m_subProductName unchanged, which may be null.
    if (bundle != null && resid != null) {
      Locale locale =
        EMExecutionContext.getExecutionContext().getLocale();

      ResourceBundle rb = ProxyUtil.getBundle(bundle, locale);


      // The resource string is used as a MessageFormat pattern with the product version as
      // argument {0}. The result overwrites m_subProductName on every call, so the last caller's
      // locale wins.
      m_subProductName = MessageFormat.format(rb.getString(resid), getVersion());
    }
    return m_subProductName;
  }

  /**
   * @return String Returns the product version string.
   */
  public String getVersion()
  {
    return m_version;
  }

   /**
    * @return String Returns the resource bundle for the title.
    */
    public String getTitleResourceBundle()
    {
     String property = getEmctlProperty(ABOUT_EM_TITLE_RES_BUNDLE);
     // A configured emctl value replaces the default bundle name. A null value, or a visible SSA,
     // falls back to the default.
     if (property != null)
       return property;
     
        // Use the configured resource bundle if set, otherwise fall back to the default
        return m_titleResourceBundle;
    }

    /**
    * @return String Returns the resource bundle for alt text.
    */
    public String getAltTextResourceBundle()
    {
     String property =  getEmctlProperty(ABOUT_EM_ALT_TEXT_RES_BUNDLE);
     if (property != null)
       return property;
     
        // Use the configured resource bundle if set, otherwise fall back to the default
        return m_altTextResourceBundle;
    }


  /**
   * @return String Returns the key for getting title.
   */
  public String getAboutTitleKey()
  {
    String property = getEmctlProperty(ABOUT_EM_TITLE_KEY);
    // A configured key replaces "ABOUT_EM". The key must exist in whichever bundle
    // getTitleResourceBundle returns.
    if (property != null)
      return property;
      
      return m_aboutTitleKey;
  }

  /**
  * @return String Returns the about title.
  */
  public String getAboutTitle()
  {
     ResourceBundle bundle = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(),
             getTitleResourceBundle());
     String aboutTitleKey = getAboutTitleKey();
     // The bundle and key are resolved independently, so an override of only one of them can pair
     // a key with a bundle that lacks it. In that case ResourceBundle.getString throws
     // MissingResourceException.
     return bundle.getString(aboutTitleKey);
   }

  /**
  * @return String Returns the alt text key.
  */
  public String getImgAltTextKey()
  {
    String property = getEmctlProperty(ABOUT_EM_ALT_TEXT_KEY);
    // A configured key replaces "EM_13C_LOGO_SHORT_DESC".
    if (property != null)
      return property;
      
      return m_imgAltTextKey;
  }

  /**
    * @return String Returns the alt text.
    */
    public String getImgAltText()
    {
     ResourceBundle bundle = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(),
             getAltTextResourceBundle());
     String imgAltTextKey = getImgAltTextKey();
     // This has the same pairing rule as the title: the key and bundle overrides must agree, or
     // getString throws MissingResourceException.
     return bundle.getString(imgAltTextKey);
   }


  /**
  * @return String Returns the about EM version.
  */
  public String getAboutEmVersionText()
  {
    String aboutText;
    ResourceBundle bundle = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(),
            SDKUIMsg.class.getName());
    String ruUpdateNumForBaseRel = "0"; /* RU Update number for LCM and BasePack gold image */
    String productVer = AboutApplicationUtil.getBPProductVersion();
    String ruUpdateNum = m_aboutVersion.split("\\.")[3];

    // An update number of "0" selects the message with no update argument. Any other value,
    // including "00", takes the three-argument message. The comparison is a string equality, not a
    // numeric one.
    if (ruUpdateNum.equals(ruUpdateNumForBaseRel)) {
        Object[] msg = { productVer, m_aboutVersion.split("\\.")[1] };
        aboutText = MessageFormat.format(bundle.getString("EMCC_VERSION_ABOUT_TEXT_NO_UPDATE"), msg);
    } else {
        // The third argument repeats the update number already taken into ruUpdateNum.
        Object[] msg = { productVer, m_aboutVersion.split("\\.")[1], m_aboutVersion.split("\\.")[3] };
        aboutText = MessageFormat.format(bundle.getString("EMCC_VERSION_ABOUT_TEXT"), msg);
    }

     return aboutText;
   }

  /**
  * @return String Returns the about EM version.
  */
  public String getAboutVersion()
  {
    return m_aboutVersion;
   }

  /**
   * @return String Returns the What's New Release Updates.
   */
  public String getWhatsNewReleaseUpdates()
  {
     return m_whatsNewReleaseUpdates;
   }

  /**
   * Returns the accessibility mode plain text
   * Accessibility Mode: Disabled or Enabled
   */
 public String getAccessibilityMode()
 {
   String accessibilityMode;
   ResourceBundle bundle = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(),
           SDKUIMsg.class.getName());
   // Only the two keys "ENABLED" and "DISABLED" are looked up, so the result is always one of
   // those two localized strings.
   if (AccessibilityUtil.getScreenReaderEnabled()) {
       accessibilityMode = bundle.getString("ENABLED");
   }
   else {
       accessibilityMode = bundle.getString("DISABLED");
   }
   return accessibilityMode;
  }

   /**
    * Returns the copyright message
    */
   public String getCopyrightMessage()
   {
     String copyrightBeginYr = AboutApplicationUtil.getCopyrightBeginYr();
     String copyrightEndYr = AboutApplicationUtil.getCopyrightEndYr();
     Object[] msg = { copyrightBeginYr, copyrightEndYr };
     ResourceBundle bundle = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(),
             SDKUIMsg.class.getName());
     return MessageFormat.format(bundle.getString("COPYRIGHT_PARAMETRIZED"), msg);
   }

    /**
    * @return String Returns the Oracle Logo for login page
    */
   public String getLoginOracleLogo() {
       return m_loginOracleLogo;
   }

    /**
    * @return String Returns the Cloud Control Brand Logo for login page
    */
   public String getLoginAppLogo() {
       return m_loginAppLogo;
   }

}
