package oracle.sysman.core.connector.common.queue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;

import oracle.sysman.core.connector.common.data.ConnectorId;
import oracle.sysman.core.connector.common.data.TrackingRecordManager;
import oracle.sysman.core.connector.common.util.ConnectorUtility;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * TrackingTable.
 *
 * @see TrackingExternalInstance 
 *
 * Gives access to the tracking records and external instances and hands out per-VM lock objects for them.
 */
public class TrackingTable {

    /**
     * these are the locks for the tracking record.
     */
    private HashMap<TableKeyIID, Object> trList = null;

    /**
     * these are the locks for the external instance synchronizing
     */
    private HashMap<TableKeyIID, Object> eiList = null;

    /**
     * Lazily created singleton; getInstance is synchronized, so only one instance is ever created.
     */
    private static TrackingTable instance = null;

    /**
     * Unconditional deletes with no WHERE clause: every row in the table goes, for all connectors.
     */
    private static final String CLEAR_TRAKCING_RECORDS_SQL = "DELETE em_cntr_tracking_record";

    private static final String CLEAR_EXTERNAL_INSTANCE_SQL = "DELETE em_cntr_external_instance";

    /**
     * A logger for logging messages.
     */
    private static final Log4jLogger m_log = Log4jLogger.getLogger("core.connector.common.queue.TrackingTable");

    // Singleton; use getInstance().
    private TrackingTable(){init();}

    /**
     * Constructs the instance on first use; init allocates both lock maps.
     */
    public static synchronized TrackingTable getInstance() {
        if (instance == null) {
            instance = new TrackingTable();
        }
        return instance;
    }

    /**
     * clear both lists, so the tracking record entries are removed.
     * em_cntr_external_instance and em_cntr_tracking_record are emptied as well.
     *
     */
    public void clearList(Connection conn) {
        Statement cStmt = null;
        try {
            cStmt = conn.createStatement();
            // External instances are deleted before tracking records, and both deletes share one
            // commit.
            cStmt.execute(CLEAR_EXTERNAL_INSTANCE_SQL);
            cStmt.execute(CLEAR_TRAKCING_RECORDS_SQL);
            conn.commit();

            // The in-memory lock maps are cleared only after the commit succeeds; on an
            // SQLException the rollback runs, the maps keep their entries and the error is logged,
            // not thrown.
            synchronized (this) {
                trList.clear();
                eiList.clear();
            }
        }catch(SQLException sqle){
            JDBCUtil.forceTransactionRollback(conn);
            m_log.error(sqle.getMessage());
        }
        finally{
            JDBCUtil.close(cStmt);
        }


    }

    private void init() {


        /*
         * External instance list.
         * used to synchronize access to an external instance
         */
        eiList = new HashMap<TableKeyIID, Object>(); 

        trList = new HashMap<TableKeyIID, Object>();
    }

    /**
     * Check to see if an external record exists for a given instanceID and request type.
     *
     * @param instanceID the instance id to look for.
     * @param requestType the type to look for.
     */
    public synchronized boolean externalRecordExists(String instanceID, int requestType, String connectorGUID, Connection conn)
    {

        // Looks up the stored record by the same three-part key used for the lock maps.
        TrackingRecord current = TrackingRecordManager.getTrackingRecrod(instanceID, requestType, connectorGUID, conn);

        boolean exists = false;
        if (current!=null) {
  	     String extId = current.getExternalID();
  	     // A record counts as having an external instance only when its ID is non-null and differs
  	     // from the placeholder set by createTRfromCR.
  	     if (extId!=null&&!extId.equals("0000000000000000"))
  	         exists=true;
        }
        return exists;
     }

    /**
     * Get an object local to vm that can be used for locking a tracking record.
     * This is used to ensure that upon processing the request,
     * so there are no updates performed simultaneously
     *
     * @param instanceID the instance id to look for.
     * @param requestType the type to look for.
     */
    public synchronized Object getTrackingRecord(String instanceID, int requestType, String connectorGUID)
    {

        // Returns the same lock object for every call with an equal key, so callers synchronizing
        // on it serialize work on one tracking record within this VM only.
        TableKeyIID tk = new TableKeyIID(instanceID, requestType, connectorGUID);
        // Neither key part may be null: TableKeyIID.hashCode and equals dereference instanceID and
        // connectorGUID.
        Object o = trList.get(tk);
        if(o==null) {
            trList.put(tk, new Object());
        }

        return trList.get(tk);
    }

