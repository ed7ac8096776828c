package oracle.sysman.db.appdatamodels.model.applicationModule;

/**
 * This class contains PL/SQL and SQL statements used in ADM Create And Edit
 * flow.
 */
public class ADMSQLList {

	/**
	 * Retrieves target DB properties
	 */
	public static final String SQL_TARGET_DB_PROPS =
		"select p.property_name, p.property_value from mgmt_targets t, mgmt_target_properties p "+
		"where t.target_name=? and t.target_type=? and t.target_guid = p.target_guid "+
		"and p.property_name in ('MachineName', 'Port', 'SID', 'ServiceName', 'ConnectDescriptor')";

	/**
	 * Retrieves target DB name and type
	 */
	public static final String SQL_TARGET_DB_NAME_AND_TYPE =
		"select target_name, target_type from mgmt_targets where target_guid = hextoraw(?)";

	/**
	 * Computes SHA1 checksum/hash (GUID)
	 */
	public static final String SQL_DBMS_CRYPTO_HASH =
		"select dbms_crypto.hash(utl_raw.cast_to_raw(?), 3) from dual";

	/**
	 * Gets next ddrm id
	 */
	public static final String SQL_DDRM_ID_SEQUENCE =
		"select DB_DDRM_ID_SEQ.nextval from dual";

	/**
	 * Gets next job sequence number
	 */
	public static final String SQL_JOB_SEQUENCE =
		"select DB_DDRM_JOB_NAME_SEQ.nextval from dual";

	/**
	 * Sets execution and job ids
	 */
	public static final String SQL_SET_JOB_IDS =
		"update db_ddrm_defs set job_id=hextoraw(?), execution_id=hextoraw(?) where ddrm_id=?";

	/**
	 * Sets source DB target id
	 */
	public static final String SQL_SET_SOURCE_DB =
		"update db_ddrm_defs set ddrm_src_tgt_id=hextoraw(?) where ddrm_id=?";

	/**
	 * Gets App Short Name and Schema Name of a target associations by ADM ID
	 * and target id
	 */
	public static final String SQL_TGT_ASSOCS_INFO =
		"select appl_short_name, schema_name from db_ddrm_tgt_assocs where ddrm_id=? and ddrm_ref_tgt_id=hextoraw(?)";

	/**
	 * Inserts a row into target associations table
	 */
	public static final String SQL_TGT_ASSOCS_INSERT =
		"insert into db_ddrm_tgt_assocs (ddrm_id, ddrm_ref_tgt_id, appl_short_name, schema_name) values (?, hextoraw(?), ?, ?)";

	/**
	 * Deletes a target association
	 * This is different from deleting a target association from the wizard.
	 */
	public static final String SQL_TGT_ASSOCS_DELETE =
		"delete from db_ddrm_tgt_assocs where ddrm_id=? and ddrm_ref_tgt_id=hextoraw(?)";

	/**
	 * When the source database is changed, the list of target database is
	 * essentially cleaned up. Hence existing derived data cannot be retained.
	 * Hence the following SQLs.
	 *
	 */
	/**
	 * Deletes derived data from db_ddrm_job_info table
	 */
	public static final String SQL_TGT_ASSOCS_DELETE_JOBS =
		"delete from db_ddrm_job_info where ddrm_id=? and target_guid=hextoraw(?)";

	/**
	 * Deletes derived data from db_ddrm_invalid_appls table
	 */
	public static final String SQL_TGT_ASSOCS_DELETE_INVAPP =
		"delete from db_ddrm_invalid_appls where ddrm_id=? and target_guid=hextoraw(?)";

	/**
	 * Deletes derived data from db_ddrm_invalid_tables table
	 */
	public static final String SQL_TGT_ASSOCS_DELETE_INVTBL =
		"delete from db_ddrm_invalid_tables where ddrm_id=? and target_guid=hextoraw(?)";

	/**
	 * Deletes derived data from db_ddrm_invalid_col_grp table
	 */
	public static final String SQL_TGT_ASSOCS_DELETE_INVCOLGRP =
		"delete from db_ddrm_invalid_col_grp where ddrm_id=? and target_guid=hextoraw(?)";

	/**
	 * Deletes derived data from db_ddrm_invalid_sens_info table
	 */
	public static final String SQL_TGT_ASSOCS_DELETE_INVSENCOL =
		"delete from db_ddrm_invalid_sens_info where ddrm_id=? and target_guid=hextoraw(?)";

