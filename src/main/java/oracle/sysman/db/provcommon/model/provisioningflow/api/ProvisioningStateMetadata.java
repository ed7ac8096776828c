package oracle.sysman.db.provcommon.model.provisioningflow.api;

/**
 * The description of one state of a provisioning flow: its id, the ProvisioningState class that
 * implements it, and whether the flow skips it.
 */
public interface ProvisioningStateMetadata
{
  String getStateId();

  String getClassName();

  boolean skipStep();
}
