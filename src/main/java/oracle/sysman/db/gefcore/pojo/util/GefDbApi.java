package oracle.sysman.db.gefcore.pojo.util;

import java.sql.Array;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Struct;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.db.gefcommon.pojo.util.GefConstants;
import oracle.sysman.db.gefcore.pojo.bean.GefAnalyticProp;
import oracle.sysman.db.gefcore.pojo.bean.GefAnalytics;
import oracle.sysman.db.gefcore.pojo.bean.GefEMGrpMember;
import oracle.sysman.db.gefcore.pojo.bean.GefExtract;
import oracle.sysman.db.gefcore.pojo.bean.GefLoad;
import oracle.sysman.db.gefcore.pojo.bean.GefSource;
import oracle.sysman.db.gefcore.pojo.bean.GefSourceProp;
import oracle.sysman.db.gefcore.pojo.bean.GefTransfer;
import oracle.sysman.db.gefcore.pojo.bean.GefWHConsumer;
import oracle.sysman.db.gefcore.pojo.bean.GefWHConsumerProp;
import oracle.sysman.db.gefcore.pojo.bean.GefWarehouse;
import oracle.sysman.db.gefcore.pojo.bean.GefWarehouseProp;
import oracle.sysman.db.gefcore.pojo.bean.integ.Callback;
import oracle.sysman.db.gefcore.pojo.rsc.GefCoreMsg;
import oracle.sysman.emInternalSDK.db.gef.pojo.bean.GefCredential;
import oracle.sysman.emInternalSDK.db.gef.pojo.util.GefDbUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class contains a list of methods(GEF APIs) that are used by associated classes
 * to access the GEF repository tables.
 **/

public class GefDbApi {
	
	/**
	 * A single shared logger. Every public method logs its failures here with the method name
	 * prefixed.
	 */
	private static final Logger s_log=Logger.getLogger(GefDbApi.class);
	
	/**
	 * Loaded once when the class initializes, using the client locale at that moment. Later locale
	 * changes do not affect the messages read from it.
	 */
	private static ResourceBundle m_configBundle = ResourceBundle.getBundle(GefCoreMsg.class.getName() , NLSUtil.getClientLocale());
	
	// Public document methods

	
	/**
	 * This API configures warehouse consumer.
	 * @param conn The active connection to the repository database.
	 * @param whConsumerDetails The GefWHConsumer bean that contains details necessary to configure warehouse consumer.
	 * @return The satus of warehouse consumer configuration.
	 * @throws SQLException
	 */
	
	public static int createGefWHConsumer(Connection conn, GefWHConsumer whConsumerDetails) throws SQLException{
		
		try{
		
			// Rejects a null or empty warehouse id or analytic id, and a null or empty property
			// list, before touching the database. These cases return 9 and are not thrown.
			if(whConsumerDetails.getWarehouseId()==null || whConsumerDetails.getWarehouseId().isEmpty() || whConsumerDetails.getAnalyticId()==null || whConsumerDetails.getAnalyticId().isEmpty() || (whConsumerDetails.getWarehouseConsumerProp()==null) || (whConsumerDetails.getWarehouseConsumerProp().size()==0)){
			s_log.severe(String.format("Error in createGefWHConsumer: Mandatory parameters missing."
					+"warehouseId, analyticId or properties is null. "));
			return 9;
			}
			
			// Returns the insert status, 0 or 9. Insert failures are caught inside
			// insertGefWHConsumer, so this catch sees only SQLExceptions raised before it.
			int whConsumerCrtStatus = insertGefWHConsumer(conn, whConsumerDetails);
			return whConsumerCrtStatus;
			
		}catch(SQLException e){
			s_log.severe(String.format("Error in GefDbApi.createGefWHConsumer. "+ e.getMessage()));
			throw e;
		}
	}
	
	/**
	 * This API gets the status of warehouse consumer
	 * @param conn The active connection to the repository database.
	 * @param analyicId The analytic id of the consumer
	 * @return The status of warehouse consumer configuration
	 * @throws SQLException
	 */
	
	public static Integer getGefWHConsumerStatus(Connection conn, String analyticId) throws SQLException{
		  OracleCallableStatement cs =null;
		  Integer whConsumerStatus =null;
			try { 
				cs=(OracleCallableStatement) conn.prepareCall(GefSQLList.GET_WH_CON_STATUS);
				cs.setString(1, analyticId);
				cs.registerOutParameter(2, Types.NUMERIC);
				cs.execute();
				// getInt returns 0 when the out parameter is SQL NULL, so a missing status and a
				// status of 0 look the same to callers.
				whConsumerStatus = cs.getInt(2);
				return whConsumerStatus;
			}catch(SQLException e){
				s_log.severe(String.format("Error in GefDbApi.getGefWHConsumerStatus. "+ e.getMessage()));
				throw e;
			}
			finally{
							JDBCUtil.close(cs);
			}
	}
	
	
	/**
	 * This API update warehouse consumer details
	 * @param conn The active connection to the repository database.
	 * @param whConsumerDetails The GefWHConsumer bean that contains details necessary to update warehouse consumer.
	 * @return The satus of warehouse consumer configuration. SUCCESS or ERROR.
	 * @throws SQLException
	 */
	
	public static int updateGefWHConsumer(Connection conn, GefWHConsumer whConsumerDetails)throws SQLException{
		
		
		try {
			
			// Same mandatory checks as create. Failures of the update itself are rethrown as
			// SQLException by upadateGefWHConsumer.
			if(whConsumerDetails.getWarehouseId()==null || whConsumerDetails.getWarehouseId().isEmpty() || whConsumerDetails.getAnalyticId()==null || whConsumerDetails.getAnalyticId().isEmpty() || (whConsumerDetails.getWarehouseConsumerProp()==null) || (whConsumerDetails.getWarehouseConsumerProp().size()==0)){
				s_log.severe(String.format("Error in updateGefWHConsumer: Mandatory parameters missing."
						+"warehouseId, analyticId or properties is null. "));
				return 9;
				}
				int whConsumerUpdStatus = upadateGefWHConsumer(conn, whConsumerDetails);
				return whConsumerUpdStatus;
			}catch(SQLException e){
								s_log.severe(String.format("Error in GefDbApi.updateGefWHConsumer. "+ e.getMessage()));
				throw e;
			}
	}
	
	/**
	 * This API return all the consumer details
	 * @param conn The active connection to the repository database.
	 * @return The details of all currently configured warehouse consumers
	 * @throws SQLException
	 */
	
	public static ArrayList<GefWHConsumer> getWHConsumerDetails(Connection conn) throws SQLException {
		
		PreparedStatement pstmt=null;
		ResultSet whComsumerRs=null;
		// The returned list keeps one consumer per analytic_id, in the order each analytic_id
		// first appears.
		ArrayList<GefWHConsumer> whConsumerInfo = new ArrayList<GefWHConsumer>();
		
		
		HashMap<String, GefWHConsumer> propMap = new HashMap<String, GefWHConsumer>();
		GefWHConsumerProp currentConsumerProp = null;
		GefWHConsumer currentWHConsumer = null;
		
		try {
		
		pstmt=conn.prepareStatement(GefSQLList.GEF_WH_CONSUMER_DETAILS);
		whComsumerRs=pstmt.executeQuery();
		
		while(whComsumerRs.next()) {
			
			// The query returns one row per consumer property. The first row seen for an
			// analytic_id builds the consumer bean, and every row, including that first one, adds
			// one property to it.
			if(!propMap.containsKey(whComsumerRs.getString("analytic_id"))) {
				GefWHConsumer consumerRec = new GefWHConsumer();
				consumerRec.setWarehouseId(whComsumerRs.getString("warehouse_id"));
				consumerRec.setAnalyticId(whComsumerRs.getString("analytic_id"));
				consumerRec.setAnalyticsDisplayName(whComsumerRs.getString("analytic_type_desc"));
				consumerRec.setStatusDisplayName(whComsumerRs.getString("status_display_name"));
				consumerRec.setCreationDate(whComsumerRs.getDate("creation_date"));
				consumerRec.setLastUpdateDate(whComsumerRs.getDate("last_update_date"));
				consumerRec.setOciBridge(whComsumerRs.getString("gef_credential_name"));

				whConsumerInfo.add(consumerRec);
				
				propMap.put(whComsumerRs.getString("analytic_id"), consumerRec);
				}
			
			
			currentConsumerProp= new GefWHConsumerProp(null, 
					null,
					whComsumerRs.getString("property_category"), 
					whComsumerRs.getString("property_name"), 
					whComsumerRs.getString("property_value"), 
					whComsumerRs.getString("property_type"), 
					null, null);
			
			// The lookup cannot miss here, because the block above puts any analytic_id not yet in
			// the map.
			currentWHConsumer=propMap.get(whComsumerRs.getString("analytic_id"));
			currentWHConsumer.addWarehouseConsumerProp(currentConsumerProp);
			
		}
			return whConsumerInfo;
		}catch(SQLException e) {
			s_log.severe(String.format("Error in getWHConsumerDetails"+ e.getMessage()));
			throw e;
		}finally{
			// Closes statement and result set on every path, including the rethrow.
			JDBCUtil.close(pstmt, whComsumerRs);
		}
	}
	
	/**
	 * This API return consumer details for a given analyticId
	 * @param conn The active connection to the repository database.
	 * @return The details of a curretnly configured warehouse consumer for a given analyticId
	 * @throws SQLException
	 */
	
	
public static GefWHConsumer getWHConsumerDetails(Connection conn, String analyticId) throws SQLException {
		
		PreparedStatement pstmt=null;
		ResultSet whComsumerRs=null;
		GefWHConsumer whConsumerInfo = new GefWHConsumer();
		
		
		HashMap<String, GefWHConsumer> propMap = new HashMap<String, GefWHConsumer>();
		GefWHConsumerProp currentConsumerProp = null;
		GefWHConsumer currentWHConsumer = null;
		
		try {
		
		pstmt=conn.prepareStatement(GefSQLList.GEF_WH_CONSUMER_DETAILS_SINGLE);
		pstmt.setString(1, analyticId);
		whComsumerRs=pstmt.executeQuery();
		while(whComsumerRs.next()) {
			
			// All rows share the one requested analyticId, so the header fields are set once and
			// later rows only add properties. With no rows, an empty bean is returned rather than
			// null.
			if(!propMap.containsKey(whComsumerRs.getString("analytic_id"))) {
				
				whConsumerInfo.setWarehouseId(whComsumerRs.getString("warehouse_id"));
				whConsumerInfo.setAnalyticId(whComsumerRs.getString("analytic_id"));
				whConsumerInfo.setAnalyticsDisplayName(whComsumerRs.getString("analytic_type_desc"));
				whConsumerInfo.setStatusDisplayName(whComsumerRs.getString("status_display_name"));
				whConsumerInfo.setCreationDate(whComsumerRs.getDate("creation_date"));
				whConsumerInfo.setLastUpdateDate(whComsumerRs.getDate("last_update_date"));
				
				propMap.put(whComsumerRs.getString("analytic_id"), whConsumerInfo);
				}
			
			
			currentConsumerProp= new GefWHConsumerProp(null, 
					null,
					whComsumerRs.getString("property_category"), 
					whComsumerRs.getString("property_name"), 
					whComsumerRs.getString("property_value"), 
					whComsumerRs.getString("property_type"), 
					null, null);
			
			currentWHConsumer=propMap.get(whComsumerRs.getString("analytic_id"));
			currentWHConsumer.addWarehouseConsumerProp(currentConsumerProp);
			
		}
			return whConsumerInfo;
		}catch(SQLException e) {
			s_log.severe(String.format("Error in getWHConsumerDetails for analyticId: "+ analyticId +" "+ e.getMessage()));
			throw e;
		}finally{
			JDBCUtil.close(pstmt, whComsumerRs);
		}
	}
	

/**
 * This API removes a consumer configuration.
 * @param conn The active connection to the repository database.
 * @param whConsumerDetails The GefWHConsumer bean that contains details necessary to remove warehouse consumer.
 * @return The satus of warehouse consumer remove operation. SUCCESS or ERROR.
 * @throws SQLException
 */
	
public static int removeGefWHConsumer(Connection conn, GefWHConsumer whConsumerDetails)throws SQLException{
	
	PreparedStatement pstmt=null;
	
	try {
		// Only the two ids are required; properties are not needed to remove.
		if(whConsumerDetails.getWarehouseId()==null || whConsumerDetails.getWarehouseId().isEmpty() || whConsumerDetails.getAnalyticId()==null || whConsumerDetails.getAnalyticId().isEmpty() ){
			s_log.severe(String.format("Error in removeGefWHConsumer: Mandatory parameters missing."							+"warehouseId or analyticId or both are null. "));
			return 9;
			}
		
		// Removal is refused with 9 while ETL sources exist for the consumer, so sources must be
		// removed first.
		if(GefUtils.etlSourcesExist(conn,whConsumerDetails.getAnalyticId())) {
			s_log.severe(String.format("Error in removeGefWHConsumer: ETL source(s) exist for the consumer."));
			return 9;
		}else
		{
			pstmt=conn.prepareStatement(GefSQLList.REMOVE_GEF_WH_CONSUMER);
			pstmt.setString(1, whConsumerDetails.getWarehouseId());
			pstmt.setString(2, whConsumerDetails.getAnalyticId());
			// The affected row count is not checked, so a non-matching pair still returns 0.
			pstmt.executeUpdate();
			return 0;
		}
	}catch(SQLException e) {
		s_log.severe(String.format("Error in GefDbApi.removeGefWHConsumer. "+ e.getMessage()));
		throw e;
	}finally{
		JDBCUtil.close(pstmt);
	}
}



/**
 * This API configures GEF warehouse.
 * @param conn The active connection to the repository database.
 * @param warehouseDetails The GefWarehouse bean that contains details necessary to configure warehouse.
 * @return The warehouse id after successful warehouse configuration.
 * @throws SQLException
 * 
 */	


	public static String createGefWarehouse(Connection conn, GefWarehouse warehouseDetails) throws SQLException {
		
		String warehouseId= null;
		try {
			
			// emInfo is also mandatory here, though the log text lists only the three target
			// fields. A failed check returns null, not 9.
			if( warehouseDetails.getTargetGuid()==null || warehouseDetails.getTargetGuid().isEmpty() || warehouseDetails.getTargetName()==null || warehouseDetails.getTargetName().isEmpty() || warehouseDetails.getTargetType()==null || warehouseDetails.getTargetType().isEmpty() || warehouseDetails.getEmInfo()==null || warehouseDetails.getEmInfo().isEmpty()){
				s_log.severe(String.format("Error in createGefWarehouse: Mandatory parameters missing."
						+"targetGuid, targetName or targetType is null. "));
				return warehouseId;
				}
				
			warehouseId = insertGefWarehouse(conn, warehouseDetails);
			// insertGefWarehouse returns null or empty when nothing was created. Only null is
			// logged here, and either value is passed back.
			if(warehouseId == null) {
				s_log.severe("Error in creating warehouse or warehouse already exists.");
			}
			return warehouseId;
			
		}catch(SQLException e){
			s_log.severe(String.format("Error in GefDbApi.createGefWarehouse. "+ e.getMessage()));
			throw e;
		}
}
	
	
	/**
	 * This API updates GEF warehouse details
	 * @param conn The active connection to the repository database.
	 * @param warehouseDetails The GefWarehouse bean that contains updated details to be applied on top of existing warehouse record.
	 * @return Success or Error
	 * @throws SQLException
	 */
	
public static int updateGefWarehouse(Connection conn, GefWarehouse warehouseDetails) throws SQLException{
		try{
			
				// Update does not require emInfo, unlike create.
				if(warehouseDetails.getTargetGuid()==null || warehouseDetails.getTargetGuid().isEmpty() || warehouseDetails.getTargetName()==null || warehouseDetails.getTargetName().isEmpty() || warehouseDetails.getTargetType()==null || warehouseDetails.getTargetType().isEmpty() ){
					s_log.severe(String.format("Error in updateGefWarehouse: Mandatory parameters missing."
							+"targetGuid, targetName or targetType is null. "));
					return 9;
					}
				
				String warehouseId = updateGefWarehouseDetails(conn, warehouseDetails);
				// A null id means the update call failed. Exceptions are caught below and mapped
				// to 9 instead of thrown.
				if(warehouseId != null) {
					return 0;
				}else{
					s_log.severe("Error in updating warehouse details.");
					return 9;
				}
			}catch(Exception e){
				s_log.severe(String.format("Error in GefDbApi.updateGefWarehouse. "+ e.getMessage()));
				e.printStackTrace();
				return 9;
			}
}
		
		
/**
 * This API returns the details of GEF warehouse.
 * @param conn The active connection to the repository database.
 * @return The warehouse details.
 * @throws SQLException
 */
	
	public static GefWarehouse getWarehouseDetails(Connection conn) throws SQLException {
		  OracleCallableStatement cs =null;
		  ResultSet warehouseRs=null;
		  ResultSet warehousePropRs=null;
		  GefWarehouse warehouseInfo= new GefWarehouse();
		  ArrayList<GefWarehouseProp> warehouseProp = new ArrayList<GefWarehouseProp>();
		  
			try { 
				cs=(OracleCallableStatement) conn.prepareCall(GefSQLList.GET_WH_DETAILS);
				// Both out parameters are ref cursors. Cursor 1 holds the warehouse row and cursor
				// 2 its properties.
				cs.registerOutParameter(1, OracleTypes.CURSOR);
				cs.registerOutParameter(2, OracleTypes.CURSOR);
				cs.execute();
				warehouseRs = (ResultSet) cs.getCursor(1);
				warehousePropRs = (ResultSet) cs.getCursor(2);
				
				// Only the first warehouse row is used. With no row, the bean keeps its defaults
				// but still receives the property list.
				if(warehouseRs.next()) {
					warehouseInfo.setWarehouseId(warehouseRs.getString("warehouse_id"));
					warehouseInfo.setTargetGuid(warehouseRs.getString("target_guid"));
					warehouseInfo.setTargetName(warehouseRs.getString("target_name"));
					warehouseInfo.setTargetType(warehouseRs.getString("target_type"));
					warehouseInfo.setEmInfo(warehouseRs.getString("em_info"));
					warehouseInfo.setStatus(warehouseRs.getInt("status"));
					warehouseInfo.setWhCustCol1(warehouseRs.getString("wh_cust_col1"));
					warehouseInfo.setWhCustCol2(warehouseRs.getString("wh_cust_col2"));
					warehouseInfo.setWhCustCol3(warehouseRs.getString("wh_cust_col3"));
					warehouseInfo.setWhCustCol4(warehouseRs.getString("wh_cust_col4"));
					warehouseInfo.setWhCustCol5(warehouseRs.getString("wh_cust_col5"));
					warehouseInfo.setCreationDate(warehouseRs.getDate("creation_date"));
					warehouseInfo.setLastUpdateDate(warehouseRs.getDate("last_update_date"));
					
				}
				
				while(warehousePropRs.next()) {
					
					warehouseProp.add(new GefWarehouseProp(warehousePropRs.getString("warehouse_id"), warehousePropRs.getString("property_category"),
							warehousePropRs.getString("property_name"), warehousePropRs.getString("property_value")
							, warehousePropRs.getString("property_type"),warehousePropRs.getDate("creation_date"), warehousePropRs.getDate("last_update_date")));
				}
					// The property list is set even when empty, so callers get an empty list
					// rather than null.
					warehouseInfo.setWarehouseProperties(warehouseProp);
				
				return warehouseInfo;
				
			}catch(SQLException e){
				s_log.severe(String.format("Error in GefDbApi.getWarehouseDetails. "+ e.getMessage()));
				throw e;
			}
			finally{
							// Cursors are closed before their statement, in every finally block of
							// this shape.
							JDBCUtil.close(warehouseRs);
							JDBCUtil.close(warehousePropRs);
							JDBCUtil.close(cs);
			}
		}
	
	/**
	 * The API returns warehouse details for a given warehouseId
	 * @param conn The active connection to the repository database.
	 * @param warehouseId The warehouse If of which details is to be fetched.
	 * @return Warehouse details.
	 * @throws SQLException
	 */
	
	
	public static GefWarehouse getWarehouseDetails(Connection conn, String warehouseId) throws SQLException {
		OracleCallableStatement cs =null;
		ResultSet warehouseRs=null;
		ResultSet warehousePropRs=null;
		GefWarehouse warehouseInfo= new GefWarehouse();
		ArrayList<GefWarehouseProp> warehouseProp = new ArrayList<GefWarehouseProp>();
		
		try { 
			cs=(OracleCallableStatement) conn.prepareCall(GefSQLList.GET_ANALYTIC_WH_DETAILS);
			// The same id is bound to both input parameters, which GET_ANALYTIC_WH_DETAILS expects
			// in positions 1 and 2.
			cs.setString(1, warehouseId);
			cs.setString(2, warehouseId);
			cs.registerOutParameter(3, OracleTypes.CURSOR);
			cs.registerOutParameter(4, OracleTypes.CURSOR);
			cs.execute();
			warehouseRs = (ResultSet) cs.getCursor(3);
			warehousePropRs = (ResultSet) cs.getCursor(4);
			
			if(warehouseRs.next()) {
				warehouseInfo.setWarehouseId(warehouseRs.getString("warehouse_id"));
				warehouseInfo.setTargetGuid(warehouseRs.getString("target_guid"));
				warehouseInfo.setTargetName(warehouseRs.getString("target_name"));
				warehouseInfo.setTargetType(warehouseRs.getString("target_type"));
				warehouseInfo.setEmInfo(warehouseRs.getString("em_info"));
				warehouseInfo.setStatus(warehouseRs.getInt("status"));
				warehouseInfo.setWhCustCol1(warehouseRs.getString("wh_cust_col1"));
				warehouseInfo.setWhCustCol2(warehouseRs.getString("wh_cust_col2"));
				warehouseInfo.setWhCustCol3(warehouseRs.getString("wh_cust_col3"));
				warehouseInfo.setWhCustCol4(warehouseRs.getString("wh_cust_col4"));
				warehouseInfo.setWhCustCol5(warehouseRs.getString("wh_cust_col5"));
				warehouseInfo.setCreationDate(warehouseRs.getDate("creation_date"));
				warehouseInfo.setLastUpdateDate(warehouseRs.getDate("last_update_date"));
				
			}
			
			while(warehousePropRs.next()) {
				
				warehouseProp.add(new GefWarehouseProp(warehousePropRs.getString("warehouse_id"), warehousePropRs.getString("property_category"),
						warehousePropRs.getString("property_name"), warehousePropRs.getString("property_value")
						, warehousePropRs.getString("property_type"),warehousePropRs.getDate("creation_date"), warehousePropRs.getDate("last_update_date")));
			}
				warehouseInfo.setWarehouseProperties(warehouseProp);
			
			return warehouseInfo;
			
		}catch(SQLException e){
			s_log.severe(String.format("Error in GefDbApi.getWarehouseDetails for warehouseId "+ warehouseId + " "+e.getMessage()));
			throw e;
		}
		finally{
						JDBCUtil.close(warehouseRs);
						JDBCUtil.close(warehousePropRs);
						JDBCUtil.close(cs);
		}

	}
	
