/*
 * Static helpers for a software-library storage administration page. They list configured storage
 * locations for the OMS, agent, external-agent, HTTP and NFS plugins and wrap each one as a UI
 * location object. They narrow those lists to migration targets or to one tenant, and run SQL
 * against the repository to decide whether a location can be removed. They also save and edit
 * locations and submit metadata and statistics jobs. Listing methods get a plugin through
 * getStorageManager and fetch locations for a status filter; the "other" and tenant variants then
 * drop entries from that result. Database work uses the connection of the current
 * EMExecutionContext, and most failures are passed to SWLibUtil.throwEMException.
 */
package oracle.sysman.core.swlib.ui.pagemodel;

import java.net.URI;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.LocationStatusType;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageLocation;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.storage.StoragePlugin;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.util.SWLibContext;
import oracle.sysman.sdkImpl.core.swlib.ui.common.SWLibUtil;
import oracle.sysman.swlib.common.util.AdminUtil;
import oracle.sysman.swlib.common.util.LocationStatisticsRefresh;
import oracle.sysman.swlib.common.util.TenantUtil;
import oracle.sysman.swlib.impl.component.ComponentManagerImpl;
import oracle.sysman.swlib.impl.component.dao.UpgradeDAO;
import oracle.sysman.swlib.impl.storage.StorageManagerImpl;
import oracle.sysman.swlib.impl.storage.plugin.AGENTStorageLocationImpl;
import oracle.sysman.swlib.impl.storage.plugin.AGENTStoragePluginImpl;
import oracle.sysman.swlib.impl.storage.plugin.EXAGTStorageLocationImpl;
import oracle.sysman.swlib.impl.storage.plugin.OMSStorageLocationImpl;
import oracle.sysman.swlib.impl.storage.plugin.OMSStoragePluginImpl;
import oracle.sysman.swlib.spi.storage.AbstractStorageLocation;
import oracle.sysman.swlib.spi.storage.AbstractStoragePlugin;
import oracle.sysman.util.jdbc.JDBCUtil;

public class StorageAdminUtil
{
  /**
   * Used for stats-parse failures, stats-refresh failures after a save, and credential cleanup
   * failures during an OMS edit.
   */
  private static final Logger  s_log                             = Logger.getLogger("core.swlib.admin.ui");
  
  /**
   * Yields a single row with value 1 only when no file entry in em_swlib_oms_fs_details refers to
   * the location name for the tenant; otherwise it yields no row at all. Binds: location name,
   * tenant id.
   */
  private static String IS_OMS_LOCATION_CONTAINS_FILEENTRY = "   SELECT 1 AS removeEnable" +
                                                                "         FROM   dual" +
                                                                "        WHERE NOT EXISTS (" +
                                                                "                        SELECT fileentry_guid" +
                                                                "                        FROM   em_swlib_oms_fs_details" +
                                                                "                        WHERE  loc_name = ?" +
                                                                "                        AND tenant_id = ?" +
                                                                "                       ) ";
                                                                
  /**
   * Counts OMS locations with status 0 for the tenant, excluding the named one. It always returns
   * exactly one row, possibly 0. Binds: location name, tenant id.
   */
  private static String IS_UPLOAD_OMS_LOC_EXIST_OTHER_THAN_SELECTED_OMSLOC = "   SELECT Count(location_id) AS removeEnable" +
                                                                             "    FROM   em_swlib_oms_locations" +
                                                                             "    WHERE  NAME != ?" +
                                                                             "        AND status = 0" +
                                                                             "        AND tenant_id = ? ";
                                                                             
  /**
   * Counts non-external agent locations (is_external = 0) with status 0 for the tenant. Binds:
   * tenant id.
   */
  private static String IS_UPLOAD_AGENT_LOC_EXIST = "   SELECT Count(location_id) AS removeEnable" +
                                                    "    FROM   em_swlib_agt_locations" +
                                                    "    WHERE  status = 0" +
                                                    "        AND is_external = 0" +
                                                    "        AND tenant_id = ?";
  
  /**
   * Sums the three branches, giving five placeholders in the order name, tenant, name, tenant,
   * tenant. UNION drops duplicate values, so the sum is not a true total, but it is positive
   * exactly when any branch is positive. Example: no file entries (1), one other OMS location (1),
   * no agent locations (0) gives the set {1, 0} and a sum of 1.
   */
  private static String IS_OMS_LOCATION_REMOVABLE_SQL     = " SELECT sum(removeEnable) AS removeEnable from  (" +
                                                                IS_OMS_LOCATION_CONTAINS_FILEENTRY +
                                                                "   UNION " +
                                                                IS_UPLOAD_OMS_LOC_EXIST_OTHER_THAN_SELECTED_OMSLOC +
                                                                "   UNION " +
                                                                IS_UPLOAD_AGENT_LOC_EXIST +
                                                                " ) ";
	
  /**
   * Same as the root-tenant OMS query but without the file-entry branch, so only the other upload
   * locations decide. Binds: name, tenant, tenant.
   */
  private static String IS_TENANT_OMS_LOCATION_REMOVABLE_SQL     = " SELECT sum(removeEnable) AS removeEnable from  (" +
                                                                IS_UPLOAD_OMS_LOC_EXIST_OTHER_THAN_SELECTED_OMSLOC +
                                                                "   UNION " +
                                                                IS_UPLOAD_AGENT_LOC_EXIST +
                                                                " ) ";                                                 
                                                                
  
  /**
   * The file-entry branch here has no tenant filter, while the count of other external-agent
   * locations with status 0 is tenant-scoped. Binds: name, name, tenant.
   */
  private static String IS_EXTAGT_LOCATION_REMOVABLE_SQL  = " SELECT sum(removeEnable) AS removeEnable FROM  (" +
																  "   SELECT 1 AS removeEnable" +
																  "         FROM   dual" +
																  "        WHERE NOT EXISTS (" +
																  "                        SELECT fileentry_guid" +
																  "                        FROM   em_swlib_exagt_fs_details" +
																  "                        WHERE  loc_name = ?" +
																  "                        )" +
																  "    UNION" +
																  "    SELECT Count(location_id) AS removeEnable" +
																  "    FROM   em_swlib_agt_locations agtlocs" +
																  "    WHERE  NAME != ?" +
																  "        AND is_external = 1" +
																  "        AND status = 0" +
                                                                  "        AND tenant_id = ? " +
																  " ) ";
  
