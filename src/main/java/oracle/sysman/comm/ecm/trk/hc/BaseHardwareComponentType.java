/*
 * Describes the hardware snapshot component type and rebuilds a hardware component from its text
 * form. getComponentFromXML splits the text at each <HARDWARE> tag, parses every piece into a
 * document and wraps the results, in order, in one component. Subclasses can override the
 * protected create methods to supply their own array, item or component classes. The name and
 * description come from the base bundle under the default locale.
 */
package oracle.sysman.comm.ecm.trk.hc;

import java.io.IOException;

import oracle.sysman.comm.ecm.trk.SnapshotComponentExporterInterface;
import oracle.sysman.comm.ecm.trk.Type;
import oracle.xml.parser.v2.XMLDocument;

import org.xml.sax.SAXException;

public class BaseHardwareComponentType  extends Type {
	public static final String INTERNAL_NAME_STR = "oracle.hardware";
	private static final String HARDWARE_TAG = "<HARDWARE>";
	protected static final String HARDWARE_INTERNAL_NAME = "HARDWARE";

	protected BaseHardware[] createHardwareArrayObject(int length) { return new BaseHardware[length]; }
	
	protected BaseHardware createHardwareObject(XMLDocument hardwareDoc) throws SAXException, IOException { return 
		new BaseHardware(hardwareDoc); }
	
	protected BaseHardwareComponent createHardwareComponentObject(BaseHardware[] hardwareArr) { return 
		new BaseHardwareComponent(hardwareArr); }
	
	protected SnapshotComponentExporterInterface getComponentFromXML(String xmlString) throws SAXException, IOException
	{
		BaseHardwareComponent hardwareComponent = null;

		// Null or empty input gives null here, so the method returns null rather than an empty
		// component. A parse failure in any piece propagates as SAXException or IOException.
		Object[] xmlDocs = BaseCommonUtility.getDocmentStrings(HARDWARE_TAG, xmlString);
		if (xmlDocs != null) {
			BaseHardware[] hardwareArray = createHardwareArrayObject(xmlDocs.length);

			for (int i = 0; i < xmlDocs.length; i++) {
				String hardwareStr = (String) xmlDocs[i];
				hardwareArray[i] = createHardwareObject(BaseCommonUtility.convertToXml(hardwareStr));
			}	
			hardwareComponent = createHardwareComponentObject(hardwareArray);			
		}
		return hardwareComponent;
	}
	
	protected BaseHardwareComponentType() {
		super(INTERNAL_NAME_STR, BaseCommonUtility.getBaseHCResourceBundle(null).getString(
			BaseHCMsgID.HW_SNAPSHOT_COMPONENT_NAME),  
		       BaseCommonUtility.getBaseHCResourceBundle(null).getString(BaseHCMsgID.HW_SNAPSHOT_COMPONENT_DESCRIPTION));
	}
}
