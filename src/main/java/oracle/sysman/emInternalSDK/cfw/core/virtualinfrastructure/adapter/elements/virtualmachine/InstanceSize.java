/*
 * Declares an empty public class with no fields or methods, so instances hold no state.
 */
package oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.virtualmachine;

public class InstanceSize
{
}
