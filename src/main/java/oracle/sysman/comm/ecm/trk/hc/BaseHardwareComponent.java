/*
 * Exports a hardware snapshot component by printing each wrapped hardware document, in array
 * order, to the given XML writer. printAsString always returns true, which selects that printing
 * path.
 */
package oracle.sysman.comm.ecm.trk.hc;

import java.io.IOException;

import oracle.sysman.comm.ecm.trk.SnapshotComponentExporterInterface;
import oracle.sysman.emSDK.xml.XmlPrintWriter;

public class BaseHardwareComponent implements SnapshotComponentExporterInterface {
	private BaseHardware[] m_hardwareSubComponents;

	protected BaseHardwareComponent() {}
	
	public BaseHardwareComponent(BaseHardware[] array) {
		m_hardwareSubComponents = array;
	}

	@Override
	public boolean printAsString() {
		return true;
	}

	@Override
	public void printSnapshotComponent(XmlPrintWriter pw) {
		try {
			// Throws NullPointerException if built with the no-argument constructor; an IOException
			// is rethrown unchecked.
			for (int i =0; i < m_hardwareSubComponents.length; i++) {
				m_hardwareSubComponents[i].getDocument().print(pw);
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Returns the constructor's array itself rather than a copy, so changes to its elements show
	 * up in later exports.
	 */
	public BaseHardware[] getSnapshotSubcomponents() {
		return m_hardwareSubComponents;
	}	
}
