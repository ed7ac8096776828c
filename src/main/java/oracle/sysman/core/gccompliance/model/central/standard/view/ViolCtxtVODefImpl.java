/*
 * View definition class; the named constructor forwards its name to EMViewDefImpl, and nothing
 * else is added.
 */
package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

public class ViolCtxtVODefImpl extends EMViewDefImpl
{
  public ViolCtxtVODefImpl(String name)
  {
    super(name);
  }

  /**
   * This is the default constructor.
   */
  public ViolCtxtVODefImpl()
  {
  }
}
