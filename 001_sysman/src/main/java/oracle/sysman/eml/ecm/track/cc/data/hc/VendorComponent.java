/*
 * Saves the vendor-software part of a snapshot into the repository. A component holds either
 * Vendor entries or a raw XML string in m_xmlString, and saveIntoRepository checks which one it
 * has. It then inserts either each entry's document or each <VENDOR_SOFTWARE> fragment cut from
 * the string. Both paths share one GMT offset map, looked up before any insert.
 */
package oracle.sysman.eml.ecm.track.cc.data.hc;

import java.util.HashMap;

import oracle.jdbc.OracleConnection;
import oracle.sql.RAW;
import oracle.sysman.comm.ecm.trk.hc.BaseCommonUtility;
import oracle.sysman.comm.ecm.trk.hc.BaseVendor;
import oracle.sysman.comm.ecm.trk.hc.BaseVendorComponent;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.eml.ecm.track.SnapshotComponentInterface;
import oracle.sysman.eml.ecm.track.cc.data.persistence.DBOperations;
import oracle.sysman.eml.ecm.track.cc.data.persistence.InsertComponent;
import oracle.sysman.eml.ecm.track.cc.data.persistence.InsertFailureException;
import oracle.xml.parser.v2.XMLDocument;

public class VendorComponent extends BaseVendorComponent implements SnapshotComponentInterface
{
	/**
	 * These are the tag names that Vendor's getters search for; VENDOR_SOFTWARE_SUMMARY is the
	 * section passed with each lookup.
	 */
	public static final String VENDOR_SOFTWARE_SUMMARY = "VENDOR_SOFTWARE_SUMMARY";
	public static final String VENDOR_COMPONENT = "VENDOR_COMPONENT";
	public static final String VENDOR_NAME = "VENDOR_NAME";
	public static final String VENDOR_SOFTWARE_NAME = "VENDOR_SOFTWARE_NAME";
	public static final String VENDOR_SOFTWARE_VERSION = "VENDOR_SOFTWARE_VERSION";
	public static final String VENDOR_SOFTWARE_LOCATION = "VENDOR_SOFTWARE_LOCATION";
	public static final String VENDOR_SOFTWARE_INSTALLATION_DATE = "VENDOR_SOFTWARE_INSTALLATION_DATE";

	public VendorComponent(BaseVendor[] vendors)
	{
		super(vendors);
	}
	
    public VendorComponent(String xmlData)
	{
        super(xmlData);        
    }

	public void saveIntoRepository(OracleConnection conn, RAW snapshotID) throws RepositoryOperationException
	{

        //Populate the GMT offset info in the hashmap and pass it down to
        //the JDBC layer so that it can insert the data openeration efficiently
        HashMap GMTinfo = new HashMap(3);
        // The offset is looked up before the try, so its failures skip the catch below. It is
        // looked up once, so every fragment or document gets the same offset.
        GMTinfo.put("GMT_OFFSET", 
                    DBOperations.getGMToffset(conn, snapshotID));
      
       try{
            // m_xmlString comes from the base class. A null value selects the array of Vendor
            // entries, and any other value selects string splitting.
            if( m_xmlString == null) {    // Handle the snapshot which was retrieved from the repository
                BaseVendor[] vendors = this.getSnapshotSubcomponents();
                // Inserts run in array order and stop at the first InsertFailureException.
                for(int i=0; i<vendors.length; i++){
                    XMLDocument  vendorDoc = vendors[i].getDocument();
                    InsertComponent.insertXMLDocIntoSchema(conn, vendorDoc, snapshotID, GMTinfo);
                }
            }
            else  { // Handle the case that the snapshot was "Imported" from XML
                String rootTag = "<VENDOR_SOFTWARE>";
                int beginIdx = 0, endIndex;
                String component_frag = null;
                endIndex = 0;
                // Each pass cuts from beginIdx up to the next root tag found after beginIdx.
                // Example: with tags at 0 and 40 in an 80-character string, the first fragment is
                // [0,40) and beginIdx becomes 40. The next search starts at 41 and finds none, so
                // the rest becomes the last fragment and beginIdx becomes 79.
                while( m_xmlString.indexOf(rootTag, beginIdx) > -1 ){ // Processe one fragement in each iteration
                    endIndex = m_xmlString.indexOf(rootTag, beginIdx+1);
                
                    if( endIndex == -1) {  // This is the last root component (Vendor Software)
                        component_frag = m_xmlString.substring(beginIdx);
                        // Setting endIndex to the last index ends the loop, because a search for
                        // the multi-character tag starting from that index finds nothing.
                        endIndex = (m_xmlString.length() - 1);
                    }
                    else   { // Another root component follows
                        component_frag = m_xmlString.substring(beginIdx, endIndex);
                    }
                    beginIdx = endIndex;
                    XMLDocument vendorDoc = null;
                    try{
                        // Fragments are parsed and inserted one at a time, so earlier ones are
                        // already inserted when a later one fails to parse.
                        vendorDoc = BaseCommonUtility.convertToXml(component_frag);
                    }
                    catch(Exception e) {
                        // The message includes the whole failing fragment.
                        throw new RepositoryOperationException("Parsing of OS-registered software document failed: " +
                                  e.getMessage() + " \n Tried to insert the following OS-registered software: " + component_frag);
                    }
                    InsertComponent.insertXMLDocIntoSchema(conn, vendorDoc, snapshotID, GMTinfo);
                 
                }
            
                
            }
       }
       catch(InsertFailureException ife)
       {
           // Insert failures from either branch surface with only their message.
           throw new RepositoryOperationException(ife.getMessage());
       }

	}

}
