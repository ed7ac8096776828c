package oracle.sysman.cfw.fleetops.pojo;

/**
 * A property of a fleet operation, or of the configuration data of one of its targets: its name
 * and value.
 */
public class FleetOperationDefProperty
{
  private String propertyName;

  private String propertyValue;

  public void setPropertyName(String propertyName)
  {
    this.propertyName = propertyName;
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
}
