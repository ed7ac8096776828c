/*
 * Wraps a list of items with a count for JSON responses and adds paging links to the links
 * inherited from the base resource. Each paging link is the current request path and query string
 * with only the page and limit parameters replaced, so any other query parameters carry over.
 */
package oracle.sysman.cat.webservices.restful.common.pojo;

import java.net.URI;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.UriBuilder;

/**
 * Helper base class for all the collection related resources.
 */
public class CatBaseCollection<T> extends CatBaseResource
{
    List<T> items;
    Integer count;

    public static final String LINK_NEXT = "next";
    public static final String LINK_PREVIOUS = "previous";

    public CatBaseCollection()
    {
    }

    /**
     * Constructor that sets the items list and then sets the count based on it.
     * @param items
     */
    public CatBaseCollection(List<T> items)
    {
        this.items = items;
        // The count is taken once here, and a null list gives 0. setItems does not touch count, so
        // callers that replace the list also call setCount.
        this.count = (items != null) ? items.size() : 0;
    }

    public void setItems(List<T> items)
    {
        this.items = items;
    }

    public List<T> getItems()
    {
        return this.items;
    }

    public void setCount(Integer count)
    {
        this.count = count;
    }

    public Integer getCount()
    {
        return this.count;
    }

    /**
     * getRequestURI has no scheme or host, so the link is path-only. Example: for
     * /items?page=2&limit=10&sort=name with page "3" and a null limit, the result has page=3 while
     * limit=10 and sort=name are kept.
     */
    private String getLink(HttpServletRequest req, String page, String limit)
    {
        String baseUrl = req.getRequestURI();
        String queryString = req.getQueryString();

        // Without this, the other query parameters would be missing from the link.
        if (queryString != null) {
            baseUrl = baseUrl + "?" + queryString;
        }

        UriBuilder uriBuilder = UriBuilder.fromUri(baseUrl);

        if (page != null) {
            uriBuilder.replaceQueryParam("page", page);
        }
        if (limit != null) {
            uriBuilder.replaceQueryParam("limit", limit);
        }

        URI uri = uriBuilder.build();

        return uri.toString();
    }

    /**
     * A null page or limit keeps the value from the current request.
     */
    public void addNextLink(HttpServletRequest req, String page, String limit)
    {
        this.links.put(LINK_NEXT, new Link(getLink(req, page, limit)));
    }

    public void addPreviousLink(HttpServletRequest req, String page, String limit)
    {
        this.links.put(LINK_PREVIOUS, new Link(getLink(req, page, limit)));
    }
}
