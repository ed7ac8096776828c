package oracle.sysman.core.ecm.uimodel.history.applicationModule;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import oracle.jbo.Session;
import oracle.sysman.core.ecm.uimodel.history.CalendarEnum;
import oracle.sysman.core.ecm.uimodel.history.ConfigHistoryModelConstants;
import oracle.sysman.core.ecm.uimodel.history.ConfigHistorySearchObject;
import oracle.sysman.core.ecm.uimodel.history.QueryGenerator;
import oracle.sysman.core.ecm.uimodel.history.SelectedConfigurationItem;
import oracle.sysman.core.ecm.uimodel.history.applicationModule.common.ConfigHistoryAM;
import oracle.sysman.core.ecm.uimodel.history.view.AssocHistoryVOImpl;
import oracle.sysman.core.ecm.uimodel.history.view.GroupedAssocHistoryVOImpl;
import oracle.sysman.core.ecm.uimodel.history.view.GroupedHistoryVOImpl;
import oracle.sysman.core.ecm.uimodel.util.SqlFilterHandler;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import oracle.jbo.RowSetIterator;
import oracle.sysman.core.ecm.uimodel.history.view.AssocHistoryVORowImpl;
import oracle.sysman.core.ecm.uimodel.history.view.ConfigHistoryExportVOImpl;
import oracle.sysman.core.ecm.uimodel.history.view.GroupedAssocHistoryVORowImpl;
import oracle.sysman.core.ecm.uimodel.search.ResultsTable;
import oracle.sysman.core.ecm.uimodel.search.ResultsTableCell;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import java.util.Iterator;
import java.util.Map;
import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewCriteriaRow;
import oracle.sysman.core.ecm.uimodel.history.CISpecificKeyFilter;
import oracle.sysman.core.ecm.uimodel.history.CISpecificNonKeyFilter;
import oracle.sysman.core.ecm.uimodel.history.view.ConfigHistoryVOImpl;
import oracle.sysman.core.ecm.uimodel.history.view.SystemConfigHistoryVOImpl;
import java.nio.charset.StandardCharsets;
import oracle.jbo.domain.Timestamp;
import oracle.sysman.core.ecm.uimodel.history.view.ConfigHistoryVORowImpl;
import oracle.sysman.core.ecm.uimodel.history.view.GroupedHistoryVORowImpl;
import oracle.sysman.core.ecm.uimodel.history.view.HistoryChartVOImpl;
import oracle.sysman.core.ecm.uimodel.history.view.HistoryChartVORowImpl;
import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import oracle.jbo.server.DBTransaction;
import oracle.jbo.server.ViewObjectImpl;
import oracle.sysman.core.ecm.uimodel.history.view.AssocHistoryAnnotationVOImpl;
import oracle.sysman.core.ecm.uimodel.history.view.HistoryAnnotationVOImpl;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import oracle.jbo.RowIterator;
import oracle.jbo.domain.Raw;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.core.ecm.uimodel.history.ConfigHistoryMetaSearch;
import oracle.sysman.core.ecm.uimodel.history.view.EcmHistoryMetaSearchVOImpl;
import oracle.sysman.core.ecm.uimodel.history.view.EcmHistoryMetaSearchVORowImpl;
import oracle.sysman.core.ecm.uimodel.history.view.EcmHistorySearchItemVOImpl;
import oracle.sysman.core.ecm.uimodel.history.view.EcmHistorySearchItemVORowImpl;
import oracle.sysman.core.ecm.uimodel.history.view.EcmHistorySearchVOImpl;
import oracle.sysman.core.ecm.uimodel.history.view.EcmHistorySearchVORowImpl;
import oracle.sysman.core.ecm.uimodel.history.view.EcmHistorySearchValVORowImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.domain.Number;
import oracle.sysman.core.ecm.uimodel.history.view.ChangedDeltaEntryValueVOImpl;
import oracle.sysman.core.ecm.uimodel.history.view.EcmHistorySearchJobVOImpl;
import oracle.sysman.core.ecm.uimodel.history.view.EcmHistorySearchJobVORowImpl;
import oracle.sysman.core.ecm.uimodel.history.view.EcmHistorySearchValVOImpl;
import oracle.sysman.core.ecm.uimodel.history.view.UnchangedDeltaEntryValueVOImpl;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.text.DateFormat;
import oracle.sysman.core.ecm.uimodel.history.CcsHistoryRow;
import oracle.sysman.core.ecm.uimodel.history.view.ConfigHistoryAnnotationVOImpl;
import oracle.sysman.core.ecm.uimodel.history.view.UnchangedDeltaEntryValueVORowImpl;
import oracle.sysman.core.ecm.uimodel.history.view.UnchangedDeltaIdValueVOImpl;
import oracle.sysman.core.ecm.uimodel.history.view.UnchangedDeltaIdValueVORowImpl;

/**
 * Application module for configuration and association history searches.
 */
public class ConfigHistoryAMImpl extends EMApplicationModuleImpl implements ConfigHistoryAM
{

  /**
   * Created once in the constructor and used only by generateSQL, which hands the search object
   * straight to it; none of the query building in this class goes through it.
   */
  private QueryGenerator queryGenerator;
  /**
   * Class-wide logger for the saved-search and detail methods; getChartData logs through its own
   * Logger.getLogger call instead.
   */
  private static final Logger s_log = Logger.getLogger(ConfigHistoryAMImpl.class.getName());


  /**
   * The same two-character separator that executeShowDetailQuery writes between a property name
   * and its value, although that method writes the literal rather than this constant.
   */
  public static final String PROPERTYNAME_VALUE_SEPERATOR = "::";

  // Registers bind variable names, values
  private List <String> bindVarKeyName = new ArrayList <String>();
  /**
   * Holds the names tableName0, tableName1, … added by getCISpecificFilter, one for each
   * configuration item that produced a filter. Like the other lists here, removeCIBindVars reads
   * it before the next build, and getCIFilterClause clears it only when that method receives a
   * non-empty filter map.
   */
  private List <String> bindVarTableName = new ArrayList <String>(); 
  /**
   * Holds the keyValue names that getCISpecificKeyFilter adds alongside bindVarKeyName. Their
   * suffix joins the item index and the filter index, for example keyValue01 for the second key
   * filter of the first item. The numeric loops in removeCIBindVars never reach such names, so
   * this list is how they get removed.
   */
  private List <String> bindVarKeyValue = new ArrayList <String>();
  /**
   * Filled by getCISpecificNonKeyFilters with one tpKeyValue name per target-property filter. No
   * numeric loop in removeCIBindVars covers this prefix, so removing these names depends entirely
   * on this list.
   */
  private List <String> bindVarTPKeyValue = new ArrayList <String>();  // Target Properties Key Value
  /**
   * Holds the nonKeyName names, added only for non-key filters that carry an old or a new value.
   */
  private List <String> bindVarNonKeyName = new ArrayList <String>();
  /**
   * Holds the nonkeyOldValue names, recorded just before the old-value filter text is built, so a
   * name is recorded even if the helper then throws IOException.
   */
  private List <String> bindVarNonkeyOldValue = new ArrayList <String>();
  /**
   * Holds the nonkeyNewValue names, recorded the same way for the new-value filter.
   */
  private List <String> bindVarNonkeyNewValue = new ArrayList <String>();
  /**
   * Holds the selectedConfigItem names from getSelectedConfigurationItems, which clears this list
   * itself at the start of every call rather than relying on getCIFilterClause. The matching
   * snapshotType names are not recorded in any list and are removed only by the numeric loop.
   */
  private List <String> bindVarConfigItemName = new ArrayList <String>();

  /**
   * Column keys and their order for the Show All configuration table; each entry matches a key
   * that getConfigResult puts into every row map.
   */
  private static String [] configResultShowAllColNames = { "CHANGE_DISCOVERED", "TARGET_NAME", "TARGET_TYPE", "CONFIG_ITEM", "IDENTIFIER", "TYPE_OF_CHANGE", "ANNOTATION"  };

  /**
   * Grouped configuration columns; HISTORY_RECORDS carries each group's CHANGECOUNT.
   */
  private static String [] configResultGroupedColNames = { "CHANGE_DISCOVERED", "TARGET_NAME", "TARGET_TYPE", "HISTORY_RECORDS"  };

  /**
   * Grouped relationship columns read by getAssocResult; HISTORY_RECORDS is the count1 aggregate
   * of the grouped association query.
   */
  private static String [] assocResultGroupedColNames = { "CHANGE_DISCOVERED", "TARGET_NAME", "TARGET_TYPE", "RELATIONSHIP_TYPE", "HISTORY_RECORDS"  };

  /**
   * Show All relationship columns, one per attribute that getAssocResult copies from an
   * AssocHistoryVORowImpl; source and destination targets come from the st and dt joins of the
   * association query.
   */
  private static String [] assocResultShowAllColNames = { "CHANGE_DISCOVERED", "SOURCETARGET_NAME", "SOURCETARGET_TYPE", "RELATIONSHIP_TYPE", "TYPE_OF_CHANGE", "DESTINATIONTARGET_NAME", "DESTINATIONTARGET_TYPE", "ANNOTATION"  };

  /**
   * This is the default constructor.
   */
  public ConfigHistoryAMImpl()
  {
    // This is the only state set up here. View objects are looked up by instance name on every
    // call and are never held in fields.
    queryGenerator = new QueryGenerator();
  }

  /**
   * Runs the framework's session preparation first. It then puts five of the module's view objects
   * into full-SQL mode 1, the same mode the execute methods set again right before each setQuery
   * call, so the mode is already in place for the first search of a session.
   */
  @Override
  protected void prepareSession(Session session)
  {
    super.prepareSession(session);
    this.getAssocHistory1().setFullSqlMode(1);
    this.getSystemConfigHistory1().setFullSqlMode(1);
    this.getGroupedHistory1().setFullSqlMode(1);
    this.getGroupedAssocHistory1().setFullSqlMode(1);
    this.getHistoryChart1().setFullSqlMode(1);
  }

  public EMViewObjectImpl getGroupedHistory1()
  {
    // Looks up the instance by name; callers cast the result to GroupedHistoryVOImpl.
    return (EMViewObjectImpl) findViewObject("GroupedHistory1");
  }

  /**
   * Dispatches on the table mode: the exact text ShowAll goes to the detailed query and any other
   * value to the grouped query. Either way it returns the estimated row count of the view object
   * it executed, and getConfigResult later reads the rows from that object.
   */
  public int searchConfigurationHistoryAndReturnCount(ConfigHistorySearchObject searchObject) throws IOException
  {
    int count = 0;
    String tableMode = searchObject.getTableMode();
    if (tableMode.equals("ShowAll"))
    {
      count = searchConfigurationHistoryShowAllModeAndReturnCount(searchObject);
    }
    else
    {
      // Grouped searches go through executeConfigurationHistoryVO with no calendar bucket. For
      // simple targets the select, GROUP BY and ORDER BY come from setMySelectClause,
      // setMyGroupByClause and setMyOrderByClause; when system members are included,
      // createAndExecuteSystemQuery builds the statement in grouped mode. clearWhereState first
      // drops the where state the previous search left on this shared instance.
      GroupedHistoryVOImpl configHistoryViewObject = (GroupedHistoryVOImpl) this.getGroupedHistory1();
      configHistoryViewObject.clearWhereState();

      count = executeConfigurationHistoryVO(configHistoryViewObject, searchObject, null);
    }
    return count;
  }

  /**
   * Picks AssocHistory1 for the exact mode ShowAll and GroupedAssocHistory1 otherwise; a null mode
   * counts as grouped because equals is called on the literal. It then resets that object's where
   * state and builds the association query without calendar buckets.
   */
  public int searchAssociationHistoryAndReturnCount(ConfigHistorySearchObject searchObject) throws IOException
  {
    boolean showAllMode = "ShowAll".equals(searchObject.getTableMode());
    // Get appropriate ViewObject based on Grouped and ShowAll mode
    EMViewObjectImpl associationHistoryViewObject;
    if (showAllMode)
    {
      associationHistoryViewObject = this.getAssocHistory1();
      ((AssocHistoryVOImpl) associationHistoryViewObject).clearWhereState();
    }
    else
    {
      associationHistoryViewObject = this.getGroupedAssocHistory1();
      ((GroupedAssocHistoryVOImpl) associationHistoryViewObject).clearWhereState();
    }

    return executeAssociationHistoryVO(associationHistoryViewObject, searchObject, null);
  }

  /**
   *  Builds and runs the association history query.
   *  
   * @param associationHistoryViewObject
   * @param searchObject
   * @param calEnum
   * @return the estimated row count
   * @throws IOException
   */
  private int executeAssociationHistoryVO(EMViewObjectImpl associationHistoryViewObject, ConfigHistorySearchObject searchObject, CalendarEnum calEnum) throws IOException
  {
    // A missing view object yields 0 without building any SQL.
    if (associationHistoryViewObject == null)
      return 0;

    boolean showAllMode;

    // Three buffers are built here: the outer statement, an inner select over changes of the
    // searched targets, and an inner select over changes of members of composite targets. The
    // member select is built in every case but is only added to the outer statement when the UNION
    // condition further down holds.
    StringBuilder associatonHistoryQuery = new StringBuilder();
    StringBuilder associationChangeInnerQueryForTarget = new StringBuilder();
    StringBuilder associationChangeInnerQueryForMemberTargets = new StringBuilder();

    // Empties the current row set before the query text and bind parameters are rebuilt.
    associationHistoryViewObject.executeEmptyRowSet();
    // Base View Object on the individual and Grouped modes of the query
    if ("ShowAll".equals(searchObject.getTableMode()))
    {
      showAllMode = true;
    }
    else
    {
      showAllMode = false;
    }

    // Appending columns to be selected.
    associationChangeInnerQueryForTarget.append("         ").append("  SELECT \n").append("                  ").append("DISTINCT ").append("                    e.delta_time as delta_time\n"
        + "                  , e.assoc_type as assoc_type\n" + "                  , e.source_target_guid\n" + "                  , e.dest_target_guid\n" + "                  , e.assoc_delta_entry_id\n" + "                  , e.operation\n");

    // Unlike the target branch, this select has no DISTINCT. Duplicates are still removed because
    // the two branches are combined with UNION, which returns distinct rows across the whole
    // result.
    associationChangeInnerQueryForMemberTargets.append("         ").append("  SELECT \n")
        .append("                    e.delta_time as delta_time\n" + "                  , e.assoc_type as assoc_type\n" + "                  , e.source_target_guid\n" + "                  , e.dest_target_guid\n" + "                  , e.assoc_delta_entry_id\n" + "                  , e.operation\n");

    //Base FROM clause  
    associationChangeInnerQueryForTarget.append("         ").append("    FROM \n").append("                   EM_ECM_ASSOC_DELTA_ENTRY e\n");

    // The member branch always joins MGMT_TARGETS t and the flat membership table m. The target
    // branch adds MGMT_TARGETS only when a target filter needs it.
    associationChangeInnerQueryForMemberTargets.append("         ").append("    FROM \n").append("                   EM_ECM_ASSOC_DELTA_ENTRY e\n"
        + "                  , MGMT_TARGETS t\n" + "                  , MGMT_FLAT_TARGET_MEMBERSHIPS m\n");

    // Check if we need MGMT_TARGETS
    boolean targetFilterSpecified = (searchObject.getOnHost() != null) || (searchObject.getTargetType() != null) || ((searchObject.getTargetNames() != null) && (searchObject.getTargetNames().size() > 0)) || (searchObject.getMemberOf() != null);
    // True when a host, a target type, a non-empty target-name list or a member-of value is given.
    // With only dates set, for instance, neither branch gets the target join condition or any
    // target, host or membership filter.
    if (targetFilterSpecified)
    {
      // Add FROM clause and where clause as well
      associationChangeInnerQueryForTarget.append("                  , MGMT_TARGETS t\n");

      // Add MEMBEROF
      if ((searchObject.getMemberOf() != null))
      {
        // The member-of filter needs the membership alias mo and the type alias mott in both
        // branches; their join conditions are added further down together with the name filter.
        associationChangeInnerQueryForTarget.append("                  , MGMT_FLAT_TARGET_MEMBERSHIPS mo" + "                  , MGMT_TARGET_TYPES mott\n");

        associationChangeInnerQueryForMemberTargets.append("                  , MGMT_FLAT_TARGET_MEMBERSHIPS mo" + "                  , MGMT_TARGET_TYPES mott\n");
      }
    }

    // Add the association filter
    boolean associationTypeSelected = Boolean.parseBoolean(searchObject.getAssocSelectionFlag());

    // Boolean.parseBoolean is true only for the text true in any letter case, so a null or
    // unexpected flag turns off the relationship-type filter. When the filter is on,
    // GC_ASSOC_TYPE_EXTENDS is joined as ae in both branches.
    if (associationTypeSelected)
    {
      /*
       * If associationType was selected then add the tables for Additional WHERE
       * clause filtration.
       */

      associationChangeInnerQueryForTarget.append("                  , GC_ASSOC_TYPE_EXTENDS ae\n");

      associationChangeInnerQueryForMemberTargets.append("                  , GC_ASSOC_TYPE_EXTENDS ae\n");
    }

    /*
     * Add the WHERE clause date filters
     */

    SqlFilterHandler.appendFilterAndDefineAndSetWhereClauseParameter(associationChangeInnerQueryForTarget, "         ", "   WHERE ", "e.delta_time",
        10, "dateBefore", false, associationHistoryViewObject, searchObject.getDbdateBefore(),
        "where");
    // The before-date filter carries the WHERE keyword for each inner select, so every later
    // filter there starts with AND, and this filter has to stay the first one appended. Both
    // branches use the same bind name dateBefore on the same view object, so they share one value.
    SqlFilterHandler.appendFilterAndDefineAndSetWhereClauseParameter(associationChangeInnerQueryForMemberTargets, "         ", "   WHERE ", "e.delta_time",
        10, "dateBefore", false, associationHistoryViewObject, searchObject.getDbdateBefore(),
        "where");

    // Adds the date bound under the shared bind name dateAfter to both branches. Codes 10 and 12
    // are the operator codes that SqlFilterHandler receives for dateBefore and dateAfter
    // respectively.
    SqlFilterHandler.appendFilterAndDefineAndSetWhereClauseParameter(associationChangeInnerQueryForTarget, "         ", "     AND ", "e.delta_time",
        12, "dateAfter", false, associationHistoryViewObject, searchObject.getDbdateAfter(), "where");

    SqlFilterHandler.appendFilterAndDefineAndSetWhereClauseParameter(associationChangeInnerQueryForMemberTargets, "         ", "     AND ", "e.delta_time",
        12, "dateAfter", false, associationHistoryViewObject, searchObject.getDbdateAfter(), "where");

    // Add the WHERE clause group joins
    if (targetFilterSpecified)
    {
      // Joins the change entry to the target rows through two shared constants, the target form
      // for t and the member form for the membership alias. Their SQL text lives in
      // ConfigHistoryModelConstants.
      associationChangeInnerQueryForTarget.append("         ").append("     AND ").append(ConfigHistoryModelConstants.ASSOCIATION_TARGET_GUID_FILTER_FOR_TARGET);
      associationChangeInnerQueryForMemberTargets.append("         ").append("     AND ").append(ConfigHistoryModelConstants.ASSOCIATION_TARGET_GUID_FILTER_FOR_MEMBERS);

      // Additional Filters based on the Target Name, Type etc
      if ((searchObject.getTargetNames() != null) && (searchObject.getTargetNames().size() > 0))
      {
        // The parentheses around the list filter keep whatever the target-name list expands to as
        // a single AND term in both branches.
        associationChangeInnerQueryForTarget.append("         ");
        associationChangeInnerQueryForTarget.append("     AND ");
        associationChangeInnerQueryForTarget.append("         ");
        associationChangeInnerQueryForTarget.append("(");
        associationChangeInnerQueryForTarget.append("         ");

        associationChangeInnerQueryForMemberTargets.append("         ");
        associationChangeInnerQueryForMemberTargets.append("     AND ");
        associationChangeInnerQueryForMemberTargets.append("         ");
        associationChangeInnerQueryForMemberTargets.append("(");
        associationChangeInnerQueryForMemberTargets.append("         ");

        // The target branch compares the target's own name, t.target_name. The member branch
        // compares m.composite_target_name, the name of the composite in the membership row. The
        // option text is parsed with Integer.parseInt, so a non-numeric option throws
        // NumberFormatException.
        setTargetNameQuery(associationHistoryViewObject, searchObject.getTargetNames(), associationChangeInnerQueryForTarget, "t.target_name", Integer.parseInt(searchObject.getTNameOption()), "targetName",
            "where");
        setTargetNameQuery(associationHistoryViewObject, searchObject.getTargetNames(), associationChangeInnerQueryForMemberTargets, "m.composite_target_name", Integer.parseInt(searchObject.getTNameOption()),
            "targetName", "where");

        associationChangeInnerQueryForTarget.append("         ");
        associationChangeInnerQueryForTarget.append(")");
        associationChangeInnerQueryForTarget.append("         ");
        associationChangeInnerQueryForMemberTargets.append("         ");
        associationChangeInnerQueryForMemberTargets.append(")");
        associationChangeInnerQueryForMemberTargets.append("         ");
      }

      // The target type is split the same way: t.target_type in the target branch and
      // m.composite_target_type in the member branch.
      if (searchObject.getTargetType() != null)
      {
        SqlFilterHandler.appendFilterAndDefineAndSetWhereClauseParameter(associationChangeInnerQueryForTarget, "         ", "     AND ", "t.target_type",
            2, "targetType", false, associationHistoryViewObject, searchObject.getTargetType(),
            "where");

        SqlFilterHandler.appendFilterAndDefineAndSetWhereClauseParameter(associationChangeInnerQueryForMemberTargets, "         ", "     AND ",
            "m.composite_target_type", 2, "targetType", false, associationHistoryViewObject, searchObject.getTargetType(),
            "where");
      }

      // Host filtering uses t.host_name in both branches, with the operator code taken from the
      // search object's host option.
      if (searchObject.getOnHost() != null)
      {
        SqlFilterHandler.appendFilterAndDefineAndSetWhereClauseParameter(associationChangeInnerQueryForTarget, "         ", "     AND ", "t.host_name",
            Integer.parseInt(searchObject.getOnHostOption()), "onHost", true, associationHistoryViewObject, searchObject.getOnHost(),
            "where");

        SqlFilterHandler.appendFilterAndDefineAndSetWhereClauseParameter(associationChangeInnerQueryForMemberTargets, "         ", "     AND ", "t.host_name",
            Integer.parseInt(searchObject.getOnHostOption()), "onHost", true, associationHistoryViewObject, searchObject.getOnHost(),
            "where");
      }

      // Member-of joins mo to the target and mott to the composite's type, keeping only composites
      // whose me_class is GROUP or SYSTEM. It then filters the composite name with the member-of
      // option code.
      if ((searchObject.getMemberOf() != null))
      {
        // Add where clause filters
        associationChangeInnerQueryForTarget.append("              AND mo.member_target_guid = t.target_guid\n" + "              AND mo.composite_target_type = mott.target_type\n" + "              AND mott.me_class in ('GROUP', 'SYSTEM')\n");

        associationChangeInnerQueryForMemberTargets.append("              AND mo.member_target_guid = t.target_guid\n" + "              AND mo.composite_target_type = mott.target_type\n" + "              AND mott.me_class in ('GROUP', 'SYSTEM')\n");

        SqlFilterHandler.appendFilterAndDefineAndSetWhereClauseParameter(associationChangeInnerQueryForTarget, "                           ", "     AND ",
            "mo.composite_target_name", Integer.parseInt(searchObject.getMemberOfOption()), "memberOf", true, associationHistoryViewObject, searchObject.getMemberOf(),
            "where");

        SqlFilterHandler.appendFilterAndDefineAndSetWhereClauseParameter(associationChangeInnerQueryForMemberTargets, "                           ", "     AND ",
            "mo.composite_target_name", Integer.parseInt(searchObject.getMemberOfOption()), "memberOf", true, associationHistoryViewObject, searchObject.getMemberOf(),
            "where");
      }
    }

    /*
     * Add the filter for association Type, if selected
     */
    if (associationTypeSelected)
    {
      // Only the first selected relationship item is used. ae is joined on assoc_type, and its
      // extended_assoc_type is matched against that item's selected config item text.
      List <SelectedConfigurationItem> assocItem = searchObject.getSelectedRelationshipItems();
      if ((assocItem != null) && (!assocItem.isEmpty()))
      {
        String associationType = assocItem.get(0).getSelectedConfigItem();
        associationChangeInnerQueryForTarget.append("         ").append("     AND ").append("ae.assoc_type = e.assoc_type\n");

        associationChangeInnerQueryForMemberTargets.append("         ").append("     AND ").append("ae.assoc_type = e.assoc_type\n");

        SqlFilterHandler.appendFilterAndDefineAndSetWhereClauseParameter(associationChangeInnerQueryForTarget, "         ", "     AND ",
            "ae.extended_assoc_type", 2, "assocType", false, associationHistoryViewObject, associationType,
            "where");

        SqlFilterHandler.appendFilterAndDefineAndSetWhereClauseParameter(associationChangeInnerQueryForMemberTargets, "         ", "     AND ",
            "ae.extended_assoc_type", 2, "assocType", false, associationHistoryViewObject, associationType,
            "where");
      }
    }

    // Add the type of change filter if selected
    String typeOfChange = searchObject.getTypeOfChange();
    // UPDATE adds no filter at all. INSERT becomes I, and any other non-null value becomes D, so
    // DELETE and every unknown value search for deletions.
    if (typeOfChange != null)
    {
      if (!typeOfChange.equals("UPDATE"))
      {

        if (typeOfChange.equals("INSERT"))
          typeOfChange = "I";
        else
          // DELETION
          typeOfChange = "D";

        SqlFilterHandler.appendFilterAndDefineAndSetWhereClauseParameter(associationChangeInnerQueryForTarget, "         ", "     AND ", "e.operation",
            2, "typeOfChange", false, associationHistoryViewObject, typeOfChange,
            "where");

        SqlFilterHandler.appendFilterAndDefineAndSetWhereClauseParameter(associationChangeInnerQueryForMemberTargets, "         ", "     AND ",
            "e.operation", 2, "typeOfChange", false, associationHistoryViewObject, typeOfChange,
            "where");
      }
    }

    // The outer select reads from the parenthesised union of the inner selects, aliased e. It
    // joins the source and destination targets and the current annotation.
    associatonHistoryQuery.append("  SELECT \n");

    if (calEnum != null)
    {
      // In chart mode the calendar enum supplies the bucketed select, GROUP BY and ORDER BY on
      // e.delta_time, in place of both table-mode layouts.
      associatonHistoryQuery.append(calEnum.getSelectClause("e.delta_time"));
    }
    else
    {
      if (showAllMode)
      {
        // Show All columns. Names that would clash get a suffix, such as assoc_delta_entry_id1;
        // the destination name and type are selected as target_name1 and target_type1.
        associatonHistoryQuery.append("           a.assoc_delta_entry_id\n" + "         , a.annotation\n" + "         , a.creation_time\n" + "         , e.source_target_guid\n" + "         , e.dest_target_guid\n"
            + "         , e.delta_time\n" + "         , e.assoc_delta_entry_id as assoc_delta_entry_id1\n" + "         , e.assoc_type\n" + "         , e.operation\n" + "         , st.host_name\n"
            + "         , st.target_guid\n" + "         , st.target_name\n" + "         , st.target_type\n" + "         , dt.target_name as target_name1\n" + "         , dt.target_type as target_type1\n");
      }
      else
      {
        // Grouped columns: one row per change time, relationship type and source target, with
        // COUNT(*) as count1. These four non-aggregated columns are exactly the GROUP BY list
        // appended later.
        associatonHistoryQuery.append("           e.delta_time as delta_time\n" + "         , e.assoc_type as assoc_type\n" + "         , st.target_name as target_name\n"
            + "         , st.target_type as target_type\n" + "         , COUNT(*) as count1\n");
      }
    }

    associatonHistoryQuery.append("    FROM \n").append("         ").append("(").append("\n").append(associationChangeInnerQueryForTarget);

    // Needed Queries for member target changes
    if (searchObject.getIsSystem() && searchObject.isMemberTargetChangesNeeded() && (((searchObject.getTargetNames() != null) && (searchObject.getTargetNames().size() > 0)) || (searchObject.getTargetType() != null)))
    {
      // Member changes are added with UNION only when the search includes system members, the
      // search object asks for member target changes, and a target name or type is given.
      // Otherwise the member select built above is left unused.
      associatonHistoryQuery.append("         ").append("   UNION \n").append(associationChangeInnerQueryForMemberTargets);
    }

    associatonHistoryQuery.append("         ").append(")").append(" e\n").append("\n").append("         , MGMT_TARGETS st\n");

    associatonHistoryQuery.append("         , MGMT_TARGETS dt\n");

    associatonHistoryQuery.append("         ,EM_ECM_ASSOC_DELTA_ANNOT a\n");

    // Adding the where clause for association
    associatonHistoryQuery.append("   WHERE ").append("e.source_target_guid = st.target_guid \n");
    associatonHistoryQuery.append("     AND ").append("e.dest_target_guid = dt.target_guid \n");
    // The (+) markers make the annotation an outer join, so changes without an annotation still
    // appear. is_current(+) = 'Y' limits which annotation joins without dropping unannotated
    // changes.
    associatonHistoryQuery.append("     AND ").append("a.assoc_delta_entry_id(+) = e.assoc_delta_entry_id").append("\n").append("     AND a.is_current(+) = 'Y'").append("\n");

    // Add the annotation value if present
    String annotation = searchObject.getAnnotationValue();
    // The annotation filter is applied on the outer statement against the joined annotation a,
    // with an empty prefix and the annotation option parsed as an operator code.
    if (annotation != null)
    {
      SqlFilterHandler
          .appendFilterAndDefineAndSetWhereClauseParameter(associatonHistoryQuery, "", "     AND ", "a.annotation", Integer.parseInt(searchObject.getAnnotationOption()), "annotation",
              true, associationHistoryViewObject, annotation, "where");

    }

    // Chart and grouped modes aggregate; Show All gets no GROUP BY.
    if (calEnum != null)
    {
      associatonHistoryQuery.append("   GROUP BY\n").append(calEnum.getGroupByClause("e.delta_time"));
    }
    else
    {
      // Grouped mode
      if (showAllMode == false)
      {
        associatonHistoryQuery.append("   GROUP BY\n").append("  e.delta_time, st.target_name, st.target_type, e.assoc_type\n");
      }
    }

    // Append ORDER BY clause
    associatonHistoryQuery.append("   ORDER BY\n");

    // Both table modes put the newest changes first; Show All adds destination name and type as
    // tie-breakers.
    if (calEnum != null)
    {
      associatonHistoryQuery.append(calEnum.getOrderByClause());
    }
    else
    {
      if (showAllMode)
      {
        associatonHistoryQuery.append("  e.delta_time DESC, st.target_name, st.target_type, e.assoc_type, dt.target_name, dt.target_type \n");
      }
      else
      {
        associatonHistoryQuery.append("  e.delta_time DESC, st.target_name, st.target_type, e.assoc_type \n");
      }
    }

    // Execute the query
    associationHistoryViewObject.setFullSqlMode(1);
    associatonHistoryQuery.toString();
    // Installs the assembled text as the whole statement of the view object and runs it. The
    // returned count is the estimated row count narrowed to int.
    associationHistoryViewObject.setQuery(associatonHistoryQuery.toString());
    associationHistoryViewObject.executeQuery();
    return (int) associationHistoryViewObject.getEstimatedRowCount();
  }

