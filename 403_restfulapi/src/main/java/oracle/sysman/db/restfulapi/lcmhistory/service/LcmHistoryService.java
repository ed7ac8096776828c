/*
 * Serves the history of lifecycle-management update and upgrade operations, either as a paged
 * collection or as a CSV file written to a remote host. getHistory validates the filter, builds an
 * items query and a count query from SQL templates, runs them on reposConn and computes page
 * tokens from the decoded offset. exportHistory runs getHistory in export mode and writes a header
 * block, only when the target file is new, then the rows in chunks of 1000. getHistory and
 * exportHistory both call setContext first, which fills reposConn before any query runs. The
 * filter object is changed along the way: a default limit, default time bounds and uppercased task
 * names are written back into it and read again later.
 */
package oracle.sysman.db.restfulapi.lcmhistory.service;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.restfulapi.lcmhistory.exception.LcmException;
import oracle.sysman.db.restfulapi.lcmhistory.exception.ValidationException;
import oracle.sysman.db.restfulapi.lcmhistory.pojo.request.ExportLcmHistoryDetails;
import oracle.sysman.db.restfulapi.lcmhistory.pojo.request.LcmHistoryDetails;
import oracle.sysman.db.restfulapi.lcmhistory.pojo.response.AdditionalProperties;
import oracle.sysman.db.restfulapi.lcmhistory.pojo.response.ExportLcmHistoryReport;
import oracle.sysman.db.restfulapi.lcmhistory.pojo.response.LcmHistoryCollection;
import oracle.sysman.db.restfulapi.lcmhistory.pojo.response.LcmHistorySummary;
import oracle.sysman.db.restfulapi.lcmhistory.resource.LcmHistoryMsgID;
import oracle.sysman.db.restfulapi.lcmhistory.util.Constants;
import oracle.sysman.db.restfulapi.lcmhistory.util.LcmHistoryQueries;
import oracle.sysman.db.restfulapi.lcmhistory.util.LcmUtil;
import oracle.sysman.db.restfulapi.lcmhistory.util.PaginationUtil;
import oracle.sysman.dbprov.dbprofile.DbContext;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

public class LcmHistoryService {

    private static final Logger s_log = Logger.getLogger(LcmHistoryService.class);
    /**
     * Repository connection that every query helper prepares statements on; it stays null until
     * setContext calls initialize, so no query method works before that.
     */
    protected Connection reposConn = null;
    /**
     * Client locale, copied from the execution context after setContext has stored the request's
     * locale there.
     */
    protected Locale locale;
    protected String sort;
    protected String page;
    protected Integer limit;
    private String include = null;
    /**
     * Must be assigned before setContext runs, because it supplies the client locale and is passed
     * to DbContext.
     */
    protected HttpServletRequest servletRequest;

    /*
     * Method will set the client locale, invoke DbContext.setContext and initialize the repository connection.
     */
    public void setContext() throws Exception {
        try {
            // The locale is stored on the execution context first, because the next two statements
            // read it back from there rather than from the request.
            EMExecutionContext.getExecutionContext().setLocale(NLSUtil.getClientLocale(servletRequest));

            locale = EMExecutionContext.getExecutionContext().getLocale();

            // DbContext receives the connection, locale and user of the same execution context
            // that initialize later reads the connection from.
            DbContext.setContext(EMExecutionContext.getExecutionContext().getConnection(), EMExecutionContext.getExecutionContext().getLocale(),
                    EMExecutionContext.getExecutionContext().getEMUser(), servletRequest);

            s_log.info("Logged-in OEM User: " + EMExecutionContext.getExecutionContext().getEMUser());

            // retrieving the required connections
            initialize();

        } catch (Exception ex) {
            s_log.warning("Error while setting context" + ex);
            // Every failure is wrapped in a plain Exception; both callers turn it into an
            // LcmException with SET_CONTEXT_FAILED.
            throw new Exception(ex);
        }
    }

    /*
     * Method will use the execution context to retrieve the repository DB connection.
     */
    public void initialize() throws Exception {
        // Takes the connection from the current execution context without opening a new one.
        reposConn = EMExecutionContext.getExecutionContext().getConnection();
    }

    /*
     * Method will invoke DbContext.removeContext.
     */
    public void removeContext() {
        DbContext.removeContext();
    }

    public LcmHistoryCollection getHistory(LcmHistoryDetails filter) throws LcmException {

        // Non-export form: a missing limit is defaulted to 20 and the limit is capped at 1000
        // during validation.
        LcmHistoryCollection lcmHistoryCollection = getHistory(filter, false);
        return lcmHistoryCollection;
    }

