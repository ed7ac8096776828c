/*
 * Holds one domain partition's target data and adds the partition state text read from the
 * partition_state metric.
 */
package oracle.sysman.as.fmwregions.uimodel;

import oracle.sysman.emas.sdk.model.TargetInfo;

public class PartitionInfo extends TargetInfo
{
  // partition state (from partition_state metric)
  private String m_state;
  
  public void setState(String state)
  {
    m_state = state;
  }

  public String getState()
  {
    return m_state;
  }
}
