/*
 * Callback told when a metric extension deploy operation, identified by a Raw id, completes or
 * fails, with the failure message.
 */
package oracle.sysman.emSDK.core.mext.model.util;

import oracle.jbo.domain.Raw;

public interface MextDeployOperationStatusCb
{
  public void onMextDeployOperationComplete(MextID mext, Raw operationID);
  public void onMextDeployOperationFailure(MextID mext, Raw operationID, String failureMessage);
};
