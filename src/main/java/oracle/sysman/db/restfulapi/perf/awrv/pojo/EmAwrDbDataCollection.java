/*
 * Adds a count and next/previous paging links to a resource. Each link is the current request URI
 * with all of its query parameters and only page replaced.
 */
package oracle.sysman.db.restfulapi.perf.awrv.pojo;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.UriBuilder;

import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseResource;

import org.apache.commons.lang.StringUtils;

public class EmAwrDbDataCollection extends PerfBaseResource {
    public static final String LINK_NEXT = "next";
    public static final String LINK_PREVIOUS = "previous";
    /**
     * Null until setCount is called.
     */
    Integer count;

    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getCount() {
        return this.count;
    }

    public void updateLinksFromRequest(HttpServletRequest req, String nextPage, String prevPage) {
        // The inherited link setup runs first, then the next and previous entries are added to the
        // same links map.
        super.updateLinksFromRequest(req);
        String selfURI = req.getRequestURI();
        UriBuilder uriBuilder = UriBuilder.fromPath(selfURI);

        // Rebuilds the query string from every request parameter, keeping all values of repeated
        // ones. Values are passed as template values so that characters such as braces are kept
        // literally.
        Map<String, Object> values = new HashMap<>();
        req.getParameterMap().entrySet().stream().forEach(e -> {
            for (String v : e.getValue()) {
                // values.size() grows by one per value, which gives the unique names qp0, qp1 and
                // so on; for example, ?page=2&sort=a becomes page={qp0}&sort={qp1}.
                String name = "qp" + values.size();
                values.put(name, v);
                uriBuilder.queryParam(e.getKey(), "{" + name + "}");
            }
        });
        if (!StringUtils.isEmpty(nextPage)) {
            uriBuilder.replaceQueryParam("page", nextPage);
            links.put(LINK_NEXT, new Link(uriBuilder.buildFromMap(values).toString()));
        }

        if (!StringUtils.isEmpty(prevPage)) {
            // The builder is shared, so this replaces the page that the next link set; if the
            // request had no page, replaceQueryParam adds one.
            uriBuilder.replaceQueryParam("page", prevPage);
            links.put(LINK_PREVIOUS, new Link(uriBuilder.buildFromMap(values).toString()));
        }
    }
}
