/*
 * Holds the SQL text of the sensitive-database model as public static constants. The statements
 * cover licensed candidate targets, model definitions and target associations, application
 * signatures and their objects, discovery jobs and results, and auto-discovery settings.
 * Statements use JDBC ? placeholders, so callers bind values in the order the placeholders appear.
 * GUIDs go in as hex strings wherever the text wraps a placeholder in hextoraw. Column-count
 * constants sit beside the selects they size, and a few updates end in an open in clause that the
 * caller completes by concatenation.
 */
package oracle.sysman.db.sensitivedbs.model.applicationModule;

public class SDBSQLList
{
    //This SQL is to fetch the targets which will be candidate for Sensitive DDRMs:
    //licensed single instance databases that are neither CDBs nor RAC members
    //
    // The column literal is target_guid
    public static final String SQL_TARGET_WITH_LICENSE_SI = "select l.target_guid from "
            + "gc_licensed_targets l, gc$target tgt where l.pack_name='db_lifecycle_mgmt' and l.target_guid=tgt.target_guid and "
            + "tgt.target_type='oracle_database' and "
            + "l.target_guid not in (select t.target_guid from gc$target t, mgmt$target_properties c where "
            + "c.property_name='CDB' and c.target_guid=t.target_guid and c.property_value='YES') and "
            + "l.target_guid not in (select member_target_guid from mgmt$rac_memberships where "
            + "composite_target_type='rac_database' and member_target_type='oracle_database')";

    //Target of PDB
    // excludes the root of application containers
    //
    public static final String SQL_TARGET_WITH_LICENSE_PDB = "select source_me_guid from gc$assoc_inst_with_inverse "
            + "where source_me_guid in (select target_guid from mgmt_targets where target_type='oracle_pdb') and "
            + "source_me_guid not in (select td.target_guid from gc_assoc_instances a, gc$target td, " + "mgmt$target_properties p "
            + "where td.target_guid=a.dest_me_guid and a.assoc_type='app_composite_contains' "
            + "and p.target_guid=td.target_guid "
            + "and p.property_name='IS_ROOT' and upper(p.property_value)='YES') "
            + "and dest_me_guid in (select target_guid from gc_licensed_targets where pack_name='db_lifecycle_mgmt')";

    //Target of RAC
    // non-cdb only
    //the column target literal is target_guid
    public static final String SQL_TARGET_WITH_LICENSE_RAC = "select l.target_guid from "
            + "gc_licensed_targets l, gc$target tgt where " + "l.pack_name='db_lifecycle_mgmt' and "
            + "l.target_guid=tgt.target_guid and " + "tgt.target_type='rac_database' and l.target_guid not in "
            + "(select t.target_guid from gc$target t, mgmt$target_properties c where "
            + "c.property_name='CDB' and c.target_guid=t.target_guid and c.property_value='YES')";

    //Union of the single instance, PDB and RAC targets
    public static final String SQL_TARGET_WITH_LICENSE_ALL = SQL_TARGET_WITH_LICENSE_SI + " union " + SQL_TARGET_WITH_LICENSE_PDB
            + " union " + SQL_TARGET_WITH_LICENSE_RAC;

    /**
     * The sql to find the DDRM id for a particular DDRM.
     */
    public static final String SQL_GET_DDRMID_FOR_ADMNAME = "select ddrm_id from db_ddrm_defs where name=?";
    /**
     * Reads the same row as SQL_GET_DDRMID_FOR_ADMNAME plus appsuite_name, giving two columns in
     * this order: ddrm_id, then appsuite_name.
     */
    public static final String SQL_GET_ADMINFO_FOR_ADMNAME = "select ddrm_id,appsuite_name from db_ddrm_defs where name=?";
    /**
     * Must equal the number of columns selected by SQL_GET_ADMINFO_FOR_ADMNAME; change both
     * together.
     */
    public static final int NUM_ADMINFO_COLUMNS = 2;

