/*
 * Stand-in for the application server's weblogic.work.WorkManager, the server's named pool of
 * threads. The application server is not rebuilt and no registry serves it: only the members that
 * this project's code calls, written from the callers.
 */
package weblogic.work;

/** A named work manager: it runs what is scheduled on its own threads. */
public interface WorkManager
{
  String getName();

  void schedule(Runnable runnable);
}
