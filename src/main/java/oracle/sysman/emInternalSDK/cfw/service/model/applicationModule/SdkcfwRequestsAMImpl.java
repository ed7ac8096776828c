package oracle.sysman.emInternalSDK.cfw.service.model.applicationModule;

public interface SdkcfwRequestsAMImpl
{
}
