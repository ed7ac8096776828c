/*
 * A mutable bean for one detail of an operation log entry, with a plain setter and getter for each
 * field and no checks; logId ties the detail to its entry.
 */
package oracle.sysman.ai.siteguard.pojo.plan;

import java.util.Date;

import oracle.sysman.ai.siteguard.pojo.procedure.PrecheckStatus;
import oracle.sysman.ai.siteguard.pojo.procedure.PrecheckStep;

/**
 * One step-level detail row of an operation log entry: the step, its status and message, and who
 * created it when.
 */
public class OperationActivityDetail {

  /**
   * A primitive, so it reads 0 until set, while the other fields read null.
   */
  private long           logId;     // Log entry this detail belongs to
  private PrecheckStep   step;
  private PrecheckStatus status;
  private String         message;
  private String         createdBy;
  private Date           createdOn;

  public OperationActivityDetail()
  {
  }

  public void setLogId(long logId)
  {
    this.logId = logId;
  }

  public long getLogId()
  {
    return logId;
  }

  public void setStep(PrecheckStep step)
  {
    this.step = step;
  }

  public PrecheckStep getStep()
  {
    return step;
  }

  public void setStatus(PrecheckStatus status)
  {
    this.status = status;
  }

  public PrecheckStatus getStatus()
  {
    return status;
  }

  public void setMessage(String message)
  {
    this.message = message;
  }

  public String getMessage()
  {
    return message;
  }

  public void setCreatedBy(String createdBy)
  {
    this.createdBy = createdBy;
  }

  public String getCreatedBy()
  {
    return createdBy;
  }

  public void setCreatedOn(Date createdOn)
  {
    // Keeps the caller's Date object itself, so later changes to it show through getCreatedOn.
    this.createdOn = createdOn;
  }

  public Date getCreatedOn()
  {
    return createdOn;
  }
}
