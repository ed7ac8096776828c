package oracle.sysman.emInternalSDK.db.gis;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import oracle.sysman.emInternalSDK.db.gis.types.CdbTarget;
import oracle.sysman.emInternalSDK.db.gis.types.OracleHomeTarget;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMEnvironment;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.pdb.exception.PDBException;

public class FleetOperationExecuter implements EMWork{

	Connection mConnection=null;
	
	private Map<String,String> mTargetNameGuidMap = new HashMap<String, String>();
	
	private static final Logger s_log = Logger.getLogger(FleetOperationExecuter.class);
	
	private static String lineageCdbTableQuery= "select * from GP_DB_GI_OH_LINEAGE " + 
		                " where  OH_GUID In "+
		        		"(select target_guid from mgmt_targets where target_type in ('oracle_database', 'rac_database')) \n"+
		        		" and successor_oh_guid in "+
		        		" (select target_guid from mgmt_targets where target_type in ('oracle_database', 'rac_database'))";			
	
	private HashMap<String,CdbTarget> cdbTargetsInLineageTable = null;
	
	/**
	 * Loads every database on either side of the lineage table once and caches it. A failure still
	 * keeps the partly filled map in the cache, so later calls do not retry.
	 */
	private HashMap<String,CdbTarget> getCdbsInLineageTable()
	{
		if(cdbTargetsInLineageTable!=null)
		{
			return cdbTargetsInLineageTable;
		}
		cdbTargetsInLineageTable = new HashMap<String, CdbTarget>();
		PreparedStatement stmt = null;
		ResultSet rset = null;
		try{
			EMConnection reposConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
			String query = "WITH CDB_NAME AS \n" +
							"      (SELECT t.target_name, \n"+
							"        t.target_guid \n"+
							"      FROM mgmt$target t,\n"+
							"        (SELECT oh_guid FROM GP_DB_GI_OH_LINEAGE \n"+
							"        UNION \n"+
							"        SELECT successor_oh_guid FROM GP_DB_GI_OH_LINEAGE \n"+
							"        ) un \n"+
							"      WHERE hextoraw(un.oh_Guid)= t.target_guid \n"+
							"      ) \n"+
							"    SELECT cdb.target_guid, \n"+
							"      cdb.target_name, \n"+
							"      (SELECT assoc_target_name \n"+
							"      FROM mgmt$target_associations \n"+
							"      WHERE ROWNUM          =1 \n"+
							"      AND assoc_target_type ='host' \n"+
							"      AND source_target_name= cdb.target_name \n"+
							"      ) AS HOSTNAME, \n"+
							"      (SELECT property_value \n"+
							"      FROM mgmt$target_properties \n"+
							"      WHERE rownum     =1 \n"+
							"      AND property_name='OracleHome' \n"+
							"      AND target_Name  = cdb.target_name \n"+
							"      AND target_Type in ('oracle_database','rac_database')\n"+
							"      ) AS ORACLE_HOME \n"+
							"    FROM CDB_NAME cdb \n"+
							"";
			stmt = reposConn.prepareStatement(query);
			stmt.clearParameters();
			rset = stmt.executeQuery();
			// Each database starts with an empty pdb list so the second query can append to it.
			while (rset.next()){
				String cdbGuid = rset.getString(1);
				String cdbName = rset.getString(2);
				String hostName = rset.getString(3);
				String HomeLocation = rset.getString(4);
				CdbTarget cdb = new CdbTarget();
				cdb.setCdbTargetGuid(cdbGuid);
				cdb.setCdbTargetName(cdbName);
				cdb.setHostName(hostName);
				cdb.setPath(HomeLocation);
				LinkedList<String> assocTargets = new LinkedList<String>();
				cdb.setAssociatedPdbTarget(assocTargets);
				cdbTargetsInLineageTable.put(cdbGuid, cdb);
			}
			// Releases the first statement before the same variables are reused; the finally block
			// closes only the second.
			JDBCUtil.close(stmt, rset);
			query = "WITH CDB_NAME AS \n" + 
					"      (SELECT t.target_name,\n" + 
					"        t.target_guid  \n" + 
					"      FROM mgmt$target t,\n" + 
					"        (SELECT oh_guid FROM GP_DB_GI_OH_LINEAGE \n" + 
					"        UNION \n" + 
					"        SELECT successor_oh_guid FROM GP_DB_GI_OH_LINEAGE \n" + 
					"        ) un \n" + 
					"      WHERE hextoraw(un.oh_guid) = t.target_guid AND t.target_type in ('rac_database','oracle_database') \n" + 
					"      ) \n" + 
					"    SELECT cdb.target_guid,cdb.target_name AS CDB_NAME,\n" + 
					"      t.target_guid,t.target_name \n" + 
					"    FROM mgmt$target_associations assoc,\n" + 
					"      mgmt$target t,\n" + 
					"      CDB_NAME cdb \n" + 
					"    WHERE source_target_name = cdb.target_name \n" + 
					"    AND ASSOC_DEF_NAME='contains' \n" + 
					"    AND t.target_name =assoc.assoc_target_name \n" + 
					"    AND t.target_type ='oracle_pdb' \n" +
					"    AND assoc.assoc_target_name NOT IN (select target_name from mgmt$target_properties \n" +
					"                              where  property_name = 'IS_ROOT' and target_type = 'oracle_pdb' AND property_value = 'YES')";
			stmt = reposConn.prepareStatement(query);
			stmt.clearParameters();
			rset = stmt.executeQuery();
			while (rset.next()){
				String cdbGuid = rset.getString(1);
				String associatedPdbTargetGuid = rset.getString(3);
				// Rows here come from the same lineage union as the first query but keep only
				// database targets, so each cdb guid is expected to be in the map already. A miss
				// would throw and end loading.
				CdbTarget tgt = cdbTargetsInLineageTable.get(cdbGuid);
				LinkedList<String> assocTargets = tgt.getAssociatedPdbTarget();
				assocTargets.add(associatedPdbTargetGuid);
				cdbTargetsInLineageTable.put(cdbGuid, tgt);
			}
			
		}
		catch (SQLException e){
			s_log.severe(e.getMessage());
		} catch (Exception e){
			s_log.severe(e.getMessage());
		}finally{
			JDBCUtil.close(stmt, rset);
		}
		return cdbTargetsInLineageTable;
	}

