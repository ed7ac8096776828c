package oracle.sysman.db.restfulapi.perf.common.pojo;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * A resource of the performance REST API with its links, by relation ("self", "next", ...).
 */
public class PerfBaseResource
{
  public static final String LINK_SELF = "self";

  /**
   * A link of a resource: its address.
   */
  public static class Link
  {
    private final String href;

    public Link(String href)
    {
      this.href = href;
    }

    public String getHref()
    {
      return href;
    }
  }

  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  protected Map<String, Link> links = new LinkedHashMap<>();

  public Map<String, Link> getLinks()
  {
    return links;
  }

  /**
   * Sets the self link to the path of the request.
   */
  public void updateLinksFromRequest(HttpServletRequest req)
  {
    links.put(LINK_SELF, new Link(req.getRequestURI()));
  }
}
