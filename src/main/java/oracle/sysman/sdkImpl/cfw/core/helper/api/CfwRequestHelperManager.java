package oracle.sysman.sdkImpl.cfw.core.helper.api;

public interface CfwRequestHelperManager
{
}
