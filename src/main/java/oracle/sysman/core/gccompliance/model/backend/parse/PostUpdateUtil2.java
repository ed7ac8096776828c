/*
 * Runs the post-update steps for compliance rules, compliance standards (CS) and CS groups by
 * calling stored PL/SQL procedures over JDBC from static methods. Each method prepares one of the
 * SQL string constants and binds its arguments by position in the order of the placeholders. It
 * then executes the call and closes the statement. The older rule methods let SQLException through
 * unchanged; most others log it and throw a ParseException carrying an ErrorConstants code, and
 * populateCsCcsMap only logs. Collection arguments become Oracle ARRAY values built through an
 * ArrayDescriptor named by SQL type. The logger is the only shared state; the caller owns the
 * connection and its transaction.
 */
package oracle.sysman.core.gccompliance.model.backend.parse;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.processor.EmCsNode;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Holds no instance state: every field, nested enum and method is static, so the class is only
 * used through its static members.
 */
public class PostUpdateUtil2
{
	/**
	 * Used by the methods that wrap failures in ParseException and by syncOper; rulePostUpdate,
	 * systemRulePostUpdate and patchRulePostUpdate do not log.
	 */
	private static Logger log = Logger.getLogger(PostUpdateUtil2.class);
	
	/**
	 * Rule operation codes. getValue, not the ordinal, is bound as the first parameter (p_op_type)
	 * of every rule call, so reordering the constants changes nothing, but changing a number
	 * changes what the PL/SQL side receives.
	 */
	public static enum RulePostUpdateOp
	{
		CREATE(1),
		EDIT(2),
		DELETE(3),
		OVERWRITE(4),
		OVERWRITE_GIVEN(5),
		OVERWRITE_DRAFT(6),
		IMPORT_OW(7);
		
		private int value;
		
		RulePostUpdateOp(int val)
		{
			this.value = val;
		}
		public int getValue()
		{
			return value;
		}
	};
	
	/**
	 * CS operation codes bound as p_operation by csPostUpdate and importCSPostUpdate; the
	 * numbering is per enum, so CsPostUpdateOp.IMPORT_OW sends 4 while RulePostUpdateOp.IMPORT_OW
	 * sends 7.
	 */
	public static enum CsPostUpdateOp
	{
		CREATE(1),
		EDIT(2),
		DELETE(3),
		IMPORT_OW(4);
		
		private int value;
		
		CsPostUpdateOp(int val)
		{
			this.value = val;
		}
		public int getValue()
		{
			return value;
		}
	};
	
	/**
	 * CS group operation codes, bound only by csgPostUpdate.
	 */
	public static enum CsgPostUpdateOp
	{
		CREATE(1),
		EDIT(2),
		DELETE(3),
		IMPORT_OW(4);
		
		private int value;
		
		CsgPostUpdateOp(int val)
		{
			this.value = val;
		}
		public int getValue()
		{
			return value;
		}
	};
		
	/**
	 * Has nine placeholders that rulePostUpdate binds by position 1 to 9. The names after => only
	 * document the mapping, so any reorder here must be matched by the setter indexes there.
	 */
	public static final String rulePostUpdate = 
		  " BEGIN em_compliance_rule_op.post_update_rule( "
		+ "    p_op_type           => ?,        "
		+ "    p_rule_type         => ?,        "
		+ "    p_rule_guid         => ?,        "
		+ "    p_source            => ?,        "
		+ "    p_columns_names     => ?,        "
		+ "    p_num_keys          => ?,        "
		+ "    p_prod_rule_guid    => ?,        "
		+ "    p_draft_rule_idx    => ?,        "
		+ "    p_list              => ?); end; ";
	
	/**
	 * Like rulePostUpdate but without the production rule guid and draft index, leaving seven
	 * placeholders; userRulePostUpdate binds the list at position 7, not 9.
	 */
	public static final String importRulePostUpdate = 
		  " BEGIN em_compliance_rule_op.import_post_update_rule( "
		+ "    p_op_type           => ?,        "
		+ "    p_rule_type         => ?,        "
		+ "    p_rule_guid         => ?,        "
		+ "    p_source            => ?,        "
		+ "    p_columns_names     => ?,        "
		+ "    p_num_keys          => ?,        "
		+ "    p_list              => ?); end; ";
	
	
	/**
	 * Used by systemRulePostUpdate; the column metadata travel as single strings, and unlike the
	 * other rule calls there is no key count.
	 */
	public static final String repositoryRuleSelfUpdate = 
		" BEGIN em_compliance_rule_op.self_post_update_rule( "
		+ "    p_op_type           => ?,        "
		+ "    p_rule_guid         => ?,        "
		+ "    p_source            => ?,        "
		+ "    p_column_list       => ?,        "
		+ "    p_col_type_list     => ?,        "
		+ "    p_col_dname_list    => ?,        "
		+ "    p_col_nlsid_list    => ?,        "
		+ "    p_key_list          => ?,        "
		+ "    p_rule_type         => ?); end; ";
	
