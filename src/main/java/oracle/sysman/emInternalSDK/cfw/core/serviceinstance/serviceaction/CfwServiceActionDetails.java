package oracle.sysman.emInternalSDK.cfw.core.serviceinstance.serviceaction;

public class CfwServiceActionDetails
{
}