	/**
	 * This API return the warehouse details for a given analyticId
	 * @param conn The active connection to the repository database.
	 * @param analyticId The analytic Id of the consumer
	 * @return The warehouse details.
	 * @throws SQLException
	 */
	
	public static GefWarehouse getAnalyticsWarehouseDetails(Connection conn, String analyticId) throws SQLException {
		OracleCallableStatement cs =null;
		ResultSet warehouseRs=null;
		ResultSet warehousePropRs=null;
		GefWarehouse warehouseInfo= new GefWarehouse();
		ArrayList<GefWarehouseProp> warehouseProp = new ArrayList<GefWarehouseProp>();
		
		try { 
			cs=(OracleCallableStatement) conn.prepareCall(GefSQLList.GET_WH_DETAILS_FOR_ANALYTICID);
			// The analytic id fills both inputs of the call; cursors come back at 3 and 4.
			cs.setString(1, analyticId);
			cs.setString(2, analyticId);
			cs.registerOutParameter(3, OracleTypes.CURSOR);
			cs.registerOutParameter(4, OracleTypes.CURSOR);
			cs.execute();
			warehouseRs = (ResultSet) cs.getCursor(3);
			warehousePropRs = (ResultSet) cs.getCursor(4);
			
			if(warehouseRs.next()) {
				warehouseInfo.setWarehouseId(warehouseRs.getString("warehouse_id"));
				warehouseInfo.setTargetGuid(warehouseRs.getString("target_guid"));
				warehouseInfo.setTargetName(warehouseRs.getString("target_name"));
				warehouseInfo.setTargetType(warehouseRs.getString("target_type"));
				warehouseInfo.setEmInfo(warehouseRs.getString("em_info"));
				warehouseInfo.setStatus(warehouseRs.getInt("status"));
				warehouseInfo.setWhCustCol1(warehouseRs.getString("wh_cust_col1"));
				warehouseInfo.setWhCustCol2(warehouseRs.getString("wh_cust_col2"));
				warehouseInfo.setWhCustCol3(warehouseRs.getString("wh_cust_col3"));
				warehouseInfo.setWhCustCol4(warehouseRs.getString("wh_cust_col4"));
				warehouseInfo.setWhCustCol5(warehouseRs.getString("wh_cust_col5"));
				warehouseInfo.setCreationDate(warehouseRs.getDate("creation_date"));
				warehouseInfo.setLastUpdateDate(warehouseRs.getDate("last_update_date"));
				
			}
			
			while(warehousePropRs.next()) {
				
				warehouseProp.add(new GefWarehouseProp(warehousePropRs.getString("warehouse_id"), warehousePropRs.getString("property_category"),
						warehousePropRs.getString("property_name"), warehousePropRs.getString("property_value")
						, warehousePropRs.getString("property_type"),warehousePropRs.getDate("creation_date"), warehousePropRs.getDate("last_update_date")));
			}
				warehouseInfo.setWarehouseProperties(warehouseProp);
			
			return warehouseInfo;
			
		}catch(SQLException e){
			s_log.severe(String.format("Error in GefDbApi.getAnalyticsWarehouseDetails for analyticId "+ analyticId +" "+ e.getMessage()));
			throw e;
		}
		finally{
						JDBCUtil.close(warehouseRs);
						JDBCUtil.close(warehousePropRs);
						JDBCUtil.close(cs);
		}
	}
	
	/**
	 * THis API returns warehosue details for a given EM target_guid.
	 * @param conn The active connection to the repository database.
	 * @param targetGuid target_guid of which warehosue details to be fetched
	 * @return Warehouse details for the given target_guid
	 * @throws SQLException
	 */
	
	
public static GefWarehouse getTargetWarehouseDetails(Connection conn, String targetGuid) throws SQLException {
		OracleCallableStatement cs =null;
		ResultSet warehouseRs=null;
		ResultSet warehousePropRs=null;
		GefWarehouse warehouseInfo= new GefWarehouse();
		ArrayList<GefWarehouseProp> warehouseProp = new ArrayList<GefWarehouseProp>();
		
		try { 
			cs=(OracleCallableStatement) conn.prepareCall(GefSQLList.GET_WH_DETAILS_FOR_TARGET);
			// The target guid is passed twice, once per cursor query inside the call.
			cs.setString(1, targetGuid);
			cs.setString(2, targetGuid);
			cs.registerOutParameter(3, OracleTypes.CURSOR);
			cs.registerOutParameter(4, OracleTypes.CURSOR);
			cs.execute();
			warehouseRs = (ResultSet) cs.getCursor(3);
			warehousePropRs = (ResultSet) cs.getCursor(4);
			
			if(warehouseRs.next()) {
				warehouseInfo.setWarehouseId(warehouseRs.getString("warehouse_id"));
				warehouseInfo.setTargetGuid(warehouseRs.getString("target_guid"));
				warehouseInfo.setTargetName(warehouseRs.getString("target_name"));
				warehouseInfo.setTargetType(warehouseRs.getString("target_type"));
				warehouseInfo.setEmInfo(warehouseRs.getString("em_info"));
				warehouseInfo.setStatus(warehouseRs.getInt("status"));
				warehouseInfo.setWhCustCol1(warehouseRs.getString("wh_cust_col1"));
				warehouseInfo.setWhCustCol2(warehouseRs.getString("wh_cust_col2"));
				warehouseInfo.setWhCustCol3(warehouseRs.getString("wh_cust_col3"));
				warehouseInfo.setWhCustCol4(warehouseRs.getString("wh_cust_col4"));
				warehouseInfo.setWhCustCol5(warehouseRs.getString("wh_cust_col5"));
				warehouseInfo.setCreationDate(warehouseRs.getDate("creation_date"));
				warehouseInfo.setLastUpdateDate(warehouseRs.getDate("last_update_date"));
				
			}
			
			while(warehousePropRs.next()) {
				
				warehouseProp.add(new GefWarehouseProp(warehousePropRs.getString("warehouse_id"), warehousePropRs.getString("property_category"),
						warehousePropRs.getString("property_name"), warehousePropRs.getString("property_value")
						, warehousePropRs.getString("property_type"),warehousePropRs.getDate("creation_date"), warehousePropRs.getDate("last_update_date")));
			}
				warehouseInfo.setWarehouseProperties(warehouseProp);
			
			return warehouseInfo;
			
		}catch(SQLException e){
			s_log.severe(String.format("Error in GefDbApi.getTargetWarehouseDetails for targetGuid "+ targetGuid +" "+ e.getMessage()));
			throw e;
		}
		finally{
						JDBCUtil.close(warehouseRs);
						JDBCUtil.close(warehousePropRs);
						JDBCUtil.close(cs);
		}
	}
	
	/**
	 * This API can be used by extractor to find whether warehouse is configured or not
	 * @param conn The active connection to the repository database.
	 * @return The warehouse status
	 * @throws SQLException
	 */
	
	@Deprecated
	public static Integer getGefWarehouseStatus(Connection conn) throws SQLException {
		  OracleCallableStatement cs =null;
		  Integer whStatus =null;
			try { 
				cs=(OracleCallableStatement) conn.prepareCall(GefSQLList.GET_WH_STATUS);
				cs.registerOutParameter(1, Types.NUMERIC);
				cs.execute();
				// A NULL status reads as 0 through getInt.
				whStatus =cs.getInt(1);
				return whStatus;
			}catch(SQLException e){
				s_log.severe(String.format("Error in GefDbApi.getGefWarehouseStatus. "+ e.getMessage()));
				throw e;
			}
			finally{
							JDBCUtil.close(cs);
			}
	}
	
	/**
	 * This API can be used by extractor to find whether warehouse consumer is configured or not for a given analyticId
	 * @param conn The active connection to the repository database.
	 * @return The warehouse consumer status
	 * @throws SQLException
	 */
	
	public static Integer getGefWhConsumerStatus(Connection conn, String analyticId) throws SQLException {
		  OracleCallableStatement cs =null;
		  Integer whStatus =null;
			try { 
				cs=(OracleCallableStatement) conn.prepareCall(GefSQLList.GET_WH_CONSUMER_STATUS);
				cs.setString(1, analyticId);
				cs.registerOutParameter(2, Types.NUMERIC);
				cs.execute();
				// As with the other status getters, a NULL out value reads as 0.
				whStatus =cs.getInt(2);
				return whStatus;
			}catch(SQLException e){
				s_log.severe(String.format("Error in GefDbApi.getGefWhConsumerStatus. "+ e.getMessage()));
				throw e;
			}
			finally{
							JDBCUtil.close(cs);
			}
	}
	
	
	/**
	 * This API updates the status of the GEF warehouse to active or error
	 * @param conn The active connection to the repository database.
	 * @param warehouseStatus The new warehouse status
	 * @return Success or Error
	 * @throws SQLException
	 */
	
	
	public static int updateGefWarehouseStatus(Connection conn, int warehouseStatus)throws SQLException{
		
		PreparedStatement pstmt=null;
		try {
			
			// Only 7 and 9 are accepted, the two values the log text names ACTIVE and ERROR.
			// Anything else returns 9 without an update.
			if((warehouseStatus != 7) && (warehouseStatus != 9) ) {
				s_log.severe(String.format("Error in updateGefWarehouseStatus: status can only be GefConstants.ACTIVE or GefConstants.ERROR"));
				return 9;
			}
				
			pstmt = conn.prepareStatement(GefSQLList.UPDATE_WH_STATUS);
			pstmt.setInt(1, warehouseStatus);
			int retCode= pstmt.executeUpdate();
			
			// No row updated, for instance with no warehouse row present, returns 9.
			if(retCode>0) {
				return 0;
			}else
				return 9;
			
			}catch(Exception e) {
			s_log.severe(String.format("Error in GefDbApi.updateGefWarehouseStatus: "+ e.getMessage()));
			e.printStackTrace();
			return 9;
			}finally{
			JDBCUtil.close(pstmt);
			}
	}
	
	
	/**
	 * This API can be used to remove ware house
	 * @param conn The active connection to the repository database.
	 * @param warehouseId warehouse_id to be removed
	 * @return Success or Error
	 * @throws SQLException
	 */
	
public static int removeGefWarehouse(Connection conn, String warehouseId) throws SQLException{
		
		PreparedStatement pstmt=null;
		try {
			
			// Removal is blocked with 9 while any consumer references the warehouse.
			if(GefUtils.gefWHConsumerExists(conn, warehouseId)) {
				s_log.severe(String.format("Gef warehouse cannot be removed. There are consumers attached to the warehouse. "));
				return 9;
			}
			
			pstmt=conn.prepareStatement(GefSQLList.REMOVE_GEF_WAREHOUSE);
			pstmt.setString(1, warehouseId);
			// The warehouse id is bound twice for the two statements inside REMOVE_GEF_WAREHOUSE.
			pstmt.setString(2, warehouseId);
			pstmt.executeUpdate();
			 
			return 0;
			}catch(SQLException e) {
				s_log.severe(String.format("Error in GefDbApi.removeGefWarehouse: "+ e.getMessage()));
				throw e;
			}finally{
				JDBCUtil.close(pstmt);
			}
	}
	
	/**
	 * This API configures analytic type
	 * @param conn the active connection to the repository database
	 * @param analyticDetails Details of the analytic type to be created
	 * @return
	 * @throws SQLException
	 */	
	
	
	public static int createAnalyticType(Connection conn, 
			GefAnalytics analyticDetails) throws SQLException {
		
		try {
			// Requires name, version, properties and visible to be non-null; see
			// validateCreateAnalytic.
			if( !validateCreateAnalytic(analyticDetails)) {
				s_log.severe("Required inputs missing in analyticDetails, cannot create analytic type.");
				return 9;
			}	
			
			// Properties are already known non-null after validation, so this rejects only an
			// empty list. isEmpty and size()==0 test the same condition.
			if((analyticDetails.getAnalyticProperties() != null)
					&&(analyticDetails.getAnalyticProperties().isEmpty()
					||(analyticDetails.getAnalyticProperties().size()==0)
					)){
				s_log.severe("Analytics type properties cannot be null.");
				return 9;
			}
			
			// A null id means the insert raised an error. An empty id comes back when the name is
			// not unique and is passed on to createVirualSource.
			String analyticId = insertAnalyticType(conn, analyticDetails);
			
			if(analyticId == null) {
				s_log.severe("Error in analytics type creation or analytic type already exists.");
				return 9;
			}
			
			// A virtual source is created immediately after the type. Its failure returns 9, but
			// the analytic type row stays in place.
			int virSrcCrtStatus = createVirualSource(conn, analyticId, analyticDetails);
			if(virSrcCrtStatus == 0) {
				return 0;
			}else
				s_log.severe("Error creating virtual source for analytics type: "+ analyticDetails.getAnalyticTypeName());
			return 9;
				
			
		}catch(Exception e) {
			s_log.severe(String.format("Error in GefDbApi.createAnalyticType. "+ e.getMessage()));
			e.printStackTrace();
			return 9;
		}
	}
	
	/**
	 * This API upgrades analytic type
	 * @param conn the active connection to the repository database
	 * @param analyticDetails Details of the analytic type to be upgraded
	 * @return
	 * @throws SQLException
	 */
	
	
public static int upgradeAnalyticType(Connection conn, 
		GefAnalytics analyticDetails) throws SQLException {
		
		try {
			// Like create, an empty property list is refused.
			if((analyticDetails.getAnalyticProperties() != null)
					&&(analyticDetails.getAnalyticProperties().isEmpty()
					||(analyticDetails.getAnalyticProperties().size()==0)
					)){
				s_log.severe("Analytic type properties cannot be null.");
				return 9;
			}
			
			String updatedAnalyticId = updateAnalyticType(conn, analyticDetails);
			
			if(updatedAnalyticId.isEmpty() || updatedAnalyticId == null) {
				s_log.severe("Error in updating analytic type: "+analyticDetails.getAnalyticTypeDesc());
				return 9;
			}
			
			// The id returned by the update is written back into the caller's bean before the
			// virtual source is created.
			analyticDetails.setAnalyticId(updatedAnalyticId);
			
			// The virtual source is created again on every upgrade using the returned id.
			int virSrcCrtStatus = createVirualSource(conn, updatedAnalyticId, analyticDetails);
			if(virSrcCrtStatus == 0) {
				return 0;
			}else
				s_log.severe("Error updating virtual source for analytic type: "+ analyticDetails.getAnalyticTypeName());
			return 9;
			
			}catch(Exception e) {
			s_log.severe(String.format("Error in GefDbApi.updateAnalyticType. "+ e.getMessage()));
			e.printStackTrace();
			return 9;
			}
	}
	
/**
 * This API removes analytics type. Only valid analytics type can be removed.
 * @param conn the active connection to the repository database
 * @param analyticsShortName shortname of the analytics type to be removed
 * @return
 * @throws SQLException
 */	
	
	public static int removeRegisteredAnalyticsType(Connection conn, String analyticsShortName) throws SQLException {
		
		OracleCallableStatement cs=null;
		try {
			cs=(OracleCallableStatement) conn.prepareCall(GefSQLList.REMOVE_ANALYTICS_TYPE);
			cs.setString(1, analyticsShortName);
			// Returns 0 whenever the call completes, regardless of how many rows it removed.
			cs.execute();
			
			return 0;
			
		}catch(Exception e){
			s_log.severe(String.format("Error in GefDbApi.removeRegisteredAnalyticsType. "+ e.getMessage()));
			e.printStackTrace();
			return 9;
		}finally{
			JDBCUtil.close(cs);
		}
	}
	
	/**
	 * THis API returns all the analytic ids for a group.
	 * @param conn the active connection to the repository database
	 * @param groupGuid targetGurd for which analytics Ids needs to be fetched
	 * @return
	 */
	
	public static ArrayList<String> getAllAnalyticIdForGroup(Connection conn, String groupGuid ){
		
		ArrayList<String> analyticIds = new ArrayList<String>();
		ResultSet rs = null;
		PreparedStatement psmt = null;
		try {
			psmt = conn.prepareStatement(GefSQLList.GET_ALL_ANALYTIC_TYPE_FOR_GROUP);
			psmt.setString(1, groupGuid);
			rs = psmt.executeQuery();
			// Errors are logged and swallowed, so callers receive whatever ids were read before
			// the failure.
			while(rs.next()) {
				analyticIds.add(rs.getString("analytic_id"));
			}
		} catch (SQLException e) {
			s_log.severe(String.format("Error in GefDbApi.getAllAnalyticIdForGroup. "+ e.getMessage()));
			e.printStackTrace();
		} finally{
			JDBCUtil.close(psmt, rs);
		}
		return analyticIds;
	}
	
	
	/**
	 * This API returns single analytics type info for a give analyticsId
	 * @param conn the active connection to the repository database
	 * @param analyticId analyticId for which detiails to be fetched
	 * @return
	 * @throws SQLException
	 */
	
	public static GefAnalytics getAnalyticInfo(Connection conn, String analyticId) throws SQLException {
		OracleCallableStatement cs =null;
		ResultSet analyticRs=null;
		ResultSet analyticPropRs=null;
		GefAnalytics analyticInfo= new GefAnalytics();
		ArrayList<GefAnalyticProp> analyticProp = new ArrayList<GefAnalyticProp>();
		
		try { 
			cs=(OracleCallableStatement) conn.prepareCall(GefSQLList.GET_ANALYTIC_INFO);
			cs.setString(1, analyticId);
			cs.setString(2, analyticId);
			cs.registerOutParameter(3, OracleTypes.CURSOR);
			cs.registerOutParameter(4, OracleTypes.CURSOR);
			cs.execute();
			analyticRs = (ResultSet) cs.getCursor(3);
			analyticPropRs = (ResultSet) cs.getCursor(4);
			
			// Only the first header row is used; with none, a bean with default fields is
			// returned.
			if(analyticRs.next()) {
				analyticInfo.setAnalyticId(analyticRs.getString("analytic_id"));
				analyticInfo.setAnalyticTypeName(analyticRs.getString("analytic_type_name"));
				analyticInfo.setAnalyticTypeDesc(analyticRs.getString("analytic_type_desc"));
				analyticInfo.setAnalyticTypeVersion(analyticRs.getString("analytic_type_version"));
				analyticInfo.setAnalyticTypeOldVersion(analyticRs.getString("analytic_type_old_version"));
				analyticInfo.setStatus(analyticRs.getInt("status"));
				analyticInfo.setCreationDate(analyticRs.getDate("creation_date"));
				analyticInfo.setLastUpdateDate(analyticRs.getDate("last_update_date"));
				analyticInfo.setVisible(analyticRs.getString("visible"));			
			}
			
			while(analyticPropRs.next()) {
				analyticProp.add(new GefAnalyticProp(analyticPropRs.getString("analytic_id"), analyticPropRs.getString("property_category"),
						analyticPropRs.getString("property_name"), analyticPropRs.getString("property_value")
						, analyticPropRs.getString("property_type"),analyticPropRs.getDate("creation_date"), analyticPropRs.getDate("last_update_date")));
			}
				analyticInfo.setAnalyticProperties(analyticProp);
			
			return analyticInfo;
			
		}catch(SQLException e){
			s_log.severe(String.format("Error in GefDbApi.getAnalyticInfo for analytic_id: "+ analyticId +" " + e.getMessage()));
			e.printStackTrace();
			throw e;
		}
		finally{
			JDBCUtil.close(analyticRs);
			JDBCUtil.close(analyticPropRs);
			JDBCUtil.close(cs);
		}
	}
	
	/**
	 * This API can be used to get analytic information for the given properties
	 * @param conn the active connection to the repository database
	 * @param propertyCategory Property category of the analytic
	 * @param propertyName Property name  of the analytic
	 * @param propertyValue Property value of the analytic
	 * @param propertyType Property type of the analytic
	 * @return
	 * @throws SQLException
	 */
	
	public static ArrayList<GefAnalytics> getAnalyticInfo(Connection conn, 
			String propertyCategory,
			String propertyName,
			String propertyValue,
			String propertyType) throws SQLException {
		
		ArrayList<GefAnalytics> analyticsInfo = new ArrayList<GefAnalytics>();
		ResultSet rs=null;
		PreparedStatement pstmt=null;
		
		try {
			
			pstmt=conn.prepareStatement(GefSQLList.ANALYTICS_INFO_FOR_PROPS);
			// Four binds in the order category, name, value, type, as ANALYTICS_INFO_FOR_PROPS
			// expects.
			pstmt.setString(1, propertyCategory);
			pstmt.setString(2, propertyName);
			pstmt.setString(3, propertyValue);
			pstmt.setString(4, propertyType);
			rs=pstmt.executeQuery();
			while(rs.next()) {
				// Properties are not loaded here; the last constructor argument is passed as null.
				analyticsInfo.add(new GefAnalytics(rs.getString("analytic_id"),
						rs.getString("analytic_type_name"),
						rs.getString("analytic_type_desc"),
						rs.getString("analytic_type_version"),
						rs.getString("analytic_type_old_version"),
						rs.getInt("status"),
						rs.getDate("creation_date"),
						rs.getDate("last_update_date"),
						rs.getString("visible"),
						null));
			}
		}catch(Exception e) {
			s_log.severe(String.format("Error in GefDbApi.getAnalyticInfo for given properties. "+ e.getMessage()));
			e.printStackTrace();
		}finally{
			JDBCUtil.close(pstmt, rs);
		}
		return analyticsInfo;
	}
	
