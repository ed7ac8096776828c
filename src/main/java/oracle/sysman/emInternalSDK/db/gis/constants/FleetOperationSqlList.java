/*
 * Holds the SQL text, as string constants, that fleet maintenance code runs against the repository
 * views and the DB_GI maintenance window, subscription, version and lineage tables. Each constant
 * is a complete statement with positional bind markers, except GET_SUBSCRIPTION_COUNT_WITH_IMAGE,
 * which a caller must finish. Wherever a statement wraps a marker in hextoraw, the GUID is bound
 * as a hex string. Where a marker appears more than once, the same value is normally bound to each
 * one.
 */
package oracle.sysman.emInternalSDK.db.gis.constants;

/**
 * Only static constants live here, so callers reference them by class name and bind parameters in
 * the order the markers appear.
 */
public class FleetOperationSqlList {

  /**
   * The text stops after an open IN list, so it is not valid SQL by itself: a caller must append
   * the GUID values or markers and a closing parenthesis. The image id is bound first.
   */
  public static final String GET_SUBSCRIPTION_COUNT_WITH_IMAGE =
    "  SELECT COUNT(*) "
    + " FROM DB_GI_SUBSCRIPTIONS "
    + " WHERE IMAGE_ID = ? "
    + " AND "
    + " target_guid IN (";

  /**
   * Counts this target's maintenance windows that are still active (running, scheduled or
   * suspended). Rows whose input data mentions purpose=ATTACH_CDB are left out of the count.
   */
  public static final String CHECK_MAINTENANCE_ACTIVITY =
    "SELECT count(*) "
    + "FROM DB_GI_TGT_MAINT_WINDOW_TGTS "
    + "WHERE TARGET_GUID = hextoraw(?) "
    + "AND STATUS in ('RUNNING','SCHEDULED','SUSPENDED') "
    + "AND INPUT_DATA_NVP not like '%purpose=ATTACH_CDB%'";

  /**
   * Like CHECK_MAINTENANCE_ACTIVITY, but it filters on an exact purpose value bound second instead
   * of excluding attach entries by their input text.
   */
  public static final String CHAINING_DP_CHECK_MAINTENANCE_ACTIVITY =
    "SELECT count(*) "
    + "FROM DB_GI_TGT_MAINT_WINDOW_TGTS "
    + "WHERE TARGET_GUID = hextoraw(?) "
    + "AND STATUS in ('RUNNING','SCHEDULED','SUSPENDED')  and purpose=?";

  /**
   * Reads the OracleHome property of one target; a target without that property yields no rows.
   */
  public static final String VALIDATE_TARGET_ORACLE_HOME_LOCATION =
    "select property_value "
    + "from mgmt$target_properties "
    + "where  target_guid=hextoraw(?) and property_name='OracleHome'     ";

  /**
   * Two hops: it finds the oracle_home targets that the named source is installed_at, then returns
   * their distinct ARU_ID values. The first bind is the source name and the second is its target
   * type.
   */
  public static final String GET_ARU_ID_FOR_DB_RAC_CRS =
    "select DISTINCT PROPERTY_VALUE "
    + "from MGMT$TARGET_PROPERTIES "
    + "where  PROPERTY_NAME='ARU_ID' "
    + "and TARGET_TYPE = 'oracle_home' "
    + "AND TARGET_NAME IN (select ASSOC_TARGET_NAME "
    + "from MGMT$TARGET_ASSOCIATIONS "
    + "where SOURCE_TARGET_NAME=? and SOURCE_TARGET_TYPE=? "
    + "and ASSOC_DEF_NAME = 'installed_at')";

  public static final String GET_ARU_ID_FOR_OH =
    "select PROPERTY_VALUE "
    + "from MGMT$TARGET_PROPERTIES "
    + "where TARGET_GUID =hextoraw(?) "
    + "and PROPERTY_NAME='ARU_ID'";

