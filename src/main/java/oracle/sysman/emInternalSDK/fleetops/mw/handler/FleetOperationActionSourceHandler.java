package oracle.sysman.emInternalSDK.fleetops.mw.handler;

import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionContext;
import oracle.sysman.emInternalSDK.cfw.core.action.handler.AbstractActionSourceHandler;
import oracle.sysman.emInternalSDK.cfw.core.entity.EntityIdentifier;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Action source handler for fleet operations; logs the submission events
 */
public class FleetOperationActionSourceHandler extends AbstractActionSourceHandler {
  /******** Class variables ******************/

  private static Logger mLogger = Logger.getLogger(FleetOperationActionSourceHandler.class);

  /**
   * called after each execution/submission.
   *
   * @param operationId long
   * @param config CfwActionConfiguration
   * @param instance EntityIdentifier
   * @param submissionGuid operation guid
   */
  @Override
  public void handlePostSubmission(long operationId, CfwActionConfiguration config, EntityIdentifier instance,
                                   String submissionGuid) {
    // The instance identifier is dereferenced, so a null instance throws NullPointerException
    // here.
    mLogger.info("PostExecution : Operation ID " + operationId + " for Entity " + instance.getKey());
  }

  /**
   * Called before each fleet operation execution/submission
   *
   * @param operationId long
   * @param config CfwActionConfiguration
   * @param instance EntityIdentifier
   */
  @Override
  public void handlePreSubmission(long operationId, CfwActionConfiguration config, EntityIdentifier instance) {
    // Only logs the operation and entity key; submission proceeds unchanged.
    mLogger.info("PreExecution : Operation ID " + operationId + " for Entity " + instance.getKey());
  }

  /**
   * Validate the submission. Only logs; no checks are performed
   *
   * @param actionContext action context
   * @throws CfwException
   */
  @Override
  public void validate(CfwActionContext actionContext) throws CfwException {
    // Never throws, so every submission passes validation through this handler.
    mLogger.info("Validate the submission");
  }
}
