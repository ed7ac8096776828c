package oracle.sysman.core.ecm.uimodel.history;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.jbo.domain.Date;

public class QueryGenerator {
  /**
   * This is a Generator class for the ConfigurationHistory page. Depending upon the input (ConfigHistorySearchObject) populated,
   * it generates the corresponding query string.
   * The generator does this by looking at the ConfigHistorySearchObject value one by one and appending the corresponding
   * column in the query string.
   * It also checks the tableMode and configFilter and generates the query string based on those
   */

  /**
   * The main Query string builder
   */
  private StringBuilder queryBuilder = new StringBuilder();
  /**
   * The query string builder responsible for making the query string for the non-key values
   */
  private StringBuilder nonKeyQueryBuilder = new StringBuilder();
  /**
   * The query string builder responsible for making the query string for the key values
   */
  private StringBuilder keyQueryBuilder = new StringBuilder();

  /**
   * The class which is used as input
   */
  private ConfigHistorySearchObject searchObject;

  /**
   * Method to generate the required SQL using the ConfigHistorySearchObject which contains the search criteria
   * and a boolean denoting if the request is for configuration or relationship
   * @param searchObject ConfigHistorySearchObject representing the search criteria
   * @param isConfigSearch Denotes whether it is a config or relationship search request
   * @return The query string representing the SQL for the request parameters
   */
  public String generateSQL(ConfigHistorySearchObject searchObject, boolean isConfigSearch) {
    this.searchObject = searchObject;
    // The builder is an instance field and is cleared on each call, so one generator must not be
    // used by two threads at once.
    queryBuilder.setLength(0);

    if (isConfigSearch) {
      buildConfigurationSQL();
    }
    else {
      buildRelationshipSQL();
    }
    queryBuilder.trimToSize();
    return queryBuilder.toString();
  }

  /**
   * Generate and set the configuration DB Query
   */
  private void buildConfigurationSQL() {
    // getTableMode() must not be null. Grouped mode returns one counted row per change time and
    // target instead of one row per change.
    boolean isGroupedMode = this.searchObject.getTableMode().equals("Grouped");
    boolean isCompositeTarget = this.searchObject.isMemberTargetChangesNeeded();
    boolean isCompositeAndMemberOf =
      isCompositeTarget && this.searchObject.getMemberOf() != null && !this.searchObject.getMemberOf().trim().isEmpty();

    queryBuilder.append(isGroupedMode
      ? " SELECT table0.DELTA_TIME AS CHANGE_DISCOVERED, \n   table0.TARGET_NAME, \n   table0.TARGET_TYPE, \n   Count(table0.DELTA_ENTRY_GUID) AS HISTORY_RECORDS \n"
      : " SELECT table0.DELTA_TIME AS CHANGE_DISCOVERED, \n   table0.TARGET_NAME, \n   table0.TARGET_TYPE, \n   table0.COLLECTION_TYPE AS CONFIGURATION_ITEM, \n   table0.DESCRIPTOR AS IDENTIFIER, \n   table0.OPERATION AS TYPE_OF_CHANGE, \n   table0.ANNOTATION \n");

    // Member-of on a composite target needs the membership view, composite without it uses the
    // system view, and anything else uses the simple view.
    queryBuilder
      .append(isCompositeAndMemberOf ? " FROM \n   GC$ECM_CONFIG_SYS_MEM_HISTORY table0  \n" : isCompositeTarget ? " FROM \n   GC$ECM_CONFIG_SYSTEM_HISTORY table0  \n" : " FROM \n   GC$ECM_CONFIG_SIMPLE_HISTORY table0  \n");

    queryBuilder.append("   WHERE ");
    setWhereClause(queryBuilder, false);
    setSelectedConfigurationItems(queryBuilder);
    setCIFilterClause(queryBuilder);

    // The GROUP BY uses only the change time and target, so each of these gives one counted row
    // whatever host, snapshot type or CCS flag its changes have.
    queryBuilder.append(isGroupedMode ? " GROUP BY \n   table0.DELTA_TIME, table0.TARGET_NAME, table0.TARGET_TYPE \n" : "");
    queryBuilder.append(isGroupedMode ? " ORDER BY \n   table0.DELTA_TIME DESC, table0.TARGET_NAME, table0.TARGET_TYPE " : " ORDER BY \n   table0.DELTA_TIME DESC, table0.TARGET_NAME, table0.TARGET_TYPE ,table0.DESCRIPTOR");
  }


