package oracle.sysman.emdrep.failover;

/**
 *
 * Interface to delegate the reregister call to individual component on Failover.
 *
 */
public interface OMSReregisterListener
{
  /**
   * Called on failover; any exception thrown here stops the remaining callbacks.
   */
  public void reRegister() throws Exception;
}
