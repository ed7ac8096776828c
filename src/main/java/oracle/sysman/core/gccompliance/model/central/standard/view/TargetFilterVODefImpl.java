/*
 * View definition class that adds nothing beyond its superclass except its two constructors.
 */
package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

public class TargetFilterVODefImpl extends EMViewDefImpl
{
  public TargetFilterVODefImpl(String name)
  {
    // Hands the definition name to EMViewDefImpl.
    super(name);
  }

  /**
   * This is the default constructor.
   */
  public TargetFilterVODefImpl()
  {
  }
}
