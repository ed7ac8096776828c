/*
 * Static helpers that read and change FPP records in the management repository: servers, clients,
 * series, images and the links between them, certificates, REST credentials and per-cluster
 * properties. They work through the SQL constants below and through calls into the
 * EM_DB_FPP_OPERATIONS and EM_GOLD_IMAGE PL/SQL packages. A recurring chain resolves a target to
 * its host, then to the oracle home at a location, then to the cluster containing that host, and
 * finally to an FPP server GUID: either the cluster itself or the server it is registered to as a
 * client. Other helpers build names (instance, working copy and home names), JSON payloads, REST
 * URLs and step variables, and Perl scripts run on the server host to query rhpctl. Some methods
 * take the caller's connection and others fetch one from EMExecutionContext or EMSecurityContext;
 * none passes a connection to a close call, and only updateIsMarkedForDeletedFlag and
 * cleanupMaintWindowDef call commit themselves.
 */
package oracle.sysman.emInternalSDK.db.gis.fpp.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.regex.Pattern;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.CLOB;
import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sysman.emInternalSDK.core.patch.util.PCUtilities;
import oracle.sysman.emInternalSDK.db.gis.FleetOperationExecuter;
import oracle.sysman.emInternalSDK.db.gis.exp.GISException;
import oracle.sysman.emInternalSDK.db.gis.fpp.types.FPPCertificateObject;
import oracle.sysman.emInternalSDK.db.gis.fpp.types.FPPImageHomogeneity;
import oracle.sysman.emInternalSDK.db.gis.fpp.types.FPPImageObject;
import oracle.sysman.emInternalSDK.db.gis.fpp.types.FPPSeriesObject;
import oracle.sysman.emInternalSDK.db.gis.rb.GIMsg;
import oracle.sysman.emInternalSDK.db.gis.util.EMRepoSQLOperation;
import oracle.sysman.emInternalSDK.db.provapp.util.DbProvisioningUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * @category Fleet Provisioning and Patching (FPP)
 * Fleet Provisioning and Patching Utility class.
 *
 */
public class FPPUtil
{

  /**
   * Shared logger. Most methods log a SQLException here at severe level before wrapping or
   * rethrowing it; a few log it and return a default value instead.
   */
  private static final Logger s_log = Logger.getLogger(
      FPPUtil.class);

  /**
   * Built once when the class initializes, using the locale of whatever execution context is
   * active at that moment, so later callers in another locale still get this bundle. It is public
   * and not final, so any holder can replace it for every caller.
   */
  public static ResourceBundle resourceBundle = ResourceBundle.getBundle(
      GIMsg.class.getName(),
      EMExecutionContext.getExecutionContext().getLocale());

  /**
   * This key and the four below it name the entries of the map that getTargetProperties fills from
   * a row of the reference-home query.
   */
  private static final String VERSION_KEY                = "version";

  private static final String PLATFORM_ID_KEY            = "platform_id";

  private static final String PLATFORM_NAME_KEY          = "platform_name";

  private static final String IS_CRS_KEY                 = "is_crs";

  /**
   * Holds cluster, oracle_database or rac_database, derived in getTargetProperties from is_crs and
   * CLUSTER_NODES.
   */
  private static final String IMAGE_TARGET_TYPE_KEY     = "image_target_type";
  
  /**
   * Image type that isExapatchImage looks for; the comparison ignores case.
   */
  private static final String EXAPATCHSOFTWARE = "EXAPATCHSOFTWARE";

  /**
   * Separator between credential name and owner (see getCredOwner and getCredentialReference). It
   * also joins the parts of composite map keys and set entries, for example series name and server
   * GUID in getSeriesDetails.
   */
  public static final String CRED_SEP                    = ":";

  /**
   * Describes one oracle_home target by name: its ARU platform id and name, the oracle.rdbms
   * component version, is_crs and the CLUSTER_NODES clone property. Every join is inner, so a home
   * missing any of those rows yields nothing, which getTargetProperties reports as an error; a
   * home with several matching rows yields several rows.
   */
  private static final String query                       = "  SELECT prop.property_value platform_id,\n" +
      "   ohcomp.version,\n" +
      "    platforms.platform_name,\n" +
      "    info.is_crs,\n" +
      "    cloneprop.property_value CLUSTER_NODES\n" +
      "  FROM mgmt$target_properties prop,\n" +
      "    MGMT$ARU_PLATFORMS platforms,\n" +
      "    mgmt$oh_component ohcomp,\n" +
      "    mgmt$oh_home_info info,\n" +
      "    mgmt$oh_clone_properties cloneprop\n" +
      "  WHERE prop.target_name      = ?\n" +
      "  AND prop.target_type        = 'oracle_home'\n" +
      "  AND ohcomp.target_name      = prop.target_name\n" +
      "  AND info.target_guid        = prop.target_guid\n" +
      "  AND ohcomp.component_name   = 'oracle.rdbms'\n" +
      "  AND prop.property_name      = 'ARU_ID'\n" +
      "  AND prop.property_value     = platforms.platform_id\n" +
      "  AND cloneprop.property_name = 'CLUSTER_NODES'\n" +
      "  AND cloneprop.target_guid   = prop.target_guid";

  /**
   * Same columns as the query above, but the home is found from a host name through a subquery
   * over oracle.rdbms components. The subquery is compared with =, so it must yield at most one
   * home name for the host; otherwise the database raises a single-row subquery error.
   */
  private static final String query_host_name             = "  SELECT prop.property_value platform_id,\n" +
      "   ohcomp.version,\n" +
      "    platforms.platform_name,\n" +
      "    info.is_crs,\n" +
      "    cloneprop.property_value CLUSTER_NODES\n" +
      "  FROM mgmt$target_properties prop,\n" +
      "    MGMT$ARU_PLATFORMS platforms,\n" +
      "    mgmt$oh_component ohcomp,\n" +
      "    mgmt$oh_home_info info,\n" +
      "    mgmt$oh_clone_properties cloneprop\n" +
      " WHERE prop.target_name =   "+
      "       (SELECT target_name \n" +
      "         FROM mgmt$oh_component \n" +
      "         WHERE component_name   = 'oracle.rdbms' \n" +
      " AND host_name = ? ) \n" +
      "  AND prop.target_type        = 'oracle_home'\n" +
      "  AND ohcomp.target_name      = prop.target_name\n" +
      "  AND info.target_guid        = prop.target_guid\n" +
      "  AND ohcomp.component_name   = 'oracle.rdbms'\n" +
      "  AND prop.property_name      = 'ARU_ID'\n" +
      "  AND prop.property_value     = platforms.platform_id\n" +
      "  AND cloneprop.property_name = 'CLUSTER_NODES'\n" +
      "  AND cloneprop.target_guid   = prop.target_guid";

  /**
   * Regular-expression character class that matches one character. The characters are dollar, at
   * sign, both quote kinds, greater-than, braces, parentheses, semicolon, asterisk, question mark
   * or any whitespace. It is public and not final.
   */
  public static String               invalidCharacterList         = "[$@\"'>\\{}();*?\\s]";

  /**
   * Used by getRefTargetHostName; a target missing from mgmt_targets gives no row and therefore a
   * null host.
   */
  public static final String REF_TARGET_QUERY    = "SELECT host_name FROM mgmt_targets WHERE target_name = ? and target_type= ?";

  /**
   * Selects every column, and getRefTargetAgentCredentials reads the third one, so the column
   * order of DB_GI_FPP_PROPERTIES decides which value comes back.
   */
  public static final String FETCH_TARGET_CREDENTIALS = "SELECT * FROM DB_GI_FPP_PROPERTIES WHERE property_name = 'AGENT_CREDENTIAL' AND CLUSTER_TARGET_GUID = hextoraw(?)";
  
  /**
   * Row count for a cluster GUID passed as a hex string; isFPPServer treats a non-zero count as a
   * server.
   */
  public static String IS_FPP_SERVER                   = "select count(1) from DB_GI_FPP_SERVER where SERVER_TARGET_GUID =  hextoraw(?)  ";

  /**
   * Client counterpart of IS_FPP_SERVER, read by isFPPClient.
   */
  public static String IS_FPP_CLIENT                   = "select count(1) from DB_GI_FPP_CLIENT where CLIENT_TARGET_GUID =  hextoraw(?)  ";

  /**
   * Column order is server GUID, server name, client name; getFPPServerForClientCluster copies
   * them into its list in that order.
   */
  public static String FETCH_FPP_SERVER_DETAILS_FROM_CLINET = "select db_gi_fpp_server.SERVER_TARGET_GUID,db_gi_fpp_server.SERVER_NAME,db_gi_fpp_client.CLIENT_NAME from db_gi_fpp_server,db_gi_fpp_client where   CLIENT_TARGET_GUID=hextoraw(?)  and db_gi_fpp_client.SERVER_TARGET_GUID= db_gi_fpp_server.SERVER_TARGET_GUID";

  /**
   * Client GUID by client name, read by getClientId.
   */
  public static String FETCH_FPP_CLIENT_GUID           = "SELECT client_target_guid FROM db_gi_fpp_client WHERE client_name=? ";



  /**
   * Binds the series GUID, then the component's target name and type. The first subquery lists the
   * clients registered to the server that owns the series. The second lists cluster targets in the
   * same eng_sys as the component. The result pairs each such client name with the cluster's
   * composite target name. The inner eng_sys lookup is compared with =, so the component must map
   * to one eng_sys value.
   */
  public static String FETCH_EXADATA_CLUSTER_FROM_COMPONENT = "WITH fpp_series AS (SELECT clnt.client_name, clnt.client_target_guid " +
      " FROM db_gi_fpp_client clnt, db_gi_fpp_series series " +
      "  WHERE series.series_guid = hextoraw(?) " +
      " AND series.server_target_guid = clnt.server_target_guid), " +
      " exadata_cluster AS (SELECT target_guid, composite_target_name" +
      "                         FROM mgmt$exachk_members" +
      "                         WHERE eng_sys = (SELECT eng_sys" +
      "                                         FROM mgmt$exachk_members" +
      "                                         WHERE target_name = ?" +
      "                                         AND target_type = ? )" +
      "                         AND target_type = 'cluster') " +
      " SELECT fpp.client_name, exa.composite_target_name " +
      " FROM fpp_series fpp, exadata_cluster exa " +
      " WHERE  fpp.client_target_guid = exa.target_guid ";


  /**
   * Only host, oracle_exadata and oracle_si_netswitch rows are considered, so other target types
   * with the same name are ignored.
   */
  public static String FETCH_TARGET_TYPE_FROM_EXADATA_COMPONENT = "SELECT target_type FROM MGMT$EXACHK_MEMBERS WHERE target_name = ? AND target_type in ('oracle_exadata','host','oracle_si_netswitch') ";

  /**
   * This lookup and the three below read one named property of a cluster from
   * db_gi_fpp_properties_e. The name is compared in upper case, so stored names in any case match.
   */
  public static final String GET_URI = "select property_value from db_gi_fpp_properties_e  where  CLUSTER_TARGET_GUID= hextoraw(?) " +
      " and upper(PROPERTY_NAME)='REST_URL'";

  public static final String GET_TIMEOUT_IN_MS = "select property_value from db_gi_fpp_properties_e  where  CLUSTER_TARGET_GUID= hextoraw(?) " +
      " and upper(PROPERTY_NAME)='CONNECT_TIMEOUT_IN_MS'";

  public static final String GET_POLLING_TIMEOUT_IN_MINS = "select property_value from db_gi_fpp_properties_e  where  CLUSTER_TARGET_GUID= hextoraw(?) " +
      " and upper(PROPERTY_NAME)='POLLING_TIMEOUT_IN_MINS'";

  public static final String GET_AGENT_HOST_CRED = "select property_value from db_gi_fpp_properties_e  where  CLUSTER_TARGET_GUID= hextoraw(?) " +
      " and upper(PROPERTY_NAME)='AGENT_CREDENTIAL'";

  /**
   * Maps a series GUID to the GUID of the server that owns it; getFPPServerForImage binds its id
   * here.
   */
  public static final String GET_SERVER_GUID     = "select SERVER_TARGET_GUID from DB_GI_FPP_SERIES where SERIES_GUID  = hextoraw(?)";

  /**
   * First REST credential row for a server, used when no REST user is given.
   */
  public static final String GET_USER_CRED_SQL = "select rest_cred from db_gi_fpp_usercred_e where SERVER_TARGET_GUID= hextoraw(?)";

  /**
   * Adds the REST user filter; getFPPServerCredguid chooses it when a user is supplied.
   */
  public static final String GET_USER_CRED_FULL_QUERY_SQL = "select rest_cred from db_gi_fpp_usercred_e where SERVER_TARGET_GUID= hextoraw(?) AND REST_USER=?";
  
  /**
   * Finds the cluster that contains the host of the named oracle_home target through an
   * internal_contains association, and returns the cluster GUID and its ClusterName property.
   * GROUP BY collapses repeated association rows into one per cluster. The host subquery is
   * compared with =, so the home name must be unique among oracle_home targets.
   */
  public static String FETCH_CLUSTERNAME_FROM_OH_TARGET = "SELECT clutgt.target_guid cluster_guid, mtp.property_value cluster_name" +
      " FROM mgmt$target clutgt," +
      "mgmt$target_properties mtp, " +
      "gc$assoc_instances assoc," +
      "mgmt$target dest " +
      " WHERE clutgt.target_type = 'cluster' " +
      " AND assoc.source_me_guid = clutgt.target_guid   " +
      " AND   clutgt.target_guid=mtp.target_guid \n" +
      " AND  mtp .target_type =    'cluster'\n" +
      "           AND mtp.property_name='ClusterName' " +
      " AND dest.target_guid = assoc.dest_me_guid " +
      "AND assoc.assoc_type = 'internal_contains' " +
      "AND dest.target_type = 'host' " +
      "AND dest.target_name = (select host_name from mgmt$target where target_name=?  AND target_type='oracle_home') " +
      "GROUP BY clutgt.target_guid,mtp.property_value";
  
  /**
   * Host-target variant of the query above, reading mgmt_targets instead of mgmt$target; the bound
   * name is a host target name.
   */
  public static String FETCH_CLUSTERNAME_FROM_HOST_TARGET = "SELECT clutgt.target_guid cluster_guid, mtp.property_value cluster_name" +
      " FROM mgmt_targets clutgt," +
      "mgmt$target_properties mtp, " +
      "gc$assoc_instances assoc," +
      "mgmt_targets dest " +
      " WHERE clutgt.target_type = 'cluster' " +
      " AND assoc.source_me_guid = clutgt.target_guid   " +
      " AND   clutgt.target_guid=mtp.target_guid \n" +
      " AND  mtp .target_type =    'cluster'\n" +
      "           AND mtp.property_name='ClusterName' " +
      " AND dest.target_guid = assoc.dest_me_guid " +
      "AND assoc.assoc_type = 'internal_contains' " +
      "AND dest.target_type = 'host' " +
      "AND dest.target_name = (select host_name from mgmt_targets where target_name=?  AND target_type='host') " +
      "GROUP BY clutgt.target_guid,mtp.property_value";
  

  /**
   * WORKING_COPY target property, matched ignoring case, for a target GUID given as hex;
   * addTargetProperty is what writes this property.
   */
  public static final String GET_WORKING_COPY     = "select property_value from mgmt$target_properties where upper(property_name) = 'WORKING_COPY' and target_guid =  hextoraw(?)";

  /**
   * Target name whose INSTALL_LOCATION property equals the given path on the given host;
   * geOracleHomeName keeps the last such row.
   */
  public static final String GET_ORACLE_HOME_NAME_FROM_LOCATION = "select mt.target_name from mgmt$target mt,mgmt$target_properties mtp where mtp.target_guid =mt.target_guid and mt.host_name = ? and mtp.property_name='INSTALL_LOCATION' and mtp.property_value = ? ";
  
  /**
   * Binds the server name directly; there is no hextoraw because the match is on name.
   */
  public static final String GET_SERVER_ID_FOR_CLUSTER = "select server_target_guid from db_gi_fpp_server_e where server_name=?  ";
  
  /**
   * Column order here matches the eight reads in getSeriesDetails.
   */
  public static final String GET_SERIES_DETAILS = "select series_guid, server_name, series_name, is_opted_in, is_marked_for_deleted, is_discarded_series, comments, server_target_guid from db_gi_fpp_series_e where server_target_guid = hextoraw(?)";
  
  /**
   * Every image linked to any series of one server, in the fourteen-column order read by
   * getImageDetails. An image linked to two series of the server comes back twice.
   */
  public static final String GET_IMAGE_DETAILS = "select img.image_guid, image_name, site, owner, software_home_path, image_state, image_type, image_version, image_platform, author, hashcode, is_non_rolling_patch, is_complete, img.is_marked_for_deleted \n" + 
    "from db_gi_fpp_image_e img,db_gi_fpp_series_e srs,db_gi_fpp_ser_image_assoc_e assoc where " +
          "img.image_guid = assoc.image_guid and srs.series_guid = assoc.series_guid and srs.server_target_guid= hextoraw(?)";
  /**
   * No bind variable: it covers every series of every server, one row per linked image.
   */
  public static final String GET_SERIES_IMAGE_HOMOGENEITY_DETAILS = "select series.series_name, series.server_target_guid, image.image_type, image.image_version, image.image_platform \n" +
                                  "from db_gi_fpp_series_e series, db_gi_fpp_image_e image, db_gi_fpp_ser_image_assoc_e assoc\n" + 
                                  "where assoc.series_guid=series.series_guid and assoc.image_guid=image.image_guid";

  /**
   * Series GUID by server name and series name, as read by getFPPSeriesGuid(String, String).
   */
  public static final String GET_SERIES_GUID = "select SERIES_GUID from DB_GI_FPP_SERIES where SERVER_NAME  =? and SERIES_NAME=?";
  /**
   * Series GUID for an image GUID through the association table; an image in several series yields
   * several rows.
   */
  public static final String GET_SERIES_GUID_FROM_VERSION = "select SERIES_GUID from DB_GI_FPP_SER_IMAGE_ASSOC where IMAGE_GUID=hextoraw(?)";
  /**
   * Images of a series as GUID and name, read into a map by getFPPImagesForSeries.
   */
  public static final String GET_IMAGES_FOR_SERIES   = "select DB_GI_FPP_IMAGE.image_guid,image_name from DB_GI_FPP_SER_IMAGE_ASSOC,DB_GI_FPP_IMAGE  where series_guid = hextoraw(?)"+
    "and DB_GI_FPP_SER_IMAGE_ASSOC.image_guid=DB_GI_FPP_IMAGE.image_guid";
  /**
   * Like GET_IMAGES_FOR_SERIES, narrowed to one image name; shared by getFPPImages and
   * getFPPImageID.
   */
  public static final String GET_FPP_IMAGE_DETAILS  = " select DB_GI_FPP_IMAGE.image_guid,image_name from DB_GI_FPP_SER_IMAGE_ASSOC,DB_GI_FPP_IMAGE " +
    "  where series_guid = hextoraw(?) "+
    "        and DB_GI_FPP_SER_IMAGE_ASSOC.image_guid=DB_GI_FPP_IMAGE.image_guid "+
    "       and image_name=?";
  /**
   * Number of series an image is linked to; isImageAssociatedWithMoreThanOneSeries compares it
   * with one.
   */
  public static final String GET_FPP_IMAGE_ASSOC_COUNT  = " select count(1) from DB_GI_FPP_SER_IMAGE_ASSOC where image_guid= hextoraw(?)";
  /**
   * Name of the target linked to the given target by an installed_at association;
   * generateWorkingCopy uses it as the oracle home name. The inner lookup is compared with =, so
   * the name and type must identify one target.
   */
  public static final String GET_ORACLE_HOME_NAME       = "select t.target_name from GC$ASSOC_INSTANCES a, mgmt_targets t where SOURCE_ME_GUID = (select target_guid from mgmt_targets where target_name = ? and target_type= ?) and ASSOC_TYPE = 'installed_at' and a.DEST_ME_GUID = t.target_guid";

  /**
   * Binds the target GUID without hextoraw, so the caller's value is compared as given. It reads
   * the image definition type of the target's subscription.
   */
  public static final String GET_IMAGE_TYPE   = "select dgd.type from db_gi_definitions dgd,DB_GI_SUBSCRIPTIONS dgs where dgs.target_guid = ? and dgs.image_id = dgd.id";

  /**
   * Binds the flag first, then the series GUID as hex.
   */
  public static final String UPDATE_IS_MARKED_FOR_DELETED = "update DB_GI_FPP_SERIES_E set IS_MARKED_FOR_DELETED = ? where SERIES_GUID = hextoraw(?)";

  /**
   * Like GET_IMAGES_FOR_SERIES, but keeps only complete images that are not marked for deletion.
   */
  public static final String GET_VALID_IMAGES_FOR_SERIES   = "select DB_GI_FPP_IMAGE.image_guid,image_name from DB_GI_FPP_SER_IMAGE_ASSOC,DB_GI_FPP_IMAGE  where series_guid = hextoraw(?)"+
      "and DB_GI_FPP_SER_IMAGE_ASSOC.image_guid=DB_GI_FPP_IMAGE.image_guid and is_complete=1 and IS_MARKED_FOR_DELETED = 0";

