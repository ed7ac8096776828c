/*
 * Loads one row of summary data for the general section of an ASM target. initParameters stores
 * the target name, type, version, status, instance name and start time as named bind variables and
 * runs the query. executeQueryForCollection then calls a stored PL/SQL procedure and reads the
 * first row of the cursor it returns into a map. For target types other than "osm_cluster" it adds
 * incident figures, and for every type it adds a volume count from further SQL. The map is kept as
 * the collection's user data; createRowFromResultSet copies it into row attributes 0 to 25 and
 * then swaps in an empty map, so hasNextForCollection ends the fetch after that single row.
 */
package oracle.sysman.db.asm.model.home.view;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import oracle.jbo.JboException;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Model implementation of the General Section of the Asm Home Page.
 */
public class AsmHomeGeneralSectionVOImpl extends EMViewObjectImpl

{
  public AsmHomeGeneralSectionVOImpl()
  {
    super();

  }

  /**
   * Keys of the map built by retrieveParamsResultSet; createRowFromResultSet reads each one back
   * to fill one row attribute.
   */
  public final String CURR_STATUS_ATTRB               = "CurrStatus";
  public final String AVAIL_PCT_ATTRB                 = "AvailPct";
  public final String START_TIME_ATTRB                = "StartTime";
  public final String INST_NAME_ATTRB                 = "InstanceName";
  public final String INST_VERSION_ATTRB              = "InstanceVersion";
  public final String HOSTNAME_ATTRB                  = "HostName";
  public final String ORAHOME_ATTRB                   = "OracleHome";
  public final String TARGET_NOT_CONFIG_ATTRB         = "TargetNotConfig";
  public final String INSTANCE_START_TIME_ATTRB       = "InstanceStartTime";
  public final String INSTANCE_START_STR_ATTRB        = "InstanceStartString";
  public final String PARENT_CASM_NAME_ATTRB          = "ParentClusterASMName";
  public final String ASSOC_EMD_URL_ATTRB             = "AssociateEmdUrl";
  public final String ASSOC_CASM_ATTRB                = "AssociateToClusterAsm";
  public final String UNPROMOTED_CASM_ATTRB           = "UnPromotedClusterAsm";
  public final String ASSOC_CASM_NAME_ATTRB           = "AssociateClusterAsmName";
  public final String OH_TARGET_PRESENT_ATTRB         = "OracleHomeTargetPresent";
  public final String SUPP_WB_AVAIL_ATTRB             = "SupportWorkbenchAvailable";
  public final String ACTIVE_INCIDENTS_SEV_ATTRB      = "ActiveIncidentsSeverity";
  public final String ACTIVE_INCIDENTS_COUNT_ATTRB    = "ActiveIncidentsCount";
  public final String ALERT_LOG_TIMESTAMP_ATTRB       = "AlertLogTimeStamp";
  public final String ALERT_LOG_SEVERITY_ATTRB        = "AlertLogSeverity";
  public final String PATCHES_APPLIED_COUNT_ATTRB     = "PatchesAppliedCount";
  public final String TARGET_GUID_ATTRB               = "TargetGuid";
  public final String TARGET_OS_ATTRB                 = "TargetOs";
  public final String VOLUMES_COUNT_ATTRB             = "VolumesCount";
  public final String META_VERSION_ATTRB              = "MetaVersion";

  /**
   * Text values of the severity_index metric that initializeIncidentMeter turns into numeric
   * severities.
   */
  private static final String     _INCMETER_SEVINDEX_NORMAL        = "NORMAL";
  private static final String     _INCMETER_SEVINDEX_WARNING       = "WARNING";
  private static final String     _INCMETER_SEVINDEX_CRITICAL      = "CRITICAL";
  private static final String     _INCMETER_SEVINDEX_UNKNOWN       = "UNKNOWN";

  /**
   * Key for the broken reason read from cursor column 8; it feeds getTargetNotConfig but is never
   * copied into a row attribute.
   */
  public final String BROKEN_REASON_ATTRB             = "_BrokenReason";
  
