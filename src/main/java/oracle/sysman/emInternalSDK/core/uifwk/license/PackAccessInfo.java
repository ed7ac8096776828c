package oracle.sysman.emInternalSDK.core.uifwk.license;

/**
 * Wrapper object used to holds the information for a target pack.
 * The application will use it to pass license information for the 
 * target being managed and the target pack associated.
 * 
 */

public class PackAccessInfo
{
  private String packName;
  private boolean packGranted;

  public PackAccessInfo()
  {
  }
  /**
   * Construct this wrapper object.
   */
  public PackAccessInfo( String packName, boolean packGranted )
  {
    this.packName = packName;
    this.packGranted = packGranted;
  }

  /**
   * Set the pack name.
   */
  public void setPackName( String packName )
  {
    this.packName = packName;
  }

  /**
   * Get the pack name.
   */
  public String getPackName()
  {
    return ( packName );
  }

  /**
   * Set the target pack access status.
   */
  public void setPackGranted( boolean packGranted )
  {
    this.packGranted = packGranted;
  }

  /**
   * Get the target pack intended status.
   */
  public boolean isPackGranted()
  {
    return ( packGranted );
  }
  
}