	/**
	 * This API returns list of other/oci extractors
	 * @param conn the active connection to the repository database
	 * @param ConsumerAnalyticId analyticId of the warehouse consumer with which extractor is associated.
	 * @return
	 * @throws SQLException
	 */
	
	
	public static ArrayList<GefAnalytics> getOtherExtractorInfo(Connection conn, String ConsumerAnalyticId) throws SQLException {
		OracleCallableStatement cs =null;
		ResultSet analyticsRs=null;
		ResultSet analyticPropRs=null;
		ArrayList<GefAnalytics> analyticsInfo = new ArrayList<GefAnalytics>();
		
		
		HashMap<String, GefAnalytics> propMap = new HashMap<String, GefAnalytics>();
		
		
		try { 
			cs=(OracleCallableStatement) conn.prepareCall(GefSQLList.GET_OTH_ANALYTIC_TYPE);
			
			
			// Binds 1 to 3 and 4 to 6 repeat the same consumer id and property names, once per
			// cursor query in the call.
			cs.setString(1, ConsumerAnalyticId);
			cs.setString(2, "other_extractor_name");
			cs.setString(3, "extractor_name");
			cs.setString(4, ConsumerAnalyticId);
			cs.setString(5, "other_extractor_name");
			cs.setString(6, "extractor_name");
			cs.registerOutParameter(7, OracleTypes.CURSOR);
			cs.registerOutParameter(8, OracleTypes.CURSOR);
			
			cs.execute();
			analyticsRs = (ResultSet) cs.getCursor(7);
			analyticPropRs = (ResultSet) cs.getCursor(8);
			
			GefAnalytics analyticRec = null;
						
			while(analyticsRs.next()) {
				analyticRec = new GefAnalytics();
				analyticRec.setAnalyticId(analyticsRs.getString("analytic_id"));
				analyticRec.setAnalyticTypeName(analyticsRs.getString("analytic_type_name"));
				analyticRec.setAnalyticTypeDesc(analyticsRs.getString("analytic_type_desc"));
				analyticRec.setVisible(analyticsRs.getString("visible"));
				
				analyticsInfo.add(analyticRec);
				// Indexes the header rows by analytic_id so the second cursor's property rows can
				// be attached to the right analytic.
				propMap.put(analyticsRs.getString("analytic_id"), analyticRec);
				
			}
			
			GefAnalyticProp currentAnalyticProp= null;
			GefAnalytics currentAnalytic = null;
			
			while(analyticPropRs.next()) {
				
				currentAnalyticProp = new GefAnalyticProp();
				currentAnalyticProp.setPropertyCategory(analyticPropRs.getString("property_category"));
				currentAnalyticProp.setPropertyName(analyticPropRs.getString("property_name"));
				currentAnalyticProp.setPropertyValue(analyticPropRs.getString("property_value"));
				currentAnalyticProp.setPropertyType(analyticPropRs.getString("property_type"));
				
				// A property row whose analytic_id was not in the first cursor gives null here.
				// The resulting exception is caught below, and the list built so far is returned.
				currentAnalytic = propMap.get(analyticPropRs.getString("analytic_id"));
				currentAnalytic.addAnalyticProperties(currentAnalyticProp);
			}
	
			return analyticsInfo;
			
		}catch(Exception e){
			s_log.severe(String.format("Error in GefDbApi.getOtherExtractorInfo" + e.getMessage()));
			e.printStackTrace();
			return analyticsInfo;
		}
		finally{
			JDBCUtil.close(cs);
			JDBCUtil.close(analyticsRs);
			JDBCUtil.close(analyticPropRs);
		}		
	}	
	
	/**
	 * This API gets information on GEF analytics type.
	 * @param conn the active connection to the repository database
	 * @return
	 * @throws SQLException
	 */
	
	public static GefAnalytics getGefAnalyticInfo(Connection conn) throws SQLException {
		
		OracleCallableStatement cs =null;
		ResultSet analyticRs=null;
		ResultSet analyticPropRs=null;
		GefAnalytics analyticInfo= new GefAnalytics();
		ArrayList<GefAnalyticProp> analyticProp = new ArrayList<GefAnalyticProp>();
		
		try { 
			cs=(OracleCallableStatement) conn.prepareCall(GefSQLList.GET_GEF_ANALYTIC_INFO);
			// The fixed name "gef" selects the built-in analytic type, bound once for each cursor.
			cs.setString(1, "gef");
			cs.setString(2, "gef");
			cs.registerOutParameter(3, OracleTypes.CURSOR);
			cs.registerOutParameter(4, OracleTypes.CURSOR);
			cs.execute();
			analyticRs = (ResultSet) cs.getCursor(3);
			analyticPropRs = (ResultSet) cs.getCursor(4);
			
			if(analyticRs.next()) {
				analyticInfo.setAnalyticId(analyticRs.getString("analytic_id"));
				analyticInfo.setAnalyticTypeName(analyticRs.getString("analytic_type_name"));
				analyticInfo.setAnalyticTypeDesc(analyticRs.getString("analytic_type_desc"));
				analyticInfo.setAnalyticTypeVersion(analyticRs.getString("analytic_type_version"));
				analyticInfo.setAnalyticTypeOldVersion(analyticRs.getString("analytic_type_old_version"));
				analyticInfo.setStatus(analyticRs.getInt("status"));
				analyticInfo.setCreationDate(analyticRs.getDate("creation_date"));
				analyticInfo.setLastUpdateDate(analyticRs.getDate("last_update_date"));
				analyticInfo.setVisible(analyticRs.getString("visible"));			
			}
			
			while(analyticPropRs.next()) {
				analyticProp.add(new GefAnalyticProp(analyticPropRs.getString("analytic_id"), analyticPropRs.getString("property_category"),
						analyticPropRs.getString("property_name"), analyticPropRs.getString("property_value")
						, analyticPropRs.getString("property_type"),analyticPropRs.getDate("creation_date"), analyticPropRs.getDate("last_update_date")));
			}
				analyticInfo.setAnalyticProperties(analyticProp);
			
			return analyticInfo;
			
		}catch(Exception e){
			s_log.severe(String.format("Error in GefDbApi.getGefAnalyticInfo: "+ e.getMessage()));
			return analyticInfo;
		}
		finally{
			JDBCUtil.close(analyticRs);
			JDBCUtil.close(analyticPropRs);
			JDBCUtil.close(cs);
		}
	}	
	
	/**
	 * This API returns the list of targets that are in configure state as warehouse Source/Extractor Source
	 * @param conn the active connection to the repository database
	 * @param analyticId analytic type (warehouse consumer)for which configured sources to be fetched. 
	 * @return The list of all target(s) which are in configured state and have analyticId associated with it.
	 * @throws SQLException
	 */
	
	public static ArrayList<GefSource> getSourceListForExtract(Connection conn, String analyticId) throws SQLException {
		
		OracleCallableStatement cs =null;
		ResultSet sourceRs=null;
		ArrayList<GefSource> sources = new ArrayList<GefSource>();
		
		
		HashMap<String, GefSource> propMap = new HashMap<String, GefSource>();
		GefSourceProp currentSourceProp = null;
		GefSource currentSource = null;
		
		
		try{
			
			cs = (OracleCallableStatement) conn.prepareCall(GefSQLList.GET_SOURCE_INFO);
			// Positions 1 to 4 select the analytic and its property names. Positions 5 to 13 are
			// status codes consumed in that order by GET_SOURCE_INFO, so reordering them changes
			// which sources are returned.
			cs.setString(1, analyticId);
			cs.setString(2, "supported_target_type");
			cs.setString(3, "extractor_name");
			cs.setString(4, analyticId);
			cs.setInt(5, 7);
			cs.setInt(6, 7);
			cs.setInt(7, 12);
			cs.setInt(8, 14);
			cs.setInt(9, 16);
			cs.setInt(10, 17);
			cs.setInt(11, 26);
			cs.setInt(12, 25);
			cs.setInt(13, 27);
			cs.registerOutParameter(14, OracleTypes.CURSOR);
			cs.execute();
			sourceRs = (ResultSet) cs.getCursor(14);
			
			GefSource sourcesRec=null;
		
			while(sourceRs.next()) {
				
				// Rows come one per source property. The first row for a source_id creates the
				// source and adds it to the list, so list order follows the first appearance of
				// each source_id.
				if(!propMap.containsKey(sourceRs.getString("source_id"))) {
				sourcesRec = new GefSource();
				sourcesRec.setAnalyticId(sourceRs.getString("analytic_id"));
				sourcesRec.setSourceId(sourceRs.getString("source_id"));
				sourcesRec.setTarget_guid(sourceRs.getString("target_guid"));
				sourcesRec.setTarget_name(sourceRs.getString("target_name"));
				sourcesRec.setTarget_type(sourceRs.getString("target_type"));
				sourcesRec.setTargetVersion(sourceRs.getString("target_version"));
				sourcesRec.setMemberOfGuid(sourceRs.getString("member_of_guid"));
				sourcesRec.setEminfo(sourceRs.getString("em_info"));
				sourcesRec.setGefCredentialName(sourceRs.getString("gef_credential_name"));
				sourcesRec.setEmId(sourceRs.getString("em_id"));
				sourcesRec.setSourceDisplayName(sourceRs.getString("source_display_name"));
				sourcesRec.setStatus(sourceRs.getInt("status"));
				sourcesRec.setEtlStatus(sourceRs.getInt("etl_status"));
				sourcesRec.setCreationDate(sourceRs.getDate("creation_date"));
				sourcesRec.setLastUpdateDate(sourceRs.getDate("last_update_date"));
				sourcesRec.setHostName(sourceRs.getString("host_name"));
				sourcesRec.setEmdUrl(sourceRs.getString("emd_url"));
				sourcesRec.setMonitoring_host(sourceRs.getString("monitoring_host"));
				
				sources.add(sourcesRec);
				propMap.put(sourceRs.getString("source_id"), sourcesRec);
				
				}
				currentSourceProp=new GefSourceProp();
				currentSourceProp.setSourceId(sourceRs.getString("source_id"));
				currentSourceProp.setAnalyticId(sourceRs.getString("analytic_id"));
				currentSourceProp.setpropertyName(sourceRs.getString("property_name"));
				currentSourceProp.setPropertyValue(sourceRs.getString("property_value"));
				currentSourceProp.setPropertyType(sourceRs.getString("property_type"));
				
				// Always finds an entry, since the block above inserts any missing source_id.
				currentSource=propMap.get(sourceRs.getString("source_id"));
				currentSource.addSourceProperties(currentSourceProp);
		}
		
			return sources;
			
		}catch(Exception e){
			// Failures return the sources collected so far and are not rethrown.
			s_log.severe(String.format("Error in GefDbApi.getSourceListForExtract" + e.getMessage()));
			return sources;
		}
		finally{
			
			JDBCUtil.close(cs, sourceRs);
			
		}		
	}
	
	/**
	 * This API returns the list of all the targets configured as sources/member sources
	 * @param conn the active connection to the repository database
	 * @param analyticId  analytic type (warehouse consumer)for which configured sources to be fetched
	 * @return
	 * @throws SQLException 
	 */
	
	
	public static ArrayList<GefSource> getAllSources(Connection conn, String analyticId) throws SQLException {
		OracleCallableStatement cs =null;
		ResultSet sourceRs=null;
		ResultSet sourcePropRs=null;
		ArrayList<GefSource> sources = new ArrayList<GefSource>();
		
		
		HashMap<String, GefSource> propMap = new HashMap<String, GefSource>();

		try{
			cs = (OracleCallableStatement) conn.prepareCall(GefSQLList.GET_ALL_SOURCE_INFO);
			cs.setString(1, analyticId);
			// One analytic id per cursor query; cursor 3 holds sources and cursor 4 their
			// properties.
			cs.setString(2, analyticId);
			cs.registerOutParameter(3, OracleTypes.CURSOR);
			cs.registerOutParameter(4, OracleTypes.CURSOR);
			cs.execute();
			sourceRs = (ResultSet) cs.getCursor(3);
			sourcePropRs = (ResultSet) cs.getCursor(4);
			
			while(sourceRs.next()) {
				GefSource sourcesRec = new GefSource();
				sourcesRec.setAnalyticId(sourceRs.getString("analytic_id"));
				sourcesRec.setSourceId(sourceRs.getString("source_id"));
				sourcesRec.setTarget_guid(sourceRs.getString("target_guid"));
				sourcesRec.setTarget_name(sourceRs.getString("target_name"));
				sourcesRec.setTarget_type(sourceRs.getString("target_type"));
				sourcesRec.setTargetVersion(sourceRs.getString("target_version"));
				sourcesRec.setMemberOfGuid(sourceRs.getString("member_of_guid"));
				sourcesRec.setEminfo(sourceRs.getString("em_info"));
				sourcesRec.setGefCredentialName(sourceRs.getString("gef_credential_name"));
				sourcesRec.setEmId(sourceRs.getString("em_id"));
				sourcesRec.setSourceDisplayName(sourceRs.getString("source_display_name"));
				sourcesRec.setStatus(sourceRs.getInt("status"));
				sourcesRec.setEtlStatus(sourceRs.getInt("etl_status"));
				sourcesRec.setCreationDate(sourceRs.getDate("creation_date"));
				sourcesRec.setLastUpdateDate(sourceRs.getDate("last_update_date"));
				sourcesRec.setHostName(sourceRs.getString("host_name"));
				sourcesRec.setEmdUrl(sourceRs.getString("emd_url"));
				sourcesRec.setMonitoring_host(sourceRs.getString("monitoring_host"));
				
				
				sources.add(sourcesRec);
				// Property rows are matched to sources by source_id only. A source_id missing from
				// the first cursor makes get return null, and the catch returns the partial list.
				propMap.put(sourceRs.getString("source_id"), sourcesRec);
			}
			
			GefSourceProp currentSourceProp = null;
			GefSource currentSource = null;
			
			while(sourcePropRs.next()) {
				currentSourceProp = new GefSourceProp();
				
				currentSourceProp.setSourceId(sourcePropRs.getString("source_id"));
				currentSourceProp.setAnalyticId(sourcePropRs.getString("analytic_id"));
				currentSourceProp.setpropertyName(sourcePropRs.getString("property_name"));
				currentSourceProp.setPropertyValue(sourcePropRs.getString("property_value"));
				currentSourceProp.setPropertyType(sourcePropRs.getString("property_type"));
				currentSourceProp.setCreationDate(sourcePropRs.getDate("creation_date"));	
				
				currentSource = propMap.get(sourcePropRs.getString("source_id"));
				currentSource.addSourceProperties(currentSourceProp);
			}
			
			
			return sources;
			
		}catch(Exception e){
			s_log.severe(String.format("Error in GefDbApi.getAllSourceInfo" + e.getMessage()));
			return sources;
		}
		finally{
			JDBCUtil.close(sourceRs);
			JDBCUtil.close(sourcePropRs);
			JDBCUtil.close(cs);
			
		}		
	}
	
	/**
	 * This API fetches virtual sources in the GEF repository
	 * @param conn the active connection to the repository database
	 * @param analyticId
	 * @return
	 * @throws SQLException
	 */

	public static ArrayList<GefSource> getVirtualSource(Connection conn, String analyticId) throws SQLException {
		PreparedStatement pstmt=null;
		ResultSet sourceRs=null;
		ArrayList<GefSource> sources = new ArrayList<GefSource>();
		
		try{
			pstmt = conn.prepareStatement(GefSQLList.GET_VIRTUAL_SOURCE);
			
			pstmt.setString(1, analyticId);
			// The extractor property names and the "virtual_source" marker are bound here rather
			// than written into GET_VIRTUAL_SOURCE.
			pstmt.setString(2, "extractor_name");
			pstmt.setString(3, "other_extractor_name");
			pstmt.setString(4, analyticId);
			pstmt.setString(5, "virtual_source");
			
			sourceRs=pstmt.executeQuery();
			
			while(sourceRs.next()) {
				
				GefSource sourcesRec = new GefSource();
				
				sourcesRec.setAnalyticId(sourceRs.getString("analytic_id"));
				sourcesRec.setSourceId(sourceRs.getString("source_id"));
				sourcesRec.setTarget_guid(sourceRs.getString("target_guid"));
				sourcesRec.setTarget_name(sourceRs.getString("target_name"));
				sourcesRec.setTarget_type(sourceRs.getString("target_type"));
				sourcesRec.setTargetVersion(sourceRs.getString("target_version"));
				sourcesRec.setMemberOfGuid(sourceRs.getString("member_of_guid"));
				sourcesRec.setEminfo(sourceRs.getString("em_info"));
				sourcesRec.setGefCredentialName(sourceRs.getString("gef_credential_name"));
				
				sourcesRec.setEmId(sourceRs.getString("em_id"));
				sourcesRec.setSourceDisplayName(sourceRs.getString("source_display_name"));
				sourcesRec.setStatus(sourceRs.getInt("status"));
				sourcesRec.setEtlStatus(sourceRs.getInt("etl_status"));
				sourcesRec.setCreationDate(sourceRs.getDate("creation_date"));
				sourcesRec.setLastUpdateDate(sourceRs.getDate("last_update_date"));
			
				sources.add(sourcesRec);
			}

			return sources;
			
		}catch(Exception e){
			s_log.severe(String.format("Error in GefDbApi.getVirtualSource" + e.getMessage()));
			return sources;
		}
		finally{
			JDBCUtil.close(pstmt, sourceRs);
		}		
	}
	
	/**
	 * Returns the job info if exists
	 * @param reposConn - active connection
	 * @param jobNamePattern - name of the job to check
	 * @return
	 * @throws SQLException
	 */
	
	public static boolean verifyExtractJob(Connection reposConn, String jobNamePattern) throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			ps = reposConn.prepareStatement(
					"select count(*) job_count from (" +
					"   select execution_id from mgmt$job_execution_history" +
					"   where job_name like upper(?)" +
					" ) ");
			
			ps.setString(1, jobNamePattern);

			rs = ps.executeQuery();
			// count(*) always yields exactly one row, so next() is not checked.
			rs.next();
			
			int count = rs.getInt("job_count");
			
			return count > 0;
			
		} finally {
			JDBCUtil.close(ps, rs);
		}
	}
	
	/**
	 * @param reposConn - Active repository database connection
	 * @param jobNamePattern - pattern used to identify the job. It should be unique to identify. e.g. <analyticId>%
	 * @param jobStatus - status of the job to search 
	 * @return
	 * @throws SQLException
	 */
	public static boolean verifyExtractJob(Connection reposConn, String jobNamePattern, String jobStatus) throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;

		
		try {
			ps = reposConn.prepareStatement(
					"select count(*) running_ext_count from (" +
					"   select execution_id from mgmt$job_execution_history" +
					"   where lower(status) = ?" +
					"   and job_name like upper(?)" +
					" ) ");
			
			ps.setString(1, jobStatus);
			ps.setString(2, jobNamePattern);

			rs = ps.executeQuery();
			rs.next();
			
			int runningCount = rs.getInt("running_ext_count");
			
			return runningCount > 0;
			
		} finally {
			JDBCUtil.close(ps, rs);
		}
		
	}
	
/**
 * Overloaded method with variable argument to check if job present with some criteria
 * @param conn - Active database connection to repository database
 * @param jobName - Name or pattern of the job to be checked. Can include % and _ wild card characters
 * @param jobStatusNotIn - Variable argument to be excluded. Say if you don't want ERROR, COMPLETED. JOB_ERROR and JOB_FAILED status for the job, just pass those as argument 
 * @return true if job found for the status not present else false
 * @throws SQLException
 */

	public static boolean verifyExtractJob(Connection conn, String jobName, String...jobStatusNotIn)
			throws SQLException
			{ 
				PreparedStatement ps=null;
				ResultSet rs=null;
				
				try {
					// one bind placeholder per excluded status
					StringBuilder statusBinds = new StringBuilder("?");
					// Builds one "?" per excluded status so each status is bound rather than
					// spliced into the SQL text. For example, two statuses give "?,?", taking bind
					// indexes 1 and 2, and the job name then takes index 3.
					for (int i = 1; i < jobStatusNotIn.length; i++)
						statusBinds.append(",?");
					ps=conn.prepareStatement("SELECT COUNT(1) job_exe_rec_count\n"
                                        +	"FROM mgmt$job_execution_history\n"
                                        +	"WHERE LOWER(status) NOT IN (" + statusBinds + ")\n"
                                        +	"AND UPPER(job_name) LIKE UPPER (?)");

					int bindIndex = 1;
					// With no statuses the IN list still holds one placeholder from the initial
					// "?". That placeholder must be bound or the statement fails, so it gets a
					// filler value and the job name moves to index 2.
					if (jobStatusNotIn.length == 0)
						ps.setString(bindIndex++, "");
					for (String jobStatus : jobStatusNotIn)
						ps.setString(bindIndex++, jobStatus);
					// The job name always takes the last index. After the loop, bindIndex points
					// one past the last status bind.
					ps.setString(bindIndex, jobName);
					rs = ps.executeQuery();
					rs.next();
					int count = rs.getInt("job_exe_rec_count");
					return count>0;
				}
				finally {
					JDBCUtil.close(ps, rs);
				}
			}
	
	
	/**
	 * @param conn - Active connection to repository database
	 * @param sourceId - sourceId of the source to remove
	 * @param analyticId - analytic id used in removal
	 * @return status code
	 * @throws SQLException
	 */
	
	public static int removeSource(Connection conn, String sourceId, String analyticId) throws SQLException {
		
		
		// Only both ids null is refused; one null id is passed to REMOVE_SOURCE as is.
		if( (sourceId == null) && (analyticId == null))
			return 9;
		
		OracleCallableStatement cs = null;
		try {
			
			cs= (OracleCallableStatement)conn.prepareCall(GefSQLList.REMOVE_SOURCE);
			cs.setString(1, sourceId);
			cs.setString(2, analyticId);
			int delCount = cs.executeUpdate();
			
			// No rows deleted falls through to the final return of 9.
			if (delCount > 0)
				return 0;
			
		}catch(Exception e) {
			s_log.severe(String.format("Error in GefDbApi.removeSource" + e.getMessage()));
			return 9;
		}finally {
			JDBCUtil.close(cs);
		}
		
		return 9;
	}
	
