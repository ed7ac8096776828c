/*
 * Stand-in for the metadata services' life cycle client, oracle.mds.lcm.client.ProgressObject: the progress of a transfer: done or failed, its documents, its summary and its failure. The
 * metadata services run inside the application server, which is not here; no registry serves the
 * library. Only the members that this project's code calls, written from the callers.
 */
package oracle.mds.lcm.client;

public class ProgressObject
{
  private final ProgressStatus m_status;
  private final Exception m_exception;

  /** A transfer that failed with the exception. */
  ProgressObject(Exception exception)
  {
    m_status = new ProgressStatus("FAILED", exception.getMessage());
    m_exception = exception;
  }

  public ProgressStatus getStatus()
  {
    return m_status;
  }

  public boolean isCompleted()
  {
    return m_exception == null;
  }

  public boolean isFailed()
  {
    return m_exception != null;
  }

  public String getSuccessAttemptedDocumentsList()
  {
    return "";
  }

  public String getFailedDocumentsList()
  {
    return "";
  }

  public String getSummaryInfo()
  {
    return m_status.getMessage();
  }

  public Exception getException()
  {
    return m_exception;
  }
}
