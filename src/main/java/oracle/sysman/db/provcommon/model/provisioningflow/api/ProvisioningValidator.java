package oracle.sysman.db.provcommon.model.provisioningflow.api;

/**
 * The check of the input of a state of a provisioning flow, as ProvisioningState.getValidator
 * gives it (null when the state needs none).
 */
public interface ProvisioningValidator
{
}