   /**
   *Generate and set Relationship Query
   */
  private void buildRelationshipSQL() {
    boolean isGroupedMode = this.searchObject.getTableMode().equals("Grouped");
    boolean isCompositeTarget = this.searchObject.isMemberTargetChangesNeeded();
    boolean isCompositeAndMemberOf =
      isCompositeTarget && this.searchObject.getMemberOf() != null && !this.searchObject.getMemberOf().trim().isEmpty();
    // The grouped and detailed SELECTs alias the source columns differently: TARGET_NAME versus
    // SOURCE_TARGET_NAME.
    queryBuilder.append(isGroupedMode
      ? " SELECT table0.DELTA_TIME AS CHANGE_DISCOVERED, \n   table0.SRC_TARGET_NAME AS TARGET_NAME, \n   table0.SRC_TARGET_TYPE AS TARGET_TYPE, \n   table0.ASSOC_TYPE AS RELATIONSHIP_TYPE, \n   Count(table0.ASSOC_DELTA_ENTRY_ID) AS HISTORY_RECORDS \n"
      : " SELECT table0.DELTA_TIME AS CHANGE_DISCOVERED, \n   table0.SRC_TARGET_NAME AS SOURCE_TARGET_NAME, \n   table0.SRC_TARGET_TYPE AS SOURCE_TARGET_TYPE, \n   table0.ASSOC_TYPE AS RELATIONSHIP_TYPE, \n   table0.OPERATION AS TYPE_OF_CHANGE, \n   table0.DEST_TARGET_NAME AS DESTINATION_TARGET_NAME, \n   table0.DEST_TARGET_TYPE AS DESTINATION_TARGET_TYPE, \n   table0.ANNOTATION \n");
    queryBuilder
      .append(isCompositeAndMemberOf ? " FROM \n   GC$ECM_ASSOC_SYS_MEM_HISTORY table0\n" : isCompositeTarget ? " FROM \n   GC$ECM_ASSOC_SYSTEM_HISTORY table0\n" : " FROM \n   GC$ECM_ASSOC_SIMPLE_HISTORY table0\n");
    queryBuilder.append("   WHERE ");

    // Relationship queries skip CI item and CI filter clauses; they only add the association-type
    // filter.
    setWhereClause(queryBuilder, true);
    setRelationshipFilterClause(queryBuilder);

    queryBuilder.append(isGroupedMode ? " GROUP BY \n   table0.DELTA_TIME, table0.SRC_TARGET_NAME, table0.SRC_TARGET_TYPE, table0.ASSOC_TYPE \n" : "");
    queryBuilder.append(isGroupedMode ? " ORDER BY \n   table0.DELTA_TIME DESC, table0.SRC_TARGET_NAME, table0.SRC_TARGET_TYPE, table0.ASSOC_TYPE " : " ORDER BY \n   table0.DELTA_TIME DESC, table0.SRC_TARGET_NAME, table0.SRC_TARGET_TYPE, table0.ASSOC_TYPE , table0.DEST_TARGET_NAME, table0.DEST_TARGET_TYPE");
  }


