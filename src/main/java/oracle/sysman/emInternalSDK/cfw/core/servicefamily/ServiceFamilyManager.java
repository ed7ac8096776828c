package oracle.sysman.emInternalSDK.cfw.core.servicefamily;

import oracle.sysman.emInternalSDK.cfw.core.CfwException;

public interface ServiceFamilyManager
{
  boolean isServiceFamilyEnabled(String serviceFamily) throws CfwException;

  boolean checkPrivilegeOnFamily(String serviceFamilyName, String privilege) throws CfwException;

  boolean isServiceFamilyEnabledForUser(String serviceFamily) throws CfwException;
}
