/*
 * Definition class for the EmCsPatchRuleMapVO view object; it only adds two constructors, and both
 * defer to EMViewDefImpl.
 */
package oracle.sysman.core.gccompliance.model.library.rule.patchRule.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

// ---------------------------------------------------------------------
// ---    VO definition class for EmCsPatchRuleMapVO VO
// ---------------------------------------------------------------------
public class EmCsPatchRuleMapVODefImpl extends EMViewDefImpl
{
  /**
   * Passes the string unchanged to the superclass constructor.
   */
  public EmCsPatchRuleMapVODefImpl(String dummy)
  {
    super(dummy);
  }

  public EmCsPatchRuleMapVODefImpl()
  {
  }
}
