/*
 * Stand-in for the web UI framework's oracle.cabo.ui.data.help.OracleHelpProvider: where the help
 * pages are served, per locale. Not served by any registry: only the members that this project's
 * code calls, written from the callers.
 */
package oracle.cabo.ui.data.help;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import oracle.cabo.ui.RenderingContext;

public class OracleHelpProvider {
  private final String _servletURL;
  private final Map<Locale, String> _localeServlets = new HashMap<Locale, String>();
  private int _width;
  private int _height;

  public OracleHelpProvider(String servletURL) {
    _servletURL = servletURL;
  }

  public void registerLocaleSpecificServlet(Locale locale, String servletURL) {
    _localeServlets.put(locale, servletURL);
  }

  public void setWindowWidth(int width) {
    _width = width;
  }

  public void setWindowHeight(int height) {
    _height = height;
  }

  /** The URL of the help topic of the key, on the help servlet. */
  public Object selectHelpTopicsValue(RenderingContext context, Object key) {
    return _servletURL + "?topic=" + key;
  }

  /** The URL of the help system, opened on the page of the key (such as its front page). */
  public Object selectHelpSystemValue(RenderingContext context, Object key) {
    return selectHelpTopicsValue(context, key);
  }
}