	/**
	 * Returns a list of three maps in fixed order: first successor per home, extra successors per
	 * home, and homes on a cycle. On any error the list may hold fewer than three, so callers must
	 * not index it blindly.
	 */
	public ArrayList<HashMap> buildLineageTable()
	{

		HashMap<String, OracleHomeTarget> guidToHomeTargets = this.getOracleHomesInLineageTable();
		HashMap<OracleHomeTarget,OracleHomeTarget> allHomeTargets = new HashMap<OracleHomeTarget, OracleHomeTarget>();
		HashMap<OracleHomeTarget,ArrayList<OracleHomeTarget>> duplicateHomeTargets = new HashMap<OracleHomeTarget, ArrayList<OracleHomeTarget>>();
		HashMap<String,Integer> circularReferencesOH = new HashMap<String, Integer>();
		ArrayList<Lineage> generalLineage = new ArrayList<Lineage>();
		ArrayList<HashMap> homeTargetsList = new ArrayList<HashMap>();

		PreparedStatement stmt = null;
		ResultSet rset = null;
		try{
			EMConnection reposConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();

			stmt = reposConn.prepareStatement(lineageTableQuery);
			stmt.clearParameters();
			rset = stmt.executeQuery();

			while (rset.next()){
		
				String homeGuid = rset.getString(1);
				String successorHomeGuid = rset.getString(2);
				
				// A guid with no matching home yields null, and the cycle count below then fails
				// with a NullPointerException that is logged, leaving the result list empty.
				OracleHomeTarget home = guidToHomeTargets.get(homeGuid);
				OracleHomeTarget successor = guidToHomeTargets.get(successorHomeGuid);
				
				generalLineage.add(new Lineage(home,successor));
				
				// The first successor seen for a home goes to the main map. Any later successor of
				// the same home goes to the duplicate list, so a home with two successors shows up
				// in both maps.
				if(allHomeTargets.containsKey(home))
				{
					if(duplicateHomeTargets.containsKey(home))
					{
						ArrayList<OracleHomeTarget> successorHomes = duplicateHomeTargets.get(home);
						successorHomes.add(successor);
						duplicateHomeTargets.put(home, successorHomes);
					}
					else
					{
						ArrayList<OracleHomeTarget> successorHomes = new ArrayList<OracleHomeTarget>();
						successorHomes.add(successor);
						duplicateHomeTargets.put(home, successorHomes);
					}
				}
				else
				{	
					allHomeTargets.put(home, successor);
				}
			} 
			
			for(Lineage tmp: generalLineage) {
				// Counts how often each home appears at either end of an edge. A plain chain
				// A->B->C gives B a count of 2, so a count above one only marks homes worth
				// walking; the cycle check decides.
				circularReferencesOH.merge(tmp.getOhGuid().getOhGuid(), 1, (count,add2) -> count + add2);
				circularReferencesOH.merge(tmp.getSuccesorOhGuid().getOhGuid(), 1, (count,add2) -> count + add2);
			}
			Map<String,Integer> lineageProblem  = circularReferencesOH.entrySet().stream()
																			.filter(count -> count.getValue() > 1)
																			.collect(Collectors.toMap(
																                    Map.Entry::getKey, Map.Entry::getValue));	
		
			HashMap<OracleHomeTarget, Integer> circularRef = validateLinageOh(lineageProblem, generalLineage);
			
			homeTargetsList.add(allHomeTargets);
			homeTargetsList.add(duplicateHomeTargets);
			homeTargetsList.add(circularRef);

		}
		catch (SQLException e){
			s_log.severe(e.getMessage());
			return homeTargetsList;
		} catch (Exception e){
			s_log.severe(e.getMessage());
			return homeTargetsList;
		}finally{
			JDBCUtil.close(stmt, rset);
		}
		return homeTargetsList;



	}