    public LcmHistoryCollection getHistory(LcmHistoryDetails filter, boolean isExportRequest) throws LcmException {
        // set the context
        try {
            // Setting the context first matters because the query helpers below use reposConn,
            // which is filled only here.
            setContext();
        } catch (Exception ex) {
            throw new LcmException(LcmHistoryMsgID.SET_CONTEXT_FAILED, ex.getLocalizedMessage());
        }

        // Validation also sets the limit to 20 on a non-export request that has none, which the
        // pagination step of the query builder relies on when it calls limit.toString().
        validateQueryInput(filter, isExportRequest);

        LcmHistoryCollection lcmHistoryCollection = new LcmHistoryCollection();

        Integer total = null;
        List<LcmHistorySummary> items = new ArrayList();

        List<Object> parameterValuesForItems = new ArrayList();
        // The items query and the count query are built by separate calls with separate lists,
        // because each call appends its own bind values in placeholder order. The first call also
        // writes any default time bounds into the filter, so the second call finds them already
        // set and produces the same time predicates.
        String query = getQuery_queryLcmHistory(filter, false, parameterValuesForItems, isExportRequest);

        List<Object> parameterValuesForTotal = new ArrayList();
        String queryTotal = getQuery_queryLcmHistory(filter, true, parameterValuesForTotal, isExportRequest);
        // The count query is the unpaged query (it still carries its ORDER BY) wrapped as a
        // subquery, so the total counts all matching rows rather than one page.
        queryTotal = "SELECT COUNT(*) FROM (QUERY_PLACEHOLDER)".replace("QUERY_PLACEHOLDER", queryTotal);

        // Three cases are chosen here. A limit of 0 with total not excluded runs only the count.
        // Any request that excludes "total" runs only the items query. Everything else runs both.
        // For example, limit 0 with exclusions ["total"] falls into the second case and asks for
        // zero rows.
        if (filter.getLimit() != null && filter.getLimit() == 0
                && (filter.getExclusions() == null
                || (filter.getExclusions() != null && !filter.getExclusions().contains("total")))) {
            // only fetch total
            total = getTotal_queryLcmHistory(queryTotal, parameterValuesForTotal);
        } else if (filter.getExclusions() != null && filter.getExclusions().contains("total")) {
            // fetch only items
            items = getItems_queryLcmHistory(query, parameterValuesForItems);
        } else {
            total = getTotal_queryLcmHistory(queryTotal, parameterValuesForTotal);
            items = getItems_queryLcmHistory(query, parameterValuesForItems);
        }
        // The echoed start bounds may be defaults that the query builder wrote into the filter,
        // not values the client sent.
        if (filter.getTimeStartedGreaterThanOrEqualTo() != null && !filter.getTimeStartedGreaterThanOrEqualTo().isEmpty()) {
            lcmHistoryCollection.setTimeStartedGreaterThanOrEqualTo(filter.getTimeStartedGreaterThanOrEqualTo());
        }
        lcmHistoryCollection.setTimeStartedLessThanOrEqualTo(filter.getTimeStartedLessThanOrEqualTo());
        Integer limit = filter.getLimit();
        // Offset starts at 0 and comes from decoding the page token when one is given; validation
        // has already rejected tokens that decode to -1.
        Integer offset = new Integer(0);
        if (filter.getPage() != null) {
            offset = PaginationUtil.getPageOffset(filter.getPage());
        }
        // The current page is re-encoded from the numeric offset, so it is returned even when no
        // page token was sent.
        lcmHistoryCollection.setCurrentPage(PaginationUtil.buildEncodedPageOffset(offset));
        lcmHistoryCollection.setItems(items);
        lcmHistoryCollection.setCount(items.size());
        // A next page is offered only when a nonzero limit is set, the page came back full, the
        // total is known and rows remain past this page. Example: offset 40, limit 20, 20 rows,
        // total 75 gives 60 < 75, so next page offset is 60; with total 60 no next page is set.
        // When total is excluded it stays null, so no next page is produced.
        if (!LcmUtil.isNullOrEmpty(limit) && limit != 0 && limit <= lcmHistoryCollection.getCount()
                && total != null && (lcmHistoryCollection.getCount() + offset < total)
                && (filter.getExclusions() == null || (!filter.getExclusions().contains("total")))) {
            lcmHistoryCollection.
                    setNextPage(PaginationUtil.buildEncodedPageOffset(offset + limit));

        }
        // Example: offset 40 with limit 20 gives previous offset 20, while offset 0 or offset 10
        // with limit 20 goes negative and leaves the previous page unset.
        if (!LcmUtil.isNullOrEmpty(limit) && (offset - limit >= 0)) {
            lcmHistoryCollection.
                    setPreviousPage(PaginationUtil.buildEncodedPageOffset(offset - limit));
        }
        // Total is null whenever the "total" exclusion skipped the count query.
        lcmHistoryCollection.setTotal(total);

        return lcmHistoryCollection;
    }

