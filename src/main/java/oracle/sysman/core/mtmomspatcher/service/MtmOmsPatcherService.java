/*
 * Serves read-only queries over patch operation records. listOperations returns one page of
 * operation summaries, and getOperation returns a single operation with its steps, OMS batches and
 * step run history. Both methods take a connection from the current execution context, bind
 * parameters in the same order as the placeholders appear, map rows to schema objects with
 * localized display names and a self link, and close resources in a finally block. listOperations
 * pages by keyset cursors: helper methods turn cursor fields and sort keys into WHERE and ORDER BY
 * text, and the method returns first and last cursor pointers for the client to send back on its
 * next call. getOperation adds PENDING placeholder executions for steps that have no recorded run.
 */
package oracle.sysman.core.mtmomspatcher.service;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.core.mtmomspatcher.controller.MtmOmsPatcherController;
import oracle.sysman.core.mtmomspatcher.filters.CursorField;
import oracle.sysman.core.mtmomspatcher.filters.OperationQueryCriteria;
import oracle.sysman.core.mtmomspatcher.filters.QueryResultData;
import oracle.sysman.core.mtmomspatcher.schema.BatchMetadata;
import oracle.sysman.core.sec.cred.model.Link;
import oracle.sysman.core.mtmomspatcher.schema.PatchOperation;
import oracle.sysman.core.mtmomspatcher.schema.PatchOperationSummary;
import oracle.sysman.core.mtmomspatcher.schema.StepExecution;
import oracle.sysman.core.mtmomspatcher.schema.StepMetadata;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Holds no per-request state; the only field is the message bundle name, so one instance can serve
 * calls one after another and each call opens and closes its own statements.
 */
public class MtmOmsPatcherService {


    public MtmOmsPatcherService() {
        super();
    }
    
    /**
     * Bundle used to turn raw action names, operation statuses and step statuses into display
     * text; each lookup also passes the raw value as its last argument.
     */
    private final String             RBUNDLE_NAME = "oracle.sysman.core.mtmomspatcher.rbundle.MtmOmsPatcherMsg";


