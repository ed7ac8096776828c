package oracle.sysman.sdkImpl.cfw.core.util;

public enum CfwRequestUtil
{
}
