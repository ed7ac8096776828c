/*
 * Holds the SQL text, stored-procedure calls, database type names, and bind positions or bind
 * names used to read and write comparison templates, comparison submissions, target lookups, jobs
 * and saved configurations. Statements with ? markers are paired with int constants giving the
 * 1-based parameter or result-column index each value occupies. Statements with :name markers are
 * paired with String constants holding those bind names without the colon. Several base queries
 * end without a WHERE clause so that the filter fragments declared after them can be appended,
 * joined by the WHERE and AND fragments.
 */
package oracle.sysman.core.ecm.uimodel.util;

public class EcmSQLConstants
{
	/**
	 * Begin/end block calling a procedure with three positional parameters; the
	 * IN_COL_BASED_RULES_OBJECT_FOR_* indexes below give the slots for the insert, update and
	 * delete rule objects, in that order.
	 */
	public static final String PERSIST_TEMPLATE_COL_BASED_RULES_PROCEDURE_NAME = "begin ECM_COMPARISON.PERSIST_COLUMN_BASED_RULES(?, ?, ?); end;";
	public static final int IN_COL_BASED_RULES_OBJECT_FOR_INSERT = 1;
	public static final int IN_COL_BASED_RULES_OBJECT_FOR_UPDATE = 2;
	public static final int IN_COL_BASED_RULES_OBJECT_FOR_DELETE = 3;
	
	/**
	 * Both markers take the same member template id, at indexes 1 and 2. The first matches
	 * definitions on that template directly; the second is looked up as a member to find its root
	 * template. Rows therefore come back for definitions using either one, and only STATUS is
	 * read, at result index 1.
	 */
	public static final String CHECK_FOR_TEMPLATE_USED_SQL = "SELECT STATUS FROM EM_ECM_COMP_DEF WHERE TEMPLATE_ID IN (?, (SELECT ROOT_TEMPLATE_ID FROM EM_ECM_COMPOSITE_TEMPLATE WHERE MEMBER_TEMPLATE_ID = ?))";
	public static final int IN_MEMBER_TEMPLATE_ID_FIRST = 1;
	public static final int IN_MEMBER_TEMPLATE_ID_SECOND = 2;
	public static final int OUT_TEMPLATE_USAGE_STATUS = 1;
	/**
	 * SQL type names referenced as plain strings, so a misspelling surfaces only when the database
	 * resolves the name at run time.
	 */
	public static final String COL_BASED_RULE_TYPE = "EM_ECM_COMP_COL_BASED_RULE";
	public static final String COL_BASED_RULES_TYPE = "EM_ECM_COMP_COL_BASED_RULES";
	public static final String VARCHAR2_TABLE_TYPE = "VARCHAR2_TABLE";
	public static final String VARCHAR64_TABLE_TYPE = "VARCHAR64_TABLE";
	public static final String VARCHAR_TABLE_TYPE = "VARCHAR_TABLE";
	
	
	/**
	 * One input, the member template id at index 1, and two outputs at indexes 2 and 3 that
	 * receive the root template names and the comparison definition names.
	 */
	public static final String GET_TEMPLATE_DEPENDENCIES_SQL = "begin ECM_CMP_TEMPLATE.GET_TEMPLATE_USAGE_INFO(?, ?, ?); end;";
	public static final int IN_MEMBER_TEMPLATE_ID = 1;
	public static final int OUT_ROOT_TEMPLATE_NAMES = 2;
	public static final int OUT_CMP_DEF_NAMES = 3;
	
	/**
	 * Nine positional slots: indexes 1 to 8 are inputs, a template id followed by array values,
	 * and index 9 receives the snapshot template id array.
	 */
	public static final String PERSIST_SNAPSHOT_TEMPLATE_INFO = "begin ECM_COMPARISON.PERSIST_SNAPSHOT_TEMPLATE_INFO(?, ?, ?, ?, ?, ?, ?, ?, ?); end;";

