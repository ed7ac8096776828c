package oracle.sysman.db.discovery.target;

/**
 * A property of a target that discovery adds or promotes (an instance property such as the
 * listener port or Oracle home, or a monitoring credential): its name, value, the label the pages
 * show for it, and whether it is required.
 */
public class TargetEntityProperty
{
  private String propertyName;
  private String propertyValue;
  private String propertyDisplayName;
  private boolean isPropertyRequired;

  public TargetEntityProperty(String propertyName, String propertyValue,
                              String propertyDisplayName, boolean isPropertyRequired)
  {
    this.propertyName = propertyName;
    this.propertyValue = propertyValue;
    this.propertyDisplayName = propertyDisplayName;
    this.isPropertyRequired = isPropertyRequired;
  }

  public String getPropertyName()
  {
    return propertyName;
  }

  public void setPropertyValue(String propertyValue)
  {
    this.propertyValue = propertyValue;
  }

  public String getPropertyValue()
  {
    return propertyValue;
  }

  public String getPropertyDisplayName()
  {
    return propertyDisplayName;
  }

  public boolean getIsPropertyRequired()
  {
    return isPropertyRequired;
  }
}
