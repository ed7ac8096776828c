package oracle.sysman.emInternalSDK.db.gef.pojo.api;

/**
 * A custom callback of an analytic type: the data-transfer framework makes it by its class name,
 * hands it the helper of the action it is called for, and runs it; the callback reports its
 * result through the helper's done.
 */
public interface GEFCallbackExecutor
{
  /** The helper of the action that the callback runs for. */
  public void setHelper(GEFCallbackHelper helper);

  /** Runs the callback; true when it ran to its end. */
  public boolean execute();
}
