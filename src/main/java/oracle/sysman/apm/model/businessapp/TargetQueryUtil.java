/*
 * Loads business-application service targets for a search screen and turns each repository row
 * into a Service object. getAllTargetData calls a PL/SQL summary procedure with name, type and
 * property filters, maps its cursor, and then enriches the same Service objects in a fixed order:
 * system incidents, sub-service incidents, then test and beacon counts. It shares lookup maps
 * keyed by target GUID with those helpers and writes result flags back onto the BASearchBean.
 * getTargetData is a separate path that builds plain SQL through BASearchQuery, applying
 * case-insensitive LIKE filters on target properties. Both paths hand the connection to
 * JDBCUtil.close when they finish.
 */
package oracle.sysman.apm.model.businessapp;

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
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.jdk.EncodeUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.search.SearchUtil;

public class TargetQueryUtil
{
  private static final Logger m_log = Logger.getLogger(TargetQueryUtil.class);
  private static final String PROP_CONTACT = "orcl_gtp_contact";
  private static final String PROP_COST_CENTER = "orcl_gtp_cost_center";
  private static final String PROP_DEPARTMENT = "orcl_gtp_department";
  private static final String PROP_CSI = "orcl_gtp_csi";
  private static final String PROP_COMMENT = "orcl_gtp_comment";
  private static final String PROP_LIFECYCLE = "orcl_gtp_lifecycle_status";
  private static final String PROP_LINE_OF_BUSINESS = "orcl_gtp_line_of_bus";
  private static final String PROP_TARGET_VERSION = "orcl_gtp_target_version";
  private static final String PROP_DEPLOYMENT_TYPE = "orcl_gtp_deployment_type";
  private static final String PROP_LOCATION = "orcl_gtp_location";
  private static final String INCI_WARN_COUNT = "inci_warning_count";
  private static final String INCI_CRIT_COUNT = "inci_critical_count";
  private static final String INCI_FATAL_COUNT = "inci_fatal_count";
  private static final String INCI_ESC_COUNT = "inci_esc_count";

  static final String getSvcsSrchTargetData = 
    "begin " + "em_ba_list.get_targets_summary(target_name_in => ?,  " + "tgt_types_srch_lst_in => ?,  " + 
    "gtp_srch_list_in  => ?,  " + "max_row_limit_in  => ?,  " + "targets_cur_out => ?); end;";

  /**
   * Takes an array of service GUIDs and returns two cursors: the test summary first and the beacon
   * summary second, which is the order addServiceKeyTestAndBeacons reads them in.
   */
  static final String STATUS_SQL = "begin mgmt_service.get_bcn_test_cur_summary(?,?,?); end;";