/**
 * @param conn - The active connection to repository database
 * @param sourceTargetGuids - List of target guid to be removed from member sources
 * @param emGrpTgtGuid - EM group target guid from which member sources has to be removed 
 * @return status code
 * @throws SQLException
 */
	
	public static int removeSource(Connection conn, ArrayList<String> sourceTargetGuids, String emGrpTgtGuid) throws SQLException {
		
		OracleCallableStatement cs = null;
		
		try {
			// An empty list returns 9. A null list throws inside the try and is also returned as
			// 9.
			if((sourceTargetGuids.size() == 0) || (sourceTargetGuids.isEmpty()) ) {
				return 9;
			}
				
			GefSourceProp srcPropObj[] = null;
			srcPropObj = new GefSourceProp[sourceTargetGuids.size()];
			
			//bind target guids with GefSourceProp object
			for(int i=0; i< sourceTargetGuids.size(); i++) {
				// Each guid is sent as a property named "target_guid" with a null type, so the
				// bulk call matches member sources by that property.
				GefSourceProp srcProp = new GefSourceProp("target_guid", sourceTargetGuids.get(i),null);
				srcPropObj[i] = srcProp;
			}
			
			//bind/cast target guids with oracle specific struct as source prop
			Struct[] structObjs = null;
			structObjs = new Struct[srcPropObj.length];
			
			for (int i = 0; i < srcPropObj.length; i++) {
				// The attribute order name, value, type must match the GEF_SOURCE_PROPERTY
				// database type.
				structObjs[i] = conn.createStruct("GEF_SOURCE_PROPERTY",
						new Object[] {srcPropObj[i].getpropertyName() ,
								srcPropObj[i].getPropertyValue(),
								srcPropObj[i].getPropertyType()});
			}
	
			// createOracleArray is Oracle-specific, so conn must unwrap to an OracleConnection.
			Array propsArray = ((OracleConnection) conn).createOracleArray("GEF_SOURCE_PROPERTY_LIST",structObjs);
			
		
			cs= (OracleCallableStatement)conn.prepareCall(GefSQLList.REMOVE_SOURCE_BULK);
			cs.setArray(1, propsArray);
			cs.setString(2, emGrpTgtGuid);
			
			int deleteRowCount = cs.executeUpdate();
			// Zero deleted rows counts as failure.
			if(deleteRowCount <= 0) {
				return 9;
			}
			
		}catch(Exception e) {
			s_log.severe(String. format("Error in GefDbApi.removeSource(bulk) "+ e.getMessage()));
			return 9;
		}
		finally {
			JDBCUtil.close(cs);
		}
		
		return 0;
		
	}
	
	
	
/**
 * This API return the member targets of a group target guid. if the target guid is not a group target guid it returns the same targetGuid info
 * @param conn - active connection to the repository database
 * @param targetGuid - group target guid whose flat members to be fetched or Single target.
 * @param analyticId - analyticId used with the member targets
 * @return returns the details of grouptGuid/singleTargetGuid passed as argument
 * @throws SQLException
 */
	
	public static ArrayList<GefEMGrpMember> getMemberTargets(Connection conn, String targetGuid, String analyticId) throws SQLException {
		
		ArrayList<GefEMGrpMember> memberList = new ArrayList<GefEMGrpMember>();
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		try {
			
			//check if the target group is actually a group
			if(GefUtils.isValidGroup(conn,targetGuid )) {
				
				pstmt = conn.prepareStatement(GefSQLList.GET_ALL_GROUP_MEMBERS);
				pstmt.setString(1, targetGuid);
				pstmt.setString(2, analyticId);
				pstmt.setString(3, analyticId);
				pstmt.setString(4, "supported_target_type");
				pstmt.setString(5, analyticId);
				pstmt.setString(6, "excluded_target_type");
				rs=pstmt.executeQuery();
				
				while(rs.next()) {
					memberList.add(new GefEMGrpMember(rs.getString("target_name"), 
							rs.getString("target_type"),
							rs.getString("target_guid"),
							null,
							targetGuid
							));
				}
				
				return memberList;
				
			}else if(!GefUtils.isValidGroup(conn, targetGuid)) {
				
				pstmt= conn.prepareStatement(GefSQLList.RETURN_SAME_TARGET);
				pstmt.setString(1, targetGuid);
				rs = pstmt.executeQuery();
				while(rs.next()) {
					memberList.add(new GefEMGrpMember(rs.getString("target_name"), 
							rs.getString("target_type"),
							rs.getString("target_guid"),
							null,
							null
							));
				}
				
				return memberList;
			}
				
				
		}catch(Exception e) {
			s_log.severe(String.format("Error in GefDbApi.getMemberTargets: "+ e.getMessage()));
		}
		finally {
			JDBCUtil.close(pstmt, rs);
		}
		return memberList;
	}
	
/**
 * This return list of member targets for the group that are flatten in DB
 * @param conn - active connecton to repository database
 * @param targetGuid - group target guid whose flat members to be fetched
 * @param emGrpTargetGuid - em group target guid
 * @return flat member target guid list for the given EM group target
 * @throws SQLException
 */
	
	public static ArrayList<String> getFlatTargets(Connection conn, String targetGuid, String emGrpTargetGuid) throws SQLException {
		
		ArrayList<String> memberList = new ArrayList<String>();
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		try {
			
			pstmt = conn.prepareStatement(GefSQLList.GET_ALL_FLAT_MEMBERS);
			pstmt.setString(1, targetGuid);
			pstmt.setString(2, emGrpTargetGuid);
			rs=pstmt.executeQuery();
			
			while(rs.next()) {
				memberList.add(rs.getString("target_guid"));
			}
				// Errors are logged and an empty or partial list is returned.
				return memberList;
			
		}catch(Exception e) {
			s_log.severe(String.format("Error in GefDbApi.getFlatTargets: "+ e.getMessage()));
		}
		finally {
			JDBCUtil.close(pstmt, rs);
		}
		return memberList;
	}
	
	
/**
 * This API is used to create a gefCredential record into GefCredentialTable
 * @param conn - active connection to repository database
 * @param gefCredRec - gef credential record object to be inserted
 * @return
 * @throws Exception
 */
	
	public static int createGefCredential(Connection conn, GefCredential gefCredRec) throws Exception{
		try{
				// Any non-zero insert result stops here, before a bridge consumer is created.
				int crtCredStatus = insertGefCred(conn, gefCredRec);
				if( crtCredStatus != 0){
					return 9;
				}
				
				// A credential with no analytic id creates only the credential row and no bridge
				// consumer.
				if(gefCredRec.getAnalyticId() == null) {
					return 0;
				}	
				else if (ociBridgeExists(conn, gefCredRec.getAnalyticId())){
					return 0;
				}
				else{
					return createOCIBridgeConsumer(conn, gefCredRec);
				}
			}catch(Exception e){
				s_log.severe(String.format("Error in createGefCred" + e.getMessage()));
				throw e;
			}
	}
	
	/**
	 * OCI bridge - gef credential information can be updated using this API
	 * @param conn - Acitve connection to repository database
	 * @param gefCredRec - record containing the updated fields
	 * @return status code
	 * @throws SQLException
	 */
public static int updateGefCredential(Connection conn, GefCredential gefCredRec)throws SQLException{
		try{
			int updCredStatus = updateGefCred(conn, gefCredRec);
			if(updCredStatus == 0){
				return 0;
			}else
				return 9;
			}catch(SQLException e){
				s_log.severe(String.format("Error in updateGefCred" + e.getMessage()));
				throw e;
			}
	}
	
/**
 * This API is used to delete/purge the gef creds from the gef_cred table
 * @param conn - active connection to repository database
 * @param gefCredName
 * @return status code
 * @throws SQLException
 */
	
	public static int deleteGefCred(Connection conn, String gefCredName) throws SQLException{
		PreparedStatement pstmt = null;
		try {
			pstmt=conn.prepareStatement(GefSQLList.DELETE_GEF_CRED);
			pstmt.setString(1, gefCredName);
			int retCode = pstmt.executeUpdate();
			// Zero deleted rows means the name did not match, and bridge consumers are left
			// untouched. Otherwise the consumers referencing this credential are deleted too.
			if(retCode == 0) {
				return 9;
			}else
                return deleteOCIBridgeConsumer(conn, gefCredName);
		}catch(Exception e) {
			s_log.severe(String.format("Error in GefDbApi.deleteGefCred: "+ e.getMessage()));
			return 9;
		}finally {
			JDBCUtil.close(pstmt);
		}
	}
	

/**
 * Thsi API is used to create sources in bulk
 * @param conn - active connection to repository database
 * @param sourceWithoutProp - array of GefSource object to be inserted without property
 * @param cmnSourceProps - common source property list to be associated to all the source records 
 * @return status code
 * @throws SQLException
 */
	
	public static int createSourceBulk(Connection conn, 
			ArrayList<GefSource> sourceWithoutProp, ArrayList<GefSourceProp> cmnSourceProps) throws SQLException{
		OracleCallableStatement cs = null;
		try {
				// A null list throws and is caught as 9; empty lists return 9 directly.
				if((sourceWithoutProp.size() == 0)
						|| (cmnSourceProps.size() == 0)){
					return 9;
				}
					
					GefSourceProp srcPropObj[] = null;
					srcPropObj = new GefSourceProp[cmnSourceProps.size()];
					
					//bind commonSourcePropeties with GefSourceProp object
					for(int i=0; i< cmnSourceProps.size(); i++) {
						// The common properties are copied without their source or analytic ids.
						// Every source in the batch gets the same array bound at 19.
						GefSourceProp srcProp = new GefSourceProp(cmnSourceProps.get(i).getpropertyName(),cmnSourceProps.get(i).getPropertyValue(),cmnSourceProps.get(i).getPropertyType());
						srcPropObj[i] = srcProp;
					}
					
					//bind/cast GefSourceProp object with oracle specific struct as source prop
					Struct[] structObjs = null;
					structObjs = new Struct[srcPropObj.length];
					
					for (int i = 0; i < srcPropObj.length; i++) {
						structObjs[i] = conn.createStruct("GEF_SOURCE_PROPERTY",new Object[] {srcPropObj[i].getpropertyName() ,	srcPropObj[i].getPropertyValue(),srcPropObj[i].getPropertyType()});
					}
			
					Array propsArray = ((OracleConnection) conn).createOracleArray("GEF_SOURCE_PROPERTY_LIST",structObjs);
					
					
					cs= (OracleCallableStatement)conn.prepareCall(GefSQLList.INSERT_SOURCE_BULK);
					//each source is bound together with the common source properties
					
					
					for (int i=0; i< sourceWithoutProp.size(); i++) {	
						
						// Validation happens inside the binding loop. A bad record at position n
						// returns 9 after earlier records were queued, and finally clears those
						// queued records.
						if(!validateCreateSrc(sourceWithoutProp.get(i))){
							s_log.info("Required inputs missing in sourceRecs, cannot create source. ");
							return 9;
						}
						// The analytic id, guid and name are bound several times because
						// INSERT_SOURCE_BULK repeats them across its statements. Binds 16 and 17
						// are fixed codes.
						cs.setString(1, sourceWithoutProp.get(i).getAnalyticId());
						cs.setString(2, sourceWithoutProp.get(i).getTarget_name());
						cs.setString(3, sourceWithoutProp.get(i).getTarget_type());
						cs.setString(4, sourceWithoutProp.get(i).getEminfo());
						cs.setString(5, sourceWithoutProp.get(i).getTarget_guid());
						cs.setString(6, sourceWithoutProp.get(i).getAnalyticId());
						cs.setString(7, sourceWithoutProp.get(i).getAnalyticId());
						cs.setString(8, sourceWithoutProp.get(i).getTarget_guid());
						cs.setString(9, sourceWithoutProp.get(i).getTarget_name());
						cs.setString(10, sourceWithoutProp.get(i).getTarget_type());
						cs.setString(11, sourceWithoutProp.get(i).getTargetVersion());
						cs.setString(12, sourceWithoutProp.get(i).getMemberOfGuid());
						cs.setString(13, sourceWithoutProp.get(i).getEminfo());
						cs.setString(14, sourceWithoutProp.get(i).getGefCredentialName());
						cs.setString(15, sourceWithoutProp.get(i).getTarget_name());
						cs.setInt(16, 7);
						cs.setInt(17, 0);
						cs.setString(18,	sourceWithoutProp.get(i).getAnalyticId());
						cs.setArray(19, propsArray);
						cs.addBatch();
					}
					// Only an empty count array is treated as failure. Per-row counts are not
					// inspected.
					int insertCount[] = cs.executeBatch();
					
					// Only an empty count array fails; a batch of at least one source returns 0.
					if(insertCount.length == 0) {
						return 9;
					}
		
		}catch(Exception e) {
			s_log.severe(String.format("Error in GefDbApi.createSourceBulk. "+e.getMessage()));
			return 9;
		}finally {
			// The batch is cleared before closing so queued parameter sets are dropped when
			// validation returns early inside the loop.
			if(cs != null)
				cs.clearBatch();
			JDBCUtil.close(cs);
		}
		
		return 0;
	}
	
/**
 * This API returns the value of mutable analytics property
 * @param conn - active connection to repository database
 * @param analyticsShortName
 * @param propertyName
 * @param propertyType
 * @return
 * @throws SQLException
 */

	public static ArrayList<GefAnalyticProp> getPropertyValue(Connection conn, String analyticsShortName, String propertyCategory, String propertyName,
			String propertyType) throws SQLException{
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList<GefAnalyticProp> analyticsProps = new ArrayList<GefAnalyticProp>();
		
		try {
			// All four filters are bound as given, and a null filter is passed through as NULL.
			pstmt=conn.prepareStatement(GefSQLList.GET_PROPERTY_VALUE);
			pstmt.setString(1, analyticsShortName);
			pstmt.setString(2, propertyCategory);
			pstmt.setString(3, propertyName);
			pstmt.setString(4, propertyType);
			rs=pstmt.executeQuery();
			
			while(rs.next()) {
				analyticsProps.add(new GefAnalyticProp(rs.getString("analytic_id"), rs.getString("property_category"),
						rs.getString("property_name"), rs.getString("property_value"),
						rs.getString("property_type"),
						null,
						null
						));
			}
			return analyticsProps;
		}catch(Exception e) {
			s_log.severe(String.format("Error in GefDbApi.getPropertyValue "+ e.getMessage()));
			return analyticsProps;
		}finally {
			JDBCUtil.close(pstmt, rs);
		}
	}
	

