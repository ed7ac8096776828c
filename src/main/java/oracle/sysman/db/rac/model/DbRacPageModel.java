/*
 * Page model for a clustered database home page: it loads tile metric history for the current
 * target and caches that target's configuration properties. The constructor takes the target name
 * and type from the current EM page context, and every later step reuses them. After construction,
 * getData runs three steps in order: initializeDataRac, populateConfigProperties, then menu-item
 * population. initializeDataRac chooses a metric by target type and logs any failure without
 * rethrowing it. populateConfigProperties calls a stored procedure and parses its "name:value"
 * results, then writes each value present into the cache under keys built from target name, type
 * and property.
 */
package oracle.sysman.db.rac.model;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.annotation.PostConstruct;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sysman.db.homepage.DbHomepageUtil;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emSDK.emd.rt.MetricCollectorTimeoutException;
import oracle.sysman.has.util.HASConstants;

/**
 * DbRacPageModel should be the model class for DbRac.There are three process/methods in DbRacPageModel
 * 1.@PostConstruct - getData
 * 2.called from @PostConstruct - initializeDataRac
 * 3.called from @PostConstruct - populateConfigProperties
 *
 */

public class DbRacPageModel extends EMObject {
  private static Logger logger = Logger.getLogger("dbhome.ui");

  /**
   * Passed as the lifetime argument of every setCachedObject call in populateConfigProperties.
   */
  public static final long CACHE_TIME = 900000;

  /**
   * Constructor
   */

  public DbRacPageModel() {
    super();
    // Needs a current EM context with a page context at construction time; the name and type read
    // here are the only target identity the model uses.
    EMContext emContext = EMContext.getCurrentEMContext();
    ContextObject pageContext = emContext.getPageContext();
    /* Set these on EMobject instanc variables target name and target type*/
    this.setTargetName(pageContext.getName());
    this.setTargetType(pageContext.getType());
  }

  /**
   * Retrieve the Region Data and populate in Model
   *
   *
   */
  public void initializeDataRac() {
    // The ADF servlet request is passed through to DBUtil.getMetricHistory for both target kinds.
    HttpServletRequest request = (HttpServletRequest)AdfUtil.servletRequest();
    Vector racTileMetricHistoryDSVector = null;
    String racparentTargetName = null;
    String racparentTargetType = null;

    if (logger.isFineEnabled())
      logger.entering(this.getClass().getName(), "initializeDataRac",
                      new Object[] { "Target Name: " + this.getTargetName() + ", Type: " +
                                     this.getTargetType() });

    // populate Data for the current clusteredTarget
    try {


      // A pluggable database has its metrics fetched together with its parent container. If no
      // parent is found, the parent name and type stay null and are passed as null.
      if ("oracle_pdb".equals(this.getTargetType())) {

        ConsolidatedDB cdb =
          DbHomepageUtil.getParent(this.getTargetName(), this.getTargetType());
        if (cdb != null) {
          racparentTargetName = cdb.getTargetName();
          racparentTargetType = cdb.getTargetType();
        }
        // Pluggable databases use the PDB summary tile metric, qualified by the parent container.
        racTileMetricHistoryDSVector =
            DBUtil.getMetricHistory(request, this.getTargetName(), this.getTargetType(),
                                    racparentTargetName, racparentTargetType,
                                    "PDB_HOME_SUMMARY_TILE_METRIC", null);


      }

      else {
        // Every other target type uses the homepage metric with no parent qualification.
        racTileMetricHistoryDSVector =
            DBUtil.getMetricHistory(request, this.getTargetName(), this.getTargetType(),
                                    "HOMEPAGE_DATA_FROM_TARGET_METRIC");
      }

    } catch (MetricCollectorTimeoutException tout) {
      // A collection timeout is logged only at fine level and does not stop getData from
      // continuing.
      if (logger.isFineEnabled())
        logger.fine("Target: " + this.getTargetName() + ", Type: " + this.getTargetType() +
                    ": General Region Metric Timout");
    }

    // generic exception - log warning continue processing.
    catch (Exception e) {
      // Any other failure is logged as a warning with its stack trace and swallowed, so
      // populateConfigProperties still runs.
      logger.warning("Target: " + this.getTargetName() + ", Type: " + this.getTargetType() +
                     ": " + e.getMessage(), e);
    }

    if (logger.isFineEnabled())
      logger.exiting(this.getClass().getName(), "initializeDataRac",
                     "Target Name: " + this.getTargetName() + ", Type: " + this.getTargetType());

  }


