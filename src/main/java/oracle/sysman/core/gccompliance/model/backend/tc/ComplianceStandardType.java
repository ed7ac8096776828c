/*
 * Supplies compliance standards as template entities and applies template syncs to targets.
 * Standards are read from MGMT_CS_CONFIG_STANDARD with display name and description localized to
 * the caller's locale, falling back to English and then to the raw columns. Both the GUID-keyed
 * cache used by listAllEntities/getEntities and the list built by filterEntities are filled from
 * this query. syncTarget first checks the async job queue, then for each target runs PL/SQL blocks
 * that remove and add standard associations and commits per target. It records a SyncResult per
 * target, then submits added and removed standards with the surviving targets for asynchronous
 * processing.
 */
package oracle.sysman.core.gccompliance.model.backend.tc;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.gccompliance.model.util.CSRUtil;
import oracle.sysman.core.tc.uimodel.sync.SyncBranch;
import oracle.sysman.core.tc.uimodel.sync.SyncBranchNode;
import oracle.sysman.core.tc.uimodel.sync.SyncResult;
import oracle.sysman.core.tc.uimodel.sync.TemplateEntity;
import oracle.sysman.core.tc.uimodel.sync.TemplateType;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Template type for compliance standards; every entity it builds carries csTypeID as its type id.
 */
public class ComplianceStandardType extends TemplateType {

	private static Logger logger = Logger.getLogger(ComplianceStandardType.class.getName());
	
    /**
     * Type id passed to every ComplianceStandardEntity built by init and filterEntities.
     */
    private static final int csTypeID = 2;
   
 //-------------------- isDynamicPropSet() method start here ------------------------

    public static boolean isDynamicPropSet(Connection conn, String tgtGuid,String csGuid) {
    	// Returns true only when EM_COMPLIANCE_ASSOC.satisfies_tgt_dynfilter returns a positive
    	// count for the target/standard pair; syncTarget uses this after each add to decide
    	// whether the target is reported with a dynamic-property error.
    	boolean isDynPropSet = false;
    	// Bind order: 1 is the integer out value, 2 the target GUID, 3 the standard GUID.
    	String SATISFIES_TGT_DYNFILTER = "begin ? := EM_COMPLIANCE_ASSOC.satisfies_tgt_dynfilter(?,?); " + 
    			                         " end;";
    	OracleCallableStatement stmt = null;
    	OracleResultSet rs = null;
    	
    	try {
    		if (logger.isLoggable(Level.INFO))
			{
                    logger.info(
                            " $DEBUG$ - ComplianceStandardType@syncTarget:target_guid= "
                                    + tgtGuid
                                    + ", the cs_guid is " + csGuid, new Object[0]);
			}    		
    		
    		stmt = (OracleCallableStatement)conn.prepareCall(SATISFIES_TGT_DYNFILTER);
    		stmt.registerOutParameter(1, Types.INTEGER);
    		stmt.setString(2, tgtGuid);
    		stmt.setString(3, csGuid);
    		stmt.execute();
    		// JDBC getInt yields 0 for an SQL NULL, so a NULL result is treated the same as no
    		// match.
    		int count = stmt.getInt(1);
    		
    		if (count > 0){
    			if (logger.isLoggable(Level.INFO))
    			{
                        logger.info(
                                " $DEBUG$ - ComplianceStandardType@syncTarget:count= "
                                        + count
                                        + ", the cs_guid is " + csGuid, new Object[0]);
    			}  
    			isDynPropSet = true;
    		}
    		
    	} catch (SQLException e) {
    		logger.severe("ComplianceStandardType.isDynamicPropSet :SQLException occurred", e);
    		// A database failure is reported as "not satisfied", so syncTarget lists the standard
    		// as a failed association rather than failing the target.
    		isDynPropSet = false;
    		
    	}finally {			
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);			
		}
    
