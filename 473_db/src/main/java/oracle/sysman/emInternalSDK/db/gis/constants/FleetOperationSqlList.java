/*
 * SQL text used by fleet operations against repository views and tables. Each statement uses JDBC
 * '?' placeholders that callers bind by position. Where a statement wraps a placeholder in
 * hextoraw, the caller must pass the GUID as a hex string. Most queries return a count, one column
 * of names or GUIDs, or a small set of property values. Callers decide by whether rows exist or
 * whether a count is zero. The private constructor means the class is only a holder of static
 * strings.
 */
package oracle.sysman.emInternalSDK.db.gis.constants;

/**
 * This class holds the SQL constants used by fleet operations.
 */
public class FleetOperationSqlList {

  // The caller appends the target GUID list and the closing parenthesis.
  public static final String GET_SUBSCRIPTION_COUNT_WITH_IMAGE = "  SELECT COUNT(*) "
                                                                 + " FROM DB_GI_SUBSCRIPTIONS "
                                                                 + " WHERE IMAGE_ID = ? "
                                                                 + " AND "
                                                                 + " target_guid IN (";

  /**
   * Counts the target's subscriptions whose version_id is the id of the image's version marked
   * CURRENT. Bind the target GUID in hex first, then the image id. A count of 0 means the target
   * is not subscribed to the current version. The inner query must yield at most one row, since it
   * feeds an equality.
   */
  public static final String VALIDATE_CURRENT_HOME_WITH_CURRENT_VERSION_NEW =
      "SELECT COUNT(*) " + " FROM DB_GI_SUBSCRIPTIONS " + " WHERE target_guid = hextoraw(?) "+" AND"+" version_id = "+"  (SELECT id "+" FROM db_gi_versions "+"  WHERE IMAGE_ID = ? " +"  AND"+" status     = 'CURRENT' " +" )";
  
  /**
   * For a PDB, reads the target's CDBTargetGuid property and counts lineage rows whose successor
   * home GUID matches it and whose successor version equals the second bind. The first bind is the
   * PDB GUID in hex; a nonzero count means the lineage already records that version.
   */
  public static final String VALIDATE_CURRENT_HOME_WITH_CURRENT_VERSION_FOR_PDB=
  		   "select COUNT(*) from db_gi_oh_lineage "+
  					" where hextoraw(successor_oh_guid) = "+
  					" (select property_value from mgmt$target_properties where target_guid = hextoraw(?) and property_name = 'CDBTargetGuid') "+
  					" AND "+
  					" successor_oh_version_id = ? ";
  
  
	/**
	 * Counts the target's maintenance rows that are RUNNING, SCHEDULED or SUSPENDED, leaving out
	 * rows whose input data mentions purpose=ATTACH_CDB. By SQL rules, NOT LIKE on a NULL
	 * INPUT_DATA_NVP is not true, so such rows are not counted either.
	 */
	public static final String CHECK_MAINTENANCE_ACTIVITY="SELECT count(*) FROM DB_GI_TGT_MAINT_WINDOW_TGTS WHERE TARGET_GUID = hextoraw(?) AND STATUS in ('RUNNING','SCHEDULED','SUSPENDED') AND INPUT_DATA_NVP not like '%purpose=ATTACH_CDB%'";

	/**
	 * Same active-status count as CHECK_MAINTENANCE_ACTIVITY, but filtered to one purpose given as
	 * the second bind, with no input-data exclusion.
	 */
	public static final String CHAINING_DP_CHECK_MAINTENANCE_ACTIVITY="SELECT count(*) FROM DB_GI_TGT_MAINT_WINDOW_TGTS WHERE TARGET_GUID = hextoraw(?) AND STATUS in ('RUNNING','SCHEDULED','SUSPENDED')  and purpose=?";

