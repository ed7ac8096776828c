package oracle.sysman.core.common.workmanager;

import java.util.concurrent.Future;

/**
 * The handle of submitted or scheduled work, and the outcome of one run of it.
 */
public class FutureResult
{
  private final Future<?> m_future;

  private final Throwable m_error;

  FutureResult(Future<?> future, Throwable error)
  {
    m_future = future;
    m_error = error;
  }

  FutureResult withError(Throwable error)
  {
    return new FutureResult(m_future, error);
  }

  /** What the last run threw, or null. */
  public Throwable getError()
  {
    return m_error;
  }

  public boolean isDone()
  {
    return m_future == null || m_future.isDone();
  }

  public boolean cancel(boolean mayInterruptIfRunning)
  {
    return m_future == null || m_future.cancel(mayInterruptIfRunning);
  }
}
