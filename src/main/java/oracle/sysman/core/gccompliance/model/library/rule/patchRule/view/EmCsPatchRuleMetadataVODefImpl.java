/*
 * Definition class for the EmCsPatchRuleMetadataVO view object; its two constructors add no logic
 * beyond EMViewDefImpl.
 */
package oracle.sysman.core.gccompliance.model.library.rule.patchRule.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

// ---------------------------------------------------------------------
// ---    VO definition class for EmCsPatchRuleMetadataVO VO
// ---------------------------------------------------------------------
public class EmCsPatchRuleMetadataVODefImpl extends EMViewDefImpl
{
  public EmCsPatchRuleMetadataVODefImpl(String dummy)
  {
    super(dummy);
  }

  /**
   * The implicit super() call runs the no-argument superclass constructor.
   */
  public EmCsPatchRuleMetadataVODefImpl()
  {
  }
}