	/**
	 * Returns the OracleHome property of the target whose hex GUID is bound. It gives no row when
	 * the property is absent, so callers must handle an empty result.
	 */
	public static final String VALIDATE_TARGET_ORACLE_HOME_LOCATION="select property_value from mgmt$target_properties where  target_guid=hextoraw(?) and property_name='OracleHome'     ";	

	/**
	 * Collects the distinct ARU_ID values of the oracle_home targets that the given source target
	 * is installed_at. Binds are the source name, then its type. More than one row means the
	 * associated homes report different ARU_IDs.
	 */
	public static final String GET_ARU_ID_FOR_DB_RAC_CRS = "select DISTINCT PROPERTY_VALUE from MGMT$TARGET_PROPERTIES "+
                                                    "where  PROPERTY_NAME='ARU_ID' and TARGET_TYPE = 'oracle_home' AND "+
                                                    "TARGET_NAME IN (select ASSOC_TARGET_NAME from MGMT$TARGET_ASSOCIATIONS where SOURCE_TARGET_NAME=?"+
                                                    " and SOURCE_TARGET_TYPE=?"+
                                                    " and ASSOC_DEF_NAME = 'installed_at')";

	 /**
	  * Reads the ARU_ID property of a single home identified by its hex GUID.
	  */
	 public static final String GET_ARU_ID_FOR_OH= "select PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where TARGET_GUID =hextoraw(?)"+" and PROPERTY_NAME='ARU_ID'";
		
		/**
		 * Finds the oracle_home entity name whose INSTALL_LOCATION equals the first bind on the
		 * host given as the second bind. Matching is exact string equality, so the path must be
		 * spelled as stored.
		 */
		public static final String GET_TARGET_NAME_FROM_INSTALL_LOCATION="SELECT gme.entity_name "+
                                                                " FROM mgmt_target_properties mtp, gc_manageable_entities gme "+
                                                                " WHERE mtp.property_name='INSTALL_LOCATION' "+
                                                                " AND mtp.property_value=? "+
                                                                " AND mtp.target_guid = gme.entity_guid "+
                                                                " AND gme.host_name=? "+
                                                                " AND gme.entity_type='oracle_home' "; 
	    
	    /**
	     * Returns a GUID only when the named target of the given type has property CDB set to YES.
	     * A non-CDB target yields no row, which lets callers test CDB-ness and fetch the GUID in
	     * one query.
	     */
	    public static final String GET_CDB_TARGET_GUID=" SELECT     \n" +
                                                     "                     target_guid   \n" +
                                                     "                     FROM     \n" +
                                                     "                     mgmt$target_properties     \n" +
                                                     "                     WHERE     \n" +
                                                     "                     target_name=?\n" +
                                                     "                     and target_type=?\n" +
                                                     "                     and property_name='CDB' \n" +
                                                     "                     and property_value='YES'";
	    
	    /**
	     * UNIQUE is Oracle's synonym for DISTINCT here, so duplicate OracleHome property rows for
	     * one target collapse into one value.
	     */
	    public static final String GET_HOME_LOCATION="SELECT UNIQUE(PROPERTY_VALUE) FROM MGMT$TARGET_PROPERTIES WHERE PROPERTY_NAME='OracleHome' AND TARGET_GUID =hextoraw (?)";

	    /**
	     * Returns name/value pairs for a listener's ListenerOraDir and OracleHome properties, one
	     * row per property present. Binds are the listener name, then its type. Callers tell the
	     * rows apart by property_name, not by position.
	     */
	    public static final String LSNR_LOCATION = 
	                                                    "Select property_name, property_value"+
	                                                    "     FROM mgmt$target_properties"+
	                                                    "     WHERE target_name = ?"+
	                                                    "     AND target_type = ?"+
	                                                    "     AND property_name in ('ListenerOraDir', 'OracleHome') ";
	    
	    /**
	     * Looks up a target GUID by name (first bind) and type (second bind).
	     */
	    public static final String SQL_GET_TARGET_GUID = "SELECT TARGET_GUID FROM MGMT$TARGET WHERE TARGET_NAME=? and TARGET_TYPE=?";
	    
