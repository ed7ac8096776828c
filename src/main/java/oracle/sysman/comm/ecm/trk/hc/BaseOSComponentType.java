/*
 * Describes the OS software snapshot component type and rebuilds an OS component from text.
 * getComponentFromXML splits the text at each <OS_SOFTWARE> tag, parses each piece with
 * convertToXml and wraps the documents, in order, in one component. Subclasses can override the
 * protected create methods to substitute their own classes. The name and description are read from
 * the base bundle under the default locale.
 */
package oracle.sysman.comm.ecm.trk.hc;

import java.io.IOException;

import oracle.sysman.comm.ecm.trk.SnapshotComponentExporterInterface;
import oracle.sysman.comm.ecm.trk.Type;
import oracle.xml.parser.v2.XMLDocument;

import org.xml.sax.SAXException;

public class BaseOSComponentType  extends Type {
	public static final String INTERNAL_NAME_STR = "oracle.os_software";
	private static final String OS_TAG = "<OS_SOFTWARE>";
	protected static final String OS_INTERNAL_NAME = "OS_SOFTWARE";

	protected BaseOS[] createOSArrayObject(int length) { return new BaseOS[length]; }
	
	protected BaseOS createOSObject(XMLDocument osDoc) throws SAXException, IOException { return 
		new BaseOS(osDoc); }
	
	protected BaseOSComponent createOSComponentObject(BaseOS[] osArr) { return 
		new BaseOSComponent(osArr); }
	
	protected SnapshotComponentExporterInterface getComponentFromXML(String xmlString) throws SAXException, IOException
	{
		BaseOSComponent osComponent = null;

		// Null or empty input returns null, not an empty component. A parse failure in any piece
		// propagates as SAXException or IOException.
		Object[] xmlDocs = BaseCommonUtility.getDocmentStrings(OS_TAG, xmlString);
		if (xmlDocs != null) {
			BaseOS[] osArray = createOSArrayObject(xmlDocs.length);

			for (int i = 0; i < xmlDocs.length; i++) {
				String osStr = (String) xmlDocs[i];
				osArray[i] = createOSObject(BaseCommonUtility.convertToXml(osStr));
			}	
			osComponent = createOSComponentObject(osArray);			
		}
		return osComponent;
	}
	
	protected BaseOSComponentType() {
		super(INTERNAL_NAME_STR, BaseCommonUtility.getBaseHCResourceBundle(null).getString(
			BaseHCMsgID.OS_SNAPSHOT_COMPONENT_NAME), 
			BaseCommonUtility.getBaseHCResourceBundle(null).getString(BaseHCMsgID.OS_SNAPSHOT_COMPONENT_DESCRIPTION));
	}
}
