package oracle.sysman.emai.view.sca.share.composite;

/**
 * Composite action listener
 */
public interface CompositeLifeCycleListener {

  /**
   * Composite action complete callback.
   * 
   * @param completed completed successfully or not
   * @param command the initiating command
   */
  void compositeActionComplete(boolean completed, CompositeLifeCycleCommand command);
}