/**
 * This API sets the property value of an analytics type
 * @param conn - active connection to repository database
 * @param analyticsShortName
 * @param propertyCategory
 * @param propertyName
 * @param propertyValue
 * @param propertyType
 * @return
 * @throws SQLException
 */
	
	public static int setPropertyValue(Connection conn, String analyticsShortName,
			String propertyCategory,
			String propertyName, String propertyValue,
			String propertyType) throws SQLException{
		
		PreparedStatement pstmt = null;
		int updateRowCount =0;
		
		try {
			pstmt=conn.prepareStatement(GefSQLList.SET_PROPERTY_VALUE);
			pstmt.setString(1, propertyValue);
			pstmt.setString(2, analyticsShortName);
			pstmt.setString(3, propertyCategory);
			pstmt.setString(4, propertyName);
			pstmt.setString(5, propertyType);
			
			updateRowCount = pstmt.executeUpdate();
			
			// No matching property row returns 9, so this cannot create a new property.
			if(updateRowCount<=0) {
				return 9;
			}
			
		}catch(Exception e) {
			s_log.severe(String.format("Error in GefDbApi.setPropertyValue "+ e.getMessage()));
			return 9;
		}finally {
			JDBCUtil.close(pstmt);
		}
		
		return 0;
	}
	
	/**
	 * API to check the dependent job count for the given primary analytic type
	 * @param conn
	 * @param primaryAnalyticId
	 * @return true if the dependent job count is zero or less
	 * @throws SQLException
	 */
	public static boolean stopDependentJobs(Connection conn, String primaryAnalyticId) throws SQLException{
		
		PreparedStatement pstmt=null;
		ResultSet rs=null;
		
		try {
			pstmt = conn.prepareStatement(GefSQLList.STOP_DEPENDENT_JOB);
			pstmt.setString(1, primaryAnalyticId);
			pstmt.setString(2, "other_extractor");
			pstmt.setString(3, "other_extractor_name");
			pstmt.setString(4, "other_extractor");
			pstmt.setString(5, "other_extractor_name");
			pstmt.setString(6, primaryAnalyticId);
			pstmt.setString(7, "virtual_source");
			// Bind 8 is a status code used by STOP_DEPENDENT_JOB.
			pstmt.setInt(8, 12);
			rs=pstmt.executeQuery();
			// The query is an aggregate with one row. The method returns true when stop_dep_job is
			// zero or less, and false on any error.
			rs.next();
			
				int stopDepJob = rs.getInt("stop_dep_job");
				if(stopDepJob <= 0)
					return true;
				else return false;
		}catch(Exception e) {
			s_log.severe(String.format("Error in GefDbApi.stopDependentJobs" + e.getMessage()));
			return false;
		}finally{
			JDBCUtil.close(pstmt, rs);
		}
	}
	
	/**
	 * API to get the callback executable for the given callback action, if the callback is enabled
	 * @param conn
	 * @param analyticId
	 * @param callbackAction
	 * @return
	 * @throws SQLException
	 */
	
	public static String getCallbackExecutable(Connection conn, String analyticId, String callbackAction)
			throws SQLException {
		
		OracleCallableStatement cs = null;
		ResultSet callbackRs = null;
		String callbackExecutable =null;
		Callback callbackInfo = new Callback();
		
		// A null or empty action returns null without touching the database.
		if(callbackAction == null || callbackAction.isEmpty())
			return callbackExecutable;
		
		try {
			cs = (OracleCallableStatement) conn.prepareCall(GefSQLList.GET_CALLBACK_EXEC);
			cs.setString(1, analyticId);
			cs.setString(2, "callback");
			cs.setString(3, callbackAction);
			cs.registerOutParameter(4, OracleTypes.CURSOR);
			cs.execute();
			callbackRs = (ResultSet) cs.getCursor(4);
			
		
		
			// Later rows overwrite earlier ones for the same property name. Property names other
			// than the three listed are ignored.
			while(callbackRs.next()) {
				if("callback_executable".equals(callbackRs.getString("property_name"))) {
					callbackInfo.setCallback_executable(callbackRs.getString("property_value"));
				}
				
				else if ("callback_runs_on".equals(callbackRs.getString("property_name"))) {
					callbackInfo.setCallback_runs_on(callbackRs.getString("property_value"));
				}
				
				else if ("callback_status".equals(callbackRs.getString("property_name"))){
					callbackInfo.setCallback_status(callbackRs.getString("property_value"));
				}
			}
		
			// The executable is returned only when callback_status is exactly "enabled".
			// Otherwise, or on any error, null is returned.
			if ("enabled".equals(callbackInfo.getCallback_status())){
				callbackExecutable = callbackInfo.getCallback_executable();
				return callbackExecutable;
				}
			return callbackExecutable;
	}
			catch(Exception e)
			{
				s_log.severe(String.format("Error in GefDbApi.getCallbackExecutable:"+e.getMessage()));
				return callbackExecutable;
			}
			finally {
			JDBCUtil.close(cs,callbackRs);
			}
		}
	
	/**
	 * This API returns list of targets which are in configured state and have GEF or WHConsumerId associated with it.
	 * @param conn - active connecton to repository database
	 * @param analyticId
	 * @param emGroupGuid
	 * @return
	 * @throws SQLException
	 */
	
	public static List<String> getSourceList(Connection conn, String analyticId, String emGroupGuid)
			throws SQLException {
		
		
		OracleCallableStatement cs = null;
		ResultSet sourceListRs = null;
		List<String> sourceTargetGuids = new ArrayList<String>();
		
		
		// Both ids null returns an empty list without a query.
		if(analyticId == null && emGroupGuid == null)
			return sourceTargetGuids;
		
		try {
			
			cs = (OracleCallableStatement) conn.prepareCall(GefSQLList.GET_SOURCE_LIST);
			cs.setString(1, analyticId);
			cs.setString(2, emGroupGuid);
			cs.setString(3, "virtual_source");
			cs.registerOutParameter(4, OracleTypes.CURSOR);
			
			cs.execute();
			
			sourceListRs = (ResultSet) cs.getCursor(4);
			
			while(sourceListRs.next()) {
				sourceTargetGuids.add(sourceListRs.getString("target_guid"));
			}
			
			return sourceTargetGuids;
	}
		catch(SQLException e) {
			
			s_log.severe(String.format("Error in GefDbApi.getSourceList:"+e.getMessage()));
			
			throw e;
		}
		finally{
			
			JDBCUtil.close(cs,sourceListRs);
			
		}
}	
	/**
	 * API to the check if post upgrade callback is defined for an analytics type
	 * @param conn - active connection to repository database
	 * @param analyticId
	 * @return
	 * @throws SQLException
	 */
	
	public static boolean postUpgradeCallbackDefined(Connection conn, String analyticId) throws SQLException {
		ResultSet rs=null;
		PreparedStatement pstmt = null;
		
		try {
				pstmt=conn.prepareStatement(GefSQLList.PST_UPDG_CLBK_DEFINED);
				pstmt.setString(1, analyticId);
				pstmt.setString(2, "callback");
				pstmt.setString(3, "callback_status");
				pstmt.setString(4, "enabled");
				pstmt.setString(5, "post_analytics_upgrade");
				rs=pstmt.executeQuery();
				rs.next();
				// The callback counts only when its status property is "enabled" and it covers
				// post_analytics_upgrade.
				return (rs.getInt("pst_upgd_clbk_cnt") > 0 );
		}catch(SQLException e) {
			s_log.severe(String.format("Error in GefUtils.postUpgradeCallbackDefined"+ e.getMessage()));
			throw e;
		}finally{
			JDBCUtil.close(pstmt, rs);
		}	
	}
		/**
		 * This API is to get all the OCI bridges
		 * @param reposConn: Repository DB Connection
		 * @return
		 * @throws SQLException
		 */
		
		public static ArrayList<GefCredential> getAllOCIBridges(Connection reposConn) throws SQLException{
			
			PreparedStatement ps=null;
			ResultSet rs=null;
			ArrayList<GefCredential> ociBridges= new ArrayList<GefCredential>();

			try {
				ps = reposConn.prepareStatement(GefSQLList.GET_ALL_OCI_BRIDGE);
				// Only bridges whose status equals 7 are listed.
				ps.setInt(1, 7);
				rs = ps.executeQuery();
				
				while(rs.next()) {
				GefCredential bridge = new GefCredential();
				
				bridge.setGefCredentialName(rs.getString("GEF_CREDENTIAL_NAME"));
				bridge.setOciCredentialName(rs.getString("OCI_CREDENTIAL_NAME"));
				bridge.setOciCredentialGuid(rs.getString("OCI_CREDENTIAL_GUID"));
				bridge.setBaseUrl(rs.getString("BASE_URL"));
				bridge.setOciBucketName(rs.getString("OCI_BUCKET_NAME"));
				bridge.setStatus(rs.getInt("status"));
				bridge.setProxyCredentialGuid(rs.getString("PROXY_CREDENTIAL_GUID"));
				ociBridges.add(bridge);
				}
				
				return ociBridges;
				
			} catch (SQLException e) {
				s_log.severe(String.format("Error in GefDbApi.getAllOCIBridges: "+ e.getMessage()));
				throw e;
			} 
			finally {
				JDBCUtil.close(ps, rs);
			}
		}
		
		/**
		 * This API is used to create OCI bridge consumer
		 * @param reposConn:  Repository DB Connection
		 * @param bridgeConsumer
		 * @return
		 * @throws SQLException
		 */
		public static int createOCIBridgeConsumer(Connection reposConn, GefCredential bridgeConsumer) throws SQLException{
			
			PreparedStatement ps = null;
			try {
				ps = reposConn.prepareStatement(GefSQLList.CREATE_BRIDGE_CONSUMER);
				ps.setString(1, bridgeConsumer.getAnalyticId());
				ps.setString(2, bridgeConsumer.getGefCredentialName());
				// New bridge consumers are written with status 7.
				ps.setInt(3, 7);				
				ps.execute();
				
				return 0;
				
			}catch(SQLException e) {
				s_log.severe(String.format("Error in GefDbApi.createOCIBridgeConsumer: "+ e.getMessage()));
				throw e;
			}finally {
				JDBCUtil.close(ps);
			}
			
		}
		
		/**
		 * This API is used to delete all OCI bridge consumer for a bridge
		 * @param reposConn: Repository DB Connection
		 * @param gefCredentialName: gef credential that needs to be deleted from all bridge consumers 
		 * @return
		 * @throws SQLException
		 */
		
		public static int deleteOCIBridgeConsumer(Connection reposConn, String gefCredentialName) throws SQLException{
			
			PreparedStatement ps = null;
			try {
				ps = reposConn.prepareStatement(GefSQLList.DELETE_ALL_BRIDGE_CONSUMER);
				ps.setString(1, gefCredentialName);
				ps.execute();
				return 0;
				
			}catch(SQLException e) {
				s_log.severe(String.format("Error in GefDbApi.deleteOCIBridgeConsumer: "+ e.getMessage()));
				throw e;
			}finally {
				JDBCUtil.close(ps);
			}
			
		}
		
		/**
		 * This API is used to delete the OCI bridge consumer records of an analytic type
		 * @param reposConn : repository connection
		 * @param analyticId : analytic type of which bridge consumer records are deleted
		 * @return
		 * @throws SQLException
		 */
		public static int deleteOCIBridgeConsumerForAnalyticType(Connection reposConn, String analyticId) throws SQLException{
			
			PreparedStatement ps = null;
			try {
				ps = reposConn.prepareStatement(GefSQLList.DELETE_BRIDGE_CONSUMER);
				ps.setString(1, analyticId);
				ps.execute();
				return 0;
				
			}catch(SQLException e) {
				s_log.severe(String.format("Error in GefDbApi.deleteOCIBridgeConsumerForAnalyticType: "+ e.getMessage()));
				throw e;
			}finally {
				JDBCUtil.close(ps);
			}
			
		}
		
		
		/**
		 * This API is to check if OCI bridge already exists for a given analyticsId
		 * @param reposConn: Repository DB Connection
		 * @param analyticId: analytic type of which oci bridge  needs to be checked
		 * @return
		 * @throws SQLException
		 */
		
		public static boolean ociBridgeExists(Connection reposConn, String analyticId) throws SQLException{
			
			PreparedStatement ps=null;
			ResultSet rs=null;
			
			try {
				
				ps=reposConn.prepareStatement(GefSQLList.BRIDGE_DEFINED);
				ps.setString(1, analyticId);
				rs=ps.executeQuery();
				// COUNT-style query with a single row; next() is not tested.
				rs.next();
				
				return rs.getInt("bridge_count")>0;
				
			}catch(SQLException e) {
				s_log.severe(String.format("Error in GefDbApi.ociBridgeExists: "+ e.getMessage()));
				throw e;
			}finally {
				JDBCUtil.close(ps, rs);
			}
		}
		
		/**
		 * This API is used to check if the OCI bridge is valid
		 * @param reposConn: Repository DB Connection
		 * @param analyticId: analyticId of which oci bridge  needs to be checked
		 * @return
		 * @throws SQLException
		 */
		
		public static boolean ociBridgeValid(Connection reposConn, String analyticId) throws SQLException{
			
			PreparedStatement ps=null;
			ResultSet rs=null;
			
			try {
			 
				ps=reposConn.prepareStatement(GefSQLList.BRIDGE_VALID);
				ps.setString(1, analyticId);
				rs=ps.executeQuery();
				// Returns true when at least one valid bridge row exists for the analytic.
				rs.next();
				
				return rs.getInt("valid_bridge_count")>0;
				
			}catch(SQLException e) {
				s_log.severe(String.format("Error in GefDbApi.ociBridgeValid: "+ e.getMessage()));
				throw e;
			}finally {
				JDBCUtil.close(ps, rs);
			}
		}
		
		/**
		 * This API returns all bridge consumers
		 * @param reposConn
		 * @param gefCredentialName
		 * @return
		 * @throws SQLException
		 */
		
		public static ArrayList<String> getAllBridgeConsumers(Connection reposConn, String gefCredentialName ) throws SQLException {
			
			OracleCallableStatement cs=null;
			ResultSet rs = null;
			ArrayList<String> ociBridgeConsumers = new ArrayList<String>();
			
			try {
			cs = (OracleCallableStatement) reposConn.prepareCall(GefSQLList.GET_ALL_BRIDGE_CONSUMERS);
			cs.setString(1, gefCredentialName);
			cs.registerOutParameter(2, OracleTypes.CURSOR);
			cs.execute();
			
			rs = (ResultSet) cs.getCursor(2);
			
			while(rs.next()) {
				ociBridgeConsumers.add(rs.getString("analytic_id"));
			}
			
			return ociBridgeConsumers;
			
			}catch(SQLException e) {
				s_log.severe(String.format("Error in GefDbApi.getAllBridgeConsumers: "+ e.getMessage()));
				throw e;
			}finally{
				JDBCUtil.close(cs,rs);
		}
		}
		
		/**
		 * This API returns the configuration of an analytic type for a given analyticId
		 * @param conn
		 * @param analyticId
		 * @return
		 * @throws SQLException
		 */
		
		
		public static GefAnalytics viewConfiguration(Connection conn, String analyticId) throws SQLException {
			OracleCallableStatement cs =null;
			ResultSet analyticRs=null;
			ResultSet analyticPropRs=null;
			GefAnalytics analyticInfo= new GefAnalytics();
			ArrayList<GefAnalyticProp> analyticProp = new ArrayList<GefAnalyticProp>();
			
			try { 
				cs=(OracleCallableStatement) conn.prepareCall(GefSQLList.VIEW_CONFIGURATION);
				cs.setString(1, analyticId);
				cs.setString(2, "supported_target_type");
				// The extraction label comes from the resource bundle, so the value bound depends
				// on the locale captured at class load.
				cs.setString(3, m_configBundle.getString("TARGET_EXTRACTION") );
				cs.setString(4, analyticId);
				cs.registerOutParameter(5, OracleTypes.CURSOR);
				cs.registerOutParameter(6, OracleTypes.CURSOR);
				cs.execute();
				analyticRs = (ResultSet) cs.getCursor(5);
				analyticPropRs = (ResultSet) cs.getCursor(6);
				
				if(analyticRs.next()) {
					analyticInfo.setAnalyticId(analyticRs.getString("analytic_id"));
					analyticInfo.setAnalyticTypeName(analyticRs.getString("analytic_type_name"));
					analyticInfo.setAnalyticTypeDesc(analyticRs.getString("analytic_type_desc"));
					analyticInfo.setAnalyticTypeVersion(analyticRs.getString("analytic_type_version"));
					analyticInfo.setAnalyticTypeOldVersion(analyticRs.getString("analytic_type_old_version"));
					analyticInfo.setStatus(analyticRs.getInt("status"));
					analyticInfo.setCreationDate(analyticRs.getDate("creation_date"));
					analyticInfo.setLastUpdateDate(analyticRs.getDate("last_update_date"));
					analyticInfo.setVisible(analyticRs.getString("visible"));			
				}
				
				while(analyticPropRs.next()) {
					analyticProp.add(new GefAnalyticProp(analyticPropRs.getString("analytic_id"), analyticPropRs.getString("property_category"),
							analyticPropRs.getString("property_name"), analyticPropRs.getString("property_value")
							, analyticPropRs.getString("property_type"),analyticPropRs.getDate("creation_date"), analyticPropRs.getDate("last_update_date")));
				}
					analyticInfo.setAnalyticProperties(analyticProp);
				
				return analyticInfo;
				
			}catch(Exception e){
				s_log.severe(String.format("Error in GefDbApi.getAnalyticInfo for analytic_id: "+ analyticId +" " + e.getMessage()));
				e.printStackTrace();
				return analyticInfo;
			}
			finally{
				JDBCUtil.close(analyticRs);
				JDBCUtil.close(analyticPropRs);
				JDBCUtil.close(cs);
		}
	}
	

	/**
	 * Creates the "virtual_source" row that marks an analytic type as configured. It returns 9 on
	 * any exception and never throws.
	 */
	private static int createVirualSource(Connection conn, String analyticId, GefAnalytics analyticDetails) throws SQLException {
		
		OracleCallableStatement cs=null;
		try {
		//create virtual source: to indicate analytic type is configured
		String emInfo = GefUtils.getEMInfo(conn);
		
		cs = (OracleCallableStatement) conn.prepareCall(GefSQLList.INSERT_VIRTUAL_SOURCE);
		
		// Visible analytics register under other_extractor/other_extractor_name. Others use
		// analytic_type_extract/extractor_name. Binds 3 and 4 are repeated at 14 and 15 for a
		// second statement in the call.
		if (analyticDetails.isVisibleAnalytic()) {
			cs.setString(1, analyticId);
			cs.setString(2,"virtual_source"); //targetGuid
			cs.setString(3, "other_extractor");
			cs.setString(4, "other_extractor_name");
			cs.setString(5, emInfo);
			cs.setString(6, "virtual_source");		
			cs.setString(7, "virtual_source");		
			cs.setString(8, "not_applicable");
			cs.setString(9, "not_applicable");
			cs.setString(10, emInfo);
			cs.setString(11, "not_applicable");
			cs.setInt(12, 7);
			cs.setInt(13, 0);
			cs.setString(14, "other_extractor");
			cs.setString(15, "other_extractor_name");
		} else {
			cs.setString(1, analyticId);
			cs.setString(2,"virtual_source"); //targetGuid
			cs.setString(3, "analytic_type_extract");
			cs.setString(4, "extractor_name");
			cs.setString(5, emInfo);
			cs.setString(6, "virtual_source");		
			cs.setString(7, "virtual_source");		
			cs.setString(8, "not_applicable");
			cs.setString(9, "not_applicable");
			cs.setString(10, emInfo);
			cs.setString(11, "not_applicable");
			cs.setInt(12, 7);
			cs.setInt(13, 0);
			cs.setString(14, "analytic_type_extract");
			cs.setString(15, "extractor_name");
		}
		
		
		cs.execute();
		return 0;
		
		}catch(Exception e) {
			s_log.severe(String.format("Error in GefDbApi.createVirualSource "+e.getMessage()));
			return 9;
		}finally {
			JDBCUtil.close(cs);
		}
	}
	
	
/**
 * Function used to update source property list
 * @param conn - active connection to repository database
 * @param sourceId
 * @param analyticId
 * @param sourceProps - source prop to be udpated
 * @return
 * @throws SQLException
 */

	
	public static int updateSourceProps(Connection conn, String sourceId, String analyticId, ArrayList<GefSourceProp> sourceProps ) throws SQLException {
		
			// Empty property lists return 9; isEmpty and size()==0 are the same check.
			if(sourceProps.isEmpty() || (sourceProps.size()==0) )
				return 9;
		
			try {
						int srcUpdateStatus = upsertSourceProps(conn, sourceId, analyticId, sourceProps);
						if(srcUpdateStatus != 0) {
							return 9;
						}
		}catch(Exception e) {
			s_log.severe(String.format("Error in GefDbApi.updateSourceProps. "+ e.getMessage()));
			return 9;
		}
			return 0;
	}
	
	
	/**
	 * Function to update Source status
	 * @param conn - active connecton to repository database
	 * @param sourceId 
	 * @param analyticId 
	 * @param status - status to be updated
	 * @return status code
	 * @throws SQLException
	 */
	public static int updateSourceStatus(Connection conn, String sourceId, String analyticId, Integer status) throws SQLException {
	
	// Only 7, 8, 9 and 99 are accepted; anything else returns 9 before any SQL runs.
	if(! status.equals(7) && ! status.equals(8) && ! status.equals(9) && ! status.equals(99))
		return 9;
	
	ResultSet rs=null;
	PreparedStatement pstmt = null;
	
		try {

			pstmt = conn.prepareStatement(GefSQLList.UPDATE_SOURCE_STATUS);
			pstmt.setInt(1, status);	
			pstmt.setString(2, sourceId);
			pstmt.setString(3, analyticId);
			int retCode = pstmt.executeUpdate();

			// Zero updated rows, meaning no such source and analytic pair, returns 9.
			if(retCode <= 0){
				return 9;
			}
				
		}catch(Exception e) {
			s_log.severe(String.format("Error in updateSourceStatus. "+e.getMessage() ));
			return 9;
			 
		}
		finally {
			JDBCUtil.close(pstmt, rs);
		}
		return 0;
	}

	
/**
 * This is used to update latest source ETL status.
 * @param conn - active connection to repository database
 * @param sourceRec - GefSource objects to be updated 
 * @return
 * @throws SQLException
 */
	
	public static int updateSourceEtlStatus(Connection conn, ArrayList<GefSource> sourceRec) throws SQLException{
		OracleCallableStatement cs = null;
		// prepareCall is outside the try. A failure preparing the statement propagates as
		// SQLException instead of being turned into 9.
		cs = (OracleCallableStatement)conn.prepareCall(GefSQLList.UPDATE_SRC_ETL_STATUS);
		try {
			for(GefSource srcRec: sourceRec) {
				
				// Empty ids stop the loop with 9. Rows already batched are discarded by clearBatch
				// in finally.
				if( srcRec.getAnalyticId().isEmpty() || srcRec.getSourceId().isEmpty() ) 
					return 9;
			
				
				// Binds 1 to 12 are consumed by UPDATE_SRC_ETL_STATUS in order. The ETL status is
				// bound several times and the retry limit twice; 13 and 14 select the row.
				cs.setInt(1, srcRec.getEtlStatus());
				cs.setInt(2, 11);
				cs.setString(3, srcRec.getSourceId());
				cs.setString(4, srcRec.getAnalyticId());
				cs.setInt(5, GefConstants.EXTRACT_RETRY_COUNT);
				cs.setInt(6, 9);
				cs.setInt(7, GefConstants.EXTRACT_RETRY_COUNT);
				cs.setInt(8, srcRec.getEtlStatus());
				cs.setInt(9, 26);
				cs.setInt(10, srcRec.getEtlStatus());
				cs.setInt(11, srcRec.getEtlStatus());
				cs.setInt(12, srcRec.getEtlStatus());
				cs.setString(13, srcRec.getSourceId());
				cs.setString(14, srcRec.getAnalyticId());
				
				cs.addBatch();

				}
				cs.executeBatch();
				
			}catch(Exception e ) {
				s_log.severe(String.format("Error in GefDbApi.updateSourceEtlStatus"+ e.getMessage()));
				return 9;
			}
			finally {
				// cs is known non-null here because preparing it happened before the try.
				cs.clearBatch();
				JDBCUtil.close(cs);
			}
			return 0;	
		}
	
	
	/**
	 * This is used to mark the ETL failure for the given sources
	 * @param conn - Active database connection to repositoory
	 * @param sourceRec - Array list of GefSource for which the etlStatus to be set.
	 * @return status code
	 * @throws SQLException
	 */
	
	public static int jobStepFailure(Connection conn, ArrayList<GefSource> sourceRec) throws SQLException{
		OracleCallableStatement cs = null;
		
		// Prepared outside the try, like updateSourceEtlStatus, so a prepare failure is thrown
		// rather than returned as 9.
		cs = (OracleCallableStatement) conn.prepareCall(GefSQLList.COMPLETE_ETL_FAILURE);
		
		try {
			for(GefSource srcRec: sourceRec) {
				
				// Same early exit as updateSourceEtlStatus; already queued rows are cleared, not
				// sent.
				if( srcRec.getAnalyticId().isEmpty() || srcRec.getSourceId().isEmpty() ) 
					return 9;
			
			cs.setInt(1, srcRec.getEtlStatus());
			cs.setString(2, srcRec.getAnalyticId());
			cs.setString(3, srcRec.getSourceId());
			cs.addBatch();
			}
			cs.executeBatch();
			
		}catch(Exception e) {
			s_log.severe(String.format("Error in GefDbApi.jobStepFailure"+ e.getMessage()));
			return 9;
		}
		finally {
			cs.clearBatch();
			JDBCUtil.close(cs);
		}
		return 0;	
	
	}
	
	
/**
 * This is used to create an extract record for latter stages namely transfer, load
 * @param conn - active connection to repository database
 * @param extractRec
 * @return
 * @throws SQLException
 */
	
	public static int createExtract(Connection conn, ArrayList<GefExtract> extractRec) throws SQLException{
		
		try {
			// All records are validated first, so one invalid record means nothing is inserted.
			for(int i=0; i<extractRec.size(); i++) {//validate list of all extractRec 
				if(! validateCreateExt(extractRec.get(i))) {
					return 9;
				}
			}
			int insertStatus = insertExtract(conn, extractRec);
			if(insertStatus == 0) {
				return 0;
			}else
				return 9;
		}catch(Exception e) {
			s_log.severe(String.format("Error in GefDbApi.createExtract(bulk):" + e.getMessage()));
			return 9;
			
		}
	}
	
/**
 * This call is used to create extract/transfer record.
 * @param conn - Active connection to repository
 * @param extractRec - Array of GefExtract records which needs to be created as transfer record
 * @return status code
 * @throws SQLException
 */
	
	
	public static int createExtractWithTransfer(Connection conn, ArrayList<GefExtract> extractRec) throws SQLException{
		try {
			for(GefExtract extRec: extractRec) {//validate list of all extractRec 
				if(! validateCreateExt(extRec)) {
					return 9;
				}
			}
			int insertStatus = insertExtractTransfer(conn,extractRec); //extractTransfer bulk call
			if(insertStatus == 0) {
				return 0;
			}else
				return 9;
		}catch(Exception e) {
			s_log.severe(String.format("Error in GefDbApi.createExtractWithTransfer(bulk):" + e.getMessage()));
			return 9;
		}
	}
	
	
/**
 * This call is used to create load/no further stage record
 * @param conn - Active DB connection to repository database
 * @param loadRec - Array of GefLoad records that needs to be inserted into gef_loads.
 * @return
 * @throws SQLException
 */
	
	public static int createLoad(Connection conn, ArrayList<GefLoad> loadRec) throws SQLException {
		try {
			
             for(GefLoad gl : loadRec) {
            	 // The sourceId check appears twice. Creation and update timestamps must both be
            	 // non-null; insertLoad then binds only the creation timestamp.
            	 if(gl.getSourceId() == null || gl.getSourceId().isEmpty() ||
            	    gl.getAnalyticId() == null || gl.getAnalyticId().isEmpty() ||
            	    gl.getSourceId() == null || gl.getSourceId().isEmpty() ||
            	   gl.getEmId() == null || gl.getEmId().isEmpty()  ||
            	   gl.getLoadFileName() == null || gl.getLoadFileName().isEmpty() ||
            	   gl.getCreationTimestamp() == null || gl.getUpdateTimestamp() == null
            	   ) {
            		 s_log.severe(String.format("Error in GefDbApi.createLoad:"
            		 		                    + " sourceId, analyticId, emId, em_info, loadFileName, creationTimestamp, updateTimestamp is NULL"));
            		 return 9;
            	 }	
             }
             
				int insertStatus = insertLoad(conn, loadRec);
				if(insertStatus == 0) {
					return 0;
				}else
					return 9;
		}catch(Exception e) {
			s_log.severe(String.format("Error in GefDbApi.createLoad(bulk):" + e.getMessage()));
			System.out.println("Error in GefDbApi.createLoad(bulk): "+ e.getMessage());
			e.printStackTrace();
			return 9;
		}
		
	}
	
