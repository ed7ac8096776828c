package oracle.sysman.emInternalSDK.cfw.core.serviceinstance;

public class CfwServiceInstanceFilterParam
{
}
