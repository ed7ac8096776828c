package oracle.sysman.core.uifwk.dashboards.ws.service.entity;

/**
 * The links of a paged REST answer: the next page, when there is one.
 */
public class Links {
    private Link next;

    public void setNext(Link next) {
        this.next = next;
    }

    public Link getNext() {
        return next;
    }
}
