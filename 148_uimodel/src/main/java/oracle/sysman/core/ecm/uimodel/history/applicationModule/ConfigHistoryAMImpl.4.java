package oracle.sysman.core.ecm.uimodel.history.applicationModule;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Timestamp;
import oracle.sysman.core.ecm.uimodel.history.CalendarEnum;
import oracle.sysman.core.ecm.uimodel.history.ConfigHistorySearchObject;
import oracle.sysman.core.ecm.uimodel.history.QueryGenerator;
import oracle.sysman.core.ecm.uimodel.history.SelectedConfigurationItem;
import oracle.sysman.core.ecm.uimodel.history.applicationModule.common.ConfigHistoryAM;
import oracle.sysman.core.ecm.uimodel.history.view.ConfigHistoryExportVOImpl;
import oracle.sysman.core.ecm.uimodel.history.view.ConfigHistoryVOImpl;
import oracle.sysman.core.ecm.uimodel.history.view.ConfigHistoryVORowImpl;
import oracle.sysman.core.ecm.uimodel.history.view.GroupedHistoryVOImpl;
import oracle.sysman.core.ecm.uimodel.history.view.GroupedHistoryVORowImpl;
import oracle.sysman.core.ecm.uimodel.history.view.HistoryChartVOImpl;
import oracle.sysman.core.ecm.uimodel.history.view.HistoryChartVORowImpl;
import oracle.sysman.core.ecm.uimodel.search.ResultsTable;
import oracle.sysman.core.ecm.uimodel.search.ResultsTableCell;
import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.core.ecm.uimodel.util.SqlFilterHandler;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class ConfigHistoryAMImpl extends EMApplicationModuleImpl 
  implements ConfigHistoryAM
{
  private QueryGenerator queryGenerator;
  /**
   * Column order for the show-all table. Every name here must match a key that getConfigResult
   * puts into each row.
   */
  private static String[] configResultShowAllColNames = {"CHANGE_DISCOVERED", "TARGET_NAME", "TARGET_TYPE", "CONFIG_ITEM", "IDENTIFIER", "TYPE_OF_CHANGE", "ANNOTATION"  };
  /**
   * Column order for the grouped table, which uses the same key rule as the show-all columns.
   */
  private static String[] configResultGroupedColNames = {"CHANGE_DISCOVERED","TARGET_NAME", "TARGET_TYPE", "HISTORY_RECORDS" };

  /**
   * Runs the export query, which carries old and new values. It takes the system query when
   * isSystem is true and the simple show-all query otherwise.
   */
  public ConfigHistoryExportVOImpl createAndExecuteConfigQueryWOldAndNewValue(ConfigHistorySearchObject searchObject)
  {
    List<String> bindVarList = getBindVariables();
    ConfigHistoryExportVOImpl configHistoryExportVOImpl = getConfigHistoryExport1();

    // Bind variables left over from an earlier export are removed before the new query is set.
    removeBindVars(bindVarList, configHistoryExportVOImpl);
    removeCIBindVars(configHistoryExportVOImpl);

    String query = null;
    if (searchObject.getIsSystem().booleanValue())
      query = getConfigHistorySystemCompositeTargetQuery(configHistoryExportVOImpl, searchObject);
    else {
      query = getConfigHistorySimpleTargetShowAllQuery(configHistoryExportVOImpl, searchObject);
    }

    configHistoryExportVOImpl.setFullSqlMode(1);
    configHistoryExportVOImpl.setQuery(query);
    configHistoryExportVOImpl.executeQuery();
    return configHistoryExportVOImpl;
  }

  /**
   * Builds the group-membership condition for the target column in columnName, always matched
   * case-insensitively against the :memberOf bind. Options: 1 contains, 2 equals, 3 not equal, 4
   * does not contain, 5 starts with, 6 ends with. columnName is joined into the SQL text as given,
   * so it must be a column expression rather than user input. Any other number gives just the
   * two-space prefix, which adds no condition.
   */
  private String getMemberOfFilter(String memberOfOption, String columnName)
  {
    String memberOfFilter = "  ";

    // Integer.parseInt throws NumberFormatException when the option is null or not a number, so
    // callers must pass one of the numeric option codes.
    switch (Integer.parseInt(memberOfOption))
    {
    case 1:
      // The '%' wildcards are joined to the bind value inside SQL, so the value itself is bound
      // unchanged. For example, "prod" matches any group whose name contains "PROD" in any case.
      memberOfFilter = memberOfFilter + "EXISTS ( SELECT * FROM MGMT$GROUP_FLAT_MEMBERSHIPS WHERE UPPER(composite_target_name) LIKE UPPER( '%' || :memberOf|| '%') AND member_target_name = " + columnName + ")";

      break;
    case 2:
      memberOfFilter = memberOfFilter + "EXISTS ( SELECT * FROM MGMT$GROUP_FLAT_MEMBERSHIPS WHERE UPPER(composite_target_name) = UPPER(:memberOf )AND member_target_name = " + columnName + ")";

      break;
    case 3:
      // Option 3 negates the equality match, so a target in no group at all also passes.
      memberOfFilter = memberOfFilter + "NOT (EXISTS ( SELECT * FROM MGMT$GROUP_FLAT_MEMBERSHIPS WHERE UPPER(composite_target_name) = UPPER(:memberOf) AND member_target_name = " + columnName + "))";

      break;
    case 4:
      memberOfFilter = memberOfFilter + "NOT (EXISTS ( SELECT * FROM MGMT$GROUP_FLAT_MEMBERSHIPS WHERE UPPER(composite_target_name) LIKE UPPER( '%' || :memberOf|| '%') AND member_target_name = " + columnName + "))";

      break;
    case 5:
      memberOfFilter = memberOfFilter + "EXISTS ( SELECT * FROM MGMT$GROUP_FLAT_MEMBERSHIPS WHERE UPPER(composite_target_name) LIKE UPPER( :memberOf|| '%') AND member_target_name = " + columnName + ")";

      break;
    case 6:
      memberOfFilter = memberOfFilter + "EXISTS ( SELECT * FROM MGMT$GROUP_FLAT_MEMBERSHIPS WHERE UPPER(composite_target_name) LIKE UPPER( '%' || :memberOf ) AND member_target_name = " + columnName + ")";

      break;
    default:
        break;
    }

    return memberOfFilter;
  }

  /**
   * Runs the system (composite target) query on hist and returns its estimated row count. A
   * non-null calEnum takes precedence over isGroupedMode and buckets rows by calendar period on
   * e.delta_time.
   */
  private int createAndExecuteSystemQuery(EMViewObjectImpl hist, String targetType, List<String> targetNames, oracle.jbo.domain.Date dbdateBefore, oracle.jbo.domain.Date dbdateAfter, String onHost, String typeOfChange, String configItemType, String assocSelectionFlag, String tNameOption, String onHostOption, String memberOf, String memberOfOption, String annotationOption, String annotation, Boolean isGroupedMode, CalendarEnum calEnum)throws IOException
  {
    String clause = "";

    String mySelectClause = setSystemConfigMySelectClause(targetNames, tNameOption, memberOf, memberOfOption, onHost, onHostOption, isGroupedMode, calEnum);
    String myFromClause = setSystemConfigMyFromClause();
    String myWhereClause = setSystemConfigMyWhereClause(hist, targetType, targetNames, dbdateBefore, dbdateAfter, onHost, typeOfChange, configItemType, assocSelectionFlag, tNameOption, onHostOption, memberOf, memberOfOption, annotationOption, annotation, false);
    // Calendar bucketing replaces the usual grouping so that counts are aggregated per period
    // instead of per target.
    String myGroupByClause = calEnum != null ? calEnum.getGroupByClause("e.delta_time") : setMyGroupByClause();

    String mySystemConfigQuery = "";

    if (calEnum != null) {
      String myOrderByClause = calEnum.getOrderByClause();
      mySystemConfigQuery = setMyGroupedSystemConfigQuery(mySelectClause, myFromClause, myWhereClause, myOrderByClause, myGroupByClause);
    }
    else if (isGroupedMode.booleanValue()) {
      String myOrderByClause = setMyOrderByClause();
      mySystemConfigQuery = setMyGroupedSystemConfigQuery(mySelectClause, myFromClause, myWhereClause, myOrderByClause, myGroupByClause);
    }
    else {
      String myOrderByClause = setShowAllOrderByClause();
      mySystemConfigQuery = setMyShowAllSystemConfigQuery(mySelectClause, myFromClause, myWhereClause, myOrderByClause);
    }

    // Binds are defined only for filters that were supplied. Each name must match a placeholder in
    // the where clause built above, so a bind is never declared without its placeholder.
    if (targetType != null) {
      hist.defineNamedWhereClauseParam("targetType", null, null);
      hist.setNamedWhereClauseParam("targetType", targetType);
    }

    // Names are bound as targetName0, targetName1 and so on in list order. For three names this
    // gives targetName0..targetName2, which must line up with the placeholders the where clause
    // produced for the same list.
    if ((targetNames != null) && (targetNames.size() > 0)) {
      int count = 0;
      for (String targetName : targetNames) {
        hist.defineNamedWhereClauseParam("targetName" + count, null, null);
        hist.setNamedWhereClauseParam("targetName" + count, targetName);
        count++;
      }
    }
    if (memberOf != null) {
      hist.defineNamedWhereClauseParam("memberOf", null, null);
      hist.setNamedWhereClauseParam("memberOf", memberOf);
    }
    if (onHost != null) {
      hist.defineNamedWhereClauseParam("onHost", null, null);
      hist.setNamedWhereClauseParam("onHost", onHost);
    }

    // Full SQL mode makes the view object run this text as the whole statement instead of its
    // design-time query.
    hist.setFullSqlMode(1);
    hist.setQuery(mySystemConfigQuery);
    hist.executeQuery();

    // The estimate is a long and is narrowed to int for the caller.
    return (int)hist.getEstimatedRowCount();
  }

  /**
   * Returns rows of {date, legend, count} for the chart: configuration changes first, then
   * relationship changes. If anything fails, the rows collected so far are returned and the error
   * is only logged.
   */
  public ArrayList<Object[]> getChartData(ConfigHistorySearchObject searchObject, CalendarEnum calEnum)
  {
    String configLegend = EcmModelNLSUtil.getString("oracle.sysman.core.ecm.ui.CoreEcmUiMsg", "CONFIG_CHANGES");
    String relationshipLegend = EcmModelNLSUtil.getString("oracle.sysman.core.ecm.ui.CoreEcmUiMsg", "REL_CHANGES");

    ArrayList<Object[]> chartDataList = new ArrayList<Object[]>();
    try
    {
      HistoryChartVOImpl configHistoryViewObject = getHistoryChart1();
      configHistoryViewObject.clearWhereState();
      executeConfigurationHistoryVO(configHistoryViewObject, searchObject, calEnum);
      RowSetIterator configVORowSetItr = configHistoryViewObject.createRowSetIterator("NEW_ITERATOR");
      while (configVORowSetItr.hasNext()) {
        HistoryChartVORowImpl vorow = (HistoryChartVORowImpl)configVORowSetItr.next();
        Timestamp timeStamp = vorow.getDeltatime();
        // The bucket value is read back as text so it can be parsed as a calendar date.
        String timeStampString = new String(timeStamp.getBytes(), StandardCharsets.UTF_8);
        // monthly buckets have no day part, so pin them to the first of the month
        timeStampString = timeStampString + (calEnum == CalendarEnum.MONTH ? "-01" : "");
        Integer changeCount = Integer.valueOf(vorow.getChangecount().intValue());
        // java.sql.Date.valueOf accepts only yyyy-[m]m-[d]d and throws IllegalArgumentException
        // otherwise. The "-01" suffix makes a "YYYY-MM" month bucket parse as "YYYY-MM-01". Any
        // other format lands in the catch below and ends the chart early.
        chartDataList.add(new Object[] { java.sql.Date.valueOf(timeStampString), configLegend, changeCount });
      }

      configVORowSetItr.closeRowSetIterator();

      // The same view object is reused for the association query. This is only possible because
      // the configuration rows were already copied into chartDataList and their iterator closed.
      HistoryChartVOImpl assocHistoryViewObject = getHistoryChart1();
      assocHistoryViewObject.clearWhereState();
      executeAssociationHistoryVO(assocHistoryViewObject, searchObject, calEnum);
      RowSetIterator assocVORowSetItr = assocHistoryViewObject.createRowSetIterator("NEW_ITERATOR");
      while (assocVORowSetItr.hasNext()) {
        HistoryChartVORowImpl vorow = (HistoryChartVORowImpl)assocVORowSetItr.next();
        Timestamp timeStamp = vorow.getDeltatime();
        String timeStampString = new String(timeStamp.getBytes(), StandardCharsets.UTF_8);
        timeStampString = timeStampString + (calEnum == CalendarEnum.MONTH ? "-01" : "");
        Integer changeCount = Integer.valueOf(vorow.getChangecount().intValue());
        chartDataList.add(new Object[] { java.sql.Date.valueOf(timeStampString), relationshipLegend, changeCount });
      }

      assocVORowSetItr.closeRowSetIterator();
    }
    catch (Exception ex) {
      Logger.getLogger(ConfigHistoryAMImpl.class).log(Level.INFO, "Exception while fetching chart data", ex);
    }
    return chartDataList;
  }

  /**
   * Delegates to queryGenerator. The field is never assigned in this class, so it must be set
   * before this method is called.
   */
  public String generateSQL(ConfigHistorySearchObject searchObject, boolean isConfigSearch)
  {
    return this.queryGenerator.generateSQL(searchObject, isConfigSearch);
  }

  /**
   * Builds and runs the per-target or system history query on the given view object and returns
   * its estimated row count. Grouping is by calendar period when calEnum is set, and by the normal
   * grouped mode otherwise.
   */
  private int executeConfigurationHistoryVO(EMViewObjectImpl configHistoryViewObject, ConfigHistorySearchObject searchObject, CalendarEnum calEnum)
    throws IOException
  {
    String targetType = searchObject.getTargetType();
    List<String> targetName = searchObject.getTargetNames();
    oracle.jbo.domain.Date dbdateBefore = searchObject.getDbdateBefore();
    oracle.jbo.domain.Date dbdateAfter = searchObject.getDbdateAfter();
    String onHost = searchObject.getOnHost();
    String typeOfChange = searchObject.getTypeOfChange();
    String configItemType = searchObject.getConfigItemType();
    String assocSelectionFlag = searchObject.getAssocSelectionFlag();
    String tableName = searchObject.getTableName();
    String tNameOption = searchObject.getTNameOption();
    String onHostOption = searchObject.getOnHostOption();
    String memberOf = searchObject.getMemberOf();
    String memberOfOption = searchObject.getMemberOfOption();
    String annotationOption = searchObject.getAnnotationOption();
    String annotation = searchObject.getAnnotationValue();
    Boolean isSystem = searchObject.getIsSystem();
    Boolean showMembershipChanges = searchObject.getShowMembershipChanges();
    String snapshotType = searchObject.getSnapshotType();
    Map<SelectedConfigurationItem, List<List>> ciFilterMap = searchObject.getCiFilterMap();
    // Only the keys are copied; the filter lists stay in ciFilterMap and are passed along with it.
    List selectedConfigurationItems = new ArrayList<>(ciFilterMap.keySet());

    int count = 0;
    List<String> bindVarList = new ArrayList<>();
    bindVarList.add("targetType");
    bindVarList.add("typeOfChange");
    bindVarList.add("targetName");
    bindVarList.add("dateAfter");
    bindVarList.add("dateBefore");
    bindVarList.add("configItemType");
    bindVarList.add("parentConfigItemType");
    bindVarList.add("annotation");
    bindVarList.add("onHost");
    bindVarList.add("memberOf");
    bindVarList.add("snapshotType");
    // Binds and config item binds from an earlier search are removed first, so a filter dropped
    // from this search does not leave a stale bind behind. The empty row set then clears the old
    // rows before the new query runs.
    removeBindVars(bindVarList, configHistoryViewObject);
    removeCIBindVars(configHistoryViewObject);
    configHistoryViewObject.executeEmptyRowSet();
    if (!isSystem.booleanValue())
    {
      String mySelectClause = calEnum != null ? calEnum.getSelectClause("e.delta_time") : setMySelectClause();
      String myFromClause = setMyFromClause();
      String myWhereClause = setMyWhereClause(configHistoryViewObject, targetType, targetName, dbdateBefore, dbdateAfter, onHost, typeOfChange, configItemType, assocSelectionFlag, tableName, tNameOption, onHostOption, memberOf, memberOfOption, annotationOption, annotation, isSystem, showMembershipChanges, snapshotType, searchObject.isCcsSelected(), selectedConfigurationItems, ciFilterMap);

      String myGroupByClause = calEnum != null ? calEnum.getGroupByClause("e.delta_time") : setMyGroupByClause();
      String myOrderByClause = calEnum != null ? calEnum.getOrderByClause() : setMyOrderByClause();
      String myGroupedModeQuery = setMyGroupedModeQuery(mySelectClause, myFromClause, myWhereClause, myGroupByClause, myOrderByClause, isSystem);
      configHistoryViewObject.setFullSqlMode(1);
      configHistoryViewObject.setQuery(myGroupedModeQuery);
      configHistoryViewObject.executeQuery();
      count = (int)configHistoryViewObject.getEstimatedRowCount();
    }
    else
    {
      // System searches always run in grouped mode here (true).
      count = createAndExecuteSystemQuery(configHistoryViewObject, targetType, targetName, dbdateBefore, dbdateAfter, onHost, typeOfChange, configItemType, assocSelectionFlag, tNameOption, onHostOption, memberOf, memberOfOption, annotationOption, annotation, true, calEnum);
    }

    return count;
  }

  /**
   * Copies the rows already loaded in the grouped or show-all view object into a ResultsTable;
   * nothing is executed here. Any tableMode other than "Grouped", compared case-insensitively,
   * gives the show-all layout.
   */
  public ResultsTable getConfigResult(String tableMode, Locale locale)
  {
    ResultsTable resultsTable = null;
    if (tableMode.equalsIgnoreCase("Grouped"))
    {
      GroupedHistoryVOImpl hist1 = (GroupedHistoryVOImpl)getGroupedHistory1();
      RowSetIterator rowSetIter = hist1.createRowSetIterator(null);
      List<HashMap<String, ResultsTableCell>> tcb = new ArrayList<>();
      while (rowSetIter.hasNext())
      {
        GroupedHistoryVORowImpl currentRow = (GroupedHistoryVORowImpl)rowSetIter.next();
        HashMap<String, ResultsTableCell> rowData = new HashMap<>();
        // Timestamps are converted to java.util.Date so they can be formatted for the caller's
        // locale.
        rowData
          .put("CHANGE_DISCOVERED", new ResultsTableCell("CHANGE_DISCOVERED", NLSUtil.getFormattedDate(locale, new java.util.Date(currentRow.getDeltatime().timestampValue().getTime()))));

        rowData
          .put("TARGET_NAME", new ResultsTableCell("TARGET_NAME", currentRow.getTargetName()));

        rowData
          .put("TARGET_TYPE", new ResultsTableCell("TARGET_TYPE", currentRow.gettranslatedTargetType()));

        rowData
          .put("HISTORY_RECORDS", new ResultsTableCell("HISTORY_RECORDS", String.valueOf(currentRow.getChangecount())));

        tcb.add(rowData);
      }
      // Resetting puts the iterator back at the start so later readers of the same view object are
      // not left at its end.
      rowSetIter.reset();
      resultsTable = new ResultsTable();
      resultsTable.setTableRowList(tcb);
      resultsTable.setColumnNames(configResultGroupedColNames);
      // The row count comes from the view object's estimate, not from tcb.size().
      resultsTable.setRowCount((int)hist1.getEstimatedRowCount());
    }
    else {
      ConfigHistoryVOImpl hist1 = getConfigHistoryVO();
      RowSetIterator rowSetIter = hist1.createRowSetIterator(null);
      List<HashMap<String, ResultsTableCell>> tcb = new ArrayList<>();
      while (rowSetIter.hasNext())
      {
        ConfigHistoryVORowImpl currentRow = (ConfigHistoryVORowImpl)rowSetIter.next();
        HashMap<String, ResultsTableCell> rowData = new HashMap<>();
        rowData
          .put("CHANGE_DISCOVERED", new ResultsTableCell("CHANGE_DISCOVERED", NLSUtil.getFormattedDate(locale, new java.util.Date(currentRow.getDeltaTime().timestampValue().getTime()))));

        rowData
          .put("TARGET_NAME", new ResultsTableCell("TARGET_NAME", currentRow.getTargetName()));

        rowData
          .put("TARGET_TYPE", new ResultsTableCell("TARGET_TYPE", currentRow.gettranslatedTargetType()));

        rowData
          .put("CONFIG_ITEM", new ResultsTableCell("CONFIG_ITEM", currentRow.getCategory()));

        rowData
          .put("IDENTIFIER", new ResultsTableCell("IDENTIFIER", currentRow.getDescriptor()));

        rowData
          .put("TYPE_OF_CHANGE", new ResultsTableCell("TYPE_OF_CHANGE", currentRow.gettranslatedTypeOfChange()));

        rowData
          .put("ANNOTATION", new ResultsTableCell("ANNOTATION", currentRow.getAnnotation()));

        tcb.add(rowData);
      }
      rowSetIter.reset();
      resultsTable = new ResultsTable();
      resultsTable.setTableRowList(tcb);
      resultsTable.setColumnNames(configResultShowAllColNames);
      resultsTable.setRowCount((int)hist1.getEstimatedRowCount());
    }
    return resultsTable;
  }

  private String setMySelectClause()
  {
    return "e.delta_time AS DELTATIME,g.target_name AS TARGET_NAME,g.host_name AS Hostname,p.target_type AS TARGET_TYPE,p.snapshot_type,p.snapshot_type AS full_table_path,p.target_type  AS CATEGORY,md.is_ccs AS IS_CCS, Count(e.delta_entry_guid) AS CHANGECOUNT";
  }

  private void appendTargetFilterToWithClause(StringBuilder clause, List<String> targetNames, String targetNameOption, String memberOf, String memberOfOption, String onHost, String onHostOption)
    throws IOException
  {
    // The target type condition is always appended with operator 2 and bound as targetType.
    SqlFilterHandler.appendFilter(clause, "         ", "     AND ", "t.target_type", 2, "targetType", false);

    if ((targetNames != null) && (targetNames.size() > 0)) {
      // The parentheses keep all target-name conditions together as a single AND term alongside
      // the other filters.
      clause.append("              AND          (         ");
      int targetNameOperator = Integer.parseInt(targetNameOption);
      SqlFilterHandler.appendFilter(clause, "         ", "", "t.target_name", targetNameOperator, "targetName", true, targetNames);

      clause.append("         )         ");
    }
    if (onHost != null) {
      SqlFilterHandler.appendFilter(clause, "         ", "     AND ", "t.host_name", Integer.parseInt(onHostOption), "onHost", true);
    }

    if (memberOf != null) {
      // These joins use the aliases mo and mott, so the enclosing FROM clause must define both
      // whenever memberOf is set. Only composites of class GROUP or SYSTEM count as memberships.
      clause.append("              AND mo.member_target_guid = t.target_guid\n              AND mo.composite_target_type = mott.target_type\n              AND mott.me_class in ('GROUP', 'SYSTEM')\n");

      SqlFilterHandler.appendFilter(clause, "         ", "     AND ", "mo.composite_target_name", Integer.parseInt(memberOfOption), "memberOf", true);
    }
  }
}