	/** Self post update for seeded patch rules; also passes the patch flag and the key count. **/
	public static final String patchRuleSelfUpdate = 
		" BEGIN em_compliance_rule_op.self_post_update_rule( "
		+ "    p_op_type           => ?,        "
		+ "    p_rule_guid         => ?,        "
		+ "    p_source            => ?,        "
		+ "    p_column_list       => ?,        "
		+ "    p_col_type_list     => ?,        "
		+ "    p_col_dname_list    => ?,        "
		+ "    p_col_nlsid_list    => ?,        "
		+ "    p_key_list          => ?,        "
		+ "    p_rule_type         => ?,        "
		+ "    p_is_patch_rule     => ?,        "
		+ "    p_num_keys          => ?); end; ";
	
	/**
	 * The third placeholder is a collection of type EM_CS_HIERARCHY_OP_ARR, which csPostUpdate
	 * always binds as a typed null.
	 */
	public static final String csPostUpdate = 
		  " BEGIN em_compliance_standard_op.post_update( "
		+ "    p_cs_guid           => ?,  "
		+ "    p_operation         => ?,  "
		+ "    p_node_op_arr       => ?); end; ";
	
	/**
	 * Two placeholders, the CS guid and the operation code, bound by importCSPostUpdate.
	 */
	public static final String importCSPostUpdate = 
		  " BEGIN em_compliance_standard_op.import_post_update_cs( "
		+ "    p_cs_guid           => ?,  "
		+ "    p_operation       => ?); end; ";
	
	/**
	 * Bound by csgPostUpdate with the group guid and a CsgPostUpdateOp code.
	 */
	public static final String csgPostUpdate = 
		  " BEGIN em_compliance_group_op.post_update( "
		+ "    p_csg_guid           => ?,  "
		+ "    p_operation       => ?); end; ";
	
	/**
	 * Takes a single EM_CS_ASSOC_PU_ARR collection of (CS guid, rule guid) pair structs built by
	 * ruleAssocPostUpdate.
	 */
	public static final String ruleAssocPostUpdate = 
		  " BEGIN em_compliance_rule_op.rule_import_assoc_pu( "
		+ "    p_cs_guid_map       => ?); end; ";
	
	/**
	 * The first placeholder takes an EM_COMPLIANCE_GUID_LIST of guid strings and the second the
	 * same pair array as ruleAssocPostUpdate; csAssocPostUpdate binds them in that order.
	 */
	public static final String csAssocPostUpdate = 
		  " BEGIN em_compliance_standard_op.cs_import_assoc_pu( "
		+ "    p_cs_guid_list           => ?,  " 
		+ "    p_cs_guid_map       => ?); end; ";
	
	/**
	 * A single-row count of pending asynchronous operations; syncOper runs it repeatedly until it
	 * reads zero.
	 */
	public static final String syncOper =
		  " SELECT COUNT(*) FROM EM_CS_PENDING_ASYNC_OPER ";
	
	/**
	 * Links a rule to a root CS and the guid named p_rqs_guid with an importance value; bound by
	 * insertEmCsrAssoc.
	 */
	public static final String InsertEmCsrTargetAssoc = 
			" BEGIN em_compliance_standard_op.insert_em_csr_assoc( " 
		  + "    p_root_cs_guid           => ?,  "
		  + "    p_rqs_guid               => ?,  "
		  + "    p_rule_guid              => ?,  "
		  + "    p_importance             => ?); end; ";
	
	/**
	 * Takes only the root CS guid; called through generateRollupPlan.
	 */
	public static final String generateRollupPlan = 
			" BEGIN em_compliance_standard_op.generate_rollup_plan( " 
		  + "    p_root_cs_guid           => ?); end; ";
	
	public static final String postHierarchyUpdForRuleDelete = 
			" BEGIN em_compliance_standard_op.post_hierarchy_upd_del_rule( " 
		  + "    p_cs_guid           => ?, "
		  + "    p_rule_guid       => ?); end; ";

	
	/**
	 * Unlike the other constants it uses bare positional placeholders, so the bind order in
	 * postHierarchyUpdates (guid, operation, flag, node array) must match the procedure's declared
	 * parameter order.
	 */
	public static final String post_hierarchy_updates = 
			" BEGIN em_compliance_standard_op.post_hierarchy_updates(?, ?, ? ,?); end;";
	
	
	/**
	 * populateCsProcessDetails binds the node array at position 2, between the root guid and the
	 * operation type.
	 */
	public static final String insertEmCsProcessDetails = 
			" BEGIN em_compliance_standard_op.insert_em_cs_process_detail( " 
		  + "    p_root_cs_guid     => ?,  "
		  + "    p_cs_nodes         => ?,  "
		  + "    p_op_type          => ?,  "
		  + "    p_upd_tpf          => ?); end; ";
	
	/**
	 * Same shape as InsertEmCsrTargetAssoc, but the third value is a child CS guid rather than a
	 * rule guid; bound by insertEmCsAssoc.
	 */
	public static final String InsertEmCsTargetAssoc = 
			" BEGIN em_compliance_standard_op.insert_em_cs_assoc( " 
		  + "    p_root_cs_guid           => ?,  "
		  + "    p_rqs_guid               => ?,  "
		  + "    p_cs_guid                => ?,  "
		  + "    p_importance             => ?); end; ";
	
	/**
	 * Has no placeholders, so triggerRuleDependencyJob executes it without binding anything.
	 */
	public static final String TriggerRuleDependencyJob = 
			   " BEGIN em_compliance_util.trigger_rule_dependency_job; end; ";
	
