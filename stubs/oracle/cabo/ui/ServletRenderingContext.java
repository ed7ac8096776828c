/*
 * Stand-in for the web UI framework's oracle.cabo.ui.ServletRenderingContext. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.cabo.ui;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import oracle.cabo.share.config.Configuration;

public class ServletRenderingContext implements RenderingContext {
  /** The namespace of the rendering context's servlet properties. */
  public static final String UIX_NAMESPACE = "http://xmlns.oracle.com/uix/ui";

  private final ServletConfig _config;
  private final ServletRequest _request;

  /** A rendering context of the request and response of the servlet. */
  public ServletRenderingContext(ServletRequest request, ServletResponse response, ServletConfig config) {
    _config = config;
    _request = request;
  }

  /** A rendering context of the request and response of the JSP page. */
  public ServletRenderingContext(javax.servlet.jsp.PageContext page) {
    this(page.getRequest(), page.getResponse(), page.getServletConfig());
  }

  /** The pages' settings: the default configuration of the servlet's application. */
  public Configuration getConfiguration() {
    return Configuration.getConfiguration(_config.getServletContext(), null);
  }

  /** The locale of the request. */
  public oracle.cabo.share.nls.LocaleContext getLocaleContext() {
    return new oracle.cabo.share.nls.LocaleContext(_request.getLocale());
  }

  /** The request ("ServletRequest") and the servlet context ("ServletContext") of the rendering. */
  public Object getProperty(Object namespace, Object key) {
    if (UIX_NAMESPACE.equals(namespace) && "ServletRequest".equals(key))
      return _request;
    if (UIX_NAMESPACE.equals(namespace) && "ServletContext".equals(key))
      return _config == null ? null : _config.getServletContext();
    return null;
  }

  /** The request that a rendering context renders, held as its "ServletRequest" property. */
  public static ServletRequest getServletRequest(RenderingContext context) {
    return (ServletRequest)context.getProperty(UIX_NAMESPACE, "ServletRequest");
  }

  /** The servlet context of the application, held as the rendering context's "ServletContext" property. */
  public static ServletContext getServletContext(RenderingContext context) {
    return (ServletContext)context.getProperty(UIX_NAMESPACE, "ServletContext");
  }
}
