/*
 * Builds the list of databases served by a target, shaped as a parent/child tree for a Trinidad
 * tree component. initSvcDatabasesRegionModelData runs a PL/SQL procedure that returns a REF
 * CURSOR. populateSvcDatabases links the cursor's rows by target GUID. Every database then gets
 * its status and warning/critical counts from further queries, each on its own repository
 * connection. getDbListTree exposes the top-level list with children reached through childPdbs.
 */
package oracle.sysman.db.connectionmanager.homepage.region;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sysman.db.connectionmanager.homepage.bean.SvcDatabase;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

public class CmanSvcDatabasesRegionModel {
	 
	private static Logger s_log = Logger.getLogger(CmanSvcDatabasesRegionModel.class
			.getName());
	
	private String m_targetName;
	private String m_targetType;
	/**
	 * Holds top-level databases only and is never cleared, so each init call appends to it.
	 */
	private List<SvcDatabase> dbList = new ArrayList<SvcDatabase>();
	private List<SvcDatabase> dbListTree = new ArrayList<SvcDatabase>();
	 
	public CmanSvcDatabasesRegionModel() {
	}
	
	public void setDbList(List<SvcDatabase> inDbList){
		 this.dbList = inDbList;
	 }
	 
	 public List<SvcDatabase> getDbList(){
		 return this.dbList;
	 }



	 public void setDbListTree(List<SvcDatabase> inDbListTree){
		 this.dbListTree = inDbListTree;
	 }
	 
	 /**
	  * Wraps dbList, not the dbListTree field, in a new ChildPropertyTreeModel on every call.
	  */
	 public org.apache.myfaces.trinidad.model.TreeModel getDbListTree(){
		 TreeModel tree = new ChildPropertyTreeModel(this.dbList, "childPdbs");
		 return tree;
	 }
	  
	/**
	 * SQL errors are caught and logged inside executeRecoveryApplianceQuery, so this returns
	 * "success" once the casts succeed.
	 */
	public String initSvcDatabasesRegionModelData(Object targetName,
			Object targetType) throws SQLException {
		
		this.m_targetName = (String) targetName;
		this.m_targetType = (String) targetType;
		
		executeRecoveryApplianceQuery(m_targetName,m_targetType);
	
		return "success";
	}

	
	private void executeRecoveryApplianceQuery( Object targetName, Object targetType){
		
		m_targetName = (String)targetName;
		m_targetType = (String)targetType;
		OracleResultSet cursor = null;
		 
    	OracleCallableStatement stmt = null;
		String query =null;
		try{
			  
			Connection conn = EMSecurityContext.getConnection();
		
			// Only the target name is bound; the rows come back through the REF CURSOR registered
			// as parameter 1.
			query = "begin cman_db.get_cman_service_db_list(p_cman_dblist => ?,p_target_name => ?); end;";
			
	 		stmt = (OracleCallableStatement) conn
					.prepareCall(query);
	 		 
			stmt.clearParameters();
		 
			stmt.registerOutParameter(1, OracleTypes.CURSOR);
			stmt.setString(2, m_targetName);
		 
			stmt.execute();
			cursor = ((OracleResultSet)stmt.getCursor(1));
			// If this throws partway, the exception is logged and dbList keeps the entries already
			// added.
			populateSvcDatabases(cursor);
			conn.close();
		}
		catch(SQLException sqlEx)
		{
			s_log.finer("CmanSvcDatabasesRegionModel.executeRecoveryApplianceQuery() SQLException : " + sqlEx);
		}
		catch(Exception ex)
		{
			s_log.finer("CmanSvcDatabasesRegionModel.executeRecoveryApplianceQuery() Exception : " + ex);
		}
		 
		finally
		{
			if(stmt!=null)
				{
				JDBCUtil.close(stmt, cursor);
				}
		} 
	 			
	}
	