  /**
   * Binds the install path first and the host second, and returns oracle_home entity names. Two
   * homes with the same path on one host would both be returned.
   */
  public static final String GET_TARGET_NAME_FROM_INSTALL_LOCATION =
          "SELECT gme.entity_name  FROM mgmt_target_properties mtp, gc_manageable_entities gme  " +
                  "WHERE mtp.property_name='INSTALL_LOCATION'  " +
                  "AND mtp.property_value=?  " +
                  "AND mtp.target_guid = gme.entity_guid  " +
                  "AND gme.host_name=?  " +
                  "AND gme.entity_type='oracle_home' ";

  /**
   * Returns the GUID only when the target carries CDB=YES, so a non-CDB or unknown target gives an
   * empty result rather than an error.
   */
  public static final String GET_CDB_TARGET_GUID = " SELECT     \n" +
          "                     target_guid   \n" +
          "                     FROM     \n" +
          "                     mgmt$target_properties     \n" +
          "                     WHERE     \n" +
          "                     target_name=?\n" +
          "                     and target_type=?\n" +
          "                     and property_name='CDB' \n" +
          "                     and property_value='YES'";

  /**
   * The inner query is compared with =, so it must give at most one CURRENT version for the image.
   * If there is none, the count is 0, and any nonzero count means the target subscribes to that
   * current version.
   */
  public static final String VALIDATE_CURRENT_HOME_WITH_CURRENT_VERSION_NEW =
    "SELECT COUNT(*) "
    + " FROM DB_GI_SUBSCRIPTIONS "
    + " WHERE target_guid = hextoraw(?) "
    + " AND version_id =  "
    + " (SELECT id "
    + " FROM db_gi_versions  "
    + " WHERE IMAGE_ID = ?  "
    + " AND status     = 'CURRENT' "
    + " )";

  /**
   * The first bind is a target GUID whose CDBTargetGuid property is matched against
   * successor_oh_guid in the lineage table. The second bind is the version id to match.
   */
  public static final String VALIDATE_CURRENT_HOME_WITH_CURRENT_VERSION_FOR_PDB = 
    "select COUNT(*) " +
    "from db_gi_oh_lineage " +
    " where hextoraw(successor_oh_guid) = " +
    " (select property_value from mgmt$target_properties where target_guid = hextoraw(?) and property_name = 'CDBTargetGuid') " +
    " AND " +
    " successor_oh_version_id = ? "
    ;

  /**
   * UNIQUE is Oracle's synonym for DISTINCT here, so repeated property rows collapse to one path.
   */
  public static final String GET_HOME_LOCATION = "SELECT UNIQUE(PROPERTY_VALUE) FROM MGMT$TARGET_PROPERTIES WHERE PROPERTY_NAME='OracleHome' AND TARGET_GUID =hextoraw (?)";

  /**
   * Returns up to two rows, one per property name, so the caller tells the listener directory from
   * the home by reading property_name.
   */
  public static final String LSNR_LOCATION = "Select property_name, property_value "
    + "    FROM mgmt$target_properties "
    + "    WHERE target_name = ? "
    + "    AND target_type = ? "
    + "    AND property_name in ('ListenerOraDir', 'OracleHome') ";

  public static final String SQL_GET_TARGET_GUID = "SELECT TARGET_GUID FROM MGMT$TARGET WHERE TARGET_NAME=? and TARGET_TYPE=?";

  /**
   * The host name is bound first, then the path. A count above zero means some target on that host
   * already reports that install location.
   */
  public static final String GET_HOME_LOCATION_COUNT =
          "SELECT count(1) FROM mgmt_target_properties\n" +
          "WHERE property_name = 'INSTALL_LOCATION'\n" +
          "AND   target_guid in (select target_guid from mgmt_targets where host_name = ?)\n" +
          "AND   PROPERTY_VALUE = ?";

