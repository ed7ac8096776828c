/*
 * Forwards its named and unnamed constructors to the parent view definition class, adding no
 * behavior of its own.
 */
package oracle.sysman.core.gccompliance.model.library.rule.patchRule.patchMetadata.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

public class GcPcPlanHomogeneousRuleVODefImpl extends EMViewDefImpl
{
  public GcPcPlanHomogeneousRuleVODefImpl(String name)
  {
    super(name);
  }

  public GcPcPlanHomogeneousRuleVODefImpl()
  {
    super();
  }
}
