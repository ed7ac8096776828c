/*
 * Forwards its named and unnamed constructors to the parent view definition class and adds nothing
 * else.
 */
package oracle.sysman.core.gccompliance.model.library.rule.patchRule.patchMetadata.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

public class GcPcPatchesVODefImpl extends EMViewDefImpl
{
  public GcPcPatchesVODefImpl(String name)
  {
    super(name);
  }

  public GcPcPatchesVODefImpl()
  {
    super();
  }
}
