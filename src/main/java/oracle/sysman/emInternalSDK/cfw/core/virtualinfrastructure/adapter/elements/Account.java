package oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements;

import oracle.sysman.emInternalSDK.cfw.core.common.Localizable;
import oracle.sysman.emInternalSDK.cfw.core.common.UserInfo;

/**
 * The account with which a virtualization adapter connects to its end point: its name and the
 * user it signs in as.
 */
public interface Account extends Localizable
{
  UserInfo getUserInfo();
}
