/*
 * Carries one serializable output value, the total number of monitored targets, which is 0 until
 * set.
 */
package oracle.sysman.core.uifwk.ui.console;

import java.io.Serializable;

/**
 * The container for the output parameters of StatusRegion.
 */

public class StatusRegionOutput implements Serializable
{
  public StatusRegionOutput()
  {
  }
  
  public void setTotalMonitoredTarget( int m_totalMonitoredTarget )
  {
    this.m_totalMonitoredTarget = m_totalMonitoredTarget;
  }

  public int getTotalMonitoredTarget()
  {
    return m_totalMonitoredTarget;
  }
  
  /**
   * A fixed version id keeps serialized instances compatible while the field set is unchanged.
   */
  private static final long serialVersionUID = 42L ;
  private int               m_totalMonitoredTarget = 0;
}
