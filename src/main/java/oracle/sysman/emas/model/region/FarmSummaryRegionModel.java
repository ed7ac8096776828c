/*
 * Fills the two strings shown on a WebLogic Farm home page region: the farm's last domain refresh
 * time, and a localized text carrying links to the WebLogic console and, when known, to Fusion
 * Middleware Control. Both are computed once in initializeData, which the container calls after
 * construction, and are then only read through the two getters. When
 * EMServletUtil.isEMRepositoryless() is true, or the target name is null, neither is set and both
 * getters return null.
 */
package oracle.sysman.emas.model.region;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.SDKUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.sec.targetauth.emas.ASTool;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.encode.EMEncodeUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.rsc.as.AppServerMsg;
import oracle.sysman.emas.sdk.model.wls.WLSConsoleIntegration;
import oracle.sysman.emas.sdk.view.discovery.FmwDiscoveryUtil;

/**
 * Region model for a WebLogic Farm home page.
 */
public class FarmSummaryRegionModel extends EMASObject
{

  /**
   * Logger
   */
  private static Logger s_log = Logger.getLogger(FarmSummaryRegionModel.class);

  private String m_wlConsoleText;

  private String m_lastRefreshTime;

  public FarmSummaryRegionModel()
  {
  }

  /**
   * Get WebLogic Console config screen description text to display. May contain 
   * Anchor element
   * 
   * @return WebLogic Console config screen description text
   */
  public String getWebLogicConsoleText()
  {
    return m_wlConsoleText;
  }

  /**
   * Gets string to display for the last refreshed time for the WebLogic Farm.
   * 
   * @return last refreshed time.
   */
  public String getLastRefreshTime()
  {
    return m_lastRefreshTime;
  }

  @Override
  @PostConstruct
  public void initializeData()
  {
    super.initializeData();
    if (!EMServletUtil.isEMRepositoryless())
    {
      String farmTargetName = getTargetName();
      if (farmTargetName == null)
      {
        return;
      }

      try
      {
        // A failure here is only logged at fine level, so m_lastRefreshTime stays null while the
        // console text is still built.
        m_lastRefreshTime = FmwDiscoveryUtil.getDomainRefreshDisplayTime(farmTargetName, "oracle_ias_farm",
                                                                         getConnection());
      }
      catch (Exception e)
      {
        if (s_log.isFineEnabled())
        {
          s_log.fine("Error getting Domain Refreshed time for WebLogic Farm target: " + farmTargetName, e);
        }
      }
      
      ResourceBundle asBundle = null;
      String wlConsoleUrl = null;
      String fmwControlUrl = null;
      // The bundle is loaded outside the try below, so a missing bundle propagates out of
      // initializeData instead of being logged.
      asBundle = ResourceBundle.getBundle(AppServerMsg.class.getName(), NLSUtil.getClientLocale());
      try
      {
        ArrayList<String> urlList;
        urlList = ASTool.getUrlsNew(farmTargetName, "oracle_ias_farm");
        if (!SDKUtil.isEmpty(urlList))
        {
          // The list is read by position: entry 0 is taken as the console URL and entry 1, when
          // present and non-empty, as the Middleware Control URL, which is URL-encoded before use;
          // a one-entry list leaves fmwControlUrl null.
          wlConsoleUrl = urlList.get(0);
          if (urlList.size()>1)
	  {
	    fmwControlUrl = urlList.get(1);
	    if (!SDKUtil.isEmpty(fmwControlUrl)) 
             fmwControlUrl = EMEncodeUtil.encodeURL(fmwControlUrl);
	  }
        }
      } catch (Exception e)
      {
        if (s_log.isFinestEnabled())
        {
          s_log.finest("Error getting WebLogic Console and Fusion Middleware Control URLs for Farm home page for target: "
                         + farmTargetName, e);
        }
      }      

      // With no console URL the text stays null, even if a Middleware Control URL was found.
      if (!SDKUtil.isEmpty(wlConsoleUrl))
      {
        String wlConsoleAnchor = WLSConsoleIntegration.getWebLogicConsoleAnchor(wlConsoleUrl);
        if (!SDKUtil.isEmpty(fmwControlUrl))
        {
	  String fmwControlAnchor = WLSConsoleIntegration.getFusionMiddlewareControlAnchor(fmwControlUrl);
          // The two-link message gets the Middleware Control anchor as argument {0} and the
          // console anchor as {1}; the one-link message below gets only the console anchor as {0}.
          m_wlConsoleText = MessageFormat.format(asBundle.getString("DOMAIN_CONFIG_TEXT_REPOS_MODE"), 
                                                 fmwControlAnchor, wlConsoleAnchor);
	}else
	{
          m_wlConsoleText = MessageFormat.format(asBundle.getString("DOMAIN_CONFIG_TEXT"), 
                                                 wlConsoleAnchor);
	}
      }
    }
  }
}
