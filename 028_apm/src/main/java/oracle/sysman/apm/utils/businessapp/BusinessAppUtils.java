/*
 * Maintains business applications, which are targets of type apm_ba_service in the Enterprise
 * Manager repository, together with the APM item links attached to them. A business application is
 * created either as an EmService (createService and updateService, wrapped by
 * createBusinessAppService and updateBusinessAppService) or as an aggregate service
 * (createServiceByAgg). Both paths fill key components, the system, the availability rule and the
 * instance properties from a BusinessAppSetup model, then push item links to the BTM or RUEI
 * engines through LinkApmUtil. Loading runs the other way: loadService and setApmAssociations read
 * the stored service, its domain_* properties and its EUS associations back into the model, and
 * loadItems then fetches each engine's link list. The remaining static helpers run repository SQL
 * for components, systems, health, status history and related services, and several of them go
 * through ApmTargetCacheManager with a cache domain and a "name:type" style key.
 */
package oracle.sysman.apm.utils.businessapp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.apm.link.ApmLinkException;
import oracle.sysman.apm.model.businessapp.BusinessAppSetup;
import oracle.sysman.apm.model.businessapp.ComponentModel;
import oracle.sysman.apm.model.businessapp.LinkItemInfo;
import oracle.sysman.apm.model.types.Item;
import oracle.sysman.apm.utils.APMContext;
import oracle.sysman.apm.utils.APMUtils;
import oracle.sysman.apm.utils.businessapp.availcalc.ServiceHistoryData;
import oracle.sysman.apm.utils.businessapp.availcalc.SvcAvailData;
import oracle.sysman.apm.utils.cache.ApmTargetCacheLoader;
import oracle.sysman.apm.utils.cache.ApmTargetCacheManager;
import oracle.sysman.apm.utils.cache.TargetDescribe;
import oracle.sysman.apm.utils.link.LinkApmUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.aslm.gensvc.admin.data.GenServiceTargetConfigData;
import oracle.sysman.emSDK.aslm.gensvc.admin.data.SystemMemberTargetData;
import oracle.sysman.emSDK.aslm.gensvc.admin.data.SystemServiceAssoc;
import oracle.sysman.emSDK.core.aslm.AggregateService;
import oracle.sysman.emSDK.core.aslm.AslmException;
import oracle.sysman.emSDK.core.aslm.AslmManagerFactory;
import oracle.sysman.emSDK.core.aslm.Service;
import oracle.sysman.emSDK.core.aslm.ServiceAvailLogicEnum;
import oracle.sysman.emSDK.core.aslm.ServiceAvailTypeEnum;
import oracle.sysman.emSDK.core.aslm.ServiceManager;
import oracle.sysman.emSDK.core.aslm.ServiceSystem;
import oracle.sysman.emSDK.core.aslm.SystemMember;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.TargetPermission;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.tgt.Target;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.ocamm.service.EmService;
import oracle.sysman.ocamm.service.EmServiceUtils;

public class BusinessAppUtils
{
  /**
   * Bound for the CONNECT BY walk in SQL_ASSOC_INSTS. It is bound as MAX_RECURSION_DEPTH + 1, so
   * with 4 the walk stops at LEVEL 5.
   */
  private static final int MAX_RECURSION_DEPTH = 4;

  /**
   * One association type serves two walks: system to component in getComponentsForSystem, and
   * business application to member in okToDeleteEus, getBaEusGuidsPs and queryBARelatedEus.
   */
  private static final String ENTITY_TO_COMP_ASSOC_TYPE = "internal_contains";

  private static final String SINGLE_SPACE = " ";

  public static final String APM_DOMAIN_RUEI = "domain_ruei";

  public static final String APM_DOMAIN_BTM = "domain_btm";

  /**
   * Joined with an engine name lowercased in Locale.US to form the instance property name. For
   * example, "RUEI" becomes "domain_ruei", the same string as APM_DOMAIN_RUEI.
   */
  public static final String APM_DOMAIN_PREFIX = "domain_";

  /**
   * Written as the value "1" on created services. isService looks for this same name among a
   * target's type properties to decide whether the target is a service.
   */
  public final static String IS_SERVICE = "is_service";

  /**
   * Picked when isAllComponentsUp is true. loadService reads back any stored function other than
   * the OR procedure as "all components up".
   */
  public final static String AVAIL_EVAL_FUNC_AND = "MGMT_SEVERITY_HELPER.AND_AVAIL_EVAL_PROC";

  public final static String AVAIL_EVAL_FUNC_OR = "MGMT_SEVERITY_HELPER.OR_AVAIL_EVAL_PROC";

  /**
   * Starts from the business application named by the single bind, follows relies_on_key_component
   * associations and returns each destination's name, type and GUID.
   */
  private static final String SQL_BA_KEY_COMPS = "SELECT s.target_name, s.target_type, s.target_guid "
      + "FROM mgmt$target b, gc_assoc_instances g, mgmt$target s " + "WHERE b.target_name = ? "
      + "AND b.target_guid = g.source_me_guid "
      + "AND g.dest_me_guid = s.target_guid "
      + "AND b.target_type = 'apm_ba_service' " + "AND g.assoc_type = 'relies_on_key_component'";

  private static final String SQL_BA_KEY_COMPS_BULK = "SELECT b.target_name as source_target_name, s.target_name, s.target_type, s.target_guid "
      + "FROM mgmt$target b, gc_assoc_instances g, mgmt$target s "
      + "WHERE b.target_name in (?) "
      + "AND b.target_guid = g.source_me_guid "
      + "AND g.dest_me_guid = s.target_guid "
      + "AND b.target_type = 'apm_ba_service' "
      + "AND g.assoc_type = 'relies_on_key_component'";

  /**
   * Same join as SQL_BA_KEY_COMPS but over provided_by, which leads to the providing system.
   * querySystemForBA reads only the first row.
   */
  private static final String SQL_BA_SYSTEM = "SELECT s.target_name, s.target_type, s.target_guid "
      + "FROM mgmt$target b, gc_assoc_instances g, mgmt$target s " + "WHERE b.target_name = ? "
      + "AND b.target_guid = g.source_me_guid "
      + "AND g.dest_me_guid = s.target_guid "
      + "AND b.target_type = 'apm_ba_service' " + "AND g.assoc_type = 'provided_by'";

  private static final String SQL_BA_SYSTEM_BULK = "SELECT b.target_name as source_target_name, s.target_name, s.target_type, s.target_guid "
      + "FROM mgmt$target b, gc_assoc_instances g, mgmt$target s "
      + "WHERE b.target_name in (?) "
      + "AND b.target_guid = g.source_me_guid "
      + "AND g.dest_me_guid = s.target_guid "
      + "AND b.target_type = 'apm_ba_service' "
      + "AND g.assoc_type = 'provided_by'";

  /**
   * The single bind is an Oracle collection of type MGMT_TARGET_GUID_ARRAY, which TABLE(CAST(...))
   * unpacks into rows. This lets one round trip cover any number of GUIDs.
   */
  private static final String SQL_TARGET_HEALTH_BULK = "SELECT hcv.target_guid, hcv.health "
      + "FROM em_health_calc_values hcv "
      + "WHERE hcv.target_guid in (SELECT * FROM TABLE( CAST ( ? as MGMT_TARGET_GUID_ARRAY ) ))";

  /**
   * Returns the apm_health samples of one target since a start time, newest first.
   * queryTargetHealthHistory builds its intervals backward from this descending order. The GUID is
   * bound as a hex string and converted with HEXTORAW.
   */
  private static final String SQL_TARGET_HEALTH_HISTORY = "select r.value, r.collection_timestamp "
      + "from mgmt_metrics_raw r, mgmt_metrics m "
      + "where r.target_guid = HEXTORAW(?) "
      + "and r.metric_guid = m.metric_guid "
      + "and m.metric_name = 'apm_health' "
      + "and m.metric_type = '0' "
      + "and r.collection_timestamp >= ? "
      + "order by r.collection_timestamp desc";

  /**
   * Returns the current availability rows of the key components of the business applications named
   * in the bind.
   */
  private static final String SQL_GUID_STATUS_BULK = "SELECT TARGET_GUID, CURRENT_STATUS FROM MGMT_CURRENT_AVAILABILITY a WHERE exists ( "
      + "SELECT s.target_guid  \n"
      + "        FROM mgmt$target b, gc_assoc_instances g, mgmt$target s \n"
      + "        WHERE b.target_name in (? )  \n"
      + "        AND b.target_guid = g.source_me_guid  \n"
      + "        AND g.dest_me_guid = s.target_guid  \n"
      + "        AND b.target_type = 'apm_ba_service'  \n"
      + "        AND g.assoc_type = 'relies_on_key_component' "
      + "        AND s.target_guid= a.target_guid )";

  /**
   * Follows provided_by in reverse: given a system name, it returns the targets whose provider is
   * that system.
   */
  private static final String SQL_SYSTEM_RELATED_SERVICE = "SELECT s.target_name, s.target_type \n"
      + "FROM mgmt$target b, gc_assoc_instances g, mgmt$target s \n"
      + "WHERE b.target_name in (?) \n"
      + "AND b.target_guid = g.dest_me_guid \n"
      + "AND g.source_me_guid = s.target_guid AND g.assoc_type = 'provided_by'";

  /**
   * Matches by target name only. isService scans the returned property names for is_service.
   */
  private static final String SQL_IS_SERVICE = "select property_name from mgmt$target_type_properties "
      + "where target_name = ?";

  /**
   * Binds, in order: source name, source type, member type and association type. Members come back
   * ordered by type, then name.
   */
  private static final String SQL_BA_EUS_GUIDS = "select t2.target_guid"
      + " from mgmt_targets t1, mgmt_targets t2, gc_assoc_instances a"
      + " where t1.target_name = ?"
      + " and t1.target_type = ?"
      + " and t2.target_type = ?"
      + "and a.source_me_guid = t1.target_guid"
      + " and t2.target_guid = a.dest_me_guid"
      + " and a.assoc_type = ?" + " order by t2.target_type, t2.target_name";

  /**
   * Returns a row only while the target is down, that is, while current_status is 0.
   */
  public static final String GET_TGT_DOWN_SEV_GUID = "SELECT ca.severity_guid FROM mgmt_targets t, "
      + "MGMT_CURRENT_AVAILABILITY ca WHERE t.target_name=? AND t.target_type=? AND ca.target_guid=t.target_guid AND ca.current_status=0";

  /**
   * doCurrentStatusAndTimeStamp reads the columns by position: status, sub-status, brownout
   * status, the time the current status began and the time zone region.
   */
  public static final String STATUS_SINCE_TIMESTAMP_QUERY = "SELECT avail.Current_Status, "
      + "avail.Current_Sub_Status, "
      + "avail.Brownout_Status, "
      + "mgmt_target.GET_CURRENT_STATUS_TIMESTAMP(tgt.target_guid) AS sinceTime, "
      + "tgt.TIMEZONE_REGION FROM MGMT_TARGETS tgt , mgmt_current_availability avail "
      + "WHERE tgt.TARGET_NAME = ? "
      + "AND tgt.TARGET_TYPE = ? " + "AND tgt.target_guid = avail.target_guid";

  /**
   * Starts at the GUID of the named target and follows edges of one association type. NOCYCLE
   * keeps association loops from repeating. LEVEL is capped, and DISTINCT removes targets reached
   * by more than one path. Binds: association type, name, type, association type again, and the
   * level cap.
   */
  private static final String SQL_ASSOC_INSTS = " SELECT distinct a.target_name,    a.target_type  FROM mgmt_targets a,"
      + "    (     SELECT assoc_type,      dest_me_guid, level    FROM GC$ASSOC_INSTANCES    WHERE assoc_type            = ?    START WITH source_me_guid =      (SELECT target_guid      FROM mgmt_targets      "
      + "WHERE target_name = ?      AND target_type   = ?      )      CONNECT BY NOCYCLE source_me_guid = prior dest_me_guid      "
      + "and assoc_type            = ?    AND LEVEL                        <= ?    ) b  WHERE a.target_guid = b.dest_me_guid";

