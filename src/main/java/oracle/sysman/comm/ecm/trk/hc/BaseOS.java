/*
 * Wraps one parsed operating system document and, when given a document, indexes its SUBCOMPONENT
 * elements by name through BaseCommonUtility.getSubComponents.
 */
package oracle.sysman.comm.ecm.trk.hc;

import java.util.Hashtable;

import oracle.xml.parser.v2.XMLDocument;

public class BaseOS {
	private XMLDocument m_doc;
	private Hashtable m_subComponents;

	public BaseOS(XMLDocument doc) throws IllegalArgumentException {
		if(doc == null) {
			throw new IllegalArgumentException(
			"Unable to create BaseOSSubComponent");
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
	 * The no-argument form leaves both fields null, so both getters return null.
	 */
	public BaseOS () {}

}
