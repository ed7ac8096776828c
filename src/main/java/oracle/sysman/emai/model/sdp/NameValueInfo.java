package oracle.sysman.emai.model.sdp;

/**
 * A name with its value or label, as the messaging pages' lists and search operators hold them.
 */
public class NameValueInfo
{
  private String name;
  private String value;

  public NameValueInfo(String newName, String newValue)
  {
    name = newName;
    value = newValue;
  }

  public String getName()
  {
    return name;
  }

  public String getValue()
  {
    return value;
  }
}
