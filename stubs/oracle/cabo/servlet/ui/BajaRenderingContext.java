/*
 * Stand-in for the web UI framework's oracle.cabo.servlet.ui.BajaRenderingContext: the rendering
 * of one page for one request. Not served by any registry: only the members that this project's
 * code calls, written from the callers.
 */
package oracle.cabo.servlet.ui;

import javax.servlet.ServletContext;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.share.nls.LocaleContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ServletRenderingContext;

public class BajaRenderingContext implements RenderingContext {
  private final BajaContext _bajaContext;
  private final Page _page;

  public BajaRenderingContext(BajaContext bajaContext, Page page) {
    _bajaContext = bajaContext;
    _page = page;
  }

  public static BajaContext getBajaContext(RenderingContext context) {
    return (context instanceof BajaRenderingContext) ? ((BajaRenderingContext)context)._bajaContext : null;
  }

  public static Page getPage(RenderingContext context) {
    return (context instanceof BajaRenderingContext) ? ((BajaRenderingContext)context)._page : null;
  }

  public ServletContext getServletContext() {
    return (ServletContext)_bajaContext.getService(ServletContext.class, null);
  }

  public LocaleContext getLocaleContext() {
    return _bajaContext.getLocaleContext();
  }

  public Object getProperty(Object namespace, Object key) {
    if (ServletRenderingContext.UIX_NAMESPACE.equals(namespace) && "ServletRequest".equals(key))
      return _bajaContext.getServletRequest();
    if (ServletRenderingContext.UIX_NAMESPACE.equals(namespace) && "ServletContext".equals(key))
      return getServletContext();
    return null;
  }
}
