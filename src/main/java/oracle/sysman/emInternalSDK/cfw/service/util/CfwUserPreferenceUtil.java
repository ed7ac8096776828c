package oracle.sysman.emInternalSDK.cfw.service.util;

public class CfwUserPreferenceUtil
{
}
