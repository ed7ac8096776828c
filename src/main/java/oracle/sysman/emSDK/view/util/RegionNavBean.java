/*
 * Builds navigation URLs for view activities and task flows through the ADF ControllerContext. The
 * static methods take explicit arguments. An instance holds a view id, a task flow id and two
 * parameter maps set through setters, and getView, getViewWithQueryParams and getTaskFlowView pass
 * that state to the static builders.
 */
package oracle.sysman.emSDK.view.util;

import java.util.Map;

import oracle.adf.controller.ControllerContext;
import oracle.adf.controller.TaskFlowId;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class RegionNavBean
{
  /**
   * The ids start empty rather than null, while both maps start null.
   */
  private String m_viewId = "";
  private String m_taskFlowId = "";
  private Map<String, Object> m_mapParams = null;
  private Map<String, String> m_urlParams = null;
  
  
  public static String getUrl(String viewId)
  {
    return ControllerContext.getInstance().getGlobalViewActivityURL(viewId);
  }
  
  public static String getUrlWithParams(String viewId, Map<String, String> m_urlParams) {
    String url = ControllerContext.getInstance().getGlobalViewActivityURL(viewId);
    // With a null map, the global view activity URL is returned without query parameters.
    if (m_urlParams != null) {
      url = URLUtil.appendQueryParams(url, m_urlParams);
    }
    return url;
  }
  
  public static String getTaskFlowUrl(String viewId, Map<String, Object> params)
  {
    return ControllerContext.getInstance().getTaskFlowURL(true, new TaskFlowId(viewId), params);
   }
  


  public void setViewId(String viewId)
  {
    m_viewId = viewId;
  }

  public String getViewId()
  {
    return m_viewId;
  }


  /**
   * The URL is rebuilt from the current view id on each call and is never cached.
   */
  public String getView()
  {
    return getUrl(getViewId());
  }
  
  public String getViewWithQueryParams() {
    return getUrlWithParams(getViewId(), getUrlParams());
  }

  private Map<String, String> getUrlParams() {
    return m_urlParams;
  }

  public void setTaskFlowId(String taskFlowId)
  {
    m_taskFlowId = taskFlowId;
  }

  public String getTaskFlowId()
  {
    return m_taskFlowId;
  }

  public void setTaskFlowParams(Map<String, Object> params)
  {
    m_mapParams = params;
  }
  
  public void setUrlParams(Map<String, String> params) {
    m_urlParams = params;
  }

  public Map<String, Object> getTaskFlowParams()
  {
    return m_mapParams;
  }

  public String getTaskFlowView()
  {
    return getTaskFlowUrl(getTaskFlowId(), getTaskFlowParams());
  }

}
