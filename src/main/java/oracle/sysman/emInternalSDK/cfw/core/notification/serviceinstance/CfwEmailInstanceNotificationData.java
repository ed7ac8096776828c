package oracle.sysman.emInternalSDK.cfw.core.notification.serviceinstance;

public class CfwEmailInstanceNotificationData
{
}
