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

/**
 * Application module for configuration and association history searches.
 */
public class ConfigHistoryAMImpl extends EMApplicationModuleImpl implements ConfigHistoryAM
{

  private QueryGenerator queryGenerator;
  private static final Logger s_log = Logger.getLogger(ConfigHistoryAMImpl.class.getName());


  public static final String PROPERTYNAME_VALUE_SEPERATOR = "::";

  // Registers bind variable names, values
  private List <String> bindVarKeyName = new ArrayList <String>();
  private List <String> bindVarTableName = new ArrayList <String>(); 
  private List <String> bindVarKeyValue = new ArrayList <String>();
  private List <String> bindVarTPKeyValue = new ArrayList <String>();  // Target Properties Key Value
  private List <String> bindVarNonKeyName = new ArrayList <String>();
  private List <String> bindVarNonkeyOldValue = new ArrayList <String>();
  private List <String> bindVarNonkeyNewValue = new ArrayList <String>();
  private List <String> bindVarConfigItemName = new ArrayList <String>();

  private static String [] configResultShowAllColNames = { "CHANGE_DISCOVERED", "TARGET_NAME", "TARGET_TYPE", "CONFIG_ITEM", "IDENTIFIER", "TYPE_OF_CHANGE", "ANNOTATION"  };

  private static String [] configResultGroupedColNames = { "CHANGE_DISCOVERED", "TARGET_NAME", "TARGET_TYPE", "HISTORY_RECORDS"  };

  private static String [] assocResultGroupedColNames = { "CHANGE_DISCOVERED", "TARGET_NAME", "TARGET_TYPE", "RELATIONSHIP_TYPE", "HISTORY_RECORDS"  };

  private static String [] assocResultShowAllColNames = { "CHANGE_DISCOVERED", "SOURCETARGET_NAME", "SOURCETARGET_TYPE", "RELATIONSHIP_TYPE", "TYPE_OF_CHANGE", "DESTINATIONTARGET_NAME", "DESTINATIONTARGET_TYPE", "ANNOTATION"  };

  /**
   * This is the default constructor.
   */
  public ConfigHistoryAMImpl()
  {
    queryGenerator = new QueryGenerator();
  }

  @Override
  protected void prepareSession(Session session)
  {
    super.prepareSession(session);
    // Each history view object is put into full SQL mode once per session, because its statement
    // is replaced wholesale by setQuery on every search.
    this.getAssocHistory1().setFullSqlMode(1);
    this.getSystemConfigHistory1().setFullSqlMode(1);
    this.getGroupedHistory1().setFullSqlMode(1);
    this.getGroupedAssocHistory1().setFullSqlMode(1);
    this.getHistoryChart1().setFullSqlMode(1);
  }

  public EMViewObjectImpl getGroupedHistory1()
  {
    return (EMViewObjectImpl) findViewObject("GroupedHistory1");
  }

  public int searchConfigurationHistoryAndReturnCount(ConfigHistorySearchObject searchObject) throws IOException
  {
    int count = 0;
    String tableMode = searchObject.getTableMode();
    // The table mode must be non-null here. Any value other than "ShowAll" is treated as grouped
    // mode.
    if (tableMode.equals("ShowAll"))
    {
      count = searchConfigurationHistoryShowAllModeAndReturnCount(searchObject);
    }
    else
    {
      GroupedHistoryVOImpl configHistoryViewObject = (GroupedHistoryVOImpl) this.getGroupedHistory1();
      // Where state from a previous search is cleared so earlier bind filters do not carry into
      // the new query.
      configHistoryViewObject.clearWhereState();

      count = executeConfigurationHistoryVO(configHistoryViewObject, searchObject, null);
    }
    return count;
  }