    /**
     * Same get-or-create as getTrackingRecord, but over the external-instance map, so
     * tracking-record and external-instance locks for one key are different objects.
     */
    public synchronized Object getExternalInstance(String instanceID, int requestType, String connectorGUID)
    {

        TableKeyIID tk = new TableKeyIID(instanceID, requestType, connectorGUID);

        Object o = eiList.get(tk);
        if(o==null) {
            eiList.put(tk, new Object());
        }

        return eiList.get(tk);
    }

    public synchronized Object getExternalInstanceByEID(String eid, String connectorGUID, Connection conn)
    {
        // Returns null when eid is null or the placeholder, or when no external instance matches;
        // callers must not synchronize on a null result.
        Object ret=null;

        if (eid!=null && !eid.equals("0000000000000000"))
        {
            TrackingExternalInstance te = TrackingRecordManager.getExternalInstanceEID( eid, connectorGUID, conn);

            if (te!=null)
            {
              // The key is built from the stored instance's ID and category plus the caller's
              // connectorGUID, so it resolves to the same lock as getExternalInstance for that
              // instance.
              TableKeyIID tk = new TableKeyIID(te.getInstanceID(), te.getRequestCategory(), connectorGUID);

              Object o = eiList.get(tk);

              if(o==null) {
            	  eiList.put(tk, new Object());
              }
              ret = eiList.get(tk);
          }
        };


        return ret;
    }

    public synchronized Object getTrackingRecordByPEID(String peid, String connectorGUID,  Connection conn )
    {

        // A null primary event ID yields null without a database lookup.
        if (peid==null) return null;

        TrackingRecord cr = TrackingRecordManager.getTrackingRecordPEID( peid, connectorGUID, conn);

        if (cr!=null)
        {
          // Keyed the same way as getTrackingRecord, so lookup by primary event ID and by instance
          // share one lock object.
          TableKeyIID tk = new TableKeyIID(cr.getInstanceID(), cr.getRequestCategory(), connectorGUID);

          Object o = trList.get(tk);
          if(o==null) {
        	  trList.put(tk, new Object());
          }

          return trList.get(tk);
        }else return null;
    }



    /**
     * a wrapped method to add to tracking record.
     *
     * @param trackingRecord the tracking record to add.
     */
    public void addTrackingRecord(TrackingRecord trackingRecord, Connection conn) throws TrackingTableException
    {
        try{
            // Unlike the other wrappers, any failure here is wrapped without a rollback.
            TrackingRecordManager.createTrackingRecord(trackingRecord, conn);
            conn.commit();
        }catch(Exception se){
            throw new TrackingTableException(se.getMessage(),se);
        }

    }

    /**
     * a wrapped method to delete from tracking record.
     *
     * @param trackingRecord the tracking record to delete.
     */
    public synchronized void deleteTrackingRecord(TrackingRecord trackingRecord, Connection conn) throws TrackingTableException
    {

        // The key is built before the delete so that the lock entry can be dropped once the delete
        // is committed.
        TableKeyIID tk = new TableKeyIID(trackingRecord.getInstanceID(), trackingRecord.getRequestCategory(), trackingRecord.getConnectorGUID());
        try {
            TrackingRecordManager.deleteTrackingRecord(trackingRecord, conn);
            conn.commit();
            // The lock entry is removed only after a successful commit; threads already holding
            // the old lock object are not affected, and a later lookup creates a new one.
            trList.remove(tk);
        }catch(SQLException se){
            JDBCUtil.forceTransactionRollback(conn);
            // Oracle error 1403 (no data found) gets a message saying no matching record exists;
            // other SQL errors get a generic delete message.
            if(se.getErrorCode() == 1403){ // ORA-01403
                throw new TrackingTableException("There is no data found given instanceID="+trackingRecord.getInstanceID() + " category=" + ConnectorUtility.getRequestTypeString(trackingRecord.getRequestCategory()) + " connectorGUID=" + trackingRecord.getConnectorGUID(),se);
            }
            throw new TrackingTableException("Error occurred when deleting a tracking record.  instanceID="+trackingRecord.getInstanceID() + " category=" + ConnectorUtility.getRequestTypeString(trackingRecord.getRequestCategory()) + " connectorGUID=" + trackingRecord.getConnectorGUID(),se);
        }

    }

