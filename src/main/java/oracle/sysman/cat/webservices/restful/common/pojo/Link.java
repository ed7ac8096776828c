package oracle.sysman.cat.webservices.restful.common.pojo;

/**
 * A link of a resource: the URI it points at.
 */
public class Link
{
    private String href;

    public Link(String href)
    {
        this.href = href;
    }

    public String getHref()
    {
        return this.href;
    }
}