    /**
     * Builds the SQL text in a fixed order. It picks a template, fills the target, task, status
     * and owner placeholders of the target subquery, and inserts that subquery. It then adds the
     * start-time predicates, whose values go into parameterValues as bind values, appends ORDER
     * BY, and adds OFFSET/FETCH only for a paged items query.
     */
    private String getQuery_queryLcmHistory(LcmHistoryDetails filter, boolean isTotalQuery, List<Object> parameterValues, boolean isExportRequest) {
        String query = "";

        List<String> excludeList = filter.getExclusions();
        // Excluding additionalProperties selects the template without the patch list;
        // getItems_queryLcmHistory later detects which template was used by looking for "patch_id"
        // in the SQL text.
        boolean isAdditionalPropertiesExcluded = excludeList != null
                && excludeList.contains(Constants.QueryLcmHistoryExclude.ADDITIONALPROPERTIES.getValue());

        if (isAdditionalPropertiesExcluded) {
            query = LcmHistoryQueries.GET_HISTORY;
        } else {
            query = LcmHistoryQueries.GET_HISTORY_WITH_PATCHLIST;
        }

        //apply filter conditions
        String targetQuery = LcmHistoryQueries.GET_TARGET_DETAILS;
        // Target ids, names and type are escaped or validated before being placed into the target
        // subquery as quoted literals.
        targetQuery = applyTargetFilters(filter, targetQuery);

        //apply tasks filter
        if (filter.getTasks() != null && !filter.getTasks().isEmpty()) {
            String tasksSql = null;
            List<String> taskList = filter.getTasks();
            // Uppercases the filter's own task list in place, so the list must be mutable, and
            // later reads of the filter (such as the CSV header) see uppercase tasks.
            taskList.replaceAll(String::toUpperCase);
            // Task mapping: both tasks match purpose containing UPDATE or UPGRADE. UPDATE alone
            // matches purpose starting with UPDATE. UPGRADE alone matches purpose containing
            // UPGRADE or starting with PS_UPDATE.
            if (taskList.contains("UPDATE") && taskList.contains("UPGRADE")) {
                tasksSql = " (win.purpose like '%UPDATE%' or win.purpose like '%UPGRADE%')";
            } else if (taskList.contains("UPDATE")) {
                tasksSql = "( win.purpose like 'UPDATE%')";
            } else if (taskList.contains("UPGRADE")) {
                tasksSql = "( win.purpose like '%UPGRADE%' or win.purpose like 'PS_UPDATE%')";
            }
            targetQuery = targetQuery.replace("TASK_FILTER_PLACEHOLDER", tasksSql);
        } else {
            // With no task filter the query covers both updates and upgrades, the same predicate
            // as when both tasks are requested.
            String tasksSql = " (win.purpose like '%UPDATE%' or win.purpose like '%UPGRADE%')";
            targetQuery = targetQuery.replace("TASK_FILTER_PLACEHOLDER", tasksSql);
        }
        //apply status filter
        if (filter.getStatus() != null && !filter.getStatus().isEmpty()) {
            String statusSql = null;
            // Validation has already limited status to a single value from Constants.Status,
            // compared in uppercase, so it is placed as a literal.
            String status = filter.getStatus().toUpperCase();
            statusSql = "and win.status = 'STATUS_PLACEHOLDER'";
            statusSql = statusSql.replace("STATUS_PLACEHOLDER", status);
            targetQuery = targetQuery.replace("STATUS_FILTER_PLACEHOLDER", statusSql);
        } else {
            targetQuery = targetQuery.replace("STATUS_FILTER_PLACEHOLDER", " ");
        }

        //apply owner filter
        if (filter.getSubmittedBy() != null && !filter.getSubmittedBy().isEmpty()) {
            String submittedBySql = null;
            // The owner is uppercased and has its quotes doubled, then compared against
            // upper(win.owner), which makes the match case-insensitive. Example: O'Brien becomes
            // O''BRIEN inside the literal.
            String submittedBy = escapeSqlLiteral(filter.getSubmittedBy().toUpperCase());
            submittedBySql = "and upper(win.owner) = 'OWNER_PLACEHOLDER'";
            submittedBySql = submittedBySql.replace("OWNER_PLACEHOLDER", submittedBy);
            targetQuery = targetQuery.replace("OWNER_FILTER_PLACEHOLDER", submittedBySql);
        } else {
            targetQuery = targetQuery.replace("OWNER_FILTER_PLACEHOLDER", " ");
        }

        // The fully filled target subquery replaces its placeholder in the chosen template before
        // the time predicates are added.
        query = query.replace("GET_TARGET_DETAILS_PLACEHOLDER", targetQuery);

        DateTimeFormatter formatter
                = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

        // Both bounds use the same yyyy-MM-dd HH:mm:ss text form that the to_date mask in the
        // predicates expects and that validation demands from clients.
        String currentDate = formatter.format(LocalDateTime.now());
        String lastDate = formatter.format(LocalDateTime.now().minusMonths(6));

        // Defaults apply only when both bounds are empty: the window becomes the last six months
        // up to now. If only one bound is given, this step does not fill the other.
        if ((filter.getTimeStartedGreaterThanOrEqualTo() == null || filter.getTimeStartedGreaterThanOrEqualTo().isEmpty())
                && (filter.getTimeStartedLessThanOrEqualTo() == null || filter.getTimeStartedLessThanOrEqualTo().isEmpty())) {
            filter.setTimeStartedGreaterThanOrEqualTo(lastDate);
            filter.setTimeStartedLessThanOrEqualTo(currentDate);
        }

        if (filter.getTimeStartedGreaterThanOrEqualTo() != null && !filter.getTimeStartedGreaterThanOrEqualTo().isEmpty()) {
            String timeStartedGreaterThanOrEqualToSql = "";

            // Looks at the text after the last "select" to decide whether a WHERE already exists
            // there, choosing " where" or " and" for the predicate. This depends on the template
            // using lowercase keywords.
            if (!query.substring(query.lastIndexOf("select")).contains("where")) {
                timeStartedGreaterThanOrEqualToSql = " where to_date(start_date, 'YYYY-MM-DD HH24:MI:SS') >= to_date(?, 'YYYY-MM-DD HH24:MI:SS')";
            } else {
                timeStartedGreaterThanOrEqualToSql = " and to_date(start_date, 'YYYY-MM-DD HH24:MI:SS') >= to_date(?, 'YYYY-MM-DD HH24:MI:SS')";
            }

            query = query.replace("STARTED_TIME_GREATER_THAN_PLACEHOLDER", timeStartedGreaterThanOrEqualToSql);
            // Bind values are appended in the order the predicates are handled, lower bound first;
            // the prepared statement binds them by position.
            parameterValues.add(filter.getTimeStartedGreaterThanOrEqualTo());

            // Only the upper bound is defaulted here, to now. Because this writes into the filter,
            // the response and the CSV header then show it.
            if (filter.getTimeStartedLessThanOrEqualTo() == null || filter.getTimeStartedLessThanOrEqualTo().isEmpty()) {
                // set the current date to filter with  timeStartedGreaterThan
                filter.setTimeStartedLessThanOrEqualTo(currentDate);
            }
        } else {
            query = query.replace("STARTED_TIME_GREATER_THAN_PLACEHOLDER", " ");
        }

        // If the client gave only an upper bound, the lower bound placeholder was blanked above
        // and this predicate is the only time restriction.
        if (filter.getTimeStartedLessThanOrEqualTo() != null && !filter.getTimeStartedLessThanOrEqualTo().isEmpty()) {
            String timeStartedLessThanOrEqualToSql = "";

            if (!query.substring(query.lastIndexOf("select")).contains("where")) {
                timeStartedLessThanOrEqualToSql = " where to_date(start_date, 'YYYY-MM-DD HH24:MI:SS') <= to_date(?, 'YYYY-MM-DD HH24:MI:SS')";
            } else {
                timeStartedLessThanOrEqualToSql = " and to_date(start_date, 'YYYY-MM-DD HH24:MI:SS') <= to_date(?, 'YYYY-MM-DD HH24:MI:SS')";
            }

            query = query.replace("STARTED_TIME_LESS_THAN_PLACEHOLDER", timeStartedLessThanOrEqualToSql);
            parameterValues.add(filter.getTimeStartedLessThanOrEqualTo());
        } else {
            query = query.replace("STARTED_TIME_LESS_THAN_PLACEHOLDER", " ");
        }
        //adding sorting criteria in query
        String sortFieldsWithOrder = "targetType:asc,task:asc";
        // With no sort given, results are ordered by targetType and then task, both ascending.
        if (filter.getSort() != null && !filter.getSort().isEmpty()) {
            sortFieldsWithOrder = filter.getSort();
        }

        // Field names are turned into column names through Constants.targetFieldsToColumnMap, so
        // client names never reach the SQL directly.
        String orderBy = getOrderByClause(sortFieldsWithOrder, Constants.targetFieldsToColumnMap);
        query = query.concat(orderBy);

        // applying pagination
        if (!isTotalQuery && (!isExportRequest || !LcmUtil.isNullOrEmpty(filter.getLimit()))) {
            // limit parameter will always be there.
            Integer limit = filter.getLimit();
            // Pagination is skipped for the count query. For exports it is added only when a limit
            // was supplied, so an export without a limit returns all matching rows. For non-export
            // requests validation has already filled a missing limit with 20.
            Integer offset = new Integer(0);
            if (filter.getPage() != null) {
                offset = PaginationUtil.getPageOffset(filter.getPage());
            }

            String paginationPlaceHolderSql = " OFFSET OFFSET_PLACEHOLDER ROWS FETCH NEXT ROWS_PLACEHOLDER ROWS ONLY ";
            paginationPlaceHolderSql = paginationPlaceHolderSql.replace("OFFSET_PLACEHOLDER", offset.toString());
            // Example: a page token decoding to 40 with limit 20 yields " OFFSET 40 ROWS FETCH
            // NEXT 20 ROWS ONLY ", appended after the ORDER BY.
            paginationPlaceHolderSql = paginationPlaceHolderSql.replace("ROWS_PLACEHOLDER", limit.toString());

            // add pagination clause
            query += paginationPlaceHolderSql;
        }

        return query;
    }

