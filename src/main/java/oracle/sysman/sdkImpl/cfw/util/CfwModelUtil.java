package oracle.sysman.sdkImpl.cfw.util;

public class CfwModelUtil
{
}