  /**
   * Runs the summary procedure, builds one Service per cursor row, and classifies each by its
   * availability mode. It then runs the three enrichment queries over those same objects. On any
   * SQLException it logs the error and returns an empty list, because processedData is only
   * replaced after enrichment succeeds. The row limit comes from SearchUtil and falls back to 2000
   * when that value is zero or negative.
   */
  public static ArrayList<Service> getAllTargetData(Connection conn, BASearchBean searchBean)
  {
    // Timing is taken only when fine logging is on; the elapsed time logged below stops before the
    // enrichment calls, so it covers only the main cursor.
    long startTime = 0L;
    if (m_log.isFineEnabled()) {
      startTime = System.currentTimeMillis();
    }
    // Clears the flags left by a previous search; addServiceKeyTestAndBeacons sets the test column
    // back to true only if a test-based service has test rows.
    searchBean.setSearchResultMsg(null);
    searchBean.setShowTestColumn(false);
    OracleCallableStatement stmt = null;
    String[] targetTypes = { "apm_ba_service" };
    ResultSet targetsCur = null;
    ArrayList<Service> processedData = new ArrayList<>();
    // svcMap holds every service by GUID, and aggrSvcMap holds only the sub-service based ones.
    // sysGuidsForIncidents lists distinct system GUIDs, svcSysMap maps each system GUID to the
    // services that depend on it, and svcGuids keeps every service GUID in cursor order.
    HashMap<String, Service> svcMap = new HashMap<>();
    HashMap<String, Service> aggrSvcMap = new HashMap<>();
    Vector<String> sysGuidsForIncidents = new Vector<>();
    Vector<String> aggrSvcGuidsForIncidents = new Vector<>();
    HashMap<String, List> svcSysMap = new HashMap<>();
    Vector<String> svcGuids = new Vector<>();
    try {
      ArrayDescriptor targetTypeDesc = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", conn);
      new ARRAY(targetTypeDesc, conn, targetTypes);

      ARRAY srchTargetTypeArray = null;

      // A type-list array is built only when a list was given; otherwise an empty
      // SMP_EMD_STRING_ARRAY is bound below, so the procedure always receives an array.
      if (searchBean.getSearchTargetTypeList() != null)
      {
        ArrayDescriptor srchTargetTypeDesc = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", conn);

        srchTargetTypeArray = new ARRAY(srchTargetTypeDesc, conn, searchBean.getSearchTargetTypeList());
      }

      String query = 
        "begin " + "em_ba_list.get_targets_summary(target_name_in => ?,  " + "tgt_types_srch_lst_in => ?,  " + 
        "gtp_srch_list_in  => ?,  " + "max_row_limit_in  => ?,  " + "targets_cur_out => ?); end;";

      // The binds below must follow the five placeholders in order: name, type list, property
      // pairs, row limit, and cursor out.
      stmt = (OracleCallableStatement)conn.prepareCall(query);
      stmt.setFetchSize(100);
      stmt.clearParameters();
      int index = 1;

      // A null name is bound as a typed SQL NULL (12 is java.sql.Types.VARCHAR).
      if (searchBean.getSearchTargetName() == null)
        stmt.setNull(index++, 12);
      else {
        stmt.setString(index++, searchBean.getSearchTargetName());
      }
      if (searchBean.getSearchTargetTypeList() == null)
        stmt.setARRAY(index++, 
          JDBCUtil.getArray(conn, "SMP_EMD_STRING_ARRAY", new STRUCT[0]));
      else {
        stmt.setARRAY(index++, srchTargetTypeArray);
      }

      // Only filters with at least one non-blank character are sent. The keys are the same names
      // the returned cursor uses as column labels (LOCATION, DEPARTMENT and so on).
      ArrayList<NVPair> gtpProps = new ArrayList<>();

      if (isNotNullNotEmptyNotWhiteSpaceOnly(searchBean.getLocation())) {
        gtpProps.add(new NVPair("LOCATION", searchBean.getLocation()));
      }

      if (isNotNullNotEmptyNotWhiteSpaceOnly(searchBean.getLineofBusiness()))
      {
        gtpProps.add(new NVPair("LINE_OF_BUSINESS", searchBean.getLineofBusiness()));
      }

      if (isNotNullNotEmptyNotWhiteSpaceOnly(searchBean.getComment())) {
        gtpProps.add(new NVPair("USER_COMMENT", searchBean.getComment()));
      }

      if (isNotNullNotEmptyNotWhiteSpaceOnly(searchBean.getContact()))
      {
        gtpProps.add(new NVPair("CONTACT", searchBean.getContact()));
      }

      if (isNotNullNotEmptyNotWhiteSpaceOnly(searchBean.getDeployType()))
      {
        gtpProps.add(new NVPair("DEPLOYMENT_TYPE", searchBean.getDeployType()));
      }

      if (isNotNullNotEmptyNotWhiteSpaceOnly(searchBean.getDepartment()))
      {
        gtpProps.add(new NVPair("DEPARTMENT", searchBean.getDepartment()));
      }

      if (isNotNullNotEmptyNotWhiteSpaceOnly(searchBean.getCostCtr()))
      {
        gtpProps.add(new NVPair("COST_CENTER", searchBean.getCostCtr()));
      }

      if (isNotNullNotEmptyNotWhiteSpaceOnly(searchBean.getcusSpt())) {
        gtpProps.add(new NVPair("CSI", searchBean.getcusSpt()));
      }

      if (isNotNullNotEmptyNotWhiteSpaceOnly(searchBean.getTgtVer()))
      {
        gtpProps.add(new NVPair("TARGET_VERSION", searchBean.getTgtVer()));
      }

      // "ALL" means no lifecycle filter, and a blank value is skipped as well, so neither adds a
      // pair.
      if ((searchBean.getLifeCycleStatus() != null) && (!searchBean.getLifeCycleStatus().equals("ALL")))
      {
        String lifeCycleStatus = searchBean.getLifeCycleStatus();
        if ((lifeCycleStatus != null) && (lifeCycleStatus.trim().length() > 0)) {
          gtpProps.add(new NVPair("LIFECYCLE_STATUS", lifeCycleStatus));
        }
      }

      // Each pair becomes a row of a String[n][2] array that is converted to SMP_EMD_NVPAIR_ARRAY.
      // For example, location and contact filters give two rows, {"LOCATION", value} and
      // {"CONTACT", value}, in the order the checks above run. With no filters, a typed NULL of
      // type 2003 (java.sql.Types.ARRAY) is bound instead.
      if ((gtpProps != null) && (gtpProps.size() != 0) && (!gtpProps.isEmpty()))
      {
        Object[][] gtpArray = new String[gtpProps.size()][2];
        for (int i = 0; i < gtpProps.size(); i++) {
          NVPair pair = gtpProps.get(i);
          gtpArray[i][0] = pair.getName();
          gtpArray[i][1] = pair.getValue();
        }
        ArrayDescriptor nvPairDesc = ArrayDescriptor.createDescriptor("SMP_EMD_NVPAIR_ARRAY", conn);

        ARRAY paramArray = new ARRAY(nvPairDesc, conn, gtpArray);

        stmt.setARRAY(index++, paramArray); } else {
        stmt.setNull(index++, 2003, "SMP_EMD_NVPAIR_ARRAY");
      }

      int maxRowLimit = SearchUtil.getMaxNumRows();
      if (maxRowLimit <= 0)
        maxRowLimit = 2000;
      stmt.setInt(index++, maxRowLimit);
      // -10 registers the out parameter as an Oracle ref cursor. It is the fifth bind, so index is
      // 5 here, which is why getCursor(5) reads it.
      stmt.registerOutParameter(index++, -10);
      stmt.execute();
      targetsCur = stmt.getCursor(5);
      // Column positions are looked up once before the loop, so each row is then read by index
      // rather than by name.
      int targetGuidIdx = targetsCur.findColumn("target_guid");
      int targetNameIdx = targetsCur.findColumn("target_name");
      int targetTypeIdx = targetsCur.findColumn("target_type");
      int displayNameIdx = targetsCur.findColumn("display_name");
      int typeDisplayNameIdx = targetsCur.findColumn("type_display_name");
      int availBasedOnIdx = targetsCur.findColumn("availbasedon");
      int currentStatusIdx = targetsCur.findColumn("cur_status");
      int currentSubStatusIdx = targetsCur.findColumn("current_sub_status");
      int brownoutStatusIdx = targetsCur.findColumn("brownout_status");

      int systemTargetNameIdx = -1;
      int systemTargetTypeIdx = -1;
      int systemTargetGuidIdx = -1;

      systemTargetNameIdx = targetsCur.findColumn("system_target_name");

      int inciWarningIdx = -1;
      int inciCriticalIdx = -1;
      int inciEscIdx = -1;
      int inciFatalIdx = -1;

      inciWarningIdx = targetsCur.findColumn("inci_warning_count");
      inciCriticalIdx = targetsCur.findColumn("inci_critical_count");
      inciEscIdx = targetsCur.findColumn("inci_esc_count");
      inciFatalIdx = targetsCur.findColumn("inci_fatal_count");

      int deptIdx = -1;
      int deployTypeIdx = -1;
      int lifecycleIdx = -1;
      int lineOfBusinessIdx = -1;
      int locationIdx = -1;
      int targetVersionIdx = -1;
      int userCommentIdx = -1;
      int contactIdx = -1;
      int costCenterIdx = -1;
      int csiIdx = -1;

      deptIdx = targetsCur.findColumn("DEPARTMENT");
      deployTypeIdx = targetsCur.findColumn("DEPLOYMENT_TYPE");
      lifecycleIdx = targetsCur.findColumn("LIFECYCLE_STATUS");
      lineOfBusinessIdx = targetsCur.findColumn("LINE_OF_BUSINESS");
      locationIdx = targetsCur.findColumn("LOCATION");
      targetVersionIdx = targetsCur.findColumn("TARGET_VERSION");
      userCommentIdx = targetsCur.findColumn("USER_COMMENT");
      contactIdx = targetsCur.findColumn("CONTACT");
      costCenterIdx = targetsCur.findColumn("COST_CENTER");
      csiIdx = targetsCur.findColumn("CSI");

      // These holders are overwritten from the cursor on every row before they are used, so their
      // initial values never reach a Service.
      int currentStatus = 0;
      int currentSubStatus = 0;
      int brownoutStatus = 0;

      int inciWarning = 0;
      int inciCritical = 0;
      int inciFatal = 0;
      int inciEsc = 0;

      int systemUp = -1;
      int systemDown = 0;
      int systemErr = -1;
      int systemAgDown = -1;
      int systemUnreachable = -1;
      int systemBlackout = -1;
      int systemUnknown = -1;

      int systemBrownoutUp = -1;
      int systemBrownoutDown = 0;
      int systemBrownoutErr = -1;
      int systemBrownoutAgDown = -1;
      int systemBrownoutUnreachable = -1;
      int systemBrownoutBlackout = -1;
      int systemBrownoutUnknown = -1;

      int systemMaintBrownoutUp = -1;
      int systemMaintBrownoutDown = 0;
      int systemMaintBrownoutErr = -1;
      int systemMaintBrownoutAgDown = -1;
      int systemMaintBrownoutUnreachable = -1;
      int systemMaintBrownoutBlackout = -1;
      int systemMaintBrownoutUnknown = -1;

      systemTargetTypeIdx = targetsCur.findColumn("system_target_type");
      systemTargetGuidIdx = targetsCur.findColumn("system_target_guid");

      int targetCount = 0;
      // Every row counts toward targetCount, which is later compared with the row limit to detect
      // a truncated result.
      while (targetsCur.next())
      {
        targetCount++;
        Service service = new Service();

        String targetGuid = targetsCur.getString(targetGuidIdx);
        String targetName = targetsCur.getString(targetNameIdx);
        String targetType = targetsCur.getString(targetTypeIdx);

        // The display name is passed through EncodeUtil before it is stored; a null name stays
        // null.
        String displayName = targetsCur.getString(displayNameIdx);
        if (displayName != null) {
          displayName = EncodeUtil.encode(displayName);
        }
        String typeDisplayName = targetsCur.getString(typeDisplayNameIdx);
        // A missing type display name falls back to the raw target type string.
        if (typeDisplayName == null) {
          typeDisplayName = targetType;
        }
        String availBasedOn = targetsCur.getString(availBasedOnIdx);

        service.setSvctargetGuid(targetGuid);
        svcGuids.add(targetGuid);
        service.setTargetName(targetName);
        service.setTarget_type(targetType);
        service.setDisplayNameData(displayName);
        service.setTypeName(typeDisplayName);
        service.setAvailType(availBasedOn);

        currentStatus = targetsCur.getInt(currentStatusIdx);
        service.setCurrentStatusCode(currentStatus);

        currentSubStatus = targetsCur.getInt(currentSubStatusIdx);
        service.setCurrentSubStatusCode(currentSubStatus);

        brownoutStatus = targetsCur.getInt(brownoutStatusIdx);
        service.setBrownoutStatusCode(brownoutStatus);

        // The status, sub-status and brownout codes are combined into a single AvailState, and its
        // string form is what is stored for display.
        AvailState availState = AvailState.getAvailState(currentStatus, currentSubStatus, brownoutStatus);

        service.setAvailStatus(availState.toString());

        inciWarning = targetsCur.getInt(inciWarningIdx);
        inciCritical = targetsCur.getInt(inciCriticalIdx);
        inciEsc = targetsCur.getInt(inciEscIdx);
        inciFatal = targetsCur.getInt(inciFatalIdx);

        service.setIncidentCriticalCount(inciCritical);
        service.setIncidentFatalCount(inciFatal);
        service.setIncidentWarningCount(inciWarning);
        service.setIncidentEscalatedCount(inciEsc);

        String dept = targetsCur.getString(deptIdx);
        String deployType = targetsCur.getString(deployTypeIdx);
        String lifecycle = targetsCur.getString(lifecycleIdx);
        String lineOfBusiness = targetsCur.getString(lineOfBusinessIdx);
        String location = targetsCur.getString(locationIdx);
        String targetVersion = targetsCur.getString(targetVersionIdx);
        String userComment = targetsCur.getString(userCommentIdx);
        String contact = targetsCur.getString(contactIdx);
        String costCenter = targetsCur.getString(costCenterIdx);
        String csi = targetsCur.getString(csiIdx);

        // A null or empty property is stored as a single space, so every Service from this path
        // has a non-null value in each property field. The getTargetData path stores raw values,
        // which can be null.
        if ((dept != null) && (dept.length() != 0)) {
          service.setDepartment(dept);
        }
        else service.setDepartment(" ");
        if ((deployType != null) && (deployType.length() != 0)) {
          service.setDeploymentType(deployType);
        }
        else service.setDeploymentType(" ");
        if ((lifecycle != null) && (lifecycle.length() != 0)) {
          service.setLifecycleStatus(lifecycle);
        }
        else service.setLifecycleStatus(" ");
        if ((lineOfBusiness != null) && (lineOfBusiness.length() != 0)) {
          service.setLineofBusiness(lineOfBusiness);
        }
        else service.setLineofBusiness(" ");
        if ((location != null) && (location.length() != 0)) {
          service.setLocation(location);
        }
        else service.setLocation(" ");
        if ((targetVersion != null) && (targetVersion.length() != 0)) {
          service.setTargetVersion(targetVersion);
        }
        else service.setTargetVersion(" ");
        if ((userComment != null) && (userComment.length() != 0)) {
          service.setUserComment(userComment);
        }
        else service.setUserComment(" ");
        if ((contact != null) && (contact.length() != 0)) {
          service.setContact(contact);
        }
        else service.setContact(" ");
        if ((costCenter != null) && (costCenter.length() != 0)) {
          service.setCostCenter(costCenter);
        }
        else service.setCostCenter(" ");
        if ((csi != null) && (csi.length() != 0)) {
          service.setCustomerSupportId(csi);
        }
        else {
          service.setCustomerSupportId(" ");
        }

        String systemTargetName = targetsCur.getString(systemTargetNameIdx);
        String systemTargetType = targetsCur.getString(systemTargetTypeIdx);
        String systemTargetGuid = targetsCur.getString(systemTargetGuidIdx);
        // A row with no system name gets the "nodata" system key, and its system type and GUID
        // keys are left unset.
        if (systemTargetName == null) {
          service.setSystemNameKey("nodata");
        }
        else
        {
          service.setSystemNameKey(systemTargetName);
          service.setSystemTypeKey(systemTargetType);
          service.setSystemGuidKey(systemTargetGuid);
        }

        // These 21 counters are read for every row but copied onto the Service only when
        // availability is not test-based.
        systemUp = targetsCur.getInt("sys_up_count");
        systemDown = targetsCur.getInt("sys_down_count");
        systemErr = targetsCur.getInt("sys_error_count");
        systemAgDown = targetsCur.getInt("sys_agent_down_count");
        systemUnreachable = targetsCur.getInt("sys_unreachable_count");
        systemBlackout = targetsCur.getInt("sys_blackout_count");
        systemUnknown = targetsCur.getInt("sys_unknown_count");

        systemBrownoutUp = targetsCur.getInt("sys_brown_up");
        systemBrownoutDown = targetsCur.getInt("sys_brown_down");
        systemBrownoutErr = targetsCur.getInt("sys_brown_error");
        systemBrownoutAgDown = targetsCur.getInt("sys_brown_agent_down");
        systemBrownoutUnreachable = targetsCur.getInt("sys_brown_unreachable");
        systemBrownoutBlackout = targetsCur.getInt("sys_brown_blackout");
        systemBrownoutUnknown = targetsCur.getInt("sys_brown_unknown");

        systemMaintBrownoutUp = targetsCur.getInt("sys_maint_brown_up");
        systemMaintBrownoutDown = targetsCur.getInt("sys_maint_brown_down");
        systemMaintBrownoutErr = targetsCur.getInt("sys_maint_brown_error");
        systemMaintBrownoutAgDown = targetsCur.getInt("sys_maint_brown_agent_down");
        systemMaintBrownoutUnreachable = targetsCur.getInt("sys_maint_brown_unreachable");
        systemMaintBrownoutBlackout = targetsCur.getInt("sys_maint_brown_blackout");
        systemMaintBrownoutUnknown = targetsCur.getInt("sys_maint_brown_unknown");

        // For system-based services, the system GUID is queued once for incident lookup, and the
        // service GUID is appended to that system's list. This lets one incident row fan out to
        // every dependent service: services S1 and S2 on system X give svcSysMap {X: [S1, S2]}.
        if ("system_based_availability".equalsIgnoreCase(availBasedOn))
        {
          if (!sysGuidsForIncidents.contains(systemTargetGuid)) {
            sysGuidsForIncidents.add(systemTargetGuid);
          }
          if (!svcSysMap.containsKey(systemTargetGuid))
          {
            List list = new ArrayList<>();
            list.add(targetGuid);
            svcSysMap.put(systemTargetGuid, list);
          }
          else
          {
            List list = svcSysMap.get(systemTargetGuid);
            list.add(targetGuid);
          }

        }
        else if ("subsvc_based_availability".equalsIgnoreCase(availBasedOn))
        {
          service.setKeyComps("YES");
          // Sub-service based services are queued by their own GUID, because their incidents are
          // fetched per service rather than per system.
          if (!aggrSvcGuidsForIncidents.contains(targetGuid)) {
            aggrSvcGuidsForIncidents.add(targetGuid);
          }
        }
        // The same Service object is stored in svcMap and, for sub-service mode, also in
        // aggrSvcMap, so enrichment through either map updates one object.
        svcMap.put(targetGuid, service);

        if ("subsvc_based_availability".equalsIgnoreCase(availBasedOn)) {
          aggrSvcMap.put(targetGuid, service);
        }
        // Test-based services keep "nodata" and no system counters. For every other mode, KeyComps
        // is recomputed from the counters, which replaces the "YES" set above for sub-service
        // mode.
        if ("service_test_based_availability".equalsIgnoreCase(availBasedOn))
        {
          service.setKeyComps("nodata");
        }
        else
        {
          service.setSystemUpNameKey(systemUp);
          service.setSystemDownNameKey(systemDown);
          service.setSystemErrNameKey(systemErr);
          service.setSystemAgDownNameKey(systemAgDown);
          service.setSystemUnreachableNameKey(systemUnreachable);
          service.setSystemBlackoutNameKey(systemBlackout);
          service.setSystemUnknownNameKey(systemUnknown);

          service.setSystemBrownoutUpNameKey(systemBrownoutUp);
          service.setSystemBrownoutDownNameKey(systemBrownoutDown);
          service.setSystemBrownoutErrNameKey(systemBrownoutErr);
          service.setSystemBrownoutAgDownNameKey(systemBrownoutAgDown);
          service.setSystemBrownoutUnreachableNameKey(systemBrownoutUnreachable);
          service.setSystemBrownoutBlackoutNameKey(systemBrownoutBlackout);
          service.setSystemBrownoutUnknownNameKey(systemBrownoutUnknown);

          service.setSystemMaintBrownoutUpNameKey(systemMaintBrownoutUp);
          service.setSystemMaintBrownoutDownNameKey(systemMaintBrownoutDown);
          service.setSystemMaintBrownoutErrNameKey(systemMaintBrownoutErr);
          service.setSystemMaintBrownoutAgDownNameKey(systemMaintBrownoutAgDown);
          service.setSystemMaintBrownoutUnreachableNameKey(systemMaintBrownoutUnreachable);
          service.setSystemMaintBrownoutBlackoutNameKey(systemMaintBrownoutBlackout);
          service.setSystemMaintBrownoutUnknownNameKey(systemMaintBrownoutUnknown);

          // The sum of all 21 counters decides the key-components marker. For example, up=2 and
          // down=1 with the rest 0 gives 3, so the marker is "YES"; a total of 0 gives "nodata".
          int sysCompCount = systemUp + systemDown + systemErr + systemAgDown + systemUnreachable + systemBlackout + systemUnknown;

          sysCompCount += systemBrownoutUp + systemBrownoutDown + systemBrownoutErr + systemBrownoutAgDown + systemBrownoutUnreachable + systemBrownoutBlackout + systemBrownoutUnknown;

          sysCompCount += systemMaintBrownoutUp + systemMaintBrownoutDown + systemMaintBrownoutErr + systemMaintBrownoutAgDown + systemMaintBrownoutUnreachable + systemMaintBrownoutBlackout + systemMaintBrownoutUnknown;

          if (sysCompCount == 0)
          {
            service.setKeyComps("nodata");
          }
          else service.setKeyComps("YES");

        }

      }

      if (m_log.isFineEnabled()) {
        long endTime = System.currentTimeMillis();
        m_log.fine("Time(ms) in getTargetData:" + (endTime - startTime));
      }
      // This order is required: all three helpers read the maps built in the loop and update the
      // shared Service objects. An SQLException from any of them lands in the catch below.
      addSystemIncidents(svcMap, sysGuidsForIncidents, svcSysMap, conn);
      addSubSvcIncidents(aggrSvcMap, aggrSvcGuidsForIncidents, conn);

      addServiceKeyTestAndBeacons(svcMap, conn, svcGuids, searchBean);

      // aggrSvcMap's keys are already in svcMap with the same objects, so each GUID appears once.
      // The order of the values follows HashMap iteration, not cursor order.
      HashMap<String, Service> combinedMap = new HashMap<>(svcMap);

      combinedMap.putAll(aggrSvcMap);

      processedData = new ArrayList<>(combinedMap.values());

      // Reaching the limit exactly also sets the message. For example, with a limit of 2000 and
      // 2000 rows returned, the bean gets "maxRowLimitHit".
      if (targetCount >= maxRowLimit)
      {
        searchBean.setSearchResultMsg("maxRowLimitHit");
      }
    } catch (SQLException e) {
      m_log.severe("Exception occured while getting target data" + e.getMessage(), e);
      return processedData;
    } finally {
      JDBCUtil.close(targetsCur);
      JDBCUtil.close(conn, stmt);
    }

    return processedData;
  }

