package oracle.sysman.emInternalSDK.cfw.core.serviceinstance.serviceaction;

public interface ServiceInstanceActionManager
{
}
