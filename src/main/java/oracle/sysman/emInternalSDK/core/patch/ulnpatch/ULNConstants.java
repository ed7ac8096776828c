/*
 * Holds string constants for a channel details page, its request property keys and a server root
 * path. The private constructor keeps the class from being instantiated.
 */
package oracle.sysman.emInternalSDK.core.patch.ulnpatch;

public class ULNConstants
{
  public static final String ULN_CHANNEL_DETAILS_PAGE = "pa/ulnpatch/ulnChannelDetails";
  public static final String PROP_CHANNEL_NAME = "channelName";
  public static final String PROP_STAGING_SERVER = "stagingServer";
  public static final String PROP_REP_DIRECTORY = "directory";
  public static final String SERVER_ROOT_PATH = "/var/www/html/";

  private ULNConstants()
  {
  }
}