  /**
   * Unlike the OMS queries, the agent queries compare tenant_id with hextoraw(?), so the tenant id
   * is bound as a hex string and converted to RAW.
   */
  private static String IS_AGENT_LOCATION_CONTAINS_FILEENTRY = "   SELECT 1 AS removeEnable" +
																"         FROM   dual" +
																"        WHERE NOT EXISTS (" +
																"                        SELECT fileentry_guid" +
																"                        FROM   em_swlib_agt_fs_details" +
																"                        WHERE  loc_name = ?" +
                                                                "                        AND tenant_id = hextoraw(?)" +
																"                       ) ";
                                                                
  /**
   * Counts non-external agent locations with status 0 for the tenant, excluding the named one.
   * Binds: location name, tenant id as hex.
   */
  private static String IS_UPLOAD_AGENT_LOC_EXIST_OTHER_THAN_SELECTED_AGENTLOC = "   SELECT Count(location_id) AS removeEnable" +
                                                                                 "    FROM   em_swlib_agt_locations" +
                                                                                 "    WHERE  NAME != ?" +
                                                                                 "        AND is_external = 0" +
                                                                                 "        AND status = 0" +
                                                                                 "        AND tenant_id = hextoraw(?) ";
                                                                                 
  /**
   * Counts OMS locations with status 0 for the tenant. Binds: tenant id as hex.
   */
  private static String IS_UPLOAD_OMS_LOC_EXIST = "   SELECT Count(location_id) AS removeEnable" +
                                                    "    FROM   em_swlib_oms_locations" +
                                                    "    WHERE  status = 0" +
                                                    "        AND tenant_id = hextoraw(?)";
                                                    
  /**
   * Root-tenant agent check with five placeholders in the order name, tenant, name, tenant,
   * tenant. It is positive when the location holds no file entries or another upload location
   * exists.
   */
  private static String IS_AGT_LOCATION_REMOVABLE_SQL     = " SELECT sum(removeEnable) AS removeEnable from  (" +
                                                                IS_AGENT_LOCATION_CONTAINS_FILEENTRY +
                                                                "  UNION " +
                                                                IS_UPLOAD_AGENT_LOC_EXIST_OTHER_THAN_SELECTED_AGENTLOC +
                                                                "  UNION " +
                                                                IS_UPLOAD_OMS_LOC_EXIST +
                                                                " ) ";
                                                                
  /**
   * Non-root agent check without the file-entry branch. Binds: name, tenant, tenant.
   */
  private static String IS_TENANT_AGT_LOCATION_REMOVABLE_SQL     = " SELECT sum(removeEnable) AS removeEnable from  (" +
                                                                                                  IS_UPLOAD_AGENT_LOC_EXIST_OTHER_THAN_SELECTED_AGENTLOC +
                                                                                                  "  UNION " +
                                                                                                  IS_UPLOAD_OMS_LOC_EXIST +
                                                                                                  " ) ";
  /**
   * Chooses candidate destinations for moving content off selectedLoc. The same-type OMS and agent
   * cases come first so the source is excluded; otherwise every active OMS or agent location is
   * offered. Example: destType OMS with selectedType WRITABLE_AGENT returns getActiveOMSLocs().
   * HTTP and NFS destinations are only filled when the types match. The result is null if any
   * argument is null or no case applies.
   */
  public static List<BaseStorageLocation> getLocsForMigration(final String destType, final String selectedType, final String selectedLoc)
  {
    List<BaseStorageLocation> locs = null;
    if ((null != destType) && (null != selectedType) && (null != selectedLoc))
    {
      if (destType.equals(selectedType) && UIUtil.OMS.equals(destType))
        locs = getOtherActiveUploadLocs(selectedLoc, UIUtil.OMS);
      else if (destType.equals(selectedType) && UIUtil.WRITABLE_AGENT.equals(destType))
        locs = getOtherActiveUploadLocs(selectedLoc, UIUtil.WRITABLE_AGENT);
      else if (UIUtil.OMS.equals(destType))
        locs = getActiveOMSLocs();
      else if (UIUtil.WRITABLE_AGENT.equals(destType))
        locs = getActiveAgentLocs();
      else if (destType.equals(selectedType) && UIUtil.HTTP.equals(destType))
        locs = getOtherActiveHTTPLocs(selectedLoc);
      else if (destType.equals(selectedType) && UIUtil.NFS.equals(destType))
        locs = getOtherActiveNFSLocs(selectedLoc);
      // A separate if rather than an else-if, so it is checked after the chain and replaces locs
      // whenever both types are EXTERNAL_AGENT.
      if (destType.equals(selectedType) && UIUtil.EXTERNAL_AGENT.equals(destType))
        locs = getOtherActiveExtAgentLocs(selectedLoc);
    }
    return locs;
  }

