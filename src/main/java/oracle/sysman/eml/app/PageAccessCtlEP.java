package oracle.sysman.eml.app;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.emSDK.sec.auth.LoginUtil;

public class PageAccessCtlEP
{
  
  /**
   * Property name kept as a constant; none of the methods shown read it.
   */
  private static final String BASE_URI_PROP       = "oracle.sysman.signon.baseURI";
  
  private static final String REDIRECT_PORT_PROP  = "oracle.sysman.signon.redirectPort";

  
  /**
   * Pages only privileged users may open. Matching ignores case and compares the whole page name
   * after filterPath.
   */
  private static String privilegedPages[] = {"sec/audit/auditData", 
                                            "admin/rep/assignRules", 
                                            "admin/rep/targetView", 
                                            "admin/rep/notifDevicesSetup", 
                                            "admin/rep/viewEmailCustomization", 
                                            "admin/rep/editEmailCustomization", 
                                            "admin/rep/emailCustAttribs", 
                                            "admin/rep/emailCustAttribsLabels", 
                                            "admin/rep/previewSampleEmails", 
                                            "admin/rep/programDeviceSetup", 
                                            "admin/rep/plsqlDeviceSetup", 
                                            "admin/rep/snmpDeviceSetup", 
                                            "admin/rep/notifDeviceDetail", 
                                            "admin/rep/licenseSetup", 
                                            "emx/home", 
                                            "connector/setup/connectorSetup", 
                                            "admin/rep/proxy/cache", 
                                            "admin/rep/proxy/debug", 
                                            "admin/rpw/rpwAdmin", 
                                            "admin/rpw/rpwAdd", 
                                            "admin/rpw/rpwEdit", 
                                            "admin/rpw/rpwDeleteConfirm", 
                                            "admin/rep/extendedSQLTrace",
                                            "bam/dataHub",
                                            "bam/dataHubSetup",
                                            "bam/dataHubView",
                                            "bam/dataHubDeleteConfirm",
                                            "bam/dataOutboundSession",
                                            "bam/dataOutboundSessionView",
                                            "bam/dataOutboundSessionDeleteConfirm",
                                            "bam/dataOutboundSessionSetup",
                                            "bam/dataOutboundSessionAddTarget",
                                            "bam/dataOutboundSessionAddMetrics",
                                            "bam/dataOutboundSessionSchedule",
                                            "bam/dataOutboundSessionReview",
                                            "bam/selectKeyValues",
                                            "bam/dataOutboundSessionSetupView",
                                            "bam/dataOutboundSessionTargetView",
                                            "bam/dataInboundSession",
                                            "bam/dataInboundSessionView",
                                            "bam/dataInboundSessionDeleteConfirm",
                                            "bam/dataInboundSessionSetupView",
                                            "bam/dataInboundSessionAddBusiness",
                                            "bam/dataInboundSessionAddBusinessEvent",
                                            "bam/dataInboundSessionAddBusinessIndicator",
                                            "bam/dataInboundSessionReview",
                                            "bam/dataInboundSessionSetupView",
                                            "bam/dataInboundSessionBusinessView",
                                            "creds/pdp/pdpCreate",
                                            "creds/pdp/pdpView"
                                            };
                                            

  /**
   * Checks whether the current EM page being requested is a priv-admin only page. 
   * If the user is not privileged and the page is priv-admin only, the client is
   * redirected to the 'pageError' page and false is returned; otherwise true is returned.
   * 
   * @param request
   * @param response
   * @return false if the request was redirected to the error page
   * @throws IOException
   */
  static boolean handlePageAccess(HttpServletRequest request, HttpServletResponse response) throws IOException
  {

    // The path is reduced to the page name before the check, so "/emx/home$x" is checked as
    // "emx/home".
    String pathInfo = request.getPathInfo();
    pathInfo = filterPath(pathInfo);
    boolean userPrivileged = LoginUtil.isUserPrivileged(request);

    if( !userPrivileged )
    {
      // Only unprivileged users reach the page check; privileged users are always let through.
      if( !hasPageAccess(request, pathInfo) )
      {
        final String errorPageUrl =
          new StringBuilder()
          .append(request.getContextPath())
          .append(request.getServletPath())
          .append("/")
          .append("pageError")
          .toString();
        // The redirect goes to pageError under the same context and servlet path.
        response.sendRedirect(response.encodeRedirectURL(errorPageUrl));

        // stop further processing of this request
        return false;
      }
    }
    return true;

  }
  
  /**
   * Method to indicate whether the page can be accessed.
   * @param request
   * @param pageName logical name of page
   * @return true if the page can be accessed
   */
  public static boolean hasPageAccess(HttpServletRequest request, String pageName)
  {
    boolean userPrivileged = LoginUtil.isUserPrivileged(request);
    if( userPrivileged )
    {
      return true;
    }
    else
      // user is not privileged
    {
      for(int i = 0; i < privilegedPages.length; i++)
      {
        // Any page not listed is open to every user, and so is a null page name.
        if(privilegedPages[i].equalsIgnoreCase(pageName))
        {
          return false;
        }
      }
    }

    return true;
  }
  /**
   * Strips the leading "/" from the path info and cuts it off at the
   * first "$", leaving the page name.
   * @param pathInfo
   * @return the page name, or null if pathInfo is null
   */
  private static String filterPath(String pathInfo)
  {
    
    if(pathInfo == null)
      return null;
    
    int begin = 0;

    int end = 0;

    // pathInfo begins with a forward slash "/".
    if( pathInfo.startsWith("/") )
    {
      pathInfo = pathInfo.substring(1, pathInfo.length());
    }
    // Everything from the first "$" onward is dropped. Example: "/admin/rep/licenseSetup$x=1"
    // becomes "admin/rep/licenseSetup".
    end = pathInfo.indexOf("$", begin);

    if( end == -1 )
    {
      return pathInfo;
    }
    else
    {
      pathInfo = pathInfo.substring(begin, end);
    }
    return pathInfo;
  }
  
  
  

}
