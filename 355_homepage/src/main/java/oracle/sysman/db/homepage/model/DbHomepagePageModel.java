/*
 * Prepares the database homepage model. Once the bean is constructed, getData fetches the summary
 * tile metric for the target, then calls the stored procedure emd_rac.get_dbhome_menus_config_data
 * and caches selected name/value pairs from its result, then fills the DB menu item properties.
 * The target name and type from the EMObject base class drive every step. A pluggable database
 * (type oracle_pdb) also passes its parent container's name and type to the metric lookup. Cached
 * entries are keyed by target name plus target type plus a property suffix and expire after
 * fifteen minutes, and the metric and config steps catch their own failures, logging them only at
 * debug level.
 */
package oracle.sysman.db.homepage.model;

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
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTimeoutException;
import oracle.sysman.has.util.HASConstants;

public class DbHomepagePageModel extends EMObject
{
  private static Log4jLogger s_log = Log4jLogger.getInstance(DbHomepagePageModel.class);

  /**
   * Fifteen minutes in milliseconds (15 × 60 × 1000 = 900,000); populateConfigProperties passes
   * the same literal product as the cache lifetime instead of naming this constant.
   */
  public static final long CACHE_TIME = 15 * 60 * 1000;

  public DbHomepagePageModel()
  {

  }

  /**
   * True only when the target type is exactly oracle_pdb; calling equals on the literal returns
   * false for a null type instead of throwing.
   */
  public boolean getIsPDB()
  {
    return "oracle_pdb".equals((String)getTargetType());
  }

  /**
   * Fetches the summary tile metric history in a single attempt, using
   * PDB_HOME_SUMMARY_TILE_METRIC with the parent container for a PDB and
   * HOMEPAGE_DATA_FROM_TARGET_METRIC otherwise; unlike populateTileDataFromTarget it finds the
   * parent through DbHomepageUtil.getParent.
   */
  public void initializeData()
  {
    HttpServletRequest request = (HttpServletRequest)AdfUtil.servletRequest();
    Vector metricHistory = null;
    String parentTargetName = null;
    String parentTargetType = null;

    try
    {
      if (getIsPDB())
      {
        ConsolidatedDB cdb = DbHomepageUtil.getParent((String)getTargetName() , (String)getTargetType());
        // When no parent is found, the parent name and type stay null and are passed to the metric
        // lookup as null.
        if (cdb!= null){
             parentTargetName = cdb.getTargetName();
             parentTargetType = cdb.getTargetType();
            }
      
    // for PDB, get the Homepage data from the new metric PDB_HOME_SUMMARY_TILE_METRIC//
        s_log.info("DbHomepagePageModel -- PDB_HOME_SUMMARY_TILE_METRIC called ");
        metricHistory = DBUtil.getMetricHistory(request,(String)getTargetName(),(String)getTargetType(), parentTargetName, parentTargetType,"PDB_HOME_SUMMARY_TILE_METRIC",null);
      }
      else
      {
        s_log.info("DbHomepagePageModel -- HOMEPAGE_DATA_FROM_TARGET_METRIC called ");
        metricHistory = DBUtil.getMetricHistory(request,(String)getTargetName(),(String)getTargetType(), "HOMEPAGE_DATA_FROM_TARGET_METRIC");
      }

    }
    catch (MetricCollectorTimeoutException e)
    {
    }
    catch (Exception e)
    {
      // Any other failure is logged at warn level with its stack trace, while a collector timeout
      // is caught above with no logging at all.
      s_log.warn(e.getMessage(), e);
    }
  }

  /**
   * Runs once after the container constructs and injects the bean. Exceptions from the metric
   * fetch and the stored procedure call are caught inside the first two steps, so a failure there
   * still lets the menu item properties be populated.
   */
  @PostConstruct
  public void getData()
  {
    populateTileDataFromTarget();
    populateConfigProperties();
    // The menu item properties use the same target name and type plus the parent type that
    // ClusterUtil.getParentType derives from the target type.
    DBUtil.populateDBMenuItemProperties(this.getTargetName(), this.getTargetType(), ClusterUtil.getParentType(this.getTargetType()));
   }
  
