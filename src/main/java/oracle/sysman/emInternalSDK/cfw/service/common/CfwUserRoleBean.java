package oracle.sysman.emInternalSDK.cfw.service.common;

public interface CfwUserRoleBean
{
}
