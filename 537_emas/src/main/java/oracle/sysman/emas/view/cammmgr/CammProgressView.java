/*
 * Builds an absolute link to the job results page for one job execution. getCammJobUrl reads the
 * execution id from the view-scoped progress page model, and getJobUrl joins the current request's
 * scheme, server name and port with "/em" and a context-relative path from URLGenerator.
 */
package oracle.sysman.emas.view.cammmgr;

import java.util.HashMap;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.pagemodel.cammmgr.CammProgressPageModel;

public class CammProgressView
{
  public static final String BEAN_NAME = "emas_cammmgr_cammProgressView";

  private CammProgressPageModel m_pageModel;

  private CammProgressPageModel getCammProgressPageModel()
  {
    if (m_pageModel == null) {
      // Looked up on first use only and cached in the bean, so later calls reuse the same page
      // model instance.
      m_pageModel = (CammProgressPageModel) EMObjectUtil.getEMObject("viewScope.emas_cammmgr_cammProgressPageModel");
    }
    return m_pageModel;
  }

  public String getJobUrl(String executionId)
  {
    HttpServletRequest request = (HttpServletRequest) AdfUtil.servletRequest();
    String svName = request.getServerName();
    int svPort = request.getServerPort();
    String scheme = request.getScheme();
    FacesContext fContext = FacesContext.getCurrentInstance();
    ServletContext context = (ServletContext) fContext.getExternalContext().getContext();
    String url = null;
    String pagePath = "jobs/results";
    Map<String, String> map = new HashMap<String, String>();
    map.put("execId", executionId);
    url = scheme + "://" + svName + ":" + svPort + "/em" + getEMContextUrl(context, pagePath, false, map);
    return url;
  }

  public String getCammJobUrl()
  {
    String execId = (String) getCammProgressPageModel().getJobExecParams().get("cammExecId");
    return getJobUrl(execId);
  }

  private String getEMContextUrl(ServletContext context,
                                 String path,
                                 boolean facesServlet,
                                 Map<String, String> properties)
  {
    URLGenerator urlGenerator = URLGenerator.create(path);
    // getJobUrl passes false, so its links keep the generator's default servlet.
    if (facesServlet)
      urlGenerator.setServletName("FACES");

    String url = urlGenerator.getURL(context, null, properties);
    // For example, "/em/x" becomes "/x", which lets the caller put "/em" in front without doubling
    // it.
    if (url != null && url.startsWith("/em"))
      url = url.substring(3, url.length());

    return url;
  }

}
