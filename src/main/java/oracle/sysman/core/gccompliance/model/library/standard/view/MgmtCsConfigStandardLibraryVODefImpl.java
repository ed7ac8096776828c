/*
 * Definition class for a view object whose two constructors pass through to EMViewDefImpl without
 * adding logic.
 */
package oracle.sysman.core.gccompliance.model.library.standard.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

public class MgmtCsConfigStandardLibraryVODefImpl extends EMViewDefImpl
{
  public MgmtCsConfigStandardLibraryVODefImpl(String name)
  {
    super(name);
  }

  public MgmtCsConfigStandardLibraryVODefImpl()
  {
  }
}