  /**
   * Returns a row only when the oracle_home target has a current configuration snapshot of type
   * orcl_tp_config with status C.
   */
  public static final String CHECK_SNAPSHOT_COUNT       = "SELECT 1 " +
      "  FROM mgmt_ecm_gen_snapshot " +
      "  WHERE SNAPSHOT_TYPE = 'orcl_tp_config' " +
      "   AND TARGET_TYPE = 'oracle_home' " +
      "  AND TARGET_NAME=? AND  is_current = 'Y' AND status = 'C' ";

  /**
   * Versions of the series' images that are not marked for deletion; the series GUID is bound
   * without hextoraw.
   */
  public static String FETCH_IMAGE_VERSIONS_FROM_SERIES               = "SELECT img.image_version FROM DB_GI_FPP_SER_IMAGE_ASSOC assoc,DB_GI_FPP_IMAGE img  WHERE assoc.series_guid = ? and assoc.image_guid=img.image_guid and img.is_marked_for_deleted = 0";
  /**
   * Binds the property name first, then the cluster GUID as hex; getFppProperty keeps the last
   * row.
   */
  public static final String                   GET_FPP_PROPERTY                              = "select property_value from db_gi_fpp_properties_e where property_name=? and cluster_target_guid= hextoraw(?)";
  /**
   * Certificate CLOB of a server, read by getFppCertificate.
   */
  public static final String GET_FPP_CERTIFICATE = "select SSL_CERTIFICATE from db_gi_fpp_certificate_e where SERVER_TARGET_GUID=hextoraw(?) ";
  /**
   * Checksum stored with the server certificate, read by getCertificateChecksum.
   */
  private static final String GET_SERVER_CERTIFICATE_CHECKSUM = "select checksum from db_gi_fpp_certificate_e where server_target_guid=hextoraw(?) ";
/**
 * LIKE match on host target names; the caller supplies any wildcard.
 */
public static final String               GET_LONG_HOST_NAME               =     " select host_name  from mgmt_targets where target_type='host' and target_name  like  ? ";
/**
 * Target names of all clients registered to one server.
 */
public static final String FETCH_CLIENT_TARGET_NAMES_FOR_SERVER = "select m.target_name from db_gi_fpp_client_e c, mgmt$target m where c.client_target_guid = m.target_guid and c.server_target_guid=hextoraw(?) ";
/**
 * GUID for a target name and type; getClusterTargetGuid binds the type cluster.
 */
public static final String GET_TARGET_GUID = "select target_guid from mgmt$target where target_name =? AND target_type =? ";
/**
 * Same call text that registerClient prepares inline.
 */
public static final String PROCEDURE_insert_fpp_client = "BEGIN EM_DB_FPP_OPERATIONS.insert_fpp_client(?,?,?); END;";
/**
 * Reverse of the next query: the target name whose given property has the given value.
 */
public static final String GET_TARGETNAME_FROM_CLUSTER_NAME = "select target_name from mgmt$target_properties where property_value =? AND property_name=? AND target_type=? ";
/**
 * Property value for a target name, property name and type; getClusterNameFromTargetName binds
 * ClusterName and cluster.
 */
public static final String GET_CLUSTER_NAME_FROM_TARGET_NAME = "select property_value from mgmt$target_properties where target_name =? AND property_name=? AND target_type=? ";


/**
 * Server row joined with its REST credential, REST_URL and AGENT_CREDENTIAL properties and its
 * host. Every join is inner, so a server lacking any of these is absent. There is no WHERE clause;
 * getFPPServerDetails appends one when it filters by server.
 */
private static final String GET_SERVER_DETILS = "select fpps.server_target_guid,fpps.server_name,mt.host_name,rc.rest_cred,ep.property_value REST_URL,hc.property_value HOST_CRED from db_gi_fpp_server_e fpps \n" + 
                                                "            INNER JOIN db_gi_fpp_usercred_e rc ON fpps.server_target_guid = rc.server_target_guid \n" + 
                                                "            INNER JOIN db_gi_fpp_properties_e ep ON fpps.server_target_guid = ep.cluster_target_guid AND ep.property_name='REST_URL'\n" + 
                                                "            INNER JOIN db_gi_fpp_properties_e hc ON fpps.server_target_guid = hc.cluster_target_guid AND hc.property_name='AGENT_CREDENTIAL' \n" + 
                                                "            INNER JOIN mgmt$target mt on fpps.server_target_guid = mt.target_guid ";

/**
 * OracleHome property of a target; getOracleHomeLocation uses it to find the server's home
 * directory.
 */
private static final String SQL_GET_OH_LOC = "SELECT property_value FROM mgmt_target_properties WHERE target_guid= hextoraw(?) AND property_name='OracleHome'";

/**
 * This count and the next two tell whether a host, storage or switch target appears in
 * mgmt$exachk_members; isTargetFromExadata picks one by target type.
 */
public static final String GET_COUNT_HOST_EXADATA_FROM_EXACHK_MEMBERS = "SELECT COUNT (1) FROM mgmt$exachk_members WHERE target_type = 'host' AND target_name = ? ";

public static final String GET_COUNT_STORAGE_EXADATA_FROM_EXACHK_MEMBERS = "SELECT COUNT (1) FROM mgmt$exachk_members WHERE target_type = 'oracle_exadata' AND target_name = ? ";

public static final String GET_COUNT_SWITCH_EXADATA_FROM_EXACHK_MEMBERS = "SELECT COUNT (1) FROM mgmt$exachk_members WHERE target_type = 'oracle_si_netswitch' AND target_name = ? ";

/**
 * Image types of all images linked to a series; isExapatchImage scans them.
 */
public static final String GET_FPP_IMAGE_TYPE = "SELECT IMAGE_TYPE FROM DB_GI_FPP_SER_IMAGE_ASSOC_E assoc, DB_GI_FPP_IMAGE img where assoc.series_guid = hextoraw(?) and assoc.image_guid = img.image_guid";


/**
 * DBNODE_FILE property value of an image version, returned by getIsoRepository.
 */
public static String FETCH_ISO_REPOSITORY = "SELECT PR.PROPERTY_VALUE FROM DB_GI_VER_PROPERTIES PR, DB_GI_PROPERTIES_DEF PD WHERE PR.VERSION_ID = ? AND PR.PROPERTY_ID = PD.PROPERTY_ID AND PD.PROPERTY_NAME = 'DBNODE_FILE' ";

/**
 * Binds purpose, version id and target GUID. It keeps only COMPLETED window targets whose
 * upper-cased input data does not mark an evaluation run. Three spellings are excluded: EVAL=TRUE,
 * a quoted TRUE JSON value and an unquoted TRUE JSON value.
 */
public static String CHECK_DP_STATUS = "select m1.version_id,M2.STATUS from db_gi_tgt_maint_window_def_e m1,db_gi_tgt_maint_window_tgts_e m2 where m1.purpose = ? and m1.id = m2.maint_window_id and m2.status = 'COMPLETED' and m1.version_id = ? and m2.target_guid = hextoraw(?) and upper(INPUT_DATA_NVP) not like '%EVAL=TRUE%' and upper(INPUT_DATA_NVP) not like '%\"EVAL\":\"TRUE\"%' and upper(INPUT_DATA_NVP) not like '%\"EVAL\":TRUE%' ";

/**
 * Version property of a cluster target, read by getClusterVersion.
 */
private static final String GET_CLUSTER_VERSION    = "SELECT property_value FROM mgmt$target_properties " +
                                                      " WHERE target_type = 'cluster' "+
                                                      " AND property_name = 'Version' "+  
                                                      " AND target_guid = hextoraw(?)";

/**
 * Returns a row only when the target's orcl_gtp_platform property equals the platform text in the
 * literal, ignoring case.
 */
private static final String GET_SWITCH_DETAILS = "select tp.property_value from mgmt_target_properties tp,mgmt_targets tg " +
                                                     "    where tp.target_guid= tg.target_guid  " + 
                                                     "    and tg.target_name = ? "+
                                                     "    and tg.target_type = ? "+
                                                     "    and tp.property_name = 'orcl_gtp_platform' "+
                                                     "    and UPPER(tp.property_value) = UPPER('Oracle InfiniBand') ";

/**
 * Count of links between one series and one image, both bound as hex; used by checkIfAssocExists
 * and isAssocExists.
 */
public static String CHECK_IF_ASSOC_EXISTS = "SELECT count(1) count FROM DB_GI_FPP_SER_IMAGE_ASSOC assoc " + " WHERE assoc.series_guid = hextoraw(?) and assoc.image_guid=hextoraw(?)";

/**
 * Series name and image name for every link under one server; getSeriesImageAssocDetails joins
 * each pair with CRED_SEP.
 */
public static final String  GET_SERIES_AND_IMAGE_ASSOC=" SELECT\n" +
                                                "    \n" +
                                                "    series_name,\n" +
                                                "    db_gi_fpp_image.image_name\n" +
                                                "FROM\n" +
                                                "    db_gi_fpp_ser_image_assoc,\n" +
                                                "    db_gi_fpp_image,\n" +
                                                "    db_gi_fpp_series\n" +
                                                "WHERE\n" +
                                                "        db_gi_fpp_ser_image_assoc.image_guid = db_gi_fpp_image.image_guid\n" +
                                                "    AND\n" +
                                                "        db_gi_fpp_ser_image_assoc.series_guid = db_gi_fpp_series.series_guid AND server_target_guid= hextoraw(?)\n" +
                                                "    ";
  
/**
 * Binds the image GUID first, then the series GUID, both as hex.
 */
public static final String DELETE_ASSOC       = " DELETE db_gi_fpp_ser_image_assoc WHERE\n" +
                                                "                 image_guid = hextoraw(?) and  series_guid = hextoraw(?) ";
    
      
  /**
   * This key and the twelve below it are keys of the REST step variable map.
   * populateRestStepVariables fills all of them except PAYLOAD, REST_PROVIDER and
   * JOB_TERMINAL_STATUS_PARAMETER, which are left to callers.
   */
  public static final String ASYNC_CALL                 = "ASYNC_CALL";
  public static final String AUTH_TYPE                  = "AUTH_TYPE";
  public static final String HEADERS                    = "HEADERS";
  public static final String SUCCESS_RESPONSE_CODES     = "SUCCESS_RESPONSE_CODES";
  public static final String JOB_SUCCESS_STATUS_VALUE   = "JOB_SUCCESS_STATUS_VALUE";
  public static final String JOB_TERMINAL_STATUS_PARAMETER = "JOB_TERMINAL_STATUS_PARAMETER";
  public static final String JOB_TERMINAL_STATUS_VALUES = "JOB_TERMINAL_STATUS_VALUES";
  public static final String JOB_URL                    = "JOB_URL";
  public static final String METHOD                     = "METHOD";
  public static final String PAYLOAD                    = "PAYLOAD";
  public static final String REST_PROVIDER              = "REST_PROVIDER";
  public static final String JOB_STATUS_PARAMETER       = "JOB_STATUS_PARAMETER";
  public static final String RESPONSE_METHOD            = "RESPONSE_METHOD";
  /**
   * Upper length bound checked by isValidateWorkingCopy.
   */
  public static final int WORKING_COPY_MAX_LENGTH       = 255;
  /**
   * Whole-string pattern of letters, digits and underscores; isValidateWorkingCopy applies it with
   * Pattern.matches.
   */
  public static final String WORKING_COPY_VALID_CHARS   = "^[a-zA-Z0-9_]*$";
  public static final String SSL_TRUST_ALL              = "SSL_TRUST_ALL";

  /**
   * Returns the name only when the image is complete and not marked for deletion;
   * geteligibleImageForDelete uses it.
   */
  public static String FETCH_ELIGIBLE_IMAGE_FOR_DELETE = "select  image_name from DB_GI_FPP_IMAGE where image_guid= hextoraw(?) and IS_MARKED_FOR_DELETED = 0 and is_complete=1 ";
  
  /**
   * Version id by image id and version name, both bound as given; getVersionFromImage keeps the
   * last row.
   */
  public static String FETCH_VERSIONS_ID_FROM_SERIES  = "select id from db_gi_versions where image_id= ? and name=?";
  
  /**
   * Image GUID by site (the server name) and image name; same filter as searchImage.
   */
  public static String FETCH_IMAGE_ID = "SELECT image_guid FROM DB_GI_FPP_IMAGE  WHERE SITE=?  and  IMAGE_NAME=?";
  
  /**
   * Series and image GUID for one server, series name and image name; getSeriesImageGuid flattens
   * the pairs into one list.
   */
  public static  String FETCH_SERIES_IMAGE_GUID =  "       SELECT  \n" +
                                                            "          \n" + 
                                                            "        db_gi_fpp_series.series_guid,  \n" +
                                                            "        db_gi_fpp_image.image_guid  \n" + 
                                                            "    FROM  \n" + 
                                                            "        db_gi_fpp_ser_image_assoc,  \n" + 
                                                            "        db_gi_fpp_image,  \n" + 
                                                            "        db_gi_fpp_series  \n" + 
                                                            "    WHERE  \n" + 
                                                            "            db_gi_fpp_ser_image_assoc.image_guid = db_gi_fpp_image.image_guid  \n" + 
                                                            "        AND  \n" + 
                                                            "            db_gi_fpp_ser_image_assoc.series_guid = db_gi_fpp_series.series_guid AND server_target_guid= hextoraw(?) \n" +
                                                            "            and series_name=?\n"+
                                                            "            and image_name=?";
  
  /**
   * Any row means patch details exist for the version id.
   */
  public static String CHECK_PATCH_DETAILS_EXISTS = "SELECT 1 count FROM DB_GI_PATCH_INFO  WHERE  version_id =?";

  public static final String GI_PRODUCT_VERSION = "GI_PRODUCT_VERSION";


  /**
   * 
   * @param prefix
   * @return
   * @category GET operation
   * Generates a default instance name from the prefix, the current EM user and the current time
   */
  public static String getDefaultInstanceName(String prefix) {
    // A null prefix becomes empty, so the name then starts with an underscore followed by the
    // user.
    if (null == prefix) {
      prefix = "";
    }
    // Month, day, year, 24-hour hour, minute, second and an AM/PM marker, joined by underscores;
    // the English locale fixes the marker text. A new formatter on each call means no
    // SimpleDateFormat is shared between threads.
    String pattern = "MM_dd_yyyy_HH_mm_ss_aaa";
    SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
    // getNameWithoutTimestamp first trims the prefix and EM user to 41 characters. The timestamp
    // is appended after that limit, so the full name is longer.
    String defaultInstanceName = getNameWithoutTimestamp(prefix,
        EMExecutionContext.getExecutionContext().getEMUser());
    return defaultInstanceName + "_" + format.format(new Date()).toString();
  }

  /**
   * 
   * @param prefix
   * @param emUser
   * @return
   * @category GET operation
   * Joins prefix and EM user, shortening them so that the result
   * stays within 41 characters
   */
  public static String getNameWithoutTimestamp(String prefix, String emUser) {
    // The 41-character limit is split as 30 for the prefix, one underscore and 10 for the user;
    // each part is cut only as far as needed.
    String defaultNameWithoutTimestamp = prefix + "_" + emUser;
    // Above 41, at least one part must exceed its share, since 30 + 1 + 10 is exactly 41, so one
    // of the three branches below always applies.
    if (defaultNameWithoutTimestamp.length() > 41) {
      int diff = defaultNameWithoutTimestamp.length() - 41;
      // Both parts are too long, so each is cut to its own share. Example: a 35-character prefix
      // and a 12-character user give 48; the result is 30 + 1 + 10 = 41.
      if (prefix.length() > 30 && emUser.length() > 10) {
        defaultNameWithoutTimestamp = prefix.substring(0, 30) + "_" + emUser.substring(0, 10);
      } else if (prefix.length() > 30) {
        // Only the prefix is long, so exactly the excess is dropped from it. Example: prefix 35
        // and user 8 give 44 and diff 3, so the prefix keeps 32 characters and the result is 41.
        // The user is at most 10 here, so at least 30 prefix characters remain.
        int max_possible_length = prefix.length() - diff;
        defaultNameWithoutTimestamp = prefix.substring(0, max_possible_length) + "_" + emUser;
      } else if (emUser.length() > 10) {
        // Only the user is long, so the user loses the excess. Example: prefix 20 and user 25 give
        // 46 and diff 5, so the user keeps 20 characters.
        int max_possible_length = emUser.length() - diff;
        defaultNameWithoutTimestamp = prefix + "_" + emUser.substring(0, max_possible_length);
      }
    }
    return defaultNameWithoutTimestamp;
  }

  /**
   * 
   * @param seriesName
   * @param fppServer
   * @param conn
   * @return 
   * @throws SQLException
   * @category GET operation
   * Verifies if a Series with defined name exists in the repository
   */
  public static boolean searchSeries(String seriesName, String fppServer, Connection conn) throws SQLException {


    // Only the presence of a row matters; the series GUID itself is not read.
    boolean isSeriesExists = false;
    String sql = "SELECT series_guid FROM DB_GI_FPP_SERIES  WHERE SERVER_NAME=?  and  SERIES_NAME=?";
    PreparedStatement stmt = null;
    ResultSet rset = null;
    try {
      stmt =  conn.prepareStatement(sql);
      stmt.setString(1, fppServer);
      stmt.setString(2, seriesName);
      rset = stmt.executeQuery();
      if(rset.next()){
        isSeriesExists = true;
      }
    } finally {
      JDBCUtil.close(stmt, rset);
    }
    return isSeriesExists;
  }
  
  /**
   * 
   * @param seriesName
   * @param fppServer
   * @param conn
   * @return 
   * @throws SQLException
   * @category GET operation
   * Fetches the Series with respect to seriesName and fppServerName from the repository
   */
  public static String getSeriesId(String seriesName, String fppServer, Connection conn) throws SQLException {
    // Same lookup as searchSeries, returning the series GUID of the first row, or null when none
    // matches.
    String seriesId = null;
    String sql = "SELECT series_guid FROM DB_GI_FPP_SERIES  WHERE SERVER_NAME=?  and  SERIES_NAME=?";
    PreparedStatement stmt = null;
    ResultSet rset = null;
    try {
      stmt =  conn.prepareStatement(sql);
      stmt.setString(1, fppServer);
      stmt.setString(2, seriesName);
      rset = stmt.executeQuery();
      if(rset.next()){
        seriesId = rset.getString(1);
      }
    } finally {
      JDBCUtil.close(stmt, rset);
    }
    return seriesId;
  }

  /**
   * 
   * @param targetName
   * @param targetType
   * @return
   * @throws SQLException
   */
  public static boolean isTargetFromExadata(String targetName, String targetType)throws SQLException {
    
    // Routes by target type to one of three count queries. Any other type returns false before a
    // statement is prepared; the finally block still runs on that early return, with nothing to
    // close.
    int countExadata = 0;
    ResultSet rs     = null;
    PreparedStatement stmt = null;
    Connection conn = null;
    try{
      // The connection comes from EMSecurityContext, not from the caller.
      conn = EMSecurityContext.getConnection();
      if(targetType.equalsIgnoreCase("host")) {
        stmt =  conn.prepareStatement(GET_COUNT_HOST_EXADATA_FROM_EXACHK_MEMBERS);
      }else if(targetType.equalsIgnoreCase("oracle_exadata")){
        stmt =  conn.prepareStatement(GET_COUNT_STORAGE_EXADATA_FROM_EXACHK_MEMBERS);
      }else if(targetType.equalsIgnoreCase("oracle_si_netswitch")) {
        stmt =  conn.prepareStatement(GET_COUNT_SWITCH_EXADATA_FROM_EXACHK_MEMBERS);
      } else {
        return false;
      }

      stmt.clearParameters();
      stmt.setString(1, targetName);
      rs = stmt.executeQuery();

      if(rs.next()) {
        countExadata = rs.getInt(1);
      }
      
    }finally{
      JDBCUtil.close(stmt, rs);
    }

      // Any non-zero count in mgmt$exachk_members marks the target as a member.
      return (countExadata > 0);
  }
  
  


  /**
   * 
   * @param series_guid
   * @return 
   * @throws SQLException
   * @category GET operation
   * Returns TRUE if the image associated to the series is an exapatch Image,
   * else FALSE
   */
  public static boolean isExapatchImage(String series_guid)throws SQLException{
    // Scans every image type of the series and stops at the first one equal to EXAPATCHSOFTWARE,
    // ignoring case; a series with no linked images gives false.
    PreparedStatement stmt = null;
    ResultSet rset = null;
    Connection conn = null;
    boolean isExapatch = false;
    try{
      conn = EMSecurityContext.getConnection();
      stmt = conn.prepareStatement(GET_FPP_IMAGE_TYPE);
      stmt.setString(1, series_guid);
      rset = stmt.executeQuery();
      while(rset.next()){
        String type = rset.getString(1);
        if(type.equalsIgnoreCase(EXAPATCHSOFTWARE)){
          isExapatch = true;
          break;
        }
      }
    } finally {
      JDBCUtil.close(stmt,rset);
    }

    return isExapatch;

  }