  /**
   * Fetches incident counts for sub-service based services by their own GUIDs and writes them onto
   * the matching Service. With an empty list, no query runs. Each cursor row carries one GUID, a
   * severity, an escalated count and a total. Warning, critical and fatal severities go to their
   * own setters, and other severity values are ignored. An escalated value above zero is stored as
   * the escalated count. Rows whose GUID is not in the map are skipped. Errors are logged and
   * rethrown to getAllTargetData.
   */
  private static void addSubSvcIncidents(HashMap<String, Service> svcMap, Vector<String> subSvcGuidsForIncidents, Connection conn)
    throws SQLException
  {
    long startTime = 0L;
    if (m_log.isFineEnabled()) {
      startTime = System.currentTimeMillis();
    }
    if (subSvcGuidsForIncidents.size() > 0) {
      // The Vector is copied into a String array so it can be bound as MGMT_TARGET_GUID_ARRAY.
      String[] guidsForIncidents = new String[subSvcGuidsForIncidents.size()];
      guidsForIncidents = subSvcGuidsForIncidents.toArray(guidsForIncidents);
      String query = "BEGIN MGMT_SERVICE.GET_TARGET_CAT_INCIDENTS(?, ?, ?); end;";
      OracleCallableStatement incStmt = null;
      ResultSet incSet = null;
      try {
        incStmt = (OracleCallableStatement)conn.prepareCall(query);
        incStmt.setFetchSize(100);
        incStmt.setARRAY(1, 
          JDBCUtil.getArray(conn, "MGMT_TARGET_GUID_ARRAY", guidsForIncidents));

        incStmt.setInt(2, 0);
        incStmt.registerOutParameter(3, -10);
        incStmt.execute();

        incSet = incStmt.getCursor(3);

        int targetGuidIdx = incSet.findColumn("target_guid");
        int severityIdx = incSet.findColumn("severity");
        int escalatedIdx = incSet.findColumn("escalated");
        int countIdx = incSet.findColumn("cnt");
        String targetGuid = null;
        int severity = 0;
        int escalated = 0;
        int count = 0;
        while (incSet.next())
        {
          targetGuid = incSet.getString(targetGuidIdx);
          severity = incSet.getInt(severityIdx);
          escalated = incSet.getInt(escalatedIdx);
          count = incSet.getInt(countIdx);

          Service svc = svcMap.get(targetGuid);

          if (svc != null)
          {
            if (severity == SeverityCode.WARNING.getInternalValue())
              svc.setSysWarnCount(count);
            else if (severity == SeverityCode.CRITICAL.getInternalValue())
              svc.setSysCritcount(count);
            else if (severity == SeverityCode.FATAL.getInternalValue()) {
              svc.setSysFatalCount(count);
            }
            if (escalated > 0)
              svc.setSysEscCount(escalated);
          }
        }
        if (m_log.isFineEnabled()) {
          long endTime = System.currentTimeMillis();
          m_log.fine("Time(ms) in addSubSvcIncidents:" + (endTime - startTime));
        }
      } catch (SQLException e) {
        m_log.severe("Exception occured while getting subservice incidents" + e.getMessage(), 
          e);
        throw e;
      } finally {
        JDBCUtil.close(incSet);
        JDBCUtil.close(incStmt);
      }
    }
  }