	    /**
	     * Counts homes on the given host (first bind) whose INSTALL_LOCATION equals the given path
	     * (second bind). A nonzero count means the path is already registered as a home on that
	     * host.
	     */
	    public static final String GET_HOME_LOCATION_COUNT = "SELECT count(1) FROM mgmt_target_properties\n"+
	                                             "WHERE property_name = 'INSTALL_LOCATION'\n"+
	                                             "AND   target_guid in (select target_guid from mgmt_targets where host_name = ?)\n"+
	                                             "AND   PROPERTY_VALUE = ?";
	    
	    /**
	     * Returns the status of RUNNING software-deployment windows (DEPLOY_DB_SOFTWARE or
	     * DEPLOY_RAC_SOFTWARE) that have a RUNNING target row on the given host, whose input data
	     * matches the first bind as a LIKE pattern. The caller supplies any % wildcards. Since
	     * only RUNNING rows qualify, callers test for presence rather than the value.
	     */
	    public static final String GET_STATUS = "SELECT STATUS from DB_GI_TGT_MAINT_WINDOW_DEF where ID in ( " +
                "SELECT WT.MAINT_WINDOW_ID from DB_GI_TGT_MAINT_WINDOW_TGTS WT,MGMT$TARGET MT where "
                + "WT.TARGET_GUID=MT.TARGET_GUID  AND WT.INPUT_DATA_NVP like ?  AND MT.HOST_NAME = ?"
                + " AND WT.STATUS='RUNNING')" + " and STATUS='RUNNING'"
                + " and PURPOSE in ('DEPLOY_DB_SOFTWARE','DEPLOY_RAC_SOFTWARE')";


    /**
     * Follows the target's CDBTargetGuid property to the CDB entity and returns its name, GUID,
     * type and host under the cdb_* and host_name aliases. The inner query must return one row at
     * most.
     */
    public static final String GET_CDB_DETAILS = "SELECT entity_name cdb_name,entity_guid cdb_guid,entity_type cdb_type, host_name host_name FROM gc_manageable_entities WHERE entity_guid = ( SELECT property_value FROM mgmt$target_properties WHERE target_guid= hextoraw(?) AND property_name = 'CDBTargetGuid' )";

    /**
     * Lists the distinct oracle_database member names of the rac_database whose name is bound.
     */
    public static final String GET_INSTANCE_INFO =
                                          "SELECT distinct MEMBER_TARGET_NAME "
                                          + "from MGMT_TARGET_MEMBERSHIPS "+
                                          "WHERE composite_target_name = ? "+
                                          "AND composite_target_type = 'rac_database'"+
                                          "  AND MEMBER_TARGET_TYPE = 'oracle_database'";


    /**
     * Returns distinct home location and host pairs for the oracle_home targets the source target
     * is installed_at. Note the bind order: the source type comes first, then the source name.
     */
    public static final String HOME_INFO_QUERY =
                                                 "select distinct HOME_LOCATION, " 
                                                 + "HOST_NAME from MGMT$OH_CLONE_PROPERTIES where target_name "
                                                 + "IN ( SELECT ASSOC_TARGET_NAME FROM MGMT$TARGET_ASSOCIATIONS "
                                                 + "WHERE SOURCE_TARGET_TYPE = ? AND ASSOC_DEF_NAME       = 'installed_at' "
                                                 + "AND ASSOC_TARGET_TYPE    = 'oracle_home' AND source_target_name   = ?)  ";

    /**
     * Returns the host name of the target identified by name, then type.
     */
    public static final String REF_TARGET_QUERY = "SELECT host_name FROM mgmt_targets WHERE target_name = ? and target_type= ?";
    
