package oracle.sysman.emSDK.core.mos;

public class MOSPatchSQL 
{
	  // Clause to insure the patch is not suppressed
	  public static final String SUPPRESSION_CLAUSE_SQL = 
		  "and not exists (select 1 from mgmt_recom_metric_source s " +
		  "where s.patch_guid = p.patch_guid and s.target_guid = p.target_guid " +
		  "and s.exempt_code != 0 and not (exempt_code = 2 and exempt_until <= sysdate)) ";
	  
	  /**
	   * TARGET_CONTEXT_SQL_REPLACE_STR is the replacement value for the target
	   * info SQL that is used for summary SQL (LOV style) queries. It is prepended to
	   * the front of the query to set the query context (used by JDBC API to apply 
	   * a target and filter type array to the query (NOTE: if the query context does 
	   * not have a target, then it uses NO_TARGET_TAB_SQL)
	   */
	  public static final String TARGET_CONTEXT_SQL_REPLACE_STR = "%TARGET_INFO%";
	  
	  /**
	   * NO_TARGET_TAB_SQL is a placeholder in cases where no target is used. 
	   * This is indicated by the reference guid passed in being null
	   */
	  public static final String NO_TARGET_TAB_SQL = "-- MOS:Patch\nWITH ";
	  
	  /**
	   * TARGET_GUID_TAB_NO_COMMA_SQL is SQL prepended on SQL statement,
	   * it contains no comma
	   */
	  public static final String TARGET_GUID_TAB_NO_COMMA_SQL = "-- MOS:Patch\nWITH target_info as ( " +
		  "select tab.column_value target_guid from " +
		  "TABLE(CAST((select mgmt_mos_core.get_children_target_guids(?) from dual) " +
		  "as sysman.mgmt_target_guid_array)) tab " +
		  ") ";
	  
	  /**
	   * TARGET_GUID_TAB_SQL is SQL prepended on SQL statement,
	   * it contains a comma at the end
	   */
	  public static final String TARGET_GUID_TAB_SQL = "-- MOS:Patch\nWITH target_info as ( " +
		                                          "select tab.column_value target_guid from " +
					                              "TABLE(CAST((select mgmt_mos_core.get_children_target_guids(?) from dual) " +
					                              "as sysman.mgmt_target_guid_array)) tab " +
				                                  ") , ";
	  
	  /**
	   * TABLE_CLAUSE_FOR_TARGET_REPLACE_STR is the replacement value for the target
	   * table clause - this is the clause that piggy backs the target info SQL into the table
	   * part of the query.
	   */
	  public static final String TABLE_CLAUSE_FOR_TARGET_REPLACE_STR = "%TABLE_CLAUSE_FOR_TARGET_SQL%";
	  
	  /**
	   * TABLE_CLAUSE_FOR_TARGET_SQL is for insertion into the FROM cluase of the query
	   * - this is the clause that piggy backs the target info SQL into the from
	   * part of the query.
	   */
	  public static final String TABLE_CLAUSE_FOR_TARGET_SQL = "target_info tgt_info, ";
	  
	  /**
	   * WHERE_CLAUSE_FOR_TARGET_REPLACE_STR is the replacement value for the target
	   * where clause - this is the clause that piggy backs the target info SQL into the where
	   * part of the query.
	   */
	  public static final String WHERE_CLAUSE_FOR_TARGET_REPLACE_STR = "%WHERE_CLAUSE_FOR_TARGET_SQL%";
	  
	  /**
	   * WHERE_CLAUSE_FOR_TARGET_SQL is the replacement value for the target
	   * where clause - this is the clause that piggy backs the target info SQL 
	   * into the where part of the query.
	   */
	  public static final String WHERE_CLAUSE_FOR_TARGET_SQL =  "and t.target_guid = tgt_info.target_guid ";
  
	  
	  /**
	   * TARGET_TYPE_CONTEXT_SQL_REPLACE_STR is the replacement value for the target type
	   * info SQL that is used for queries. It is piggy backs into the front of the query to 
	   * set the query context (used by JDBC API to apply a target type array to the query.
	   */
	  public static final String TARGET_TYPE_CONTEXT_SQL_REPLACE_STR = "%TARGET_TYPE_INFO%";
	  
