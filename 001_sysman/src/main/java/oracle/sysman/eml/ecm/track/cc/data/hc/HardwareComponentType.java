/*
 * Builds and restores hardware snapshot components for the "host" target type. retrieve reads the
 * snapshot's HARDWARE rows back as XML documents, turns each into a Hardware through the protected
 * factory methods, and wraps the array in a HardwareComponent. importSnapshotComponent instead
 * rebuilds a component from an XML string through the base class. getInstance hands out one shared
 * instance, created the first time it is asked for.
 */
package oracle.sysman.eml.ecm.track.cc.data.hc;

import java.io.IOException;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.sql.RAW;
import oracle.sysman.comm.ecm.trk.hc.BaseHardware;
import oracle.sysman.comm.ecm.trk.hc.BaseHardwareComponent;
import oracle.sysman.comm.ecm.trk.hc.BaseHardwareComponentType;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.eml.ecm.track.SnapshotComponentDefaultXMLHandler;
import oracle.sysman.eml.ecm.track.SnapshotComponentInterface;
import oracle.sysman.eml.ecm.track.SnapshotComponentTypeInterface;
import oracle.sysman.eml.ecm.track.cc.data.persistence.DatabaseSchemaToXML;
import oracle.xml.parser.v2.XMLDocument;

import org.xml.sax.Locator;
import org.xml.sax.SAXException;

public class HardwareComponentType extends BaseHardwareComponentType
	implements SnapshotComponentTypeInterface
{
    private static HardwareComponentType s_type = null;
    /**
     * This is the only target type this component type reports handling, and getHandledTargetTypes
     * returns this same array object on every call.
     */
    private static final String [] HANDLED_TYPES = {"host"};

	public HardwareComponentType()
	{
	}


 // -------------------------------------------------------------------------------
 // Methods overridden from implementers of SnapshotComponentTypeInterface
 // -------------------------------------------------------------------------------

	public String [] getHandledTargetTypes()
	{
	    return HANDLED_TYPES;
	}

	public SnapshotComponentInterface importSnapshotComponent(String xmlData)
	   throws SAXException
	{
	    SnapshotComponentInterface snapshotComp = null;
	    try
	    {
	        // An IOException is rewrapped as a SAXException holding just its message, so the
	        // method keeps its declared signature. A SAXException from parsing passes straight
	        // through.
	        snapshotComp = (SnapshotComponentInterface)getComponentFromXML(xmlData);
	    }
	    catch (IOException e)
	    {
	        SAXException se = new SAXException (e.getMessage());
	        throw se;
	    }

	    return snapshotComp;
	}

	public SnapshotComponentDefaultXMLHandler getXMLHandler(Locator loc)
	{
	    // No XML handler is offered; callers receive null for any locator.
	    return null;
	}

	public SnapshotComponentInterface retrieve(OracleConnection conn,
													 RAW snaposhotID)
		throws RepositoryOperationException
	{
		HardwareComponent  hwComponent = null;
		try {
	    		// Each vector element is one XMLDocument. An empty vector yields a zero-length
	    		// array and a component with no hardware entries.
	    		Vector  xmlDocs = DatabaseSchemaToXML.convertToXML(conn, snaposhotID, "HARDWARE");
	    		int     len     = xmlDocs.size();
	    		// This cast needs createHardwareArrayObject to return a Hardware[]. A subclass
	    		// that overrides it with another array type fails here, and the catch reports that
	    		// failure as a RepositoryOperationException.
	    		Hardware[] hw    = (Hardware[]) createHardwareArrayObject(len);
	    		for(int i = 0; i < len; i++){
	    			hw[i] = (Hardware)createHardwareObject( (XMLDocument) xmlDocs.elementAt(i));
	    		}
	    		hwComponent = (HardwareComponent) createHardwareComponentObject(hw);
	    	}
	    	catch (Exception e) {
			// Every exception, checked or unchecked, becomes a RepositoryOperationException
			// carrying only its message, so a caller never receives a partly built component.
			throw new RepositoryOperationException(e.getMessage());
		}

	    	return hwComponent;
	}

	/**
	 * The method is synchronized so that concurrent first calls create only one instance. The
	 * public constructor still lets other code make separate instances.
	 */
	public static synchronized HardwareComponentType getInstance()
	{
	    if (s_type == null)
	        s_type = new HardwareComponentType();

	    return s_type;
	 }

	protected BaseHardware[] createHardwareArrayObject(int len)
	 {
	     return new Hardware[len];
	 }

	 protected BaseHardware createHardwareObject(XMLDocument xmlHwDoc)
	 throws SAXException, IOException
		 {
		     return new Hardware(xmlHwDoc);
		 }

		 protected BaseHardwareComponent createHardwareComponentObject(BaseHardware[] hardware)
		 {
		     return new HardwareComponent(hardware);
		 }


}
