package oracle.sysman.core.sec.cred.model;

/**
 * A link of a credentials API resource, written in JSON as {"href": "..."}.
 */
public class Link {

    private String href;

    public Link() {
    }

    public Link(String href) {
        this.href = href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getHref() {
        return href;
    }
}
