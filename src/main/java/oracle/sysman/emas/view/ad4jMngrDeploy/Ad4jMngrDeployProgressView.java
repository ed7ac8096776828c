/*
 * Builds the link to the job results page for the deploy job shown on the progress page.
 * getAd4jJobUrl reads the execution id from the view-scope progress page model. getJobUrl then
 * builds an absolute URL from the current request's scheme, host and port, a fixed /em prefix, and
 * a path generated for jobs/results with execId as a parameter.
 */
package oracle.sysman.emas.view.ad4jMngrDeploy;

import java.util.HashMap;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.pagemodel.ad4jMngrDeploy.Ad4jMngrDeployProgressPageModel;

public class Ad4jMngrDeployProgressView
{
  public static final  String BEAN_NAME = "viewScope.emas_view_ad4jMngrDeploy_Ad4jMngrDeployProgressView";
 
  private Ad4jMngrDeployProgressPageModel    m_pageModel ;
  private String ad4jJobUrl;
  
  public Ad4jMngrDeployProgressPageModel    getAd4jMngrDeployProgressPageModel ()
  {
    m_pageModel =  (Ad4jMngrDeployProgressPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_ad4jMngrDeploy_Ad4jMngrDeployProgressPageModel") ;          
    return m_pageModel;
  }
  
  public String getJobUrl (String executionId)
  {
    HttpServletRequest    request        =    (HttpServletRequest)    AdfUtil.servletRequest();
    
    String    svName = request.getServerName () ;
    int    svPort = request.getServerPort () ;
    String scheme = request.getScheme();
    
    FacesContext fContext = FacesContext.getCurrentInstance (); 
    ServletContext context = (ServletContext) fContext.getExternalContext ().getContext();
    context.getContextPath ();
    String pagePath = "jobs/results" ;
    Map<String, String> map = new HashMap<String, String>();
    map.put ("execId", executionId);
    String url = scheme + "://" + svName + ":" + svPort + "/em" + getEMContextUrl(context, pagePath, false, map);
    return url;
  }
  
  private String getEMContextUrl(ServletContext context, String path, boolean facesServlet, Map<String, String> properties)
  {
    URLGenerator urlGenerator = URLGenerator.create(path);
    // The FACES servlet name is set only when requested; getJobUrl passes false.
    if (facesServlet)
    {
       urlGenerator.setServletName("FACES");
    }

    String url = urlGenerator.getURL(context, null, properties);        
    // A leading /em is stripped so that the caller's own /em prefix is not doubled.
    if ((url != null) && (url.startsWith("/em")))
    {
      url = url.substring(3, url.length());
    }

    return url;
  }
  
  public    String    getAd4jJobUrl()
  {
    String execId = getAd4jMngrDeployProgressPageModel ().getJobExecId () ;
    return  getJobUrl(execId);
  }
  
}
