package oracle.sysman.emInternalSDK.cfw.core.util;

public class CfwHybridCloudUtils
{
}
