package oracle.sysman.emInternalSDK.cfw.core.security;

public enum PrivilegesUtil
{
}
