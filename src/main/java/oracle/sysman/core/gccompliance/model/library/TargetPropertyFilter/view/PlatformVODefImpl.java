/*
 * Definition class for the PlatformVO view object; it can be built by name or without arguments.
 */
package oracle.sysman.core.gccompliance.model.library.TargetPropertyFilter.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

public class PlatformVODefImpl extends EMViewDefImpl
{

  public PlatformVODefImpl(
    String defName)
  {
    super(defName);
  }
  public PlatformVODefImpl()
  {
  }
}
