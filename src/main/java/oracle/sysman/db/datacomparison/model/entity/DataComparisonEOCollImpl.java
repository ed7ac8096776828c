/*
 * Declares an entity cache subclass of EMEntityCache that adds no behavior beyond what it
 * inherits.
 */
package oracle.sysman.db.datacomparison.model.entity;

import oracle.sysman.emSDK.core.adfext.bc.EMEntityCache;

public class DataComparisonEOCollImpl extends EMEntityCache {
  
  /**
   * This is the default constructor.
   */
  public DataComparisonEOCollImpl()
  {
    
  }
}
