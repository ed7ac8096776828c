package oracle.sysman.db.restfulapi.perf.common.pojo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.UriBuilder;

import org.apache.commons.lang.StringUtils;

/**
 * Adds a "next" link built from the current request when a next page cursor exists.
 */
public class PerfBasePaginatedCollection<T> extends PerfBaseCollection<T>
{
  public static final String LINK_NEXT = "next";

  String nextPage;

  public PerfBasePaginatedCollection()
  {
    super();
  }

  public PerfBasePaginatedCollection(List<T> items, String nextPage)
  {
    super(items);
    this.nextPage = nextPage;
  }


  @Override
  public void updateLinksFromRequest(HttpServletRequest req)
  {
    super.updateLinksFromRequest(req);
    String selfURI = req.getRequestURI();

    UriBuilder uriBuilder = UriBuilder.fromPath(selfURI);
    // All original query parameters are copied first, then "page" is replaced so the cursor is not
    // duplicated.
    // Values are passed as template values so that characters such as braces are kept literally.
    Map<String, Object> values = new HashMap<>();
    req.getParameterMap().entrySet().stream().forEach(e -> {
      for (String v : e.getValue())
      {
        String name = "qp" + values.size();
        values.put(name, v);
        uriBuilder.queryParam(e.getKey(), "{" + name + "}");
      }
    });

    if (!StringUtils.isEmpty(nextPage))
    {
      uriBuilder.replaceQueryParam("page", nextPage);
      links.put(LINK_NEXT, new PerfBaseResource.Link(uriBuilder.buildFromMap(values).toString()));
    }
  }

  public void setNextPage(String nextPage)
  {
    this.nextPage = nextPage;
  }

  public String getNextPage()
  {
    return nextPage;
  }
}