	public static final int IN_TEMPLATE_ID = 1;
	public static final int IN_SNAPSHOT_TYPES = 2;
	public static final int IN_COLLECTION_TYPES =3;
	public static final int IN_IGNORE_ALL_ARRAY =4;
	public static final int IN_NOTIFY_ALL_ARRAY =5;
	public static final int IN_METADATA_ID_ARRAY =6;
	public static final int IN_SNAPSHOT_IDS_TO_UPDATE_ARRAY = 7;
	public static final int IN_UPDATED_IGNORE_ALL_ARRAY = 8;
	public static final int OUT_SNAPSHOT_TEMPLATE_ID_ARRAY = 9;
	
	public static final String VARCHAR30_TABLE_TYPE = "VARCHAR30_TABLE";
	public static final String RAW16_TABLE_TYPE = "RAW16_TABLE";
	public static final String NUMBER_TABLE_TYPE = "ECM_UTIL_NUM_ARRAY";
	public static final String INTEGER_TABLE_TYPE = "MGMT_INTEGER_TABLE";

	/**
	 * No WHERE clause is included and the text ends with a space, so filter fragments can be
	 * appended directly. The GCTS_OUT_* indexes below follow the select-list order, from
	 * template_id at 1 to last_modified_date at 11.
	 */
	public static final String GET_COMPARISON_TEMPLATES_SQL = "SELECT " +
				   "template_id, template_name, target_type, template_owner, description, description_nlsid, nls_bundle, " +
				   "is_default, is_oracle_provided, is_save_only_diff, last_modified_date FROM em_ecm_config_template ";
	
	public static final int GCTS_OUT_TEMPLATE_ID = 1;
	public static final int GCTS_OUT_TEMPLATE_NAME = 2;
	public static final int GCTS_OUT_TEMPLATE_TARGET_TYPE = 3;
	public static final int GCTS_OUT_TEMPLATE_OWNER = 4;
	public static final int GCTS_OUT_TEMPLATE_DESCRIPTION = 5;
	public static final int GCTS_OUT_TEMPLATE_DESCRIPTION_NLSID = 6;
	public static final int GCTS_OUT_TEMPLATE_NLS_BUNDLE = 7;
	public static final int GCTS_OUT_TEMPLATE_IS_DEFAULT = 8;
	public static final int GCTS_OUT_TEMPLATE_IS_ORACLE_PROVIDED = 9;
	public static final int GCTS_OUT_TEMPLATE_IS_SAVE_ONLY_DIFF = 10;
	public static final int GCTS_OUT_TEMPLATE_LAST_MODIFIED_DATE = 11;
	
	/**
	 * Fragments for filtering GET_COMPARISON_TEMPLATES_SQL, each carrying its own spaces so plain
	 * concatenation works. For example, for two target types, WHERE +
	 * COMPARISON_TEMPLATE_TARGET_TYPE_IN_FILTER + OPEN_PARENTHESIS + ? + COMMA + ? +
	 * CLOSED_PARENTHESIS yields WHERE target_type IN ( ?,? ), with extra spaces the database
	 * ignores.
	 */
	public static final String COMPARISON_TEMPLATE_TARGET_TYPE_IN_FILTER = " target_type IN ";
	public static final String BIND_PARAM_PLACE_HOLDER = "?";
	/**
	 * The LIKE variants match only if the bound value carries PERCENTILE wildcards, so %db%
	 * matches any template name containing db; the IS variants match exactly.
	 */
	public static final String COMPARISON_TEMPLATE_NAME_LIKE_FILTER = " template_name LIKE ? ";
	public static final String COMPARISON_TEMPLATE_NAME_IS_FILTER = " template_name = ? ";
	public static final String COMPARISON_TEMPLATE_OWNER_LIKE_FILTER = " template_owner LIKE ? ";
	public static final String COMPARISON_TEMPLATE_OWNER_IS_FILTER = " template_owner = ? ";
	/**
	 * These two end at the equals sign without a bind marker, so a literal value has to be
	 * concatenated after them.
	 */
	public static final String COMPARISON_TEMPLATE_IS_DEFAULT = " is_default = ";
	public static final String COMPARISON_TEMPLATE_IS_ORACLE_PROVIDED = " is_oracle_provided = ";
	public static final String WHERE = " WHERE ";
	public static final String AND = " AND ";
	public static final String OPEN_PARENTHESIS = " ( ";
	public static final String CLOSED_PARENTHESIS = " ) ";
	public static final String PERCENTILE = "%";
    public static final String COMMA = ",";
	public static final String EM_ECM_COMP_TARGET_ENTITIES = "EM_ECM_COMP_TARGET_ENTITIES";
	public static final String EM_ECM_COMP_TARGET_ENTITY = "EM_ECM_COMP_TARGET_ENTITY";
	/**
	 * Uses named notation (p_name => ?), so procedure parameters are matched by name. The nine
	 * markers are still bound by position, 1 to 9, in the order written from p_target_type to
	 * p_comp_config_ids.
	 */
	public static final String INSERT_COMPARE_SUBMISSION_INFO = "begin ECM_COMPARISON.INSERT_COMPARE_DEF_DATA(p_target_type => ?,p_firstEntity => ?,p_secondEntities => ?,p_template_id => ?,p_notify_email_addrs => ?,p_member_view_type => ?,p_save_mode => ? ,p_comparison_id => ?,p_comp_config_ids => ?); end; ";
    
