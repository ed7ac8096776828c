package oracle.sysman.emInternalSDK.cfw.core.serviceoffering;

public class ServiceOffering
{
}
