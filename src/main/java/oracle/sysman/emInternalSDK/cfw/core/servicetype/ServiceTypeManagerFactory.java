package oracle.sysman.emInternalSDK.cfw.core.servicetype;

public class ServiceTypeManagerFactory
{
}