/**
 * This API is used to change the status of load status from PEND to ERROR/COMPL.
 * @param conn - Active connection to repository
 * @param loadRec - Array of GefLoad records
 * @return
 * @throws SQLException
 */
	
	public static int updateLoadStatus(Connection conn, ArrayList<GefLoad> loadRec) throws SQLException {
		
		PreparedStatement pstmt = null;
		// Prepared before the try. Prepare errors reach the caller as SQLException.
		pstmt = conn.prepareStatement(GefSQLList.UPDATE_LOAD_STATUS);
		try {
			for (GefLoad ldRec : loadRec) {
				if(ldRec.getLoadId() == null || ldRec.getLoadId().isEmpty() ) {
					System.out.println("load id null");
					s_log.severe(String.format("Error in GefDbApi.updateLoadStatus, loadId is NULL. "));
					// All records are validated before any is bound, so one bad record rejects the
					// whole batch with nothing sent.
					return 9;
				}
				// A status of 9 must carry an error text; any other status may have a null error.
				if( (ldRec.getLoadStatus() == 9)&& (ldRec.getLoadError() == null)) {
					System.out.println("error message null");
					s_log.severe(String.format("Error in GefDbApi.updateLoadStatus, load error cannot be null"
						               +" if loadStatus is ERROR"));
					return 9;
				}
			}
			
			for (GefLoad ldRec : loadRec) {
				pstmt.setInt(1, ldRec.getLoadStatus());
				pstmt.setString(2, ldRec.getLoadError());
				pstmt.setInt(3, ldRec.getLoadRetryCount());
				pstmt.setString(4, ldRec.getLoadId());
				
				pstmt.addBatch();
			}
			
			int loadUpdateCount [] = pstmt.executeBatch();
			
			// An empty batch result returns 9, including when loadRec was empty.
			if(loadUpdateCount.length <= 0)
				return 9;
			
		}catch(Exception e) {
			s_log.severe(String.format("Error in GefDbApi.updateLoadStatus "+e.getMessage()));
			return 9;
		}finally {
			pstmt.clearBatch();
			JDBCUtil.close(pstmt);
		}
		return 0;
	}
	
/**
 * This API is used to update extract record from PEND to ERROR/COMPL
 * @param conn - active connection to repository to repository
 * @param extractRec - Array of extract record 
 * @return 
 * @throws SQLException
 */
	
	public static int updateExtractStatus(Connection conn, ArrayList<GefExtract> extractRec) throws SQLException {
		
		PreparedStatement pstmt = null;
		// Prepared before the try, so finally can call clearBatch without a null check.
		pstmt = conn.prepareStatement(GefSQLList.UPDATE_EXTRACT_STATUS);
		try {
			for (GefExtract extRec : extractRec) {
				// A status of 9 with an empty error string rejects the whole list before any row
				// is batched.
				if((extRec.getExtractStatus() == 9)
						&& extRec.getExtractError().isEmpty()) {
					return 9;
				}
			}
			
			for (GefExtract extRec : extractRec) {
				pstmt.setInt(1, extRec.getExtractStatus());
				pstmt.setString(2, extRec.getExtractError());
				pstmt.setInt(3, extRec.getExtractRetryCount());
				pstmt.setString(4, extRec.getExtractId());
				
				pstmt.addBatch();
			}
			
			int extractUpdateCount[] = pstmt.executeBatch();
			
			if(extractUpdateCount.length <= 0) {
				return 9;
			}
			
		}catch(Exception e) {
			s_log.severe(String.format("Error in GefDbApi.updateExtractStatus "+ e.getMessage()));
			return 9;
		}finally {
			 pstmt.clearBatch();
			 JDBCUtil.close(pstmt);
		}
		return 0;
	}
	
/**
 * This API can be used to create tranfer record
 * @param conn - active DB connection to repository DB
 * @param transferRec - Array of TransferRecs to be inserted 
 * @return status code
 * @throws SQLException
 */
	
	public static int createTransfer(Connection conn, ArrayList<GefTransfer> transferRec) throws SQLException {
		try {
			for(GefTransfer transRec: transferRec) {//for loop validate before createTransfer call
				if(! validateCreateTrans(transRec)) {
					return 9;
				}
			}
			int createTransfer = insertTransfer(conn, transferRec);
			if(createTransfer == 0) {
				return 0;
			}else
				return 9;
		}catch(Exception e) {
			s_log.severe(String.format("Error in GefDbApi.createTransfer "+e.getMessage()));
			e.printStackTrace();
			return 9;
		}
	}
	
/**
 * This API is used to purge/delete gef source/extract/transfer/loads 
 * @param conn  - Active DB connection to Repository database
 * @return
 * @throws SQLException
 */
	
	public static int gefPurge(Connection conn) throws SQLException{
		
		OracleCallableStatement cs = null;
		try {
			cs = (OracleCallableStatement)conn.prepareCall(GefSQLList.GEF_PURGE);
			// Any SQL failure is rethrown; success always returns 0.
			cs.executeUpdate();
			
		}catch(SQLException e) {
			s_log.severe(String.format("Error in GefDbApi.gefPurge: "+ e.getMessage()));
			throw e;
		}finally {
			JDBCUtil.close(cs);
		}
		return 0;
	}

	
/**
 * This is used to mark transfer as Error/Complete
 * @param conn - Active BD Connection
 * @param transferRec - Array of transfer record which needs to be updated
 * @return status code
 * @throws SQLException
 */
	
	public static int updateTransferStatus(Connection conn, ArrayList<GefTransfer> transferRec) throws SQLException {
		
		PreparedStatement pstmt = null;
		// Prepared before the try. SQLExceptions during the batch are rethrown after logging,
		// unlike most status updaters here.
		pstmt = conn.prepareStatement(GefSQLList.UPDATE_TRANSFER_STATUS);
		
		try {
			for(GefTransfer transRec : transferRec) {
				// As with extracts, a status of 9 requires non-empty error text for every record
				// before the batch runs.
				if((transRec.getTransferStatus() == 9)
						&& (transRec.getTransferError().isEmpty())) {
					return 9;
				}
			}
			
			for(GefTransfer transRec : transferRec) {
				pstmt.setInt(1,transRec.getTransferStatus());
				pstmt.setString(2, transRec.getTransferError());
				pstmt.setInt(3, transRec.getTransferRetryCount());
				pstmt.setString(4, transRec.getTransferLocation());
				pstmt.setString(5, transRec.getTransferCustCol2());
				pstmt.setString(6, transRec.getTransferId());
				
				pstmt.addBatch();
				}
			int transferUpdateCount[] = pstmt.executeBatch();
			
			if(transferUpdateCount.length <= 0) {
				return 9;
			}
			
		}catch(SQLException e) {
			s_log.severe(String.format("Error in GefDbApi.updateTransferStatus"+ e.getMessage()));
			throw e;
		}finally {
			pstmt.clearBatch();
			JDBCUtil.close(pstmt);
		}
		return 0;
	}
	
	
/**
 * Using this api any extract failures can be determined by looking at latest extract record for an analytic type.
 * If latest extract has failed, then transfer/others op should not be invoked further
 * @param conn - active connection to the repository database
 * @param analyticId
 * @return
 * @throws SQLException
 */

	public static ArrayList<GefExtract> getLatestExtractRec(Connection conn, String analyticId) throws SQLException {
		OracleCallableStatement cs =null;
		ResultSet extractRec=null;
		
		ArrayList<GefExtract> latestExtractRecs = new ArrayList<GefExtract>();
		
		try{
			cs = (OracleCallableStatement) conn.prepareCall(GefSQLList.GET_LATEST_EXTRACT_REC);
			cs.setString(1, analyticId);
			cs.registerOutParameter(2, OracleTypes.CURSOR);
			cs.execute();
			
			
			extractRec= (ResultSet) cs.getCursor(2);
			
			while(extractRec.next()) {
				
				latestExtractRecs.add(new GefExtract(
						extractRec.getString("extract_id"), 
						extractRec.getString("source_id"), 
						extractRec.getString("analytic_id"),
						extractRec.getString("em_id"),
						extractRec.getString("extract_file_name"),
						extractRec.getString("dest_file_name"),
						extractRec.getInt("extract_file_size"),
						extractRec.getString("extract_file_size_uom"),
						extractRec.getInt("extract_status"),
						extractRec.getString("extract_host"),
						extractRec.getString("extract_location"),
						extractRec.getInt("extract_retry_count"),
						extractRec.getString("extract_start_point"),
						extractRec.getString("extract_end_point"),
						extractRec.getString("extract_error"),
						extractRec.getString("extract_cust_category"),
						extractRec.getString("extract_cust_col1"),
						extractRec.getString("extract_cust_col2"),
						extractRec.getString("extract_cust_col3"),
						extractRec.getString("extract_cust_col4"),
						extractRec.getString("extract_cust_col5"),
						extractRec.getString("extract_cust_col6"),
						extractRec.getString("extract_cust_col7"),
						extractRec.getString("extract_cust_col8"),
						extractRec.getString("extract_cust_col9"),
						extractRec.getString("extract_cust_col10"),
						extractRec.getTimestamp("creation_timestamp"),
						extractRec.getTimestamp("update_timestamp")
					));
				
			}
			
			return latestExtractRecs;
			
		}catch(Exception e){
			s_log.severe(String.format("Error in GefDbApi.getLatestExtractRec for analytic_id: "+ analyticId +" " + e.getMessage()));
			return latestExtractRecs;
		}
		finally{
			JDBCUtil.close(cs,extractRec);
		}
	}
/**
 * This API returns latest extract rec for a given extract status
 * @param conn 
 * @param analyticId
 * @param extractStatus
 * @return
 * @throws SQLException
 */
	public static ArrayList<GefExtract> getLatestExtRecForStatus(Connection conn, 
			String analyticId, 
			int extractStatus) throws SQLException {
		OracleCallableStatement cs =null;
		ResultSet extractRec=null;
		
		ArrayList<GefExtract> latestExtractRecs = new ArrayList<GefExtract>();
		
		try{
			cs = (OracleCallableStatement) conn.prepareCall(GefSQLList.GET_LATEST_EXTREC_STATUS);
			cs.setString(1, analyticId);
			cs.setInt(2, extractStatus);
			cs.registerOutParameter(3, OracleTypes.CURSOR);
			cs.execute();
			
			
			extractRec= (ResultSet) cs.getCursor(3);
			
			while(extractRec.next()) {
				
				latestExtractRecs.add(new GefExtract(
						extractRec.getString("extract_id"), 
						extractRec.getString("source_id"), 
						extractRec.getString("analytic_id"),
						extractRec.getString("em_id"),
						extractRec.getString("extract_file_name"),
						extractRec.getString("dest_file_name"),
						extractRec.getInt("extract_file_size"),
						extractRec.getString("extract_file_size_uom"),
						extractRec.getInt("extract_status"),
						extractRec.getString("extract_host"),
						extractRec.getString("extract_location"),
						extractRec.getInt("extract_retry_count"),
						extractRec.getString("extract_start_point"),
						extractRec.getString("extract_end_point"),
						extractRec.getString("extract_error"),
						extractRec.getString("extract_cust_category"),
						extractRec.getString("extract_cust_col1"),
						extractRec.getString("extract_cust_col2"),
						extractRec.getString("extract_cust_col3"),
						extractRec.getString("extract_cust_col4"),
						extractRec.getString("extract_cust_col5"),
						extractRec.getString("extract_cust_col6"),
						extractRec.getString("extract_cust_col7"),
						extractRec.getString("extract_cust_col8"),
						extractRec.getString("extract_cust_col9"),
						extractRec.getString("extract_cust_col10"),
						extractRec.getTimestamp("creation_timestamp"),
						extractRec.getTimestamp("update_timestamp")
					));
				
			}
			
			return latestExtractRecs;
			
		}catch(Exception e){
			s_log.severe(String.format("Error in GefDbApi.getLatestExtRecForStatus for analytic_id: "+ analyticId +" " + e.getMessage()));
			return latestExtractRecs;
		}
		finally{
			JDBCUtil.close(cs,extractRec);
		}
		}

	/**
	 * This API returns the latest extract record for a given sourceId so basically <sourceId, analyticId> pair
	 * @param conn - Active connection to repository DB
	 * @param analyticId - Analytic analyticId for the consumer
	 * @param sourceId - sourceId for which latest extract record to be fetched
	 * @return
	 * @throws SQLException
	 */
	
	public static ArrayList<GefExtract> getLatestExtractRec(Connection conn, String analyticId, String sourceId) throws SQLException {
		OracleCallableStatement cs =null;
		ResultSet extractRec=null;
		
		ArrayList<GefExtract> latestExtractRecs = new ArrayList<GefExtract>();
		
		try{
			cs = (OracleCallableStatement) conn.prepareCall(GefSQLList.GET_LATEST_EXT_REC_SRC);
			cs.setString(1, analyticId);
			cs.setString(2, sourceId);
			cs.registerOutParameter(3, OracleTypes.CURSOR);
			cs.execute();
			
			
			extractRec= (ResultSet) cs.getCursor(3);
			
			while(extractRec.next()) {
				
				latestExtractRecs.add(new GefExtract(
			            extractRec.getString("extract_id"),
			            extractRec.getString("source_id"),
						extractRec.getString("analytic_id"),
						extractRec.getString("em_id"),
						extractRec.getString("extract_file_name"),
						extractRec.getString("dest_file_name"),
						extractRec.getInt("extract_file_size"),
						extractRec.getString("extract_file_size_uom"),
						extractRec.getInt("extract_status"),
						extractRec.getString("extract_host"),
						extractRec.getString("extract_location"),
						extractRec.getInt("extract_retry_count"),
						extractRec.getString("extract_start_point"),
						extractRec.getString("extract_end_point"),
						extractRec.getString("extract_error"),
						extractRec.getString("extract_cust_category"),
						extractRec.getString("extract_cust_col1"),
						extractRec.getString("extract_cust_col2"),
						extractRec.getString("extract_cust_col3"),
						extractRec.getString("extract_cust_col4"),
						extractRec.getString("extract_cust_col5"),
						extractRec.getString("extract_cust_col6"),
						extractRec.getString("extract_cust_col7"),
						extractRec.getString("extract_cust_col8"),
						extractRec.getString("extract_cust_col9"),
						extractRec.getString("extract_cust_col10"),
						extractRec.getTimestamp("creation_timestamp"),
						extractRec.getTimestamp("update_timestamp")
					));
				
			}
			
			return latestExtractRecs;
			
		}catch(Exception e){
			s_log.severe(String.format("Error in GefDbApi.getLatestExtractRec for source_id: "+ sourceId + " " + e.getMessage()));
			return latestExtractRecs;
		}
		finally{
			JDBCUtil.close(cs,extractRec);
		}
	}
	
	
	/**
	 * This API is used to get files list in 'PEND' stage for the given analyticId to mark for transfer operation
	 * @param conn - Active DB connection to repository
	 * @param analyticId - analyticId for which files to be fetched for transfer operation
	 * @return List of files in PEND stage
	 * @throws SQLException
	 */
	
	public static ArrayList<GefTransfer> getFilesForTransferOp(Connection conn, String analyticId) throws SQLException {
		OracleCallableStatement cs =null;
		ResultSet transferRec=null;
		
		ArrayList<GefTransfer> filesToBeTrans = new ArrayList<GefTransfer>();
		
		try{
			cs = (OracleCallableStatement) conn.prepareCall(GefSQLList.GET_FILE_FOR_TRANSFEROP);
			cs.setString(1, analyticId);
			// Binds 2 to 8 are status codes and the retry limit, consumed in order by
			// GET_FILE_FOR_TRANSFEROP.
			cs.setInt(2, 18);
			cs.setInt(3, 3);
			cs.setInt(4, 0);
			cs.setString(5, analyticId);
			cs.setInt(6, 3);
			cs.setInt(7, 9);
			cs.setInt(8, GefConstants.TRANSFER_RETRY_COUNT);
			cs.registerOutParameter(9, OracleTypes.CURSOR);
			cs.execute();
			
			transferRec= (ResultSet) cs.getCursor(9);
			
			while(transferRec.next()) {
				
				filesToBeTrans.add(new GefTransfer(
						transferRec.getString("transfer_id"), 
						transferRec.getString("source_id"), 
						transferRec.getString("analytic_id"),
						transferRec.getString("em_id"),
						transferRec.getString("transfer_file_name"),
						transferRec.getInt("transfer_file_size"),
						transferRec.getString("transfer_file_size_uom"),
						transferRec.getInt("transfer_status"),
						transferRec.getString("transfer_location"),
						transferRec.getInt("transfer_retry_count"),
						transferRec.getString("transfer_error"),
						transferRec.getString("transfer_cust_category"),
						transferRec.getString("transfer_cust_col1"),
						transferRec.getString("transfer_cust_col2"),
						transferRec.getString("transfer_cust_col3"),
						transferRec.getString("transfer_cust_col4"),
						transferRec.getString("transfer_cust_col5"),
						transferRec.getString("transfer_cust_col6"),
						transferRec.getString("transfer_cust_col7"),
						transferRec.getString("transfer_cust_col8"),
						transferRec.getString("transfer_cust_col9"),
						transferRec.getString("transfer_cust_col10"),
						transferRec.getTimestamp("creation_timestamp"),
						transferRec.getTimestamp("update_timestamp"),
						transferRec.getString("extract_id"),
						transferRec.getString("transfer_dest_filename"),
						transferRec.getString("transfer_file_host"),
						transferRec.getString("transfer_file_location")
					));
				
			}
			
			return filesToBeTrans;
			
		}catch(Exception e){
			s_log.severe(String.format("Error in GefDbApi.getFilesForTransferOp for analyticId: "+ analyticId +" "+ e.getMessage()));
			return filesToBeTrans;
		}
		finally{
			JDBCUtil.close(cs,transferRec);
		}
	}
	
	/**
	 * @param conn - Active DB connection to repository
	 * @param analyticId - analyticId for which files to be fetched for load operation
	 * @return List of files in PEND stage
	 * @throws SQLException
	 */
	
	public static ArrayList<GefLoad> getFilesForLoadOp(Connection conn, String analyticId) throws SQLException {
		OracleCallableStatement cs =null;
		ResultSet loadRec=null;
		
		ArrayList<GefLoad> filesToBeLoaded = new ArrayList<GefLoad>();
		
		try{
			cs = (OracleCallableStatement) conn.prepareCall(GefSQLList.GET_FILE_FOR_LOADOP);
			cs.setString(1, analyticId);
			// Binds 2 to 5 are status codes and the load retry limit used by GET_FILE_FOR_LOADOP.
			cs.setInt(2, 7);
			cs.setInt(3, 3);
			cs.setInt(4, 9);
			cs.setInt(5, GefConstants.LOAD_RETRY_COUNT);
			cs.registerOutParameter(6, OracleTypes.CURSOR);
			cs.execute();
			
			loadRec= (ResultSet) cs.getCursor(6);
			
			while(loadRec.next()) {
				
				filesToBeLoaded.add(new GefLoad(
						loadRec.getString("load_id"), 
						loadRec.getString("source_id"), 
						loadRec.getString("analytic_id"),
						loadRec.getString("em_id"),
						loadRec.getString("load_file_name"),
						loadRec.getInt("load_file_size"),
						loadRec.getString("load_file_size_uom"),
						loadRec.getInt("load_status"),
						loadRec.getInt("load_retry_count"),
						loadRec.getString("load_start_point"),
						loadRec.getString("load_end_point"),
						loadRec.getString("load_error"),
						loadRec.getString("load_cust_category"),
						loadRec.getString("load_cust_col1"),
						loadRec.getString("load_cust_col2"),
						loadRec.getString("load_cust_col3"),
						loadRec.getString("load_cust_col4"),
						loadRec.getString("load_cust_col5"),
						loadRec.getString("load_cust_col6"),
						loadRec.getString("load_cust_col7"),
						loadRec.getString("load_cust_col8"),
						loadRec.getString("load_cust_col9"),
						loadRec.getString("load_cust_col10"),
						loadRec.getTimestamp("creation_timestamp"),
						loadRec.getTimestamp("update_timestamp")
					));
				
			}
			
			return filesToBeLoaded;
			
		}catch(Exception e){
			s_log.severe(String.format("Error in GefDbApi.getFilesForLoadOp for analyticId: "+ analyticId +" "+ e.getMessage()));
			return filesToBeLoaded;
		}
		finally{
			JDBCUtil.close(cs,loadRec);
		}
	}

	/**
	 * Returns true if the provide source exists which is not virtual to the given analytic
	 * @param conn - Active repository database connection
	 * @param analyticId - Analytic type for which configured sources needs to be checked
	 * @return
	 * @throws SQLException
	 */
	
	public static boolean nonVirtualSourcesExist(Connection conn, String analyticId) throws SQLException {

		ResultSet rs=null;
		PreparedStatement pstmt = null;
		
		try {
		
			pstmt = conn.prepareStatement(GefSQLList.NON_VIRTUAL_SRC_EXISTS);
			
			pstmt.setString(1, analyticId);
			pstmt.setString(2, "virtual_source");
			rs = pstmt.executeQuery();
			// Aggregate query with one row. Any failure returns false, the same as no sources.
			rs.next();
			
			int srcCount=rs.getInt("source_count");
			return (srcCount>0);
		} catch (Exception e) {
			s_log.severe(String.format("Error in GefDbApi.nonVirtualSourcesExist: "+ e.getMessage()));
			return false;
		}finally {
			JDBCUtil.close(pstmt, rs);
		}	
	}
	
	/**
	 * Returns the active OCI bridge credential for the given name
	 * @param reposConn - Active connection to repository database
	 * @param credName - Name of the credential to be returned
	 * @return GefCredential for the given name
	 * @throws SQLException
	 */

	public static GefCredential getOCICredFromName(Connection reposConn, String credName) throws SQLException {
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		GefCredential credential= null;
		
		try {
			ps=reposConn.prepareStatement(GefSQLList.GET_OCI_BRIDGE_FROM_NAME);
			// Name lookup is limited to rows whose status equals 7, so a bridge in any other
			// status returns null.
			ps.setInt(1, 7);
			ps.setString(2, credName);
			rs=ps.executeQuery();
			
			// isBeforeFirst is false for an empty result set, so null is returned when no active
			// credential matches. Callers must handle null.
			if(!rs.isBeforeFirst())
				return  credential;
			
			rs.next();
			credential = new GefCredential();
			
			credential.setGefCredentialName(rs.getString("GEF_CREDENTIAL_NAME"));
			credential.setOciCredentialName(rs.getString("OCI_CREDENTIAL_NAME"));
			credential.setOciCredentialGuid(rs.getString("OCI_CREDENTIAL_GUID"));
			credential.setBaseUrl(rs.getString("BASE_URL"));
			credential.setOciBucketName(rs.getString("OCI_BUCKET_NAME"));
			credential.setStatus(rs.getInt("status"));
			credential.setProxyCredentialGuid(rs.getString("proxy_credential_guid"));
			
			return credential;
			
		}catch(SQLException e) {
			s_log.severe(String.format("Error in GefDbApi.getOCICredFromName for cred: "+credName+ " "+ e.getMessage()));
			throw e;
		}finally {
			JDBCUtil.close(ps, rs);
		}
	}
	
	/**
	 * API used to get the gef credential for a given analyticId
	 * @param reposConn - Active repository connection
	 * @param analyicId - Analytics Id
	 * @return Generic credential object
	 * @throws SQLException
	 */
	
	public static GefCredential getOCICred(Connection reposConn, String analyticId) throws SQLException {
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		GefCredential credential= null;
		
		try {
			ps=reposConn.prepareStatement(GefSQLList.GET_OCI_BRIDGE);
			ps.setString(1, analyticId);
			// The bind order here is analytic id then status, the reverse of getOCICredFromName.
			ps.setInt(2, 7);
			rs=ps.executeQuery();
			
			// Same empty check as getOCICredFromName. No matching row yields null, and only the
			// first row is read when several match.
			if(!rs.isBeforeFirst())
				return  credential;
			
			rs.next();
			credential = new GefCredential();
			
			credential.setGefCredentialName(rs.getString("GEF_CREDENTIAL_NAME"));
			credential.setOciCredentialName(rs.getString("OCI_CREDENTIAL_NAME"));
			credential.setOciCredentialGuid(rs.getString("OCI_CREDENTIAL_GUID"));
			credential.setBaseUrl(rs.getString("BASE_URL"));
			credential.setOciBucketName(rs.getString("OCI_BUCKET_NAME"));
			credential.setStatus(rs.getInt("status"));
			credential.setAnalyticId(analyticId);
			credential.setProxyCredentialGuid(rs.getString("proxy_credential_guid"));
			
			return credential;
			
		}catch(SQLException e) {
			s_log.severe(String.format("Error in GefDbApi.getOCICred for analyticId: "+ analyticId +" "+ e.getMessage()));
			throw e;
		}
		finally {
			JDBCUtil.close(ps, rs);
		}
	}
	
	
	/**
	 * This API returns the transferred file size
	 * @param reposConn - Active connection to repository database
	 * @param analyticId - Analytic type for which the transferred file size is returned
	 * @return
	 * @throws SQLException
	 */
	
	public static long getTransferredFileSize(Connection reposConn, String analyticId) throws SQLException{
		
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		long transFileSizeBytes = 0;
		
		try {
			ps = reposConn.prepareStatement(GefSQLList.GET_TRANSFERRED_FILE_SIZE);
			ps.setString(1, analyticId);
			// Bind 2 is the transfer status counted. On error, 0 is returned, the same as no
			// transfers.
			ps.setInt(2, 0);
			rs=ps.executeQuery();
			rs.next();
			
			transFileSizeBytes = rs.getLong("trans_file_size_bytes");
	
		}catch(Exception e) {
			s_log.severe(String.format("Error in GefDbApi.getTransferredFileSize for analyticId: "+ analyticId + " "+ e.getMessage()));
			return transFileSizeBytes;
		}finally {
			JDBCUtil.close(ps, rs);
		}
		return transFileSizeBytes;
	
	}
	
	
