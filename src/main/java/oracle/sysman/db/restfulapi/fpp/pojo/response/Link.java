package oracle.sysman.db.restfulapi.fpp.pojo.response;

/**
 * Link
 * POJO Class to hold one hypermedia link of a response.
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
