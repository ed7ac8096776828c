/*
 * Fills an inventory step by step. Containers are added first, and components are then added to a
 * container. A component is found again by its container's index, name and version, and is linked
 * to other components as a dependency.
 */
package oracle.sysman.comm.ecm.trk;

import java.sql.Timestamp;
import java.util.ArrayList;

/**
 * An inventory that is filled container by container: its homes, their components and the
 * dependencies between components.
 */
public interface InventoryInterface {
	public ArrayList addContainers(ArrayList containers) throws IllegalArgumentException;

	public InventoryContainerInterface getContainer(int containerIndex);

	public InventoryComponentInterface addComponent(InventoryContainerInterface container, String name, String version,
			String externalName, String description, String languages, String installedLocation,
			String installerVersion, String minDeinstallerVersion, boolean isTopLevel, Timestamp timestamp)
			throws IllegalArgumentException;

	public InventoryComponentInterface getComponent(int containerIndex, String name, String version);

	/**
	 * The first argument is the component depended on, and the second is the one that refers to
	 * it.
	 */
	public void addComponentDependency(InventoryComponentInterface dependee, InventoryComponentInterface referencer);
}
