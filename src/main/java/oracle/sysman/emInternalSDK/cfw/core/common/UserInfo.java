package oracle.sysman.emInternalSDK.cfw.core.common;

import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;

/**
 * The user that the cloud framework signs in as on a host or an account: the user name, password
 * and its confirmation, the user's domain, or the named credential that holds them.
 */
public interface UserInfo extends java.io.Serializable
{
  ValueHolder getUserName();

  ValueHolder getPassword();

  ValueHolder getConfirmPassword();

  String getUserDomain();

  String getCredentialGuid();
}
