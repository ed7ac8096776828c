package oracle.sysman.core.common.workmanager;

/**
 * Runs a piece of work on a thread of the system work manager, without waiting for it.
 */
public final class WorkRunner
{
  private WorkRunner()
  {
  }

  public static FutureResult run(Work work)
  {
    return WorkManager.getSystemWorkManager().submit(work);
  }
}