    	return isDynPropSet;
    }
    	
    //-------------------- isDynamicPropSet() method ends here ------------------------    
    

    private String csEntitiesSql = 
    		new StringBuffer("SELECT NVL(PcsDname.MESSAGE, NVL(PcsDnameE.MESSAGE, cs.CS_DNAME)) as CS_DNAME, ")
            .append("cs.CS_DNAME_NLSID, ")
    		.append("cs.CS_GUID,        ")
    		.append("NVL(Pdesc.MESSAGE, NVL(PdescE.MESSAGE, cs.DESCRIPTION)) as DESCRIPTION, ")
    		.append("cs.DESCRIPTION_NLSID, ")
    		.append("cs.TARGET_TYPE, ")
    		.append("cs.IS_SYSTEM as OOB ")
            .append("FROM MGMT_CS_CONFIG_STANDARD cs, ")
            .append("(SELECT MESSAGE, MESSAGE_ID FROM MGMT_MESSAGES ")
            .append("WHERE SUBSYSTEM = 'POLICY' AND LANGUAGE_CODE = ? AND ((COUNTRY_CODE = ? ) OR (COUNTRY_CODE = ' '))) Pdesc, ")
            .append("(SELECT MESSAGE, MESSAGE_ID FROM MGMT_MESSAGES ")
            .append("WHERE SUBSYSTEM = 'POLICY' AND LANGUAGE_CODE = ? AND ((COUNTRY_CODE = ? ) OR (COUNTRY_CODE = ' '))) PcsDname, ")
            .append("(SELECT MESSAGE, MESSAGE_ID FROM MGMT_MESSAGES ")
            .append("WHERE SUBSYSTEM = 'POLICY' AND LANGUAGE_CODE = 'en' AND COUNTRY_CODE = ' ') PdescE, ")
            .append("(SELECT MESSAGE, MESSAGE_ID FROM MGMT_MESSAGES ")
            .append("WHERE SUBSYSTEM = 'POLICY' AND LANGUAGE_CODE = 'en' AND COUNTRY_CODE = ' ') PcsDnameE ")
            .append("WHERE cs.IS_DELETED = '0' ")
            .append("AND cs.CS_DNAME_NLSID = PcsDname.MESSAGE_ID (+) ")
            .append("AND cs.DESCRIPTION_NLSID = Pdesc.MESSAGE_ID (+) ")
            .append("AND cs.CS_DNAME_NLSID = PcsDnameE.MESSAGE_ID (+) ")
            .append("AND cs.DESCRIPTION_NLSID = PdescE.MESSAGE_ID (+) ")
            .toString();
    /**
     * Same projection as the unfiltered entity query, wrapped as cs2 so filterEntities can append
     * WHERE clauses on its aliases. Each NVL prefers the message for the user's language with
     * matching or blank country, then the English blank-country message, then the raw column.
     * Binds 1-4 are language, country, language, country.
     */
    private String csEntitiesFilterSql = 
    		new StringBuffer("SELECT * FROM ")
    		.append("(SELECT NVL(PcsDname.MESSAGE, NVL(PcsDnameE.MESSAGE, cs.CS_DNAME)) as CS_DNAME, ")
    		.append("cs.CS_DNAME_NLSID, ")
    		.append("cs.CS_GUID,        ")
    		.append("NVL(Pdesc.MESSAGE, NVL(PdescE.MESSAGE, cs.DESCRIPTION)) as DESCRIPTION, ")
    		.append("cs.DESCRIPTION_NLSID, ")
    		.append("cs.TARGET_TYPE, ")
    		.append("cs.IS_SYSTEM as OOB ")
    		.append("FROM MGMT_CS_CONFIG_STANDARD cs, ")
    		.append("(SELECT MESSAGE, MESSAGE_ID FROM MGMT_MESSAGES ")
    		.append("WHERE SUBSYSTEM = 'POLICY' AND LANGUAGE_CODE = ? AND ((COUNTRY_CODE = ? ) OR (COUNTRY_CODE = ' '))) Pdesc, ")
    		.append("(SELECT MESSAGE, MESSAGE_ID FROM MGMT_MESSAGES ")
    		.append("WHERE SUBSYSTEM = 'POLICY' AND LANGUAGE_CODE = ? AND ((COUNTRY_CODE = ? ) OR (COUNTRY_CODE = ' '))) PcsDname, ")
    		.append("(SELECT MESSAGE, MESSAGE_ID FROM MGMT_MESSAGES ")
    		.append("WHERE SUBSYSTEM = 'POLICY' AND LANGUAGE_CODE = 'en' AND COUNTRY_CODE = ' ') PdescE, ")
    		.append("(SELECT MESSAGE, MESSAGE_ID FROM MGMT_MESSAGES ")
    		.append("WHERE SUBSYSTEM = 'POLICY' AND LANGUAGE_CODE = 'en' AND COUNTRY_CODE = ' ') PcsDnameE ")
    		.append("WHERE cs.IS_DELETED = '0' ")
    		.append("AND cs.CS_DNAME_NLSID = PcsDname.MESSAGE_ID (+) ")
    		.append("AND cs.DESCRIPTION_NLSID = Pdesc.MESSAGE_ID (+) ")
    		.append("AND cs.CS_DNAME_NLSID = PcsDnameE.MESSAGE_ID (+) ")
    		.append("AND cs.DESCRIPTION_NLSID = PdescE.MESSAGE_ID (+) ) cs2 ")
    		.toString();
     
    
    /**
     * Together with orFilter and endOrFilter this opens a parenthesised OOB test; filterEntities
     * closes it with endOrFilter after the optional second branch.
     */
    private static final String oobFilter = " WHERE ( cs2.OOB = ? ";
    private static final String orFilter = " OR ( cs2.OOB = ? ";
    private static final String endOrFilter = " ) ";
    
    /**
     * Each filter fragment starts with AND so it attaches to the preceding OOB = ? test; AND binds
     * tighter than OR, keeping each branch's conditions grouped.
     */
    private static final String targetTypeFilter = " AND cs2.TARGET_TYPE = ? ";
    private static final String csNameFilter = " AND lower(cs2.CS_DNAME) like ? ";
    /**
     * Used when both a target type and a name are given; takes two binds, type first then name
     * pattern.
     */
    private static final String combinedFilter = " AND cs2.TARGET_TYPE = ? " + " AND lower(cs2.CS_DNAME) like ? ";
    /**
     * Appended last to every filtered query and takes no binds; drops standards tagged with the
     * keyword AHF and those for the oracle_dbmachine target type.
     */
    private static final String adminExcludeOobFilter = " AND cs2.CS_GUID NOT IN (SELECT cskey.CS_GUID FROM MGMT$CS_KEYWORD cskey WHERE cskey.KEYWORD_NAME IN ( 'AHF')) AND cs2.TARGET_TYPE NOT IN ('oracle_dbmachine') "; 
    
    
    /**
     * Takes three GUID arrays by position: standards added, standards removed, targets;
     * insertIntoEmCsAsyncOper binds them in that order.
     */
    private static final String ASSOC_ASYNC_UPDATE = 
    		"begin em_compliance_assoc.submit_async_processing(p_cs_guid_array => ?, p_rmv_cs_guid_array => ?, p_target_guid_array => ?); end;";
    
    /**
     * GUID-to-entity cache; replaced by each init call and set to null by filterEntities on
     * failure, so readers must call init first.
     */
    private Map<String, TemplateEntity> entities = null;

	// Template Type methods
	
	public List<TemplateEntity> listAllEntities(Connection conn) {
		
		// Rebuilds the cache and returns a new LinkedList of its values; order follows HashMap
		// iteration, not query order, and the list is empty if the query failed.
		logger.info(" Enter listAllEntities() ");
		
		init(conn);
		
		logger.info(" Normal Exit listAllEntities ");
		
		return  new LinkedList<>(entities.values()) ;  
	}


	/**
	 * Rebuilds the cache, then looks up each id in the given order; unknown ids are logged and
	 * skipped, and a repeated id yields the same entity twice. A null ids list fails with
	 * NullPointerException in the loop.
	 */
	public List<TemplateEntity> getEntities(Connection conn, List<String> ids) {

		logger.info(" Enter getEntities Entity Ids List :" + ids + ";");

		List<TemplateEntity> teList = new LinkedList<>();

		init(conn);
		for (String id : ids) {
			TemplateEntity te = entities.get(id);
			if (te != null) {
				teList.add(te);
			} else {
				logger.info(" Entity with Id=" + id
						+ ": is not a valied Compliance Standard Entity");
			}

		}

		logger.info(" Normal Exit getEntities()");

		return teList;
	}
	
	//--------------------- isComplianceAsyncMgrQueueFull() method starts here ------------------------
	private boolean isComplianceAsyncMgrQueueFull(Connection conn){
		String isQueueFull = "false";
		String IS_QUEUE_FULL = "BEGIN ? := CASE WHEN GC_JOB.is_queue_full('ComplianceAsyncMgr', 20) THEN 'true' ELSE 'false' END; END;";
		OracleCallableStatement stmt = null;
		OracleResultSet rs = null;
	
		try{
			if(logger.isLoggable(Level.INFO)){
				logger.info(" $DEBUG$ - ComplianceStandardType@isComplianceAsyncMgrQueueFull ");
			}
			stmt = (OracleCallableStatement)conn.prepareCall(IS_QUEUE_FULL);
			stmt.registerOutParameter(1, Types.VARCHAR);
			stmt.execute();
			isQueueFull = stmt.getString(1);
			
			if(logger.isLoggable(Level.INFO)){
				logger.info(" $DEBUG$ - ComplianceStandardType@isComplianceAsyncMgrQueueFull = " + isQueueFull);
			}
		}catch(SQLException e){
			logger.severe("ComplianceStandardType.isComplianceAsyncMgrQueueFull : SQLException occurred", e);
		}finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);						
		}
		
		// Only the exact string "true" counts as full.
		if(isQueueFull.equals("true")){
			return true;
		}
		
		return false;
	}

    //---------------------- isComplianceAsyncMgrQueueFull() method ends here -------------------------
	
	private void init(Connection conn) {
		
		// Locale defaults are "en" with a single-space country, which matches the country-neutral
		// message rows; any failure to read the execution context keeps these defaults.
		logger.info(" Enter init()");
		
		// The cache is rebuilt from scratch on every call, and a failed query leaves it empty.
		entities =  new HashMap<String, TemplateEntity>();
		String language = "en";
		String country = " ";
		
        try {
            EMExecutionContext executionContext = EMExecutionContext.getExecutionContext();
            if(executionContext != null) {
                Locale locale = executionContext.getLocale();
                language = locale.getLanguage();
                // Locale.getCountry returns an empty string rather than null when no country is
                // set; the query's OR COUNTRY_CODE = ' ' branch still matches country-neutral
                // messages in that case.
                if(locale.getCountry() != null)
                    country = locale.getCountry();
            }
        }
        catch(Throwable e) {
        	logger.severe("Error to get the language and country code: exception occurred", e);
        }

		PreparedStatement stmt = null;
		ResultSet result = null;
		try {
			// Binds 1-4 must be language, country, language, country to line up with the Pdesc and
			// PcsDname subqueries.
			stmt = conn.prepareStatement(csEntitiesSql);
			stmt.setString(1, language);
			stmt.setString(2, country);
			stmt.setString(3, language);
			stmt.setString(4, country);
			logger.info("ComplianceStandardType adminfilter csEntitiesSql == " +  csEntitiesSql);
			result = stmt.executeQuery();
			String guid = null;
			String name = null;
			String targetType = null;
			String description = null;
			
			// Each row has its own try, so a row that cannot be converted, such as a non-integer
			// OOB value, is logged and skipped while the other rows are still cached.
			while (result != null && result.next()) {
				try {
					guid = result.getString("CS_GUID");
					name = result.getString("CS_DNAME");
					targetType = result.getString("TARGET_TYPE");
					description = result.getString("DESCRIPTION");
					int flag = Integer.parseInt(result.getString("OOB"));
					// OOB comes from IS_SYSTEM; only 1 marks the standard out-of-box, and any
					// other integer means false.
					boolean isoob = (flag == 1) ? true : false;
					TemplateEntity te = new ComplianceStandardEntity(guid,name, csTypeID, targetType, description, isoob);
					// Keyed by GUID, so a repeated GUID keeps the last row read.
					entities.put(guid, te);
				} catch (Exception e) {
					logger.severe("ComplianceStandardEntity.getEntities : exception occurred", e);
					continue;
				}
			}
		} catch (SQLException e) {
			logger.severe("ComplianceStandardType.getEntities :SQLException occurred", e);
			// Rows cached before a failure are discarded, so a partial read never survives.
			entities = new HashMap<String, TemplateEntity>();
		} catch (Exception e1) {
			logger.severe("ComplianceStandardType.getEntities : Exception occurred", e1);
			entities = new HashMap<String, TemplateEntity>();
		} finally {			
			JDBCUtil.close(stmt, result);			
		}

		logger.info(" Normal Exit init() ");
		
	}

	/**
	 * Localized label from the module's resource bundle; a missing bundle or key raises
	 * MissingResourceException.
	 */
	public String getDisplayName(Locale locale) {
        ResourceBundle complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", 
                locale);
        return complianceRscBundle.getString("COMPLIANCE_STANDARD_TEMPLATE_COLLECTION_TYPE");		
	}

	/**
	 * Applies a sync branch to its targets and returns a SyncResult per target GUID: 1 on database
	 * failure or a pending dynamic-property match, 0 when no standard needs data transfer,
	 * otherwise 3. If the async queue is full, nothing is done and the map is empty. Each target's
	 * work is committed or rolled back on its own.
	 */
	public Map<String, SyncResult> syncTarget(Connection conn, SyncBranch branch) {
		if (logger.isLoggable(Level.INFO))
		{
            logger.info(" $$DEBUG$$ - ComplianceStandardType@syncTarget: entering syncTarget");
		}
		
		// Targets that fail with a database error are removed from this set further down, before
		// the async submission.
		Set<String> targets = branch.getTargetGuids();
		

        
        Set<String> addedEntities = new HashSet<>();
        Set<String> removedEntities = new HashSet<>();
        Set<String> failedTargets = new HashSet<>();
 
		int syncId = branch.getSyncId();
		branch.getReason();
		
		Set<TemplateEntity> teSet = new HashSet<>();
		Map<String, SyncResult> results = new HashMap<>();
		

	
		// Removal block. It reads the standard's CS_TYPE: types 7 and 8 are checked in
		// EM_CS_CMP_TARGET_MAP and removed through EM_COMPLIANCE_CMP, other types are checked as
		// root rows in EM_CS_TARGET_ASSOC and removed through em_compliance_assoc. Removal runs
		// only when an association exists. A missing standard raises NO_DATA_FOUND from the
		// CS_TYPE lookup, which reaches Java as SQLException.
		String deletesql = 
	        new StringBuffer(
	            "declare l_assoc_exist NUMBER; l_cs_type NUMBER; ")
	        .append("begin l_assoc_exist := 0; ")
	        .append("  SELECT CS_TYPE INTO l_cs_type " +
	        		"FROM mgmt_cs_config_standard where cs_guid = ?; ")
	        .append("  IF l_cs_type = 7 OR l_cs_type = 8 THEN ")
	        .append("    BEGIN SELECT COUNT(*) INTO l_assoc_exist " +
	        		"FROM EM_CS_CMP_TARGET_MAP WHERE CS_GUID = ? " +
	        		"AND TARGET_GUID = ?; ")
	        .append("    EXCEPTION WHEN NO_DATA_FOUND THEN NULL; END; ")
	        .append("  ELSE ")
	        .append("    BEGIN SELECT COUNT(*) INTO l_assoc_exist " +
	        		"FROM EM_CS_TARGET_ASSOC WHERE ROOT_CS_GUID = ? " +
	        		"AND ROOT_TARGET_GUID = ? AND OBJECT_TYPE = 2 " +
	        		"AND ROOT_CS_GUID = CS_GUID AND CS_GUID = RQS_GUID " +
	        		"AND ROOT_TARGET_GUID = TARGET_GUID; ")
	        .append("    EXCEPTION WHEN NO_DATA_FOUND THEN NULL; END; ")
	        .append("  END IF;")
	        .append("IF l_assoc_exist > 0 THEN " )
	        .append("  IF l_cs_type = 7 OR l_cs_type = 8 THEN ")
		    .append("    EM_COMPLIANCE_CMP.remove_drift_cs_tgt_assoc" +
		    		"(p_cs_guid => ?, p_target_guid => ?, p_sync_id => ?); ")
		    .append("  ELSE ")
		    .append("    em_compliance_assoc.remove_cs_target_assoc" +
		    		"(p_cs_guid => ?, p_target_guid => ?, p_sync_id => ?); ")
		    .append("  END IF; ")
	        .append("END IF; end;")
	        .toString();
		


		CallableStatement addStmt = null;
		CallableStatement remStmt = null;

		int i = 0;
		int csType = 0;
		
		// Add block. It raises NO_DATA_FOUND when the target is not in mgmt_targets, returns early
		// when rqs_hierarchy_valid is 2 or the target type differs from the standard's, and
		// swallows errors from satisfies_tgt_filter, leaving l_satisfy_prop false. Only a
		// matching, filter-satisfying target is added, through EM_COMPLIANCE_CMP for CS types 7
		// and 8 and em_compliance_assoc otherwise. It takes 13 binds.
		String sql = 
				new StringBuffer(
						"declare l_target_type NUMBER; l_satisfy_prop BOOLEAN; l_cs_type NUMBER; l_count NUMBER; valid_count NUMBER; ")
						.append("begin l_target_type := 0; l_satisfy_prop := false; l_count := 0; valid_count := 0; ")
						.append("select count(*) into l_count from mgmt_targets where target_guid = ?; ")
						.append("if l_count = 0 then ")
						.append("  raise NO_DATA_FOUND; ")
						.append("end if; ")
						.append("select rqs_hierarchy_valid INTO valid_count from mgmt_cs_config_standard WHERE CS_GUID = ? ; ")
						.append("IF valid_count = 2 THEN ")
						.append("RETURN; ")
						.append(" ELSE ")
						.append("SELECT COUNT(*) INTO l_target_type FROM mgmt_cs_config_standard cs, (select target_type from mgmt_targets where target_guid = ?) target WHERE cs.target_type = target.target_type AND cs.cs_guid = ? ; ")
						.append("IF l_target_type > 0 THEN ")
						.append("begin l_satisfy_prop := EM_COMPLIANCE_STANDARD_OP.satisfies_tgt_filter(p_cs_guid => ? , p_target_guid => ?); ")
						.append("EXCEPTION WHEN OTHERS THEN NULL; END; ELSE RETURN; END IF;")
						.append("IF (l_target_type > 0 ) AND l_satisfy_prop THEN ")
						.append("  SELECT CS_TYPE INTO l_cs_type FROM mgmt_cs_config_standard where cs_guid = ?; ")
						.append("  IF l_cs_type = 7 OR l_cs_type = 8 THEN ")
						.append("    EM_COMPLIANCE_CMP.add_drift_cs_target_assoc(p_cs_guid => ?, p_target_guid => ?, p_syncID => ?); ")
						.append("  ELSE ")
						.append("    em_compliance_assoc.add_cs_target_assoc(p_cs_guid => ?, p_target_guid => ?, p_syncID => ?); ")
						.append("  END IF; ")
						.append("end if; ")
						.append(" END IF; ")
						.append("end;")
					.toString();

		
		// Running counters across all targets; they only number the debug log lines.
		int idx=0, idy=0;

        if (logger.isLoggable(Level.INFO))
        {
            logger.info(
                " $$DEBUG$$ - ComplianceStandardType@syncTarget: the whole targets count is " +
                (targets==null?0:targets.size()));
        }

        logger.info("Check in SyncTarget isComplianceAsyncMgrQueueFull");
        // A full queue skips all association work and the async submission, so the caller gets an
        // empty result map.
        boolean isQueueFull = isComplianceAsyncMgrQueueFull(conn);
        
		if(isQueueFull==false){
		 	// Entities from all nodes are merged into one set, so each distinct entity is added
		 	// once per target even if several nodes list it.
		 	for (SyncBranchNode node : branch.getNodes()) {
		 		teSet.addAll(node.getEntities());
		 	}
	
			Set<TemplateEntity> remEntities = branch.getRemovedEntities();
			try {                                  
				// Both blocks are prepared once and rebound for every target/entity pair.
				remStmt = conn.prepareCall(deletesql);
				addStmt = conn.prepareCall(sql);
	
			for (String target : targets) {
                if (logger.isLoggable(Level.INFO))
                {
                    logger.info(
                            " $$DEBUG$$ - ComplianceStandardType@syncTarget: loop the whle targets, the current target_guid is " +
                        target);
                }
				boolean errorOccurred = false;
				boolean requireDataTransfer = false;
				ArrayList<String> failedAssocCS = new ArrayList<>();
				// Starts true and turns false once any standard fails the dynamic-property check
				// for this target.
				boolean isDynPropSet = true;		

				try {
					if (remEntities != null) {

						for (TemplateEntity te : remEntities) {
                            if (logger.isLoggable(Level.INFO))
                            {
                                logger.info(
                                    " $$DEBUG$$ - ComplianceStandardType@syncTarget: loop the remEntities[" + idx + "] for target_guid= " +
                                    target + ", the cs_guid is "
                                    + te.getId() + ", syncId is " + syncId);
                            }
                            idx++;
				
							// Binds follow the placeholders of the removal block: CS_TYPE lookup,
							// existence check for types 7/8, existence check for other types, then
							// the two removal calls with the sync id.
							remStmt.setString(1, te.getId());
							remStmt.setString(2, te.getId());
							remStmt.setString(3, target);
							remStmt.setString(4, te.getId());
							remStmt.setString(5, target);
							remStmt.setString(6, te.getId());
							remStmt.setString(7, target);
							remStmt.setInt(8, syncId);
							remStmt.setString(9, te.getId());
							remStmt.setString(10, target);
							remStmt.setInt(11, syncId);
							remStmt.execute();
						
						}
					}

					for (TemplateEntity te : teSet) {
                        if (logger.isLoggable(Level.INFO))
                        {
                            logger.info(
                                " $$DEBUG$$ - ComplianceStandardType@syncTarget: loop the teSet[" + idy + "] for target_guid= " +
                                target + ", the cs_guid is "
                                + te.getId() + ", syncId is " + syncId);
                        }
                        idy++;
				   
						// Binds follow the add block: target existence, hierarchy check, type
						// match, filter check, CS_TYPE lookup, then the two add calls with the
						// sync id.
						addStmt.setString(1, target);
						addStmt.setString(2, te.getId());
						addStmt.setString(3, target);
						addStmt.setString(4, te.getId());
						addStmt.setString(5, te.getId());
						addStmt.setString(6, target);
						addStmt.setString(7, te.getId());
						addStmt.setString(8, te.getId());
						addStmt.setString(9, target);
						addStmt.setInt(10, syncId);
						addStmt.setString(11, te.getId());
						addStmt.setString(12, target);
						addStmt.setInt(13, syncId);
						addStmt.execute();
						// Checked after the add, against the association state the add block just
						// produced.
						boolean isDynPropSetTmp = isDynamicPropSet(conn, target,te.getId());
						// Sticky AND: for per-standard results true, false, true the flag becomes
						// true, false, false.
						isDynPropSet = isDynPropSet ? isDynPropSetTmp : isDynPropSet;
						if (!isDynPropSetTmp){
							failedAssocCS.add(te.getDisplayName());
						}
			
						// Once any standard needs data transfer the type lookup is skipped for the
						// rest. Example: types 1 then 5 set it true, and a later type 7 cannot
						// reset it.
						if (!requireDataTransfer) {
				
							csType = CSRUtil.getCsType(conn, te.getId());
				
							// CS types 1, 7 and 8 need no data transfer
							if (1 == csType
									|| 7 == csType
									|| 8 == csType) {
								requireDataTransfer = false;
							} else {
								requireDataTransfer = true;
							}
						}
					} // end of teSet
					
					// Commit per target, so targets already processed keep their changes even if a
					// later target fails.
					conn.commit();
				}
				catch (SQLException e) {
                    if (logger.isLoggable(Level.INFO))
                    {
                        logger.info(
                                " $$DEBUG$$ - ComplianceStandardType@syncTarget: exception thrown during targets looping, because of " +
                                e.getMessage());
					}
					logger.severe(e.getMessage(), e);
					// Undoes only this target's uncommitted removals and additions.
					JDBCUtil.forceTransactionRollback(conn);
					errorOccurred = true;		
				}        
	
				// A database error takes precedence over the dynamic-property and data-transfer
				// outcomes.
				if (errorOccurred) {
                    if (logger.isLoggable(Level.INFO))
                    {
                        logger.info(" $$DEBUG$$ - ComplianceStandardType@syncTarget: set TGT_STATUS_FAILURE");
					}

		                results.put(target, new SyncResult(syncId, 1, null));
			        // Failed targets are left out of the async submission.
			        failedTargets.add(target);
					continue;
				}
		
				if (!isDynPropSet) {
                    if (logger.isLoggable(Level.INFO))
                    {
                        logger.info(" $$DEBUG$$ - ComplianceStandardType@syncTarget dynPropNotSet TRUE");
					}
					String error = "Target not able to be associated to the following Compliance Standards due to pending Dynamic Properties collection or missing target version: "+failedAssocCS.toString();
					

		               // Reported as failure code 1 with the list of affected standards, but the
		               // target is not added to failedTargets, so it is still submitted for async
		               // processing.
		               results.put(target, new SyncResult(syncId, 1, error));
					continue;
				}		
				else {
                    if (logger.isLoggable(Level.INFO))
                    {
                        logger.info(" $$DEBUG$$ - ComplianceStandardType@syncTarget dynPropNotSet false");
					}
				}		
				if (!requireDataTransfer) {

                    if (logger.isLoggable(Level.INFO))
                    {
                        logger.info(" $$DEBUG$$ - ComplianceStandardType@syncTarget: set TGT_STATUS_SUCCESS");
						}

			            results.put(target, new SyncResult(syncId, 0, null));
					continue;
				}

		          // Reached only when the target succeeded, all dynamic-property checks passed and
		          // some standard's CS type is not 1, 7 or 8.
		          results.put(target, new SyncResult(syncId, 3, null));
			}

			if (teSet != null) {
                if (logger.isLoggable(Level.INFO))
                {
                    logger.info(" $$DEBUG$$ - ComplianceStandardType@syncTarget: teSet count is " +
                        teSet.size());
                }

        		// Every branch entity is submitted as added, even one that failed for some
        		// targets.
        		for (TemplateEntity te : teSet) {
        			addedEntities.add(te.getId());
        		}
        	}
        
			if (remEntities != null) {
                if (logger.isLoggable(Level.INFO))
                {
                    logger.info(
                        " $$DEBUG$$ - ComplianceStandardType@syncTarget: remEntities count is " +
                        remEntities.size());
                }
			
			for (TemplateEntity te : remEntities) {
				removedEntities.add(te.getId());
			}
		}
			
			if (!failedTargets.isEmpty()) {
				// Alters the set obtained from the branch, so the submission receives only targets
				// without database errors.
				targets.removeAll(failedTargets);
			}
			insertIntoEmCsAsyncOper(conn, addedEntities, removedEntities, targets);
			}
			catch (SQLException e) {
                if (logger.isLoggable(Level.INFO))
                {
                    logger.info(
                            " $$DEBUG$$ - ComplianceStandardType@syncTarget: exception thrown for SQLException, because of " +
                            e.getMessage());
					}
				logger.severe(e.getMessage(), e);
			}catch (Exception e) {
                if (logger.isLoggable(Level.INFO))
                {
                    logger.info(
                            " $$DEBUG$$ - ComplianceStandardType@syncTarget: exception thrown for Exception, because of " +
                            e.getMessage());
					}
				logger.severe(e.getMessage(), e);
			}
			finally {
				JDBCUtil.close(addStmt);					
				JDBCUtil.close(remStmt);
			}
		}
		logger.info("exiting syncTarget");
		
	
		return results;
		
	}
    

    /**
     * Copies the three GUID sets into Oracle EM_COMPLIANCE_GUID_LIST arrays and calls
     * submit_async_processing once. A SQLException is logged and not rethrown, so syncTarget still
     * returns its results.
     */
    private void insertIntoEmCsAsyncOper(Connection conn, Set<String> csGuids, Set<String> removedCsGuids, Set<String> targetGuids) {
    	CallableStatement call = null;
    	List<String> csList = new ArrayList<>(csGuids);
    	List<String> removedCsList = new ArrayList<>(removedCsGuids);
    	List<String> targetList = new ArrayList<>(targetGuids);
    	    	
    	try {
    		call = conn.prepareCall(ASSOC_ASYNC_UPDATE);
    		ArrayDescriptor csDesc = ArrayDescriptor.createDescriptor("EM_COMPLIANCE_GUID_LIST", conn);
        	ArrayDescriptor targetDesc = ArrayDescriptor.createDescriptor("EM_COMPLIANCE_GUID_LIST", conn);
        	ArrayDescriptor removedCsDesc = ArrayDescriptor.createDescriptor("EM_COMPLIANCE_GUID_LIST", conn);    		
        	
        	// Empty sets produce zero-length arrays, which are still bound.
        	Object []  csObjs = new Object[csList.size()];
        	Object [] targetObjs = new Object[targetList.size()];
        	Object [] removedCsObjs = new Object[removedCsList.size()];     
        	            
            for (int i = 0; i < csList.size(); i++) { 
            	csObjs[i] = csList.get(i);       			
            }
            ARRAY csArray = new ARRAY(csDesc, conn, csObjs);
            
            for (int i = 0; i < targetList.size(); i++) { 
            	targetObjs[i] = targetList.get(i);       			
            }
            ARRAY targetArray = new ARRAY(targetDesc, conn, targetObjs);   
            
            for (int i = 0; i < removedCsList.size(); i++) { 
            	removedCsObjs[i] = removedCsList.get(i);       			
            }
            ARRAY removedCsArray = new ARRAY(removedCsDesc, conn, removedCsObjs);
            
            // Positions must match ASSOC_ASYNC_UPDATE: 1 added standards, 2 removed standards, 3
            // targets.
            call.setArray(1, csArray);
            call.setArray(2, removedCsArray);
            call.setArray(3, targetArray);
    		call.execute();
        } catch (SQLException e) {
        	logger.severe(e.getMessage(), e);
        	return;
        }

        finally {
        	JDBCUtil.close(call);
        }
    }
    
	/**
	 * No URL is provided for this type, and the same holds for sync details and aggregate
	 * settings.
	 */
	public String getTemplateEntityURL(String entityId) {
		return null;
	}

	public String getSyncDetailsURL(int syncId, String targetGuid) {
		return null;
	}

	public String getAggregateSettingsURL(SyncBranch branch) {
		return null;
	}

	/**
	 * Navigation parameters that open the compliance library page in a new page.
	 */
	public Map getLibraryPageURL() {
		Map params = new HashMap(); 
		params.put("PAGE_TYPE", "NEW_PAGE"); 
		params.put("ACTION", "goto_core-gccompliance-complianceLibrary");
		return params;
	}

	/**
	 * Returns standards filtered by target type and by case-insensitive name substring. Non-OOB
	 * rows (OOB = 0) are always eligible, and oob == 1 adds an OR branch for OOB = 1 rows with the
	 * same filter. A target type of "ALL" in any case, or an empty one, means no type filter.
	 * Example: entityNm "Sec", targetTyp "ALL", oob 1 gives WHERE ( OOB = ? AND name like ? OR (
	 * OOB = ? AND name like ? ) ) with binds 5=0, 6="%sec%", 7=1, 8="%sec%".
	 */
	public List<TemplateEntity> filterEntities(Connection conn,
			String entityNm, String targetTyp, int oob) {
		
		List<TemplateEntity> list = new ArrayList<TemplateEntity>();
		
		String language = "en";
		String country = " ";
		
        try {
            EMExecutionContext executionContext = EMExecutionContext.getExecutionContext();
            if(executionContext != null) {
                Locale locale = executionContext.getLocale();
                language = locale.getLanguage();
                if(locale.getCountry() != null)
                    country = locale.getCountry();
            }
        }
        catch(Throwable e) {
        	logger.severe("ComplianceStandardType.filterEntities : exception occurred", e);
        }
		
		PreparedStatement stmt = null;
		ResultSet result = null;
		String nameFilter = "";
		String filter = "";
		String sql = csEntitiesFilterSql;
		int paramCt = 0;
		boolean entityFilterFlag = false;
		boolean targetTypeFilterFlag = false;
		sql = sql.concat(oobFilter);
		// Both type and name present: combined filter with two binds; otherwise the type filter
		// wins over the name filter, and neither leaves the filter empty.
		if(((targetTyp != null) && (targetTyp.length() > 0)) && (!(targetTyp.toUpperCase(Locale.US).equals("ALL"))) && ((entityNm != null) && (entityNm.length() > 0)) && (!(entityNm.equals("")))){
			filter = combinedFilter;
			paramCt = 2;
			// Name is lower-cased with Locale.US and wrapped in % so it matches anywhere in the
			// lower-cased display name.
			nameFilter = new StringBuffer("%").append(entityNm.toLowerCase(Locale.US)).append("%").toString();
		}else{
			if(((targetTyp != null) && (targetTyp.length() > 0)) && (!(targetTyp.toUpperCase(Locale.US).equals("ALL")))){
				filter = targetTypeFilter;
				paramCt++;
				targetTypeFilterFlag = true;
			}else if(((entityNm != null) && (entityNm.length() > 0)) && (!(entityNm.equals("")))){ 
				filter = csNameFilter;
				paramCt++;
				entityFilterFlag = true;
				nameFilter = new StringBuffer("%").append(entityNm.toLowerCase(Locale.US)).append("%").toString();
			}
		}
		
		sql = sql.concat(filter);
		// Repeats the same filter under the OOB = 1 branch, which doubles its binds.
		if(oob == 1){
			sql = sql.concat(orFilter);
			sql = sql.concat(filter);
			sql = sql.concat(endOrFilter);
		}
		// Closes the parenthesis opened by oobFilter.
		sql = sql.concat(endOrFilter);
		sql = sql.concat(adminExcludeOobFilter);
		logger.info("ComplianceStandardType adminfilter csEntitiesFilterSql == " +  sql);
		try {
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, language);
			stmt.setString(2, country);
			stmt.setString(3, language);
			stmt.setString(4, country);
			// Bind 5 is the first branch's OOB value, always 0.
			stmt.setInt(5, 0);                    //adding oobfilter start
			
			// Bind positions follow the SQL: 6 (and 7) for the first branch's filter, then the OOB
			// = 1 value and the repeated filter.
			if((paramCt == 1) && (targetTypeFilterFlag)){
				stmt.setString(6, targetTyp);
				if(oob == 1){
					stmt.setInt(7, 1);
					stmt.setString(8,  targetTyp);
				}
			}
			if((paramCt == 1) && (entityFilterFlag)){
				stmt.setString(6, nameFilter);
				if(oob == 1){
					stmt.setInt(7, 1);
					stmt.setString(8,  nameFilter);
				}
			}else if(paramCt == 2){
				stmt.setString(6, targetTyp);
				stmt.setString(7, nameFilter);
				if(oob == 1){
					stmt.setInt(8, 1);
					stmt.setString(9, targetTyp);
					stmt.setString(10, nameFilter);
				}
			}else if((paramCt == 0) && (oob == 1)){
                stmt.setInt(6, 1);
            }
			                                             //adding oobfilter end
			result = stmt.executeQuery();
			String guid = null;
			String name = null;
			String targetType = null;
			String description = null;
			boolean isoob = false;
			// As in init, a row that cannot be converted is logged and skipped.
			while (result != null && result.next()) {
				try {
					guid = result.getString("CS_GUID");
					name = result.getString("CS_DNAME");
					targetType = result.getString("TARGET_TYPE");
					description = result.getString("DESCRIPTION");
					int flag = Integer.parseInt(result.getString("OOB"));
					isoob = (flag == 1) ? true : false;	
					
					TemplateEntity te = new ComplianceStandardEntity(guid,
							name, csTypeID, targetType, description, isoob);
					list.add(te);
				} catch (Exception e) {
					logger.severe("ComplianceStandardType.filterEntities : exception occurred", e);
					continue;
				}
			}
		} catch (SQLException e) {
			logger.severe("ComplianceStandardType.filterEntities :SQLException occurred", e);
			// Clears the shared cache field; listAllEntities and getEntities rebuild it through
			// init before reading.
			entities = null; 
			return list;
		} catch (Exception e1) {
			logger.severe("ComplianceStandardType.filterEntities : Exception occurred", e1);
			entities = null;
			return list;
		} finally {
			JDBCUtil.close(stmt, result);
		}
		return list;
	}

	public boolean supportsOutOfBoxTemplateEntities() {
		return true;
	}

	public boolean isSupportsViewTemplateEntityTaskFlow() {
		return true;
	}

	/**
	 * Task flow descriptor for the standard details view, with height 700 and width 800.
	 */
	public Map getViewTemplateEntityTaskFlowMap() {
		Map returnValues = new HashMap();
		  returnValues.put(TemplateType.TASK_FLOW_ACTION, "/WEB-INF/core/gccompliance/library/core-gccompliance-standard-details.xml#core-gccompliance-standard-details");                       
		  returnValues.put(TemplateType.TASK_FLOW_HIEGHT, 700);                       
		  returnValues.put(TemplateType.TASK_FLOW_WIDTH, 800);    
		return returnValues;
	}


}
