/*
 * Builds the navigation for editing a service target's configuration: getModifyURL copies the
 * returnUrl, type, ctxType and target entries of the properties map into the inter-page message
 * bean's parameters. It then adds the old-page activity type, a fixed faces path and the query
 * parameters, and returns a navigation outcome.
 */
package oracle.sysman.db.svc.ui;

import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

import oracle.sysman.emSDK.app.viewpublishing.OldPageNavigationPreparer;
import oracle.sysman.emSDK.aslm.gensvc.admin.util.GenSvcTargetConfigHandler;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class DBServiceConfigHandler extends GenSvcTargetConfigHandler
{
  private static final Logger s_log = Logger.getLogger(DBServiceConfigHandler.class);

  public String getModifyURL(ServletContext context, ServletRequest request, Map properties)
  {
    String urlPath = null;
    InterPageMessageBean ipmbean = InterPageMessageBean.getCurrentInstance();
    // With no current bean a fresh one is used, so paramMap below is never read from null.
    if (ipmbean == null) {
      ipmbean = new InterPageMessageBean();
    }
    Map paramMap = ipmbean.getParams();


    // Each optional key is copied only when present, so a missing entry leaves any earlier value
    // in the bean's map untouched.
    String returnUrl = (String)properties.get("returnUrl");
    if (returnUrl != null) {
      paramMap.put("returnUrl", returnUrl);
    }

    String targetType = (String)properties.get("type");
    if (targetType != null) {
      paramMap.put("type", targetType);
    }

    String ctxType = (String)properties.get("ctxType");
    if (ctxType != null) {
      paramMap.put("ctxType", ctxType);
    }
    paramMap.put("sdk_navi_param_activity_type", "OLD_PAGE");
    String targetName = (String)properties.get("target");
    // A null target skips the put, leaving the target key as it was.
    if (targetName == null);
     else
    {
      paramMap.put("target", targetName);
    }
    urlPath="/em/faces/db-svc-dbsvcAddConfig";
    paramMap.put("sdk_navi_param_oldpage_path", urlPath);
    paramMap.put(OldPageNavigationPreparer.SDK_NAVI_PARAM_QUERY_PARAMS, getQueryParams());
    // The result is a navigation outcome, not a URL; the page path travels in the parameter map.
    return "navigateToLogicalActivity";
  }
}