	/**
	 * Runs the cycle walk from each suspect home with a fresh state map and gathers every home
	 * found on a cycle, repeats included.
	 */
	private HashMap<OracleHomeTarget, Integer> validateLinageOh(Map<String, Integer> lineageProblem,
			ArrayList<Lineage> generalLineage) {
		ArrayList<String> circularRef = new ArrayList<String>();
		Map<String,ArrayList<String>> OHcircularRef;
		for (Map.Entry<String, Integer> entry : lineageProblem.entrySet())
		{
			Map<String,ArrayList<String>> validation = new HashMap<String, ArrayList<String>>();
			validation.put("lineage", new ArrayList<String>());
			validation.put("cir_ref", new ArrayList<String>());
			validation.put("predecessors", new ArrayList<String>());
			OHcircularRef = validateCircularReferences(validation,entry.getKey() ,generalLineage);
			ArrayList<String> cirRef = OHcircularRef.get("cir_ref");
			circularRef.addAll(cirRef);
		}
		HashMap<OracleHomeTarget, Integer> resultsCirRefOH = new HashMap<OracleHomeTarget, Integer>();
		// Every edge whose source home sits in a cycle is marked with 1 in the result, keyed by
		// the home object.
		circularRef.forEach(tmp ->{
			generalLineage.stream()
			.filter(lineage -> lineage.getOhGuid().getOhGuid().equals(tmp))
			.forEachOrdered(lineage -> resultsCirRefOH.put(lineage.getOhGuid(), 1));
		});
		return resultsCirRefOH;
	}

