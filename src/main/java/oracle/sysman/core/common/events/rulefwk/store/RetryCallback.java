package oracle.sysman.core.common.events.rulefwk.store;

/**
 * The caller of the rule engine, told before each retry of a post-processing that met a lock of
 * another session, so that it can tell its health monitor that it is still alive.
 */
public interface RetryCallback
{
  public void checkAndPingHealthMonitor();
}
