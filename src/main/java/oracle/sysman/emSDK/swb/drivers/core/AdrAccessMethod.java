/*
 * Contract for running ADR commands from argument arrays, one at a time or in batches, plus a
 * sweep operation.
 */
package oracle.sysman.emSDK.swb.drivers.core;

import java.util.List;

import oracle.sysman.emSDK.swb.DiagException;

public interface AdrAccessMethod
{
  public IADRResult invoke( Object[] arguments ) throws DiagException;
  public List<IADRResult> invoke( List<Object[]> argumentsList ) throws DiagException;
  public void sweep();
}
