/*
 * Reads and writes collection item properties for an ItemPropertiesModel in two places: the
 * repository, through gc_collection PL/SQL calls keyed by target and metric GUIDs, and each agent
 * that monitors the target, through the TMClient API. When the model lacks GUIDs, they are looked
 * up from target name, type and collection name and cached on the model. Agent URLs come from
 * gc_manageable_entities, directly for osm_instance or through cluster and host associations for
 * osm_cluster. saveTargetCollection updates the repository first and only then pushes values to
 * agents, collecting agent failures instead of stopping.
 */
package oracle.sysman.db.asm.model.itemproperty;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMCollectionItem;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.client.TMTargetCollection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.model.EMObject;

/**
 * The engine to read and persist item properties and metrics.
 * 
 *
 */
public class ItemPropertyManager {

	public static final String GetAgentUrlSQL =
		"SELECT emd_url FROM gc_manageable_entities WHERE entity_name = ? and entity_type = ?";

	/**
	 * Goes from the cluster ASM entity through runs_on_cluster to its cluster, then through
	 * cluster_contains to each member host, and returns the agent URL of every host.
	 */
	public static final String GetAgentUrlsSQL_CASM =
			"select r.emd_url " + 
			"from gc_assoc_instances c, gc_assoc_instances h, gc_manageable_entities r " +
			"where c.source_me_guid = (SELECT casm.entity_guid FROM gc_manageable_entities casm WHERE casm.entity_name= ? and casm.entity_type = ?) " +
			"and c.assoc_type = 'runs_on_cluster' " + 
			"and c.dest_me_guid = h.source_me_guid " + 
			"and h.assoc_type = 'cluster_contains' " + 
			"and h.dest_me_guid = r.entity_guid " + 
			"and r.entity_type = 'host'";
	
	/**
	 * Joins the target to its metric collection; the third bind is the collection name.
	 */
	public static final String GetEntityAndMetricGuid =
			"SELECT e.entity_guid, c.metric_guid " + 
			"from  gc_manageable_entities e, gc_metric_collections c  " + 
			"where e.entity_name = ? and  e.entity_type = ? and  e.entity_guid = c.target_guid and c.coll_name = ?";

	/**
	 * Binds in order: target GUID, metric GUID, collection name, property name, property value.
	 */
	public static final String UpdateOmsItemProperty =
			"begin " + 
			"gc_collection.add_coll_item_property( " + 
			"p_object_guid => ? , " + 
			"p_metric_guid => ? , " + 
			"p_coll_name =>   ? , " + 
			"p_object_type => MGMT_GLOBAL.G_OBJECT_TYPE_TARGET , " + 
			"p_property_name => ? , " + 
			"p_property_value => ? " + 
			");  end ;";

    /**
     * Bind 1 receives the function result; binds 2 to 5 are target GUID, metric GUID, collection
     * name and property name.
     */
    public static final String GetOmsItemProperty = 
                               " BEGIN ? := gc_collection.get_coll_item_property(  ? , " + 
								"MGMT_GLOBAL.G_OBJECT_TYPE_TARGET , ? , ? , ? ); END; ";
	                             
	/**
	 * Gets a map of item properties from the OMS
	 * 
	 * If model contains target and metric guids they are used.
	 * 
	 * @param model
	 * @return Map of item properties
	 * @throws CommException
	 * @throws NoSuchTargetException
	 * @throws SQLException
	 * @throws Exception
	 */
	public static Map<String, String> retrieveItemProperties(ItemPropertiesModel model) throws CommException,
	                                                                                          NoSuchTargetException,
	                                                                                          SQLException, Exception {

	        // Makes one call per property name, reusing one statement and changing only the
	        // property-name bind; each name maps to the returned string, which may be null.
	        Map<String, String> itemProperties = new HashMap<String, String>();
	        OracleCallableStatement ustmt = null;
	        ResultSet rs = null;
	        try {
	        ustmt = (OracleCallableStatement) model.getConnection().prepareCall(GetOmsItemProperty);
	        String targetGuid = model.getTargetGuid();
	        String metricGuid = model.getMetricGuid();
	        // Missing GUIDs are fetched and stored on the model so that later calls skip the
	        // lookup.
	        if((targetGuid==null || "".equals(targetGuid))||(metricGuid==null || "".equals(metricGuid))){
	        	String[] guids = getTargetAndMetricGuid(model);	        	
	        	targetGuid = guids[0];
				metricGuid = guids[1];
				model.setTargetGuid(targetGuid);
				model.setMetricGuid(metricGuid);
	        }
	        ustmt.registerOutParameter(1, Types.LONGVARCHAR);
	        ustmt.setString(2, targetGuid);
	        ustmt.setString(3, metricGuid);
	        ustmt.setString(4, model.getCollectionName());

	            for (String propName : model.getItemPropertyNames()) {
	                ustmt.setString(5, propName);
	                ustmt.execute();	                
	                itemProperties.put(propName, ustmt.getString(1));
	            }

	        } 
	    	finally {
	            if (rs != null) {
	                rs.close();
	            }
	            if (ustmt != null) {
	                ustmt.close();
	            }
	        
	    	}
	    	
	        return itemProperties;
	    }