  /**
   * This method populate all config data from stored procedure(emd_rac.get_dbhome_menus_config_data) 
   *  
   */
  
private void populateConfigProperties()
{
  String targetName = this.getTargetName();
  String targetType = this.getTargetType();
  // This derived parent type is sent as the third input of the stored procedure.
  String parentType = ClusterUtil.getParentType(this.getTargetType());
  OracleCallableStatement stmt = null;
  Connection conn = null;
  try
  {
    conn = EMSecurityContext.getConnection();
    // Without a connection nothing is fetched or cached, and the condition is reported only when
    // debug logging is on.
    if (conn == null) {
             if (s_log.isDebugEnabled())
            {
                    s_log.debug("Could not get connection to execute stored procedure for TargetName: " + targetName + "and TargetType :" + targetType);
            }
    }
    else
    {
               stmt = (OracleCallableStatement)conn.prepareCall("begin emd_rac.get_dbhome_menus_config_data(?,?,?,?); end;");
             stmt.setString(1, targetName);
             stmt.setString(2, targetType);
             stmt.setString(3, parentType);
             // The fourth parameter comes back as a database collection of type
             // MGMT_MEDIUM_STRING_ARRAY, read below as a Java String array of name:value entries.
             stmt.registerOutParameter(4, OracleTypes.ARRAY, "MGMT_MEDIUM_STRING_ARRAY");
             stmt.execute();
             ARRAY arr = stmt.getARRAY(4);
             String[] configData = (String[])(String[])arr.getArray();
             Map<String,String> config_data_map = new HashMap<String,String>();
             int configDataLength =  configData.length;
             // Each entry is split at its first colon only, so a value may itself contain colons:
             // "ClusterTargetName:a:b" maps key ClusterTargetName to value "a:b". A repeated name
             // keeps its last value. An entry with no colon yields a one-element array, so reading
             // index 1 throws; the outer catch then turns this into a debug message and no cache
             // entry is written for this target.
             for(int i=0; i<configDataLength; i++) {
             String[] name_value  =configData[i].split(":",2);
             config_data_map.put(name_value[0], name_value[1]);
             }
             String compositeTargetName = config_data_map.get("CompositeTargetName");
             String emdVersion = config_data_map.get("AgentVersion");
             String clusterTargetName= config_data_map.get("ClusterTargetName");
             String clusterMode= config_data_map.get("ClusterModeTypeKey");
             String compatibleParamValue = config_data_map.get("CompatibleInitParam"); 
             String inmemoryColumnStoreValue = config_data_map.get("InMemStoreOption");
             HttpServletRequest request = (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();
            CacheManager cacheManager = (CacheManager)ServiceUtil.getService(request.getSession().getServletContext(), CacheManager.class.getName());
            // Keys join target name, target type and a suffix with no separator, e.g. target db1
            // of type oracle_database gives db1oracle_databaseAgentVersion. The composite target
            // name is stored under the IsRacInstanceOrHost suffix, not under its own map key.
            String compTargetNameKey  = targetName+targetType+"IsRacInstanceOrHost";
            String clusterTargetNameKey = targetName+targetType+"ClusterTargetName";
            String emdVersionKey = targetName+targetType+"AgentVersion";
            String clusterModeKey= targetName+targetType+"ClusterModeTypeKey";
            String inmemoryColumnStoreKey= targetName+targetType+"InMemStoreOption"; 
            String compatibleParamKey = targetName+targetType+"CompatibleInitParam"; 
           
             // The cluster mode is cached as a HASConstants.ClusterType enum value converted from
             // its string, and only when Utils.isValidStringValue accepts that string.
             if(Utils.isValidStringValue(new String[]{clusterMode})) {
              HASConstants.ClusterType mode =  HASConstants.ClusterType.asClusterTypeEnum(clusterMode);
               if(cacheManager != null) 
               {
                               cacheManager.setCachedObject(clusterModeKey, mode, 15 * 60 * 1000);
                }
          }
          // Composite, cluster and agent version values are cached whenever present, even if
          // empty; the compatible parameter and in-memory store values below must also be
          // non-empty.
          if(compositeTargetName != null) 
           {
                    cacheManager.setCachedObject(compTargetNameKey, compositeTargetName, 15 * 60 * 1000);
           }
         if(clusterTargetName != null) 
         {
                   cacheManager.setCachedObject(clusterTargetNameKey, clusterTargetName, 15 * 60 * 1000);
         }
        if (emdVersion != null) {
               cacheManager.setCachedObject(emdVersionKey, emdVersion, 15 * 60 * 1000);
        }
        
        if (compatibleParamValue != null && !(compatibleParamValue.isEmpty())) {
               cacheManager.setCachedObject(compatibleParamKey, compatibleParamValue, 15 * 60 * 1000);
      }
        if (inmemoryColumnStoreValue != null && !(inmemoryColumnStoreValue.isEmpty())) {
               cacheManager.setCachedObject(inmemoryColumnStoreKey, inmemoryColumnStoreValue, 15 * 60 * 1000);
        }
    } 
             return;  
   }
   catch (Exception e)
   {
        // Any failure in the call, the array read or the parsing is reported only at debug level,
        // so with debug off nothing shows that caching was skipped.
        if (s_log.isDebugEnabled())
        {
                s_log.debug("Exception while fetching configuration data and populating cache for TargetName:" + targetName + "and TargetType: " + targetType + e.getMessage());
        }
   }
        finally
  {
                // Runs on every path, including the branch with no connection, and closes both
                // connection and statement; stmt is still null when no connection was obtained or
                // prepareCall failed.
                JDBCUtil.close(conn, stmt);
  }
} 
/**
 * Populate tile data from target, retrying a few times on failure.
 */
private void populateTileDataFromTarget(){
         
        Vector metricHistory = null;
         MetricResult metricResult = null;
        HttpServletRequest request = (HttpServletRequest)AdfUtil.servletRequest();
                String targetName = this.getTargetName();
            String targetType = this.getTargetType();
          // Up to three attempts are made. The loop exits at the first attempt whose metric
          // history yields an element at index 0. Each exception, including get(0) on an empty
          // history, is caught, logged at debug level and followed by the next attempt, and after
          // three failures the method simply returns.
          int retryAttempt = 3;
           // For a PDB these start as the PDB's own name and type and are overwritten with the
           // parent's on each attempt; the parent is always looked up from the PDB's own
           // name.
           String tmpParentTargetName = targetName;
           String tmpParentTargetType = targetType;
           for(int i=0;i<retryAttempt;i++){
                 try {
                                     // for PDB, get the Homepage data from the new metric PDB_HOME_SUMMARY_TILE_METRIC//
                                    if (getIsPDB()){
                                     // The parent is found through
                                     // TargetUtils.getParentConsolidatedDB here, not the
                                     // DbHomepageUtil.getParent lookup that initializeData uses.
                                     ConsolidatedDB cdb = TargetUtils.getParentConsolidatedDB(targetName);
                                    tmpParentTargetName = cdb.getTargetName();
                                    tmpParentTargetType = cdb.getTargetType();
                                               metricHistory = DBUtil.getMetricHistory(request,targetName,targetType,tmpParentTargetName , tmpParentTargetType,"PDB_HOME_SUMMARY_TILE_METRIC",null);
                                            }else{
                                        metricHistory = DBUtil.getMetricHistory(request,targetName,targetType,"HOMEPAGE_DATA_FROM_TARGET_METRIC");
                                            }
                                        // Reading the first element makes an empty result fail,
                                        // which sends control to the catch blocks and on to the
                                        // next attempt.
                                        metricResult = (MetricResult)metricHistory.get(0);

                                        break;
                                }catch (MetricCollectorTimeoutException tout) {
                        if (s_log.isDebugEnabled())
                        {
                                        s_log.debug("Timeout exception calling HOMEPAGE_DATA_FROM_TARGET_METRIC for TargetName: " +targetName + ", TargetType: " + targetType + "/" + tout.getMessage());
                                    }
                 } catch (Exception ex) {
                  if (s_log.isDebugEnabled())
                     {
                                        s_log.debug("Exception calling HOMEPAGE_DATA_FROM_TARGET_METRIC for TargetName: " +targetName + ", TargetType: " + targetType + "/" + ex.getMessage());
                       }
                }
        }
     }
}
