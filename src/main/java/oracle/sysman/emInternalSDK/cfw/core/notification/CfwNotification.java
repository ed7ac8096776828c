/*
 * Empty interface for the framework's notifications; it declares no methods.
 */
package oracle.sysman.emInternalSDK.cfw.core.notification;

public interface CfwNotification
{
}
