/*
 * Supplies a view definition type whose two constructors only defer to EMViewDefImpl.
 */
package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

public class CSGRowVODefImpl extends EMViewDefImpl
{
  public CSGRowVODefImpl(String name)
  {
    super(name);
  }

  public CSGRowVODefImpl()
  {
  }
}
