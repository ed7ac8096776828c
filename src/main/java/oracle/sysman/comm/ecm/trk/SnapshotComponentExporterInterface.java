package oracle.sysman.comm.ecm.trk;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

/**
 * <P><B>ABSTRACT:</B></P>
 * This interface declares methods that are usually implemented in the related SnapshotComponent class, and
 * used by the <br>Snapshot class, to export its SnapshotComponents.
 *
 */
public interface SnapshotComponentExporterInterface {
	/**
	 * <P><B>ABSTRACT:</B></P>
	 * Implementation of this method should print the contained object data in XML format to the parameter.<br>
	 *
	 * @param aPW XmlPrintWriter object to print the component XML to.
	 * @see XmlPrintWriter
	 */
	public void printSnapshotComponent(XmlPrintWriter aPW);
	/**
	 * <P><B>ABSTRACT:</B></P>
	 * This method returns a boolean value indicating the method to use to add the SnapshotComponent into the Snapshot.<br>
	 * If the return value from this method is true, then the {@link #printSnapshotComponent} method <br>
	 * will be used.<br>
	 *
	 * @return boolean
	 */
	public boolean printAsString();
}
