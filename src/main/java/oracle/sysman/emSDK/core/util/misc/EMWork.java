package oracle.sysman.emSDK.core.util.misc;

/**
 * Defines the signature to be implemented by work
 * that is performed in 3rd party libraries/APIs.
 */
public interface EMWork
{
  /**
   * Performs the work that needs to be done.
   * @throws Exception - Used generically since
   * object implementing this interface may use
   * API from a 3rd party jar which does not
   * comply to EMSDK exception stack.
   */
  public void doWork() throws Exception;
}
