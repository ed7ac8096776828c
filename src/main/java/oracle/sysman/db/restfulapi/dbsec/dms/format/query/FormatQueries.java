/*
 * Keeps the SQL text for reading, deleting and inserting masking formats, which are rule templates
 * with is_library = 1, together with their ordered entries and array list items. Each rule GUID is
 * bound as a hex string and turned into RAW with hextoraw. Reads join mgmt_dm_ruletemplates and
 * mgmt_dm_ruleentry, while deletes and template and entry inserts use the tables with the _e
 * suffix.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.format.query;

/**
 * Holds constants for queries related to {@link oracle.sysman.db.restfulapi.dbsec.dms.format.bean.Format}
 * objects
 */
public class FormatQueries {

    /**
     * The left outer join keeps a format with no entries as a single row whose entry columns are
     * null. format_uid is a dense rank over rule_guid, so for the one GUID bound here it is 1 on
     * every row.
     */
    public static final String GET_BY_ID_QUERY =
            "WITH rule_template AS ( " + "    SELECT rt.rule_guid, rt.rule_name, rt.rule_owner, rt.description, " +
            "        rt.output_type, rt.sensitive_type_id, st.name, rt.is_sys_defined " +
            "   FROM sysman.mgmt_dm_ruletemplates rt JOIN sysman.db_ddrm_sensitive_types st ON rt.sensitive_type_id = st.type_id " +
            "    WHERE rt.is_library = 1 AND rt.rule_guid = hextoraw(?) " + ") " +
            "SELECT DENSE_RANK() OVER (ORDER BY rt.rule_guid) format_uid, rt.rule_guid, rt.rule_name, rt.rule_owner, rt.description, " +
            "    rt.output_type, rt.sensitive_type_id, rt.name, rt.is_sys_defined, re.entry_order, " +
            "    re.rule_type, re.rule_option, re.rule_low, re.rule_high, re.start_date, " +
            "    re.end_date, re.fixed_string, re.fixed_number, re.table_schema, " +
            "    re.table_name, re.column_name, re.udf_name " +
            "FROM rule_template rt LEFT OUTER JOIN sysman.mgmt_dm_ruleentry re ON rt.rule_guid = re.rule_guid " +
            "ORDER BY format_uid, rt.rule_name ASC, re.entry_order ASC";

    /**
     * The list query is made by cutting the GUID filter out of the text above, so that clause must
     * keep exactly this wording; otherwise the replace matches nothing and the list query keeps a
     * placeholder that is never bound.
     */
    public static final String GET_ALL_QUERY =
            GET_BY_ID_QUERY.replace("AND rt.rule_guid = hextoraw(?)", "");

    public static final String GET_ARRAYLIST_ITEMS =
            "SELECT arraylist_item FROM sysman.mgmt_dm_alitems_e WHERE rule_guid = hextoraw(?) AND entry_order = ?";

    public static final String DELETE_FORMAT_QUERY =
            "DELETE FROM sysman.mgmt_dm_ruletemplates_e WHERE rule_guid = hextoraw(?)";

    public static final String DELETE_FORMAT_ENTRIES_QUERY =
            "DELETE FROM sysman.mgmt_dm_ruleentry_e WHERE rule_guid = hextoraw(?)";

    public static final String DELETE_UT_FORMAT_ENTRY_QUERY =
            "DELETE FROM sysman.mgmt_dm_ruleentry_e WHERE rule_guid = hextoraw(?) AND rule_type = 'UT'";

    /**
     * For a format with no entries this returns one row holding NULL rather than no rows.
     */
    public static final String GET_MAX_ENTRY_ORDER_QUERY =
            "SELECT MAX(entry_order) FROM sysman.mgmt_dm_ruleentry_e WHERE rule_guid = hextoraw(?)";

    public static final String DELETE_ARRAYLIST_ITEMS_QUERY =
            "DELETE FROM sysman.mgmt_dm_alitems_e WHERE rule_guid = hextoraw(?)";

    /**
     * The six placeholders take owner, sensitive type ID, name, description, output type and
     * library flag in that order; rule_order and rule_condition are fixed literals.
     */
    public static final String INSERT_FORMAT = "INSERT INTO sysman.mgmt_dm_ruletemplates_e " +
            "(rule_owner,sensitive_type_id,rule_name,description,output_type,is_library,rule_order,rule_condition) " +
            "VALUES (?,?,?,?,?,?,1,'1=1')";

    public static final String INSERT_FORMAT_ENTRY =
            "INSERT INTO sysman.mgmt_dm_ruleentry_e(rule_guid,entry_order,rule_type,rule_option,rule_low,rule_high," +
            "start_date,end_date,fixed_string,fixed_number,table_schema," +
            "table_name,column_name,udf_name,object_type) " +
            "VALUES (hextoraw(?),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    public static final String INSERT_ARRAYLIST_ITEMS =
            "INSERT INTO sysman.mgmt_dm_alitems(rule_guid, entry_order, arraylist_item) " +
            "VALUES (hextoraw(?), ?, ?)";
}
