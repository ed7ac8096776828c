package oracle.sysman.emInternalSDK.core.patch.oms;

/**
 * The state of the OMS patch deployment that submitOMSPatchDeployment started: a suspended one
 * goes on with resumeOMSPatchDeployment.
 */
public enum OMSPatchDeployStatus
{
  NOT_STARTED, RUNNING, SUSPENDED, SUCCEEDED, FAILED
}
