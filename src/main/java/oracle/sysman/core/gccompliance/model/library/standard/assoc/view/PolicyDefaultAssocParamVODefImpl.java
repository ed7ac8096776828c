package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

/**
 * View definition class; the name constructor passes the definition name to the base class.
 */
public class PolicyDefaultAssocParamVODefImpl extends EMViewDefImpl
{

  /**
   * This is the default constructor (do not remove).
   */
  public PolicyDefaultAssocParamVODefImpl()
  {
  }

  public PolicyDefaultAssocParamVODefImpl(String name)
  {
    super(name);
  }

}
