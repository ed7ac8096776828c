/*
 * An abstract base that declares no members and implements no interface.
 */
package oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.handler;

public abstract class AbstractAdapterActionHandler
{
}
