/*
 * Declares no methods; the discovery configuration methods take it as input.
 */
package oracle.sysman.emInternalSDK.cfw.core.resourceprovider.action;

public interface ResourceActionInputs
{
}