  /**
   * The first bind is a LIKE pattern, so the caller must include any % wildcards. It yields
   * RUNNING only while a running DB or RAC software deploy window targets a matching home on the
   * given host.
   */
  public static final String GET_STATUS = "SELECT STATUS from DB_GI_TGT_MAINT_WINDOW_DEF where ID in ( SELECT WT.MAINT_WINDOW_ID from DB_GI_TGT_MAINT_WINDOW_TGTS WT,MGMT$TARGET MT " +
          "where WT.TARGET_GUID=MT.TARGET_GUID " +
          " AND WT.INPUT_DATA_NVP like ? " +
          " AND MT.HOST_NAME = ? AND WT.STATUS='RUNNING') and STATUS='RUNNING' and PURPOSE in ('DEPLOY_DB_SOFTWARE','DEPLOY_RAC_SOFTWARE')";

  /**
   * The subquery is compared with =, so a target must have a single CDBTargetGuid value. The
   * column aliases give callers fixed names to read.
   */
  public static final String GET_CDB_DETAILS="SELECT entity_name cdb_name,entity_guid cdb_guid,entity_type cdb_type, host_name host_name FROM gc_manageable_entities WHERE entity_guid = ( " +
          "SELECT property_value FROM mgmt$target_properties WHERE target_guid= hextoraw(?) AND property_name = 'CDBTargetGuid' )";

  /**
   * Lists the oracle_database member names of the named rac_database composite.
   */
  public static final String GET_INSTANCE_INFO="SELECT distinct MEMBER_TARGET_NAME from MGMT_TARGET_MEMBERSHIPS WHERE composite_target_name = ? AND composite_target_type = 'rac_database' " +
          " AND MEMBER_TARGET_TYPE = 'oracle_database'";

  /**
   * The target type is bound first and the source name second, the reverse of the order used by
   * several other association queries here.
   */
  public static final String HOME_INFO_QUERY="select distinct HOME_LOCATION, HOST_NAME from MGMT$OH_CLONE_PROPERTIES where target_name IN ( SELECT ASSOC_TARGET_NAME FROM MGMT$TARGET_ASSOCIATIONS " +
          "WHERE SOURCE_TARGET_TYPE = ? AND ASSOC_DEF_NAME       = 'installed_at' AND ASSOC_TARGET_TYPE    = 'oracle_home' AND source_target_name   = ?)  ";

  public static final String REF_TARGET_QUERY= "SELECT host_name FROM mgmt_targets WHERE target_name = ? and target_type= ?";

  public static final String GET_TARGET_DETAILS = " SELECT target_name, target_type  FROM MGMT$TARGET  WHERE target_guid = hextoraw(?) ";

  /**
   * Same lookup as GET_HOME_LOCATION but on INSTALL_LOCATION, for a home target's own GUID.
   */
  public final static String GET_HOME_LOCATION_FROM_HOME_GUID =
          "SELECT Property_value\n" +
          "From Mgmt$target_Properties\n" +
          "WHERE target_guid= hextoraw(?) \n" +
          "AND PROPERTY_NAME='INSTALL_LOCATION'";

  /**
   * Picks the version of the newest completed software deploy whose window targeted a home that a
   * lineage row links to a successor home at the given host and path. Binds are the input pattern,
   * host and path, in that order. Because rank() is used, windows created at the same instant all
   * return with rnk 1.
   */
  public static final String GET_VERSION_ID = "SELECT VERSION_ID from (SELECT VERSION_ID,DATE_CREATED, rank() over "
                                              +
                                              "(order by DATE_CREATED desc) rnk from DB_GI_TGT_MAINT_WINDOW_DEF " +
                                              " where PURPOSE in ('DEPLOY_DB_SOFTWARE','DEPLOY_RAC_SOFTWARE') AND " +
                                              "ID in (SELECT WT.MAINT_WINDOW_ID from DB_GI_TGT_MAINT_WINDOW_TGTS " +
                                              "WT,MGMT$TARGET MT,DB_GI_OH_LINEAGE GL,MGMT$TARGET_PROPERTIES MTP "
                                              +
                                              "where  WT.TARGET_GUID=hextoraw(GL.OH_GUID) " +
                                              "AND hextoraw(GL.SUCCESSOR_OH_GUID)=MT.TARGET_GUID " +
                                              "AND hextoraw(GL.SUCCESSOR_OH_GUID)=MTP.TARGET_GUID  " +
                                              "AND WT.INPUT_DATA_NVP like ? " +
                                              " AND MT.HOST_NAME = ? AND MTP.PROPERTY_NAME='INSTALL_LOCATION' " +
                                              "AND MTP.PROPERTY_VALUE=? AND WT.STATUS='COMPLETED'" +
                                              ")) WHERE rnk =1";

