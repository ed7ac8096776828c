package oracle.sysman.core.app.conf;

/**
 * One resource of a resource collection, by its path.
 */
public class ResourceDef
{
  private String path;

  public ResourceDef(String path)
  {
    this.path = path;
  }

  public String getPath()
  {
    return this.path;
  }
}
