/*
 * Stand-in for the web UI framework's oracle.cabo.servlet.url.DefaultPageEncoder: a page as
 * SERVLET/NAME$KEY=VALUE$..., an event as the "event" query parameter. Not served by any registry:
 * only the members that this project's code calls, written from the callers.
 */
package oracle.cabo.servlet.url;

import java.util.Dictionary;
import java.util.Enumeration;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.share.url.EncoderUtils;

public class DefaultPageEncoder implements PageEncoder {
  private static final String ENCODING = "UTF-8";

  private final BajaContext _context;
  private final String _servletPath;
  private Page _responsePage;

  /** With no servlet path given, the request's context and servlet path. */
  public DefaultPageEncoder(BajaContext context, String servletPath) {
    _context = context;
    _servletPath = servletPath;
  }

  private String _base() {
    if (_servletPath != null)
      return _servletPath;
    if (_context == null || _context.getServletRequest() == null)
      return "";
    return _context.getServletRequest().getContextPath() + _context.getServletRequest().getServletPath();
  }

  public String encodePage(Page page) {
    StringBuffer sb = new StringBuffer(_base()).append('/').append(page.getName());
    Dictionary properties = page.getProperties();
    for (Enumeration e = properties.keys(); e.hasMoreElements(); ) {
      Object key = e.nextElement();
      sb.append('$').append(EncoderUtils.encodeString(key.toString(), ENCODING)).append('=')
        .append(EncoderUtils.encodeString(String.valueOf(properties.get(key)), ENCODING));
    }
    return sb.toString();
  }

  public String encodePageURL(Page page) {
    return encodeURL(encodePage(page));
  }

  public String encodeEventURL(String eventName, Dictionary properties) {
    return encodePageAndEvent(false, _responsePage, eventName, properties);
  }

  public String encodePageAndEvent(boolean retainOtherParameters, Page page, String eventName,
                                   Dictionary properties) {
    String url = (page == null) ? _base() : encodePage(page);
    return _appendEvent(new StringBuffer(url), url.indexOf('?') < 0 ? '?' : '&', eventName, properties);
  }

  public String encodePageAndEvent(String url, Page page, String eventName, Dictionary properties) {
    StringBuffer sb = new StringBuffer(url == null ? _base() : url);
    if (page != null)
      sb.append(encodePage(page).substring(_base().length()));
    return _appendEvent(sb, (sb.indexOf("?") < 0) ? '?' : '&', eventName, properties);
  }

  public String encodeResponsePage() {
    return (_responsePage == null) ? null : encodePage(_responsePage);
  }

  public void setResponsePage(Page page) {
    _responsePage = page;
  }

  public String encodeURL(String url) {
    if (_context != null && _context.getServletResponse() != null)
      return _context.getServletResponse().encodeURL(url);
    return url;
  }

  public String getDefaultURL() {
    return _base();
  }

  /**
   * Reads [SERVLET/]NAME$KEY=VALUE$... back into the page; a query string is not part of it.
   * Null for a path that holds no page properties.
   */
  public Page decodePage(String url) {
    if (url == null)
      return null;
    int q = url.indexOf('?');
    String path = (q >= 0) ? url.substring(0, q) : url;
    int dollar = path.indexOf('$');
    if (dollar < 0)
      return null;
    String base = _base();
    int slash = path.lastIndexOf('/', dollar);
    String name = !base.isEmpty() && path.startsWith(base + "/") ? path.substring(base.length() + 1, dollar)
                                                               : path.substring(slash + 1, dollar);
    Page page = new Page(name);
    for (String pair : path.substring(dollar + 1).split("\\$")) {
      if (pair.isEmpty())
        continue;
      int eq = pair.indexOf('=');
      String key = EncoderUtils.decodeString(eq < 0 ? pair : pair.substring(0, eq), ENCODING);
      page.setProperty(key, (eq < 0) ? "" : EncoderUtils.decodeString(pair.substring(eq + 1), ENCODING));
    }
    return page;
  }

  private boolean _appendProperties(StringBuffer sb, Dictionary properties, char sep) {
    boolean any = false;
    if (properties != null)
      for (Enumeration e = properties.keys(); e.hasMoreElements(); ) {
        Object key = e.nextElement();
        sb.append(any ? '&' : sep).append(EncoderUtils.encodeString(key.toString(), ENCODING)).append('=')
          .append(EncoderUtils.encodeString(String.valueOf(properties.get(key)), ENCODING));
        any = true;
      }
    return any;
  }

  private String _appendEvent(StringBuffer sb, char sep, String eventName, Dictionary properties) {
    if (eventName != null) {
      sb.append(sep).append("event=").append(EncoderUtils.encodeString(eventName, ENCODING));
      sep = '&';
    }
    _appendProperties(sb, properties, sep);
    return encodeURL(sb.toString());
  }
}
