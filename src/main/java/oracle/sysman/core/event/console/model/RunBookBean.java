/*
 * Request-scoped JSF bean for runbook pages, filled from the current request when it is
 * constructed. It picks out the page, context and session parameters, rebuilds the other
 * parameters into a URL-encoded query string, and reads a config flag that decides whether runbook
 * features render. Selector and creator links are built from the context ID.
 */
package oracle.sysman.core.event.console.model;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.RequestScoped;
import javax.faces.context.FacesContext;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.model.EMObject;

@ManagedBean
@RequestScoped
public class RunBookBean extends EMObject
{

  /**
   * Needs a current FacesContext, which JSF provides when it creates the bean for a request.
   */
  public RunBookBean()
  {
    // initialise from the request parameters
    Map<String, String> params = FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap();
    for (Map.Entry<String, String> entry : params.entrySet())
    {
      if (entry.getKey().equals("pageId"))
      {
        setPageId(entry.getValue());
      }
      if (entry.getKey().equals("contextType"))
      {
        setContextType(entry.getValue());
      }
      if (entry.getKey().equals("contextId"))
      {
        setContextId(entry.getValue());
      }
      if (entry.getKey().equals("sessionId"))
      {
        setSessionId(entry.getValue());
      }
      // Parameters whose names contain _afr, Adf or javax.faces.ViewState are left out, and every
      // other one is appended, including the four above. For example, contextId "a b" gives
      // "?contextId=a+b&".
      if (!(entry.getKey().contains("_afr") || entry.getKey().contains("Adf") || entry.getKey().contains("javax.faces.ViewState")))
      {
        reqParamsUrl += encodeParam(entry.getKey()) + "=" + encodeParam(entry.getValue()) + "&";
      }
    }
    ConfigManager mgr = ConfigManager.getInstance();
    // Falls back to true when the property is not configured.
    mRunbookFeatureEnabled = mgr.getBooleanProperty(RUNBOOK_FEATURES_ENABLED_PROP, DEFAULT_RUNBOOK_FEATURES_ENABLED_PROP);

  }

  /**
   * "runbooks" applies only until a pageId parameter or the injected property replaces it.
   */
  @ManagedProperty("#{param['pageId']}")
  private String pageId = "runbooks";

  private String contextType;

  private String contextId;

  private String sessionId;

  /**
   * Starts with '?', and each kept parameter adds a trailing '&'.
   */
  private String reqParamsUrl = "?";// to hold all the request parameters

  private boolean mRunbookFeatureEnabled = false;
  public static final String RUNBOOK_FEATURES_ENABLED_PROP = "oracle.sysman.core.runbooks.runbookFeaturesEnabled";
  protected static boolean DEFAULT_RUNBOOK_FEATURES_ENABLED_PROP = true;

  public void setPageId(String pageId)
  {
    this.pageId = pageId;
  }

  public void setContextType(String contextType)
  {
    this.contextType = contextType;
  }

  public String getContextType()
  {
    return this.contextType;
  }

  public void setContextId(String contextId)
  {
    this.contextId = contextId;
  }

  public String getContextId()
  {
    return this.contextId;
  }

  public void setSessionId(String sessionId)
  {
    this.sessionId = sessionId;
  }

  public String getSessionId()
  {
    return this.sessionId;
  }

  public String getPageId()
  {
    return this.pageId;
  }

  public String getRequestParams()
  {
    return reqParamsUrl;
  }

  public String getRunbooksSelectorLink()
  {
    return "/faces/runbookPage?pageId=selector&contextType=Incident&contextId=" + encodeParam(contextId);
  }

  public String getRunbooksCreatorLink()
  {
    return "/faces/runbookPage?pageId=runbook&contextType=Incident&contextId=" + encodeParam(contextId);
  }

  /**
   * Encodes as application/x-www-form-urlencoded UTF-8, so spaces become '+'; null is returned as
   * null, and string concatenation turns it into the text "null" in the links.
   */
  private static String encodeParam(String value)
  {
    if (value == null)
    {
      return null;
    }
    try
    {
      return URLEncoder.encode(value, "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      // Every Java platform must support UTF-8, so this exception is not expected here.
      throw new IllegalStateException(e);
    }
  }

  public boolean isRenderRunbookFeatures()
  {
    return mRunbookFeatureEnabled;
  }

}