  /**
   *Sets the WhereClause column in the provided query
   * @param query : SQL query so far to append the column
   * @param isAssociation : Boolean denoting whether it is association or not
   */
  private void setWhereClause(StringBuilder query, boolean isAssociation) {

    String targetType = this.searchObject.getTargetType();
    List<String> targetNames = this.searchObject.getTargetNames();
    Date dbdateBefore = this.searchObject.getDbdateBefore();
    Date dbdateAfter = this.searchObject.getDbdateAfter();
    String onHost = this.searchObject.getOnHost();
    String typeOfChange = this.searchObject.getTypeOfChange();
    String tNameOption = this.searchObject.getTNameOption();
    String onHostOption = this.searchObject.getOnHostOption();
    String memberOf = this.searchObject.getMemberOf();
    String memberOfOption = this.searchObject.getMemberOfOption();
    String annotationOption = this.searchObject.getAnnotationOption();
    String annotation = this.searchObject.getAnnotationValue();

    boolean isCompositeTarget = this.searchObject.isMemberTargetChangesNeeded();

    if (dbdateAfter != null) {
      String dateAfter = dbdateAfter.toString();
      // Dates longer than 10 characters have their last two characters dropped so the string
      // matches the 'YYYY-MM-DD HH24:MI:SS' mask; a plain 10-character date is passed through
      // unchanged.
      dateAfter = dateAfter.length() > 10 ? dateAfter.substring(0, dateAfter.length() - 2) : dateAfter;
      // This is the first WHERE predicate and has no leading AND, while every later predicate
      // starts with AND. This depends on dbdateAfter being set: without it the clause would begin
      // with AND.
      query.append("table0.DELTA_TIME").append(" >= ").append("TO_DATE").append("(")
        .append("'").append(dateAfter).append("'")
        .append(" , ").append("'")
        .append("YYYY-MM-DD HH24:MI:SS").append("'").append(")");
    }

    if (dbdateBefore != null) {
      String dateBefore = dbdateBefore.toString();
      dateBefore = dateBefore.length() > 10 ? dateBefore.substring(0, dateBefore.length() - 2) : dateBefore;
      query.append("     AND ").append("table0.DELTA_TIME").append(" <= ").append("TO_DATE")
        .append("(").append("'").append(dateBefore)
        .append("'").append(" , ")
        .append("'").append("YYYY-MM-DD HH24:MI:SS")
        .append("'").append(")");
    }
    if (targetType != null) {
      // In config searches on composite targets, the type filter is applied to the root target's
      // type instead of the row's own target type.
      String targetTypeColumn = isCompositeTarget && !isAssociation ? "table0.ROOT_TARGET_TYPE" : "table0.TARGET_TYPE";
      // Target type and change type always use filter option 2, an exact case-insensitive match.
      setColumnFilterClause(query, targetTypeColumn, targetType, String.valueOf(2));
    }
    if (typeOfChange != null) {
      setColumnFilterClause(query, "table0.OPERATION", typeOfChange, String.valueOf(2));
    }
    if (targetNames != null && targetNames.size() > 0) {
      setTargetNameClause(query, targetNames, tNameOption);
    }
    if (annotation != null && !annotation.isEmpty()) {
      setColumnFilterClause(query, "table0.ANNOTATION", annotation, annotationOption);
    }
    if (onHost != null && !onHost.isEmpty()) {
      setColumnFilterClause(query, "table0.HOST_NAME", onHost, onHostOption);
    }
    if (memberOf != null && !memberOf.isEmpty()) {
      this.setMemberOf(query, memberOf, memberOfOption, isCompositeTarget, isAssociation);
    }
  }

  /**
   * Sets the Selected configuration items of interest to user in the queryBuilder for given CIs.
   * @param query : SQL query so far to append the column
   */
  private void setSelectedConfigurationItems(StringBuilder query) {
    Map<SelectedConfigurationItem, List<List>> ciFilterMap = this.searchObject.getCiFilterMap();
    // getCiFilterMap() must not be null here, unlike in setCIFilterClause, which checks for it.
    List<SelectedConfigurationItem> selectedConfigurationItems = new ArrayList<>(ciFilterMap.keySet());
    boolean isCCS = this.searchObject.isCcsSelected();

    if (selectedConfigurationItems != null && selectedConfigurationItems.size() > 0) {
      int sciCount = 0;
      String configTypes = " ( UPPER(table0.FULL_TABLE_PATH) IN ( ";
      String snapshotTypes = " ( UPPER(table0.SNAPSHOT_TYPE) IN ( ";

      for (SelectedConfigurationItem selectedConfigurationItem : selectedConfigurationItems) {
        configTypes += " UPPER('" + escapeLiteral(selectedConfigurationItem.getSelectedConfigItem()) + "')";
        // A comma follows every item except the last, e.g. three items give "UPPER('a'),
        // UPPER('b'), UPPER('c')".
        configTypes += sciCount < (selectedConfigurationItems.size() - 1) ? "," : "";
        if (isCCS) {
          snapshotTypes += " UPPER('" + escapeLiteral(selectedConfigurationItem.getSnapshotType()) + "')";
          snapshotTypes += sciCount < (selectedConfigurationItems.size() - 1) ? "," : "";
        }
        sciCount++;
      }
      configTypes += " ) )";
      snapshotTypes += " ) )";

      query.append(" AND ( " + configTypes + " ) ");
      // The snapshot-type list is only added when CCS is selected; otherwise its unfinished text
      // is built but never used.
      query.append(isCCS ? " AND ( " + snapshotTypes + " ) " : "");
    }
  }


