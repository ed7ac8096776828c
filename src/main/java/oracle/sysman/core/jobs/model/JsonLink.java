package oracle.sysman.core.jobs.model;

/**
 * A link of a job service resource, written in JSON as {"href": "..."}.
 */
public class JsonLink
{
  private final String href;

  public JsonLink(String href)
  {
    this.href = href;
  }

  public String getHref()
  {
    return href;
  }
}