    /**
     * Resolves a hex GUID back to the target's name and type. A GUID that matches no target yields
     * no row.
     */
    public static final String GET_TARGET_DETAILS = " SELECT target_name, target_type  FROM MGMT$TARGET  WHERE target_guid = hextoraw(?) ";
    
    /**
     * Reads the INSTALL_LOCATION property of a home given by its hex GUID.
     */
    public static final String GET_HOME_LOCATION_FROM_HOME_GUID = "SELECT Property_value\n" +
            "From Mgmt$target_Properties\n" +
            "WHERE target_guid= hextoraw(?) \n" +
            "AND PROPERTY_NAME='INSTALL_LOCATION'";

    // Version of the most recent completed deployment that produced the home at the given host and location.
    public static final String GET_VERSION_ID =
             "SELECT VERSION_ID from (SELECT VERSION_ID,DATE_CREATED, rank() over (order by DATE_CREATED desc) rnk from DB_GI_TGT_MAINT_WINDOW_DEF  where PURPOSE in ('DEPLOY_DB_SOFTWARE','DEPLOY_RAC_SOFTWARE') AND ID in (SELECT WT.MAINT_WINDOW_ID from DB_GI_TGT_MAINT_WINDOW_TGTS WT,MGMT$TARGET MT,DB_GI_OH_LINEAGE GL,MGMT$TARGET_PROPERTIES MTP where "
             +
             " WT.TARGET_GUID=hextoraw(GL.OH_GUID) AND hextoraw(GL.SUCCESSOR_OH_GUID)=MT.TARGET_GUID AND hextoraw(GL.SUCCESSOR_OH_GUID)=MTP.TARGET_GUID "
             + " AND WT.INPUT_DATA_NVP like ?  AND MT.HOST_NAME = ?"
             + " AND MTP.PROPERTY_NAME='INSTALL_LOCATION' AND MTP.PROPERTY_VALUE=?"
             + " AND WT.STATUS='COMPLETED')) WHERE rnk =1";

    /**
     * Finds the oracle_home that a single-instance database, named by the bind, is installed_at.
     */
    public static final String SQL_GET_ORACLE_HOME_FOR_SIDB = "  SELECT ASSOC_TARGET_NAME "
                                                                + " FROM MGMT$TARGET_ASSOCIATIONS "
                                                                + " WHERE SOURCE_TARGET_TYPE = 'oracle_database' "
                                                                + " AND ASSOC_DEF_NAME       = 'installed_at' "
                                                        + " AND ASSOC_TARGET_TYPE    = 'oracle_home' "
                                                        + " AND source_target_name   = ?";
    
    /**
     * Same as the database lookup, but for a listener named by the bind.
     */
    public static final String SQL_GET_ORACLE_HOME_FOR_LSNR = "  SELECT ASSOC_TARGET_NAME "
                                                                + " FROM MGMT$TARGET_ASSOCIATIONS "
                                                                + " WHERE SOURCE_TARGET_TYPE = 'oracle_listener' "
                                                                + " AND ASSOC_DEF_NAME       = 'installed_at' "
                                                        + " AND ASSOC_TARGET_TYPE    = 'oracle_home' "
                                                        + " AND source_target_name   = ?";
    
    /**
     * Two hops: cluster to its contained 'has' targets, then to the homes those are installed_at.
     * It can return several rows, one per association, and the bind is the cluster name.
     */
    public static final String SQL_GET_ORACLE_HOME_FOR_CLUSTER = "  SELECT ASSOC_TARGET_NAME "
                                                              + " FROM MGMT$TARGET_ASSOCIATIONS "
                                                     + " WHERE SOURCE_TARGET_TYPE = 'has' "
                                                              + " AND ASSOC_DEF_NAME       = 'installed_at' "
                                                      + " AND ASSOC_TARGET_TYPE    = 'oracle_home' "
                                                      + " AND source_target_name  IN "
                                                 + "   (SELECT ASSOC_TARGET_NAME "
                                                 + "   FROM MGMT$TARGET_ASSOCIATIONS "
                                                 + "   WHERE SOURCE_TARGET_TYPE = 'cluster' "
                                                 + "   AND ASSOC_DEF_NAME       = 'contains' "
                                                 + "   AND ASSOC_TARGET_TYPE    = 'has' "
                                                 + "   AND source_target_name   = ? "
                                                 + "   )";
    
