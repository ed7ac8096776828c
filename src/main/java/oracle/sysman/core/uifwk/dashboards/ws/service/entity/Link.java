package oracle.sysman.core.uifwk.dashboards.ws.service.entity;

/**
 * A link of a REST answer: the URL that it points at.
 */
public class Link {
    private String href;

    public void setHref(String href) {
        this.href = href;
    }

    public String getHref() {
        return href;
    }
}
