/*
 * Holds the account of a connection end point. Its user info carries the credentials that
 * validateMembers in CfwInfrastructureResourceProviderHandler reads to compare password and
 * confirm password.
 */
package oracle.sysman.cfw.core.model.impl.virtualinfrastructure.adapter.elements;

import oracle.sysman.emInternalSDK.cfw.core.common.UserInfo;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.Account;

/**
 * Only the user info can be set, through the constructor or the setter; name, display name and
 * description stay null unless code in this package assigns the fields directly.
 */
public class AccountImpl implements Account {
  String            _name;
  LocalizableString _displayName;
  LocalizableString _description;
  UserInfo          _userInfo;

  /**
   * The user info must be non-null by the time the end point reaches validateMembers, which calls
   * getPassword and getConfirmPassword on it without a check.
   */
  public AccountImpl(UserInfo userInfo) {
    _userInfo = userInfo;
  }

  /**
   * @see oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.Account#getInternalName()
   *      <br/>
   */
  public String getInternalName() {
    return _name;
  }

  /**
   * @see oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.Account#getDisplayName()
   *      <br/>
   */
  public LocalizableString getDisplayName() {
    return _displayName;
  }

  /**
   * @see oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.Account#getDescription()
   *      <br/>
   */
  public LocalizableString getDescription() {
    return _description;
  }

  /**
   * @param userInfo the userInfo to set
   */
  public void setUserInfo(UserInfo userInfo) {
    // Replaces the reference, and callers that already fetched the old user info keep it.
    this._userInfo = userInfo;
  }

  /**
   * @see oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.Account#getUserInfo()
   */
  @Override
  public UserInfo getUserInfo() {
    return _userInfo;
  }

}
