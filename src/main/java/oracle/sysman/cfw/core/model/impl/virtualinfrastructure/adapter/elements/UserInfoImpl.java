/*
 * Carries the credentials of an account, either as user name, password and optional confirm
 * password holders or as a credential GUID. The constructor chosen decides which fields start set,
 * and setters fill or replace the rest afterwards. validateMembers compares the string values of
 * the password and confirm password holders and adds a mismatch message only when both values are
 * non-null.
 */
package oracle.sysman.cfw.core.model.impl.virtualinfrastructure.adapter.elements;

import oracle.sysman.emInternalSDK.cfw.core.common.UserInfo;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;

public class UserInfoImpl implements UserInfo {
  ValueHolder _userName;
  ValueHolder _password;
  String      _credentialGuid;
  String      _userDomain;
  ValueHolder _confirmPassword;

  /**
   * Leaves confirm password, GUID and domain null, so getConfirmPassword returns null until
   * setConfirmPassword is called.
   */
  public UserInfoImpl(ValueHolder userName, ValueHolder password) {
    _userName = userName;
    _password = password;
  }

  /**
   * Sets all three holders, the form validateMembers reads, since it takes the value of both
   * password holders.
   */
  public UserInfoImpl(ValueHolder userName, ValueHolder password, ValueHolder confirmPassword) {
    this._userName = userName;
    this._password = password;
    this._confirmPassword = confirmPassword;
  }

  /**
   * Sets only the GUID, so the user name, password and confirm password holders are null.
   */
  public UserInfoImpl(String credentialGuid) {
    _credentialGuid = credentialGuid;
  }

  /**
   * @param userName the userName to set
   */
  public void setUserName(ValueHolder userName) {
    this._userName = userName;
  }

  /**
   * @see oracle.sysman.emInternalSDK.cfw.core.common.UserInfo#getUserName()
   */
  @Override
  public ValueHolder getUserName() {
    return _userName;
  }

  /**
   * @param password the password to set
   */
  public void setPassword(ValueHolder password) {
    this._password = password;
  }

  /**
   * @see oracle.sysman.emInternalSDK.cfw.core.common.UserInfo#getPassword()
   */
  @Override
  public ValueHolder getPassword() {
    return _password;
  }

  /**
   * @param credentialGuid the credentialGuid to set
   */
  public void setCredentialGuid(String credentialGuid) {
    this._credentialGuid = credentialGuid;
  }

  /**
   * @see oracle.sysman.emInternalSDK.cfw.core.common.UserInfo#getCredentialGuid()
   */
  @Override
  public String getCredentialGuid() {
    return _credentialGuid;
  }

  /**
   * @param userDomain the userDomain to set
   */
  public void setUserDomain(String userDomain) {
    this._userDomain = userDomain;
  }

  /**
   * @see oracle.sysman.emInternalSDK.cfw.core.common.UserInfo#getUserDomain()
   */
  @Override
  public String getUserDomain() {
    return _userDomain;
  }

  /**
   * @param confirmPassword the confirmPassword to set
   */
  public void setConfirmPassword(ValueHolder confirmPassword) {
    this._confirmPassword = confirmPassword;
  }

  /**
   * get confirm password
   */
  @Override
  public ValueHolder getConfirmPassword() {

    // Returns the holder itself; with a password value "a" and a value "b" here, validateMembers
    // reports a mismatch, while a null value on either side skips the comparison.
    return this._confirmPassword;
  }
}