  public int searchAssociationHistoryAndReturnCount(ConfigHistorySearchObject searchObject) throws IOException
  {
    // The comparison starts from the constant, so a null table mode selects grouped mode instead
    // of failing.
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

    // A null calendar enum asks for row results rather than chart buckets.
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
    // With no view object, nothing is queried and the count is 0.
    if (associationHistoryViewObject == null)
      return 0;

    boolean showAllMode;

    StringBuilder associatonHistoryQuery = new StringBuilder();
    StringBuilder associationChangeInnerQueryForTarget = new StringBuilder();
    StringBuilder associationChangeInnerQueryForMemberTargets = new StringBuilder();

    // Clears the rows of any earlier search before the query text is rebuilt, so a failure while
    // building does not leave stale results showing.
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

    associationChangeInnerQueryForMemberTargets.append("         ").append("  SELECT \n")
        .append("                    e.delta_time as delta_time\n" + "                  , e.assoc_type as assoc_type\n" + "                  , e.source_target_guid\n" + "                  , e.dest_target_guid\n" + "                  , e.assoc_delta_entry_id\n" + "                  , e.operation\n");

    //Base FROM clause  
    associationChangeInnerQueryForTarget.append("         ").append("    FROM \n").append("                   EM_ECM_ASSOC_DELTA_ENTRY e\n");

    associationChangeInnerQueryForMemberTargets.append("         ").append("    FROM \n").append("                   EM_ECM_ASSOC_DELTA_ENTRY e\n"
        + "                  , MGMT_TARGETS t\n" + "                  , MGMT_FLAT_TARGET_MEMBERSHIPS m\n");

    // Check if we need MGMT_TARGETS
    boolean targetFilterSpecified = (searchObject.getOnHost() != null) || (searchObject.getTargetType() != null) || ((searchObject.getTargetNames() != null) && (searchObject.getTargetNames().size() > 0)) || (searchObject.getMemberOf() != null);
    if (targetFilterSpecified)
    {
      // Add FROM clause and where clause as well
      associationChangeInnerQueryForTarget.append("                  , MGMT_TARGETS t\n");

      // Add MEMBEROF
      if ((searchObject.getMemberOf() != null))
      {
        // The memberOf tables are joined only inside a target filter, since their join predicates
        // below refer to t.
        associationChangeInnerQueryForTarget.append("                  , MGMT_FLAT_TARGET_MEMBERSHIPS mo" + "                  , MGMT_TARGET_TYPES mott\n");

        // This adds the same memberOf tables to the member branch so both UNION branches filter
        // alike.
        associationChangeInnerQueryForMemberTargets.append("                  , MGMT_FLAT_TARGET_MEMBERSHIPS mo" + "                  , MGMT_TARGET_TYPES mott\n");
      }
    }

    // Add the association filter
    boolean associationTypeSelected = Boolean.parseBoolean(searchObject.getAssocSelectionFlag());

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
    // Each filter is applied twice with the same bind name, once per branch, so a single bind
    // value serves both parts of the UNION.
    SqlFilterHandler.appendFilterAndDefineAndSetWhereClauseParameter(associationChangeInnerQueryForMemberTargets, "         ", "   WHERE ", "e.delta_time",
        10, "dateBefore", false, associationHistoryViewObject, searchObject.getDbdateBefore(),
        "where");

    SqlFilterHandler.appendFilterAndDefineAndSetWhereClauseParameter(associationChangeInnerQueryForTarget, "         ", "     AND ", "e.delta_time",
        12, "dateAfter", false, associationHistoryViewObject, searchObject.getDbdateAfter(), "where");

    SqlFilterHandler.appendFilterAndDefineAndSetWhereClauseParameter(associationChangeInnerQueryForMemberTargets, "         ", "     AND ", "e.delta_time",
        12, "dateAfter", false, associationHistoryViewObject, searchObject.getDbdateAfter(), "where");

    // Add the WHERE clause group joins
    if (targetFilterSpecified)
    {
      associationChangeInnerQueryForTarget.append("         ").append("     AND ").append(ConfigHistoryModelConstants.ASSOCIATION_TARGET_GUID_FILTER_FOR_TARGET);
      associationChangeInnerQueryForMemberTargets.append("         ").append("     AND ").append(ConfigHistoryModelConstants.ASSOCIATION_TARGET_GUID_FILTER_FOR_MEMBERS);

      // Additional Filters based on the Target Name, Type etc
      if ((searchObject.getTargetNames() != null) && (searchObject.getTargetNames().size() > 0))
      {
        // The name conditions built by setTargetNameQuery are wrapped in parentheses so any ORs
        // they contain do not escape the surrounding AND chain.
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

        // The name option must parse as an int; a non-numeric value throws NumberFormatException
        // before the query runs. The same holds for the onHost, memberOf and annotation options.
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

      if (searchObject.getTargetType() != null)
      {
        SqlFilterHandler.appendFilterAndDefineAndSetWhereClauseParameter(associationChangeInnerQueryForTarget, "         ", "     AND ", "t.target_type",
            2, "targetType", false, associationHistoryViewObject, searchObject.getTargetType(),
            "where");

        SqlFilterHandler.appendFilterAndDefineAndSetWhereClauseParameter(associationChangeInnerQueryForMemberTargets, "         ", "     AND ",
            "m.composite_target_type", 2, "targetType", false, associationHistoryViewObject, searchObject.getTargetType(),
            "where");
      }

      if (searchObject.getOnHost() != null)
      {
        SqlFilterHandler.appendFilterAndDefineAndSetWhereClauseParameter(associationChangeInnerQueryForTarget, "         ", "     AND ", "t.host_name",
            Integer.parseInt(searchObject.getOnHostOption()), "onHost", true, associationHistoryViewObject, searchObject.getOnHost(),
            "where");

        SqlFilterHandler.appendFilterAndDefineAndSetWhereClauseParameter(associationChangeInnerQueryForMemberTargets, "         ", "     AND ", "t.host_name",
            Integer.parseInt(searchObject.getOnHostOption()), "onHost", true, associationHistoryViewObject, searchObject.getOnHost(),
            "where");
      }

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
      List <SelectedConfigurationItem> assocItem = searchObject.getSelectedRelationshipItems();
      if ((assocItem != null) && (!assocItem.isEmpty()))
      {
        // Only the first selected relationship item is used as the association type filter.
        String associationType = assocItem.get(0).getSelectedConfigItem();
        // This joins the extends table added to FROM when an association type was selected.
        // Without it, ae would form a cross product.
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
    if (typeOfChange != null)
    {
      // UPDATE adds no operation filter, so every operation is returned. INSERT maps to 'I', and
      // any other value is treated as a deletion and maps to 'D'.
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

    associatonHistoryQuery.append("  SELECT \n");

    // A calendar enum switches the query to bucketed counts for the chart, replacing the row
    // select list.
    if (calEnum != null)
    {
      associatonHistoryQuery.append(calEnum.getSelectClause("e.delta_time"));
    }
    else
    {
      if (showAllMode)
      {
        associatonHistoryQuery.append("           a.assoc_delta_entry_id\n" + "         , a.annotation\n" + "         , a.creation_time\n" + "         , e.source_target_guid\n" + "         , e.dest_target_guid\n"
            + "         , e.delta_time\n" + "         , e.assoc_delta_entry_id as assoc_delta_entry_id1\n" + "         , e.assoc_type\n" + "         , e.operation\n" + "         , st.host_name\n"
            + "         , st.target_guid\n" + "         , st.target_name\n" + "         , st.target_type\n" + "         , dt.target_name as target_name1\n" + "         , dt.target_type as target_type1\n");
      }
      else
      {
        associatonHistoryQuery.append("           e.delta_time as delta_time\n" + "         , e.assoc_type as assoc_type\n" + "         , st.target_name as target_name\n"
            + "         , st.target_type as target_type\n" + "         , COUNT(*) as count1\n");
      }
    }

    // Both inner branches must keep the same six columns in the same order for the UNION to be
    // valid. The outer query reads them through the alias e.
    associatonHistoryQuery.append("    FROM \n").append("         ").append("(").append("\n").append(associationChangeInnerQueryForTarget);

    // Needed Queries for member target changes
    if (searchObject.getIsSystem() && searchObject.isMemberTargetChangesNeeded() && (((searchObject.getTargetNames() != null) && (searchObject.getTargetNames().size() > 0)) || (searchObject.getTargetType() != null)))
    {
      // The member-target branch always joins MGMT_TARGETS t and MGMT_FLAT_TARGET_MEMBERSHIPS m,
      // because its name and type filters use m.composite_target_*. It still relies on the same
      // targetFilterSpecified joins as the target branch.
      associatonHistoryQuery.append("         ").append("   UNION \n").append(associationChangeInnerQueryForMemberTargets);
    }

    associatonHistoryQuery.append("         ").append(")").append(" e\n").append("\n").append("         , MGMT_TARGETS st\n");

    associatonHistoryQuery.append("         , MGMT_TARGETS dt\n");

    associatonHistoryQuery.append("         ,EM_ECM_ASSOC_DELTA_ANNOT a\n");

    // Adding the where clause for association
    associatonHistoryQuery.append("   WHERE ").append("e.source_target_guid = st.target_guid \n");
    associatonHistoryQuery.append("     AND ").append("e.dest_target_guid = dt.target_guid \n");
    // Oracle outer-join markers on both annotation predicates keep changes that have no current
    // annotation. Dropping the (+) from is_current would turn this into an inner join and hide
    // unannotated rows.
    associatonHistoryQuery.append("     AND ").append("a.assoc_delta_entry_id(+) = e.assoc_delta_entry_id").append("\n").append("     AND a.is_current(+) = 'Y'").append("\n");

    // Add the annotation value if present
    String annotation = searchObject.getAnnotationValue();
    if (annotation != null)
    {
      SqlFilterHandler
          .appendFilterAndDefineAndSetWhereClauseParameter(associatonHistoryQuery, "", "     AND ", "a.annotation", Integer.parseInt(searchObject.getAnnotationOption()), "annotation",
              true, associationHistoryViewObject, annotation, "where");

    }

    if (calEnum != null)
    {
      // In calendar mode the grouping and ordering come from the enum, so they match its select
      // clause.
      associatonHistoryQuery.append("   GROUP BY\n").append(calEnum.getGroupByClause("e.delta_time"));
    }
    else
    {
      // Grouped mode
      if (showAllMode == false)
      {
        // The grouped-mode GROUP BY must list every non-aggregated column selected above:
        // delta_time, target_name, target_type and assoc_type alongside COUNT(*).
        associatonHistoryQuery.append("   GROUP BY\n").append("  e.delta_time, st.target_name, st.target_type, e.assoc_type\n");
      }
    }

    // Append ORDER BY clause
    associatonHistoryQuery.append("   ORDER BY\n");

    if (calEnum != null)
    {
      associatonHistoryQuery.append(calEnum.getOrderByClause());
    }
    else
    {
      if (showAllMode)
      {
        // Rows are listed newest first, with source, type and destination breaking ties for a
        // stable order.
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
    // Full SQL mode makes the view object use this text as the entire statement.
    associationHistoryViewObject.setQuery(associatonHistoryQuery.toString());
    associationHistoryViewObject.executeQuery();
    // The estimated count is narrowed to int. A count above Integer.MAX_VALUE would not fit.
    return (int) associationHistoryViewObject.getEstimatedRowCount();
  }

}
