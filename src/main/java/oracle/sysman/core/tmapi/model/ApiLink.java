package oracle.sysman.core.tmapi.model;

/**
 * A link of a REST API resource, as the resources' "links" maps hold it by relation
 * ("self", "previous", "next", ...): the URI that it points to.
 */
public class ApiLink
{
  private String href;

  public ApiLink()
  {
  }

  public ApiLink(String href)
  {
    this.href = href;
  }

  public void setHref(String href)
  {
    this.href = href;
  }

  public String getHref()
  {
    return href;
  }
}