  /**
   * Create and set the basic filter clause(LIKE, <>, NOT LIKE) corresponding to the filter selected on the column
   *@param query : SQL query append to
   *@param columnName : Name of columns in the database table
   *@param columnValue : Value of column
   *@param columnFilter : User selected column filter
   */
  private void setColumnFilterClause(StringBuilder query, String columnName, String columnValue, String columnFilter) {
    this.setColumnFilterClause(query, columnName, columnValue, columnFilter, true);
  }

  /**
   * Creates and sets the basic filter clause (LIKE, <>, NOT LIKE) to the query
   * Basically It checks whether to use AND or not and then depending upon the filter selected creates the
   * corresponding filter string for columns
   */
  private void setColumnFilterClause(StringBuilder query, String columnName, String columnValue, String columnFilter,
    boolean andRequired) {
    // Both the column and the value are upper-cased, so every filter is case-insensitive.
    query.append(andRequired ? " AND UPPER(" + columnName + ") " : " UPPER(" + columnName + ") ");

    String value = escapeLiteral(columnValue);
    // Filter codes: 1 contains, 2 equals, 3 not equals, 4 does not contain, 5 starts with, 6 ends
    // with. Any other code adds the column but no operator, and a non-numeric code throws
    // NumberFormatException.
    switch (Integer.parseInt(columnFilter)) {
    case 1:
      query.append(" LIKE UPPER( '%" + value + "%')");
      break;
    case 5:
      query.append(" LIKE UPPER( '" + value + "%')");
      break;
    case 6:
      query.append(" LIKE UPPER( '%" + value + "')");
      break;
    case 2:
      query.append(" = UPPER('" + value + "') ");
      break;
    case 3:
      query.append(" <> UPPER('" + value + "') ");
      break;
    case 4:
      query.append(" NOT LIKE UPPER( '%" + value + "%')");
    }
  }

  /**
   * Doubles single quotes so that the value stays inside its SQL string literal
   */
  private static String escapeLiteral(String value) {
    // Example: O'Brien becomes O''Brien. A null value stays null and is then appended as the text
    // "null".
    return value == null ? null : value.replace("'", "''");
  }


  /**
   * Sets the Configuration Item filter and key filters on the configuration Items selected.
   * @param query Currently built query string
   */
  private void setCIFilterClause(StringBuilder query) {
    Map<SelectedConfigurationItem, List<List>> ciFilterMap = this.searchObject.getCiFilterMap();
    if (ciFilterMap == null || ciFilterMap.isEmpty()) {
      return;
    }
    StringBuilder ciFilterString = new StringBuilder();
    int tableIndex = 0;

    Iterator<Map.Entry<SelectedConfigurationItem, List<List>>> filterMapIter = ciFilterMap.entrySet().iterator();
    while (filterMapIter.hasNext()) {
      Map.Entry<SelectedConfigurationItem, List<List>> mapEntry = filterMapIter.next();
      SelectedConfigurationItem configItem = mapEntry.getKey();
      // Each map value holds two lists: index 0 is the key filters and index 1 the non-key
      // filters; a value with fewer than two entries throws here.
      List<CISpecificKeyFilter> keyFilters = mapEntry.getValue().get(0);
      List<CISpecificNonKeyFilter> nonKeyFilters = mapEntry.getValue().get(1);

      String ciSpecificKeyFilter = this.getCISpecificKeyFilter(keyFilters);
      String ciSpecificNonKeyFilter = this.getCISpecificNonKeyFilters(configItem.getSelectedConfigItem(), nonKeyFilters);

      // A CI with neither key nor non-key filters adds no clause, and tableIndex is not advanced,
      // so the next CI still opens with " ( " instead of " OR ( ".
      if (ciSpecificKeyFilter.trim().isEmpty() && ciSpecificNonKeyFilter.trim().isEmpty()) {
        continue;
      }
      ciFilterString.append(tableIndex > 0 ? " OR ( " : " ( ");

      ciFilterString.append(" table0.COLLECTION_TYPE = '" + escapeLiteral(configItem.getSelectedTableName()) + "'");

      if (!ciSpecificKeyFilter.trim().isEmpty()) {
        ciFilterString.append(ciSpecificKeyFilter);
      }

      if (!ciSpecificNonKeyFilter.trim().isEmpty()) {
        ciFilterString.append(" AND (" + ciSpecificNonKeyFilter + ")");
      }

      ciFilterString.append(" ) ");
      tableIndex++;
    }//End while loop
    ciFilterString.trimToSize();
    if (ciFilterString.length() > 0) {
      // Per-CI groups are OR-ed together and the whole set is AND-ed onto the WHERE clause, e.g. "
      // AND ( ( A ) OR ( B ) ) ".
      ciFilterString.insert(0, " AND ( ");
      ciFilterString.append(" ) ");
      //If filter string contains "table1" or "table2" means that we have to construct their query
      if (ciFilterString.indexOf("table1") > 0 || ciFilterString.indexOf("table2") > 0) {
        // The CI filter refers to table1/table2 aliases, so those tables must join the FROM list;
        // the WHERE tail is cut off, the extra tables are appended, and the tail is put back. This
        // relies on "   WHERE " appearing exactly once in the query so far.
        int whereIndex = query.indexOf("   WHERE ");
        CharSequence whereClauseSequence = query.subSequence(whereIndex, query.length());
        query.delete(whereIndex, query.length());
        query
          .append(ciFilterString.indexOf("table1") > 0 ? ",  GC$ECM_DELTA_ID_VALUES table1  \n" : "");
        query
          .append(ciFilterString.indexOf("table2") > 0 ? ",  GC$ECM_DELTA_ENTRY_VALUES table2  \n" : "");
        query.append(whereClauseSequence);
      }
    }
    query.append(ciFilterString);
  }