    public static final String SQL_GET_SIGNATURE_ID         = "select app_sig_id from db_dd_app_signatures where name=?";
    /**
     * Binds name, owner and comments in that order. The id comes from db_dd_app_sig_id_seq,
     * is_sys_defined is fixed to 'N' and flags to null, and the statement does not return the new
     * id; SQL_GET_SIGNATURE_ID reads it by name.
     */
    public static final String SQL_INSERT_SIGNATURE         = "insert into db_dd_app_signatures (name, app_sig_id, "
            + "is_sys_defined, owner, comments, flags) values (?, db_dd_app_sig_id_seq.nextval, 'N', ?, ?, null)";
    /**
     * Binds the new name, the new comments, then the app_sig_id; the id itself is unchanged, so
     * db_dd_app_sig_info rows keyed by it still match.
     */
    public static final String SQL_UPDATE_SIGNATURE              = "update db_dd_app_signatures set name=?, comments=? where app_sig_id=?";
    public static final String SQL_DELETE_SIGNATURE_BY_NAME = "delete from db_dd_app_signatures where name=?";
    /**
     * Touches only db_dd_app_signatures; SQL_REMOVE_SIGNATURE_OBJECTS deletes the matching
     * db_dd_app_sig_info rows.
     */
    public static final String SQL_DELETE_SIGNATURE_BY_ID   = "delete from db_dd_app_signatures where app_sig_id=?";

    /**
     * For the model named by the second bind, every association row whose ddrm_ref_tgt_id equals
     * the model's ddrm_src_tgt_id is copied with ddrm_ref_tgt_id set to hextoraw of the first
     * bind. For example, three application/schema rows on the source give three new rows; an
     * unknown name inserts nothing.
     */
    public static final String SQL_ADD_ASSOC_DB = "insert all into db_ddrm_tgt_assocs "
            + "(ddrm_id,ddrm_ref_tgt_id,appl_short_name,schema_name) values (ddrm_id,hextoraw(?),appl_short_name,schema_name) "
            + "select d.ddrm_id,a.appl_short_name,a.schema_name from " + "db_ddrm_defs d, db_ddrm_tgt_assocs a where "
            + "d.name=? and d.ddrm_id=a.ddrm_id and d.ddrm_src_tgt_id=a.ddrm_ref_tgt_id";

    /**
     * Inserts one mapping row directly; binds ddrm_id, target GUID as hex, application short name,
     * schema name.
     */
    public static final String SQL_ADD_ASSOC_DB_MAP_ENTRY = "insert into "
            + "db_ddrm_tgt_assocs (ddrm_id, ddrm_ref_tgt_id, appl_short_name, schema_name) values (?, hextoraw(?), ?, ?)";

    public static final String SQL_GET_SIGNATURE_OBJECTS           = "select object_owner, object_name, object_type "
            + "from db_dd_app_sig_info where app_sig_id=?";
    /**
     * Schema-level entry with object_name null, binding app_sig_id, owner and object_type;
     * SQL_INSERT_SIGNATURE_OBJECT binds object_name as the third value instead.
     */
    public static final String SQL_INSERT_SIGNATURE_SCHEMA         = "insert into db_dd_app_sig_info (app_sig_id, object_owner, "
            + "object_name, object_type, flags) values (?, ?, null, ?, null)";
    public static final String SQL_INSERT_SIGNATURE_OBJECT         = "insert into db_dd_app_sig_info (app_sig_id, object_owner, "
            + "object_name, object_type, flags) values (?, ?, ?, ?, null)";
    /**
     * Deletes every object row of one signature, schema-level and object-level alike.
     */
    public static final String SQL_REMOVE_SIGNATURE_OBJECTS        = "delete from db_dd_app_sig_info where app_sig_id=?";

    /**
     * These three queries differ only in param_type_id; each returns distinct param_name values
     * for one target GUID, sorted by that column.
     */
    public static final String SQL_GET_APP_SUITE_SIGNATURES        = "select unique(param_name) from db_dd_metadata_results "
            + "where param_type_id=1 and target_guid=hextoraw(?) order by 1";
    public static final String SQL_GET_SENSITIVE_COLUMN_TYPES      = "select unique(param_name) from db_dd_metadata_results "
            + "where param_type_id=2 and target_guid=hextoraw(?) order by 1";
    public static final String SQL_GET_DATA_PROTECTIONS            = "select unique(param_name) from db_dd_metadata_results "
            + "where param_type_id=3 and target_guid=hextoraw(?) order by 1";