	public static final String genRollupPlanAllSuperCs = 
			   " BEGIN em_compliance_standard_op.gen_rollup_plan_all_supercs( " 
			 + "    p_root_cs_guid     => ?); end; ";
	
	public static final String updateBindVars = 
			   " BEGIN em_compliance_rule_util.save_rule_bind_vars( " 
			 + "    p_rule_guid     => ?); end; ";
	
	public static final String populateCsCcsMap = 
			   " BEGIN em_compliance_standard_op.populate_cs_ccs_map( " 
			 + "    p_cs_guid     => ?); end; ";
	
	/**
	 * StringBuffer.toString yields the same text as plain concatenation, so this and the two
	 * constants below are ordinary strings like the others.
	 */
	public static final String updateRuleLastUpt  = new StringBuffer(
		   " BEGIN em_compliance_rule_op.update_rule_timestamp( "
		 + "     p_rule_guid         => ?); end; ").toString();
	
	public static final String updateCsLastUpt  = new StringBuffer(
		   " BEGIN em_compliance_standard_op.update_cs_timestamp( "
		 + "     p_cs_guid           => ?); end; ").toString();
	
	public static final String updateCsgLastUpt  = new StringBuffer(
		   " BEGIN em_compliance_group_op.update_csg_timestamp( "
		 + "     p_csg_guid          => ?); end; ").toString();
	
	/**
	 * Runs the general rule post update with the rule's key column count derived here. The count
	 * is the number of pieces of columnNames split on ';'.
	 */
	public static void rulePostUpdate(Connection conn, RAW ruleGuid, int ruleType,
                 RulePostUpdateOp op, String source, String columnNames) throws SQLException
	{
		OracleCallableStatement call = null;
		// For example, "A;B;C" gives 3, "A;B;" gives 2 because split drops trailing empties,
		// "A;;B" gives 3, and null, empty or blank text gives 0.
		int p_numKeys = 0;
		if (columnNames != null && !"".equals(columnNames.trim())) {
		    String[] keyColumns = columnNames.split(";");
		    p_numKeys = keyColumns.length;
		}
		try{
			call = (OracleCallableStatement)conn.prepareCall(rulePostUpdate);
			call.setInt(1, op.getValue());
			call.setInt(2, ruleType);
			call.setRAW(3, ruleGuid);
			call.setString(4, source);
			call.setString(5, columnNames);
			call.setInt(6, p_numKeys);
			// The production rule guid and draft index are always sent as typed nulls from this
			// method; a null collection also needs its SQL type name, hence the third argument at
			// position 9.
			call.setNull(7, OracleTypes.RAW);
			call.setNull(8, OracleTypes.NUMBER);
			call.setNull(9, OracleTypes.ARRAY, "EM_POST_UPDATE_LIST");
			
			call.execute();
		}
		catch(SQLException e)
		{
			// Rethrows the original SQLException unchanged, with no logging and no ParseException
			// wrapping.
			throw(e);
		}
		finally
		{
			// If close itself throws, that exception propagates and takes the place of any
			// exception already leaving the try block.
			try{ if (call != null) call.close(); } catch(SQLException e){ throw(e); }
		}
	}
	
	/**
	 * Self post update for rules whose column metadata is passed as separate strings. The Java
	 * parameter order differs from the bind order: ruleType is bound last, at position 9, after
	 * keyColumns.
	 */
	public static void systemRulePostUpdate(Connection conn, RAW ruleGuid,
                 RulePostUpdateOp op, String source, String columnNames,
                 String columnTypes, String columnDnames, String columnDnameNLSid, String keyColumns,
                 int ruleType) throws SQLException
	{
		OracleCallableStatement call = null;
		try{
			// Each string is passed through as given; nothing here splits or counts it.
			call = (OracleCallableStatement)conn.prepareCall(repositoryRuleSelfUpdate);
			call.setInt(1, op.getValue());
			call.setRAW(2, ruleGuid);
			call.setString(3, source);
			call.setString(4, columnNames);
			call.setString(5, columnTypes);
			call.setString(6, columnDnames);
			call.setString(7, columnDnameNLSid);
			call.setString(8, keyColumns);
			call.setInt(9, ruleType);
			
			call.execute();
		}
		catch(SQLException e)
		{
			throw(e);
		}
		finally
		{
			try{ if (call != null) call.close(); } catch(SQLException e){ throw(e); }
		}
	}
	
	
	//Handles seeded patch rules.
	public static void patchRulePostUpdate(Connection conn, RAW ruleGuid,
                 RulePostUpdateOp op, String source, String columnNames,
                 String columnTypes, String columnDnames, String columnDnameNLSid, String keyColumns,
                 int ruleType, int isPatchRule) throws SQLException
	{
		OracleCallableStatement call = null;
		// The key count here is taken from keyColumns, not columnNames as in rulePostUpdate, using
		// the same ';' split and blank-means-zero rule.
		int p_numKeys = 0; 
		if((keyColumns!=null) && !("".equals(keyColumns.trim()))){
			String[] key_columns = keyColumns.split(";");
			p_numKeys = key_columns.length;
		}
		try{
			call = (OracleCallableStatement)conn.prepareCall(patchRuleSelfUpdate);
			call.setInt(1, op.getValue());
			call.setRAW(2, ruleGuid);
			call.setString(3, source);
			call.setString(4, columnNames);
			call.setString(5, columnTypes);
			call.setString(6, columnDnames);
			call.setString(7, columnDnameNLSid);
			call.setString(8, keyColumns);
			call.setInt(9, ruleType);
			// Positions 10 and 11 exist only in patchRuleSelfUpdate, which is why this method
			// cannot share the repositoryRuleSelfUpdate string.
			call.setInt(10,isPatchRule);
			call.setInt(11,p_numKeys);
			
			call.execute();
		}
		catch(SQLException e)
		{
			throw(e);
		}
		
		finally
		{
			try{ if (call != null) call.close(); } catch(SQLException e){ throw(e); }
		}
	}
	