    /**
     * Finds the home a single 'has' target, named by the bind, is installed_at, without the
     * cluster hop.
     */
    public static final String SQL_GET_ORACLE_HOME_FOR_SIHA = "  SELECT ASSOC_TARGET_NAME "
                                                               + " FROM MGMT$TARGET_ASSOCIATIONS "
                                                               + " WHERE SOURCE_TARGET_TYPE = 'has' "
                                                               + " AND ASSOC_DEF_NAME       = 'installed_at' "
                                                               + " AND ASSOC_TARGET_TYPE    = 'oracle_home' "
                                                               + " AND source_target_name = ?";
    
    /**
     * Two hops: rac_database to its member oracle_database targets, then to their installed_at
     * homes. With no DISTINCT, instances sharing a home each produce a row.
     */
    public static final String SQL_GET_ORACLE_HOME_FOR_RAC = "  SELECT ASSOC_TARGET_NAME "
                                                               + " FROM MGMT$TARGET_ASSOCIATIONS "
                                                           + " WHERE SOURCE_TARGET_TYPE = 'oracle_database' "
                                                               + " AND ASSOC_DEF_NAME       = 'installed_at' "
                                                       + " AND ASSOC_TARGET_TYPE    = 'oracle_home' "
                                                       + " AND source_target_name  IN "
                                               + "   (SELECT ASSOC_TARGET_NAME "
                                               + "   FROM MGMT$TARGET_ASSOCIATIONS "
                                               + "   WHERE SOURCE_TARGET_TYPE = 'rac_database' "
                                               + "   AND ASSOC_DEF_NAME       = 'contains' "
                                               + "   AND ASSOC_TARGET_TYPE    = 'oracle_database' "
                                               + "   AND source_target_name   = ? "
                                               + "   )";
    
    /**
     * Finds the job of the latest COMPLETED window whose target is the predecessor of the given
     * successor home. The latest window is picked by the maximum date_created among that home's
     * windows, excluding prerequisite-only runs. The bind is compared to successor_oh_guid without
     * hextoraw, so it must be in the column's stored form.
     */
    public static final String SQL_GET_JOB_ID="select job_id   from db_gi_oh_lineage, db_gi_tgt_maint_window_tgts ,db_gi_tgt_maint_window_def \n" +
            "         where successor_oh_guid= ?  and oh_guid=db_gi_tgt_maint_window_tgts.target_guid " +
            "          and db_gi_tgt_maint_window_tgts.status ='COMPLETED'\n" +
            "         and id=maint_window_id\n" +
            "         and \n" +
            "         date_created = (\n" +
            "                SELECT\n" +
            "                    MAX(date_created)\n" +
            "                FROM\n" +
            "                    db_gi_tgt_maint_window_def\n" +
            "                WHERE\n" +
            "                        id IN (\n" +
            "                            SELECT\n" +
            "                                maint_window_id\n" +
            "                            FROM\n" +
            "                                db_gi_tgt_maint_window_tgts\n" +
            "                            WHERE\n" +
            "                                    hextoraw(target_guid) = oh_guid\n" +
            "                                AND\n" +
            "                                    upper(input_data_nvp) NOT LIKE '%PREREQS_ONLY=TRUE%'\n" +
            "                        )\n" +
            "                   \n" +
            "            )";
    
