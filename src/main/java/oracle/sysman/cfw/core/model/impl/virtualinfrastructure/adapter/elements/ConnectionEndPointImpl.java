/*
 * Bundles an end point URL, its custom parameters and its account for reading through getters.
 * validateMembers walks a connect descriptor's end points and takes each account's user info from
 * here.
 */
package oracle.sysman.cfw.core.model.impl.virtualinfrastructure.adapter.elements;

import java.util.Map;

import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.Account;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.ConnectionEndPoint;

public class ConnectionEndPointImpl implements ConnectionEndPoint {
  ValueHolder              _endPointURL;
  Map<String, ValueHolder> _customAttrMap;
  Account                  _account;

  /**
   * Stores the three references as given, without copies, so later changes to the caller's map
   * show through getCustomParameters; validateMembers needs a non-null account.
   */
  public ConnectionEndPointImpl(ValueHolder endPointURL, Map<String, ValueHolder> customAttrMap, Account account) {
    _endPointURL = endPointURL;
    _customAttrMap = customAttrMap;
    _account = account;
  }

  /**
   * @see oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.ConnectionEndPoint#getEndPointURL()
   *      <br/>
   */
  @Override
  public ValueHolder getEndPointURL() {
    return _endPointURL;
  }

  /**
   * @see oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.ConnectionEndPoint#getCustomParameters()
   *      <br/>
   */
  @Override
  public Map<String, ValueHolder> getCustomParameters() {
    // Returns the live map, so a caller that edits it changes this end point's parameters.
    return _customAttrMap;
  }

  /**
   * @see oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.ConnectionEndPoint#getAccount()
   *      <br/>
   */
  @Override
  public Account getAccount() {
    return _account;
  }
}
