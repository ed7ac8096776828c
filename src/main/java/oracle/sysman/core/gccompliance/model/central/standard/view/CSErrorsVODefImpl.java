/*
 * View definition that only passes its optional name on to EMViewDefImpl.
 */
package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

public class CSErrorsVODefImpl extends EMViewDefImpl
{
  public CSErrorsVODefImpl(String name)
  {
    super(name);
  }

  public CSErrorsVODefImpl()
  {
  }
}