    /**
     * Bind names for CHECK_TEMPLATE_VALID; the query text adds the colon. A row containing 1 comes
     * back only when that template id exists for that target type, so a caller tests for any row
     * rather than reading a value.
     */
    public static final String CHECK_TEMPLATE_VALID_TARGET_TYPE_BIND = "target_type";
    public static final String CHECK_TEMPLATE_VALID_TEMPLATE_ID_BIND = "template_id";
    public static final String CHECK_TEMPLATE_VALID = "SELECT 1 " +
                                                     "            FROM EM_ECM_CONFIG_TEMPLATE " +
                                                     "           WHERE TARGET_TYPE = :" + CHECK_TEMPLATE_VALID_TARGET_TYPE_BIND + " " +
                                                     "AND TEMPLATE_ID = :" + CHECK_TEMPLATE_VALID_TEMPLATE_ID_BIND + " ";
                                                     
    public static final String GET_TARGET_GUID_TARGET_NAME_BIND = "target_name";
    public static final String GET_TARGET_GUID_TARGET_TYPE_BIND = "target_type";
    public static final String GET_TARGET_GUID_GUID_COL = "target_guid";
    
    /**
     * The column constant is lowercase while the select list is uppercase; this still works
     * because JDBC column lookup by label ignores case.
     */
    public static final String GET_TARGET_GUID = "SELECT TARGET_GUID " +
                                                 "            FROM MGMT_TARGETS " +
                                                 "           WHERE TARGET_NAME = :" + GET_TARGET_GUID_TARGET_NAME_BIND + " " +
                                                 "AND TARGET_TYPE = :" + GET_TARGET_GUID_TARGET_TYPE_BIND + " ";
                                                 
    public static final String TARGET_NAME_ARRAY = "TARGET_NAME_ARRAY";
    public static final String GET_TARGET_GUIDS_TARGET_NAMES_BIND = "target_names";
    public static final String GET_TARGET_GUIDS_TARGET_TYPE_BIND = "target_type";
    public static final String GET_TARGET_GUIDS_TARGET_GUID_COL = "target_guid";
    public static final String GET_TARGET_GUIDS_TARGET_NAME_COL = "target_name";
    
    /**
     * Resolves many names in one round trip. The bound collection is cast to TARGET_NAME_ARRAY and
     * unnested with table(), with column_value as each element, then joined to mgmt_targets of the
     * given type. The hint tells the optimizer to assume about 10 collection rows. Names with no
     * match produce no row, and each row carries its name so results can be mapped back to inputs.
     */
    public static final String GET_TARGET_GUIDS = "select /*+ cardinality(tgts 10) */ target_guid, " +
                                                  "   tgts.column_value as target_name " +
                                                  " from mgmt_targets t, table(cast(:" + GET_TARGET_GUIDS_TARGET_NAMES_BIND + " AS " + TARGET_NAME_ARRAY + ")) tgts " +
                                                  " where tgts.column_value = t.target_name and t.target_type = :" + GET_TARGET_GUIDS_TARGET_TYPE_BIND;
    
