/*
 * Loads the current interconnect and network alerts for one host into a list of InterconnAlertInfo
 * objects. Callers set the cluster name, the host name and optionally the context, then call
 * initInterconnectAlerts. That method takes a repository connection from the execution context,
 * chooses one of two queries by context, and refills the list. getInterconnectAlertList returns
 * that same list object. Both queries keep only violations of level 20 or higher.
 */
package oracle.sysman.crs.cluster.model;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class ClsifRgnModelBean implements Serializable
{
	private String clusterName;
	private String context;
	private String hostName;
	/**
	 * initInterconnectAlerts clears and refills this list in place, whereas
	 * setInterconnectAlertList swaps the reference. After a swap, the next load clears the
	 * caller's list, and a null list makes it throw at clear, which runs outside the try.
	 */
	private ArrayList m_interconnectAlertList = new ArrayList();
	
	 /**
	   * Interconnect alerts of the members of a RAC database on one host.
	   * Parameters: database name, host name.
	   */  
	  public static final String GET_RACDB_INTERCONNECT_ALERTS =
	  "  SELECT  t1.target_name, t1.target_type, t1.host_name, t1.metric_group_name, t1.metric_column_name,   "
	  + "sev.violation_level, sev.key_value, sev.collection_timestamp     "
	  + "FROM     "
	  + "mgmt_current_violation sev,       "
	  + "(   "
	  + "select t.target_guid, m.metric_guid, t.target_name, t.target_type, t.host_name, m.metric_group_name, m.metric_column_name    "
      + "from gc_metric_columns_target m, mgmt_targets t     "
	  + "where (m.metric_group_name, m.metric_column_name) in       " 
	  + "( ('ha_rac_intrconn_traffic', 'interconnect_rate'), ('ha_rac_intrconn_type', 'if_type') )       "
	  + "AND m.type_meta_ver = t.type_meta_ver      "
	  + "AND t.target_guid in (      "
	  + "select member_target_guid from mgmt$rac_memberships      "
	  + "where composite_target_type = 'rac_database'      "
	  + "and composite_target_name = ?      "
	  + ") AND       "
	  + "t.host_name = ?         "
	  + ") t1         "
	  + "where        "
	  + "sev.target_guid = t1.target_guid        "
	  + "AND sev.policy_guid = t1.metric_guid  "
	  + "AND sev.violation_level >= 20 "
	;
	
	  /**
	   * Interconnect and network alerts of a cluster on one host.
	   * Parameters: host name, cluster name, host name, cluster name.
	   */  
	  public static final String GET_CLUSTER_INTERCONNECT_ALERTS =
	  "      SELECT  t1.target_name, t1.target_type, t1.host_name, t1.metric_group_name, t1.metric_column_name,         "
	  + "sev.violation_level severity_code, sev.key_value, sev.collection_timestamp       "
	  + "from        " 
	  + "mgmt_current_violation sev,       "   
	  + "(        "    
	  + "select t.target_name, t.target_type, t.host_name, m.metric_column_guid metric_guid, m.metric_group_name,         "
	  + "m.metric_column_name, t.target_guid       "
	  + "from gc_metric_columns_target m, mgmt_targets t        "    
	  + "where (metric_group_name, metric_column_name) in        "     
	  + "( ('ha_rac_intrconn_traffic', 'interconnect_rate'), ('ha_rac_intrconn_type', 'if_type') )       "
	  + "AND m.type_meta_ver = t.type_meta_ver AND        "     
	  + "t.host_name = ?      "   
	  + "AND t.target_guid in (       "  
	  + "select member_target_guid      "   
	  + "from mgmt$rac_memberships, mgmt_target_properties      "    
	  + "where composite_target_type = 'rac_database'       "    
	  + "AND composite_target_guid=target_guid       "    
	  + "AND property_name='ClusterName'        "    
	  + "AND property_value= ?      "  
	  + ")      "    
	  + ") t1       "    
	  + "where      "   
	  + "sev.metric_guid = t1.metric_guid        "
	  + "AND sev.target_guid = t1.target_guid        "
	  + "AND sev.violation_level >= 20        "
	  + "UNION ALL   "    
	  + "SELECT  t.target_name, t.target_type, t.host_name, t1.metric_name, t1.metric_column,         " 
	  + "sev.violation_level severity_code, sev.key_value, sev.collection_timestamp   "
	  + "FROM  (        "   
	  + "select m.metric_group_name metric_name, m.metric_column_name metric_column, m.metric_column_guid metric_guid      " 
	  + "from gc_metric_columns_target m       "  
	  + "where (m.metric_group_name, m.metric_column_name) in        "  
	  + "( ('Network', 'totalRate'), ('Network', 'totalErrorRate') )  "     
	  + ") t1,        "   
	  + "mgmt_current_violation sev,      "  
	  + "mgmt_targets t       "  
	  + "where       "  
	  + "t1.metric_guid = sev.policy_guid        "
	  + "and t.target_guid = sev.target_guid       " 
	  + "AND t.host_name = ?       "
	  + "AND sev.target_guid in       "  
	  + "(       "  
	  + "select member_target_guid from mgmt$rac_memberships        "   
	  + "where composite_target_type = 'cluster'        "   
	  + "and composite_target_name = ?      "  
	  + ")       "  
	  + "and sev.violation_level >= 20"
	;
	
	  public void setClusterName(String clusterName){
			this.clusterName = clusterName;
	  }
	
	  public String getClusterName(){
		  return this.clusterName;
	  }
	
	  /**
	   * status is never changed, so every path returns true. When a SQLException or other
	   * Exception occurs, it is printed to standard output and the method returns true, keeping
	   * any rows already added to the list.
	   */
	  public boolean initInterconnectAlerts(){
		  boolean status = true;
	      PreparedStatement  stmt = null;
	      ResultSet result = null;

	  	// Clearing before the query means a failed load leaves an empty or partial list, not the
	  	// previous results.
	  	m_interconnectAlertList.clear();
	      
	      // get database connection    
	      try 
	      { 
	        // The connection belongs to the execution context and is not closed here. Only the
	        // statement and result set are released in finally.
	        EMConnection reposConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection(); 
	            
	        // Racdb, matched case-insensitively, selects the two-parameter database query. A null
	        // context or any other value selects the four-parameter cluster query.
	        if(context != null && context.equalsIgnoreCase("Racdb")){
		         stmt = reposConn.prepareStatement(GET_RACDB_INTERCONNECT_ALERTS);
		         // The first placeholder is the rac_database composite target name, so in this
		         // context clusterName must hold the database name.
		         stmt.setString(1,clusterName);
		         stmt.setString(2,hostName);
	        }
	        else {
		         stmt = reposConn.prepareStatement(GET_CLUSTER_INTERCONNECT_ALERTS);
		         // Binds follow the UNION ALL placeholders: host and ClusterName property for the
		         // interconnect branch, then host and cluster composite name for the Network
		         // branch, so each value is bound twice.
		         stmt.setString(1,hostName);
		         stmt.setString(2,clusterName);
		         stmt.setString(3,hostName);
		         stmt.setString(4,clusterName);
	        }

	            
	            result = stmt.executeQuery();   
	            
	            // Each row becomes one alert, read by column positions 1 to 8 that match the
	            // select list shared by both queries. Reordering either select list requires
	            // changing these indexes.
	            while(result.next()){
	    			InterconnAlertInfo alertObj = new InterconnAlertInfo();
	    			
	    			alertObj.setTargetName(result.getString(1));
	    			alertObj.setTargetType(result.getString(2));
	    			String host = result.getString(3);
	    			// A null host or key value is stored as an empty string, so an alert never
	    			// holds null in these two fields.
	    			if(host == null)
	    				host="";
	    			alertObj.setHost(host);
	    			alertObj.setMetricName(result.getString(4));
	    			alertObj.setMetricCol(result.getString(5));
	    			// getInt yields 0 for a SQL null, but the level filter only returns rows of 20
	    			// or above.
	    			alertObj.setSevcode(result.getInt(6));
	    			String keyval = result.getString(7);
	    			if(keyval == null)
	    				keyval = "";
	    			alertObj.setKeyval(keyval);
	    			alertObj.setCollTime(result.getTimestamp(8));
	    			
	    			m_interconnectAlertList.add(alertObj);
	            }
	      }
	      catch(SQLException sqlEx)
	      {
	        System.out.println(sqlEx);
	        return true;
	      }
	      catch (Exception ex)
	      {
	        System.out.println(ex);
	        return true;
	      }
	      finally
	      {
	              // Cleanup closes whichever of the two objects exists, so the statement is closed
	              // even when executeQuery throws.
	              JDBCUtil.close(stmt, result);
	      }
	      return status;
	  }
	  
	  public void setInterconnectAlertList(ArrayList m_interconnAlertList) 
	  {
			this.m_interconnectAlertList = m_interconnAlertList;
		}
	  
	  public ArrayList getInterconnectAlertList() 
	  {
		 return m_interconnectAlertList;
	  }
	  
	  public void setContext(String context){
			this.context = context;
	  }
	
	  public String getContext(){
		  return this.context;
	  }

	  
	  public void setHostName(String hostName){
			this.hostName = hostName;
	  }
	
	  public String getHostName(){
		  return this.hostName;
	  }

}