	private void populateSvcDatabases(OracleResultSet rs) throws SQLException{
		// Maps each target GUID to its SvcDatabase so a row can meet its parent in either order.
		// Example: child C with parent P arriving first creates C and an empty placeholder for P
		// holding C. When P's own row arrives with a null parent, the placeholder is reused, added
		// to dbList and filled below. A child whose parent row never arrives stays only under its
		// placeholder.
		HashMap<String,SvcDatabase> alldbsMap = new HashMap<String,SvcDatabase>();
		while(rs.next()) {
			String parentTargetGuid = rs.getString("PARENTTARGETGUID");
			String targetGuid = rs.getString("TARGETGUID");
			String targetName = rs.getString("TARGETNAME");
			
		    SvcDatabase db = null;
			
			if(alldbsMap.containsKey(targetGuid)){ //db is already added as a parent pdb
				
				db=alldbsMap.get(targetGuid);
				
			} else{ //db is non pdb or new pdb record 
			
				
				db = new SvcDatabase(targetName);
		    	alldbsMap.put(targetGuid, db); 
			}
	    	
	    	if(null != parentTargetGuid){
			   
	    		
	    			if(alldbsMap.containsKey(parentTargetGuid)){
		    			//db exists in hashmap as a parent
		    			SvcDatabase parentDb = alldbsMap.get(parentTargetGuid);
		    			parentDb.addChildPdb(db);
		    	  
		    		} else{
		    			//parent is added for the first time
		    			SvcDatabase parentDb = new SvcDatabase();
		    			parentDb.addChildPdb(db);
		    			alldbsMap.put(parentTargetGuid,parentDb);
		    		}
	    	
	    	} else {
	    		//top level database added to dblist
	    		 this.dbList.add(db);
	    	
	    	}
	    	 
			// These setters also fill a reused placeholder's empty fields.
			db.setTargetName(rs.getString("TARGETNAME"));
	    	db.setTargetType(rs.getString("TARGETTYPE"));
	    	db.setParentTargetGuid(rs.getString("PARENTTARGETGUID"));
	    	db.setTargetGuid(rs.getString("TARGETGUID"));
	    	populateStatus(db);
	    	populateWarningAndCriticalCount(db);
	    }
	  }
	
	private void populateStatus(SvcDatabase db) throws SQLException {

		PreparedStatement stmt = null;
		// -1 marks unknown: no matching target, no availability row under the outer join, or a
		// failure.
		int status = -1;

		PreparedStatement stmt1 = null;
		ResultSet res1 = null;

		try {

			Connection reposConn = EMSecurityContext.getConnection();

			stmt1 = reposConn
					.prepareCall("SELECT avail.CURRENT_STATUS cur_status FROM MGMT_TARGETS tgt, MGMT_CURRENT_AVAILABILITY avail \n"
							+ "WHERE tgt.TARGET_GUID = avail.TARGET_GUID (+) AND tgt.TARGET_NAME = ? AND tgt.TARGET_TYPE= ?");
			stmt1.setString(1, db.getTargetName());
			stmt1.setString(2, db.getTargetType());

			res1 = stmt1.executeQuery();
			if (res1.next()) {
				status = res1.getInt(1);
				// getInt returns 0 for SQL null, so wasNull keeps a missing status from reading as
				// 0.
				if (res1.wasNull()) {
					status = -1;
				}

			}
			reposConn.close();
		} catch (Exception e) {
			s_log.finer("Error in CmanSvcDatabasesRegionModel.populateSvcDatabases"
					+ e.toString(), e);
		} finally {
			JDBCUtil.close(stmt1);
			JDBCUtil.close(res1);

		}
		db.setStatus(status);

	}
	
	private void populateWarningAndCriticalCount(SvcDatabase db) throws SQLException {

		PreparedStatement stmt = null;
		int warningCount=0;
		int criticalCount = 0;

		PreparedStatement stmt1 = null;
		ResultSet res1 = null;

		try {

			Connection reposConn = EMSecurityContext.getConnection();

			 // decode counts level-20 rows into warning_count and level-25 rows into
			 // critical_count; NVL turns the null sum over no rows into 0.
			 stmt1 = reposConn.prepareCall(
					"SELECT NVL(sum(decode(violation_level, 20, 1, 0) ),0) as warning_count,\n"+
	                "                                                        NVL(sum(decode(violation_level, 25, 1, 0) ),0) as critical_count\n"+
					"\t                                                     FROM mgmt_current_violation where target_guid = ?");
			
			stmt1.setString(1, db.getTargetGuid());

			res1 = stmt1.executeQuery();
			if (res1.next()) {
				
				warningCount = res1.getInt(1);
				criticalCount = res1.getInt(2);
			}
			reposConn.close();
		} catch (Exception e) {
			s_log.finer("Error in CmanSvcDatabasesRegionModel.populateSvcDatabases"
					+ e.toString(), e);
		} finally {
			JDBCUtil.close(stmt1);
			JDBCUtil.close(res1);

		}
		db.setWarningCount(warningCount);
		db.setCriticalCount(criticalCount);

	}
}
