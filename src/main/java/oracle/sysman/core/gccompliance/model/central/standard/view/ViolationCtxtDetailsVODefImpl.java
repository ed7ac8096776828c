/*
 * View definition class with only constructors; the named one passes its name unchanged to the
 * EMViewDefImpl superclass.
 */
package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

public class ViolationCtxtDetailsVODefImpl extends EMViewDefImpl
{
  public ViolationCtxtDetailsVODefImpl(String name)
  {
    super(name);
  }

  /**
   * This is the default constructor.
   */
  public ViolationCtxtDetailsVODefImpl()
  {
  }
}
