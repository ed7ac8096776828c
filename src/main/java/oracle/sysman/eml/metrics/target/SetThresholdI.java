/*
 * Contract for setting metric thresholds in bulk on a session's active target and for looking up a
 * user's privileges on a referenced target.
 */
package oracle.sysman.eml.metrics.target;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.comm.SetCollectionException;

import org.xml.sax.SAXException;

/**
 * Sets thresholds in bulk and checks target privileges.
 */


public interface SetThresholdI
{

   /**
    * Each threshold is supplied as a raw Map whose keys are up to the implementation; failures
    * surface as checked exceptions, including SAX and SQL ones.
    */
   public abstract void setBulkThresholdsCli( Connection conn, String sessionActiveTargetName, String sessionActiveTargetType, 
         List<Map> thresholds,boolean resetWarCritBaseValue) 
            throws CommException, NoSuchTargetException, SAXException, SetCollectionException, SQLException;
    
    public abstract  Boolean obtainTargetPrivs(String sessionrefTargetName,String userName);

}
