/*
 * Finding type for the core driver that extends BaseCheckerFinding but overrides each accessor it
 * declares to throw UnsupportedOperationException, from the child list and ids to time detected,
 * status, priority, descriptions and target details. It holds no fields of its own, so a caller
 * gets the exception on the first of these accessors it reads.
 */
package oracle.sysman.emSDK.swb.drivers.core;

import java.sql.Timestamp;
import java.util.List;

import oracle.sysman.emSDK.swb.BaseCheckerFinding;
import oracle.sysman.emSDK.swb.IDiagCheckerFinding;

public class CoreCheckerFinding extends BaseCheckerFinding
{
  /**
   * Code walking a finding tree cannot recurse through this class, because getChildren and
   * getChildrenCount both throw rather than returning an empty list or zero.
   */
  public List<IDiagCheckerFinding> getChildren()
  {
    throw new UnsupportedOperationException();
  }
  public int getChildrenCount()
  {
    throw new UnsupportedOperationException();
  }
  public long getParentId()
  {
    throw new UnsupportedOperationException();
  }
  /**
   * None of the finding, parent or run ids yields a value, so code that links findings to runs by
   * id has to catch the exception.
   */
  public long getFindingId()
  {
    throw new UnsupportedOperationException();
  }
  public long getRunId()
  {
    throw new UnsupportedOperationException();
  }
  public String getName()
  {
    throw new UnsupportedOperationException();
  }
  public String getClassName()
  {
    throw new UnsupportedOperationException();
  }
  public Timestamp getTimeDetected()
  {
    throw new UnsupportedOperationException();
  }
  public int getStatus()
  {
    throw new UnsupportedOperationException();
  }
  public int getPriority()
  {
    throw new UnsupportedOperationException();
  }
  public String getType()
  {
    throw new UnsupportedOperationException();
  }
  public String getDescription()
  {
    throw new UnsupportedOperationException();
  }
  public String getDamageDescription()
  {
    throw new UnsupportedOperationException();
  }
  public long getIncidentId()
  {
    throw new UnsupportedOperationException();
  }
  public String getTargetName()
  {
    throw new UnsupportedOperationException();
  }
  public String getTargetType()
  {
    throw new UnsupportedOperationException();
  }
}