	/**
	 * Gets sensitive column type id
	 */
	public static final String SQL_GET_SENCOL_TYPE_ID =
		"select type_id from db_ddrm_sensitive_types where name=?";

	/**
	 * Updates sensitive column type from shared to non-shared mode
	 */
	public static final String SQL_UPDATE_SENCOL_TYPE_DISC =
		"update db_ddrm_sensitive_disc set type_id=? where ddrm_id=? and column_id=?";

	/**
	 * Updates sensitive column type from shared to non-shared mode
	 */
	public static final String SQL_UPDATE_SENCOL_TYPE_INFO =
		"update db_ddrm_sensitive_info set type_id=? where ddrm_id=? and as_name=? and object_name=? and column_name=?";

	/**
	 * If an association can be defined between source DB and target DB, then
	 * the required PL/SQL package should exist in target DB Finds out those
	 * target DBs for which ADM atleast supports one application
	 */
	public static final String SQL_TGT_ASSOCS_FOR_ADD_APPL =
		"select unique ddrm_ref_tgt_id from db_ddrm_tgt_assocs a, db_ddrm_defs d where d.ddrm_id=? and d.ddrm_id=a.ddrm_id and d.ddrm_src_tgt_id <> a.ddrm_ref_tgt_id and a.appl_short_name <> ?";

	/**
	 * An association can be defined with any target DB. But for ADM to work
	 * correctly, DM pack should be enabled on those target DBs Finds out those
	 * target DBs for which source DB has an association
	 */
	public static final String SQL_TGT_ASSOCS_FOR_ADM =
			"select unique target_guid, target_name, target_type from mgmt_targets t, db_ddrm_defs d, db_ddrm_tgt_assocs a where d.ddrm_id=? and d.ddrm_id=a.ddrm_id and a.ddrm_ref_tgt_id <> d.ddrm_src_tgt_id and a.ddrm_ref_tgt_id = t.target_guid and exists ((select 1 from GC$ASSOC_INST_WITH_INVERSE where  SOURCE_ME_GUID  = a.ddrm_ref_tgt_id  and  SOURCE_ME_GUID  in (select target_guid from mgmt_targets where target_type='oracle_pdb')  and DEST_ME_GUID in (select target_guid from gc_licensed_targets where pack_name in ('db_mas','db_lifecycle_mgmt')))"
				  + " UNION (select 1 from gc_licensed_targets where target_guid= a.ddrm_ref_tgt_id and pack_name in ('db_mas','db_lifecycle_mgmt')"
				  +"  and target_guid not in ( SELECT ct.target_guid FROM mgmt_targets ct, "
          +" mgmt_target_properties c "
          +"  WHERE C.property_name = 'CDB' "
          +" AND c.target_guid = ct.target_guid " 
          +"  AND c.property_value = 'YES' )))";

	/**
	 * When table type is deleted, those tables in ADM which refer to the
	 * deleted type are updated to user_defined. Hence to decide if the data
	 * should be saved, number of tables referring to the type should be
	 * calculated. Finds out number of tables with a specific table type in ADM.
	 */
	public static final String SQL_TABLE_TYPE_USE_COUNT =
		"select count(*) from db_ddrm_tables where ddrm_id=? and table_type=?";

	/**
	 * When table type is deleted, those tables in ADM which refer to the
	 * deleted type are updated to user_defined
	 */
	public static final String SQL_SET_TABLE_TYPE =
		"update db_ddrm_tables set table_type=? where ddrm_id=? and as_name=? and table_name=?";

	/**
	 * When sensitive columns are disassociated from discovery name, all
	 * derived data about them, if they have been disclosed, should be deleted
	 */
	public static final String SQL_DELETE_SENCOL_JOB_INFO =
		"delete from db_ddrm_sensitive_info where ddrm_id=? and column_id in (select i.column_id from db_ddrm_sensitive_info i, db_ddrm_sensitive_disc d where d.ddrm_id=? and d.job_id=hextoraw(?) and d.ddrm_id=i.ddrm_id and i.status not in (1,2) and d.column_id=i.column_id and d.column_id not in (select column_id from db_ddrm_sensitive_disc where ddrm_id=? and job_id<>hextoraw(?)))";

	/**
	 * When sensitive columns are disassociated from discovery name,
	 * corresponding disclosure job information should also be removed
	 */
	public static final String SQL_DELETE_SENCOL_JOB =
		"delete from db_ddrm_job_info where ddrm_id=? and job_type=3 and job_id=hextoraw(?) and execution_id=hextoraw(?)";

