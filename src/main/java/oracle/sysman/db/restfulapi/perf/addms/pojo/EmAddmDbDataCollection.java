package oracle.sysman.db.restfulapi.perf.addms.pojo;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.UriBuilder;

import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseResource;

import org.apache.commons.lang.StringUtils;

public class EmAddmDbDataCollection extends PerfBaseResource {
    public static final String LINK_NEXT = "next";
    public static final String LINK_PREVIOUS = "previous";

    Integer count;

    public void setCount(Integer count) {
        this.count = count;
    }

    /**
     * Gets total count of the resources without pagination.
     * 
     * @return count of resources.
     */
    public Integer getCount() {
        return count;
    }

    /**
     * Builds next and previous links from the current request URI, carrying over every query
     * parameter and swapping in only "page"; an empty or null page token adds no link.
     */
    public void updateLinksFromRequest(HttpServletRequest req, String nextPage, String prevPage) {
        super.updateLinksFromRequest(req);

        String selfURI = req.getRequestURI();
        UriBuilder uriBuilder = UriBuilder.fromPath(selfURI);
        // Multi-valued parameters are kept whole, each value added on its own. Values are passed
        // as template values so that characters such as braces are kept literally.
        Map<String, Object> values = new HashMap<>();
        req.getParameterMap().entrySet().stream().forEach(e -> {
            for (String v : e.getValue()) {
                String name = "qp" + values.size();
                values.put(name, v);
                uriBuilder.queryParam(e.getKey(), "{" + name + "}");
            }
        });

        if (!StringUtils.isEmpty(nextPage)) {
            // The builder is reused, so the previous link is built after "page" was already set to
            // nextPage; replaceQueryParam overwrites it, which keeps that safe.
            uriBuilder.replaceQueryParam("page", nextPage);
            links.put(LINK_NEXT, new Link(uriBuilder.buildFromMap(values).toString()));
        }

        if (!StringUtils.isEmpty(prevPage)) {
            uriBuilder.replaceQueryParam("page", prevPage);
            links.put(LINK_PREVIOUS, new Link(uriBuilder.buildFromMap(values).toString()));
        }
    }                    
}
