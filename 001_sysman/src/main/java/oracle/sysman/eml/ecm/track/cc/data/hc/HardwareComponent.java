/*
 * Saves the hardware part of a snapshot into the repository. The component holds BaseHardware
 * entries, and each entry carries one XML document. saveIntoRepository inserts those documents one
 * after another under the given snapshot ID. It looks up the snapshot's GMT offset once and shares
 * it across every insert. Insert failures come back as RepositoryOperationException.
 */
package oracle.sysman.eml.ecm.track.cc.data.hc;

import java.util.HashMap;

import oracle.jdbc.OracleConnection;
import oracle.sql.RAW;
import oracle.sysman.comm.ecm.trk.hc.BaseHardware;
import oracle.sysman.comm.ecm.trk.hc.BaseHardwareComponent;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.eml.ecm.track.SnapshotComponentInterface;
import oracle.sysman.eml.ecm.track.cc.data.persistence.DBOperations;
import oracle.sysman.eml.ecm.track.cc.data.persistence.InsertComponent;
import oracle.sysman.eml.ecm.track.cc.data.persistence.InsertFailureException;
import oracle.xml.parser.v2.XMLDocument;

public class HardwareComponent extends BaseHardwareComponent implements SnapshotComponentInterface
{
	/**
	 * These are public tag-name constants; the methods in this class do not read any of them.
	 */
	public static final String SYSTEM_SUMMARY = "SYSTEM_SUMMARY";
	public static final String HARDWARE_DETAILS = "HARDWARE_DETAILS";
	public static final String CPU = "CPU";
	public static final String IO_DEVICES = "IO_DEVICES";
	public static final String NETWORK_INTERFACE_CARD = "NETWORK_INTERFACE_CARD";
	public static final String SYSTEM_CONFIGURATION = "SYSTEM_CONFIGURATION";
	public static final String MEMORY_SIZE_IN_MB = "MEMORY_SIZE_IN_MB";
	public static final String NUMBER_OF_CPUS = "NUMBER_OF_CPUS";
	public static final String HOSTNAME = "HOSTNAME";
	public static final String DOMAIN = "DOMAIN";
	public static final String HARDWARE_PROVIDER = "HARDWARE_PROVIDER";
	public static final String MACHINE_ARCHITECTURE = "MACHINE_ARCHITECTURE";


	/**
	 * The array goes to the base class, and saveIntoRepository reads it back through
	 * getSnapshotSubcomponents.
	 */
	public HardwareComponent(BaseHardware[] hardware)
	{
		super(hardware);
	}

	public void saveIntoRepository(OracleConnection conn, RAW snapshotID) throws RepositoryOperationException
	{
		 BaseHardware[] hardware = this.getSnapshotSubcomponents();
         //Populate the GMT offset info in the hashmap and pass it down to
         //the JDBC layer so that it can insert the data openeration efficiently
         HashMap GMTinfo = new HashMap(3);
         // The offset is looked up before the try, so a failure here does not pass through the
         // catch below. Fetching it once means every document gets the same value.
         GMTinfo.put("GMT_OFFSET", 
                     DBOperations.getGMToffset(conn, snapshotID));
       
        try{
           // Documents are inserted in array order. An empty array inserts nothing, and the first
           // InsertFailureException ends the loop before the later documents are inserted.
           for(int i=0; i<hardware.length; i++){
           	  XMLDocument  hwDoc = hardware[i].getDocument();
           	  InsertComponent.insertXMLDocIntoSchema(conn, hwDoc, snapshotID, GMTinfo);
           }
        }
        catch(InsertFailureException ife)
        {
            // Only the message carries over; the original exception and its stack trace are not
            // attached.
            throw new RepositoryOperationException(ife.getMessage());
        }
		
	}

}
