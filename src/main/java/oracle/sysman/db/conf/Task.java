package oracle.sysman.db.conf;

/**
 * A piece of database configuration work (a discovery on one host, a connection test, ...) that
 * a TaskManager runs beside others. Its status is -2 when the work threw; the exception and its
 * message are kept.
 */
public abstract class Task
{
  public static final int NOT_STARTED = 0;
  public static final int RUNNING = 1;
  public static final int COMPLETED = 2;
  public static final int FAILED = -2;

  private volatile int m_status = NOT_STARTED;
  private volatile Exception m_exception;

  /** Does the work. */
  protected abstract void execute() throws Exception;

  /** Runs the work once, recording its status and any exception. */
  void run()
  {
    m_status = RUNNING;
    try
    {
      execute();
      m_status = COMPLETED;
    }
    catch (Exception e)
    {
      m_exception = e;
      m_status = FAILED;
    }
  }

  public int getCurrentStatus()
  {
    return m_status;
  }

  public Exception getException()
  {
    return m_exception;
  }

  public String getErrorMessage()
  {
    return m_exception == null ? null : m_exception.getMessage();
  }
}
