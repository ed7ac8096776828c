package oracle.sysman.emSDK.emCLI;

/**
 * A name and its value, either of which may be null.
 */
public class NVPair
{
  private String name;
  private String value;

  public NVPair( String name, String value )
  {
    this.name = name;
    this.value = value;
  }

  public String getName( )
  {
    return name;
  }

  public String getValue( )
  {
    return value;
  }

  public String toString( )
  {
    return name + "=" + value;
  }
}