    //getAssocResult(): return the result of association query as ResultsTable.
    //Both the two search modes, Grouped and Show All, will be handled.
    public ResultsTable getAssocResult(String tableMode, Locale locale) {

        ResultsTable resultsTable = null;

        //When Grouped mode is selected
        if (tableMode.equalsIgnoreCase("Grouped")) {
            // Reads the rows left by the last grouped association search. Nothing is re-executed
            // here, so the search method must run first.
            GroupedAssocHistoryVOImpl hist1 = (GroupedAssocHistoryVOImpl) this.getGroupedAssocHistory1();
            // A separate iterator created from the view object walks every fetched row.
            RowSetIterator rowSetIter = hist1.createRowSetIterator(null);

            //table content body. Store the rows of the table, in which each row is represented by a
            //map of column name to ResultsTableCell entry.
            List<HashMap<String, ResultsTableCell>> tcb = new ArrayList<HashMap<String, ResultsTableCell>>();

            //Iterate the Result Set of the query to retrieve each row and column value
            while (rowSetIter.hasNext()) {

                GroupedAssocHistoryVORowImpl currentRow = (GroupedAssocHistoryVORowImpl) rowSetIter.next();

                HashMap<String, ResultsTableCell> rowData = new HashMap<String, ResultsTableCell>();

                // The delta time goes through timestampValue to a java.util.Date so that NLSUtil
                // can format it for the caller's locale.
                rowData.put("CHANGE_DISCOVERED", new ResultsTableCell("CHANGE_DISCOVERED",
                                                                      NLSUtil.getFormattedDate(locale,
                                                                                               new Date(currentRow.getDeltaTime()
                                                                                                                  .timestampValue()
                                                                                                                  .getTime())))); //set the value of the cell "Change Discovered" for this row
                rowData.put("TARGET_NAME", new ResultsTableCell("TARGET_NAME", currentRow.getTargetName())); //set the value of the cell "Target Name" for this row
                rowData.put("TARGET_TYPE",
                            new ResultsTableCell("TARGET_TYPE", currentRow.gettranslatedTargetType())); //set the value of the cell "Target Type" for this row
                rowData.put("RELATIONSHIP_TYPE",
                            new ResultsTableCell("RELATIONSHIP_TYPE",
                                                 currentRow.gettranslatedAssocType())); //set the value of the cell "Relationship Type" for this row
                rowData.put("HISTORY_RECORDS",
                            new ResultsTableCell("HISTORY_RECORDS",
                                                 String.valueOf(currentRow.getCount1()))); //set the value of the cell "History Records" for this row

                // Each row map uses the same keys as assocResultGroupedColNames.
                tcb.add(rowData);
            }

            // The secondary iterator is closed after the full pass so that it does not stay open
            // on the view object.
            rowSetIter.closeRowSetIterator();

            // The row count set below comes from the view object's estimate, not from tcb.size().
            resultsTable = new ResultsTable();
            resultsTable.setTableRowList(tcb);
            resultsTable.setColumnNames(assocResultGroupedColNames);

            //Rowcount is the estimated number of rows in the View Object.
            resultsTable.setRowCount((int) hist1.getEstimatedRowCount());

        } else { //When Show All mode is selected

            // Show All reads AssocHistory1 as executed by the Show All association search.
            AssocHistoryVOImpl hist1 = (AssocHistoryVOImpl) this.getAssocHistory1();
            RowSetIterator rowSetIter = hist1.createRowSetIterator(null);

            //table content body. Store the rows of the table, in which each row is represented by a
            //map of column name to ResultsTableCell entry.
            List<HashMap<String, ResultsTableCell>> tcb = new ArrayList<HashMap<String, ResultsTableCell>>();

            //Iterate the Result Set of the query to retrieve each row and column value
            while (rowSetIter.hasNext()) {

                AssocHistoryVORowImpl currentRow = (AssocHistoryVORowImpl) rowSetIter.next();

                HashMap<String, ResultsTableCell> rowData = new HashMap<String, ResultsTableCell>();

                rowData.put("CHANGE_DISCOVERED", new ResultsTableCell("CHANGE_DISCOVERED",
                                                                      NLSUtil.getFormattedDate(locale,
                                                                                               new Date(currentRow.getDeltaTime()
                                                                                                                  .timestampValue()
                                                                                                                  .getTime())))); //set the value of the cell "Change Discovered" for this row
                rowData.put("SOURCETARGET_NAME",
                            new ResultsTableCell("SOURCETARGET_NAME",
                                                 currentRow.getTargetName())); //set the value of the cell "Source Target Name" for this row
                rowData.put("SOURCETARGET_TYPE",
                            new ResultsTableCell("SOURCETARGET_TYPE",
                                                 currentRow.gettranslatedSourceTargetType())); //set the value of the cell "Source Target Type" for this row
                rowData.put("RELATIONSHIP_TYPE",
                            new ResultsTableCell("RELATIONSHIP_TYPE",
                                                 currentRow.gettranslatedAssocType())); //set the value of the cell "Relationship Type" for this row
                rowData.put("TYPE_OF_CHANGE",
                            new ResultsTableCell("TYPE_OF_CHANGE",
                                                 currentRow.gettranslatedTypeOfChange())); //set the value of the cell "Type of Change" for this row
                rowData.put("DESTINATIONTARGET_NAME",
                            new ResultsTableCell("DESTINATIONTARGET_NAME",
                                                 currentRow.getTargetName1())); //set the value of the cell "Destination Target Name" for this row
                rowData.put("DESTINATIONTARGET_TYPE",
                            new ResultsTableCell("DESTINATIONTARGET_TYPE",
                                                 currentRow.gettranslatedDestinationTargetType())); //set the value of the cell "Destination Target Type" for this row
                rowData.put("ANNOTATION",
                            new ResultsTableCell("ANNOTATION",
                                                 currentRow.getAnnotation())); //set the value of the cell "Annotation" for this row

                tcb.add(rowData);
            }

            rowSetIter.closeRowSetIterator();

            // Assembled the same way as the grouped case, with the eight Show All column keys.
            resultsTable = new ResultsTable();
            resultsTable.setTableRowList(tcb);
            resultsTable.setColumnNames(assocResultShowAllColNames);

            //Rowcount is the estimated number of rows in the View Object.
            resultsTable.setRowCount((int) hist1.getEstimatedRowCount());

        }

        return resultsTable;

    }

    /**
     * Builds the export statement for targets searched without system members. It starts from a
     * fixed select over delta entries, snapshots, snapshot metadata, targets, annotations and
     * entry values, then adds the shared filters from otherFilters, the target-type, snapshot-type
     * and config-item filters, the CI clause and a fixed ORDER BY. Every filter value is bound on
     * histAll while the text is built, so histAll must be the view object the text is later
     * installed on.
     */
    private String getConfigHistorySimpleTargetShowAllQuery(ConfigHistoryExportVOImpl histAll,
                                                            ConfigHistorySearchObject searchObject) {

        // Starts from otherFilters, which has already bound its own values on histAll; the filters
        // below are appended after it.
        StringBuffer filterClauseSB = new StringBuffer(otherFilters(histAll, searchObject));

        String CISpecificFilters = "";

        // An IOException from SqlFilterHandler ends this block silently. The filters appended
        // before it stay in the buffer and the rest are skipped.
        try {
            // Only a non-empty target type adds a filter, with operator code 2.
            if (searchObject.getTargetType() != null && !"".equals(searchObject.getTargetType())) {
                SqlFilterHandler.appendFilterAndDefineAndSetWhereClauseParameter(filterClauseSB, "         ",
                                                                                 "     AND ",
                                                                                 "t.target_type",
                                                                                 2,
                                                                                 "targetType",
                                                                                 true, histAll,
                                                                                 searchObject.getTargetType(),
                                                                                 "where");
            }
            // A CCS search limits the snapshot type of DeltaSnapEO to the search object's snapshot
            // type.
            if (searchObject.isCcsSelected()) {
                SqlFilterHandler.appendFilterAndDefineAndSetWhereClauseParameter(filterClauseSB, "         ",
                                                                                 "     AND ",
                                                                                 "DeltaSnapEO.snapshot_type",
                                                                                 2,
                                                                                 "snapshotType",
                                                                                 true, histAll,
                                                                                 searchObject.getSnapshotType(),
                                                                                 "where");
            }

            // The CI clause is built against the DeltaSnapEO alias and already starts with AND
            // when it is non-empty, so it is appended to the filters as is.
            CISpecificFilters =
                    getCIFilterClause(searchObject.getCiFilterMap(), histAll, "DeltaSnapEO"); //add CI filter clauses if any
            // Applies only when the association flag is the exact text false and a config item
            // type is given. The table path is tested against the type itself under code 2, and
            // under code 5 against the type followed by a bar; for a type Disks, the second bind
            // value is Disks|.
            if (searchObject.getAssocSelectionFlag() != null &&
                searchObject.getAssocSelectionFlag().equals("false") && //associations not selected: filter on the metadata table path
                searchObject.getConfigItemType() != null && !searchObject.getConfigItemType().isEmpty()) {
                // The two path tests are joined with OR inside their own parentheses, so together
                // they form one AND term.
                filterClauseSB.append(" AND ( ");
                SqlFilterHandler.appendFilterAndDefineAndSetWhereClauseParameter(filterClauseSB, "         ",
                                                                                 "",
                                                                                 "SnapshotTableEO.FULL_TABLE_PATH",
                                                                                 2,
                                                                                 "configItemType",
                                                                                 true, histAll,
                                                                                 searchObject.getConfigItemType(),
                                                                                 "where");
                String parentConfigItemType = searchObject.getConfigItemType() + "|";
                SqlFilterHandler.appendFilterAndDefineAndSetWhereClauseParameter(filterClauseSB, "         ",
                                                                                 "      OR ",
                                                                                 "SnapshotTableEO.FULL_TABLE_PATH",
                                                                                 5,
                                                                                 "parentConfigItemType",
                                                                                 true, histAll, parentConfigItemType,
                                                                                 "where");
                filterClauseSB.append(" ) ");
            }

        } catch (IOException e) {

        }
        // This is the fixed body of the statement. It keeps only metadata of kind P with
        // history_ui_on Y, target-property entries only for properties that are neither credential
        // nor hidden, and updates only when some history-enabled column value really changed.
        // Entry values are outer joined, so an entry yields one row per value row, or a single row
        // when it has none. DESCRIPTOR comes from the GET_DELTA_KEY_STRING_CONCAT database
        // function, and CATEGORY is target type, snapshot type and table path joined by bars.
        return "SELECT e.DELTA_TIME DELTA_TIME, \n          e.DELTA_ENTRY_GUID DELTA_ENTRY_GUID, \n          e.DELTA_GUID DELTA_GUID, \n          e.OPERATION OPERATION, \n          t.TIMEZONE_REGION TIMEZONE_REGION, \n          t.TARGET_NAME TARGET_NAME, \n          t.HOST_NAME HOST_NAME, \n          t.TARGET_TYPE TARGET_TYPE, \n          DeltaSnapEO.SNAPSHOT_TYPE SNAPSHOT_TYPE, \n          DeltaSnapEO.NEW_LEFT_TARGET_NAME NEW_LEFT_TARGET_NAME, \n          SnapshotTableEO.FULL_TABLE_PATH FULL_TABLE_PATH, \n          SnapshotTableEO.METADATA_ID METADATA_ID, \n          SnapshotTableEO.NAME NAME, \n          SnapshotTableEO.HISTORY_UI_ON HISTORY_UI_ON, \n          SnapshotTypeEO.KIND KIND,\n          EcmDeltaAnnotEO.ANNOTATION ANNOTATION, \n          EcmDeltaAnnotEO.CREATION_TIME CREATION_TIME, \n          EcmDeltaAnnotEO.IS_CURRENT IS_CURRENT, \n          EcmDeltaAnnotEO.USER_NAME USER_NAME, \n          SnapshotTypeEO.IS_CCS IS_CCS, \n          t.TARGET_GUID TARGET_GUID,\n          EcmDeltaAnnotEO.NAME AS NAME2,\n          t.target_type || '|' ||SnapshotTypeEO.snapshot_type || '|' || SnapshotTableEO.FULL_TABLE_PATH as CATEGORY,           DeltaEntryValuesEO.OLD_VALUE OLD_VALUE,           DeltaEntryValuesEO.VALUE NEW_VALUE,           EM_ECM_CONFIG_HISTORY.GET_DELTA_KEY_STRING_CONCAT(e.DELTA_ENTRY_GUID, e.DELTA_TIME, t.TARGET_TYPE, DeltaSnapEO.SNAPSHOT_TYPE, e.COLLECTION_TYPE) AS DESCRIPTOR FROM MGMT_DELTA_ENTRY e, MGMT_DELTA_SNAP DeltaSnapEO, MGMT_ECM_SNAPSHOT_METADATA SnapshotTypeEO, MGMT_ECM_SNAPSHOT_MD_TABLES SnapshotTableEO, MGMT_TARGETS t, EM_ECM_DELTA_ANNOT EcmDeltaAnnotEO, MGMT_DELTA_ENTRY_VALUES DeltaEntryValuesEO WHERE DeltaSnapEO.delta_guid = e.delta_guid\nAND DeltaSnapEO.delta_timestamp = e.delta_time    \nAND DeltaSnapEO.new_left_target_name = t.target_name     \nAND DeltaSnapEO.target_type = t.target_type     \nAND DeltaSnapEO.target_type = SnapshotTypeEO.target_type     \nAND DeltaSnapEO.snapshot_type = SnapshotTypeEO.snapshot_type     \nAND SnapshotTypeEO.kind = 'P'     \nAND SnapshotTypeEO.history_ui_on = 'Y'     \nAND SnapshotTypeEO.metadata_id = SnapshotTableEO.metadata_id \nAND SnapshotTableEO.name = e.collection_type    \nAND EcmDeltaAnnotEO.delta_entry_guid(+) = e.delta_entry_guid\nAND EcmDeltaAnnotEO.is_current(+) = 'Y'\nAND (e.operation          != 'UPDATE'\n  OR EXISTS\n      (SELECT 1\n         FROM mgmt_ecm_snapshot_md_columns mdc,\n                mgmt_delta_entry_values ev\n        WHERE mdc.metadata_id   = SnapshotTypeEO.metadata_id\n          AND mdc.table_name      = SnapshotTableEO.name\n          AND mdc.name            = ev.name\n          AND ev.delta_entry_guid = e.delta_entry_guid\n          AND ev.delta_time       = e.delta_time\n          AND NOT(NVL(ev.value,' ') = NVL(ev.old_value,' '))\n          AND mdc.history_ui_on   = 'Y'\n      )\n    )\nAND  \n     ( e.collection_type != 'EM_TPROPS_ECM_VIEW' \n       OR \n       EXISTS (SELECT 1 FROM MGMT_DELTA_ID_VALUES iv, MGMT_TARGET_PROP_DEFS tpd  \n                WHERE iv.delta_entry_guid = e.delta_entry_guid \n                       AND iv.delta_time = e.delta_time \n                       AND DeltaSnapEO.target_type = tpd.target_type \n                       AND iv.VALUE = tpd.property_name  \n                       AND tpd.credential_flag = 0 \n                       AND tpd.hidden_flag = 0\n              )\n     ) AND DeltaEntryValuesEO.delta_entry_guid(+) = e.delta_entry_guid AND DeltaEntryValuesEO.delta_time(+)       = e.delta_time " +
               filterClauseSB +
               CISpecificFilters + " ORDER BY DELTA_TIME DESC,TARGET_NAME,HOST_NAME,FULL_TABLE_PATH";
    }

