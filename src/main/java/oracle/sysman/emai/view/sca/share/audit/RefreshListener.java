package oracle.sysman.emai.view.sca.share.audit;

/**
 * Interface used for implementing Reusable Instance Command Objects.
 */
public interface RefreshListener
{
  /**
   * Resets any cached objects so that they are rebuilt from the model.
   */
  public void doRefresh();

}