    // Listeners on the same host as the database that use the database's port.
    public static final String GET_LSNR_NAME_FOR_DB_GUID = "SELECT target_name FROM mgmt$target WHERE target_guid IN " + " (SELECT target_guid "
            + " FROM mgmt$target_properties " + " WHERE property_value =" + "   (SELECT property_Value" + "   FROM mgmt$target_properties "
            + "   WHERE target_guid = hextoraw(?)" + "   AND property_name = 'Port'" + "   ) " + " AND property_name = 'Port' "
            + " AND target_type   = 'oracle_listener' " + " ) " + " AND host_name = " + " ( SELECT host_name FROM mgmt$target WHERE target_guid = hextoraw(?)  ) ";
    
    /**
     * Returns the ids of the target's active windows (RUNNING, SCHEDULED, SUSPENDED). The upper()
     * call makes the PREREQS_ONLY=TRUE exclusion case-insensitive, so prerequisite-only runs are
     * skipped whatever their casing.
     */
    public static final String GET_MAINT_WINDOW_ID = "SELECT MAINT_WINDOW_ID FROM DB_GI_TGT_MAINT_WINDOW_TGTS WHERE TARGET_GUID = hextoraw(?)"
            + "AND STATUS in ('RUNNING','SCHEDULED','SUSPENDED')  AND upper(input_data_nvp) NOT LIKE '%PREREQS_ONLY=TRUE%'";

    
  /**
   * Joins target rows to window definitions on MAINT_WINDOW_ID = ID and keeps only active
   * ATTACH_CDB windows that are not prerequisite-only. The bind is the target GUID in hex.
   */
  public static final String GET_MAINT_WINDOW_ID_ATTACH="SELECT MAINT_WINDOW_ID FROM "
                                  + "DB_GI_TGT_MAINT_WINDOW_TGTS , DB_GI_TGT_MAINT_WINDOW_DEF_E "
                                  + "WHERE DB_GI_TGT_MAINT_WINDOW_TGTS.TARGET_GUID = hextoraw(?) \n"
                                  + "AND DB_GI_TGT_MAINT_WINDOW_TGTS.STATUS in ('RUNNING','SCHEDULED','SUSPENDED') "
                                  + "AND MAINT_WINDOW_ID=ID AND PURPOSE='ATTACH_CDB'  AND upper(input_data_nvp) NOT LIKE '%PREREQS_ONLY=TRUE%' ";
    
  /**
   * Same as GET_MAINT_WINDOW_ID_ATTACH, but accepts either ATTACH_CDB or DEPLOY_CDB as the window
   * purpose.
   */
  public static final String GET_MAINT_WINDOW_ID_ATTACHORDEPLOY="SELECT MAINT_WINDOW_ID FROM "
                                  + "DB_GI_TGT_MAINT_WINDOW_TGTS , DB_GI_TGT_MAINT_WINDOW_DEF_E "
                                  + "WHERE DB_GI_TGT_MAINT_WINDOW_TGTS.TARGET_GUID = hextoraw(?) \n"
                                  + "AND DB_GI_TGT_MAINT_WINDOW_TGTS.STATUS in ('RUNNING','SCHEDULED','SUSPENDED') "
                                  + "AND MAINT_WINDOW_ID=ID AND PURPOSE in ('ATTACH_CDB','DEPLOY_CDB' ) AND upper(input_data_nvp) NOT LIKE '%PREREQS_ONLY=TRUE%'  ";
    /**
     * Given a dependent execution GUID, returns the purpose and error message of the parent window
     * it is linked to. The bind is used without hextoraw.
     */
    public static final String SQL_GET_SUSPENDED_JOB_ID_DETAILS = "  select purpose, ERROR_MESSAGE "+
            " from db_gi_tgt_maint_window_def_e,db_fm_dependent_operation_e \n "+
            "    where PARENT_MAINT_WINDOW_ID= ID and DEPENDENT_EXECUTION_GUID=?";

    /**
     * The private constructor prevents instances; only the static SQL strings are used.
     */
    private FleetOperationSqlList()
    {
        
    }

}