    /**
     * Builds the export statement when system members are included. A WITH view act combines
     * targets of the searched type with every flat member of such targets using UNION ALL, and the
     * same change body as the simple query joins act in place of MGMT_TARGETS. Both halves of act
     * compare against :targetType, so the type is bound here whenever it is non-empty. Unlike the
     * simple query, no snapshot-type, config-item or CI filter is appended.
     */
    private String getConfigHistorySystemCompositeTargetQuery(ConfigHistoryExportVOImpl histAll,
                                                              ConfigHistorySearchObject searchObject) {
        String filterClause = otherFilters(histAll, searchObject);
        if (searchObject.getTargetType() != null && !"".equals(searchObject.getTargetType())) {
            histAll.defineNamedWhereClauseParam("targetType", null,
                                                null);
            histAll.setNamedWhereClauseParam("targetType",
                                             searchObject.getTargetType());
        }
        // Rows from the second half of act take the member's own guid, name, host and time zone,
        // so those changes appear under the member target.
        return "         WITH act as \n         (\n           SELECT \n                    t.target_guid \n                  , t.target_name\n                  , t.target_type\n                  , t.host_name\n                  , t.timezone_region\n             FROM \n                  MGMT_TARGETS t\n            WHERE 1 = 1\n              AND t.target_type = :targetType\n   UNION ALL \n           SELECT \n                    mt.target_guid \n                  , mt.target_name\n                  , mt.target_type\n                  , mt.host_name\n                  , mt.timezone_region\n             FROM \n                    MGMT_TARGETS t\n                  , MGMT_FLAT_TARGET_MEMBERSHIPS ftm\n                  , MGMT_TARGETS mt\n            WHERE ftm.composite_target_guid = t.target_guid\n              AND ftm.member_target_guid = mt.target_guid\n              AND t.target_type = :targetType\n         )\nSELECT e.DELTA_TIME DELTA_TIME, \n          e.DELTA_ENTRY_GUID DELTA_ENTRY_GUID, \n          e.DELTA_GUID DELTA_GUID, \n          e.OPERATION OPERATION, \n          t.TIMEZONE_REGION TIMEZONE_REGION, \n          t.TARGET_NAME TARGET_NAME, \n          t.HOST_NAME HOST_NAME, \n          t.TARGET_TYPE TARGET_TYPE, \n          DeltaSnapEO.SNAPSHOT_TYPE SNAPSHOT_TYPE, \n          DeltaSnapEO.NEW_LEFT_TARGET_NAME NEW_LEFT_TARGET_NAME, \n          mdt.FULL_TABLE_PATH FULL_TABLE_PATH, \n          mdt.METADATA_ID METADATA_ID, \n          mdt.NAME NAME, \n          mdt.HISTORY_UI_ON HISTORY_UI_ON, \n          md.KIND KIND, \n          EcmDeltaAnnotEO.ANNOTATION ANNOTATION,               \n          EcmDeltaAnnotEO.CREATION_TIME CREATION_TIME, \n          EcmDeltaAnnotEO.IS_CURRENT IS_CURRENT, \n          EcmDeltaAnnotEO.USER_NAME USER_NAME, \n          md.is_ccs IS_CCS, \n          t.TARGET_GUID TARGET_GUID, \n          EcmDeltaAnnotEO.NAME as NAME2,\n          t.target_type || '|' ||md.snapshot_type || '|' || mdt.FULL_TABLE_PATH as CATEGORY,           DeltaEntryValuesEO.OLD_VALUE OLD_VALUE,           DeltaEntryValuesEO.VALUE NEW_VALUE,           EM_ECM_CONFIG_HISTORY.GET_DELTA_KEY_STRING_CONCAT(e.DELTA_ENTRY_GUID, e.DELTA_TIME, t.TARGET_TYPE, DeltaSnapEO.SNAPSHOT_TYPE, e.COLLECTION_TYPE) AS DESCRIPTOR  FROM mgmt_delta_entry e,mgmt_delta_snap DeltaSnapEO,act t,mgmt_ecm_snapshot_metadata md,mgmt_ecm_snapshot_md_tables mdt,em_ecm_delta_annot EcmDeltaAnnotEO, MGMT_DELTA_ENTRY_VALUES DeltaEntryValuesEO WHERE DeltaSnapEO.delta_guid = e.delta_guid AND DeltaSnapEO.delta_timestamp = e.delta_time AND DeltaSnapEO.new_left_target_name = t.target_name AND DeltaSnapEO.target_type = t.target_type AND DeltaSnapEO.target_type = md.target_type AND DeltaSnapEO.snapshot_type = md.snapshot_type AND md.kind = 'P' AND md.history_ui_on = 'Y' AND md.metadata_id = mdt.metadata_id AND mdt.name = e.COLLECTION_TYPE AND EcmDeltaAnnotEO.delta_entry_guid(+) = e.delta_entry_guid AND EcmDeltaAnnotEO.is_current(+) = 'Y' AND \n  ( e.collection_type != 'EM_TPROPS_ECM_VIEW'\n    OR\n    EXISTS (SELECT 1 FROM MGMT_DELTA_ID_VALUES iv, MGMT_TARGET_PROP_DEFS tpd \n             WHERE iv.delta_entry_guid = e.delta_entry_guid\n                    AND iv.delta_time = e.delta_time\n                    AND DeltaSnapEO.target_type = tpd.target_type\n                    AND iv.VALUE = tpd.property_name \n                    AND tpd.credential_flag = 0\n                    AND tpd.hidden_flag = 0)) AND (e.operation != 'UPDATE' OR      (e.operation = 'UPDATE' AND       EXISTS (SELECT 1               FROM mgmt_ecm_snapshot_md_columns mdc,                    mgmt_delta_entry_values ev               WHERE mdc.metadata_id = md.metadata_id                 AND mdc.table_name = mdt.name                 AND mdc.name = ev.name                 AND ev.delta_entry_guid =  e.delta_entry_guid                 AND ev.delta_time =  e.delta_time                 AND NOT(NVL(ev.value,' ') = NVL(ev.old_value,' '))                AND mdc.history_ui_on = 'Y' AND rownum = 1))) AND DeltaEntryValuesEO.delta_entry_guid(+) = e.delta_entry_guid AND DeltaEntryValuesEO.delta_time(+)       = e.delta_time " +
               filterClause +
               " ORDER BY DELTA_TIME DESC,TARGET_NAME,HOST_NAME,FULL_TABLE_PATH";
    }

    /**
     * Builds the filters that both export statements share: target names, type of change,
     * annotation, member-of, host and the two date bounds. Each is added only for a non-empty
     * value and binds its value on histAll. The result ends with a space so that the caller can
     * append more text directly.
     */
    private String otherFilters(ConfigHistoryExportVOImpl histAll, ConfigHistorySearchObject searchObject) {
        StringBuilder filterClauseSB = new StringBuilder();
        try {
            // The name-list filter compares DeltaSnapEO.NEW_LEFT_TARGET_NAME and is wrapped in
            // parentheses so that it acts as one AND term.
            if (searchObject.getTargetNames() != null && searchObject.getTargetNames().size() > 0) {
                filterClauseSB.append("         ");
                filterClauseSB.append("     AND ");
                filterClauseSB.append("         ");
                filterClauseSB.append("(");
                filterClauseSB.append("         ");
                setTargetNameQuery(histAll, searchObject.getTargetNames(), filterClauseSB,
                                   " DeltaSnapEO.NEW_LEFT_TARGET_NAME ",
                                   Integer.parseInt(searchObject.getTNameOption()),
                                   "targetName", "where");
                filterClauseSB.append("         ");
                filterClauseSB.append(")");
                filterClauseSB.append("         ");
            }
            // The type of change is bound as given and compared with e.operation; unlike the
            // association query, it is not mapped to a one-letter code.
            if (searchObject.getTypeOfChange() != null && !"".equals(searchObject.getTypeOfChange())) {
                SqlFilterHandler.appendFilterAndDefineAndSetWhereClauseParameter(filterClauseSB, "         ",
                                                                                 "     AND ",
                                                                                 "e.operation",
                                                                                 2,
                                                                                 "typeOfChange",
                                                                                 true, histAll,
                                                                                 searchObject.getTypeOfChange(),
                                                                                 "where");
            }
            if (searchObject.getAnnotationValue() != null && !"".equals(searchObject.getAnnotationValue())) {
                SqlFilterHandler.appendFilterAndDefineAndSetWhereClauseParameter(filterClauseSB, "         ",
                                                                                 "     AND ",
                                                                                 " EcmDeltaAnnotEO.ANNOTATION ",
                                                                                 Integer.parseInt(searchObject.getAnnotationOption()),
                                                                                 "annotation",
                                                                                 true, histAll,
                                                                                 searchObject.getAnnotationValue(),
                                                                                 "where");
            }
            // Member-of is bound by hand and expanded by getMemberOfFilter against t.TARGET_NAME.
            if (searchObject.getMemberOf() != null && !"".equals(searchObject.getMemberOf())) {
                histAll.defineNamedWhereClauseParam("memberOf", null,
                                                    null);
                histAll.setNamedWhereClauseParam("memberOf",
                                                 searchObject.getMemberOf());
                filterClauseSB.append(" AND " +
                                      getMemberOfFilter(searchObject.getMemberOfOption(), "t.TARGET_NAME")); //required to be of the format 'AND <filterPart> '
            }
            if (searchObject.getOnHost() != null && !"".equals(searchObject.getOnHost())) {
                SqlFilterHandler.appendFilterAndDefineAndSetWhereClauseParameter(filterClauseSB, "         ",
                                                                                 "     AND ",
                                                                                 "t.host_name",
                                                                                 Integer.parseInt(searchObject.getOnHostOption()),
                                                                                 "onHost",
                                                                                 true, histAll,
                                                                                 searchObject.getOnHost(),
                                                                                 "where");
            }
            // The lower and upper bounds use operator codes 12 and 10 with the bind names
            // dateAfter and dateBefore. The text appended after each call reuses those names, so
            // it depends on them staying unchanged.
            if (searchObject.getDbdateAfter() != null) {
                SqlFilterHandler.appendFilterAndDefineAndSetWhereClauseParameter(filterClauseSB, "         ",
                                                                                 "     AND ",
                                                                                 "e.delta_time",
                                                                                 12,
                                                                                 "dateAfter",
                                                                                 false, histAll,
                                                                                 searchObject.getDbdateAfter(),
                                                                                 "where");
                //also bound the joined delta entry values by the same lower date
                filterClauseSB.append(" AND DeltaEntryValuesEO.DELTA_TIME(+) >= :dateAfter ");
            }
            if (searchObject.getDbdateBefore() != null) {
                SqlFilterHandler.appendFilterAndDefineAndSetWhereClauseParameter(filterClauseSB, "         ",
                                                                                 "     AND ",
                                                                                 "e.delta_time",
                                                                                 10,
                                                                                 "dateBefore",
                                                                                 false, histAll,
                                                                                 searchObject.getDbdateBefore(),
                                                                                 "where");
                //also bound the joined delta entry values by the same upper date
                filterClauseSB.append(" AND DeltaEntryValuesEO.DELTA_TIME(+) <= :dateBefore ");
            }
        } catch (IOException e) {

        }
        filterClauseSB.append(" ");
        return filterClauseSB.toString();
    }

	/**
	 * A thin wrapper that always passes target-name lists to SqlFilterHandler with a nine-space
	 * prefix, no connector of its own and flag true. Callers add the AND and any parentheses
	 * around the result.
	 */
	private void setTargetNameQuery(EMViewObjectImpl histAll, List<String> targetNames,Appendable filterClauseSB,String columnName,int operator, String bindVariableName,String ParameterType)  throws IOException
	{
		String prefix = "         ";
		SqlFilterHandler.appendFilterAndDefineAndSetWhereClauseParameter(filterClauseSB,prefix, "", columnName, operator, bindVariableName, true, histAll, targetNames,ParameterType);
	}
	// Applies the search filters to the history view object, runs the query and returns the row count
	private int searchConfigurationHistoryShowAllModeAndReturnCount(ConfigHistorySearchObject searchObject) throws IOException
	{
		String targetType = searchObject.getTargetType();
		List<String> targetNames = searchObject.getTargetNames();
		
		oracle.jbo.domain.Date dbdateBefore = searchObject.getDbdateBefore();
		oracle.jbo.domain.Date dbdateAfter = searchObject.getDbdateAfter();
		String onHost = searchObject.getOnHost();
		String typeOfChange = searchObject.getTypeOfChange();
		String configItemType = searchObject.getConfigItemType();
		String assocSelectionFlag = searchObject.getAssocSelectionFlag();
		searchObject.getTableName();
		String tNameOption = searchObject.getTNameOption();
		String onHostOption = searchObject.getOnHostOption();
		String memberOf= searchObject.getMemberOf();
		String memberOfOption = searchObject.getMemberOfOption();
		String annotationOption = searchObject.getAnnotationOption();
		String annotation = searchObject.getAnnotationValue();
		Boolean isSystem = searchObject.getIsSystem();
		
		searchObject.getShowMembershipChanges();
		searchObject.getSnapshotType();
		
		// The selected configuration items are the keys of the CI filter map, taken in that map's
		// own iteration order, which also sets the numbering of the selectedConfigItem binds.
		Map<SelectedConfigurationItem,List<List>> ciFilterMap = searchObject.getCiFilterMap();
		List selectedConfigurationItems = new ArrayList<SelectedConfigurationItem>(ciFilterMap.keySet());
		
		int count = 0;
		List<String> bindVarList = getBindVariables();
		// Simple targets use ConfigHistoryVO with its declared binds and view criteria plus a
		// hand-built where clause; system searches build the full statement on
		// SystemConfigHistory1.
		if (!isSystem) {
			ConfigHistoryVOImpl hist = getConfigHistoryVO();

			// Stale binds from the previous search are removed first, while the bindVar lists
			// still hold the names from that search. getSelectedConfigurationItems and
			// getCIFilterClause below clear and refill those lists, so this order matters.
			removeBindVars(bindVarList,hist);

			removeCIBindVars(hist);

			// Resets the where state and unapplies the three named criteria, so the criteria
			// applied below start from an empty set.
			hist.clearWhereState();
			
			hist.removeApplyViewCriteriaName("ConfigHistoryVOCriteria");
			hist.removeApplyViewCriteriaName("ConfigHistoryDateBeforeVOCriteria");
			hist.removeApplyViewCriteriaName("ConfigHistorySnapshotTypeCriteria");
			
			hist.setWhereClauseParams(null);
			// Typed setters fill the view object's declared bind variables.
			hist.settargetType(targetType);
			StringBuilder targetNameQuery = new StringBuilder();
			// Target names are not a declared bind. The list filter text goes into targetNameQuery
			// and is merged with member-of further down.
			if (targetNames!= null && targetNames.size()>0)
			{
				setTargetNameQuery(hist,searchObject.getTargetNames(),targetNameQuery,"TargetEO.target_name", Integer.parseInt(tNameOption), "targetName","where");
			}
			hist.setdateBefore
			(dbdateBefore);
			hist.setdateAfter(dbdateAfter);
			hist.setonHost(onHost);
			
			hist.settypeOfChange(typeOfChange);
			hist.setannotation(annotation);
			
			
			String selectedCIs = null;	
			// The IN-list filter over table paths, plus snapshot types when CCS is selected, uses
			// the aliases SnapshotTableEO and SnapshotTypeEO.
			selectedCIs= getSelectedConfigurationItems(selectedConfigurationItems,hist,"SnapshotTableEO",searchObject.isCcsSelected(),"SnapshotTypeEO");

			// Operators for the host and annotation attributes are set on the first row of
			// ConfigHistoryVOCriteria.
			ViewCriteria histCriteria = hist.getViewCriteria("ConfigHistoryVOCriteria");
			ViewCriteriaRow histVCRow = ((ViewCriteriaRow) histCriteria.
														   getRowAtRangeIndex(0));
			
				// Option codes map as follows: 1 CONTAINS, 2 equals, 3 not equals, 4
				// DOESNOTCONTAIN, 5 STARTSWITH, 6 ENDSWITH. Any other number falls back to
				// CONTAINS, and a non-numeric option throws NumberFormatException.
				switch (Integer.parseInt(onHostOption))
				{ 
					case 1:
					{
						histVCRow.setOperator("HostName", "CONTAINS");
						break;
					}
					case 2:
					{
						histVCRow.setOperator("HostName", "=");
						break;
					}
					case 3:
					{
						histVCRow.setOperator("HostName", "<>");
						break;
					}
					case 4:
					{
						histVCRow.setOperator("HostName", "DOESNOTCONTAIN");
						break;
					}
					case 5:
					{
						histVCRow.setOperator("HostName", "STARTSWITH");
						break;
					}
					case 6:
					{
						histVCRow.setOperator("HostName", "ENDSWITH");
						break;
					}
					default:
					{
						histVCRow.setOperator("HostName", "CONTAINS");
						break;
					}
				}  
				// The annotation attribute uses the same mapping, including the CONTAINS fallback.
				switch (Integer.parseInt(annotationOption))
				{ 
					case 1:
					{
						histVCRow.setOperator("Annotation", "CONTAINS");
						break;
					}
					case 2:
					{
						histVCRow.setOperator("Annotation", "=");
						break;
					}
					case 3:
					{
						histVCRow.setOperator("Annotation", "<>");
						break;
					}
					case 4:
					{
						histVCRow.setOperator("Annotation", "DOESNOTCONTAIN");
							break;
					}
					case 5:
					{
						histVCRow.setOperator("Annotation", "STARTSWITH");
						break;
					}
					case 6:
					{
						histVCRow.setOperator("Annotation", "ENDSWITH");
						break;
					}
					default:
					{
						histVCRow.setOperator("Annotation", "CONTAINS");
						break;
					}
				}
				// The false flag starts the applied criteria set with ConfigHistoryVOCriteria, and
				// the two true calls append the date-before and CI-type criteria to it.
				hist.setApplyViewCriteriaName("ConfigHistoryVOCriteria", false);
				hist.setApplyViewCriteriaName("ConfigHistoryDateBeforeVOCriteria", true);
				hist.setApplyViewCriteriaName("ConfigHistoryCITypeVOCriteria", true);
				
				String memberOfFilter = null ;

			// Member-of is applied only for a non-empty value; its text tests TargetEO.TARGET_NAME
			// and its value is bound by hand.
			if (memberOf!= null && !memberOf.equals("")){
				memberOfFilter = getMemberOfFilter(memberOfOption,"TargetEO.TARGET_NAME");
				
				hist.defineNamedWhereClauseParam("memberOf", null, null);
				hist.setNamedWhereClauseParam("memberOf", memberOf);
			}

			// The CI clause is built against DeltaSnapEO. Cutting its first five characters turns
			// ' AND ( x ) ' into '( x ) ' so that it can be joined with AND below.
			String CISpecificFilters = getCIFilterClause(ciFilterMap,hist,"DeltaSnapEO");
			// drop the leading " AND " of the CI filter clause
			CISpecificFilters = CISpecificFilters.isEmpty() ? "" : CISpecificFilters.substring(5);
			hist.setWhereClauseParams(null);
			// The selected-item test is joined to the CI text with AND, or stands alone when there
			// is no CI text.
			if (selectedCIs!= null){
				if (CISpecificFilters!= null && !"".equals(CISpecificFilters)){
					CISpecificFilters=CISpecificFilters+" AND "+selectedCIs;
				}
				else{
					CISpecificFilters=selectedCIs;
				}
				
			}
			// When member-of and target names are both present, the target-name text is appended
			// to the member-of filter inside parentheses. With names only, the name text becomes
			// the whole filter.
			targetNameQuery.trimToSize();
			String targetNameFilter = targetNameQuery.toString().trim();
			if (memberOfFilter != null && !targetNameFilter.isEmpty()){
				memberOfFilter = memberOfFilter+ "              AND          (         " +targetNameFilter+"         "+")"+"         ";
			}
			else if (!targetNameFilter.isEmpty()){
				memberOfFilter = targetNameFilter;
			}
			
			// The final where clause is the member/name filter AND the CI text when both exist,
			// otherwise whichever one exists. With neither, the empty CI text is set.
			if (memberOfFilter != null && !"".equalsIgnoreCase(CISpecificFilters)){
				hist.setWhereClause(memberOfFilter+" AND "+CISpecificFilters);
			}
			else{
				if (memberOfFilter != null){
					hist.setWhereClause(memberOfFilter);
				} else{
					hist.setWhereClause(CISpecificFilters);
				}
				
			}
				hist.getQuery();

				// Runs the declarative query together with the where clause; the count is the
				// estimated row count.
				hist.executeQuery();

				count = (int) hist.getEstimatedRowCount();
				
			}else {
				int[] systemCounts = new int[]{0,0};
				// System Show All builds the whole statement in createAndExecuteSystemQuery, with
				// grouped mode off and no calendar, after clearing the object's where state.
				SystemConfigHistoryVOImpl hist = getSystemConfigHistory1();
				hist.clearWhereState();
				count = createAndExecuteSystemQuery(hist,
													targetType
													, targetNames
													, dbdateBefore,dbdateAfter,onHost,typeOfChange
													,configItemType,assocSelectionFlag ,tNameOption,onHostOption,memberOf,memberOfOption,annotationOption,annotation
													,false,null);
				
			}
			return count;
		}
		/**
		 * Returns the fixed single-name binds that any build may have defined; removeBindVars
		 * ignores the ones that do not exist. Numbered names are handled by removeCIBindVars.
		 */
		private List<String> getBindVariables(){
			
			List <String>bindVarList = new ArrayList<String>();
			bindVarList.add("memberOf"); 
			bindVarList.add("annotation");
			bindVarList.add("targetName");
			bindVarList.add("typeOfChange");
			bindVarList.add("onHost");
			bindVarList.add("dateAfter");
			bindVarList.add("dateBefore");
			bindVarList.add("targetType");
			bindVarList.add("snapshotType");
			bindVarList.add("configItemType");
			bindVarList.add("parentConfigItemType");
			return bindVarList;
			
		}
		
		
		/**
		 * Builds the configuration item specific part of the where clause.
		 */
		private String getCIFilterClause(Map<SelectedConfigurationItem,List<List>> ciFilterMap, EMViewObjectImpl hist, String deltaSnapAlias) {
			
			// A null or empty map returns an empty string and leaves the bindVar lists untouched.
			if (ciFilterMap!= null && !ciFilterMap.isEmpty()){
				
				// The lists are cleared only now, after callers have used them in removeCIBindVars
				// to drop the previous build's names. bindVarConfigItemName is managed by
				// getSelectedConfigurationItems instead.
				bindVarTableName.clear();

				bindVarNonKeyName.clear();

				bindVarTPKeyValue.clear();
				bindVarNonkeyOldValue.clear();
				bindVarNonkeyNewValue.clear();
				bindVarKeyName.clear();
				bindVarKeyValue.clear();
				
				StringBuilder ciFilterString = new StringBuilder();
				
				Iterator<Map.Entry<SelectedConfigurationItem, List<List>>> filterMapIter = ciFilterMap.entrySet().iterator();
				// Counts only the items that produced a filter, so an item with no usable filter
				// does not use up an index. The index numbers the tableName binds and prefixes the
				// key and non-key bind suffixes.
				int tableIndex =0;
				List<CISpecificKeyFilter> keyFilters;
				List<CISpecificNonKeyFilter> nonKeyFilters;
				
				while (filterMapIter.hasNext()){
					
					Map.Entry<SelectedConfigurationItem, List<List>> mapEntry = filterMapIter.next();
					SelectedConfigurationItem configItem = mapEntry.getKey();
					// Each map value holds two lists: index 0 has the key filters and index 1 the
					// non-key filters, the layout that populateCiFilterAndRelationshipItems
					// creates.
					keyFilters = mapEntry.getValue().get(0);
					nonKeyFilters = mapEntry.getValue().get(1);
					
					String ciSpecificKeyFilter = getCISpecificKeyFilter(keyFilters,hist,tableIndex,deltaSnapAlias);
					String ciSpecificNonKeyFilter = getCISpecificNonKeyFilters(configItem.getSelectedConfigItem(),nonKeyFilters,hist,tableIndex);
					
					// An item adds a term only if at least one of its key or non-key parts
					// produced text.
					if (ciSpecificKeyFilter !=null || ciSpecificNonKeyFilter !=null){
						
						ciFilterString.append(getCISpecificFilter(configItem.getSelectedTableName(),hist,ciSpecificKeyFilter,ciSpecificNonKeyFilter,tableIndex));
						tableIndex++;
					}
				}
				
				ciFilterString.trimToSize();
				
				// Non-empty output is wrapped as ' AND ( … ) '. Items are separated by OR and each
				// item's own conditions by AND. Because AND binds tighter, two items read as
				// (table0 AND filters0) OR (table1 AND filters1) inside the parentheses.
				if (ciFilterString.length() > 0){
					
					ciFilterString.insert(0," AND ( ");
					ciFilterString.append(" ) ");
					
				}

				return ciFilterString.toString();
				
			}else{
			return "";
			}
			
			
		}
		/**
		 * Builds one item's term. It starts with an OR separator for any item after the first,
		 * then tests the collection type against a newly bound tableName<index>. The key
		 * conditions, which already start with AND, follow, and the non-key conditions come last
		 * wrapped in AND ( … ).
		 */
		private String getCISpecificFilter(String tableName, EMViewObjectImpl hist,String CISpecificKeyFilter,String CISpecificNonKeyFilter, int tableIndex) {
			String collectionType = "";
			collectionType = collectionType + ((tableIndex>0) ? " OR " : "");
			collectionType = collectionType + " e.COLLECTION_TYPE = :tableName"+tableIndex;
			bindVarTableName.add("tableName"+tableIndex);
			
			hist.defineNamedWhereClauseParam("tableName"+tableIndex, null, null);
			hist.setNamedWhereClauseParam("tableName"+tableIndex, tableName);
			
			if (CISpecificKeyFilter!= null){
				collectionType=collectionType+CISpecificKeyFilter;
			}
			if (CISpecificNonKeyFilter!=null){
				collectionType+=" AND ("+CISpecificNonKeyFilter+")";
			}
			return collectionType;

		}
		
