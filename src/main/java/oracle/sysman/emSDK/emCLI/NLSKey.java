package oracle.sysman.emSDK.emCLI;

/**
 * The Class NLSKey.
 */
public class NLSKey
{
  
  /** The class name. */
  public String className;
  
  /** The name. */
  public String name;
  
  /**
   * Instantiates a new nLS key.
   *
   * @param className the class name
   * @param name the name
   */
  public NLSKey( String className, String name )
  {
    super( );
    this.className = className;
    this.name = name;
  }
}
