package oracle.sysman.emInternalSDK.core.uifwk.servlet;

import javax.servlet.http.HttpServletRequest;

/** <p>
 *    The Servlet utility class provides a set of utility methods to handle
 *    the HttpServletRequest objects
 * </p>
 *
 */
public class ServletUtil {

  /** <p>
   *    This class is not instantiable
   * </p>
   */
  private ServletUtil() {
  }

  /** <p>
   *    This method returns the context path of the enterprise manager 
   *    application for the given file, as resolved from the request.
   * </p>
   *
   * @param request The Http servlet request object that is the source of the
   *            context root for the given filename.
   * @param filename The filename on which the context path is returned.
   * @return The em context path.
   */
  public static String getContextPath(HttpServletRequest request, String filename) {
    // These methods delegate to the shared servlet utility of the same name.
    return oracle.sysman.util.servlet.ServletUtil.getContextPath(request, filename);
  }
  
  /**
   * The result differs from getContextPath in which context path is resolved for the file.
   */
  public static String getServletContextPath(HttpServletRequest request, String filename) {
    return oracle.sysman.util.servlet.ServletUtil.getServletContextPath(request, filename);
  }
}
