package oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * Adds no behavior beyond EMViewObjectImpl.
 */
public class RuleFacetVOImpl extends EMViewObjectImpl
{
  /**This is the default constructor (do not remove)
   */
  public RuleFacetVOImpl()
  {
  }
}
