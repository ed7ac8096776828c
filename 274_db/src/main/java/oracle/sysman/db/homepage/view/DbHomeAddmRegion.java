/*
 * Backs a database home page region that shows the latest ADDM findings for one target.
 * regionPreTask stores the target name and type and sets a localized region title. The target's
 * "Version" property is looked up once and cached in m_dbVersion. One DbHomePageAddmBean, built
 * from name, type and version, is created on the first findings or column request and reused by
 * every later one. ADDM Spotlight counts as enabled only when a version is known and compares at
 * or above 19.0.
 */
package oracle.sysman.db.homepage.view;

import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.homepage.ui.DbHomePageAddmBean;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

public class DbHomeAddmRegion
{
  private String m_targetName;

  private String m_targetType;

  private String m_dbVersion;

  private DbHomePageAddmBean m_addmBean = null;

  /**
   * Lowest version at which isSupportedDbVersion reports Spotlight support.
   */
  private final static String ADDM_SPOTLIGHT_MIN_SUPPORTED_DB_VERSION = "19.0";

  public String regionPreTask(String targetName, String targetType)
  {
    m_targetName = targetName;
    m_targetType = targetType;

    // The title text comes from the caller's locale, so each user sees the title in their own
    // language.
    ResourceBundle rb = ProxyUtil.getBundle("oracle.sysman.db.homepage.ui.DbHomepageUiMsg", EMExecutionContext.getExecutionContext().getLocale());
    RegionUtil.setRegionTitle(rb.getString("ADDM_PERF_ANALYSIS_LAST_RUN"));

    return "init_model";
  }

  public void setTargetName(String targetName)
  {
    this.m_targetName = targetName;
  }

  public String getTargetName()
  {
    return this.m_targetName;
  }

  public void setTargetType(String targetType)
  {
    this.m_targetType = targetType;
  }

  public String getTargetType()
  {
    return this.m_targetType;
  }

  private boolean dbVersionIsValid()
  {
    return (m_dbVersion != null  &&  !m_dbVersion.equals(""));
  }

  /**
   * Looks the version up only when the cached value is null or empty, and returns the cached or
   * newly read value.
   */
  private String initDbVersion()
  {
    // if it is valid, no need to initialize
    if (dbVersionIsValid())
    {
      return m_dbVersion;
    }

    try
    {
      TargetInstance t = TargetManager.getInstance().getTargetInstance(m_targetName, m_targetType);
      m_dbVersion = t.getProperty("Version");
    }
    catch (TargetException e)
    {
      // A lookup failure leaves the version null, so getIsAddmSpotlightEnabled returns false and a
      // later call tries the lookup again.
      m_dbVersion = null;
    }

    return m_dbVersion;
  }

  public boolean getIsRac()
  {
    return ("rac_database".equals(m_targetType));
  }

  // Returns true if the DB version is supported by ADDM Spotlight
  // Returns false if it isn't.
  private boolean isSupportedDbVersion()
  {
    // Any compareVersion result other than -1 counts as supported, so "19.0" itself and anything
    // above it pass.
    boolean isMinVersionOrBetter = (VersionUtil.compareVersion(m_dbVersion, ADDM_SPOTLIGHT_MIN_SUPPORTED_DB_VERSION) != -1);

    return isMinVersionOrBetter;
  }

  public boolean getIsAddmSpotlightEnabled()
  {
    initDbVersion();

    if (!dbVersionIsValid())
    {
      return false;
    }

    return isSupportedDbVersion();
  }

  private void initDbHomePageAddmBean()
  {
    // if the bean has already been initialized, return
    if (m_addmBean != null)
    {
      return;
    }

    // Only a null version triggers a lookup here, so an empty cached version is passed to the bean
    // as it is.
    if (m_dbVersion == null)
    {
      initDbVersion();
    }

    m_addmBean = new DbHomePageAddmBean(m_targetName, m_targetType, m_dbVersion, true);
  }

  public List getAddmFindingsTableDS()
  {
    initDbHomePageAddmBean();

    return m_addmBean.getAddmFindingsTableDS();
  }

  public List getAddmSpotlightFindingsTableDS()
  {
    initDbHomePageAddmBean();

    return m_addmBean.getAddmSpotlightFindingsTableDS();
  }

  public boolean getOccurrencesColumnVisible()
  {
    initDbHomePageAddmBean();

    return m_addmBean.getOccurrencesColumnVisible();
  }


  public String getAddmSpotlightSummaryPageURL()
  {
    // A null period suffix gives the default summary URL, while the next method passes "_7days"
    // for the seven-day view.
    return LinkingUtil.getAddmSpotlightSummaryPageURL(m_targetName, m_targetType, null);
  }

  public String getAddmSpotlightSummaryPageURL7Days()
  {
    return LinkingUtil.getAddmSpotlightSummaryPageURL(m_targetName, m_targetType, "_7days");
  }

}