	  /**
	   * TARGET_TYPE_SQL is SQL prepended on SQL statement,
	   * Contains a column alias for use with stoarge array
	   * to set the query context (used by JDBC API to apply a target type array to the query.
	   */
	  public static final String TARGET_TYPE_SQL = "target_types as ( " +
		  									   "select filters.column_value as filter_tt from " +
		  									   "TABLE(CAST( ? AS MGMT_IP_TARGET_TYPES)) filters " +
		  									   "), ";
	  
	  /**
	   * TABLE_CLAUSE_FOR_TARGET_TYPE_REPLACE_STR is the replacement value for the target
	   * table clause - this is the clause that piggy backs the target info SQL into the table
	   * part of the query.
	   */
	  public static final String TABLE_CLAUSE_FOR_TARGET_TYPE_REPLACE_STR = "%TABLE_CLAUSE_FOR_TARGET_TYPE_SQL%";
	  
	  /**
	   * TABLE_CLAUSE_FOR_TARGET_TYPE_SQL is for insertion into the FROM cluase of the query
	   * - this is the clause that piggy backs the target info SQL into the from
	   * part of the query.
	   */
	  public static final String TABLE_CLAUSE_FOR_TARGET_TYPE_SQL = "target_types tt, ";
	  
	  /**
	   * WHERE_CLAUSE_FOR_TARGET_TYPE_REPLACE_STR is the replacement value for the target
	   * where clause - this is the clause that piggy backs the target info SQL into the where
	   * part of the query.
	   */
	  public static final String WHERE_CLAUSE_FOR_TARGET_TYPE_REPLACE_STR = "%WHERE_CLAUSE_FOR_TARGET_TYPE_SQL%";
	  
	  /**
	   * WHERE_CLAUSE_FOR_TARGET_TYPE_SQL is the replacement value for the target
	   * where clause - this is the clause that piggy backs the target info SQL 
	   * into the where part of the query.
	   */
	  public static final String WHERE_CLAUSE_FOR_TARGET_TYPE_SQL =  "and tt.filter_tt = t.target_type ";
	  
	  
	  
	  /**
	   * Query for classification rollup counts.
	   */
	  public static final String CLASSIFICATION_ROLLUP_COUNTS = 
		  
		  " " + TARGET_CONTEXT_SQL_REPLACE_STR + " " +       // get the target into the query
		  
		  " " + TARGET_TYPE_CONTEXT_SQL_REPLACE_STR + " " +  // get the filter type values into the query
		  
		  // first the list of known classifications
		  "classifications as ( " +
		  "select distinct r.classification,  r.classification_id " +
		  "from mgmt_aru_patch_recommendations r, mgmt_pa_target_mapping m  " +
		  "where r.aru_target_type = m.aru_target_type " +
		  "), " +
		  
		  // counts is the number of patches per classification
		  "counts as ( " +
		  "select r.classification,  r.classification_id, count(*) as cnt " +
		  "from mgmt_pa_final_patch_list p, mgmt_aru_patch_recommendations r, " +
		  //----- The FROM part of the query---//
		  " " + TABLE_CLAUSE_FOR_TARGET_REPLACE_STR + " " +        // get the target into the default query FROM clause (if applicable)
		  " " + TABLE_CLAUSE_FOR_TARGET_TYPE_REPLACE_STR + " " +   // get the filter type list into the default query FROM clause (if applicable)
		  "mgmt_targets t " +
		  //----------------------------------//
		  "where r.patch_guid = p.patch_guid " +
		  "and t.target_guid = p.target_guid " +
		  SUPPRESSION_CLAUSE_SQL +
		  //----- The WHERE part of the query---//
		  " " + WHERE_CLAUSE_FOR_TARGET_REPLACE_STR + " " +        // get the target into the default query WHERE clause (if applicable)
		  " " + WHERE_CLAUSE_FOR_TARGET_TYPE_REPLACE_STR + " " +   // get the filter type list  into the default query WHERE clause (if applicable)
		  //------------------------------------//
		  "group by r.classification, r.classification_id " +
		  ") " +
		  