		/**
		 * Builds a parenthesised UPPER(<alias>.FULL_TABLE_PATH) IN (UPPER(:selectedConfigItem0),
		 * …) test, binding each item's selected config item. With isCCS it adds, joined by AND,
		 * the same IN form over the snapshot alias's SNAPSHOT_TYPE, with snapshotType0, … bound to
		 * each item's snapshot type. Both sides go through UPPER, so letter case does not matter.
		 * A null or empty list returns null.
		 */
		private String getSelectedConfigurationItems(List selectedConfigurationItems,
				EMViewObjectImpl hist,String tableNameAlias, boolean isCCS, String snapshotTypeTableName) {
			String selectedCIs = null;
			// This list is cleared on every call, even for an empty list, after callers have
			// already removed the names it held.
			bindVarConfigItemName.clear();
			if (selectedConfigurationItems!=null && selectedConfigurationItems.size() >0){
				int sciCount=0;
				String sCIs = " ( UPPER(" + tableNameAlias +".FULL_TABLE_PATH) IN ( ";
				String snapshotTypes =  " ( UPPER(" +snapshotTypeTableName+".SNAPSHOT_TYPE) IN ( ";
				String pSCIs = " OR ( ";
				for(Object selectedConfigurationItem: selectedConfigurationItems){
					sCIs=sCIs+" UPPER(:selectedConfigItem"+sciCount+")";
					// A comma follows every entry except the last, so three items give
					// :selectedConfigItem0, :selectedConfigItem1 and :selectedConfigItem2, each
					// inside UPPER.
					sCIs =sCIs+(sciCount<selectedConfigurationItems.size()-1 ? "," :"" );
					bindVarConfigItemName.add("selectedConfigItem"+sciCount);
					hist.defineNamedWhereClauseParam("selectedConfigItem"+sciCount, null, null);
					hist.setNamedWhereClauseParam("selectedConfigItem"+sciCount, ((SelectedConfigurationItem) selectedConfigurationItem).getSelectedConfigItem());
					
					if (isCCS){
						snapshotTypes = snapshotTypes+" UPPER(:snapshotType"+sciCount+")";
						snapshotTypes = snapshotTypes + (sciCount<selectedConfigurationItems.size()-1 ? "," :"" );
						hist.defineNamedWhereClauseParam("snapshotType"+sciCount, null, null);
						hist.setNamedWhereClauseParam("snapshotType"+sciCount, ((SelectedConfigurationItem) selectedConfigurationItem).getSnapshotType());
					}
					
					sciCount++;
				}
				
				sCIs=sCIs+" ) )";
				pSCIs=pSCIs+" ) ";
				snapshotTypes=snapshotTypes+" ) )";
				selectedCIs = " ( "+sCIs+" ) " ;
				selectedCIs = selectedCIs+(isCCS?" AND ( "+snapshotTypes+" ) ":"");
				
			}
			return selectedCIs;
			
		}
		
		/**
		 * Builds the non-key conditions for one item. Target-property items, whose selected config
		 * item is EM_TPROPS_ECM_VIEW, test the property name in MGMT_DELTA_ID_VALUES and, when an
		 * old or new value is given, the value in MGMT_DELTA_ENTRY_VALUES; their filters are
		 * joined with OR. Other items test values only, and their filters are joined with AND.
		 * Returns null when nothing was produced.
		 */
		private String getCISpecificNonKeyFilters(String configItemType, List<CISpecificNonKeyFilter> nonKeyFilters,
				EMViewObjectImpl hist,
				int tableIndex) {
			String CISpecificNonKeyFilter = null;
			if (nonKeyFilters!=null && nonKeyFilters.size()>0){
				
				int i=0;String nonKeyIndex="";
				boolean isTargetPropertiesCI = configItemType.equals("EM_TPROPS_ECM_VIEW") ? true : false;
				for (CISpecificNonKeyFilter filter : nonKeyFilters){
					// The suffix is the item index followed by the filter index as text, so item
					// 1, filter 0 gives 10.
					nonKeyIndex = String.valueOf(tableIndex)+i;
					// A target-property filter named All is skipped before i advances, so the next
					// filter reuses the same suffix.
					if (isTargetPropertiesCI && "All".equalsIgnoreCase(filter.getNonKeyName())){
						continue;
					}
					String filterPart = "";
					if (isTargetPropertiesCI){
						// target properties are matched by property name first
						filterPart = filterPart+ " (";
						// The property name is bound as tpKeyValue<suffix> and compared, ignoring
						// case, with the entry's PROPERTY_NAME identifier.
						String keyValue = "tpKeyValue"+nonKeyIndex;

						hist.defineNamedWhereClauseParam(keyValue, null, null);
						hist.setNamedWhereClauseParam(keyValue, filter.getNonKeyName());
						bindVarTPKeyValue.add(keyValue);
						keyValue = ":"+keyValue;
						
							filterPart = filterPart+" EXISTS (  " +
									"SELECT 1 FROM MGMT_DELTA_ID_VALUES idv WHERE idv.DELTA_TIME = e.DELTA_TIME  " +
									"AND idv.DELTA_ENTRY_GUID = e.DELTA_ENTRY_GUID  " +
									"AND idv.name = 'PROPERTY_NAME' " +
									" AND UPPER(idv.value) = UPPER( " +
									keyValue+") " +
									") ";
						
						// AND is added only when a value test follows, so a target-property filter
						// with just a name stays a single EXISTS.
						if ((filter.getOldValue()!=null && !filter.getOldValue().equals("")) || (filter.getNewValue()!=null && !filter.getNewValue().equals(""))){
							filterPart = filterPart + " AND ";	
						}
						
					}
					
					// Value tests need an old or a new value. A plain non-key filter with neither
					// produces no text and binds nothing, although its index is still used up.
					if ((filter.getOldValue()!=null && !filter.getOldValue().equals("")) || (filter.getNewValue()!=null && !filter.getNewValue().equals(""))){
						
						hist.defineNamedWhereClauseParam("nonKeyName"+nonKeyIndex, null, null);
						// The attribute name bound here is the filter's target property name.
						// populateCiFilterAndRelationshipItems sets it to PROPERTY_VALUE for
						// target properties and to the property itself otherwise.
						hist.setNamedWhereClauseParam("nonKeyName"+nonKeyIndex, filter.getTargetPropertyName());
						bindVarNonKeyName.add("nonKeyName"+nonKeyIndex);
						filterPart = filterPart + " ( EXISTS (SELECT 1 FROM MGMT_DELTA_ENTRY_VALUES attr WHERE attr.delta_entry_guid = e.delta_entry_guid AND "+
								"attr.delta_time =   e.delta_time AND attr.name = :nonKeyName"+nonKeyIndex+" ";
						int oldValueOption = filter.getOldValueOption();
						int newValueOption = filter.getNewValueOption();
						// Old and new values are matched against attr.old_value and attr.value,
						// each with its own operator code. An IOException from the helper leaves
						// that part out.
						if (filter.getOldValue()!=null && !filter.getOldValue().equals("")){
							StringBuffer filterClauseSB = new StringBuffer();
							bindVarNonkeyOldValue.add("nonkeyOldValue"+nonKeyIndex);
							
							try {
								SqlFilterHandler.appendFilterAndDefineAndSetWhereClauseParameter(filterClauseSB,"         ","     AND "," attr"+".old_value ", oldValueOption, "nonkeyOldValue"+nonKeyIndex, true, 
										hist,filter.getOldValue(),"where");
							} catch (IOException e) {
							}
	
						filterPart = filterPart + filterClauseSB.toString();	
						}
						if (filter.getNewValue()!=null && !filter.getNewValue().equals("")){
							StringBuffer filterClauseSB = new StringBuffer();
							bindVarNonkeyNewValue.add("nonkeyNewValue"+nonKeyIndex);
							
							try {
								SqlFilterHandler.appendFilterAndDefineAndSetWhereClauseParameter(filterClauseSB,"         ","     AND "," attr"+".value ", newValueOption, "nonkeyNewValue"+nonKeyIndex, true, 
										hist,filter.getNewValue(),"where");
							} catch (IOException e) {
							}
	
						filterPart = filterPart + filterClauseSB.toString();	
						}
						// Closes the '( EXISTS (' opened above.
						filterPart = filterPart + " ))";

					}
					if (isTargetPropertiesCI){
						filterPart=filterPart+" )";
					}
					if (!"".equals(filterPart)){
						if (CISpecificNonKeyFilter ==null){
							CISpecificNonKeyFilter = filterPart;
						}else{
							
							CISpecificNonKeyFilter = CISpecificNonKeyFilter+ (isTargetPropertiesCI ? " OR " : " AND ")+ filterPart;
						}
					}
					i=i+1;
					
				}
				
			}
			return CISpecificNonKeyFilter;
		}

		/**
		 * For each key filter with a non-empty value, builds ' AND EXISTS ( … )' and joins them
		 * all with AND. Each EXISTS requires an identifier row of the entry, at the snapshot's
		 * delta timestamp read through the given alias, whose name equals keyName<suffix> and
		 * whose value passes the filter's operator. Returns null when no filter has a value.
		 */
		private String getCISpecificKeyFilter(
				List<CISpecificKeyFilter> keyFilters,EMViewObjectImpl hist,
				int tableIndex, String deltaSnapAlias) {
			String CISpecificKeyFilter = null;
			if (keyFilters!=null){
				int i=0 ; String keyIndex="";
				for (CISpecificKeyFilter filt : keyFilters){
					// Empty values are skipped without advancing i.
					if (filt.getKeyValue() ==null || filt.getKeyValue().equals("")){
						continue;
					
					}
					
					// The suffix is built like the non-key one, for example 01 for item 0's second
					// key filter. Key names and values use their own prefixes, so they never clash
					// with non-key names that have the same suffix.
					keyIndex = String.valueOf(tableIndex)+i;
					String keyName = null;String keyValue=null;
					keyName=":keyName"+keyIndex ;
					keyValue= ":keyValue"+keyIndex;
					
					bindVarKeyName.add("keyName"+keyIndex);
					bindVarKeyValue.add("keyValue"+keyIndex);
					hist.defineNamedWhereClauseParam("keyName"+keyIndex, null,null);
					hist.setNamedWhereClauseParam("keyName"+keyIndex, filt.getKeyName());
					
					if (CISpecificKeyFilter ==null){
						CISpecificKeyFilter = " AND ";
					}else{
						CISpecificKeyFilter = CISpecificKeyFilter + " AND ";
					}
					int option = 0;
					option = filt.getOperation();
					
					CISpecificKeyFilter = CISpecificKeyFilter +	
							"EXISTS (  " +
							"SELECT 1 FROM MGMT_DELTA_ID_VALUES idv WHERE idv.DELTA_TIME = " +
							deltaSnapAlias+".DELTA_TIMESTAMP  " +
							"AND idv.DELTA_ENTRY_GUID = e.DELTA_ENTRY_GUID  " +
							"AND idv.name = " +
							keyName+" ";
					StringBuffer filterClauseSB = new StringBuffer();
					
					try {
						// The value test uses the filter's operation as the operator code. If the
						// helper throws IOException, the EXISTS keeps only its name test.
						SqlFilterHandler.appendFilterAndDefineAndSetWhereClauseParameter(filterClauseSB,"         ","     AND "," idv"+".value ", option, "keyValue"+keyIndex, true, 
								hist,filt.getKeyValue(),"where");
					} catch (IOException e) {
					}
					CISpecificKeyFilter = CISpecificKeyFilter+ filterClauseSB.toString() +" )";
					
					i=i+1;

				}
					
				}
			return CISpecificKeyFilter;
			}