    public static final String CHECK_JOB_NAME_SQL_JOB_NAME_BIND = "job_name";
    
    /**
     * Both sides are upper-cased, so a bound nightly matches a stored NIGHTLY. Rows with
     * IS_LIBRARY other than 0, or of another job type, are excluded. Any returned row means the
     * name is taken.
     */
    public static final String CHECK_JOB_NAME_SQL = "select 1 from MGMT$JOBS where upper(JOB_NAME) = upper(:" + CHECK_JOB_NAME_SQL_JOB_NAME_BIND + ") and IS_LIBRARY = 0 and job_type='ECMComparison'";
    
    public static final String GET_SAVED_CONFIG_NAME_BIND = "name";
    public static final String GET_SAVED_CONFIG_DATA_TARGET_BIND = "target_name";
    public static final String GET_SAVED_CONFIG_DATA_TARGET_TYPE_BIND = "target_type";
    public static final String GET_SAVED_CONFIG_DATA_SAVEDTIME_BIND = "savedTimeId";
    public static final String GET_SAVED_CONFIG_DATA_CONT_GUID_COL = "container_snapshot_guid";
    public static final String GET_SAVED_CONFIG_DATA_TARGET_GUID_COL = "target_guid";
    
    /**
     * The saved time is compared as text, so the bound value must be exactly 14 digits in year,
     * month, day, 24-hour hour, minute, second order; fractions of a second are dropped by the
     * format.
     */
    public static final String GET_SAVED_CONFIG_DATA = "select container_snapshot_guid, target_guid " +
            "            from gc$ecm_saved_config " +
            "           where target_name = :" + GET_SAVED_CONFIG_DATA_TARGET_BIND + " and " +
            "           target_type = :" + GET_SAVED_CONFIG_DATA_TARGET_TYPE_BIND + " and " +
            "            to_char(saved_timestamp,'YYYYMMDDHH24MISS') = :"+ GET_SAVED_CONFIG_DATA_SAVEDTIME_BIND;

    
    public static final String GET_SAVED_CONFIGS_SAVED_CFG_INFOS_BIND = "saved_config_infos";
    
    public static final String GET_SAVED_CONFIGS_CONT_GUID_COL = "container_snapshot_guid";
    public static final String GET_SAVED_CONFIGS_TARGET_GUID_COL = "target_guid";
    public static final String GET_SAVED_CONFIGS_TARGET_COL = "target_name";
    public static final String GET_SAVED_CONFIGS_TARGET_TYPE_COL = "target_type";
    public static final String GET_SAVED_CONFIGS_SAVED_TIME_ID_COL = "saved_time_id";
    
    public static final String EM_ECM_COMP_SAVED_INFOS = "EM_ECM_COMP_SAVED_INFOS";
    public static final String EM_ECM_COMP_SAVED_INFO = "EM_ECM_COMP_SAVED_INFO";

    
    /**
     * Batch form of GET_SAVED_CONFIG_DATA: each element of the bound EM_ECM_COMP_SAVED_INFOS
     * collection supplies TARGET_NAME, TARGET_TYPE and SAVED_TIME_ID. Each saved configuration
     * matching all three is returned with the element's values, so results pair with requests.
     * Elements without a match yield no row.
     */
    public static final String GET_SAVED_CONFIGS = "select /*+ cardinality(scs 10) */ " +
            "s.container_snapshot_guid, s.target_guid ," +
            "scs.TARGET_NAME as target_name," +
            "scs.TARGET_TYPE as target_type , " +
            "scs.SAVED_TIME_ID as saved_time_id " +
            "from gc$ecm_saved_config s, " +
            " table(cast(:" + GET_SAVED_CONFIGS_SAVED_CFG_INFOS_BIND + " AS " + EM_ECM_COMP_SAVED_INFOS + ")) scs " +
            " where s.target_name = scs.TARGET_NAME and s.target_type = scs.TARGET_TYPE and to_char(s.saved_timestamp,'YYYYMMDDHH24MISS') = scs.SAVED_TIME_ID";
    
