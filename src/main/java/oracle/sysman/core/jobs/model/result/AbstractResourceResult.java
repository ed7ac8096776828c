package oracle.sysman.core.jobs.model.result;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.jobs.model.JsonLink;

/**
 * A resource returned by the job service controllers, with its links by relation ("self", ...).
 */
public abstract class AbstractResourceResult
{
  protected final Map<String, JsonLink> links = new LinkedHashMap<String, JsonLink>();

  public Map<String, JsonLink> getLinks()
  {
    return links;
  }

  /**
   * Adds the "self" link from the request that returned this resource, with its query, unless the
   * resource already set its own.
   */
  public void updateLinksFromRequest(HttpServletRequest req)
  {
    String query = req.getQueryString();
    links.putIfAbsent("self",
                      new JsonLink(req.getRequestURI() + (query == null ? "" : "?" + query)));
  }
}