	// Walks the lineage backwards from the given home; a home met twice on the current path is recorded under "cir_ref"
	private Map<String,ArrayList<String>> validateCircularReferences(Map<String,ArrayList<String>> predecessors,String succesor,ArrayList<Lineage> lineage) {
		ArrayList<Lineage> nodes = getLineageSuccesors(succesor,lineage);


		// A home already on the current path closes a cycle; it is recorded and the branch ends
		// with no root, which stops the recursion.
		if(predecessors.get("lineage").contains(succesor)) 
		{
			ArrayList<String> circularList = predecessors.get("cir_ref");
			circularList.add(succesor);
			predecessors.put("cir_ref", circularList);
			ArrayList<String> returnVal = new ArrayList<String>();

			predecessors.put("predecessors", returnVal);

			return predecessors;
		}

		if(!nodes.isEmpty())
		{

			ArrayList<String> lineageList = predecessors.get("lineage");
			lineageList.add(succesor);
			predecessors.put("lineage", lineageList);
		}

		// No edge leads into this home, so it is a root and is returned as the single predecessor.
		if(nodes.isEmpty()) {


			ArrayList<String> returnVal = new ArrayList<String>();
			returnVal.add(succesor);
			predecessors.put("predecessors", returnVal);

			return predecessors;
		}

		for (Lineage tmp : nodes) {

			// This names the same map, not a copy, so each branch starts with an empty
			// "predecessors" list and can clear what an earlier sibling found.
			Map<String,ArrayList<String>> tmp_proccesors = predecessors;
			tmp_proccesors.put("predecessors", new ArrayList<String>());
			Map<String,ArrayList<String>> aux = validateCircularReferences(tmp_proccesors,tmp.getOhGuid().getOhGuid(),lineage);
			// A branch that reached a root drops its home from the path so later siblings do not
			// count it as a repeat.
			if(!aux.get("predecessors").isEmpty())
			{
				predecessors.put("predecessors", aux.get("predecessors"));
				ArrayList<String> lineageList = predecessors.get("lineage");
				lineageList.remove(tmp.getOhGuid().getOhGuid());
				predecessors.put("lineage", lineageList);
			}

		}



		return predecessors;



	}

	private ArrayList<Lineage> getLineageSuccesors(String target,ArrayList<Lineage> lineage){
		ArrayList<Lineage> lineages = new ArrayList<Lineage>();

		lineage.stream()
		.filter(tmp -> tmp.getSuccesorOhGuid().getOhGuid().equals(target))
		.forEachOrdered(tmp -> lineages.add(tmp));

		return lineages;
	}

	class Lineage{

		private OracleHomeTarget ohGuid;
		private OracleHomeTarget succesorOhGuid;

		public Lineage(OracleHomeTarget ohGuid, OracleHomeTarget succesorOhGuid) {

			this.ohGuid = ohGuid;
			this.succesorOhGuid = succesorOhGuid;
		}

		public OracleHomeTarget getOhGuid() {
			return ohGuid;
		}

		public OracleHomeTarget getSuccesorOhGuid() {
			return succesorOhGuid;
		}


	}
	
	/**
	 * Maps each database to its successor. A later row for the same source replaces the earlier
	 * successor, and guids missing from the cache turn into null keys or values.
	 */
	public HashMap<CdbTarget,CdbTarget> buildCdbLineageTable()
	{
		HashMap<String, CdbTarget> guidToCdbTargets = this.getCdbsInLineageTable();
		HashMap<CdbTarget,CdbTarget> allCdbTargets = new HashMap<CdbTarget, CdbTarget>();

		PreparedStatement stmt = null;
		ResultSet rset = null;
		try{
			EMConnection reposConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
			stmt = reposConn.prepareStatement(lineageCdbTableQuery);
			stmt.clearParameters();
			rset = stmt.executeQuery();

			while (rset.next()){
		
				String cdbGuid = rset.getString(1);
				String successorCdbGuid = rset.getString(2);
				
				CdbTarget home = guidToCdbTargets.get(cdbGuid);
				CdbTarget successor = guidToCdbTargets.get(successorCdbGuid);
				
				// A row with a guid outside the cache adds an entry under null.
				allCdbTargets.put(home, successor);
			} 
	
		}
		catch (SQLException e){
			s_log.severe(e.getMessage());
			return allCdbTargets;
		} catch (Exception e){
			s_log.severe(e.getMessage());
			return allCdbTargets;
		}finally{
			JDBCUtil.close(stmt, rset);
		}
		return allCdbTargets;
	}
	