  /**
   * Export path: removes the fixed and numbered binds left on ConfigHistoryExport1, then builds
   * the system or simple-target statement, both of which define their binds while building. It
   * installs the statement in full-SQL mode, executes it and returns the view object for the
   * caller to iterate.
   */
  public ConfigHistoryExportVOImpl createAndExecuteConfigQueryWOldAndNewValue(ConfigHistorySearchObject searchObject)
  {
    List<String> bindVarList = getBindVariables();
    ConfigHistoryExportVOImpl configHistoryExportVOImpl = getConfigHistoryExport1();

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
   * Returns a correlated EXISTS or NOT EXISTS test on MGMT$GROUP_FLAT_MEMBERSHIPS for the given
   * column, comparing the composite name with :memberOf and ignoring case. The codes are: 1
   * contains, 2 equals, 3 not a member of a composite with that exact name, 4 not a member of any
   * composite whose name contains it, 5 starts with, 6 ends with. Any other code returns only the
   * two leading spaces, and a non-numeric option throws NumberFormatException. The caller binds
   * memberOf.
   */
  private String getMemberOfFilter(String memberOfOption, String columnName)
  {
    String memberOfFilter = "  ";

    switch (Integer.parseInt(memberOfOption))
    {
    case 1:
      memberOfFilter = memberOfFilter + "EXISTS ( SELECT * FROM MGMT$GROUP_FLAT_MEMBERSHIPS WHERE UPPER(composite_target_name) LIKE UPPER( '%' || :memberOf|| '%') AND member_target_name = " + columnName + ")";

      break;
    case 2:
      memberOfFilter = memberOfFilter + "EXISTS ( SELECT * FROM MGMT$GROUP_FLAT_MEMBERSHIPS WHERE UPPER(composite_target_name) = UPPER(:memberOf )AND member_target_name = " + columnName + ")";

      break;
    case 3:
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
   * Builds and runs the statement for searches that include system members: a WITH view act over
   * the matching targets and their members, followed by the grouped, calendar or Show All select
   * over act. Calendar mode takes precedence over isGroupedMode. The WITH text refers to the
   * targetType, targetName0…, onHost and memberOf binds, which are defined here after the text is
   * built; the where-clause builder binds dates, change type and annotation.
   */
  private int createAndExecuteSystemQuery(EMViewObjectImpl hist, String targetType, List<String> targetNames, oracle.jbo.domain.Date dbdateBefore, oracle.jbo.domain.Date dbdateAfter, String onHost, String typeOfChange, String configItemType, String assocSelectionFlag, String tNameOption, String onHostOption, String memberOf, String memberOfOption, String annotationOption, String annotation, Boolean isGroupedMode, CalendarEnum calEnum)throws IOException
  {
    String clause = "";

    String mySelectClause = setSystemConfigMySelectClause(targetNames, tNameOption, memberOf, memberOfOption, onHost, onHostOption, isGroupedMode, calEnum);
    String myFromClause = setSystemConfigMyFromClause();
    String myWhereClause = setSystemConfigMyWhereClause(hist, targetType, targetNames, dbdateBefore, dbdateAfter, onHost, typeOfChange, configItemType, assocSelectionFlag, tNameOption, onHostOption, memberOf, memberOfOption, annotationOption, annotation, false);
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

    if (targetType != null) {
      hist.defineNamedWhereClauseParam("targetType", null, null);
      hist.setNamedWhereClauseParam("targetType", targetType);
    }

    // Names are bound as targetName0, targetName1, … in list order, so a list of three defines
    // three binds; removeCIBindVars clears them by walking the same numbers.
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

    hist.setFullSqlMode(1);
    hist.setQuery(mySystemConfigQuery);
    hist.executeQuery();

    return (int)hist.getEstimatedRowCount();
  }

  /**
   * Builds chart tuples of date, legend and count: first from the configuration query bucketed by
   * calEnum, then from the association query with the same buckets. Both runs use HistoryChart1,
   * so the first result set is fully read and its iterator closed before the second query replaces
   * it. Any exception is logged at INFO and the tuples collected so far are returned, so a failing
   * association query still leaves the configuration points.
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
        // The bucket label is the Timestamp domain's raw bytes decoded as UTF-8, so those bytes
        // must already form date text.
        String timeStampString = new String(timeStamp.getBytes(), StandardCharsets.UTF_8);
        // monthly buckets have no day part, so pin them to the first of the month
        timeStampString = timeStampString + (calEnum == CalendarEnum.MONTH ? "-01" : "");
        Integer changeCount = Integer.valueOf(vorow.getChangecount().intValue());
        // java.sql.Date.valueOf accepts only yyyy-[m]m-[d]d text and throws
        // IllegalArgumentException otherwise, which the catch below turns into an INFO log and a
        // shorter list.
        chartDataList.add(new Object[] { java.sql.Date.valueOf(timeStampString), configLegend, changeCount });
      }

      configVORowSetItr.closeRowSetIterator();

      // Same instance again: clearWhereState and the association build replace the statement the
      // configuration pass used.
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
   * Delegates to the QueryGenerator created in the constructor; the resulting text is only
   * returned, never run here.
   */
  public String generateSQL(ConfigHistorySearchObject searchObject, boolean isConfigSearch)
  {
    return this.queryGenerator.generateSQL(searchObject, isConfigSearch);
  }

  /**
   * Shared by the grouped configuration search and the chart. It removes the eleven fixed binds
   * and all numbered CI binds and empties the row set. It then either builds the simple-target
   * statement, with calEnum choosing between buckets and the grouped layout, or hands the system
   * case to createAndExecuteSystemQuery in grouped mode. Returns the estimated row count.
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
    // The selected items are the CI map keys; setMyWhereClause uses them for the table-path IN
    // list.
    List selectedConfigurationItems = new ArrayList<>(ciFilterMap.keySet());

    int count = 0;
    // These are the same eleven names getBindVariables lists, in a different order; each is
    // removed independently, so the order has no effect.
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
      // isSystem is false on this path, so setMyGroupedModeQuery adds the SELECT keyword that both
      // setMySelectClause and the calendar select clause leave out.
      String myGroupedModeQuery = setMyGroupedModeQuery(mySelectClause, myFromClause, myWhereClause, myGroupByClause, myOrderByClause, isSystem);
      configHistoryViewObject.setFullSqlMode(1);
      configHistoryViewObject.setQuery(myGroupedModeQuery);
      configHistoryViewObject.executeQuery();
      count = (int)configHistoryViewObject.getEstimatedRowCount();
    }
    else
    {
      count = createAndExecuteSystemQuery(configHistoryViewObject, targetType, targetName, dbdateBefore, dbdateAfter, onHost, typeOfChange, configItemType, assocSelectionFlag, tNameOption, onHostOption, memberOf, memberOfOption, annotationOption, annotation, true, calEnum);
    }

    return count;
  }

  /**
   * Copies the rows fetched by the last configuration search into a ResultsTable. Grouped, in any
   * letter case, reads GroupedHistory1 and gives four columns; anything else reads
   * ConfigHistoryVO, the object the simple-target Show All search executes, and gives seven.
   * Nothing is executed here.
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
        // The change time is formatted for the caller's locale from the row's Timestamp.
        rowData
          .put("CHANGE_DISCOVERED", new ResultsTableCell("CHANGE_DISCOVERED", NLSUtil.getFormattedDate(locale, new java.util.Date(currentRow.getDeltatime().timestampValue().getTime()))));

        rowData
          .put("TARGET_NAME", new ResultsTableCell("TARGET_NAME", currentRow.getTargetName()));

        rowData
          .put("TARGET_TYPE", new ResultsTableCell("TARGET_TYPE", currentRow.gettranslatedTargetType()));

        // HISTORY_RECORDS shows the group's CHANGECOUNT as text.
        rowData
          .put("HISTORY_RECORDS", new ResultsTableCell("HISTORY_RECORDS", String.valueOf(currentRow.getChangecount())));

        tcb.add(rowData);
      }
      // Closing the secondary iterator keeps it from staying open on the view object after the
      // pass.
      rowSetIter.closeRowSetIterator();
      resultsTable = new ResultsTable();
      resultsTable.setTableRowList(tcb);
      resultsTable.setColumnNames(configResultGroupedColNames);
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

        // CONFIG_ITEM and IDENTIFIER take the CATEGORY and DESCRIPTOR columns built in the query:
        // the bar-joined type path and the key string built by the database.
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
      rowSetIter.closeRowSetIterator();
      resultsTable = new ResultsTable();
      resultsTable.setTableRowList(tcb);
      resultsTable.setColumnNames(configResultShowAllColNames);
      resultsTable.setRowCount((int)hist1.getEstimatedRowCount());
    }
    return resultsTable;
  }

  /**
   * Grouped select list without the SELECT keyword. For each change time, target, host, target
   * type, snapshot type and CCS flag, it counts delta entries as CHANGECOUNT; snapshot_type is
   * also exposed as full_table_path and target type as CATEGORY. Every non-aggregated column
   * appears in setMyGroupByClause, which has to stay in step with this list.
   */
  private String setMySelectClause()
  {
    return "e.delta_time AS DELTATIME,g.target_name AS TARGET_NAME,g.host_name AS Hostname,p.target_type AS TARGET_TYPE,p.snapshot_type,p.snapshot_type AS full_table_path,p.target_type  AS CATEGORY,md.is_ccs AS IS_CCS, Count(e.delta_entry_guid) AS CHANGECOUNT";
  }

  /**
   * Appends the target conditions for one half of the act view. No view object is passed to the
   * helper; createAndExecuteSystemQuery binds the values later under the same names. The
   * target-type condition is appended without a null check, while the name-list, host and
   * member-of conditions are appended only when present.
   */
  private void appendTargetFilterToWithClause(StringBuilder clause, List<String> targetNames, String targetNameOption, String memberOf, String memberOfOption, String onHost, String onHostOption)
    throws IOException
  {
    SqlFilterHandler.appendFilter(clause, "         ", "     AND ", "t.target_type", 2, "targetType", false);

    if ((targetNames != null) && (targetNames.size() > 0)) {
      clause.append("              AND          (         ");
      int targetNameOperator = Integer.parseInt(targetNameOption);
      SqlFilterHandler.appendFilter(clause, "         ", "", "t.target_name", targetNameOperator, "targetName", true, targetNames);

      clause.append("         )         ");
    }
    if (onHost != null) {
      SqlFilterHandler.appendFilter(clause, "         ", "     AND ", "t.host_name", Integer.parseInt(onHostOption), "onHost", true);
    }

    // Member-of reuses the mo/mott join rules of the association query and filters the composite
    // name with its option code.
    if (memberOf != null) {
      clause.append("              AND mo.member_target_guid = t.target_guid\n              AND mo.composite_target_type = mott.target_type\n              AND mott.me_class in ('GROUP', 'SYSTEM')\n");

      SqlFilterHandler.appendFilter(clause, "         ", "     AND ", "mo.composite_target_name", Integer.parseInt(memberOfOption), "memberOf", true);
    }
  }

  /*
   * Builds a WITH clause over the filtered targets and their member targets,
   * followed by the select list of the system configuration query.
   */
  private String setSystemConfigMySelectClause(
          List<String> targetName, 
          String targetNameOption,
          String memberOf, 
          String memberOfOption,
          String onHost,
          String onHostOption, Boolean isGrouped, CalendarEnum calEnum) throws IOException {
    
    // Both halves of act are filtered by the same conditions on t. The first half returns the
    // matching targets themselves and the second returns the flat members mt of every matching
    // target, so member rows carry their own names, hosts and time zones.
    StringBuilder clause = new StringBuilder("         WITH act as \n         (\n");
    
    // select + from clause 1
    clause.append(
 "           SELECT \n                    t.target_guid \n" +
 "                  , t.target_name\n" +
 "                  , t.target_type\n" +
 "                  , t.host_name\n" +
 "                  , t.timezone_region\n" +
 "             FROM \n                  MGMT_TARGETS t\n" +
 ((memberOf != null) ? 
   "                  , MGMT_FLAT_TARGET_MEMBERSHIPS mo\n" +
   "                  , MGMT_TARGET_TYPES mott\n" 
   :"") +
 "            WHERE 1 = 1\n");
    
    //where clause 1
    appendTargetFilterToWithClause(clause, targetName, targetNameOption, memberOf, memberOfOption, onHost, onHostOption);
    
    // union 
    clause.append("   UNION ALL \n");

    // select + from clause 2
    clause .append(
 "           SELECT \n                    mt.target_guid \n" +
 "                  , mt.target_name\n" +
 "                  , mt.target_type\n" +
 "                  , mt.host_name\n" +
 "                  , mt.timezone_region\n" +
 "             FROM \n                    MGMT_TARGETS t\n" +
 "                  , MGMT_FLAT_TARGET_MEMBERSHIPS ftm\n" +
 "                  , MGMT_TARGETS mt\n" +
 ((memberOf != null) ? 
   "                  , MGMT_FLAT_TARGET_MEMBERSHIPS mo\n" +
   "                  , MGMT_TARGET_TYPES mott\n" 
   :"") +
 "            WHERE ftm.composite_target_guid = t.target_guid\n" +
 "              AND ftm.member_target_guid = mt.target_guid\n");

    //where clause 2
    appendTargetFilterToWithClause(clause, targetName, targetNameOption, memberOf, memberOfOption, onHost, onHostOption);
    
    clause.append( "         )\n");
    
    // Calendar mode uses the bucketed select. Grouped mode repeats setMySelectClause with the
    // SELECT keyword included, which is why setMyGroupedModeQuery and the system query builders
    // add none. Show All lists every attribute, uses FIRST_ROWS(2000) as an optimizer hint, and
    // gives aliases such as TARGET_TYPE1 and TARGET_TYPE2 to keep column names unique.
    if (calEnum != null) {
        clause.append("SELECT " + calEnum.getSelectClause("e.delta_time"));
    } else if (isGrouped) {
        clause.append("SELECT e.delta_time AS DELTATIME,g.target_name AS TARGET_NAME,g.host_name AS Hostname,p.target_type AS TARGET_TYPE,p.snapshot_type,p.snapshot_type AS full_table_path,p.target_type" + "  AS CATEGORY,md.is_ccs AS IS_CCS, Count(e.delta_entry_guid) AS CHANGECOUNT");
    } else {
        clause.append(
 "SELECT /*+ FIRST_ROWS(2000) */  e.DELTA_TIME, \n" +
 "       e.DELTA_ENTRY_GUID, \n" +
 "       e.DELTA_GUID, \n" +
 "       e.OPERATION, \n" +
 "       g.TIMEZONE_REGION, \n" +
 "       g.TARGET_NAME, \n" +
 "       g.HOST_NAME, \n" +
 "       g.TARGET_TYPE, \n" +
 "       p.SNAPSHOT_TYPE, \n" +
 "       p.TARGET_TYPE AS TARGET_TYPE1, \n" +
 "       p.NEW_LEFT_TARGET_NAME, \n" +
 "       p.DELTA_GUID AS DELTA_GUID1, \n" +
 "       mdt.FULL_TABLE_PATH, \n" +
 "       mdt.METADATA_ID, \n" +
 "       mdt.NAME, \n" +
 "       mdt.HISTORY_UI_ON, \n" +
 "       md.TARGET_TYPE AS TARGET_TYPE2, \n" +
 "       md.SNAPSHOT_TYPE AS SNAPSHOT_TYPE1, \n" +
 "       md.KIND, \n" +
 "       md.HISTORY_UI_ON AS HISTORY_UI_ON1, \n" +
 "       md.METADATA_ID AS METADATA_ID1, \n" +
 "       md.is_ccs AS IS_CCS, \n" +
 "       EM_ECM_CONFIG_HISTORY.GET_DELTA_KEY_STRING_CONCAT(e.DELTA_ENTRY_GUID, e.DELTA_TIME, g.TARGET_TYPE, p.SNAPSHOT_TYPE, e.COLLECTION_TYPE) AS DESCRIPTOR,\n" + 
 "       a.DELTA_ENTRY_GUID AS DELTA_ENTRY_GUID2, \n" +
 "       a.CREATION_TIME, \n" +
 "       a.USER_NAME, \n" +
 "       a.IS_CURRENT, \n" +
 "       a.ANNOTATION, \n" +
 "       g.TARGET_GUID, \n" +
 "       g.target_type || '|' ||md.snapshot_type || '|' || mdt.FULL_TABLE_PATH as CATEGORY " +
 "\n");
    }
    return clause.toString();
  }
  
  /**
   * Comma-joined FROM list whose aliases e, p, g, md, mdt and a are the ones the select, where,
   * group and order texts refer to; the annotation a is outer joined in the where clause.
   */
  private String setMyFromClause()
  {
    String result = "mgmt_delta_entry e," +
                    "mgmt_delta_snap p," +
                    "mgmt_targets g," +
                    "mgmt_ecm_snapshot_metadata md," +
                    "mgmt_ecm_snapshot_md_tables mdt," +
                    "em_ecm_delta_annot a";
    return result;
  }

  /**
   * Same aliases, except that g is the act view from the WITH clause, so g's columns come from the
   * matched targets and their members.
   */
  private String setSystemConfigMyFromClause()
  {
    String result = "mgmt_delta_entry e," +
                    "mgmt_delta_snap p," +
                    "act g," +
                    "mgmt_ecm_snapshot_metadata md," +
                    "mgmt_ecm_snapshot_md_tables mdt," +
                    "em_ecm_delta_annot a";
    return result;
  }

  /**
   * Builds the base joins and history filters for simple targets, then adds optional filters in a
   * fixed order: target type, dates, change type, selected item paths, target names, annotation,
   * host, member-of, and the CI clause against alias p. Each helper binds its own value on hist as
   * it returns its text.
   */
  private String setMyWhereClause(EMViewObjectImpl hist, String targetType,
                                  List<String> targetName, oracle.jbo.domain.Date dbdateBefore,
                                  oracle.jbo.domain.Date dbdateAfter, String onHost, String typeOfChange,
                                  String configItemType, String assocSelectionFlag, String tableName,
                                  String tNameOption, String onHostOption, String memberOf,
                                  String memberOfOption, String annotationOption, String annotation,
                                  Boolean isSystem, Boolean showMembershipChanges, String snapshotType, Boolean isCCS, List selectedConfigurationItems ,Map<SelectedConfigurationItem,List<List>> ciFilterMap) throws IOException
  {
    /*
     Only history-enabled metadata is included. Target property changes
     (EM_TPROPS_ECM_VIEW) are kept only for non-credential, non-hidden
     properties, and updates only where a history-enabled value really changed.
    */
    String clause = "p.delta_guid = e.delta_guid " + 
                    "AND p.delta_timestamp = e.delta_time " + 
                    "AND p.new_left_target_name = g.target_name " +
                    "AND p.target_type = g.target_type " +
                    "AND p.target_type = md.target_type " +
                    "AND p.snapshot_type = md.snapshot_type " +
                    "AND md.kind = 'P' " +
                    "AND md.history_ui_on = 'Y' " +
                    "AND md.metadata_id = mdt.metadata_id " +
                    "AND mdt.name = e.COLLECTION_TYPE " + 
                    "AND mdt.history_ui_on = 'Y' " +
                    "AND a.delta_entry_guid(+) = e.delta_entry_guid " + 
                    "AND a.is_current(+) = 'Y' " +                    
                    // restrict target properties to visible, non-credential ones
                    "AND \n"+
                    "  ( e.collection_type != 'EM_TPROPS_ECM_VIEW'\n"+
                    "    OR\n" +
                    "    EXISTS (SELECT 1 FROM MGMT_DELTA_ID_VALUES iv, MGMT_TARGET_PROP_DEFS tpd \n"+
                    "             WHERE iv.delta_entry_guid = e.delta_entry_guid\n"+
                    "                    AND iv.delta_time = e.delta_time\n"+
                    "                    AND p.target_type = tpd.target_type\n"+
                    "                    AND iv.VALUE = tpd.property_name \n"+
                    "                    AND tpd.credential_flag = 0\n"+
                    "                    AND tpd.hidden_flag = 0)) "+                     
                    // skip updates with no real change
                    "AND (e.operation != 'UPDATE' "+
                      "OR      "+
                      "(e.operation = 'UPDATE' "+
                       "AND       " +
                       "EXISTS "+
                       "(SELECT 1               "+
                       "FROM mgmt_ecm_snapshot_md_columns mdc,                    "+
                       "mgmt_delta_entry_values ev               "+
                       "WHERE mdc.metadata_id = md.metadata_id                 "+
                       "AND mdc.table_name = mdt.name                 "+
                       "AND mdc.name = ev.name                 "+
                       "AND ev.delta_entry_guid =  e.delta_entry_guid                 "+
                       "AND ev.delta_time =  e.delta_time                 "+
                       "AND NOT(NVL(ev.value,' ') = NVL(ev.old_value,' '))                "+
                       "AND mdc.history_ui_on = 'Y' AND rownum = 1)))";
    
    
    if (targetType != null)
    {
      if(isSystem)
      {
          // the system query only binds the target type, it adds no clause here
          hist.defineNamedWhereClauseParam("targetType", null, null);
          hist.setNamedWhereClauseParam("targetType", targetType);
      }
      else
      {
          String tempClause = createTargetTypeClause(hist, targetType);
          clause = clause + tempClause;
      }
    }
    // Date bounds include both ends: :dateAfter <= e.delta_time <= :dateBefore.
    if (dbdateAfter != null)
    {
      String tempClause = createDbdateAfterClause(hist, dbdateAfter);
      clause = clause + tempClause;
    }
    if (dbdateBefore != null)
    {
      String tempClause = createDbdateBeforeClause(hist, dbdateBefore);
      clause = clause + tempClause;
    }
    if (typeOfChange != null)
    {
      String tempClause = createTypeOfChangeClause(hist, typeOfChange);
      clause = clause + tempClause;
    }
    // Config item filter
    if (configItemType != null && !configItemType.equals(""))
    {
      // configItemType only decides whether this step runs. The IN list itself comes from every
      // selected item in the CI map, matched on mdt and, for CCS, on p's snapshot type.
      String selectedCIs = getSelectedConfigurationItems(selectedConfigurationItems, hist,"mdt",isCCS,"p");
      if(selectedCIs!=null){
        clause = clause + " AND " + selectedCIs;
      }
    }
    
    StringBuilder targetNameQuery = new StringBuilder();
    
    // Target name filter
    if (targetName != null && targetName.size() > 0 && !isSystem)
    {  
        // System searches filter names inside the act view instead, so the name list is added here
        // only for simple targets.
        targetNameQuery.append("              AND          (         ");
        setTargetNameQuery(hist, targetName, targetNameQuery, "g.target_name", Integer.parseInt(tNameOption),"targetName","where");         
        targetNameQuery.append("         )         ");
    }
    if (targetNameQuery != null && targetNameQuery.length() > 0) {
        clause = clause + targetNameQuery;
    }
    // Annotation filter
    if (annotation != null && !annotation.equals(""))
    {
      String tempClause = createAnnotationClause(hist, annotation, annotationOption);
      clause = clause + tempClause;
    }
    // On Host filter
    if (onHost != null && !onHost.equals(""))
    {
      // The host text tests g.HOST_NAME, the alias of the targets table in this FROM list.
      String tempClause = createOnHostClause(hist, onHost, onHostOption);
      clause = clause + tempClause;
    }
    // Member of filter
    if (memberOf != null)
    {
    
      // Member-of applies whenever the value is non-null, even if it is empty, while annotation
      // and host also require non-empty text.
      String tempClause = createMemberOfClause(hist, memberOf, memberOfOption);
      clause = clause + tempClause;
    }
    
    // Customise Filter
    clause = clause + getCIFilterClause(ciFilterMap,hist,"p");
    
    return clause;
  }

  
  /**
   * Uses the same base joins as setMyWhereClause, but adds only dates, change type and annotation.
   * Target, host, name and member-of conditions live in the act view and are bound by
   * createAndExecuteSystemQuery.
   */
  private String setSystemConfigMyWhereClause(EMViewObjectImpl hist, String targetType,
                                  List<String> targetName, oracle.jbo.domain.Date dbdateBefore,
                                  oracle.jbo.domain.Date dbdateAfter, String onHost, String typeOfChange,
                                  String configItemType, String assocSelectionFlag, 
                                  String tNameOption, String onHostOption, String memberOf,
                                  String memberOfOption, String annotationOption, String annotation,
                                  Boolean showMembershipChanges) 
  {
    /*
     Only history-enabled metadata is included. Target property changes
     (EM_TPROPS_ECM_VIEW) are kept only for non-credential, non-hidden
     properties, and updates only where a history-enabled value really changed.
    */
    String clause = "p.delta_guid = e.delta_guid " + 
                    "AND p.delta_timestamp = e.delta_time " + 
                    "AND p.new_left_target_name = g.target_name " +
                    "AND p.target_type = g.target_type " +
                    "AND p.target_type = md.target_type " +
                    "AND p.snapshot_type = md.snapshot_type " +
                    "AND md.kind = 'P' " +
                    "AND md.history_ui_on = 'Y' " +
                    "AND md.metadata_id = mdt.metadata_id " +
                    "AND mdt.name = e.COLLECTION_TYPE " + 
                    "AND mdt.history_ui_on = 'Y' " +
                    "AND a.delta_entry_guid(+) = e.delta_entry_guid " + 
                    "AND a.is_current(+) = 'Y' " +                    
                    // restrict target properties to visible, non-credential ones
                    "AND \n"+
                    "  ( e.collection_type != 'EM_TPROPS_ECM_VIEW'\n"+
                    "    OR\n" +
                    "    EXISTS (SELECT 1 FROM MGMT_DELTA_ID_VALUES iv, MGMT_TARGET_PROP_DEFS tpd \n"+
                    "             WHERE iv.delta_entry_guid = e.delta_entry_guid\n"+
                    "                    AND iv.delta_time = e.delta_time\n"+
                    "                    AND p.target_type = tpd.target_type\n"+
                    "                    AND iv.VALUE = tpd.property_name \n"+
                    "                    AND tpd.credential_flag = 0\n"+
                    "                    AND tpd.hidden_flag = 0)) "+                     
                    // skip updates with no real change
                    "AND (e.operation != 'UPDATE' "+
                      "OR      "+
                      "(e.operation = 'UPDATE' "+
                       "AND       " +
                       "EXISTS "+
                       "(SELECT 1               "+
                       "FROM mgmt_ecm_snapshot_md_columns mdc,                    "+
                       "mgmt_delta_entry_values ev               "+
                       "WHERE mdc.metadata_id = md.metadata_id                 "+
                       "AND mdc.table_name = mdt.name                 "+
                       "AND mdc.name = ev.name                 "+
                       "AND ev.delta_entry_guid =  e.delta_entry_guid                 "+
                       "AND ev.delta_time =  e.delta_time                 "+
                       "AND NOT(NVL(ev.value,' ') = NVL(ev.old_value,' '))                "+
                       "AND mdc.history_ui_on = 'Y' AND rownum = 1)))";
    
    
    if (dbdateAfter != null)
    {
      String tempClause = createDbdateAfterClause(hist, dbdateAfter);
      clause = clause + tempClause;
    }
    if (dbdateBefore != null)
    {
      String tempClause = createDbdateBeforeClause(hist, dbdateBefore);
      clause = clause + tempClause;
    }
    if (typeOfChange != null)
    {
      String tempClause = createTypeOfChangeClause(hist, typeOfChange);
      clause = clause + tempClause;
    }
        
    // Annotation filter
    if (annotation != null && !annotation.equals(""))
    {
      String tempClause = createAnnotationClause(hist, annotation, annotationOption);
      clause = clause + tempClause;
    }
   
    return clause;
  }
  
  /**
   * Lists every non-aggregated column of the grouped select lists; used for simple and system
   * grouped statements when no calendar bucket is set.
   */
  private String setMyGroupByClause()
  {
    String result = "g.host_name," + 
                    "e.delta_time," + 
                    "g.target_name," + 
                    "p.target_type," + 
                    "p.snapshot_type," + 
                    "md.is_ccs";
    return result;
  }

  /**
   * Orders by the select aliases, newest change first.
   */
  private String setMyOrderByClause()
  {
    String result = "DELTATIME DESC,TARGET_NAME,TARGET_TYPE";
    return result;
  }
  
  private String setShowAllOrderByClause()
  {
    String result = "DELTATIME DESC,TARGET_NAME,TARGET_TYPE,DESCRIPTOR";
    return result;
  }

  // Builds the grouped query; the system select clause already holds its SELECT keyword
  private String setMyGroupedModeQuery(String selectClause, String fromClause,
                                       String whereClause, String groupByClause,String orderByClause,Boolean isSystem)
  {
    String query = null;
    // System select text already starts with the WITH clause and its own SELECT, so only
    // simple-target text gets the keyword prepended.
    if(isSystem){
        query = selectClause;
    }else{
        query = "SELECT " + selectClause;
    }
    query = query + "\nFROM " + fromClause;
    if (whereClause != null)
    {
      query = query + "\nWHERE " + whereClause;
    }
    query = query + "\nGROUP BY " + groupByClause;
    query = query + "\nORDER BY " + orderByClause;
    return query;
  }
  
  /**
   * The select text already holds WITH and SELECT; only FROM and WHERE are added.
   */
  private String setMyShowAllSystemConfigQuery(String mySelectClause, String myFromClause,
                                               String myWhereClause, String myOrderByClause)
  {
    String query = null;
    query = mySelectClause;
    query = query + "\nFROM " + myFromClause;
    if (myWhereClause != null)
    {
      query = query + "\nWHERE " + myWhereClause;
    }
    return query;
  }
  
  /**
   * Grouped system form: FROM, WHERE and GROUP BY are appended to the WITH-and-SELECT text.
   */
  private String setMyGroupedSystemConfigQuery(String mySelectClause, String myFromClause,
                                       String myWhereClause, String myOrderByClause, String myGroupByClause)
  {
    String query = null;
    query = mySelectClause;
    query = query + "\nFROM " + myFromClause;
    if (myWhereClause != null)
    {
      query = query + "\nWHERE " + myWhereClause;      
    }
    query = query + "\nGROUP BY " + myGroupByClause;
    return query;
  }  
  
  /**
   * Removes each named where-clause parameter in the list. A name that is not defined throws
   * inside the framework and is ignored, so the list may name parameters that no earlier build
   * created.
   */
  private void removeBindVars(List<String> bindVarList, ViewObjectImpl VOImpl) 
  {
    for(String bindVar : bindVarList)
    {
        try
        {
            VOImpl.removeNamedWhereClauseParam(bindVar);
        }
        catch(Exception ex)
        {
            //do Nothing
        }  
    }
  }
  
  // Removes numbered bind variables of each kind until the first missing one
  private void removeCIBindVars(ViewObjectImpl VOImpl) 
  {
    // Each loop removes prefix0, prefix1, … and stops at the first number that is not defined, so
    // with keyName0 and keyName1 defined it removes both and stops at keyName2. Key and non-key CI
    // names carry two-part suffixes such as keyName00, which these loops do not reach; those are
    // removed through the recorded lists at the end. tableName, selectedConfigItem, snapshotType
    // and targetName use plain numbers and are caught here.
    int i = 0;
    while (true)
    {
        try
        {
            VOImpl.removeNamedWhereClauseParam("keyName"+i);
            i++;
        }
        catch (Exception e)
        {
            break;
        }
    }
    i = 0;
    while (true)
    {
        try
        {
            VOImpl.removeNamedWhereClauseParam("keyValue"+i);
            i++;
        }
        catch (Exception e)
        {
            break;
        }
    }
    // The old- and new-value names are tried for each number while nonKeyName<i> exists, each in
    // its own try because a filter may have only one of them.
    i = 0;
    while (true)
    {
        try
        {
            VOImpl.removeNamedWhereClauseParam("nonKeyName"+i);
            try{
              VOImpl.removeNamedWhereClauseParam("nonkeyOldValue"+i);  
            }catch(Exception ex){
              //do nothing  
            }
            try{
              VOImpl.removeNamedWhereClauseParam("nonkeyNewValue"+i);  
            }catch(Exception ex){
              //do nothing  
            }
            i++;
        }
        catch (Exception e)
        {
            break;
        }
    }

    i = 0;
    while (true)
    {
        try
        {
            VOImpl.removeNamedWhereClauseParam("tableName"+i);
            i++;
        }
        catch (Exception e)
        {
            break;
        }
    }
    
    i = 0;
    while (true)
    {
        try
        {
            VOImpl.removeNamedWhereClauseParam("selectedConfigItem"+i);
            i++;
        }
        catch (Exception e)
        {
            break;
        }
    }
    i = 0;
    while (true)
    {
        try
        {
            VOImpl.removeNamedWhereClauseParam("snapshotType"+i);
            i++;
        }
        catch (Exception e)
        {
            break;
        }
    }
    i = 0;
    while (true)
    {
        try
        {
            VOImpl.removeNamedWhereClauseParam("targetName"+i);
            i++;
        }
        catch (Exception e)
        {
            break;
        }
    }
    // Removes the names recorded during the previous build, covering the two-part suffixes and the
    // tpKeyValue names that the loops above miss.
    removeCustomiseBindVar(VOImpl, bindVarTableName);
    removeCustomiseBindVar(VOImpl, bindVarConfigItemName);
    removeCustomiseBindVar(VOImpl, bindVarKeyName);
    removeCustomiseBindVar(VOImpl, bindVarKeyValue);
    removeCustomiseBindVar(VOImpl, bindVarTPKeyValue);
    removeCustomiseBindVar(VOImpl, bindVarNonKeyName);
    removeCustomiseBindVar(VOImpl, bindVarNonkeyOldValue);
    removeCustomiseBindVar(VOImpl, bindVarNonkeyNewValue);    
  }
  
  /**
   * Same tolerant removal as removeBindVars, over a recorded list.
   */
  private void removeCustomiseBindVar(ViewObjectImpl VOImpl,List<String> bindVarList) 
  {
    for(String value : bindVarList)
    {
        try
        {
            VOImpl.removeNamedWhereClauseParam(value);
        }
        catch (Exception ex)
        {
            //Do nothing;
        }        
    }    
  }

  public ConfigHistoryVOImpl getConfigHistoryVO()
  {
    return (ConfigHistoryVOImpl)findViewObject("ConfigHistoryVO");
  }

  public HistoryAnnotationVOImpl getHistoryAnnotation1()
  {
    return (HistoryAnnotationVOImpl)findViewObject("HistoryAnnotation1");
  }

  public EMViewObjectImpl getAssocHistory1()
  {
    return (EMViewObjectImpl)findViewObject("AssocHistory1");
  }

  public EMViewObjectImpl getGroupedAssocHistory1()
  {
    return (EMViewObjectImpl)findViewObject("GroupedAssocHistory1");
  }

  public AssocHistoryAnnotationVOImpl getAssocHistoryAnnotation1()
  {
    return (AssocHistoryAnnotationVOImpl)findViewObject("AssocHistoryAnnotation1");
  }

  public ConfigHistoryVOImpl getConfigHistoryRegion()
  {
    return (ConfigHistoryVOImpl)findViewObject("ConfigHistoryRegion");
  }

  public AssocHistoryVOImpl getAssocHistoryRegion()
  {
    return (AssocHistoryVOImpl)findViewObject("AssocHistoryRegion");
  }
  
  // Returns -1 when the sequence cannot be read
  private oracle.jbo.domain.Number getNextSequenceId(String seqName)
  {
    oracle.jbo.domain.Number nextId = new oracle.jbo.domain.Number(-1);

    // The sequence name is concatenated into the SQL text; every call in this class passes a fixed
    // sequence name.
    String idSQL = "select " + seqName + ".nextval from dual";

    Statement stmt   = null;
    ResultSet rs     = null;
    
    try
    {
      DBTransaction dbt = (DBTransaction)this.getDBTransaction();
      stmt = dbt.createStatement(-1);
      rs = stmt.executeQuery(idSQL);
      rs.next();
      // The value is read as an int and wrapped in the framework's Number.
      nextId = new oracle.jbo.domain.Number(rs.getInt(1));
    }
    catch (SQLException e)
    {
    }
    finally
    {
    
      // Statement and result set are closed in separate try blocks, so a null statement or a
      // failing statement close does not skip the result set close.
      try
      {
        stmt.close();
      }
      catch (Exception e)
      {
      }
      try
      {
        rs.close();
      }
      catch (Exception ignore)
      {
      }
    }
    return nextId;
  }

   /**
	* Looks up the saved search with the given name and transforms its search
	* criteria (DB rows) to a search object.
    *
	* @param searchName
	* @param clientLocale
	* @return configSearchObject
	*/

	public ConfigHistorySearchObject getSearchObject(String searchName, Locale clientLocale) {
		s_log.fine("--> Entering the getSearchObject method ");
		ConfigHistorySearchObject configSearchObject = null;
		int historySearchId = -1;
		// A null or empty name is logged and yields null without touching the database.
		if(searchName == null || searchName.isEmpty()) {
			s_log.warning(" Search Name is null", new Object[] {});
			return configSearchObject;
		}
		
		s_log.fine(" Search Name is : " + searchName);
		// The name is bound as a parameter rather than concatenated.
		StringBuilder query = new StringBuilder(
		"select HISTORY_SEARCH_ID from EM_ECM_HISTORY_META_SEARCH where NAME=?");
		ResultSet rs = null;
		OraclePreparedStatement statement = null;
		try {
			statement = (OraclePreparedStatement) getDBTransaction().createPreparedStatement(query.toString(), -1);
			if(searchName != null)
				statement.setString(1, searchName);
			//execute
			rs = statement.executeQuery();
			// If several searches share the name, only the first matching row is used; with no
			// row, null is returned.
			if (rs.next()) {
				historySearchId = rs.getInt(1);
				s_log.fine(" Got the history search id for the Search Name. historySearchId : " + historySearchId);
				configSearchObject = getSearchObject(historySearchId);
			}
		} catch (Exception ex) {
			s_log.severe("Error occurred while fetching the history search id from the name." + ex.getMessage(), new Object[] {});
			
			String errorMsg = EcmModelNLSUtil.getString("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg", "RUN_HISTORY_SEARCH_EXCEPTION_MSG_KEY", null, clientLocale);
			LocalizedMessage localizedMsg = new LocalizedMessage(errorMsg);
			throw new EMSystemException(MessageType.ERROR, localizedMsg, localizedMsg, ex);
		} finally {
			JDBCUtil.close(statement, rs);
		}
		s_log.fine("<-- Exiting the method ");
		return configSearchObject;

	}

	/**
	 * Transforms Search criteria (DB rows) to Search object (I/P from Run and
	 * OptionsUI). This is the generic method used by all callers. It converts
	 * saved metasearch and saved job search to transient search
	 * object
	 * 
	 * @param searchId
	 * @return configSearchObject
	 */
	public ConfigHistorySearchObject getSearchObject(int searchId) {
		s_log.fine("--> Entering the getSearchObject method ");
		ConfigHistorySearchObject configSearchObject = null;
		// Only -1 is treated as invalid; any other id is passed on, and an unknown id ends as null
		// because createHistorySearchObject catches its own failure.
		if(searchId == -1) {
			s_log.warning(" Invalid search id : " + searchId, new Object[] {});
		} else {
			s_log.fine(" Search id is : " + searchId);
			configSearchObject = createHistorySearchObject(searchId);
		}
		
		s_log.fine("<-- Exiting the method ");
		return configSearchObject;
	}

	/**
	 * Builds the search object from the stored history search and its items.
	 * 
	 * @param historySearchId
	 * @return the search object, or null if it could not be created
	 */
	private ConfigHistorySearchObject createHistorySearchObject(int historySearchId) {
		s_log.fine("--> Entering the createHistorySearchObject method ");
		ConfigHistorySearchObject searchObject = null;
		try {
			// Get search criteria from the history search view
			String targetType = null;
			String targetName = null;
			Integer interval = null;
			String interval_type = null;
			String onHost = null;
			String typeOfChange = null;
			String configItemType = null;
			String assocSelectionFlag = null;
			String tableName = null;
			String tNameOption = null;
			String onHostOption = null;
			String memberOf = null;
			String memberOfOption = null;
			String annotationOption = null;
			String annotation = null;
			boolean isSystem = false;
			boolean isCCS = false;
			boolean showMembershipChanges = false;
			String snapshotType = null;
			String tableMode = null;
			List<SelectedConfigurationItem> selectedRelationshipItems = new ArrayList<SelectedConfigurationItem>();
			Map<SelectedConfigurationItem, List<List>> ciFilterMap = new HashMap<SelectedConfigurationItem, List<List>>();
			String emailIds = null;
			oracle.jbo.domain.Date dbdateBefore;
			oracle.jbo.domain.Date dbdateAfter;
			Date dateBefore;
			Date dateAfter;
			boolean enableIntervalFilter = false;

			// The search row is fetched through EcmHistorySearch1 using its id bind and
			// EcmHistorySearchVOCriteria; only the first row is read.
			EcmHistorySearchVOImpl historySearchVO = this.getEcmHistorySearch1();
			historySearchVO.sethistorySearchId(historySearchId);
			historySearchVO.setApplyViewCriteriaName("EcmHistorySearchVOCriteria");
			this.executeQueryForViewObject("EcmHistorySearch1");

			EcmHistorySearchVORowImpl row = (EcmHistorySearchVORowImpl) (historySearchVO.first());
			targetType = row.getTargetType();
			targetName = row.getTargetName();
			tNameOption = row.getTargetNameOperator();
			// A stored N means Show All and anything else means grouped, the reverse of the
			// mapping storeHistoryFiltersForJob writes.
			if (row.getIsGrouped().equals("N")) {
				tableMode = "ShowAll";
			} else {
				tableMode = "Grouped";
			}
			interval = row.getInterval().intValue();
			interval_type = row.getIntervalType();
			memberOf = row.getMemberOf();
			memberOfOption = row.getMemberOfOperator();
			onHost = row.getOnHost();
			onHostOption = row.getOnHostOperator();
			typeOfChange = row.getChangeType();
			annotation = row.getAnnotation();
			annotationOption = row.getAnnotationOperator();
			// The columns are read back crosswise, just as they are written: MembershipAssocOnly
			// carries showMembershipChanges and ShowMemberChanges carries isSystem.
			showMembershipChanges = row.getMembershipAssocOnly().equals("Y");
			isSystem = row.getShowMemberChanges().equals("Y");
			emailIds = row.getEmailAddresses();
			// A search saved without fixed dates has both Before and After null and is evaluated
			// relative to the current time.
			enableIntervalFilter = ((row.getBefore() == null) && (row.getAfter() == null));
			Calendar currentCal = null;
			if (enableIntervalFilter) {
				// Before is set to now in UTC, and After is counted back from it: type D moves
				// back interval days, W interval times seven days, and M interval months. With
				// interval 2 and type W, the range covers the last 14 days. Any other type leaves
				// After equal to Before.
				currentCal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.US);
				dateBefore = currentCal.getTime();
				dbdateBefore = new oracle.jbo.domain.Date(new java.sql.Timestamp(currentCal.getTimeInMillis()));
				if (interval_type.equals("D")) {
					currentCal.add(Calendar.DATE, -(interval));
				} else if (interval_type.equals("W")) {
					currentCal.add(Calendar.DATE, -(interval * 7));
				} else if (interval_type.equals("M")) {
					currentCal.add(Calendar.MONTH, -(interval));
				}
				dateAfter = currentCal.getTime();
				dbdateAfter = new oracle.jbo.domain.Date(new java.sql.Timestamp(currentCal.getTimeInMillis()));

			} else {
				// Fixed dates are copied from the stored timestamps.
				dbdateBefore = new oracle.jbo.domain.Date(new java.sql.Timestamp(row.getBefore().getTime()));
				dbdateAfter = new oracle.jbo.domain.Date(new java.sql.Timestamp(row.getAfter().getTime()));
				dateBefore = dbdateBefore.dateValue();
				dateAfter = dbdateAfter.dateValue();
			}

			// get CI filter details
			populateCiFilterAndRelationshipItems(targetType, historySearchId, ciFilterMap, selectedRelationshipItems);
			// Only the first CI key sets the single-item fields. Because ciFilterMap is a HashMap,
			// which key comes first depends on the map's iteration order, not on the order in
			// which the items were stored.
			if ((ciFilterMap.keySet() != null) && !ciFilterMap.keySet().isEmpty()) {
				// Only the first CI is used
				List<SelectedConfigurationItem> ciItemList = new ArrayList<SelectedConfigurationItem>(ciFilterMap.keySet());
				SelectedConfigurationItem ciItem = ciItemList.get(0);
				configItemType = ciItem.getSelectedConfigItem();
				tableName = ciItem.getSelectedTableName();
				assocSelectionFlag = ciItem.getAssocSelectionFlag();
				snapshotType = ciItem.getSnapshotType();
				if (!isCCS) {
					// The IsCCS text 1 marks a CCS item.
					isCCS = Boolean.valueOf("1".equals(ciItem.getIsCCS()));
				}
			}
			
			// The interval flag is passed followed by its negation, and the full CI map and
			// relationship items are kept as loaded.
			searchObject = new ConfigHistorySearchObject(targetType, isSystem, showMembershipChanges, tNameOption, targetName, interval.intValue(), interval_type,
					enableIntervalFilter, !enableIntervalFilter, dateBefore, dbdateBefore, dateAfter, dbdateAfter, configItemType, snapshotType, assocSelectionFlag, tableName,
					isCCS, onHostOption, onHost, memberOfOption, memberOf, annotationOption, annotation, typeOfChange, tableMode, emailIds, selectedRelationshipItems,
					ciFilterMap);

		} catch (Exception ex) {
			// Any failure, including a missing search row, is printed and logged, and the method
			// returns null because searchObject is assigned only at the end of the try.
			ex.printStackTrace();
			s_log.severe("Error occurred while creating the history search object from the search id." + ex.getMessage(), new Object[] {});
		}

		s_log.fine("<-- Exiting the method ");
		return searchObject;
	}

	/**
	 * Loads the item rows of a saved search and sorts them into two groups. Association items
	 * become relationship entries; every other item becomes a CI map key whose value holds the key
	 * and non-key filters built from its child value rows.
	 */
	private void populateCiFilterAndRelationshipItems(String targetType, int historySearchId, Map<SelectedConfigurationItem, List<List>> ciFilterMap,
			List<SelectedConfigurationItem> selectedRelationshipItems) {
		EcmHistorySearchItemVOImpl historySearchItemVO = this.getEcmHistorySearchItem1();
		historySearchItemVO.setsearchId(historySearchId);
		historySearchItemVO.setApplyViewCriteriaName("EcmHistorySearchItemVOCriteria");
		this.executeQueryForViewObject("EcmHistorySearchItem1");
		RowSetIterator historySearchItemRows = historySearchItemVO.createRowSetIterator(null);
		while (historySearchItemRows.hasNext()) {
			EcmHistorySearchItemVORowImpl historySearchItemRow = (EcmHistorySearchItemVORowImpl) historySearchItemRows.next();
			// Item types may carry a parent path before a bar: A|B gives table B, and plain B also
			// gives table B; any part after a second bar is ignored.
			String[] tempArr = historySearchItemRow.getItemType().split("\\|");
			String parentTableName = null;
			String tempTableName = null;
			if (tempArr.length > 1) {
				parentTableName = tempArr[0];
				tempTableName = tempArr[1];
			} else if (tempArr.length == 1) {
				tempTableName = tempArr[0];
			}

			// Relationship items always get flag true and IsCCS 0; the item type text, table part
			// and snapshot type are copied as stored.
			if (historySearchItemRow.getIsAssocitionType().equals("Y")) {
				// relationship item
				SelectedConfigurationItem selectedRelationshipItem = new SelectedConfigurationItem();
				selectedRelationshipItem.setAssocSelectionFlag("true");
				selectedRelationshipItem.setIsCCS("0");
				selectedRelationshipItem.setSelectedConfigItem(historySearchItemRow.getItemType());
				selectedRelationshipItem.setSelectedTableName(tempTableName);
				selectedRelationshipItem.setSnapshotType(historySearchItemRow.getSnapshotType());
				selectedRelationshipItem.setTargetType(targetType);
				selectedRelationshipItems.add(selectedRelationshipItem);
			} else {
				// CI Filter item
				SelectedConfigurationItem selectedConfigurationItem = new SelectedConfigurationItem();
				selectedConfigurationItem.setAssocSelectionFlag("false");
				// A snapshot type containing ccs_ marks the item as CCS.
				selectedConfigurationItem.setIsCCS((historySearchItemRow.getSnapshotType()).contains("ccs_") ? "1" : "0");
				selectedConfigurationItem.setSelectedConfigItem(historySearchItemRow.getItemType());
				selectedConfigurationItem.setSelectedTableName(tempTableName);
				selectedConfigurationItem.setSnapshotType(historySearchItemRow.getSnapshotType());
				selectedConfigurationItem.setTargetType(targetType);

				RowIterator rowIterator = historySearchItemRow.getEcmHistorySearchVal();
				if (rowIterator != null) {
					List<List> ciFilters = new ArrayList<List>();
					List<CISpecificKeyFilter> ciKeyFilters = new ArrayList<CISpecificKeyFilter>();
					List<CISpecificNonKeyFilter> ciNonKeyFilters = new ArrayList<CISpecificNonKeyFilter>();
					while (rowIterator.hasNext()) {
						EcmHistorySearchValVORowImpl valRow = (EcmHistorySearchValVORowImpl) rowIterator.next();
						// The item row's IsKey decides whether values become key or non-key
						// filters, so all value rows of one item share that kind; each value row
						// yields one filter.
						if (historySearchItemRow.getIsKey().equals("Y")) {
							CISpecificKeyFilter filter = new CISpecificKeyFilter();
							filter.setKeyName(historySearchItemRow.getProperty());
							filter.setKeyValue(valRow.getValue());
							filter.setOperation(Integer.valueOf(valRow.getValueOperator()));
							ciKeyFilters.add(filter);
						} else {
							CISpecificNonKeyFilter filter = new CISpecificNonKeyFilter();
							filter.setNonKeyName(historySearchItemRow.getProperty());
							filter.setOldValue(valRow.getOldValue());
							filter.setOldValueOption(Integer.valueOf(valRow.getOldValueOperator()));
							filter.setNewvalue(valRow.getValue());
							filter.setNewValueOption(Integer.valueOf(valRow.getValueOperator()));
							// Target-property items look up the PROPERTY_VALUE column and other
							// items the stored property itself; getCISpecificNonKeyFilters binds
							// this as the attribute name.
							String columnName = (tempTableName != null && tempTableName.equals("EM_TPROPS_ECM_VIEW")) ? "PROPERTY_VALUE" :
								historySearchItemRow.getProperty();
							filter.setTargetPropertyName(columnName);
							ciNonKeyFilters.add(filter);
						}
					}

					// Key filters go in slot 0 and non-key filters in slot 1, the layout that
					// getCIFilterClause and persistCIFilters read.
					ciFilters.add(ciKeyFilters);
					ciFilters.add(ciNonKeyFilters);
					ciFilterMap.put(selectedConfigurationItem, ciFilters);
				} else {
					// An item whose value-row accessor returns null is stored with an empty list.
					ciFilterMap.put(selectedConfigurationItem, new ArrayList<List>());
				}
			}
		}
	}
	
	/**
	 * Returns the name of the saved meta search for the history search id.
	 * 
	 * @param historySearchId
	 * @return the search name, or null for an invalid id
	 */
	public String getSearchName(int historySearchId) {
		// Returns null for -1; otherwise returns the name from the first meta-search row found
		// through EcmHistoryMetaSearchVOCriteria.
		String name = null;
		if(historySearchId != -1) {
			oracle.jbo.domain.Number number = new oracle.jbo.domain.Number(historySearchId);
			EcmHistoryMetaSearchVOImpl historyMetaSearchVO = this.getEcmHistoryMetaSearch1();
			historyMetaSearchVO.sethistorySearchIdVar(number);
			historyMetaSearchVO.setApplyViewCriteriaName("EcmHistoryMetaSearchVOCriteria");
			this.executeQueryForViewObject("EcmHistoryMetaSearch1");
			EcmHistoryMetaSearchVORowImpl row = (EcmHistoryMetaSearchVORowImpl) (historyMetaSearchVO.first());
			name = row.getName();
		}
		return name;
	}


	/**
	* Get Meta search criteria
	* 
	* @param targetType
	* @param owner
	* @param clientLocale
	* @return
	* @throws EMSystemException
	*/
	public List<ConfigHistoryMetaSearch> getMetaSearch(String targetType, String owner, Locale clientLocale) throws EMSystemException {
		// Lists saved searches joined to their history search rows, optionally narrowed by target
		// type and owner.
		s_log.fine("--> Entering the getMetaSearch method ");
		StringBuilder query = new StringBuilder("select hms.NAME, hs.TARGET_TYPE, hs.USER_NAME,hms.DATE_CREATED from EM_ECM_HISTORY_META_SEARCH hms, "
				+ "EM_ECM_HISTORY_SEARCH hs where hms.history_search_id=hs.history_search_id ");
		ResultSet rs = null;
		List<ConfigHistoryMetaSearch> searchList = new ArrayList<ConfigHistoryMetaSearch>(1);
		OraclePreparedStatement statement = null;
		try {
			// A value containing % is matched with LIKE and any other value with equality; an
			// owner of AD% gives the condition hs.USER_NAME LIKE ?.
			if (targetType != null) {
				query.append(" AND ");
				query.append((targetType.indexOf("%") != -1) ? " hs.TARGET_TYPE LIKE ? " : " hs.TARGET_TYPE = ? ");
			}
			if (owner != null) {
				query.append(" AND ");
				query.append((owner.indexOf("%") != -1) ? " hs.USER_NAME LIKE ? " : " hs.USER_NAME = ? ");
			}
			statement = (OraclePreparedStatement) getDBTransaction().createPreparedStatement(query.toString(), -1);
			// Parameter positions follow the appended conditions: the target type takes position 1
			// when present, and the owner takes the next position.
			int index = 1;
			if(targetType != null)
				statement.setString(index++, targetType);
			if(owner != null)
				statement.setString(index, owner);
			
			//execute
			rs = statement.executeQuery();
			// Creation times are read as UTC and formatted as yyyy/MM/dd HH:mm in the US locale.
			Calendar calUTC=new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.US);
			while(rs.next()){
				String searchName = rs.getString(1);
				String targetTypeStr = rs.getString(2);
				String ownerStr = rs.getString(3);
				java.sql.Timestamp createdTimestamp = rs.getTimestamp(4,calUTC);				
				String createdTimestampAsString = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US).format(createdTimestamp);
				ConfigHistoryMetaSearch configHistoryMetaSearch = new ConfigHistoryMetaSearch(searchName, targetTypeStr, ownerStr, createdTimestampAsString);
				searchList.add(configHistoryMetaSearch);
			}
			
		} catch (SQLException ex) {
			// SQL failures are logged and rethrown as an EMSystemException with the localized
			// list-search message.
			s_log.severe("Error occurred while fetching the history saved searches." + ex.getMessage(), new Object[] {});
			
			String errorMsg = EcmModelNLSUtil.getString("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg", "LIST_HISTORY_SEARCH_EXCEPTION_MSG_KEY", null,
					clientLocale);
			LocalizedMessage localizedMsg = new LocalizedMessage(errorMsg);
			ex.printStackTrace();
			throw new EMSystemException(MessageType.ERROR, localizedMsg, localizedMsg, ex);
		} finally {
			JDBCUtil.close(statement, rs);
		}
		
		s_log.fine("<-- Exiting the method ");
		return searchList;
	}

