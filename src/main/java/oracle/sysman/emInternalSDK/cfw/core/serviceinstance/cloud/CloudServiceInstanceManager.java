package oracle.sysman.emInternalSDK.cfw.core.serviceinstance.cloud;

public interface CloudServiceInstanceManager
{
}
