/*
 * A schedule bean holding start and end times, a target-zone flag, a schedule type, a recurrence
 * value and a start grace period. The times, type and recurrence stay as strings here, and nothing
 * is parsed or checked in this class.
 */
package oracle.sysman.db.restfulapi.fleetmaint.pojo.request;

public class Schedule
{
  private String timeToStart;
  private String timeToEnd;
  /**
   * A primitive boolean, so a missing value reads as false, while startGracePeriodInMinutes is an
   * Integer and can stay null, which is distinct from 0.
   */
  private boolean isTargetZone;
  private String scheduleType;
  private String recurring;
  private Integer startGracePeriodInMinutes;


  public Schedule()
  {
  }

  public void setTimeToStart(String timeToStart)
  {
    this.timeToStart = timeToStart;
  }

  /**
   * timeToStart
   *
   * @return possible object is
   * {@link String }
   */
  public String getTimeToStart()
  {
    return timeToStart;
  }

  public void setTimeToEnd(String timeToEnd)
  {
    this.timeToEnd = timeToEnd;
  }

  /**
   * timeToEnd
   *
   * @return possible object is
   * {@link String }
   */
  public String getTimeToEnd()
  {
    return timeToEnd;
  }

  public void setIsTargetZone(boolean isTargetZone)
  {
    this.isTargetZone = isTargetZone;
  }

  /**
   * Under JavaBeans naming, the pair isIsTargetZone and setIsTargetZone forms the property
   * isTargetZone, so renaming either accessor changes the property name that bean-based binders
   * see.
   */
  public boolean isIsTargetZone()
  {
    return isTargetZone;
  }

  public void setScheduleType(String scheduleType)
  {
    this.scheduleType = scheduleType;
  }

  public String getScheduleType()
  {
    return scheduleType;
  }

  public void setRecurring(String recurring)
  {
    this.recurring = recurring;
  }

  public String getRecurring()
  {
    return recurring;
  }

  public void setStartGracePeriodInMinutes(Integer startGracePeriodInMinutes)
  {
    this.startGracePeriodInMinutes = startGracePeriodInMinutes;
  }

  public Integer getStartGracePeriodInMinutes()
  {
    return startGracePeriodInMinutes;
  }
}