  //join used in getProvidedBySystem
  private final static String GET_PROVIDED_BY_SYSTEM = "Select  "
      + "TargetSystem.Target_Name, "
      + "TargetSystem.Target_Type, "
      + "TargetSystem.target_guid, "
      + "Avail.Current_Status, "
      + "Avail.CURRENT_SUB_STATUS, "
      + "Avail.BROWNOUT_STATUS "
      + " From  Gc_Assoc_Instances Svc_Sys_Assoc "
      + " Join Mgmt_Targets Targets On (Targets.Target_Guid = Svc_Sys_Assoc.Source_Me_Guid) "
      + " Join Mgmt_Targets Targetsystem On (Targetsystem.Target_Guid = Svc_Sys_Assoc.Dest_Me_Guid) "
      + " left outer Join Mgmt_Current_Availability Avail on (Avail.Target_Guid = Targetsystem.Target_Guid) "
      + "  Where  Svc_Sys_Assoc.Assoc_Type = 'provided_by' And Targets.Target_Name = ? "
      + " And Targets.Target_Type = ? ";

  private static final String SRC_TARGET_NAME_COL = "SOURCE_TARGET_NAME";

  /**
   * Result sets are read by these labels. Oracle reports unquoted column names and aliases in
   * upper case, so they match the lowercase names written in the SQL.
   */
  private static final String TARGET_NAME_COL = "TARGET_NAME";

  private static final String TARGET_TYPE_COL = "TARGET_TYPE";

  private static final String TARGET_GUID_COL = "TARGET_GUID";

  private static final String CURRENT_STATUS_COL = "CURRENT_STATUS";

  private static final String HEALTH_COL = "HEALTH";

  private static final String HEALTH_VALUE_COL = "VALUE";

  private static final String HEALTH_TIME_COL = "COLLECTION_TIMESTAMP";

  private static final Logger m_log = Logger.getLogger(BusinessAppUtils.class);

  /**
   * Creates the business application through createService. Any throwable is logged with the
   * system and every component of the model, then rethrown wrapped in a plain Exception. A null
   * result, or a service whose creation flag is false, ends in an Exception with message
   * ERROR_CREATING_SERVICE, so returning normally means the service was created.
   */
  public static void createBusinessAppService(BusinessAppSetup bas, Connection conn)
      throws Exception
  {
    EmService emService = null;
    try
    {
      emService = createService(bas, conn);
    }
    catch (Throwable t)
    {
      m_log.warning("Exception raised in createBusinessAppService: " + t.getMessage(), t);
      m_log.warning("System Target Name: " + bas.getSystemTargetName());
      m_log.warning("System Target Type: " + bas.getSystemTargetType());
      List<ComponentModel> keyComps = bas.getComponentList();
      for (ComponentModel keyComp : keyComps)
      {
        m_log.warning("Key Comp Name: " + keyComp.getName() + ", Key Comp Type: "
            + keyComp.getType());
      }
      throw new Exception(t);
    }

    if (emService != null && emService.isCreationSuccessful())
    {
      return;
    }

    // Two flags are logged: whether the service was null, and its creation flag. The flag is false
    // here, because the success case has already returned.
    m_log.warning("Exception raised in createBusinessAppService: " + (emService == null) + ","
        + (emService != null && emService.isCreationSuccessful()));

    throw new Exception("ERROR_CREATING_SERVICE");
  }

  /**
   * Creates the business application through createServiceByAgg.
   * @param bas 
   * @param conn
   * @throws Exception 
   */
  public static void createBusinessApp(BusinessAppSetup bas, Connection conn) throws Exception
  {
    try
    {
      createServiceByAgg(bas, conn);
    }
    catch (Exception e)
    {
      // The original exception is rethrown unchanged, so callers see the AslmException or
      // SQLException itself. createServiceByAgg has already rolled back the connection by then.
      m_log.warning("Exception raised in createBusinessAppService: " + e.getMessage(), e);
      throw e;
    }
  }

  /**
   * Same contract as createBusinessAppService, but over updateService. A business application that
   * cannot be found makes updateService throw, and that arrives here wrapped. An empty result from
   * createOrUpdateServices ends as ERROR_UPDATING_SERVICE.
   */
  public static void updateBusinessAppService(BusinessAppSetup bas, Connection conn)
      throws Exception
  {
    EmService emService = null;
    try
    {
      emService = updateService(bas, conn);
    }
    catch (Throwable t)
    {
      m_log.warning("Exception raised in updateBusinessAppService: " + t.getMessage(), t);
      m_log.warning("System Target Name: " + bas.getSystemTargetName());
      m_log.warning("System Target Type: " + bas.getSystemTargetType());
      List<ComponentModel> keyComps = bas.getComponentList();
      for (ComponentModel keyComp : keyComps)
      {
        m_log.warning("Key Comp Name: " + keyComp.getName() + ", Key Comp Type: "
            + keyComp.getType());
      }
      throw new Exception(t);
    }

    if (emService != null && emService.isCreationSuccessful())
    {
      return;
    }

    m_log.warning("Exception raised in updateBusinessAppService: " + (emService == null) + ","
        + (emService != null && emService.isCreationSuccessful()));

    throw new Exception("ERROR_UPDATING_SERVICE");
  }

  /**
   * Sets the business application's apm associations and then loads its linked items.
   * 
   * @param baSetup
   */
  public static void loadApmAssoc(BusinessAppSetup baSetup)
  {
    // Failures are logged, not thrown. When the business application target does not exist, the
    // model's link items are left as they were, because loadItems, which clears them, never runs.
    try
    {
      TargetInstance baTarget = setApmAssociations(baSetup);
      if (baTarget == null)
      {
        return;
      }
      loadItems(baTarget.getName(), baTarget.getType(), baSetup);
    }
    catch (Exception t)
    {
      m_log.warning("Exception in loading ApmAssocs", t);
    }
  }

  /**
   * Initializes and sets information about the business application's linked apm components.
   * @param businessAppName the business application name
   * @return a BusinessAppSetup object with information about the business application's apm links
   */
  public static BusinessAppSetup initBusinessAppSetupWithApm(String businessAppName)
  {
    BusinessAppSetup baSetup = BusinessAppSetup.newInstance(businessAppName);
    // The returned target is ignored. If the business application does not exist, the model comes
    // back with no engine systems set.
    setApmAssociations(baSetup);
    return baSetup;
  }

  public static void modifyServiceAssociations(BusinessAppSetup baSetup,
      List<Service> servicesToDelete, List<Service> serviceToAdd, Connection conn)
  {
    // Two empty lists skip the service lookup entirely.
    if (servicesToDelete.isEmpty() && serviceToAdd.isEmpty()) //nothing needs to be deleted or added
    {
      return;
    }
    try
    {
      ServiceManager svcMgr = AslmManagerFactory.getFactory().getServiceManager();
      // The stored business application is fetched as an aggregate service; the cast requires the
      // target to be one.
      AggregateService aggSvc = (AggregateService)svcMgr.getService(
          baSetup.getBusinessAppName(), "apm_ba_service", true, conn);
      aggSvc.setPropagating(0);
      // Additions and removals go to the service manager in a single call on the caller's
      // connection.
      svcMgr.modifySubSvcToAggregateService(aggSvc, serviceToAdd, servicesToDelete, conn);
    }
    catch (Exception e)
    {
      // Any failure, including a failed cast, is only logged. Callers cannot tell whether the
      // associations changed.
      m_log.warning("deleteServiceAssociations: could not delete service associations for BA: "
          + baSetup.getBusinessAppName());
    }
  }

  /**
   * Diffs the given EUS list against the EUS derived from the model's RUEI link items. The result
   * is a two-element array: index 0 is the list to delete, index 1 the list to add. Example: given
   * {A,B} and model {B,C}, it yields delete [A] and add [C]. Matching uses Service.equals through
   * List.contains. Any exception leaves both lists empty or partly filled and is only logged.
   */
  public static Object[] getEusToDeleteAndAdd(BusinessAppSetup baSetup, List<Service> allEus)
  {
    List<Service> eusToDelete = new ArrayList<Service>();
    List<Service> eusToAdd = new ArrayList<Service>();
    Object[] ret = new Object[2];
    try
    {
      List<Service> eus = BusinessAppUtils.getEUSinBA(baSetup);
      if (allEus.isEmpty() && eus != null)
      {
        // With an empty given list, every model EUS is to be added, and the model's list object
        // itself is placed in the result.
        eusToAdd = eus;
      }
      if (eus == null || eus.isEmpty())
      {
        // With no EUS in the model, the given list object itself becomes the delete list, so every
        // EUS currently linked is removed.
        eusToDelete = allEus;
      }
      if (!allEus.isEmpty() && eus != null && !eus.isEmpty())
      {
        for (Service service : allEus)
        {
          if (!eus.contains(service))
          {
            eusToDelete.add(service);
          }
        }
        for (Service service : eus)
        {
          if (!allEus.contains(service))
          {
            eusToAdd.add(service);
          }
        }
      }
    }
    catch (Exception e)
    {
      m_log.warning("getEusToDelete: fail to get Eus to delete for BA : "
          + baSetup.getBusinessAppName());
    }
    ret[0] = eusToDelete;
    ret[1] = eusToAdd;
    return ret;
  }

  /**
   * Only an availability setting of 3 is examined; any other value returns true. With 3, the
   * answer is true when the model still has EUS links, or when the business application has at
   * least one internal_contains member that is not an end user service. It is false when every
   * member is an EUS, or when there are no members at all.
   */
  public static boolean okToDeleteEus(BusinessAppSetup baSetup)
  {
    if (baSetup.getAvailability() == 3)
    {
      // early exit when the BA still has EUSs linked
      List<Service> eus = BusinessAppUtils.getEUSinBA(baSetup);
      if (eus != null && !eus.isEmpty())
      {
        return true;
      }

      int subServices = 0;
      TargetInstance service = null;

      Collection<TargetInstance> instances;
      try
      {
        TargetManager mgr = TargetManager.getInstance();
        instances = mgr.getAssociatedTargets(baSetup.getBusinessAppName(),
            "apm_ba_service", BusinessAppUtils.ENTITY_TO_COMP_ASSOC_TYPE);
      }
      catch (Throwable e)
      {
        m_log.warning("okToDeleteEus got error: " + e);
        // A failed member lookup also returns true.
        return true; // Allow deletion no matter what
      }

      Iterator<TargetInstance> iterator = instances.iterator();
      while (iterator.hasNext())
      {
        service = iterator.next();
        if (!"oracle_end_user_service".equals(service.getType()))
          subServices++;
      }
      if (subServices > 0)
        return true;
      else
        return false;
    }

    return true;
  }

  /**
   * Fills the model's engine systems from the stored business application. For RUEI, a system
   * reached through the business application's end user services wins and goes to
   * setEusRueiSystem; otherwise the domain_ruei property is used and stored through setRueiSystem.
   * BTM always comes from the domain_btm property. Returns null, leaving the model untouched, when
   * the business application target cannot be found.
   */
  private static TargetInstance setApmAssociations(BusinessAppSetup baSetup)
  {
    TargetInstance baTarget = getTarget(baSetup.getBusinessAppName(),
        "apm_ba_service");
    if (baTarget == null)
    {
      m_log.warning("setApmAssociations: could not find target for BA: "
          + baSetup.getBusinessAppName());
      return null;
    }

    String rueiTargetName = getEusRueiForBA(baTarget.getName(),
        "apm_ba_service");
    if (rueiTargetName != null && !rueiTargetName.equals(""))
    {
      // getTarget returns null when the lookup fails, so the model can receive a null system here.
      TargetInstance rueiSystem = getRueiTarget(rueiTargetName);
      baSetup.setEusRueiSystem(rueiSystem);
    }
    else
    {
      rueiTargetName = baTarget.getProperty(APM_DOMAIN_RUEI);
      if (rueiTargetName != null && !rueiTargetName.equals(""))
      {
        TargetInstance rueiSystem = getRueiTarget(rueiTargetName);
        baSetup.setRueiSystem(rueiSystem);
      }
    }

    String btmTargetName = baTarget.getProperty(APM_DOMAIN_BTM);
    if (btmTargetName != null && !btmTargetName.equals(""))
    {
      TargetInstance btmSystem = getBtmTarget(btmTargetName);
      baSetup.setBtmSystem(btmSystem);
    }
    return baTarget;
  }

