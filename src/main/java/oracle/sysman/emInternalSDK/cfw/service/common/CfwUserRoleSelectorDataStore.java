package oracle.sysman.emInternalSDK.cfw.service.common;

public class CfwUserRoleSelectorDataStore
{
}
