package oracle.sysman.emInternalSDK.core.mos.ui.facade;

import javax.servlet.http.HttpServletRequest;

/**
 * Interface for operations that involve MOS Knowledge Management support
 */
public interface IMOSHttpKMFacade
{

  /**
   * Return a URL that will run a query against the MOS KM Search API
   * 
   * @param request
   *          the HTTP request instance
   * @param searchString
   *          a space separated list of strings that the KM query will search for
   * 
   * @return URL to show search result
   */
  public String getSearchKMUrl(HttpServletRequest request, String searchString);
}
