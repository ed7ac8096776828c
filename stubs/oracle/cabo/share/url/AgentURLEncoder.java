/*
 * Stand-in for the web UI framework's oracle.cabo.share.url.AgentURLEncoder: URLs encoded for one
 * browser, by another encoder. Not served by any registry: only the members that this project's
 * code calls, written from the callers.
 */
package oracle.cabo.share.url;

import oracle.cabo.share.agent.Agent;

public class AgentURLEncoder implements URLEncoder {
  private final URLEncoder _delegate;
  private final Agent _agent;

  public AgentURLEncoder(URLEncoder delegate, Agent agent) {
    _delegate = delegate;
    _agent = agent;
  }

  public String encodeURL(String url) {
    return _delegate.encodeURL(url);
  }

  public String getDefaultURL() {
    return _delegate.getDefaultURL();
  }
}