	/**
	 * Runs the CS post update for one CS guid. A SQLException is logged with the guid and replaced
	 * by ParseException(CS_POST_UPDATE_FAILURE); the SQLException object goes only to the log.
	 */
	public static void csPostUpdate(Connection conn, RAW csGuid,
                 CsPostUpdateOp op) throws SQLException, ParseException
	{
		OracleCallableStatement call = null;
		try {
            call = (OracleCallableStatement)conn.prepareCall(csPostUpdate);
            call.setRAW(1, csGuid); 
            call.setInt(2, op.getValue());
            // The hierarchy operation array is always null from this entry point.
            call.setNull(3, OracleTypes.ARRAY, "EM_CS_HIERARCHY_OP_ARR");
            call.execute(); 
        } catch (SQLException e) {
            // Building the message calls csGuid.stringValue(), so the guid must be non-null for
            // this failure path to reach its ParseException.
            log.severe("PostUpdateUtil2.csPostUpdate(...), SQLException : CS post update failed against csGuid=" +
                csGuid.stringValue(), e); 
            throw new ParseException(ErrorConstants.CS_POST_UPDATE_FAILURE);
        } finally {
            JDBCUtil.close(call);
        }
	} 
	
	/**
	 * Same pattern as csPostUpdate for a CS group, failing with CSG_POST_UPDATE_FAILURE.
	 */
	public static void csgPostUpdate(Connection conn, RAW csgGuid,
                 CsgPostUpdateOp op) throws SQLException, ParseException
	{
		OracleCallableStatement call = null;
		try {
            call = (OracleCallableStatement)conn.prepareCall(csgPostUpdate);
            call.setRAW(1, csgGuid); 
            call.setInt(2, op.getValue());
            call.execute(); 
        } catch (SQLException e) {
            log.severe("PostUpdateUtil2.csgPostUpdate(...), SQLException : CSG post update failed against csgGuid=" +
                csgGuid.stringValue(), e); 
            throw new ParseException(ErrorConstants.CSG_POST_UPDATE_FAILURE);
        } finally {
            JDBCUtil.close(call);
        }
	} 
	
	/**
	 * Import-time rule post update: computes the key count from columnNames exactly as
	 * rulePostUpdate does, but calls the import procedure. It logs and wraps failures as
	 * ParseException(RULE_POST_UPDATE_FAILED).
	 */
	public static void userRulePostUpdate(Connection conn, RAW ruleGuid, int ruleType,
                 RulePostUpdateOp op, String source, String columnNames) throws SQLException, ParseException
	{
		OracleCallableStatement call = null;
		int p_numKeys = 0;
		if (columnNames != null && !"".equals(columnNames.trim())) {
		    String[] keyColumns = columnNames.split(";");
		    p_numKeys = keyColumns.length;
		}
		try{
			call = (OracleCallableStatement)conn.prepareCall(importRulePostUpdate);
			call.setInt(1, op.getValue());
			call.setInt(2, ruleType);
			call.setRAW(3, ruleGuid);
			call.setString(4, source);
			call.setString(5, columnNames);
			call.setInt(6, p_numKeys);
			call.setNull(7, OracleTypes.ARRAY, "EM_POST_UPDATE_LIST");
			
			call.execute();
		}
		catch(SQLException e)
		{
			log.severe("PostUpdateUtil2.userRulePostUpdate(...), SQLException : Rule post update failed.", e);
			throw new ParseException(ErrorConstants.RULE_POST_UPDATE_FAILED);
		}
		finally
		{
			JDBCUtil.close(call);
		}
	}
	
	/**
	 * Import variant of csPostUpdate with no hierarchy array; fails with CS_POST_UPDATE_FAILURE.
	 */
	public static void importCSPostUpdate(Connection conn, RAW csGuid, CsPostUpdateOp op) throws
	                     SQLException, ParseException
	{
		OracleCallableStatement call = null;
		try{
			call = (OracleCallableStatement)conn.prepareCall(importCSPostUpdate);
			call.setRAW(1, csGuid);
			call.setInt(2, op.getValue());
			
			call.execute();
		}
		catch(SQLException e)
		{
			log.severe("PostUpdateUtil2.importCSPostUpdate(...), SQLException : post update failure against CS_GUID=" +
                csGuid.stringValue(), e);
			throw new ParseException(ErrorConstants.CS_POST_UPDATE_FAILURE);
		}
		finally
		{
			JDBCUtil.close(call);
		}
	}
	
