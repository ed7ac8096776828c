/*
 * Reads association rows for one snapshot from a table and stores each complete row in the
 * repository as an entity carrying one association. processAutoAssocs takes the table name, builds
 * the query with getAutoAssocSql, binds the snapshot id and walks the result rows. A row missing
 * any of its five columns is logged and skipped. Every other row becomes an entity that the entity
 * manager creates and that is committed at once. Errors are logged rather than thrown, and the
 * statement and result set are closed in every case.
 */
package oracle.sysman.eml.ecm.track;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * The Class ProcessDiscoveryAssocs. This class is used to process the associations sent by the auto discovery code
 * in the agent.
 */
class ProcessDiscoveryAssocs
{

  /** The Constant EM_DISC_AUTO_ASSOC_SNAP_TYPE. */
  static final String                 EM_DISC_AUTO_ASSOC_SNAP_TYPE      = "em_disc_auto_assocs";
  
  private static final Logger         s_log = Logger.getLogger("ProcessDiscoveryAssocs.class");

  /**
   * Process auto assocs.
   * @param conn
   *          A valid database connection.
   * @param isEmpty
   * @param targetGuid
   * @param collectionName
   * @param timestamp
   * @param emdURLString
   * @param version
   * @param configMetadataVer
   * @param snapshotId
   * @param listMetricGuids
   * @param listTableNames
   *          List that holds the names of the tables to read
   *          configuration from. Only the first name is used.
   * @param arrayNoPrevious
   * @param supData
   * @param nvPairArrayPreLoadOut
   */
  static void processAutoAssocs(Connection conn, boolean isEmpty, String targetGuid, String collectionName,
      String timestamp, String emdURLString, String version, String configMetadataVer, String snapshotId, 
      ArrayList<String> listMetricGuids, ArrayList<String> listTableNames, boolean[] arrayNoPrevious, HashMap<String, String> supData, String nvPairArrayPreLoadOut[][] )
  {
    if ( s_log.isFineEnabled() )
    {
      s_log.fine ( "executing process AutoAsscs for collectionName:" + collectionName + " emdURLString:" + emdURLString );
    }
    // A null or empty list, or a null or empty first name, ends processing with only a warning.
    if ( listTableNames == null || listTableNames.isEmpty() )
    {
      s_log.warning ( "Table list is empty. Can not process auto association data.", new Object[0] );
      return;
    }
    else
    {
      String tableName = listTableNames.get( 0 );
      if ( tableName == null ||  tableName.isEmpty() )
      {
        s_log.warning ( "No table name to read assoc data from.Ignoring..", new Object[0] );
        return;        
      }
      if ( s_log.isFineEnabled() )
      {
        s_log.fine ( "reading assoc data from table:" + tableName );
      }

    }
    CallableStatement cstmt = null;
    ResultSet rset = null;
    try
    {
      // The table name becomes part of the SQL text, and the snapshot id is bound as parameter 1.
      String getAssocSql = getAutoAssocSql( listTableNames.get( 0 ) );
      cstmt = conn.prepareCall( getAssocSql );
      
      cstmt.setString(1,snapshotId);
      rset = cstmt.executeQuery();
      // A row with a null or empty value in any of the five columns is skipped without affecting
      // later rows.
      while ( rset.next() )
      {
        String srcTgtName = rset.getString("SOURCE_TARGET_NAME");
        String srcTgtType = rset.getString("SOURCE_TARGET_TYPE"); 
        String assocTgtName = rset.getString("ASSOC_TARGET_NAME");
        String assocTgtType = rset.getString("ASSOC_TARGET_TYPE");
        String assocType = rset.getString("ASSOC_TYPE");
        
        if ( srcTgtName == null || srcTgtName.isEmpty() )
        {
          s_log.warning ( "Source Target Name is not specified: when processing data from:" +
            emdURLString + " for snap shot type:" + EM_DISC_AUTO_ASSOC_SNAP_TYPE + " Ignoring." , new Object[0] );
          continue;
        }
        
        if ( srcTgtType == null || srcTgtType.isEmpty() )
        {
          s_log.warning ( "Source Target Type is not specified: when processing data from:" +
              emdURLString + " for snap shot type:" + EM_DISC_AUTO_ASSOC_SNAP_TYPE + " Ignoring" , new Object[0] );
            continue;
        }
        
        if ( assocTgtType == null || assocTgtType.isEmpty() )
        {
          s_log.warning ( "Assoc Target Type is not specified: when processing data from:" +
              emdURLString + " for snap shot type:" + EM_DISC_AUTO_ASSOC_SNAP_TYPE + " Ignoring" , new Object[0] );
            continue;
        }
        
        
        if ( assocTgtName == null || assocTgtName.isEmpty() )
        {
          s_log.warning ( "Assoc Target Name is not specified: when processing data from:" +
              emdURLString + " for snap shot type:" + EM_DISC_AUTO_ASSOC_SNAP_TYPE + " Ignoring" , new Object[0] );
            continue;
        }
        
        
        if ( assocType == null || assocType.isEmpty() )
        {
          s_log.warning ( "Assocation type  is not specified: when processing data from:" +
              emdURLString + " for snap shot type:" +  EM_DISC_AUTO_ASSOC_SNAP_TYPE + " Ignoring" , new Object[0] );
            continue;
        }
        // This per-row detail is written at warning level, but only when fine logging is enabled.
        if ( s_log.isFineEnabled() )
        {
          s_log.warning ( "While processing:" + 
              EM_DISC_AUTO_ASSOC_SNAP_TYPE + " from: agent:" + emdURLString + ", got:" +
              "srcTgtName" + ":" + srcTgtName + "," +
              "srcTgtType" + ":" + srcTgtType + "," +
              "assocTgtType" + ":" + assocTgtType + "," +
              "assocTgtName" + ":" + assocTgtName + "," +
              "assocType" + ":" + assocType,
            new Object[0] );
        }
        
        if ( s_log.isFineEnabled() )
        {
          s_log.fine ( "About to generate the target data with associations" );
        }
        
        
        
        EntityManager emgr = EntityManager.instance();
        
        //The entity created is the associated target; the association
        //points from it to the source target.
        ManageableEntity[] me = new ManageableEntity[1];         
        // For a row with source (host, h1), associated (oracle_home, oh1) and type T, this creates
        // oracle_home oh1 on the sending agent, with a T association from oh1 to host h1.
        ManageableEntity source_me = new ManageableEntity(assocTgtType, assocTgtName);
        ManageableEntity dest_me = new ManageableEntity( srcTgtType, srcTgtName);
        me[0] = source_me;
        me[0].setAgent(emdURLString);
        
        
        AssocInstance[] assocInstArr = new AssocInstance[1];
        AssocInstance assocInst = new AssocInstance();
        assocInstArr[0] = assocInst;
        assocInst.setAssocType(assocType);
        assocInst.setSource(source_me);
        assocInst.setDestination(dest_me);
        source_me.setAssociations(assocInstArr);              
        
        
        //now create the entity using the entity manager
        //Once done, commit the data immediately
        emgr.createEntities(conn, me, false);
        // Committing per row keeps earlier rows saved if a later row fails.
        conn.commit();
      }// end of while
      
    }
    catch ( Exception e )
    {
      // A failure on the query or on any row ends the whole loop. Rows already committed stay, and
      // the exception is only logged, so the caller gets no sign of it.
      s_log.warning ( "Caught exception:" + e + ":" + e.getMessage(), new Object[0]);
    }
    finally
    {
      // Runs whether or not an exception occurred.
      JDBCUtil.close(cstmt, rset);
    }

  }

  /**
   * Gets the auto assoc sql.
   * @param tableName
   * @return
   */
  private static String getAutoAssocSql( String tableName )
  {
    // For table T the result is "SELECT
    // ASSOC_TYPE,SOURCE_TARGET_NAME,SOURCE_TARGET_TYPE,ASSOC_TARGET_NAME,ASSOC_TARGET_TYPE  FROM T
    // where ECM_SNAPSHOT_ID=? ". These columns match the ones processAutoAssocs reads by name.
    StringBuffer sqlStrBuf = new StringBuffer();
    sqlStrBuf
      .append("SELECT " + "ASSOC_TYPE" + "," + "SOURCE_TARGET_NAME" + "," + "SOURCE_TARGET_TYPE" +
        "," + "ASSOC_TARGET_NAME" + "," + "ASSOC_TARGET_TYPE" +
        "  FROM " + 
      tableName + 
      " where " + "ECM_SNAPSHOT_ID" + "=? ");
    
    return sqlStrBuf.toString();
    
  }
  
}
