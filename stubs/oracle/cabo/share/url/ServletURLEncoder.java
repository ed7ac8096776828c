/*
 * Stand-in for the web UI framework's oracle.cabo.share.url.ServletURLEncoder: URLs encoded by the
 * servlet response (its session id). Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.cabo.share.url;

import javax.servlet.http.HttpServletResponse;

public class ServletURLEncoder implements URLEncoder {
  private final HttpServletResponse _response;
  private final String _defaultURL;

  public ServletURLEncoder(HttpServletResponse response, String defaultURL) {
    _response = response;
    _defaultURL = defaultURL;
  }

  public String encodeURL(String url) {
    return (_response == null) ? url : _response.encodeURL(url);
  }

  public String getDefaultURL() {
    return _defaultURL;
  }
}