	/**
	 * Removes from csGuid, in place, entries whose getCsGuid() text equals RAW.stringValue() of an
	 * element of csOvd. Every element of csOvd must be a RAW, or the cast throws
	 * ClassCastException; the caller's list is changed and nothing is returned.
	 */
	public static void mergedListAssocPostupdate
	   (Set csOvd, List<EmComplianceCsGuidHash> csGuid)
	{
	    
		Iterator itr = csOvd.iterator();
		while(itr.hasNext())
		{
			RAW guid = (RAW)itr.next();
			String hash = guid.stringValue();
			for(int i=0;i<csGuid.size();i++)
			{
				// The match is exact string equality, so a guid only matches when both sides use
				// the same text form that stringValue produces.
				if(csGuid.get(i).getCsGuid().equals(hash))
				{
					csGuid.remove(i);
				}
			}
		}
	}
	
	  /**
	   * Returns true only when the map is non-null and holds a set for filter that contains check.
	   * For example, with {F -> {"a"}}, (F, "a") gives true, while (F, "b") or a filter with no
	   * entry gives false.
	   */
	  public static boolean hasChangeVersions(ChangeFilterType filter, String check,
                                          Map<ChangeFilterType, Set<String> > changeVersionMap)
         {
             // The size and isEmpty tests never change the result, because contains on an empty
             // set is already false; the null tests are what keep a missing map or key from
             // throwing.
             if (  changeVersionMap != null &&
                   changeVersionMap.size() != 0 &&
                   changeVersionMap.get(filter) != null &&
                   !changeVersionMap.get(filter).isEmpty() &&
                   changeVersionMap.get(filter).contains(check) )
                                    return true;
             return false; 
      }
	
	/**
	 * Flattens each CsGuidHash entry into one (CS guid, rule guid) pair per rule guid and sends
	 * them all in one call. For example, entries with 2 and 3 rule guids give a 5-element array.
	 */
	public static void ruleAssocPostUpdate(Connection conn, List<EmComplianceCsGuidHash> csGuid)
	                                                    throws SQLException, ParseException
	{
		CallableStatement call = null;
		List<EmComplianceCsRulePair> csRuleGuid = new ArrayList<EmComplianceCsRulePair>();
		try{
			// The statement is prepared before the array is built, so failures while building the
			// pairs or structs are also caught below, logged and reported as
			// RULE_POST_UPDATE_FAILED.
			call = conn.prepareCall(ruleAssocPostUpdate);
			
			for(int i=0;i<csGuid.size();i++)	
			{
				Set<String> set = csGuid.get(i).getRuleGuidList();
				
				Iterator itr = set.iterator();
				while(itr.hasNext())
				{
					EmComplianceCsRulePair pair = new EmComplianceCsRulePair
					                              (csGuid.get(i).getCsGuid(),(String)(itr.next()));
					csRuleGuid.add(pair);
				}
			} 
			// The descriptor is looked up by SQL type name on this connection, and each pair
			// becomes a STRUCT through getStruct(conn); an empty input list still executes with an
			// empty array.
			ArrayDescriptor arrayDesc = 
        		ArrayDescriptor.createDescriptor("EM_CS_ASSOC_PU_ARR", conn);
        
	        Object[] obj = new Object[csRuleGuid.size()];
	        
	        for(int i=0;i<csRuleGuid.size();i++)
	        {
	        	obj[i] = csRuleGuid.get(i).getStruct(conn); 
	        }
	        ARRAY arr = new ARRAY(arrayDesc, conn, obj);
	        call.setArray(1, arr);
	        
	        call.execute();
	    }
		catch(SQLException e)
		{
			log.severe("PostUpdateUtil2.ruleAssocPostUpdate(...), SQLException : "+
			                "Exception in ruleAssocPostUpdate(...) against csGuid=" + csGuid, e);
			throw new ParseException(ErrorConstants.RULE_POST_UPDATE_FAILED);
		}
		finally
		{
			JDBCUtil.close(call);
		}
	}
	
