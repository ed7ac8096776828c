package oracle.sysman.emSDK.swlib.component;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/**
 * Holds information about the space usage details for a software library
 * directory.
 */
@Deprecated
@DeprecatedSince( "12.1.0.1.0" )
public class SoftwareLibDirSpaceUsageDetails
{
  /**
   * software library location
   */
  private String location = null;

  /**
   * messages
   */
  private String[] errorMessages = null;

  /**
   * May be null; the constructor stores whatever it is given.
   */
  private String[] warningMessages = null;

  /**
   * Creates an instance of this class.
   * 
   *@param location
   *          - software library location
   *@param errorMessages
   *          - Error message strings
   *@param warningMessages
   *          - Warning message strings
   */
  public SoftwareLibDirSpaceUsageDetails( final String location, final String[] errorMessages,
                                          final String[] warningMessages )
  {
    // The arrays are stored as given, and the getters return those same arrays.
    this.location = location;
    this.errorMessages = errorMessages;
    this.warningMessages = warningMessages;
  }

  /**
   * Returns the software library location.
   * 
   * @return location
   */
  public String getLocation()
  {
    return location;
  }

  /**
   * Returns an array of error messages.
   * 
   * @return errorMessages
   */
  public String[] getErrorMessages()
  {
    return errorMessages;
  }

  /**
   * Returns an array of warning messages.
   * 
   * @return warningMessages
   */
  public String[] getWarningMessages()
  {
    return warningMessages;
  }
}