    /**
     * Binds seven values: job_id as hex, job_name, job_owner, job_description, job_type, ddrm_id,
     * is_repeating; created_time comes from the database clock.
     */
    public static final String SQL_INSERT_JOB                      = "insert into db_dd_jobs (job_id, job_name, job_owner, "
            + "job_description, job_type, ddrm_id, is_repeating, created_time) values (hextoraw(?),?,?,?,?,?,?,sysdate)";
    public static final String SQL_INSERT_JOB_PARAMETER            = "insert into db_dd_job_params (job_id, param_name, param_value) values (?,?,?)";
    public static final String SQL_INSERT_JOB_TARGET               = "insert into db_dd_job_targets (job_id, target_guid) values (?,hextoraw(?))";
    /**
     * Attaches a model to a job already inserted; binds ddrm_id first, then the job id as hex.
     */
    public static final String SQL_ADD_ADM_TO_JOB                  = "update db_dd_jobs set ddrm_id=? where job_id=hextoraw(?)";
    public static final String SQL_DELETE_JOB_RUN_DDISC            = "delete from db_dd_jobs where job_id=hextoraw(?)";
    /**
     * Matches job id and scheduled_time together, so only that one execution row goes and the
     * job's others stay.
     */
    public static final String SQL_DELETE_JOB_RUN_MDISC            = "delete from db_dd_job_executions where job_id=hextoraw(?) and scheduled_time=?";

    /**
     * Binds discovery_id, protection_type, obj_type, obj_owner, obj_table in that order and
     * returns obj_name of each match.
     */
    public static final String SQL_GET_PROTECTED_TABLE_COLUMNS = "select obj_name from db_dd_protection_results "
            + "where discovery_id=? and protection_type=? and obj_type=? and obj_owner=? and obj_table=?";
    public static final String SQL_GET_TABLE_COLUMNS           = "select column_name from dba_tab_cols where owner=? and table_name=? order by column_name";

    // the order is important - use NUM_ADMLIST_COLUMNS as a number of columns
    // when using this SQL
    public static final String SQL_GET_ADM_LIST = "select  d.name, d.ddrm_id, d.appsuite_name, d.ddrm_owner, "
            + "d.flags,  t.target_name, t.target_type, h.status_internal as job_status, "
            + "h.end_time as job_end_tme, " + " (select count(*) from db_ddrm_job_info v, mgmt$job_execution_history jh "
            + "  where d.ddrm_id=v.ddrm_id and v.job_id=jh.job_id and v.execution_id=jh.execution_id "
            + "  and jh.status_internal <> 4 and jh.status_internal <> 5) as num_active_jobs, "
            + " (select count(*) from db_ddrm_appls where ddrm_id=d.ddrm_id) "
            + "as num_applications,  decode " + " (?, d.ddrm_src_tgt_id,'SOURCE',  "
            + " (select unique(a.ddrm_ref_tgt_id) from db_ddrm_tgt_assocs a   "
            + " where a.ddrm_id=d.ddrm_id and a.ddrm_ref_tgt_id!=d.ddrm_src_tgt_id and "
            + "a.ddrm_ref_tgt_id=?),'ASSOC',  " + " 'NEITHER') as db_assoc_status "
            + "from  db_ddrm_defs d, mgmt_targets t, mgmt$job_execution_history h where " + " d.ddrm_src_tgt_id=t.target_guid(+) "
            + " and d.job_id=h.job_id(+) and d.execution_id=h.execution_id(+) order by name ";
    /**
     * Counts the select list of SQL_GET_ADM_LIST, job_end_tme and db_assoc_status included. Outer
     * joins keep models with no source target or job. db_assoc_status is 'SOURCE' when the first
     * bind equals ddrm_src_tgt_id. Otherwise the subquery yields the second bind only if a
     * non-source association holds it, so 'ASSOC' needs the same GUID in both binds. Anything else
     * gives 'NEITHER'.
     */
    public static final int    NUM_ADMLIST_COLUMNS      = 12;