  /**
   * 
   * @param imageName
   * @param fppServer
   * @param conn
   * @return 
   * @throws SQLException
   * @category GET operation
   * Returns TRUE if the Image with defined name exists in repository, else FALSE
   */
  public static boolean searchImage(String imageName, String fppServer, Connection conn) throws SQLException {

    // SITE holds the FPP server name here, so an image is looked up per server.
    boolean isImageExists = false;
    String sql = "SELECT image_guid FROM DB_GI_FPP_IMAGE  WHERE SITE=?  and  IMAGE_NAME=?";
    PreparedStatement stmt = null;
    ResultSet rset = null;
    try {
      stmt =  conn.prepareStatement(sql);
      stmt.setString(1, fppServer);
      stmt.setString(2, imageName);
      rset = stmt.executeQuery();
      if(rset.next()){
        isImageExists = true;
      }
    } finally {
      JDBCUtil.close(stmt, rset);
    }

    return isImageExists;
  }

  /**
   * 
   * @param fppObject
   * @param conn
   * @return 
   * @throws SQLException
   * @throws GISException
   * @category SET operation
   * Creates the defined series and returns its series_id.
   */
  public static RAW upsertSeries(FPPSeriesObject fppObject, Connection conn)
      throws SQLException, GISException{
    // Converts the series to its database object type and passes it to the upsert procedure. The
    // procedure writes the GUID of the created or updated series to the second parameter, which is
    // returned.
    OracleCallableStatement cstmt = null;
    int paramCount = 0;
    RAW imageId = null;
    try{
      STRUCT s = FPPSeriesObject.toStruct(conn, fppObject);
      cstmt = (OracleCallableStatement) conn.prepareCall("BEGIN EM_DB_FPP_OPERATIONS.upsert_fpp_series(?, ?); END;");

      // paramCount tracks the bind position; the OUT value is then read by the fixed index 2,
      // which matches the second increment.
      paramCount++;
      cstmt.setObject(paramCount, s);
      paramCount++;
      cstmt.registerOutParameter(paramCount, OracleTypes.RAW);
      cstmt.execute();
      imageId = cstmt.getRAW(2);
    } catch(SQLException se) {
      // Logged and rethrown unchanged, so callers still see the original SQLException.
      s_log.severe("Error in create Series. "+se.getMessage());
      throw (se);
    } finally {
      JDBCUtil.close(cstmt);
    }
    return imageId;
  }

  /**
   * 
   * @param targetName
   * @return
   * @throws Exception
   * @category GET operation
   * Fetches the details of the reference target from the repository and returns
   * them as a map
   */
  public static Map<String, String> getTargetProperties(String targetName) throws Exception
  {
    // Each result row overwrites the same five keys, so with several rows the last one wins.
    Map<String, String> targetProeprtiesMap = new HashMap<String, String>();
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rset = null;
    try
    {
      // Uses the execution context's connection rather than one passed in.
      conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = conn.prepareStatement(query);
      stmt.setString(1, targetName);
      rset = stmt.executeQuery();
      while (rset.next())
      {
        targetProeprtiesMap.put(VERSION_KEY, rset.getString("version"));
        targetProeprtiesMap.put(PLATFORM_ID_KEY, rset.getString("platform_id"));
        targetProeprtiesMap.put(PLATFORM_NAME_KEY, rset.getString("platform_name"));
        targetProeprtiesMap.put(IS_CRS_KEY, String.valueOf(rset.getBoolean("is_crs")));

        // Deriving the image target type
        String clusterNodes = rset.getString("CLUSTER_NODES");
        String imageTargetType = null;

        // A CRS home maps to cluster. Otherwise a CLUSTER_NODES value of exactly {} maps to
        // oracle_database, and any other value, including null, maps to rac_database.
        if (rset.getBoolean("is_crs"))
        {
          imageTargetType = "cluster";
        }
        else if ("{}".equals(clusterNodes))
        {
          imageTargetType = "oracle_database";
        }
        else
        {
          imageTargetType = "rac_database";
        }
        targetProeprtiesMap.put(IMAGE_TARGET_TYPE_KEY, imageTargetType);
      }
    }
    catch (SQLException e)
    {
      // SQL failures are wrapped in a plain Exception that keeps the cause.
      throw new Exception("Unable to fetch the oracle home version and platform ." + "\n" + e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
    // No row at all means the home name is wrong or its collections are missing, so an empty map
    // is never returned.
    if (targetProeprtiesMap.size() == 0)
    {
      throw new Exception(
          "Unable to fetch the reference oracle home target." + "\n"
              + "Please verify that the reference oracle home target name is passed correctly or the oracle home collection are happened properly." + "\n");
    }
    return targetProeprtiesMap;
  }

  /**
   * 
   * @param ohTargetName
   * @param conn
   * @return 
   * @throws SQLException
   * @category GET operation
   * Returns TRUE if the oracle home target is of type cluster/CRS
   */
  public static boolean isCRSHome(String ohTargetName, Connection conn) throws SQLException {
                                         
    // The connection argument is replaced by the execution context's connection before use, so
    // that is the connection queried.
    PreparedStatement stmt = null;
    ResultSet rset = null;
    boolean isCRS = false;
    String sql = "SELECT component_name FROM mgmt$oh_component WHERE target_name= ?";

    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt =  conn.prepareStatement(sql);
      stmt.clearParameters();
      stmt.setString(1, ohTargetName);
      rset = stmt.executeQuery();

      // A home counts as CRS when any of its components is oracle.crs, compared ignoring case.
      while(rset.next()){
        String compName = rset.getString(1);
        if(compName.equalsIgnoreCase("oracle.crs")) {
          isCRS = true;
          break;
        }
      }
    } finally {
      JDBCUtil.close(stmt, rset);
    }

    return isCRS;
  }

  /**
   * 
   * @return
   * @category GET operation
   * Returns the current date as a string in the format yyyy-MM-dd HH:mm:ss
   */
  public static String getFormattedDateCurrentDate() {
     // A new formatter on each call; the JVM's default locale and time zone apply.
     SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
     java.util.Date now = new java.util.Date();
     return dateFormat.format(now);
  }
  
  
  /**
   * 
   * @return
   * @category GET operation
   * Returns the current time as a Timestamp
   */
  public static Timestamp getFormattedCurrentDate() {
     // Current time with millisecond precision as a SQL Timestamp; nothing is formatted.
     Date date = new Date();
     return new Timestamp(date.getTime());
  }
  
  /**
   * 
   * @param targetName
   * @param targetType
   * @param conn
   * @return 
   * @category GET operation
   * Return TRUE if the target exists in repository, else False
   */
  public static boolean validateTarget(String targetName, String targetType, Connection conn){
    // A target counts as present when mgmt_targets yields a non-blank host name for it. A SQL
    // error inside the lookup also reads as absent.
    String hostName = getRefTargetHostName(conn, targetName, targetType);
    if (isNullOrEmpty(hostName)) {
      return false;
    }
    return true;
  }
  
  /**
   * 
   * @param conn
   * @param tgtName
   * @param tgtType
   * @return 
   * @category GET operation
   * Returns Host on which the target is running.
   */
  public static String getRefTargetHostName(Connection conn, String tgtName, String tgtType) {
    // SQL errors are logged and turned into a null result rather than thrown, so callers cannot
    // tell an error from a missing target.
    PreparedStatement pSmt = null;
    ResultSet rs = null;
    String sql = REF_TARGET_QUERY;
    String refHostName = null;
    try {
      pSmt = conn.prepareStatement(sql);
      pSmt.clearParameters();
      pSmt.setString(1, tgtName);
      pSmt.setString(2, tgtType);
      rs = pSmt.executeQuery();
      // Only the first row is read.
      if (rs.next()) {
        refHostName = rs.getString(1);
      }
    } catch (SQLException e) {
      s_log.severe("SQL Exception while getting the ref host name", e);
      return refHostName;
    } finally {
      JDBCUtil.close(pSmt, rs);
    }
    return refHostName;
  }

  /**
   * 
   * @param conn
   * @param ffpServerGuid
   * @return 
   * @category GET operation
   * Returns the credential set/credential associated with the FPP server
   */
  public static String getRefTargetAgentCredentials(Connection conn, String ffpServerGuid) {
    // Returns the third column of the first AGENT_CREDENTIAL property row for the server, or null
    // when there is none or the query fails.
    PreparedStatement pSmt = null;
    ResultSet rs = null;
    String sql = FETCH_TARGET_CREDENTIALS;
    String refFppServerCredentials = null;
    try {
      pSmt = conn.prepareStatement(sql);
      pSmt.clearParameters();
      pSmt.setString(1, ffpServerGuid);
      rs = pSmt.executeQuery();
      if (rs.next()) {
        refFppServerCredentials = rs.getString(3);
      }
    } catch (SQLException e) {
      s_log.severe("SQL Exception while getting the ref host name", e);
      return refFppServerCredentials;
    } finally {
      JDBCUtil.close(pSmt, rs);
    }
    return refFppServerCredentials;
  }

  /**
   * 
   * @param s
   * @return 
   * @category GET operation
   */
  public static boolean isNullOrEmpty(String s) {
    // Whitespace-only strings count as empty, since the value is trimmed before the comparison.
    if (s == null || s.trim().equals("")) {
      return true;
    }
    return false;
  }

  /**
   * 
   * @param imageGuid
   * @param mConnection
   * @return 
   * @throws SQLException
   * @category SET operation
   * Generates the hashcode for the given image
   */
  public static String generateHashCode(RAW imageGuid, Connection mConnection) throws SQLException {
    // The hash is computed in the database by EM_DB_FPP_OPERATIONS.generate_hashcode and read back
    // from the second, VARCHAR, parameter.
    OracleCallableStatement cstmt = null;
    String hashcode = null;
    int paramCount = 0;
    try {
       cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_DB_FPP_OPERATIONS.generate_hashcode(?,?); END;");

       paramCount++;
       cstmt.setRAW(paramCount, imageGuid);
       paramCount++;
       cstmt.registerOutParameter(paramCount,OracleTypes.VARCHAR);
       cstmt.execute();
       hashcode = cstmt.getString(2);
    } finally{
        JDBCUtil.close(cstmt);
    }
    return hashcode;
  }

  /**
   * 
   * @param ohTargetName
   * @param mConnection
   * @return 
   * @throws SQLException
   * @category SET operation
   * Generates the hashcode for the oracle home
   */
  public static String generateOHHashCode(String ohTargetName, Connection mConnection) throws SQLException {
    // Same pattern as generateHashCode, keyed by the oracle home target name instead of an image
    // GUID.
    OracleCallableStatement cstmt = null;
    String hashcode = null;
    try {
       cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_DB_FPP_OPERATIONS.generate_oh_hashcode(?,?); END;");

       cstmt.setString(1, ohTargetName);
       cstmt.registerOutParameter(2,OracleTypes.VARCHAR);
       cstmt.execute();
       hashcode = cstmt.getString(2);
    } finally{
        JDBCUtil.close(cstmt);
    }
    return hashcode;
  }

  /**
   * 
   * @param versionObject
   * @param mConnection
   * @return 
   * @throws SQLException
   * @category SET operation
   * Inserts or updates an image in the repository and returns its id
   */
  public static RAW upsertFppImage(FPPImageObject versionObject,
                                Connection mConnection)
      throws SQLException {
    // The image is converted to its database object type and upserted; the procedure returns the
    // image GUID in the second parameter.
    OracleCallableStatement cstmt = null;
    RAW imageId = null;
    try {
      // toStruct is called on the object itself and given the same object again as the source.
      STRUCT s = versionObject.toStruct(mConnection, versionObject);

      cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_DB_FPP_OPERATIONS.upsert_fpp_image(?, ?); END;");
      cstmt.setObject(1, s);
      cstmt.registerOutParameter(2,OracleTypes.RAW);
      cstmt.execute();
      imageId = cstmt.getRAW(2);
    } catch (SQLException se) {
      // Logged and rethrown unchanged.
      s_log.severe("Error in upsertFPP image. "+se.getMessage());
      throw (se);
    } finally {
      JDBCUtil.close(cstmt);
    }
    return imageId;
  }

  /**
   * 
   * @param ohGuid
   * @param imageGuid
   * @param mConnection
   * @throws SQLException
   * @category SET operation
   * Insert the patch details into repository for given image and its associated testing oracle home
   */
  public static void insertPatchInfo(RAW ohGuid, RAW imageGuid, Connection mConnection) throws SQLException {
    // Binds the home GUID first and the image GUID second, the order the procedure expects.
    int paramCount = 0;
    OracleCallableStatement cstmt = null;
    try {
      cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_DB_FPP_OPERATIONS.insert_image_patch_info(?, ?); END;");

      paramCount++;
      cstmt.setRAW(paramCount, ohGuid);
      paramCount++;
      cstmt.setRAW(paramCount, imageGuid);
      cstmt.execute();
    } finally {
        JDBCUtil.close(cstmt);
    }
  }

  /**
   * 
   * @param seriesId
   * @param mConnection
   * @return 
   * @throws SQLException
   * @category GET operation
   * Returns the details of the series
   */
  public static FPPSeriesObject getSeries(String seriesId,
                                          Connection mConnection)
      throws SQLException {
    // The procedure returns its result as a DB_FPP_SERIES_OBJ_ARRAY collection in the second
    // parameter.
    OracleCallableStatement cstmt = null;
    FPPSeriesObject giObject = null;
    // The series id must be a hex string; hexString2Bytes turns it into the raw bytes bound to the
    // procedure.
    RAW guid =
      new RAW(RAW.hexString2Bytes(seriesId));
    try{

      cstmt =
          (OracleCallableStatement)mConnection.prepareCall("BEGIN EM_DB_FPP_OPERATIONS.get_series(?,?); END;");
      cstmt.setRAW(1, guid);
      cstmt.registerOutParameter(2,
                                 OracleTypes.ARRAY,
                                 "DB_FPP_SERIES_OBJ_ARRAY");

      cstmt.execute();
      Object[] data = (Object[])((ARRAY)cstmt.getObject(2)).getArray();
      // Only a result of exactly one element is converted; an empty array or several elements
      // leave the result null.
      if (data.length == 1) {
        STRUCT row =
          (STRUCT)data[0];
        giObject =
            FPPSeriesObject.toObject(row);
      }
    } catch(SQLException se) {
      s_log.severe("Error in getSeries. "+se.getMessage());
      throw (se);
    } finally {
      JDBCUtil.close(cstmt);
    }
    return giObject;
  }

  /**
   * 
   * @param oracleHomeTarget
   * @return 
   * @throws ProcedureException
   * @category GET operation
   * Returns the cluster details for the oracle home target
   */
  public static List<String> getClusterNameFromOHTarget(String oracleHomeTarget) throws ProcedureException {
    // Returns either an empty list or two entries, cluster GUID then cluster name, taken from the
    // first row only.
    List<String> clusterDetails = new ArrayList<String>();
    ResultSet rs = null;
    PreparedStatement stmt = null;
    Connection conn = null;
    try {
      conn = EMSecurityContext.getConnection();;
      stmt = conn.prepareStatement(FETCH_CLUSTERNAME_FROM_OH_TARGET);
      stmt.clearParameters();
      stmt.setString(1, oracleHomeTarget);
      rs = stmt.executeQuery();

      if (rs.next()) {
        clusterDetails.add(rs.getString(1));
        clusterDetails.add(rs.getString(2));
      }
    } catch (SQLException e) {
      // The SQLException becomes a ProcedureException carrying only its message.
      throw (new ProcedureException(e.getMessage()));
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    return clusterDetails;
  }
  
  /**
   * 
   * @param HostTarget
   * @return 
   * @throws ProcedureException
   * @category GET operation
   * Returns the cluster details for the oracle host target
   */
  public static List<String> getClusterNameFromHostTarget(String HostTarget) throws ProcedureException {
    // Same shape as getClusterNameFromOHTarget: empty, or cluster GUID then cluster name, for the
    // cluster that contains the named host.
    List<String> clusterDetails = new ArrayList<String>();
    ResultSet rs = null;
    PreparedStatement stmt = null;
    Connection conn = null;
    try {
      conn = EMSecurityContext.getConnection();;
      stmt = conn.prepareStatement(FETCH_CLUSTERNAME_FROM_HOST_TARGET);
      stmt.clearParameters();
      stmt.setString(1, HostTarget);
      rs = stmt.executeQuery();

      if (rs.next()) {
        clusterDetails.add(rs.getString(1));
        clusterDetails.add(rs.getString(2));
      }
    } catch (SQLException e) {
      throw (new ProcedureException(e.getMessage()));
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    return clusterDetails;
  }

  /**
   * 
   * @param clusterGuid
   * @return 
   * @throws ProcedureException
   * @category GET operation
   * Returns TRUE, if the current cluster is an FPP server
   */
  public static boolean isFPPServer(String clusterGuid) throws ProcedureException
  {
    try
    {
      // EMRepoSQLOperation returns rows as lists of column values; the count arrives in the first
      // cell of the first row.
      EMRepoSQLOperation sqlOperation = EMRepoSQLOperation.getInstance();
      List<List<Object>> serverVerification = sqlOperation.executeSelectQuery(IS_FPP_SERVER, clusterGuid);
      if (!isSQLOutputNotEmpty(serverVerification))
      {
        return false;
      }
      Object server_verification_output = serverVerification.get(0).get(0);
      // The count is expected as a BigDecimal. Any other type, or a count of zero, gives false.
      // Example: a count of 1 gives true.
      if (server_verification_output instanceof BigDecimal)
      {
        if (BigDecimal.valueOf(0).equals(server_verification_output))
        {
          return false;
        }
        else
        {
          return true;
        }
      }
      else
      {
        return false;
      }
    }
    catch (SQLException e)
    {
      // The SQL failure becomes a ProcedureException with a fixed message; the original error is
      // not attached.
      throw (new ProcedureException("Failed while validating the cluster as FPP Server in EM repository."));
    }

  }

  /**
   * 
   * @param clusterGuid
   * @return 
   * @throws ProcedureException
   * @category GET operation
   * Returns TRUE, if the current cluster is an FPP client
   */
  public static boolean isFPPClient(String clusterGuid) throws ProcedureException
  {
    try
    {
      // Same logic as isFPPServer, applied to the client table.
      EMRepoSQLOperation sqlOperation = EMRepoSQLOperation.getInstance();
      List<List<Object>> clientVerification = sqlOperation.executeSelectQuery(IS_FPP_CLIENT, clusterGuid);
      if (!isSQLOutputNotEmpty(clientVerification))
      {
        return false;
      }
      Object client_verification_output = clientVerification.get(0).get(0);
      if (client_verification_output instanceof BigDecimal)
      {
        if (BigDecimal.valueOf(0).equals(client_verification_output))
        {
          return false;
        }
        else
        {
          return true;
        }
      }
      else
      {
        return false;
      }
    }
    catch (SQLException e)
    {
      throw (new ProcedureException("Failed while validating the cluster as FPP Client in EM repository."));
    }

  }
  
  /**
   * 
   * @param clusterGuid
   * @return 
   * @throws ProcedureException
   * @category GET operation
   * Returns the version of the given cluster
   */
  public static String getClusterVersion(String clusterGuid) throws ProcedureException
  {
    try
    {
      // Returns the Version property as a string, or null when there is no row or the value is not
      // a String.
      EMRepoSQLOperation sqlOperation = EMRepoSQLOperation.getInstance();
      List<List<Object>> clusterDetails = sqlOperation.executeSelectQuery(GET_CLUSTER_VERSION, clusterGuid);
      if (!isSQLOutputNotEmpty(clusterDetails))
      {
        return null;
      }
      Object client_verification_output = clusterDetails.get(0).get(0);
      if (client_verification_output instanceof String)
      {
        return client_verification_output.toString();
      }
      else
      {
        return null;
      }
    }
    catch (SQLException e)
    {
      throw (new ProcedureException("Failed while validating the cluster as FPP Client in EM repository."));
    }

  }

  /**
   * 
   * @param obj
   * @return 
   * @category GET operation
   */
  public static boolean isNotEmpty(Collection obj)
  {
    // Null counts as empty.
    return (obj != null && !obj.isEmpty());
  }

  /**
   * 
   * @param obj
   * @return 
   * @category GET operation
   */
  public static boolean isSQLOutputNotEmpty(List<List<Object>> obj)
  {
    // True when the result has at least one row and that first row is not null; the row's cells
    // are not checked.
    return (FPPUtil.isNotEmpty(obj) && obj.get(0) != null);
  }

  /**
   * 
   * @param clusterGuid
   * @return 
   * @throws ProcedureException
   * @category GET operation
   * Returns the cluster details for the client cluster
   */
  public static List<String> getFPPServerForClientCluster(String clusterGuid) throws ProcedureException {
    // Returns an empty list when the cluster is not registered as a client. Otherwise it returns
    // server GUID, server name and client name from the first row.
    List<String> clusterDetails = new ArrayList<String>();
    ResultSet rs = null;
    PreparedStatement stmt = null;
    Connection conn = null;
    try {
      conn = EMSecurityContext.getConnection();;
      stmt = conn.prepareStatement(FETCH_FPP_SERVER_DETAILS_FROM_CLINET);
      stmt.clearParameters();
      stmt.setString(1, clusterGuid);
      rs = stmt.executeQuery();

      if (rs.next()) {
        clusterDetails.add(rs.getString(1));
        clusterDetails.add(rs.getString(2));
        clusterDetails.add(rs.getString(3));
      }
    } catch (SQLException e) {
      throw (new ProcedureException(e.getMessage()));
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    return clusterDetails;
  }

  /**
   * 
   * @param serverGuid
   * @param conn
   * @return 
   * @throws ProcedureException
   * @category GET operation
   * Returns the URI for the given fpp server
   */
  public static String getURI(String serverGuid, Connection conn) throws ProcedureException {
    // Reads the REST_URL property of the server; the value is returned as stored, and
    // getPatchGIURL appends paths to it.
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String URL = null;
    try {
      stmt =  conn.prepareStatement(GET_URI);
      stmt.clearParameters();
      stmt.setString(1, serverGuid);
      rs = stmt.executeQuery();
      if(rs.next()){
          URL = rs.getString(1);
      }
    } catch(SQLException se) {
        s_log.severe("Unable to get URI" + se.getMessage());
        throw (new ProcedureException("Unable to get the URI " + se.getMessage()));
    } finally {
       JDBCUtil.close(rs);
       JDBCUtil.close(stmt);
    }
    return URL.toString();
  }
  
  /**
   * 
   * @param serverGuid
   * @return 
   * @throws ProcedureException
   * @category GET operation
   * Returns Connect timeout for fpp server
   */
  public static String getConnectTimeout(String serverGuid) throws ProcedureException {
    // Returns the stored CONNECT_TIMEOUT_IN_MS text unparsed, or null when the property is absent.
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String connectTimeout = null;
    Connection conn = null;
    try {
      conn = EMSecurityContext.getConnection();;
      stmt =  conn.prepareStatement(GET_TIMEOUT_IN_MS);
      stmt.clearParameters();
      stmt.setString(1, serverGuid);
      rs = stmt.executeQuery();
      if(rs.next()){
        connectTimeout = rs.getString(1);
      }
    } catch(SQLException se) {
        s_log.severe("Unable to get connect timeout" + se.getMessage());
        throw (new ProcedureException("Unable to get the connect timeout " + se.getMessage()));
    } finally {
       JDBCUtil.close(rs);
       JDBCUtil.close(stmt);
    }
    return connectTimeout;
  }
  /**
   * 
   * @param serverGuid
   * @return 
   * @throws ProcedureException
   * @category GET operation
   * Returns polling timeout for fpp server
   */
  public static String getPollingTimeout(String serverGuid) throws ProcedureException {
    // Returns the stored POLLING_TIMEOUT_IN_MINS text unparsed, or null when the property is
    // absent.
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String pollingTimeout = null;
    Connection conn = null;
    try {
      conn = EMSecurityContext.getConnection();;
      stmt =  conn.prepareStatement(GET_POLLING_TIMEOUT_IN_MINS);
      stmt.clearParameters();
      stmt.setString(1, serverGuid);
      rs = stmt.executeQuery();
      if(rs.next()) {
        pollingTimeout = rs.getString(1);
      }
    } catch(SQLException se) {
        s_log.severe("Unable to get polling timeout" + se.getMessage());
        throw (new ProcedureException("Unable to get the polling timeout " + se.getMessage()));
    } finally {
       JDBCUtil.close(rs);
       JDBCUtil.close(stmt);
    }
    return pollingTimeout;
  }

  /**
   * 
   * @param imageName
   * @return 
   * @throws ProcedureException
   * @throws JSONException
   * @category GET operation
   * Generates the payload for a given image name
   */
  public static String getSeriesPayload(String imageName) throws ProcedureException, JSONException {
      // Builds a one-member JSON object, for example {"imageName":"img1"}; a JSONException from
      // put is only logged.
      JSONObject targetObject = null;
      try {
              targetObject = new JSONObject();
              targetObject.put("imageName", imageName);
      } catch(JSONException je){
          s_log.severe("Error while settign JSON properties. Method:getTargetDetails");
      }
      return targetObject.toString();
  }
  /**
   * @return 
   * @throws Exception
   * @category GET operation
   * Populates the rest variables required for the EMD Utility Rests wherever needed
   */
  public static Map<String,String> populateRestStepVariables() throws Exception{
    // A fresh mutable map on each call, so callers can add PAYLOAD and the other unset keys
    // without affecting later calls. All values are strings; multi-valued entries such as the
    // success codes and terminal statuses are comma-separated.
    Map<String, String> fppVariables = new HashMap<String,String>();
    fppVariables.put(ASYNC_CALL, "true");
    fppVariables.put(AUTH_TYPE, "BASIC");
    fppVariables.put(HEADERS, "Content-Type: application/json");
    fppVariables.put(SUCCESS_RESPONSE_CODES, "200,201,202");
    fppVariables.put(JOB_SUCCESS_STATUS_VALUE, "SUCCEEDED");
    fppVariables.put(JOB_TERMINAL_STATUS_VALUES, "SUCCEEDED,FAILED,STOPPED,SUSPENDED");
    fppVariables.put(JOB_URL, "/links/0/uri");
    fppVariables.put(METHOD, "POST");
    fppVariables.put(JOB_STATUS_PARAMETER, "/status");
    fppVariables.put(RESPONSE_METHOD, "GET");
    return fppVariables;
  }
  
  /**
   * The id is matched against SERIES_GUID, so it must be a series GUID in hex. Returns the owning
   * server's GUID, or null.
   */
  public static String getFPPServerForImage(String imageId, Connection conn) throws ProcedureException {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String clusterTargetGuid = null;
    try {
      stmt =  conn.prepareStatement(GET_SERVER_GUID);
      stmt.clearParameters();
      stmt.setString(1, imageId);
      rs = stmt.executeQuery();
      if(rs.next()){
        clusterTargetGuid = rs.getString(1);
      }
    } catch(SQLException se) {
      s_log.severe("Unable to get Cluster Target Guid" + se.getMessage());
      throw (new ProcedureException("Unable to get tCluster Target Guid " + se.getMessage()));
    } finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    return clusterTargetGuid;
 }

  /**
   * Overload without a REST user: returns the first credential row for the server.
   */
  public static String getFPPServerCredguid(String serverGuid, Connection conn) throws ProcedureException {
    return getFPPServerCredguid(serverGuid, null, conn);
  }
  /**
   * 
   * @param serverGuid
   * @param fppRestUser
   * @param conn
   * @return 
   * @throws ProcedureException
   * @category GET operation
   * Returns the credentials associated with a particular rest user.
   */
  public static String getFPPServerCredguid(String serverGuid, String fppRestUser,Connection conn) throws ProcedureException {
    // With a non-empty user, the query gains a REST_USER filter and a second bind. Otherwise only
    // the server GUID is bound, and whichever credential row comes first is returned.
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String credGuid = null;
    try {
      String query = GET_USER_CRED_SQL;
      if ((fppRestUser != null) && !(fppRestUser.equals("")))
        query = GET_USER_CRED_FULL_QUERY_SQL;
      stmt =  conn.prepareStatement(query);
      stmt.clearParameters();
      stmt.setString(1, serverGuid);
      if (!(isNullOrEmpty(fppRestUser)))
        stmt.setString(2, fppRestUser);
      rs = stmt.executeQuery();
      if(rs.next()){
        credGuid = rs.getString(1);
      }
    } catch(SQLException se) {
        s_log.severe("Unable to get Rest User Cred Guid " + se.getMessage());
        throw (new ProcedureException("Unable to get Rest User Cred Guid " + se.getMessage()));
    } finally {
       JDBCUtil.close(rs);
       JDBCUtil.close(stmt);
    }
    return credGuid;
 
  }

  /**
   * 
   * @param seriesGuid
   * @param imageGuid
   * @param mConnection
   * @throws SQLException
   * @category SET operation
   * Creates association between the series and the image
   */
  public static void createAssocs(String seriesGuid,
                                  RAW imageGuid,
                                  Connection mConnection)
      throws SQLException {
    int paramCount = 0;
    OracleCallableStatement cstmt = null;
    // The series GUID arrives as hex text and is converted to RAW; the image GUID is already RAW.
    RAW guid =
      new RAW(RAW.hexString2Bytes(seriesGuid));
    try {

      cstmt =
          (OracleCallableStatement)mConnection.prepareCall("BEGIN EM_DB_FPP_OPERATIONS.insert_fpp_series_image_assoc(?,?); END;");

      paramCount++;
      cstmt.setRAW(paramCount, guid);
      paramCount++;
      cstmt.setRAW(paramCount, imageGuid);
      cstmt.execute();
    } finally {
        JDBCUtil.close(cstmt);
    }
  }
   
/**
 * 
 * @param guid
 * @param conn
 * @return 
 * @throws SQLException
 * @category GET operation
 * Get ImageType and Version for Series Id
 */
  public static List<String> getImageTypeAndVersion(String guid,
                                                   Connection conn)
      throws SQLException {
    // Reads only the first linked image: the result is an empty list, or image type then image
    // version. The series GUID is bound without hextoraw.
    List<String> imageTypeAndVersionDetails = new ArrayList<String>();
    String sql =
      "Select image_type ,image_version  from DB_GI_FPP_IMAGE_E img  ,  DB_GI_FPP_SER_IMAGE_ASSOC_E  assoc where \n" +
      " img.IMAGE_GUID=assoc.IMAGE_GUID\n" +
      " and assoc.SERIES_GUID=?";

    PreparedStatement stmt = null;
    ResultSet rset = null;
    try {
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, guid);
      rset = stmt.executeQuery();
      if (rset.next()) {
             imageTypeAndVersionDetails.add(rset.getString(1));
             imageTypeAndVersionDetails.add(rset.getString(2));   
            
      }
    } finally {
        JDBCUtil.close(stmt, rset);
    }

    return imageTypeAndVersionDetails;

  }

      /**
       * Returns the WORKING_COPY property of the home, or null. Returning from inside try still
       * runs the finally block that closes the statement.
       */
      public static String getWorkingCopy(String homeGuid, Connection conn) throws ProcedureException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
          stmt =  conn.prepareStatement(GET_WORKING_COPY);
          stmt.clearParameters();
          stmt.setString(1, homeGuid);
          rs = stmt.executeQuery();
          if(rs.next()){
            return rs.getString(1);
          }
        } catch(SQLException se) {
            s_log.severe("Unable to get the working copy for home GUID:giHomeGuid\n" + se.getMessage());
            throw (new ProcedureException("Unable to get the working copy for home:giHomeGuid\n" + se.getMessage()));
        } finally {
           JDBCUtil.close(rs);
           JDBCUtil.close(stmt);
        }
        return null;
      }
    
  /**
   * Each map entry becomes a string member of a JSON object; for example {a=1} gives {"a":"1"}. A
   * null map gives an empty string rather than {}.
   */
  public static String getPayload(Map<String, String> paylaodMap) throws ProcedureException{
    JSONObject targetObject = null;
    if( paylaodMap != null) {

      try {
        targetObject = new JSONObject();

        for (Map.Entry<String, String> entry : paylaodMap.entrySet()) {
          targetObject.put(entry.getKey(), entry.getValue());
          
        }
      
      } catch(JSONException je){
          s_log.severe("Error while creating the payload");
          throw (new ProcedureException("Error while creating the payload" + je.getMessage()));
      }
    }
    return ((targetObject != null)? targetObject.toString() : "");
}

  /**
   * Resolves target name and type to a GUID, the GUID to a host, host plus location to the oracle
   * home target, the home to its cluster, and the cluster to a server GUID. If the cluster is an
   * FPP server, its own GUID is returned; otherwise the GUID of the server it is registered to as
   * a client. SQL, target and procedure errors are swallowed, so any failure or missing link gives
   * null.
   */
  public static String getServerGuid (String targetList, String targetType, String newOracleHomeLocation, Connection conn) {
    String fppServerGuid = null;
    String targetGuid = null;
    String host = null;
    List<String> clusterDetails = null;
    List<String> fppServerDetails = new ArrayList<String>();
    boolean fppServer = true;
    TargetInstance tgt = null;
    targetGuid = getTargetGuid(targetList, targetType, conn);
    try{
      tgt = FleetOperationExecuter.getTargetInstance(targetGuid);
      host = tgt.getHost();
      //Get OH target of the target 
      String ohTarget = geOracleHomeName(conn, host, newOracleHomeLocation);
      //Check if the OH target is an FPP Server or a FPP Client, accordingly get the fppServerDetails
      clusterDetails = getClusterNameFromOHTarget(ohTarget);
      // The list has two entries when a cluster was found; index 0 is its GUID.
      if (clusterDetails != null && !clusterDetails.isEmpty()&& clusterDetails.size()>0 ) {
        fppServer = FPPUtil.isFPPServer(clusterDetails.get(0));
        if(!fppServer) {
          fppServerDetails = FPPUtil.getFPPServerForClientCluster(clusterDetails.get(0));
          if (fppServerDetails != null && !fppServerDetails.isEmpty() && fppServerDetails.size() > 0) {
            fppServerGuid = fppServerDetails.get(0);
          }
        } else {
          fppServerGuid = clusterDetails.get(0);
        }
      }
    } catch (SQLException e) {
      // do nothing
    }catch(TargetException e) {
      // do nothing
    } catch (ProcedureException e) {
      // do nothing
    }
    return fppServerGuid;
  }
  
  /**
   * Resolves through EntityManager; SQL and invalid-entity errors are logged and give null.
   */
  public static String getTargetGuid(String targetName, String targetType, Connection conn) {
    String targetGuid = null;
    ManageableEntity me;
    try {
      me = new ManageableEntity(targetType, targetName);
      targetGuid = EntityManager.instance().getEntityGuid(conn, me);
    } catch (SQLException e) {
      s_log.severe("Exception occurred while fetching the target guid. "+e);
     } catch (InvalidEntityException e) {
      s_log.severe("Exception occurred while fetching the target guid. "+e);
    }
    return targetGuid;
  }
  
  /**
   * All rows are read and the last one wins, so with two homes at the same path on one host the
   * result depends on row order.
   */
  public static String geOracleHomeName(Connection reposConn, String host, String homeLoc) throws SQLException {
    String retVal = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      
     stmt = reposConn.prepareStatement(GET_ORACLE_HOME_NAME_FROM_LOCATION);
     stmt.clearParameters();
     stmt.setString(1, host);
     stmt.setString(2, homeLoc);
     rs = stmt.executeQuery();
     while(rs.next()) {
       retVal = rs.getString(1);
     }
     JDBCUtil.close(rs);
     JDBCUtil.close(stmt);
    }finally{
       JDBCUtil.close(rs);
       JDBCUtil.close(stmt);
    }
    return retVal;
  }
  