private static int insertGefCred(Connection conn, GefCredential gefCredRec) throws Exception{
		
		CallableStatement cs = null;
		
		try {

				cs=conn.prepareCall(GefSQLList.CREATE_GEF_CRED);
				cs.setString(1, gefCredRec.getAnalyticId());
				cs.setString(2, gefCredRec.getGefCredentialName());
				cs.setString(3, gefCredRec.getGefCredentialName());
				cs.setString(4, gefCredRec.getOciCredentialName());
				cs.setString(5, gefCredRec.getOciCredentialGuid());
				cs.setString(6, gefCredRec.getBaseUrl());
				cs.setString(7, gefCredRec.getOciBucketName());
				cs.setInt(8, 7);
				cs.setString(9, gefCredRec.getProxyCredentialGuid());
				cs.registerOutParameter(10, Types.NUMERIC);
				
				cs.execute();
				
				int retCode=cs.getInt(10);
				// A non-zero out value is turned into an exception carrying the localized
				// DUPLICATE_OCI_BRIDGE message, which createGefCredential rethrows to its caller.
				if (retCode!=0)
					throw new Exception(m_configBundle.getString("DUPLICATE_OCI_BRIDGE"));
					
				return 0;
			
				
			}catch(Exception e) {
				s_log.severe(String.format("Error in GefDbApi.insertGefCred " + e.getMessage()));
				throw e;
			}
		
		  finally {
				JDBCUtil.close(cs);
			}
	}
	
	private static boolean validateCreateSrc(GefSource source) {
		
		// Only emInfo, guid, name, type and analytic id are required; credential name and version
		// may be null.
		if(source.getEminfo() != null &&
				source.getTarget_guid() != null &&
				source.getTarget_name() != null &&
				source.getTarget_type() != null &&
				source.getAnalyticId() != null) {
			return true;
		}
		return false;
	}
	
	
private static int upsertSourceProps(Connection conn, String sourceId, String analyticId, ArrayList<GefSourceProp> sourceProps) throws SQLException{
	
		PreparedStatement pstmt = null;
		
		try {
					GefSourceProp srcPropObj[] = null;
					srcPropObj = new GefSourceProp[sourceProps.size()];
					
					for(int i=0; i< sourceProps.size(); i++) {
						// Ids are dropped from each property; only name, value and type reach the
						// struct.
						GefSourceProp srcProp = new GefSourceProp(sourceProps.get(i).getpropertyName(),sourceProps.get(i).getPropertyValue(),sourceProps.get(i).getPropertyType());
						srcPropObj[i] = srcProp;
					}
					
					Struct[] structObjs = null;
						structObjs = new Struct[srcPropObj.length];
					
					for (int i = 0; i < srcPropObj.length; i++) {
						structObjs[i] = conn.createStruct("GEF_SOURCE_PROPERTY",
								new Object[] {srcPropObj[i].getpropertyName() ,
										srcPropObj[i].getPropertyValue(),
										srcPropObj[i].getPropertyType()});
					}
		
					Array propsArray = ((OracleConnection) conn).createOracleArray("GEF_SOURCE_PROPERTY_LIST",structObjs);
			
					pstmt = conn.prepareStatement(GefSQLList.UPSERT_SOURCE_PROPS);
					pstmt.setString(1, sourceId);
					pstmt.setArray(2, propsArray);
					pstmt.setString(3, analyticId);
					// The analytic id is bound twice for the two parts of UPSERT_SOURCE_PROPS.
					pstmt.setString(4, analyticId);
					int retCode = pstmt.executeUpdate();
					if(retCode <= 0) {
						return 9;
					}
		
		}catch(Exception e) {
			s_log.severe(String.format("Error in GefDbApi.upsertSourceProps: "+e.getMessage() ));
			return 9;
			
		}finally {
			JDBCUtil.close(pstmt);
		}
		return 0;
	}


private static boolean validateCreateExt(GefExtract extractRec) {
	
	// getExtractStatus is boxed so equals can be used. A null status makes equals throw, and the
	// caller maps that to 9.
	Integer extStatus = extractRec.getExtractStatus();
	
	// Statuses 0 and 1 need the five ids, names and creation time. Status 9 also needs a non-null
	// error. Any other status is rejected.
	if((extractRec.getAnalyticId() != null)
			&& (extractRec.getSourceId() != null)
			&& (extractRec.getEmId() != null)
			&&(extractRec.getExtractFileName() != null)
			&&(extractRec.getCreationTimestamp() != null)
			&&(extStatus.equals(0) 
					|| extStatus.equals(1))
			) {
		return true;
	}
	else if ((extractRec.getAnalyticId() != null)
			&& (extractRec.getSourceId() != null)
			&& (extractRec.getEmId() != null)
			&&(extractRec.getExtractFileName() != null)
			&&(extractRec.getCreationTimestamp() != null)
			&&(extStatus.equals(9))
			&&(extractRec.getExtractError() != null)) {
		return true;
	}
	return false;
}

/* insert extract records in bulk */

private static int insertExtract(Connection conn, ArrayList<GefExtract> extractRec) throws SQLException {
	
	PreparedStatement pstmt = null;
	// Prepared outside the try, so a prepare failure is thrown rather than returned as 9.
	pstmt = conn.prepareStatement(GefSQLList.INSERT_EXTRACT_BULK);
	int RecCount = extractRec.size();
	try {
		for(int i=0; i< extractRec.size(); i++) {
			pstmt.setString(1, extractRec.get(i).getSourceId());
			pstmt.setString(2, extractRec.get(i).getAnalyticId());
			pstmt.setString(3, extractRec.get(i).getEmId());
			pstmt.setString(4, extractRec.get(i).getExtractFileName());
			pstmt.setLong(5,  extractRec.get(i).getExtractFileSize());
			pstmt.setString(6, extractRec.get(i).getExtractFileSizeUom());
			pstmt.setInt(7, extractRec.get(i).getExtractStatus());
			pstmt.setString(8, extractRec.get(i).getExtractHost());
			pstmt.setString(9, extractRec.get(i).getExtractLocation());
			pstmt.setInt(10, extractRec.get(i).getExtractRetryCount());
			pstmt.setString(11, extractRec.get(i).getExtractStartPoint());
			pstmt.setString(12, extractRec.get(i).getExtractEndPoint());
			pstmt.setString(13, extractRec.get(i).getExtractError());
			pstmt.setString(14, extractRec.get(i).getExtractCustCategory());
			pstmt.setString(15, extractRec.get(i).getExtractCustCol1());
			pstmt.setString(16, extractRec.get(i).getExtractCustCol2());
			pstmt.setString(17, extractRec.get(i).getExtractCustCol3());
			pstmt.setString(18, extractRec.get(i).getExtractCustCol4());
			pstmt.setString(19, extractRec.get(i).getExtractCustCol5());
			pstmt.setString(20, extractRec.get(i).getExtractCustCol6());
			pstmt.setString(21, extractRec.get(i).getExtractCustCol7());
			pstmt.setString(22, extractRec.get(i).getExtractCustCol8());
			pstmt.setString(23, extractRec.get(i).getExtractCustCol9());
			pstmt.setString(24, extractRec.get(i).getExtractCustCol10());
			pstmt.setTimestamp(25, extractRec.get(i).getCreationTimestamp());
			// The creation timestamp fills both timestamp columns; the record's update timestamp
			// is not used.
			pstmt.setTimestamp(26, extractRec.get(i).getCreationTimestamp());
			pstmt.setString(27, extractRec.get(i).getDestFileName());
			
			pstmt.addBatch();
		}
		int [] insertCount = pstmt.executeBatch();
		
		// The driver returns one count per batched statement. A length different from the input
		// size returns 9 even though the batch ran.
		if(insertCount.length != RecCount)
			return 9;

	}catch(Exception e) {
		s_log.severe(String.format("Exception in GefDbApi.insertExtract(bulk): "+ e.getMessage()) );
		return 9;
	}finally {
		pstmt.clearBatch();
		JDBCUtil.close(pstmt);
	}
	return 0;
}


private static int insertExtractTransfer(Connection conn, ArrayList<GefExtract> extractRec) throws SQLException{
	OracleCallableStatement cs = null;
	// Prepared before the try, so cs is non-null in finally.
	cs=(OracleCallableStatement)conn.prepareCall(GefSQLList.INSERT_EXTRACT_TRANSFER_BULK);
	try {
		for(int i=0; i< extractRec.size(); i++) {
			// Backslashes become forward slashes only in the transfer destination name bound at
			// 39. For example, "dir\\f.csv" becomes "dir/f.csv", while bind 6 keeps the extract's
			// original name.
			String transferDestFileName = extractRec.get(i).getDestFileName().replace("\\", "/");
			cs.setInt(1, extractRec.get(i).getExtractStatus());
			cs.setString(2, extractRec.get(i).getSourceId());
			cs.setString(3, extractRec.get(i).getAnalyticId());
			cs.setString(4, extractRec.get(i).getEmId());
			cs.setString(5, extractRec.get(i).getExtractFileName());		
			cs.setString(6, extractRec.get(i).getDestFileName());		
			cs.setLong(7, extractRec.get(i).getExtractFileSize());
			cs.setString(8, extractRec.get(i).getExtractFileSizeUom());
			cs.setString(9, extractRec.get(i).getExtractHost());
			cs.setString(10, extractRec.get(i).getExtractLocation());
			// Bind 11 and bind 36 force both retry counts to 0. Bind 34 fixes the new transfer's
			// status to 3.
			cs.setInt(11, 0);
			cs.setString(12, extractRec.get(i).getExtractStartPoint());
			cs.setString(13, extractRec.get(i).getExtractEndPoint());
			cs.setString(14, extractRec.get(i).getExtractError());
			cs.setString(15, extractRec.get(i).getExtractCustCategory());
			cs.setString(16, extractRec.get(i).getExtractCustCol1());
			cs.setString(17, extractRec.get(i).getExtractCustCol2());
			cs.setString(18, extractRec.get(i).getExtractCustCol3());
			cs.setString(19, extractRec.get(i).getExtractCustCol4());
			cs.setString(20, extractRec.get(i).getExtractCustCol5());
			cs.setString(21, extractRec.get(i).getExtractCustCol6());
			cs.setString(22, extractRec.get(i).getExtractCustCol7());
			cs.setString(23, extractRec.get(i).getExtractCustCol8());
			cs.setString(24, extractRec.get(i).getExtractCustCol9());
			cs.setString(25, extractRec.get(i).getExtractCustCol10());
			cs.setTimestamp(26, extractRec.get(i).getCreationTimestamp());
			cs.setTimestamp(27, extractRec.get(i).getCreationTimestamp());
			
			cs.setString(28, extractRec.get(i).getSourceId());
			cs.setString(29, extractRec.get(i).getAnalyticId());
			cs.setString(30, extractRec.get(i).getEmId());
			cs.setString(31, extractRec.get(i).getExtractFileName());	
			cs.setLong(32, extractRec.get(i).getExtractFileSize());
			cs.setString(33, extractRec.get(i).getExtractFileSizeUom());
			cs.setInt(34, 3);
			cs.setString(35, extractRec.get(i).getExtractCustCol1());
			cs.setInt(36, 0);
			cs.setTimestamp(37, extractRec.get(i).getCreationTimestamp());
			cs.setTimestamp(38, extractRec.get(i).getCreationTimestamp());
			cs.setString(39, transferDestFileName);
			cs.setString(40, extractRec.get(i).getExtractHost());
			cs.setString(41, extractRec.get(i).getExtractLocation());
			cs.addBatch();
		}
		
		int insertcount[] = cs.executeBatch();
		if(insertcount.length <= 0) {
			return 9;
		}
		
	}catch(Exception e) {

		s_log.severe(String.format("Exception in GefDbApi.insertExtractTransfer(bulk)"
				+ e.getMessage()));

		return 9;
	}finally {
		cs.clearBatch();
		JDBCUtil.close(cs);
	}
	return 0;
}


private static boolean validateCreateTrans(GefTransfer transferRec) {

	Integer transStatus = transferRec.getTransferStatus();
	
	// Transfers are valid only with status 3, or with status 9 plus an error text.
	if((transferRec.getAnalyticId() != null)
			&& (transferRec.getSourceId() != null)
			&& (transferRec.getEmId() != null)
			&&(transferRec.getTransferFileName() != null)
			&&(transStatus.equals(3))
			) {
		return true;
	}
	else if ((transferRec.getAnalyticId() != null)
			&& (transferRec.getSourceId() != null)
			&& (transferRec.getEmId() != null)
			&&(transferRec.getTransferFileName() != null)
			&&(transStatus.equals(9))
			&&(transferRec.getTransferError() != null)) {
		return true;
	}
	return false;
}

private static int insertTransfer(Connection conn, ArrayList<GefTransfer> transferRec) throws SQLException {
	OracleCallableStatement cs = null;
	// Prepared before the try, so a prepare failure propagates to createTransfer, which catches it
	// and returns 9.
	cs=(OracleCallableStatement)conn.prepareCall(GefSQLList.INSERT_TRANSFER);
	try {
		for(GefTransfer transRec : transferRec) {
			
			cs.setString(1, transRec.getSourceId());
			cs.setString(2, transRec.getAnalyticId());
			cs.setString(3, transRec.getEmId());
			cs.setString(4, transRec.getTransferFileName());		
			cs.setLong(5, transRec.getTransferFileSize());
			cs.setString(6, transRec.getTransferFileSizeUom());
			cs.setInt(7, transRec.getTransferStatus());
			cs.setString(8, transRec.getTransferLocation());
			cs.setInt(9, transRec.getTransferRetryCount());
			cs.setString(10, transRec.getTransferError());
			cs.setString(11, transRec.getTransferCustCategory());
			cs.setString(12, transRec.getTransferCustCol1());
			cs.setString(13, transRec.getTransferCustCol2());
			cs.setString(14, transRec.getTransferCustCol3());
			cs.setString(15, transRec.getTransferCustCol4());
			cs.setString(16, transRec.getTransferCustCol5());
			cs.setString(17, transRec.getTransferCustCol6());
			cs.setString(18, transRec.getTransferCustCol7());
			cs.setString(19, transRec.getTransferCustCol8());
			cs.setString(20, transRec.getTransferCustCol9());
			cs.setString(21, transRec.getTransferCustCol10());
			cs.setString(22, transRec.getExtractId());
			cs.setString(23, transRec.getTransferDestFilename());
			cs.setString(24, transRec.getTransferFileHost());
			cs.setString(25, transRec.getTransferFileLocation());
			cs.addBatch();
		}
		int insertCount[] = cs.executeBatch();
		
		if(insertCount.length <= 0) {
			return 9;
		}
		
	}catch(Exception e) {
		s_log.severe(String.format("Error in GefDbApi.insertTransfer: "+ e.getMessage()));
		return 9;
	}finally {
		cs.clearBatch();
		JDBCUtil.close(cs);
	}
	return 0;
}


private static boolean validateCreateAnalytic(GefAnalytics analyticType) {
	
	// Properties must be non-null but may be empty here; the caller rejects the empty case.
	if(analyticType.getAnalyticTypeName() != null && 
			analyticType.getAnalyticTypeVersion() != null &&
			analyticType.getAnalyticProperties() != null &&
			analyticType.getVisible() != null) {
		return true;
	}
	return false;
}
	
private static String insertAnalyticType(Connection conn, GefAnalytics analyticDetails) throws SQLException {
		
		OracleCallableStatement cs=null;
		String analyticId = null;
		
		try {
			
			//set analytic propeties in Analytic property obj 
			GefAnalyticProp anaPropObj[] = null;
				anaPropObj = new GefAnalyticProp[analyticDetails.getAnalyticProperties().size()];
				
			for(int i=0; i< analyticDetails.getAnalyticProperties().size(); i++) {
				// analyticId is still null at this point, so the properties carry no id. The
				// struct below ignores it anyway.
				GefAnalyticProp anaProp = new GefAnalyticProp(analyticId, analyticDetails.getAnalyticProperties().get(i).getPropertyCategory(),
						analyticDetails.getAnalyticProperties().get(i).getPropertyName(),
						analyticDetails.getAnalyticProperties().get(i).getPropertyValue(),
						analyticDetails.getAnalyticProperties().get(i).getPropertyType(),null,null);
				anaPropObj[i] = anaProp;
			}
			
			//bind/cast analytic property object with oracle specific struct as analytic prop obj
			Struct[] structObjs = null;
			structObjs = new Struct[anaPropObj.length];
			
			for (int i = 0; i < anaPropObj.length; i++) {
				// Attribute order category, name, value, type must match GEF_ANALYTIC_PROPERTY.
				structObjs[i] = conn.createStruct("GEF_ANALYTIC_PROPERTY",
						new Object[] {anaPropObj[i].getPropertyCategory() ,anaPropObj[i].getPropertyName() , anaPropObj[i].getPropertyValue(),
								anaPropObj[i].getPropertyType()});
			}
	
			//bind/cast array of oracle specific struct objects with  analytic property object 
			Array propsArray = ((OracleConnection) conn).createOracleArray("GEF_ANALYTIC_PROPERTY_LIST",structObjs);
						
			cs = (OracleCallableStatement)conn.prepareCall(GefSQLList.INSERT_ANALYTIC_TYPE);
			cs.setString(1, analyticDetails.getAnalyticTypeName());
			cs.setArray(2, propsArray);
			cs.setString(3, "analytic_type_extract");
			cs.setString(4, "extractor_name");
			cs.setString(5, analyticDetails.getAnalyticTypeName());;
			cs.setString(6, analyticDetails.getAnalyticTypeDesc());
			cs.setString(7, analyticDetails.getAnalyticTypeVersion());
			cs.setString(8, analyticDetails.getAnalyticTypeOldVersion());
			cs.setInt(9, 7);
			cs.setString(10, analyticDetails.getVisible());
			// The same property array is bound at positions 2 and 11 for the two statements in
			// INSERT_ANALYTIC_TYPE.
			cs.setArray(11, propsArray);
			cs.registerOutParameter(12, Types.VARCHAR);
			cs.execute();
			
			analyticId = cs.getString(12);
			// An empty id is logged as a uniqueness failure but is still returned. A null id
			// throws here and is returned as null from the catch.
			if(!analyticId.isEmpty()) {
				s_log.info("analytic_id in insertAnalyticType is: "+ analyticId);
			}else
				s_log.severe("Error creating analytics type. Analytics short name or extractor name is not unique");
				return analyticId;
		}catch(Exception e) {
			s_log.severe(String.format("Error in GefDbApi.insertAnalyticType: "+ e.getMessage()));
			return analyticId;
		}
		finally {
			JDBCUtil.close(cs);
		}
	}

