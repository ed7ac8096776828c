/*
 * Records the backup outcome for one target: its GUID, a Status value and start and end times, all
 * fixed at construction.
 */
package oracle.sysman.emInternalSDK.core.patch.util;

import java.util.Date;

public class BackupStatus
{
  private String targetGUID = null;

  private Status status = null;

  private Date startTime = null;

  private Date endTime = null;

  /**
   * Arguments are stored as given with no checks, so any getter may return null if null was
   * passed.
   */
  public BackupStatus(String targetGUID, Status status, Date startTime, Date endTime)
  {
    this.targetGUID = targetGUID;
    this.status = status;
    this.startTime = startTime;
    this.endTime = endTime;
  }

  public Date getEndTime()
  {
    return this.endTime;
  }

  public Date getStartTime()
  {
    return this.startTime;
  }

  public Status getStatus()
  {
    return this.status;
  }

  public String getTargetGUID()
  {
    return this.targetGUID;
  }

  public static enum Status
  {
    COMPLETED, COMPLETED_WITH_WARNINGS, COMPLETED_WITH_ERRORS, FAILED, UNKNOWN;
  }
}
