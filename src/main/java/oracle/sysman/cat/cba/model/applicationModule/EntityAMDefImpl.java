/*
 * Definition class for an application module; it adds nothing to EMApplicationModuleDefImpl beyond
 * a no-argument constructor.
 */
package oracle.sysman.cat.cba.model.applicationModule;

import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleDefImpl;

public class EntityAMDefImpl extends EMApplicationModuleDefImpl
{
  public EntityAMDefImpl()
  {
  }
}