		  // Outer join of known classifications and counts
		  "select cl.classification as \"iname\", cl.classification_id as \"dname\", " +
		  "nvl(ct.cnt, 0) as \"value\" " +
		  "from classifications cl,counts ct " +
		  "where cl.classification_id = ct.classification_id(+)";
	  
	  /**
	   * Query that implements the default behaviour for target type rollup counts
	   */
	  public static final String DEF_TARGET_TYPE_ROLLUP_COUNTS =
	  		
		  " " + TARGET_CONTEXT_SQL_REPLACE_STR + " " +       // get the target into the query
		  
		  // counts is the dataset that represents the target type / count hierarchy structure
		  "counts as ( " +
		  "select t.target_type iname, nvl(types.type_display_name, t.target_type) dname, count(p.patch_guid) cnt " +
		  "from mgmt_pa_final_patch_list p, " + 
		  //----- The FROM part of the query---//
		  " " + TABLE_CLAUSE_FOR_TARGET_REPLACE_STR + " " +        // insert on from clause into the query
		  //----------------------------------//
		  "mgmt_targets t, mgmt_target_types types " +
		  //----------------------------------//
		  "where t.target_guid = p.target_guid " +
		  //----- The WHERE part of the query---//
		  " " + WHERE_CLAUSE_FOR_TARGET_REPLACE_STR + " " +        // get the target into the default query WHERE clause (if applicable)
		  //------------------------------------//
		  "and types.target_type = t.target_type " +
		  SUPPRESSION_CLAUSE_SQL +
		  "group by t.target_type, types.type_display_name " +
		  "order by cnt desc), " +
		  
		  // This section resolves the top 7 target types from the counts result
		  "tt_counts as ( " +
		  "select iname, dname, cnt from counts " +
		  "where rownum <= 7 " +
		  "order by dname " +
		  "), " +
		  
		  // This section resolves the remaining target types as one 'other category' 
		  "others_counts as ( " +
		  "select sum(cnt) other_cnt from (select cnt, rownum rn from counts) " +
		  "where rn > 7 " +
		  ") " +
		  
		  "select iname as \"iname\", dname as \"dname\", cnt as \"value\" from tt_counts " +
		  "union all select 'other' as \"iname\", 'other' as \"dname\", other_cnt as \"value\" " +
		  "from others_counts " +
		  "where other_cnt > 0";
	  
	  /**
	   * Filtered target type rollup. Because of the outer join on patches, types with no patches
	   * can still appear with count 0; the suppression and filter clauses still apply to the
	   * joined rows.
	   */
	  public static final String TARGET_TYPE_ROLLUP_COUNTS =
		  		
		  " " + TARGET_CONTEXT_SQL_REPLACE_STR + " " +       // get the target into the query
		  
		  " " + TARGET_TYPE_CONTEXT_SQL_REPLACE_STR + " " +  // get the filter type values into the query
		  
		  // tt_counts is the dataset that represents the target type / count hierarchy structure
		  "tt_counts as ( " +
		  "select t.target_type iname, nvl(types.type_display_name, t.target_type) dname, count(p.patch_guid) tt_cnt " +
		  "from mgmt_pa_final_patch_list p, " + 
		  //----- The FROM part of the query---//
		  " " + TABLE_CLAUSE_FOR_TARGET_REPLACE_STR + " " +        // insert on from clause into the query
		  " " + TABLE_CLAUSE_FOR_TARGET_TYPE_REPLACE_STR + " " +   // insert filter type list into the query
		  //----------------------------------//
		  "mgmt_targets t, mgmt_target_types types " +
		  //----------------------------------//
		  " where t.target_guid = p.target_guid(+) " +
		  SUPPRESSION_CLAUSE_SQL +
		  //----- The WHERE part of the query---//
		  " " + WHERE_CLAUSE_FOR_TARGET_REPLACE_STR + " " +        // get the target into the default query WHERE clause (if applicable)
		  " " + WHERE_CLAUSE_FOR_TARGET_TYPE_REPLACE_STR + " " +   // get the filter type list  into the default query WHERE clause (if applicable)
		  //------------------------------------//
		  "and types.target_type = t.target_type " +
		  "group by t.target_type, types.type_display_name " +
		  "order by dname ) " +
		  
		  "select iname as \"iname\", dname as \"dname\", tt_cnt as \"value\" from tt_counts";

}
