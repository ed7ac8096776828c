package oracle.sysman.db.cloudhomepage.model;

/**
 * A time slot of the fleet operations' schedule that a database's backup can take: its id, the schedule's text and the group of slots it belongs to.
 */
public class FleetOpSchedule
{
  private String id;
  private String schedule;
  private String groupId;

  public void setId(String id)
  {
    this.id = id;
  }

  public String getId()
  {
    return id;
  }

  public void setSchedule(String schedule)
  {
    this.schedule = schedule;
  }

  public String getSchedule()
  {
    return schedule;
  }

  public void setGroupId(String groupId)
  {
    this.groupId = groupId;
  }

  public String getGroupId()
  {
    return groupId;
  }
}
