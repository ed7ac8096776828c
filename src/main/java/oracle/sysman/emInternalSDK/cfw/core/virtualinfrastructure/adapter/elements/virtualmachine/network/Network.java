/*
 * A network of an adapter, looked up singly or grouped by key.
 */
package oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.network;

public class Network
{
}
