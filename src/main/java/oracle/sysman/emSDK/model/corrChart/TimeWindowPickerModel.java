/*
 * Serializable holder for the list of time windows offered by a picker. The list is kept by
 * reference, not copied.
 */
package oracle.sysman.emSDK.model.corrChart;

import java.io.Serializable;
import java.util.List;

public class TimeWindowPickerModel implements Serializable
{
  private static final long serialVersionUID = 0L;
  private List<TimeWindow> m_timeWindows;

  /**
   * Leaves the list null until setTimeWindows is called.
   */
  public TimeWindowPickerModel()
  {
  }

  public TimeWindowPickerModel(List<TimeWindow> timeWindows)
  {
    m_timeWindows = timeWindows;
  }

  public void setTimeWindows(List<TimeWindow> timeWindows)
  {
    m_timeWindows = timeWindows;
  }

  public List<TimeWindow> getTimeWindows()
  {
    return m_timeWindows;
  }
}