  /**
   * @param clusterTragetGuid
   * @return
   * @throws ProcedureException
   * @category GET operation
   * Returns FPP server for a cluster it can be FPP server or an FPP client
   */
  public static String getFPPServer(String clusterTragetGuid)
      throws ProcedureException {
    // A cluster that is not a server is looked up as a client and must be registered as one, since
    // the detail list is indexed directly. Index 1, the server name, is only logged; index 0, the
    // server GUID, is returned.
    boolean isFPPServer = FPPUtil.isFPPServer(clusterTragetGuid);
    List<String> FPPServerDetails = new ArrayList<String>();
    String FPPServerGuid = null;
    if (isFPPServer)
      FPPServerGuid = clusterTragetGuid;
    else {
      FPPServerDetails = FPPUtil.getFPPServerForClientCluster(clusterTragetGuid);
      s_log.fine("FPP server for client is" + FPPServerDetails.get(1));
      FPPServerGuid = FPPServerDetails.get(0);
    }
    return FPPServerGuid;
  }
  
  /**
   * Starts from the server's REST_URL, adding a slash if missing, then an optional
   * workingcopies/<source>/ segment, and always gihome/<dest>. Example: base B with source wc1 and
   * dest wc2 gives B/workingcopies/wc1/gihome/wc2; with no source it gives B/gihome/wc2.
   */
  public static String getPatchGIURL(String serverGuid,String sourceWorkingCopy,String destWorkingCopy,Connection conn)throws ProcedureException{
     String URL = getURI(serverGuid, conn) ;
     StringBuilder finalURL = new StringBuilder(URL);
     if (!((URL.endsWith("/")))){
        finalURL.append("/");
     }
     if(!(isNullOrEmpty(sourceWorkingCopy))) {
       finalURL.append("workingcopies");
       finalURL.append("/");
       finalURL.append(sourceWorkingCopy);
       finalURL.append("/");
     }
        finalURL.append("gihome");
        finalURL.append("/");
        finalURL.append(destWorkingCopy);
     return finalURL.toString();
}
  
/**
 * Parses a JSON object into a flat map; each value becomes its toString form, so nested objects
 * and arrays arrive as JSON text. Blank input gives an empty map, and malformed JSON throws.
 */
private static final Map<String, String> jsonStringToMap(String s) throws Exception
  {        
      Map<String, String> map = new HashMap<String, String>();

      if ( s!=null && !s.trim().equals("") )
      {
          JSONObject jo = new JSONObject(s);
          for ( Iterator<String> it = jo.keys();it.hasNext(); )
          {
              // Keys of a parsed JSONObject are strings; the instanceof check only skips anything
              // else.
              Object ko = it.next();
              if(ko instanceof String)
              {
                  String key = (String)ko;
                  Object val = jo.get(key); 
                  map.put(key, val==null?null:(val.toString()));
              }
          }
      }

      return map;
  }

/**
 * Accepts either a JSON object or the older key:value;key:value form; JSON is tried first, and any
 * parse error falls back to the older form. Example: {"eval":"true"} gives eval=true, and
 * eval:true;force:yes gives eval=true and force=yes. Null or blank input gives null, not an empty
 * map.
 */
public static Map<String, String> deriveFPPOptions(String fppAdditionalOptions)
  {
     if(fppAdditionalOptions != null && !fppAdditionalOptions.trim().equals("")){
      
      Map<String, String> options = new HashMap<String, String>();
      try {
        options = jsonStringToMap(fppAdditionalOptions);
        
      }catch(Exception e) {
          return deriveFPPOptionsOld(fppAdditionalOptions);
      }
       
      return options;
    }

    return null;
}

  
  /**
   * Splits on semicolons, then each piece on colons; only pieces with exactly one colon are kept,
   * untrimmed. Example: a:b;c;d:e:f gives {a=b}, dropping c for lacking a colon and d:e:f for
   * having two. A later duplicate key overwrites an earlier one.
   */
  private static Map<String, String> deriveFPPOptionsOld(String fppAdditionalOptions) {
    
    if(fppAdditionalOptions != null && !fppAdditionalOptions.trim().equals("")){

      String[] optionList = null;
      Map<String, String> options = new HashMap<String, String>();
      
      optionList = fppAdditionalOptions.split(";");
      for(String option : optionList){
        String[] keyVal = option.split(":");
        if(keyVal.length == 2)
          options.put(keyVal[0], keyVal[1]);
      }
      return options;
    }

    return null;
  }

  /**
   * Same cluster-to-server resolution as the four-argument getServerGuid, but it starts from an
   * oracle home target name and reports failures as a ProcedureException naming that home. Returns
   * null when no cluster contains the home's host or a client has no server row.
   */
  public static String getServerGuid(String oracleHomeName) throws ProcedureException {
    String fppServerGuid = null;
    List<String> clusterDetails = null;
    List<String> fppServerDetails = new ArrayList<String>();
    boolean fppServer = true;
    try {
      clusterDetails = getClusterNameFromOHTarget(oracleHomeName);
      if (clusterDetails != null && !clusterDetails.isEmpty()&& clusterDetails.size()>0 ) {
        fppServer = FPPUtil.isFPPServer(clusterDetails.get(0));
        if (!fppServer) {
          fppServerDetails = FPPUtil.getFPPServerForClientCluster(clusterDetails.get(0));
          if (fppServerDetails != null && !fppServerDetails.isEmpty() && fppServerDetails.size() > 0 ) {
            fppServerGuid = fppServerDetails.get(0);
          }
        } else {
          fppServerGuid = clusterDetails.get(0);
        }
      }
      return fppServerGuid;
    }catch(ProcedureException e) {
      s_log.severe("Error while fetching the server guid");
      throw (new ProcedureException("Error while fetching serverGuid from oracle home " + oracleHomeName + e.getMessage()));
    }
  }
  