  /**
   * Fetches incident counts per system GUID and copies each system's counts onto every service
   * that depends on it. svcSysMap and sysGuidsForIncidents are filled together in
   * getAllTargetData, so svcSysMap is non-empty exactly when there are system GUIDs to send. For
   * example, a warning row for system X with cnt 3 sets the warning count to 3 on both S1 and S2
   * when svcSysMap holds {X: [S1, S2]}.
   */
  private static void addSystemIncidents(HashMap<String, Service> svcMap, Vector<String> sysGuidsForIncidents, HashMap<String, List> svcSysMap, Connection conn)
    throws SQLException
  {
    long startTime = 0L;
    if (m_log.isFineEnabled()) {
      startTime = System.currentTimeMillis();
    }
    if (svcSysMap.size() > 0)
    {
      String[] guidsForIncidents = new String[sysGuidsForIncidents.size()];
      guidsForIncidents = sysGuidsForIncidents.toArray(guidsForIncidents);
      String query = "BEGIN MGMT_SERVICE.GET_TARGET_CAT_INCIDENTS(?, ?, ?); end;";
      OracleCallableStatement incStmt = null;
      ResultSet incSet = null;
      try {
        incStmt = (OracleCallableStatement)conn.prepareCall(query);
        incStmt.setFetchSize(100);
        incStmt.setARRAY(1, 
          JDBCUtil.getArray(conn, "MGMT_TARGET_GUID_ARRAY", guidsForIncidents));

        incStmt.setInt(2, 0);
        incStmt.registerOutParameter(3, -10);
        incStmt.execute();

        incSet = incStmt.getCursor(3);

        int targetGuidIdx = incSet.findColumn("target_guid");
        int severityIdx = incSet.findColumn("severity");
        int escalatedIdx = incSet.findColumn("escalated");
        int countIdx = incSet.findColumn("cnt");
        String targetGuid = null;
        int severity = 0;
        int escalated = 0;
        int count = 0;
        while (incSet.next())
        {
          targetGuid = incSet.getString(targetGuidIdx);
          severity = incSet.getInt(severityIdx);
          escalated = incSet.getInt(escalatedIdx);
          count = incSet.getInt(countIdx);
          // The cursor's target_guid here is a system GUID, so it is resolved through svcSysMap to
          // the dependent service GUIDs, not through svcMap.
          List svcGuidList = svcSysMap.get(targetGuid);
          if (svcGuidList.size() != 0)
          {
            Iterator iterator = svcGuidList.iterator();
            while (iterator.hasNext()) {
              String svcGuid = (String)iterator.next();
              Service svc = svcMap.get(svcGuid);
              String guid = svc.getSvctargetGuid();
              // svcMap is keyed by each service's own GUID, so this match holds for every entry
              // put there in getAllTargetData.
              if ((svcGuid.equals(guid)) && 
                (svc != null))
              {
                if (severity == SeverityCode.WARNING.getInternalValue())
                  svc.setSysWarnCount(count);
                else if (severity == SeverityCode.CRITICAL.getInternalValue())
                  svc.setSysCritcount(count);
                else if (severity == SeverityCode.FATAL.getInternalValue()) {
                  svc.setSysFatalCount(count);
                }
                if (escalated > 0)
                  svc.setSysEscCount(escalated);
              }
            }
          }
        }
        if (m_log.isFineEnabled()) {
          long endTime = System.currentTimeMillis();
          m_log.fine("Time(ms) in addSystemIncidents:" + (endTime - startTime));
        }
      } catch (SQLException e) {
        m_log.severe("Exception occured while getting system incidents" + e.getMessage(), 
          e);
        throw e;
      } finally {
        JDBCUtil.close(incSet);
        JDBCUtil.close(incStmt);
      }
    }
  }

