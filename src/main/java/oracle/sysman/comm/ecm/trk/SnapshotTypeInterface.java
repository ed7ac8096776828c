/*
 * A type description that also lists its component types as strings.
 */
package oracle.sysman.comm.ecm.trk;

public interface SnapshotTypeInterface extends TypeInterface {
	public String[] getComponentTypes();
}