  /**
   * Bind variables must be set before executeQuery, because the query path reads them back. Name
   * and type go to the SQL calls, while status, instance name, version and start time are copied
   * into the row unchanged.
   */
  public void initParameters(final String targetName, final String targetType, 
                             final String targetVersion,
                             final Integer targetStatus, final String instanceName,
                             final Timestamp instanceStartTime)
  {
    settargetType(targetType);
    settargetName(targetName);
    setTargetStatus(targetStatus);
    setTargetVersion(targetVersion);
    setInstName(instanceName);
    setInstStartTime(instanceStartTime);

    this.executeQuery();
  }

  /**
   * The map must be stored before the superclass call, because the row creation that follows reads
   * it from the collection's user data.
   */
  protected void executeQueryForCollection(final Object qc,
      final Object[] params, final int noUserParams)
  {

    storeNewResultSet(qc, retrieveParamsResultSet());
    super.executeQueryForCollection(qc, params, noUserParams);
  }

  /**
   * Returns an empty map when the cursor is null or has no row, and hasNextForCollection then
   * reports no rows. SQL errors, including failures while closing the cursor or statement, are
   * rethrown as JboException.
   */
  private Map retrieveParamsResultSet()
  {
    final Map<String, Object> data = new HashMap<String, Object>();
    final String stmt = "begin EMD_OSM.getAsmHomeGeneralSectionInfo(?,?,?);end;";

    CallableStatement st =  getDBTransaction().createCallableStatement(stmt, 0);

    ResultSet rs = null;

    try {
      // Parameter 3 is the procedure's output cursor; parameters 1 and 2 are the target name and
      // type.
      st.registerOutParameter(3, oracle.jdbc.OracleTypes.CURSOR);

      st.setObject(1, this.gettargetName());
      st.setObject(2, this.gettargetType());

      st.execute();

      /* Initialize the added attributes for the rows */
      rs = (ResultSet) st.getObject(3);
      if (rs != null) {
        if (rs.next()) {
          // Status comes from the bind variable, not the cursor, and is kept as text; for example
          // status 1 becomes "1", which getTargetNotConfig parses back.
          data.put(CURR_STATUS_ATTRB, (this.getTargetStatus())+"");
          data.put(AVAIL_PCT_ATTRB, rs.getInt(2));
          // Timestamps are read with a UTC calendar, so the stored date and time are taken as UTC
          // rather than in the JVM's default zone; the locale comes from the current EM execution
          // context.
          Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"),
              EMExecutionContext.getExecutionContext().getLocale());
          data.put(START_TIME_ATTRB, rs.getTimestamp(3, cal));
          data.put(INST_NAME_ATTRB, this.getInstName());
          data.put(INST_VERSION_ATTRB, this.getTargetVersion());
          data.put(HOSTNAME_ATTRB, rs.getString(6));
          data.put(ORAHOME_ATTRB, rs.getString(7));
          data.put(BROKEN_REASON_ATTRB, rs.getString(8));
          String currStatus = (String) data.get(CURR_STATUS_ATTRB);
          String brokenReason = (String) data.get(BROKEN_REASON_ATTRB);
          data.put(TARGET_NOT_CONFIG_ATTRB,
              getTargetNotConfig(currStatus, brokenReason));
          data.put(INSTANCE_START_TIME_ATTRB, this.getInstStartTime());
          data.put(INSTANCE_START_STR_ATTRB, rs.getString(10));
          data.put(PARENT_CASM_NAME_ATTRB, rs.getString(11));
          data.put(ASSOC_EMD_URL_ATTRB, rs.getString(12));
          // A flag is true only for "Y" or "y"; null or any other text gives false.
          data.put(ASSOC_CASM_ATTRB, "Y".equalsIgnoreCase(rs.getString(13)));
          data.put(UNPROMOTED_CASM_ATTRB, "Y".equalsIgnoreCase(rs.getString(14)));
          data.put(ASSOC_CASM_NAME_ATTRB, rs.getString(15));
          data.put(OH_TARGET_PRESENT_ATTRB, "Y".equalsIgnoreCase(rs.getString(16)));
          // Incident data is gathered only when the target type is not "osm_cluster"; for cluster
          // targets the three incident keys stay absent and their row attributes receive null.
          if(!"osm_cluster".equals(this.gettargetType()))
          {
              initializeIncidentMeter(data);
          }
          data.put(ALERT_LOG_TIMESTAMP_ATTRB, rs.getTimestamp(17, cal));
          data.put(ALERT_LOG_SEVERITY_ATTRB, rs.getInt(18));
          data.put(PATCHES_APPLIED_COUNT_ATTRB, rs.getInt(19));
          data.put(TARGET_GUID_ATTRB, rs.getString(20));
          data.put(TARGET_OS_ATTRB, rs.getString(21));
          // Must come after the parent cluster ASM name is put above, because
          // initializeVolumesCount reads that key to choose its query.
          initializeVolumesCount(data);
          data.put(META_VERSION_ATTRB, rs.getString(22));
          
        }
      }

    } catch (final SQLException e) {
      throw new JboException(e);

    }finally {
      try{
        if(rs != null)
          rs.close();
        if(st != null)
          st.close();
      }catch(SQLException sqle)
      {
        throw new JboException(sqle);
      }
    }
    
