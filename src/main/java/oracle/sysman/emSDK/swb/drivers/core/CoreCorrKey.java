/*
 * Correlation key for an incident, filled from one ADR result row.
 */
package oracle.sysman.emSDK.swb.drivers.core;

import oracle.sysman.emSDK.swb.BaseCorrKey;
import oracle.sysman.emSDK.swb.DiagException;

public class CoreCorrKey extends BaseCorrKey
{
  /**
   * The constructor reads columns 1 to 4 by position rather than by these names, so a query must
   * select incident id, flags, key name and key value in that order.
   */
  public static final String RELATION_NAME = "incckey";
  public static final String F_INCIDENT_ID = "incident_id";
  public static final String F_FLAGS = "flags";
  public static final String F_KEY_NAME = "key_name";
  public static final String F_KEY_VALUE = "key_value";
  
  public CoreCorrKey(IADRResult adrResult) throws DiagException
  {
    setIncidentId(adrResult.getLong(1));
    setFlags(adrResult.getInt(2));
    setKeyName(adrResult.getString(3));
    setKeyValue(adrResult.getString(4));    
  }
  /**
   * Protected form that sets nothing, leaving the four values as BaseCorrKey starts them.
   */
  protected CoreCorrKey()
  {
  }
}
