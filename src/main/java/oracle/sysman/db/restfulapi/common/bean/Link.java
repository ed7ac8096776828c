package oracle.sysman.db.restfulapi.common.bean;

/**
 * One URL of a resource's or a collection's links map ("self", "next", ...).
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
    return href;
  }
}
