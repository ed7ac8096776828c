/*
 * Wraps one parsed hardware document and, at construction, indexes its SUBCOMPONENT elements by
 * name through BaseCommonUtility.getSubComponents.
 */
package oracle.sysman.comm.ecm.trk.hc;

import java.util.Hashtable;

import oracle.xml.parser.v2.XMLDocument;

public class BaseHardware {
	private XMLDocument m_doc;
	private Hashtable m_subComponents;

	public BaseHardware(XMLDocument doc) throws IllegalArgumentException {
		if(doc == null) {
			throw new IllegalArgumentException(
			"Unable to create BaseHardwareSubComponent");
		} else {
			m_doc = doc;
			m_subComponents = BaseCommonUtility.getSubComponents(m_doc);			
		}
	}

	public XMLDocument getDocument() {
		return m_doc;
	}

	public Hashtable getSubComponents() {
		return m_subComponents;
	}

	/**
	 * Leaves both fields null, so both getters return null.
	 */
	public BaseHardware () {}
}
