/*
 * An empty abstract class that declares no members and implements no interface.
 */
package oracle.sysman.emInternalSDK.cfw.core.userportal.handler;

public abstract class AbstractUserPortalHandler
{
}
