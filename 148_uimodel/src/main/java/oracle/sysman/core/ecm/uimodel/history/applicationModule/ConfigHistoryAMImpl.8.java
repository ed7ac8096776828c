package oracle.sysman.core.ecm.uimodel.history.applicationModule;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.DBTransaction;
import oracle.sysman.core.ecm.uimodel.history.CcsHistoryRow;
import oracle.sysman.core.ecm.uimodel.history.applicationModule.common.ConfigHistoryAM;
import oracle.sysman.core.ecm.uimodel.history.view.ChangedDeltaEntryValueVOImpl;
import oracle.sysman.core.ecm.uimodel.history.view.ConfigHistoryAnnotationVOImpl;
import oracle.sysman.core.ecm.uimodel.history.view.ConfigHistoryExportVOImpl;
import oracle.sysman.core.ecm.uimodel.history.view.EcmHistoryMetaSearchVOImpl;
import oracle.sysman.core.ecm.uimodel.history.view.EcmHistoryMetaSearchVORowImpl;
import oracle.sysman.core.ecm.uimodel.history.view.EcmHistorySearchItemVORowImpl;
import oracle.sysman.core.ecm.uimodel.history.view.EcmHistorySearchVOImpl;
import oracle.sysman.core.ecm.uimodel.history.view.EcmHistorySearchVORowImpl;
import oracle.sysman.core.ecm.uimodel.history.view.HistoryChartVOImpl;
import oracle.sysman.core.ecm.uimodel.history.view.UnchangedDeltaEntryValueVOImpl;
import oracle.sysman.core.ecm.uimodel.history.view.UnchangedDeltaEntryValueVORowImpl;
import oracle.sysman.core.ecm.uimodel.history.view.UnchangedDeltaIdValueVOImpl;
import oracle.sysman.core.ecm.uimodel.history.view.UnchangedDeltaIdValueVORowImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.util.logging.Logger;

