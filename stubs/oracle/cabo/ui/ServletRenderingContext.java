/*
 * Stand-in for the web UI framework's oracle.cabo.ui.ServletRenderingContext. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.cabo.ui;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

public class ServletRenderingContext {
  /** The namespace of the rendering context's servlet properties. */
  public static final String UIX_NAMESPACE = "http://xmlns.oracle.com/uix/ui";

  /** The request that a rendering context renders, held as its "ServletRequest" property. */
  public static ServletRequest getServletRequest(RenderingContext context) {
    return (ServletRequest)context.getProperty(UIX_NAMESPACE, "ServletRequest");
  }

  /** The servlet context of the application, held as the rendering context's "ServletContext" property. */
  public static ServletContext getServletContext(RenderingContext context) {
    return (ServletContext)context.getProperty(UIX_NAMESPACE, "ServletContext");
  }
}
