/*
 * Read-only view of a patched file: its name, checksum, version and parent file name.
 */
package oracle.sysman.comm.ecm.trk;

public interface PatchedFileInterface {
	public String getFileName();

	public String getChecksum();

	public String getVersion();

	public String getParentFileName();
}