	/**
	 * Sends the same flattened pairs as ruleAssocPostUpdate together with the guids in csOvd.
	 * csOvd is copied into a list so it can be indexed; its elements must be RAW values, or a
	 * ClassCastException escapes, since only SQLException is caught.
	 */
	public static void csAssocPostUpdate(Connection conn, List<EmComplianceCsGuidHash> 
	                                   csGuid, Set csOvd) throws SQLException, ParseException
	{
		CallableStatement call = null;
		List<EmComplianceCsRulePair> csRuleGuid = new ArrayList<EmComplianceCsRulePair>();
		List<RAW> csOvdList = new ArrayList<RAW>(csOvd);
		try{
			call = conn.prepareCall(csAssocPostUpdate);
			
			for(int i=0;i<csGuid.size();i++)	
			{
				Set<String> set = csGuid.get(i).getRuleGuidList();
				
				Iterator itr = set.iterator();
				while(itr.hasNext())
				{
					EmComplianceCsRulePair pair = new EmComplianceCsRulePair
					                              (csGuid.get(i).getCsGuid(),(String)(itr.next()));
					csRuleGuid.add(pair);
				}
			} 
			ArrayDescriptor arrayDesc = 
       		ArrayDescriptor.createDescriptor("EM_CS_ASSOC_PU_ARR", conn);
       
	        Object[] obj = new Object[csRuleGuid.size()];
	        
	        for(int i=0;i<csRuleGuid.size();i++)
	        {
	        	obj[i] = csRuleGuid.get(i).getStruct(conn); 
	        }
	        ARRAY arr = new ARRAY(arrayDesc, conn, obj);
	        
	        ArrayDescriptor arrayDesc1 = 
	           		ArrayDescriptor.createDescriptor("EM_COMPLIANCE_GUID_LIST", conn);
	           
	        Object[] obj1 = new Object[csOvdList.size()];
	        
	        // Each RAW guid is sent as its stringValue text, because the guid list collection
	        // holds strings rather than RAW.
	        for(int i=0;i<csOvdList.size();i++)
	        {
	        	obj1[i] = csOvdList.get(i).stringValue();
	        }
	        ARRAY arr1 = new ARRAY(arrayDesc1, conn, obj1);
	        
	        // Binds the guid list first and the pair array second, in the order of p_cs_guid_list
	        // and p_cs_guid_map.
	        call.setArray(1, arr1);
	        call.setArray(2, arr);
	        
	        call.execute();
		}
		catch(SQLException e)
		{
			log.severe("PostUpdateUtil2.csAssocPostUpdate(...), SQLException : "+
			            "Error against csGuid=" + csGuid, e);
			throw new ParseException(ErrorConstants.CS_POST_UPDATE_FAILURE);
		}
		finally
		{
			JDBCUtil.close(call);
		}
	}
	
	// Polls until no asynchronous operations are pending.
	public static void syncOper(Connection conn) throws SQLException
	{
		OraclePreparedStatement call = null;
		ResultSet rs = null;
		// The loop body always runs at least once; the method returns only after a query reads a
		// count of zero, or when a SQLException ends it.
		int count = 1;
		try{
			call = (OraclePreparedStatement)conn.prepareStatement(syncOper);
			do
			{
				// The same prepared statement is re-executed with no pause between polls. Under
				// JDBC each execution closes the statement's previous ResultSet, so only the last
				// one is left for the finally block.
				rs = call.executeQuery();
				if(rs.next()){ count = rs.getInt(1); }
			}
			while(count > 0);
		}
		catch(SQLException e)
		{
			log.severe("PostUpdateUtil2.syncOper(...), SQLException : ", e);
			// Unlike most methods here, this rethrows the SQLException itself after logging
			// instead of converting it to ParseException.
			throw e;
		}
		finally
		{
			JDBCUtil.close(rs);      
			JDBCUtil.close(call);
		}
	}
	
	/**
	 * Records one rule association under a root CS with its importance; failures are logged with
	 * the root guid and become CS_POST_UPDATE_FAILURE.
	 */
	public static void insertEmCsrAssoc(Connection conn, RAW rootCsGuid, RAW rqsGuid, 
	                             RAW ruleGuid, int importance) throws SQLException, ParseException
	{
		OracleCallableStatement call = null;
		try{
			call = (OracleCallableStatement)conn.prepareCall(InsertEmCsrTargetAssoc);
			call.setRAW(1, rootCsGuid);
			call.setRAW(2, rqsGuid);
			call.setRAW(3, ruleGuid);
			call.setInt(4, importance);
			call.execute();
		}
		catch(SQLException e)
		{
			log.severe("SQLException : " + "post update Assoc insert failure against CS_GUID=" +
		                  rootCsGuid.stringValue(), e);
			throw new ParseException(ErrorConstants.CS_POST_UPDATE_FAILURE);
		}
		finally
		{
			JDBCUtil.close(call);
		}
	}
	
	/**
	 * Same as insertEmCsrAssoc, but the third bound value is a CS guid, sent through
	 * insert_em_cs_assoc.
	 */
	public static void insertEmCsAssoc(Connection conn, RAW rootCsGuid, RAW rqsGuid, 
            RAW csGuid, int importance) throws SQLException, ParseException
	{
		OracleCallableStatement call = null;
		try{
			call = (OracleCallableStatement)conn.prepareCall(InsertEmCsTargetAssoc);
			call.setRAW(1, rootCsGuid);
			call.setRAW(2, rqsGuid);
			call.setRAW(3, csGuid);
			call.setInt(4, importance);
			call.execute();
		}
		catch(SQLException e)
		{
			log.severe("SQLException : " + "post update Assoc insert failure against CS_GUID=" +
		                rootCsGuid.stringValue(), e);
			throw new ParseException(ErrorConstants.CS_POST_UPDATE_FAILURE);
		}
		finally
		{
			JDBCUtil.close(call);
		}
	}
	