private static String updateAnalyticType(Connection conn, GefAnalytics analyticDetails) throws SQLException {
	
		OracleCallableStatement cs=null;
		String analyticId = null;
		
		try {
			

			GefAnalyticProp anaPropObj[] = null;
			anaPropObj = new GefAnalyticProp[analyticDetails.getAnalyticProperties().size()];
				
				for(int i=0; i< analyticDetails.getAnalyticProperties().size(); i++) {
					GefAnalyticProp anaProp = new GefAnalyticProp(null, analyticDetails.getAnalyticProperties().get(i).getPropertyCategory(),
							analyticDetails.getAnalyticProperties().get(i).getPropertyName(),
							analyticDetails.getAnalyticProperties().get(i).getPropertyValue(),
							analyticDetails.getAnalyticProperties().get(i).getPropertyType(),null,null);
					anaPropObj[i] = anaProp;
				}
				
			Struct[] structObjs = null;
			structObjs = new Struct[anaPropObj.length];
				
			for (int i = 0; i < anaPropObj.length; i++) {
					structObjs[i] = conn.createStruct("GEF_ANALYTIC_PROPERTY",
							new Object[] {anaPropObj[i].getPropertyCategory() ,anaPropObj[i].getPropertyName() , anaPropObj[i].getPropertyValue(),
									anaPropObj[i].getPropertyType()});
				}
		
			Array propsArray = ((OracleConnection) conn).createOracleArray("GEF_ANALYTIC_PROPERTY_LIST",structObjs);
					
			cs=(OracleCallableStatement)conn.prepareCall(GefSQLList.UPDATE_ANALYTIC_TYPE);
			// The first bind names the modifiable-properties category. The array is bound three
			// times, at 3, 9 and 10, one per statement in UPDATE_ANALYTIC_TYPE.
			cs.setString(1, "analytic_modifiable_properties");
			cs.setString(2, analyticDetails.getAnalyticTypeName());
			cs.setArray(3, propsArray);
			cs.setString(4, "analytic_type_extract");
			cs.setString(5, "extractor_name");
			cs.setString(6, analyticDetails.getAnalyticTypeVersion());
			cs.setString(7, analyticDetails.getAnalyticTypeDesc());
			cs.setString(8, "gef_global");
			cs.setArray(9, propsArray);
			cs.setArray(10, propsArray);
			cs.registerOutParameter(11, Types.VARCHAR);
			cs.execute();
			
			// The returned id may be null when the call leaves the out value NULL.
			analyticId=cs.getString(11);
		}catch(Exception e) {
			s_log.severe(String.format("Error in GefDbApi.updateAnalyticType: "+e.getMessage() ));
			return analyticId;
		}finally {
			JDBCUtil.close(cs);
		}
		return analyticId;
	}

private static int updateGefCred(Connection conn, GefCredential gefCredRec) throws SQLException{
	
	CallableStatement cs = null;
	int retCode;
	
	try {

			cs=conn.prepareCall(GefSQLList.UPDATE_GEF_CRED);
			cs.setString(1, gefCredRec.getOciCredentialName());
			cs.setString(2, gefCredRec.getOciCredentialGuid());
			cs.setString(3, gefCredRec.getBaseUrl());
			cs.setString(4, gefCredRec.getOciBucketName());
			cs.setString(5,gefCredRec.getProxyCredentialGuid());
			cs.setString(6, gefCredRec.getGefCredentialName());
			
			int ocibridgeupdate = cs.executeUpdate();
			// Zero updated rows, meaning no credential with that name, gives 9.
			retCode = (ocibridgeupdate>0)? 0 : 9;
			
		}catch(Exception e) {
			s_log.severe(String.format("Error in GefDbApi.updateGefCred "+e.getMessage()));
			return 9;
	}finally {
			JDBCUtil.close(cs);
	}
		return retCode;
	} 

	@Deprecated
	public static EMCredential getCredForName(String credName) throws EMCredentialException {
	    EMCredential ec = null;

	    // Resolves a named credential for the current EM user. Any failure is logged and null is
	    // returned rather than thrown.
	    try {
	        HashMap<String, String> map = new HashMap<String, String>();
	        EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(map);            
	        EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();                
	        String EMUser = EMExecutionContext.getExecutionContext().getEMUser();
	        EMCredentialReference ref = 
	                    EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(EMUser, credName, extraInfo, activity);                
	             
	        return ref.getCredential();

	    } catch (Exception e) {
	        s_log.severe(String.format("Error in GefDbApi.getCredForName: "+ e.getMessage()));
	        return ec;
	    } 

	}

	public static EMCredential getCredForGuid(String credGuid) throws EMCredentialException {
		// Delegates entirely to GefDbUtils.
		return GefDbUtils.getCredForGuid(credGuid);
	}
	
	/**
	 * This API is to get job info from repository
	 * @param conn active connection to Repository database
	 * @param jobNamePattern pattern of the job name
	 * @return execution id and job owner of a running or scheduled job for the given pattern
	 * @throws SQLException 
	 */
	
	public static Map<String,  String> getJobInfo( Connection conn, String jobNamePattern ) throws SQLException{
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		Map<String,  String> jobInfo = new HashMap<String, String>();
		
		try {
			ps = conn.prepareStatement("  select execution_id,job_owner from mgmt$job_execution_history" +
					"   where lower(status) in (?, ?)" +
					"   and job_name like upper(?) ");

			// Only running or scheduled executions match, and only the first matching row is
			// returned. No match gives an empty map.
			ps.setString(1, "running");
			ps.setString(2, "scheduled");			
			ps.setString(3, jobNamePattern);
			rs = ps.executeQuery();

			if (rs.next()) {
				jobInfo.put("execution_id", rs.getString("execution_id"));
				jobInfo.put("job_owner", rs.getString("job_owner"));
			}	
			return jobInfo;

		}finally {
			JDBCUtil.close(ps, rs);
		}
	}
	
	/**
	 * This API is to verify, if the user has access of the given job
	 * @param conn - active connection to Repository
	 * @param jobId - Job id
	 * @return
	 */
	
	public static int verifyUserAccess(Connection conn, String jobId) {
		
		OracleCallableStatement cs = null;
		int isVerified = 0;
		
		try {
			cs = (OracleCallableStatement) conn.prepareCall(GefSQLList.VERIFY_USER_PRIV_ON_JOB);
			cs.setString(1, jobId);
			cs.registerOutParameter(2, Types.INTEGER);
			cs.execute();
			
			// Returns the procedure's integer result, or 0 when the call fails.
			isVerified = cs.getInt(2);
			return isVerified;
		}catch(Exception e) {
			s_log.severe(String.format("Error in GefDbApi.verifyUserAccess: "+ e.getMessage()));
			
		}finally {
			JDBCUtil.close(cs);
		}
		return isVerified;
	}
	
/**
 * This API is to configure warehouse details
 * @param conn - active connection to Repository database
 * @param warehouseDetails - This bean object consist of the warehouse details that needs to be configuration
 * @return
 * @throws SQLException
 */
	
private static String insertGefWarehouse(Connection conn, GefWarehouse warehouseDetails) throws SQLException {
		
		OracleCallableStatement cs=null;
		String warehouseId = null;
		
		try {
			
			//set warehouse details in Warehouse property obj 
			GefWarehouseProp whPropObj[] = null;
				// A null property list throws, and the exception is rethrown only if it is an
				// SQLException.
				whPropObj = new GefWarehouseProp[warehouseDetails.getWarehouseProperties().size()];
				
			for(int i=0; i< warehouseDetails.getWarehouseProperties().size(); i++) {
				GefWarehouseProp whProp = new GefWarehouseProp(warehouseId, 
						warehouseDetails.getWarehouseProperties().get(i).getPropertyCategory(),
						warehouseDetails.getWarehouseProperties().get(i).getPropertyName(),
						warehouseDetails.getWarehouseProperties().get(i).getPropertyValue(),
						warehouseDetails.getWarehouseProperties().get(i).getPropertyType(),null,null);
				whPropObj[i] = whProp;
			}
			
			//bind/cast warehouse property object with oracle specific struct as warehouse prop obj
			Struct[] structObjs = null;
			structObjs = new Struct[whPropObj.length];
			
			for (int i = 0; i < whPropObj.length; i++) {
				// Warehouse properties reuse the analytic property type and list type. The
				// warehouse id is not part of the struct.
				structObjs[i] = conn.createStruct("GEF_ANALYTIC_PROPERTY",
						new Object[] {whPropObj[i].getPropertyCategory() ,whPropObj[i].getPropertyName() , whPropObj[i].getPropertyValue(),
								whPropObj[i].getPropertyType()});
			}
	
			//bind/cast array of oracle specific struct objects with  warehouse property object 
			Array propsArray = ((OracleConnection) conn).createOracleArray("GEF_ANALYTIC_PROPERTY_LIST",structObjs);
						
			cs = (OracleCallableStatement)conn.prepareCall(GefSQLList.INSERT_WH_DETAILS);
			cs.setString(1, warehouseDetails.getTargetGuid());
			// The target guid is bound twice, for the existence check and the insert inside
			// INSERT_WH_DETAILS.
			cs.setString(2, warehouseDetails.getTargetGuid());
			cs.setString(3, warehouseDetails.getTargetName());
			cs.setString(4, warehouseDetails.getTargetType());
			cs.setString(5, warehouseDetails.getEmInfo());
			// New warehouses are written with status 7.
			cs.setInt(6,7);
			cs.setArray(7, propsArray);
			cs.registerOutParameter(8, Types.VARCHAR);
			cs.execute();
			
			warehouseId = cs.getString(8);
			// A null out value throws a NullPointerException here, which is not an SQLException
			// and so escapes this catch to the caller.
			if(!warehouseId.isEmpty()) {
				s_log.info("warehouseId in insertGefWarehouse is: "+ warehouseId);
			}else
				s_log.severe("Error configuring gef warehouse ... ");
				return warehouseId;
		}catch(SQLException e) {
			s_log.severe(String.format("Error in GefDbApi.insertGefWarehouse: "+ e.getMessage()));
			System.out.println("Error in GefDbApi.insertGefWarehouse: "+ e.getMessage());
			throw e;
		}
		finally {
			JDBCUtil.close(cs);
		}
	}
	
private static String updateGefWarehouseDetails(Connection conn, GefWarehouse warehouseDetails) throws SQLException {
	
	OracleCallableStatement cs=null;
	String warehouseId = null;
	
	try {
		
		//set warehouse details in Warehouse property obj 
		GefWarehouseProp whPropObj[] = null;
			whPropObj = new GefWarehouseProp[warehouseDetails.getWarehouseProperties().size()];
			
		for(int i=0; i< warehouseDetails.getWarehouseProperties().size(); i++) {
			GefWarehouseProp whProp = new GefWarehouseProp(warehouseId, 
					warehouseDetails.getWarehouseProperties().get(i).getPropertyCategory(),
					warehouseDetails.getWarehouseProperties().get(i).getPropertyName(),
					warehouseDetails.getWarehouseProperties().get(i).getPropertyValue(),
					warehouseDetails.getWarehouseProperties().get(i).getPropertyType(),null,null);
			whPropObj[i] = whProp;
		}
		
		//bind/cast warehouse property object with oracle specific struct as warehouse prop obj
		Struct[] structObjs = null;
		structObjs = new Struct[whPropObj.length];
		
		for (int i = 0; i < whPropObj.length; i++) {
			structObjs[i] = conn.createStruct("GEF_ANALYTIC_PROPERTY",
					new Object[] {whPropObj[i].getPropertyCategory() ,whPropObj[i].getPropertyName() , whPropObj[i].getPropertyValue(),
							whPropObj[i].getPropertyType()});
		}

		//bind/cast array of oracle specific struct objects with  warehouse property object 
		Array propsArray = ((OracleConnection) conn).createOracleArray("GEF_ANALYTIC_PROPERTY_LIST",structObjs);
					
		cs = (OracleCallableStatement)conn.prepareCall(GefSQLList.UPDATE_WH_DETAILS);
		cs.setString(1, warehouseDetails.getTargetGuid());
		cs.setString(2, warehouseDetails.getTargetName());
		cs.setString(3, warehouseDetails.getTargetType());
		// The update also writes status 7, so an updated warehouse is stored in that status
		// regardless of its previous one.
		cs.setInt(4,7);
		cs.setArray(5, propsArray);
		cs.registerOutParameter(6, Types.VARCHAR);
		cs.execute();
		
		// Returns the id reported by the call; any exception yields null.
		warehouseId = cs.getString(6);
		if(!warehouseId.isEmpty()) {
			s_log.info("warehouseId in updateGefWarehouse is: "+ warehouseId);
		}else
			s_log.severe("Error updating gef warehouse ... ");
			return warehouseId;
	}catch(Exception e) {
		s_log.severe(String.format("Error in GefDbApi.updateGefWarehouse: "+ e.getMessage()));
		System.out.println("Error in GefDbApi.updateGefWarehouse: "+ e.getMessage());
		e.printStackTrace();
		return warehouseId;
	}
	finally {
		JDBCUtil.close(cs);
	}
}

private static int insertGefWHConsumer(Connection conn, GefWHConsumer whConsumerDetails) throws SQLException {
	
	OracleCallableStatement cs=null;
	try {
		
		//set warehouseConsumer details in WarehouseConsumer property obj
		
		GefWHConsumerProp whPropObj[]=null;
		// The warehouse and analytic ids are copied into each property, but only category, name,
		// value and type reach the struct.
		whPropObj = new GefWHConsumerProp[whConsumerDetails.getWarehouseConsumerProp().size()];
		
		for(int i=0; i< whConsumerDetails.getWarehouseConsumerProp().size(); i++) {
			GefWHConsumerProp whProp = new GefWHConsumerProp(whConsumerDetails.getWarehouseId(),
					whConsumerDetails.getAnalyticId(),
					whConsumerDetails.getWarehouseConsumerProp().get(i).getPropertyCategory(),
            		whConsumerDetails.getWarehouseConsumerProp().get(i).getPropertyName(),
        			whConsumerDetails.getWarehouseConsumerProp().get(i).getPropertyValue(),
        			whConsumerDetails.getWarehouseConsumerProp().get(i).getPropertyType(),
        			null,
        			null);
        	 whPropObj[i]=whProp;
        	 }
		// bind/cast warehouse consumer property object with oracle specific struct as wahreouse consumer prop object
		Struct[] structObjs=null;
        structObjs=new Struct[whPropObj.length];
        for(int i=0;i< whPropObj.length; i++) {
        	structObjs[i]=conn.createStruct("GEF_ANALYTIC_PROPERTY", new Object[] {
        		whPropObj[i].getPropertyCategory(), whPropObj[i].getPropertyName(), whPropObj[i].getPropertyValue(), whPropObj[i].getPropertyType()
        	});
        }
        
        // bind/cast array of orcale specific struct object with warehuose consumer property obj.
        Array propsArray=((OracleConnection)conn).createOracleArray("GEF_ANALYTIC_PROPERTY_LIST", structObjs);
        
        cs=(OracleCallableStatement)conn.prepareCall(GefSQLList.INSERT_WH_CONSUMER);
        cs.setString(1, whConsumerDetails.getWarehouseId());
        cs.setString(2, whConsumerDetails.getAnalyticId());
        // Binds 3 and 4 are the initial status codes of the new consumer. The ids are repeated at
        // 5 and 6 for the second statement.
        cs.setInt(3, 10);
        cs.setInt(4, 0);
        cs.setString(5, whConsumerDetails.getWarehouseId());
        cs.setString(6, whConsumerDetails.getAnalyticId());
        cs.setArray(7, propsArray);
        cs.execute();
        return 0;
}catch(Exception e) {
	s_log.severe(String.format("Error in GefDbApi.insertGefWHConsumer: "+ e.getMessage()));
	System.out.println("Error in GefDbApi.insertGefWHConsumer: "+ e.getMessage());
	e.printStackTrace();
    return 9;
}finally{
        JDBCUtil.close(cs);
        }
	}

private static int upadateGefWHConsumer(Connection conn, GefWHConsumer whConsumerDetails) throws SQLException {
	
	OracleCallableStatement cs=null;

	try {
		
		//set warehouseConsumer details in WarehouseConsumer property obj
		
		GefWHConsumerProp whPropObj[]=null;
		whPropObj = new GefWHConsumerProp[whConsumerDetails.getWarehouseConsumerProp().size()];
		
		for(int i=0; i< whConsumerDetails.getWarehouseConsumerProp().size(); i++) {
			GefWHConsumerProp whProp = new GefWHConsumerProp(whConsumerDetails.getWarehouseId(),
					whConsumerDetails.getAnalyticId(),
					whConsumerDetails.getWarehouseConsumerProp().get(i).getPropertyCategory(),
            		whConsumerDetails.getWarehouseConsumerProp().get(i).getPropertyName(),
        			whConsumerDetails.getWarehouseConsumerProp().get(i).getPropertyValue(),
        			whConsumerDetails.getWarehouseConsumerProp().get(i).getPropertyType(),
        			null,
        			null);
        	 whPropObj[i]=whProp;
        	 }
		// bind/cast warehouse consumer property object with oracle specific struct as wahreouse consumer prop object
		Struct[] structObjs=null;
        structObjs=new Struct[whPropObj.length];
        for(int i=0;i< whPropObj.length; i++) {
        	structObjs[i]=conn.createStruct("GEF_ANALYTIC_PROPERTY", new Object[] {
        		whPropObj[i].getPropertyCategory(), whPropObj[i].getPropertyName(), whPropObj[i].getPropertyValue(), whPropObj[i].getPropertyType()
        	});
        }
        
        // bind/cast array of orcale specific struct object with warehuose consumer property obj.
        Array propsArray=((OracleConnection)conn).createOracleArray("GEF_ANALYTIC_PROPERTY_LIST", structObjs);
        
        cs=(OracleCallableStatement)conn.prepareCall(GefSQLList.UPDATE_WH_CONSUMER);
        cs.setString(1, whConsumerDetails.getWarehouseId());
        cs.setString(2, whConsumerDetails.getAnalyticId());
        cs.setArray(3, propsArray);
        cs.execute();
        return 0;
}catch(SQLException e) {
	s_log.severe(String.format("Error in GefDbApi.upadateGefWHConsumer: "+ e.getMessage()));
	System.out.println("Error in GefDbApi.upadateGefWHConsumer: "+ e.getMessage());
	throw e;
}finally{
        JDBCUtil.close(cs);
        }
	}

/* create a load record for latter stages at PEND status*/
private static int insertLoad(Connection conn, ArrayList<GefLoad> loadRec) throws SQLException {

	PreparedStatement pstmt = null;
	// Prepared before the try; prepare failures escape to createLoad's catch.
	pstmt = conn.prepareStatement(GefSQLList.INSERT_LOAD_BULK);
	int RecCount = loadRec.size();
	try {
		for(int i=0; i< loadRec.size(); i++) {
			pstmt.setString(1, loadRec.get(i).getSourceId());
			pstmt.setString(2, loadRec.get(i).getAnalyticId());
			pstmt.setString(3, loadRec.get(i).getEmId());
			pstmt.setString(4, loadRec.get(i).getLoadFileName());
			pstmt.setLong(5, loadRec.get(i).getLoadFileSize());
			pstmt.setString(6, loadRec.get(i).getLoadFileSizeUom());
			// Every new load record is stored with status 3, whatever status the record carries.
			pstmt.setInt(7, 3);
			pstmt.setInt(8, loadRec.get(i).getLoadRetryCount());
			pstmt.setString(9, loadRec.get(i).getLoadStartPoint());
			pstmt.setString(10, loadRec.get(i).getLoadEndPoint());
			pstmt.setString(11, loadRec.get(i).getLoadError());
			pstmt.setString(12, loadRec.get(i).getLoadCustCategory());
			pstmt.setString(13, loadRec.get(i).getLoadCustCol1());
			pstmt.setString(14, loadRec.get(i).getLoadCustCol2());
			pstmt.setString(15, loadRec.get(i).getLoadCustCol3());
			pstmt.setString(16, loadRec.get(i).getLoadCustCol4());
			pstmt.setString(17, loadRec.get(i).getLoadCustCol5());
			pstmt.setString(18, loadRec.get(i).getLoadCustCol6());
			pstmt.setString(19, loadRec.get(i).getLoadCustCol7());
			pstmt.setString(20, loadRec.get(i).getLoadCustCol8());
			pstmt.setString(21, loadRec.get(i).getLoadCustCol9());
			pstmt.setString(22, loadRec.get(i).getLoadCustCol10());
			pstmt.setTimestamp(23, loadRec.get(i).getCreationTimestamp());
			// The creation timestamp fills both timestamp columns.
			pstmt.setTimestamp(24, loadRec.get(i).getCreationTimestamp());
			
			pstmt.addBatch();
		}
		int [] insertCount = pstmt.executeBatch();
		
		// Same check as insertExtract: one count is expected per load record.
		if(insertCount.length != RecCount)
			return 9;

	}catch(Exception e) {
		s_log.severe(String.format("Exception in GefDbApi.insertLoad(bulk): "+ e.getMessage()) );
		e.printStackTrace();
		return 9;
	}finally {
		pstmt.clearBatch();
		JDBCUtil.close(pstmt);
	}
	return 0;
}
	
public static void markTransferSoftDelete(Connection reposConn, String analyticsId) throws SQLException {

	PreparedStatement ps = null;
	
	try {

		// Moves every transfer of the analytic from status 0 to status 18. Rows in any other
		// status are left alone.
		ps = reposConn.prepareStatement("UPDATE gef_transfers SET transfer_status = ? WHERE analytic_id = ? AND transfer_status = ? ");
		ps.setInt(1, 18);
		ps.setString(2, analyticsId);
		ps.setInt(3, 0);
		ps.executeUpdate();
		
	}finally {
		JDBCUtil.close(ps);
	}
	  
}
}