public class ConfigHistoryAMImpl extends EMApplicationModuleImpl implements
                                                                 ConfigHistoryAM
{
  private static final Logger s_log = Logger.getLogger(ConfigHistoryAMImpl.class.getName());

    /**
   * Runs the detail queries for a delta entry and collects the unchanged values.
   * @param deltaEntryGuid
   * @param targetType
   * @param snapshotType
   * @param tableName
   * @param typeOfChange
   * @param deltaTime
   * @return the unchanged values as "property::value" pairs joined by ";", or null if there are none
   */
  @Override
  public String executeShowDetailQuery(Raw deltaEntryGuid,
                                       String targetType,
                                       String snapshotType,
                                       String tableName,
                                       String typeOfChange,
                                       oracle.jbo.domain.Date deltaTime) {
    // Stays null when no row has a non-null value, and callers get null rather than an empty
    // string in that case.
    String unchangedValues = null;

    // 1. execute ChangedDeltaEntryValue to retrieve list of changed properties
    ChangedDeltaEntryValueVOImpl changed = getChangedDeltaEntryValue1();
    // setting query criteria for ChangedDeltaEntryValue
    changed.setdeltaEntryGuid(deltaEntryGuid);
    changed.setsnapshotType(snapshotType);
    changed.settargetType(targetType);
    changed.setdeltaTime(deltaTime);
    changed.executeQuery();

    // 2. execute UnchangedDeltaIdValue to retrieve key values
    UnchangedDeltaIdValueVOImpl keys = getUnchangedDeltaIdValue1();
    // setting query criteria for UnchangedDeltaIdValue
    keys.setdeltaEntryGuid(deltaEntryGuid);
    keys.setsnapshotType(snapshotType);
    keys.settargetType(targetType);
    keys.setdeltaTime(deltaTime);
    keys.executeQuery();

    //3. execute ConfigHistoryAnnotationVO for the annotations of the delta entry
    ConfigHistoryAnnotationVOImpl configHistoryAnnotation = getConfigHistoryAnnotation();
    configHistoryAnnotation.setdeltaEntryGuid(deltaEntryGuid);
    configHistoryAnnotation.executeQuery();

    // The annotation query above only runs here for its side effect on the annotation view object;
    // its rows are not read in this method.
    RowSetIterator keyItr = keys.createRowSetIterator(null);
    while (keyItr.hasNext()) {
      UnchangedDeltaIdValueVORowImpl vorow =
        (UnchangedDeltaIdValueVORowImpl)keyItr.next();
      String propertyName = vorow.gettranslatedConfigProperty();
      String value = null;
      value = vorow.getValue();
      if(value!=null){
        // Each value is appended as "property::value", with ";" placed only between pairs, so the
        // result has no leading or trailing separator; rows whose value is null are skipped and
        // leave no empty pair.
        unchangedValues =
            unchangedValues != null ? unchangedValues + ";" + propertyName +
            "::" + value :
            propertyName + "::" + value;

      }
    }
    keyItr.closeRowSetIterator();


    // The comparison is case-sensitive and null-safe: only the exact string "UPDATE" adds the
    // unchanged entry values, and a null typeOfChange just returns what the key pass built.
    if ("UPDATE".equals(typeOfChange)) {
      // execute UnchangedDeltaEntryValue, only for op=Update
      UnchangedDeltaEntryValueVOImpl unchanged =
        getUnchangedDeltaEntryValue1();
      // setting query criteria for UnchangedDeltaEntryValue
      unchanged.setdeltaEntryGuid(deltaEntryGuid);
      unchanged.setsnapshotType(snapshotType);
      unchanged.settargetType(targetType);
      unchanged.setdeltaTime(deltaTime);
      unchanged.executeQuery();
      // The iterator is given a name here but not in the key pass; both are closed after the loop
      // so no secondary iterator stays open on the view object.
      RowSetIterator vorsetItr = unchanged.createRowSetIterator("NEW_ITERATOR");
      while (vorsetItr.hasNext()) {
        UnchangedDeltaEntryValueVORowImpl vorow =
          (UnchangedDeltaEntryValueVORowImpl)vorsetItr.next();
        String propertyName = vorow.gettranslatedConfigProperty();
        String value= null;
        value = vorow.getValue();
        if(value!=null){
          // Entry values are appended after the key values, so for an update the key pairs always
          // come first in the returned string.
          unchangedValues =
              unchangedValues != null ? unchangedValues + ";" + propertyName +
              "::" + value :
              propertyName + "::" + value;
        }
      }
      vorsetItr.closeRowSetIterator();
    }
    return unchangedValues;
  }

    /**
   * Container's getter for CompositeTargetTypeVO.
   * @return CompositeTargetTypeVO
   */
  public EMViewObjectImpl getCompositeTargetTypeVO() {
    return (EMViewObjectImpl)findViewObject("CompositeTargetTypeVO");
  }

    /**
   * Container's getter for UnchangedDeltaIdValue1.
   * @return UnchangedDeltaIdValue1
   */
  public UnchangedDeltaIdValueVOImpl getUnchangedDeltaIdValue1() {
    return (UnchangedDeltaIdValueVOImpl)findViewObject("UnchangedDeltaIdValue1");
  }

    /**
   * This method gets the CCS History of the particular ROW for which this method is called.
   * @param deltaEntryGuid
   * @return the CCS history rows of the delta
   */
  public List<CcsHistoryRow> getCcsDetail(Raw deltaEntryGuid) {
    List<CcsHistoryRow> ccsHistoryRows = new ArrayList<CcsHistoryRow>();
    PreparedStatement statement = null;
    ResultSet result = null;
    try {
      // The subquery maps the given entry to its delta, so rows come back for every parsed-data
      // entry of that delta, not just the given one. CONTAINER_ORDER defaults to 1 through the
      // outer join and is left-padded to 10 characters, so a string sort matches numeric order,
      // e.g. "         2" sorts before "        10".
      statement = getDBTransaction().createPreparedStatement(
          "SELECT de.operation AS OPERATION , val.value AS VALUE , val.old_value AS OLD_VALUE , att.value AS ATTR_VALUE , " +
          "ao.value AS ATTR_ORDER , cont.value AS CONTAINER_VALUE , lpad(nvl(co.value,1),10) AS CONTAINER_ORDER " +
          " from  mgmt_delta_entry de, mgmt_delta_entry_values val, mgmt_delta_id_values att, mgmt_delta_id_values ao, mgmt_delta_id_values cont, mgmt_delta_id_values co " +
          "WHERE att.name = 'ATTR' AND ao.name = 'ATTR_ORDER' AND cont.name = 'CONTAINER' AND val.name = 'VALUE' AND co.name(+) = 'CONTAINER_ORDER' " +
          "AND att.DELTA_ENTRY_GUID = de.DELTA_ENTRY_GUID AND ao.DELTA_ENTRY_GUID = de.DELTA_ENTRY_GUID AND cont.DELTA_ENTRY_GUID = de.DELTA_ENTRY_GUID " +
          "AND co.DELTA_ENTRY_GUID(+) = de.DELTA_ENTRY_GUID AND val.DELTA_ENTRY_GUID = de.DELTA_ENTRY_GUID AND de.DELTA_GUID = (SELECT delta_guid FROM mgmt_delta_entry WHERE delta_entry_guid = ? ) " +
          " AND de.collection_type = 'EM_CCS_PARSED_DATA' ORDER BY CONTAINER_ORDER, ATTR_ORDER",
          -1);
      statement.setString(1, deltaEntryGuid.stringValue());
      result = statement.executeQuery();
      while (result.next()) {
        // Columns are passed by position: container value, operation, attribute value, value, old
        // value.
        CcsHistoryRow ccsHistoryRow =
          new CcsHistoryRow(result.getString(6), result.getString(1), result.getString(4),
                            result.getString(2), result.getString(3));
        ccsHistoryRows.add(ccsHistoryRow);
      }
    } catch (SQLException e) {
       if (s_log.isFinerEnabled())
           s_log.finer("Error in method getCcsDetail : ", e);
      // A SQL failure is logged only at finer level and returns whatever rows were read before it,
      // so callers cannot tell a failed query from a short result.
      return ccsHistoryRows;
    } finally {
      oracle.sysman.assistants.common.dbutil.jdbc.JDBCUtil.close(statement, result);
    }
    return ccsHistoryRows;
  }
    /**
     * Provides target guid for given target name and target type.
     * 
     * @param target_name name of the target
     * @param target_type type of the target
     * @return "string" with target guid
     * @throws Exception
     */
    public String cccTargetGuid(String target_name,String target_type) throws Exception
    {
        ResultSet rs = null;
        CallableStatement  targetGuidStr = null;
        try{
        targetGuidStr =
                getDBTransaction().createCallableStatement("SELECT target_guid from MGMT_TARGETS where target_name =:target_name " +
                                                           "and target_type =:target_type", 0);
        targetGuidStr.setString("target_name", target_name);
        targetGuidStr.setString("target_type", target_type);
        rs = targetGuidStr.executeQuery();
        // Only the first matching guid is returned; null means no target has this name and type.
        if (rs.next()) 
           return rs.getString(1);
        return null;
        } catch (Exception ex) {
            s_log.severe("Error while fetching target guid for target_name: " + target_name + " and target_type: " +
                target_type, ex);
            // The failure is logged and rethrown, while failures during close in the finally block
            // are swallowed so they cannot hide the original exception.
            throw ex;
        } finally {
            try {
                oracle.sysman.assistants.common.dbutil.jdbc.JDBCUtil.close(targetGuidStr, rs);
            } catch (Exception e) {}
        }
    }

    /**
     * Provides start and end time of collection for a particular delta time.
     * 
     * @param target_name name of the target
     * @param target_type type of the target
     * @param delta_time time of the delta
     * @return String array of size 2
     * @throws Exception
     */
    public String[] cccStartAndEndTime(String target_name,String target_type,oracle.jbo.domain.Date delta_time) throws Exception
    {
        ResultSet rs = null;
        String []startAndEndDate=new String[2];
        CallableStatement  collStatement = null;
        try{
        collStatement =
                getDBTransaction().createCallableStatement("SELECT TO_CHAR(OLD_RIGHT_TIMESTAMP,'MM/dd/yyyy HH24:mi'),TO_CHAR(NEW_LEFT_TIMESTAMP,'MM/dd/yyyy HH24:mi')" +
                                                           " from MGMT_DELTA_SNAP where NEW_LEFT_TARGET_NAME =:target_name " +
                                                           "and target_type =:target_type and to_char(DELTA_TIMESTAMP,'yyyy-mm-dd HH24:mi:ss') =:delta_time order by OLD_RIGHT_TIMESTAMP" , 0);
        collStatement.setString("target_name", target_name);
        collStatement.setString("target_type", target_type);
        DateFormat df =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", EMExecutionContext.getExecutionContext().getLocale());
        // The delta time is matched as text, so this pattern must stay in step with the SQL mask
        // 'yyyy-mm-dd HH24:mi:ss'; both use a 24-hour clock, e.g. 2:05:09 PM becomes "...
        // 14:05:09".
        collStatement.setString("delta_time", df.format(delta_time.timestampValue()));
        rs = collStatement.executeQuery();
        // Only the first row in OLD_RIGHT_TIMESTAMP order is used; both times come back formatted
        // as 'MM/dd/yyyy HH24:mi', and null is returned when no snapshot matches.
        if (rs.next()){ 
            startAndEndDate[0]=rs.getString(1);
            startAndEndDate[1]=rs.getString(2);
            return startAndEndDate;
        }
        return null;
        } catch (Exception ex) {
            s_log.severe("Error while fetching start time and end time for target_name: " + target_name +
                " and target_type: " + target_type + " and delta_time: " + delta_time, ex);
            throw ex;
        } finally {
            try {
                oracle.sysman.assistants.common.dbutil.jdbc.JDBCUtil.close(collStatement, rs);
            } catch (Exception e) {}
        }
    }

    //Container's getter for ConfigHistoryAnnotation1
  public ConfigHistoryAnnotationVOImpl getConfigHistoryAnnotation() {
    // Both this getter and the one below return the same ConfigHistoryAnnotation1 instance.
    return (ConfigHistoryAnnotationVOImpl)findViewObject("ConfigHistoryAnnotation1");
  }

    //Container's getter for ConfigHistoryAnnotation1
  public ConfigHistoryAnnotationVOImpl getConfigHistoryAnnotation1() {
    return (ConfigHistoryAnnotationVOImpl)findViewObject("ConfigHistoryAnnotation1");
  }

    //Container's getter for ConfigHistoryExport1
  public ConfigHistoryExportVOImpl getConfigHistoryExport1() {
    return (ConfigHistoryExportVOImpl)findViewObject("ConfigHistoryExport1");
  }

    /**
     * Tells whether the number of delta entries in the given period reaches the threshold.
     *
     * @param dateAfter start of the period
     * @param dateBefore end of the period
     * @param currentCal calendar used for the timestamps
     * @param targetType target type to restrict to, or null for all
     * @return true if the threshold is reached
     */
  public boolean showInformationPopup(java.sql.Timestamp dateAfter, java.sql.Timestamp dateBefore,
                                      Calendar currentCal, String targetType) {
    boolean isThresholdLimitCrossed = false;
    String targetTypeCondition = "";
    if (targetType != null) {
      // The same condition and bind name serve both count queries, so each must alias its target
      // type column as p and bind :targetType.
      targetTypeCondition = "   AND p.target_type = :targetType";
    }
    int count = getTableCountForSpecificPeriod("SELECT COUNT(*)   FROM MGMT_DELTA_ENTRY e,        MGMT_DELTA_SNAP p  WHERE p.delta_guid = e.delta_guid    AND p.delta_timestamp = e.delta_time    AND e.delta_time >= :dateAfter    AND e.delta_time <= :dateBefore "
        + targetTypeCondition, dateAfter, dateBefore, currentCal, targetType);
    // only count the association deltas when the entry deltas are below the threshold
    if (count < 20000) {
      count = getTableCountForSpecificPeriod("SELECT COUNT(*)   FROM EM_ECM_ASSOC_DELTA_ENTRY e,        MGMT_TARGETS p  WHERE (p.target_guid = e.source_target_guid     OR p.target_guid = e.dest_target_guid)    AND e.delta_time >= :dateAfter    AND e.delta_time <= :dateBefore "
          + targetTypeCondition, dateAfter, dateBefore, currentCal, targetType);
    }
    if (count >= 20000) {
      isThresholdLimitCrossed = true;
    }
    return isThresholdLimitCrossed;
  }

  private int getTableCountForSpecificPeriod(String sql, java.sql.Timestamp dateAfter, java.sql.Timestamp dateBefore,
                                             Calendar currentCal, String targetType) {
    int count = 0;
    CallableStatement collStatement = null;
    ResultSet rs = null;
    try {
      collStatement = getDBTransaction().createCallableStatement(sql, -1);
      // Both bounds are inclusive and are bound through the caller's calendar, so its time zone
      // decides which stored times fall into the period.
      collStatement.setTimestamp("dateAfter", new java.sql.Timestamp(dateAfter.getTime()), currentCal);
      collStatement.setTimestamp("dateBefore", new java.sql.Timestamp(dateBefore.getTime()), currentCal);
      if (targetType != null) {
        collStatement.setString("targetType", targetType);
      }
      rs = collStatement.executeQuery();
      // An empty result leaves the count at 0; SQL errors become an EMSystemException instead of
      // being swallowed.
      if (rs != null && rs.next()) {
        count = rs.getInt(1);
      }
    } catch (SQLException e) {
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), null, e);
    } finally {
      oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(collStatement, rs);
    }
    return count;
  }

    //Container's getter for EcmHistoryMetaSearch1
  public EcmHistoryMetaSearchVOImpl getEcmHistoryMetaSearch1() {
    return (EcmHistoryMetaSearchVOImpl)findViewObject("EcmHistoryMetaSearch1");
  }

    /**
     * Removes the filters of a search, or the whole search when isEntireSearch is set.
     * 
     * @param historySearchId
     * @param isEntireSearch
     */
  private void removeHistorySearchFilters(oracle.jbo.domain.Number historySearchId,
                                          boolean isEntireSearch) {
      if(historySearchId != null){
        EcmHistorySearchVOImpl historySearchVOImpl = getEcmHistorySearch1();
        
        Key searchIdKey = new Key(new Object[] { historySearchId });
        
        // The search is looked up by its primary key, and at most one row is fetched.
        Row[] selectedSearchRows = historySearchVOImpl.findByKey(searchIdKey, 1);
        
        if ((selectedSearchRows != null) && (selectedSearchRows.length > 0) &&
            (selectedSearchRows[0] != null)) {
          EcmHistorySearchVORowImpl historySearchRow =
            (EcmHistorySearchVORowImpl)selectedSearchRows[0];
          
          if (historySearchRow != null) {
            // Removing the whole search does not go through its items here; only the item rows are
            // removed one by one in the other branch.
            if (isEntireSearch) { // In this case, we are also removing search.
              historySearchRow.remove(); 
            } else {
              // In this case, we are removing only filter(s).
              RowIterator itemRowIterator =
                (RowIterator)historySearchRow.getAttribute("EcmHistorySearchItem");
              if (itemRowIterator != null) {
                while (itemRowIterator.hasNext()) {
                  EcmHistorySearchItemVORowImpl historySearchItemRow =
                    (EcmHistorySearchItemVORowImpl)itemRowIterator.next();
                  if (historySearchItemRow != null) {
                    // The parent id is set on each item before removal, so the removed row carries
                    // the search id it belonged to.
                    historySearchItemRow.setHistorySearchId(historySearchId);
                    historySearchItemRow.remove();
                  }
                }
              }
            }
          }
          // Change tracker
          getDBTransaction().commit();
        }
      }
  }

    /**
     * Removes a saved history search together with its meta search row.
     * 
     * @param historySearchId
     */
  public void removeHistorySearch(Long historySearchId) {
      // Removing the search row first commits its own transaction, so if the meta search lookup
      // below fails, the search is still gone.
      removeHistorySearchFilters(new oracle.jbo.domain.Number(historySearchId),
                                 true);
      oracle.jbo.domain.Number number =
          new oracle.jbo.domain.Number(historySearchId);
      EcmHistoryMetaSearchVOImpl historyMetaSearchVO =
        getEcmHistoryMetaSearch1();
      historyMetaSearchVO.sethistorySearchIdVar(number);
      // The view criteria limits the query to the bound search id, so first() returns that
      // search's meta row, or null if there is none.
      historyMetaSearchVO.setApplyViewCriteriaName("EcmHistoryMetaSearchVOCriteria");
      executeQueryForViewObject("EcmHistoryMetaSearch1");
      EcmHistoryMetaSearchVORowImpl selectedMetaSearchRow =
        (EcmHistoryMetaSearchVORowImpl)historyMetaSearchVO.first();
      if(selectedMetaSearchRow != null){
        selectedMetaSearchRow.remove();
        // Change tracker
        getDBTransaction().commit();
      }
  }

    public boolean isSearchExists(String name) {
        // The name is compared exactly with the bind value, with no case folding, and duplicates
        // simply still count as existing.
        String idSQL = "select display_name from em_ecm_history_meta_search where Display_Name=?";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            DBTransaction dbt = getDBTransaction();

            stmt = dbt.createPreparedStatement(idSQL, -1);
            stmt.setString(1, name);
            rs = stmt.executeQuery();
            if (rs.next()) {
                return true;
            } else {
                return false;
            }
        } catch (SQLException e) {
            // A SQL error is reported as "does not exist", so the caller cannot tell an error from
            // a free name.
            return false;
        } finally {
            try {
                // Each close sits in its own try so a null or failing statement does not stop the
                // result set from being closed.
                stmt.close();
            } catch (Exception e) {
            }
            try {
                rs.close();
            } catch (Exception e) {
            }
        }
    }

  /**
   * Container's getter for TargetType1.
   * @return TargetType1
   */
  public EMViewObjectImpl getTargetType1() {
    return (EMViewObjectImpl)findViewObject("TargetType1");
  }

  /**
   * Container's getter for HistoryChart1.
   * @return HistoryChart1
   */
  public HistoryChartVOImpl getHistoryChart1() {
    return (HistoryChartVOImpl)findViewObject("HistoryChart1");
  }
}