  /**
   * Returns the home a single-instance database is installed_at; the listener and SIHA variants
   * below differ only in source type.
   */
  public static final String SQL_GET_ORACLE_HOME_FOR_SIDB = "  SELECT ASSOC_TARGET_NAME "
                                                               + " FROM MGMT$TARGET_ASSOCIATIONS "
                                                               + " WHERE SOURCE_TARGET_TYPE = 'oracle_database' "
                                                               + " AND ASSOC_DEF_NAME       = 'installed_at' "
                                                               + " AND ASSOC_TARGET_TYPE    = 'oracle_home' "
                                                               + " AND source_target_name   = ?";

  public static final String SQL_GET_ORACLE_HOME_FOR_LSNR = "  SELECT ASSOC_TARGET_NAME "
                                                               + " FROM MGMT$TARGET_ASSOCIATIONS "
                                                               + " WHERE SOURCE_TARGET_TYPE = 'oracle_listener' "
                                                               + " AND ASSOC_DEF_NAME       = 'installed_at' "
                                                               + " AND ASSOC_TARGET_TYPE    = 'oracle_home' "
                                                               + " AND source_target_name   = ?";

  /**
   * Two hops: cluster contains has targets, and each has target is installed_at a home. So a
   * multi-node cluster can yield several home names.
   */
  public static final String SQL_GET_ORACLE_HOME_FOR_CLUSTER =
    "  SELECT ASSOC_TARGET_NAME "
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

  public static final String SQL_GET_ORACLE_HOME_FOR_SIHA =
    "  SELECT ASSOC_TARGET_NAME "
    + " FROM MGMT$TARGET_ASSOCIATIONS "
    + " WHERE SOURCE_TARGET_TYPE = 'has' "
    + " AND ASSOC_DEF_NAME       = 'installed_at' "
    + " AND ASSOC_TARGET_TYPE    = 'oracle_home' "
    + " AND source_target_name = ?";

  /**
   * The RAC database contains instance targets, and the homes those instances are installed_at are
   * returned, possibly one per instance.
   */
  public static final String SQL_GET_ORACLE_HOME_FOR_RAC =
    "  SELECT ASSOC_TARGET_NAME "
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
   * Unlike most queries here, the successor GUID is bound without hextoraw, in whatever form the
   * lineage column stores. The correlated subquery restricts the join to the predecessor home's
   * newest window that was not a prereqs-only run. The COMPLETED filter applies only to the outer
   * join.
   */
  public static final String SQL_GET_JOB_ID = 
          "select job_id " +
          "  from db_gi_oh_lineage, db_gi_tgt_maint_window_tgts ,db_gi_tgt_maint_window_def \n" +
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
          "                        )\n                   \n"
          +
          "            )";

  /**
   * The database GUID is bound twice: once to read its Port property and once for its host.
   * Listeners on that host with the same port value are returned.
   */
  public static final String GET_LSNR_NAME_FOR_DB_GUID =
    "SELECT target_name FROM mgmt$target "
    +
    "WHERE target_guid IN "
    +
    " (SELECT target_guid "
    +
    " FROM mgmt$target_properties "
    +
    " WHERE property_value = "
    +
    "   (SELECT property_Value "
    +
    "   FROM mgmt$target_properties "
    +
    "    WHERE target_guid = hextoraw(?) "
    +
    "   AND property_name = 'Port' "
    +
    "   ) "
    +
    " AND property_name = 'Port' "
    +
    " AND target_type   = 'oracle_listener' "
    +
    " ) "
    +
    " AND host_name = "
    +
    "  ( SELECT host_name FROM mgmt$target WHERE target_guid = hextoraw(?) "
    +
    " ) ";
  
  
  /**
   * Returns active windows for the target, skipping prereqs-only runs, and may return several ids.
   */
  public static final String GET_MAINT_WINDOW_ID = "SELECT MAINT_WINDOW_ID FROM DB_GI_TGT_MAINT_WINDOW_TGTS " +
                                                   "WHERE TARGET_GUID = hextoraw(?)" +
                                                   "AND STATUS in ('RUNNING','SCHEDULED','SUSPENDED')  AND upper(input_data_nvp) NOT LIKE '%PREREQS_ONLY=TRUE%'";
  