	/**
	 * Retrieves a TMTargetCollection for the ItemPropertiesModel passed
	 * 
	 * 
	 * @param model
	 * @return The TMTargetCollection or null if no servers could be found.
	 * @throws CommException
	 * @throws NoSuchTargetException
	 * @throws SQLException
	 * @throws Exception
	 * @throws TMExchangeException
	 */
	private static TMTargetCollection retrieveTargetCollection(ItemPropertiesModel model, String emdUrl) throws CommException,
	                                                                                             NoSuchTargetException,
	                                                                                             SQLException,
	                                                                                             Exception,
	                                                                                             TMExchangeException {
		// Checks the model's cached URL list, not the emdUrl argument; a null or empty list yields
		// null.
		List<String> emdUrls = model.getEmdUrls(); 
		if (emdUrls==null || emdUrls.isEmpty() ) 
	        return null;
	    TMClient client = TMClientFactory.getTMClient(emdUrl);
	    // Loads the oracle.sysman.db plugin environment on the client before the target collection
	    // is read.
	    client.getPluginEnvironment("oracle.sysman.db");
	    
	    TMTargetCollection tc = client.getActiveTargetCollection(
	            TargetID.generateID(model.getTargetType(), model.getTargetName()));
	    
	    return tc;
	}

	/**
	 * Returns the first metric collection whose name equals metricName, or null when none does.
	 */
	private static TMCollectionItem.MetricColl extractMetricColl(TMCollectionItem ci, String metricName) {
		for(TMCollectionItem.MetricColl mcoll: ci.getMetricColls()) {
			if(mcoll.getMetricName().equals(metricName)) {
				return mcoll;
			}
		}
		return null;
	}
	
    /**
     * Retrieves the guids for the entity and metrics of the target  
     */
	public static String[] getTargetAndMetricGuid(ItemPropertiesModel model) throws SQLException, Exception {
		// If several rows match, the last one wins; if none match, both entries stay null.
		String[] guids = new String[2]; 
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try 
		{
			stmt = model.getConnection().prepareStatement(GetEntityAndMetricGuid);
			stmt.setString(1, model.getTargetName());
			stmt.setString(2, model.getTargetType());
			stmt.setString(3, model.getCollectionName());
			rs = stmt.executeQuery();
			while(rs.next()){
				guids[0] = rs.getString(1);
				guids[1] = rs.getString(2);
			}
		}
		finally{
			JDBCUtil.close(stmt,rs);
		}
		return guids;

	}

