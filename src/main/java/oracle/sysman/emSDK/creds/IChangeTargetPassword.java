package oracle.sysman.emSDK.creds;

/**
 *
 * <B>Warning:</B> This interface is still in the process of being defined
 * and is not ready for use by third parties.
 *
 * @see ChangePasswordRequest for the request to change the target password
 * @see ChangePasswordResponse for the response to change the target password
 */
public interface IChangeTargetPassword
{
  /**
   * Changes the target credentials to the passed in password 
   *
   *
   * @param changePasswordRequest the ChangePasswordRequest containing the 
   * target type, target name, credential info, and a new password
   * @return the ChangePasswordResponse containing a status code, an error code, and
   * an error message
   **/
  public ChangePasswordResponse changePassword(ChangePasswordRequest changePasswordRequest);
}
