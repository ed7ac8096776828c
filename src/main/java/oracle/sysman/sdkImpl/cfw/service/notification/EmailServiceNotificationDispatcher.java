package oracle.sysman.sdkImpl.cfw.service.notification;

public class EmailServiceNotificationDispatcher
{
}
