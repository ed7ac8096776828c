package oracle.sysman.sdkImpl.cfw.core.util;

public class CfwSavedExecData
{
}
