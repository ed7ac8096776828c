package oracle.sysman.emSDK.logmgmt;

import java.util.List;

/**
 * A DurationMessageTypeSummary encapsulates the message type summary for
 * a duration. It contains a list of MessageTypeSummary objects.
 *
 */
public class DurationMessageTypeSummary
{

  private long m_startTime;
  private long m_endTime;
  private List<MessageTypeSummary> m_targetSummaries;

  /**
   * No check orders start and end; a start later than the end is kept as is.
   */
  public DurationMessageTypeSummary(long startTime, long endTime, List<MessageTypeSummary> targetSummaries)
  {
    setStartTime(startTime);
    setEndTime(endTime);
    // The list is stored as given, not copied, so later changes by the caller show through
    // getTargetSummaries.
    setTargetSummaries(targetSummaries);
  }

/**
 * Sets the start time of the duration.
 *
 * @param startTime start time of duration
 */
public void setStartTime(long startTime)
  {
    m_startTime = startTime;
  }

 /**
  * Gets the start time of the duration.
  *
  * @return start time of duration
  */
public long getStartTime()
  {
    return m_startTime;
  }

 /**
  * Sets the end time of the duration.
  *
  * @param endTime end time of duration
  */
public void setEndTime(long endTime)
  {
    m_endTime = endTime;
  }

 /**
  * Gets the end time of the duration.
  *
  * @return end time of duration
  */
public long getEndTime()
  {
    return m_endTime;
  }

 /**
  * Sets a list of MessageTypeSummary objects. Each MessageTypeSummary object element
  * corresponds to a target instance. Only the targets with messages in the
  * message type summary are included in the list.
  *
  * @param targetSummaries list of MessageTypeSummary objects
  * @see MessageTypeSummary
  */
public void setTargetSummaries(List<MessageTypeSummary> targetSummaries)
  {
    m_targetSummaries = targetSummaries;
  }

  /**
   * Gets a list of MessageTypeSummary objects. Each MessageTypeSummary object element
   * corresponds to a target instance. Only the targets with messages in the
   * message type summary are included in the list.
   *
   * @return list of MessageTypeSummary objects
   * @see MessageTypeSummary
   */
public List<MessageTypeSummary> getTargetSummaries()
  {
    // Returns the stored list itself, which may be null if null was passed in.
    return m_targetSummaries;
  }
}
