/*
 * Checker run type for the core driver that extends BaseCheckerRun and overrides each accessor it
 * declares, from the checker, result and parameters to ids, status, run type and start and end
 * times, to throw UnsupportedOperationException; it keeps no fields of its own.
 */
package oracle.sysman.emSDK.swb.drivers.core;

import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.swb.BaseCheckerRun;
import oracle.sysman.emSDK.swb.IDiagChecker;
import oracle.sysman.emSDK.swb.IDiagCheckerParam;
import oracle.sysman.emSDK.swb.IDiagIncident;

public class CoreCheckerRun extends BaseCheckerRun
{
  public IDiagChecker getChecker()
  {
    throw new UnsupportedOperationException();
  }
  public boolean getResult()
  {
    throw new UnsupportedOperationException();
  }
  public Map<IDiagCheckerParam,String> getParameters()
  {
    throw new UnsupportedOperationException();
  }
  @Deprecated
  public List<IDiagIncident> getIncidentsGenerated()
  {
    throw new UnsupportedOperationException();
  }
  /**
   * Declared to return a plain long id, but it throws before any id is produced, so there is no
   * sentinel such as zero for a caller to test.
   */
  public long getTriggeringIncident()
  {
    throw new UnsupportedOperationException();
  }
  public long getID()
  {
    throw new UnsupportedOperationException();
  }
  public int getStatus()
  {
    throw new UnsupportedOperationException();
  }
  public int getRunType()
  {
    throw new UnsupportedOperationException();
  }
  public String getName()
  {
    throw new UnsupportedOperationException();
  }
  public Timestamp getStartTime()
  {
    throw new UnsupportedOperationException();
  }
  public Timestamp getEndTime()
  {
    throw new UnsupportedOperationException();
  }
}
