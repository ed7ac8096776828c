/*
 * Supplies credentials to HTTPClient authorization challenges through one shared instance; the
 * user name and password are static, so setting them once affects every later challenge.
 */
package oracle.sysman.ccr.ocmSDK.websvc.content;

import HTTPClient.AuthorizationInfo;
import HTTPClient.AuthorizationPrompter;
import HTTPClient.NVPair;

/**
 * Answers the proxy's authorization challenges of content requests with the proxy user and
 * password given to OCMContent.setConnectionInfo.
 */
class OCMContentAuthHandler implements AuthorizationPrompter
{
  private static final OCMContentAuthHandler s_instance = new OCMContentAuthHandler();

  private static String s_strUsername = null;
  private static byte[] s_password = null;

  static OCMContentAuthHandler getInstance()
  {
    return s_instance;
  }

  static void setUsername(String strUsername)
  {
    s_strUsername = strUsername;
  }

  static void setPassword(byte[] password)
  {
    s_password = password;
  }

  public NVPair getUsernamePassword(AuthorizationInfo challenge, boolean forProxy)
  {
    // If either part is unset, this returns null, so no pair is built with a missing part.
    if (s_strUsername == null || s_password == null)
      return null;
    return new NVPair(s_strUsername, new String(s_password));
  }
}