    /**
     * Query patch operations given criteria and return in QueryResultData.
     * 
     * @param pOperationQueryCriteria
     * @return QueryResultData
     * @throws Exception
     */
    public QueryResultData listOperations(OperationQueryCriteria pOperationQueryCriteria) throws Exception {
        // Collects results and the two cursor pointer lists; firstCursorFields and
        // secondCursorFields come from result rows one and two, lastCursorFields from the row at
        // position limit.
        QueryResultData queryResultData = new QueryResultData();
        // Base query with a "1=1" predicate so that every optional filter below can be appended
        // uniformly as " and ...". Dates are rendered as fixed-width ISO-8601 UTC text with
        // milliseconds, so comparing them as text matches their time order.
        String SQL_SELECT_OPERATIONS_LIST_BASE = 
            "select oplist.patch_exec_guid, oplist.action_name, oplist.action_status, oplist.action_status_msg, \n" + 
            "       oplist.current_ru, oplist.handling_ru, oplist.repos_admin_user, \n" + 
            "       to_char(oplist.start_date_utc, 'YYYY-MM-DD\"T\"HH24:MI:SS.ff3\"Z\"') start_date_utc_txt, \n" + 
            "       to_char(oplist.end_date_utc, 'YYYY-MM-DD\"T\"HH24:MI:SS.ff3\"Z\"') end_date_utc_txt  \n" + 
            "  from sysman.mgmt_omspat_exec_data oplist \n" + 
            " where 1=1 \n";
        List<PatchOperationSummary> l_operationSummaryList = new ArrayList<PatchOperationSummary>();
        List<CursorField> firstCursorFields = new ArrayList<CursorField>();
        List<CursorField> secondCursorFields = new ArrayList<CursorField>();
        List<CursorField> lastCursorFields = new ArrayList<CursorField>();


        // A null value here means the filter is not applied; only non-null values add a predicate
        // and a bind value below.
        String filterRuLike = null;
        String filterInPastDays = null;
        String filterStatus = null;
        String filterReposAdminUserLike = null;

        List<String> sortByList = new ArrayList<String>();
        // Defaults used when no criteria object is given: the default page size, forward paging,
        // and no cursor, which counts as a first access.
        int limit = RestfulUtil.DEFAULT_LIMIT;
        boolean isMoveForward = true;
        List<CursorField> cursorFieldsInput = null;
        boolean firstAccess = true;

        if(pOperationQueryCriteria != null) {
            filterRuLike = pOperationQueryCriteria.getRuLike();
            Integer inPastDays = pOperationQueryCriteria.getInPastDays();
            filterInPastDays = (inPastDays == null) ? null : inPastDays+"";
            filterStatus = pOperationQueryCriteria.getStatus();
            filterReposAdminUserLike = pOperationQueryCriteria.getReposAdminUserLike();


            // Strips '%' and escapes '_' with a backslash so the user text is matched as a literal
            // prefix, for example "13.5_0" becomes "13.5\_0" and matches "13.5_0..." but not
            // "13.5x0...". A blank value skips this rewrite but still applies as a filter, because
            // only null disables it.
            if(filterRuLike != null && filterRuLike.trim().isEmpty() == false) {
                filterRuLike = filterRuLike.replace("%", "");
                filterRuLike = filterRuLike.replaceAll("_", "\\\\_");
            }
            if(filterReposAdminUserLike != null && filterReposAdminUserLike.trim().isEmpty() == false) {
                filterReposAdminUserLike = filterReposAdminUserLike.replace("%", "");
                filterReposAdminUserLike = filterReposAdminUserLike.replaceAll("_", "\\\\_");
            }

            // The caller's sort keys are copied into a local list, so appending the default key
            // below leaves the criteria object unchanged.
            List<String> sortByInput = pOperationQueryCriteria.getSortBy();
            if(sortByInput != null) {
                sortByList.addAll(sortByInput);
            }

            limit = pOperationQueryCriteria.getLimit();
            isMoveForward = pOperationQueryCriteria.isMoveForward();
            cursorFieldsInput = pOperationQueryCriteria.getCursorFields();
            // An absent or empty cursor list marks the first page: no cursor predicate is added
            // and the first pointer is cleared before returning.
            firstAccess = (cursorFieldsInput == null || cursorFieldsInput.size() == 0);

        }

        // Ensures startDateUtc is always a sort key, appending it as descending when the caller
        // gave none. The cursor logic depends on it because it is the only attribute that can be
        // sorted or paged on.
        if(sortByList.contains("startDateUtc:asc") || sortByList.contains("startDateUtc:desc") || sortByList.contains("startDateUtc")) {
        }
        else {
            sortByList.add("startDateUtc:desc");
        }


        // Bind values are added in exactly the order their placeholders are appended to the SQL:
        // filters first, then cursor values, then the fetch size. Any reordering of the appends
        // below has to keep this order.
        List<Object> bindValues  = new ArrayList<Object>();


        // The same prefix is bound twice, once for each column, so an operation matches when
        // either its current or its handling RU starts with the text.
        if(filterRuLike != null) {
            SQL_SELECT_OPERATIONS_LIST_BASE = SQL_SELECT_OPERATIONS_LIST_BASE + 
                " and (oplist.current_ru like (?||'%') escape '\\' \n" + 
                "   or oplist.handling_ru like (?||'%') escape '\\') \n";
            bindValues.add(filterRuLike);
            bindValues.add(filterRuLike);
        }


        // The bound value is a day count: subtracting a number from a timestamp in SQL subtracts
        // days, so 7 keeps operations started in the last week.
        if(filterInPastDays != null) {
            SQL_SELECT_OPERATIONS_LIST_BASE = SQL_SELECT_OPERATIONS_LIST_BASE + 
                " and oplist.start_date_utc >= SYS_EXTRACT_UTC(systimestamp)" +
                "-(TO_NUMBER(?)) \n";
            bindValues.add(filterInPastDays);
        }
        else {
            // Without an explicit window, the list is limited to operations started in the last
            // 365 days.
            SQL_SELECT_OPERATIONS_LIST_BASE = SQL_SELECT_OPERATIONS_LIST_BASE + 
                " and oplist.start_date_utc >= SYS_EXTRACT_UTC(systimestamp)- 365 \n";        
        }
        

        // The status is compared after upper-casing the bound value, so "started" and "STARTED"
        // match the same rows.
        if(filterStatus != null) {
            SQL_SELECT_OPERATIONS_LIST_BASE = SQL_SELECT_OPERATIONS_LIST_BASE + 
                " and oplist.action_status = UPPER(?) \n";
            bindValues.add(filterStatus);
        }

        // The escaped prefix and the appended '%' are upper-cased together, so this matches only
        // stored names that are upper case.
        if(filterReposAdminUserLike != null) {
            SQL_SELECT_OPERATIONS_LIST_BASE = SQL_SELECT_OPERATIONS_LIST_BASE + 
            " and oplist.repos_admin_user like UPPER(?||'%')  escape '\\' \n";        
            bindValues.add(filterReposAdminUserLike);
        }

        // Parallel arrays indexed by position: the JSON attribute name, the text expression used
        // in cursor predicates, the select alias used in ORDER BY, and the real column that
        // replaces the alias in the inner ordering. They must stay the same length and in the same
        // order.
        String[] jsonAttribNames = {"startDateUtc"};
        String[] tableColumnNamesForCursor = {"to_char(oplist.start_date_utc, 'YYYY-MM-DD\"T\"HH24:MI:SS.ff3\"Z\"')"};
        String[] tableColumnNamesForQry = {"start_date_utc_txt"};
        String[] colNamesForOrderBy = {"oplist.start_date_utc"};
        
        // Normalised sort keys restricted to known attributes; these decide which columns are
        // captured into cursor pointers for each returned row.
        List<String> validSortByList = getValidSortByList(sortByList, jsonAttribNames);
        // Maps an attribute name to the select alias, which is the column label read from the
        // result set when capturing cursor values.
        HashMap<String, String> JsonAttribNm_qryColNmMap = new HashMap<String, String>();
        for(int k=0; k<jsonAttribNames.length; k++) {
            JsonAttribNm_qryColNmMap.put(jsonAttribNames[k], tableColumnNamesForQry[k]);
        }
        StringBuffer cursorWhereClause = new StringBuffer();
        List<Object> cursorBindValues = new ArrayList<Object>();
        // The cursor predicate compares the to_char expression rather than the alias, because a
        // select alias cannot be referenced in the WHERE clause of the same query.
        if(!firstAccess) {
            prepareWhereCriteriaForCursor(cursorWhereClause, cursorBindValues, cursorFieldsInput, jsonAttribNames, tableColumnNamesForCursor);
        }
        

        String SQL_WHERE_CLAUSE_FOR_CURSOR = cursorWhereClause.toString();
        String SQL_ORDER_BY_CLAUSE_FOR_CURSOR = "";


        // When a cursor is present, ordering follows the cursor fields' own direction flags
        // instead of the requested sort. Rows are then read outward from the cursor, nearest
        // first, so the fetch limit keeps the adjacent ones.
        if(SQL_WHERE_CLAUSE_FOR_CURSOR.length() > 0) {
            SQL_ORDER_BY_CLAUSE_FOR_CURSOR = getOrderByClauseByCursorFields(cursorFieldsInput, jsonAttribNames, tableColumnNamesForQry);
            bindValues.addAll(cursorBindValues);
        }
        else {
            SQL_WHERE_CLAUSE_FOR_CURSOR = "";
            // First page: order by the requested sort keys, for example " order by
            // start_date_utc_txt desc \n".
            SQL_ORDER_BY_CLAUSE_FOR_CURSOR = getOrderByClauseForSortByList(sortByList, jsonAttribNames, tableColumnNamesForQry);
        }
        
        // Swaps the text alias for the real timestamp column in the inner ORDER BY. Matching on
        // the alias with spaces around it relies on the helpers always writing a space before and
        // after each column name.
        String tmpTxt = SQL_ORDER_BY_CLAUSE_FOR_CURSOR;
        for(int j=0; j<tableColumnNamesForQry.length; j++) {
            String aliasColName = tableColumnNamesForQry[j];
            String actualColName = colNamesForOrderBy[j];
            if(tmpTxt.contains(" " + aliasColName + " ")) {
                tmpTxt = tmpTxt.replace(" " + aliasColName + " ", " " + actualColName + " ");
            }
        }
        SQL_ORDER_BY_CLAUSE_FOR_CURSOR = tmpTxt;
        
        
        String SQL_SELECT_OPERATIONS_LIST_FINAL = null;
        // Forward paging runs the query directly: rows after the cursor in the requested order,
        // one more than the page size.
        if(isMoveForward) {
            SQL_SELECT_OPERATIONS_LIST_FINAL = SQL_SELECT_OPERATIONS_LIST_BASE + 
                                               SQL_WHERE_CLAUSE_FOR_CURSOR + 
                                               SQL_ORDER_BY_CLAUSE_FOR_CURSOR + 
                                               " fetch next ? rows only \n";
        }
        else {
            // Backward paging reads rows on the earlier side of the cursor in reverse order inside
            // a subquery, then re-sorts them by the requested keys. The outer ORDER BY keeps the
            // alias because it is a column of the subquery.
            String SQL_ORDER_BY_CLAUSE_FOR_QRY = getOrderByClauseForSortByList(sortByList, jsonAttribNames, tableColumnNamesForQry);
            SQL_SELECT_OPERATIONS_LIST_FINAL = "select * from (  \n" + 
                                               SQL_SELECT_OPERATIONS_LIST_BASE + 
                                               SQL_WHERE_CLAUSE_FOR_CURSOR + 
                                               SQL_ORDER_BY_CLAUSE_FOR_CURSOR +
                                               " fetch next ? rows only \n) \n" +
                                               SQL_ORDER_BY_CLAUSE_FOR_QRY;
        }

        // One extra row is fetched only to learn whether another page exists beyond this one; it
        // is removed before returning.
        int fetch_limit = limit + 1;
        bindValues.add(fetch_limit);

        OracleConnection conn = null;
        OracleCallableStatement stmt = null;
        ResultSet rs = null;


        try {
            // The statement is prepared as a callable statement but run as a plain query; bind
            // positions are 1-based, hence i+1.
            conn = (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();
            stmt = (OracleCallableStatement)conn.prepareCall(SQL_SELECT_OPERATIONS_LIST_FINAL);
            stmt.clearParameters();
            for (int i = 0; i < bindValues.size(); i++) {
                stmt.setObject(i+1, bindValues.get(i));
            }

            rs = stmt.executeQuery();
            
            int row_counter = 0;
            // Each row becomes a summary with its display names and a self link pointing to the
            // getOperation endpoint for the same id.
            if(rs != null) {
                while (rs.next()) {
                    row_counter++;
                    PatchOperationSummary obj = new PatchOperationSummary();
                    obj.setId(rs.getString("patch_exec_guid"));
                    obj.setName(rs.getString("action_name"));
                    obj.setStatus(rs.getString("action_status"));
                    obj.setStatusMessage(rs.getString("action_status_msg"));
                    obj.setCurrentRU(rs.getString("current_ru"));
                    obj.setHandlingRU(rs.getString("handling_ru"));
                    obj.setReposAdmin(rs.getString("repos_admin_user"));
                    String startTime = rs.getString("start_date_utc_txt");
                    obj.setStartDateUtc(startTime);
                    // An operation with no end date gets an empty string rather than null.
                    String endTime = "";
                    if (rs.getString("end_date_utc_txt") != null) {
                        endTime = rs.getString("end_date_utc_txt");
                    }
                    obj.setEndDateUtc(endTime);
                    obj.setDisplayName(RestfulUtil.getMessage(RBUNDLE_NAME, obj.getName(), obj.getName()));
                    obj.setStatusDisplayName(RestfulUtil.getMessage(RBUNDLE_NAME, obj.getStatus(), obj.getStatus()));

                    Map<String, Link> links = new HashMap<String, Link>();
                    String selfLink = RestfulUtil.getUriBuilder().path(MtmOmsPatcherController.class).path(MtmOmsPatcherController.class, 
                        "getOperation").build(obj.getId()).toString();
                    links.put("self", new Link(selfLink));
                    obj.setLinks(links);

                    l_operationSummaryList.add(obj);
                    
                    // Captures cursor values from the first two rows with the direction flag
                    // inverted, so a backward request using them reads toward the opposite end of
                    // the list. The second row's values are kept in case the first row turns out
                    // to be the extra fetched row.
                    if(row_counter == 1 || row_counter == 2) {
                        for(String sortByNm_Order : validSortByList) {
                            String[] sortByNm_OrderArr = sortByNm_Order.split(":");
                            try {
                                // The value is the formatted text for the row, read through the
                                // alias map; "asc" is compared exactly, so any other order suffix
                                // counts as descending here.
                                CursorField curField = new CursorField(sortByNm_OrderArr[0], rs.getObject(JsonAttribNm_qryColNmMap.get(sortByNm_OrderArr[0])) + "", 
                                    !("asc".equals(sortByNm_OrderArr[1])));
                                if(row_counter == 1) {
                                    firstCursorFields.add(curField);
                                }
                                else if(row_counter == 2) {
                                    secondCursorFields.add(curField);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                    // Captures the last pointer from the row at position limit, with its direction
                    // matching the sort, so that a forward request continues after it. For
                    // example, with limit 10 and 11 rows fetched, this is the tenth row.
                    if(row_counter == limit) {
                        for(String sortByNm_Order : validSortByList) {
                            String[] sortByNm_OrderArr = sortByNm_Order.split(":");
                            try {                            
                                CursorField curField = new CursorField(sortByNm_OrderArr[0], rs.getObject(JsonAttribNm_qryColNmMap.get(sortByNm_OrderArr[0])) + "", 
                                    ("asc".equals(sortByNm_OrderArr[1])));
                                lastCursorFields.add(curField);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
            // Forward: more than limit rows means another page exists, so the extra last row
            // (index limit) is dropped; otherwise the last pointer is cleared to signal the end of
            // the list.
            if(isMoveForward) {
                if(row_counter > limit) {
                    l_operationSummaryList.remove(fetch_limit - 1);
                }
                else {
                    lastCursorFields.clear();
                }
            }
            else {
                // Backward: after the outer re-sort, the extra row lands at index 0, the row
                // farthest from the cursor. It is dropped and the second row's pointer becomes the
                // first pointer. With limit or fewer rows there is no earlier page, so the first
                // pointer is cleared.
                if(row_counter > limit) {
                    l_operationSummaryList.remove(0);
                    firstCursorFields = secondCursorFields;
                }
                else {
                    firstCursorFields.clear();
                }
            }
            // Nothing precedes the first page, so it never returns a first pointer.
            if(firstAccess) {
                firstCursorFields.clear();
            }
        }
        finally {
            // Runs whether or not the query throws, releasing the connection, statement and result
            // set together.
            JDBCUtil.close(conn, stmt, rs);
        }
        queryResultData.setResultData(l_operationSummaryList);
        queryResultData.setFirstCursorPointers(firstCursorFields);
        queryResultData.setLastCursorPointers(lastCursorFields);

        return queryResultData;
    }


    /**
     * Get patch operation data given operation GUID.
     * 
     * @param operationId
     * @return QueryResultData
     * @throws Exception
     */
    public QueryResultData getOperation(String operationId) throws Exception {
        // Result data stays null when no operation has the given id, because the later queries run
        // only after the operation row is found.
        QueryResultData queryResultData = new QueryResultData();
        PatchOperation l_operationSummary = null;
        

        OracleConnection conn = null;
        OracleCallableStatement stmt1 = null, stmt2 = null, stmt3 = null, stmt4=null;
        ResultSet rs1 = null, rs2 = null, rs3=null, rs4=null;
        
        
        try {
            // A single connection is shared by all four queries and closed last in the finally
            // block.
            conn = (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();


            // Get Patch Operation data
            
            String SQL_GET_OPERATION_DATA = 
                "SELECT oplist.patch_exec_guid, oplist.action_name, oplist.action_status, oplist.action_status_msg, \n" +
                "       oplist.current_ru, oplist.handling_ru, oplist.repos_admin_user, \n" + 
                "       to_char(oplist.start_date_utc, 'YYYY-MM-DD\"T\"HH24:MI:SS.ff3\"Z\"') start_date_utc_txt, \n" + 
                "       to_char(oplist.end_date_utc, 'YYYY-MM-DD\"T\"HH24:MI:SS.ff3\"Z\"') end_date_utc_txt  \n" + 
                "  FROM sysman.mgmt_omspat_exec_data oplist \n" + 
                " WHERE oplist.patch_exec_guid = HEXTORAW(?) \n";


            stmt1 = (OracleCallableStatement)conn.prepareCall(SQL_GET_OPERATION_DATA);
            stmt1.clearParameters();
            // The id is bound as a hex string and converted with HEXTORAW, so it must be the hex
            // form of the stored raw GUID, the same form listOperations returns.
            stmt1.setString(1, operationId);


            rs1 = stmt1.executeQuery();
            
            // The GUID is expected to match at most one row; if several matched, the last one read
            // would win.
            if(rs1 != null) {
                PatchOperation obj = null;
                while (rs1.next()) {
                    obj = new PatchOperation();
                    obj.setId(rs1.getString("patch_exec_guid"));
                    obj.setName(rs1.getString("action_name"));
                    obj.setStatus(rs1.getString("action_status"));
                    obj.setStatusMessage(rs1.getString("action_status_msg"));
                    obj.setCurrentRU(rs1.getString("current_ru"));
                    obj.setHandlingRU(rs1.getString("handling_ru"));
                    obj.setReposAdmin(rs1.getString("repos_admin_user"));
                    String startTime = rs1.getString("start_date_utc_txt");
                    obj.setStartDateUtc(startTime);

                    String endTime = "";
                    if (rs1.getString("end_date_utc_txt") != null) {
                        endTime = rs1.getString("end_date_utc_txt");
                    }
                    obj.setEndDateUtc(endTime);
                    obj.setDisplayName(RestfulUtil.getMessage(RBUNDLE_NAME, obj.getName(), obj.getName()));
                    obj.setStatusDisplayName(RestfulUtil.getMessage(RBUNDLE_NAME, obj.getStatus(), obj.getStatus()));

                    Map<String, Link> links = new HashMap<String, Link>();
                    String selfLink = RestfulUtil.getUriBuilder().path(MtmOmsPatcherController.class).path(MtmOmsPatcherController.class, 
                        "getOperation").build(obj.getId()).toString();
                    links.put("self", new Link(selfLink));
                    obj.setLinks(links);


                    l_operationSummary = obj;

                }
            }


            // Get Step Metadata for execution

            List<StepMetadata> stepMetadataList = new ArrayList<StepMetadata>();
            // Steps are kept both in sequence order in the list and by name in the map; the map is
            // how history rows find their step, and a repeated name keeps only the later entry in
            // the map.
            Map<String, StepMetadata> stepName_StepMetadataMap = new HashMap<String, StepMetadata>();
            if(l_operationSummary != null) {
                // Picks the step definitions for the operation's action. A STARTED operation uses
                // the highest metadata version for that action. Any other status uses the versions
                // of the steps recorded in this operation's history, so a finished run is shown
                // with the definitions it actually ran with.
                String SQL_GET_STEP_METADATA = 
                "WITH exec_data AS( \n" + 
                "  select action_name, action_status, patch_exec_guid from sysman.mgmt_omspat_exec_data \n" + 
                "  where patch_exec_guid = hextoraw(?) \n" + 
                "), \n" + 
                "step_metaver AS \n" + 
                "( \n" + 
                "   select a.step_metadata_type, max(a.step_meta_ver) step_metaver \n" + 
                "     from sysman.mgmt_omspat_step_metadata a, exec_data b \n" + 
                "    where b.action_status = 'STARTED' \n" + 
                "      and a.step_metadata_type = b.action_name \n" + 
                "    group by a.step_metadata_type \n" + 
                "    union \n" + 
                "   select distinct a.step_metadata_type, a.step_meta_ver step_metaver \n" + 
                "     from sysman.mgmt_omspat_step_metadata a, exec_data b \n" + 
                "    where b.action_status <> 'STARTED' \n" + 
                "      and a.step_metadata_type = b.action_name \n" + 
                "      and a.step_guid in (select a2.step_guid from sysman.mgmt_omspat_step_exec_hist a2, exec_data b2 \n" + 
                "                        where a2.patch_exec_guid = b2.patch_exec_guid \n" + 
                "                       ) \n" + 
                "), \n" + 
                "step_metadata as \n" + 
                "( \n" + 
                "  select a.* \n" + 
                "    from sysman.mgmt_omspat_step_metadata a, step_metaver b \n" + 
                "   where a.step_meta_ver = b.step_metaver \n" + 
                "     and a.step_metadata_type = b. step_metadata_type \n" + 
                "     and b.step_metaver is not null \n" + 
                ") \n" + 
                "select sm.step_name, sm.step_display_name, sm.step_description, \n" + 
                "       sm.step_component, sm.step_sequence, sm.step_for_batches, \n" + 
                "       rawtohex(sm.step_guid) step_guid \n" + 
                "  from step_metadata sm \n" + 
                " order by sm.step_sequence \n";


                stmt2 = (OracleCallableStatement)conn.prepareCall(SQL_GET_STEP_METADATA);
                stmt2.clearParameters();
                stmt2.setString(1, operationId);


                rs2 = stmt2.executeQuery();

                if(rs2 != null) {
                    StepMetadata obj = null;
                    while (rs2.next()) {
                        obj = new StepMetadata();
                        obj.setStepName(rs2.getString("step_name"));
                        obj.setStepDisplayName(rs2.getString("step_display_name"));
                        obj.setStepDescription(rs2.getString("step_description"));
                        obj.setStepComponent(rs2.getString("step_component"));
                        obj.setStepSequence(rs2.getInt("step_sequence"));
                        obj.setStepForBatches(rs2.getString("step_for_batches"));
                        obj.setStepId(rs2.getString("step_guid"));
                        stepMetadataList.add(obj);
                        // The same StepMetadata object is in both the list and the map, so
                        // executions attached through the map appear on the listed steps.
                        stepName_StepMetadataMap.put(obj.getStepName(), obj);
                    }
                }
            }


            // Get Batch Meta data:
            
            List<BatchMetadata> batchMetadataList = new ArrayList<BatchMetadata>();
            // Batches are grouped by a text key and also collected in first-seen order for the
            // response.
            Map<String, BatchMetadata> key_BatchMetadataMap = new HashMap<String, BatchMetadata>();
            if(l_operationSummary != null) {
                // Uses the batch metadata versions referenced by this operation's history,
                // excludes the 'ALL' pseudo-OMS, and orders rows by batch number and then OMS
                // name, so each batch's OMS names arrive together.
                String SQL_GET_BATCH_METADATA = 
                "WITH exec_data AS( \n" + 
                "  select action_status, patch_exec_guid from sysman.mgmt_omspat_exec_data \n" + 
                "  where patch_exec_guid = hextoraw(?) \n" + 
                "), \n" + 
                "batch_metaver as \n" + 
                "( \n" + 
                "   select distinct batch_meta_ver batch_metaver \n" + 
                "     from sysman.mgmt_omspat_batch_metadata \n" + 
                "    where batch_oms_guid in (select a.batch_oms_guid from sysman.mgmt_omspat_step_exec_hist a, exec_data b \n" + 
                "                             where a.patch_exec_guid = b.patch_exec_guid ) \n" + 
                "), \n" + 
                "batch_metadata as \n" + 
                "( \n" + 
                "  select a.* \n" + 
                "    from sysman.mgmt_omspat_batch_metadata a, batch_metaver b \n" + 
                "   where a.batch_meta_ver = b.batch_metaver \n" + 
                "   and b.batch_metaver is not null \n" + 
                ") \n" + 
                "select \n" + 
                "  bm.batch_meta_ver, bm.batch_number, bm.oms_name, \n" + 
                "  decode(bm.oms_name, 'ALL',1, 2) oms_name_order \n" + 
                "from batch_metadata bm \n" + 
                "where bm.oms_name <> 'ALL' \n" + 
                "order by batch_number, oms_name_order, oms_name ";


                stmt3 = (OracleCallableStatement)conn.prepareCall(SQL_GET_BATCH_METADATA);
                stmt3.clearParameters();
                stmt3.setString(1, operationId);


                rs3 = stmt3.executeQuery();

                if(rs3 != null) {
                    BatchMetadata obj = null;
                    // l_batchMetaver is not read from the row and keeps its initial 0, so the key
                    // depends only on the batch number; for example "0_2" for batch 2.
                    int l_batchMetaver = 0, l_batchNumber=0;
                    String l_omsName = null, l_key = null;
                    while (rs3.next()) {
                        l_batchNumber = rs3.getInt("batch_number");
                        l_omsName = rs3.getString("oms_name");
                        l_key = l_batchMetaver+"_"+l_batchNumber;
                        obj = key_BatchMetadataMap.get(l_key);
                        
                        // The first row for a batch creates its entry; later rows only add their
                        // OMS name.
                        if(obj == null) {
                            obj = new BatchMetadata();
                            obj.setBatchNumber(l_batchNumber);
                            obj.addOmsName(l_omsName);
                            key_BatchMetadataMap.put(l_key, obj);
                            batchMetadataList.add(obj);
                        }
                        else {
                            obj.addOmsName(l_omsName);
                        }
                    }
                }

            }


            // Get Step Execution history:
            
            if(l_operationSummary != null) {
                // The outer join keeps history rows with no batch, whose batch number reads as 0
                // from getInt and whose OMS name is null. The inner join on step GUID drops rows
                // without step metadata. Rows are ordered by start time and rerun number, so
                // executions are appended chronologically.
                String SQL_GET_STEP_HIST_DATA = 
                "select sm_data.step_name, \n" + 
                "       st_hist.step_rerun_number, st_hist.step_status, \n" + 
                "       st_hist.step_status_msg, \n" + 
                "       to_char(st_hist.step_started_at_utc, 'YYYY-MM-DD\"T\"HH24:MI:SS.ff3\"Z\"') step_started_utc, \n" + 
                "       to_char(st_hist.step_ended_at_utc, 'YYYY-MM-DD\"T\"HH24:MI:SS.ff3\"Z\"') step_ended_utc, \n" + 
                "       sm_data.step_component, \n" + 
                "       bm_data.batch_number, \n" + 
                "       bm_data.oms_name, \n" + 
                "       st_hist.step_additional_data \n" + 
                " from sysman.mgmt_omspat_step_exec_hist st_hist, \n" + 
                "      sysman.mgmt_omspat_batch_metadata bm_data, \n" + 
                "      sysman.mgmt_omspat_step_metadata sm_data \n" + 
                "where st_hist.patch_exec_guid = hextoraw(?) \n" + 
                "  and st_hist.batch_oms_guid = bm_data.batch_oms_guid(+) \n" + 
                "  and st_hist.step_guid = sm_data.step_guid  \n" + 
                "order by st_hist.step_started_at_utc, st_hist.step_rerun_number \n";


                stmt4 = (OracleCallableStatement)conn.prepareCall(SQL_GET_STEP_HIST_DATA);
                stmt4.clearParameters();
                stmt4.setString(1, operationId);


                rs4 = stmt4.executeQuery();

                if(rs4 != null) {
                    String l_stepName = null;
                    StepExecution obj = null;
                    StepMetadata l_stepMetadata = null;
                    List<StepExecution> l_stepExecDataList = null;
                    while (rs4.next()) {
                        l_stepName = rs4.getString("step_name");
                        // History rows whose step name is not among the loaded step definitions
                        // are skipped.
                        if(stepName_StepMetadataMap.containsKey(l_stepName)) {
                            l_stepMetadata = stepName_StepMetadataMap.get(l_stepName);
                            l_stepExecDataList = l_stepMetadata.getStepExecutions();
                            // The execution list is created lazily for the first recorded run of a
                            // step.
                            if(l_stepExecDataList == null) {
                                l_stepExecDataList = new ArrayList<StepExecution>(); 
                                l_stepMetadata.setStepExecutions(l_stepExecDataList);
                            }
                            obj = new StepExecution();
                            obj.setStepComponent(rs4.getString("step_component"));
                            obj.setStepRerunNumber(rs4.getInt("step_rerun_number"));
                            obj.setStepStatus(rs4.getString("step_status"));
                            obj.setStepStatusMessage(rs4.getString("step_status_msg"));
                            obj.setStepStartedAtUtc(rs4.getString("step_started_utc"));
                            obj.setStepEndedAtUtc(rs4.getString("step_ended_utc"));
                            obj.setOmsBatchNumber(rs4.getInt("batch_number"));
                            obj.setOmsName(rs4.getString("oms_name"));
                            obj.setStepAdditionalData(rs4.getString("step_additional_data"));
                            // Needs the component, batch number and OMS name already set, because
                            // the display text is built from them.
                            setStepForCompnentText(obj);
                            l_stepExecDataList.add(obj);
                        }
                    }
                }

            }

            // Lets step definitions look up the OMS names of each batch number they apply to.
            Map<Integer, BatchMetadata> batchNum_BatchMetadataMap = new HashMap<Integer, BatchMetadata>();
            for(BatchMetadata bmObj:batchMetadataList) {
                batchNum_BatchMetadataMap.put(bmObj.getBatchNumber(), bmObj);
            }


            // Set the dummy step execution data for steps not run yet
            if(stepMetadataList != null && stepMetadataList.size() > 0) {
                // Adds one PENDING placeholder for each expected execution with no recorded run.
                // The expected set depends on the component: one per batch and OMS for
                // OMS_IN_BATCH, one per batch for ALL_OMS_IN_BATCH, and one in total for any other
                // component.
                String l_stepComponent = null;
                List<Integer> l_stepForBatchNums = null;
                BatchMetadata l_bmObj = null;
                for(StepMetadata l_stepMdataObj:stepMetadataList) {
                    l_stepComponent = l_stepMdataObj.getStepComponent();
                    l_stepForBatchNums = l_stepMdataObj.getStepForBatches();
                    // For example, a step for batches [1, 2] where batch 1 has OMS names A and B
                    // and only A has run gets a placeholder for batch 1 OMS B and for every OMS of
                    // batch 2.
                    if(l_stepComponent.equals("OMS_IN_BATCH")) {
                        if (l_stepForBatchNums != null){
                            for(Integer l_batchNum:l_stepForBatchNums) {
                                l_bmObj = batchNum_BatchMetadataMap.get(l_batchNum);
                                if(l_bmObj != null) {
                                    for(String l_omsNm:l_bmObj.getOmsNames()) {
                                        // The 'ALL' name is skipped even though the batch query
                                        // already excludes it.
                                        if("ALL".equals(l_omsNm)) {
                                            continue;
                                        }
                                        // Placeholders are appended after the real runs, so they
                                        // follow them in the step's execution list.
                                        boolean stepExecDataFound = isStepExecutionFound(l_stepMdataObj, l_batchNum, l_omsNm);
                                        if(! stepExecDataFound) {
                                            List<StepExecution> l_stepExecDataList = l_stepMdataObj.getStepExecutions();
                                            StepExecution obj = createDummyStepExecution(l_stepMdataObj);
                                            obj.setOmsName(l_omsNm);
                                            obj.setOmsBatchNumber(l_batchNum);
                                            setStepForCompnentText(obj);
                                            l_stepExecDataList.add(obj);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else if(l_stepComponent.equals("ALL_OMS_IN_BATCH")) {
                        // One placeholder per listed batch that has no run for this step, whatever
                        // the OMS.
                        if (l_stepForBatchNums != null){
                            for(Integer l_batchNum:l_stepForBatchNums) {
                                boolean stepExecDataFound = isStepExecutionFound(l_stepMdataObj, l_batchNum, null);
                                if(! stepExecDataFound) {
                                    List<StepExecution> l_stepExecDataList = l_stepMdataObj.getStepExecutions();
                                    StepExecution obj = createDummyStepExecution(l_stepMdataObj);
                                    obj.setOmsBatchNumber(l_batchNum);
                                    setStepForCompnentText(obj);
                                    l_stepExecDataList.add(obj);
                                }
                            }
                        }
                    }
                    else {
                        List<StepExecution> l_stepExecDataList = l_stepMdataObj.getStepExecutions();
                        // Any recorded run at all satisfies a step that is neither per-OMS nor
                        // per-batch.
                        boolean stepExecDataFound = isStepExecutionFound(l_stepMdataObj, null, null);
                        if(! stepExecDataFound) {
                            StepExecution obj = createDummyStepExecution(l_stepMdataObj);
                            setStepForCompnentText(obj);
                            l_stepExecDataList.add(obj);
                        }
                    }
                }
            }
            
            
            // Batches and steps are attached only when the operation exists; otherwise both lists
            // stay empty and are discarded.
            if(l_operationSummary != null) {
                l_operationSummary.setOmsBatches(batchMetadataList);
                l_operationSummary.setSteps(stepMetadataList);
            }
            
            
            queryResultData.setResultData(l_operationSummary);
        }
        finally {


            // Each statement and result set is closed before the shared connection; unused ones
            // are still null at this point.
            JDBCUtil.close(stmt1, rs1);
            JDBCUtil.close(stmt2, rs2);
            JDBCUtil.close(stmt3, rs3);
            JDBCUtil.close(stmt4, rs4);
            JDBCUtil.close(conn);
        }

        return queryResultData;
    }


    /**
     * Placeholder for a step with no recorded run: rerun number 0, status PENDING, and the step's
     * component. Callers set the batch and OMS name where they apply.
     */
    private StepExecution createDummyStepExecution(StepMetadata pStepMetadata) {
        StepExecution obj = new StepExecution();
        obj.setStepComponent(pStepMetadata.getStepComponent());
        obj.setStepRerunNumber(0);
        obj.setStepStatus("PENDING");
        return obj;
    }


    /**
     * Decides whether a step already has a run for the given slot. Which fields are compared
     * depends on the step component and on which arguments are non-null. An empty execution list
     * always gives false.
     */
    private boolean isStepExecutionFound(StepMetadata pStepMetadata, Integer pBatchNumber, String pOmsName) {
        boolean dataFound = false;
        List<StepExecution> l_stepExecDataList = pStepMetadata.getStepExecutions();
        String l_stepComponent = pStepMetadata.getStepComponent();
        Integer l_batchNumber = null;
        String l_omsName=null;

        if (l_stepExecDataList.size() > 0) {
            // Per-OMS steps match on component, batch number and OMS name; the loop stops at the
            // first match.
            if(l_stepComponent.equals("OMS_IN_BATCH") && pBatchNumber != null && pOmsName != null) {
                for(StepExecution obj:l_stepExecDataList) {
                    l_batchNumber = obj.getOmsBatchNumber();
                    l_omsName = obj.getOmsName();
                    dataFound = obj.getStepComponent().equals(l_stepComponent) && obj.getOmsBatchNumber() == pBatchNumber && pOmsName.equals(l_omsName);
                    if(dataFound) {
                        break;
                    }
                }
            }
            else if(l_stepComponent.equals("ALL_OMS_IN_BATCH") && pBatchNumber != null && pOmsName == null) {
                // Per-batch steps match on component and batch number only.
                for(StepExecution obj:l_stepExecDataList) {
                    l_batchNumber = obj.getOmsBatchNumber();
                    dataFound = obj.getStepComponent().equals(l_stepComponent) && obj.getOmsBatchNumber() == pBatchNumber;
                    if(dataFound) {
                        break;
                    }
                }
            }
            else {
                // Any other component, or arguments that do not fit the two cases above, counts as
                // found when the step has at least one execution.
                l_stepExecDataList = pStepMetadata.getStepExecutions();
                dataFound = l_stepExecDataList.size() > 0;
            }
        }

        return dataFound;
    }


    /**
     * Sets the localized text naming where a run applies and the localized status name. For
     * example, OMS_IN_BATCH with batch 2 and OMS "oms1" uses key BATCH_N_OMS with (2, "oms1"),
     * ALL_OMS_IN_BATCH uses (batch, "ALL"), and ALL_OMS uses ("ALL", "ALL").
     */
    private void setStepForCompnentText(StepExecution pStepExecution) {
        String stepForCompTxt = "";
        if(pStepExecution != null) {
            stepForCompTxt = pStepExecution.getStepComponent();
        }
        
        if(stepForCompTxt.equals("OMS_IN_BATCH")) {
            stepForCompTxt = RestfulUtil.getLocalized("BATCH_N_OMS", pStepExecution.getOmsBatchNumber(), pStepExecution.getOmsName());
        }
        else if(stepForCompTxt.equals("ALL_OMS_IN_BATCH")) {
            stepForCompTxt = RestfulUtil.getLocalized("BATCH_N_OMS", pStepExecution.getOmsBatchNumber(), "ALL");
        }
        else if(stepForCompTxt.equals("ALL_OMS") ) {
            stepForCompTxt = RestfulUtil.getLocalized("BATCH_N_OMS", "ALL", "ALL");
        }
        else if(pStepExecution != null) {
            // Other components use their own name as the message key, with the batch number as its
            // argument.
            stepForCompTxt = RestfulUtil.getLocalized(pStepExecution.getStepComponent(), pStepExecution.getOmsBatchNumber());
        }
        pStepExecution.setStepForComponent(stepForCompTxt);


        // The raw status is looked up in the bundle, so PENDING placeholders get a display name
        // the same way recorded runs do.
        pStepExecution.setStepStatusDisplayName(RestfulUtil.getMessage(RBUNDLE_NAME, pStepExecution.getStepStatus(), pStepExecution.getStepStatus()));

    }

    /**
     * Normalises sort keys to "name:order", adding ":asc" when the order is missing, and keeps
     * only those whose name is one of the given attributes. For example ["startDateUtc",
     * "foo:desc"] gives ["startDateUtc:asc"].
     */
    private List<String> getValidSortByList(List<String> pSortByList, String[] pResourceColumnNames) {
        List<String> validSortByList = new ArrayList<String>();
        if(pSortByList != null && pSortByList.size() > 0) {
            String[] dataResourceAttribName = pResourceColumnNames;
            for(int i=0; i<pSortByList.size(); i++) {
                String sortByNmOrder = pSortByList.get(i);
                if(sortByNmOrder.indexOf(":") == -1) {
                    sortByNmOrder += ":asc";
                }
                String[] sortByNmOrderArr = sortByNmOrder.split(":");
                // A key is added once for each matching attribute; with distinct attribute names
                // this is at most once.
                for(int j=0; j<dataResourceAttribName.length; j++) {
                    if(sortByNmOrderArr[0].equals(dataResourceAttribName[j])) {
                        validSortByList.add(sortByNmOrder);
                    }
                }
            }
        }
        return(validSortByList);
    }

    /**
     * Builds a keyset predicate selecting rows strictly beyond the cursor in the cursor's own
     * order. For fields A (asc) and B (desc), it appends " and ((A=? and B<?) or (A>?)) \n" and
     * binds the values of A, B, A. Fields not in the name map add neither a condition nor a bind
     * value.
     */
    private void prepareWhereCriteriaForCursor(StringBuffer pWhereConditionOut, List<Object> bindValuesOut, List<CursorField> pCursorFields, 
                                               String[] pResourceColumnNames, String[] pQryColumnNames) {
        if(pCursorFields != null && pCursorFields.size() > 0) {
            int totalFields = pCursorFields.size();


            List<String> cursorConditions = new ArrayList<String>();
            List<String> cursorConditionsAll = new ArrayList<String>();
            List<Object> bindValuesForCursor = new ArrayList<Object>();

            HashMap<String, String> jsonAttrNm_tblColNmMap = new HashMap<String, String>();
            
            for(int i=0; i<pResourceColumnNames.length; i++) {
                jsonAttrNm_tblColNmMap.put(pResourceColumnNames[i], pQryColumnNames[i]);
            }


            // Pass i fixes the first totalFields-i-1 fields as equal and compares the next one
            // strictly, so pass 0 uses every field and the last pass only the leading field.
            for(int i=0; i<totalFields; i++) {


                CursorField cf = pCursorFields.get(i);
                cursorConditions.clear();
                // The condition list is reset on each pass, but bind values keep accumulating
                // across passes in the same order the conditions are joined.
                for(int j=0; j<totalFields-i; j++) {


                    String jsonAttribNm = pCursorFields.get(j).getName();
                    String columNm = null;
                    if(jsonAttrNm_tblColNmMap.containsKey(jsonAttribNm)) {
                        columNm = jsonAttrNm_tblColNmMap.get(jsonAttribNm);
                        // The direction flag selects the comparison: ascending continues with
                        // greater values and descending with smaller ones.
                        if( j == totalFields - i - 1) {
                            cursorConditions.add(columNm + 
                                                 ((pCursorFields.get(j).isAsc()) ? 
                                                    ">" : "<") + "?");
                        }
                        else {
                            cursorConditions.add(columNm + "=?");
                        }
                        bindValuesForCursor.add(pCursorFields.get(j).getValue());
                    }
                }
                String cursorConditionTxt = cursorConditions.stream().collect(Collectors.joining(" and "));
                cursorConditionTxt = "(" + cursorConditionTxt + ")";
                cursorConditionsAll.add(cursorConditionTxt);
            }
            // Output goes to the caller's buffer and bind list; with no fields the buffer stays
            // empty, and the caller reads that as a first access.
            if(cursorConditionsAll.size() > 0) {
                String cursorConditionAllTxt = cursorConditionsAll.stream().collect(Collectors.joining(" or "));
                cursorConditionAllTxt = " and (" + cursorConditionAllTxt + ") \n";
                pWhereConditionOut.append(cursorConditionAllTxt);
                bindValuesOut.addAll(bindValuesForCursor);
            }
        }
    }


    /**
     * Builds ORDER BY from the cursor fields' direction flags in field order, using the select
     * alias for each known attribute. It returns an empty string when no field is recognised, for
     * example " order by start_date_utc_txt asc \n" for one ascending field.
     */
    private String getOrderByClauseByCursorFields(List<CursorField> pCursorFields, String[] pResourceColumnNames, String[] pQryColumnNames) {
        String orderByClause = null;
        if(pCursorFields != null && pCursorFields.size() > 0) {
            String[] dataResourceAttribName = pResourceColumnNames;
            String[] sqlColumnName = pQryColumnNames;
            for(int i=0; i<pCursorFields.size(); i++) {
                String rscColNmInCurField = pCursorFields.get(i).getName();
                for(int j=0; j<dataResourceAttribName.length; j++) {
                    if(rscColNmInCurField.equals(dataResourceAttribName[j])) {
                        String sortColTxt = sqlColumnName[j] + " " + (pCursorFields.get(i).isAsc() ? "asc" : "desc");
                        orderByClause = (orderByClause == null) ? sortColTxt : orderByClause + ", " + sortColTxt; 
                    }
                }
            }
        }
        // The spaces around each column name are what the alias-to-column replacement in
        // listOperations matches on.
        if(orderByClause != null) {
            orderByClause = " order by " + orderByClause + " \n";
        }
        else {
            orderByClause = "";
        }
        return orderByClause;
    }

    /**
     * Builds ORDER BY from "name:order" sort keys in the given order, skipping unknown names. The
     * order is treated as descending only for "desc" in any case, and as ascending otherwise. It
     * returns an empty string when nothing matches.
     */
    private String getOrderByClauseForSortByList(List<String> pSortByList, String[] pResourceColumnNames, String[] pQryColumnNames) {
        String orderByClause = null;
        if(pSortByList != null && pSortByList.size() > 0) {
            String[] dataResourceAttribName = pResourceColumnNames;
            String[] sqlColumnName = pQryColumnNames;
            for(int i=0; i<pSortByList.size(); i++) {
                String sortByNmOrder = pSortByList.get(i);
                if(sortByNmOrder.indexOf(":") == -1) {
                    sortByNmOrder += ":asc";
                }
                String[] sortByNmOrderArr = sortByNmOrder.split(":");
                for(int j=0; j<dataResourceAttribName.length; j++) {
                    if(sortByNmOrderArr[0].equals(dataResourceAttribName[j])) {
                        // A key such as "startDateUtc:DESC" still sorts descending here, since
                        // this test ignores case.
                        if(sortByNmOrderArr[1].equalsIgnoreCase("desc")) {
                            orderByClause = (orderByClause == null) ? sqlColumnName[j] + " desc" : 
                                                                      orderByClause + ", " + sqlColumnName[j] + " desc"; 
                        }
                        else {
                            orderByClause = (orderByClause == null) ? sqlColumnName[j] + " asc" : 
                                                                      orderByClause + ", " + sqlColumnName[j] + " asc";
                        }
                    }
                }
            }
        }
        // Leading and trailing spaces let the clause be concatenated directly after a WHERE clause
        // or a closing parenthesis.
        if(orderByClause != null) {
            orderByClause = " order by " + orderByClause + " \n";
        }
        else {
            orderByClause = "";
        }
        return orderByClause;
    }

}
