package oracle.sysman.emInternalSDK.cfw.core.cloud;

/**
 * An account of a public cloud, whose service instances the cloud service type handlers list.
 */
public class CloudAccount
{
}
