package oracle.sysman.core.servicesDashboard.regions.data;

import java.sql.Date;

/**
 * One availability period of a service level indicator of a target: from its start to its end
 * (null while it lasts) the indicator had the given status (1 up, 0 down).
 */
public class AvailSliData
{
  private String targetGuid;
  private int sliId;
  private Date startTime;
  private Date endTime;
  private int status;

  public void setTargetGuid(String targetGuid)
  {
    this.targetGuid = targetGuid;
  }

  public String getTargetGuid()
  {
    return targetGuid;
  }

  public void setSliId(int sliId)
  {
    this.sliId = sliId;
  }

  public int getSliId()
  {
    return sliId;
  }

  public void setStartTime(Date startTime)
  {
    this.startTime = startTime;
  }

  public Date getStartTime()
  {
    return startTime;
  }

  public void setEndTime(Date endTime)
  {
    this.endTime = endTime;
  }

  public Date getEndTime()
  {
    return endTime;
  }

  public void setStatus(int status)
  {
    this.status = status;
  }

  public int getStatus()
  {
    return status;
  }
}