	/**
	 * Update the OMS version of the properties
	 * 
	 * @param model
	 * @throws SQLException
	 * @throws Exception
	 */
	private static void updateOmsSideItemProperties(ItemPropertiesModel model) throws SQLException, Exception {
		String targetGuid = model.getTargetGuid();
		String metricGuid = model.getMetricGuid();
		
		if( (targetGuid==null || "".equals(targetGuid))||(metricGuid==null || "".equals(metricGuid))){
			String[] guids = getTargetAndMetricGuid(model);			
			targetGuid = guids[0];
			metricGuid = guids[1];
			model.setTargetGuid(targetGuid);
			model.setMetricGuid(metricGuid);
		}
		// Skips the repository update entirely when either GUID is still missing after the lookup.
		if(targetGuid!=null && !targetGuid.isEmpty() && metricGuid!=null && !metricGuid.isEmpty()){
			OracleCallableStatement ustmt = null;
			try {
			ustmt = (OracleCallableStatement) model.getConnection().prepareCall(UpdateOmsItemProperty);

			ustmt.setString(1, targetGuid);
			ustmt.setString(2, metricGuid);
			ustmt.setString(3, model.getCollectionName());
				for (String propName : model.getItemPropertyNames()) {
					ustmt.setString(4, propName);
					// A null or empty value is sent as a single space; for example diskNames
					// mapped to "" is stored as " ", while "DATA_0001" is stored unchanged.
					String propValue = model.getItemPropertiesMap().get(propName)!=null && !"".equals(model.getItemPropertiesMap().get(propName)) ? model.getItemPropertiesMap().get(propName) : " ";
						ustmt.setString(5, propValue);
					ustmt.executeUpdate();
				}
			} finally {
				if (ustmt != null) {
					ustmt.close();
				}

			}
		}
			
	}
	
	/**
	 * Persist the model to the item properties table
	 * @param model
	 * @return exception
	 */
	public static List<Exception> saveTargetCollection(ItemPropertiesModel model){
        // Stays null when every step succeeds, so callers get null rather than an empty list.
        List<Exception> returnExceptions = null;         
        
        try {            
             // A repository failure returns at once with that single exception, and no agent is
             // contacted.
             updateOmsSideItemProperties(model);
        } catch(Exception e) {
        	if (returnExceptions == null) {
                returnExceptions = new ArrayList<Exception>();
            }
        	returnExceptions.add(e);
        	return returnExceptions;
        }
        
        // Agent URLs are looked up only when the model has none cached.
        if(model.getEmdUrls()==null || model.getEmdUrls().isEmpty()){
			model.setEmdUrls(getAgentURL(model));
		}
        		
        List<String> emdUrls = model.getEmdUrls();
        if (emdUrls==null || emdUrls.isEmpty() )
   	    	return returnExceptions;
	    else
	    {
	    TMClient client ; 
	    TMTargetCollection targetCollection;
	    TMCollectionItem collectionItem;
	   	// Each agent is updated on its own; an exception from one is recorded and the loop moves
	   	// on to the next URL.
	   	for (String emdUrl : model.getEmdUrls())
			try {
				
					
				client = TMClientFactory.getTMClient(emdUrl);
				targetCollection = retrieveTargetCollection(model, emdUrl);
				collectionItem =
					targetCollection.getCollectionItem(model.getCollectionName());

				TMCollectionItem.MetricColl metricColl = extractMetricColl(collectionItem, model.getMetricName());
				// Changes only the item properties the agent's metric collection already defines,
				// and ignores map keys the agent does not list; these values are the raw map
				// values, not the space-substituted ones sent to the repository.
				for (TMCollectionItem.ItemProperty ip : metricColl.getItemProperties()) {
					if (model.getItemPropertiesMap().containsKey(ip.getName())) {
						ip.setValue(model.getItemPropertiesMap().get(ip.getName()));
					}
				}

				// Sends the modified collection back to the agent.
				client.setTargetCollection(targetCollection);

			} catch (Exception e) {
				if (returnExceptions == null) {
				    returnExceptions = new ArrayList<Exception>();
				}
				returnExceptions.add(e);
			}
	    }
        
        
		return returnExceptions;
	}
	
	
	/**
	 * Chooses the SQL by target type: osm_cluster uses the association query and osm_instance the
	 * single-entity query, both binding name then type. A SQLException is printed, and the URLs
	 * read before it are returned.
	 */
	public static List<String> getAgentURL(EMObject model) {
		List<String> agentURLs = new ArrayList<String>();

		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			if ("osm_cluster".equals(model.getTargetType())){
				stmt = model.getConnection().prepareStatement(GetAgentUrlsSQL_CASM);
			}
			else if("osm_instance".equals(model.getTargetType())){
				stmt = model.getConnection().prepareStatement(GetAgentUrlSQL);
			}
			stmt.setString(1, model.getTargetName());
			stmt.setString(2, model.getTargetType());
			rs = stmt.executeQuery();
			while (rs.next()) {
				agentURLs.add(rs.getString(1));
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
			
		} finally {
			JDBCUtil.close(stmt, rs);
		}
		return agentURLs;
	}
}
