/*
 * Contract for a patch that collects fixed bugs and patched files with checksums, and reports its
 * id, description and whether it can be rolled back.
 */
package oracle.sysman.comm.ecm.trk;

public interface PatchInterface {
	public void addBug(String name, InventoryComponentInterface inventoryComponent);

	public void addFile(PatchedFileInterface file, String checksum, String invFileName);

	public String getId();

	public void setUPI(String upi);

	public boolean canBeRolledBack();

	public String getDescription();

	public void setProfile(String appName);
}