  /**
   * Returns a string representing the query for the non-key values
   * @param configItemType Configuration item type
   * @param nonKeyFilters list of non-key filters
   * @return String representing Non-Key filters
   */
  private String getCISpecificNonKeyFilters(String configItemType, List<CISpecificNonKeyFilter> nonKeyFilters) {
    // The shared builder is reset on each call, so the returned string must be used before the
    // next call.
    nonKeyQueryBuilder.setLength(0);//Reset the string buffer for new query
    if (nonKeyFilters != null && nonKeyFilters.size() > 0) {
      boolean isTargetPropertiesCI = configItemType.equals("EM_TPROPS_ECM_VIEW");
      for (CISpecificNonKeyFilter filter : nonKeyFilters) {

        // For target properties, a filter named "All" means no property restriction and is
        // skipped.
        if (isTargetPropertiesCI && ("All").equalsIgnoreCase(filter.getNonKeyName())) {
          continue;
        }

        if (nonKeyQueryBuilder.length() > 0) {
          // Target-property filters are alternatives (OR), while filters on other CIs must all
          // match (AND).
          nonKeyQueryBuilder.append(isTargetPropertiesCI ? " OR " : " AND ");
        }

        // Target-property filters match the property name in table1 before comparing values in
        // table2; each such filter is wrapped in its own parentheses.
        if (isTargetPropertiesCI) {//Only Target Properties CI requires the initial key filtration to begin with
          nonKeyQueryBuilder.append(" ( ");
          nonKeyQueryBuilder.append(" table1.DELTA_TIME = table0.DELTA_TIME ").append(" AND table1.DELTA_ENTRY_GUID = table0.DELTA_ENTRY_GUID ")
            .append(" AND table1.NAME = 'PROPERTY_NAME' ")
            .append(" AND UPPER(table1.VALUE) = UPPER('" + escapeLiteral(filter.getNonKeyName()) + "') ");
          //If either target properties values are set to be compared then add an "AND" clause
          if (filter.getOldValue() != null && !(filter.getOldValue().equals("")) ||
              filter.getNewValue() != null && !(filter.getNewValue().equals(""))) {
            // This bridges the property-name match to the table2 value comparison appended just
            // below.
            nonKeyQueryBuilder.append(" AND ");
          }
        }
        //now add the main nonKeyClause with non-target properties or target properties values comparison
        if (filter.getOldValue() != null && !(filter.getOldValue().equals("")) ||
            filter.getNewValue() != null && !(filter.getNewValue().equals(""))) {
          nonKeyQueryBuilder.append(" table2.DELTA_ENTRY_GUID = table0.DELTA_ENTRY_GUID ").append(" AND table2.DELTA_TIME =  table0.DELTA_TIME ")
            .append(" AND table2.NAME = '" + escapeLiteral(filter.getTargetPropertyName()) + "'");
          //If old value is present
          if (filter.getOldValue() != null && !(filter.getOldValue().equals(""))) {
            setColumnFilterClause(nonKeyQueryBuilder, "table2.OLD_VALUE", filter.getOldValue(),
              String.valueOf(filter.getOldValueOption()));
          }
          //If new value is present
          if (filter.getNewValue() != null && !(filter.getNewValue().equals(""))) {
            setColumnFilterClause(nonKeyQueryBuilder, "table2.VALUE", filter.getNewValue(), String.valueOf(filter.getNewValueOption()));
          }
        }
        if (isTargetPropertiesCI) {
          nonKeyQueryBuilder.append(" ) ");
        }
      }
    }//End loop
    nonKeyQueryBuilder.trimToSize();
    return nonKeyQueryBuilder.toString();
  }

