package oracle.sysman.emInternalSDK.cfw.core.quota;

/**
 * What a quota of the cloud framework counts: service instances, or memory.
 */
public enum QuotaType
{
  SERVICE_INSTANCES,
  MEMORY
}
