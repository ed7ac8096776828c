package oracle.sysman.db.restfulapi.common.bean;

/**
 * Hypermedia link of a resource or collection ("self", "next", ...).
 */
public class Link {

  private String href;

  public Link(String href) {
    this.href = href;
  }

  public String getHref() {
    return href;
  }
}