	/**
	 * Gets application short name for a metadata collection job process
	 */
	public static final String SQL_GET_APP_SHORT_NAMES_FOR_ADM =
		"select appl_short_name from db_ddrm_appls where ddrm_id=?";

	/**
	 * Gets list of source schemas for a metadata collection job process
	 */
	public static final String SQL_GET_SOURCE_SCHEMAS_FOR_ADM =
		"select schema_name from db_ddrm_defs d, db_ddrm_tgt_assocs a where d.ddrm_id=? and d.ddrm_id=a.ddrm_id and d.ddrm_src_tgt_id=a.ddrm_ref_tgt_id";


	/**
	 * Deletes job information of a given job type for a target of an ADM
	 */
	public static final String SQL_DELETE_JOB =
		"delete from db_ddrm_job_info where ddrm_id=? and target_guid=hextoraw(?) and job_type=?";


	/**
	 * Inserts job information, like current job id and execution id
	 */
	public static final String SQL_INSERT_JOB =
		"insert into db_ddrm_job_info (ddrm_id, target_guid, job_type, status, job_id, execution_id) values(?, hextoraw(?), ?, 0, hextoraw(?), hextoraw(?))";


	/**
	 * To retrieve DM_PACK licensed targets
	 *
	 * Where target_type='oracle_pdb' predicate is added because we expect DM to be property based solution for pdbs.
	 * And in PDB only available packs are applied to it. So we want the PDB targets to be scheduled for discovery, only 
	 * when the DM pack is enabled for CDB->PDB or pdb directly.
	 */
	public static final String SQL_TARGET_WITH_LICENSE = 
			  " select SOURCE_ME_GUID  from GC$ASSOC_INST_WITH_INVERSE " 
			  +" where SOURCE_ME_GUID  in (select target_guid from mgmt_targets where target_type='oracle_pdb') " 
			  +" and DEST_ME_GUID in (select target_guid from gc_licensed_targets where pack_name in ('db_mas','db_lifecycle_mgmt'))"
			  +" UNION "
			  + "select target_guid from gc_licensed_targets where pack_name in ('db_mas','db_lifecycle_mgmt') "
				+ " and target_guid not in ( SELECT t.target_guid FROM mgmt_targets t, "
				+ " mgmt_target_properties c "
				+ "  WHERE C.property_name = 'CDB' " 
				+" AND c.target_guid = t.target_guid "  
				+"  AND c.property_value = 'YES' )";	

	/**
	 * To retrieve DM_PACK unlicensed targets
	 */
	public static final String SQL_TARGET_WITHOUT_LICENSE =
			"select target_guid, target_name, target_type from mgmt_targets where (target_type IN ('oracle_database','rac_database','rac_instance','oracle_pdb','oracle_cloud_atp','oracle_cloud_adw')) "
					+ "and (target_guid not in (select target_guid from gc_licensed_targets where pack_name in ('db_mas','db_lifecycle_mgmt'))) "
					+ "and (target_guid not in (select  SOURCE_ME_GUID  from GC$ASSOC_INST_WITH_INVERSE "
					+ " where SOURCE_ME_GUID in (select target_guid from mgmt_targets where target_type='oracle_pdb') " 
					+ " and DEST_ME_GUID in (select target_guid from gc_licensed_targets where pack_name in ('db_mas','db_lifecycle_mgmt'))))";

	/**
	 * To retrieve container database (CDB) targets
	 */
	public static final String SQL_TARGET_CDB = " SELECT t.target_guid, t.target_name, t.target_type "
		+ " FROM mgmt_targets t, mgmt_target_properties c "
		+ " WHERE C.property_name = 'CDB' " 
		+" AND c.target_guid = t.target_guid "  
		+" AND c.property_value = 'YES' " ;

	/**
	 * To check if there is at least one target with DM_PACK license
	 */
	public static final String SQL_MIN_NUM_TARGETS_WITH_DM_LICENSE =
		"select count(*) from gc_licensed_targets where pack_name='db_mas' and rownum<2";

	/**
	 * Checks if specific target has DM_PACK license, either directly or via
	 * an association whose source has DM_PACK license. First substitution is
	 * for the target itself. Second is for the association.
	 */
	public static final String SQL_CHECK_DM_LICENSE_FOR_TARGET =
	"select l.target_guid from gc_licensed_targets l, mgmt_targets t where t.target_name=? and t.target_type=? and t.target_guid=l.target_guid and l.pack_name='db_mas'"
	+ "union select t.target_guid from mgmt_targets t, gc_assoc_instances a, gc_licensed_targets l where t.target_name=? and t.target_type=? and t.target_guid=a.dest_me_guid and a.assoc_type=? and a.source_me_guid=l.target_guid and l.pack_name='db_mas'";

	

