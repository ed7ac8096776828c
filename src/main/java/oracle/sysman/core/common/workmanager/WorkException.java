/*
 * Checked exception that Work.doWork declares; Work.run catches whatever doWork throws and hands
 * it to postWork, where FutureResult.getError returns it.
 */
package oracle.sysman.core.common.workmanager;

public class WorkException extends Exception
{
  private static final long serialVersionUID = 1L;

  public WorkException()
  {
    super();
  }

  public WorkException(String message)
  {
    super(message);
  }

  public WorkException(String message, Throwable cause)
  {
    super(message, cause);
  }

  public WorkException(Throwable cause)
  {
    super(cause);
  }
}