  /**
   * Returns active OMS or writable-agent locations whose name differs from locName. Any other
   * type, or a null list from the lookup, gives null.
   */
  public static List<BaseStorageLocation> getOtherActiveUploadLocs(final String locName, final String type)
  {
    List<BaseStorageLocation> locs = null;
    // Only ACTIVE locations are candidates; passing a non-null array keeps
    // getLocationStatusTypeList from widening the filter.
    final LocationStatusType[] statusList = { LocationStatusType.ACTIVE };

    if (UIUtil.OMS.equals(type))
    {
      final List<UIOMSStorageLocation> omsLocs = getOMSConfiguredLocations(statusList);
      if (omsLocs != null)
      {
        locs = new ArrayList<BaseStorageLocation>();
        for (final UIOMSStorageLocation omsLoc : omsLocs)
        {
          final String name = omsLoc.getName();
          if (!name.equals(locName))
          {
            locs.add(omsLoc);
          }
        }
      }
    }
    else if (UIUtil.WRITABLE_AGENT.equals(type))
    {
      final List<UIExternalStorageLocation> agentLocs = getAgentConfiguredLocations(statusList, UIUtil.WRITABLE_AGENT);
      if (agentLocs != null)
      {
        locs = new ArrayList<BaseStorageLocation>();
        for (final UIExternalStorageLocation loc : agentLocs)
        {
          final String name = loc.getName();
          if (!name.equals(locName))
          {
            locs.add(loc);
          }
        }
      }
    }
    return locs;
  }

  /**
   * Re-types the writable-agent list as BaseStorageLocation; it returns null when the lookup does.
   */
  public static List<BaseStorageLocation> getActiveAgentLocs()
  {

    final LocationStatusType[] statusList = { LocationStatusType.ACTIVE };
    List<BaseStorageLocation> locs1 = null;
    final List<UIExternalStorageLocation> locs = getAgentConfiguredLocations(statusList, UIUtil.WRITABLE_AGENT);
    if (locs != null)
    {
      locs1 = new ArrayList<BaseStorageLocation>();
      for (final UIExternalStorageLocation loc : locs)
      {
        locs1.add(loc);
      }
    }
    return locs1;
  }

  /**
   * Active HTTP locations other than selectedLoc, or null when the lookup returns null.
   */
  public static List<BaseStorageLocation> getOtherActiveHTTPLocs(final String selectedLoc)
  {

    final LocationStatusType[] statusList = { LocationStatusType.ACTIVE };
    List<BaseStorageLocation> locs1 = null;
    final List<UIExternalStorageLocation> locs = getHTTPConfiguredLocations(statusList);
    if (locs != null)
    {
      locs1 = new ArrayList<BaseStorageLocation>();
      for (final UIExternalStorageLocation loc : locs)
      {
        final String locname = loc.getName();
        if (!locname.equals(selectedLoc))
        {
          locs1.add(loc);
        }
      }
    }
    return locs1;
  }

  /**
   * Active NFS locations other than selectedLoc, or null when the lookup returns null.
   */
  public static List<BaseStorageLocation> getOtherActiveNFSLocs(final String selectedLoc)
  {

    final LocationStatusType[] statusList = { LocationStatusType.ACTIVE };
    List<BaseStorageLocation> locs1 = null;
    final List<UIExternalStorageLocation> locs = getNFSConfiguredLocations(statusList);
    if (locs != null)
    {
      locs1 = new ArrayList<BaseStorageLocation>();
      for (final UIExternalStorageLocation loc : locs)
      {
        final String locname = loc.getName();
        if (!locname.equals(selectedLoc))
        {
          locs1.add(loc);
        }
      }
    }
    return locs1;
  }
  /**
   * Active external-agent locations other than selectedLoc, or null when the lookup returns null.
   */
  public static List<BaseStorageLocation> getOtherActiveExtAgentLocs(final String selectedLoc)
  {

    final LocationStatusType[] statusList = { LocationStatusType.ACTIVE };
    List<BaseStorageLocation> locs1 = null;
    final List<UIExternalStorageLocation> locs = getAgentConfiguredLocations(statusList, UIUtil.EXTERNAL_AGENT);
    if (locs != null)
    {
      locs1 = new ArrayList<BaseStorageLocation>();
      for (final UIExternalStorageLocation loc : locs)
      {
        final String locname = loc.getName();
        if (!locname.equals(selectedLoc))
        {
          locs1.add(loc);
        }
      }
    }
    return locs1;
  }

  /**
   * Re-types the active OMS list as BaseStorageLocation; it returns null when the lookup does.
   */
  public static List<BaseStorageLocation> getActiveOMSLocs()
  {

    final LocationStatusType[] statusList = { LocationStatusType.ACTIVE };
    List<BaseStorageLocation> locs1 = null;
    final List<UIOMSStorageLocation> locs = getOMSConfiguredLocations(statusList);
    if (locs != null)
    {
      locs1 = new ArrayList<BaseStorageLocation>();
      for (final UIOMSStorageLocation loc : locs)
      {
        locs1.add(loc);
      }
    }
    return locs1;
  }
  
  /**
   * The tenant filter removes entries from the list just built, in place.
   */
  public static List<BaseStorageLocation> getActiveOMSLocs(final String selectedTenantId)
  {
    return filterLocsBasedOnTenant(getActiveOMSLocs(),selectedTenantId);
  }

