/*
 * Saves the operating-system part of a snapshot into the repository. The component holds BaseOS
 * entries, each wrapping one XML document. saveIntoRepository inserts every document under the
 * given snapshot ID, sharing one GMT offset looked up beforehand. The public constants name XML
 * tags, and the OS_PROPERTY ones are built by joining tag names with dots.
 */
package oracle.sysman.eml.ecm.track.cc.data.hc;

import java.util.HashMap;

import oracle.jdbc.OracleConnection;
import oracle.sql.RAW;
import oracle.sysman.comm.ecm.trk.hc.BaseOS;
import oracle.sysman.comm.ecm.trk.hc.BaseOSComponent;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.eml.ecm.track.SnapshotComponentInterface;
import oracle.sysman.eml.ecm.track.cc.data.persistence.DBOperations;
import oracle.sysman.eml.ecm.track.cc.data.persistence.InsertComponent;
import oracle.sysman.eml.ecm.track.cc.data.persistence.InsertFailureException;
import oracle.xml.parser.v2.XMLDocument;

public class OSComponent extends BaseOSComponent implements SnapshotComponentInterface
{
	public static final String OS_SUMMARY = "OS_SUMMARY";
	public static final String OS_COMPONENT = "OS_COMPONENT";
	public static final String FILE_SYSTEM = "FILE_SYSTEM";
	public static final String OS = "OS";
	public static final String OS_VERSION = "OS_VERSION";
	public static final String OS_BASE_VERSION = "OS_BASE_VERSION";
	public static final String OS_UPDATE_LEVEL = "OS_UPDATE_LEVEL";
	public static final String OS_VENDOR = "OS_VENDOR";
	public static final String OS_PROPERTY = "OS_PROPERTY";
	public static final String OS_DISTRIBUTOR_VERSION = "OS_DISTRIBUTOR_VERSION";
	public static final String OS_MAX_SWAP_SPACE_IN_MB = "OS_MAX_SWAP_SPACE_IN_MB";
	public static final String OS_ADDRESS_LENGTH_IN_BITS = "OS_ADDRESS_LENGTH_IN_BITS";

	/**
	 * These file-system field names carry no FILE_SYSTEM prefix. FILE_SYSTEM_TYPE holds the same
	 * string as OS_PROPERTY_TYPE_TAG, since both are "TYPE".
	 */
	public static final String FILE_SYSTEM_RESOURCE_NAME = "RESOURCE_NAME";
	public static final String FILE_SYSTEM_MOUNT_LOCATION = "MOUNT_LOCATION";
	public static final String FILE_SYSTEM_TYPE = "TYPE";
	public static final String FILE_SYSTEM_MOUNT_OPTIONS = "MOUNT_OPTIONS";

	public static final String OS_PROPERTY_TYPE_TAG = "TYPE";
	public static final String OS_PROPERTY_KERNEL_PARAM_TYPE = "KERNEL_PARAM";
	/**
	 * The derived keys work out as follows: KERNEL_PARAM_KEY is "OS_PROPERTY.", TYPE is
	 * "OS_PROPERTY.TYPE", NAME is "OS_PROPERTY.NAME" and VALUE is "OS_PROPERTY.VALUE". Changing
	 * OS_PROPERTY or OS_PROPERTY_TYPE_TAG changes all of them.
	 */
	public static final String OS_PROPERTY_KERNEL_PARAM_KEY = OS_PROPERTY + ".";
	public static final String OS_PROPERTY_TYPE = OS_PROPERTY + "." + OS_PROPERTY_TYPE_TAG;
	public static final String OS_PROPERTY_NAME = OS_PROPERTY + ".NAME";
	public static final String OS_PROPERTY_VALUE = OS_PROPERTY + ".VALUE";
	public static final String OS_GENERAL_INFO = "OS_GENERAL_INFO";
	
	public OSComponent(BaseOS[] os)
	{
		super(os);
	}
	
	public void saveIntoRepository(OracleConnection conn, RAW snapshotID) throws RepositoryOperationException
	{
		BaseOS[] os = this.getSnapshotSubcomponents();
        //Populate the GMT offset info in the hashmap and pass it down to
        //the JDBC layer so that it can insert the data openeration efficiently
        HashMap GMTinfo = new HashMap(3);
        // The offset is fetched once, outside the try. Every document therefore gets the same
        // offset, and a failure here bypasses the catch below.
        GMTinfo.put("GMT_OFFSET", 
                    DBOperations.getGMToffset(conn, snapshotID));
      
       try{
           // Array order is insert order. An empty array inserts nothing, and the first failed
           // insert stops the loop.
           for(int i=0; i<os.length; i++){
              XMLDocument  osDoc = os[i].getDocument();
              InsertComponent.insertXMLDocIntoSchema(conn, osDoc, snapshotID, GMTinfo);
           }
       }
       catch(InsertFailureException ife)
       {
           // Only the message survives the rewrap; the cause is not attached.
           throw new RepositoryOperationException(ife.getMessage());
       }
		
	}

}