	/**
	 * stores a new search, or updates an existing one, in the meta search view
	 * 
	 * @param searchId
	 * @param name
	 * @param searchObject
	 * @return the history search id, or -1 on failure
	 * @throws Exception
	 */
	public oracle.jbo.domain.Number storeHistoryMetaSearch(oracle.jbo.domain.Number searchId, String name, ConfigHistorySearchObject searchObject) throws Exception {
		s_log.log(Level.INFO, "--> Entering the method ", new Object[] {});

		oracle.jbo.domain.Number nextId = new oracle.jbo.domain.Number(-1);
		try {
			// A missing name or search object returns -1 without writing anything.
			if (name == null || searchObject == null) {
				s_log.log(Level.WARNING, " search name or search object is null ", new Object[]{});
				return nextId;
			}
			
			// A search id of -1 means a new search; any other id updates an existing one.
			if (searchId.longValue() == nextId.longValue()) {
				s_log.log(Level.INFO, " search is new and its going to be saved ", new Object[] {});
				
				// The meta-search id comes from its own sequence. The filters are stored first, in
				// a step that commits on its own, and the meta row then refers to the new history
				// search id, so this path commits twice.
				oracle.jbo.domain.Number historyMetaSearchId = getNextSequenceId("EM_ECM_HIST_META_SEARCH_ID_SEQ");
				// first store the search filters of the searchObject
				oracle.jbo.domain.Number historySearchId = storeHistoryFiltersForJob(searchObject);

				// later store the metasearch and its attributes not present in search object
				// to EM_ECM_HISTORY_META_SEARCH table
				EcmHistoryMetaSearchVORowImpl row = (EcmHistoryMetaSearchVORowImpl) this.getEcmHistoryMetaSearch1().createRow();
				// The meta-search key is stored as a Raw built from the Number's bytes; type U and
				// SQL type G are fixed for searches saved here.
				row.setSearchId(new Raw(historyMetaSearchId.getBytes()));
				row.setHistorySearchId(historySearchId);//set history search id
				row.setName(name);
				row.setDisplayName(name);
				row.setType("U");
				row.setSqlType("G");
				//set date created and date modified
				Date date = Calendar.getInstance(EMExecutionContext.getExecutionContext().getLocale()).getTime();
				// The created and modified dates both get the current instant.
				row.setDateCreated(new oracle.jbo.domain.Date(new java.sql.Timestamp(date.getTime())));
				row.setDateModified(new oracle.jbo.domain.Date(new java.sql.Timestamp(date.getTime())));
				
				// The caller gets back the history search id, not the meta-search id.
				nextId = historySearchId;
				this.getEcmHistoryMetaSearch1().insertRow(row);
				this.getDBTransaction().commit();
			} else {
				s_log.log(Level.INFO, " search is existing and its going to be updated ", new Object[] {});
				// An update rewrites the filters under the same id and then changes only the meta
				// row's modified date, committing only if that row is found.
				nextId = searchId;
				// first store the new search filters in case they have changed
				storeHistoryFiltersForJob(searchObject, searchId);

				// update the date modified in case anything changed
				// get row for the search id
				EcmHistoryMetaSearchVOImpl historyMetaSearchVO = this.getEcmHistoryMetaSearch1();
				historyMetaSearchVO.sethistorySearchIdVar(searchId);
				historyMetaSearchVO.setApplyViewCriteriaName("EcmHistoryMetaSearchVOCriteria");
				this.executeQueryForViewObject("EcmHistoryMetaSearch1");
				EcmHistoryMetaSearchVORowImpl selectedMetaSearchRow = (EcmHistoryMetaSearchVORowImpl) (historyMetaSearchVO.first());
				if (selectedMetaSearchRow != null) {
					//set date modified
					Date date = Calendar.getInstance(EMExecutionContext.getExecutionContext().getLocale()).getTime();
					selectedMetaSearchRow.setDateModified(new oracle.jbo.domain.Date(new java.sql.Timestamp(date.getTime())));
					this.getDBTransaction().commit();
				}
			}

		} catch (Exception ex) {
			// Any failure returns -1 after logging.
			nextId = new oracle.jbo.domain.Number(-1);
			s_log.log(Level.SEVERE, "Error while saving the history meta search ", ex);
			ex.printStackTrace();
		}
		return nextId;
	}