  /**
   * Returns the string representing query for the key values
   * @param keyFilters List representing the key filters
   * @return key filter string
   */
  private String getCISpecificKeyFilter(List<CISpecificKeyFilter> keyFilters) {

    // The builder is reused on every call; the returned String is a separate copy, so reuse does
    // not change it.
    keyQueryBuilder.setLength(0);//Reset the string buffer for new query

    if (keyFilters != null) {
      for (CISpecificKeyFilter filt : keyFilters) {//Process one key at time
        if (filt.getKeyValue() != null && !(filt.getKeyValue().trim().equals(""))) {
          // Every non-blank key filter adds its own EXISTS subquery, so each key filter is matched
          // against its own key value row.
          keyQueryBuilder.append(" AND EXISTS (SELECT 1 FROM GC$ECM_DELTA_ID_VALUES keyVal WHERE keyVal.DELTA_TIME = table0.DELTA_TIME ").append(" AND keyVal.DELTA_ENTRY_GUID = table0.DELTA_ENTRY_GUID ").append(" AND keyVal.name = '")
            .append(escapeLiteral(filt.getKeyName()) + "'");
          //Create the filter clause for the key value
          setColumnFilterClause(keyQueryBuilder, "keyVal.value", filt.getKeyValue(), String.valueOf(filt.getOperation()));
          keyQueryBuilder.append(" ) ");
        }
      }//End For loop checking different key filters
    }//End for checking if keyFilters is not null
    keyQueryBuilder.trimToSize();
    return keyQueryBuilder.toString();
  }

  /**
   * Method to set the Target Name Cause of the History Search query
   * @param query : Query String used to build the complete query of the History Page based on the attribute values on which user has applied the filter.
   * @param targetNames : List of target names with which the events are to be searched
   * @param tNameOption : Filter Option to be applied on the above target names
   */
  private void setTargetNameClause(StringBuilder query, List<String> targetNames, String tNameOption) {
    // A single name uses the generic filter; the multi-name branch takes the same codes as
    // setColumnFilterClause.
    if (targetNames.size() == 1) {
      //Call the method which handles filtration for single attribute passed
      setColumnFilterClause(query, "table0.TARGET_NAME", targetNames.get(0), tNameOption);
    }
    else {
      query.append("     AND ");
      query.append("(");
      // Positive options (1, 5, 6) are OR-ed and IN is used for equality, while negative options
      // use NOT IN or AND-ed NOT LIKE, so a name passes only if it matches none of the values. An
      // unknown code leaves empty parentheses.
      switch (Integer.parseInt(tNameOption)) {
      case 1:
        query.append(" UPPER(table0.TARGET_NAME) LIKE UPPER( '%" + escapeLiteral(targetNames.get(0)) + "%')");
        for (int i = 1; i < targetNames.size(); i++) {
          query.append("      OR ");
          query.append(" UPPER(table0.TARGET_NAME) LIKE UPPER( '%" + escapeLiteral(targetNames.get(i)) + "%')");
        }
        break;
      case 2:
        query.append(" UPPER(table0.TARGET_NAME) IN (UPPER('" + escapeLiteral(targetNames.get(0)) + "') ");
        for (int i = 1; i < targetNames.size(); i++) {
          query.append(", UPPER('" + escapeLiteral(targetNames.get(i)) + "') ");
        }
        query.append(")");
        break;
      case 3:
        query.append(" UPPER(table0.TARGET_NAME) NOT IN (UPPER('" + escapeLiteral(targetNames.get(0)) + "') ");
        for (int i = 1; i < targetNames.size(); i++) {
          query.append(", UPPER('" + escapeLiteral(targetNames.get(i)) + "') ");
        }
        query.append(")");
        break;
      case 4:
        query.append(" UPPER(table0.TARGET_NAME) NOT LIKE UPPER( '%" + escapeLiteral(targetNames.get(0)) + "%')");
        for (int i = 1; i < targetNames.size(); i++) {
          query.append("      AND ");
          query.append(" UPPER(table0.TARGET_NAME) NOT LIKE UPPER( '%" + escapeLiteral(targetNames.get(i)) + "%')");
        }
        break;
      case 5:
        query.append(" UPPER(table0.TARGET_NAME) LIKE UPPER( '" + escapeLiteral(targetNames.get(0)) + "%')");
        for (int i = 1; i < targetNames.size(); i++) {
          query.append("      OR ");
          query.append(" UPPER(table0.TARGET_NAME) LIKE UPPER( '" + escapeLiteral(targetNames.get(i)) + "%')");
        }
        break;
      case 6:
        query.append(" UPPER(table0.TARGET_NAME) LIKE UPPER( '%" + escapeLiteral(targetNames.get(0)) + "')");
        for (int i = 1; i < targetNames.size(); i++) {
          query.append("      OR ");
          query.append(" UPPER(table0.TARGET_NAME) LIKE UPPER( '%" + escapeLiteral(targetNames.get(i)) +
            "')");
        }
        break;
      }
      query.append(")");
    }
  }