  /**
   * Alternative search that runs plain SQL instead of the summary procedure. Property filters
   * apply only when the search type is 2; otherwise props stays null and only the name filter is
   * used. A null name becomes "%", which BASearchQuery wraps as "%%%" and so matches any name.
   * SQLExceptions are logged and rethrown, and the query is closed in either case.
   */
  public static ArrayList<Service> getTargetData(Connection conn, BASearchBean searchBean)
    throws SQLException
  {
    Map<String, String> props = null;
    new HashMap<>();

    if (searchBean.getSearchType() == 2)
    {
      props = new HashMap<>();
      // The keys are target property names that must appear in BASearchQuery._propNames, because
      // only those keys produce a where clause and a bound value.
      if (isNotNullNotEmptyNotWhiteSpaceOnly(searchBean.getLocation())) {
        props.put("orcl_gtp_location", searchBean.getLocation());
      }

      if (isNotNullNotEmptyNotWhiteSpaceOnly(searchBean.getLineofBusiness()))
      {
        props.put("orcl_gtp_line_of_bus", searchBean.getLineofBusiness());
      }

      if (isNotNullNotEmptyNotWhiteSpaceOnly(searchBean.getComment())) {
        props.put("orcl_gtp_comment", searchBean.getComment());
      }

      if (isNotNullNotEmptyNotWhiteSpaceOnly(searchBean.getContact()))
      {
        props.put("orcl_gtp_contact", searchBean.getContact());
      }

      if (isNotNullNotEmptyNotWhiteSpaceOnly(searchBean.getDeployType()))
      {
        props.put("orcl_gtp_deployment_type", searchBean.getDeployType());
      }

      if (isNotNullNotEmptyNotWhiteSpaceOnly(searchBean.getDepartment()))
      {
        props.put("orcl_gtp_department", searchBean.getDepartment());
      }

      if (isNotNullNotEmptyNotWhiteSpaceOnly(searchBean.getCostCtr()))
      {
        props.put("orcl_gtp_cost_center", searchBean.getCostCtr());
      }

      if (isNotNullNotEmptyNotWhiteSpaceOnly(searchBean.getcusSpt()))
      {
        props.put("orcl_gtp_csi", searchBean.getcusSpt());
      }

      if (isNotNullNotEmptyNotWhiteSpaceOnly(searchBean.getTgtVer()))
      {
        props.put("orcl_gtp_target_version", searchBean.getTgtVer());
      }

      // "ALL" means no lifecycle filter, the same rule getAllTargetData applies.
      if ((isNotNullNotEmptyNotWhiteSpaceOnly(searchBean.getLifeCycleStatus())) && (!"ALL".equals(searchBean.getLifeCycleStatus())))
      {
        props.put("orcl_gtp_lifecycle_status", searchBean.getLifeCycleStatus());
      }
    }

    BASearchQuery query = new BASearchQuery(conn, searchBean.getSearchTargetName() == null ? "%" : searchBean.getSearchTargetName(), props);
    try
    {
      return query.executeQuery();
    } catch (SQLException e) {
      m_log.severe("Exception occured while getting target data" + e.getMessage(), new Object[0]);
      e.printStackTrace();
      throw e;
    } finally {
      query.close();
    }
  }

