/*
 * Exports an operating system snapshot component by printing each wrapped OS document, in array
 * order, to the given XML writer. It reports true from printAsString to select that path.
 */
package oracle.sysman.comm.ecm.trk.hc;

import java.io.IOException;

import oracle.sysman.comm.ecm.trk.SnapshotComponentExporterInterface;
import oracle.sysman.emSDK.xml.XmlPrintWriter;

public class BaseOSComponent implements SnapshotComponentExporterInterface {
	private BaseOS[] m_osSubComponents;

	protected BaseOSComponent() {}

	public BaseOSComponent(BaseOS[] array) {
		m_osSubComponents = array;
	}

	@Override
	public boolean printAsString() {
		return true;
	}

	@Override
	public void printSnapshotComponent(XmlPrintWriter pw) {
		try {
			// Null array from the no-argument constructor throws; an IOException is rethrown
			// unchecked.
			for (int i =0; i < m_osSubComponents.length; i++) {
				m_osSubComponents[i].getDocument().print(pw);
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Returns the constructor's array itself, not a copy.
	 */
	public BaseOS[] getSnapshotSubcomponents() {
		return m_osSubComponents;
	}	
}
