/*
 * Subclasses EMApplicationModuleDefImpl with only an empty constructor, so all behavior comes from
 * the base class.
 */
package oracle.sysman.core.ecm.uimodel.vmlic.applicationModule;

import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleDefImpl;

public class EngineeredSystemVCPUAMDefImpl extends EMApplicationModuleDefImpl
{
  public EngineeredSystemVCPUAMDefImpl()
  {
  }
}
