/*
 * Checker parameter type for the core driver; each accessor it overrides, isMandatory included,
 * throws UnsupportedOperationException, so neither a value, a type nor a default can be read.
 */
package oracle.sysman.emSDK.swb.drivers.core;

import oracle.sysman.emSDK.swb.BaseCheckerParam;

public class CoreCheckerParam extends BaseCheckerParam
{ 
  public long getID()
  {
    throw new UnsupportedOperationException();
  }
  public String getName()
  {
    throw new UnsupportedOperationException();
  }
  public long getCheckerId()
  {
    throw new UnsupportedOperationException();
  }
  public String getType()
  {
    throw new UnsupportedOperationException();
  }
  public String getDefaultValue()
  {
    throw new UnsupportedOperationException();
  }
  public String getDescription()
  {
    throw new UnsupportedOperationException();
  }
  /**
   * Throws rather than returning false, so it cannot decide whether a parameter may be left out.
   */
  public boolean isMandatory()
  {
    throw new UnsupportedOperationException();
  }
}
