/*
 * An abstract class with no members; subclasses inherit nothing from it.
 */
package oracle.sysman.emInternalSDK.cfw.core.resourceprovider.resource;

public abstract class AbstractResourceHandler
{
}