  /**
   * The join to the window definition view narrows the active entries to the ATTACH_CDB purpose.
   */
  public static final String GET_MAINT_WINDOW_ID_ATTACH = "SELECT MAINT_WINDOW_ID FROM DB_GI_TGT_MAINT_WINDOW_TGTS " +
  												", DB_GI_TGT_MAINT_WINDOW_DEF_E " +
                                                   "WHERE DB_GI_TGT_MAINT_WINDOW_TGTS.TARGET_GUID = hextoraw(?) \n" +
                                                   "AND DB_GI_TGT_MAINT_WINDOW_TGTS.STATUS in ('RUNNING','SCHEDULED','SUSPENDED') AND MAINT_WINDOW_ID=ID AND PURPOSE='ATTACH_CDB'  AND upper(input_data_nvp) NOT LIKE '%PREREQS_ONLY=TRUE%' ";
  
  /**
   * Same join as GET_MAINT_WINDOW_ID_ATTACH, widened to accept either ATTACH_CDB or DEPLOY_CDB.
   */
  public static final String GET_MAINT_WINDOW_ID_ATTACHORDEPLOY =
    "SELECT MAINT_WINDOW_ID FROM DB_GI_TGT_MAINT_WINDOW_TGTS "
    +
    ", DB_GI_TGT_MAINT_WINDOW_DEF_E "
    +
    "WHERE DB_GI_TGT_MAINT_WINDOW_TGTS.TARGET_GUID = hextoraw(?) \n"
    +
    "AND DB_GI_TGT_MAINT_WINDOW_TGTS.STATUS in ('RUNNING','SCHEDULED','SUSPENDED') AND MAINT_WINDOW_ID=ID AND PURPOSE in ('ATTACH_CDB','DEPLOY_CDB' ) AND upper(input_data_nvp) NOT LIKE '%PREREQS_ONLY=TRUE%'  ";

  /**
   * Given a dependent execution GUID, it returns the purpose of its parent window and the recorded
   * error message.
   */
  public static final String SQL_GET_SUSPENDED_JOB_ID_DETAILS = "  select purpose, ERROR_MESSAGE "
                                                                           + " from db_gi_tgt_maint_window_def_e,db_fm_dependent_operation_e \n "
                                                                           + "    where PARENT_MAINT_WINDOW_ID= ID and DEPENDENT_EXECUTION_GUID=?";

  /**
   * Binds the same GUID twice: the first finds the cluster members it contains, and the second
   * adds the target itself through DUAL. Listener names exposed by any of those are then returned.
   */
  public final static String GET_ALL_LSNR_NAME_FOR_DB_GUID = " SELECT t.target_name " +
                                " FROM GC$ASSOC_INSTANCES a JOIN MGMT_TARGETS t on a.DEST_ME_GUID = t.target_guid" +
                                " WHERE a.source_me_guid IN (" +
                                "  SELECT DISTINCT DEST_ME_GUID FROM GC$ASSOC_INSTANCES " +
                                "   WHERE source_me_guid = hextoraw(?) " +
                                "   AND assoc_type = 'cluster_contains'" +
                                "  UNION" +
                                "  SELECT hextoraw(?) FROM DUAL" +
                                " ) AND a.assoc_type ='exposed_by'";

  /**
   * The private constructor keeps this constants-only class from being instantiated.
   */
  private FleetOperationSqlList() {
  }
  
}
