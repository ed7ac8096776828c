package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object whose SQL is rebuilt at runtime by updateQuery instead of coming from the static
 * definition.
 */
public class CsDriftResultsSummaryVOImpl extends EMViewObjectImpl 
  {


    /**
     * This is the default constructor.
     */
    public CsDriftResultsSummaryVOImpl()
    {
    }


    /**
     * Gets the value for the bind variable targetName.
     * @return bind variable value
     */
    public String gettargetName()
    {
        return (String)getNamedWhereClauseParam("targetName");
    }


    /**
     * Sets <code>value</code> for the bind variable targetName.
     * @param value value to bind as targetName
     */
    public void settargetName(String value)
    {
        setNamedWhereClauseParam("targetName", value);
    }


    /**
     * Gets the value for the bind variable targetType.
     * @return bind variable value
     */
    public String gettargetType()
    {
        return (String)getNamedWhereClauseParam("targetType");
    }


    /**
     * Sets <code>value</code> for the bind variable targetType.
     * @param value value to bind as targetType
     */
    public void settargetType(String value)
    {
        setNamedWhereClauseParam("targetType", value);
    }  
    
    
    /**
     * Gets the value for the bind variable csName.
     * @return bind variable value
     */
    public String getcsName()
    {
        return (String)ensureVariableManager().getVariableValue("csName");
    }


    /**
     * Sets <code>value</code> for the bind variable csName.
     * @param value value to bind as csName
     */
    public void setcsName(String value)
    {
        ensureVariableManager().setVariableValue("csName", value);
    }


    /**
     * Gets the value for the bind variable sourceTgtName.
     * @return bind variable value
     */
    public String getsourceTgtName()
    {
        return (String)ensureVariableManager().getVariableValue("sourceTgtName");
    }


    /**
     * Sets <code>value</code> for the bind variable sourceTgtName.
     * @param value value to bind as sourceTgtName
     */
    public void setsourceTgtName(String value)
    {
        ensureVariableManager().setVariableValue("sourceTgtName", value);
    }


    /**
     * Gets the value for the bind variable cmpType.
     * @return bind variable value
     */
    public String getcmpType()
    {
        return (String)ensureVariableManager().getVariableValue("cmpType");
    }


    /**
     * Sets <code>value</code> for the bind variable cmpType.
     * @param value value to bind as cmpType
     */
    public void setcmpType(String value)
    {
        ensureVariableManager().setVariableValue("cmpType", value);
    }


    /**
     * Gets the value for the bind variable totalDiffs.
     * @return bind variable value
     */
    public oracle.jbo.domain.Number gettotalDiffs()
    {
        return (oracle.jbo.domain.Number)ensureVariableManager().getVariableValue("totalDiffs");
    }


    /**
     * Sets <code>value</code> for the bind variable totalDiffs.
     * @param value value to bind as totalDiffs
     */
    public void settotalDiffs(oracle.jbo.domain.Number value)
    {
        ensureVariableManager().setVariableValue("totalDiffs", value);
    }


    /**
     * Gets the value for the bind variable owner.
     * @return bind variable value
     */
    public String getowner()
    {
        return (String)ensureVariableManager().getVariableValue("owner");
    }


    /**
     * Sets <code>value</code> for the bind variable owner.
     * @param value value to bind as owner
     */
    public void setowner(String value)
    {
        ensureVariableManager().setVariableValue("owner", value);
    }


    /**
     * Gets the value for the bind variable tgtType.
     * @return bind variable value
     */
    public String gettgtType()
    {
        return (String)ensureVariableManager().getVariableValue("tgtType");
    }


    /**
     * Sets <code>value</code> for the bind variable tgtType.
     * @param value value to bind as tgtType
     */
    public void settgtType(String value)
    {
        ensureVariableManager().setVariableValue("tgtType", value);
    }


    //Query parts assembled into the full SQL of this view
    private static String SELECT_CLAUSE_LEFT = "select "
    		+ "cs_guid, "
    		+ "cs_dname, "
    		+ "target_type, "
    		+ "non_compliant_evals, "
    		+ "compliant_evals, "
    		+ "error_evals, "
    		+ "compare_type, "
    		+ "source_target, "
    		+ "total_diffs, "
    		+ "source_target_name, "
    		+ "owner, "
    		+ "template_id, "
    		+ "template_name, "
    		+ "name_nlsid, "
    		+ "nls_bundle "
    		+ "from (\n";
    
	/**
	 * Closes the outer "from (" opened in SELECT_CLAUSE_LEFT; the two must be appended around the
	 * inner query.
	 */
	private static String SELECT_CLAUSE_RIGHT = ") \n";
	
	/**
	 * Common table expression cmp_cs_def, referenced as t4 in the inner from clause, so it must
	 * come before INNER_SELECT_CLAUSE.
	 */
	private static String INNER_WITH_CLAUSE = "with cmp_cs_def as ("
    		+ "select cs.cs_guid, cs.cs_dname, cs.target_type, cs.owner, assoc.rule_guid from"
    		   + " mgmt_cs_config_standard cs,"
    		   + " em_csr_target_assoc assoc"
    		   + " where cs.cs_type = 7 and cs.is_deleted = 0 and cs.rqs_hierarchy_valid != 2"
    		   + " and cs.is_hidden = 0 and cs.cs_guid = assoc.root_cs_guid and assoc.object_type = 1) \n";
	
	/**
	 * Levels 1 and 2 both count as non-compliant, 0 as compliant, 3 as error; e.g. levels 1,2,0,3
	 * give 2, 1, 1.
	 */
	private static String INNER_SELECT_CLAUSE = "select t4.cs_guid, "
    		+ "t4.cs_dname, "
    		+ "t4.target_type, "
    		+ "sum(decode("
    		+ "t3.compliance_score_level,"
    		+ " 1,"
    		+ " 1,"
    		+ " 0) + decode("
    		+ "t3.compliance_score_level,"
    		+ " 2,"
    		+ " 1,"
    		+ " 0)) as non_compliant_evals,"
    		+ " sum(decode("
    		+ "t3.compliance_score_level,"
    		+ " 0,"
    		+ " 1,"
    		+ " 0)) as compliant_evals,"
    		+ " sum(decode("
    		+ "t3.compliance_score_level,"
    		+ " 3,"
    		+ " 1,"
    		+ " 0)) as error_evals,"
    		+ " t2.compare_type,"
    		+ " t4.rule_guid as source_target,"
    		+ " sum(decode(nvl(t6.total_diffs,0), -1, 0, nvl(t6.total_diffs,0))) as total_diffs,"
    		+ " t2.source_target_name,"
    		+ " t4.owner,"
    		+ " t0.template_id,"
    		+ " t0.template_name,"
    		+ " t0.name_nlsid,"
    		+ " t0.nls_bundle \n";
	
	/**
	 * Table aliases here are referenced by the where and group by parts; renaming one requires
	 * matching every fragment.
	 */
	private static String INNER_FROM_CLAUSE_BASIC = "from em_ecm_config_template t0,"
    		+ " em_cs_rule_cmp_def_map t1,"
    		+ " em_ecm_cmp_def t2,"
    		   + " (select a.root_cs_guid, a.cs_guid, a.rqs_guid, a.target_guid, a.root_target_guid, a.compliance_score, a.crit_violations,"
    		   + " a.warn_violations, a.mwarn_violations, a.last_evaluation_date, a.compliance_score_level"
    		   + " from em_cs_score a where is_score_valid = 1 and a.root_cs_guid = a.cs_guid and a.root_cs_guid = a.rqs_guid"
    		   + " and not exists("
				+ " select 1 from"
				+ " EM$ECM_CMP_DEF cmp"
				+ " inner join EM_ECM_CMP_DEF_TARGET tgt  on cmp.cmp_def_id=tgt.cmp_def_id"
				+ " inner join em_cs_score cs_score on cs_score.target_guid = tgt.second_target_guid"
				+ " where tgt.status='I' and compliance_score_level=3"
				+ " and not exists (select 1 from  EM_ECM_CMP_ERROR err where err.cmp_def_id=tgt.cmp_def_id)"
				+ " and tgt.second_target_guid  = a.target_guid"
				+ " and cs_score.cs_guid = a.cs_guid"
    		   + ") ) t3,"
    		+ " cmp_cs_def t4,"            
    		+ " EM_ECM_CMP_DEF_TARGET t6,"
    		+ " em_cs_cmp_target_map t7,"
    		+ " mgmt_targets tgt \n";
	
	/**
	 * Extra tables for member lookup; must be appended right after the basic from list and before
	 * any where text.
	 */
	private static String INNER_FROM_CLAUSE_COMPOSITE_TARTGET = ", mgmt_flat_target_assoc fta,"
			+ " mgmt_targets rt \n";
	
	/**
	 * [[COMPARE_TYPE]] is replaced in updateQuery before use; t6 is outer-joined so rows with no
	 * target record still appear.
	 */
	private static String INNER_WHERE_CLAUSE_BASIC_TEMPLATE = "where t0.template_id = t1.template_id "
			+ "and t1.cmp_def_id = t2.cmp_def_id "
			+ "and t4.cs_guid = t3.root_cs_guid "
			+ "and t4.rule_guid = t1.rule_guid "
			+ "and [[COMPARE_TYPE]] "
			+ "and t7.is_test = 0 "
			+ "and t3.root_cs_guid = t7.cs_guid "
			+ "and t3.root_target_guid = t7.target_guid "
			+ "and tgt.target_guid = t7.target_guid "
			+ " and t7.cmp_def_target_id = t6.cmp_def_target_id(+) \n";
	
	/**
	 * Always-true filter that only references :targetName and :targetType, keeping both bind
	 * variables present in the SQL when no target filter applies.
	 */
	private static String INNER_WHERE_CLAUSE_DUMMY = "and (0 = 0 or :targetName is null or :targetType is null) \n"; 
	
	/**
	 * Filters on the target itself.
	 */
	private static String INNER_WHERE_CLAUSE_SIMPLE_TARTGET = "and t7.target_guid = tgt.target_guid"
			+ " and tgt.target_name = :targetName"
			+ " and tgt.target_type = :targetType \n";

	/**
	 * Filters on members of the named composite target via the flat association table, where rt is
	 * the parent.
	 */
	private static String INNER_WHERE_CLAUSE_COMPOSITE_TARTGET = "and t7.target_guid = tgt.target_guid"
			+ " and rt.target_guid = fta.source_target_guid"
			+ " and fta.assoc_target_guid = tgt.target_guid"
			+ " and fta.is_membership = 1"
			+ " and rt.target_name = :targetName"
			+ " and rt.target_type = :targetType \n";

	/**
	 * Must list every non-aggregated column of INNER_SELECT_CLAUSE.
	 */
	private static String INNTER_GROUPBY_CLAUSE = "group by t4.cs_guid, "
			+ "t4.cs_dname, "
            + "t4.target_type, "
            + "t2.COMPARE_TYPE, "
            + "t4.rule_guid, "
            + "t2.source_target_name, "
            + "t4.owner, "
            + "t0.template_id, "
            + "t0.template_name, "
            + "t0.name_nlsid, "
            + "t0.nls_bundle \n";
	
	
	/**
     * Update user query in same orchestration as 
     * default where criteria.
     */
    public void updateQuery(int sourceType, String targetName, String targetType)
    {
        // Switches the view to use the full SQL text set below.
        setFullSqlMode(1);
        boolean compositeTargetType = false;
        String innerWhereClauseBasic = null;
        // Type 1 selects compare type 'L', type 2 selects 'S', any other value selects both.
        if(sourceType == 1) {
        	innerWhereClauseBasic = INNER_WHERE_CLAUSE_BASIC_TEMPLATE.replace("[[COMPARE_TYPE]]", 
        			"t2.COMPARE_TYPE = 'L'");
        }else if(sourceType == 2) {
        	innerWhereClauseBasic = INNER_WHERE_CLAUSE_BASIC_TEMPLATE.replace("[[COMPARE_TYPE]]", 
        			"t2.COMPARE_TYPE = 'S'");
        }else {
        	innerWhereClauseBasic = INNER_WHERE_CLAUSE_BASIC_TEMPLATE.replace("[[COMPARE_TYPE]]", 
        			"(t2.COMPARE_TYPE = 'S' OR t2.COMPARE_TYPE = 'L')"); 
        }
        
        StringBuilder query = new StringBuilder();
        
        // Overall query building starts here: 
        query.append(SELECT_CLAUSE_LEFT).
        	append(INNER_WITH_CLAUSE).
        	append(INNER_SELECT_CLAUSE).
        	append(INNER_FROM_CLAUSE_BASIC);
        
        // The target filter applies only when both name and type are given; otherwise the dummy
        // clause is used and both bind values are cleared.
        if(targetName != null && targetType != null) {
        	 // Only "composite" and "generic_system" are treated as composite, using member
        	 // association instead of a direct match.
        	 compositeTargetType = ("composite".equals(targetType) || 
                     "generic_system".equals(targetType));
        	 if(compositeTargetType) {
        		 query.append(INNER_FROM_CLAUSE_COMPOSITE_TARTGET).append(innerWhereClauseBasic).
        		 	append(INNER_WHERE_CLAUSE_COMPOSITE_TARTGET);
        	 }else {
        		 query.append(innerWhereClauseBasic).
        		 	append(INNER_WHERE_CLAUSE_SIMPLE_TARTGET);
        	 }
        	 this.settargetName(targetName);
             this.settargetType(targetType);
        }else {
	       	 query.append(innerWhereClauseBasic).
	       	 append(INNER_WHERE_CLAUSE_DUMMY);
	       	 this.settargetName(null);
	         this.settargetType(null);
        }
        
        query.append(INNTER_GROUPBY_CLAUSE);
        query.append(SELECT_CLAUSE_RIGHT);
  
        setQuery(query.toString());
    }
    
   

	/**
     * Gets the value for the bind variable nonCompEvals.
     * @return bind variable value
     */
    public oracle.jbo.domain.Number getnonCompEvals()
    {
        return (oracle.jbo.domain.Number)ensureVariableManager().getVariableValue("nonCompEvals");
    }


    /**
     * Sets <code>value</code> for the bind variable nonCompEvals.
     * @param value value to bind as nonCompEvals
     */
    public void setnonCompEvals(oracle.jbo.domain.Number value)
    {
        ensureVariableManager().setVariableValue("nonCompEvals", value);
    }


    /**
     * Gets the value for the bind variable comp_evals.
     * @return bind variable value
     */
    public oracle.jbo.domain.Number getcomp_evals()
    {
        return (oracle.jbo.domain.Number)ensureVariableManager().getVariableValue("comp_evals");
    }


    /**
     * Sets <code>value</code> for the bind variable comp_evals.
     * @param value value to bind as comp_evals
     */
    public void setcomp_evals(oracle.jbo.domain.Number value)
    {
        ensureVariableManager().setVariableValue("comp_evals", value);
    }
}