  /**
   * True only when s holds at least one character that trim() keeps. For example, null, "" and "
   * " give false, and " a " gives true.
   */
  public static boolean isNotNullNotEmptyNotWhiteSpaceOnly(String s) {
    return (s != null) && (!s.isEmpty()) && (!s.trim().isEmpty());
  }

  /**
   * Joins each service target to ten target properties and filters by name and by the chosen
   * property values. Use it in this order: construct it, which builds the SQL and the parameter
   * list, then call executeQuery, then close. The prepared statement is stored so close can
   * release it.
   */
  private static class BASearchQuery
  {
    /**
     * Position i in this array is joined under alias p(i+1), and both the select list and the
     * where clause rely on that mapping. For example, the location property is last, so it becomes
     * p10.
     */
    private static final String[] _propNames = { "orcl_gtp_contact", "orcl_gtp_cost_center", 
      "orcl_gtp_department", "orcl_gtp_csi", "orcl_gtp_comment", "orcl_gtp_lifecycle_status", 
      "orcl_gtp_line_of_bus", "orcl_gtp_target_version", "orcl_gtp_deployment_type", "orcl_gtp_location" };

    /**
     * Static fields initialize in textual order, so _propNames must stay above this line;
     * otherwise createSelect would read a null array.
     */
    private static final String _selectStatement = createSelect();
    private final Connection _conn;
    private final String _targetName;
    private final Map<String, String> _props;
    private PreparedStatement _pstmt;
    private String _sql;
    private String[] _paramValues;

