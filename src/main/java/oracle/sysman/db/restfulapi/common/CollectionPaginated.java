/*
 * Holds one page of a collection, serialized as count, total, links and items. The constructor
 * runs the query for the page items and then for the total, using the same bind parameters, and
 * takes count from the page size. It then builds the links from the query's offset and limit. self
 * is always present, previous appears only when offset is above zero, and next appears only when
 * offset plus limit is below a non-null total.
 */
package oracle.sysman.db.restfulapi.common;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.math.BigInteger;
import java.net.URI;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.UriBuilder;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.common.bean.Link;

import org.apache.commons.lang.StringUtils;

@JsonPropertyOrder({"count", "total", "links", "items"})
public class CollectionPaginated<T extends BaseResource>
{
  @JsonProperty("links")
  private final Map<String, Link> links;

  @JsonProperty("items")
  private final List<T> items;

  @JsonPropertyOrder("count")
  private final BigInteger count;

  @JsonProperty("total")
  private BigInteger total;

  // A null list becomes empty, giving count 0. A null total suppresses the next link.
  public CollectionPaginated(UriInfo uriInfo, Connection connection, CollectionQuery<T> collectionQuery,
                             Object... bindParams)
    throws SQLException
  {
    List<T> temp = collectionQuery.getCollection(uriInfo, connection, bindParams);

    if (temp == null)
    {
      temp = new ArrayList<T>();
    }

    this.items = temp;
    
    this.total = collectionQuery.getTotal(connection, bindParams);
    
    this.count = BigInteger.valueOf(this.items.size());
    
    this.links = createLinksMap(uriInfo, collectionQuery.getOffset(),
                                collectionQuery.getLimit(), this.total);
  }

  // Replaces any existing page and limit parameters and keeps all other query parameters. page
  // carries the encoded text "offset:N". The result is path plus raw query with no host, and the
  // "?" is always present because the query is never empty.
  public static String createHrefWithOffsetAndLimit(UriBuilder uriBuilder, int offset, int limit)
  {
    uriBuilder.replaceQueryParam("page", CommonUtils.encodeToString(String.format("offset:%d", offset)));
    uriBuilder.replaceQueryParam("limit", limit);
    URI uri = uriBuilder.build();
    return uri.getRawPath() + "?" + uri.getRawQuery();
  }

  // Rewrites the request's own page and limit, so self reflects the offset and limit actually
  // used.
  private static String getSelfHref(UriInfo uriInfo, int offset, int limit)
  {
    UriBuilder uriBuilder = uriInfo.getRequestUriBuilder();
    return createHrefWithOffsetAndLimit(uriBuilder, offset, limit);
  }

  private static String getPreviousHref(UriInfo uriInfo, int offset, int limit)
  {
    // The step back is clamped at zero: offset 10 with limit 25 gives 0; offset 50 gives 25.
    int previousOffset = Math.max(0, offset - limit);

    if (offset > 0)
    {
      UriBuilder uriBuilder = uriInfo.getRequestUriBuilder();
      return createHrefWithOffsetAndLimit(uriBuilder, previousOffset, limit);
    }
    else
    {
      return null;
    }
  }

  private static String getNextHref(UriInfo uriInfo, int offset, int limit, BigInteger total)
  {
    // With limit 25 and total 60, offset 0 gives next offset 25, while offset 50 gives 75, which
    // is not below 60, so there is no next link.
    int nextOffset = offset + limit;

    if ((total != null) && (BigInteger.valueOf(nextOffset).compareTo(total) < 0))
    {
      UriBuilder uriBuilder = uriInfo.getRequestUriBuilder();
      return createHrefWithOffsetAndLimit(uriBuilder, nextOffset, limit);
    }
    else
    {
      return null;
    }
  }

  private static Map<String, Link> createLinksMap(UriInfo uriInfo, int offset, int limit, BigInteger total)
  {
    Map<String, Link> links = new LinkedHashMap<String, Link>();
    links.put("self", new Link(getSelfHref(uriInfo, offset, limit)));

    String previousHref = getPreviousHref(uriInfo, offset, limit);

    // isBlank also covers the null returned when there is no previous page.
    if (!StringUtils.isBlank(previousHref))
    {
      links.put("previous", new Link(previousHref));
    }

    String nextHref = getNextHref(uriInfo, offset, limit, total);

    if (!StringUtils.isBlank(nextHref))
    {
      links.put("next", new Link(nextHref));
    }

    return links;
  }

  public List<T> getItems()
  {
    return this.items;
  }

  public BigInteger getCount()
  {
    return this.count;
  }

  public Map<String, Link> getLinks()
  {
    return this.links;
  }

  public BigInteger getTotal()
  {
    return this.total;
  }
}