	/**
	 * Stores the filters of the search object as a new history search.
	 * 
	 * @param searchObject
	 * @return the history search id
	 */
	public oracle.jbo.domain.Number storeHistoryFiltersForJob(ConfigHistorySearchObject searchObject) {
		// A null id makes the two-argument form create a new history search row.
		return storeHistoryFiltersForJob(searchObject, null);
	}
    /**
     * This method is used for persisting the Selected Configuration Items Filters
     * @param row, the passed Ecm History Search VO Implementation Row from which child row needs to be created
     * @param historySearchId, the passed history search id
     * @param ciFilterMap, the configuration items filters map
     */
    private void persistCIFilters(EcmHistorySearchVORowImpl row,
                                  Number historySearchId, Map<SelectedConfigurationItem, List<List>> ciFilterMap)
    {
        //if the historySearchId or ciFilterMap is null don't insert any value
        if (historySearchId == null || ciFilterMap == null || ciFilterMap.isEmpty())
        {
            return;
        }
        
        // Both maps are created once per call and cleared for each configuration item, so a key or
        // property name reused under a second configuration item gets its own search item id and
        // row.
        HashMap propertySearchItemIdMap = new HashMap();
        HashMap propertyItemRowMap = new HashMap();
        Number historySearchItemId = null;
        EcmHistorySearchItemVORowImpl itemRow = null;
        
        //iterate map
        Iterator<Map.Entry<SelectedConfigurationItem, List<List>>> filterMapIter = ciFilterMap.entrySet().iterator();
        while (filterMapIter.hasNext())
        {
            Map.Entry<SelectedConfigurationItem, List<List>> mapEntry = filterMapIter.next();
            
            //obtain the configuration item and the corresponding filters list
            SelectedConfigurationItem configItem = mapEntry.getKey();
            List<List> filterList = mapEntry.getValue();
            propertySearchItemIdMap.clear();
            propertyItemRowMap.clear();
            
            //Merge the list of CISpecificKeyFilter and CISpecificNonKeyFilter
            List<Object> filters = new ArrayList<Object>(filterList.get(0));
            filters.addAll(filterList.get(1));
            
            // A CI with no filters is stored as one item row marked IsChangeOnly Y, with no
            // property and no value rows.
            if (filters == null || filters.isEmpty())
            {
                //insert one row, item table and not insert anything into val table
                historySearchItemId = getNextSequenceId("EM_ECM_HISTORY_SEARCH_ITM_SEQ");
                String configItemType = configItem.getSelectedConfigItem();
                String snapshotType = configItem.getSnapshotType();
                
                // Item rows are created from the search row's EcmHistorySearchItem accessor and
                // inserted through the EcmHistorySearchItem1 view object.
                RowIterator itemRowIterator = (RowIterator) row.getAttribute("EcmHistorySearchItem");
                itemRow = (EcmHistorySearchItemVORowImpl) itemRowIterator.createRow();
                itemRow =
                        insertValuesInEmEcmhistorySearchItem(itemRow, historySearchId, historySearchItemId,
                                                             configItemType, snapshotType, "Y", String.valueOf(false),
                                                             null, null);
                getEcmHistorySearchItem1().insertRow(itemRow);
                
                //If everytime we insert a new row then we flush the data so that its available for retrieval
                getDBTransaction().postChanges();
            }
            else
            {
                //there is at least one filter
                Iterator iter = filters.iterator();
                
                //Iterate through all the filters and insert them in the VO tables
                while (iter.hasNext())
                {
                    //We don't know if it will be a CISpecificKeyFilter or CISpecificNonKeyFilter
                    Object filterObj = iter.next();
                    
                    //Get keyName or propertyName based on instance type
                    String columnName;
                    if (filterObj instanceof CISpecificKeyFilter)
                        columnName = ((CISpecificKeyFilter) filterObj).getKeyName();
                    else
                        columnName = ((CISpecificNonKeyFilter) filterObj).getNonKeyName();
                    
                    String isKey = (filterObj instanceof CISpecificKeyFilter) ? "Y" : "N";
                    
                    // Each column name within a CI gets one item row: the first filter with that
                    // name creates and caches it, and later filters with the same name add value
                    // rows under it. A CI with a key filter K and two non-key filters named P
                    // therefore stores two item rows and three value rows.
                    historySearchItemId = (Number) propertySearchItemIdMap.get(columnName);
                    itemRow = (EcmHistorySearchItemVORowImpl) propertyItemRowMap.get(columnName);
                    
                    if (historySearchItemId == null)
                    {
                        //This is the first filter that we are encountering for this propertyName or keyName and configItemName
                        historySearchItemId = getNextSequenceId("EM_ECM_HISTORY_SEARCH_ITM_SEQ");
                        propertySearchItemIdMap.put(columnName, historySearchItemId);
                        String configItemType = configItem.getSelectedConfigItem();
                        String snapshotType = configItem.getSnapshotType();
                        
                        RowIterator itemRowIterator = (RowIterator) row.getAttribute("EcmHistorySearchItem");
                        itemRow = (EcmHistorySearchItemVORowImpl) itemRowIterator.createRow();
                        itemRow =
                                insertValuesInEmEcmhistorySearchItem(itemRow, historySearchId, historySearchItemId,
                                                                     configItemType, snapshotType, "N",
                                                                     String.valueOf(false), columnName, isKey);
                        propertyItemRowMap.put(columnName, itemRow);
                        
                        getEcmHistorySearchItem1().insertRow(itemRow);
                        //If everytime we insert a new row then we flush the data so that its available for retrieval
                        getDBTransaction().postChanges();
                    }
                    
                    // Each filter gets its own value row id from the value sequence.
                    Number historySearchValId = getNextSequenceId("EM_ECM_HISTORY_SEARCH_VAL_SEQ");
                    RowIterator valRowIterator = (RowIterator) itemRow.getAttribute("EcmHistorySearchVal");
                    EcmHistorySearchValVORowImpl valRow = (EcmHistorySearchValVORowImpl) valRowIterator.createRow();
                    
                    // Key filters store their operation and key value on the new-value side;
                    // non-key filters store both the new and the old value with their options.
                    if (filterObj instanceof CISpecificKeyFilter)
                    {
                        CISpecificKeyFilter filt = (CISpecificKeyFilter) filterObj;
                        valRow =
                                insertValuesInEcmHistorySearchVal(valRow, historySearchItemId, historySearchValId, "N",
                                                                  filt.getOperation(), filt.getKeyValue(), null, null);
                    }
                    else
                    {
                        CISpecificNonKeyFilter filt = (CISpecificNonKeyFilter) filterObj;
                        valRow =
                                insertValuesInEcmHistorySearchVal(valRow, historySearchItemId, historySearchValId, "N",
                                                                  filt.getNewValueOption(), filt.getNewValue(),
                                                                  filt.getOldValueOption(), filt.getOldValue());
                    }
                    
                    getEcmHistorySearchVal1().insertRow(valRow);
                    getDBTransaction().postChanges();
                }
            }
        }
    }
    
    /**
     * This method is used for persisting the Selected Relationship Items
     * @param row, the passed Ecm History Search VO Implementation Row from which child row needs to be created
     * @param historySearchId, the passed history search id
     * @param rsItems, the relationship items list
     */
    private void persistRelationshipItems(EcmHistorySearchVORowImpl row, Number historySearchId,
                                          List<SelectedConfigurationItem> rsItems)
    {
        //if the historySearchId or rsItems is null don't insert any value
        if (historySearchId == null || rsItems == null || rsItems.isEmpty())
        {
            return;
        }
        
        Number historySearchItemId = null;
        EcmHistorySearchItemVORowImpl itemRow = null;
        
        //Now iterate the relationship items list
        for (SelectedConfigurationItem rsItem : rsItems)
        {
            //insert one row, item table and not insert anything into val table
            historySearchItemId = getNextSequenceId("EM_ECM_HISTORY_SEARCH_ITM_SEQ");
            // Each relationship item becomes one item row with IsChangeOnly Y, no property and no
            // value rows. Its own assoc flag, which is true for items loaded from a saved search,
            // marks it as an association item.
            String configItemType = rsItem.getSelectedConfigItem();
            String snapshotType = rsItem.getSnapshotType();
            
            RowIterator itemRowIterator = (RowIterator) row.getAttribute("EcmHistorySearchItem");
            itemRow = (EcmHistorySearchItemVORowImpl) itemRowIterator.createRow();
            itemRow =
                    insertValuesInEmEcmhistorySearchItem(itemRow, historySearchId, historySearchItemId, configItemType,
                                                         snapshotType, "Y", rsItem.getAssocSelectionFlag(), null, null);
            getEcmHistorySearchItem1().insertRow(itemRow);
            //If everytime we insert a new row then we flush the data so that its available for retrieval
            getDBTransaction().postChanges();
        }
    }
    
    /**
     * This methods persists the history filters of the given search object to the database
     * @param searchObject the search whose filters are stored
     * @param historySearchId the id of an existing search to overwrite, or null to create a new one
     * @return the historySearchId for the search persisted
     */
    public Number storeHistoryFiltersForJob(ConfigHistorySearchObject searchObject, Number historySearchId)
    {
        EcmHistorySearchVORowImpl row = null;
        // An existing id is looked up by key, and its item rows are removed
        // (removeHistorySearchFilters commits) before the columns are rewritten.
        if (historySearchId != null)
        {
            //Find the row
            EcmHistorySearchVOImpl  historySearchVOImpl  = getEcmHistorySearch1();
            Key                     searchIdKey          = new Key(new Object[] { historySearchId });
            Row[]                   selectedSearchRows   = historySearchVOImpl.findByKey(searchIdKey, 1);
            
            if (selectedSearchRows != null && selectedSearchRows.length > 0)
            {
                //Cast
                row = (EcmHistorySearchVORowImpl) selectedSearchRows[0];
                if (row == null)
                {
                    return new Number(-1);
                }
                
                //Delete historySearchItem and historySearchVal rows under this row
                removeHistorySearchFilters(historySearchId, false);
            }
        }
        else
        {
            // A new search takes its id from EM_ECM_HISTORY_SEARCH_SEQ.
            historySearchId = getNextSequenceId("EM_ECM_HISTORY_SEARCH_SEQ");
            row = (EcmHistorySearchVORowImpl) getEcmHistorySearch1().createRow();
            row.setHistorySearchId(historySearchId);
        }
        
        
        row.setTargetType(searchObject.getTargetType());
        // Target names are stored as one comma-joined string.
        String targetName = getCommaSeperatedTargetName(searchObject);
        
        row.setTargetName(targetName);
        row.setTargetNameOperator(searchObject.getTNameOption());
        
        //Load template as set null. Need to see later......
        row.setTemplateId(null);
        
        //Grouped
        if (searchObject.getTableMode().equals("ShowAll"))
        {
            //showall
            row.setIsGrouped("N");
        }
        else
        {
            //grouped
            row.setIsGrouped("Y");
        }
        
        //Member Of
        row.setMemberOf(searchObject.getMemberOf());
        row.setMemberOfOperator(searchObject.getMemberOfOption());
        
        //On Host
        row.setOnHostOperator(searchObject.getOnHostOption());
        row.setOnHost(searchObject.getOnHost());
        
        //Type Of Change
        row.setChangeType(searchObject.getTypeOfChange());
        
        //Annotation
        row.setAnnotationOperator(searchObject.getAnnotationOption());
        row.setAnnotation(searchObject.getAnnotationValue());
        
        //Email
        row.setEmailAddresses(searchObject.getEmailIds());
        
        // The interval and its type are stored in both modes.
        row.setInterval(searchObject.getInterval());
        row.setIntervalType(searchObject.getInterval_type());
        
        // Fixed dates are stored only when the interval filter is off. Otherwise Before and After
        // are null, which createHistorySearchObject reads as relative-interval mode.
        if (searchObject.isDisableIntervalFilter())
        {
            Date dateAfter = searchObject.getDateAfter();
            Date dateBefore = searchObject.getDateBefore();
            row.setAfter(new Timestamp(new java.sql.Timestamp(dateAfter.getTime())));
            row.setBefore(new Timestamp(new java.sql.Timestamp(dateBefore.getTime())));
        }
        else
        {
            row.setAfter(null);
            row.setBefore(null);
        }
        
        //Search created by
        row.setUserName(EMExecutionContext.getExecutionContext().getEMUser());
        
        //Show Membership Changes
        if (searchObject.getShowMembershipChanges())
            row.setMembershipAssocOnly("Y");
        else
            row.setMembershipAssocOnly("N");
        
        //Include system members
        if (searchObject.getIsSystem())
            row.setShowMemberChanges("Y");
        else
            row.setShowMemberChanges("N");
        
        // Searches saved here are always marked B.
        row.setConfigOrAssocSearch("B");
        
        // The children are written before the single commit at the end; each insert is posted to
        // the database as it happens.
        persistCIFilters(row, historySearchId, searchObject.getCiFilterMap());
        persistRelationshipItems(row, historySearchId, searchObject.getSelectedRelationshipItems());
        getDBTransaction().commit();
        return historySearchId;
    }
    
    /**
     * Joins the names with commas and no spaces, so [a, b, c] gives a,b,c; a null or empty list
     * gives null. Names containing commas are not escaped.
     */
    public String getCommaSeperatedTargetName(ConfigHistorySearchObject searchObject)
    {
        String targetName = null;
        
        if (searchObject.getTargetNames() != null && searchObject.getTargetNames().size() > 0)
        {
            int count = 1;
            targetName = "";
            for (String tName : searchObject.getTargetNames())
            {
                targetName = targetName + tName;
                if (count != searchObject.getTargetNames().size())
                {
                    targetName = targetName + ",";
                }
                count++;
            }
        }
        
        return targetName;
    }
    
    /**
     * Copies the given values onto a new item row; an assoc flag of exactly false marks the row N,
     * and any other text marks it Y.
     */
    private EcmHistorySearchItemVORowImpl insertValuesInEmEcmhistorySearchItem(EcmHistorySearchItemVORowImpl itemRow,
                                                                               Number historySearchId,
                                                                               Number historySearchItemId,
                                                                               String configItemType,
                                                                               String snapshotType,
                                                                               String isChangeOnly,
                                                                               String assocSelectionFlag,
                                                                               String property, String isKey)
    {
        itemRow.setHistorySearchId(historySearchId);
        itemRow.setHistorySearchItemId(historySearchItemId);
        itemRow.setItemType(configItemType);
        itemRow.setSnapshotType(snapshotType);
        itemRow.setIsChangeOnly(isChangeOnly);
        
        if (assocSelectionFlag.equals("false"))
        {
            itemRow.setIsAssocitionType("N");
        }
        else
        {
            itemRow.setIsAssocitionType("Y");
        }
        
        itemRow.setProperty(property);
        itemRow.setIsKey(isKey);
        
        return itemRow;
    }
    
