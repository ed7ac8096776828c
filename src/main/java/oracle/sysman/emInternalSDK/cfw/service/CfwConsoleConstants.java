package oracle.sysman.emInternalSDK.cfw.service;

public enum CfwConsoleConstants
{
}