  /**
   * Converts every configured OMS location into a UIOMSStorageLocation carrying space statistics
   * and a resolved credential reference. A null statusList means all three statuses.
   */
  public static List<UIOMSStorageLocation> getOMSConfiguredLocations(final LocationStatusType[] statusList)
  {
    List<UIOMSStorageLocation> omsLocs = null;
    final LocationStatusType[] statuslst = getLocationStatusTypeList(statusList);

    try
    {
      final AbstractStoragePlugin asp = getOMSStoragePlugin();

      final List<? extends StorageLocation> locs = asp.getAllConfiguredStorageLocations(statuslst);
      if (locs != null)
      {
        omsLocs = new ArrayList<UIOMSStorageLocation>();
        for (final StorageLocation sl : locs)
        {
          // The OMS plugin is expected to return OMSStorageLocationImpl instances; any other type
          // raises ClassCastException, which the outer catch handles.
          final oracle.sysman.swlib.impl.storage.plugin.OMSStorageLocationImpl omsLoc = (oracle.sysman.swlib.impl.storage.plugin.OMSStorageLocationImpl) sl;

          final Map attrMap = omsLoc.getAdditionalAttributes();
          long totalSpace = 0;
          long freeSpace = 0;
          long lastComputed = 0;
          long delEntUsedSpace = 0;
          long usedSpace = 0;

          // The credential reference is looked up only when a GUID is stored; otherwise the UI
          // object gets null.
          final String credRefGuid = omsLoc.getCredentialRefGuid();
          EMCredentialReference credRef = null;
          if (credRefGuid != null)
          {
            credRef = AdminUtil.getCredentialReference(credRefGuid);
          }
          // Statistics are read only when the total-space key is present. When it is absent all
          // five values stay 0; when it is present each value starts at -1 and keeps -1 if its own
          // parse fails.
          if ((attrMap != null) && (attrMap.containsKey("LS_LOC_STATS_TOTALSPACE")))
          {
            // Setting -1 before parsing marks an unreadable figure. Example: TOTALSPACE "1024"
            // with no FREESPACE key makes Long.parseLong(null) throw NumberFormatException, which
            // is logged, and freeSpace stays -1.
            totalSpace = -1;
            try
            {
              totalSpace = Long.parseLong((String) attrMap.get("LS_LOC_STATS_TOTALSPACE"));
            }
            catch (final Exception e)
            {
              s_log.severe("Could not parse total space for location " + omsLoc.getName() + ". Reason - " + e.getMessage(), e);
            }
            freeSpace = -1;
            try
            {
              freeSpace = Long.parseLong((String) attrMap.get("LS_LOC_STATS_FREESPACE"));
            }
            catch (final Exception e)
            {
              s_log.severe("Could not parse free space for location " + omsLoc.getName() + ". Reason - " + e.getMessage(), e);
            }
            lastComputed = -1;
            try
            {
              lastComputed = Long.parseLong((String) attrMap.get("LS_LOC_STATS_TIME"));
            }
            catch (final Exception e)
            {
              s_log.severe("Could not parse last computed time for location " + omsLoc.getName() + ". Reason - " + e.getMessage(), e);
            }
            delEntUsedSpace = -1;
            try
            {
              delEntUsedSpace = Long.parseLong((String) attrMap.get("LS_LOC_STATS_DELENTUSEDSPACE"));
            }
            catch (final Exception e)
            {
              s_log.severe("Could not parse deleted entities used space for location " + omsLoc.getName() + ". Reason - " + e.getMessage(), e);
            }
            usedSpace = -1;
            try
            {
              usedSpace = Long.parseLong((String) attrMap.get("LS_LOC_STATS_USEDSPACE"));
            }
            catch (final Exception e)
            {
              s_log.severe("Could not parse used space for location " + omsLoc.getName() + ". Reason - " + e.getMessage(), e);
            }
          }

          // The status label is localized to the client locale, and the numeric status code is
          // passed separately for logic.
          final UIOMSStorageLocation ul = new UIOMSStorageLocation(omsLoc.getName(), omsLoc.getPathURI().toString(), omsLoc.getStatus()
              .getKey().localize(NLSUtil.getClientLocale()), null, totalSpace, freeSpace, omsLoc.getStatus().getCode(), omsLoc.getID(),
              lastComputed, delEntUsedSpace, usedSpace, omsLoc.getTenantId(), credRef);
          ul.setPluginType(StoragePluginType.OMS);
          omsLocs.add(ul);
        }
      }
    }
    catch (final Exception e)
    {
      // Any failure, including the cast above or the credential lookup, is handed to
      // throwEMException with a fixed message.
      SWLibUtil.throwEMException(e, "Error getting oms storage locations");
    }
    return omsLocs;

  }

