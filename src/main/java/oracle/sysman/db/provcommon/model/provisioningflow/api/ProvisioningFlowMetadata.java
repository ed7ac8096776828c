package oracle.sysman.db.provcommon.model.provisioningflow.api;

import java.util.List;

/**
 * The description of a provisioning flow (a wizard over a deployment procedure): its id and its
 * states in their order.
 */
public interface ProvisioningFlowMetadata
{
  String getFlowId();

  List<ProvisioningStateMetadata> getStateList();
}
