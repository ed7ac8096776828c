package oracle.sysman.emInternalSDK.cfw.core.userportal;

public class CfwUsageItem
{
}