  /**
   * agentType chooses both the plugin and how each location is cast. WRITABLE_AGENT reads space
   * statistics; any other value takes the external-agent branch. agentType must be non-null
   * because equals is called on it.
   */
  public static List<UIExternalStorageLocation> getAgentConfiguredLocations(final LocationStatusType[] statusList, final String agentType)
  {
    List<UIExternalStorageLocation> agLocs = null;
    final AbstractStoragePlugin asp = getAgentStoragePlugin(agentType);
    List<? extends StorageLocation> locs = null;
    final LocationStatusType[] statuslst = getLocationStatusTypeList(statusList);

    // Only the plugin fetch is inside this try. A NumberFormatException from the statistics
    // parsing below is not caught here and leaves the method.
    try
    {
      locs = asp.getAllConfiguredStorageLocations(statuslst);

    }
    catch (final StorageException e)
    {
      SWLibUtil.throwEMException(e, "Error getting agent storage locations");
    }
    if (locs != null)
    {
      agLocs = new ArrayList<UIExternalStorageLocation>();
      UIExternalStorageLocation extrLoc = null;
      for (final StorageLocation sl : locs)
      {
        if (agentType.equals(UIUtil.WRITABLE_AGENT))
        {
          final oracle.sysman.swlib.impl.storage.plugin.AGENTStorageLocationImpl agl = (oracle.sysman.swlib.impl.storage.plugin.AGENTStorageLocationImpl) sl;
          final Map attrMap = sl.getAdditionalAttributes();
          long totalSpace = 0;
          long freeSpace = 0;
          long lastComputed = 0;
          long delEntUsedSpace = 0;
          long usedSpace = 0;
          // This branch keys on the free-space attribute, unlike the OMS method, and parses
          // without per-value fallbacks. All five keys must then hold numeric strings.
          if ((attrMap != null) && (attrMap.containsKey("LS_LOC_STATS_FREESPACE")))
          {
            totalSpace = Long.parseLong((String) attrMap.get("LS_LOC_STATS_TOTALSPACE"));
            freeSpace = Long.parseLong((String) attrMap.get("LS_LOC_STATS_FREESPACE"));
            lastComputed = Long.parseLong((String) attrMap.get("LS_LOC_STATS_TIME"));
            delEntUsedSpace = Long.parseLong((String) attrMap.get("LS_LOC_STATS_DELENTUSEDSPACE"));
            usedSpace = Long.parseLong((String) attrMap.get("LS_LOC_STATS_USEDSPACE"));
          }
          extrLoc = new UIExternalStorageLocation(agl.getName(), agl.getPathURI().toString(), agl.getStatus().getKey()
              .localize(NLSUtil.getClientLocale()), agl.getStatus().getCode(), agl.getID(), agl.getHostName(),agl.getTenantId());
          // Statistics are applied after construction in the order total, free, deleted-entity
          // used, used, time. They remain 0 when no statistics attribute is present.
          extrLoc.setSpaceDetails(totalSpace, freeSpace, delEntUsedSpace, usedSpace, lastComputed);
          extrLoc.setCredRefGUID(agl.getCredentialRefGuid());
          agLocs.add(extrLoc);
        }
        else // For external agent location
        {
          // External-agent locations carry no space statistics, only name, path, status, ID, host,
          // tenant and credential GUID.
          final oracle.sysman.swlib.impl.storage.plugin.EXAGTStorageLocationImpl exagl = (oracle.sysman.swlib.impl.storage.plugin.EXAGTStorageLocationImpl) sl;
          extrLoc = new UIExternalStorageLocation(exagl.getName(), exagl.getPathURI().toString(), exagl.getStatus().getKey()
              .localize(NLSUtil.getClientLocale()), exagl.getStatus().getCode(), exagl.getID(), exagl.getHostName(),exagl.getTenantId());
          extrLoc.setCredRefGUID(exagl.getCredentialRefGuid());
          agLocs.add(extrLoc);
        }
      }
    }
    return agLocs;

  }

  /**
   * HTTP locations are wrapped with the constructor that takes no host name, and the tenant is
   * read by casting to AbstractStorageLocation.
   */
  public static List<UIExternalStorageLocation> getHTTPConfiguredLocations(final LocationStatusType[] statusList)
  {
    List<UIExternalStorageLocation> httpLocs = null;
    final LocationStatusType[] statuslst = getLocationStatusTypeList(statusList);
    try
    {
      final AbstractStoragePlugin asp = getHTTPStoragePlugin();
      final List<? extends StorageLocation> locs = asp.getAllConfiguredStorageLocations(statuslst);
      if (locs != null)
      {
        httpLocs = new ArrayList<UIExternalStorageLocation>();
        for (final StorageLocation sl : locs)
        {
          final UIExternalStorageLocation ul = new UIExternalStorageLocation(sl.getName(), sl.getPathURI().toString(), sl.getStatus()
              .getKey().localize(NLSUtil.getClientLocale()), sl.getStatus().getCode(), sl.getID(), ((AbstractStorageLocation) sl).getTenantId());
          ul.setPluginType(StoragePluginType.HTTP);
          httpLocs.add(ul);
        }
      }
    }
    catch (final Exception e)
    {
      SWLibUtil.throwEMException(e, "Unable to get configured HTTP locations");
    }
    return httpLocs;

  }

  public static List<UIExternalStorageLocation> getNFSConfiguredLocations(final LocationStatusType[] statusList)
  {
    List<UIExternalStorageLocation> nfsLocs = null;
    final LocationStatusType[] statuslst = getLocationStatusTypeList(statusList);
    try
    {
      final AbstractStoragePlugin asp = getNFSStoragePlugin();
      final List<? extends StorageLocation> locs = asp.getAllConfiguredStorageLocations(statuslst);
      if (locs != null)
      {
        nfsLocs = new ArrayList<UIExternalStorageLocation>();
        for (final StorageLocation sl : locs)
        {
          final UIExternalStorageLocation ul = new UIExternalStorageLocation(sl.getName(), sl.getPathURI().toString(), sl.getStatus()
              .getKey().localize(NLSUtil.getClientLocale()), sl.getStatus().getCode(), sl.getID(), sl.getPathURI().getHost(),((AbstractStorageLocation) sl).getTenantId());
          ul.setPluginType(StoragePluginType.NFS);
          nfsLocs.add(ul);
        }
      }
    }
    catch (final Exception e)
    {
      SWLibUtil.throwEMException(e, "Unable to get configured NFS locations");
    }
    return nfsLocs;

  }

  /**
   * A null filter widens to ACTIVE, INACTIVE and MIGRATING. Any non-null array, even an empty one,
   * is passed through unchanged.
   */
  private static LocationStatusType[] getLocationStatusTypeList(final LocationStatusType[] statusList)
  {
    LocationStatusType[] statuslst = null;
    if (statusList == null)
    {
      statuslst = new LocationStatusType[] { LocationStatusType.ACTIVE, LocationStatusType.INACTIVE, LocationStatusType.MIGRATING };
    }
    else
    {
      statuslst = statusList;
    }
    return statuslst;
  }

  /**
   * Looks up the HTTP plugin from the storage manager and casts it to AbstractStoragePlugin.
   */
  public static AbstractStoragePlugin getHTTPStoragePlugin() throws StorageException
  {
    final StorageManager smgr = getStorageManager();
    final StoragePlugin sp = smgr.getStoragePlugin(StoragePluginType.HTTP);
    final AbstractStoragePlugin asp = (AbstractStoragePlugin) sp;
    return asp;
  }

