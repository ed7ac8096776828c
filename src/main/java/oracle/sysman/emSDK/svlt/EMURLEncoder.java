/*
 * Wraps another URLEncoder. It adds the web context path to absolute URLs and prefixes parameter
 * names with an underscore unless the name is in a fixed list of keys left as is. The
 * request-based constructor builds the delegate from the servlet response and wraps it in an
 * agent-aware encoder when the request has an "_agent" parameter. A default URL set through
 * setDefaultURL takes precedence over the delegate's.
 */
package oracle.sysman.emSDK.svlt;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cabo.share.agent.HttpAgents;
import oracle.cabo.share.url.AgentURLEncoder;
import oracle.cabo.share.url.ServletURLEncoder;
import oracle.cabo.share.url.URLEncoder;

class EMURLEncoder implements URLEncoder {

  private URLEncoder delegate;

  private String     contextPath;

  private String     defaultURL;

  /**
   * Keys that encodeParameter returns unchanged; null is included, so a null key comes back as
   * null.
   */
  private static final ArrayList _DONT_ENCODE_SET = new ArrayList(
                                                      9);
  static
  {

    _DONT_ENCODE_SET.add(null);
    _DONT_ENCODE_SET.add("event");
    _DONT_ENCODE_SET.add("location");
    _DONT_ENCODE_SET.add("node");
    _DONT_ENCODE_SET.add("selection");
    _DONT_ENCODE_SET.add("size");
    _DONT_ENCODE_SET.add("source");
    _DONT_ENCODE_SET.add("state");
    _DONT_ENCODE_SET.add("type");
    _DONT_ENCODE_SET.add("value");
    // These are some tags required to support the partial mode of the Webapp
    _DONT_ENCODE_SET.add("partial");
    _DONT_ENCODE_SET.add("partialTargets");

  }

  public static Collection getDontEncodeParamKeys()
  { 
    // Returns the same list that encodeParameter checks, not a copy.
    return _DONT_ENCODE_SET;
  }

  public EMURLEncoder(String contextPath, URLEncoder delegate)
  {
    this.contextPath = contextPath;
    this.delegate = delegate;
  }

  public EMURLEncoder(HttpServletRequest request, HttpServletResponse response)
  {    
    this.delegate = new ServletURLEncoder(response, request.getRequestURI());
    if (request.getParameter("_agent") != null) 
    {
      this.delegate = new AgentURLEncoder(delegate, HttpAgents.getAgent(request));
    }
  
    this.contextPath = request.getContextPath();

  }

  public void setDefaultURL(String defaultURL)
  { 
    this.defaultURL = defaultURL;
  }

  public String encodeParameter(String key)
  { 
    if (_DONT_ENCODE_SET.contains(key))
    {
      return key;
    }

    // E.g. "foo" becomes "_foo", while "event" stays "event".
    return "_" + key;

  }

  @Override
  public String encodeURL(String url)
  { 
    // With contextPath "/em", "/console/x" becomes "/em/console/x". Relative URLs, URLs already
    // starting with "/em", and any URL when the context path is empty are passed through
    // unchanged.
    if (!"".equals(this.contextPath) && url.startsWith("/")
        && !url.startsWith(this.contextPath))
    {

      url = this.contextPath + url;

    }

    return delegate.encodeURL(url);

  }

  @Override
  public String getDefaultURL()
  { 
    if (defaultURL != null)
    {
      return defaultURL;
    }

    return delegate.getDefaultURL();

  }

}