    public static final String GET_SAVED_CONFIG_DETAILS_TARGET_BIND = "target_name";
    public static final String GET_SAVED_CONFIG_DETAILS_TARGET_GUID_BIND = "target_guid";
    public static final String GET_SAVED_CONFIG_DETAILS_OWNER_BIND = "owner";
    public static final String GET_SAVED_CONFIG_DETAILS_TARGETTYPE_BIND = "target_type";
    
    public static final String GET_SAVED_CONFIG_DETAILS_TARGET_COL = "target_name";
    public static final String GET_SAVED_CONFIG_DETAILS_OWNER_COL = "creator";
    public static final String GET_SAVED_CONFIG_DETAILS_TARGET_TYPE_COL = "target_type";
    public static final String GET_SAVED_CONFIG_DETAILS_SAVED_TS_COL = "saved_timestamp";
    public static final String GET_SAVED_CONFIG_DETAILS_SAVED_TIME_ID_COL = "saved_time_id";
    public static final String GET_SAVED_CONFIG_DETAILS_DESC_COL = "description";
    public static final String GET_SAVED_CONFIG_DETAILS_NAME_COL = "name";
    
    /**
     * Base listing query with no WHERE clause. The LIKE filters below bind :name, :target_name,
     * :owner and :target_type, matching the _BIND constants above; :owner is compared against
     * creator. GET_SAVED_CONFIG_ORDER_BY, newest first, goes after any filters.
     */
    public static final String GET_SAVED_CONFIG_DETAILS = "select name, target_name, target_type, saved_timestamp, creator, description,  "
                                                            + "to_char(saved_timestamp,'YYYYMMDDHH24MISS') as saved_time_id  " 
                                                           + "from gc$ecm_saved_config ";
    
    public static final String GET_SAVED_CONFIG_NAME_FILTER = " name like :name ";
    public static final String GET_SAVED_CONFIG_TARGET_FILTER = " target_name like :target_name ";
    public static final String GET_SAVED_CONFIG_OWNER_FILTER = " creator like :owner ";
    public static final String GET_SAVED_CONFIG_TARGET_TYPE_FILTER = " target_type like :target_type ";
    public static final String GET_SAVED_CONFIG_ORDER_BY = " order by saved_timestamp desc ";
    
    /**
     * Exact match on the snapshot GUID via the savedGuid bind. Unlike the other filters it has no
     * surrounding spaces, so the joining WHERE or AND fragment supplies them.
     */
    public static final String GET_SAVED_CONFIG_SAVEDGUID_FILTER = "container_snapshot_guid = :savedGuid";
    public static final String GET_SAVED_CONFIG_DETAILS_SAVEDGUID_BIND = "savedGuid";
    
                                                            
											/**
											 * The template name binds to parameter 1 and
											 * template_id is read from result column 1; these are
											 * separate index spaces, which is why both constants
											 * equal 1.
											 */
											public static final String GET_TEMPLATE_ID_FROM_NAME_SQL = "select template_id from em_ecm_config_template where template_name = ?";
	        public static final int GTNS_IN_TEMPLATE_NAME = 1;
	        public static final int GTNS_OUT_TEMPLATE_ID = 1;

	        
 /**
  * Named notation again; the six markers are bound by position, as the EDIT_TEMPLATE_EVENT_IN_*
  * constants list them.
  */
 public static final String ADD_TEMPLATE_EDIT_EVENT_STMT = "begin ECM_CMP_QUEUE.add_template_edit_event(p_template_id => ?, p_target_type => ?, p_changed_cis => ?, p_changed_members => ?, p_mapping_display => ?, p_save_only_diff => ?); end;";
        public static final int EDIT_TEMPLATE_EVENT_IN_TEMPLATE_ID = 1;
        public static final int EDIT_TEMPLATE_EVENT_IN_TARGET_TYPE = 2;
        public static final int EDIT_TEMPLATE_EVENT_IN_CI_NAMES = 3;
        public static final int EDIT_TEMPLATE_EVENT_IN_MEMBER_ARRAY = 4;
        public static final int EDIT_TEMPLATE_EVENT_IN_MAPPING_DISPLAY = 5;
        public static final int EDIT_TEMPLATE_EVENT_IN_SAVE_ONLY_DIFF = 6;
        
	        
public static final String EM_ECM_CMP_TEMPLATE_MEM_TABLE = "EM_ECM_CMP_TEMPLATE_MEM_TABLE";
		public static final String EM_ECM_CMP_TEMPLATE_MEM_OBJ = "EM_ECM_CMP_TEMPLATE_MEM_OBJ";