  /**
   * Looks up the NFS plugin from the storage manager and casts it to AbstractStoragePlugin.
   */
  public static AbstractStoragePlugin getNFSStoragePlugin() throws StorageException
  {
    final StorageManager smgr = getStorageManager();
    final StoragePlugin sp = smgr.getStoragePlugin(StoragePluginType.NFS);
    final AbstractStoragePlugin asp = (AbstractStoragePlugin) sp;
    return asp;
  }

  /**
   * Looks up the OMS plugin; callers cast the result further to the OMS implementation type.
   */
  public static AbstractStoragePlugin getOMSStoragePlugin()
  {
    final StorageManager smgr = getStorageManager();
    final StoragePlugin sp = smgr.getStoragePlugin(StoragePluginType.OMS);
    final AbstractStoragePlugin asp = (AbstractStoragePlugin) sp;
    return asp;
  }

  /**
   * Maps WRITABLE_AGENT to the AGENT plugin and EXTERNAL_AGENT to EXTAGENT. Any other value leaves
   * sp null, so the method returns null.
   */
  public static AbstractStoragePlugin getAgentStoragePlugin(final String agentType)
  {
    final StorageManager smgr = getStorageManager();
    StoragePlugin sp = null;
    if (UIUtil.WRITABLE_AGENT.equals(agentType))
    {
      sp = smgr.getStoragePlugin(StoragePluginType.AGENT);
    }
    else if (UIUtil.EXTERNAL_AGENT.equals(agentType))
    {
      sp = smgr.getStoragePlugin(StoragePluginType.EXTAGENT);
    }

    final AbstractStoragePlugin asp = (AbstractStoragePlugin) sp;
    return asp;
  }

  /**
   * Factory failures are passed to throwEMException. The trailing return null is reached only if
   * that call returns normally.
   */
  public static StorageManager getStorageManager()
  {
    try
    {
      final StorageManager smgr = StorageManagerFactory.getInstance().getStorageManager();
      return smgr;
    }
    catch (final Exception e)
    {
      SWLibUtil.throwEMException(e, "Unable to get storage manager");
    }
    return null;
  }
  
  /**
   * Same candidates as the two-argument form, then trimmed to selectedTenantId.
   */
  public static List<BaseStorageLocation> getOtherActiveUploadLocs(final String locName, final String type, final String selectedTenantId)
  {
    return filterLocsBasedOnTenant(getOtherActiveUploadLocs(locName, type), selectedTenantId);
  }
  
  /**
   * Active writable-agent locations trimmed to selectedTenantId.
   */
  public static List<BaseStorageLocation> getActiveAgentLocs(final String selectedTenantId)
  {
    return filterLocsBasedOnTenant(getActiveAgentLocs(), selectedTenantId);
  }
  
  /**
   * Migration candidates from the three-argument form, trimmed to selectedTenantId.
   */
  public static List<BaseStorageLocation> getLocsForMigration(final String migDestPluginType, final String cWritableMechanism, final String selectedOMSLocName, final String selectedTenantId)
  {
    return filterLocsBasedOnTenant(getLocsForMigration(migDestPluginType, cWritableMechanism, selectedOMSLocName), selectedTenantId);
  }
  
  /**
   * Removes, in place, every location whose tenant id differs from selectedTenantId. The Iterator
   * is used so removal does not break the loop. Null entries are kept, and a null selectedTenantId
   * removes every non-null entry because equals(null) is false.
   */
  private static List<BaseStorageLocation> filterLocsBasedOnTenant(final List<BaseStorageLocation> locs, final String selectedTenantId)
  {
    if(locs != null)
    {
      final Iterator<BaseStorageLocation> iter = locs.iterator();
      while(iter.hasNext())
      {
        BaseStorageLocation loc = iter.next();
        // Each non-null location must have a non-null tenant id, since equals is called on it.
        if(null != loc && !loc.getTenantId().equals(selectedTenantId))
        {
          iter.remove();
        }
      }
    }
    return locs;
  }
  
  /**
   * True only when the DAO reports a two-system upgrade and all locations are still
   * unreconfigured. The second query is skipped when the first answer is false.
   */
  public static boolean is2systemUpgrade()
  {
    boolean is2System = false;
    final UpgradeDAO dao = setContextAndGetDao();
    try
    {
      is2System = dao.is2SystemUpgrade();
    }
    catch (final Exception e)
    {
      throwPageLoadException(e);
    }
    if (!is2System)
    {
      return false;
    }

    // check if all locations are unconfigured - 2system case
    boolean allLocationsUnreconfigured = false;
    try
    {
      allLocationsUnreconfigured = dao.allLocationsUnreconfigured();
    }
    catch (final Exception e)
    {
      throwPageLoadException(e);
    }
    return allLocationsUnreconfigured;
  }

  /**
   * Builds a SWLibContext from the current request's connection and user and installs it through
   * ProvisioningRequest.setContext before creating the DAO. The DAO and any code reading that
   * context then see the same session.
   */
  private static UpgradeDAO setContextAndGetDao()
  {
    final EMExecutionContext emCtx = EMExecutionContext.getExecutionContext();
    ProvisionContext pc = null;
    try
    {
      pc = new SWLibContext(emCtx.getConnection(), emCtx.getEMUser());
    }
    catch (final SQLException se)
    {
      throwPageLoadException(se);
    }

    ProvisioningRequest.setContext(pc);
    final UpgradeDAO dao = new UpgradeDAO(pc);
    return dao;
  }

  /**
   * Wraps the cause with a page-load message that ends with the cause's own message.
   */
  private static void throwPageLoadException(final Exception e)
  {
    SWLibUtil.throwEMException(e, "Internal Error: Unable to load the page. Reason - " + e.getMessage());
  }
  