  /**
   * Sets the filter for Relationship Type i.e. Association Type.
   * @param query the currently built query string
   */
  private void setRelationshipFilterClause(StringBuilder query) {
    // The relationship-type filter applies only to non-composite searches with the selection flag
    // set to "true"; only the first selected item is used.
    if (!this.searchObject.isMemberTargetChangesNeeded() && Boolean.valueOf(this.searchObject.getAssocSelectionFlag())) {
      List<SelectedConfigurationItem> assocItem = this.searchObject.getSelectedRelationshipItems();
      if (assocItem != null && !assocItem.isEmpty()) {
        String associationType = assocItem.get(0).getSelectedConfigItem();
        this.setColumnFilterClause(query, "table0.EXTENDED_ASSOC_TYPE", associationType,
          String.valueOf(2));
      }
    }
  }

  /**
   * Method to set the member information filter values for Composite Systems
   * @param query : Query String used to build the complete query of the History Page based on the attribute values on which user has applied the filter.
   * @param memberOf : Name of the composite target (system or group)
   * @param memberOfOption : Filter Option to be applied on the above composite target
   * @param isCompositeTarget : True if config search(membership changes fetch needed) of member targets
   *                         else False
   * @param isAssociation : True if it a relationship request and False if it is config query request
   */
  private void setMemberOf(StringBuilder query, String memberOf, String memberOfOption, boolean isCompositeTarget,
    boolean isAssociation) {
    //Composite targets: filter on the composite target name column of the history view
    if (isCompositeTarget) {
      // Composite searches read from views that already carry COMPOSITE_TARGET_NAME, so no
      // membership subquery is needed.
      this.setColumnFilterClause(query, "table0.COMPOSITE_TARGET_NAME", memberOf, memberOfOption);
    }
    //Relationships: match when either the source or the destination target is a member of a matching group or system
    else if (isAssociation) {

      // Unlike the other branches, this text has no leading space, so it depends on the previous
      // fragment ending in whitespace.
      query
        .append("AND ( EXISTS (SELECT 1 from MGMT$GROUP_FLAT_MEMBERSHIPS TargetMemberEo, MGMT$TARGET_TYPE_DEF TargetTypeEo ")
        .append("      WHERE (TargetMemberEo.member_target_guid = table0.source_target_guid OR TargetMemberEo.member_target_guid = table0.dest_target_guid) ")
        .append("      AND TargetMemberEo.composite_target_type = TargetTypeEo.target_type ")
        .append("      AND TargetTypeEo.me_class in ('GROUP', 'SYSTEM') ");
      this.setColumnFilterClause(query, "TargetMemberEo.composite_target_name", memberOf, memberOfOption);
      query.append(" )) ");
    }
    else {
      query.append(" AND (EXISTS ").append(" (SELECT * ").append(" FROM MGMT$GROUP_FLAT_MEMBERSHIPS ").append(" WHERE ")
        .append(" MEMBER_TARGET_NAME = table0.TARGET_NAME ");
      this.setColumnFilterClause(query, "COMPOSITE_TARGET_NAME", memberOf, memberOfOption);
      query.append(" )) ");
    }
  }

}
