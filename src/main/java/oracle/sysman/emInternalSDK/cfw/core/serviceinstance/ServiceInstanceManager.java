package oracle.sysman.emInternalSDK.cfw.core.serviceinstance;

public interface ServiceInstanceManager
{
}
