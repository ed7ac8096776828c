/*
 * Supplies the SOA support workbench pages with a login redirect, a related-links list and menu
 * visibility. redirectIfNotLoggedIn returns the FMW login page URL when credentials are missing
 * from the session, and null otherwise. That URL carries the SOA target and its hosting WebLogic
 * server as parameters, plus the page's own query parameters. getRelatedLinks always returns the
 * IPS configuration link followed by the download-files link.
 */
package oracle.sysman.emai.view.soa.swb;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.fwk.swb.FmwSwbLoginUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.fwk.swb.FmwUiProvider;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.console.PageId;
import oracle.sysman.emSDK.swb.console.SwbLoginHelper;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class SOAUiProvider extends FmwUiProvider
{
  private static LoggerWrapper s_logger = LoggerWrapper.getLogger(SOAUiProvider.class);


  public String redirectIfNotLoggedIn(PageInfo pageInfo, PageId pageId)
  {
    HttpServletRequest servletRequest = pageInfo.getServletRequest();

    String targetType = getTargetType();
    String targetName = getTargetName();
    String wlsCredGuid = FmwSwbLoginUtil.getWlsCredGuidFromSession(servletRequest, targetType, targetName);
    SwbLoginHelper helper = SwbLoginHelper.getInstance();
    // Host credentials are required in every case, but a WebLogic credential GUID is only required
    // when the target is available. For example, a down target with host credentials and no GUID
    // is not redirected.
    if (helper.getHostCredentialReference(servletRequest, targetType, targetName) == null || 
	(isTargetAvailable(pageInfo) && wlsCredGuid == null))
    {
      // Stores the current request URI as the success URL before the login link is built.
      FmwSwbLoginUtil.setSuccessUrlFromRequestUri(servletRequest);
      Map<String, String> properties = new HashMap<String, String>();
      properties.put("type",   targetType);
      properties.put("target", targetName);
      // A failure to find the hosting server is logged as severe and rethrown as a
      // RuntimeException, so no URL is returned in that case.
      try
      {
        String serverName = FmwSwbLoginUtil.getDeployedServer(targetName, targetType);
        properties.put("type1", "weblogic_j2eeserver");
        properties.put("target1", serverName);
      }
      catch (Exception tEx)
      {
        s_logger.log(Level.SEVERE, "Error retrieving server instance: ", tEx);
        throw new RuntimeException("Error retrieving server instance:", tEx);
      }
      String urlPath = EMServletUtil.getFacesServletPath(pageInfo.getServletContext()) + "/as/swb/fmw/swbFmwLogin";
  // The page's existing query parameters are carried into the login URL along with the target and
  // server properties.
  String url = URLUtil.getURL(urlPath, properties, pageInfo.getQueryParams());
      return url;
    }
    return null;
  }

  /**
   * Returns a two-entry array in fixed order; currentUrl is only used for the IPS configuration
   * link.
   */
  public Link[] getRelatedLinks(PageInfo pageInfo, PageId pageId, String currentUrl)
  throws DiagException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Vector<Link> links = new Vector<Link>();
    links.add(getIpsConfigLink(request, currentUrl));
    links.add(getDownloadFilesLink(pageInfo));
    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }

  public boolean isMenuVisible() {
    return true;
  }





}
