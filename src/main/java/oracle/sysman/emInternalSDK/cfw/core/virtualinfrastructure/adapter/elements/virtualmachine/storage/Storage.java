/*
 * A storage of an adapter, looked up singly or grouped by key.
 */
package oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine.storage;

public class Storage
{
}