  /**
   * Marks the given plugin as default before submitting the metadata registration job with the
   * "configure" mode on the request's connection. The job name gets a millisecond timestamp
   * suffix.
   */
  public static Job submitRegisterMetadataJob(final StoragePluginType storagePlugin, final String locName, final String locPath,
      final String failedMsg, final Logger log)
  {
    final String jobName = "SwlibRegisterMetadata_" + System.currentTimeMillis();
    Job job = null;
    try
    {
      final StorageManagerImpl sm = (StorageManagerImpl) getStorageManager();
      sm.updateStoragePluginAsDefault(storagePlugin);
      final Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      job = UIUtil.submitRegisterMetadataJob(conn, storagePlugin.getKey().toString(), locName, jobName, failedMsg, log, "configure");
      return job;
    }
    catch (final Exception e)
    {
      log.severe("Failed to submit job for importing metadata. Reason: " + e.getMessage(), e);
      final LocalizedMessage lm = new LocalizedMessage(failedMsg);
      throw new EMApplicationException(MessageType.ERROR, lm, null);
    }
  }

  /**
   * Delegates to LocationStatisticsRefresh with a null argument and returns the submitted job.
   */
  public static Job submitRefreshLocationStatsJob()
  {
    final Job job = LocationStatisticsRefresh.submitLocStatsRefreshJob(null);
    return job;
  }

