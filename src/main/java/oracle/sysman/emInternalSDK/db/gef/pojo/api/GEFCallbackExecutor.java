package oracle.sysman.emInternalSDK.db.gef.pojo.api;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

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

  /**
   * Runs the callback on a worker thread with the caller's security and execution contexts, which
   * the callback reads.
   */
  public default boolean execute(EMSecurityContext securityCtx, EMExecutionContext execCtx)
  {
    EMSecurityContext.setSecurityContext(securityCtx);
    EMExecutionContext.setExecutionContext(execCtx);
    return execute();
  }
}
