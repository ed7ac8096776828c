/*
 * Holds a single href for an entry in a links map; when built without an argument, href is an
 * empty string.
 */
package oracle.sysman.db.restfulapi.discovery.beans;

public class Link {

  private String href = "";

  public Link(String href) {
    setHref(href);
  }

  public Link() {
  }

  public void setHref(String href) {
    this.href = href;
  }

  public String getHref() {
    return this.href;
  }
}