  /**
   * 
   * @param conn
   * @param optIn
   * @return 
   * @throws java.sql.SQLException
   * @category GET operation
   * Returns a list of FPP Series
   */
  public static List<FPPSeriesObject> getAllFPPSeries(Connection conn,
                                                      int optIn) throws SQLException {
    // optIn is passed through to get_all_fpp_series as its filter. Every element of the returned
    // DB_FPP_SERIES_OBJ_ARRAY is converted, so an empty array gives an empty list.
    List<FPPSeriesObject> list =
      new ArrayList<FPPSeriesObject>();

    OracleCallableStatement cstmt = null;
    try {

      cstmt =
          (OracleCallableStatement)conn.prepareCall("BEGIN EM_DB_FPP_OPERATIONS.get_all_fpp_series(?,?); END;");
      cstmt.setInt(1, optIn);
      cstmt.registerOutParameter(2,
                                 OracleTypes.ARRAY,
                                 "DB_FPP_SERIES_OBJ_ARRAY");
      cstmt.execute();
      Object[] data = (Object[])((ARRAY)cstmt.getObject(2)).getArray();
      STRUCT row =
        null;
      for (Object tmp : data) {
        row = (STRUCT)tmp;
        list.add(FPPSeriesObject.toObject(row));
      }
    } catch(SQLException se) {
      s_log.severe("Error in getImages. "+se.getMessage());
      throw (se);
    } finally {
        JDBCUtil.close(cstmt);
    }
    return list;
  }
  
