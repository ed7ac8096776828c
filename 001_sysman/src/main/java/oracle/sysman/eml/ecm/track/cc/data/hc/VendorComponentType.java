/*
 * Creates and restores vendor-software snapshot components for "host" targets. retrieve reads the
 * snapshot's VENDOR_SOFTWARE rows as XML documents, wraps each in a Vendor, and bundles them into
 * a VendorComponent. importSnapshotComponent instead hands the incoming XML string to the
 * VendorComponent(String) constructor. getInstance shares one instance, built on the first call.
 */
package oracle.sysman.eml.ecm.track.cc.data.hc;

import java.io.IOException;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.sql.RAW;
import oracle.sysman.comm.ecm.trk.hc.BaseVendor;
import oracle.sysman.comm.ecm.trk.hc.BaseVendorComponent;
import oracle.sysman.comm.ecm.trk.hc.BaseVendorComponentType;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.eml.ecm.track.SnapshotComponentDefaultXMLHandler;
import oracle.sysman.eml.ecm.track.SnapshotComponentInterface;
import oracle.sysman.eml.ecm.track.SnapshotComponentTypeInterface;
import oracle.sysman.eml.ecm.track.cc.data.persistence.DatabaseSchemaToXML;
import oracle.xml.parser.v2.XMLDocument;

import org.xml.sax.Locator;
import org.xml.sax.SAXException;

public class VendorComponentType extends BaseVendorComponentType
	implements SnapshotComponentTypeInterface
{
    private static VendorComponentType s_type = null;
    private static final String [] HANDLED_TYPES = {"host"};

	public VendorComponentType()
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
	{
		// Null or empty input returns null rather than a component. Unlike the hardware and OS
		// types, this method throws no SAXException.
		return  (xmlData == null || xmlData.length() == 0 ) ? null :  new VendorComponent(xmlData);		
	}

	public SnapshotComponentDefaultXMLHandler getXMLHandler(Locator loc)
	{
	    return null;
	}

	public SnapshotComponentInterface retrieve(OracleConnection conn,
													 RAW snaposhotID)
		throws RepositoryOperationException
	{
		VendorComponent  vendorComponent = null;
		try {
	    		// An empty result gives a zero-length Vendor array and a VendorComponent with no
	    		// entries.
	    		Vector  xmlDocs = DatabaseSchemaToXML.convertToXML(conn, snaposhotID, "VENDOR_SOFTWARE");
	    		int     len     = xmlDocs.size();
	    		// The casts require the factories to return Vendor[] and Vendor. Other types cause
	    		// a ClassCastException, which the catch reports as a RepositoryOperationException.
	    		Vendor[] vendor = (Vendor[]) createVendorArrayObject(len);
	    		for(int i = 0; i < len; i++){
	    			vendor[i] = (Vendor)createVendorObject( (XMLDocument) xmlDocs.elementAt(i));
	    		}
	    		vendorComponent = (VendorComponent) createVendorComponentObject(vendor);
	    	}
	    	catch (Exception e) {
			// Only the message survives, and no partially filled component is returned.
			throw new RepositoryOperationException(e.getMessage());
		}

	    	return vendorComponent;
	}

    /**
     * The method is synchronized so that concurrent first callers still end up with one shared
     * instance.
     */
    public static synchronized VendorComponentType getInstance()
    {
        if (s_type == null)
            s_type = new VendorComponentType();

        return s_type;
     }

     protected BaseVendor[] createVendorArrayObject(int len)
     {
         return new Vendor[len];
     }

     protected BaseVendor createVendorObject(XMLDocument xmlVendorDoc)
     throws SAXException, IOException
         {
             return new Vendor(xmlVendorDoc);
         }

         protected BaseVendorComponent createVendorComponentObject(BaseVendor[] vendors)
         {
             return new VendorComponent(vendors);
         }		

}