  /**
   * Formats the LOCATION_NOTFOUND_ERRMSG bundle text with the location name in the client locale.
   * It always throws, using the same message for both arguments.
   */
  public static void throwLocNotFoundException(final String locname)
  {
    final Object[] args = { locname } ;
    final String errorMessage = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "LOCATION_NOTFOUND_ERRMSG", args, NLSUtil.getClientLocale());
    throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(errorMessage), new LocalizedMessage(errorMessage));

  }

  /**
   * True when the component manager lists at least one deleted entity for the plugin type. The
   * manager is cast to ComponentManagerImpl to reach getDeletedEntities.
   */
  public static boolean isPurgeReqd(final StoragePluginType spt)
  {
    boolean reqd = false;
    try
    {
      final ComponentManager cm = ComponentManagerFactory.getInstance().getComponentManager();
      final ComponentSummary[] deletedEntities = ((ComponentManagerImpl) cm).getDeletedEntities(spt, null);
      if ((deletedEntities != null) && (deletedEntities.length > 0))
      {
        reqd = true;
      }
    }
    catch (final Exception e)
    {
      SWLibUtil.throwEMException(e, null);
    }
    return reqd;
  }

  /**
   * Delegates to the storage manager; failures go to throwEMException.
   */
  public static boolean isWriteableStorageConfigured()
  {
    boolean configured = false;
    try
    {
      final StorageManager sm = getStorageManager();
      configured = sm.isWriteableStorageConfigured();
    }
    catch (final Exception e)
    {
      SWLibUtil.throwEMException(e, null);
    }
    return configured;
  }
  
  /**
   * Order matters: reject a missing credential, copy it, build the location with a HOST_NAME
   * attribute, validate it, check accessibility, save, commit, then refresh statistics. Each check
   * runs before anything is written.
   */
  public static void saveTenantAgentLocation(final String tenantId, final String storageName, final String hostName, final String loc, EMCredentialReference credRef)
  {
    try
    {
      final EMExecutionContext emCtx = EMExecutionContext.getExecutionContext();
      final Connection conn = emCtx.getConnection();
  
      final AbstractStoragePlugin asp = getAgentStoragePlugin(UIUtil.WRITABLE_AGENT);
  
      final HashMap<String,String> attrs = new HashMap<String,String>();
      attrs.put("HOST_NAME", hostName);
      final Locale locale = NLSUtil.getClientLocale();

      // A null credential is refused with a localized message. The catch below rethrows it
      // unchanged because it is already an EMApplicationException.
      if (credRef == null)
      {
        String msg = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "SAVE_AGTLOC_MISS_CRED_INFO_ERR", locale);
        throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(msg), null);
      }
      // The parameter is replaced by a copy made for swlib stripe usage, and the new location uses
      // that copy.
      credRef = AdminUtil.copyCredToNewCredOfSwlibStripeUsage(credRef);
      final AbstractStorageLocation sl = asp.newStorageLocation(storageName, loc, attrs, credRef, tenantId);
  
      AdminUtil.doWriteableStorageLocationValidation(sl);
      ((AGENTStoragePluginImpl) asp).checkLocationAccessibility((AGENTStorageLocationImpl) sl);
  
      asp.saveStorageLocation(sl);
     
      // The commit comes before the statistics refresh, so the saved location stays even if the
      // refresh fails.
      conn.commit();

      // A refresh failure is only logged, because the location is already committed.
      try
      {
        sl.refreshLocationStats();
      }
      catch (final StorageException se)
      {
        s_log.severe("Error was encountered during the refresh of the location statistics for location : " + storageName, se);      
      }
   }
    
    catch (final Exception e)
    {
      // Application and system exceptions are rethrown as they are so their messages survive.
      // Everything else is wrapped with the storage name.
      if (e instanceof EMApplicationException)
      {
        throw (EMApplicationException) e;
      }
      if (e instanceof EMSystemException)
      {
        throw (EMSystemException) e;
      }
      SWLibUtil.throwEMException(e, "An error was encountered during adding [" + storageName + "] location.");
    }
  }


  /**
   * Picks one of four queries by plugin type and by whether tenantId is the root tenant; only
   * AGENT and OMS prepare a statement. The root-tenant queries add the file-entry branch. The
   * result is true when the summed value is positive. Example: root tenant, OMS, location still
   * holding file entries (no row), one other status-0 OMS location (1), no agents (0) gives a sum
   * of 1, so true.
   */
  public static boolean isUploadLocRemovable(final String locName, final StoragePluginType pluginType, final String tenantId) throws SQLException
  {
    PreparedStatement ps = null;
    ResultSet rs = null;
    final EMExecutionContext emCtx = EMExecutionContext.getExecutionContext();
    int remEnable = 0;
    try
    {
      Connection conn = emCtx.getConnection();
      if (StoragePluginType.AGENT.equals(pluginType))
      {
		// A null tenantId is treated as non-root.
		if(null != tenantId && tenantId.equals(TenantUtil.getRootTenantId()))
		{
			// The five bindings follow the placeholder order of the combined SQL: file-entry name
			// and tenant, other-agent name and tenant, then the OMS count tenant.
			ps = conn.prepareStatement(IS_AGT_LOCATION_REMOVABLE_SQL);
			ps.setString(1, locName);
			ps.setString(2, tenantId);
			ps.setString(3, locName);
			ps.setString(4, tenantId);
			ps.setString(5, tenantId);
		}
		else //for a non-root tenant only the other upload locations are counted
		{
			// The three bindings are the excluded name, its tenant, and the OMS count tenant.
			ps = conn.prepareStatement(IS_TENANT_AGT_LOCATION_REMOVABLE_SQL);
			ps.setString(1, locName);
			ps.setString(2,tenantId);
			ps.setString(3, tenantId);		
		}
      }
      else if (StoragePluginType.OMS.equals(pluginType))
      {
		if(null != tenantId && tenantId.equals(TenantUtil.getRootTenantId()))
		{
			// Same five-binding order as the agent case, against the OMS tables.
			ps = conn.prepareStatement(IS_OMS_LOCATION_REMOVABLE_SQL);
			ps.setString(1, locName);
			ps.setString(2, tenantId);
			ps.setString(3, locName);
			ps.setString(4, tenantId);
			ps.setString(5, tenantId);
		}
		else
		{
			ps = conn.prepareStatement(IS_TENANT_OMS_LOCATION_REMOVABLE_SQL);
			ps.setString(1, locName);
			ps.setString(2, tenantId);
			ps.setString(3, tenantId);
		}
      }

      // The outer SUM yields exactly one row, so the loop leaves remEnable set to that row's
      // value.
      rs = ps.executeQuery();
      while (rs.next())
      {
        remEnable = rs.getInt("removeEnable");
      }
    }
    finally
    {
      // Statement and result set are closed on both success and failure. The connection belongs to
      // the execution context and is not closed here.
      JDBCUtil.close(ps, rs);
    }

    return (remEnable > 0);
  }

  /**
   * Binds the name for the untenanted file-entry check, then the name and tenant for the count of
   * other external-agent locations. True when either branch is positive.
   */
  public static boolean isExtAgentLocRemovable(final String locName, final String tenantId) throws SQLException
  {
    PreparedStatement ps = null;
    ResultSet rs = null;
    final EMExecutionContext emCtx = EMExecutionContext.getExecutionContext();
    int remEnable = 0;
    try
    {
      Connection conn = emCtx.getConnection();
      ps = conn.prepareStatement(IS_EXTAGT_LOCATION_REMOVABLE_SQL);
      ps.setString(1, locName);
      ps.setString(2, locName);
      ps.setString(3, tenantId);
      rs = ps.executeQuery();
      while (rs.next())
      {
        remEnable = rs.getInt("removeEnable");
      }
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }

    return (remEnable > 0);
  }

  /**
   * Edit currently used OMS Shared Location
   *
   * @param name
   * @param credRefGuid
   * @param location
   * @param newName
   * @param loc
   * @param originalCred
   */
  public static void editOMSLoc(final String name, final String credRefGuid, final String location, final String newName, final oracle.sysman.swlib.impl.storage.plugin.OMSStorageLocationImpl loc, final EMCredentialReference originalCred)
  {
    // Builds a fresh OMS location object and validates it before updating the stored location.
    try
    {          
      final HashMap<String,String> attrs = new HashMap<String,String>();
      final AbstractStoragePlugin asp = getOMSStoragePlugin();
      // The new object takes newName and the location string parsed as a URI, with empty
      // attributes and no credential. A malformed URI fails here and reaches the catch.
      final oracle.sysman.swlib.impl.storage.plugin.OMSStorageLocationImpl sl = (oracle.sysman.swlib.impl.storage.plugin.OMSStorageLocationImpl) asp.newStorageLocation(newName, new URI(location), attrs, null);
    
      // The credential GUID is set after construction, because newStorageLocation was given null.
      sl.setCredentialRefGuid(credRefGuid);
      // The existing location's ID is copied onto the new object, which is then passed to
      // updateStorageLocation.
      sl.setID(loc.getID());
      AdminUtil.doWriteableStorageLocationValidation(sl);
      
      // Checks the original credential against the new location before accessibility is tested.
      AdminUtil.validateCredentialForOMSSharedLocation(originalCred, sl);
      
      ((oracle.sysman.swlib.impl.storage.plugin.OMSStoragePluginImpl) asp).checkLocationAccessibility(sl);


      // The update is keyed by the old name, so a rename is applied through newName on sl.
      asp.updateStorageLocation(name, sl);
    }
    catch (final Exception e)
    {
      // On any failure the swlib-stripe credential identified by credRefGuid is deleted. If that
      // deletion also fails it is only logged, and the original exception is still passed to
      // throwEMException.
      try
      {
        AdminUtil.deleteSwlibStripeUsageCredential(credRefGuid);
      }
      catch (Exception ex)
      {
        s_log.severe("Could not edit OMS Shared location " + name + " and failed to cleanup credential of guid " + credRefGuid + 
            " temporarily created for it. Cause : " + ex.getMessage(), ex);        
      }
      SWLibUtil.throwEMException(e, null);
    }
  }

}
