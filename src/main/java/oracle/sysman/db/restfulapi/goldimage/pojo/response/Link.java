package oracle.sysman.db.restfulapi.goldimage.pojo.response;

/**
 * Hypermedia link of a response ("self", "tracking", ...).
 */
public class Link
{
  private String href;

  public void setHref(String href)
  {
    this.href = href;
  }

  public String getHref()
  {
    return href;
  }
}
