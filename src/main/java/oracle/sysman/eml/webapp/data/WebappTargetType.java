package oracle.sysman.eml.webapp.data;

/**
 * A target type of the components of a web application: the type and its label.
 */
public class WebappTargetType
{
  private Webapp webapp;
  private String type;
  private String displayName;

  public WebappTargetType(Webapp webapp, String type, String displayName)
  {
    this.webapp = webapp;
    this.type = type;
    this.displayName = displayName;
  }

  public String getType()
  {
    return type;
  }
}
