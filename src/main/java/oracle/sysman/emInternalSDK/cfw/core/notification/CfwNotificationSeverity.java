package oracle.sysman.emInternalSDK.cfw.core.notification;

public enum CfwNotificationSeverity
{
}
