/*
 * Stand-in for the commonj work manager API's Work (the application server's
 * work manager, not served by a registry): a unit of work that a work manager
 * runs on one of its threads; only the members that the callers use.
 */
package commonj.work;

public interface Work extends Runnable
{
    boolean isDaemon();

    void release();
}
