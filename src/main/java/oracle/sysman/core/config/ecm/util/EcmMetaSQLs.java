/*
 * Holds the database type names and the text of the PL/SQL calls and queries that load
 * configuration metadata. Callers prepare these strings and bind the placeholders in the order
 * they appear; no code here runs any of them.
 */
package oracle.sysman.core.config.ecm.util;

public class EcmMetaSQLs
{
	/**
	 * Type names come in pairs: a collection type and its element object type, for snapshot types,
	 * tables and columns.
	 */
	public static final String EM_ECM_META_SNAPTYPE_ARRAY = "em_ecm_meta_snaptype_array";
	public static final String EM_ECM_META_SNAPTYPE_OBJ  = "em_ecm_meta_snaptype_obj";
	public static final String EM_ECM_META_TABLE_ARRAY = "em_ecm_meta_table_array";
	public static final String EM_ECM_META_TABLE_OBJ  = "em_ecm_meta_table_obj";
	public static final String EM_ECM_META_COLUMN_ARRAY = "em_ecm_meta_column_array";
	public static final String EM_ECM_META_COLUMN_OBJ  = "em_ecm_meta_column_obj";
    
    /**
     * In each call block the first placeholder receives the function result, so it must be
     * registered as an output parameter. The rest bind in written order: target type, kind, then
     * the full-load flag.
     */
    public static String GET_META_SNAPSHOTS = "BEGIN ? := ecm_util.get_meta_snapshots(p_target_type => ?, p_kind => ?, p_get_full => ?); END;";
    /**
     * Same shape as above, but the second placeholder takes a collection of target types instead
     * of one.
     */
    public static String GET_META_SNAPSHOTS_FOR_MULTIPLE_TARGETS = "BEGIN ? := ecm_util.load_meta_snapshots(p_target_types => ?, p_kind => ?, p_get_full => ?); END;";
    public static String GET_META_SNAPSHOTSANDTABLES = "BEGIN ? := ecm_util.get_meta_snapshotsAndTables(p_target_type => ?, p_kind => ?); END;";
		public static String GET_META_TABLES = "BEGIN ? := ecm_util.get_meta_tables(p_target_type => ?, p_snapshot_type => ?, p_kind => ?, p_get_full => ?); END;";
		/**
		 * Selects tables by a metadata id alone, with no target type, snapshot type or kind.
		 */
		public static String GET_META_TABLES_ID = "BEGIN ? := ecm_util.get_meta_tables(p_metadata_id => ?, p_get_full => ?); END;";
		/**
		 * The two literals join into one statement; the table placeholder comes after kind and
		 * before the full-load flag.
		 */
		public static String GET_META_COLUMNS = "BEGIN ? := ecm_util.get_meta_columns(p_target_type => ?, p_snapshot_type => ?, p_kind => ?, " +
	                                          "p_table => ?, p_get_full => ?); END;";
		public static String GET_META_COLUMNS_ID = "BEGIN ? := ecm_util.get_meta_columns(p_metadata_id => ?, " +
	                                                                                    "p_table => ?, p_get_full => ?); END;";
		public static String GET_META_LATEST_ROWSCN = "BEGIN ? := ecm_util.get_meta_latest_rowscn(); END;";
		public static String GET_META_TARGET_PROPDEFS = "SELECT distinct property_name, property_type,        property_display_name, property_display_nlsid "
                                                    + "FROM MGMT_TARGET_PROP_DEFS "
                                                    + "WHERE target_type = ? "
                                                    + "  AND credential_flag = 0 "
                                                    + "  AND hidden_flag = 0";
		/**
		 * The single placeholder takes a string array cast to MGMT_SHORT_STRING_ARRAY. Only
		 * definitions whose type_meta_ver equals the type's MAX_TYPE_META_VER are kept, so each
		 * type contributes its newest properties.
		 */
		public static String GET_LATEST_META_TARGET_PROPDEFS = "SELECT mt.target_type, def.property_name, def.property_type, "
                                                          + " def.property_display_name, def.property_display_nlsid "
                                                          + " FROM MGMT_TARGET_PROP_DEFS def, mgmt_target_types mt "
                                                          + " WHERE mt.target_type in (SELECT column_value FROM TABLE(CAST(? AS MGMT_SHORT_STRING_ARRAY)) a) "
                                                          + " AND mt.target_type=def.target_type "
                                                          + " AND mt.MAX_TYPE_META_VER = def.type_meta_ver "
                                                          + " AND def.credential_flag = 0 "
                                                          + " AND def.hidden_flag = 0 ";

		/**
		 * Takes no bind value, and unlike the queries above it filters on hidden_flag but not on
		 * credential_flag.
		 */
		public static String GET_META_COMMON_TARGET_PROPDEFS = "SELECT property_name, property_type, "
		                                                      + "       property_display_name, property_display_nlsid "
		                                                      + "FROM MGMT_ALL_TARGET_PROPS "
	                                                        + "WHERE hidden_flag = 0";
	                                                  
	/**
	 * The private constructor keeps the class from being instantiated.
	 */
	private EcmMetaSQLs() 
	{
	}
}
