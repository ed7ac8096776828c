/*
 * Holds the state for a target search. The constructor captures the client locale once and loads
 * four message bundles for it. instance() looks the object up by its bean name through
 * AdfUtil.resolveVariable. The query string starts empty and is the only value changed after
 * construction.
 */
package oracle.sysman.core.uifwk.model.targetSearch.model;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.rsc.target.EMSysMsg;

public final class TargetSearchSessionCache
{
  private String m_queryString;
  private Locale m_locale;
  private ResourceBundle m_sdkBundle;
  private ResourceBundle m_sysBundle;
  private ResourceBundle m_hostBundle;
  private ResourceBundle m_searchBundle;
    
  public TargetSearchSessionCache()
  {
    // Any exception is logged at fine level and swallowed. Fields assigned before the failure keep
    // their values and the rest stay null, so the bundle getters can return null.
    try
    {
      m_queryString = "";
      // The locale is fixed here; a later change in the client locale doesn't reload the bundles.
      m_locale = AdfUtil.getClientLocale();
      m_sdkBundle = NLSUtil.getBundle(m_locale, SDKUIMsg.class.getName());
      m_sysBundle = NLSUtil.getBundle(m_locale, EMSysMsg.class.getName());
      m_hostBundle = NLSUtil.getBundle(m_locale, "oracle.sysman.eml.rsc.gen.hostMsg");
      m_searchBundle = NLSUtil.getBundle(m_locale, "oracle.sysman.core.uifwk.ui.CoreUifwkUiMsg");
    } 
    catch (Exception ex)
    {
        s_log.fine("Error constructing target search session cache!", ex);
    }
  }

  public static TargetSearchSessionCache instance()
  {
    // The cast throws ClassCastException if the bean name resolves to an object of another type.
    return (TargetSearchSessionCache) AdfUtil.resolveVariable(BEAN_NAME);
  }

  public void setQueryString(final String queryString)
  {
    m_queryString = queryString;
  }
  public String getQueryString()
  {
    return m_queryString;
  }

  public Locale getLocale()
  {
    return m_locale;
  }

  public ResourceBundle getSdkBundle()
  {
    return m_sdkBundle;
  }
  public ResourceBundle getSysBundle()
  {
    return m_sysBundle;
  }
  public ResourceBundle getHostBundle()
  {
    return m_hostBundle;
  }
  public ResourceBundle getSearchBundle()
  {
    return m_searchBundle;
  }

  /**
   * Variable name that instance() resolves to find the cached object.
   */
  private static final String BEAN_NAME = "core_uifwk_targetSearch_session_cache";
  private static final Logger s_log = Logger.getLogger(TargetSearchSessionCache.class);

}