  /**
   * This method should retrieves data
   * This method is called as part of the post construct fucntionality
   * This method will initilize the Region data
   */
  @PostConstruct
  public void getData() {
    // The steps run in sequence, and each catches its own failures, so a failed metric fetch does
    // not prevent the configuration cache from being filled.
    initializeDataRac();
    populateConfigProperties();
    // The parent type is derived from the target type the same way as in populateConfigProperties.
    DBUtil.populateDBMenuItemProperties(this.getTargetName(), this.getTargetType(),
                                        ClusterUtil.getParentType(this.getTargetType()));
  }

  /**
   * This method is called as part of the post construct fucntionality
   * This method will initilize the cache
   */

  private void populateConfigProperties() {

    String targetName = this.getTargetName();
    String targetType = this.getTargetType();
    // Sent as the third input of the stored procedure alongside the target name and type.
    String parentType = ClusterUtil.getParentType(getTargetType());
    OracleCallableStatement stmt = null;
    Connection conn = null;
    try {
      // Get a valid connection
      conn = EMSecurityContext.getConnection();
      // A missing connection is turned into an exception so it takes the same log-and-return path
      // as any other failure; the finally block then closes null handles.
      if (conn == null)
        throw new Exception("Could not get connection to execute stored procedure");

      // Three string inputs and one collection output, bound by position below.
      stmt =
          (OracleCallableStatement)conn.prepareCall("begin emd_rac.get_dbhome_menus_config_data(?,?,?,?); end;");


      // call the stored procedure
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      stmt.setString(3, parentType);
      // The fourth parameter comes back as an Oracle collection of type MGMT_MEDIUM_STRING_ARRAY
      // and is read with getARRAY.
      stmt.registerOutParameter(4,
                                OracleTypes.ARRAY,
                                "MGMT_MEDIUM_STRING_ARRAY");


      // Execute the stored proc
      stmt.execute();


      // Retrieve the data from the stored proc as "name:value" entries
      ARRAY arr = stmt.getARRAY(4);
      // The cast relies on the collection's elements being strings.
      String[] configData = (String[])arr.getArray();
      Map<String, String> config_data_map = new HashMap<String, String>();
      for (int i = 0, configDataLength = configData.length; i < configDataLength; i++) {
        // The limit of 2 splits only at the first colon, so "AgentVersion:a:b" gives name
        // "AgentVersion" and value "a:b". An entry with no colon yields a one-element array, and
        // the lookup of index 1 throws into the catch below. A repeated name keeps the last value.
        String[] name_value = configData[i].split(":", 2);
        config_data_map.put(name_value[0], name_value[1]);

      }
      // Names absent from the procedure output come back as null and are skipped when caching
      // below.
      String compositeTargetName = config_data_map.get("CompositeTargetName");
      String emdUrl = config_data_map.get("EmdUrl");
      String configDataAvail = config_data_map.get("ConfigDataAvailable");
      String clusterMode = config_data_map.get("ClusterModeTypeKey");
      String clusterTargetRac = config_data_map.get("ClusterTarget");
      String dbConfigType = config_data_map.get("DbConfigType");
      String dbType = config_data_map.get("DbType");
      String emdVersion = config_data_map.get("AgentVersion");
      String compatibleParamValue = config_data_map.get("CompatibleInitParam");
      String inmemoryColumnStoreValue = config_data_map.get("InMemStoreOption");


      // Get the cacheManager service
      CacheManager cacheManager = null;


      //Get the mapkey and place in the cache
      HttpServletRequest request =
        (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();
      // The cache service is looked up through the servlet context of the current Faces request's
      // session.
      cacheManager =
          (CacheManager)ServiceUtil.getService(request.getSession().getServletContext(),
                                               "oracle.sysman.emSDK.svc.cache.CacheManager");
      // Keys are plain concatenations, e.g. name "db1" and type "rac_database" give
      // "db1rac_databaseEmdUrl". The composite target name is stored under the
      // "IsRacInstanceOrHost" suffix rather than its own property name.
      String compTargetNameKey = targetName + targetType + "IsRacInstanceOrHost";
      String emdUrlKey = targetName + targetType + "EmdUrl";
      String configDataAvailKey = targetName + targetType + "ConfigDataAvailable";
      String clusterModeKey = targetName + targetType + "ClusterModeTypeKey";
      String clusterTargetKey = targetName + targetType + "ClusterTarget";
      String dbConfigTypeKey = targetName + targetType + "DbConfigType";
      String dbTypeKey = targetName + targetType + "DbType";
      String emdVersionKey = targetName + targetType + "AgentVersion";
      String inmemoryColumnStoreKey = targetName + targetType + "InMemStoreOption";
      String compatibleParamKey = targetName + targetType + "CompatibleInitParam";


      // Cluster mode is cached as a HASConstants.ClusterType enum value, not as the raw string,
      // and only when Utils accepts the string as valid.
      if (Utils.isValidStringValue(new String[] { clusterMode })) {
        HASConstants.ClusterType mode = HASConstants.ClusterType.asClusterTypeEnum(clusterMode);


        if (cacheManager != null)
          cacheManager.setCachedObject(clusterModeKey, mode, CACHE_TIME);
      }
      // Each remaining property is cached only when the procedure returned it.
      if (compositeTargetName != null)
        cacheManager.setCachedObject(compTargetNameKey, compositeTargetName, CACHE_TIME);
      if (emdUrl != null)
        cacheManager.setCachedObject(emdUrlKey, emdUrl, CACHE_TIME);
      if (configDataAvail != null)
        cacheManager.setCachedObject(configDataAvailKey, configDataAvail, CACHE_TIME);
      if (clusterTargetRac != null)
        cacheManager.setCachedObject(clusterTargetKey, clusterTargetRac, CACHE_TIME);
      if (dbConfigType != null)
        cacheManager.setCachedObject(dbConfigTypeKey, dbConfigType, CACHE_TIME);
      if (dbType != null)
        cacheManager.setCachedObject(dbTypeKey, dbType, CACHE_TIME);
      if (emdVersion != null)
        cacheManager.setCachedObject(emdVersionKey, emdVersion, CACHE_TIME);
      // The compatible parameter and in-memory option are also skipped when empty.
      if (compatibleParamValue != null && !compatibleParamValue.isEmpty())
        cacheManager.setCachedObject(compatibleParamKey, compatibleParamValue, CACHE_TIME);
      if (inmemoryColumnStoreValue != null && !inmemoryColumnStoreValue.isEmpty())
        cacheManager.setCachedObject(inmemoryColumnStoreKey, inmemoryColumnStoreValue,
                                     CACHE_TIME);
    }
    // generic exception - log and continue processing.
    catch (Exception e) {
      // Failures are logged only at fine level, and entries already written before the failure
      // stay in the cache. The finally block still closes the connection and statement after this
      // return.
      if (logger.isFineEnabled())
        logger.fine("Exception while fetching configuration data and populating cache for TargetName:" +
                    targetName + "and TargetType: " + targetType + e.getMessage());
      return;
    } finally {
      // Don't forget to close the connection
      JDBCUtil.close(conn, stmt);
    }

  }


}