  /**
   * Returns the components of the given system.
   * 
   * @param targetName
   * @param targetType
   * @param conn
   * @return
   * @throws Throwable
   */
  public static List<ManageableEntity> getSystemComponents(String targetName, String targetType,
      Connection conn) throws Throwable
  {
    // Wraps the name and type pair in a ManageableEntity for the entity-based overload.
    ManageableEntity entity = new ManageableEntity(targetType, targetName);
    return getSystemComponents(entity, conn);
  }

  /**
   * Returns the components of the given system entity, without duplicates.
   * 
   * @param entity
   * @param conn
   * @return
   * @throws Throwable
   */
  public static List<ManageableEntity> getSystemComponents(ManageableEntity entity, Connection conn)
      throws Throwable
  {
    // The map is keyed by name concatenated with type, and the list is built from its values. The
    // order therefore follows HashMap iteration, not the query's row order.
    HashMap<String, ManageableEntity> systemComponentsMap = new HashMap<String, ManageableEntity>();
    getComponentsForSystem(conn, entity, systemComponentsMap, 0);
    return new ArrayList<ManageableEntity>(systemComponentsMap.values());
  }

  private static PreparedStatement getComponentsForSystemPs(Connection conn, ManageableEntity entity)
      throws SQLException
  {
    // Values are bound in the order of the placeholders in SQL_ASSOC_INSTS: association type for
    // the filter, then name and type for START WITH, association type again for CONNECT BY, and
    // finally the depth cap.
    PreparedStatement ps = conn.prepareStatement(SQL_ASSOC_INSTS);
    ps.setString(1, ENTITY_TO_COMP_ASSOC_TYPE);
    ps.setString(2, entity.getName());
    ps.setString(3, entity.getType());
    ps.setString(4, ENTITY_TO_COMP_ASSOC_TYPE);
    ps.setInt(5, MAX_RECURSION_DEPTH + 1);
    return ps;
  }

  /**
   * The whole component tree comes back from one hierarchical query, so there is no recursion on
   * the Java side. When a name and type pair appears more than once, the first entity stored is
   * kept. Statement and result set close through try-with-resources.
   */
  private static void getComponentsForSystem(Connection conn, ManageableEntity entity,
      HashMap<String, ManageableEntity> systemComponentsMap, int depth) throws Throwable
  {
    try (PreparedStatement ps = getComponentsForSystemPs(conn, entity))
    {
      try (ResultSet set = ps.executeQuery())
      {
        while (set.next())
        {
          String targetName = set.getString(1);
          String targetType = set.getString(2);
          String key = targetName + targetType;
          if (!systemComponentsMap.containsKey(key))
          {
            ManageableEntity me = new ManageableEntity(targetType, targetName);
            systemComponentsMap.put(key, me);
          }
        }
      }
    }
  }

  /**
   * Returns the model's services plus the EUS derived from its RUEI link items. Without a model
   * list, the EUS list itself is returned. Without EUS, the model's list is returned as it is,
   * which may be null.
   */
  public static List<Service> getAllServiceForBA(BusinessAppSetup baSetup)
  {
    List<Service> eus = getEUSinBA(baSetup);
    // The EUS are appended to a copy of the model's list, so repeated calls do not add them again.
    List<Service> services = baSetup.getServices();
    if (eus != null)
    {
      if (services == null)
      {
        services = eus;
      }
      else
      {
        services = new ArrayList<Service>(services);
        services.addAll(eus);
      }
    }
    return services;
  }

  public static boolean isReadyForCreate(BusinessAppSetup baSetup)
  {
    // && binds tighter than ||. The business application is ready when it has any service, or when
    // it has a non-empty system name.
    return !getAllServiceForBA(baSetup).isEmpty() || baSetup.getSystemTargetName() != null
        && !baSetup.getSystemTargetName().isEmpty();
  }

  /**
   * Creates the business application as an aggregate service
   * 
   * -gets sdk objects
   * -gets aggregate svc list 
   * -sets system target name and type
   * -calls sdk api 
   * @param baSetup
   * @param conn
   * @return
   * @throws AslmException
   * @throws SQLException
   */
  public static AggregateService createServiceByAgg(BusinessAppSetup baSetup, Connection conn)
      throws AslmException, SQLException
  {
    // Availability comes from sub-services when any service exists. Otherwise it comes from the
    // system, and the system's own availability is included only when its target has an
    // availability metric. The criteria are always AND. Every system member is marked critical.
    // After the repository insert, BTM items are linked and the connection is committed; any
    // exception rolls back and is rethrown. RUEI associations enter only as EUS dependent services
    // through getAllServiceForBA.
    AslmManagerFactory aslmMgrFac = AslmManagerFactory.getFactory();
    ServiceManager svcMgr = aslmMgrFac.getServiceManager();

    List<Service> services = getAllServiceForBA(baSetup);
    AggregateService agrsvc = svcMgr.newAggregateService(baSetup.getBusinessAppName(),
        "apm_ba_service");
    agrsvc.setDependentServices(services);

    try
    {
      boolean systemHasAvail = false;
      boolean availOnSubSvc = true;
      if (null != services && services.size() > 0)
      {
        agrsvc.setAvailType(ServiceAvailTypeEnum.SUB_SERVICE);
        availOnSubSvc = true;
      }
      //else - if no eus, based on system
      else
      {
        availOnSubSvc = false;
        // Only asked when there are no services, because only then does the system decide
        // availability.
        systemHasAvail = svcMgr.targetHasAvailMetric(conn, baSetup.getSystemTargetName(),
            baSetup.getSystemTargetType());
      }

      agrsvc.setAvailabilityCriteria(ServiceAvailLogicEnum.AND);

      // Without a system name, no system and no members are attached to the aggregate.
      if (null != baSetup.getSystemTargetName())
      {
        ServiceSystem m_systemImpl = AslmManagerFactory.getFactory().getServiceManager()
            .newServiceSystem(baSetup.getSystemTargetName(), baSetup.getSystemTargetType());
        //if EUS doesn't exist then availability is based on the system
        if (!availOnSubSvc)
        {
          agrsvc.setAvailType(ServiceAvailTypeEnum.SYSTEM);

          if (systemHasAvail)
          {
            m_systemImpl.setSystemAvailIncluded(true);

          }
          else
          {
            m_systemImpl.setSystemAvailIncluded(false);
          }
        }
        agrsvc.setSystem(m_systemImpl);
        // Reads the members of the chosen system over the caller's connection, which must be an
        // OracleConnection for this cast.
        List<SystemMember> systemTargets = svcMgr.getSystemComponents((OracleConnection)conn,
            m_systemImpl);

        //always set all system members to critical
        for (SystemMember systemMem : systemTargets)
        {
          systemMem.setCritical(true);
        }

        m_systemImpl.setMemberTargets(systemTargets);
      }
      Map<String, String> props = new HashMap<String, String>();
      props.put("created_by", "apm_ba_ui");
      props.put(BusinessAppUtils.IS_SERVICE, "1");
      props.put("service_name", baSetup.getBusinessAppName());

      // Stored as the string "true" or "false". It is "true" only when the system branch above set
      // the SYSTEM availability type.
      props.put("service_is_system_based",
          String.valueOf(agrsvc.getAvailType().equals(ServiceAvailTypeEnum.SYSTEM)));

      // The pattern gives the day, abbreviated month, four-digit year, 24-hour time and zone name,
      // with month and zone names in the client locale.
      SimpleDateFormat sdf = new SimpleDateFormat(
          "dd MMM yyyy HH:mm:ss zzz", getLocale());
      props.put("create_date", sdf.format(new Date()));

      // Besides adding the domain_* properties, this updates the model's engine system targets, so
      // the model reflects the stored values afterwards.
      recordEngines(props, baSetup);

      agrsvc.setTargetProperties(props);

      String guid = svcMgr.createAggregateService(conn, agrsvc);
      // Link failures are logged inside linkItems and do not stop the commit that follows.
      linkItems(guid, baSetup, "BTM");
      conn.commit();
      return agrsvc;
    }
    catch (AslmException e)
    {
      m_log.severe(e.getMessage(), e);
      // Undoes the repository writes made on this connection before the exception propagates. The
      // generic catch below does the same for every other exception.
      conn.rollback();
      throw e;
    }
    catch (Exception e)
    {
      m_log.severe(e.getMessage(), e);
      conn.rollback();
      throw e;
    }
  }