		/**
		 * JDBC function-call escape: the leading ? is the return value, registered as out
		 * parameter 1, and the function argument binds at index 2.
		 */
		public static final String GET_CONFIG_IDS_IN_USE = "{? = call ECM_CMP_DEF.GET_REF_COUNT_IN_COMPARE_DEFNS(?)}";

public static final int SQL_DELETE_ONE_TIME_COMPARE_CMP_DEF_ID = 1;
		/**
		 * Single-argument call; the comparison definition id binds at index 1.
		 */
		public static final String SQL_DELETE_ONE_TIME_COMPARE = "begin ECM_CMP_DEF.delete_one_time_compare(?); end;";



/**
 * Same shape: the comparison definition id binds at index 1.
 */
public static final String RESUBMIT_SAVED_ONE_TIME_COMPARISON = "begin ECM_CMP_RSLT.RE_COMPARE(?); end;";
		public static final int RESUBMIT_SAVED_ONE_TIME_COMPARISON_CMP_DEF_ID = 1;


/**
 * Same filter as GET_SAVED_CONFIG_DATA without the timestamp test, so every saved configuration of
 * the target is returned, possibly many rows.
 */
public static final String GET_SAVED_CONFIGS_FOR_TARGET_NAME_AND_TYPE  = " select container_snapshot_guid, target_guid " + 
                                                                         "            from gc$ecm_saved_config " + 
                                                                         "           where target_name = :" + GET_SAVED_CONFIG_DATA_TARGET_BIND + " and " + 
                                                                         "           target_type = :" + GET_SAVED_CONFIG_DATA_TARGET_TYPE_BIND + " ";

    /**
     * Builds a key of the form target_name|target_type|timestamp, for example host1|host| followed
     * by the 14-digit time. Splitting on | recovers the three parts as long as the name and type
     * contain no |.
     */
    public static final String GET_TARGET_INFO_FROM_NAME = " select TARGET_NAME || '|' || TARGET_TYPE || '|' || to_char(SAVED_TIMESTAMP,'YYYYMMDDHH24MISS') as Name " +
																														 "            from gc$ecm_saved_config " + 														
																														 "           where name = :name";



		/**
		 * Checks the name against EM_ECM_SAVED_META_CONFIG rather than gc$ecm_saved_config; any
		 * returned row means the name exists there.
		 */
		public static final String GET_SAVED_CONFIG_NAME   = " select Name " + 
																				 "            from EM_ECM_SAVED_META_CONFIG " + 														
																				 "           where name = :name";


public static final String GET_SAVED_CONFIG_DESCRIPTION_FILTER = " description like :description ";

/**
 * Holds the same text that sits inside the IN ( ) of GET_SAVED_CONFIGS_FOR_NAME. Replacing it
 * there with a comma-separated list of markers or values supplies the names; the query cannot run
 * before that replacement.
 */
public static final String GET_SAVED_CONFIGS_FOR_NAME_LIST = "GET_SAVED_CONFIGS_FOR_NAME_LIST";

/**
 * Returns the GUID pair plus the target|type|timestamp key also built by
 * GET_TARGET_INFO_FROM_NAME. Rows come from saved configurations whose name is in the spliced list
 * and whose type matches :target_type.
 */
public static final String GET_SAVED_CONFIGS_FOR_NAME = " select container_snapshot_guid, target_guid, " +
																												"        TARGET_NAME || '|' || TARGET_TYPE || '|' || to_char(SAVED_TIMESTAMP,'YYYYMMDDHH24MISS') name " +
																												"            from gc$ecm_saved_config " +
																												"           where name in ( " + GET_SAVED_CONFIGS_FOR_NAME_LIST + " ) " + 
																												"             AND target_type = :" + GET_SAVED_CONFIG_DATA_TARGET_TYPE_BIND + " " ;

																												


}