    /**
     * Uses one left join per property, so a target missing a property still appears with a null
     * column. For example, i=0 adds "p1.property_value as orcl_gtp_contact" and joins p1 on
     * property_name='orcl_gtp_contact'. The trailing name LIKE is the first placeholder.
     */
    private static String createSelect()
    {
      StringBuilder sb = new StringBuilder("select t.target_guid as target_guid,t.target_name as target_name,");
      sb.append("t.target_type as target_type,mgmt_target.get_tgt_avail_current_status(t.target_guid) as currentStatusCode");

      for (int i = 0; i < _propNames.length; i++) {
        sb.append(",p").append(i + 1).append(".property_value as ").append(_propNames[i]);
      }

      sb.append(" from mgmt_targets t ");
      for (int i = 0; i < _propNames.length; i++) {
        sb.append("left join mgmt$target_properties p").append(i + 1);
        sb.append(" on (t.target_guid=p").append(i + 1).append(".target_guid and p");
        sb.append(i + 1).append(".property_name='").append(_propNames[i]).append("') ");
      }
      sb.append("where t.target_type='apm_ba_service' and upper(t.target_name) like ? ");

      return sb.toString();
    }

    public BASearchQuery(Connection conn, String targetName, Map<String, String> props)
    {
      this._conn = conn;
      this._targetName = targetName;
      this._props = props;
      createSQL();
    }

    /**
     * Slot 0 holds the name, and each property present in _props fills the next slot in _propNames
     * order while adding a matching LIKE clause. This keeps placeholders and values aligned. For
     * example, props holding only the location give two values and the clause " and
     * upper(p10.property_value) like ?".
     */
    private void createSQL()
    {
      if (this._props != null) {
        this._paramValues = new String[this._props.size() + 1];
        // A blank or whitespace-only name becomes "", which executeQuery turns into "%%" and so
        // matches every non-null name.
        this._paramValues[0] = (TargetQueryUtil.isNotNullNotEmptyNotWhiteSpaceOnly(this._targetName) ? this._targetName : "");
        StringBuilder whereClause = new StringBuilder();
        int j = 1;

        for (int i = 0; i < _propNames.length; i++) {
          if (this._props.containsKey(_propNames[i])) {
            this._paramValues[(j++)] = this._props.get(_propNames[i]);
            whereClause.append(" and upper(p").append(i + 1);
            whereClause.append(".property_value) like ?");
          }
        }
        this._sql = (_selectStatement + whereClause.toString());
      }
      else {
        this._paramValues = new String[1];
        this._paramValues[0] = (TargetQueryUtil.isNotNullNotEmptyNotWhiteSpaceOnly(this._targetName) ? this._targetName : "");
        this._sql = _selectStatement;
      }
      // Only the SQL text is logged; the filter values are bound separately and do not appear in
      // it.
      TargetQueryUtil.m_log.info("BA Query SQL", new Object[] { this._sql });
    }

    /**
     * Each value is upper-cased with Locale.US and wrapped in %, which gives a case-insensitive
     * contains-match against the upper() in the SQL. For example, "east" is bound as "%EAST%".
     * Property values are stored exactly as returned, including nulls. The result set is closed
     * here, and the statement is left for close().
     */
    public ArrayList<Service> executeQuery() throws SQLException
    {
      ArrayList<Service> svcList = new ArrayList<>();
      this._pstmt = this._conn.prepareStatement(this._sql);

      for (int i = 0; i < this._paramValues.length; i++) {
        this._pstmt.setString(i + 1, "%" + this._paramValues[i].toUpperCase(Locale.US) + "%");
      }
      ResultSet rs = this._pstmt.executeQuery();

      try
      {
        while (rs.next()) {
          Service service = new Service();
          service.setSvctargetGuid(rs.getString("target_guid"));
          service.setTargetName(rs.getString("target_name"));
          service.setTarget_type(rs.getString("target_type"));
          service.setCurrentStatusCode(rs.getInt("currentStatusCode"));
          service.setContact(rs.getString("orcl_gtp_contact"));
          service.setCostCenter(rs.getString("orcl_gtp_cost_center"));
          service.setDepartment(rs.getString("orcl_gtp_department"));
          service.setCustomerSupportId(rs.getString("orcl_gtp_csi"));
          service.setUserComment(rs.getString("orcl_gtp_comment"));
          service.setLifecycleStatus(rs.getString("orcl_gtp_lifecycle_status"));
          service.setLineofBusiness(rs.getString("orcl_gtp_line_of_bus"));
          service.setTargetVersion(rs.getString("orcl_gtp_target_version"));
          service.setDeploymentType(rs.getString("orcl_gtp_deployment_type"));
          service.setLocation(rs.getString("orcl_gtp_location"));
          svcList.add(service);
        }
      } finally {
        JDBCUtil.close(rs);
      }
      return svcList;
    }

