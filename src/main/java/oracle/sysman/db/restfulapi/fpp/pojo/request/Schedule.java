/*
 * Schedule part of a server registration or update request, kept as raw values: start and end
 * times, schedule type and recurrence are unparsed strings, so any format checks happen wherever
 * the object is read.
 */
package oracle.sysman.db.restfulapi.fpp.pojo.request;

/**
 * Schedule
 * POJO Class to maintain schedule specific information when registering/updating
 * a fpp server.
 */
public class Schedule
{
  private String timeToStart;
  private String timeToEnd;
  /**
   * Primitive, so an omitted value reads false; because the getter is isIsTargetZone,
   * JavaBeans-style binding names this property isTargetZone.
   */
  private boolean isTargetZone;
  private String scheduleType;
  private String recurring;
  /**
   * Boxed so that a missing grace period stays null instead of turning into 0.
   */
  private Integer startGracePeriodInMinutes;

  public Schedule()
  {
    super();
  }

  public void setTimeToStart(String timeToStart)
  {
    this.timeToStart = timeToStart;
  }

  public String getTimeToStart()
  {
    return timeToStart;
  }

  public void setTimeToEnd(String timeToEnd)
  {
    this.timeToEnd = timeToEnd;
  }

  public String getTimeToEnd()
  {
    return timeToEnd;
  }

  public void setIsTargetZone(boolean isTargetZone)
  {
    this.isTargetZone = isTargetZone;
  }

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
