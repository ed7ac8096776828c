package oracle.sysman.util.servlet;

import javax.servlet.http.HttpServletRequest;

public class ServletUtil
{
  private ServletUtil()
  {
  }

  /**
   * Gets an absolute path for a file accessible via a server.
   * The path roots with the context path and adds the filename param.
   * @param request HttpServletRequest
   * @param filename String name of file accessible via the servlet context
   * @return String path
   */
  public static String getContextPath(HttpServletRequest request, String filename)
  {
    // No separator is checked or trimmed, so a filename starting with "/" yields a doubled slash.
    return request.getContextPath() + "/" + filename;
  }

  /**
   * Gets an absolute path for a file accessible via a servlet executing from a server.
   * The path roots with the context path with servlet path and adds the filename param.
   * @param request HttpServletRequest
   * @param filename String name of file accessible via the servlet context
   * @return String path
   */
  public static String getServletContextPath(HttpServletRequest request, String filename)
  {
    // An empty servlet path, as for a default mapping, gives the same result as getContextPath.
    return request.getContextPath() + request.getServletPath() + "/" + filename;
  }

}
