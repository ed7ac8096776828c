package oracle.sysman.emdrep.emprereqkit.xsd;

/**
 * The resource bundle handler of a prerequisite kit: the class that handles the bundle and the
 * file extensions it reads.
 */
public interface ResourceBundleHandler
{
  public void setClassName( String value );
  public String getClassName();

  public void setExtensions( String value );
  public String getExtensions();
}
