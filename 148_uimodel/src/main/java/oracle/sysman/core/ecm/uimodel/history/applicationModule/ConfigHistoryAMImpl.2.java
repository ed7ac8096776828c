package oracle.sysman.core.ecm.uimodel.history.applicationModule;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import oracle.jbo.RowSetIterator;
import oracle.sysman.core.ecm.uimodel.history.ConfigHistorySearchObject;
import oracle.sysman.core.ecm.uimodel.history.applicationModule.common.ConfigHistoryAM;
import oracle.sysman.core.ecm.uimodel.history.view.AssocHistoryVOImpl;
import oracle.sysman.core.ecm.uimodel.history.view.AssocHistoryVORowImpl;
import oracle.sysman.core.ecm.uimodel.history.view.ConfigHistoryExportVOImpl;
import oracle.sysman.core.ecm.uimodel.history.view.GroupedAssocHistoryVOImpl;
import oracle.sysman.core.ecm.uimodel.history.view.GroupedAssocHistoryVORowImpl;
import oracle.sysman.core.ecm.uimodel.search.ResultsTable;
import oracle.sysman.core.ecm.uimodel.search.ResultsTableCell;
import oracle.sysman.core.ecm.uimodel.util.SqlFilterHandler;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class ConfigHistoryAMImpl extends EMApplicationModuleImpl implements ConfigHistoryAM {
    /**
     * The order of these names is the column order handed to ResultsTable. Each name must match a
     * key put into every row map below.
     */
    private static String[] assocResultGroupedColNames =
    { "CHANGE_DISCOVERED", "TARGET_NAME", "TARGET_TYPE", "RELATIONSHIP_TYPE", "HISTORY_RECORDS" };
    private static String[] assocResultShowAllColNames =
    {
        "CHANGE_DISCOVERED", "SOURCETARGET_NAME", "SOURCETARGET_TYPE", "RELATIONSHIP_TYPE", "TYPE_OF_CHANGE",
        "DESTINATIONTARGET_NAME", "DESTINATIONTARGET_TYPE", "ANNOTATION"
    };

    //getAssocResult(): return the result of association query as ResultsTable.
    //Both the two search modes, Grouped and Show All, will be handled.
    public ResultsTable getAssocResult(String tableMode, Locale locale) {

        // resultsTable is always assigned by one of the two branches. Any mode other than
        // "Grouped", compared ignoring case, falls to Show All.
        ResultsTable resultsTable = null;

        //When Grouped mode is selected
        if (tableMode.equalsIgnoreCase("Grouped")) {
            GroupedAssocHistoryVOImpl hist1 = (GroupedAssocHistoryVOImpl) this.getGroupedAssocHistory1();
            // A separate secondary iterator is used so that walking the rows here does not move
            // the view object's default row set.
            RowSetIterator rowSetIter = hist1.createRowSetIterator(null);

            //table content body. Store the rows of the table, in which each row is represented by a
            //map of column name to ResultsTableCell entry.
            List<HashMap<String, ResultsTableCell>> tcb = new ArrayList<HashMap<String, ResultsTableCell>>();

            //Iterate the Result Set of the query to retrieve each row and column value
            while (rowSetIter.hasNext()) {

                GroupedAssocHistoryVORowImpl currentRow = (GroupedAssocHistoryVORowImpl) rowSetIter.next();

                HashMap<String, ResultsTableCell> rowData = new HashMap<String, ResultsTableCell>();

                // The delta timestamp is converted to a java.util.Date and formatted for the
                // caller's locale. A null delta time would fail here.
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
                // Count1 is shown as text, as the number of history records in this group.
                rowData.put("HISTORY_RECORDS",
                            new ResultsTableCell("HISTORY_RECORDS",
                                                 String.valueOf(currentRow.getCount1()))); //set the value of the cell "History Records" for this row

                tcb.add(rowData);
            }

            // The iterator is reset after the full pass so that later users of this row set start
            // from the first row again.
            rowSetIter.reset();

            resultsTable = new ResultsTable();
            resultsTable.setTableRowList(tcb);
            resultsTable.setColumnNames(assocResultGroupedColNames);

            //Rowcount is the estimated number of rows in the View Object.
            resultsTable.setRowCount((int) hist1.getEstimatedRowCount());

        } else { //When Show All mode is selected

            // Show All lists each association change as its own row, with source, destination and
            // change type, rather than grouped counts.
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
                                                 currentRow.getTargetName())); //set the value of the cell "Destination Target Name" for this row
                rowData.put("DESTINATIONTARGET_TYPE",
                            new ResultsTableCell("DESTINATIONTARGET_TYPE",
                                                 currentRow.gettranslatedDestinationTargetType())); //set the value of the cell "Destination Target Type" for this row
                rowData.put("ANNOTATION",
                            new ResultsTableCell("ANNOTATION",
                                                 currentRow.getAnnotation())); //set the value of the cell "Annotation" for this row

                tcb.add(rowData);
            }

            rowSetIter.reset();

            resultsTable = new ResultsTable();
            resultsTable.setTableRowList(tcb);
            resultsTable.setColumnNames(assocResultShowAllColNames);

            //Rowcount is the estimated number of rows in the View Object.
            resultsTable.setRowCount((int) hist1.getEstimatedRowCount());

        }

        return resultsTable;

    }

    /**
     * This builds the export query for a single target type. Bind parameters are defined on
     * histAll as each filter is appended, so the returned SQL must run against that same view
     * object.
     */
    private String getConfigHistorySimpleTargetShowAllQuery(ConfigHistoryExportVOImpl histAll,
                                                            ConfigHistorySearchObject searchObject) {

        // The shared filters come first, so the target-type and snapshot-type conditions are
        // appended after them.
        StringBuffer filterClauseSB = new StringBuffer(otherFilters(histAll, searchObject));

        String CISpecificFilters = "";

        try {
            // A null or empty target type adds no condition, so all target types are listed.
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
            // The snapshot type is filtered only when the CCS option is selected. The value is
            // then taken from getSnapshotType, even if it is empty.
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

            // The CI filter text is kept apart from filterClauseSB and appended after it in the
            // final query. This places it after all other filters.
            CISpecificFilters =
                    getCIFilterClause(searchObject.getCiFilterMap(), histAll, "DeltaSnapEO"); //add CI filter clauses if any
            // The metadata table path filter is applied only when associations are explicitly not
            // selected and a config item type was given. A null flag skips this filter.
            if (searchObject.getAssocSelectionFlag() != null &&
                searchObject.getAssocSelectionFlag().equals("false") && //associations not selected: filter on the metadata table path
                searchObject.getConfigItemType() != null && !searchObject.getConfigItemType().isEmpty()) {
                // The exact and prefix conditions are wrapped in one bracket so that the OR
                // between them does not escape and widen the AND chain of the whole WHERE clause.
                // The first call passes an empty leading connector because the opening bracket
                // already follows AND.
                filterClauseSB.append(" AND ( ");
                SqlFilterHandler.appendFilterAndDefineAndSetWhereClauseParameter(filterClauseSB, "         ",
                                                                                 "",
                                                                                 "SnapshotTableEO.FULL_TABLE_PATH",
                                                                                 2,
                                                                                 "configItemType",
                                                                                 true, histAll,
                                                                                 searchObject.getConfigItemType(),
                                                                                 "where");
                // The trailing bar turns the chosen path into a prefix for its child tables. For
                // example, a value of "A" becomes "A|" and is matched against FULL_TABLE_PATH with
                // a different option code than the exact match above. Together the two conditions
                // select the table and everything nested beneath it.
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
        // The base query ends inside its WHERE list, so every appended filter must begin with AND
        // and the ORDER BY must come last. The outer joins marked (+) on the annotation and delta
        // entry value tables keep change rows that have no current annotation or no stored values.
        // UPDATE rows are kept only when at least one history-visible column actually changed
        // value. NVL to a blank makes a null-to-null pair count as unchanged. Target property rows
        // are kept only for properties that are neither credential nor hidden.
        return "SELECT e.DELTA_TIME DELTA_TIME, \n          e.DELTA_ENTRY_GUID DELTA_ENTRY_GUID, \n          e.DELTA_GUID DELTA_GUID, \n          e.OPERATION OPERATION, \n          t.TIMEZONE_REGION TIMEZONE_REGION, \n          t.TARGET_NAME TARGET_NAME, \n          t.HOST_NAME HOST_NAME, \n          t.TARGET_TYPE TARGET_TYPE, \n          DeltaSnapEO.SNAPSHOT_TYPE SNAPSHOT_TYPE, \n          DeltaSnapEO.NEW_LEFT_TARGET_NAME NEW_LEFT_TARGET_NAME, \n          SnapshotTableEO.FULL_TABLE_PATH FULL_TABLE_PATH, \n          SnapshotTableEO.METADATA_ID METADATA_ID, \n          SnapshotTableEO.NAME NAME, \n          SnapshotTableEO.HISTORY_UI_ON HISTORY_UI_ON, \n          SnapshotTypeEO.KIND KIND,\n          EcmDeltaAnnotEO.ANNOTATION ANNOTATION, \n          EcmDeltaAnnotEO.CREATION_TIME CREATION_TIME, \n          EcmDeltaAnnotEO.IS_CURRENT IS_CURRENT, \n          EcmDeltaAnnotEO.USER_NAME USER_NAME, \n          SnapshotTypeEO.IS_CCS IS_CCS, \n          t.TARGET_GUID TARGET_GUID,\n          EcmDeltaAnnotEO.NAME AS NAME2,\n          t.target_type || '|' ||SnapshotTypeEO.snapshot_type || '|' || SnapshotTableEO.FULL_TABLE_PATH as CATEGORY,           DeltaEntryValuesEO.OLD_VALUE OLD_VALUE,           DeltaEntryValuesEO.VALUE NEW_VALUE,           EM_ECM_CONFIG_HISTORY.GET_DELTA_KEY_STRING_CONCAT(e.DELTA_ENTRY_GUID, e.DELTA_TIME, t.TARGET_TYPE, DeltaSnapEO.SNAPSHOT_TYPE, e.COLLECTION_TYPE) AS DESCRIPTOR FROM MGMT_DELTA_ENTRY e, MGMT_DELTA_SNAP DeltaSnapEO, MGMT_ECM_SNAPSHOT_METADATA SnapshotTypeEO, MGMT_ECM_SNAPSHOT_MD_TABLES SnapshotTableEO, MGMT_TARGETS t, EM_ECM_DELTA_ANNOT EcmDeltaAnnotEO, MGMT_DELTA_ENTRY_VALUES DeltaEntryValuesEO WHERE DeltaSnapEO.delta_guid = e.delta_guid\nAND DeltaSnapEO.delta_timestamp = e.delta_time    \nAND DeltaSnapEO.new_left_target_name = t.target_name     \nAND DeltaSnapEO.target_type = t.target_type     \nAND DeltaSnapEO.target_type = SnapshotTypeEO.target_type     \nAND DeltaSnapEO.snapshot_type = SnapshotTypeEO.snapshot_type     \nAND SnapshotTypeEO.kind = 'P'     \nAND SnapshotTypeEO.history_ui_on = 'Y'     \nAND SnapshotTypeEO.metadata_id = SnapshotTableEO.metadata_id \nAND SnapshotTableEO.name = e.collection_type    \nAND EcmDeltaAnnotEO.delta_entry_guid(+) = e.delta_entry_guid\nAND EcmDeltaAnnotEO.is_current(+) = 'Y'\nAND (e.operation          != 'UPDATE'\n  OR EXISTS\n      (SELECT 1\n         FROM mgmt_ecm_snapshot_md_columns mdc,\n                mgmt_delta_entry_values ev\n        WHERE mdc.metadata_id   = SnapshotTypeEO.metadata_id\n          AND mdc.table_name      = SnapshotTableEO.name\n          AND mdc.name            = ev.name\n          AND ev.delta_entry_guid = e.delta_entry_guid\n          AND ev.delta_time       = e.delta_time\n          AND NOT(NVL(ev.value,' ') = NVL(ev.old_value,' '))\n          AND mdc.history_ui_on   = 'Y'\n      )\n    )\nAND  \n     ( e.collection_type != 'EM_TPROPS_ECM_VIEW' \n       OR \n       EXISTS (SELECT 1 FROM MGMT_DELTA_ID_VALUES iv, MGMT_TARGET_PROP_DEFS tpd  \n                WHERE iv.delta_entry_guid = e.delta_entry_guid \n                       AND iv.delta_time = e.delta_time \n                       AND DeltaSnapEO.target_type = tpd.target_type \n                       AND iv.VALUE = tpd.property_name  \n                       AND tpd.credential_flag = 0 \n                       AND tpd.hidden_flag = 0\n              )\n     ) AND DeltaEntryValuesEO.delta_entry_guid(+) = e.delta_entry_guid AND DeltaEntryValuesEO.delta_time(+)       = e.delta_time " +
               filterClauseSB +
               CISpecificFilters + " ORDER BY DELTA_TIME DESC,TARGET_NAME,HOST_NAME,FULL_TABLE_PATH";
    }

    /**
     * This builds the export query for a composite target, covering the target and all of its
     * members.
     */
    private String getConfigHistorySystemCompositeTargetQuery(ConfigHistoryExportVOImpl histAll,
                                                              ConfigHistorySearchObject searchObject) {
        String filterClause = otherFilters(histAll, searchObject);
        // The targetType bind is defined and set only for a non-empty target type.
        if (searchObject.getTargetType() != null && !"".equals(searchObject.getTargetType())) {
            histAll.defineNamedWhereClauseParam("targetType", null,
                                                null);
            histAll.setNamedWhereClauseParam("targetType",
                                             searchObject.getTargetType());
        }
        // The WITH block gathers the chosen target itself plus every flat member of it, so changes
        // on members of a composite target are listed too. Both halves of the UNION ALL read the
        // same named bind :targetType, so it is defined once and used twice. The outer query joins
        // against this set in place of MGMT_TARGETS. It otherwise keeps the same row rules as the
        // simple query, including the changed-column test for UPDATE rows.
        return "         WITH act as \n         (\n           SELECT \n                    t.target_guid \n                  , t.target_name\n                  , t.target_type\n                  , t.host_name\n                  , t.timezone_region\n             FROM \n                  MGMT_TARGETS t\n            WHERE 1 = 1\n              AND t.target_type = :targetType\n   UNION ALL \n           SELECT \n                    mt.target_guid \n                  , mt.target_name\n                  , mt.target_type\n                  , mt.host_name\n                  , mt.timezone_region\n             FROM \n                    MGMT_TARGETS t\n                  , MGMT_FLAT_TARGET_MEMBERSHIPS ftm\n                  , MGMT_TARGETS mt\n            WHERE ftm.composite_target_guid = t.target_guid\n              AND ftm.member_target_guid = mt.target_guid\n              AND t.target_type = :targetType\n         )\nSELECT e.DELTA_TIME DELTA_TIME, \n          e.DELTA_ENTRY_GUID DELTA_ENTRY_GUID, \n          e.DELTA_GUID DELTA_GUID, \n          e.OPERATION OPERATION, \n          t.TIMEZONE_REGION TIMEZONE_REGION, \n          t.TARGET_NAME TARGET_NAME, \n          t.HOST_NAME HOST_NAME, \n          t.TARGET_TYPE TARGET_TYPE, \n          DeltaSnapEO.SNAPSHOT_TYPE SNAPSHOT_TYPE, \n          DeltaSnapEO.NEW_LEFT_TARGET_NAME NEW_LEFT_TARGET_NAME, \n          mdt.FULL_TABLE_PATH FULL_TABLE_PATH, \n          mdt.METADATA_ID METADATA_ID, \n          mdt.NAME NAME, \n          mdt.HISTORY_UI_ON HISTORY_UI_ON, \n          md.KIND KIND, \n          EcmDeltaAnnotEO.ANNOTATION ANNOTATION,               \n          EcmDeltaAnnotEO.CREATION_TIME CREATION_TIME, \n          EcmDeltaAnnotEO.IS_CURRENT IS_CURRENT, \n          EcmDeltaAnnotEO.USER_NAME USER_NAME, \n          md.is_ccs IS_CCS, \n          t.TARGET_GUID TARGET_GUID, \n          EcmDeltaAnnotEO.NAME as NAME2,\n          t.target_type || '|' ||md.snapshot_type || '|' || mdt.FULL_TABLE_PATH as CATEGORY,           DeltaEntryValuesEO.OLD_VALUE OLD_VALUE,           DeltaEntryValuesEO.VALUE NEW_VALUE,           EM_ECM_CONFIG_HISTORY.GET_DELTA_KEY_STRING_CONCAT(e.DELTA_ENTRY_GUID, e.DELTA_TIME, t.TARGET_TYPE, DeltaSnapEO.SNAPSHOT_TYPE, e.COLLECTION_TYPE) AS DESCRIPTOR  FROM mgmt_delta_entry e,mgmt_delta_snap DeltaSnapEO,act t,mgmt_ecm_snapshot_metadata md,mgmt_ecm_snapshot_md_tables mdt,em_ecm_delta_annot EcmDeltaAnnotEO, MGMT_DELTA_ENTRY_VALUES DeltaEntryValuesEO WHERE DeltaSnapEO.delta_guid = e.delta_guid AND DeltaSnapEO.delta_timestamp = e.delta_time AND DeltaSnapEO.new_left_target_name = t.target_name AND DeltaSnapEO.target_type = t.target_type AND DeltaSnapEO.target_type = md.target_type AND DeltaSnapEO.snapshot_type = md.snapshot_type AND md.kind = 'P' AND md.history_ui_on = 'Y' AND md.metadata_id = mdt.metadata_id AND mdt.name = e.COLLECTION_TYPE AND EcmDeltaAnnotEO.delta_entry_guid(+) = e.delta_entry_guid AND EcmDeltaAnnotEO.is_current(+) = 'Y' AND \n  ( e.collection_type != 'EM_TPROPS_ECM_VIEW'\n    OR\n    EXISTS (SELECT 1 FROM MGMT_DELTA_ID_VALUES iv, MGMT_TARGET_PROP_DEFS tpd \n             WHERE iv.delta_entry_guid = e.delta_entry_guid\n                    AND iv.delta_time = e.delta_time\n                    AND DeltaSnapEO.target_type = tpd.target_type\n                    AND iv.VALUE = tpd.property_name \n                    AND tpd.credential_flag = 0\n                    AND tpd.hidden_flag = 0)) AND (e.operation != 'UPDATE' OR      (e.operation = 'UPDATE' AND       EXISTS (SELECT 1               FROM mgmt_ecm_snapshot_md_columns mdc,                    mgmt_delta_entry_values ev               WHERE mdc.metadata_id = md.metadata_id                 AND mdc.table_name = mdt.name                 AND mdc.name = ev.name                 AND ev.delta_entry_guid =  e.delta_entry_guid                 AND ev.delta_time =  e.delta_time                 AND NOT(NVL(ev.value,' ') = NVL(ev.old_value,' '))                AND mdc.history_ui_on = 'Y' AND rownum = 1))) AND DeltaEntryValuesEO.delta_entry_guid(+) = e.delta_entry_guid AND DeltaEntryValuesEO.delta_time(+)       = e.delta_time " +
               filterClause +
               " ORDER BY DELTA_TIME DESC,TARGET_NAME,HOST_NAME,FULL_TABLE_PATH";
    }

    /**
     * This returns the filter text shared by both export queries. Each part starts with AND and
     * defines its own named bind on histAll. An empty search object yields a single space.
     */
    private String otherFilters(ConfigHistoryExportVOImpl histAll, ConfigHistorySearchObject searchObject) {
        StringBuilder filterClauseSB = new StringBuilder();
        try {
            // The target name condition is built inside brackets, so the name matching written by
            // setTargetNameQuery stays grouped as one AND term. Filters are skipped entirely when
            // the list is null or empty.
            if (searchObject.getTargetNames() != null && searchObject.getTargetNames().size() > 0) {
                filterClauseSB.append("         ");
                filterClauseSB.append("     AND ");
                filterClauseSB.append("         ");
                filterClauseSB.append("(");
                filterClauseSB.append("         ");
                // Integer.parseInt throws NumberFormatException on a null or non-numeric option.
                // That exception is unchecked, so the IOException catch below does not stop it.
                setTargetNameQuery(histAll, searchObject.getTargetNames(), filterClauseSB,
                                   " DeltaSnapEO.NEW_LEFT_TARGET_NAME ",
                                   Integer.parseInt(searchObject.getTNameOption()),
                                   "targetName", "where");
                filterClauseSB.append("         ");
                filterClauseSB.append(")");
                filterClauseSB.append("         ");
            }
            // The type-of-change condition is an exact match on e.operation, added only when a
            // value is given.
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
            // The annotation match option comes from the search object as a numeric string.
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
            // The memberOf bind is defined and given its value before its text is appended. The
            // filter text itself comes from getMemberOfFilter and must start right after " AND ".
            if (searchObject.getMemberOf() != null && !"".equals(searchObject.getMemberOf())) {
                histAll.defineNamedWhereClauseParam("memberOf", null,
                                                    null);
                histAll.setNamedWhereClauseParam("memberOf",
                                                 searchObject.getMemberOf());
                filterClauseSB.append(" AND " +
                                      getMemberOfFilter(searchObject.getMemberOfOption(), "t.TARGET_NAME")); //required to be of the format 'AND <filterPart> '
            }
            // The host name match uses the option chosen in the search object.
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
            // The dates are passed as raw values, not as text, with the lower bound inclusive on
            // the joined rows.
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
                filterClauseSB.append(" AND DeltaEntryValuesEO.DELTA_TIME >= :dateAfter ");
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
                filterClauseSB.append(" AND DeltaEntryValuesEO.DELTA_TIME <= :dateBefore ");
            }
        } catch (IOException e) {

        }
        // The trailing space keeps the clause separated from whatever text the caller concatenates
        // next, such as the CI filters or the ORDER BY.
        filterClauseSB.append(" ");
        return filterClauseSB.toString();
    }

}
