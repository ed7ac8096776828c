/*
 * EmCsRuleCcsMapEOImpl.getDefinitionObject casts the definition it looks up to this type, which
 * adds nothing to EMEntityDefImpl itself.
 */
package oracle.sysman.core.gccompliance.model.library.rule.agentSideRule.entity;

import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;

public class EmCsRuleCcsMapEODefImpl extends EMEntityDefImpl
{
  /**
   * This is the default constructor.
   */
  public EmCsRuleCcsMapEODefImpl()
  {
  }
}