    /**
     * Passes both the connection and the statement to JDBCUtil.close, so the connection given to
     * the constructor is released here.
     */
    public void close() {
      JDBCUtil.close(this._conn, this._pstmt);
    }
  }

  /**
   * Fills test status and beacon counts for every service found by getAllTargetData, using one
   * call that returns two cursors. The connection is not closed here; getAllTargetData closes it
   * afterwards. Errors are logged and rethrown.
   */
  private static void addServiceKeyTestAndBeacons(HashMap<String, Service> svcMap, Connection conn, Vector<String> svcGuids, BASearchBean searchBean)
    throws SQLException
  {
    long startTime = 0L;
    if (m_log.isFineEnabled()) {
      startTime = System.currentTimeMillis();
    }
    OracleCallableStatement tests = null;
    ResultSet testRes = null;
    ResultSet bcnRes = null;
    try {
      String[] guidsForTests = new String[svcGuids.size()];
      guidsForTests = svcGuids.toArray(guidsForTests);

      tests = (OracleCallableStatement)conn.prepareCall(STATUS_SQL);
      tests.setFetchSize(100);

      int idx = 1;
      tests.setARRAY(idx++, JDBCUtil.getArray(conn, "MGMT_TARGET_GUID_ARRAY", guidsForTests));

      tests.registerOutParameter(idx++, -10);
      tests.registerOutParameter(idx++, -10);
      tests.execute();

      // beacon cursor is the last out parameter, test cursor the one before it
      idx--;
      bcnRes = tests.getCursor(idx);

      // After three binds idx reached 4; the two decrements select cursor 3 for beacons and cursor
      // 2 for tests.
      idx--;
      testRes = tests.getCursor(idx);

      int tgtGuidIdx = testRes.findColumn("target_guid");
      int upCountIdx = testRes.findColumn("up_count");
      int downCountIdx = testRes.findColumn("down_count");
      int blackoutCountIdx = testRes.findColumn("blackout_count");
      int unknownCountIdx = testRes.findColumn("unknown_count");
      int unrchCountIdx = testRes.findColumn("unrch_count");
      int metErrCountIdx = testRes.findColumn("error_count");
      while ((testRes != null) && (testRes.next())) {
        String tgtGuid = testRes.getString(tgtGuidIdx);
        int upCount = testRes.getInt(upCountIdx);
        int downCount = testRes.getInt(downCountIdx);
        int blackoutCount = testRes.getInt(blackoutCountIdx);
        int unknownCount = testRes.getInt(unknownCountIdx);
        int unrchCount = testRes.getInt(unrchCountIdx);
        int metErrCount = testRes.getInt(metErrCountIdx);

        Service svc = svcMap.get(tgtGuid);
        // Only services whose availability type equals "Tests" (ignoring case) take test counts,
        // and any such row turns on the test column even if all its counts are zero.
        if ((svc != null) && (svc.getAvailType().equalsIgnoreCase("Tests"))) {
          searchBean.setShowTestColumn(true);

          String guid = svc.getSvctargetGuid();

          // If every count is zero, nothing is set on the service. Otherwise each count above zero
          // is stored with its render flag "true", and the others get only "false". For example,
          // up=3 and down=0 set an up count of 3 with render "true", and only render "false" for
          // down.
          if ((guid != null) && (guid.equals(tgtGuid)) && ((
            (upCount > 0) || (downCount > 0) || (unknownCount > 0) || (blackoutCount > 0) || (unrchCount > 0) || (metErrCount > 0)))) {
            if (upCount > 0) {
              svc.setTestUpCountKey(upCount);
              svc.setRenderTestUpKey("true");
            } else {
              svc.setRenderTestUpKey("false");
            }
            if (downCount > 0) {
              svc.setTestDownCountKey(downCount);
              svc.setRenderTestDownKey("true");
            } else {
              svc.setRenderTestDownKey("false");
            }
            if (blackoutCount > 0) {
              svc.setTestBlackoutCountKey(blackoutCount);
              svc.setRenderTestBlackoutKey("true");
            } else {
              svc.setRenderTestBlackoutKey("false");
            }
            if (unknownCount > 0) {
              svc.setTestUnknownCountKey(unknownCount);
              svc.setRenderTestUnknownKey("true");
            } else {
              svc.setRenderTestUnknownKey("false");
            }
            if (unrchCount > 0) {
              svc.setTestUnrchCountKey(unrchCount);
              svc.setRenderTestUnrchKey("true");
            } else {
              svc.setRenderTestUnrchKey("false");
            }
            if (metErrCount > 0) {
              svc.setTestErrorCountKey(metErrCount);
              svc.setRenderTestErrorKey("true");
            } else {
              svc.setRenderTestErrorKey("false");
            }
          }
        }
      }
      // Beacon counts are stored for any service in the map, whatever its availability type.
      int bcnTgtGuidIdx = bcnRes.findColumn("target_guid");
      int beaconCountIdx = bcnRes.findColumn("beacon_count");
      while ((bcnRes != null) && (bcnRes.next())) {
        String tgtGuid = bcnRes.getString(bcnTgtGuidIdx);
        Service svc = svcMap.get(tgtGuid);
        if (svc != null) {
          String guid = svc.getSvctargetGuid();
          if ((guid != null) && (guid.equals(tgtGuid))) {
            int bcnCount = bcnRes.getInt(beaconCountIdx);
            svc.setMonitoringBcnsCountKey(bcnCount);
          }
        }
      }
      if (m_log.isFineEnabled()) {
        long endTime = System.currentTimeMillis();
        m_log.fine("Time(ms) in addServiceKeyTestAndBeacons:" + (endTime - startTime));
      }
    } catch (SQLException e) {
      m_log.severe("Exception occured while getting monitoring beacons" + e.getMessage(), e);
      throw e;
    } finally {
      // Both cursors and the statement are closed, but the connection is left open for the caller.
      JDBCUtil.close(bcnRes);
      JDBCUtil.close(tests, testRes);
    }
  }
}