	/**
	 * Converts csNodeList into an EM_CS_NODE_TABLE array, one STRUCT per node in list order, and
	 * calls the positional post_hierarchy_updates procedure. The list must be non-null; an empty
	 * list sends an empty array.
	 */
	public static void postHierarchyUpdates(Connection conn, RAW csGuid,int opType, int updTPF,
                                         List<EmCsNode> csNodeList) throws SQLException, ParseException
	    {
	        OracleCallableStatement call = null;
	        try {
	            call = (OracleCallableStatement)conn.prepareCall(post_hierarchy_updates);
	            
	            ArrayDescriptor arrayDesc = 
	                ArrayDescriptor.createDescriptor("EM_CS_NODE_TABLE", conn);
	                
	             Object[] obj = new Object[csNodeList.size()];
	            
	            for(int i=0; i < csNodeList.size(); i++){
	                obj[i] = csNodeList.get(i).getStruct(conn);
	            }
	            
	            ARRAY arr = new ARRAY(arrayDesc, conn, obj);
	             
	            // The four binds follow the bare placeholder order of post_hierarchy_updates, so
	            // they must stay in this sequence.
	            call.setRAW(1, csGuid);
	            call.setInt(2, opType);
	            call.setInt(3, updTPF);
	            call.setArray(4, arr);
	            
	            call.execute();
	        } catch (SQLException e) {
	            log.severe("SQLException : Post update failure. " +
	                    "Unable to insert entries in em_cs_processed_details " +
	                    "table against CS_GUID=" + csGuid.stringValue(), e);
	            throw new ParseException(ErrorConstants.CS_POST_UPDATE_FAILURE);
	        } finally {
	            JDBCUtil.close(call);
	        }
	    }
	   
	    
	    /**
	     * Calls generate_rollup_plan for one root CS; failures become CS_POST_UPDATE_FAILURE.
	     */
	    public static void  generateRollupPlan(Connection conn, RAW rootCsGuid) throws SQLException, ParseException
	    {
	        OracleCallableStatement call = null;
	        try {
	            call = (OracleCallableStatement)conn.prepareCall(generateRollupPlan);
	            call.setRAW(1, rootCsGuid);
	            call.execute();
	        } catch(SQLException e) {
	            log.severe("SQLException : post update rollup plan " +
	                       "generation failure against CS_GUID=" + rootCsGuid.stringValue(), e);
	            throw new ParseException(ErrorConstants.CS_POST_UPDATE_FAILURE);
	        } finally {
	            JDBCUtil.close(call);
	        }
	    }
	    
	    /**
	     * Sends the CS nodes to insert_em_cs_process_detail. A null or empty list is sent as an
	     * empty EM_CS_NODE_TABLE rather than a SQL null, so the procedure always receives a
	     * collection.
	     */
	    public static void  populateCsProcessDetails(Connection conn, RAW csGuid,
	                                                 int opType,
	                                                 int updTPF,                                           
	                                                 List<EmCsNode> csNodeList) throws SQLException, ParseException
	    {
	        OracleCallableStatement call = null;
	        ARRAY arr = null;
	        ArrayDescriptor arrayDesc;
	        try {
	            call = (OracleCallableStatement)conn.prepareCall(insertEmCsProcessDetails);
	            // Only this branch converts nodes; each node becomes a STRUCT through
	            // getStruct(conn), preserving list order.
	            if(csNodeList!=null && csNodeList.size()>0){
	                arrayDesc = 
	                    ArrayDescriptor.createDescriptor("EM_CS_NODE_TABLE", conn);
	                    
	                 Object[] obj = new Object[csNodeList.size()];
	                 if(log.isFineEnabled()){
	                     log.info("PostUpdateUtil2.populateCsProcessDetails(...), Updating EM_CS_PROCESSED_DETAILS against the details : ");
	                 }
	                for(int i=0; i < csNodeList.size(); i++){
	                    obj[i] = csNodeList.get(i).getStruct(conn);
	                }
	                
	                arr = new ARRAY(arrayDesc, conn, obj);
	                if(log.isFineEnabled()){
	                    log.info("PostUpdateUtil2.populateCsProcessDetails(...), Updating EM_CS_PROCESSED_DETAILS Element : " + obj.length);
	                }
	                call.setArray(2, arr);
	                
	                
	            }else {
	                arrayDesc = 
	                    ArrayDescriptor.createDescriptor("EM_CS_NODE_TABLE", conn);
	                    
	                 Object[] obj = new Object[0];
	                arr = new ARRAY(arrayDesc, conn, obj);
	                call.setArray(2, arr);
	            }
	            // Whichever branch ran, arr holds the array bound at position 2, between the guid
	            // and the two integers, matching insertEmCsProcessDetails.
	            call.setRAW(1, csGuid);
	            call.setArray(2, arr);
	            call.setInt(3, opType);
	            call.setInt(4, updTPF);
	            
	            call.execute();
	        } catch(SQLException e) {
	            log.severe("PostUpdateUtil2.populateCsProcessDetails(...), Unable to update table " +
	                       "EM_CS_PROCESSED_DETAILS against cs_guid = " + csGuid.stringValue(), e);
	            throw new ParseException(ErrorConstants.CS_POST_UPDATE_FAILURE);
	        } finally {
	            JDBCUtil.close(call);
	        }
	    }
	    
	    
	    /**
	     * Calls gen_rollup_plan_all_supercs for the given CS guid; failures are logged and become
	     * CS_POST_UPDATE_FAILURE.
	     */
	    public static void  generateRollupPlanAllSuperCs(Connection conn, RAW csGuid) throws SQLException, ParseException
	    {
	        OracleCallableStatement call = null;
	        try {
	            call = (OracleCallableStatement)conn.prepareCall(genRollupPlanAllSuperCs);
	            
	            call.setRAW(1, csGuid);
	            call.execute();
	        } catch(SQLException e) {
	            log.severe("PostUpdateUtil2.generateRollupPlanAllSuperCs(...), Unable to update table " +
	                       "EM_CS_PROCESSED_DETAILS against cs_guid = " + csGuid.stringValue(), e);
	            throw new ParseException(ErrorConstants.CS_POST_UPDATE_FAILURE);
	        } finally {
	            JDBCUtil.close(call);
	        }
	    }
	    
