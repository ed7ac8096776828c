/*
 * Creates and restores OS snapshot components for "host" targets. retrieve turns the snapshot's
 * OS_SOFTWARE rows into XML documents, wraps each in an OS through the protected factories, and
 * bundles them into an OSComponent. importSnapshotComponent rebuilds a component from an XML
 * string through the base class. getInstance shares a single instance, built on the first call.
 */
package oracle.sysman.eml.ecm.track.cc.data.hc;

import java.io.IOException;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.sql.RAW;
import oracle.sysman.comm.ecm.trk.hc.BaseOS;
import oracle.sysman.comm.ecm.trk.hc.BaseOSComponent;
import oracle.sysman.comm.ecm.trk.hc.BaseOSComponentType;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.eml.ecm.track.SnapshotComponentDefaultXMLHandler;
import oracle.sysman.eml.ecm.track.SnapshotComponentInterface;
import oracle.sysman.eml.ecm.track.SnapshotComponentTypeInterface;
import oracle.sysman.eml.ecm.track.cc.data.persistence.DatabaseSchemaToXML;
import oracle.xml.parser.v2.XMLDocument;

import org.xml.sax.Locator;
import org.xml.sax.SAXException;

public class OSComponentType extends BaseOSComponentType
	implements SnapshotComponentTypeInterface
{
    private static OSComponentType s_type = null;
    /**
     * getHandledTargetTypes returns this same array object on every call.
     */
    private static final String [] HANDLED_TYPES = {"host"};

	public OSComponentType()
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
	        // An IOException is turned into a SAXException holding only its message, while a
	        // SAXException passes through unchanged.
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
		// No handler is supplied for any locator.
		return null;
	}

    public SnapshotComponentInterface retrieve(OracleConnection conn,
					       RAW snaposhotID)
	throws RepositoryOperationException
    {
		OSComponent  osComponent = null;
        try {
            // Each element is one XMLDocument. Zero elements yield an OSComponent built from an
            // empty array.
            Vector  xmlDocs = DatabaseSchemaToXML.convertToXML(conn, snaposhotID, "OS_SOFTWARE");
            int     len     = xmlDocs.size();
            // The casts rely on the factory methods returning OS[] and OS objects. Overriding them
            // with other types throws a ClassCastException, which the catch reports as a
            // RepositoryOperationException.
            OS[]    os      = (OS[]) createOSArrayObject(len);
                for(int i = 0; i < len; i++){
                    os[i]   = (OS)createOSObject( (XMLDocument) xmlDocs.elementAt(i));
                }
            osComponent = (OSComponent) createOSComponentObject(os);
            
    	    }
    	    catch (Exception e) {
                // Any exception ends retrieval with no partial result and keeps only its message.
                throw new RepositoryOperationException(e.getMessage());
            }		

    	return  osComponent;
	}

	 /**
	  * Creation is lazy and synchronized, so threads racing on the first call still share one
	  * instance.
	  */
	 public static synchronized OSComponentType getInstance()
	 {
	     if (s_type == null)
	         s_type = new OSComponentType();

	     return s_type;
	 }

	 protected BaseOS[] createOSArrayObject(int len)
	 {
	     return new OS[len];
	 }

	 /**
	  * Builds one OS per document; the SAXException and IOException it declares end up in
	  * retrieve's catch.
	  */
	 protected BaseOS createOSObject(XMLDocument xmlHwDoc)
	 throws SAXException, IOException
		 {
		     return new OS(xmlHwDoc);
		 }

		 protected BaseOSComponent createOSComponentObject(BaseOS[] oses)
		 {
		     return new OSComponent(oses);
		 }		

}