    // sensdbs settings sql stmts
    public static final String SQL_GET_MDISC_FOR_TDISC_VALUE       = "select param_value from db_dd_config where param_name='auto_disc_md_jobs'";
    /**
     * Writes the auto_disc_md_jobs value that SQL_GET_MDISC_FOR_TDISC_VALUE reads, using the
     * literals 'ON' and 'OFF'.
     */
    public static final String SQL_ENABLE_MDISC_FOR_TDISC          = "update db_dd_config set param_value='ON' where param_name='auto_disc_md_jobs'";
    public static final String SQL_DISABLE_MDISC_FOR_TDISC         = "update db_dd_config set param_value='OFF' where param_name='auto_disc_md_jobs'";
    /**
     * The appended list becomes statement text, not a bind variable, so each name must be a SQL
     * string literal inside the parentheses; an empty list leaves invalid SQL.
     */
    public static final String SQL_UPDATE_SENCOLTYPES_TDISC_ON     = "update db_ddrm_sensitive_types set auto_discover='Y' where name in ";              //to be concatenated with the array of types in form (type1,type1,...)
    public static final String SQL_UPDATE_SENCOLTYPES_TDISC_OFF    = "update db_ddrm_sensitive_types set auto_discover='N' where name in ";              //to be concatenated with the array of types in form (type1,type1,...)
    public static final String SQL_UPDATE_SIGNATURES_TDISC_ON      = "update db_dd_app_signatures set auto_discover='Y' where name in ";              //to be concatenated with the array of signatures in form (sig1,sig1,...)
    public static final String SQL_UPDATE_SIGNATURES_TDISC_OFF     = "update db_dd_app_signatures set auto_discover='N' where name in ";              //to be concatenated with the array of signatures in form (sig1,sig1,...)
    public static final String SQL_UPDATE_PROTECTIONS_TDISC_ON     = "update db_dd_data_protections set auto_discover='Y' where name in ";              //to be concatenated with the array of protections in form (prot1,prot1,...)
    public static final String SQL_UPDATE_PROTECTIONS_TDISC_OFF    = "update db_dd_data_protections set auto_discover='N' where name in ";              //to be concatenated with the array of protections in form (prot1,prot1,...)
    /**
     * Has no order by, so rows come back in no fixed order.
     */
    public static final String SQL_GET_SENCOLTYPES                 = "select name,type_id from db_ddrm_sensitive_types";

    //For DDRM details Application Data Model          
    public static final String SQL_GET_ADM_APPLICATIONS            = "select appl_short_name,appl_name from db_ddrm_appls where ddrm_id=?";
    public static final String SQL_GET_APPNAME_FOR_APPSHORTNAME    = "select appl_name from db_ddrm_appls where ddrm_id=? and appl_short_name=?";
    public static final String SQL_TDM_SU_INPUTSTREAM              = "select input_stream from mgmt_tdm_su_entities where entity_id = ?";
    /**
     * Binds ddrm_id, object_name, target GUID as hex and schema_name. Joining appl_short_name to
     * as_name keeps only sensitive columns whose application is mapped to that schema on that
     * target, each with its type name.
     */
    public static final String SQL_GET_SENCOLS_WITH_TYPES = 
    		"select i.column_name, t.name " +
    		"from db_ddrm_sensitive_info i, db_ddrm_sensitive_types t, db_ddrm_tgt_assocs a " +
    		"where i.ddrm_id=? and i.object_name=? and i.ddrm_id=a.ddrm_id and a.ddrm_ref_tgt_id=hextoraw(?) " +
    		"and a.schema_name=? and a.appl_short_name=i.as_name and i.type_id=t.type_id " +
    		"order by column_name";
}