	/**
	 * Generic DRV version query
	 */
	public static final String PLSQL_GENERIC_DRV_VERSION =
		"begin ?:= mgmt_ddrm_generic_drv.get_version(); end;";

	/**
	 * EBS DRV version query
	 */
	public static final String PLSQL_EBS_DRV_VERSION =
		"begin ?:= mgmt_ddrm_ebs_drv.get_version(); end;";

	/**
	 * Fusion DRV version query
	 */
	public static final String PLSQL_FUSION_DRV_VERSION =
		"begin ?:= mgmt_ddrm_fusion_drv.get_version(); end;";

	/**
	 * PeopleSoft DRV version query
	 */
	public static final String PLSQL_PEOPLESOFT_DRV_VERSION =
		"begin ?:= mgmt_ddrm_psft_drv.get_version(); end;";

	/**
	 * Siebel DRV version query
	 */
	public static final String PLSQL_SIEBEL_DRV_VERSION =
		"begin ?:= mgmt_ddrm_sebl_drv.get_version(); end;";

	/**
	 * DB Plugin version query
	 */
	public static final String SQL_DB_PLUGIN_VERSION =
		"select version from gc_current_deployed_plugin where plugin_id='oracle.sysman.db' and destination_type='OMS'";

	/**
	 * To create a copy of ADM Get the source DB and application suite id of
	 * source ADM
	 */
	public static final String SQL_GET_ADM_INFO_FOR_COPY =
		"select ddrm_src_tgt_id, appsuite_name from db_ddrm_defs where ddrm_id=?";

	/**
	 * To create a copy of ADM Using same source DB and application suite id of
	 * source ADM
	 */
	public static final String SQL_CREATE_ADM_FOR_COPY =
		"insert into db_ddrm_defs (ddrm_id, name, user_comment, ddrm_owner, ops_name, ddrm_src_tgt_id, appsuite_name) values (?,?,?,?,?,?,?)";

	/**
	 * To delete an ADM
	 */
	public static final String SQL_DELETE_ADM =
		"delete from db_ddrm_defs where ddrm_id=?";

	/**
	 * When sensitive type is deleted, the corresponding ADMs/sensitive columns
	 * should be marked as modified. Due to this, MTIME should be set to current
	 * UTC date
	 */
	public static final String SQL_SET_SENCOL_UNDEFINED_MTIME =
		"update db_ddrm_defs set mtime=mgmt_global.sysdate_UTC where ddrm_id in (select unique ddrm_id from db_ddrm_sensitive_info where type_id=?)";

	/**
	 * When sensitive type is deleted, the corresponding ADMs/sensitive columns
	 * should be marked as modified. Due to this, sensitive info table should be
	 * updated
	 */
	public static final String SQL_SET_SENCOL_UNDEFINED_INFO =
		"update db_ddrm_sensitive_info set type_id=(select type_id from db_ddrm_sensitive_types where name='UNDEFINED') where type_id=?";

	/**
	 * When sensitive type is deleted, the corresponding ADMs/sensitive columns
	 * should be marked as modified. Due to this, sensitive disc table should be
	 * updated
	 */
	public static final String SQL_SET_SENCOL_UNDEFINED_DISC =
		"update db_ddrm_sensitive_disc set type_id=(select type_id from db_ddrm_sensitive_types where name='UNDEFINED') where type_id=?";

	/**
	 * Sets current UTC date as modification time for ADM
	 */
	public static final String SQL_SET_ADM_MTIME =
		"update db_ddrm_defs set mtime=mgmt_global.sysdate_UTC where ddrm_id=?";

	/**
	 * Gets current UTC date.
	 */
	public static final String SQL_GET_CURRENT_UTC_DATE =
		"select mgmt_global.sysdate_UTC from dual";

	/**
	 * Gets execution id for metadata collection process
	 */
	public static final String SQL_GET_MDCOLL_EXECUTION_ID =
		"select execution_id from db_ddrm_defs where name=?";

	/**
	 * Gets execution id for discovery process
	 */
	public static final String SQL_GET_SCDISC_EXECUTION_ID =
		"select execution_id from db_ddrm_defs where ddrm_id=?";

