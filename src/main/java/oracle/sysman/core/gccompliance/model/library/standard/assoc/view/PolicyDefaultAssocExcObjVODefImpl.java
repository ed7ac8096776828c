/*
 * Adds only constructors to EMViewDefImpl, so all definition behavior comes from the superclass.
 */
package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

public class PolicyDefaultAssocExcObjVODefImpl extends EMViewDefImpl
{
  /**
   * Hands the definition name directly to the superclass constructor.
   */
  public PolicyDefaultAssocExcObjVODefImpl(java.lang.String name)
  {
    super(name);
  }
  public PolicyDefaultAssocExcObjVODefImpl() {
  }
}