    /**
     * a wrapped method to delete from tracking record.
     *
     * @param conn DB connection
     * @param connectorId the connector to delete
     */
    public void deleteTrackingRecords(Connection conn, ConnectorId connectorId) throws Exception
    {

        String connectorGuid = connectorId.getInstanceId();
        // The GUID is passed as a hex string and converted to RAW by the database. No commit is
        // done here, and the lock map is left unchanged.
        String sql = "DELETE FROM em_cntr_tracking_record WHERE CONNECTOR_GUID = hextoraw(?)";

        PreparedStatement stmt = null;

        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1,connectorGuid);
            stmt.executeUpdate();
        } finally {
            JDBCUtil.close(stmt);
        }

    }

    /**
     * Delete external instances given the connector
     *
     * @param conn DB connection
     * @param connectorId the connector id
     */
    public void deleteExternalInstances(Connection conn, ConnectorId connectorId) throws Exception
    {
        String connectorGuid = connectorId.getInstanceId();

        // As with tracking records, no commit and no lock-map cleanup; the caller controls the
        // transaction.
        String sql = "DELETE FROM em_cntr_external_instance WHERE CONNECTOR_GUID = hextoraw(?)";

        PreparedStatement stmt = null;

        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1,connectorGuid);
            stmt.executeUpdate();
        } finally {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * a wrapped method to update the tracking record.
     * it is used in updating the request sequence.
     *
     * @param trackingRecord the tracking record to update.
     */
    public void updateTrackingRecordEnqueue(TrackingRecord trackingRecord, Connection conn) throws TrackingTableException
    {
        try{
            TrackingRecordManager.updateTRReqSeq(trackingRecord, conn);
            conn.commit();
        }catch(SQLException se){
            JDBCUtil.forceTransactionRollback(conn);
            throw new TrackingTableException("Error occurred when updating tracking record.  instanceID="+trackingRecord.getInstanceID() + " category=" +  ConnectorUtility.getRequestTypeString(trackingRecord.getRequestCategory()) + " connectorGUID=" + trackingRecord.getConnectorGUID(),se);
        }catch(Exception e){
            throw new TrackingTableException(e.getMessage(),e);
        }

    }

    /**
     * a wrapped method to update the tracking record.
     * this is used for resetting the last update request sequence
     * and the last update time.
     *
     * @param trackingRecord the tracking record to update.
     */
    public void updateTrackingRecordDequeue(TrackingRecord trackingRecord, Connection conn) throws TrackingTableException
    {
        try{
            TrackingRecordManager.updateTRLastUpdate(trackingRecord, conn);
            conn.commit();
        }catch(SQLException se){
            JDBCUtil.forceTransactionRollback(conn);
            throw new TrackingTableException("Error occurred when updating tracking record.  instanceID="+trackingRecord.getInstanceID() + " category=" +  ConnectorUtility.getRequestTypeString(trackingRecord.getRequestCategory()) + " connectorGUID=" + trackingRecord.getConnectorGUID(),se);
        }catch(Exception e){
            throw new TrackingTableException(e.getMessage(),e);
        }

    }


    /**
     * a wrapped method to update the tracking record.
     * this is used for resetting the last last update time and etc.
     *
     * @param trackingRecord the tracking record to update.
     */
    public void updateTrackingRecordOther(TrackingRecord trackingRecord, Connection conn) throws TrackingTableException
    {
        try{
            TrackingRecordManager.updateTROther(trackingRecord, conn);
            conn.commit();
        }catch(SQLException se){
            JDBCUtil.forceTransactionRollback(conn);
            throw new TrackingTableException("Error occurred when updating tracking record.  instanceID="+trackingRecord.getInstanceID() + " category=" +  ConnectorUtility.getRequestTypeString(trackingRecord.getRequestCategory()) + " connectorGUID=" + trackingRecord.getConnectorGUID(),se);
        }catch(Exception e){
            throw new TrackingTableException(e.getMessage(),e);
        }

    }



    /**
     * a wrapped method to add an external instance record.
     *
     * @param extInstance the external instance to add.
     */
    public void addExternalInstance(TrackingExternalInstance extInstance, Connection conn) throws TrackingTableException
    {

        try{
            TrackingRecordManager.createExternalInstance(extInstance, conn);
            conn.commit();
        }catch(SQLException se){
            JDBCUtil.forceTransactionRollback(conn);
            // Oracle error 1 is a unique constraint violation, meaning a row for this external
            // instance already exists.
            if(se.getErrorCode() == 1){ // ORA-00001
                throw new TrackingTableException("Unique index violation. There is a record exited already. " + se.getMessage(),se);
            }
            throw new TrackingTableException("Failed to create a new record in table. " + extInstance.toString() + ". " + se.getMessage() ,se);
        }catch(Exception e){
            throw new TrackingTableException(e.getMessage(),e);
        }

    }

    /**
     * a wrapped method to delete an external instance record.
     *
     * @param extInstance the external instance to delete.
     */
    public synchronized void deleteExternalInstance(TrackingExternalInstance extInstance, Connection conn) throws TrackingTableException
    {

        // The key is taken from the instance's own connectorGUID; TrackingExternalInstance
        // defaults it to an empty string, not null.
        TableKeyIID tk = new TableKeyIID(extInstance.getInstanceID(), extInstance.getRequestCategory(), extInstance.getConnectorGUID());
        try {
            TrackingRecordManager.deleteExternalInstance(extInstance, conn);
            conn.commit();
            eiList.remove(tk);
        }catch(SQLException se){
            JDBCUtil.forceTransactionRollback(conn);
            throw new TrackingTableException("Error occurred when deleting a tracking record.  instanceID="+extInstance.getInstanceID() + " category=" + ConnectorUtility.getRequestTypeString(extInstance.getRequestCategory()) + " connectorGUID=" + extInstance.getConnectorGUID(),se);
        }catch(Exception e){
            throw new TrackingTableException(e.getMessage(),e);
        }
    }

    /**
     * a wrapped method to update an external instance record.
     *
     * @param extInstance the external instance to update.
     */
    public void updateExternalInstance(TrackingExternalInstance extInstance, Connection conn) throws TrackingTableException
    {

        try{
            TrackingRecordManager.updateExternalInstance(extInstance, conn);
            conn.commit();
        }catch(SQLException se){
            JDBCUtil.forceTransactionRollback(conn);
            throw new TrackingTableException("Error occurred when updating tracking record.  instanceID="+extInstance.getInstanceID() + " category=" + ConnectorUtility.getRequestTypeString(extInstance.getRequestCategory()) + " connectorGUID=" + extInstance.getConnectorGUID(),se);
        }catch(Exception e){
            throw new TrackingTableException(e.getMessage(),e);
        }
    }


    /**
     * a wrapped method to update an external instance record by its external ID.
     *
     * @param extInstance the external instance to update.
     */
    public void updateExternalInstanceByEID(TrackingExternalInstance extInstance, Connection conn) throws TrackingTableException
    {

        try{
            TrackingRecordManager.updateExternalInstanceByEID(extInstance, conn);
            conn.commit();
        }catch(SQLException se){
            JDBCUtil.forceTransactionRollback(conn);
            throw new TrackingTableException("Error occurred when updating tracking record.  instanceID="+extInstance.getInstanceID() + " category=" + ConnectorUtility.getRequestTypeString(extInstance.getRequestCategory()) + " connectorGUID=" + extInstance.getConnectorGUID(),se);
        }catch(Exception e){
            throw new TrackingTableException(e.getMessage(),e);
        }
    }


    /**
     * Key for both lock maps. instanceID and connectorGUID must be non-null, because equals and
     * hashCode dereference them.
     */
    private class TableKeyIID {
        private String instanceID = null;
        private int requestCategory = -1; // default an unknown instance
        private String connectorGUID;

        protected TableKeyIID(String id, int requestCategory, String connectorGUID) {
            this.instanceID = id;
            this.requestCategory = requestCategory;
            this.connectorGUID = connectorGUID;
        }

        public String getInstanceID() {
            return instanceID;
        }

        public int getRequestCategory() {
            return requestCategory;
        }

        public String getConnectorGUID() {
            return connectorGUID;
        }


        public boolean equals(Object obj) {
            // Casts without a type check, so comparing against any other type throws
            // ClassCastException; this is safe here only because the maps hold TableKeyIID keys
            // alone.
            return ((TableKeyIID)obj).getConnectorGUID().equals(this.connectorGUID) &&
                     ((TableKeyIID)obj).getInstanceID().equals(this.instanceID) &&
                     ((TableKeyIID)obj).getRequestCategory() == this.requestCategory;
        }

        public int hashCode() {
       	 
            // Sums the parts; for example, category 3 adds 3 to the two string hashes. Keys whose
            // parts trade values can collide, but equals still tells them apart.
            return ((instanceID.hashCode()) + (getRequestCategory()) + (this.connectorGUID.hashCode()));
        }
    }

}