	/**
	 * Gets tables and column of application data model for discovery
	 */
	public static final String SQL_GET_SCHTBL_FOR_APPS_PART1 =
		"select a.appl_name, c.appl_short_name, c.schema_name, t.table_name, 'Table' from db_ddrm_defs d, db_ddrm_appls a, db_ddrm_tgt_assocs c, db_ddrm_tables t where d.ddrm_id=? and d.ddrm_id=a.ddrm_id and d.ddrm_id=c.ddrm_id and d.ddrm_id=t.ddrm_id and a.appl_short_name=c.appl_short_name and a.appl_short_name=t.as_name "
		+ "and d.ddrm_src_tgt_id=c.ddrm_ref_tgt_id ";
	/**
	 * Closing fragment for SQL_GET_SCHTBL_FOR_APPS_PART1. It starts with "and", so it only works
	 * after a where clause. PART1 ends in a trailing space, so joining the two strings directly
	 * gives valid SQL. Any predicate placed between the two parts must also start with "and" and
	 * end with a space, or the words will run together. Oracle assigns rownum before it applies
	 * order by, so the cap of 1000 picks an arbitrary set of matching rows first and only then
	 * sorts them. The result is therefore not the first 1000 rows in sorted order, and changing
	 * the sort keys does not change which rows are returned. The sort keys are positions in
	 * PART1's select list: 1 is a.appl_name, 3 is c.schema_name and 4 is t.table_name. Adding or
	 * reordering columns in PART1 shifts what these positions mean. Column 2 (appl_short_name) and
	 * the literal 'Table' in column 5 are not sorted on.
	 */
	public static final String SQL_GET_SCHTBL_FOR_APPS_PART2 =
		"and rownum <= 1000 order by 1,3,4";

	/**
	 * Gets list of all columns in a database with description
	 */
	public static final String SQL_GET_COLUMNS_PART1 =
		"select c.owner, c.table_name, c.column_name, m.comments from dba_tab_columns c, dba_col_comments m where c.owner=m.owner and c.table_name=m.table_name and c.column_name=m.column_name ";
	/**
	 * Closing fragment for SQL_GET_COLUMNS_PART1, joined the same way as above. PART1 ends in a
	 * space after its last join condition, so this fragment's leading "and" continues that where
	 * clause. Any extra filter placed between the two parts must begin with "and" and end with a
	 * space. Because rownum is assigned before order by, the 2000-row cap keeps an arbitrary
	 * subset of the joined rows and then sorts it by owner, table_name and column_name (positions
	 * 1, 2 and 3 in PART1's select list). For example, if the database has 50,000 columns, the
	 * caller gets 2000 of them in sorted order, not the first 2000 owners alphabetically. PART1
	 * uses an inner join to dba_col_comments, so a column appears only when it has a matching row
	 * there. The fourth column, m.comments, is not a sort key, and reordering PART1's select list
	 * would change what the positional keys refer to.
	 */
	public static final String SQL_GET_COLUMNS_PART2 =
		"and rownum <= 2000 order by 1,2,3";

	/**
	 * Fetch table and column data of edition view
	 */
	public static final String FETCH_EV_DATA =
		"select table_name, table_column_name from dba_editioning_views ev, dba_editioning_view_cols evc where ev.view_name=?"+
		"and ev.view_name = evc.view_name and evc.view_column_name = ?";

	/**
	 * Fetch edition view data for viewing in the Flat View tab
	 */
	public static final String GET_EV =
		"select a.appl_name, c.appl_short_name, c.schema_name, v.view_name, decode(v.EDITIONING_VIEW,  'Y', 'Edition View', 'Other')  "
		+ "from db_ddrm_defs d, db_ddrm_appls a, db_ddrm_tgt_assocs c, db_ddrm_views v where d.ddrm_id=? and d.ddrm_id=a.ddrm_id and d.ddrm_id=c.ddrm_id and d.ddrm_id=v.ddrm_id and a.appl_short_name=c.appl_short_name and a.appl_short_name=v.as_name "
		+ "and d.ddrm_src_tgt_id=c.ddrm_ref_tgt_id ";

	/**
	 * Gets list of schemas in a target database
	 */
	public static final String SQL_TARGET_DB_SCHEMAS =
		"select username from dba_users where username like ? order by 1";

	/**
	 * Gets list of tables in a given schema of a target database
	 */
	public static final String SQL_TARGET_DB_TABLES =
		"select table_name from dba_tables where owner like ? and table_name like ? " + 
		" union all" +
		" select  view_name from dba_editioning_views where owner like ? order by 1";

