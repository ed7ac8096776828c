/*
 * An empty class that declares no fields or methods.
 */
package oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements;

public class ConnectDescriptor
{
}