    return data;
  }

  protected ViewRowImpl createRowFromResultSet(final Object qc,
      final ResultSet rset)
  {
    // Reads the map stored by storeNewResultSet; the JDBC result set argument is not used.
    final Map rs = (HashMap)getUserDataForCollection(qc);
    ViewRowImpl r = (ViewRowImpl) createNewRowForCollection(qc);
    // Populate the row attributes by consuming the user data, we represent my
    // HashMap here.
    if (rs != null) {
      String currStatus = (String) rs.get(CURR_STATUS_ATTRB);
      // Attribute positions 0 to 25 must match the attribute order of the view object; each value
      // is looked up by key, so a missing key gives null.
      populateAttributeForRow(r, 0, currStatus);

      populateAttributeForRow(r, 1, rs.get(AVAIL_PCT_ATTRB));
      populateAttributeForRow(r, 2, rs.get(START_TIME_ATTRB));
      populateAttributeForRow(r, 3, rs.get(INST_NAME_ATTRB));
      populateAttributeForRow(r, 4, rs.get(INST_VERSION_ATTRB));
      populateAttributeForRow(r, 5, rs.get(HOSTNAME_ATTRB));
      populateAttributeForRow(r, 6, rs.get(ORAHOME_ATTRB));

      String brokenReason = (String) rs.get(BROKEN_REASON_ATTRB);
      // Target-not-configured is computed again from status and broken reason rather than read
      // from the map; both give the same value.
      populateAttributeForRow(r, 7, getTargetNotConfig(currStatus, brokenReason));
      populateAttributeForRow(r, 8, rs.get(INSTANCE_START_TIME_ATTRB));
      populateAttributeForRow(r, 9, rs.get(INSTANCE_START_STR_ATTRB));
      populateAttributeForRow(r, 10, rs.get(PARENT_CASM_NAME_ATTRB));
      populateAttributeForRow(r, 11, rs.get(ASSOC_EMD_URL_ATTRB));
      populateAttributeForRow(r, 12, rs.get(ASSOC_CASM_ATTRB));
      populateAttributeForRow(r, 13, rs.get(UNPROMOTED_CASM_ATTRB));
      populateAttributeForRow(r, 14, rs.get(ASSOC_CASM_NAME_ATTRB));
      populateAttributeForRow(r, 15, rs.get(OH_TARGET_PRESENT_ATTRB));
      populateAttributeForRow(r, 16, rs.get(SUPP_WB_AVAIL_ATTRB));
      populateAttributeForRow(r, 17, rs.get(ACTIVE_INCIDENTS_SEV_ATTRB));
      populateAttributeForRow(r, 18, rs.get(ACTIVE_INCIDENTS_COUNT_ATTRB));
      populateAttributeForRow(r, 19, rs.get(ALERT_LOG_TIMESTAMP_ATTRB));
      populateAttributeForRow(r, 20, rs.get(ALERT_LOG_SEVERITY_ATTRB));
      populateAttributeForRow(r, 21, rs.get(PATCHES_APPLIED_COUNT_ATTRB));
      populateAttributeForRow(r, 22, rs.get(TARGET_GUID_ATTRB));
      populateAttributeForRow(r, 23, rs.get(TARGET_OS_ATTRB));
      populateAttributeForRow(r, 24, rs.get(VOLUMES_COUNT_ATTRB));
      populateAttributeForRow(r, 25, rs.get(META_VERSION_ATTRB));
      
      // Swapping in an empty map makes the next hasNextForCollection call return false and mark
      // the fetch complete, so each query yields one row.
      storeNewResultSet(qc, new HashMap());
    }
    return r;
  }

  /*
   * When new result set comes in Close the existing result set and use the new
   * one
   */
  private void storeNewResultSet(final Object qc, final Map rs)
  {

    // Only a ResultSet held as user data is closed; a map left from an earlier query is simply
    // replaced.
    Object existingRs = (Object) getUserDataForCollection(qc);
    if (existingRs != null) {
      try {
        if(existingRs instanceof ResultSet)
         ((ResultSet)existingRs).close();
      } catch (final SQLException e) {
        throw new JboException(e);
      }
    }
    setUserDataForCollection(qc, rs);
    // Called here so that an empty new map marks the fetch complete at once; the return value is
    // not used.
    this.hasNextForCollection(qc);
  }

  protected boolean hasNextForCollection(final Object qc)
  {
    // Returns true while the stored map holds any entry; an empty map marks the fetch complete and
    // returns false.
    Map data = (Map)getUserDataForCollection(qc);
    if (!data.isEmpty())
      return true;
    else {
      this.setFetchCompleteForCollection(qc, true);
      return false;
    }
  }

  /**
   * True when the status is 0 or 2 and the broken reason holds non-blank text. For example, status
   * "2" with reason "  " trims to empty and gives false, status "0" with a non-blank reason gives
   * true, and status "1" gives false. The status text must parse as an int, or Integer.parseInt
   * throws NumberFormatException.
   */
  private Boolean getTargetNotConfig(String currentStatusStr, String brokenReason)
  {
    Boolean targetNotConfig = false;
    final int currentStatus = Integer.parseInt(currentStatusStr);

    if ((2 == currentStatus || 0 == currentStatus) && brokenReason != null
        && brokenReason.trim().length() > 0) {
      targetNotConfig = true;
    }
    
    return targetNotConfig;
  }
  /**
   * Gets the bind variable value for targetName.
   * 
   * @return the bind variable value for targetName
   */
  public String gettargetName()
  {
    return (String) getNamedWhereClauseParam("targetName");
  }

  /**
   * Sets <code>value</code> for the bind variable targetName.
   * 
   * @param value
   *          value to bind to targetName
   */
  public void settargetName(String value)
  {
    setNamedWhereClauseParam("targetName", value);
  }

  /**
   * Gets the attribute value for the calculated attribute QueryHitCount.
   * 
   * @return the attribute value for the calculated attribute QueryHitCount
   */
  public long getQueryHitCount(ViewRowSetImpl viewRowSet)
  {
    // Delegates to the superclass and returns its count unchanged.
    long value = super.getQueryHitCount(viewRowSet);
    return value;
  }

  /**
   * Gets the bind variable value for targetType.
   * 
   * @return the bind variable value for targetType
   */
  public String gettargetType()
  {
    return (String) getNamedWhereClauseParam("targetType");
  }

  /**
   * Sets <code>value</code> for the bind variable targetType.
   * 
   * @param value
   *          value to bind to targetType
   */
  public void settargetType(String value)
  {
    setNamedWhereClauseParam("targetType", value);
  }

  /**
   * Fills the support workbench flag, the active incident severity and the active incident count
   * from the incident_meter metrics for this target name and type. Any SQLException leaves the
   * defaults false, 15 and 0.
   */
  private void initializeIncidentMeter (final Map<String, Object> data)
  {
    CallableStatement stmt = null;
    try {
      // The block sets l_swbAvail to 'TRUE' when at least one critical_incidents or
      // warning_incidents row exists, keeping each value it finds. Its SELECT INTO for
      // severity_index raises an error when no such row exists, which reaches the catch below.
      // Binds 1 and 2 are name and type; binds 3 to 6 return the flag, the severity index and the
      // two counts, in that order.
      stmt = getDBTransaction().createCallableStatement(
          "declare "+
          "l_swbAvail varchar2(8) := 'FALSE'; "+
          "l_entity_name varchar2(64) := ?; "+
          "l_entity_type varchar2(64) := ?; "+
          "l_severity_index gc_metric_str_values_latest.value%TYPE := NULL; "+
          "l_critical_incidents gc_metric_values_latest.value%TYPE := 0; "+
          "l_warning_incidents gc_metric_values_latest.value%TYPE := 0; "+
          "begin "+
          "for l_metric in (select metric_column_name, value from gc_metric_values_latest where entity_name = l_entity_name and entity_type = l_entity_type and metric_column_name in ('critical_incidents', 'warning_incidents') and metric_group_name = 'incident_meter') loop "+
          "l_swbAvail := 'TRUE'; "+
          "if l_metric.metric_column_name = 'critical_incidents' then "+
          "l_critical_incidents := l_metric.value; "+
          "elsif l_metric.metric_column_name = 'warning_incidents' then "+
          "l_warning_incidents := l_metric.value; "+
          "end if; "+
          "end loop; "+
          "select value into l_severity_index from gc_metric_str_values_latest where entity_name = l_entity_name and entity_type = l_entity_type and metric_group_name = 'incident_meter' and metric_column_name = 'severity_index';"+
          "? := l_swbAvail; "+
          "? := l_severity_index; "+
          "? := l_critical_incidents; "+
          "? := l_warning_incidents; "+
          "end;",
          0);
      stmt.setString(1, this.gettargetName());
      stmt.setString(2, this.gettargetType());
      stmt.registerOutParameter(3, java.sql.Types.VARCHAR);
      stmt.registerOutParameter(4, java.sql.Types.VARCHAR);
      stmt.registerOutParameter(5, java.sql.Types.NUMERIC);
      stmt.registerOutParameter(6, java.sql.Types.NUMERIC);

      stmt.execute();

      // Boolean.valueOf is true only for "true" in any case, so 'FALSE' or null takes the else
      // branch.
      if(Boolean.valueOf(stmt.getString(3))) {
        final String severityIndex = stmt.getString(4);
        int activeSeverity = -1;

        // CRITICAL maps to 25, WARNING to 20 and NORMAL to 15; anything else, including UNKNOWN or
        // null, maps to 515.
        if (_INCMETER_SEVINDEX_CRITICAL.equals(severityIndex)) {
          activeSeverity = 25;
        }
        else if (_INCMETER_SEVINDEX_WARNING.equals(severityIndex)) {
          activeSeverity = 20;
        }
        else if (_INCMETER_SEVINDEX_NORMAL.equals(severityIndex)) {
          activeSeverity = 15;
        }
        else {
          // UNKNOWN and any unrecognized severity index
          activeSeverity = 515;
        }

        data.put(SUPP_WB_AVAIL_ATTRB, true);
        data.put(ACTIVE_INCIDENTS_SEV_ATTRB, activeSeverity);
        // getInt returns 0 for SQL NULL, and negative counts are clamped to 0; for example 3
        // critical and -1 warning give 3 + 0 = 3.
        data.put(ACTIVE_INCIDENTS_COUNT_ATTRB, Math.max(stmt.getInt(5),0) + Math.max(stmt.getInt(6), 0));
      }
      else {
        data.put(SUPP_WB_AVAIL_ATTRB, false);
        data.put(ACTIVE_INCIDENTS_SEV_ATTRB, 15);
        data.put(ACTIVE_INCIDENTS_COUNT_ATTRB, 0);
      }
    } catch (final SQLException sqlx) {
      data.put(SUPP_WB_AVAIL_ATTRB, false);
      data.put(ACTIVE_INCIDENTS_SEV_ATTRB, 15);
      data.put(ACTIVE_INCIDENTS_COUNT_ATTRB, 0);
      return;
    } finally {
      // Runs on every path, including the early return from the catch.
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Picks one of three counts. For an "osm_cluster" target it counts the distinct volume keys of
   * that cluster, and for another target with a non-blank parent cluster ASM name it counts them
   * for the parent cluster. Otherwise it counts the Volumes_Summary rows in mgmt$metric_current
   * for the osm_instance target of this name.
   */
  private void initializeVolumesCount(final Map<String, Object> data)
  {
      String sClusterAsmName = (String)data.get(PARENT_CASM_NAME_ATTRB);
      
      boolean bHasVolume = false;
      PreparedStatement stmt = null;
      ResultSet rset     = null;
      try {

        String  sSQL          = "select count(*) from mgmt$metric_current "
                                +" where metric_name='Volumes_Summary' "
                                +"   and target_guid=" 
                                +"    (select target_guid "
                                +"      from mgmt_targets "
                                +"     where target_name=? "
                                +"       and target_type='osm_instance')";
        String sTargetName = this.gettargetName();
        
        if("osm_cluster".equals(this.gettargetType()))
        {
            // In Oracle, trimming an all-space key yields NULL, so length(trim(...)) IS NOT NULL
            // leaves out blank keys, and count(distinct ...) counts each key_part_1 value once.
            sSQL = "select count(distinct key_part_1) value from gc_metric_str_values_latest "
                 + "   where entity_name = ? "
                 + "    AND entity_type = 'osm_cluster' "
                 + "   AND metric_group_name='Volumes_Summary' "
                 + "   AND ((key_part_1 IS NOT NULL) "
                 + "   AND (length(trim(key_part_1)) IS NOT NULL))";
            
        }else if(isValidString(sClusterAsmName))
        {
            // The parent cluster name replaces the target name as the bind value, so the single
            // bind at position 1 serves all three queries.
            sTargetName = sClusterAsmName;
            sSQL = "select count(distinct key_part_1) value from gc_metric_str_values_latest "
                 + "   where entity_name = ? "
                 + "    AND entity_type = 'osm_cluster' "
                 + "   AND metric_group_name='Volumes_Summary' "
                 + "   AND ((key_part_1 IS NOT NULL) "
                 + "   AND (length(trim(key_part_1)) IS NOT NULL))";
        }
          
        stmt = getDBTransaction().createPreparedStatement(sSQL, -1);
        stmt.setString(1, sTargetName);
        rset = stmt.executeQuery();
        if(rset.next()) 
        {
          // The count is read as text and stored as a Double, so "4" becomes 4.0; on SQLException
          // the value stored is Integer 0 instead and the stack trace is printed.
          double v = new Double(rset.getString(1));
          data.put(VOLUMES_COUNT_ATTRB, v);
        }
        
      }catch(SQLException e)
      {
        data.put(VOLUMES_COUNT_ATTRB, 0);
        e.printStackTrace();
      }
      finally
      {
        JDBCUtil.close(stmt, rset);
      }
  }    
 
  /**
   * True for non-null text with at least one character left after trim; null and "  " give false.
   */
  private boolean isValidString(String sValue)
  {
    return ((sValue != null) && (sValue.trim().length() > 0));
  }

  /**
   * Gets the bind variable value for TargetVersion.
   * 
   * @return the bind variable value for TargetVersion
   */
  public String getTargetVersion()
  {
    // The version is copied into the row under InstanceVersion without change.
    return (String) getNamedWhereClauseParam("TargetVersion");
  }

  /**
   * Sets <code>value</code> for the bind variable TargetVersion.
   * 
   * @param value
   *          value to bind to TargetVersion
   */
  public void setTargetVersion(String value)
  {
    setNamedWhereClauseParam("TargetVersion", value);
  }

  /**
   * Gets the bind variable value for TargetStatus.
   * 
   * @return the bind variable value for TargetStatus
   */
  public Integer getTargetStatus()
  {
    // Read by retrieveParamsResultSet and turned into text under CURR_STATUS_ATTRB, which
    // getTargetNotConfig parses back.
    return (Integer) getNamedWhereClauseParam("TargetStatus");
  }

  /**
   * Sets <code>value</code> for the bind variable TargetStatus.
   * 
   * @param value
   *          value to bind to TargetStatus
   */
  public void setTargetStatus(Integer value)
  {
    setNamedWhereClauseParam("TargetStatus", value);
  }

  /**
   * Gets the bind variable value for InstName.
   * 
   * @return the bind variable value for InstName
   */
  public String getInstName()
  {
    return (String) getNamedWhereClauseParam("InstName");
  }

  /**
   * Sets <code>value</code> for the bind variable InstName.
   * 
   * @param value
   *          value to bind to InstName
   */
  public void setInstName(String value)
  {
    setNamedWhereClauseParam("InstName", value);
  }

  /**
   * Gets the bind variable value for InstStartTime.
   * 
   * @return the bind variable value for InstStartTime
   */
  public Timestamp getInstStartTime()
  {
    // Copied into the row as InstanceStartTime, while cursor column 10 supplies the separate
    // InstanceStartString value.
    return (Timestamp) getNamedWhereClauseParam("InstStartTime");
  }

  /**
   * Sets <code>value</code> for the bind variable InstStartTime.
   * 
   * @param value
   *          value to bind to InstStartTime
   */
  public void setInstStartTime(Timestamp value)
  {
    setNamedWhereClauseParam("InstStartTime", value);
  }
}
