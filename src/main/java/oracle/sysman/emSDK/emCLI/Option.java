package oracle.sysman.emSDK.emCLI;

/**
 * The Class Option.
 */
public class Option
  extends NVPair
{
  
  /**
   * Instantiates a new option.
   *
   * @param name the name
   * @param value the value
   */
  public Option( String name, String value )
  {
    super( name, value );
  }
}
