package oracle.sysman.emInternalSDK.cfw.core.servicetemplate;

public class ServiceTemplate
{
}
