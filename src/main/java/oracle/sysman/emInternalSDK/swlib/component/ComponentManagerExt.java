package oracle.sysman.emInternalSDK.swlib.component;

import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;

/**
 * Adds owner and obsolescence operations on top of the public ComponentManager contract.
 */
public interface ComponentManagerExt extends ComponentManager
{
	/**
	 * Obsoletes the given component type.
	 */
	public void obsoleteType(String compType) throws ComponentException;

	/**
	 * Obsoletes the given subtype of a component type.
	 */
	public void obsoleteSubtype(String compType, String compSubtype) throws ComponentException;
	
	/**
	 * Change the owner of the component
	 * @param urn
	 * @param ownerName
	 * @throws ComponentException
	 */
	public void changeOwner(URN urn, String ownerName) throws ComponentException;
}