	/**
	 * Gets list of columns in a given table and schema of a target database
	 */
	public static final String SQL_TARGET_DB_COLUMNS =
		"select column_name from dba_tab_columns where owner like ? and table_name like ? and column_name like ? order by 1";

	/**
	 * Gets list of database privileges for a given user
	 */
	public static final String SQL_TARGET_SESSION_PRIVS =
		"select privilege from session_privs";

	/**
	 * Gets list of database role for a given user
	 */
	public static final String SQL_TARGET_SESSION_ROLES =
		"select role from session_roles";

	/**
	 * Gets a value to see if user has permission to run data discovery
	 */
	public static final String SQL_TARGET_SCHEMA_PRIVS =
		"select 1 from user_tab_privs where table_name = 'MGMT_DDRM_GENERIC_DRV' and privilege = 'EXECUTE'";

	/**
	 * Removes all secure resource privileges on a given ADM id
	 */
	public static final String SQL_REMOVE_ADM_PRIVS =
		"BEGIN GC_USER.delete_secure_object('APPLICATION_DATA_MODELS', ?); END;";

	/**
	 * Updates properties of an ADM without source DB
	 */
	public static final String SQL_UPDATE_ADM_PROPERTIES_WITHOUT_TGT =
		"update db_ddrm_defs set name=?, user_comment=? where ddrm_id=?";

	/**
	 * Updates properties of an ADM with source DB
	 */
	public static final String SQL_UPDATE_ADM_PROPERTIES_WITH_TGT =
		"update db_ddrm_defs set name=?, user_comment=?, ddrm_src_tgt_id=hextoraw(?) where ddrm_id=?";

	/**
	 * Adds new application to an ADM
	 */
	public static final String SQL_ADD_APP_TO_ADM =
		"insert into db_ddrm_appls (ddrm_id, appl_name, appl_short_name, ops_name, user_comment) values (?,?,?,?,?)";

	/**
	 * Adds new application to target associations table. As new application is
	 * added, target associations table should also be updated
	 */
	public static final String SQL_ADD_APP_TO_TGT_ASSOCS =
		"insert into db_ddrm_tgt_assocs (ddrm_ref_tgt_id, ddrm_id, appl_short_name, schema_name)"+
		"select unique ddrm_ref_tgt_id, ddrm_id, ?, ? from db_ddrm_tgt_assocs where ddrm_id=?";

	/**
	 * Adds source database to target associations for new application. Happens
	 * when first application is added.
	 */
	public static final String SQL_ADD_FIRST_APP_TO_TGT_ASSOCS =
		"insert into db_ddrm_tgt_assocs (ddrm_ref_tgt_id, ddrm_id, appl_short_name, schema_name)"+
		"select ddrm_src_tgt_id, ddrm_id, ?, ? from db_ddrm_defs where ddrm_id=?";

	/**
	 * Adds new table type to an ADM
	 */
	public static final String SQL_ADD_TABLE_TYPE_TO_ADM =
		"insert into db_ddrm_table_types (ddrm_id, table_type, is_sys_defined, ops_name, user_comment) values (?,?,'N',?,?)";

	/**
	 * Gets type of an application data model object (table/view)
	 */
	public static final String SQL_GET_OBJ_TYPE =
		"select o.object_type, nvl(v.editioning_view,'N')  from dba_objects o, dba_views v where v.view_name(+)=o.object_name and o.owner = ? and v.owner (+)=o.owner and o.object_name = ?";

	/**
	 * To check if version of target database
	 */
	public static final String SQL_TARGET_DB_VERSION =
		"select version from v$instance";

	/**
	 * Search for a table or editon view in DB
	 */
	public static final String SQL_SEARCH_OBJECT =
		"select table_name, 'Table' from dba_tables where owner like ? and upper(table_name) like upper(?)"
		+ " union all select view_name, 'Edition View' from dba_editioning_views where owner like ? and upper(view_name) like  upper(?) order by 1";

	/**
	 * Search for a table in DB
	 */
	public static final String SQL_SEARCH_TABLE =
		"select table_name, 'Table' from dba_tables where owner like ? and upper(table_name) like upper(?)  order by 1";

	/**
	 * Search for an edition view in DB
	 */
	public static final String SQL_SEARCH_EV =
		"select view_name, 'Edition View' from dba_editioning_views where owner like ? and upper(view_name) like  upper(?) order by 1";
}
