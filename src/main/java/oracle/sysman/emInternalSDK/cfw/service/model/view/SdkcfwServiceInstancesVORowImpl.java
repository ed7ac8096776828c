package oracle.sysman.emInternalSDK.cfw.service.model.view;

public interface SdkcfwServiceInstancesVORowImpl
{
}