    /**
     * Returns the first column of the first row, or 0 if no row comes back. The bind values are
     * passed as an array to LcmUtil.executeQuery with the prepared statement.
     */
    private Integer getTotal_queryLcmHistory(String query, List<Object> parameterValues) throws LcmException {
        final String methodName = "getTotal_queryLcmHistory";
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            stmt = reposConn.prepareStatement(query);
            rs = LcmUtil.executeQuery(stmt, query, methodName, "LCM History sql for ", parameterValues.toArray());
            if (rs.next()) {
                return rs.getInt(1);
            } else {
                return 0;
            }
        } catch (SQLException ex) {
            s_log.severe("Error while getting the total count:" + ex.getMessage(), ex);
            // SQL failures are logged with their cause and reported to the client as
            // INTERNAL_ERROR.
            throw new LcmException(LcmHistoryMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
        } finally {
            // Statement and result set are closed in finally whether the count succeeded or
            // failed.
            JDBCUtil.close(stmt, rs);
        }
    }

    /**
     * Maps each row by column position. Columns 1 to 9 fill the summary fields in template order,
     * and column 10 holds a comma-separated patch list only in the patch-list template.
     */
    private List<LcmHistorySummary> getItems_queryLcmHistory(String query, List<Object> parameterValues) throws LcmException {
        final String methodName = "getItems_queryLcmHistory";
        PreparedStatement stmt = null;
        ResultSet rs = null;

        // Detects the template from the SQL text itself; reading column 10 from the template
        // without the patch list would fail.
        boolean isAdditionalPropertiesNotExcluded = query.contains("patch_id");

        try {
            stmt = reposConn.prepareStatement(query);
            rs = LcmUtil.executeQuery(stmt, query, methodName, "LCM History sql for ", parameterValues.toArray());

            List<LcmHistorySummary> history = new ArrayList<>();
            while (rs.next()) {
                LcmHistorySummary item = new LcmHistorySummary();
                item.setTargetId(rs.getString(1));
                item.setTargetName(rs.getString(2));
                item.setTargetType(rs.getString(3));
                item.setTargetDisplayName(rs.getString(4));
                item.setTimeStarted(rs.getString(5));
                item.setTimeEnded(rs.getString(6));
                item.setStatus(rs.getString(7));
                item.setTask(rs.getString(8));
                item.setSubmittedBy(rs.getString(9));

                if (isAdditionalPropertiesNotExcluded && !LcmUtil.isNullOrEmpty(rs.getString(10))) {
                    AdditionalProperties additionalProperties = new AdditionalProperties();
                    // The patch string is split on commas without trimming, so "101,202" gives
                    // [101, 202] while "101, 202" keeps a leading space on the second id. Rows
                    // with no patches get no additionalProperties at all.
                    List<String> patches = Arrays.asList(rs.getString(10).split(","));
                    additionalProperties.setPatchIds(patches);
                    item.setAdditionalProperties(additionalProperties);
                }

                history.add(item);
            }

            return history;
        } catch (SQLException ex) {
            s_log.severe("Error while getting the Lifecycle Management Operations history:" + ex.getMessage(), ex);
            // Row-reading failures become INTERNAL_ERROR, and the finally block still closes the
            // statement and result set.
            throw new LcmException(LcmHistoryMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
        } finally {
            JDBCUtil.close(stmt, rs);
        }

    }

    // This method converts the sort fields in queryParams to the ORDER BY SQL clause.
    private String getOrderByClause(String sortFieldsWithOrder, Map<String, String> fieldToColumnMap) {
        // A HashMap keyed by field means a repeated field keeps its last order, and several fields
        // come out in hash order rather than request order. Validation allows only one field from
        // clients, so this matters only for the two-field default.
        Map<String, String> sortFieldsToOrderMap = new HashMap<>();
        String[] sortFieldsWithOrderArray = sortFieldsWithOrder.split(",");

        for (String sortFieldWithOrderItem : sortFieldsWithOrderArray) {
            String[] sortFieldOrder = sortFieldWithOrderItem.split(":");
            // A field given without ":order" defaults to asc, for example "task" becomes task asc.
            if (sortFieldOrder.length > 1) {
                sortFieldsToOrderMap.put(sortFieldOrder[0], sortFieldOrder[1]);
            } else {
                sortFieldsToOrderMap.put(sortFieldOrder[0], "asc");
            }
        }

        // Create an ORDER BY clause for the SQL query.
        List<String> orderByFields = new ArrayList<>();
        for (Map.Entry<String, String> sortFieldToOrder : sortFieldsToOrderMap.entrySet()) {
            String field = sortFieldToOrder.getKey();
            String order = sortFieldToOrder.getValue();
            // The lookup relies on the field being a key of the map; validation limits client
            // fields to allowedSortFieldsForLcmHistory.
            String column = fieldToColumnMap.get(field);
            orderByFields.add(column + " " + order);
        }
        // Example: "targetType:desc" becomes " ORDER BY <mapped column> desc", with the order word
        // passed through as the client wrote it.
        return " ORDER BY " + String.join(",", orderByFields);
    }

    /**
     * Export flow: validate destination and create the directory if needed, resolve the host
     * credential, and fetch rows through getHistory in export mode. Then check whether the CSV
     * exists, write the header only for a new file, and write the rows in chunks through the
     * remote-file helpers.
     */
    public ExportLcmHistoryReport exportHistory(ExportLcmHistoryDetails filter) throws LcmException, EMCredentialException {

        // set the context
        try {
            setContext();
        } catch (Exception ex) {
            throw new LcmException(LcmHistoryMsgID.SET_CONTEXT_FAILED, ex.getLocalizedMessage());
        }

        // Destination checks run before any rows are fetched, so a bad host, path or credential
        // fails without querying history.
        validateExportInputs(filter);

        ExportLcmHistoryReport response = new ExportLcmHistoryReport();

        // fetching destination host credential reference
        EMCredentialReference hostCredRef = null;
        try {
            // The credential reference is resolved again here, after validateExportInputs resolved
            // it for its own directory checks, because that method does not return it.
            hostCredRef = LcmUtil.getCredentialReference(filter.getDestinationHostCredential(), filter.getDestinationHostName(), "host",
                    "HostCredsNormal");
        } catch (Exception ex) {
            throw new LcmException(LcmHistoryMsgID.INVALID_CREDENTIAL, ex.getLocalizedMessage());
        }

        LcmHistoryCollection lcmHistoryCollection = new LcmHistoryCollection();
        // Export mode sets no default limit and has no upper cap, so a missing limit exports every
        // matching row. getHistory calls setContext again and also validates the query filters.
        lcmHistoryCollection = this.getHistory(filter, true);
        List<LcmHistorySummary> items = lcmHistoryCollection.getItems();

        List<String> excludeList = filter.getExclusions();
        boolean isAdditionalPropertiesExcluded = excludeList != null
                && excludeList.contains(Constants.QueryLcmHistoryExclude.ADDITIONALPROPERTIES.getValue());

        StringBuffer lcmHistoryBuffer = new StringBuffer();
        // Location and name are joined with "/", so the location is expected without a trailing
        // separator.
        String fileNameWithPath = filter.getCsvFileLocation() + "/" + filter.getCsvFileName();

        boolean fileExists = false;
        // Validation succeeding on the full file path is taken to mean the file exists. A
        // missing file leaves fileExists false, so a new header is written. Other failures stop the export.
        try {
            ConfigUtil.validateRemotePath(filter.getDestinationHostName(), "host", hostCredRef, fileNameWithPath, true, true, false, false);
            fileExists = true;
        } catch (Exception ex) {
            // Only a message containing "does not exist on target" counts as a new file; any other
            // failure, or a null message, aborts the export as INTERNAL_ERROR.
            if (ex.getMessage() != null && ex.getMessage().contains("does not exist on target")) {
                fileExists = false;
            } else {
                throw new LcmException(LcmHistoryMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
            }
        }
        try {
            // The header block goes only into a new file. It holds the applied filters, the total
            // if known, and the column header row, so rerunning into an existing file adds rows
            // without repeating the header.
            if (!fileExists) {
                String appliedFilters = getAppliedFilters(filter);
                lcmHistoryBuffer.append(appliedFilters);
                lcmHistoryBuffer.append("\n");
                // Total is written only when the count query ran; with the "total" exclusion the
                // line is left out.
                if (!LcmUtil.isNullOrEmpty(lcmHistoryCollection.getTotal())) {
                    lcmHistoryBuffer.append("Total number of records");
                    lcmHistoryBuffer.append(",");
                    lcmHistoryBuffer.append(lcmHistoryCollection.getTotal());
                    lcmHistoryBuffer.append("\n");
                }

                // The Patches column appears only when patch data was fetched, matching the extra
                // field written per row below.
                if (!isAdditionalPropertiesExcluded) {
                    lcmHistoryBuffer.append("\n");
                    lcmHistoryBuffer.append("Target Name,Target Type,Target ID,Target Display Name,Task,Status,Submitted By,Start Time,End Time,Patches".toString());
                } else {
                    lcmHistoryBuffer.append("Target Name,Target Type,Target ID,Target Display Name,Task,Status,Submitted By,Start Time,End Time".toString());
                }
                lcmHistoryBuffer.append("\n");

                // The header creates the file through ConfigUtil.putRemoteFile on the repository
                // connection; all row chunks afterwards go to the same path through
                // LcmUtil.writeStringIntoRemoteFile.
                ConfigUtil.putRemoteFile(reposConn, filter.getDestinationHostName(), lcmHistoryBuffer.toString(), fileNameWithPath, hostCredRef);

            }
            // Clears the buffer so the header text is not sent again with the rows.
            lcmHistoryBuffer.setLength(0);
            if (items != null && items.size() > 0) {
                int count = 0;
                for (LcmHistorySummary item : items) {
                    // Flushes each full block of 1000 rows before adding the next row. Example:
                    // 2500 items flush at the 1001st and 2001st row, and the last 500 are written
                    // after the loop; exactly 1000 items never flush inside the loop.
                    if (count == 1000) {
                        LcmUtil.writeStringIntoRemoteFile(filter.getDestinationHostName(), "host", hostCredRef, lcmHistoryBuffer.toString(), fileNameWithPath);
                        lcmHistoryBuffer.setLength(0);
                        count = 0;
                    }
                    lcmHistoryBuffer.append(item.getTargetName());
                    lcmHistoryBuffer.append(",");
                    lcmHistoryBuffer.append(item.getTargetType());
                    lcmHistoryBuffer.append(",");
                    lcmHistoryBuffer.append(item.getTargetId());
                    lcmHistoryBuffer.append(",");
                    lcmHistoryBuffer.append(item.getTargetDisplayName());
                    lcmHistoryBuffer.append(",");
                    lcmHistoryBuffer.append(item.getTask());
                    lcmHistoryBuffer.append(",");
                    lcmHistoryBuffer.append(item.getStatus());
                    lcmHistoryBuffer.append(",");
                    lcmHistoryBuffer.append(item.getSubmittedBy());
                    lcmHistoryBuffer.append(",");
                    lcmHistoryBuffer.append(item.getTimeStarted());
                    lcmHistoryBuffer.append(",");
                    lcmHistoryBuffer.append(item.getTimeEnded());
                    lcmHistoryBuffer.append(",");
                    if (!isAdditionalPropertiesExcluded) {
                        if (!LcmUtil.isNullOrEmpty(item.getAdditionalProperties()) && !LcmUtil.isNullOrEmpty(item.getAdditionalProperties().getPatchIds())) {
                            // Appends the list's toString form, for example [101, 202], so the
                            // patch ids appear bracketed in the last column.
                            lcmHistoryBuffer.append(item.getAdditionalProperties().getPatchIds());
                        }
                    }
                    lcmHistoryBuffer.append("\n");
                    count++;
                }
                LcmUtil.writeStringIntoRemoteFile(filter.getDestinationHostName(), "host", hostCredRef, lcmHistoryBuffer.toString(), fileNameWithPath);
            } else {
                // With no rows, a localized "no records" line is written so the file still
                // receives output.
                lcmHistoryBuffer.append(LcmUtil.getMessage("LCM_HISTORY_CSV_NO_RECORDS"));
                lcmHistoryBuffer.append("\n");
                LcmUtil.writeStringIntoRemoteFile(filter.getDestinationHostName(), "host", hostCredRef, lcmHistoryBuffer.toString(), fileNameWithPath);
            }
            // By here the buffer holds the last row chunk or the no-records line, so the success
            // message and next page are set whenever every write succeeded.
            if (lcmHistoryBuffer != null && lcmHistoryBuffer.length() > 0) {
                response.setMessage(LcmUtil.getMessage("CSV_EXPORT_SUCCESSFUL", fileNameWithPath));
                // The next-page token comes from getHistory, which sets it only when a limit was
                // given and the total was counted, letting a client export further pages into the
                // same file.
                response.setNextPage(lcmHistoryCollection.getNextPage());
            }
        } catch (Exception ex) {
            s_log.severe("Export LCM History failed. Exception: " + ex.getMessage());
            // Every failure in the write phase, including LcmExceptions from the helpers, is
            // reported as CSV_EXPORT_UNSUCCESSFUL with the original message.
            throw new LcmException("CSV_EXPORT_UNSUCCESSFUL", ex.getMessage());
        } finally {
            // This finally covers only the write phase; exceptions from validation, credential
            // lookup or the file-existence check leave the method before this try starts.
            removeContext();
        }
        return response;
    }

    /**
     * Checks each filter field against the allowed values in Constants and throws a
     * ValidationException on the first violation. It also writes a default limit of 20 into the
     * filter for non-export requests that omit it.
     */
    private void validateQueryInput(LcmHistoryDetails filter, boolean isExportRequest) throws ValidationException {

        //Target filters
        List<String> allowedTargetList = Arrays.stream(Constants.TargetType.values()).map(x -> x.getValue()).collect(Collectors.toList());
        // This fixed list is only the text shown in error messages; the actual check uses
        // allowedTargetList.
        List<String> allowedTargetErrorList =  Arrays.asList("oracle_database", "cluster", "rac_database", "has");

        // Target names are only unique within a type, so a type is required whenever names are
        // given.
        if (filter.getTargetNames() != null && !filter.getTargetNames().isEmpty()) {
            if (filter.getTargetType() == null || filter.getTargetType().isEmpty()) {
                throw new ValidationException("TARGET_TYPE_MANDATORY", String.join(" | ", allowedTargetErrorList));
            }
        }

        if (filter.getTargetType() != null && !filter.getTargetType().isEmpty()) {
            // Splitting on commas rejects a request such as "a,b" for target type before the value
            // is matched against the allowed list in lowercase.
            List<String> targetList = Arrays.asList(filter.getTargetType().split(","));
            if (targetList.size() > 1) {
                throw new ValidationException("MULTIPLE_TARGET_TYPES_NOT_ALLOWED");
            }
            if (!allowedTargetList.contains(filter.getTargetType().toLowerCase())) {
                throw new ValidationException(LcmHistoryMsgID.INVALID_TARGET_TYPE, String.join(" | ", allowedTargetErrorList));
            }

        }
        if (filter.getTimeStartedLessThanOrEqualTo() != null && !filter.getTimeStartedLessThanOrEqualTo().isEmpty()) {
            LocalDateTime ldt = null;
            String validDateFormat = "yyyy-MM-dd HH:mm:ss";

            try {

                DateTimeFormatter formatter
                        = DateTimeFormatter.ofPattern(validDateFormat);

                // Parsing and then re-formatting enforces the exact text form. For example, day 31
                // in a 30-day month is resolved to day 30 by the default smart resolver, so the
                // re-formatted text differs and the value is rejected. Text that cannot be parsed
                // at all falls into the catch.
                ldt = LocalDateTime.parse(filter.getTimeStartedLessThanOrEqualTo(), formatter);

                String result = ldt.format(formatter);
                if (!result.equals(filter.getTimeStartedLessThanOrEqualTo())) {
                    throw new ValidationException("INVALID_DATE_FORMAT", validDateFormat);
                }
            } catch (DateTimeParseException ex) {
                throw new ValidationException("INVALID_DATE_FORMAT", validDateFormat);
            }
        }

        if (filter.getTimeStartedGreaterThanOrEqualTo() != null && !filter.getTimeStartedGreaterThanOrEqualTo().isEmpty()) {
            LocalDateTime ldt = null;
            String validDateFormat = "yyyy-MM-dd HH:mm:ss";

            try {

                DateTimeFormatter formatter
                        = DateTimeFormatter.ofPattern(validDateFormat);

                // Same round-trip check as for the upper bound, so both bounds reach the to_date
                // mask in the same form.
                ldt = LocalDateTime.parse(filter.getTimeStartedGreaterThanOrEqualTo(), formatter);

                String result = ldt.format(formatter);
                if (!result.equals(filter.getTimeStartedGreaterThanOrEqualTo())) {
                    throw new ValidationException("INVALID_DATE_FORMAT", validDateFormat);
                }
            } catch (DateTimeParseException ex) {
                throw new ValidationException("INVALID_DATE_FORMAT", validDateFormat);
            }
        }

        if (filter.getTasks() != null && !filter.getTasks().isEmpty()) {
            List<String> allowedTaskList = Arrays.stream(Constants.Tasks.values()).map(x -> x.getValue()).collect(Collectors.toList());
            for (String task : filter.getTasks()) {
                // Tasks are compared in lowercase here, while the query builder later uppercases
                // them for the purpose patterns.
                if (!allowedTaskList.contains(task.toLowerCase())) {
                    throw new ValidationException("INVALID_TASK_TYPES", String.join(" | ", allowedTaskList));
                }
            }
        }
        if (filter.getStatus() != null && !filter.getStatus().isEmpty()) {
            List<String> allowedStatusList = Arrays.stream(Constants.Status.values()).map(x -> x.getValue()).collect(Collectors.toList());
            List<String> statusList = Arrays.asList(filter.getStatus().split(","));
            if (statusList.size() > 1) {
                throw new ValidationException("MULTIPLE_STATUS_NOT_ALLOWED");
            }
            // Status must be one single value, matched in uppercase, which is why the query
            // builder can place it directly as a literal.
            if (!allowedStatusList.contains(filter.getStatus().toUpperCase())) {
                throw new ValidationException(LcmHistoryMsgID.INVALID_STATUS, String.join(" | ", allowedStatusList));
            }
        }
        List<String> allowedExcludeList = Arrays.stream(Constants.QueryLcmHistoryExclude.values()).map(x -> x.getValue()).collect(Collectors.toList());

        if (filter.getExclusions() != null && !filter.getExclusions().isEmpty()) {
            for (String exclude : filter.getExclusions()) {
                // Exclusion values must match an allowed value exactly, with no case folding,
                // because later code checks them with contains.
                if (!allowedExcludeList.contains(exclude)) {
                    throw new ValidationException("INVALID_EXCLUDE_VALUE", String.join(" | ", allowedExcludeList));
                }
            }
        }
        if (filter.getSort() != null && !filter.getSort().isEmpty()) {
            // Only one sort field is accepted, in the form field or field:order, with order asc or
            // desc in any case.
            if (filter.getSort().split(",").length > 1) {
                throw new ValidationException(LcmHistoryMsgID.MULTIPLE_SORT_FIELD_NOT_SUPPORTED);
            }
            String sortFields[] = filter.getSort().split(":");
            if (!Constants.allowedSortFieldsForLcmHistory.contains(sortFields[0])) {
                throw new ValidationException(LcmHistoryMsgID.SORT_FIELD_NOT_SUPPORTED, String.join(" | ", Constants.allowedSortFieldsForLcmHistory));
            }
            String sortOrder = sortFields.length == 1 ? null : sortFields[1];
            if (sortOrder != null && !sortOrder.isEmpty()) {
                if (!(sortOrder.equalsIgnoreCase("asc") || sortOrder.equalsIgnoreCase("desc"))) {
                    throw new ValidationException(LcmHistoryMsgID.INVALID_SORT_ORDER, "asc", "desc");
                }
            } else {
                sortOrder = "asc";
            }
        }
        if (filter.getPage() != null) {
            Integer offset = PaginationUtil.getPageOffset(filter.getPage());
            // A page token that PaginationUtil cannot decode comes back as -1 and is rejected
            // here, so later offset arithmetic never sees -1.
            if (offset == -1) {
                throw new ValidationException(LcmHistoryMsgID.INVALID_PAGE_PARAM, filter.getPage());
            }
        }
        Integer limit = filter.getLimit();
        if (limit != null) {
            // Non-export limits must be 0 to 1000, where 0 means count only; exports accept any
            // non-negative limit.
            if (!isExportRequest && (limit < 0 || limit > 1000)) {
                throw new ValidationException(LcmHistoryMsgID.INVALID_LIMIT_PARAM, limit, 0, 1000);
            }
            if (isExportRequest && limit < 0) {
                throw new ValidationException(LcmHistoryMsgID.INVALID_EXPORT_LIMIT_PARAM, limit, 0);
            }
        } else {
            if (!isExportRequest) {
                // Only non-export requests get the default of 20; a missing export limit stays
                // null, which turns off pagination in the query builder.
                filter.setLimit(20);

            }
        }

    }

    /**
     * Requires host, location and file name, resolves the host credential, then checks the
     * destination directory. A missing directory is created; permission errors and other errors
     * stop the export.
     */
    private void validateExportInputs(ExportLcmHistoryDetails filter) throws ValidationException, EMCredentialException {

        if (filter.getDestinationHostName() == null || filter.getDestinationHostName().isEmpty()) {
            throw new ValidationException("DESTINATION_HOST_MANDATORY");
        }

        if (filter.getCsvFileLocation() == null || filter.getCsvFileLocation().isEmpty()) {
            throw new ValidationException("CSV_FILE_LOCATION_MANDATORY");
        }

        if (filter.getCsvFileName() == null || filter.getCsvFileName().isEmpty()) {
            throw new ValidationException("CSV_FILE_NAME_MANDATORY");
        }

        // fetching destination host credential reference
        EMCredentialReference hostCredRef = null;
        try {
            hostCredRef = LcmUtil.getCredentialReference(filter.getDestinationHostCredential(), filter.getDestinationHostName(), "host",
                    "HostCredsNormal");
        } catch (Exception ex) {
            // A credential that cannot be resolved is reported as INVALID_CREDENTIAL with the
            // underlying message.
            throw new LcmException(LcmHistoryMsgID.INVALID_CREDENTIAL, ex.getLocalizedMessage());
        }

        //validate that the destination directory location and permissions are valid
        try {
            // The flags passed here differ from those used for the file check in exportHistory;
            // this call targets the directory alone.
            ConfigUtil.validateRemotePath(filter.getDestinationHostName(), "host", hostCredRef, filter.getCsvFileLocation(), false, true, true, false);
        } catch (Exception ex) {
            // A failure with no message is only logged, and validation continues as if the
            // directory were usable.
            if (ConfigUtil.isNullOrEmpty(ex.getLocalizedMessage())) {
                String errMsg = "Error while validating destination directory '"
                        + filter.getCsvFileLocation() + "': " + ex.getMessage();
                s_log.severe(errMsg, new Object[]{ex.getLocalizedMessage()});
            } else if (!ex.getMessage().contains("does not exist on target")) {

                // Errors are told apart only by message text: a permission message gives a
                // specific INTERNAL_ERROR text, and any other unrecognized message gives a generic
                // one.
                if (ex.getMessage().contains("read and write permission")) {
                    String errMsg = "User does not have read/write access to the directory '"
                            + filter.getCsvFileLocation() + "' on destination host.";
                    s_log.warning(errMsg, ex);
                    throw new LcmException(LcmHistoryMsgID.INTERNAL_ERROR, errMsg);
                } else {
                    String errMsg = "Error while validating destination directory '"
                            + filter.getCsvFileLocation() + "': " + ex.getMessage();
                    s_log.severe(errMsg, ex);
                    throw new LcmException(LcmHistoryMsgID.INTERNAL_ERROR, errMsg);
                }

            } else {
                String msg = "The directory '" + filter.getCsvFileLocation() + "' does not exist on the destination host. "
                        + "Creation of this diectory will be attempted.";
                s_log.warning(msg, ex);

                // attempt to create the destination directory
                try {
                    EMExecutionContext.getExecutionContext().getConnection();

                    // Creation uses the same host credential; any failure is reported as
                    // INTERNAL_ERROR naming the directory.
                    ConfigUtil.createRemoteHostDirectory(filter.getDestinationHostName(), "host", hostCredRef, new String[]{filter.getCsvFileLocation()});

                } catch (Exception e) {
                    String errMsg = "Could not create the directory '" + filter.getCsvFileLocation() + "' on the destination host. ";
                    throw new LcmException(LcmHistoryMsgID.INTERNAL_ERROR, errMsg);
                }
            }
        }
    }

    /**
     * Picks one target predicate by precedence: ids first, then names, then type alone, then the
     * default type list. The chosen predicate replaces TARGET_FILTER_PLACEHOLDER, with each value
     * wrapped in single quotes and joined by "','".
     */
    private String applyTargetFilters(LcmHistoryDetails filter, String query) {

        List<String> targetList = new ArrayList<>();
        List<String> targetTypeList = new ArrayList<>();

        String targetQuery = "";

        if (filter.getTargetIds() != null && !filter.getTargetIds().isEmpty()) {
            targetList.addAll(filter.getTargetIds());
            // Quotes in ids are doubled so each value stays inside its literal.
            targetList.replaceAll(LcmHistoryService::escapeSqlLiteral);
            String targetListString = String.join("','", targetList);

            if (filter.getTargetType() != null && !filter.getTargetType().isEmpty()) {
                targetTypeList.add(filter.getTargetType().toLowerCase());
            } else {
                targetTypeList.addAll(LcmHistoryQueries.DEFAULT_TARGET_TYPE_LIST);
            }
            String targetTypeListString = String.join("','", targetTypeList);
            // Example: ids [a, b] with type oracle_database give " mt.target_guid in  ( 'a','b' )
            // and  mt.target_type in  ( 'oracle_database' ) ".
            targetQuery = " mt.target_guid in  ( '"
                    + targetListString + "'" + " ) "
                    + " " + "and" + " " + " mt.target_type in "
                    + " ( " + "'" + targetTypeListString + "'" + " ) ";
        } else if (filter.getTargetNames() != null && !filter.getTargetNames().isEmpty()) {
            targetList.addAll(filter.getTargetNames());
            targetList.replaceAll(LcmHistoryService::escapeSqlLiteral);
            String targetListString = String.join("','", targetList);

            if (filter.getTargetType() != null && !filter.getTargetType().isEmpty()) {
                targetTypeList.add(filter.getTargetType().toLowerCase());
            } else {
                // Without an explicit type, names are matched against every type in
                // DEFAULT_TARGET_TYPE_LIST.
                targetTypeList.addAll(LcmHistoryQueries.DEFAULT_TARGET_TYPE_LIST);
            }
            String targetTypeListString = String.join("','", targetTypeList);

            targetQuery = " mt.target_name in  ( '"
                    + targetListString + "'" + " ) "
                    + " " + "and" + " " + " mt.target_type in "
                    + " ( " + "'" + targetTypeListString + "'" + " ) ";
        } else if (filter.getTargetType() != null && !filter.getTargetType().isEmpty()) {
            // The type is not escaped; validation has already limited it to one value from
            // Constants.TargetType, compared in lowercase.
            targetTypeList.add(filter.getTargetType().toLowerCase());
            String targetTypeListString = String.join("','", targetTypeList);

            targetQuery = " mt.target_type in  ( '"
                    + targetTypeListString + "'" + " ) ";
        } else {
            // With no target filter at all, the query still restricts rows to the default target
            // types.
            targetTypeList.addAll(LcmHistoryQueries.DEFAULT_TARGET_TYPE_LIST);
            String targetTypeListString = String.join("','", targetTypeList);
            targetQuery = " mt.target_type in  ( '"
                    + targetTypeListString + "'" + " ) ";
        }

        query = query.replace("TARGET_FILTER_PLACEHOLDER", " " + targetQuery + " ");
        return query;

    }

    // Doubles single quotes so the value can be embedded in a quoted SQL literal.
    private static String escapeSqlLiteral(String value) {
        // A null value passes through unchanged; for example, O'Brien becomes O''Brien.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Builds the CSV preamble as label,value lines, adding only the filters that are set. Target
     * names are joined with "','" (db1','db2), while ids and tasks appear in list form such as [a,
     * b].
     */
    private String getAppliedFilters(ExportLcmHistoryDetails filter) {
        StringBuffer appliedFilters = new StringBuffer();
        appliedFilters.append("Filters Applied");
        appliedFilters.append("\n");

        if (!LcmUtil.isNullOrEmpty(filter.getTargetNames())) {
            appliedFilters.append("Target Name(s)").append(",");
            appliedFilters.append(String.join("','", filter.getTargetNames())).append("\n");
        }
        if (!LcmUtil.isNullOrEmpty(filter.getTargetType())) {
            appliedFilters.append("Target Type").append(",");
            appliedFilters.append(filter.getTargetType()).append("\n");
        }
        if (!LcmUtil.isNullOrEmpty(filter.getTargetIds())) {
            appliedFilters.append("Target Id(s)").append(",");
            appliedFilters.append(filter.getTargetIds()).append("\n");
        }
        if (!LcmUtil.isNullOrEmpty(filter.getTasks())) {
            appliedFilters.append("Task(s)").append(",");
            appliedFilters.append(filter.getTasks()).append("\n");
        }
        if (!LcmUtil.isNullOrEmpty(filter.getStatus())) {
            appliedFilters.append("Status").append(",");
            appliedFilters.append(filter.getStatus()).append("\n");
        }
        if (!LcmUtil.isNullOrEmpty(filter.getSubmittedBy())) {
            appliedFilters.append("Submitted By").append(",");
            appliedFilters.append(filter.getSubmittedBy()).append("\n");
        }

        if (!LcmUtil.isNullOrEmpty(filter.getTimeStartedGreaterThanOrEqualTo())) {
            appliedFilters.append("From (Start Time)").append(",");
            appliedFilters.append(filter.getTimeStartedGreaterThanOrEqualTo()).append("\n");
        }

        // timeStartedLessThanOrEqualTo will always be there
        appliedFilters.append("To (Start Time)").append(",");
        // exportHistory calls this after getHistory, whose query building fills the upper bound
        // whenever it is missing, so a value is present here.
        appliedFilters.append(filter.getTimeStartedLessThanOrEqualTo()).append("\n");

        return appliedFilters.toString();
    }
}