	/**
	 * Returns null when the agent lookup fails or the agent reports no environment; failures are
	 * logged, not thrown.
	 */
	public static String getStageDirectory(String targetHostName)  {
	    String tempStagingLoc = null;
            try {
	        String emdURL = TargetManager.getInstance().getAgentEmdUrl(targetHostName, "host", EMSecurityContext.getConnection());
	        TMClient tmClient = TMClientFactory.getTMClient(emdURL);
	        TMEnvironment env = tmClient.getPluginEnvironment(null);
	        if (env != null)
	            tempStagingLoc = env.get("emStageDir");
            } catch (TargetException e) {
                s_log.severe("Unable to fetch target instance: " + e.getMessage(), e);
            } catch (Exception e) {
    	        s_log.severe("Unable to fetch TM client agent properties: " + e.getMessage(), e);
            }
	    
	    return tempStagingLoc;
	}


	private void processInputPDBs() throws SQLException, PDBException, ProcedureException {
		// For each input pdb whose cdb property resolves, the cdb name and guid are recorded; pdbs
		// that do not resolve are skipped silently.
		if (null != mTargetNameGuidMap && !mTargetNameGuidMap.isEmpty()) {
			Set<Map.Entry<String, String>> meSet = mTargetNameGuidMap.entrySet();
			for (Map.Entry<String, String> me : meSet) {
				String pdbTgtGuid = (String) me.getValue();
				Map<String,String> cdbDets = getCDBDetailsForPDBTarget(pdbTgtGuid,mConnection);
				if(null != cdbDets) {
				updateTargetCDBName(cdbDets.get("CDB_GUID"), pdbTgtGuid,cdbDets.get("CDB_NAME"),mConnection);
				}
			}
		}
	}
	
	
	private void processInputPDBsForEmergencyUpdate() throws SQLException {
		if (null != mTargetNameGuidMap && !mTargetNameGuidMap.isEmpty()) {
			Set<Map.Entry<String, String>> meSet = mTargetNameGuidMap.entrySet();
			for (Map.Entry<String, String> me : meSet) {
				String pdbTgtGuid = (String) me.getValue();
				Map<String,String> cdbDets = getCDBDetailsForPDBTarget(pdbTgtGuid,mConnection);
				if(null != cdbDets) {
					// Compare srcCDB and DestCDB versions; a non-zero result aborts the update
					int retVal = compSrcCDBDestCDBVersions(cdbDets.get("CDB_TYPE"),cdbDets.get("CDB_NAME"));
					// The emergency update runs only when the versions compare equal. Pdbs handled
					// before a mismatch stay updated, because the exception stops the loop
					// partway.
					if (retVal == 0)
					{
						emergencyupdateTargetCDBName(cdbDets.get("CDB_GUID"), pdbTgtGuid,cdbDets.get("CDB_TYPE"),cdbDets.get("CDB_NAME"),mConnection);
					}
					else {
						throw new SQLException("Exception while comparing Srcn and Dest CDB version ");
					}
				}
			}
		}
	}
	
	/**
	 * Returns null when the pdb has no resolvable CDBTargetGuid property. With several rows, the
	 * last one wins.
	 */
	private Map<String,String> getCDBDetailsForPDBTarget(String pdbTargetGuid, Connection conn) throws SQLException {
		String sql = " SELECT "+
				"    entity_name cdb_name, "+
				"    entity_guid cdb_guid, "+
				"    entity_type cdb_type "+
				"FROM "+
				"    gc_manageable_entities "+
				"WHERE "+
				"    entity_guid = ( "+
				"        SELECT "+
				"            property_value "+
				"        FROM "+
				"            mgmt$target_properties "+
				"        WHERE "+
				"            target_guid=hextoraw(?) "+
				"        AND "+
				"            property_name = 'CDBTargetGuid' "+
				"    )";
		ResultSet rs = null;
		PreparedStatement stmt = null;
		Map<String,String>  result = null;
		try {
		stmt = conn.prepareStatement(sql);
		stmt.setString(1, pdbTargetGuid);
		rs = stmt.executeQuery();
		while(rs.next())
		{
			if(null == result) {
				result = new HashMap<String, String>();
			}
			result.put("CDB_NAME", rs.getString("cdb_name"));
			result.put("CDB_TYPE", rs.getString("cdb_type"));
			result.put("CDB_GUID", rs.getString("cdb_guid"));
		}
		}  finally {
               JDBCUtil.close(stmt, rs);
           }
		return result;
	}
}