	     /**
	      * Takes no arguments besides the connection; a failure is reported with the
	      * CSG_POST_UPDATE_FAILURE code.
	      */
	     public static void  triggerRuleDependencyJob(Connection conn) throws SQLException, ParseException 
	     {
	         OracleCallableStatement call = null;
	         
	         try {
	             call = (OracleCallableStatement)conn.prepareCall(TriggerRuleDependencyJob);
	             call.execute();
	         } catch(SQLException e) {
	             log.severe("SQLException : while calling process updates=", e);
	             throw new ParseException(ErrorConstants.CSG_POST_UPDATE_FAILURE);
	         } finally {
	             JDBCUtil.close(call);
	         }
	     }
	     
	     /**
	      * Saves the bind variables of one rule through save_rule_bind_vars; failures become
	      * RULE_POST_UPDATE_FAILED.
	      */
	     public static void  updateBindVars(Connection conn, RAW ruleGuid) 
	                                                             throws SQLException, ParseException 
	     {
	         OracleCallableStatement call = null;
	         try {
	             call = (OracleCallableStatement)conn.prepareCall(updateBindVars);
	             call.setRAW(1, ruleGuid); 
	             call.execute();
	         } catch(SQLException e) {
	             log.severe("PostUpdateUtil2.updateBindVars(...), Unable to update bind vars against rule_guid = " +
	                       ruleGuid.stringValue(), e);
	             throw new ParseException(ErrorConstants.RULE_POST_UPDATE_FAILED);
	         } finally {
	             JDBCUtil.close(call);
	         }
	     }
	     
	     /**
	      * Any exception, not only SQLException, is caught, logged and dropped, so the method
	      * declares no checked exceptions and callers get no signal that the map update failed.
	      */
	     public static void populateCsCcsMap(Connection conn, RAW csGuid)
	     {
	         OracleCallableStatement call = null;
	         try {
	             call = (OracleCallableStatement)conn.prepareCall(populateCsCcsMap);
	             call.setRAW(1, csGuid); 
	             call.execute();   
	         } catch(Exception e) {
	             log.severe("PostUpdateUtil2.updateBindVars(...), Unable to update em_cs_ccs_map = " +
	                         csGuid.stringValue(), e);                
	         } finally {
	             JDBCUtil.close(call);
	         }
	     }
	     
	     /**
	      * Updates the stored timestamp of one rule; failures are logged with the rule guid and
	      * become RULE_POST_UPDATE_FAILED.
	      */
	     public static void  updateRuleLastUpt(Connection conn, RAW ruleGuid) 
	                                                   throws SQLException, ParseException 
	     {
	         OracleCallableStatement call = null;
	         try {
	             call = (OracleCallableStatement)conn.prepareCall(updateRuleLastUpt);
	             call.setRAW(1, ruleGuid); 
	             call.execute();
	         } catch(SQLException e) {
	             log.severe("PostUpdateUtil2.updateRuleLastUpt(...), Unable to update last updated against rule_guid = " +
	                       ruleGuid.stringValue(), e);
	             throw new ParseException(ErrorConstants.RULE_POST_UPDATE_FAILED);
	         } finally {
	             JDBCUtil.close(call);
	         }
	     }
	     
	     /**
	      * Same as updateRuleLastUpt for a CS, failing with CS_POST_UPDATE_FAILURE.
	      */
	     public static void  updateCsLastUpt(Connection conn, RAW csGuid) throws SQLException, ParseException
	     {
	         OracleCallableStatement call = null;
	         try {
	             call = (OracleCallableStatement)conn.prepareCall(updateCsLastUpt);           
	             call.setRAW(1, csGuid);
	             call.execute();
	         } catch(SQLException e) {
	             log.severe("PostUpdateUtil2.updateCsLastUpt(...), Unable to update last updated against cs_guid = " +
	                       csGuid.stringValue(), e);
	             throw new ParseException(ErrorConstants.CS_POST_UPDATE_FAILURE);
	         } finally {
	             JDBCUtil.close(call);
	         }
	     }
	     
	     /**
	      * Same as updateRuleLastUpt for a CS group, failing with CSG_POST_UPDATE_FAILURE.
	      */
	     public static void  updateCsgLastUpt(Connection conn, RAW csgGuid) throws SQLException, ParseException
	     {
	         OracleCallableStatement call = null;
	         try {
	             call = (OracleCallableStatement)conn.prepareCall(updateCsgLastUpt);            
	             call.setRAW(1, csgGuid);
	             call.execute();
	         } catch(SQLException e) {
	             log.severe("PostUpdateUtil2.updateCsgLastUpt(...), Unable to update last updated against csg_guid = " +
	                       csgGuid.stringValue(), e);
	             throw new ParseException(ErrorConstants.CSG_POST_UPDATE_FAILURE);
	         } finally {
	             JDBCUtil.close(call);
	         }
	     }
}
