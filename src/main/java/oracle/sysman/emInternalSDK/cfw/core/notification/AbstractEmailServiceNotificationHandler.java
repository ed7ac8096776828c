/*
 * Empty abstract base for email notification handlers; it declares no members.
 */
package oracle.sysman.emInternalSDK.cfw.core.notification;

public abstract class AbstractEmailServiceNotificationHandler
{
}
