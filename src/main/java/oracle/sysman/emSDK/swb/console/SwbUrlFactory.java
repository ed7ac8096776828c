package oracle.sysman.emSDK.swb.console;

import javax.servlet.http.HttpServletRequest;

/**
 * Builds the URLs of the support workbench pages from their descriptors (PageDesc): a page's
 * short name stands under the console's "/console/swb/" of the web application, a URL that
 * starts with a slash under its "/console".
 */
public class SwbUrlFactory {

  /**
   * The page's URL without parameters, e.g. "/em/console/swb/quickPackage" for
   * PRB_QUICK_PACKAGE in the web application "/em".
   */
  public static String getBaseUrl(HttpServletRequest request, PageId pageId) {
    String url = PageDesc.getPageDesc(pageId).getUrl();
    String console = request.getContextPath() + "/console";
    return url.startsWith("/") ? console + url : console + "/swb/" + url;
  }
}