  /**
   * Gathers provided parameters into a set of EMService objects then creates the service with them.
   * 
   * @param baSetup BusinessAppSetup object which contains the information needed for creating a business application
   * @param conn the connection on which the SQL statement will be executed
   * @throws Throwable the exception thrown when the SQL statements are executed
   */
  public static EmService createService(BusinessAppSetup baSetup, Connection conn) throws Throwable
  {
    // Builds an EmService of type apm_ba_service, version "3.0", from the model. Only components
    // flagged as key are added. The availability function is AND or OR according to
    // isAllComponentsUp, and provided_by is the model's system. Instance properties are set and
    // the five category properties are filled before createOrUpdateServices. The first service
    // returned gets its GUID refreshed and its BTM items linked, and is returned. An empty result
    // gives null.
    m_log.fine("Creating the Business Application " + baSetup.getBusinessAppName());
    EmService emService = new EmService(baSetup.getBusinessAppName(),
        "apm_ba_service", true, "3.0");
    List<ComponentModel> keyComps = baSetup.getComponentList();
    for (ComponentModel keyComp : keyComps)
    {
      if (keyComp.isKeyComponent())
      {
        emService.addKeyComp(new ManageableEntity(keyComp.getType(), keyComp.getName()));
      }
    }
    emService.setDisplayName(baSetup.getBusinessAppDescription());
    emService.setTargetRegion(baSetup.getSystemTimeZone());
    emService.setSystemTargetType(baSetup.getSystemTargetType());
    emService.setSystemTargetName(baSetup.getSystemTargetName());
    emService.setAvailEvalFunc(baSetup.isAllComponentsUp() ? AVAIL_EVAL_FUNC_AND
        : AVAIL_EVAL_FUNC_OR);
    emService.setProvidedBy(new ManageableEntity(baSetup.getSystemTargetType(), baSetup
        .getSystemTargetName()));
    emService.addInstanceProperty("created_by", "apm_ba_ui");
    emService.addInstanceProperty(IS_SERVICE, "1");
    SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm:ss zzz",
        getLocale());
    emService.addInstanceProperty("create_date", sdf.format(new Date()));
    //category properties are set to a single space instead of being left unset
    emService.setCatProp1(SINGLE_SPACE);
    emService.setCatProp2(SINGLE_SPACE);
    emService.setCatProp3(SINGLE_SPACE);
    emService.setCatProp4(SINGLE_SPACE);
    emService.setCatProp5(SINGLE_SPACE);
    recordEngines(emService, baSetup, false);
    // The API takes and returns a collection, so the single service is wrapped in a one-element
    // set.
    Collection<EmService> emServices = new HashSet<EmService>();
    emServices.add(emService);
    try
    {
      emServices = EmServiceUtils.createOrUpdateServices(emServices, conn);
      if (0 == emServices.size())
      {
        return null;
      }

      // Returns on the first element, so at most one created service is handled.
      for (Iterator iterator = emServices.iterator(); iterator.hasNext();)
      {
        EmService createdService = (EmService)iterator.next();
        EmServiceUtils.updateServiceGuid(createdService, conn);
        linkItems(createdService.getGuid(), baSetup, "BTM");
        return createdService;
      }
    }
    catch (Throwable createError)
    {
      try
      {
        // Tries to remove a partly created service. A failure in this cleanup is only logged, so
        // the original error is still the one rethrown.
        EmServiceUtils.deleteService(emService, conn);
      }
      catch (Throwable deleteError)
      {
        m_log.warning("Error while deleting the Business Application " + baSetup.getBusinessAppName(),
            deleteError);
      }
      m_log.warning("Error while deleting the Business Application " + baSetup.getBusinessAppName(),
          createError);
      throw createError;
    }
    return null;
  }

  /**
   * Creates the business application as a service whose availability is based on its system.
   */
  public static EmService createSystemStatusBasedService(BusinessAppSetup baSetup, Connection conn)
      throws Throwable
  {
    // Creates the service through GenServiceTargetConfigData, using the system's components and
    // time zone. It then reads the stored service back by its service_name property, records the
    // engine properties on that object, refreshes its GUID and links BTM items. Any throwable is
    // logged and rethrown.
    m_log.fine("createSystemStatusBasedservice(): Creating the Business Application "
        + baSetup.getBusinessAppName());
    try
    {
      SystemServiceAssoc system = new SystemServiceAssoc();
      // Loads the system's components and time zone into the SystemServiceAssoc that the
      // configuration data below is built from.
      system.getSystemCompsForAvailSel((OracleConnection)conn, baSetup.getSystemTargetName(),
          baSetup.getSystemTargetType());
      GenServiceTargetConfigData svcConfigData = new GenServiceTargetConfigData(
          baSetup.getBusinessAppName(), "apm_ba_service",
          system.getTimeZone(), null, system);
      svcConfigData.createServiceSDK((OracleConnection)conn);
      EmService emService = findService(conn, baSetup.getBusinessAppName());
      recordEngines(emService, baSetup, false);
      EmServiceUtils.updateServiceGuid(emService, conn);
      linkItems(emService.getGuid(), baSetup, "BTM");
      return emService;
    }
    catch (Throwable t1)
    {
      m_log.warning("CreateSystemStatusBasedService: Error while creating the Business Application "
          + baSetup.getBusinessAppName(), t1);
      throw t1;
    }
  }

  /**
   * Records the pertinent apm engine information in the properties Map.
   * 
   * As a side effect, ensures that when we update the property domain_<engine type>, the right SystemTargetName
   * is also set on the BA.
   * 
   * @param props properties of the BA
   */
  private static void recordEngines(Map props, BusinessAppSetup bas)
  {
    // Runs once per engine in APMContext.ENGINES, so every engine's domain_* property is written,
    // even as an empty string.
    for (String domain : APMContext.ENGINES)
    {
      StringBuffer val = new StringBuffer();
      Map<String, LinkItemInfo> engineMap = bas.getLinkItems(domain);
      if (engineMap != null && engineMap.size() > 0)
      {
        // Engine instance names are joined with '|'. For example, keys S1 and S2 give "S1|S2", in
        // the map's key iteration order.
        for (String name : engineMap.keySet())
        {
          val.append(name);
          val.append('|');
        }
      }
      if (val.length() > 0)
      {
        val.setLength(val.length() - 1); //delete last | character
      }

      // For example, "BTM" gives "domain_btm".
      String instPropName = APM_DOMAIN_PREFIX + domain.toLowerCase(Locale.US);

      if (val.length() > 0)
      {
        String systemName = val.toString();
        props.put(instPropName, systemName);
        // The model's system target is looked up again only when the joined value differs from its
        // current id, which saves a target lookup when nothing changed.
        String existingApmSystemName = bas.getSystemId(domain);

        //if the existing value for the engine isn't the same as newly associated engine...
        if (existingApmSystemName == null || !existingApmSystemName.equals(systemName))
        {
          TargetInstance apmSystem;
          // RUEI values resolve to an oracle_ruei_sys target; every other engine resolves to
          // oracle_btm_sys.
          if ("RUEI".equals(domain))
            apmSystem = getRueiTarget(systemName);
          else
            apmSystem = BusinessAppUtils.getBtmTarget(systemName);
          bas.setSystemTarget(domain, apmSystem);
        }
      }
      else
      {
        props.put(instPropName, ""); // "delete" relationship from repository (which is really an update to empty string)
        bas.setSystemTarget(domain, null);
      }
    }
  }

  /**
   * Records the pertinent apm engine information in the emService EM service object.
   * 
   * As a side effect, ensures that when we update the property domain_<engine type>, the right SystemTargetName
   * is also set on the BA.
   * 
   * @param emService 
   * @param bas Business Application model
   * @param update true if called from method updating the service
   */
  private static void recordEngines(EmService emService, BusinessAppSetup bas, boolean update)
  {
    // Same logic as the Map overload, but it writes into an EmService. The update flag selects
    // updateInstanceProperty over addInstanceProperty, because an existing service already carries
    // these properties.
    for (String domain : APMContext.ENGINES)
    {
      StringBuffer val = new StringBuffer();
      Map<String, LinkItemInfo> engineMap = bas.getLinkItems(domain);
      if (engineMap != null && engineMap.size() > 0)
      {
        for (String name : engineMap.keySet())
        {
          val.append(name);
          val.append('|');
        }
      }
      if (val.length() > 0)
      {
        val.setLength(val.length() - 1); //delete last | character
      }

      String instPropName = APM_DOMAIN_PREFIX + domain.toLowerCase(Locale.US);

      if (val.length() > 0)
      {
        String systemName = val.toString();
        if (!update)
        {
          emService.addInstanceProperty(instPropName, systemName);
        }
        else
        {
          emService.updateInstanceProperty(instPropName, systemName);
        }
        String existingApmSystemName = bas.getSystemId(domain);

        //if the existing value for the engine isn't the same as newly associated engine...
        if (existingApmSystemName == null || !existingApmSystemName.equals(systemName))
        {
          TargetInstance apmSystem;
          if ("RUEI".equals(domain))
            apmSystem = getRueiTarget(systemName);
          else
            apmSystem = BusinessAppUtils.getBtmTarget(systemName);
          bas.setSystemTarget(domain, apmSystem);
        }
      }
      else
      {
        if (!update)
        {
          // "delete" relationship from repository (which is really an update to empty string)
          emService.addInstanceProperty(instPropName, "");
        }
        else
        {
          emService.updateInstanceProperty(instPropName, "");
        }
        bas.setSystemTarget(domain, null);
      }
    }
  }

  /**
   * Updates properties, links to specific business application
   */
  public static void updateLinks(BusinessAppSetup bas, String domain) throws Exception
  {
    // first, handle the apm system property when no system is set yet
    if (bas.getSystemId(domain) == null)
    {
      HashMap props = new HashMap();
      recordEngines(props, bas);
      String p = domain.equals("BTM") ? APM_DOMAIN_BTM : APM_DOMAIN_RUEI;
      // Holds "" when the engine has no link items, which clears the stored property.
      String v = (String)props.get(p);
      updatePropertiesForBA(bas, p, v);
    }
    updateLinksInternal(bas, domain);
  }

  /**
   * Updates the system name property of the ba for BTM or RUEI <br> domain_btm AND domain_ruei.
   * @param bas 
   */
  public static void updatePropertiesForBA(BusinessAppSetup bas, String p, String v)
  {
    // A null model does nothing. An empty business application name or property name is logged and
    // skipped.
    String baName = "";
    if (bas != null)
    {
      baName = bas.getBusinessAppName();
      if (baName == null || baName.isEmpty() || p == null || p.isEmpty())
      {
        m_log.warning("updataSystemForBA: update system for BA failed ");
        return;
      }
      try
      {
        TargetInstance target = getTarget(baName, "apm_ba_service");
        TargetProperties targetProperties = target.getProperties();
        // Only a property already defined on the target is changed. The entity is written back
        // through APMUtils.updateAPMEntities either way.
        if (targetProperties.findProperty(p) != null)
        {
          targetProperties.setValue(p, v);
        }
        APMUtils.updateAPMEntities(new ManageableEntity[] { APMUtils.toManageableEntity(target) });
      }
      catch (Exception e)
      {
        // Any failure ends here, including a business application target that getTarget cannot
        // find.
        m_log.warning("updatePropertiesForBA: fail to update properties", e);
      }
    }
  }

  /**
   * Links or unlinks apm items of the business application
   * @param bas the business application model
   * @param domain the apm engine type
   */
  private static void updateLinksInternal(BusinessAppSetup bas, String domain)
  {
    // The GUID is looked up by type and name. A null link map for the domain means every link on
    // that engine is removed; any map, even an empty one, is sent through linkItems instead.
    String guid = APMContext.getTargetGuid("apm_ba_service",
        bas.getBusinessAppName());
    Map<String, LinkItemInfo> idMap = bas.getLinkItems(domain);
    if (idMap == null)
    {
      unlinkItems(guid, bas, domain);
    }
    else
    {
      linkItems(guid, bas, domain);
    }
  }

  /**
   * Links apm items to the business application
   * @param guid the business application's guid
   * @param bas the business application model
   * @param domain the apm engine type
   */
  public static void linkItems(String guid, BusinessAppSetup bas, String domain)
  {

    // Each key of the engine's map names one engine instance, and that instance's item list is
    // sent with setLinks for the business application GUID. Entries whose item list is null get no
    // call. A failing or unreachable instance is logged, and the loop continues with the next one.
    Map<String, LinkItemInfo> idMap = bas.getLinkItems(domain);
    if (idMap == null)
    {
      return;
    }
    for (Map.Entry<String, LinkItemInfo> entry : idMap.entrySet())
    {
      String name = entry.getKey();
      LinkItemInfo linkInfo = entry.getValue();
      List<Item> items = linkInfo.getLinkItems();
      if (items != null)
      {
        LinkApmUtil.LinkConnection linkConn = LinkApmUtil.getConnection(domain, name);
        if (linkConn != null)
        {
          try
          {
            linkConn.setLinks(guid, items);
          }
          catch (ApmLinkException e)
          {
            String errormsg = "Unable to associate items with business application because of exception: "
                + e.getMessage();
            m_log.warning(errormsg, e);
          }
        }
        else
        {
          String errormsg = "Unable to associate items with business application because the "
              + domain + ":" + name + " web service is unavailable";
          m_log.warning(errormsg);
        }
      }
    }
  }

  /**
   * Removes all apm links from specific application
   * <p>
   *   
   * @param  guid     the business application's guid
   * @param  baSetup  the business application model
   * @param  domain   apm engine type
   */
  public static void unlinkItems(String guid, BusinessAppSetup baSetup, String domain)
  {
    // The engine instance comes from the model's system id for the domain. No id or no connection
    // means nothing is removed. Errors are logged, not thrown.
    String id = baSetup.getSystemId(domain);
    if (id == null)
    {
      return;
    }
    try
    {
      LinkApmUtil.LinkConnection con = LinkApmUtil.getConnection(domain, id);
      if (con == null)
      {
        return;
      }
      con.removeAllLinks(guid);
    }
    catch (Exception e)
    {
      String errormsg = "Unable to unlink items frmo the business application.";
      m_log.warning(errormsg, e);
    }
  }

  /**
   * The engine systems and the GUID are read before EmServiceUtils.deleteService. Both unlink
   * calls therefore use values captured while the target still existed. Links are then removed on
   * both BTM and RUEI.
   */
  public static void deleteService(String businessAppName, Connection conn) throws Throwable
  {
    m_log.fine("Deleting the Business Application " + businessAppName);
    EmService emService = new EmService(businessAppName,
        "apm_ba_service", true, "3.0");
    BusinessAppSetup baSetup = BusinessAppSetup.newInstance(businessAppName);
    setApmAssociations(baSetup);
    String guid = APMContext.getTargetGuid("apm_ba_service",
        businessAppName);
    EmServiceUtils.deleteService(emService, conn);
    unlinkItems(guid, baSetup, "BTM");
    unlinkItems(guid, baSetup, "RUEI");
  }

  public static TargetInstance getRueiTarget(String targetName)
  {
    TargetInstance rueiSystem = getTarget(targetName, "oracle_ruei_sys");
    return rueiSystem;
  }

  public static TargetInstance getBtmTarget(String targetName)
  {
    TargetInstance btmSystem = getTarget(targetName, "oracle_btm_sys");
    return btmSystem;
  }

  /**
   * Returns null when the lookup fails. A RuntimeException caused by TargetException is logged;
   * any other RuntimeException also yields null, without a log line.
   */
  public static TargetInstance getTarget(String targetName, String targetType)
  {
    TargetInstance ti = null;
    try
    {
      ti = APMUtils.getTargetInstanceByNameType(targetName, targetType);
    }
    catch (RuntimeException e)
    {
      if (e.getCause() instanceof TargetException)
      {
        String errorMsg = "Couldn't get target: name " + targetName + "  type " + targetType;
        m_log.warning("getTarget: " + errorMsg);
      }
    }
    return ti;
  }

  /**
   * Loads the stored service and rebuilds its key components from the model, clearing the old map
   * first so removed components disappear. It sets the same fields as createService, and writes
   * the engine properties in update mode. After the update, both BTM and RUEI links are
   * synchronized through updateLinksInternal, so an engine without a link map gets all its links
   * removed. Unlike createService, a failure here does not delete anything.
   */
  public static EmService updateService(BusinessAppSetup baSetup, Connection conn) throws Throwable
  {
    m_log.fine("Updating the Business Application " + baSetup.getBusinessAppName());
    EmService emService = findService(conn, baSetup.getBusinessAppName());
    if (emService == null)
    {
      throw new Exception("Can not find Service: " + baSetup.getBusinessAppName());
    }
    // Clearing first makes the key component set exactly the model's key components, not a union
    // with the stored ones.
    emService.getKeyCompsMap().clear();
    List<ComponentModel> keyComps = baSetup.getComponentList();
    for (ComponentModel keyComp : keyComps)
    {
      if (keyComp.isKeyComponent())
      {
        emService.addKeyComp(new ManageableEntity(keyComp.getType(), keyComp.getName()));
      }
    }
    emService.setDisplayName(baSetup.getBusinessAppDescription());
    emService.setTargetRegion(baSetup.getSystemTimeZone());
    emService.setSystemTargetType(baSetup.getSystemTargetType());
    emService.setSystemTargetName(baSetup.getSystemTargetName());
    emService.setAvailEvalFunc(baSetup.isAllComponentsUp() ? AVAIL_EVAL_FUNC_AND
        : AVAIL_EVAL_FUNC_OR);
    emService.setProvidedBy(new ManageableEntity(baSetup.getSystemTargetType(), baSetup
        .getSystemTargetName()));
    emService.addInstanceProperty("created_by", "apm_ba_ui");
    recordEngines(emService, baSetup, true);
    Collection<EmService> emServices = new HashSet<EmService>();
    emServices.add(emService);
    try
    {
      emServices = EmServiceUtils.createOrUpdateServices(emServices, conn);
      if (0 == emServices.size())
      {
        return null;
      }

      for (Iterator iterator = emServices.iterator(); iterator.hasNext();)
      {
        EmService createdService = (EmService)iterator.next();
        EmServiceUtils.updateServiceGuid(createdService, conn);
        updateLinksInternal(baSetup, "BTM");
        updateLinksInternal(baSetup, "RUEI");
        return createdService;
      }
    }
    catch (Throwable updateError)
    {
      m_log.warning("Error while updating the Business Application " + baSetup.getBusinessAppName(),
          updateError);
      throw updateError;
    }
    return null;

  }

  /**
   * Matches on the service_name instance property. When several services match, the first in the
   * returned collection's iteration order wins; no match gives null.
   */
  public static EmService findService(Connection conn, String targetName) throws Throwable
  {
    Map<String, String> andProps = new HashMap<String, String>();
    andProps.put("service_name", targetName);

    Collection<EmService> services = EmServiceUtils.findServices(andProps, null, conn);
    if (services == null || services.size() == 0)
    {
      return null;
    }

    return services.iterator().next();
  }

  /**
   * Call the load in business application setup, which GETs the information
   * for the Business Application.The business application is returned through the input parameter
   * BussinessAppSetup.
   * 
   * @param baSetup
   * @param conn
   * @throws Throwable
   */
  public static void loadService(BusinessAppSetup baSetup, Connection conn) throws Throwable
  {
    // Fills the model from the stored service in this order: availability basis, description, time
    // zone, system, availability rule, engine systems, key components, other system components,
    // and finally link items. loadItems may throw, and then the components are already loaded.
    m_log.fine("Loading the Business Application " + baSetup.getBusinessAppName());
    EmService emService = findService(conn, baSetup.getBusinessAppName());
    if (emService == null)
    {
      throw new Exception("Can not find Service: " + baSetup.getBusinessAppName());
    }
    baSetup.setAvailability(SvcAvailData.getServcieBasedOn(baSetup.getBusinessAppName(),
        "apm_ba_service", conn));
    baSetup.setBusinessAppDescription(emService.getDisplayName());
    baSetup.setSystemTimeZone(emService.getTargetRegion());
    baSetup.setSystemTargetType(emService.getSystemTargetType());
    baSetup.setSystemTargetName(emService.getSystemTargetName());
    // Any stored function other than the OR procedure, including null, reads as "all components
    // up".
    baSetup.setAllComponentsUp(!AVAIL_EVAL_FUNC_OR.equals(emService.getAvailEvalFunc()));
    setApmAssociations(baSetup);
    // Cleared so that reloading an existing model does not duplicate components.
    baSetup.clearComponents();

    Set<String> keyCompSet = new HashSet<String>();
    HashMap<String, ManageableEntity> keyComps = emService.getKeyCompsMap();
    for (ManageableEntity keyComp : keyComps.values())
    {
      ComponentModel component = new ComponentModel(keyComp.getName(), keyComp.getType(), true);
      baSetup.addComponent(component);
      keyCompSet.add(keyComp.getName());
    }

    List<ManageableEntity> list = null;
    try
    {
      list = BusinessAppUtils.getSystemComponents(baSetup.getSystemTargetName(),
          baSetup.getSystemTargetType(), conn);
    }
    catch (Throwable t)
    {
      // A failed system component lookup is logged and loading continues with the key components
      // only.
      m_log.warning("Error while loading the Business Application " + baSetup.getBusinessAppName(), t);
    }
    if (list != null)
    {
      for (Iterator<ManageableEntity> entities = list.iterator(); entities.hasNext();)
      {
        ManageableEntity entity = entities.next();
        String name = entity.getName();
        String type = entity.getType();
        // Non-key components are skipped by name alone. A system member with the same name as a
        // key component but a different type is not added.
        if (keyCompSet.contains(name))
        {
          continue;
        }

        ComponentModel component = new ComponentModel(name, type, false);
        baSetup.addComponent(component);
      }
    }
    loadItems(baSetup.getBusinessAppName(), "apm_ba_service", baSetup);
  }

  /**
   * Loads a BusinessAppSetup model with APM links.
   * 
   * @param baName
   * @param baType
   * @param bas
   * @throws Exception 
   */
  private static void loadItems(String baName, String baType, BusinessAppSetup bas)
      throws Exception
  {
    LinkApmUtil.LinkConnection linkConn;
    // Cleared first, so an engine without a system id ends with no link items.
    bas.clearLinkItems();

    String guid = null;
    for (String apmSystemType : APMContext.ENGINES)
    {
      String apmSystemId = bas.getSystemId(apmSystemType);
      if (apmSystemId != null)
      {
        linkConn = null;
        try
        {
          // One engine failing stops the whole load: the exception is recorded on the model for
          // that engine and thrown, so later engines are not loaded.
          linkConn = LinkApmUtil.getConnection(apmSystemType, apmSystemId);
          if (linkConn == null)
          {
            String errormsg = "Unable to associate items with business application "
                + bas.getBusinessAppName() + " because the " + apmSystemType + ":" + apmSystemId
                + " web service is unavailable";
            m_log.warning(errormsg);
            Exception exc = new Exception(errormsg);
            bas.setLinkItems(apmSystemType, apmSystemId, exc);
            // This throw lands in the catch below. There a new exception is built, whose message
            // is built from APMUtils.getMessage of this one, and it replaces the one recorded on
            // the model.
            throw exc;
          }

          if (guid == null)
          {
            // The GUID is looked up once, and only when some engine actually has a system id.
            guid = APMContext.getTargetGuid(baType, baName);
          }

          List<Item> list = linkConn.getLinks(guid);
          if (list == null) //a missing result is stored as an empty list
          {
            list = new ArrayList<Item>();
          }
          bas.setLinkItems(apmSystemType, apmSystemId, list);
        }
        catch (Exception e)
        {
          String errormsg = "Unable to associate items with business application "
              + bas.getBusinessAppName() + " because of exception: " + APMUtils.getMessage(e);
          m_log.warning(errormsg, e);
          Exception exc = new Exception(errormsg);
          bas.setLinkItems(apmSystemType, apmSystemId, exc);
          throw exc;
        }
      }
    }
  }

  public static void populateComponentList(BusinessAppSetup bas, Connection conn)
  {
    // A non-Oracle connection passes null to BAQueryManager. A connection is fetched from the
    // execution context only when none is given. An SQL failure is logged, the list stays null,
    // and the model ends with no components.
    bas.clearComponents();
    List<SystemMemberTargetData> list = null;
    try
    {
      if (conn == null)
        conn = EMExecutionContext.getExecutionContext().getConnection();
      OracleConnection oracleConn = null;
      if (conn instanceof OracleConnection)
      {
        oracleConn = (OracleConnection)conn;
      }
      list = BAQueryManager.getSystemCompsForAvailSel(oracleConn, bas.getSystemTargetName(),
          bas.getSystemTargetType());
    }
    catch (SQLException ex)
    {
      m_log.warning("Error while populating component list for Business Application "
          + bas.getBusinessAppName(), ex);
    }
    addComponents(bas, list, conn);
  }

  /**
   * A non-empty given list is used as it is; a null or empty list is queried the same way as the
   * two-argument overload does.
   */
  public static void populateComponentList(BusinessAppSetup bas, Connection conn,
      List<SystemMemberTargetData> list)
  {
    bas.clearComponents();
    if (list == null || list.isEmpty())
    {
      try
      {
        if (conn == null)
          conn = EMExecutionContext.getExecutionContext().getConnection();
        OracleConnection oracleConn = null;
        if (conn instanceof OracleConnection)
        {
          oracleConn = (OracleConnection)conn;
        }
        list = BAQueryManager.getSystemCompsForAvailSel(oracleConn, bas.getSystemTargetName(),
            bas.getSystemTargetType());
      }
      catch (SQLException ex)
      {
        m_log.warning("Error while populating component list for Business Application "
            + bas.getBusinessAppName(), ex);
      }
    }
    addComponents(bas, list, conn);
  }

  public static void addSystemRelatedService(BusinessAppSetup bas, Connection conn)
  {

    try
    {
      // On failure the connection stays null; the query below still runs with it.
      if (conn == null)
        conn = EMExecutionContext.getExecutionContext().getConnection();
    }
    catch (SQLException ex)
    {
      m_log.warning("Error while adding system related service to Business Application "
          + bas.getBusinessAppName(), ex);
    }
    List<Service> servicesComponents = BusinessAppUtils.querySystemRelatedServices(
        bas.getSystemTargetName(), conn);
    bas.setSystemRelatedServices(servicesComponents);
  }

  /**
   * Every entry is added as a key component. The model's key components, system and availability
   * rule are then copied onto a fresh EmService and passed to EmServiceUtils.createServiceObjects.
   * Any exception in that step ends the method without a log line.
   */
  private static void addComponents(BusinessAppSetup bas, List<SystemMemberTargetData> list,
      Connection conn)
  {
    if (list != null)
    {
      for (Iterator<SystemMemberTargetData> entities = list.iterator(); entities.hasNext();)
      {
        SystemMemberTargetData entity = entities.next();
        String name = entity.getTargetName();
        String type = entity.getTargetType();

        ComponentModel component = new ComponentModel(name, type, true);
        bas.addComponent(component);

      }
    }
    try
    {
      EmService emService = new EmService(bas.getBusinessAppName(),
          "apm_ba_service", true, "3.0");
      List<ComponentModel> keyComps = bas.getComponentList();
      // A null component list leaves nothing to register, so no service object is built.
      if (keyComps == null)
      {
        return;
      }
      for (ComponentModel keyComp : keyComps)
      {
        if (keyComp.isKeyComponent())
        {
          emService.addKeyComp(new ManageableEntity(keyComp.getType(), keyComp.getName()));
        }
      }
      emService.setDisplayName(bas.getBusinessAppDescription());
      emService.setTargetRegion(bas.getSystemTimeZone());
      emService.setSystemTargetType(bas.getSystemTargetType());
      emService.setSystemTargetName(bas.getSystemTargetName());
      emService
          .setAvailEvalFunc(bas.isAllComponentsUp() ? AVAIL_EVAL_FUNC_AND : AVAIL_EVAL_FUNC_OR);
      emService
          .setProvidedBy(new ManageableEntity(bas.getSystemTargetType(), bas.getSystemTargetName()));
      emService.addInstanceProperty("created_by", "apm_ba_ui");
      emService.addInstanceProperty(IS_SERVICE, "1");
      SimpleDateFormat sdf = new SimpleDateFormat(
          "dd MMM yyyy HH:mm:ss zzz", getLocale());
      emService.addInstanceProperty("create_date", sdf.format(new Date()));
      Collection<EmService> emServices = new HashSet<EmService>();
      emServices.add(emService);

      EmServiceUtils.createServiceObjects(emServices, conn);
    }
    catch (Exception ex)
    {
      return;
    }
  }

  /**
   * Does checking to see if the Business Application exists
   * Also returns false if Throwable is thrown from EmServiceUtils.isServiceExists or EmService constructor
   * 
   * @param targetName
   * @return true if the Business Application exists
   */
  public static boolean isServiceExists(String targetName, Connection conn)
  {
    // False means either that the service was not found or that the lookup threw; the two are told
    // apart only in the log.
    try
    {
      EmService emService = new EmService(targetName,
          "apm_ba_service", true, "3.0");
      return EmServiceUtils.isServiceExists(emService, conn);
    }
    catch (Throwable t)
    {
      m_log.warning("Error while looking up service " + targetName, t);
    }
    return false;
  }

  /**
   * Accepts null arguments. An SQLException while closing is logged, not thrown.
   */
  private static void close(ResultSet rs, OracleCallableStatement stmt)
  {
    try
    {
      if (rs != null)
      {
        rs.close();
      }
      if (stmt != null)
      {
        stmt.close();
      }
    }
    catch (SQLException e)
    {
      m_log.warning("Error in closing sql resource", e);
    }
  }

  /**
   * Null connection or name gives an empty list. On an SQL error, the rows read before the failure
   * are returned. The statement is prepared with prepareCall and cast to OracleCallableStatement,
   * even though the SQL is a plain SELECT.
   */
  public static List<Target> queryKeyCompsForBA(String baName, Connection conn)
  {
    List<Target> toReturn = new ArrayList<Target>();

    if (conn == null || baName == null)
    {
      return toReturn;
    }

    OracleCallableStatement stmt = null;
    ResultSet rs = null;

    try
    {
      stmt = (OracleCallableStatement)conn
          .prepareCall(BusinessAppUtils.SQL_BA_KEY_COMPS);
      stmt.setString(1, baName);

      rs = stmt.executeQuery();
      while (rs.next())
      {
        Target toAdd = new Target();
        toAdd.setName(rs.getString(BusinessAppUtils.TARGET_NAME_COL));
        toAdd.setType(rs.getString(BusinessAppUtils.TARGET_TYPE_COL));
        toAdd.setGuid(rs.getString(BusinessAppUtils.TARGET_GUID_COL));

        toReturn.add(toAdd);
      }
    }
    catch (SQLException ex)
    {
      m_log.warning("Error in SQL Query for queryKeyCompsForBA", ex);
      return toReturn;
    }
    finally
    {
      close(rs, stmt);
    }

    return toReturn;
  }

  /**
   * Three outcomes: null inputs give an empty Target; no provided_by row gives null; an SQL error
   * gives a Target that may be empty. Only the first row is read.
   */
  public static Target querySystemForBA(String baName, Connection conn)
  {
    Target toReturn = new Target();
    if (conn == null || baName == null)
    {
      return toReturn;
    }

    OracleCallableStatement stmt = null;
    ResultSet rs = null;

    try
    {
      stmt = (OracleCallableStatement)conn
          .prepareCall(BusinessAppUtils.SQL_BA_SYSTEM);
      stmt.setString(1, baName);

      rs = stmt.executeQuery();
      if (rs.next())
      {
        toReturn.setName(rs.getString(BusinessAppUtils.TARGET_NAME_COL));
        toReturn.setType(rs.getString(BusinessAppUtils.TARGET_TYPE_COL));
        toReturn.setGuid(rs.getString(BusinessAppUtils.TARGET_GUID_COL));
      }
      else
      {
        return null;
      }
    }
    catch (SQLException ex)
    {
      m_log.warning("Error in SQL Query for querySystemForBA", ex);
      return toReturn;
    }
    finally
    {
      close(rs, stmt);
    }
    return toReturn;
  }

  /*
   * Find EUS guids for the given business application
   * This method is cached -- 
   * BA_EUS_LIST_ # BAName # BAType
   */
  public static List<String> getEusForBA(final String baName, final String baType)
  {

    // Values are cached under domain BA_EUS_LIST with key "name:type". The loader calls
    // doGetEusForBA when processCache asks it for the value.
    final String domain = "BA_EUS_LIST";
    final String key = baName + ":" + baType;

    return (List<String>)ApmTargetCacheManager.processCache(domain, key, new ApmTargetCacheLoader()
    {
      public Object load()
      {
        return doGetEusForBA(baName, baType);
      }
    });

  }

  protected static PreparedStatement getBaEusGuidsPs(String targetName, String targetType,
      Connection conn)
  {
    // Binds the member type oracle_end_user_service and the internal_contains association. The
    // method returns null when preparing the statement fails.
    PreparedStatement ps = null;
    try
    {
      ps = conn.prepareStatement(BusinessAppUtils.SQL_BA_EUS_GUIDS);
      ps.setString(1, targetName);
      ps.setString(2, targetType);
      ps.setString(3, "oracle_end_user_service");
      ps.setString(4, BusinessAppUtils.ENTITY_TO_COMP_ASSOC_TYPE);
    }
    catch (SQLException e)
    {
      m_log.warning("Error in SQL Query for getBaEusGuidsPs", e);
    }
    return ps;
  }

  /**
   * Opens its own connection from the execution context and closes it, along with statement and
   * result set, through try-with-resources. Returns EUS GUIDs in type-then-name order; null inputs
   * give an empty list.
   */
  protected static List<String> doGetEusForBA(String baName, String baType)
  {
    List<String> eusList = new ArrayList<String>();
    if (baName == null || baType == null)
    {
      return eusList;
    }

    try
    {
      try (Connection conn = EMExecutionContext.getExecutionContext().getConnection())
      {
        // When getBaEusGuidsPs returns null, executeQuery throws NullPointerException, and the
        // catch below turns that into the empty list.
        try (PreparedStatement ps = BusinessAppUtils.getBaEusGuidsPs(baName, baType, conn))
        {
          try (ResultSet set = ps.executeQuery())
          {
            while (set.next())
            {
              eusList.add(set.getString(1));
            }
          }
        }
      }
    }
    catch (SQLException e)
    {
      m_log.warning("Error in SQL Query for doGetEusForBA", e);
    }
    catch (NullPointerException e)
    {
      return eusList;
    }
    return eusList;
  }

  public static String getTargetGuid(String targetName, String targetType)
  {
    // The argument order is swapped here: APMContext.getTargetGuid takes the type first.
    return APMContext.getTargetGuid(targetType, targetName);
  }

  public static String getEusRueiForBA(final String baName, final String baType)
  {

    final String domain = "EUS_RUEI";
    final String key = baName + ":" + baType;
    // Cached under domain EUS_RUEI with key "name:type".
    return (String)ApmTargetCacheManager.processCache(domain, key, new ApmTargetCacheLoader()
    {
      public Object load()
      {
        return doGetEusRueiForBA(baName, baType);
      }

    });
  }

  /**
   * Only the first EUS GUID is used to find the RUEI system. The result is "" when the business
   * application has no EUS.
   */
  protected static String doGetEusRueiForBA(String baName, String baType)
  {
    String rueiID = "";
    if (!BusinessAppUtils.getEusForBA(baName, baType).isEmpty())
    {

      rueiID = BusinessAppUtils.getEusRueiForBA(BusinessAppUtils.getEusForBA(baName, baType).get(0));
    }
    return rueiID;
  }

  /**
   * Resolves the EUS GUID to a target, then looks up the RUEI system by the EUS name. A null GUID
   * or an unknown target gives "".
   */
  public static String getEusRueiForBA(String eusId)
  {
    String rueiName = "";
    String eusName = null;
    if (eusId == null)
    {
      return rueiName;
    }
    TargetInstance eusInstance = APMUtils.getTargetInstance(eusId);
    if (eusInstance != null)
    {
      eusName = eusInstance.getName();
    }
    if (eusName != null)
    {
      rueiName = getRueiByEusName(eusName);
    }

    return rueiName;
  }

  /**
   * The EUS's provided_by targets are cached under domain ASSOCIATED_TARGET with key
   * "name:oracle_end_user_service:provided_by". Every oracle_ruei_sys among them overwrites the
   * result, so with several, the last in iteration order is returned. A null name, or no RUEI
   * provider, gives "".
   */
  public static String getRueiByEusName(final String eusName)
  {
    String rueiName = "";
    if (eusName != null)
    {
      final TargetManager mgr = TargetManager.getInstance();
      TargetInstance rueiTarget = null;
      Collection<TargetInstance> instances;
      try
      {
        String domain = "ASSOCIATED_TARGET";
        String key = eusName + ":" + "oracle_end_user_service" + ":"
            + "provided_by";

        final String currentEusName = eusName;

        instances = (Collection<TargetInstance>)ApmTargetCacheManager.processCache(domain, key,
            new ApmTargetCacheLoader()
            {
              public Object load()
              {

                try
                {
                  return mgr.getAssociatedTargets(currentEusName, "oracle_end_user_service",
                      "provided_by");
                }
                catch (TargetException e)
                {
                  // The loader cannot throw a checked exception, so TargetException travels
                  // wrapped. The Throwable catch below treats it as "no associated targets".
                  throw new RuntimeException(e);
                }
              }
            });
      }
      catch (Throwable e)
      {
        m_log.warning("getEusRueiForBA got error: " + e);
        instances = new ArrayList<TargetInstance>();
      }

      Iterator<TargetInstance> iterator = instances.iterator();
      while (iterator.hasNext())
      {
        rueiTarget = iterator.next();
        if ("oracle_ruei_sys".equals(rueiTarget.getType()))
        {
          rueiName = rueiTarget.getName();
        }
      }
    }
    return rueiName;
  }

  public static String calcAvailabilityForTarget(TargetInstance target, OracleConnection conn)
  {
    return calcHealthForTarget(target, conn);
  }

  public static String calcHealthForTarget(final TargetInstance target, final OracleConnection conn)
  {
    // Cached under domain TARGET_AVAIL_HIS with key "name:type". The connection is used only when
    // the loader runs.
    final String key = target.getName() + ":" + target.getType();
    final String domain = "TARGET_AVAIL_HIS";
    return (String)ApmTargetCacheManager.processCache(domain, key, new ApmTargetCacheLoader()
    {
      public Object load()
      {
        return doCalcHealthForTarget(target, conn);
      }
    });
  }

  private static String doCalcHealthForTarget(TargetInstance target, OracleConnection conn)
  {
    double result = 0;

    if (conn == null || target == null)
    {
      result = 0;
    }

    try

    {
      // The single-component availability is computed with the optional window arguments null and
      // the count argument 1.
      result = SvcAvailData.getSingleComponentAvailability(target.getName(), target.getType(), null,
          null, null, 1, conn);
    }
    catch (SQLException e)
    {
      m_log.fine("Unable to calculate the health status of " + target.getName(), e);
    }

    // The result is formatted in the client locale with at most two fraction digits: 99.8765
    // becomes "99.88" in an English locale and "99,88" in a German one. An SQL error leaves the
    // result at 0, so "0" is returned.
    NumberFormat nt = NumberFormat.getNumberInstance(getLocale());

    nt.setMaximumFractionDigits(2);

    return nt.format(result);
  }

  public static Locale getLocale()
  {
    // Dates and numbers produced in this file are localized with this locale.
    return NLSUtil.getClientLocale();
  }

  public static Integer queryHealthForTarget(final String targetGuid, final Connection conn)
  {
    Integer health = null;
    // Cached under domain TARGET_HEALTH, keyed by the GUID alone. The loader runs the bulk query
    // for a single GUID and returns null when no health row exists, so the method returns null
    // too.
    final String key = targetGuid;
    final String domain = "TARGET_HEALTH";
    final TargetDescribe target = (TargetDescribe)ApmTargetCacheManager.processCache(domain, key,
        new ApmTargetCacheLoader()
        {

          public Object load()
          {
            TargetDescribe target = null;
            Target tgt = new Target();
            tgt.setGuid(targetGuid);
            List<Target> tgts = new ArrayList<Target>();
            tgts.add(tgt);
            Map<String, Integer> healths = queryHealthForTargets(tgts, conn);
            if (healths.containsKey(targetGuid))
            {
              target = new TargetDescribe();
              target.setTargetGuid(targetGuid);
              target.setHealth(healths.get(targetGuid));
            }

            return target;
          }
        });
    if (target != null)
    {
      health = target.getHealth();
    }
    return health;
  }

  /**
   * Null or empty input gives an empty map. Targets without a health row are simply absent from
   * the result. On an SQL error, the entries read before the failure are returned.
   */
  public static Map<String, Integer> queryHealthForTargets(List<Target> targets, Connection conn)
  {

    Map<String, Integer> toReturn = new HashMap<String, Integer>();

    if (conn == null || targets == null || targets.isEmpty())
    {
      return toReturn;
    }

    ArrayList<String> guidList = new ArrayList<String>();

    for (Target target : targets)
    {
      guidList.add(target.getGuid());
    }

    String[] guidArr = new String[guidList.size()];
    guidArr = guidList.toArray(guidArr);

    OracleCallableStatement stmt = null;
    ResultSet rs = null;

    try
    {
      // The descriptor needs the database collection type MGMT_TARGET_GUID_ARRAY. The GUID strings
      // become its elements, bound as the single parameter of SQL_TARGET_HEALTH_BULK.
      ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor("MGMT_TARGET_GUID_ARRAY",
          conn);
      ARRAY guidsArray = new ARRAY(arrayDesc, conn, guidArr);
      stmt = (OracleCallableStatement)conn
          .prepareCall(BusinessAppUtils.SQL_TARGET_HEALTH_BULK);
      stmt.setARRAY(1, guidsArray);
      rs = stmt.executeQuery();

      while (rs.next())
      {
        String targetGuid = rs.getString(BusinessAppUtils.TARGET_GUID_COL);
        int health = rs.getInt(BusinessAppUtils.HEALTH_COL);

        toReturn.put(targetGuid, health);
      }
    }
    catch (SQLException ex)
    {
      m_log.warning("Error in SQL Query for queryHealthForTargets", ex);
      return toReturn;
    }
    finally
    {
      close(rs, stmt);
    }

    return toReturn;
  }

  /**
   * Returns the instant duration hours before now. For example, 24 gives the moment one day ago.
   * The UTC calendar affects only the arithmetic, because a Timestamp holds epoch milliseconds.
   */
  private static Timestamp getStartTime(int duration)
  {

    Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.US);
    cal.add(Calendar.HOUR_OF_DAY, -duration);
    Timestamp startTime = new Timestamp(cal.getTimeInMillis());
    return startTime;
  }

  /**
   * Turns samples that arrive newest first into intervals. Each sample is taken to cover the
   * minute before its timestamp. Health value -10 marks an unknown gap. The list is ordered newest
   * first, and an empty input, an empty GUID or an SQL error gives an empty or partial list.
   */
  public static List<ServiceHistoryData> queryTargetHealthHistory(String target_guid,
      Connection conn, int duration)
  {
    ArrayList<ServiceHistoryData> toReturn = new ArrayList<ServiceHistoryData>();

    if (conn == null || target_guid == null || target_guid.isEmpty())
    {
      return toReturn;
    }

    int health;
    Timestamp nextTime;
    int nextHealth;
    Timestamp dataUnknowStartTime;
    Timestamp dataUnknowEndTime;
    Timestamp startTime = getStartTime(duration);

    OracleCallableStatement stmt = null;
    ResultSet rs = null;

    try
    {

      stmt = (OracleCallableStatement)conn
          .prepareCall(BusinessAppUtils.SQL_TARGET_HEALTH_HISTORY);
      stmt.setString(1, target_guid);
      stmt.setTimestamp(2, startTime);
      rs = stmt.executeQuery();

      if (rs.next())
      {
        health = rs.getInt(BusinessAppUtils.HEALTH_VALUE_COL);
        Timestamp valueEndTime = rs.getTimestamp(BusinessAppUtils.HEALTH_TIME_COL);
        // The newest sample opens the first run, which ends at its timestamp and starts one minute
        // earlier.
        Timestamp valueStartTime = getBeforeTime(valueEndTime, 1);
        while (rs.next())
        {
          nextHealth = rs.getInt(BusinessAppUtils.HEALTH_VALUE_COL);
          nextTime = rs.getTimestamp(BusinessAppUtils.HEALTH_TIME_COL);
          // A change in value closes the current run and starts a new one ending at this sample.
          // No gap check is made in this branch.
          if (health != nextHealth)
          {
            final ServiceHistoryData data = new ServiceHistoryData(health, valueStartTime,
                valueEndTime);
            toReturn.add(data);
            health = nextHealth;
            valueEndTime = nextTime;
            valueStartTime = getBeforeTime(valueEndTime, 1);
          }
          else
          {
            // Same value: a distance of more than 62000 ms (just over one minute) between the
            // run's start and this sample splits the run. Example with samples at minutes 10, 9
            // and 5, all of value 2: minute 9 extends the start to 8. At minute 5 the gap is 3
            // minutes, so [8,10] is stored, the gap becomes unknown [5,8], and a new run [4,5]
            // begins; that run is stored after the loop.
            long l = valueStartTime.getTime() - nextTime.getTime();
            if (l > 62000L)
            {
              ServiceHistoryData data = new ServiceHistoryData(health, valueStartTime, valueEndTime);
              toReturn.add(data);
              dataUnknowStartTime = nextTime;
              dataUnknowEndTime = valueStartTime;
              // -10 marks a gap with unknown health
              ServiceHistoryData dataUnknow = new ServiceHistoryData(-10,
                  dataUnknowStartTime, dataUnknowEndTime);
              toReturn.add(dataUnknow);
              health = nextHealth;
              valueEndTime = nextTime;
              valueStartTime = getBeforeTime(valueEndTime, 1);
            }
            else
            {
              // A contiguous sample of the same value pulls the run's start back to one minute
              // before that sample.
              valueStartTime = getBeforeTime(rs.getTimestamp(BusinessAppUtils.HEALTH_TIME_COL), 1);
            }
          }
        }
        // The last run is still open when the rows run out, so it is added here.
        ServiceHistoryData data = new ServiceHistoryData(health, valueStartTime, valueEndTime);
        toReturn.add(data);
      }
    }
    catch (SQLException ex)
    {
      m_log.warning("Error in SQL Query for queryHealthForTargets", ex);
      return toReturn;
    }
    finally
    {
      close(rs, stmt);
    }

    return toReturn;
  }

  private static Timestamp getBeforeTime(Timestamp time, int n)
  {
    // n is a count of minutes; for example, n = 1 moves the time back 60000 ms.
    return new Timestamp(time.getTime() - n * 60000L);
  }

  public static int queryCurrentStatusForTarget(String targetName, String targetType,
      Connection conn)
  {
    return APMUtils.queryCurrentStatusForTarget(targetName, targetType, conn);
  }

  /**
   * A null name gives an empty list. Only providers whose type properties include is_service are
   * kept. isService runs one extra query for each row. The map is keyed by name, so a later row
   * replaces an earlier one with the same name. Each result carries its current status and a
   * localized type label, in HashMap order.
   */
  public static List<Service> querySystemRelatedServices(String systemName, Connection conn)
  {
    List<Service> services = new ArrayList<Service>();
    if (systemName == null || systemName == "")
    {
      return services;
    }
    Map<String, String> names = new HashMap<String, String>();

    OracleCallableStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = (OracleCallableStatement)conn
          .prepareCall(BusinessAppUtils.SQL_SYSTEM_RELATED_SERVICE);
      stmt.setString(1, systemName);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        String targetName = rs.getString(BusinessAppUtils.TARGET_NAME_COL);
        String targetType = rs.getString(BusinessAppUtils.TARGET_TYPE_COL);
        if (isService(targetName, conn))
        {
          names.put(targetName, targetType);
        }
      }
    }
    catch (SQLException ex)
    {
      m_log.warning("Error in SQL Query in querySystemRelatedServices for query services", ex);
    }
    finally
    {
      close(rs, stmt);
    }

    if (names.size() > 0)
    {

      for (String name : names.keySet())
      {
        String type = names.get(name);
        Service temp = AslmManagerFactory.getFactory().getServiceManager().newService(name, type);
        int status = BusinessAppUtils.queryCurrentStatusForTarget(name, type, conn);
        temp.setStatus(status);
        temp.setDisplayType(TargetMetricUtil.getLocalizedTargetTypeLabel(type));
        services.add(temp);
      }

    }
    return services;
  }

  /**
   * Like querySystemRelatedServices, but it keeps only end user services by type and queries no
   * status. If building the services fails, the ones built so far are returned.
   */
  public static List<Service> querySystemRelatedEUS(String systemName, Connection conn)
  {
    List<Service> services = new ArrayList<Service>();
    Map<String, String> names = new HashMap<String, String>();

    OracleCallableStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = (OracleCallableStatement)conn
          .prepareCall(BusinessAppUtils.SQL_SYSTEM_RELATED_SERVICE);
      stmt.setString(1, systemName);
      rs = stmt.executeQuery();

      while (rs.next())
      {
        String targetName = rs.getString(BusinessAppUtils.TARGET_NAME_COL);
        String targetType = rs.getString(BusinessAppUtils.TARGET_TYPE_COL);
        if (targetType.equals("oracle_end_user_service"))
        {
          names.put(targetName, targetType);
        }
      }
    }
    catch (SQLException ex)
    {
      m_log.warning("Error in SQL Query for querySystemRelatedEUS", ex);
    }
    finally
    {
      close(rs, stmt);
    }
    if (names.size() > 0)
    {

      try
      {
        for (String name : names.keySet())
        {
          String type = names.get(name);
          Service temp = AslmManagerFactory.getFactory().getServiceManager().newService(name, type);
          temp.setDisplayType(TargetMetricUtil.getLocalizedTargetTypeLabel(type));
          services.add(temp);
        }
      }
      catch (Exception e)
      {
        m_log.warning("Error when get service ", e);
      }
    }
    return services;
  }

  /**
   * @param baName
   * @return a list of EUSs associated to current BA
   */
  public static List<Service> queryBARelatedEus(String baName)
  {
    // Reads the business application's internal_contains members through TargetManager and keeps
    // the end user services. A failed lookup gives an empty list.
    List<Service> services = new ArrayList<Service>();
    Map<String, String> names = new HashMap<String, String>();
    TargetInstance eusService = null;
    Collection<TargetInstance> instances;
    TargetManager mgr = null;
    try
    {
      mgr = TargetManager.getInstance();
      instances = mgr.getAssociatedTargets(baName, "apm_ba_service",
          BusinessAppUtils.ENTITY_TO_COMP_ASSOC_TYPE);
    }
    catch (Throwable e)
    {
      m_log.warning("getEusForBA got error: " + e);
      instances = new ArrayList<TargetInstance>();
    }
    Iterator<TargetInstance> iterator = instances.iterator();
    while (iterator.hasNext())
    {
      eusService = iterator.next();
      if ("oracle_end_user_service".equals(eusService.getType()))
      {
        names.put(eusService.getName(), eusService.getType());
      }
    }
    if (names.size() > 0)
    {
      try
      {
        for (String name : names.keySet())
        {
          String type = names.get(name);
          Service temp = AslmManagerFactory.getFactory().getServiceManager().newService(name, type);
          temp.setDisplayType(TargetMetricUtil.getLocalizedTargetTypeLabel(type));
          services.add(temp);
        }
      }
      catch (Exception e)
      {
        m_log.warning("Error when get service ", e);
      }
    }
    return services;
  }

  /**
   * create guids for items
   * @param services
   * @param conn
   * @return
   */
  public static List<Item> createItemList(List<Service> services, Connection conn)
  {
    // Null or empty input gives null, not an empty list. Each item gets the fixed type label "End
    // User Service" and the GUID of its service. A failed GUID lookup is logged and leaves that
    // item's GUID null, but the item is still added.
    List<Item> items = null;
    if (services != null && services.size() != 0)
    {
      items = new ArrayList<Item>();
      for (Service service : services)
      {
        Item item = new Item();
        item.setName(service.getName());
        item.setType("End User Service");
        ManageableEntity entity = new ManageableEntity(service.getType(), service.getName());
        String guid = null;
        try
        {
          guid = EntityManager.instance().getEntityGuid(conn, entity);
        }
        catch (Exception e)
        {
          m_log.severe("GetEntityGuid failed when create item list !", e);
        }
        item.setGuid(guid);
        items.add(item);
      }
      return items;
    }
    return items;
  }

  /**
   * Retrieve EUSs linked to the BA from BA setup.
   * @param bas should be set by UI with items on it
   * @return List <Service> representing the EUSs linked to the BA
   */
  public static List<Service> getEUSinBA(BusinessAppSetup bas)
  {
    // Only the first RUEI instance, in key iteration order, is read. Null is returned when the
    // model has no RUEI link map or when that instance has no items. Each item becomes an
    // oracle_end_user_service Service named after the item.
    List<Service> services = null;
    Map<String, LinkItemInfo> engineMap = bas.getLinkItems("RUEI");
    if (engineMap == null || engineMap.size() == 0)
    {
      return services;
    }
    String ruei = null;
    for (Iterator iterator = engineMap.keySet().iterator(); iterator.hasNext();)
    {
      String name = (String)iterator.next();
      ruei = name;
      break;
    }
    LinkItemInfo iteminfo = engineMap.get(ruei);
    List<Item> items = iteminfo.getLinkItems();
    if (items != null && items.size() > 0)
    {
      services = new ArrayList<Service>();
      for (Item item : items)
      {
        String name = item.getName();
        Service temp = AslmManagerFactory.getFactory().getServiceManager()
            .newService(name, "oracle_end_user_service");
        temp.setDisplayType("End User Service");
        services.add(temp);
      }
    }
    return services;
  }

  /**
   * True when any type property row of the named target is is_service. An SQL error gives false.
   */
  private static boolean isService(String targetName, Connection conn)
  {
    boolean retVal = false;
    OracleCallableStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = (OracleCallableStatement)conn
          .prepareCall(BusinessAppUtils.SQL_IS_SERVICE);
      stmt.setString(1, targetName);

      rs = stmt.executeQuery();
      while (rs.next())
      {
        String targetType = rs.getString("PROPERTY_NAME");
        if (targetType.equals(BusinessAppUtils.IS_SERVICE))
        {
          retVal = true;
          break;
        }
      }
    }
    catch (SQLException ex)
    {
      m_log.warning("Error in SQL Query for target type is service or not", ex);
      return retVal;
    }
    finally
    {
      close(rs, stmt);
    }

    return retVal;
  }

  /**
   * Checks whether the current user holds the given permission on the target.
   * @param targetName
   * @param targetType
   * @return
   */
  public static boolean hasPriv(String targetName, String targetType, String permission)
  {
    // Builds a target permission for the current security context and asks the authorization
    // service to check it; the Boolean answer is unboxed on return.
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    EMAuthzService authzSvc = sc.getEMAuthzService();
    TargetPermission tgtPerm = new TargetPermission(targetType, targetName, permission);
    Boolean check = authzSvc.checkEMPermission(tgtPerm);
    return check;
  }

  public static String populateSeverityGuid(String targetName, String targetType)
  {
    // Takes its own connection from the execution context and closes it together with the
    // statement and result. Null is returned when the target is not down, is not found, or the
    // query fails.
    String query = BusinessAppUtils.GET_TGT_DOWN_SEV_GUID;
    OracleCallableStatement stmt = null;
    OracleConnection conn = null;
    ResultSet result = null;
    String guid = null;
    try
    {

      conn = (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();
      stmt = (OracleCallableStatement)conn.prepareCall(query);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);

      stmt.execute();
      result = stmt.getResultSet();

      if (result.next())
      {
        guid = result.getString(1);
      }

    }
    catch (SQLException ex)
    {
      m_log.warning("SQL exception occurred while retrieving the root cause analysis severity guid",
          ex);
      return guid;
    }
    finally
    {
      JDBCUtil.close(conn, stmt, result);
    }
    return guid;
  }

  /**
   * This method retrieves the current status, the time zone and the current status since time stamp for a particular target
   * 
   * @param name target name
   * @param type target type
   * @return list which contains the current status, the status since time stamp,
   * the time zone region and the availability state
   */
  public static List currentStatusAndTimeStamp(String name, String type)
  {

    // Cached under domain TARGET_STATUS_SINCE_TIMEZONE with key "name:type". When a value is
    // present, the list holds four entries in this order: Integer status, Date since, String time
    // zone region, and the AvailState string derived from status, sub-status and brownout status.
    final String key = name + ":" + type;
    final String domain = "TARGET_STATUS_SINCE_TIMEZONE";
    TargetDescribe target = (TargetDescribe)ApmTargetCacheManager.processCache(domain, key,
        new ApmTargetCacheLoader()
        {

          public Object load()
          {
            return doCurrentStatusAndTimeStamp(name, type);
          }
        });

    List<Object> result = new ArrayList<Object>();
    if (target != null)
    {
      int status = target.getStatus();
      result.add(Integer.valueOf(status));
      result.add(target.getSinceTime());
      result.add(target.getTimezoneRegion());

      AvailState availState = AvailState.getAvailState(status, target.getSubStatus(),
          target.getBrownOutStatus());
      String availStatus = availState.toString();
      result.add(availStatus);
    }
    return result;
  }

  private static TargetDescribe doCurrentStatusAndTimeStamp(String name, String type)
  {

    // An object is returned even when there is no row or an SQL error; its fields then keep
    // TargetDescribe's defaults. When several rows match, the last one wins.
    TargetDescribe target = new TargetDescribe();
    int status = 0;
    int subStatus = 0;
    int brownoutStatus = 0;
    Date sinceTime = null;
    String timeZone = null;
    OraclePreparedStatement ps = null;
    ResultSet rs = null;
    Connection con = null;
    try
    {
      // The connection comes from the execution context and is closed in the finally block with
      // the statement and result set.
      con = EMExecutionContext.getExecutionContext().getConnection();
      ps = (OraclePreparedStatement)con.prepareStatement(BusinessAppUtils.STATUS_SINCE_TIMESTAMP_QUERY);
      ps.setString(1, name);
      ps.setString(2, type);
      ps.execute();
      rs = ps.getResultSet();
      while (rs.next())
      {
        status = rs.getInt(1);
        subStatus = rs.getInt(2);
        brownoutStatus = rs.getInt(3);
        sinceTime = new Date();
        // Copies the time through milliseconds, since rs.getTimestamp yields a java.sql.Timestamp.
        sinceTime.setTime(rs.getTimestamp(4).getTime());
        timeZone = rs.getString(5);

        target.setTargetName(name);
        target.setTargetType(type);
        target.setStatus(status);
        target.setSubStatus(subStatus);
        target.setBrownOutStatus(brownoutStatus);
        target.setSinceTime(sinceTime);
        target.setTimezoneRegion(timeZone);
      }
    }
    catch (SQLException e)
    {
      m_log.warning("SQLException occurred while getting the current status and the status since for the target : "
          + name, e);
      return target;
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(con, ps);
    }
    return target;

  }

  /**
   * Returns the system providing the given target, together with its availability status.
   * 
   * @param targetName
   * @param targetType
   * @param conn
   * @return
   * @throws SQLException
   */
  public static TargetDescribe getProvidedBySystem(final String targetName,
      final String targetType, final Connection conn) throws SQLException
  {

    // Cached under domain TARGET_PROVIDED_BY with key "name:type". The loader wraps SQLException
    // in RuntimeException, and the catch unwraps it so callers still get the checked exception.
    // Any other runtime failure is logged and gives null.
    final String key = targetName + ":" + targetType;
    final String domain = "TARGET_PROVIDED_BY";
    try
    {
      return (TargetDescribe)ApmTargetCacheManager.processCache(domain, key,
          new ApmTargetCacheLoader()
          {
            public Object load()
            {
              try
              {
                return doGetProvidedBySystem(targetName, targetType, conn);
              }
              catch (SQLException e)
              {
                throw new RuntimeException(e);
              }
            }
          });
    }
    catch (RuntimeException e)
    {
      Throwable cause = e.getCause();
      if (cause != null && cause instanceof SQLException)
        throw (SQLException)cause;

      m_log.severe("Exception caught on while getting system components", e);
      return null;
    }
  }

  private static TargetDescribe doGetProvidedBySystem(String targetName, String targetType,
      Connection conn) throws SQLException
  {
    // Only the first provided_by row is read. No row yields an empty TargetDescribe, not null.
    // Because the availability join is an outer join, a system without an availability row reads
    // as status 0 for all three status columns.
    TargetDescribe result = new TargetDescribe();
    try
    {
      try (PreparedStatement ps = BusinessAppUtils.getProviderBySystemPS(targetName, targetType, conn))
      {
        try (ResultSet set = ps.executeQuery())
        {
          if (set.next())
          {
            String systemName = set.getString(1);
            String systemType = set.getString(2);
            String systemGuid = set.getString(3);
            int systemStatus = set.getInt(4);
            int subStatus = set.getInt(5);
            int brownOutStatus = set.getInt(6);
            result.setTargetName(systemName);
            result.setTargetType(systemType);
            result.setTargetGuid(systemGuid);
            result.setStatus(systemStatus);
            result.setSubStatus(subStatus);
            result.setBrownOutStatus(brownOutStatus);
          }
        }
      }
      return result;
    }
    catch (SQLException e)
    {
      m_log.severe("SQL Exception caught on while getting system components", e);
      throw e;
    }
  }

  private static PreparedStatement getProviderBySystemPS(String targetName, String targetType,
      Connection conn) throws SQLException
  {
    // Binds the source target's name and type, in the order of the two placeholders in
    // GET_PROVIDED_BY_SYSTEM.
    PreparedStatement ps = conn.prepareStatement(GET_PROVIDED_BY_SYSTEM);
    ps.setString(1, targetName);
    ps.setString(2, targetType);
    return ps;
  }
}
