/*
 * Carries the outcome of a delete as a mutable bean whose fields are set one at a time and read
 * back through getters. It implements FppResponsePayload, so it can be handed back wherever that
 * interface is expected.
 */
package oracle.sysman.emInternalSDK.db.gis.fpp;

/**
 * The answer to a request to delete an FPP series or its images: the status, its HTTP code, the message and the submission that runs the deletion.
 */
public class DeleteSeriesImageResponsePayload implements FppResponsePayload
{
  private String status;
  /**
   * A primitive int, so it reads 0 until setStatusCode is called, while the String fields start as
   * null.
   */
  private int statusCode;
  private String message;
  /**
   * The submission fields below stay null unless a caller sets them.
   */
  private String submissionId;
  private String submissionName;
  private String submissionBy;
  private String executionId;

  public String getStatus()
  {
    return status;
  }

  public void setStatus(String status)
  {
    this.status = status;
  }

  public int getStatusCode()
  {
    return statusCode;
  }

  public void setStatusCode(int statusCode)
  {
    this.statusCode = statusCode;
  }

  public String getMessage()
  {
    return message;
  }

  public void setMessage(String message)
  {
    this.message = message;
  }

  public String getSubmissionId()
  {
    return submissionId;
  }

  public void setSubmissionId(String submissionId)
  {
    this.submissionId = submissionId;
  }

  public String getSubmissionName()
  {
    return submissionName;
  }

  public void setSubmissionName(String submissionName)
  {
    this.submissionName = submissionName;
  }

  public String getSubmissionBy()
  {
    return submissionBy;
  }

  public void setSubmissionBy(String submissionBy)
  {
    this.submissionBy = submissionBy;
  }

  public String getExecutionId()
  {
    return executionId;
  }

  public void setExecutionId(String executionId)
  {
    this.executionId = executionId;
  }
}
