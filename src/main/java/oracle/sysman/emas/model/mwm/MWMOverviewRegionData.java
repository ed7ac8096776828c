/*
 * Gathers what a system overview region shows: a rack count, per-type hardware availability
 * summaries, open incident counts and a virtual target found through a managed_by association. All
 * the work happens in the constructor, and the getters only return what it stored. When both flags
 * are false, the constructor reads an associated fabric target and its component statuses through
 * MWMUtil. Otherwise it runs one SQL query over the system's flat members, feeds the rows to
 * processResultSetForOverview, and then calls getIncidentOverview and getAssociatedVirtualTarget.
 */
package oracle.sysman.emas.model.mwm;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class MWMOverviewRegionData {

  private static LoggerWrapper s_log = LoggerWrapper.getLogger(MWMOverviewRegionData.class);

  /**
   * One entry per hardware target type, each holding an aggregated MWMStatusInfo; it is built from
   * a HashMap's values, so its order is not fixed.
   */
  private List<MWMExaTarget> m_hardwareStatus;

  /**
   * Set only on the query branch; it stays null when both flags are false.
   */
  private MWMIncidentInfo m_incident;

  /**
   * Fixed at 1 on the fabric branch; on the query branch it is the number of distinct rack guids
   * returned.
   */
  private int m_rackCount;

  private String m_fabricTarget;

  /**
   * Left at 0 unless the fabric branch finds a fabric target; only the value 1 keeps component
   * statuses as read.
   */
  private int m_fabricStatus;

  /**
   * Both virtual target fields are filled only by getAssociatedVirtualTarget, so they stay null on
   * the fabric branch.
   */
  private String m_virtualTarget;
  private String m_virtualTargetType;

  public MWMOverviewRegionData(String targetName, String targetType, boolean hwTargetsDisc,
      boolean siExalogic, Connection connection, ResourceBundle rb) throws Exception {

    // Both flags false selects the fabric branch; either flag true selects the SQL branch.
    if (!hwTargetsDisc && !siExalogic) {
      if (!hwTargetsDisc && !siExalogic) {
        // only the first Fabric[ECI] target is used
        m_fabricTarget =
            MWMUtil.getAssocTarget(targetName, targetType, "oracle_eci",
                "app_composite_contains", connection);
        // *System to Fabric Relation ends*

        Map<String, MWMExaTarget> hardwareTypeStatus = new HashMap<String, MWMExaTarget>();
        // With no associated fabric target the map stays empty, so the hardware list is empty.
        if (null != m_fabricTarget) {
          m_fabricStatus = MWMUtil.getTargetStatus(m_fabricTarget, "oracle_eci", connection);
          // *Fabric to its childs relations starts*

          Map<String, MWMExaTarget> fabricCompStatus =
              MWMUtil.getFabricCompStatus(m_fabricTarget, "oracle_eci", connection);
          Collection<MWMExaTarget> hardwareStatus = fabricCompStatus.values();

          // When the fabric is not in status 1, every component is reported as status 6 whatever
          // was read; for example, fabric status 2 with three components turns all three into 6
          // before grouping.
          if (1 != m_fabricStatus) {
            for (MWMExaTarget comp : hardwareStatus) {
              comp.setStatus(Integer.parseInt("6"));

            }
          }

          // The first component of a type creates that type's entry, and each component adds its
          // status to it; two switches and one PDU give two entries holding 2 and 1 statuses.
          for (MWMExaTarget comp : hardwareStatus) {
            String type = comp.getTargetType();
            int status = comp.getStatus();

            MWMExaTarget hardware = hardwareTypeStatus.get(type);
            if (null == hardware) {
              hardware = new MWMExaTarget();
              // The label is looked up with the upper-cased type as key; ResourceBundle.getString
              // throws MissingResourceException for an absent key, which ends the constructor.
              hardware.setTargetType(rb.getString(type.toUpperCase()));
              hardware.setStatusInfo(new MWMStatusInfo());
              hardwareTypeStatus.put(type, hardware);
            }
            hardware.getStatusInfo().addStatus(status);
          }
        }
        // *Fabric to its childs relations ends*

        // *Rack to its sub-components*
        // a single rack is assumed here
        m_rackCount = 1;
        // *Rack to its sub-components * ends*
        Collection hardware = hardwareTypeStatus.values();
        m_hardwareStatus = new ArrayList<MWMExaTarget>(hardware);
      }
    } else {

      // Lists the system's flat members of the named rack, switch, PDU, ILOM, storage and
      // server-map types with their availability; the (+) outer join keeps members with no
      // availability row, whose null numeric columns getInt reads as 0.
      String overviewQuery =
          "with exaSystem as ( "
              + " select target_guid as exalogic_guid from mgmt_targets where target_type = ? and target_name = ? ), "
              + "system_targets as ( "
              + "                    select member_target_name as comp_name, member_target_type as comp_type, member_target_guid as comp_guid, exalogic_guid as system_guid "
              + "                    from mgmt$target_flat_members, exaSystem "
              + "                     where " + "                    aggregate_target_guid = exalogic_guid and "
              + "                    member_target_type in "
              + "('exa_rack','oracle_exa_ilom', 'oracle_ibswitch', 'oracle_exa_pdu', 'oracle_exa_cisco_switch', "
              + "'sun_storage_7000', 'oracle_si_rack',"
              + "'oracle_si_server_map', 'oracle_si_netswitch', 'oracle_si_zfssa_storage_server', 'oracle_si_pdu')" + "                    )" + " "
              + "      select rt.comp_name as childName, rt.comp_type as childType, avail.current_status AS availability, avail.current_sub_status AS sub_status, avail.brownout_status AS brownout_status,  rt.comp_guid as childGuid, rt.system_guid as parentGuid "
              + "      from system_targets rt,mgmt_current_availability avail " + "        where rt.comp_guid = avail.target_guid(+) ";
      PreparedStatement statement = null;
      ResultSet resultSet = null;
      Map<String, MWMExaTarget> hardwareTypeStatus = new HashMap<String, MWMExaTarget>();
      // A set, so a rack guid returned twice is counted once.
      Set<String> rackGuids = new HashSet<String>();

      try {
        statement = connection.prepareStatement(overviewQuery);
        statement.setString(1, targetType);
        statement.setString(2, targetName);

        resultSet = statement.executeQuery();
        // The rack count and hardware list are read only after every row has been consumed.
        processResultSetForOverview(resultSet, rackGuids, hardwareTypeStatus, rb, connection);
        m_rackCount = rackGuids.size();
        Collection hardware = hardwareTypeStatus.values();
        m_hardwareStatus = new ArrayList<MWMExaTarget>(hardware);

        m_incident = getIncidentOverview(targetName, targetType, connection);
        // Get the Virtual Target
        m_virtualTarget = getAssociatedVirtualTarget(targetName, targetType, connection);
      } catch (Exception ex) {
        s_log.error("Error in getting overview data", ex);
        // Rethrown after logging; the finally block still closes the statement and result set.
        throw ex;
      } finally {
        JDBCUtil.close(null, statement, resultSet);
      }
    }
  }

  /**
   * Counts open incidents on the system and its flat members, where the UNION adds the system's
   * own guid once. Suppressed and ADR-aware incidents are excluded, and severities 32, 16 and 8
   * are summed as fatal, critical and warning. As an aggregate without GROUP BY, the query returns
   * one row even when nothing matches; the sums are then null, getInt yields 0, and every count
   * becomes "0".
   */
  private MWMIncidentInfo getIncidentOverview(String targetName, String targetType, Connection conn) throws Exception {
    MWMIncidentInfo incident = new MWMIncidentInfo();
    String query =
        "with exalogic as  (select target_guid from mgmt_targets  where target_type = ?  and target_name = ?), "
            + " members as(  select member_target_guid as guid   from mgmt$target_flat_members mgmt,exalogic ex  where mgmt.aggregate_target_guid = ex.target_guid  "
            + " UNION  select target_guid from exalogic )  select " + "                            SUM(DECODE(inc.severity,32,1,0)) as fatal_count, "
            + "                            SUM(DECODE(inc.severity,16,1,0)) as  critical_count, "
            + "                            SUM(DECODE(inc.severity,8,1,0)) as warning_count, "
            + "                            SUM(DECODE(inc.IS_ESCALATED,1,1,0)) as escalated_count"
            + "               from members gai,GC_OPEN_INCIDENT_TARGET inci, GC_OPEN_INCIDENTS inc "
            + "               where inci.target_guid = gai.guid " + "               AND inci.incident_id = inc.incident_id "
            + "        AND inc.suppressed = 0 " + "         AND inc.is_adr_aware = 0 ";// suppressed flag to NOT consider suppressed incidents

    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      stmt = conn.prepareStatement(query);
      stmt.setString(1, targetType);
      stmt.setString(2, targetName);
      rs = stmt.executeQuery();
      int fatal_countIdx = rs.findColumn("FATAL_COUNT");
      int critical_countIdx = rs.findColumn("CRITICAL_COUNT");
      int warnig_countIdx = rs.findColumn("WARNING_COUNT");
      int escalation_countIdx = rs.findColumn("ESCALATED_COUNT");
      if (rs.next()) {
        int fatal = rs.getInt(fatal_countIdx);
        int critical = rs.getInt(critical_countIdx);
        int warning = rs.getInt(warnig_countIdx);
        int escalation = rs.getInt(escalation_countIdx);
        incident.setFatalIncidents(String.valueOf(fatal));
        incident.setCriticalIncidents(String.valueOf(critical));
        incident.setWarningIncidents(String.valueOf(warning));
        incident.setEscalatedIncidents(String.valueOf(escalation));
      }
    } catch (Exception ex) {
      s_log.error("Error in getting overview incident data", ex);
      throw ex;
    } finally {
      JDBCUtil.close(null, stmt, rs);
    }
    return incident;
  }

  /**
   * Finds targets reached from the given target by a managed_by association whose type is in
   * MWMConstants.VIRTUAL_TARGET_TYPES. The result is null when none match, and the last row read
   * wins when several match. The type is stored through setVirtualTargetType as a side effect.
   */
  private String getAssociatedVirtualTarget(String targetName, String targetType, Connection conn) throws SQLException {
    String virtualTarget = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    ArrayDescriptor ad = null;
    ARRAY types = null;
    try {
      pstmt =
          conn.prepareStatement("SELECT mt.TARGET_NAME as NAME, mt.TARGET_TYPE as TYPE "+
              "     FROM GC$ASSOC_INSTANCES gc_assocs, MGMT_TARGETS mt, MGMT_TARGETS src , TABLE(?) types "+
              "     WHERE gc_assocs.SOURCE_ME_GUID = src.target_guid "+
              "     and src.target_name = ? "+
              "     and src.target_type = ? "+
              "     AND mt.TARGET_TYPE= types.column_value "+
              "      AND gc_assocs.ASSOC_TYPE = ? "+
              "      AND gc_assocs.DEST_ME_GUID = mt.TARGET_GUID ");
      // The type list is bound as an SMP_EMD_STRING_ARRAY collection so the query can join it
      // through TABLE(?).
      ad = new ArrayDescriptor("SMP_EMD_STRING_ARRAY", conn);
      types = new ARRAY(ad, conn, MWMConstants.VIRTUAL_TARGET_TYPES);
      pstmt.setArray(1, types);
      pstmt.setString(2, targetName);
      pstmt.setString(3, targetType);
      pstmt.setString(4, "managed_by");
      rs = pstmt.executeQuery();
      while (rs.next()) {
        virtualTarget = rs.getString("NAME");
        setVirtualTargetType(rs.getString("TYPE"));
      }
    } catch (SQLException ex) {
      s_log.error("Exception in getting assoc between exalogic system and ovm manager for Overview Region: " + ex.getMessage(), ex);
      throw ex;
    } finally {
      JDBCUtil.close(pstmt, rs);
    }
    return virtualTarget;
  }

  // collects rack guids and per-type availability of the other hardware targets
  private void processResultSetForOverview(ResultSet resultSet, Set<String> rackGuids,
      Map<String, MWMExaTarget> hardwareTypeStatus, ResourceBundle rb, Connection conn) throws SQLException {

    // Rack rows only add their guid to rackGuids; every other row is folded into its type's entry
    // with availability, sub-status and brownout status together.
    while (resultSet.next()) {

      String childType = resultSet.getString("childType");
      int status = resultSet.getInt("availability");
      int sub_status = resultSet.getInt("sub_status");
      int brownoutStatus = resultSet.getInt("brownout_status");
      String childGuid = resultSet.getString("childGuid");
      String childName = resultSet.getString("childName");
      MWMExaTarget hardware = hardwareTypeStatus.get(childType);
      if ("oracle_si_rack".equals(childType) || "exa_rack".equals(childType)) {
        rackGuids.add(childGuid);
      } else {
        if (null == hardware) {
          hardware = new MWMExaTarget();
          // The raw type string is stored here, not a bundle label as on the fabric branch, and
          // the name comes from the first row of that type.
          hardware.setTargetType(childType);
          hardware.setTargetName(childName);
          hardware.setStatusInfo(new MWMStatusInfo());
          hardwareTypeStatus.put(childType, hardware);
        }
        hardware.getStatusInfo().addAvailabilityStatus(status, sub_status, brownoutStatus);
      }
    }
  }

  public List<MWMExaTarget> getHardwareStatus() {
    return m_hardwareStatus;
  }

  public int getRackCount() {
    return m_rackCount;
  }

  public MWMIncidentInfo getIncident() {
    return m_incident;
  }

  public String getFabricTarget() {
    return m_fabricTarget;
  }

  public int getFabricStatus() {
    return m_fabricStatus;
  }

  public String getVirtualTarget() {
    return m_virtualTarget;
  }

  public void setVirtualTargetType(String m_virtualTargetType) {
    this.m_virtualTargetType = m_virtualTargetType;
  }

  public String getVirtualTargetType() {
    return m_virtualTargetType;
  }

}
