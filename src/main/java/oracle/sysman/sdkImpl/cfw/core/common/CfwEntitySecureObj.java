package oracle.sysman.sdkImpl.cfw.core.common;

public class CfwEntitySecureObj
{
}
