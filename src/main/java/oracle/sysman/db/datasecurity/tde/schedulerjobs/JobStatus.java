package oracle.sysman.db.datasecurity.tde.schedulerjobs;

import java.sql.Date;

/**
 * One run of a scheduler job that works on a tablespace (EN_TS_, DE_TS_, RK_TS_, ... jobs): its name, status, start date, error code and message, and the object it works on.
 */
public class JobStatus
{
  private String jobName;
  private String status;
  private Date date;
  private String errorCode;
  private String errorMsg;
  private String objectName;

  public void setJobName(String jobName)
  {
    this.jobName = jobName;
  }

  public String getJobName()
  {
    return jobName;
  }

  public void setStatus(String status)
  {
    this.status = status;
  }

  public String getStatus()
  {
    return status;
  }

  public void setDate(Date date)
  {
    this.date = date;
  }

  public Date getDate()
  {
    return date;
  }

  public void setErrorCode(String errorCode)
  {
    this.errorCode = errorCode;
  }

  public String getErrorCode()
  {
    return errorCode;
  }

  public void setErrorMsg(String errorMsg)
  {
    this.errorMsg = errorMsg;
  }

  public String getErrorMsg()
  {
    return errorMsg;
  }

  public void setObjectName(String objectName)
  {
    this.objectName = objectName;
  }

  public String getObjectName()
  {
    return objectName;
  }
}