  /**
   * 
   * @param serverName
   * @param conn
   * @return 
   * @throws ProcedureException
   * @category GET operation
   * Returns the server id for a fpp server cluster
   */
  public static String getServerId(String serverName, Connection conn) throws ProcedureException{
    // Returns the first server GUID for the name, or null; SQL errors are logged with the name and
    // rethrown as a ProcedureException.
    String serverGuid = null;
    ResultSet rs = null;
    PreparedStatement stmt = null;
    try {
      stmt = conn.prepareStatement(GET_SERVER_ID_FOR_CLUSTER);
      stmt.clearParameters();
      stmt.setString(1, serverName);
      rs = stmt.executeQuery();
      if (rs.next()) {
        serverGuid  = rs.getString(1);
      }
    } catch (SQLException e) {
      s_log.severe("Unable to get server details for cluster name: "+serverName+", Error - "+e.getMessage());
      throw (new ProcedureException(e.getMessage()));
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    return serverGuid;
  }
  
  /**
   * 
   * @param conn
   * @param serverTargetGuid
   * @return map with "seriesName:serverGuid" as key and the FPPSeriesObject as value
   * @throws ProcedureException
   * @category GET operation
   * Returns the details of Series
   */
  public static Map<String, FPPSeriesObject> getSeriesDetails(Connection conn, String serverTargetGuid) throws ProcedureException {
    // The key is series name, separator, server GUID; two rows with the same key leave the later
    // one in the map.
    Map<String, FPPSeriesObject> seriesDetails = new HashMap<String, FPPSeriesObject>();
    ResultSet rs = null;
    PreparedStatement stmt = null;
    try {
      stmt = conn.prepareStatement(GET_SERIES_DETAILS);
      stmt.clearParameters();
      stmt.setString(1, serverTargetGuid);
      rs = stmt.executeQuery();
      while (rs.next()) {
        FPPSeriesObject seriesObj = new FPPSeriesObject();
        seriesObj.setmId(rs.getString(1));
        seriesObj.setMServerName(rs.getString(2));
        seriesObj.setMSeriesName(rs.getString(3));
        seriesObj.setMIsOptedIn(rs.getInt(4));
        seriesObj.setMIsMarkedForDeleted(rs.getInt(5));
        seriesObj.setMIsDiscardedSeries(rs.getInt(6));
        seriesObj.setMComments(rs.getString(7));
        seriesObj.setMServerGuid(rs.getString(8));
        seriesDetails.put(seriesObj.getMSeriesName()+ CRED_SEP +seriesObj.getMServerGuid(), seriesObj);
      }
    } catch (SQLException e) {
      s_log.severe("Unable to get series details from EM repository. Error - "+e.getMessage());
      throw (new ProcedureException(e.getMessage()));
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    return seriesDetails;
  }
  
  /**
   * 
   * @param conn
   * @param serverTargetGuid
   * @return map with "imageName:site" as key and the FPPImageObject as value
   * @throws ProcedureException
   * @category GET operation
   * Returns the details of all the images
   */
  public static Map<String, FPPImageObject> getImageDetails(Connection conn, String serverTargetGuid) throws ProcedureException {
    // Keyed by image name, separator, site. An image linked to several series of the server comes
    // back once per link, and each repeat overwrites the earlier entry.
    Map<String, FPPImageObject> imageDetails = new HashMap<String, FPPImageObject>();
    ResultSet rs = null;
    PreparedStatement stmt = null;
    try {
      stmt = conn.prepareStatement(GET_IMAGE_DETAILS);
      stmt.clearParameters();
      stmt.setString(1, serverTargetGuid);
      rs = stmt.executeQuery();
      while (rs.next()) {
        FPPImageObject imageObj = new FPPImageObject();
        imageObj.setMImageId(rs.getString(1));
        imageObj.setMImageName(rs.getString(2));
        imageObj.setMSite(rs.getString(3));
        imageObj.setMOwner(rs.getString(4));
        imageObj.setMSoftwareHomePath(rs.getString(5));
        imageObj.setMImageState(rs.getString(6));
        imageObj.setMImageType(rs.getString(7));
        imageObj.setMImageVersion(rs.getString(8));
        imageObj.setMImagePlatform(rs.getString(9));
        imageObj.setMAuthor(rs.getString(10));
        imageObj.setMHashCode(rs.getString(11));
        imageObj.setMIsNonRolling(rs.getInt(12));
        imageObj.setMIsComplete(rs.getInt(13));
        imageObj.setMIsMarkedForDeleted(rs.getInt(14));
        imageDetails.put(imageObj.getMImageName()+ CRED_SEP +imageObj.getMSite(), imageObj);
      }
    } catch (SQLException e) {
      s_log.severe("Unable to get image details from EM repository. Error - "+e.getMessage());
      throw (new ProcedureException(e.getMessage()));
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    return imageDetails;
  }
  
  /**
   * 
   * @param conn
   * @return 
   * @throws ProcedureException
   * @category GET operation
   * Returns the image type, version and platform of the first image found for each series
   */
  public static Map<String, FPPImageHomogeneity> getSeriesImageHomogeneityDetails(Connection conn) throws ProcedureException {
    // Keeps the type, version and platform of the first row seen for each series name and server
    // GUID pair, and skips the rest. The query has no ORDER BY, so which image counts as first
    // depends on the order the database returns.
    Map<String, FPPImageHomogeneity> imageHomogeneityDetails = new HashMap<String, FPPImageHomogeneity>();
    ResultSet rs = null;
    PreparedStatement stmt = null;
    try {
      stmt = conn.prepareStatement(GET_SERIES_IMAGE_HOMOGENEITY_DETAILS);
      stmt.clearParameters();
      rs = stmt.executeQuery();
      while (rs.next()) {
        String seriesKey = rs.getString(1) + CRED_SEP +rs.getString(2);
        if (imageHomogeneityDetails.containsKey(seriesKey)) {
          continue;
        }
        FPPImageHomogeneity imageHomogeneityObj = new FPPImageHomogeneity();
        imageHomogeneityObj.setImageType(rs.getString(3));
        imageHomogeneityObj.setImageVersion(rs.getString(4));
        imageHomogeneityObj.setImagePlatform(rs.getString(5));
        imageHomogeneityDetails.put(seriesKey, imageHomogeneityObj);
      }
    } catch (SQLException e) {
      s_log.severe("Unable to get image  homogeneity details from EM repository. Error - "+e.getMessage());
      throw (new ProcedureException(e.getMessage()));
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    return imageHomogeneityDetails;
  }

  /**
   * 
   * @param imageGuid
   * @param patches
   * @param mConnection
   * @throws SQLException
   * @category SET operation
   * Insert Patches for given IMAGE
   */
  public static void insertPatchDetails(RAW imageGuid,
                      int[] patches,
                      Connection mConnection) throws SQLException {
    // The int array is sent as a NUM_ARRAY collection. It is bound first and the image GUID
    // second, matching the procedure's parameter order.
    int paramCount = 0;
    OracleCallableStatement cstmt = null;
    try {
      Array patchesArray = ((OracleConnection)mConnection).createOracleArray("NUM_ARRAY", patches);

      cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_DB_FPP_OPERATIONS.insert_image_patchlist(?, ?); END;");

      paramCount++;
      cstmt.setArray(paramCount, patchesArray);

      paramCount++;
      cstmt.setRAW(paramCount, imageGuid);
      cstmt.execute();
    } finally{
        JDBCUtil.close(cstmt);
    }
  }

  /**
   * 
   * @param versionId
   * @param mConnection
   * @throws SQLException
   * @category SET operation
   * Deletes a version from repository
   */
  public static void deleteVersion(String versionId,
                      Connection mConnection) throws SQLException {
    // Calls EM_GOLD_IMAGE.delete_version with the version id as text.
    OracleCallableStatement cstmt = null;
    int paramCount = 0;
    cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.delete_version(?); END;");

    paramCount++;
    cstmt.setString(paramCount,versionId);
    cstmt.execute();
    JDBCUtil.close(cstmt);
  }
  
  /**
   * 
   * @param seriesId
   * @return 
   * @throws Exception
   * @category GET operation
   * Returns the image details corresponding to a seriesID
   */
   public static Map<String, String> getFPPImagesForSeries(String seriesId) throws Exception
   {
     // Map of image GUID to image name for every image linked to the series; empty when none are.
     Map<String, String> imageMap = new HashMap<String, String>();
     Connection conn = null;
     PreparedStatement stmt = null;
     ResultSet rset = null;
     try
     {
       conn = EMExecutionContext.getExecutionContext().getConnection();
       stmt = conn.prepareStatement(GET_IMAGES_FOR_SERIES);
       stmt.setString(1, seriesId);
       rset = stmt.executeQuery();

       while (rset.next())
       {
         imageMap.put(rset.getString(1), rset.getString(2));
       }
     }
     catch (SQLException e)
     {
       throw new Exception("Unable to fetch the oracle home version and platform ." + "\n" + e.getMessage(), e);
     }
     finally
     {
       JDBCUtil.close(stmt, rset);
     }
     return imageMap;
   }
  
  /**
   * 
   * @param serverName
   * @param seriesName
   * @return 
   * @throws ProcedureException
   * @category GET operation
   * Fetches series_guid corresponding to a serverName and seriesName
   */
  public static String getFPPSeriesGuid(String serverName, String seriesName) throws ProcedureException
  {
    // Returns the GUID of the first series matching the server and series name, or null.
    String SeriesGuid = null;
    ResultSet rs = null;
    PreparedStatement stmt = null;
    Connection conn = null;
    try
    {
      conn = EMSecurityContext.getConnection();
      stmt = conn.prepareStatement(GET_SERIES_GUID);
      stmt.clearParameters();
      stmt.setString(1, serverName);
      stmt.setString(2, seriesName);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        SeriesGuid = rs.getString(1);
      }
    }
    catch (SQLException e)
    {
      throw (new ProcedureException(e.getMessage()));
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return SeriesGuid;
  }

  /**
   * 
   * @param imageId
   * @throws SQLException
   * @category SET operation
   * Deletes a fpp image from EM Repository
   */
  public static void deleteFPPImage( String imageId) throws SQLException
  {
    // The image id is hex text converted to RAW. The deletion runs on the execution context's
    // connection and is not committed here.
    OracleCallableStatement cstmt = null;
    int paramCount = 0;
    Connection conn = null;
      RAW guid = new RAW(RAW.hexString2Bytes(imageId));
      conn = EMExecutionContext.getExecutionContext().getConnection();
      cstmt = (OracleCallableStatement)conn.prepareCall("BEGIN EM_DB_FPP_OPERATIONS.delete_fpp_image(?); END;");

      paramCount++;
      cstmt.setRAW(paramCount, guid);
      cstmt.execute();
      JDBCUtil.close(cstmt);
  } 

  /**
   * 
   * @param imageId
   * @param seriesId
   * @throws SQLException
   * @category SET operation
   * Deletes association between fpp image and fpp series   
   */
   
  public static void deleteFPPImageSeriesAssoc( String imageId, String seriesId) throws SQLException
  {
    // Both ids are hex text converted to RAW and bound image first, then series.
    OracleCallableStatement cstmt = null;
    int paramCount = 0;
    Connection conn = null;
      RAW imageGuid = new RAW(RAW.hexString2Bytes(imageId));
      RAW seriesGuid = new RAW(RAW.hexString2Bytes(seriesId));
      conn = EMExecutionContext.getExecutionContext().getConnection();
      cstmt = (OracleCallableStatement)conn.prepareCall("BEGIN EM_DB_FPP_OPERATIONS.delete_fpp_image_and_series_assoc(?,?); END;");
      paramCount++;
      cstmt.setRAW(paramCount, imageGuid);
      paramCount++;
      cstmt.setRAW(paramCount, seriesGuid);
      cstmt.execute();
      JDBCUtil.close(cstmt);
  } 

/**
 * 
 * @param imageId
 * @return 
 * @throws ProcedureException
 * @category GET operation
 * Returns true if given fpp image is associated with more than one FPP series
 */
  public static boolean isImageAssociatedWithMoreThanOneSeries( String imageId) throws ProcedureException
  {
    // True only when the image is linked to at least two series; a count of 1 or 0 gives false.
    boolean multipleAssoc = false;
    ResultSet rs = null;
    PreparedStatement stmt = null;
    Connection conn = null;
    try
    {
      conn = EMSecurityContext.getConnection();
      stmt = conn.prepareStatement(GET_FPP_IMAGE_ASSOC_COUNT);
      stmt.clearParameters();
      stmt.setString(1, imageId);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        multipleAssoc = (rs.getInt(1) > 1);
      }
    }
    catch (SQLException e)
    {
      throw (new ProcedureException(e.getMessage()));
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return multipleAssoc;
  }
  /**
   * 
   * @param seriesId
   * @throws SQLException
   * @category SET operation
   * Deletes a FPP series from EM repository
   */

  public static void deleteFPPSeries( String seriesId) throws SQLException {


    // Uses the execution context's connection. A SQLException is logged and rethrown, while any
    // other exception is logged and not rethrown. The success path also logs at severe level.
    OracleCallableStatement cstmt = null;
    int paramCount = 0;
    Connection conn = null;
    conn = EMExecutionContext.getExecutionContext().getConnection();
    RAW guid = new RAW(RAW.hexString2Bytes(seriesId));
    try{
      cstmt = (OracleCallableStatement) conn.prepareCall("BEGIN EM_DB_FPP_OPERATIONS.delete_fpp_series(?); END;");
      paramCount++;
      cstmt.setRAW(paramCount, guid);
      cstmt.execute();
      s_log.severe("Deleting Series");
     } catch (SQLException se) {
     s_log.severe("Error in deleteSeries. "+se.getMessage());
      throw (se);
    }catch (Exception e){
      s_log.severe("Error in deleteSeries "+e.getMessage());
      } finally{
        JDBCUtil.close(cstmt);
    }


  }
  
  public static String getTargetsHostNamebyGUID(Connection conn, String guid)throws SQLException{

    // A null or empty GUID returns null without querying; otherwise the last HOST_NAME row wins.
    String hostName=null;
    if(guid!=null && !guid.isEmpty()){
      PreparedStatement pStmt = null;
      ResultSet rs = null;
      String query="select HOST_NAME from MGMT$TARGET where target_guid=hextoraw(?)";
      try{
          pStmt = conn.prepareStatement(query);
        pStmt.clearParameters();
        pStmt.setString(1, guid);
          rs = pStmt.executeQuery();
        while (rs.next()) {
            hostName = rs.getString("HOST_NAME");
        }
      }finally{
          JDBCUtil.close(pStmt, rs);
          pStmt = null;
      }
    }
    return hostName;
      
  }

    /**
     * Returns the AGENT_CREDENTIAL property of the server, the same value getFPPServerDetails
     * returns as HOST_CRED.
     */
    public static String getAgentHostCred(String serverGuid, Connection conn) throws ProcedureException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String URL = null;
        try {
            stmt =  conn.prepareStatement(GET_AGENT_HOST_CRED);
            stmt.clearParameters();
            stmt.setString(1, serverGuid);
            rs = stmt.executeQuery();
            if(rs.next()){
                URL = rs.getString(1);
            }
        } catch(SQLException se) {
            s_log.severe("Unable to get URI" + se.getMessage());
            throw (new ProcedureException("Unable to get the URI " + se.getMessage()));
        } finally {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
     }
     return URL.toString();
  }

  /**
   * 
   * @param imageGuid
   * @return 
   * @throws ProcedureException
   * @category GET operation
   * Fetches series_guid corresponding to a image_guid
   */
  public static String getFPPSeriesGuid(String imageGuid) throws ProcedureException
  {
    // Returns the first series linked to the image, or null; an image in several series returns
    // one of them.
    String SeriesGuid = null;
    ResultSet rs = null;
    PreparedStatement stmt = null;
    Connection conn = null;
    try
    {
      conn = EMSecurityContext.getConnection();
      stmt = conn.prepareStatement(GET_SERIES_GUID_FROM_VERSION);
      stmt.clearParameters();
      stmt.setString(1, imageGuid);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        SeriesGuid = rs.getString(1);
      }
    }
    catch (SQLException e)
    {
      throw (new ProcedureException(e.getMessage()));
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return SeriesGuid;
  }
  
  /**
   * 
   * @param seriesId
   * @param versionName
   * @return 
   * @throws Exception
   * @category GET operation
   * Returns the fpp image details corresponding to a seriesID and version
   */
   public static Map<String, String> getFPPImages(String seriesId, String versionName) throws Exception
   {
     // Map of GUID to name for the series' images with the given name, one entry per matching
     // link.
     Map<String, String> imageMap = new HashMap<String, String>();
     Connection conn = null;
     PreparedStatement stmt = null;
     ResultSet rset = null;
     try
     {
       conn = EMExecutionContext.getExecutionContext().getConnection();
       stmt = conn.prepareStatement(GET_FPP_IMAGE_DETAILS);
       stmt.setString(1, seriesId);
       stmt.setString(2, versionName);
       rset = stmt.executeQuery();

       while (rset.next())
       {
         imageMap.put(rset.getString(1), rset.getString(2));
       }
     }
     catch (SQLException e)
     {
       throw new Exception("Unable to fetch the oracle home version and platform ." + "\n" + e.getMessage(), e);
     }
     finally
     {
       JDBCUtil.close(stmt, rset);
     }
     return imageMap;
   }
   
   /**
    * 
    * @param seriesId
    * @param versionName
    * @return
    * @throws Exception 
    * @category GET operation
    * Returns image id corresponding to  a seriesID and version 
    */
   public static String getFPPImageID(String seriesId, String versionName) throws Exception
   {
     // Same lookup as getFPPImages, returning the GUID of the last matching row, or null.
     String imageId = null;
     Connection conn = null;
     PreparedStatement stmt = null;
     ResultSet rset = null;
     try
     {
       conn = EMExecutionContext.getExecutionContext().getConnection();
       stmt = conn.prepareStatement(GET_FPP_IMAGE_DETAILS);
       stmt.setString(1, seriesId);
       stmt.setString(2, versionName);
       rset = stmt.executeQuery();

       while (rset.next())
       {
         imageId=rset.getString(1);
       }
     }
     catch (SQLException e)
     {
       throw new SQLException("Unable to fetch the oracle home version and platform ." + "\n" + e.getMessage(), e);
     }
     finally
     {
       JDBCUtil.close(stmt, rset);
     }
     return imageId;
   }
   
   /**
    * 
    * @param prefix
    * @param targetName
    * @param targetType
    * @return 
    * @throws Exception
    * @category GET operation   
    * Generates a working copy name from the prefix, the cluster name and
    * the oracle home name of the target
    */
  public static String generateWorkingCopy(String prefix, String targetName, String targetType) throws Exception
  {
    // Builds prefix_cluster_suffix. The home comes from the target's installed_at association. For
    // a cluster target, the cluster name comes from TargetUtil or falls back to the target name;
    // otherwise it comes from the cluster containing the home's host. The suffix is the part of
    // the home name after its last underscore.
    PreparedStatement stmt = null;
    ResultSet rset = null;
    try
    {
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = conn.prepareStatement(GET_ORACLE_HOME_NAME);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rset = stmt.executeQuery();
      String clusterName = null;
      String suffix = null;
      if (rset.next())
      {
        String ohName = rset.getString(1);
        if(!isNullOrEmpty(ohName))
        {
          if("cluster".equals(targetType))
          {
            String cName = TargetUtil.getClusterName(targetName);
            clusterName = (cName != null)? cName : targetName; 
          }
          else
          {
            List<String> clusterInfo = getClusterNameFromOHTarget(ohName);
            if(clusterInfo != null && clusterInfo.size() > 1)
            {
              clusterName = clusterInfo.get(1);
            }
          }
          // Example: home name OraHome_3 gives suffix 3; a name with no underscore is used whole
          // as the suffix.
          String[] parts = ohName.split("_");
          if(parts != null || parts.length > 0)
          {
            suffix = parts[parts.length - 1];
          }
        }
      }
      // A missing home is reported before a missing cluster.
      if(suffix == null)
      {
        throw new Exception("Unable to fetch the Oracle home for given target " + targetName);
      }
      if(clusterName == null)
      {
        throw new Exception("Unable to fetch the cluster home for given target " + targetName);
      }
      String generated = clusterName + "_" + suffix;
      // Every character other than ASCII letters and digits becomes an underscore, and the prefix
      // is added afterwards unchanged. Example: prefix WC, cluster clu-01 and suffix 3 give
      // WC_clu_01_3.
      generated = generated.replaceAll("[^a-zA-Z0-9]", "_");
      String result = prefix + "_" + generated;
      return result;
    }
    catch (SQLException e)
    {
      throw new Exception("Unable to fetch the oracle home or clustr name for given target. " + "\n" + e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
  }
  
  /**
   * @category GET operation
   * @param workingCopy
   * @return
   */
  public static boolean isValidateWorkingCopy(String workingCopy)
  {
    // Null, or longer than 255 characters, fails. Otherwise the whole string must be letters,
    // digits and underscores, so WC_1 passes and WC-1 fails.
    if(workingCopy == null || workingCopy.length() > WORKING_COPY_MAX_LENGTH)
    {
      return false;
    }
    return Pattern.matches(WORKING_COPY_VALID_CHARS, workingCopy);
  }

  /**
   * 
   * @param seriesId
   * @return 
   * @throws Exception
   * @category GET operation
   * Returns the image details corresponding to a valid seriesID
   */
  public static Map<String, String> getFPPValidImagesForSeries(String seriesId) throws Exception
  {
    // Map of GUID to name for the series' images that are complete and not marked for deletion.
    Map<String, String> imageMap = new HashMap<String, String>();
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rset = null;
    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = conn.prepareStatement(GET_VALID_IMAGES_FOR_SERIES);
      stmt.setString(1, seriesId);
      rset = stmt.executeQuery();

      while (rset.next())
      {
        imageMap.put(rset.getString(1), rset.getString(2));
      }
    }
    catch (SQLException e)
    {
      throw new Exception("Unable to fetch the images ." + "\n" + e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
    return imageMap;
  }

    /**
     * Any row means the home has a current, complete configuration snapshot; SQL errors are logged
     * and read as no snapshot.
     */
    public static boolean hasSnapShotData(Connection repos, String targetName) {
        boolean boolflag = false;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = repos.prepareStatement(CHECK_SNAPSHOT_COUNT);
            stmt.setString(1, targetName);
            rs = stmt.executeQuery();
            if (rs.next())
            {
                boolflag = true;
            }

        }
        catch (SQLException ex)
        {
            s_log.severe("Error finding snapShot Data", ex);
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        return boolflag;
    }

    /**
     * 
     * @param targetGuid
     * @return 
     * @throws Exception
     * @category GET operation
     * Returns Image type of a subscribed target
     */
    public static String getImageTypeByTarget(String targetGuid) throws Exception 
    {
        // The last row wins when the target has several subscriptions. Any failure, not only SQL,
        // is logged and rethrown as an Exception naming the target.
        String imageType  = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            Connection conn = EMExecutionContext.getExecutionContext().getConnection();
            stmt = conn.prepareStatement(GET_IMAGE_TYPE);
            stmt.clearParameters();
            stmt.setString(1, targetGuid);
            rs = stmt.executeQuery();

            while (rs.next())
            {
                imageType = rs.getString(1);
            }
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);

        }
        catch (Exception se)
        {
            s_log.severe("Error in getting subscribed image type." + se.getMessage(), se);
            throw new Exception("Unable to fetch image type for target " + targetGuid, se);
        }
        finally
        {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }
        return imageType;
    }

    /**
     * 
     * @param seriesGuid
     * @param flag
     * @throws SQLException
     * @category SET operation
     * callable function to update IS_MARKED_FOR_DELETED flag
     */
    public static void updateIsMarkedForDeletedFlag(String seriesGuid, Integer flag) throws SQLException
    {
        // Updates the flag and commits on the execution context's connection; the commit also
        // makes any other pending work on that connection permanent.
        PreparedStatement stmt = null;
        int rs = 0;
        try
        {
            Connection conn = EMExecutionContext.getExecutionContext().getConnection();
            stmt = conn.prepareStatement(UPDATE_IS_MARKED_FOR_DELETED);
            stmt.clearParameters();
            stmt.setInt(1, flag);
            stmt.setString(2, seriesGuid);
            rs = stmt.executeUpdate();
            conn.commit();
            JDBCUtil.close(stmt);

        }
        catch (SQLException se)
        {
            s_log.severe("Error while updating IS_MARKED_FOR_DELETED flag for series " + seriesGuid + "\n" + se.getMessage(), se);
            throw se;
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
        return ;
    }

    /**
     * 
     * @param targetGuid
     * @return 
     * @throws Exception
     * @category GET operation
     * Returns TRUE if the given target is being subscribed to FPP Image
     */
    public static boolean isFPPImage(String targetGuid) throws Exception
    {
        // Compares the subscribed image type with FPP, ignoring case; a null type gives false.
        return "FPP".equalsIgnoreCase(FPPUtil.getImageTypeByTarget(targetGuid));
    }
    
    /**
     * 
     * @param fleetData
     * @param fppOptionMap
     * @return 
     * @category GET operation
     * validates the input options and set the prerequisites mode
     */
    public static boolean validateAndSetPrereqsMode(Map<String, Object> fleetData, Map<String, Object> fppOptionMap) {
        // Keeps isPrerequisitesOnly in fleetData and eval in the options in step. When one is
        // present and true and the other is absent, the absent one is set to true; if both are
        // present, their truth values must match. Example: isPrerequisitesOnly true with no eval
        // adds eval=true; isPrerequisitesOnly true with eval false is invalid; both absent is
        // valid. Either map null returns true without change.
        if (fleetData != null && fppOptionMap != null) {
            boolean valid = true;
            Object isPrerequisitesOnly = fleetData.get("isPrerequisitesOnly");
            Object isEval = fppOptionMap.get("eval");

            // Values are compared as strings with true, ignoring case, so Boolean true and the
            // text TRUE are both accepted.
            boolean isPrerequisitesOnlyVal = isPrerequisitesOnly != null && Boolean.toString(true).equalsIgnoreCase(isPrerequisitesOnly.toString());
            boolean isEvalVal = isEval != null && Boolean.toString(true).equalsIgnoreCase(isEval.toString());

            if (isEval == null && isPrerequisitesOnlyVal) {
                fppOptionMap.put("eval", true);
            } else if (isPrerequisitesOnly == null && isEvalVal) {
                fleetData.put("isPrerequisitesOnly", true);
            } else if (isPrerequisitesOnlyVal != isEvalVal) {
                valid = false;
            }
            return valid;
        }
        return true;
    }
    
    /**
     * 
     * @param seriesId
     * @return 
     * @throws ProcedureException
     * @category GET operation
     * Returns a list containing all the valid version for a given series
     */
    public static List<String> getVersionsFromSeries(String seriesId) throws ProcedureException
    {
      // Versions of the series' images that are not marked for deletion, in database order.
      List<String> versions = new ArrayList<String>();
      ResultSet rs = null;
      PreparedStatement stmt = null;
      Connection conn = null;
      try
      {
        conn = EMSecurityContext.getConnection();
        stmt = conn.prepareStatement(FETCH_IMAGE_VERSIONS_FROM_SERIES);
        stmt.clearParameters();
        stmt.setString(1, seriesId);
        rs = stmt.executeQuery();
        while (rs.next())
        {
          versions.add(rs.getString(1));
        }
      }
      catch (SQLException e)
      {
        throw new ProcedureException(e.getMessage());
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
      }
      return versions;
    }
    
    /**
     * 
     * @param clusterGuid
     * @param propertyName
     * @return 
     * @throws ProcedureException
     * @category GET operation
     * Returns the value of given property for a given cluster
     */
    public static String getFppProperty(String clusterGuid, String propertyName) throws ProcedureException
    {

        // The last row wins; SQL errors are rethrown as a ProcedureException with the cause
        // attached.
        String propertyValue  = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            Connection conn = EMExecutionContext.getExecutionContext().getConnection();
            stmt = conn.prepareStatement(GET_FPP_PROPERTY);
            stmt.clearParameters();
            stmt.setString(1, propertyName);
            stmt.setString(2, clusterGuid);
            rs = stmt.executeQuery();

            while (rs.next())
            {
                propertyValue  = rs.getString(1);
            }

        }
        catch (SQLException se)
        {
            s_log.severe("Error in getting the property: " + propertyName + se.getMessage(), se);
            throw new ProcedureException("Unable to fetch " + propertyName, se);
        }
        finally
        {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }
        
        return propertyValue ;
    }
    
    /**
     * 
     * @param serverGuid
     * @return 
     * @throws ProcedureException
     * @category GET operation
     * Returns SSL certificate for TLS enabled fpp server
     */
    public static String getFppCertificate(String serverGuid) throws ProcedureException
    {

        // Reads the certificate CLOB into a string through extractClob; no row or a null column
        // gives null.
        CLOB fppCertificate = null;
        PreparedStatement stmt = null;
        OracleResultSet rs = null;
        String certificate = null;
        StringWriter sw = new StringWriter();
        try
        {
            Connection conn = EMExecutionContext.getExecutionContext().getConnection();
            stmt = conn.prepareStatement(GET_FPP_CERTIFICATE);
            stmt.clearParameters();
            stmt.setString(1, serverGuid);
            rs = ((OracleResultSet) stmt.executeQuery());

            while (rs.next())
            {
                fppCertificate = rs.getCLOB(1);
            }
            if (fppCertificate != null)
            {
                FPPUtil.extractClob(fppCertificate, sw);
                certificate = sw.toString();
            }

        }
        catch (SQLException se)
        {
            s_log.severe("Error in getting FPP SSL_CERTIFICATE." + se.getMessage(), se);
            throw new ProcedureException("Unable to fetch FPP SSL_CERTIFICATE ", se);
        }
        finally
        {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }
        
        return certificate;
    }


    
    /**
     * 
     * @param clob
     * @param sw
     * @throws SQLException
     * @category SET operation
     * Appends the characters of the given clob to the stringwriter
     */
    public static void extractClob( CLOB clob, StringWriter sw) throws SQLException 
    {
        // Copies the CLOB one character at a time through a buffered reader. Try-with-resources
        // closes the reader on both paths, and an IOException becomes a SQLException with the
        // cause.
        try (BufferedReader br = new BufferedReader (clob.getCharacterStream())) 
       {
            int b = 0;
            while (-1 != (b = br.read())) 
            {
                sw.append((char) b);
            }
        } 
        catch (IOException io) 
        {
            s_log.severe("Could not convert CLOB to string, Error - ", new Object[]
           {
                io.getMessage()
           });
            throw new SQLException("Could not convert CLOB to string", io);
        }
    }

    /**
     * 
     * @param certObject
     * @param certificate
     * @param conn
     * @throws Exception
     * @category SET operation
     * Updates/Creates ssl certificate for tls enabled fpp server
     */
    public static void upsertCertificate(FPPCertificateObject certObject, String certificate, Connection conn) throws Exception
    {
        // Puts the certificate text into a new Clob on the connection, stores it in the object,
        // converts the object to its database type and upserts it. The Clob is freed in finally
        // once the call is done. A SQLException is logged and rethrown as a plain Exception naming
        // the server.
        OracleCallableStatement cstmt = null;
        int paramCount = 0;
        Clob certClob = null;
        try
        {
            certClob = conn.createClob();
            certClob.setString(1, certificate);
            certObject.setMSslCertificate(certClob);
            STRUCT s = FPPCertificateObject.toStruct(conn, certObject);
            cstmt = ((OracleCallableStatement) conn.prepareCall("BEGIN EM_DB_FPP_OPERATIONS.upsert_DB_GI_FPP_CERTIFICATE(?); END;"));

            paramCount++;
            cstmt.setObject(paramCount, s);
            cstmt.execute();
        }
        catch (SQLException se)
        {
            s_log.severe("Error while inserting/updating certificate details for server:  " + certObject.getMServerGuid() + " .Error - "
                    + se.getMessage(), new Object[0]);
            throw new Exception("Error while inserting/updating certificate details for server:  " + certObject.getMServerGuid());
        }
        finally
        {
            certClob.free();
            JDBCUtil.close(cstmt);
        }
    }
    
    /**
     * 
     * @param targetGuid
     * @return 
     * @throws Exception
     * @category GET operation
     * Get checksum for given ssl certificate
     */
    public static final String getCertificateChecksum(String targetGuid) 
            throws Exception 
    {
      // Checksum of the first certificate row for the server, or null.
      Connection conn = null;
      PreparedStatement stmt = null;
      ResultSet rs = null;
      String checksum = null;

      try 
      {
        conn = EMExecutionContext.getExecutionContext().getConnection();
        stmt = conn.prepareStatement(GET_SERVER_CERTIFICATE_CHECKSUM);
        stmt.setString(1, targetGuid);
        rs = stmt.executeQuery();

        if (rs.next()) {
          checksum = rs.getString(1);
        }
        
      } 
      catch (SQLException e) 
      {
        s_log.severe("Error while fetching certificate checksum for server target guid: " + targetGuid + " .Error - " + e.getLocalizedMessage(), e);
        throw new Exception("Error while fetching certificate checksum for server target guid: " + targetGuid + " .Error - " + e.getLocalizedMessage());
      } 
      finally 
      {
        JDBCUtil.close(stmt, rs);
      }
    
    return checksum;
  }
    
  /**
   * 
   * @param version1
   * @param version2
   * @return 
   * @category GET operation
   * Compares two dot separated versions so that higher versions are ordered first
   */
    public static int compareGoldImageVersions(String version1, String version2)
    {
        // Splits on dots and compares part by part numerically with the operands swapped, so
        // higher versions sort first. Example: 19.10 against 19.3 compares 3 with 10, returns
        // negative, and places 19.10 first.
        String[] split1 = version1.split("\\.");
        String[] split2 = version2.split("\\.");
        
        int result = 0;

        for (int i = 0; i < Math.min(split1.length, split2.length); i++)
        {
            if ((result = Integer.compare(Integer.parseInt(split2[i]), Integer.parseInt(split1[i]))) != 0)
            {
                return result;
            }
        }

        // When all common parts are equal, the longer version sorts first, so 19.3.1 precedes
        // 19.3. Non-numeric parts make parseInt throw NumberFormatException.
        return Integer.compare(split2.length, split1.length);
    }
    
    /**
     * 
     * @param shortHostName
     * @return 
     * @throws ProcedureException
     * @category GET operation
     * Get Long Host name from Short Host
     */
    public static List<String> getLongHostName(String shortHostName) throws ProcedureException
    {
      // The name is bound as a LIKE pattern, so the caller adds any % itself. Only the first
      // matching host name is returned, in a list of at most one.
      List<String> hostDetails = new ArrayList<String>();
      ResultSet rs = null;
      PreparedStatement stmt = null;
      Connection conn = null;
      try
      {
        conn = EMExecutionContext.getExecutionContext().getConnection();
        stmt = conn.prepareStatement(GET_LONG_HOST_NAME);
        stmt.clearParameters();
        stmt.setString(1, shortHostName);
        
        rs = stmt.executeQuery();
        if (rs.next())
        {
          hostDetails.add(rs.getString(1));
        }
      }
      catch (SQLException e)
      {
        throw new ProcedureException(e.getMessage());
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
      }
      return hostDetails;
    }
    
    /**
     * 
     * @param clusterNames
     * @param conn
     * @return 
     * @throws Exception
     * @category GET operation
     * Returns target name for a given cluster
     */
    public static Map<String, String> getClusterWithTargetNames(List<String> clusterNames, Connection conn) throws Exception{
      Map<String, String> clusterTargetNames = new HashMap<String, String>();
      PreparedStatement stmt = null;
      ResultSet rs = null;
      // Null or empty input returns an empty map without querying.
      if (clusterNames != null && !clusterNames.isEmpty()) {
        String clusterNamesAsString = String.join(",", clusterNames);
        // One placeholder per cluster name, so three names give in (?,?,?). The property name and
        // target type then take the next two positions, four and five in that example.
        String inPlaceholders = String.join(",", Collections.nCopies(clusterNames.size(), "?"));
        StringBuilder sqlBuilder =new StringBuilder("select property_value, target_name from mgmt$target_properties where property_value in (").append(inPlaceholders).append(")")
            .append(" AND property_name=? AND target_type=?");
        try {
          stmt = conn.prepareStatement(sqlBuilder.toString());
          stmt.clearParameters();
          int i = 1;
          for (String clusterName : clusterNames) {
            stmt.setString(i++, clusterName);
          }
          stmt.setString(i++, "ClusterName");
          stmt.setString(i, "cluster");
          rs = stmt.executeQuery();
          while (rs.next()) {
            // Maps cluster name to target name; a cluster name shared by two targets keeps the
            // last row.
            clusterTargetNames.put(rs.getString(1), rs.getString(2));
          }
        } catch (SQLException se) {
          s_log.severe("Unable to get the target name for clusters: " + clusterNamesAsString + " ,Error - " + se.getMessage());
          throw new Exception("Unable to get the target name for clusters: " + clusterNamesAsString);
        } finally {
          JDBCUtil.close(rs);
          JDBCUtil.close(stmt);
        }
      }
      return clusterTargetNames;
      
    }
    
    /**
     * 
     * @param clusterGuid
     * @param conn
     * @return 
     * @throws Exception
     * @category GET operation
     * Get client names from server
     */
    public static List<String> geClientTargetNamesForServer(String clusterGuid, Connection conn) throws Exception {
      // Target names of every client registered to the server, in database order.
      List<String> clientTargetNames = new ArrayList<String>();
      ResultSet rs = null;
      PreparedStatement stmt = null;
      try {
        stmt = conn.prepareStatement(FETCH_CLIENT_TARGET_NAMES_FOR_SERVER);
        stmt.clearParameters();
        stmt.setString(1, clusterGuid);
        rs = stmt.executeQuery();
        while (rs.next()) {
          clientTargetNames.add(rs.getString(1));
        }
      } catch (SQLException e) {
        s_log.severe("Unable to get client target names for target id: " + clusterGuid + ", Error - " + e.getMessage());
        throw new Exception(e.getMessage());
      } finally {
        JDBCUtil.close(stmt, rs);
      }
      return clientTargetNames;
    }
    
    /**
     * 
     * @param targetName
     * @param conn
     * @return 
     * @throws Exception
     * @category GET operation
     * Returns target guid for a particular cluster
     */
    public static String getClusterTargetGuid(String targetName, Connection conn) throws Exception {
      // First GUID of a cluster target with this name, or null.
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try {
        stmt = conn.prepareStatement(GET_TARGET_GUID);
        stmt.clearParameters();
        stmt.setString(1, targetName);
        stmt.setString(2, "cluster");
        rs = stmt.executeQuery();
        if (rs.next()) {
          return rs.getString(1);
        }
      } catch (SQLException se) {
        s_log.severe("Unable to get the cluster target id for target name: " + targetName + " ,Error - " + se.getMessage());
        throw new Exception("Unable to get the cluster target id for target name: " + targetName + " ,Error - " + se.getMessage());
      } finally {
        JDBCUtil.close(rs);
        JDBCUtil.close(stmt);
      }
      return null;
    }
    
    public static void registerClient(String serverGuid, String clientGuid, String clusterName, Connection mConnection) throws Exception {
      int paramCount = 0;
      OracleCallableStatement cstmt = null;
      // Both GUIDs arrive as hex text and are converted to RAW before the procedure call; the
      // cluster name is the third argument. SQL errors become plain Exceptions carrying only the
      // message.
      RAW serverTargetGuid =
        new RAW(RAW.hexString2Bytes(serverGuid));
      RAW clientTargetGuid =
        new RAW(RAW.hexString2Bytes(clientGuid));
      try {

        cstmt =
            (OracleCallableStatement)mConnection.prepareCall("BEGIN EM_DB_FPP_OPERATIONS.insert_fpp_client(?,?,?); END;");

        paramCount++;
        cstmt.setRAW(paramCount, serverTargetGuid);
        paramCount++;
        cstmt.setRAW(paramCount, clientTargetGuid);
        paramCount++;
        cstmt.setString(paramCount, clusterName);
        cstmt.execute();
      } catch (SQLException e) {
        s_log.severe("Unable to register client details for server id: " + serverGuid + ", Error - " + e.getMessage());
        throw new Exception(e.getMessage());
      } finally {
        JDBCUtil.close(cstmt);
      }
    }
    
    /**
     * 
     * @param targetList
     * @param targetType
     * @param newOracleHomeLocation
     * @param conn
     * @return 
     * @throws ProcedureException
     * @category GET operation
     * Returns Cluster name having the Oracle Home at the given location
     */
    public static String getOHClusterName(String targetList, String targetType, String newOracleHomeLocation, Connection conn) throws ProcedureException {
      // Same chain as getServerGuid from target to cluster, but returns the cluster name at index
      // 1, or empty text when no cluster contains the host. Errors are logged and rethrown as a
      // ProcedureException.
      String ohClusterName = "";
      String targetGuid = getTargetGuid(targetList, targetType, conn);
      String host = null;
      List<String> clusterDetails = null;
      TargetInstance tgt = null;
        try {
          tgt = FleetOperationExecuter.getTargetInstance(targetGuid);
          host = tgt.getHost();
          // Get OH target of the target
          String ohTarget = geOracleHomeName(conn, host, newOracleHomeLocation);
          clusterDetails = getClusterNameFromOHTarget(ohTarget);
          if (clusterDetails != null && !clusterDetails.isEmpty() && clusterDetails.size() > 0) {
            ohClusterName = clusterDetails.get(1);
          }
          return ohClusterName;
        } catch (SQLException | TargetException | ProcedureException e) {
          s_log.severe("Unable to get cluster details for oracle home location : " + newOracleHomeLocation + ", Error - " + e.getMessage());
          throw new ProcedureException(e.getMessage());
        }
    }

    public static String getScript(String oracleHomePath, String command) throws ProcedureException {
      // Produces a two-line Perl script that sets $command to the home path followed directly by
      // the command, with no separator added, and runs it with system. Example: /u01/grid and
      // /bin/crsctl check give my $command = "/u01/grid/bin/crsctl check"; followed by
      // system($command);.
      StringBuilder script = new StringBuilder("my $command = \"" + oracleHomePath);
      script.append(command + "\";\n");
      script.append("system($command);\n");
      return script.toString();
    }
    
    /**
     * 
     * @param clusterName
     * @param conn
     * @return 
     * @throws ProcedureException
     * @category GET operation
     * Get cluster target name for given cluster name
     */
    public static String getTargetNameFromClusterName(String clusterName, Connection conn) throws ProcedureException {
      // Target name whose ClusterName property equals the given name; the last row wins, and no
      // match gives empty text.
      String clusterTargetName = "";
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try {
          stmt = conn.prepareStatement(GET_TARGETNAME_FROM_CLUSTER_NAME);
          stmt.clearParameters();
          stmt.setString(1, clusterName);
          stmt.setString(2, "ClusterName");
          stmt.setString(3, "cluster");
          rs = stmt.executeQuery();
          while (rs.next()) {
            clusterTargetName = rs.getString(1);
          }
      } catch (SQLException se) {
        s_log.severe("Unable to get the cluster target name for cluster: " + clusterName + " ,Error - " + se.getMessage());
        throw new ProcedureException("Unable to get the cluster target name for cluster: " + clusterName);
      } finally {
          JDBCUtil.close(rs);
          JDBCUtil.close(stmt);
      }
      return clusterTargetName;
    }
    
    public static void addTargetProperty(List<String> oracleHomeNames, String propertyName, String propertyValue, Connection conn) throws Exception {
        // Builds one oracle_home entity per name carrying the single property, then saves them all
        // in one saveProperties call. The save happens only when PCUtilities.printCommandAlso
        // returns true for the connection; otherwise nothing is written.
        EntityManager manager = EntityManager.instance();
        List<ManageableEntity> entityList = new ArrayList<ManageableEntity>();
        for (String targetName : oracleHomeNames) {
          TargetProperty properties[] = new TargetProperty[1];
          properties[0] = new TargetProperty(propertyName, propertyValue);
          ManageableEntity target = new ManageableEntity("oracle_home", targetName);
          target.setProperties(properties);
          entityList.add(target);
        }
        ManageableEntity targets[] = entityList.toArray(new ManageableEntity[entityList.size()]);
        if (PCUtilities.printCommandAlso(conn)) {
          manager.saveProperties(conn, targets);
        }
    }
    
    /**
     * 
     * @param targetName
     * @param conn
     * @return 
     * @throws ProcedureException
     * @category GET operation
     * Returns cluster name for a particular cluster target
     */
    public static String getClusterNameFromTargetName(String targetName, Connection conn) throws ProcedureException {
      // ClusterName property of a cluster target; the last row wins, and no match gives empty
      // text.
      String clusterName = "";
      PreparedStatement stmt = null;
      ResultSet rs = null;
        try {
            stmt = conn.prepareStatement(GET_CLUSTER_NAME_FROM_TARGET_NAME);
            stmt.clearParameters();
            stmt.setString(1, targetName);
            stmt.setString(2, "ClusterName");
            stmt.setString(3, "cluster");
            rs = stmt.executeQuery();
            while (rs.next()) {
              clusterName = rs.getString(1);
            }
        } catch (SQLException se) {
            s_log.severe("Unable to get the cluster name for target: " + targetName + " ,Error - " + se.getMessage());
            throw new ProcedureException("Unable to get the cluster name for target: " + targetName);
        } finally {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }
        return clusterName;
    }

    /**
     * @param clusterName
     * @param fppServerGuid
     * @param oracleHomeLocation
     * @param conn
     * @return
     * @throws ProcedureException
     * @category GET operation
     */
    public static String fetchWorkingCopyNameUsingRHPCTL(String clusterName, String fppServerGuid, String oracleHomeLocation, Connection conn)
            throws ProcedureException {
        // Looks up the server host and its host credential, and finds the server's grid home from
        // its OracleHome property. It then runs rhpctl query workingcopy for the home path and
        // client on that host. The output line whose text before the first colon is Working copy
        // name supplies the result; no server row gives empty text.
        EMCredentialReference os_creds = null;
        String workingCopyName = "";
        String gridHome = null;
        try {
            Map<String, String> fppServerDetails = FPPUtil.getFPPServerDetails(fppServerGuid);
            if (fppServerDetails != null && fppServerDetails.size() > 0) {
                os_creds = ConfigDataUtil.getCredentialReference(fppServerDetails.get("HOST_CRED"), fppServerDetails.get("HOST_NAME"),
                        "host", null);
                gridHome = getOracleHomeLocation(fppServerGuid, conn);
                // Uses the list form of Perl system, each argument its own single-quoted literal
                // built by toPerlLiteral, so paths and names pass as separate arguments.
                // String.valueOf turns a null path or name into the text null.
                StringBuilder workingCopyScript = new StringBuilder("system(").append(toPerlLiteral(gridHome + "/bin/rhpctl"))
                        .append(", 'query', 'workingcopy', '-path', ").append(toPerlLiteral(String.valueOf(oracleHomeLocation)))
                        .append(", '-client', ").append(toPerlLiteral(String.valueOf(clusterName))).append(");\n");
                String workingCopyDetails = FPPUtil.runCommandOnHost(fppServerDetails.get("HOST_NAME"), workingCopyScript.toString(),
                        os_creds);
                // Each output line is split on colons and only the second field is kept, so a
                // value that itself contains a colon is cut there. The last matching line wins.
                String[] scriptOutputLines = workingCopyDetails.split("\\n");

                for (String line : scriptOutputLines) {
                    String[] keyValue = line.split(":");
                    if ("Working copy name".equals(keyValue[0].trim())) {
                        workingCopyName = keyValue[1].trim();
                    }
                }
            }
            return workingCopyName;
        } catch (SQLException e) {
            throw new ProcedureException("Could not fetch working copy name. Error - " + e.getLocalizedMessage());
        } catch (EMCredentialException e) {
            throw new ProcedureException("Could not fetch working copy name. Error - " + e.getLocalizedMessage());
        }
    }

    /**
     * Wraps a value in single quotes for Perl. Backslashes are doubled before quotes are escaped;
     * escaping quotes first would make the backslash step double the escapes just added. Example:
     * it's becomes 'it\'s', and a\b becomes 'a\\b'.
     */
    private static String toPerlLiteral(String value) {
        return "'" + value.replace("\\", "\\\\").replace("'", "\\'") + "'";
    }

    /**
     * 
     * @param clusterTargetName
     * @param oracleHomePath
     * @param workingCopy
     * @param conn
     * @return
     * @throws ProcedureException
     */
    public static boolean associateWorkingCopyWithOracleHomeInRepos(String clusterTargetName, String oracleHomePath, String workingCopy, Connection conn)
            throws ProcedureException {
        // On each member host of the cluster, finds the oracle home target installed at the path,
        // then sets WORKING_COPY on all of them in one addTargetProperty call. Returns true when
        // at least one home was found, even if addTargetProperty skips the save. The member lookup
        // runs before the try, so its failures are not wrapped.
        boolean isWorkingCopyAssociated = false;
        Vector<String> hostsVector = DbProvisioningUtil.getMembers(conn, clusterTargetName, "cluster");
        List<String> hosts = Collections.list(hostsVector.elements());
        List<String> oracleHomes = new ArrayList<String>();
        try {
            for (String hostname : hosts) {
                String oracleHome = geOracleHomeName(conn, hostname, oracleHomePath);
                if (!isNullOrEmpty(oracleHome)) {
                    oracleHomes.add(oracleHome);
                }
            }
            if (!oracleHomes.isEmpty()) {

                FPPUtil.addTargetProperty(oracleHomes, "WORKING_COPY", workingCopy, conn);
                isWorkingCopyAssociated = true;
            }
            return isWorkingCopyAssociated;
        } catch (Exception e) {
            throw new ProcedureException("Could not fetch oracle homes or add target properties for oracle homes. Error - " + e.getLocalizedMessage());
        }
    }

    /**
     * With a server GUID, a WHERE clause on that server is appended to the base query; with null
     * or empty, every server is read. Only HOST_NAME and HOST_CRED are kept and each row
     * overwrites them, so with several rows the last row's values remain.
     */
    public static final Map<String, String> getFPPServerDetails(String serverGuid) throws SQLException {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Map<String, String> serverDetails = new HashMap<String, String>();
        String sql = GET_SERVER_DETILS;
        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            if ((serverGuid != null && !serverGuid.isEmpty())) {
                sql += " where fpps.server_target_guid = hextoraw(?)";
                stmt = conn.prepareStatement(sql);
                stmt.setString(1, serverGuid);
            } else {
                stmt = conn.prepareStatement(sql);
            }
            rs = stmt.executeQuery();
            while (rs.next()) {
                serverDetails.put("HOST_NAME", rs.getString("HOST_NAME"));
                serverDetails.put("HOST_CRED", rs.getString("HOST_CRED"));
            }
        } catch (SQLException e) {
            s_log.severe("Error while getting FPP server details" + e.getLocalizedMessage(), e);
            throw e;
        } finally {
            JDBCUtil.close(stmt, rs);
        }

        return serverDetails;
    }
    /**
     * OracleHome property of the target; the last row wins, and null when absent.
     */
    public static String getOracleHomeLocation(String targetGuid, Connection reposConn) throws SQLException {
        String oracleHomeLoc = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = reposConn.prepareStatement(SQL_GET_OH_LOC);
            stmt.clearParameters();
            stmt.setString(1, targetGuid);
            rs = stmt.executeQuery();
            while (rs.next()) {
                oracleHomeLoc = rs.getString(1);
            }
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return oracleHomeLoc;
    }

    /**
     * Runs the Perl script on the host as a host target with the given credentials and no extra
     * arguments, and returns its output. Any failure becomes a ProcedureException whose message
     * includes the command; the cause is logged but not attached.
     */
    public static String runCommandOnHost(String host, String command, EMCredentialReference os_creds) throws ProcedureException {
        RemoteOperationResult commandOutput = null;
        try {
            commandOutput = ConfigUtil.executePerlScript(host, "host", os_creds, command, new String[0]);
        } catch (TargetException e) {
            s_log.severe("Error while running command " + command + " on host " + host + e.getMessage(), e);
            throw new ProcedureException("Error while running command " + command + " on host " + host);
        } catch (Exception e) {
            s_log.severe("Error while running command " + command + " on host " + host + e.getMessage(), e);
            throw new ProcedureException("Error while running command " + command + " on host " + host);
        }
        return commandOutput.getOutput();
    }

    /**
     * Removes at most one double quote from each end: "abc" gives abc, and "abc also gives abc.
     * The name must be non-empty, since its first character is read unconditionally.
     */
    public static String removeQuotes(String name) {
        if (name.charAt(0) == '"') {
            name = name.substring(1, name.length());
        }
        if (name.charAt(name.length() - 1) == '"') {
            name = name.substring(0, name.length() - 1);
        }
        return name;
    }

    public static final String getClientId(String clientName) throws SQLException {

        // Last matching client GUID, or null; SQL errors are rethrown as a new SQLException
        // without the cause.
        String clientId = null;
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            stmt = conn.prepareStatement(FPPUtil.FETCH_FPP_CLIENT_GUID);
            stmt.setString(1, clientName);
            rs = stmt.executeQuery();
            while (rs.next()) {
                clientId = rs.getString(1);

            }
        } catch (SQLException e) {
            s_log.severe("Error while getting fpp client id from fpp client: " + clientName + " - " + e.getLocalizedMessage(), e);
            throw new SQLException("Error while getting fpp client id from fpp client: " + clientName + " .Error - " + e.getLocalizedMessage());
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return clientId;
    }

    public static final String getExadataClusterFromComponent(String imageId, String targetName, String targeType) throws SQLException {

        // Walks the client and cluster pairs, remembering each client name, and stops at the first
        // pair whose cluster target name equals the given target name. With no such pair, the last
        // row's client is returned; with no rows, null.
        String exadataCluster = null;
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            stmt = conn.prepareStatement(FPPUtil.FETCH_EXADATA_CLUSTER_FROM_COMPONENT);
            stmt.setString(1, imageId); // series id
            stmt.setString(2, targetName);
            stmt.setString(3, targeType);
            rs = stmt.executeQuery();
            while (rs.next()) {
                exadataCluster = rs.getString(1);
                if (rs.getString(2).equals(targetName)) {
                    break;
                }

            }
        } catch (SQLException e) {
            s_log.severe("Error while getting exadata cluster from exadata component: " + targetName + " - " + e.getLocalizedMessage(), e);
            throw new SQLException("Error while getting exadata cluster from exadata component: " + targetName + " .Error - " + e.getLocalizedMessage());
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return exadataCluster;
    }
    
    public static final String getTargetTypeFromExadataComponent(String exadataComponent) throws SQLException {

        // Last matching type among host, oracle_exadata and oracle_si_netswitch, or null.
        String targetType = null;
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            stmt = conn.prepareStatement(FPPUtil.FETCH_TARGET_TYPE_FROM_EXADATA_COMPONENT);
            stmt.setString(1, exadataComponent);
            rs = stmt.executeQuery();
            while (rs.next()) {
                targetType = rs.getString(1);
            }
        } catch (SQLException e) {
            s_log.severe("Error while getting target name from exadata component: " + exadataComponent + " - " + e.getLocalizedMessage(), e);
            throw new SQLException("Error while getting target name from exadata component: " + exadataComponent + " .Error - " + e.getLocalizedMessage());
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return targetType;
    }

    public static final String getIsoRepository(String versionId) throws SQLException {

        // Last DBNODE_FILE value for the version, or null.
        String isoRepository = null;
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            stmt = conn.prepareStatement(FPPUtil.FETCH_ISO_REPOSITORY);
            stmt.setString(1, versionId); // versionId
            rs = stmt.executeQuery();
            while (rs.next()) {
                isoRepository = rs.getString(1);
            }
        } catch (SQLException e) {
            s_log.severe("Error while getting isoRepository name from versionId : " + versionId + " - " + e.getLocalizedMessage(), e);
            throw new SQLException("Error while getting isoRepository name from versionId : " + versionId + " .Error - " + e.getLocalizedMessage());
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return isoRepository;
    }

    public static final boolean checkDPCompleted(String versionId, String targetGuid, String purpose) throws SQLException {

        // True when any completed, non-evaluation window target exists for the purpose, version
        // and target.
        boolean isCompleted = false;
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            stmt = conn.prepareStatement(FPPUtil.CHECK_DP_STATUS);
            stmt.setString(1, purpose); // PURPOSE
            stmt.setString(2, versionId); // VersionId
            stmt.setString(3, targetGuid); // targetGuid
            rs = stmt.executeQuery();
            if (rs.next()) {
                isCompleted = true;
            }   
        } catch (SQLException e) {
            s_log.severe("Error while getting checkDPCompleted status  for versionId : " + versionId + " Target Id : " + targetGuid + " - " + e.getLocalizedMessage(), e);
            throw new SQLException("Error while getting checkDPCompleted status  for versionId : " + versionId + " Target Id : " + targetGuid + " .Error - " + e.getLocalizedMessage());
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return isCompleted;
    }
    
    public static final String getFppServerVersion(String fppServerGuid) throws SQLException {

        // Reads the Version property of the server's target instance; any failure becomes a
        // SQLException carrying only the message.
        String fppServerVersion = "";
        Connection conn = null;
        TargetInstance targetInstance = null;
        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            targetInstance = FleetOperationExecuter.getTargetInstance(fppServerGuid);
            fppServerVersion = targetInstance.getProperty("Version");
            
        } catch (Exception e) {
            s_log.severe("Error while getting fppServerVersion for fpp server name : " + fppServerGuid + " - " + e.getLocalizedMessage(), e);
            throw new SQLException("Error while getting fppServerVersion for fpp server name : " + fppServerGuid + " .Error - " + e.getLocalizedMessage());
        }
        return fppServerVersion;
    }
    
    public static boolean isInfiniBandSwitch (String targetName, String targetType) throws SQLException{
        // True when the target has a matching orcl_gtp_platform property; any failure becomes a
        // SQLException.
        boolean isIBSwitch = false;
        ResultSet rs     = null;
        PreparedStatement stmt = null;
        Connection conn = null;
        try{
          conn = EMSecurityContext.getConnection();
          stmt =  conn.prepareStatement(GET_SWITCH_DETAILS);
    
          stmt.clearParameters();
          stmt.setString(1, targetName);
          stmt.setString(2, targetType);
          rs = stmt.executeQuery();
    
          if(rs.next()) {
            isIBSwitch = true;
          }
          
        } catch (Exception e){
          s_log.severe("Error while getting switch details for target : " + targetName + " - " + e.getLocalizedMessage(), e);
          throw new SQLException("Error while getting switch details for target : " + targetName + " .Error - " + e.getLocalizedMessage());
        } finally{
          JDBCUtil.close(stmt,rs);
        }
        return isIBSwitch;
     }

    /**
     * Resolves the home and cluster like the three-argument generateWorkingCopy, but builds the
     * name from the prefix and a four-digit hash of the cluster name joined to the home location.
     * A missing cluster fails, and so does a missing home, because the cluster is only set once a
     * home is found.
     */
    public static String generateWorkingCopy(String homeNamePrefix, String targetName, String targetType, String sOracleHomeLoc) throws Exception
    {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        try
        {
            Connection conn = EMExecutionContext.getExecutionContext().getConnection();
            stmt = conn.prepareStatement(GET_ORACLE_HOME_NAME);
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            rset = stmt.executeQuery();
            String clusterName = null;
            String suffix = null;
            if (rset.next())
            {
                String ohName = rset.getString(1);
                if (!isNullOrEmpty(ohName))
                {
                    if ("cluster".equals(targetType))
                    {
                        String cName = TargetUtil.getClusterName(targetName);
                        clusterName = (cName != null) ? cName : targetName;
                    }
                    else
                    {
                        List<String> clusterInfo = getClusterNameFromOHTarget(ohName);
                        if (clusterInfo != null && clusterInfo.size() > 1)
                        {
                            clusterName = clusterInfo.get(1);
                        }
                    }
                    String[] parts = ohName.split("_");
                    if (parts != null || parts.length > 0)
                    {
                        suffix = parts[parts.length - 1];
                    }
                }
            }
            if (clusterName == null)
            {
                throw new Exception("Unable to fetch the cluster home for given target " + targetName);
            }
            // Example: cluster c1 and location /u01 hash the text c1_/u01. The result is the
            // prefix, an underscore and that hash, or the prefix alone when it is blank.
            String hashCodeInput = clusterName + "_" + sOracleHomeLoc;
            String result = getUniqueHomeName(homeNamePrefix, hashCodeInput);
            return result;
        }
        catch (SQLException e)
        {
            throw new Exception("Unable to fetch the oracle home or clustr name for given target. " + "\n" + e.getMessage(), e);
        }
        finally
        {
            JDBCUtil.close(stmt, rset);
        }
    }

    public static String getUniqueHomeName(Connection conn, String... input)
    {

        // input must hold at least one element; the first is the base name, which defaults to Home
        // when blank.
        String defaultName = input[0];
        int counter = 1;
        String defHomeName = "Home";
        String computeHomeName = "";
        if (!isNullOrEmpty(defaultName))
        {
            defHomeName = defaultName;
        }
        // The counter starts at 1, so the first candidate is the base followed by 1, for example
        // Home1.
        computeHomeName = defHomeName + counter;
        List homeNameList = getUniqueOracleHomeName(conn);

        if ((homeNameList != null) && homeNameList.size() > 0)
        {
            // One pass over home names sorted ascending, where each case-insensitive match bumps
            // the counter. Example: existing Home1 and Home2 give Home3, because Home1 is met
            // first and moves the candidate to Home2, which then also matches.
            for (int i = 0; i < homeNameList.size(); i++)
            {
                if (computeHomeName.equalsIgnoreCase((String) homeNameList.get(i)))
                {
                    computeHomeName = defHomeName + ++counter;
                }

            }
        }
        // A second argument adds an underscore and its four-digit hash. Otherwise a
        // yyyy_MM_dd_hh_mm_ssSSS timestamp is added, with a 12-hour hour field.
        if (input.length > 1)
        {
            String hashValue = generateFourDigitHashCode(input[1]);
            return computeHomeName + "_" + hashValue;
        }
        else
        {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_hh_mm_ssSSS", Locale.US);
            String timeFormat = sdf.format(new Date());
            return computeHomeName + "_" + timeFormat;
        }
    }

    public static String getUniqueHomeName(String sOracleDbNamePrefix, String hashCodeInput)
    {
        // A blank prefix is returned unchanged with no hash; otherwise the result is prefix_hash.
        String computeHomeName = sOracleDbNamePrefix;
        if (!isNullOrEmpty(sOracleDbNamePrefix))
        {
            String hashValue = generateFourDigitHashCode(hashCodeInput);
            computeHomeName += "_" + hashValue;
        }
        return computeHomeName;
    }

    private static String generateFourDigitHashCode(String input)
    {
        // Rolling hash with multiplier 31, kept below 10000 at every step; the result is not
        // zero-padded. Example: ab gives 97 after the first character, then 97*31+98 = 3105. Null
        // input gives 0. The value cannot overflow, since 31 * 9999 plus any char stays within int
        // range.
        int hash = 0;
        if (null != input)
        {
            for (char c : input.toString().toCharArray())
            {
                hash = (31 * hash + c) % 10_000;
            }
        }
        return String.valueOf(hash);
    }

    private static List getUniqueOracleHomeName(Connection conn)
    {
        // All OUI home names in the repository, sorted ascending. A SQL error is logged and yields
        // the rows read before it.
        List<String> homeNameList = new ArrayList<String>();

        PreparedStatement pStmt = null;
        ResultSet rs = null;
        String query = null;

        query = "SELECT OUI_HOME_NAME CONTAINER_NAME FROM MGMT$OH_HOME_INFO order by OUI_HOME_NAME asc";

        try
        {
            pStmt = conn.prepareStatement(query);
            pStmt.clearParameters();
            rs = pStmt.executeQuery();
            while (rs.next())
            {
                homeNameList.add(rs.getString("CONTAINER_NAME"));
            }
        }
        catch (SQLException pe)
        {
            s_log.severe("SQL Exception while getting the home name", pe);
            return homeNameList;
        }
        finally
        {
            JDBCUtil.close(pStmt, rs);
            pStmt = null;
        }
        return homeNameList;
    }

    public static String getCredOwner(EMCredentialReference credRef) throws Exception
    {
        // A null reference throws. Otherwise returns name, separator, owner for a named
        // credential, a new credential, or the named credential associated with a credential set's
        // target. Any other reference type, or a set with no associated credential, gives null.
        if (credRef == null)
        {
            throw new Exception("EMCredential Reference null.");
        }
        else
        {

            String credOwner = null;
            if (credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME)
            {
                EMCredentialReferenceForCredName credName = (EMCredentialReferenceForCredName)credRef;
                credOwner = credName.getCredName() + CRED_SEP + credName.getCredOwner();
            }
            else if (credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED)
            {
                EMCredentialReferenceForNewCred newCred = (EMCredentialReferenceForNewCred)credRef;
                credOwner = newCred.getCredentialInfo().getCredName() + CRED_SEP + newCred.getCredentialInfo().getCredOwner();
            }
            else if (credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
            {
                EMCredentialReferenceForCredSet credSet = (EMCredentialReferenceForCredSet)credRef;
                if (credSet.getAssociatedNamedCredentialReference(credSet.getTargetName()) != null)
                {
                    credOwner = credSet.getAssociatedNamedCredentialReference(credSet.getTargetName()).getCredName() + CRED_SEP
                            + credSet.getAssociatedNamedCredentialReference(credSet.getTargetName()).getCredOwner();
                }
            }
            return credOwner;
        }

    }

    public static EMCredentialReference getCredentialReference(String credName, String targetName, String targetType, String credSetName)
            throws EMCredentialException, SQLException
    {
        // A non-blank credential name takes priority; the set name is used only when the name is
        // blank. A set needs a target type, otherwise null is returned, and the target name is
        // attached when given. A name of the form name:owner is split; without the separator, the
        // owner is the current EM user. Example: HOSTCRED:OWNER1 gives name HOSTCRED and owner
        // OWNER1. Any reference built is saved through the credential service before being
        // returned.
        EMCredentialReference o = null;
        String prefCredSetName = null;
        if (ConfigDataUtil.isNullOrEmpty(credName))
        {
            prefCredSetName = credSetName;

        }
        if (!ConfigDataUtil.isNullOrEmpty(prefCredSetName))
        {
            if (ConfigDataUtil.isNullOrEmpty(targetType))
            {
                return o;
            }
            EMCredentialReferenceForCredSet credRefForCredSet = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, prefCredSetName, null,
                    EMCredentialObjectFactory.createDefaultActivity());
            if (!ConfigDataUtil.isNullOrEmpty(targetName))
            {
                credRefForCredSet.setTargetName(targetName);
            }
            o = credRefForCredSet;
        }
        else if (!ConfigDataUtil.isNullOrEmpty(credName))
        {
            String sCredName = credName;
            String sCredOwner = null;
            if (credName.indexOf(CRED_SEP) != -1)
            {
                // Only the first two pieces are used, so a:b:c gives name a and owner b.
                List<String> credList = FPPUtil.explodeString(credName, CRED_SEP, false);
                sCredName = credList.get(0);
                sCredOwner = credList.get(1);
            }
            else
            {
                sCredOwner = EMExecutionContext.getExecutionContext().getEMUser();
            }
            o = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(sCredOwner, sCredName, null, EMCredentialObjectFactory.createDefaultActivity());
        }

        if (null != o)
        {
            EMSecurityContext.getCredentialService().saveCredentialReference(EMSecurityContext.getConnection(), o);
        }
        return o;
    }

    public static List<String> explodeString(String str, String sDele, boolean ignoreWS)
    {
        // A null or empty delimiter falls back to a single space. Pieces are trimmed, and blank
        // pieces are kept as blanks unless ignoreWS is set. Example: a: b::c on a colon gives a,
        // b, a blank and c. A trailing delimiter adds no final piece, so a: gives just a.
        String v_sDelim = (sDele == null || sDele.equals("")) ? " " : sDele;
        int v_iDelimLen = v_sDelim.length();
        List<String> v = new ArrayList<String>();

        int index = -1;
        for (String v_str = ((null != str) ? str : ""); 0 < v_str.length(); v_str = (-1 == index) ? "" : v_str.substring(index + v_iDelimLen))
        {
            index = v_str.indexOf(v_sDelim, 0);
            String sOne = (-1 == index) ? v_str : v_str.substring(0, index);
            sOne = sOne.trim();
            if (FPPUtil.isNullOrEmpty(sOne))
            {
                if (!ignoreWS)
                {
                    v.add(sOne);
                }
            }
            else
            {
                v.add(sOne);
            }
        }

        return v;
    }

    /**
     * 
     * @param fppImageGuid
     * @param versionId
     * @param conn
     * @throws SQLException
     * @category SET operation
     * Insert Bug Ids for image versions.
     */
    public static void upsertBugsDetailsForFppImage(String fppImageGuid, String versionId, Connection conn) throws SQLException
    {
        // Calls EM_GOLD_IMAGE.upsert_fpp_version_bug_info with the image GUID and version id as
        // text.
        OracleCallableStatement cstmt = null;
        try
        {
            cstmt = (OracleCallableStatement) conn.prepareCall("BEGIN EM_GOLD_IMAGE.upsert_fpp_version_bug_info(?,?); END;");
            cstmt.setString(1, fppImageGuid);
            cstmt.setString(2, versionId);
            cstmt.execute();
        }
        finally
        {
            JDBCUtil.close(cstmt);
        }
    }
    
    /**
     * 
     * @param imageId
     * @return 
     * @throws Exception
     */
    public static Map<String, String> geteligibleImageForDelete(String imageId) throws Exception
    {
      // Maps the given id to the image name when the image is complete and not marked for
      // deletion; otherwise the map is empty.
      Map<String, String> imageMap = new HashMap<String, String>();
      Connection conn = null;
      PreparedStatement stmt = null;
      ResultSet rset = null;
      try
      {
        conn = EMExecutionContext.getExecutionContext().getConnection();
        stmt = conn.prepareStatement(FETCH_ELIGIBLE_IMAGE_FOR_DELETE);
        stmt.setString(1, imageId);
        rset = stmt.executeQuery();

        while (rset.next())
        {
          imageMap.put(imageId, rset.getString(1));
        }
      }
      catch (SQLException e)
      {
        throw new Exception("Unable to fetch the images ." + "\n" + e.getMessage(), e);
      }
      finally
      {
        JDBCUtil.close(stmt, rset);
      }
      return imageMap;
    }
    
    public static boolean checkIfAssocExists (RAW seriesId, RAW imageId) throws SQLException
    {
      // Binds the RAW ids directly through OraclePreparedStatement, so no hex conversion takes
      // place; a count above zero means the link exists.
      ResultSet rs = null;
      OraclePreparedStatement stmt = null;
      Connection conn = null;
      boolean assocExists = false;
      try
      {
        conn = EMSecurityContext.getConnection();
        stmt = (OraclePreparedStatement) conn.prepareStatement(CHECK_IF_ASSOC_EXISTS);
        stmt.clearParameters();
        stmt.setRAW(1, seriesId);
        stmt.setRAW(2, imageId);
        rs = stmt.executeQuery();
        if (rs.next() && rs.getInt(1) > 0)
        {
          assocExists = true;
        }
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
      }
      return assocExists;
    }

  public static HashSet<String> getSeriesImageAssocDetails(Connection conn, String serverTargetGuid) throws ProcedureException {
    // Set of series name, separator, image name for every link under the server; duplicates
    // collapse.
    HashSet<String> seriesDetails = new HashSet<String>();
    ResultSet rs = null;
    PreparedStatement stmt = null;
    try {
      stmt = conn.prepareStatement(FPPUtil.GET_SERIES_AND_IMAGE_ASSOC);
      stmt.clearParameters();
      stmt.setString(1, serverTargetGuid);
      rs = stmt.executeQuery();
      while (rs.next()) {
        seriesDetails.add(rs.getString(1)+ CRED_SEP +rs.getString(2));
      }
    } catch (SQLException e) {
      s_log.severe("Unable to get series details from EM repository. Error - "+e.getMessage());
      throw (new ProcedureException(e.getMessage()));
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    return seriesDetails;
  }

  public static ArrayList<String> getSeriesImageGuid(String serverGuid, String seriesName, String imageName, Connection mConnection) throws SQLException {
    // Flat list of alternating series GUID and image GUID, two entries per matching row.
    // prepareCall is used for a plain SELECT, which works because a callable statement is also a
    // prepared statement.
    ArrayList<String> list =
      new ArrayList<String>();
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try {
      stmt = mConnection.prepareCall(FPPUtil.FETCH_SERIES_IMAGE_GUID);
      stmt.setString(1, serverGuid);
      stmt.setString(2, seriesName);
      stmt.setString(3, imageName);
      rs = stmt.executeQuery();
      while (rs.next()) {
        list.add(rs.getString(1));
        list.add(rs.getString(2));
      }
    } catch(SQLException se) {
      s_log.severe("Error while getting series and  image guid  details. "+se.getMessage());
      throw (se);
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    return list;
  }
  
  public static void deleteFppSeriesImageAssoc (String seriesId, String imageId, Connection mConnection) throws SQLException {
    // With an empty series id, every link of the image is deleted; otherwise only the link to that
    // series. The ids are bound as hex text, image first.
    PreparedStatement stmt = null;
    new RAW(RAW.hexString2Bytes(imageId));
    RAW seriesid =  null;
    if(seriesId != null) {
      seriesid =
          new RAW(RAW.hexString2Bytes(imageId));
    }
    try {
      if (ConfigUtil.isNullOrEmpty(seriesId)) {
        stmt = mConnection.prepareCall(" DELETE db_gi_fpp_ser_image_assoc WHERE\n" +
          "                 image_guid = hextoraw(?)");
      } else {
        stmt = mConnection.prepareCall(FPPUtil.DELETE_ASSOC);
      }
      stmt.setString(1, imageId);
      if (!ConfigUtil.isNullOrEmpty(seriesId)) {
        stmt.setString(2, seriesId);
      }
      stmt.execute();
    } catch(SQLException se) {
      s_log.severe("Error in delete series and  image association. "+se.getMessage());
      throw (se);
    } finally {
        JDBCUtil.close(stmt);
    }
  }
  
  /**
   * 
   * @param imageName
   * @param fppServer
   * @param conn
   * @return 
   * @throws SQLException
   * @category GET operation
   */
  public static String getImageId(String imageName, String fppServer, Connection conn) throws SQLException {
    // GUID of the first image with this site and name, or null.
    String imageGuid = null;
    PreparedStatement stmt = null;
    ResultSet rset = null;
    try {
      stmt = conn.prepareStatement(FETCH_IMAGE_ID);
      stmt.setString(1, fppServer);
      stmt.setString(2, imageName);
      rset = stmt.executeQuery();
      if (rset.next()) {
        imageGuid = rset.getString("image_guid");
      }
    } finally {
      JDBCUtil.close(stmt, rset);
    }
    return imageGuid;
  }
  
  /**
   * 
   * @param seriesId
   * @param imageName
   * @return 
   * @throws SQLException
   * @category GET operation
   * Fetches the image versions corresponding to a particular seriesID
   * and imageName
   */
  public static String getVersionFromImage(String seriesId, String imageName) throws SQLException
  {
    // Version id from db_gi_versions where image_id equals the series id argument and name equals
    // the image name argument. The last row wins, and null when there is none.
    String versions = null;
    ResultSet rs = null;
    PreparedStatement stmt = null;
    Connection conn = null;
    try
    {
      conn = EMSecurityContext.getConnection();
      stmt = conn.prepareStatement(FPPUtil.FETCH_VERSIONS_ID_FROM_SERIES);
      stmt.clearParameters();
      stmt.setString(1, seriesId);
      stmt.setString(2, imageName);
      rs = stmt.executeQuery();
      while (rs.next())
      {
          versions = rs.getString(1);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return versions;
  }
  
  /**
   * Same count query as checkIfAssocExists, but run through EMRepoSQLOperation with hex strings.
   * The count must come back as a non-zero BigDecimal to give true.
   */
  public static boolean isAssocExists(String seriesId, String imageId) throws ProcedureException {
    try {
      EMRepoSQLOperation sqlOperation = EMRepoSQLOperation.getInstance();
      List<List<Object>> clientVerification = sqlOperation.executeSelectQuery(CHECK_IF_ASSOC_EXISTS, seriesId, imageId);
      if (!isSQLOutputNotEmpty(clientVerification)) {
        return false;
      }
      Object client_verification_output = clientVerification.get(0).get(0);
      if (client_verification_output instanceof BigDecimal) {
        if (BigDecimal.valueOf(0).equals(client_verification_output)) {
          return false;
        } else {
          return true;
        }
      } else {
        return false;
      }
    } catch (SQLException e) {
      throw (new ProcedureException(
        "Error while checking series and image association."));
    }
  
  }
    /**
     * True when any patch info row exists for the version.
     */
    public static boolean isPatchDetailsExists(String versionId, Connection conn) throws SQLException {
        boolean patchDeatisExists = false;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        try {
            stmt = conn.prepareStatement(FPPUtil.CHECK_PATCH_DETAILS_EXISTS);
            stmt.setString(1, versionId);
            rset = stmt.executeQuery();
            if (rset.next()) {
                patchDeatisExists = true;
            }
        } finally {
            JDBCUtil.close(stmt, rset);
        }
        return patchDeatisExists;
    }

  public static final String GET_SERVER_NAME_FROM_GUID = "select SERVER_NAME from DB_GI_FPP_SERVER where SERVER_TARGET_GUID = hextoraw(?)";

  /**
   * Binds purpose, version id and a LIKE pattern on the target input data; the newest window comes
   * first by creation date.
   */
  public static final String GET_DEPLOYED_WINDOW_FOR_CLIENT = "select mwd.ID from DB_GI_TGT_MAINT_WINDOW_DEF_E mwd, DB_GI_TGT_MAINT_WINDOW_TGTS_E mwt "
      + " where mwd.ID = mwt.MAINT_WINDOW_ID and mwd.PURPOSE = ? and mwd.VERSION_ID = ? and mwt.INPUT_DATA_NVP like ? order by mwd.DATE_CREATED desc";

  /**
   * Target rows of a window; cleanupMaintWindowDef removes them before running
   * DELETE_MAINT_WINDOW_DEF on the definition.
   */
  public static final String DELETE_MAINT_WINDOW_TGTS = "delete from DB_GI_TGT_MAINT_WINDOW_TGTS_E where MAINT_WINDOW_ID = hextoraw(?)";

  public static final String DELETE_MAINT_WINDOW_DEF = "delete from DB_GI_TGT_MAINT_WINDOW_DEF_E where ID = hextoraw(?)";

  /**
   * Returns the name of the FPP server whose cluster target has the given GUID, or null.
   */
  public static String getFPPServerNameFromGuid(String serverGuid, Connection conn) throws ProcedureException {
    // First matching server name, or null; SQL errors become a ProcedureException.
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String serverName = null;
    try {
      stmt = conn.prepareStatement(GET_SERVER_NAME_FROM_GUID);
      stmt.setString(1, serverGuid);
      rs = stmt.executeQuery();
      if (rs.next()) {
        serverName = rs.getString(1);
      }
    } catch (SQLException se) {
      s_log.severe("Unable to get FPP server name for " + serverGuid + ": " + se.getMessage());
      throw new ProcedureException("Unable to get FPP server name " + se.getMessage());
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    return serverName;
  }

  /**
   * Returns the name of the FPP server that holds the given image, or null.
   */
  public static String getFPPServerNameForImage(String imageId, Connection conn) throws ProcedureException {
    // Resolves the owning server GUID first through GET_SERVER_GUID, so the id is matched as a
    // series GUID; a missing server skips the name lookup.
    String serverGuid = getFPPServerForImage(imageId, conn);
    return serverGuid == null ? null : getFPPServerNameFromGuid(serverGuid, conn);
  }

  /**
   * Returns the id of the most recent Exadata deploy window of the image version whose targets'
   * input names the given FPP client, or null.
   */
  public static String getDeployedWindowIdForExadata(String versionId, String client) throws SQLException {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String windowId = null;
    try {
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = conn.prepareStatement(GET_DEPLOYED_WINDOW_FOR_CLIENT);
      // The purpose is the deploy constant from SQLConstants, so only windows with that purpose
      // are searched.
      stmt.setString(1, oracle.sysman.emInternalSDK.db.gis.constants.SQLConstants.MAINT_PURPOSE_DEPLOY_EXADATA);
      stmt.setString(2, versionId);
      // The client text is wrapped in % wildcards, so it matches anywhere in the input data;
      // client c1 also matches input naming c10. Only the first, newest row is read.
      stmt.setString(3, "%" + client + "%");
      rs = stmt.executeQuery();
      if (rs.next()) {
        windowId = rs.getString(1);
      }
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    return windowId;
  }

  /**
   * Removes a maintenance window: its targets, then its definition.
   */
  public static void cleanupMaintWindowDef(String maintWindowId) throws SQLException {
    PreparedStatement stmt = null;
    // Deletes the window's target rows, then the definition, on the execution context's
    // connection, and commits once after both. If either delete fails, nothing is committed here,
    // and the finally block still closes the open statement.
    Connection conn = EMExecutionContext.getExecutionContext().getConnection();
    try {
      stmt = conn.prepareStatement(DELETE_MAINT_WINDOW_TGTS);
      stmt.setString(1, maintWindowId);
      stmt.executeUpdate();
      // The first statement is closed before the variable is reused, so finally only has the
      // second one to close.
      JDBCUtil.close(stmt);
      stmt = conn.prepareStatement(DELETE_MAINT_WINDOW_DEF);
      stmt.setString(1, maintWindowId);
      stmt.executeUpdate();
      conn.commit();
    } finally {
      JDBCUtil.close(stmt);
    }
  }
}
