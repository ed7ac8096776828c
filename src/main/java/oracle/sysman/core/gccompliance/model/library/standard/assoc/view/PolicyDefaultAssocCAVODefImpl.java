/*
 * Extends EMViewDefImpl with two constructors and adds no behavior of its own.
 */
package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

public class PolicyDefaultAssocCAVODefImpl extends EMViewDefImpl
{
  /**
   * Passes the given definition name unchanged to the superclass.
   */
  public PolicyDefaultAssocCAVODefImpl(java.lang.String name)
  {
    super(name);
  }
  public PolicyDefaultAssocCAVODefImpl() {
  }
}
