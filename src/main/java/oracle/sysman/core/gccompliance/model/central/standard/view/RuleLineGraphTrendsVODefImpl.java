package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

/**
 * This class contains the View Object definition code for view object RuleLineGraphTrendsVO.
 */
public class RuleLineGraphTrendsVODefImpl extends EMViewDefImpl
{

  /**
   * Creates the definition with the given name.
   */
  public RuleLineGraphTrendsVODefImpl(String constructorDef)
  {
    // The definition name is passed on unchanged to EMViewDefImpl.
    super(constructorDef);

  }

  /**
   * This no-argument form relies on the superclass default setup.
   */
  public RuleLineGraphTrendsVODefImpl()
  {
  }
}
