package oracle.sysman.sdkImpl.cfw.core.helper;

public class CfwHelperManagerFactory
{
}
