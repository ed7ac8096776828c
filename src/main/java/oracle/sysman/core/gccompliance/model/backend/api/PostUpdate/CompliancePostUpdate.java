/*
 * Builds PL/SQL call blocks as string constants and binds Java values to them, so that rules,
 * compliance standards, groups, associations and config-compare checks can be saved, tested,
 * validated or deleted in the repository. Each public static method prepares one constant on the
 * caller's Connection, binds every placeholder by position, executes, and closes the statement in
 * a finally block; the connection is left open and no commit or rollback is issued here. The three
 * op enums supply the integer codes that the switch statements branch on and that are sent as the
 * operation parameter. Java lists are turned into Oracle collection values through ArrayDescriptor
 * plus ARRAY, with element objects either wrapped numbers or structs produced by each element's
 * getStruct(conn). The only shared state is the immutable SQL strings and the static logger.
 */
package oracle.sysman.core.gccompliance.model.backend.api.PostUpdate;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Struct;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import oracle.jbo.domain.Raw;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.StructDescriptor;
import oracle.sysman.core.gccompliance.model.backend.api.postUpdate.EmComplianceAssocOp;
import oracle.sysman.core.gccompliance.model.backend.api.postUpdate.EmRuleTestParam;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.EmCsCmpTestTargetPOJO;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.EmCsCmpTgtPOJO;
import oracle.sysman.core.gccompliance.model.library.standard.test.view.TestViolationDetailPOJO;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class CompliancePostUpdate
{
	//
	// The following sql script is used to save a rule to the repository.  
	//
	public static final String rulePostUpdate =
        new StringBuffer()
        		.append(" BEGIN em_compliance_rule_op.post_update_rule(")
        			.append("     p_op_type           => ?, ") 			/* EM_POST_UPDATE_OP_TYPE */
        			.append("     p_rule_type         => ?, ") 			/* EM_RULE_TYPE */
        	        .append("     p_rule_guid         => ?, ")			/* RAW(16) */
        	        .append("     p_source            => ?, ") 			/* VARCHAR2(4000) */
        	        .append("     p_columns_names     => ?, ") 			/* VARCHAR2(4000) */ 
        	        .append("     p_num_keys          => ?, ") 			/* NUMBER(38) */
        	        .append("     p_prod_rule_guid    => ?, ")			/* RAW(16) */
        	        .append("     p_draft_rule_idx    => ?, ")			/* NUMBER(38) */
        	        .append("     p_list              => ?, ")			/* EM_POST_UPDATE_LIST */
        	        .append("     p_tpf_update        => ?); end; ")       /* NUMBER(38) */           	        
        	.toString();
	
	/**
	 * Same shape as rulePostUpdate but calls a different package and inserts alias name, snapshot
	 * type and target type after the rule guid, so every later placeholder moves three positions:
	 * for example p_tpf_update is the 13th marker here instead of the 10th. The named notation
	 * fixes which PL/SQL argument each value reaches, but the Java setters still address the
	 * markers by their order in this string.
	 */
	public static final String  agentRulePostUpdate = 
			
				  new StringBuffer()
			        		.append(" BEGIN EM_COMPLIANCE_AGENT_RULE_UTIL.cs_agent_rule_post_update(")
			        			.append("     p_op_type           => ?, ") 			/* EM_POST_UPDATE_OP_TYPE */
			        			.append("     p_rule_type         => ?, ") 			/* EM_RULE_TYPE */
			        	        .append("     p_rule_guid         => ?, ")			/* RAW(16) */
			        	        .append("     p_alias_name        => ?, ") 			/* VARCHAR(128) */
			        	        .append("     p_snapshot_type     => ?, ") 			/* VARCHAR2(256) */
			        	        .append("     p_target_type       => ?, ") 			/* VARCHAR2(128) */      
			        	        .append("     p_source            => ?, ") 			/* VARCHAR2(4000) */
			        	        .append("     p_columns_names     => ?, ") 			/* VARCHAR2(4000) */ 
			        	        .append("     p_num_keys          => ?, ") 			/* NUMBER(38) */
			        	        .append("     p_prod_rule_guid    => ?, ")			/* RAW(16) */
			        	        .append("     p_draft_rule_idx    => ?, ")			/* NUMBER(38) */
			        	        .append("     p_list              => ?, ")			/* EM_POST_UPDATE_LIST */
			        	        .append("     p_tpf_update        => ?); end; ")       /* NUMBER(38) */           	        
			        	.toString();
	
	/**
	 * Calls the same procedure as rulePostUpdate with the same first ten markers in the same
	 * order, followed by eight more for version, platform, lifecycle state, patch flag, plan guid,
	 * the two patch collections and the patch name, bound at positions 11 to 18.
	 */
	public static final String  patchRulePostUpdate = 
		        new StringBuffer()
		        		.append(" BEGIN em_compliance_rule_op.post_update_rule(")
		        			.append("     p_op_type           => ?, ") 			/* EM_POST_UPDATE_OP_TYPE */
		        			.append("     p_rule_type         => ?, ") 			/* EM_RULE_TYPE */
		        	        .append("     p_rule_guid         => ?, ")			/* RAW(16) */
		        	        .append("     p_source            => ?, ") 			/* VARCHAR2(4000) */
		        	        .append("     p_columns_names     => ?, ") 			/* VARCHAR2(4000) */ 
		        	        .append("     p_num_keys          => ?, ") 			/* NUMBER(38) */
		        	        .append("     p_prod_rule_guid    => ?, ")			/* RAW(16) */
		        	        .append("     p_draft_rule_idx    => ?, ")			/* NUMBER(38) */
		        	        .append("     p_list              => ?, ")			/* EM_POST_UPDATE_LIST */
		        	        .append("     p_tpf_update        => ?, ")             /* NUMBER(38) */        
		        	        .append("     p_version           => ?, ") 			/* VARCHAR2(4000) */
		        	        .append("     p_platform_id       => ?, ")			/* NUMBER */
		        	        .append("     p_lifecycle_state   => ?, ")			/* VARCHAR2(4000) */  
		        	        .append("     p_is_patch_rule     => ?, ")             /* NUMBER(38) */  
		        	        .append("     p_plan_guid         => ?, ")            /* raw(16)    */
		        	        .append("     p_patch_uid_list    => ?, ")             /* GUID_ARRAY */
		        	        .append("     p_patch_id_list     => ?, ")             /* MGMT_INTEGER_ARRAY */
		        	        .append("     patch_name          => ?); end; ")       /* VARCHAR2(4000) */           	        
		        	.toString();
	
	/**
	 * Twelve markers with no rule type, source, column names or key count; the previous production
	 * guid, draft index and list come at 3 to 5, which are the only positions the switch in
	 * configDriftRulePostUpdate fills per operation.
	 */
	public static final String configDriftRulePostUpdate = 
	        new StringBuffer()
	    				.append(" BEGIN em_compliance_cmp.post_update_drift_rule(")
	    					.append("     p_op_type                => ?, ") 			/*EM_POST_UPDATE_OP_TYPE*/
	    					.append("     p_rule_guid              => ?, ") 			/*RAW(16)*/
	    					.append("     p_prod_rule_guid         => ?, ") 			/*RAW(16)*/
	    			        .append("     p_draft_rule_idx         => ?, ")			/*NUMBER */
	    			        .append("     p_list                   => ?, ")			/*EM_POST_UPDATE_LIST*/
	    			        .append("     p_tpf_update             => ?, ") 			/*NUMBER*/
	    			        .append("     p_template_id            => ?, ") 			/*NUMBER(38)*/
	    			        .append("     p_target_type            => ?, ")			/*VARCHAR2(128)*/
	    			        .append("     p_source_tgt_guid        => ?, ")         /*RAW*/        
	    			        .append("     p_source_config_info     => ?, ")         /*RAW*/   
	    			        .append("     p_is_drift_rule          => ?, ")             /* NUMBER */
	    			        .append("     p_is_baseline_drift_rule => ?); end; ")       /* NUMBER */           	        
	    			.toString();
	
	//
	// The following sql script is used to save a cs to the repository.  
	//
	public static final String csPostUpdate =
        new StringBuffer()
        		.append(" BEGIN em_compliance_standard_op.post_update(")
        			.append("     p_cs_guid           => ?, ") 			/* RAW(16) */
        			.append("     p_operation         => ?, ") 			/* EM_POST_UPDATE_OP_TYPE */
        	        .append("     p_node_op_arr       => ?, ")			/* EM_CS_HIERARCHY_OP_ARR */
        	        .append("     p_tpf_updated       => ?, ")             /* NUMBER(38) */ 
        	        .append("     p_is_upd_crit       => ?); end; ")       /* NUMBER(38) */           	        
        	.toString();
	
	//
	// The following sql script is used to save a drift cs to the repository.  
	//
	
	public static final String  driftCsPostUpdate =
	        new StringBuffer()
	    				.append(" BEGIN em_compliance_cmp.post_update(")
	    					.append("     p_cs_guid           => ?, ") 			/* RAW(16) */
	    			        .append("     p_operation         => ?, ")             /* EM_POST_UPDATE_OP_TYPE */
	    			        .append("     p_node_op_arr       => ?, ")			/* EM_CS_HIERARCHY_OP_ARR */
	    			        .append("     p_tpf_updated       => ?, ")             /* NUMBER(38) */ 
	    			        .append("     p_is_upd_crit       => ?); end; ")       /* NUMBER(38) */           	        
	    			.toString();

	//
	// The following sql script is used to save a csg to the repository.  
	//
	public static final String csgPostUpdate = 
        new StringBuffer()
        		.append(" BEGIN em_compliance_group_op.post_update(")
        			.append("     p_csg_guid           => ?, ") 			/* RAW(16) */
        			.append("     p_operation       => ?); end; ") 		    /* EM_POST_UPDATE_OP_TYPE */
        	.toString();

	//
	// The following sql script is used to save a cs_assoc to the repository.  
	//
	public static final String assocPostUpdate = 
        new StringBuffer()
        		.append(" BEGIN em_compliance_assoc.post_update(")
        			.append("     p_object_type        => ?, ") 			/* NUMBER(38) */
        			.append("     p_assoc_op_arr       => ?); end; ")       /* EM_COMPLIANCE_ASSOC_OP_ARR */           	        
        	.toString();
	
	
	/**
	 * Three markers: object type, a collection of comparison targets, and the association
	 * operation collection, bound at 1, 2 and 3 by driftConsistencyAssocPostUpdate.
	 */
	public static final String driftConsistencyAssocPostUpdate = 
	        new StringBuffer()
	        		.append(" BEGIN em_compliance_cmp.post_update_drift_consistency(")
	        			.append("     p_object_type        => ?, ") 			/* NUMBER(38) */
	        			.append("     p_cmp_tgt_arr        => ?, ")           /* EM_CS_CMP_TGT_TABLE */
	        			.append("     p_assoc_op_arr       => ?); end; ")       /* EM_COMPLIANCE_ASSOC_OP_ARR */           	        
	        	.toString();

	
	/**
	 * A single collection marker, so grpAssocPostUpdate binds only position 1; unlike
	 * assocPostUpdate no object type is passed.
	 */
	public static final String grpAssocPostUpdate = 
	        new StringBuffer()
	        		.append(" BEGIN em_compliance_assoc.post_update_grp_assoc(")
	        			.append("     p_assoc_op_arr       => ?); end; ")       /* EM_COMPLIANCE_ASSOC_OP_ARR */           	        
	        	.toString();
	
	/**
	 * Same single collection marker as grpAssocPostUpdate but directed at the comparison package's
	 * group association procedure.
	 */
	public static final String driftConsistencyGrpAssocPostUpdate = 
	        new StringBuffer()
	        		.append(" BEGIN em_compliance_cmp.post_update_grp_assoc(")
	        			.append("     p_assoc_op_arr       => ?); end; ")       /* EM_COMPLIANCE_ASSOC_OP_ARR */           	        
	        	.toString();
	
	//
	// The following sql script is used to test a repository rule.  
	//
	public static final String repositoryRuleTest = 
        new StringBuffer()
		.append(" BEGIN em_compliance_rule_op.test_rule(")
			.append("     p_rule_name          => ?, ")	 				/* VARCHAR2(256) */
			.append("     p_target_type        => ?, ") 				/* VARCHAR2(128) */
	        .append("     p_target_name        => ?, ")					/* VARCHAR2(256) */
	        .append("     p_source             => ?, ") 				/* VARCHAR2(128) */ 
	        .append("     p_num_keys           => ?, ") 				/* NUMBER(38) */
			.append("     p_key_columns_names  => ?, ")		        	/* VARCHAR2(256) */
			.append("     p_condition_type     => ?, ")	 				/* NUMBER(38) */
			.append("     p_condition          => ?, ") 				/* VARCHAR2(4000) */
	        .append("     p_condition_operator => ?, ")					/* NUMBER(38) */
	        .append("     p_violation_context  => ?, ")		        	/* VARCHAR2(4000) */
			.append("     p_param_arr          => ?); end; ") 			/* EM_RULETEST_PARAMS_ARR */           	        
	.toString();

	//
	// The following sql script is used to test a wls enterprise manager generated rule.  
	//
	public static final String wlsRuleTest =
        new StringBuffer()
		.append(" BEGIN em_compliance_rule_op.test_rule_wls_job(")
			.append("     p_rule_name          => ?, ")	 				/* VARCHAR2(256) */
			.append("     p_target_type        => ?, ") 				/* VARCHAR2(128) */
	        .append("     p_target_name        => ?, ")					/* VARCHAR2(256) */
			.append("     p_key_columns_names  => ?, ")		        	/* VARCHAR2(256) */
	        .append("     p_violation_context  => ?, ")		        	/* VARCHAR2(4000) */
			.append("     p_column_types       => ?, ") 					/* VARCHAR2(4000) */
			.append("     p_clob               => ?); end; ") 			/* CLOB */           	        
	.toString();

	//
	// The following sql script is used to clean up after a wls enterprise manager generated rule test.  
	//
	public static final String wlsRuleTestCleanup =
        new StringBuffer()
		.append(" BEGIN em_compliance_rule_op.test_rule_wls_cleanup(")
			.append("     p_rule_name          => ?, ")	 				/* VARCHAR2(256) */
			.append("     p_target_type        => ?); end; ") 			/* VARCHAR2(128) */           	        
	.toString();
	
	//
	// The following sql script is used to do an on the fly validation of a where clause.  
	//
	public static final String VALIDATE_WHERE_CLAUSE =
        new StringBuffer()
		.append(" begin ? := EM_COMPLIANCE_UTIL.to_number(em_compliance_rule_util.is_valid_where_clause(")
			.append("     p_condition          => ?, ") 				/* VARCHAR2(4000) */
	        .append("     p_source          => ?, ") 				    /* VARCHAR2(4000) */
	        .append("     p_num_keys          => ?, ") 				/* NUMBER(38) */
			.append("     p_param_arr        => ?)); end; ") 			/* EM_RULETEST_PARAMS_ARR */           	        
	.toString();
	
	//
	// The call for creating new config compare check
	//
    public static final String configCmpRuleCreate = 
	        new StringBuffer()
	        		.append(" BEGIN em_compliance_rule_op.create_cmp_check(")
	        			.append("     p_target_type                    => ?, " ) 			/* VARCHAR2(128) */
	        			.append("     p_target_filter                  => ?, ") 			/* GC$CS_TARGET_PROP_ARRAY */
	        			.append("     p_template_id                    => ?, ")             /* NUMBER */ 
	        			.append("     p_source_target_guid             => ?, ")             /* RAW */
	        			.append("     p_source_configuration_info      => ?, ")             /* raw    */
	        	        .append("     p_is_drift_rule                  => ?, ")			/* NUMBER */
	        	        .append("     p_is_baseline_drift_rule         => ?, ")             /* NUMBER */ 
	        	        .append("     p_comparison_id                  => ?, ")             /* NUMBER */ 
	        	        .append("     p_template_name                  => ?, ")             /* VARCHAR */                   
	        	        .append("     p_rule_dname                     => ?, ")             /* VARCHAR */
	        	        .append("     p_cs_name                        => ?, ")             /* VARCHAR2 */
	        	        .append("     p_rule_guid                      => ?, ")			/* RAW */
	        	        .append("     p_cs_guid                        => ?, ")             /* RAW */
	        	        .append("     p_description                    => ?, ")             /* VARCHAR2 */
	        	        .append("     p_mod_list                       => ?, ")             /* EM_POST_UPDATE_LIST */
	        	        .append("     p_impact                         => ?, ")             /* VARCHAR2 */
	        	        .append("     p_violation_level                => ?, ")             /* NUMBER */
	        	        .append("     p_lifecycle_state                => ?, ")             /* NUMBER */
	        	        .append("     p_test_target_list               => ?, ")             /* EM_CS_CMP_TEST_TGT_TABLE */
	        	        .append("     p_author                         => ?, ")	            /* VARCHAR2(4000) */
	        	        .append("     p_rulekeyword_list             => ?, ")             /* GC$COMPLIANCE_KEYWORD_ARRAY */
	        	        .append("     p_is_uiflow                   => ?, ")             /* NUMBER */
						.append("     p_allkeyword_list                  => ?); end; ") 		/* GC$COMPLIANCE_KEYWORD_ARRAY */           	        
	        	.toString();
	
	//
	// The call for deleting config compare check
	//
 public static final String  DELETE_CHECK = 
 		new StringBuffer()
	        		.append(" BEGIN em_compliance_cmp.delete_check_call(")
	        			.append("     p_cs_guid               => ?); end; ")       /* RAW(16) */           	        
	        	.toString();
	
	//
	// The following sql script is used to for post update of drift consistency in test mode.  
	//
	public static final String  driftConsistencyTestPostUpdate = 
	        new StringBuffer()
	        		.append(" BEGIN em_compliance_cmp.test_post_update(")
	        			.append("     p_cmp_tgt_arr        => ?, ")           /* EM_CS_CMP_TGT_TABLE */
	        			.append("     p_assoc_op_arr       => ?); end; ")       /* EM_COMPLIANCE_ASSOC_OP_ARR */           	        
	        	.toString();

	/**
	 * One marker for the comparison check identifier, filled by compareCheckTest.
	 */
	public static final String  compareCheckTest = 
	        new StringBuffer()
	        		.append(" BEGIN em_compliance_cmp.test_compare_check(")
	        			.append("     p_cc_id          => ?); end; ")           /* NUMBER */
	        	.toString();
	
	//
	// This Enum represents the different valid rule post update op types that this code supports.
	//
	public enum RulePostUpdateOp 
	{
		/**
		 * Codes are sent as p_op_type; the switches in the rule methods branch on these numbers,
		 * so case 4 means OVERWRITE here, while in the standard and group enums below 4 means
		 * IMPORT_OW.
		 */
		CREATE(1), EDIT(2), DELETE(3), OVERWRITE(4), OVERWRITE_GIVEN(5), CREATE_DRAFT(6), IMPORT_OW(7);
		
		/**
		 * Fixed per constant at construction and never changed, so getValue always returns the
		 * code listed beside the constant name.
		 */
		private int value;
		
		private RulePostUpdateOp(int value) {
			this.value = value;
		}
		
		public int getValue() {
			return value;
		}	
	}
	
	//
	// This Enum represents the different valid cs post update op types that this code supports.
	//
	public enum CsPostUpdateOp 
	{
		/**
		 * Codes 1 to 4 are sent as p_operation; csPostUpdate and driftCsPostUpdate only have cases
		 * for 1, 2 and 3, so IMPORT_OW (4) reaches no branch there and nothing is executed.
		 */
		CREATE(1), EDIT(2), DELETE(3), IMPORT_OW(4);
		
		private int value;
		
		private CsPostUpdateOp(int value) {
			this.value = value;
		}
		
		public int getValue() {
			return value;
		}	
	}
	
	//
	// This Enum represents the different valid csg post update op types that this code supports.
	//
	public enum CsgPostUpdateOp 
	{
		/**
		 * Same four codes as CsPostUpdateOp; csgPostUpdate does not branch on them and sends
		 * whichever code it receives.
		 */
		CREATE(1), EDIT(2), DELETE(3), IMPORT_OW(4);
		
		private int value;
		
		private CsgPostUpdateOp(int value) {
			this.value = value;
		}
		
		public int getValue() {
			return value;
		}	
	}
	
	//
	// This method saves a rule to the repository.
	//
	public static void rulePostUpdate(Connection conn, String ruleGuid, int ruleType,  RulePostUpdateOp op, String prodRuleGuid, int draftRuleIdx, List<Integer> opList, 
														String sqlSource, String metricColumns, int numColumnKey, int tpfModified) throws SQLException 
	{
		// Declared before the try so the finally block can close it; it stays null if prepareCall
		// throws.
		CallableStatement call = null;
		try {
			call = conn.prepareCall(rulePostUpdate);
			// Operation code, rule type, rule guid and the tpf flag are bound before the switch
			// because every branch sends them unchanged; the branches only fill positions 4 to 9.
			call.setInt(1, op.getValue());		        // p_op_type
			call.setInt(2, ruleType);					// p_rule_type
			call.setString(3, ruleGuid);			    // p_rule_guid
			call.setInt(10, tpfModified);               // p_tpf_update
			// The switch compares the numeric code, so cases 1 to 6 stand for CREATE, EDIT,
			// DELETE, OVERWRITE, OVERWRITE_GIVEN and CREATE_DRAFT. IMPORT_OW (7) matches no case,
			// so for it the statement is prepared and closed without being executed.
			switch(op.getValue())
			{	
			    case 1:		// create
			    case 3:     // delete
			    {	
			    	// Only rule type 1 sends source, column names and key count; any other type
			    	// binds NULL in those three slots, since JDBC requires every marker to be set
			    	// before execute.
			    	if(ruleType == 1)
			    	{
			    		call.setString(4, sqlSource);               // p_source
						call.setString(5, metricColumns);           // p_columns_names
						call.setInt(6,    numColumnKey);            // p_num_keys
			    	} else {    // set null for other rule types
				    	call.setNull(4, java.sql.Types.VARCHAR);
				    	call.setNull(5, java.sql.Types.VARCHAR);
				    	call.setNull(6, java.sql.Types.NUMERIC);	
			    	}
					// Create and delete never send a modification list, previous production guid
					// or draft index, so prodRuleGuid, draftRuleIdx and opList are ignored in this
					// branch.
					call.setNull(9, OracleTypes.ARRAY, "EM_POST_UPDATE_LIST");  										// p_list
					call.setNull(7, OracleTypes.RAW);											// p_prod_rule_guid
			    	call.setNull(8, OracleTypes.NUMBER);											// p_draft_rule_idx
		    	    call.execute();
			    }
			    break;
			    case 2:		// edit - nothing is executed if no list is passed
			    {
			        // A null opList skips execution entirely, so no database call happens; a
			        // non-null but empty list still executes and sends an empty collection rather
			        // than NULL.
			        if (opList != null)
			        {
			    		if(ruleType == 1)
				    	{
				    		call.setString(4, sqlSource);               // p_source
							call.setString(5, metricColumns);           // p_columns_names
							call.setInt(6,    numColumnKey);            // p_num_keys
				    	} else {    // set null for other rule types
					    	call.setNull(4, java.sql.Types.VARCHAR);
					    	call.setNull(5, java.sql.Types.VARCHAR);
					    	call.setNull(6, java.sql.Types.NUMERIC);	
				    	}
			        	
						call.setNull(7, OracleTypes.RAW);							// p_prod_rule_guid
				    	call.setNull(8, OracleTypes.NUMBER);							// p_draft_rule_idx
	
				    	// The collection type is looked up by name on this same connection. Each
				    	// Integer is wrapped as an oracle.jbo.domain.Number element in list order,
				    	// so opList [2, 5] becomes a two-element EM_POST_UPDATE_LIST holding 2
				    	// then 5; a null element in opList would fail during unboxing.
				    	ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor("EM_POST_UPDATE_LIST", conn);
				 	    Object[]        obj = new Object[opList.size()];
					 		
					 	for(int i = 0; i < opList.size(); i++) {
					 		obj[i] = new oracle.jbo.domain.Number(opList.get(i));
					 	}
				        ARRAY arr = new ARRAY(arrayDesc, conn, obj);
				        call.setArray(9, arr);
				        call.execute();		
			        }
			    }
			    break;
			    case 4:		// overwrite
			    {
		    		if(ruleType == 1)
			    	{
			    		call.setString(4, sqlSource);               // p_source
						call.setString(5, metricColumns);           // p_columns_names
						call.setInt(6,    numColumnKey);            // p_num_keys
			    	} else {    // set null for other rule types
				    	call.setNull(4, java.sql.Types.VARCHAR);
				    	call.setNull(5, java.sql.Types.VARCHAR);
				    	call.setNull(6, java.sql.Types.NUMERIC);	
			    	}
		    		
					// Overwrite binds the same values as create: no list, no production guid, no
					// draft index.
					call.setNull(9, OracleTypes.ARRAY, "EM_POST_UPDATE_LIST");  										// p_list
					call.setNull(7, OracleTypes.RAW);										// p_prod_rule_guid
			    	call.setNull(8, OracleTypes.NUMBER);								// p_draft_rule_idx
					call.execute();	
			    }
			    break;
			    case 5:		// overwrite given
			    {
		    		if(ruleType == 1) 
			    	{
			    		call.setString(4, sqlSource);               // p_source
						call.setString(5, metricColumns);           // p_columns_names
						call.setInt(6,    numColumnKey);            // p_num_keys
			    	} else {    // set null for other rule types
				    	call.setNull(4, java.sql.Types.VARCHAR);
				    	call.setNull(5, java.sql.Types.VARCHAR);
				    	call.setNull(6, java.sql.Types.NUMERIC);	
			    	}
		    		
					// Overwrite-given is the first branch that sends prodRuleGuid; draftRuleIdx is
					// still sent as NULL.
					call.setString(7, prodRuleGuid);										// p_prod_rule_guid
			    	call.setNull(8, OracleTypes.NUMBER);							// p_draft_rule_idx
			    	
			    	// The list is sent only for rule types 3 and 4 with a non-empty opList; for
			    	// example ruleType 1 with opList [3] or ruleType 4 with an empty list both
			    	// send a NULL list, and the call still executes in every case.
			    	if ((ruleType == 3 || ruleType == 4) && opList != null && !opList.isEmpty())
			    	{
			    		ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor("EM_POST_UPDATE_LIST", conn);
				 	    Object[]        obj = new Object[opList.size()];
					 		
					 	for(int i = 0; i < opList.size(); i++) {
					 		obj[i] = new oracle.jbo.domain.Number(opList.get(i));
					 	}
				        ARRAY arr = new ARRAY(arrayDesc, conn, obj);
				        call.setArray(9, arr);
			    	} else { // a null list is passed
			        	call.setNull(9, OracleTypes.ARRAY, "EM_POST_UPDATE_LIST");  									// p_list
						
			    	}
			    	
				    call.execute();	        
			    }
			    break;
			    case 6:		// create draft
			    {
		    		if(ruleType == 1)
			    	{
			    		call.setString(4, sqlSource);               // p_source
						call.setString(5, metricColumns);           // p_columns_names
						call.setInt(6,    numColumnKey);            // p_num_keys
			    	} else {    // set null for other rule types
				    	call.setNull(4, java.sql.Types.VARCHAR);
				    	call.setNull(5, java.sql.Types.VARCHAR);
				    	call.setNull(6, java.sql.Types.NUMERIC);	
			    	}
		    		
					// Create draft is the only branch that binds draftRuleIdx; in all other
					// branches p_draft_rule_idx is NULL, so the argument has no effect there.
					call.setString(7, prodRuleGuid);										// p_prod_rule_guid
			    	call.setInt(8, draftRuleIdx);								// p_draft_rule_idx
					call.setNull(9, OracleTypes.ARRAY, "EM_POST_UPDATE_LIST");  				// p_list
					call.execute();	
			    }
			    break;
			}
		} catch(SQLException e) {
			throw e;		
		} finally {
			// Runs on success and on failure, releasing the statement but leaving the caller's
			// connection open and uncommitted.
			JDBCUtil.close(call);
		}
	}
	
	//
	// This method saves an agent rule to the repository.
	//
	public static void agentRulePostUpdate(Connection conn, String ruleGuid, int ruleType,  RulePostUpdateOp op, String prodRuleGuid, int draftRuleIdx, List<Integer> opList, 
														String sqlSource, String metricColumns, int numColumnKey, int tpfModified, String aliasName, String snapshotType, String targetType) throws SQLException
	{
		// Follows the same branching as rulePostUpdate, with positions shifted by three for the
		// alias, snapshot type and target type bound up front.
		CallableStatement call = null;
		try {
			call = conn.prepareCall(agentRulePostUpdate);
			call.setInt(1, op.getValue());		               // p_op_type
			call.setInt(2, ruleType);					       // p_rule_type
			call.setString(3, ruleGuid);			           // p_rule_guid
			// Alias, snapshot type and target type go to markers 4, 5 and 6 for every operation,
			// ahead of the switch.
			call.setString(4, aliasName);
			call.setString(5, snapshotType);
			call.setString(6, targetType);
			// Position 13 holds p_tpf_update here, where rulePostUpdate uses 10, because of the
			// three extra leading markers.
			call.setInt(13, tpfModified);                      // p_tpf_update
			switch(op.getValue())
			{	
			    case 1:		// create
			    case 3:     // delete
			    {	
			    	// This method never sends source, column names or key count: positions 7 to 9
			    	// are NULL in every branch, so sqlSource, metricColumns and numColumnKey do
			    	// not reach the database.
			    	call.setNull(7, java.sql.Types.VARCHAR);
			    	call.setNull(8, java.sql.Types.VARCHAR);
			    	call.setNull(9, java.sql.Types.NUMERIC);	
					call.setNull(10, OracleTypes.RAW);											// p_prod_rule_guid
			    	call.setNull(11, OracleTypes.NUMBER);											// p_draft_rule_idx
					call.setNull(12, OracleTypes.ARRAY, "EM_POST_UPDATE_LIST");  										// p_list
		    	    call.execute();
			    }
			    break;
			    case 2:		// edit - nothing is executed if no list is passed
			    {
			        // As in rulePostUpdate, a null opList means no execution, while an empty list
			        // executes with an empty collection.
			        if (opList != null)
			        {
			        	call.setNull(7, java.sql.Types.VARCHAR);
				    	call.setNull(8, java.sql.Types.VARCHAR);
				    	call.setNull(9, java.sql.Types.NUMERIC);	
						call.setNull(10, OracleTypes.RAW);							// p_prod_rule_guid
				    	call.setNull(11, OracleTypes.NUMBER);							// p_draft_rule_idx

	
				    	ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor("EM_POST_UPDATE_LIST", conn);
				 	    Object[]        obj = new Object[opList.size()];
					 		
					 	for(int i = 0; i < opList.size(); i++) {
					 		obj[i] = new oracle.jbo.domain.Number(opList.get(i));
					 	}
				        ARRAY arr = new ARRAY(arrayDesc, conn, obj);
				        call.setArray(12, arr);
				        call.execute();		
			        }
			    }
			    break;
			    case 4:		// overwrite
			    {
			    	call.setNull(7, java.sql.Types.VARCHAR);
			    	call.setNull(8, java.sql.Types.VARCHAR);
			    	call.setNull(9, java.sql.Types.NUMERIC);	
					call.setNull(12, OracleTypes.ARRAY, "EM_POST_UPDATE_LIST");  										// p_list
					call.setNull(10, OracleTypes.RAW);										// p_prod_rule_guid
			    	call.setNull(11, OracleTypes.NUMBER);								// p_draft_rule_idx
					call.execute();	
			    }
			    break;
			    case 5:		// overwrite given
			    {
			    	call.setNull(7, java.sql.Types.VARCHAR);
			    	call.setNull(8, java.sql.Types.VARCHAR);
			    	call.setNull(9, java.sql.Types.NUMERIC);	
					// The production rule guid is sent only by overwrite-given and create-draft.
					call.setString(10, prodRuleGuid);										// p_prod_rule_guid
			    	call.setNull(11, OracleTypes.NUMBER);							// p_draft_rule_idx
			    	
			    	// Narrower than rulePostUpdate: only rule type 4 with a non-empty opList sends
			    	// the list; type 3 always gets a NULL list here.
			    	if(ruleType == 4 && opList != null && !opList.isEmpty())
			    	{
			    		ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor("EM_POST_UPDATE_LIST", conn);
				 	    Object[]        obj = new Object[opList.size()];
					 		
					 	for(int i = 0; i < opList.size(); i++) {
					 		obj[i] = new oracle.jbo.domain.Number(opList.get(i));
					 	}
				        ARRAY arr = new ARRAY(arrayDesc, conn, obj);
				        call.setArray(12, arr);
			    	} else { // a null list is passed
			        	call.setNull(12, OracleTypes.ARRAY, "EM_POST_UPDATE_LIST");  									// p_list
			    	}
			    	
				    call.execute();	        
			    }
			    break;
			    case 6:		// create draft
			    {
				    	call.setNull(7, java.sql.Types.VARCHAR);
				    	call.setNull(8, java.sql.Types.VARCHAR);
				    	call.setNull(9, java.sql.Types.NUMERIC);	
					call.setString(10, prodRuleGuid);										// p_prod_rule_guid
			    	// The draft index is bound only in this branch; every other operation sends
			    	// NULL.
			    	call.setInt(11, draftRuleIdx);								// p_draft_rule_idx
					call.setNull(12, OracleTypes.ARRAY, "EM_POST_UPDATE_LIST");  				// p_list
					call.execute();	
			    }
			    break;
			}
		} catch(SQLException e) {
			throw e;		
		} finally {
			JDBCUtil.close(call);
		}
	}
	
	//
	// This method saves a patch rule to the repository.
	//
	public static void patchRulePostUpdate(Connection conn, String ruleGuid, int ruleType,  RulePostUpdateOp op, String prodRuleGuid, int draftRuleIdx, List<Integer> opList, 
			String sqlSource, String metricColumns, int numColumnKey, int tpfModified, String version, oracle.jbo.domain.Number platformId, 
			String lcstate, int isPatchRule, String planGuid, List<Raw> patchGuids, List<oracle.jbo.domain.Number> patch_ids, String patchName) throws SQLException
	{
		// Binds the patch-specific markers 10 to 18 before the switch, then fills 4 to 9 per
		// operation exactly as the rule branches do, except that source fields are always sent.
		CallableStatement call = null;
		try {
			call = conn.prepareCall(patchRulePostUpdate);
			call.setInt(1, op.getValue());		        // p_op_type
			call.setInt(2, ruleType);					// p_rule_type
			call.setString(3, ruleGuid);			    // p_rule_guid
			// Version, platform, lifecycle state, patch flag, plan guid, patch collections and
			// patch name are set for every operation, before the switch decides whether anything
			// executes.
			call.setInt(10, tpfModified);               // p_tpf_update
			call.setString(11,version);                 // p_version
			// A null platformId is sent as NULL; otherwise its value is narrowed through
			// longValue, so a fractional platform number would lose its fraction.
			if (platformId != null)
				call.setLong(12, platformId.longValue());
			else 
				call.setNull(12, java.sql.Types.NUMERIC);                  // p_platform_id
			call.setString(13, lcstate);                // lifecycle_state
			call.setInt(14, isPatchRule);				
			call.setString(15, planGuid);               // plan_guid
			// A null list sends a NULL GUID_ARRAY; otherwise each Raw is placed as its string
			// form, in list order, so an empty list sends an empty collection.
			if (patchGuids == null) {
				call.setNull(16, OracleTypes.ARRAY, "GUID_ARRAY");
			} else {
				ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor("GUID_ARRAY", conn);
				int size = patchGuids.size();
				Object[] obj = new Object[size];
				for (int i = 0; i < size; i++) {
					obj[i] = patchGuids.get(i).toString();
				}
				ARRAY arr = new ARRAY(arrayDesc, conn, obj);
				call.setArray(16, arr);
			}
			// Elements are placed as the oracle.jbo.domain.Number objects the caller supplied,
			// without conversion; null means a NULL MGMT_INTEGER_ARRAY.
			if (patch_ids == null) { 
				call.setNull(17, OracleTypes.ARRAY, "MGMT_INTEGER_ARRAY");
			}
			else {
				ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor("MGMT_INTEGER_ARRAY", conn);
				int size = patch_ids.size();
				Object[] obj = new Object[size];
				for (int i = 0; i < size; i++) {
					obj[i] = patch_ids.get(i);
				}
				ARRAY arr = new ARRAY(arrayDesc, conn, obj);
				call.setArray(17, arr);
			}
			
			call.setString(18, patchName);
			// Unlike rulePostUpdate there is no ruleType test: source, column names and key count
			// are bound as given in every branch.
			switch(op.getValue())
			{	
			    case 1:		// create
			    case 3:     // delete
			    {	
			    	call.setString(4, sqlSource);               // p_source
					call.setString(5, metricColumns);           // p_columns_names
					call.setInt(6,    numColumnKey);            // p_num_keys
							    	
					call.setNull(9, OracleTypes.ARRAY, "EM_POST_UPDATE_LIST");  										// p_list
					call.setNull(7, OracleTypes.RAW);											// p_prod_rule_guid
			    	call.setNull(8, OracleTypes.NUMBER);											// p_draft_rule_idx
		    	    call.execute();
			    }
			    break;
			    case 2:		// edit - nothing is executed if no list is passed
			    {
			        // With a null opList nothing executes even though all patch markers were
			        // already bound.
			        if (opList != null)
			        {
			    		call.setString(4, sqlSource);                // p_source
						call.setString(5, metricColumns);            // p_columns_names
						call.setInt(6,    numColumnKey);             // p_num_keys
				    	
						call.setNull(7, OracleTypes.RAW);							 // p_prod_rule_guid
				    	call.setNull(8, OracleTypes.NUMBER);							 // p_draft_rule_idx
	
				    	ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor("EM_POST_UPDATE_LIST", conn);
				 	    Object[]        obj = new Object[opList.size()];
					 		
					 	for(int i = 0; i < opList.size(); i++) {
					 		obj[i] = new oracle.jbo.domain.Number(opList.get(i));
					 	}
				        ARRAY arr = new ARRAY(arrayDesc, conn, obj);
				        call.setArray(9, arr);
				        System.out.println ("JORDAN-INSIDE-PUCALL");
				        call.execute();		
			        }
			    }
			    break;
			    case 4:		// overwrite
			    { 
			    	call.setString(4, sqlSource);               // p_source
					call.setString(5, metricColumns);           // p_columns_names
					call.setInt(6,    numColumnKey);            // p_num_keys
					
					call.setNull(9, OracleTypes.ARRAY, "EM_POST_UPDATE_LIST");  										// p_list
					call.setNull(7, OracleTypes.RAW);							// p_prod_rule_guid
			    	call.setNull(8, OracleTypes.NUMBER);							// p_draft_rule_idx
					call.execute();	
			    }
			    break;
			    case 5:		// overwrite given
			    {
			    	// Overwrite-given sends the previous production guid; note that, unlike the
			    	// other two rule methods, any non-null opList is sent here regardless of rule
			    	// type or emptiness.
			    	call.setString(4, sqlSource);               // p_source
					call.setString(5, metricColumns);           // p_columns_names
					call.setInt(6,    numColumnKey);            // p_num_keys
					call.setString(7, prodRuleGuid);										// p_prod_rule_guid
			    	call.setNull(8, OracleTypes.NUMBER);							// p_draft_rule_idx
			    	
			    	// In this method the overwrite-given branch builds the list from opList
			    	// when it is not null; a null opList sends a NULL list.
			    	if (opList != null) {
			    	ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor("EM_POST_UPDATE_LIST", conn);
			 	    Object[]        obj = new Object[opList.size()];
				 		
				 	for(int i = 0; i < opList.size(); i++) {
				 		obj[i] = new oracle.jbo.domain.Number(opList.get(i));
				 	}
			        ARRAY arr = new ARRAY(arrayDesc, conn, obj);
			        call.setArray(9, arr);
			    	} else { // a null list is passed
			        	call.setNull(9, OracleTypes.ARRAY, "EM_POST_UPDATE_LIST");  									// p_list
			    	}
			    	call.execute();	
			    }
			    break;
			    case 6:		// create draft
			    {				    	
			    	call.setString(4, sqlSource);               // p_source
					call.setString(5, metricColumns);           // p_columns_names
					call.setInt(6,    numColumnKey);            // p_num_keys
					// Only this branch sends a draft index; the list is always NULL for create
					// draft.
					call.setString(7, prodRuleGuid);			// p_prod_rule_guid
			    	call.setInt(8, draftRuleIdx);				// p_draft_rule_idx
					call.setNull(9, OracleTypes.ARRAY, "EM_POST_UPDATE_LIST");  				// p_list
					call.execute();	
			    }
			    break;
			}
		} catch(SQLException e) {
			throw e;		
		} finally {
			JDBCUtil.close(call);
		}
	}

	/**
	 * Fills the per-operation markers 3 to 5 in the switch and executes once after it, so every
	 * operation reaches the database; there is no rule type and no source, columns or keys in this
	 * call.
	 */
	public static void configDriftRulePostUpdate(Connection conn, String ruleGuid,  RulePostUpdateOp op, String prodRuleGuid, int draftRuleIdx, List<Integer> opList, int tpfModified, long template_id, String targetType, Raw src_tgt_guid, Raw src_config_info, int is_drift_rule, int is_baseline_drift_rule) throws SQLException 
	{
		CallableStatement call = null;
		try {
			call = conn.prepareCall(configDriftRulePostUpdate);
			// Positions 1, 2 and 6 to 12 are the same for every operation, so they are bound
			// before the switch.
			call.setInt(1, op.getValue());		                 									/*  p_op_type         */
			call.setString(2, ruleGuid);							  							/* 	p_rule_guid  */
			call.setInt(6, tpfModified);                                  					/*  p_tpf_update  */
			// A template id of 0 is treated as absent: 0 is sent as NULL, while 42 would be sent
			// as 42.
			if ( template_id != 0 )
				call.setLong(7,template_id);
			else
				call.setNull(7, OracleTypes.NUMBER);													/* p_template_id NUMBER(38)	 */
			call.setString(8, targetType);  			  											/* p_target_type  VARCHAR2(128)  */
			// Source target guid and source configuration info travel as the string form of the
			// Raw, or NULL when the Raw is null.
			if (src_tgt_guid != null)
			{
				call.setString(9, src_tgt_guid.toString());
			}
			else
				call.setNull(9, OracleTypes.RAW);
			if (src_config_info != null)
			{
				call.setString(10, src_config_info.toString());
			}
			else
				call.setNull(10, OracleTypes.RAW);
			// Both flags are sent as plain integers with no zero-to-NULL mapping, unlike
			// template_id.
			call.setInt(11, is_drift_rule);
			call.setInt(12, is_baseline_drift_rule);
			// Only markers 3 to 5 vary by operation; execution happens after the switch.
			switch(op.getValue())
			{	
			    case 1:		// create
			    {
					call.setNull(3, OracleTypes.RAW);											// p_prod_rule_guid
			    	call.setNull(4, OracleTypes.NUMBER);											// p_draft_rule_idx
			    	call.setNull(5, OracleTypes.ARRAY, "EM_POST_UPDATE_LIST");  										// p_list
			    }
			    break;
			    case 2: /*Edit mode*/
			    {
			    	call.setNull(3, OracleTypes.RAW);													// p_prod_rule_guid
			    	call.setNull(4, OracleTypes.NUMBER);													// p_draft_rule_idx
			    	// A null or empty opList sends a NULL list and the call still executes, unlike
			    	// rulePostUpdate where a null list in edit mode skips the call.
			    	if (opList != null && !opList.isEmpty())
			    	{
			    		ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor("EM_POST_UPDATE_LIST", conn);
				 	    Object[]        obj = new Object[opList.size()];
					 		
					 	for(int i = 0; i < opList.size(); i++) {
					 		obj[i] = new oracle.jbo.domain.Number(opList.get(i));
					 	}
				        ARRAY arr = new ARRAY(arrayDesc, conn, obj);
				        call.setArray(5, arr);
			    	} else { // a null list is passed
			        	call.setNull(5, OracleTypes.ARRAY, "EM_POST_UPDATE_LIST");  									// p_list
			    	}

			    }
			    break;
			    case 3: /*DELETE mode*/
			    {
			    	call.setNull(3, OracleTypes.RAW);													// p_prod_rule_guid
			    	call.setNull(4, OracleTypes.NUMBER);													// p_draft_rule_idx
			    	call.setNull(5, OracleTypes.ARRAY, "EM_POST_UPDATE_LIST");									// p_list
			    }
			    break;
			    case 4:	/*OVERWRITE mode*/
			    {
			    	call.setNull(3, OracleTypes.RAW);													// p_prod_rule_guid
			    	call.setNull(4, OracleTypes.NUMBER);													// p_draft_rule_idx
			    	call.setNull(5, OracleTypes.ARRAY, "EM_POST_UPDATE_LIST");														// p_list
			    }
			    break;
			    case 5: /*Overwrite given mode*/
			    {
			    	// Overwrite-given is one of two branches that send prodRuleGuid; the draft
			    	// index stays NULL.
			    	call.setString(3, prodRuleGuid);
			    	call.setNull(4, OracleTypes.NUMBER);													// p_draft_rule_idx
			    	if (opList != null && !opList.isEmpty())
			    	{
			    		ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor("EM_POST_UPDATE_LIST", conn);
				 	    Object[]        obj = new Object[opList.size()];
					 		
					 	for(int i = 0; i < opList.size(); i++) {
					 		obj[i] = new oracle.jbo.domain.Number(opList.get(i));
					 	}
				        ARRAY arr = new ARRAY(arrayDesc, conn, obj);
				        call.setArray(5, arr);
			    	} else { // a null list is passed
			        	call.setNull(5, OracleTypes.ARRAY, "EM_POST_UPDATE_LIST");  									// p_list
			    	}

			    }
			    break;
			    // Code 6 is CREATE_DRAFT, the only branch that sends draftRuleIdx.
			    case 6: 
			    {
			    	call.setString(3, prodRuleGuid);												// p_prod_rule_guid
			    	call.setInt(4, draftRuleIdx);											// p_draft_rule_idx
			    	call.setNull(5, OracleTypes.ARRAY, "EM_POST_UPDATE_LIST");  														// p_list
			    	
			    }
			}
			
			// One execute serves every branch, so create, edit, delete, overwrite, overwrite-given
			// and create-draft all call the procedure.
			call.execute();	
		} catch(SQLException e) {
			throw e;		
		} finally {
			JDBCUtil.close(call);
		}
	}
	
	//
	// This method saves a cs to the repository.
	//
	public static void csPostUpdate(Connection conn, String csGuid, CsPostUpdateOp op, List<EmCsHierarchyOp> operationNodes, int csTPFModified, int csIsUpdCritical) throws SQLException 
	{
		// The tpf and critical-update flags are bound before the switch because each executing
		// branch sends them; only the hierarchy collection at position 3 depends on the operation.
		CallableStatement call = null;
		try {
			call = conn.prepareCall(csPostUpdate);
			call.setString(1, csGuid);                  // p_cs_guid
			call.setInt(2, op.getValue());			    // p_operation
			call.setInt(4, csTPFModified);              // p_tpf_updated
			call.setInt(5, csIsUpdCritical);			// p_is_upd_crit
			// Cases cover CREATE, EDIT and DELETE; IMPORT_OW (4) falls through the switch and the
			// statement closes without executing.
			switch(op.getValue())
			{	
			    case 1:		// create
			    case 3:     // delete
			    {	
					// Create and delete send a NULL hierarchy collection, so operationNodes is
					// ignored for them.
					call.setNull(3, OracleTypes.ARRAY, "EM_CS_HIERARCHY_OP_ARR");
		    	    call.execute();
			    }
			    break;
			    case 2:		// edit - nothing is executed if no list is passed
			    {
			        // A null node list means no call; an empty list still executes with an empty
			        // EM_CS_HIERARCHY_OP_ARR.
			        if (operationNodes != null)
			        {
				    	ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor("EM_CS_HIERARCHY_OP_ARR", conn);
				 	    Object[]        obj = new Object[operationNodes.size()];
					 		
					 	for(int i = 0; i < operationNodes.size(); i++) {
					 		// Each node builds its own Struct against this connection, and the
					 		// structs keep the list order inside the collection.
					 		obj[i] = operationNodes.get(i).getStruct(conn);
					 	}
				        ARRAY arr = new ARRAY(arrayDesc, conn, obj);
				        call.setArray(3, arr);
				        call.execute();		
			        }
			    }
			    break;
			}
		} catch(SQLException e) {
			throw e;		
		} finally {
			JDBCUtil.close(call);
		}
	}
	
	//
	// This method saves a drift cs to the repository.
	//
	public static void driftCsPostUpdate(Connection conn, String csGuid, CsPostUpdateOp op, List<EmCsHierarchyOp> operationNodes, int csTPFModified, int csIsUpdCritical) throws SQLException 
	{
		// Identical binding and branching to csPostUpdate, including no execution for IMPORT_OW or
		// for edit with a null node list; only the target procedure differs.
		CallableStatement call = null;
		try {
			call = conn.prepareCall(driftCsPostUpdate);
			call.setString(1, csGuid);                  // p_cs_guid
			call.setInt(2, op.getValue());			    // p_operation
			call.setInt(4, csTPFModified);              // p_tpf_updated
			call.setInt(5, csIsUpdCritical);			// p_is_upd_crit
			switch(op.getValue())
			{	
			    case 1:		// create
			    case 3:     // delete
			    {	
					call.setNull(3, OracleTypes.ARRAY, "EM_CS_HIERARCHY_OP_ARR");
		    	    call.execute();
			    }
			    break;
			    case 2:		// edit - nothing is executed if no list is passed
			    {
			        if (operationNodes != null)
			        {
				    	ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor("EM_CS_HIERARCHY_OP_ARR", conn);
				 	    Object[]        obj = new Object[operationNodes.size()];
					 		
					 	for(int i = 0; i < operationNodes.size(); i++) {
					 		obj[i] = operationNodes.get(i).getStruct(conn);
					 	}
				        ARRAY arr = new ARRAY(arrayDesc, conn, obj);
				        call.setArray(3, arr);
				        call.execute();		
			        }
			    }
			    break;
			}
		} catch(SQLException e) {
			throw e;		
		} finally {
			JDBCUtil.close(call);
		}
	}

	//
	// This method saves a csg to the repository.
	//
	public static void csgPostUpdate(Connection conn, String csgGuid, CsgPostUpdateOp op) throws SQLException {
		// Sends only the group guid and operation code; no branching happens here, so all four
		// CsgPostUpdateOp codes, including IMPORT_OW, execute the same call.
		CallableStatement call = null;
		try {
			call = conn.prepareCall(csgPostUpdate);
			call.setString(1, csgGuid);                  	// p_csg_guid
			call.setInt(2, op.getValue());			        // p_operation
		    call.execute();
		} catch(SQLException e) {
			throw e;		
		} finally {
			JDBCUtil.close(call);
		}
	}
	
	//
	// This method saves a cs assoc to the repository.
	//
	public static void assocPostUpdate( Connection conn,
			                            int objectType,
			                            List<EmComplianceAssocOp> assocOpList) throws SQLException {
		
		// The exiting log line sits after the try block, so it is written only when the call
		// succeeds; an exception leaves the method before it.
		logger.entering("CompliancePostUpdate", "assocPostUpdate() ", null);
		CallableStatement call = null;
		try {
			call = conn.prepareCall(assocPostUpdate);
			// create array of em associatiation operations.
			ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor("EM_COMPLIANCE_ASSOC_OP_ARR", conn);
	 	    // assocOpList must be non-null because size is called unguarded; an empty list yields
	 	    // an empty collection and the call still executes.
	 	    Object[]        obj = new Object[assocOpList.size()];
	 	    
	 	     	
	 	    // The isLoggable check keeps the string concatenations from running when INFO logging
	 	    // is off.
	 	    if (logger.isLoggable(Level.INFO)) {
	 	    	logger.info("objectType : " + objectType, null);
	 	    	logger.info("assocOpList.size() : " + assocOpList.size(), null);	 	    	 
	 	    }
	 	    
		 	for(int i = 0; i < assocOpList.size(); i++) {
		 		
		 		if (logger.isLoggable(Level.INFO)) {
		 			logger.info("CsName:" + assocOpList.get(i).getCsName(), null);
			 		logger.info("TargetName:" + assocOpList.get(i).getTargetName(), null);
			 		logger.info("RootCsGuid:" + assocOpList.get(i).getRootCsGuid(), null);
			 		logger.info("RootTargetGuid:" + assocOpList.get(i).getRootTargetGuid(), null);
		 		}
		 		
		 		// Each operation converts itself to a Struct with this connection; array order
		 		// follows list order.
		 		obj[i] = assocOpList.get(i).getStruct(conn);
		 	}
	        ARRAY arr = new ARRAY(arrayDesc, conn, obj);
			// Binding happens only after every struct is built, so a failure in getStruct leaves
			// the call unexecuted.
			call.setInt(1, objectType);       // p_object_type
			call.setArray(2, arr);
		    call.execute();	
		} catch(SQLException e) {
			throw e;		
		} finally {
			JDBCUtil.close(call);
		}
		logger.exiting("CompliancePostUpdate", "assocPostUpdate() ");
	}
	
	/**
	 * Sends an optional set of comparison targets together with association operations to the
	 * comparison package in one call, building both collections before binding.
	 */
	public static void driftConsistencyAssocPostUpdate( Connection conn,
            int objectType,
            List<EmComplianceAssocOp> assocOpList,
            Set<EmCsCmpTgtPOJO> cmpTgtList) throws SQLException {

		logger.entering("CompliancePostUpdate", "assocPostUpdate() ", null);
		CallableStatement call = null;
		try {
			call = conn.prepareCall(driftConsistencyAssocPostUpdate);
			
			// Stays null when cmpTgtList is null, which later selects a NULL binding for position
			// 2.
			ARRAY cmpTgtArr = null;
			// create array of table of targets.
			ArrayDescriptor cmpArrayDesc = ArrayDescriptor.createDescriptor("EM_CS_CMP_TGT_TABLE", conn);
			
			if(cmpTgtList != null) {
			
				// An empty set produces an empty collection, not NULL, so an empty set and a null
				// set reach the procedure differently.
				Object[] cmpObj = new Object[cmpTgtList.size()];
				int index = 0;
				// A Set has no index, so a separate counter fills the array; element order is
				// whatever order the set iterates in.
				for(EmCsCmpTgtPOJO cmpTgtPojo : cmpTgtList) {

					cmpObj[index] = cmpTgtPojo.getStruct(conn);
					index++;
				}
				
				cmpTgtArr = new ARRAY(cmpArrayDesc, conn, cmpObj);
			}
			
			// create array of em associatiation operations.
			ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor("EM_COMPLIANCE_ASSOC_OP_ARR", conn);
	 	    // Unlike cmpTgtList, assocOpList has no null check and must be supplied.
	 	    Object[]        obj = new Object[assocOpList.size()];
	 	    
	 	     	
	 	    if (logger.isLoggable(Level.INFO)) {
	 	    	logger.info("objectType : " + objectType, null);
	 	    	logger.info("assocOpList.size() : " + assocOpList.size(), null);	 	    	 
	 	    }
	 	    
		 	for(int i = 0; i < assocOpList.size(); i++) {
		 		
		 		if (logger.isLoggable(Level.INFO)) {
		 			logger.info("CsName:" + assocOpList.get(i).getCsName(), null);
			 		logger.info("TargetName:" + assocOpList.get(i).getTargetName(), null);
			 		logger.info("RootCsGuid:" + assocOpList.get(i).getRootCsGuid(), null);
			 		logger.info("RootTargetGuid:" + assocOpList.get(i).getRootTargetGuid(), null);
		 		}
		 		
		 		obj[i] = assocOpList.get(i).getStruct(conn);
		 	}
	        ARRAY arr = new ARRAY(arrayDesc, conn, obj);
			call.setInt(1, objectType);       // p_object_type
			
			// Position 2 receives either the built target table or a typed NULL naming
			// EM_CS_CMP_TGT_TABLE, which the driver needs to bind a null collection.
			if(cmpTgtArr != null) {
				call.setArray(2, cmpTgtArr);
			} else {
				call.setNull(2, OracleTypes.ARRAY, "EM_CS_CMP_TGT_TABLE");
			}
			
			call.setArray(3, arr);
		    call.execute();	
		} catch(SQLException e) {
			throw e;		
		} finally {
			JDBCUtil.close(call);
		}
		logger.exiting("CompliancePostUpdate", "assocPostUpdate() ");
	}
	
	
	/**
	 * Sends only the association operation collection, with no object type; the per-element log
	 * lines show only the two root guids.
	 */
	public static void grpAssocPostUpdate( Connection conn, List<EmComplianceAssocOp> assocOpList) throws SQLException {
		logger.entering("CompliancePostUpdate", "grpAssocPostUpdate() ", null);
		CallableStatement call = null;
		try {
			call = conn.prepareCall(grpAssocPostUpdate);
			// create array of em associatiation operations.
			ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor("EM_COMPLIANCE_ASSOC_OP_ARR", conn);
	 	    // assocOpList must be non-null; an empty list still executes with an empty collection.
	 	    Object[]        obj = new Object[assocOpList.size()];
	 	    
	 	   if (logger.isLoggable(Level.INFO)) {
	 		  logger.info("assocOpList.size() : " + assocOpList.size(), null);
	 	   }
	 	    
		 	for(int i = 0; i < assocOpList.size(); i++) {
		 		
		 		if (logger.isLoggable(Level.INFO)) {
		 		  logger.info("RootCsGuid:" + assocOpList.get(i).getRootCsGuid(), null);
			 	  logger.info("RootTargetGuid:" + assocOpList.get(i).getRootTargetGuid(), null);
		 		}
		 		
		 		obj[i] = assocOpList.get(i).getStruct(conn);
		 	}
	        ARRAY arr = new ARRAY(arrayDesc, conn, obj);
	        call.setArray(1, arr);
		    call.execute();	
		} catch(SQLException e) {
			throw e;		
		} finally {
			JDBCUtil.close(call);
		}
		logger.exiting("CompliancePostUpdate", "grpAssocPostUpdate()");
	}
	
	/**
	 * Same steps as grpAssocPostUpdate, directed at the comparison package's group association
	 * procedure.
	 */
	public static void driftConsistencyGrpAssocPostUpdate( Connection conn, List<EmComplianceAssocOp> assocOpList) throws SQLException {

		logger.entering("CompliancePostUpdate", "driftConsistencyGrpAssocPostUpdate() ", null);
		CallableStatement call = null;
		try {
			call = conn.prepareCall(driftConsistencyGrpAssocPostUpdate);
			// create array of em associatiation operations.
			ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor("EM_COMPLIANCE_ASSOC_OP_ARR", conn);
	 	    // As in the other association methods, a null assocOpList fails at size before
	 	    // anything is bound.
	 	    Object[]        obj = new Object[assocOpList.size()];
	 	    
	 	   if (logger.isLoggable(Level.INFO)) {
	 		  logger.info("assocOpList.size() : " + assocOpList.size(), null);
	 	   }
	 	    
		 	for(int i = 0; i < assocOpList.size(); i++) {
		 		
		 		if (logger.isLoggable(Level.INFO)) {
		 		  logger.info("RootCsGuid:" + assocOpList.get(i).getRootCsGuid(), null);
			 	  logger.info("RootTargetGuid:" + assocOpList.get(i).getRootTargetGuid(), null);
		 		}
		 		
		 		obj[i] = assocOpList.get(i).getStruct(conn);
		 	}
	        ARRAY arr = new ARRAY(arrayDesc, conn, obj);
	        call.setArray(1, arr);
		    call.execute();	
		} catch(SQLException e) {
			throw e;		
		} finally {
			JDBCUtil.close(call);
		}
		logger.exiting("CompliancePostUpdate", "driftConsistencyGrpAssocPostUpdate() ");
	}
	
	//
	// This method tests a repository rule.
	//
	public static void repositoryRuleTest(Connection conn, String ruleName, String ruleTargetType, String targetName, 
	        															String sqlSource, int numKeyColumns, String keyColumns, int conditionType, 
	        																String condition, int conditionOperator, String violationContext,
	        																List<EmRuleTestParam> paramList ) throws SQLException 
	{
		// Builds the parameter collection first, then binds the ten scalar inputs in marker order
		// and runs the rule test once.
		CallableStatement call = null;
		
		try {
			// setup the callable statement
			call = conn.prepareCall(repositoryRuleTest); 
		
	    	// paramList must be non-null; an empty list sends an empty EM_RULETEST_PARAMS_ARR
	    	// rather than NULL.
	    	ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor("EM_RULETEST_PARAMS_ARR", conn);
	 	    Object[]        obj = new Object[paramList.size()];
	 	    
		 	for(int i = 0; i < paramList.size(); i++) {
		 		// Each parameter converts itself to a Struct against this connection, in list
		 		// order.
		 		obj[i] = paramList.get(i).getStruct(conn);
		 	}
	        
	        ARRAY arr = new ARRAY(arrayDesc, conn, obj);
				        	        
			call.setString(1, ruleName);
			call.setString(2, ruleTargetType);
	        call.setString(3, targetName);
	        call.setString(4, sqlSource);
	        // Key count, condition type and condition operator are sent as plain ints, so 0 is
	        // sent as 0, never NULL.
	        call.setInt(5, numKeyColumns);
			call.setString(6, keyColumns);
	        call.setInt(7, conditionType);
			call.setString(8, condition);
			call.setInt(9, conditionOperator);
	        call.setString(10, violationContext);
			call.setArray(11, arr);
						
		    call.execute();		
		} catch(SQLException e) {
			throw e;		
		} finally {
			JDBCUtil.close(call);
		}
	}

	//
	// This method tests a wls enterprise manager generated rule.
	//
	public static void wlsRuleTest(Connection conn, String ruleName, String ruleTargetType, String targetName, 
			                     String keyColumns, String violationContext, String columnTypes, String insertClob) throws SQLException
	{
		// Binds seven string values in marker order and executes once; the cleanup method below
		// takes the same rule name and target type.
		OracleCallableStatement call = null;
		
		try {
			
			// setup the callable statement
			call = (OracleCallableStatement) conn.prepareCall(wlsRuleTest); 
		       	        
			call.setString(1, ruleName);
			call.setString(2, ruleTargetType);
	        call.setString(3, targetName);
	        call.setString(4, keyColumns);
			call.setString(5, violationContext);
	        call.setString(6, columnTypes);	
	        // The CLOB parameter receives the text through setString, so the whole content is
	        // passed as one Java string.
	        call.setString(7, insertClob);
			call.execute();		
		} catch(SQLException e) {
			throw e;		
		} finally {
			JDBCUtil.close(call);
		}
	}
	
	

	// This method cleans up after the rule test execution
	public static void wlsRuleTestCleanup(Connection conn, String ruleName, String ruleTargetType) throws SQLException
	{
		// Calls the cleanup procedure with the rule name and target type also passed to
		// wlsRuleTest.
		OracleCallableStatement call = null;
		
		try {
			// setup the callable statement
			call = (OracleCallableStatement) conn.prepareCall(wlsRuleTestCleanup); 
		       	        
			call.setString(1, ruleName);
			call.setString(2, ruleTargetType);
			call.execute();		
		} catch(SQLException e) {
			throw e;		
		} finally {
			JDBCUtil.close(call);
		}
	}

	// This method validates a where clause against the given source.
	public static boolean validateWhereClause(Connection conn, 
											String sqlSource, 
											int numKeyColumns, 
											String condition, 
											List<EmRuleTestParam> paramList ) throws SQLException 
	{
		// Returns true only when the validation function yields 1; an exception from the database
		// propagates instead of returning false.
		OracleCallableStatement call = null;
		boolean isValid = false;
		
		try {
			// setup the callable statement
			call = (OracleCallableStatement) conn.prepareCall(VALIDATE_WHERE_CLAUSE); 
		
	    	// paramList must be non-null; the collection is built before any binding.
	    	ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor("EM_RULETEST_PARAMS_ARR", conn);
	 	    Object[]        obj = new Object[paramList.size()];
	 	    
		 	for(int i = 0; i < paramList.size(); i++) {
		 		obj[i] = paramList.get(i).getStruct(conn);
		 	}
	        
	        ARRAY arr = new ARRAY(arrayDesc, conn, obj);
				        	        
	       
			// Marker 1 is the target of the ? := assignment, i.e. the function result, so the
			// inputs start at position 2.
			call.registerOutParameter(1, OracleTypes.INTEGER); // integer out param holding the validation result
			call.setString(2, condition);
	        call.setString(3, sqlSource);
			call.setInt(4, numKeyColumns);
			call.setArray(5, arr);
						
		    call.execute();		
		    // Read only after execute; for a SQL NULL result getInt returns 0, which maps to
		    // false.
		    int result = call.getInt(1);
		    // Only 1 means valid: 0 gives false and any other value, such as 2 or -1, also gives
		    // false.
		    if(result == 0) {
		    	isValid = false;
		    } else {
		    	if(result == 1) {
		    		isValid = true;
		    	} else {
		    		isValid = false;
		    	}
		    } 
	           
		} catch(SQLException e) {
			throw e;		
		} finally {
			JDBCUtil.close(call);
		}
		return isValid;
	}
	
	/**
	 * Sends all attributes of a new config-compare check in one procedure call, turning absent
	 * values into typed NULLs. The keyword arrays and target filter arrive already built as ARRAY
	 * values; the modification list and test targets are built here.
	 */
	public static void createConfigCompareCheckContent( Connection conn, String targetType, ARRAY tpfArray, 
				String ruleName, String csName, Raw ruleGuid, String author, String templateName,
				Raw srcTgtGuid, Raw srcConfigInfo, long templateId, long comparasionId, int isDriftRule, int isBaselineDriftRule,
				List<EmCsCmpTestTargetPOJO> testTargetList, Raw csGuid, String description, 
				List<Integer> modList, String rationale, int severity, int lifecycleState, 
				ARRAY rulekeywordArray, int isUiFlow, ARRAY allkeywordArray) throws SQLException
	{
		CallableStatement call = null;
		try {
			call = conn.prepareCall(configCmpRuleCreate);
			call.setString(1, targetType);                      														/* p_target_type */
			// A caller-built target filter is passed through unchanged; null becomes a typed NULL
			// of GC$CS_TARGET_PROP_ARRAY.
			if (tpfArray != null)
			{
				call.setArray(2, tpfArray);
			}
			else
			{
				call.setNull(2,  OracleTypes.ARRAY, "GC$CS_TARGET_PROP_ARRAY"); 									/* p_target_filter */
			}
			
			// Zero means no template: 0 is sent as NULL, any other id as its long value.
			if (templateId != 0)
			{
				call.setLong(3,  templateId);                                      /* p_template_id */
			}
			else 
				call.setNull(3, java.sql.Types.NUMERIC); 
	
			if (srcTgtGuid != null)
			{
				call.setString(4, srcTgtGuid.toString());
			}
			else 
			{
				call.setNull(4, OracleTypes.RAW); 
			}
			
			if (srcConfigInfo != null)
			{
				call.setString(5, srcConfigInfo.toString());                      					/* p_source_configuration_info */
			}
			else 
			{
				call.setNull(5, OracleTypes.RAW); 
			}
			// Both drift flags are sent as given, with 0 sent as 0 rather than NULL.
			call.setInt(6, isDriftRule);                                    								/* p_is_drift_rule */
			
			call.setInt(7, isBaselineDriftRule);                                   							/* p_is_baseline_drift_rule */
			// The comparison id is always bound, even when 0, unlike templateId, severity and
			// lifecycleState.
			call.setLong(8, comparasionId);                                     								/* p_comparison_id */
			call.setString(9, templateName);                                    						/* p_template_name */
			call.setString(10, ruleName);                                            					/* p_rule_dname */
			call.setString(11, csName);
			// ruleGuid is dereferenced without a null test, so a null ruleGuid ends in a
			// NullPointerException before execution, while csGuid below may be null.
			String ruleGuidString = ruleGuid.toString();
			
			call.setString(12, ruleGuidString);
			if (csGuid != null) {
				call.setString(13, csGuid.toString());
			} else {
				call.setNull(13, OracleTypes.RAW);
			}
			call.setString(14, description);
			// A null or empty modList sends a NULL list; otherwise each Integer becomes a Number
			// element, so [1, 4] sends 1 then 4.
			if (modList != null && !modList.isEmpty()) {
				ArrayDescriptor descriptor = ArrayDescriptor.createDescriptor("EM_POST_UPDATE_LIST", conn);
				Object [] obj = new Object[modList.size()];
				for (int i =0; i < modList.size(); i++) {
					obj[i] = new oracle.jbo.domain.Number(modList.get(i));
				}
				ARRAY arr = new ARRAY(descriptor, conn, obj);
				call.setArray(15, arr);
			} else {
				call.setNull(15, OracleTypes.ARRAY, "EM_POST_UPDATE_LIST");
			}
			
			// Rationale goes to p_impact; null is bound explicitly as a VARCHAR NULL.
			if(rationale != null)
			{
				call.setString(16, rationale);
			} 
			else
			{
				call.setNull(16, OracleTypes.VARCHAR);
			}
			
			// Severity goes to p_violation_level; 0 is treated as unset and sent as NULL, while 2
			// would be sent as 2.
			if(severity != 0)
			{
				call.setLong(17, severity);
			} 
			else
			{
				call.setNull(17, OracleTypes.NUMBER);
			}

	
			// A lifecycle state of 0 is sent as NULL; other values are widened to long.
			if(lifecycleState != 0)
			{
				call.setLong(18, lifecycleState);
			}
			else 
				call.setNull(18, OracleTypes.NUMBER);

			// Null or empty test target lists send NULL; otherwise each target builds its own
			// Struct in list order.
			if(testTargetList!= null && !testTargetList.isEmpty() )
			{
				ArrayDescriptor descriptor = ArrayDescriptor.createDescriptor("EM_CS_CMP_TEST_TGT_TABLE", conn);
				Object [] obj = new Object[testTargetList.size()];
				int i =0;
				for (EmCsCmpTestTargetPOJO testTarget : testTargetList) {
					obj[i] = testTarget.getStruct(conn);
					i++;
				}
				ARRAY arr = new ARRAY(descriptor, conn, obj);
				call.setArray(19, arr);
			} else {
				call.setNull(19, OracleTypes.ARRAY, "EM_CS_CMP_TEST_TGT_TABLE");
			}
			if(author != null)
			{
				call.setString(20, author);
			} 
			else
			{
				call.setNull(20, OracleTypes.VARCHAR);
			}
			if (rulekeywordArray != null) {
				call.setArray(21, rulekeywordArray);
			} else {
				call.setNull(21, OracleTypes.ARRAY, "GC$COMPLIANCE_KEYWORD_ARRAY");
			}
			
			// The UI-flow flag is always sent as an int, including 0.
			call.setInt(22, isUiFlow);
			// Both keyword arrays are optional and share the same collection type name for their
			// NULL binding.
			if (allkeywordArray != null) {
				call.setArray(23, allkeywordArray);
			} else {
				call.setNull(23, OracleTypes.ARRAY, "GC$COMPLIANCE_KEYWORD_ARRAY");
			}
			
			call.execute();		

		} catch(SQLException e) {
			throw e;		
		} catch(Exception ex) {
			throw ex;
		} finally {
			JDBCUtil.close(call);
		}	
	}
	
	//
	// This method calls em_compliance_cmp.delete_check_call for deleting the config compare check
	//
	public static void deleteCheckCall( Connection conn, String csGuid) throws SQLException
	{
		// Sends only the standard guid to the comparison package's delete procedure and executes
		// once.
		CallableStatement call = null;
		try {
			call = conn.prepareCall(DELETE_CHECK);
			call.setString(1, csGuid);
			call.execute();		
		} catch(SQLException e) {
			throw e;		
		} finally {
			JDBCUtil.close(call);
		}
	}
	
	/**
	 * Fetches the test violation rows for one standard and target as a collection of structs and
	 * maps each struct into a TestViolationDetailPOJO, returning them in collection order. An
	 * empty collection gives an empty list.
	 */
	public static List<TestViolationDetailPOJO> getCsTestViolDetails(Connection conn, String csGuid, String targetGuid) throws SQLException {
		List<TestViolationDetailPOJO> csTestViolationList = new ArrayList<TestViolationDetailPOJO>();
		OracleCallableStatement cstmt = null;		
		// Uses positional notation, so the order of markers is guid, target guid, then the OUT
		// collection.
		String sql = "BEGIN EM_COMPLIANCE_EVAL.populate_cs_test_viol_detail(?,?,?); end;";

		try {
			cstmt = (OracleCallableStatement) conn.prepareCall(sql);
			// The OUT collection must be registered with its type name before execute so the
			// driver can return it.
			cstmt.registerOutParameter(3, OracleTypes.ARRAY, "EM_CS_TEST_VIOL_TABLE");

			cstmt.setString(1, csGuid);
			cstmt.setString(2, targetGuid);
			
			cstmt.execute();
			
			// The struct descriptor's metadata names the attributes in declaration order, which is
			// the same order getAttributes returns them, so attribute i is matched with column
			// name i.
			StructDescriptor structDescriptor = StructDescriptor.createDescriptor("EM_CS_TEST_VIOL", conn);
			ResultSetMetaData metaData = structDescriptor.getMetaData();
		
			ARRAY arr = (ARRAY) cstmt.getARRAY(3);
			
			Object[] pojoarr = (Object[]) arr.getArray();

			for (Object tmp : pojoarr) {
				Struct row = (Struct) tmp;
			
				// Starts at 1 because ResultSetMetaData columns are numbered from 1.
				int i = 1;		
				TestViolationDetailPOJO pojo = new TestViolationDetailPOJO();				
				for (Object attribute : row.getAttributes()) {
					
					// Names are compared exactly; an attribute whose name matches none of the
					// branches is skipped, but the position still advances at the end of the loop.
					if (metaData.getColumnName(i).equals("ROOT_CS_GUID")) {
						if (attribute != null) {
						// Null attributes leave the corresponding POJO field at whatever its
						// constructor set.
						pojo.setRootCsGuid(new Raw(attribute));
						}
					}else if (metaData.getColumnName(i).equals("RQS_GUID")) {
						if (attribute != null) {
						pojo.setRqsGuid(new Raw(attribute));
						}
					}else if (metaData.getColumnName(i).equals("RULE_GUID")) {
						if (attribute != null) {
						pojo.setRuleGuid(new Raw(attribute));
						}
					}else if (metaData.getColumnName(i).equals("ROOT_TARGET_GUID")) {
						if (attribute != null) {
						pojo.setRootTargetGuid(new Raw(attribute));
						}
					}else if (metaData.getColumnName(i).equals("TARGET_GUID")) {
						if (attribute != null) {
						pojo.setTargetGuid(new Raw(attribute));
						}
					}else if (metaData.getColumnName(i).equals("VIOL_LEVEL")) {
						if (attribute != null) {
						// Numeric attributes are parsed from their text, so a value printing as 3
						// becomes Integer 3, while text such as 2.5 throws NumberFormatException
						// out of the method.
						pojo.setViolLevel(new Integer(attribute.toString()));
						}
					}else if (metaData.getColumnName(i).equals("COL_NAME")) {
						if (attribute != null) {
						pojo.setColName(attribute.toString());
						}
					}else if (metaData.getColumnName(i).equals("COL_TYPE")) {
						if (attribute != null) {
						pojo.setColType(new Integer(attribute.toString()));						
						}
					}else if (metaData.getColumnName(i).equals("COL_VALUE")) {
						if (attribute != null) {
						pojo.setColValue(new Integer(attribute.toString()));
						}
					}else if (metaData.getColumnName(i).equals("COL_STR_VALUE")) {
						if (attribute != null) {
						pojo.setColStrValue(attribute.toString());
						}
					}else if (metaData.getColumnName(i).equals("VIOL_GUID")) {
						if (attribute != null) {
						pojo.setViolGuid(new Raw(attribute));
						}
					}else if (metaData.getColumnName(i).equals("COL_INAME")) {
						if (attribute != null) {
						pojo.setColIName(attribute.toString());
						}
					}else if (metaData.getColumnName(i).equals("COL_DNAME")) {
						if (attribute != null) {
						pojo.setColDName(attribute.toString());
						}
					}else if (metaData.getColumnName(i).equals("COL_DNAME_NLSID")) {
						if (attribute != null){
						pojo.setColDNameNlsid(attribute.toString());
						}
					}
					i++;
				}

				// Every struct yields one POJO, even if all of its attributes were null.
				csTestViolationList.add(pojo);
			}
	
			
		} catch (SQLException e) {
			throw e;
		} catch (Exception ex) {
			throw ex;
		} finally {
			JDBCUtil.close(cstmt);
		}
		return csTestViolationList;
	}
	
	
	/**
	 * Sends the optional comparison target set and the association operations to the comparison
	 * package's test procedure; unlike driftConsistencyAssocPostUpdate there is no object type, so
	 * the target table is at 1 and the operations at 2.
	 */
	public static void driftConsistencyTestPostUpdate( Connection conn,
            List<EmComplianceAssocOp> assocOpList,
            Set<EmCsCmpTgtPOJO> cmpTgtList) throws SQLException {

		logger.entering("CompliancePostUpdate", "driftConsistencyTestPostUpdate() ", null);
		CallableStatement call = null;
		try {
			call = conn.prepareCall(driftConsistencyTestPostUpdate);
			
			ARRAY cmpTgtArr = null;
			// create array of table of targets.
			ArrayDescriptor cmpArrayDesc = ArrayDescriptor.createDescriptor("EM_CS_CMP_TGT_TABLE", conn);
			
			// A null set sends a typed NULL; an empty set sends an empty collection.
			if(cmpTgtList != null) {
			
				Object[] cmpObj = new Object[cmpTgtList.size()];
				int index = 0;
				// Array order follows the set's iteration order.
				for(EmCsCmpTgtPOJO cmpTgtPojo : cmpTgtList) {

					cmpObj[index] = cmpTgtPojo.getStruct(conn);
					index++;
				}
				
				cmpTgtArr = new ARRAY(cmpArrayDesc, conn, cmpObj);
			}
			
			// create array of em associatiation operations.
			ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor("EM_COMPLIANCE_ASSOC_OP_ARR", conn);
	 	    // assocOpList has no null check and must be supplied.
	 	    Object[]        obj = new Object[assocOpList.size()];
	 	    
	 	   if (logger.isLoggable(Level.INFO)) {
	 		  logger.info("assocOpList.size() : " + assocOpList.size(), null);
	 	   }
	 	    
		 	for(int i = 0; i < assocOpList.size(); i++) {
		 		
		 		if (logger.isLoggable(Level.INFO)) {
		 			logger.info("CsName:" + assocOpList.get(i).getCsName(), null);
			 		logger.info("TargetName:" + assocOpList.get(i).getTargetName(), null);
			 		logger.info("RootCsGuid:" + assocOpList.get(i).getRootCsGuid(), null);
			 		logger.info("RootTargetGuid:" + assocOpList.get(i).getRootTargetGuid(), null);
		 		}
		 		
		 		obj[i] = assocOpList.get(i).getStruct(conn);
		 	}
	        ARRAY arr = new ARRAY(arrayDesc, conn, obj);
			if(cmpTgtArr != null) {
				call.setArray(1, cmpTgtArr);
			} else {
				call.setNull(1, OracleTypes.ARRAY, "EM_CS_CMP_TGT_TABLE");
			}
			call.setArray(2, arr);
		    call.execute();	
		} catch(SQLException e) {
			throw e;		
		} finally {
			JDBCUtil.close(call);
		}
		logger.exiting("CompliancePostUpdate", "driftConsistencyTestPostUpdate() ");
	}
	
	/**
	 * Runs the comparison check test procedure for one identifier and executes once.
	 */
	public static void compareCheckTest(Connection conn, String cmpDefTargetId) throws SQLException
	{
		OracleCallableStatement call = null;
		
		try {
			
			// setup the callable statement
			call = (OracleCallableStatement) conn.prepareCall(compareCheckTest); 
		       	        
			// The identifier goes to a NUMBER parameter through setString.
			call.setString(1, cmpDefTargetId);
			call.execute();		
		} catch(SQLException e) {
			throw e;		
		} finally {
			JDBCUtil.close(call);
		}
	}

	
	/**
	 * Static fields initialize in textual order, so this is set after the SQL constants; it is
	 * only read inside methods, which run after class initialization completes.
	 */
	private static Logger logger = Logger.getLogger(CompliancePostUpdate.class);
	
	
}