    /**
     * The new-value operator is always written, but the old-value operator only when one is given,
     * which key filters never do.
     */
    private EcmHistorySearchValVORowImpl insertValuesInEcmHistorySearchVal(EcmHistorySearchValVORowImpl valRow,
                                                                           Number historySearchItemId,
                                                                           Number historySearchValId,
                                                                           String isChangeOnly, Integer newValueOption,
                                                                           String newValue, Integer oldValueOption,
                                                                           String oldValue)
    {
        valRow.setHistorySearchItemId(historySearchItemId);
        valRow.setHistorySearchValId(historySearchValId);
        valRow.setIsChangeOnly(isChangeOnly);
        valRow.setValueOperator(Integer.toString(newValueOption));
        valRow.setValue(newValue);
        valRow.setOldValue(oldValue);
        if (oldValueOption != null)
            valRow.setOldValueOperator(Integer.toString(oldValueOption));
        
        return valRow;
    }
    
    /**
     * Links a job id to a saved history search and commits at once.
     */
    public void insertValuesInEcmHistorySearchJob(Raw job_id, Number search_id)
    {
        EcmHistorySearchJobVORowImpl row =
            (EcmHistorySearchJobVORowImpl) getEcmHistorySearchJob1().createRow();
        row.setHistorySearchId(search_id);
        row.setJobId(job_id);
        getEcmHistorySearchJob1().insertRow(row);
        getDBTransaction().commit();
    }
    
    /**
     * Container's getter for EcmHistorySearchItem1
     */
    public EcmHistorySearchItemVOImpl getEcmHistorySearchItem1()
    {
        return (EcmHistorySearchItemVOImpl) findViewObject("EcmHistorySearchItem1");
    }
    
    /**
     * Container's getter for EcmHistorySearchVal1
     */
    public EcmHistorySearchValVOImpl getEcmHistorySearchVal1()
    {
        return (EcmHistorySearchValVOImpl) findViewObject("EcmHistorySearchVal1");
    }
    
    /**
     * Container's getter for EcmHistorySearch1
     */
    public EcmHistorySearchVOImpl getEcmHistorySearch1()
    {
        return (EcmHistorySearchVOImpl) findViewObject("EcmHistorySearch1");
    }
    
    /**
     * Container's getter for EcmHistorySearchJob1
     */
    public EcmHistorySearchJobVOImpl getEcmHistorySearchJob1()
    {
        return (EcmHistorySearchJobVOImpl) findViewObject("EcmHistorySearchJob1");
    }
    
    /**
     * Container's getter for SystemConfigHistory1
     */
    public SystemConfigHistoryVOImpl getSystemConfigHistory1()
    {
        return (SystemConfigHistoryVOImpl) findViewObject("SystemConfigHistory1");
    }
    
    /**
     * Binds targetType on hist and returns the p.target_type test, with or without a leading AND;
     * with no view object it returns null.
     */
    private String createTargetTypeClause(EMViewObjectImpl hist, String targetType, Boolean andKeywordRequired)
    {
        String clause = null;
        
        if (hist != null)
        {
            if (andKeywordRequired)
            {
                clause = " AND ";
            }
            else
            {
                clause = " ";
            }
            
            hist.defineNamedWhereClauseParam("targetType", null, null);
            hist.setNamedWhereClauseParam("targetType", targetType);
            
            clause = clause + "p.target_type=:targetType";
        }
        return clause;
    }
    
    private String createTargetTypeClause(EMViewObjectImpl hist, String targetType)
    {
        return createTargetTypeClause(hist, targetType, true);
    }
    
    /**
     * Lower bound on the change time, inclusive, bound as dateAfter.
     */
    private String createDbdateAfterClause(EMViewObjectImpl hist, oracle.jbo.domain.Date dbdateAfter)
    {
        String clause = null;
        if (hist != null)
        {
            hist.defineNamedWhereClauseParam("dateAfter", null, null);
            hist.setNamedWhereClauseParam("dateAfter", dbdateAfter);
            clause = " AND e.delta_time  >= :dateAfter ";
        }
        return clause;
    }
    
    /**
     * Upper bound on the change time, inclusive, bound as dateBefore.
     */
    private String createDbdateBeforeClause(EMViewObjectImpl hist, oracle.jbo.domain.Date dbdateBefore)
    {
        String clause = null;
        if (hist != null)
        {
            hist.defineNamedWhereClauseParam("dateBefore", null, null);
            hist.setNamedWhereClauseParam("dateBefore", dbdateBefore);
            clause = " AND e.delta_time <= :dateBefore ";
        }
        return clause;
    }
    
    /**
     * Matches e.operation exactly against the bound text.
     */
    private String createTypeOfChangeClause(EMViewObjectImpl hist, String typeOfChange)
    {
        String clause = null;
        if (hist != null)
        {
            hist.defineNamedWhereClauseParam("typeOfChange", null, null);
            hist.setNamedWhereClauseParam("typeOfChange", typeOfChange);
            clause = " AND e.operation = :typeOfChange ";
        }
        return clause;
    }
    
    /**
     * Both sides are upper-cased, so the comparison ignores letter case; an option outside 1 to 6
     * leaves the clause null.
     */
    private String createAnnotationClause(EMViewObjectImpl hist, String annotation, String annotationOption)
    {
        String clause = null;
        if (hist != null)
        {
            hist.defineNamedWhereClauseParam("annotation", null, null);
            hist.setNamedWhereClauseParam("annotation", annotation);
            
            switch (Integer.parseInt(annotationOption))
            {
                case 1:
                    /*CONTAINS*/clause =
                            " AND UPPER(a.annotation) LIKE UPPER( '%' || :annotation|| '%')";
                    break;
                
                case 2:
                    /*IS EQUAL TO*/clause = " AND UPPER(a.annotation) = UPPER(:annotation) ";
                    break;
                
                case 3:
                    /*IS NOT EQUAL TO*/clause =
                            " AND UPPER(a.annotation) <> UPPER(:annotation) ";
                    break;
                
                case 4:
                    /*DOES NOT CONTAIN*/clause =
                            " AND UPPER(a.annotation) NOT LIKE UPPER( '%' || :annotation|| '%')";
                    break;
                
                case 5:
                    /*STARTS WITH*/clause = " AND UPPER(a.annotation) LIKE UPPER( :annotation|| '%')";
                    break;
                
                case 6:
                    /*ENDS WITH*/clause = " AND UPPER(a.annotation) LIKE UPPER( '%' || :annotation)";
                    break;
            }
        }
        return clause;
    }
    
    /**
     * Applies the same six operators to g.HOST_NAME; an option outside 1 to 6 leaves only the
     * connector.
     */
    private String createOnHostClause(EMViewObjectImpl hist, String onHost, String onHostOption,
                                      Boolean andKeywordRequired)
    {
        String clause = null;
        
        if (hist != null)
        {
            if (andKeywordRequired)
            {
                clause = " AND ";
            }
            else
            {
                clause = " ";
            }
            
            hist.defineNamedWhereClauseParam("onHost", null, null);
            hist.setNamedWhereClauseParam("onHost", onHost);
            
            switch (Integer.parseInt(onHostOption))
            {
                case 1:
                    /*CONTAINS*/clause =
                            clause + "UPPER(g.HOST_NAME) LIKE UPPER( '%' || :onHost|| '%')";
                    break;
                
                case 2:
                    /*IS EQUAL TO*/clause =
                            clause + "UPPER(g.HOST_NAME) = UPPER(:onHost) ";
                    break;
                
                case 3:
                    /*IS NOT EQUAL TO*/clause =
                            clause + "UPPER(g.HOST_NAME) <> UPPER(:onHost) ";
                    break;
                
                case 4:
                    /*DOES NOT CONTAIN*/clause =
                            clause +
                            "UPPER(g.HOST_NAME) NOT LIKE UPPER( '%' || :onHost|| '%')";
                    break;
                
                case 5:
                    /*STARTS WITH*/clause =
                            clause + "UPPER(g.HOST_NAME) LIKE UPPER( :onHost || '%')";
                    break;
                
                case 6:
                    /*ENDS WITH*/clause = clause + "UPPER(g.HOST_NAME) LIKE UPPER( '%' || :onHost)";
                    break;
            }
        }
        return clause;
    }
    
    private String createOnHostClause(EMViewObjectImpl hist, String onHost, String onHostOption)
    {
        return createOnHostClause(hist, onHost, onHostOption, true);
    }
    
    /**
     * Applies the same membership tests as getMemberOfFilter, comparing member_target_name with
     * the unqualified TARGET_NAME; an unknown option leaves only ' AND '.
     */
    private String createMemberOfClause(EMViewObjectImpl hist, String memberOf, String memberOfOption)
    {
        String clause = null;
        if (hist != null)
        {
            hist.defineNamedWhereClauseParam("memberOf", null, null);
            hist.setNamedWhereClauseParam("memberOf", memberOf);
            
            clause = " AND ";
            
            switch (Integer.parseInt(memberOfOption))
            {
                case 1:
                    clause =
                            clause +
                            "EXISTS ( SELECT * FROM MGMT$GROUP_FLAT_MEMBERSHIPS WHERE UPPER(composite_target_name) LIKE UPPER( '%' || :memberOf || '%') AND member_target_name = TARGET_NAME)";
                    break;
                case 2:
                    clause =
                            clause +
                            "EXISTS ( SELECT * FROM MGMT$GROUP_FLAT_MEMBERSHIPS WHERE UPPER(composite_target_name) = UPPER(:memberOf) AND member_target_name = TARGET_NAME)";
                    break;
                case 3:
                    clause =
                            clause +
                            "NOT (EXISTS ( SELECT * FROM MGMT$GROUP_FLAT_MEMBERSHIPS WHERE UPPER(composite_target_name) = UPPER(:memberOf) AND member_target_name = TARGET_NAME))";
                    break;
                case 4:
                    clause =
                            clause +
                            "NOT (EXISTS ( SELECT * FROM MGMT$GROUP_FLAT_MEMBERSHIPS WHERE UPPER(composite_target_name) LIKE UPPER( '%' || :memberOf || '%') AND member_target_name = TARGET_NAME))";
                    break;
                case 5:
                    clause =
                            clause +
                            "EXISTS ( SELECT * FROM MGMT$GROUP_FLAT_MEMBERSHIPS WHERE UPPER(composite_target_name) LIKE UPPER( :memberOf || '%') AND member_target_name = TARGET_NAME)";
                    break;
                case 6:
                    clause =
                            clause +
                            "EXISTS ( SELECT * FROM MGMT$GROUP_FLAT_MEMBERSHIPS WHERE UPPER(composite_target_name) LIKE UPPER( '%' || :memberOf ) AND member_target_name = TARGET_NAME)";
                    break;
            }
        }
        return clause;
    }
    
    
    /**
     * Returns the same TargetType1 instance as getTargetType1.
     */
    public EMViewObjectImpl getTargetType()
    {
        return (EMViewObjectImpl) findViewObject("TargetType1");
    }
    
    /**
     * Runs the named instance with whatever bind values and criteria were set on it beforehand.
     */
    public void executeQueryForViewObject(String viewObjectName)
    {
        final EMViewObjectImpl viewObject = (EMViewObjectImpl) findViewObject(viewObjectName);
        viewObject.executeQuery();
    }
    
    /**
     * Container's getter for ChangedDeltaEntryValue1
     */
    public ChangedDeltaEntryValueVOImpl getChangedDeltaEntryValue1()
    {
        return (ChangedDeltaEntryValueVOImpl) findViewObject("ChangedDeltaEntryValue1");
    }
    
    /**
     * Container's getter for UnchangedDeltaEntryValue1
     */
    public UnchangedDeltaEntryValueVOImpl getUnchangedDeltaEntryValue1()
    {
        return (UnchangedDeltaEntryValueVOImpl) findViewObject("UnchangedDeltaEntryValue1");
    }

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
    String unchangedValues = null;

    // 1. execute ChangedDeltaEntryValue to retrieve list of changed properties
    ChangedDeltaEntryValueVOImpl changed = getChangedDeltaEntryValue1();
    // setting query criteria for ChangedDeltaEntryValue
    changed.setdeltaEntryGuid(deltaEntryGuid);
    changed.setsnapshotType(snapshotType);
    changed.settargetType(targetType);
    changed.setdeltaTime(deltaTime);
    // The changed-value rows are executed only for the caller to read from
    // ChangedDeltaEntryValue1; this method never iterates them.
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
    // The entry's annotations are loaded the same way for the caller.
    configHistoryAnnotation.executeQuery();

    // Key identifier values always go into the result as the translated property name, then ::,
    // then the value, with pairs separated by semicolons; rows with a null value are skipped. Two
    // keys P1=v1 and P2=v2 give P1::v1;P2::v2.
    RowSetIterator keyItr = keys.createRowSetIterator(null);
    while (keyItr.hasNext()) {
      UnchangedDeltaIdValueVORowImpl vorow =
        (UnchangedDeltaIdValueVORowImpl)keyItr.next();
      String propertyName = vorow.gettranslatedConfigProperty();
      String value = null;
      value = vorow.getValue();
      if(value!=null){
        unchangedValues =
            unchangedValues != null ? unchangedValues + ";" + propertyName +
            "::" + value :
            propertyName + "::" + value;

      }
    }
    keyItr.closeRowSetIterator();


    // Unchanged column values are appended only for updates; for inserts and deletes the result
    // holds only the key values.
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
      RowSetIterator vorsetItr = unchanged.createRowSetIterator("NEW_ITERATOR");
      while (vorsetItr.hasNext()) {
        UnchangedDeltaEntryValueVORowImpl vorow =
          (UnchangedDeltaEntryValueVORowImpl)vorsetItr.next();
        String propertyName = vorow.gettranslatedConfigProperty();
        String value= null;
        value = vorow.getValue();
        if(value!=null){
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
      // One statement returns every EM_CCS_PARSED_DATA entry of the same delta as the given entry,
      // joining its ATTR, ATTR_ORDER and CONTAINER identifiers and the optional CONTAINER_ORDER. A
      // missing container order counts as 1, and each order is left-padded to ten characters so
      // that text sorting follows numeric order: 2 becomes nine spaces and 2, and sorts before 12.
      statement = getDBTransaction().createPreparedStatement(
          "SELECT de.operation AS OPERATION , val.value AS VALUE , val.old_value AS OLD_VALUE , att.value AS ATTR_VALUE , " +
          "ao.value AS ATTR_ORDER , cont.value AS CONTAINER_VALUE , lpad(nvl(co.value,1),10) AS CONTAINER_ORDER " +
          " from  mgmt_delta_entry de, mgmt_delta_entry_values val, mgmt_delta_id_values att, mgmt_delta_id_values ao, mgmt_delta_id_values cont, mgmt_delta_id_values co " +
          "WHERE att.name = 'ATTR' AND ao.name = 'ATTR_ORDER' AND cont.name = 'CONTAINER' AND val.name = 'VALUE' AND co.name(+) = 'CONTAINER_ORDER' " +
          "AND att.DELTA_ENTRY_GUID = de.DELTA_ENTRY_GUID AND ao.DELTA_ENTRY_GUID = de.DELTA_ENTRY_GUID AND cont.DELTA_ENTRY_GUID = de.DELTA_ENTRY_GUID " +
          "AND co.DELTA_ENTRY_GUID(+) = de.DELTA_ENTRY_GUID AND val.DELTA_ENTRY_GUID = de.DELTA_ENTRY_GUID AND de.DELTA_GUID = (SELECT delta_guid FROM mgmt_delta_entry WHERE delta_entry_guid = ? ) " +
          " AND de.collection_type = 'EM_CCS_PARSED_DATA' ORDER BY CONTAINER_ORDER, ATTR_ORDER",
          -1);
      // The Raw guid is bound as its string value.
      statement.setString(1, deltaEntryGuid.stringValue());
      result = statement.executeQuery();
      while (result.next()) {
        // The constructor receives result columns 6, 1, 4, 2 and 3: container value, operation,
        // attribute value, value and old value.
        CcsHistoryRow ccsHistoryRow =
          new CcsHistoryRow(result.getString(6), result.getString(1), result.getString(4),
                            result.getString(2), result.getString(3));
        ccsHistoryRows.add(ccsHistoryRow);
      }
    } catch (SQLException e) {
       // A SQL failure is logged at FINER, and the rows read so far are returned.
       if (s_log.isFinerEnabled())
           s_log.finer("Error in method getCcsDetail : ", e);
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
        // Looks up the target's guid by name and type through named binds and returns the first
        // match as text, or null. Failures are logged and rethrown, and the statement and result
        // set are closed in every case.
        targetGuidStr =
                getDBTransaction().createCallableStatement("SELECT target_guid from MGMT_TARGETS where target_name =:target_name " +
                                                           "and target_type =:target_type", 0);
        targetGuidStr.setString("target_name", target_name);
        targetGuidStr.setString("target_type", target_type);
        rs = targetGuidStr.executeQuery();
        if (rs.next()) 
           return rs.getString(1);
        return null;
        } catch (Exception ex) {
            s_log.severe("Error while fetching target guid for target_name: " + target_name + " and target_type: " +
                target_type, ex);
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
        // DELTA_TIMESTAMP is compared as yyyy-mm-dd HH24:mi:ss text with delta_time formatted the
        // same way, so rows match to the second.
        collStatement =
                getDBTransaction().createCallableStatement("SELECT TO_CHAR(OLD_RIGHT_TIMESTAMP,'MM/dd/yyyy HH24:mi'),TO_CHAR(NEW_LEFT_TIMESTAMP,'MM/dd/yyyy HH24:mi')" +
                                                           " from MGMT_DELTA_SNAP where NEW_LEFT_TARGET_NAME =:target_name " +
                                                           "and target_type =:target_type and to_char(DELTA_TIMESTAMP,'yyyy-mm-dd HH24:mi:ss') =:delta_time order by OLD_RIGHT_TIMESTAMP" , 0);
        collStatement.setString("target_name", target_name);
        collStatement.setString("target_type", target_type);
        // The Java pattern yyyy-MM-dd HH:mm:ss produces the same text as the database format,
        // using the execution context's locale.
        DateFormat df =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", EMExecutionContext.getExecutionContext().getLocale());
        collStatement.setString("delta_time", df.format(delta_time.timestampValue()));
        rs = collStatement.executeQuery();
        // Takes the first row by OLD_RIGHT_TIMESTAMP: element 0 is OLD_RIGHT_TIMESTAMP and element
        // 1 is NEW_LEFT_TIMESTAMP, both as MM/dd/yyyy HH24:mi text. With no row, the method
        // returns null.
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
    return (ConfigHistoryAnnotationVOImpl)findViewObject("ConfigHistoryAnnotation1");
  }

    //Container's getter for ConfigHistoryAnnotation1
  public ConfigHistoryAnnotationVOImpl getConfigHistoryAnnotation1() {
    // Both annotation getters return the ConfigHistoryAnnotation1 instance.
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
      // Both statements alias the table holding target_type as p, so the same condition text fits
      // either.
      targetTypeCondition = "   AND p.target_type = :targetType";
    }
    // Counts delta entries in the range, optionally for one target type. Only if that count is
    // under 20000 does it count association entries instead. The second count replaces the first
    // rather than being added to it: 15000 entries and 6000 associations give 6000 and no popup,
    // while 25000 entries give true without running the second query.
    int count = getTableCountForSpecificPeriod("SELECT COUNT(*)   FROM MGMT_DELTA_ENTRY e,        MGMT_DELTA_SNAP p  WHERE p.delta_guid = e.delta_guid    AND p.delta_timestamp = e.delta_time    AND e.delta_time >= :dateAfter    AND e.delta_time <= :dateBefore "
        + targetTypeCondition, dateAfter, dateBefore, currentCal, targetType);
    // only count the association deltas when the entry deltas are below the threshold
    if (count < 20000) {
      // An association is joined to a target through either its source or its destination.
      count = getTableCountForSpecificPeriod("SELECT COUNT(*)   FROM EM_ECM_ASSOC_DELTA_ENTRY e,        MGMT_TARGETS p  WHERE (p.target_guid = e.source_target_guid     OR p.target_guid = e.dest_target_guid)    AND e.delta_time >= :dateAfter    AND e.delta_time <= :dateBefore "
          + targetTypeCondition, dateAfter, dateBefore, currentCal, targetType);
    }
    if (count >= 20000) {
      isThresholdLimitCrossed = true;
    }
    return isThresholdLimitCrossed;
  }

  /**
   * Binds the two timestamps through the given calendar and, when given, the target type. A
   * missing row leaves the count at 0, and a SQL failure becomes an EMSystemException.
   */
  private int getTableCountForSpecificPeriod(String sql, java.sql.Timestamp dateAfter, java.sql.Timestamp dateBefore,
                                             Calendar currentCal, String targetType) {
    int count = 0;
    CallableStatement collStatement = null;
    ResultSet rs = null;
    try {
      collStatement = getDBTransaction().createCallableStatement(sql, -1);
      collStatement.setTimestamp("dateAfter", new java.sql.Timestamp(dateAfter.getTime()), currentCal);
      collStatement.setTimestamp("dateBefore", new java.sql.Timestamp(dateBefore.getTime()), currentCal);
      if (targetType != null) {
        collStatement.setString("targetType", targetType);
      }
      rs = collStatement.executeQuery();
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
      // Finds the search row by key. With isEntireSearch set, the whole search row is removed;
      // otherwise each item row under it is removed. The commit runs only when the row was found.
      if(historySearchId != null){
        EcmHistorySearchVOImpl historySearchVOImpl = getEcmHistorySearch1();
        
        Key searchIdKey = new Key(new Object[] { historySearchId });
        
        Row[] selectedSearchRows = historySearchVOImpl.findByKey(searchIdKey, 1);
        
        if ((selectedSearchRows != null) && (selectedSearchRows.length > 0) &&
            (selectedSearchRows[0] != null)) {
          EcmHistorySearchVORowImpl historySearchRow =
            (EcmHistorySearchVORowImpl)selectedSearchRows[0];
          
          if (historySearchRow != null) {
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
      // Removes and commits the search first, then removes the meta-search row with the same
      // history search id, committing again if that row exists.
      removeHistorySearchFilters(new oracle.jbo.domain.Number(historySearchId),
                                 true);
      oracle.jbo.domain.Number number =
          new oracle.jbo.domain.Number(historySearchId);
      EcmHistoryMetaSearchVOImpl historyMetaSearchVO =
        getEcmHistoryMetaSearch1();
      historyMetaSearchVO.sethistorySearchIdVar(number);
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

    /**
     * Looks for an exact display_name match; any SQL failure returns false.
     */
    public boolean isSearchExists(String name) {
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
            return false;
        } finally {
            try {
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
