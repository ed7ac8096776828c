/*
 * Stand-in for the web UI framework's oracle.cabo.servlet.BaseBajaContext: the context of one
 * request to a servlet. Not served by any registry: only the members that this project's code
 * calls, written from the callers.
 */
package oracle.cabo.servlet;

import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cabo.servlet.url.DefaultPageEncoder;
import oracle.cabo.servlet.url.PageEncoder;
import oracle.cabo.servlet.xml.UIXPageBroker;
import oracle.cabo.share.nls.LocaleContext;

public class BaseBajaContext implements BajaContext {
  private final Servlet _servlet;
  private final UIXPageBroker _broker;
  private final HttpServletRequest _request;
  private final HttpServletResponse _response;
  private PageEncoder _encoder;
  private LocaleContext _localeContext;

  public BaseBajaContext(Servlet servlet, UIXPageBroker broker, HttpServletRequest request,
                         HttpServletResponse response) {
    _servlet = servlet;
    _broker = broker;
    _request = request;
    _response = response;
  }

  public HttpServletRequest getServletRequest() {
    return _request;
  }

  public HttpServletResponse getServletResponse() {
    return _response;
  }

  public Object getService(Class type, Object key) {
    ServletConfig config = (_servlet == null) ? null : _servlet.getServletConfig();
    if (type == ServletConfig.class)
      return config;
    if (type == ServletContext.class)
      return (config != null) ? config.getServletContext()
                               : (_request == null ? null : _request.getServletContext());
    return null;
  }

  /** The page encoder; by default one that encodes pages below the request's servlet path. */
  public PageEncoder getPageEncoder() {
    if (_encoder == null)
      _encoder = new DefaultPageEncoder(this, null);
    return _encoder;
  }

  public void setPageEncoder(PageEncoder encoder) {
    _encoder = encoder;
  }

  public LocaleContext getLocaleContext() {
    if (_localeContext == null && _request != null)
      _localeContext = new LocaleContext(_request.getLocale());
    return _localeContext;
  }

  public void setLocaleContext(LocaleContext localeContext) {
    _localeContext = localeContext;
  }
}
