package oracle.sysman.emInternalSDK.core.mos.ui.facade;

import javax.servlet.http.HttpServletRequest;

/**
 * Interface for operations that involve SRs stored in MOS. Retrieve the IMOSSRFacade from the IMOSFacade (Object
 * oriented) or IMOSHttpFacade (HTTP / UI level)
 * 
 */
public interface IMOSHttpSRFacade
{
  /**
   * Get whether this implementation is basic or not. This can be used by applications to prevent certain functionality
   * from executing in a basic environment, if necessary.
   * 
   * @return true if this implementation only has basic functionality available; false otherwise
   */
  boolean isBasicImpl();

  /**
   * View a Service Request
   * 
   * @param request
   *          the HTTP request instance
   * @param srNumber
   *          the SR number to lookup
   * @return a URL (string) showing SR in MOS (basic)
   */
  String getViewSRURL(HttpServletRequest request, String srNumber);
}
