package oracle.sysman.emInternalSDK.cfw.core.servicefamily;

import oracle.sysman.emInternalSDK.cfw.core.CfwException;

/**
 * The service families of the cloud framework: whether a family is licensed and enabled for
 * the user, and the user's privileges on it.
 */
public interface ServiceFamilyManager
{
  boolean isServiceFamilyEnabled(String serviceFamily) throws CfwException;

  boolean checkPrivilegeOnFamily(String serviceFamilyName, String privilege) throws CfwException;

  boolean isServiceFamilyEnabledForUser(String serviceFamily) throws CfwException;
}
