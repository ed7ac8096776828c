package oracle.sysman.cat.webservices.restful.common.pojo;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Base class of the resources that the chargeback REST API answers with: their links, by
 * relation name.
 */
public class CatBaseResource
{
    protected Map<String, Link> links = new LinkedHashMap<String, Link>();

    public Map<String, Link> getLinks()
    {
        return this.links;
    }

    /**
     * Makes the links that are paths on this server (starting with "/") absolute, with the scheme,
     * host and port that the request came to.
     */
    public void updateLinksFromRequest(HttpServletRequest req)
    {
        String server = req.getScheme() + "://" + req.getServerName() + ":" + req.getServerPort();
        for (Map.Entry<String, Link> link : this.links.entrySet())
        {
            String href = link.getValue().getHref();
            if (href != null && href.startsWith("/"))
                link.setValue(new Link(server + href));
        }
    }
}
