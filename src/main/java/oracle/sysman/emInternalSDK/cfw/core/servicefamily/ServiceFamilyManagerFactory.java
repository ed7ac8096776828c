package oracle.sysman.emInternalSDK.cfw.core.servicefamily;

public class ServiceFamilyManagerFactory
{
}
