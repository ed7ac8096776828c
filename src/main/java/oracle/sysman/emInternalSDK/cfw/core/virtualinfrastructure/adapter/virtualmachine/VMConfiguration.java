/*
 * The virtual machine configuration an adapter type returns; it declares no members.
 */
package oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.virtualmachine;

public class VMConfiguration
{
}
