package oracle.sysman.db.datacomparison.model.entity;

import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;

/**
 * Entity definition class; it adds nothing to the base class.
 */
public class DataComparisonEODefImpl extends EMEntityDefImpl {

  /**
   * This is the default constructor.
   */
  public DataComparisonEODefImpl() {

  }
}
