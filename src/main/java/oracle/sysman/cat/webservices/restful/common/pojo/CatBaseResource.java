package oracle.sysman.cat.webservices.restful.common.pojo;

import java.util.LinkedHashMap;
import java.util.Map;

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
}
