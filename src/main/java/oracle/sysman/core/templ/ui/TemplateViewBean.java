/*
 * Backs a pop-up view of one monitoring template: the caller sets the display name, target type
 * and URL parameters, then calls initialize, which builds the pop-up URL that getUrl returns. The
 * header text joins a localized label with the display name. initialize must run after
 * setUrlParams, since it reads the map once and url stays empty until then.
 */
package oracle.sysman.core.templ.ui;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.metrics.template.TemplateMsg;
import oracle.sysman.eml.metrics.template.TemplateUtil;
import oracle.sysman.emx.core.util.common.TranslatedMessage;
import oracle.sysman.util.servlet.ServletUtil;

/**
 * Bean that backs the monitoring template view pop-up.
 */
public class TemplateViewBean
{
  //-----------------------------------------------------------------------
  // Instance Data
  //-----------------------------------------------------------------------
  private String displayName = "";
  private String targetType = "";
  private String url = "";
  /**
   * Starts empty, so initialize without setUrlParams yields a URL carrying only the three fixed
   * pop-up flags.
   */
  private Map urlParams = new HashMap();

  //-----------------------------------------------------------------------
  // Initialization
  //-----------------------------------------------------------------------

  public void initialize()
  {
    HashMap properties = new HashMap();
    HttpServletRequest request = TemplateUtil.getRequest();
    properties.putAll(urlParams);
    // These puts follow putAll, so the fixed flags override caller entries with the same keys.
    properties.put("viewOption", "allMetrics");
    properties.put("shownInPopUp", "true");
    properties.put("clearPopUpCache", "true");
    String forwardURL = URLUtil.getURL(
                      ServletUtil.getServletContextPath(request, "metrics/template/monitoringTemplateInPopUp"), 
                      properties, null);
    // Point the URL at the console servlet and drop its first three characters
    url = forwardURL.replaceFirst("faces", "console");
    url = url.substring(3);
  }

  //-----------------------------------------------------------------------
  // Instance Methods
  //-----------------------------------------------------------------------

  public String getUrl()
  {
	  return url;
  }

  public String getHeaderText()
  {

    String templateTypeDisplayName = null;

    templateTypeDisplayName = TranslatedMessage.getMessage(
      EMExecutionContext.getExecutionContext().getLocale(), 
      TemplateMsg.class.getName(), "MONITORING_TEMPLATE"); 

    // With label L and display name X this gives L : X; the empty default leaves a trailing
    // separator.
    String headerText = templateTypeDisplayName + " : " + displayName;
    return headerText;
  }

  public void setDisplayName(String value)
  {
    displayName = value;
  }

  public String getDisplayName()
  {
    return displayName;
  }

  public void setTargetType(String value)
  {
    targetType = value;
  }

  public String getTargetType()
  {
    return targetType;
  }

  public void setUrlParams(Map value)
  {
    // Stores the given map itself, so changes made to it before initialize still reach the URL;
    // null here would make putAll fail.
    urlParams = value;
  }

  public Map getUrlParams()
  {
    return urlParams;
  }

}
