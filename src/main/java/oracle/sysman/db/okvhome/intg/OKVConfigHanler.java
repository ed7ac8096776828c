/*
 * Sends an OKV target's modify action to an older configuration page. getModifyURL copies the
 * caller's properties into the parameter map of the inter-page message bean and returns a logical
 * navigation outcome instead of a URL, so the navigation layer builds the actual page address from
 * those parameters.
 */
package oracle.sysman.db.okvhome.intg;

import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

import oracle.sysman.emSDK.app.viewpublishing.OldPageNavigationPreparer;
import oracle.sysman.emSDK.aslm.gensvc.admin.util.GenSvcTargetConfigHandler;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;

/**
 * Config handler for OKV targets.
 */
public class OKVConfigHanler extends GenSvcTargetConfigHandler
{
  public static final String SDK_NAVI_PARAM_OLDPAGE_PATH = "sdk_navi_param_oldpage_path";
  public static final String SDK_NAVIGATE_LOGICAL_OUTCOME = "navigateToLogicalActivity";
  public static final String SDK_NAVI_PARAM_ACTIVITY_TYPE = "sdk_navi_param_activity_type";
  public static final String SDK_ACTIVITY_TYPE_OLD_PAGE = "OLD_PAGE";

  public String getModifyURL(ServletContext context, ServletRequest request, Map properties)
  {
    String urlPath = null;
    InterPageMessageBean ipmbean = InterPageMessageBean.getCurrentInstance();

    // Reuses the bean for the current request when there is one, so parameters already set by
    // earlier steps are kept; otherwise the parameters go into a new bean.
    if (ipmbean == null)
    {
      ipmbean = new InterPageMessageBean();
    }

    Map paramMap = ipmbean.getParams();

    String returnUrl = (String) properties.get("returnUrl");

    if (returnUrl != null)
    {
      paramMap.put("returnUrl", returnUrl);
    }
    String targetType = (String) properties.get("type");
    if (targetType != null)
    {
      paramMap.put("type", targetType);
    }
    String ctxType = (String) properties.get("ctxType");
    if (ctxType != null)
    {
      paramMap.put("ctxType", ctxType);
    }
    // The activity type and the old-page path together select the older configuration page at
    // /em/faces/db-svc-dbsvcAddConfig as the destination. Only the properties that are present are
    // copied, so a missing "target" leaves any earlier value in the map unchanged.
    paramMap.put(SDK_NAVI_PARAM_ACTIVITY_TYPE, SDK_ACTIVITY_TYPE_OLD_PAGE);

    String targetName = (String) properties.get("target");
    if (targetName != null)
    {
      paramMap.put("target", targetName);
    }
    urlPath = "/em/faces/db-svc-dbsvcAddConfig";

    paramMap.put(SDK_NAVI_PARAM_OLDPAGE_PATH, urlPath);
    paramMap.put(OldPageNavigationPreparer.SDK_NAVI_PARAM_QUERY_PARAMS, getQueryParams());
    // Callers receive the outcome name "navigateToLogicalActivity", never the path in urlPath.
    return SDK_NAVIGATE_LOGICAL_OUTCOME;
  }
}
