/*
 * Serves lifecycle-operation history for targets. getHistory validates a filter, builds an item
 * query and a count query by filling named placeholders in SQL templates, runs both on the
 * repository connection, and wraps the rows and paging links in a collection. exportHistory runs
 * that same path in export mode and writes the rows as CSV to a file on a remote host. A boolean
 * property picks between two query families: window rows (alias win) or an audit table (alias lcm)
 * with an extra submission_time range. setContext must run first because it loads reposConn, and
 * the query builders change the filter in place.
 */
package oracle.sysman.db.restfulapi.lcmhistory.service;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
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
import oracle.sysman.emo.db.migration.consolidation.execution.impl.ExecutionUtils;

public class LcmHistoryService {
    private static final Logger s_log = Logger.getLogger(LcmHistoryService.class);
    /**
     * Repository connection loaded by initialize. Every query helper prepares its statements on
     * it, so setContext has to run before any query. The helpers close their statements and result
     * sets, but the connection itself is not closed here.
     */
    protected Connection reposConn   = null;
    protected Locale locale;
    protected String sort;
    protected String page;
    protected Integer limit;
    private String include = null;
    /**
     * Request that setContext reads to find the client locale and to register the database
     * context, so it has to be assigned before setContext is called.
     */
    protected HttpServletRequest servletRequest;
    /**
     * Sets the execution context's locale from the client request and copies it into the locale
     * field. It then registers the context's connection, locale and user with DbContext, logs the
     * user, and loads reposConn through initialize. Any failure is logged and rethrown wrapped in
     * a plain Exception, and both public entry points turn that into a SET_CONTEXT_FAILED
     * LcmException. It pairs with removeContext, which exportHistory calls in its finally block.
     */
    public void setContext() throws Exception
    {
        try
        {
            // The locale is stored before it is read back, so the getLocale calls below return the
            // client's locale.
            EMExecutionContext.getExecutionContext().setLocale(NLSUtil.getClientLocale(this.servletRequest));
            this.locale = EMExecutionContext.getExecutionContext().getLocale();
            DbContext.setContext( EMExecutionContext.getExecutionContext().getConnection(),
                                  EMExecutionContext.getExecutionContext().getLocale(),
                                  EMExecutionContext.getExecutionContext().getEMUser(),
                                  servletRequest);
						
            
	        this.s_log.info("Logged-in OEM User: "+EMExecutionContext.getExecutionContext().getEMUser(), new Object[0]);
	        
	        // Runs only after every earlier step succeeded, so reposConn is never refreshed from a
	        // context whose setup failed partway.
	        initialize();
	    }
        catch (Exception ex) 
        {
            this.s_log.warning("Error while setting context" + ex , new Object[0]);
            // The original exception is kept as the cause, so its stack trace is not lost.
            throw new Exception(ex);
        }
   }
     
   /**
    * Takes the connection owned by the execution context rather than opening one. The query
    * helpers below rely on this field being non-null.
    */
   public void initialize() throws Exception
   {
            this.reposConn = EMExecutionContext.getExecutionContext().getConnection();
   }
   
   /**
    * Clears what setContext registered with DbContext. In this class only exportHistory calls it,
    * in a finally block, so a plain getHistory call leaves the context set.
    */
   public void removeContext()
   {
       DbContext.removeContext();
   }
   
    /**
     * Entry point for ordinary listings. It reads the enhanced LCM auditing property, which is
     * false when unset, and delegates as a non-export request. That means the 0–1000 limit range
     * and the default limit of 20 apply.
     */
    public LcmHistoryCollection getHistory(LcmHistoryDetails filter) throws LcmException
    {
        boolean isLcmAuditEnabled = ExecutionUtils.getEmctlBooleanProperty("oracle.sysman.db.fleet.enable_enhanced_lcm_auditing",false);
        LcmHistoryCollection lcmHistoryCollection = getHistory(filter,false,isLcmAuditEnabled);
        return lcmHistoryCollection;
    }     
    /**
     * Query path shared by listing and export. After setContext and validation it builds an item
     * query and a count query, each with its own bind list, because both builders append the same
     * date values. Limit and exclusions decide which of the two queries run. Paging links are then
     * derived from offset, limit, item count and total.
     */
    public LcmHistoryCollection getHistory(LcmHistoryDetails filter, boolean isExportRequest, boolean isLcmAuditEnabled) throws LcmException
    {
        try
        {
            setContext();
        }
        catch (Exception ex)
        {
            throw new LcmException(LcmHistoryMsgID.SET_CONTEXT_FAILED, ex.getLocalizedMessage());
        }
        // For non-export requests validation sets the limit to 20 when none was given. The
        // builders inline that limit and the paging logic below reads it.
        validateQueryInput(filter,isExportRequest,isLcmAuditEnabled);
        LcmHistoryCollection lcmHistoryCollection = new LcmHistoryCollection();
        Integer total = null;
        List<LcmHistorySummary> items = new ArrayList<LcmHistorySummary>();
        String query= "";
        String queryTotal="";
        List<Object> parameterValuesForItems =new ArrayList<Object>();
        List<Object> parameterValuesForTotal = new ArrayList<Object>();
        if(isLcmAuditEnabled)
        {
            // Each builder runs twice on the same filter. The first call writes default dates into
            // the filter, so the second call sees them as given and emits identical date clauses
            // and binds.
            query= getQuery_queryLcmHistoryFromLCMTable(filter,false,parameterValuesForItems,isExportRequest);
            queryTotal= getQuery_queryLcmHistoryFromLCMTable(filter,true,parameterValuesForTotal,isExportRequest);
            // Wrapping the unpaginated, ordered query as a subquery makes the count cover every
            // matching row, not just the current page.
            queryTotal = "SELECT COUNT(*) FROM (QUERY_PLACEHOLDER)".replace("QUERY_PLACEHOLDER", queryTotal);
        }
        else
        {
            query= getQuery_queryLcmHistory(filter,false,parameterValuesForItems,isExportRequest);
            queryTotal= getQuery_queryLcmHistory(filter,true,parameterValuesForTotal,isExportRequest);
            queryTotal = "SELECT COUNT(*) FROM (QUERY_PLACEHOLDER)".replace("QUERY_PLACEHOLDER", queryTotal);
        }

        // Three cases. A limit of 0 without a 'total' exclusion fetches only the count, so items
        // stays empty. Excluding 'total' fetches only items and leaves total null; with limit 0 as
        // well, that query asks for zero rows. Otherwise both queries run, which includes exports
        // without a limit.
        if(filter.getLimit() != null && filter.getLimit().intValue()==0 && (filter.getExclusions() == null || !filter.getExclusions().contains("total")) )
        {
            total = getTotal_queryLcmHistory(queryTotal, parameterValuesForTotal);
        }
        else if (filter.getExclusions() != null && filter.getExclusions().contains("total"))
        {
            items = getItems_queryLcmHistory(query, parameterValuesForItems);
        }
        else
        {
            total = getTotal_queryLcmHistory(queryTotal, parameterValuesForTotal);
            items = getItems_queryLcmHistory(query, parameterValuesForItems);
        }

        // Echoes the effective date range back. By this point the builders may have replaced empty
        // bounds with the six-month default.
        if(filter.getTimeStartedGreaterThanOrEqualTo() != null && !filter.getTimeStartedGreaterThanOrEqualTo().isEmpty() )
            lcmHistoryCollection.setTimeStartedGreaterThanOrEqualTo(filter.getTimeStartedGreaterThanOrEqualTo());
        lcmHistoryCollection.setTimeStartedLessThanOrEqualTo(filter.getTimeStartedLessThanOrEqualTo());
        Integer limit = filter.getLimit();
        Integer offset = 0;
        // The offset is decoded from the opaque page token; without a page token the first row is
        // offset 0.
        if(filter.getPage()!=null)
            offset = PaginationUtil.getPageOffset(filter.getPage());
        lcmHistoryCollection.setCurrentPage(PaginationUtil.buildEncodedPageOffset(offset));
        lcmHistoryCollection.setItems(items);
        lcmHistoryCollection.setCount(items.size());
        // A next link is set only when a positive limit filled the page, the total is known, and
        // rows remain beyond this page. For example, offset 20, limit 20, count 20 and total 45
        // give 40 < 45, so the next offset is 40. With a total of 40 no link is set.
        if(!LcmUtil.isNullOrEmpty(limit) &&
           limit != 0 &&
           limit <= lcmHistoryCollection.getCount() && 
           total != null &&
           lcmHistoryCollection.getCount() + offset < total && (filter.getExclusions() == null || !filter.getExclusions().contains("total")))
        {
            lcmHistoryCollection.setNextPage(PaginationUtil.buildEncodedPageOffset(offset+limit));
        }
        // A previous link exists whenever stepping back by limit stays at or above zero. Offset 20
        // with limit 20 gives previous offset 0, and offset 0 with limit 20 gives no link.
        if(!LcmUtil.isNullOrEmpty(limit) &&
           offset-limit >= 0)
        {
            lcmHistoryCollection.setPreviousPage(PaginationUtil.buildEncodedPageOffset(offset-limit));
        }

        // The total is null when 'total' was excluded, and callers must allow for that.
        lcmHistoryCollection.setTotal(total);
        return lcmHistoryCollection;
    }

    /**
     * Builds SQL for the window-based history. The target subquery gets its target, task, status
     * and owner fragments and is then spliced into the outer template. The outer query gets the
     * date bounds, an ORDER BY and, for paged requests, OFFSET/FETCH. Only the date bounds become
     * bind values; everything else is inlined as literals. The filter is changed in place: task
     * names are upper-cased and empty date bounds are filled.
     */
    private String getQuery_queryLcmHistory(LcmHistoryDetails filter, boolean isTotalQuery, List<Object> parameterValues, boolean isExportRequest)
    {
        String query = "";
        List<String> excludeList = filter.getExclusions();
        // Excluding additionalProperties selects the template without the patch list.
        // getItems_queryLcmHistory later detects the patch column by finding 'patch_id' in the SQL
        // text.
        boolean isAdditionalPropertiesExcluded = excludeList != null ? excludeList.contains(Constants.QueryLcmHistoryExclude.ADDITIONALPROPERTIES.getValue()):false;
        if(isAdditionalPropertiesExcluded)
        {
            query = LcmHistoryQueries.GET_HISTORY;
        }
        else
        {
            query = LcmHistoryQueries.GET_HISTORY_WITH_PATCHLIST;
        }
        String targetQuery = LcmHistoryQueries.GET_TARGET_DETAILS;
        targetQuery = applyTargetFilters(filter, targetQuery);
        // Upper-cases the caller's task list itself. Validation allows only update and upgrade on
        // this path. Both together match purposes containing either word. UPDATE alone matches
        // purposes starting with UPDATE. UPGRADE alone matches purposes containing UPGRADE or
        // starting with PS_UPDATE.
        if(filter.getTasks() != null && !filter.getTasks().isEmpty())
        {
            String tasksSql = null;
            List<String> taskList = filter.getTasks();
            taskList.replaceAll(String::toUpperCase);
            if(taskList.contains("UPDATE") && taskList.contains("UPGRADE")){
                tasksSql = " (win.purpose like '%UPDATE%' or win.purpose like '%UPGRADE%')";
            }
            else if(taskList.contains("UPDATE")){
                tasksSql = "( win.purpose like 'UPDATE%')";
            }
            else if(taskList.contains("UPGRADE")){
                tasksSql = "( win.purpose like '%UPGRADE%' or win.purpose like 'PS_UPDATE%')";
            }
            targetQuery = targetQuery.replace("TASK_FILTER_PLACEHOLDER", tasksSql);
        }
        else
        {
            // With no tasks requested, update and upgrade purposes are both included.
            String tasksSql = " (win.purpose like '%UPDATE%' or win.purpose like '%UPGRADE%')";
            targetQuery = targetQuery.replace("TASK_FILTER_PLACEHOLDER", tasksSql);
        }
        if(filter.getStatus() != null && !filter.getStatus().isEmpty())
        {
            String statusSql = null;
            // Inlined upper-cased; validateQueryInput has already limited status to one value from
            // Constants.Status.
            String status = filter.getStatus().toUpperCase();
            statusSql = "and win.status = 'STATUS_PLACEHOLDER'";
            statusSql = statusSql.replace("STATUS_PLACEHOLDER", status);
            targetQuery = targetQuery.replace("STATUS_FILTER_PLACEHOLDER", statusSql);
        }
        else
        {
            targetQuery = targetQuery.replace("STATUS_FILTER_PLACEHOLDER", " ");
        }
        if(filter.getSubmittedBy() != null && !filter.getSubmittedBy().isEmpty())
        {
            String submittedBySql = null;
            // single quotes are doubled so the value stays inside the SQL literal
            String submittedBy = filter.getSubmittedBy().toUpperCase().replace("'", "''");
            // Both the owner column and the value are upper-cased, so the match ignores case.
            submittedBySql = "and upper(win.owner) = 'OWNER_PLACEHOLDER'";
            submittedBySql = submittedBySql.replace("OWNER_PLACEHOLDER", submittedBy);
            targetQuery = targetQuery.replace("OWNER_FILTER_PLACEHOLDER", submittedBySql);
        }
        else
        {
            targetQuery = targetQuery.replace("OWNER_FILTER_PLACEHOLDER", " ");
        }
        query = query.replace("GET_TARGET_DETAILS_PLACEHOLDER", targetQuery );
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        // Dates are rendered in the same pattern the validator accepts, so defaulted and
        // user-given bounds reach SQL in one format.
        String currentDate = formatter.format(LocalDateTime.now());
        String lastDate = formatter.format(LocalDateTime.now().minusMonths(6));
        // When neither bound is given, the window runs from six months before now up to now. The
        // defaults are written back into the filter, so the second builder call, the response and
        // the CSV preamble all reuse them.
        if((filter.getTimeStartedGreaterThanOrEqualTo() == null || filter.getTimeStartedGreaterThanOrEqualTo().isEmpty()) &&(filter.getTimeStartedLessThanOrEqualTo() == null || filter.getTimeStartedLessThanOrEqualTo().isEmpty()))
        {
            filter.setTimeStartedGreaterThanOrEqualTo(lastDate);
            filter.setTimeStartedLessThanOrEqualTo(currentDate);
        }
        if(filter.getTimeStartedGreaterThanOrEqualTo() != null && !filter.getTimeStartedGreaterThanOrEqualTo().isEmpty())
        {
            String timeStartedGreaterThanOrEqualToSql = "";
            // Chooses 'where' or 'and' by checking whether a lowercase 'where' follows the last
            // lowercase 'select' in the query text.
            if(!query.substring(query.lastIndexOf("select")).contains("where"))
            {
                timeStartedGreaterThanOrEqualToSql = " where to_date(start_date, 'YYYY-MM-DD HH24:MI:SS') >= to_date(?, 'YYYY-MM-DD HH24:MI:SS')";
            }
            else
            {
                timeStartedGreaterThanOrEqualToSql = " and to_date(start_date, 'YYYY-MM-DD HH24:MI:SS') >= to_date(?, 'YYYY-MM-DD HH24:MI:SS')";
            }   query = query.replace("STARTED_TIME_GREATER_THAN_PLACEHOLDER", timeStartedGreaterThanOrEqualToSql);
                // The lower bound is bound before the upper bound. The values line up with the '?'
                // markers only while the greater-than placeholder comes before the less-than
                // placeholder in the template.
                parameterValues.add(filter.getTimeStartedGreaterThanOrEqualTo());
                // When only a lower bound is given, the upper bound becomes now and is stored back
                // into the filter.
                if( filter.getTimeStartedLessThanOrEqualTo() == null || filter.getTimeStartedLessThanOrEqualTo().isEmpty() )
                    filter.setTimeStartedLessThanOrEqualTo(currentDate);
        }
        else
            query = query.replace("STARTED_TIME_GREATER_THAN_PLACEHOLDER", " ");
        if(filter.getTimeStartedLessThanOrEqualTo() != null && !filter.getTimeStartedLessThanOrEqualTo().isEmpty())
        {
            String timeStartedLessThanOrEqualToSql = "";
            // Checked again because the lower-bound clause may have just added a 'where'.
            if(!query.substring(query.lastIndexOf("select")).contains("where"))
            {
                timeStartedLessThanOrEqualToSql =   " where to_date(start_date, 'YYYY-MM-DD HH24:MI:SS') <= to_date(?, 'YYYY-MM-DD HH24:MI:SS')";
            }
            else
            {
                timeStartedLessThanOrEqualToSql = " and to_date(start_date, 'YYYY-MM-DD HH24:MI:SS') <= to_date(?, 'YYYY-MM-DD HH24:MI:SS')";
            }
            query = query.replace("STARTED_TIME_LESS_THAN_PLACEHOLDER", timeStartedLessThanOrEqualToSql);
            parameterValues.add(filter.getTimeStartedLessThanOrEqualTo());
        }
        else
            query = query.replace("STARTED_TIME_LESS_THAN_PLACEHOLDER", " ");

        // The default order is newest start time first.
        String sortFieldsWithOrder = "timeStarted:desc";
        if(filter.getSort() != null && !filter.getSort().isEmpty()){
            sortFieldsWithOrder = filter.getSort();
        }
        // Field names map to columns through Constants.targetFieldsToColumnMap; validation has
        // already limited sort to one known field.
        String orderBy = getOrderByClause(sortFieldsWithOrder, Constants.targetFieldsToColumnMap);
        query = query.concat(orderBy);
        // Count queries, and exports without a limit, get no pagination, so they cover every
        // matching row.
        if(isTotalQuery ||  (isExportRequest && LcmUtil.isNullOrEmpty(filter.getLimit()))){
            return query;
        }
        else{
            // The limit is non-null here: exports without a limit returned above, and listings
            // were given 20 by validation.
            Integer limit = filter.getLimit();
            Integer offset = 0;
            if(filter.getPage() != null)
            {
                offset = PaginationUtil.getPageOffset(filter.getPage());
            }
            // For example, a page token decoding to 40 with limit 20 appends OFFSET 40 ROWS FETCH
            // NEXT 20 ROWS ONLY, which is rows 41 to 60.
            String paginationPlaceHolderSql = " OFFSET OFFSET_PLACEHOLDER ROWS FETCH NEXT ROWS_PLACEHOLDER ROWS ONLY ";
            paginationPlaceHolderSql = paginationPlaceHolderSql.replace("OFFSET_PLACEHOLDER", offset.toString());
            paginationPlaceHolderSql = paginationPlaceHolderSql.replace("ROWS_PLACEHOLDER", limit.toString());
            query = query + paginationPlaceHolderSql;
            return query;
        }
    }
    /**
     * Runs the COUNT(*) query with its binds and returns the single value, or 0 if no row comes
     * back. SQL errors are logged and rethrown as INTERNAL_ERROR. The statement and result set are
     * closed on every path.
     */
    private Integer getTotal_queryLcmHistory(String query, List<Object> parameterValues) throws LcmException
    {
        String methodName = "getTotal_queryLcmHistory";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = reposConn.prepareStatement(query);
            // execute the query
            rs = LcmUtil.executeQuery( stmt,
                                query,
                                methodName,
                                "LCM History sql for ",
                                parameterValues.toArray());
            if(rs.next()){
                return rs.getInt(1);
            }
            return 0;
        }
        catch (SQLException ex)
        {
            s_log.severe("Error while getting the total count:" + ex.getMessage(), ex);
            throw new LcmException(LcmHistoryMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
    }

    /**
     * Audit-table counterpart of getQuery_queryLcmHistory, using the same placeholder scheme and
     * date handling. Tasks expand through Constants.Tasks into an IN list on lcm.task, and status
     * and owner test lcm columns. The target defaults include oracle_pdb, and a submission_time
     * range fills PARTITION_KEY_PLACEHOLDER. Task names are lower-cased in the caller's list.
     */
    private String getQuery_queryLcmHistoryFromLCMTable(LcmHistoryDetails filter, boolean isTotalQuery, List<Object> parameterValues, boolean isExportRequest)
    {
        String  query = "";
        List<String> excludeList = filter.getExclusions();
        boolean isAdditionalPropertiesExcluded = excludeList != null ? excludeList.contains(Constants.QueryLcmHistoryExclude.ADDITIONALPROPERTIES.getValue()):false;
        if(isAdditionalPropertiesExcluded)
        {
            query = LcmHistoryQueries.GET_LCM_HISTORY;
        }
        else
        {
            query = LcmHistoryQueries.GET_LCM_HISTORY_WITH_PATCHLIST;
        }
        String targetQuery = LcmHistoryQueries.GET_TARGET_DETAILS_LCM;
        targetQuery = applyTargetFiltersLCM(filter, targetQuery);
        String tasksSql = "";
        if(filter.getTasks() != null && !filter.getTasks().isEmpty())
        {
            List<String> taskList = filter.getTasks();
            // The LinkedHashSet drops values shared by several tasks and keeps first-seen order,
            // so the IN list holds each value once in a stable order.
            Set<String> allTasks = new LinkedHashSet<>();
            taskList.replaceAll(String::toLowerCase);
            for (String task:taskList){
                Constants.Tasks taskKey = Constants.Tasks.getTasks(task);
                // Unknown task names resolve to null and are skipped. If none resolve, no task
                // clause is added and every task matches.
                if (taskKey!=null) {
                        allTasks.addAll(taskKey.getValues());
                }
            }
            if(!allTasks.isEmpty())
            {
                String taskListString = allTasks.stream()
                        .map(val -> "'" + val + "'")
                        .collect(Collectors.joining(","));
                tasksSql = " AND lcm.task in  ( " + taskListString + " ) ";
            }
        }
        // Always replaced, with an empty string when there is no task filter, so the placeholder
        // never reaches the database.
        targetQuery = targetQuery.replace("TASK_FILTER_PLACEHOLDER", tasksSql);
        if(filter.getStatus() != null && !filter.getStatus().isEmpty())
        {
            String statusSql = null;
            String status = filter.getStatus().toUpperCase();
            statusSql = "and lcm.execution_status = 'STATUS_PLACEHOLDER'";
            statusSql = statusSql.replace("STATUS_PLACEHOLDER", status);
            targetQuery = targetQuery.replace("STATUS_FILTER_PLACEHOLDER", statusSql);
        }
        else
        {
            targetQuery = targetQuery.replace("STATUS_FILTER_PLACEHOLDER", " ");
        }
        if(filter.getSubmittedBy() != null && !filter.getSubmittedBy().isEmpty())
        {
            String submittedBySql = null;
            // single quotes are doubled so the value stays inside the SQL literal
            String submittedBy = filter.getSubmittedBy().toUpperCase().replace("'", "''");
            submittedBySql = "and upper(lcm.owner) = 'OWNER_PLACEHOLDER'";
            submittedBySql = submittedBySql.replace("OWNER_PLACEHOLDER", submittedBy);
            targetQuery = targetQuery.replace("OWNER_FILTER_PLACEHOLDER", submittedBySql);
        }
        else
        {
            targetQuery = targetQuery.replace("OWNER_FILTER_PLACEHOLDER", " ");
        }
        query = query.replace("GET_TARGET_DETAILS_PLACEHOLDER", targetQuery );
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        String currentDate = formatter.format(LocalDateTime.now());
        String lastDate = formatter.format(LocalDateTime.now().minusMonths(6));
        if((filter.getTimeStartedGreaterThanOrEqualTo() == null || filter.getTimeStartedGreaterThanOrEqualTo().isEmpty()) &&(filter.getTimeStartedLessThanOrEqualTo() == null || filter.getTimeStartedLessThanOrEqualTo().isEmpty()))
        {
            filter.setTimeStartedGreaterThanOrEqualTo(lastDate);
            filter.setTimeStartedLessThanOrEqualTo(currentDate);
        }
        if(filter.getTimeStartedGreaterThanOrEqualTo() != null && !filter.getTimeStartedGreaterThanOrEqualTo().isEmpty())
        {
            String timeStartedGreaterThanOrEqualToSql = "";
            if(!query.substring(query.lastIndexOf("select")).contains("where"))
            {
                timeStartedGreaterThanOrEqualToSql = " where to_date(start_date, 'YYYY-MM-DD HH24:MI:SS') >= to_date(?, 'YYYY-MM-DD HH24:MI:SS')";
            }
            else
            {
                timeStartedGreaterThanOrEqualToSql = " and to_date(start_date, 'YYYY-MM-DD HH24:MI:SS') >= to_date(?, 'YYYY-MM-DD HH24:MI:SS')";
            }   query = query.replace("STARTED_TIME_GREATER_THAN_PLACEHOLDER", timeStartedGreaterThanOrEqualToSql);
                parameterValues.add(filter.getTimeStartedGreaterThanOrEqualTo());
                if( filter.getTimeStartedLessThanOrEqualTo() == null || filter.getTimeStartedLessThanOrEqualTo().isEmpty() )
                    filter.setTimeStartedLessThanOrEqualTo(currentDate);
        }
        else
            query = query.replace("STARTED_TIME_GREATER_THAN_PLACEHOLDER", " ");
        if(filter.getTimeStartedLessThanOrEqualTo() != null && !filter.getTimeStartedLessThanOrEqualTo().isEmpty())
        {
            String timeStartedLessThanOrEqualToSql = "";
            if(!query.substring(query.lastIndexOf("select")).contains("where"))
            {
                timeStartedLessThanOrEqualToSql =   " where to_date(start_date, 'YYYY-MM-DD HH24:MI:SS') <= to_date(?, 'YYYY-MM-DD HH24:MI:SS')";
            }
            else
            {
                timeStartedLessThanOrEqualToSql = " and to_date(start_date, 'YYYY-MM-DD HH24:MI:SS') <= to_date(?, 'YYYY-MM-DD HH24:MI:SS')";
            }
            query = query.replace("STARTED_TIME_LESS_THAN_PLACEHOLDER", timeStartedLessThanOrEqualToSql);
            parameterValues.add(filter.getTimeStartedLessThanOrEqualTo());
        }
        else
            query = query.replace("STARTED_TIME_LESS_THAN_PLACEHOLDER", " ");
        // Narrows submission_time to the start-date window widened by one month on each side. With
        // a window from day D1 to day D2, rows must have been submitted between D1 minus one month
        // and D2 plus one month.
        String partitionSql = " AND submission_time BETWEEN add_months(TO_DATE('START_KEY_PLACEHOLDER', 'YYYY-MM-DD'), - 1) AND add_months(TO_DATE('END_KEY_PLACEHOLDER', 'YYYY-MM-DD'), 1) ";
        formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        if(!ConfigUtil.isNullOrEmpty(filter.getTimeStartedGreaterThanOrEqualTo())){
            // Timestamp.valueOf accepts the yyyy-mm-dd hh:mm:ss form the validator enforced, and
            // only the date part is kept. When only an upper bound was given, the range has no
            // lower limit.
            String startTime = Timestamp.valueOf(filter.getTimeStartedGreaterThanOrEqualTo()).toLocalDateTime().format(formatter);
            partitionSql = partitionSql.replace("START_KEY_PLACEHOLDER", startTime);
        }else {
            partitionSql = " AND submission_time <=  add_months(TO_DATE('END_KEY_PLACEHOLDER', 'YYYY-MM-DD'), 1) ";
        }
        // The upper bound is always set here: it was defaulted, filled with now, or given by the
        // user.
        String endTime = Timestamp.valueOf(filter.getTimeStartedLessThanOrEqualTo()).toLocalDateTime().format(formatter);
        partitionSql = partitionSql.replace("END_KEY_PLACEHOLDER", endTime);
        query = query.replace("PARTITION_KEY_PLACEHOLDER", partitionSql);

        String sortFieldsWithOrder = "timeStarted:desc";
        if(filter.getSort() != null && !filter.getSort().isEmpty()){
            sortFieldsWithOrder = filter.getSort();
        }
        String orderBy = getOrderByClause(sortFieldsWithOrder, Constants.targetFieldsToColumnMap);
        query = query.concat(orderBy);
        if(isTotalQuery ||  (isExportRequest && LcmUtil.isNullOrEmpty(filter.getLimit()))){
            return query;
        }
        else{
            Integer limit = filter.getLimit();
            Integer offset = 0;
            if(filter.getPage() != null)
            {
                offset = PaginationUtil.getPageOffset(filter.getPage());
            }
            String paginationPlaceHolderSql = " OFFSET OFFSET_PLACEHOLDER ROWS FETCH NEXT ROWS_PLACEHOLDER ROWS ONLY ";
            paginationPlaceHolderSql = paginationPlaceHolderSql.replace("OFFSET_PLACEHOLDER", offset.toString());
            paginationPlaceHolderSql = paginationPlaceHolderSql.replace("ROWS_PLACEHOLDER", limit.toString());
            query = query + paginationPlaceHolderSql;
            return query;
        }
    }

    /**
     * Runs the item query and maps columns by position: 1 id, 2 name, 3 type, 4 display name, 5
     * start, 6 end, 7 status, 8 raw task, 9 owner, and 10 the patch list when present. The raw
     * task becomes a display name, and elapsed time is derived from start and end. The template's
     * select list must keep this order.
     */
    private List<LcmHistorySummary> getItems_queryLcmHistory(String query, List<Object> parameterValues) throws LcmException
    {
        String methodName = "getItems_queryLcmHistory";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        // The template is detected from the SQL text, not the filter. Column 10 is read only when
        // 'patch_id' appears in the query.
        boolean isAdditionalPropertiesNotExcluded = query.contains("patch_id");
        try
        {
            stmt = reposConn.prepareStatement(query);
            // execute the query
            rs = LcmUtil.executeQuery( stmt,
                                query,
                                methodName,
                                "LCM History sql for ",
                                parameterValues.toArray());
            List<LcmHistorySummary> history = new ArrayList<>();
            while(rs.next()){
                LcmHistorySummary item = new LcmHistorySummary();
                item.setTargetId(rs.getString(1));
                item.setTargetName(rs.getString(2));
                item.setTargetType(rs.getString(3));
                item.setTargetDisplayName(rs.getString(4));
                item.setTimeStarted(rs.getString( 5));
                item.setTimeEnded(rs.getString(6));
                item.setStatus(rs.getString(7));
                String task = rs.getString(8);
                item.setTask(getDisplayTaskName(task,Constants.taskVerbMap));
                // The owner is reported upper-cased whatever its stored case.
                item.setSubmittedBy(rs.getString(9).toUpperCase());
                if(isAdditionalPropertiesNotExcluded &&  !LcmUtil.isNullOrEmpty(rs.getString(10)))
                {
                    AdditionalProperties additionalProperties = new AdditionalProperties();
                    // Splits on commas with no trimming. For example, '123,456' gives patch ids
                    // 123 and 456, but any space after a comma stays in the next id.
                    List<String> patches = Arrays.asList(rs.getString(10).split(","));
                    additionalProperties.setPatchIds(patches);
                    item.setAdditionalProperties(additionalProperties);
                }
                item.setElapsedTime(getElapsedTime(item.getTimeStarted(), item.getTimeEnded()));
                history.add(item);
            }
            return history;
        }
        catch (SQLException ex)
        {
            s_log.severe("Error while getting the Lifecycle Management Operations history:" + ex.getMessage(), ex);
            throw new LcmException(LcmHistoryMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
    }

    /**
     * Quotes a value for CSV. A value containing a comma, double quote or newline is wrapped in
     * double quotes with inner quotes doubled, so a"b,c becomes "a""b,c". Other values pass
     * through unchanged. String.valueOf turns null into the text null and a list into its
     * toString, so [1, 2] gets quoted because of its comma.
     */
    private String toCsvField(Object value) {
        String text = String.valueOf(value);
        if (text.contains(",") || text.contains("\"") || text.contains("\n")) {
            return "\"" + text.replace("\"", "\"\"") + "\"";
        }
        return text;
    }

    /**
     * Returns the key of the first entry whose verb list holds the upper-cased raw task, or null
     * when no entry matches. The result then appears as the task in items and in CSV rows.
     */
    private String getDisplayTaskName(String val, Map<String, List<String>> taskVerbMap) {
        for (Map.Entry<String, List<String>> entry : taskVerbMap.entrySet()) {
            if (entry.getValue().contains(val.toUpperCase())) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Formats the span between two yyyy-MM-dd HH:mm:ss strings as PT…H…M…S text using hours,
     * minutes and seconds only, with days rolled into hours. For example, 10:00:00 to 12:05:07
     * gives PT2H5M7S, and 90 minutes gives PT1H30M. Equal times, or an end before the start, give
     * PT0S.
     */
    private String getElapsedTime(String timeStarted, String timeEnded) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        // A start string in any other format throws DateTimeParseException, which is not caught in
        // this method.
        LocalDateTime start = LocalDateTime.parse(timeStarted, formatter);
        // an operation without an end time is measured up to now
        if(ConfigUtil.isNullOrEmpty(timeEnded)){
            timeEnded =  LocalDateTime.now().format(formatter);
        }
        LocalDateTime end = LocalDateTime.parse(timeEnded, formatter);

        Duration duration = Duration.between(start, end);
        if (duration.isNegative()) {
            return "PT0S";
        }

        // Extracting hours, minutes, and seconds
        long hours = duration.toHours();
        // Modulo 60 keeps minutes and seconds within their unit after hours take the rest, so 26
        // hours shows as 26H.
        long minutes = duration.toMinutes() % 60;
        long seconds = duration.getSeconds() % 60;

        StringBuilder elapsedTime = new StringBuilder("PT");
        if (hours > 0) {
            elapsedTime.append(hours).append("H");
        }
        if (minutes > 0) {
            elapsedTime.append(minutes).append("M");
        }

        if (seconds > 0 || elapsedTime.length() == 2) { // If hours and minutes are both 0, always include the seconds
            elapsedTime.append(seconds).append("S");
        }

        return elapsedTime.toString();
    }

    /**
     * Turns comma-separated 'field:order' items into an ORDER BY list, defaulting the order to
     * asc, so timeStarted:desc becomes ORDER BY with the mapped column and desc. Items pass
     * through a HashMap, so with several fields the output order is not tied to the input order,
     * and a repeated field keeps its last order. Validation allows a single field.
     */
    private String getOrderByClause(String sortFieldsWithOrder, Map<String, String> fieldToColumnMap) {
        Map<String, String> sortFieldsToOrderMap = new HashMap<>();
        String[] sortFieldsWithOrderArray = sortFieldsWithOrder.split(",");
        for (String sortFieldWithOrderItem : sortFieldsWithOrderArray) {
            String[] sortFieldOrder = sortFieldWithOrderItem.split(":");
            if(sortFieldOrder.length > 1){
                sortFieldsToOrderMap.put(sortFieldOrder[0], sortFieldOrder[1]);
            }
            else{
                sortFieldsToOrderMap.put(sortFieldOrder[0], "asc");
            }
        }
        List<String> orderByFields = new ArrayList<>();
        for (Map.Entry<String, String> sortFieldToOrder : sortFieldsToOrderMap.entrySet()) {
            String field = sortFieldToOrder.getKey();
            String order = sortFieldToOrder.getValue();
            String column = fieldToColumnMap.get(field);
            orderByFields.add(column + " " + order);
        }
        return  " ORDER BY " + String.join(",", orderByFields);
    }
	
    /**
     * Writes query results as CSV to a file on a remote host. It validates the destination
     * (creating the directory if needed), resolves host credentials and runs getHistory in export
     * mode. It writes a header block only when the file does not exist yet, then sends rows in
     * batches of 1000. removeContext runs in finally whatever happens, although getHistory sets
     * the context again before querying.
     */
    public ExportLcmHistoryReport exportHistory(ExportLcmHistoryDetails filter) throws LcmException,EMCredentialException
    {
        
        try {
            setContext();
        } catch (Exception ex) {
           throw new LcmException(LcmHistoryMsgID.SET_CONTEXT_FAILED, ex.getLocalizedMessage());
        }
        try
        {
            validateExportInputs(filter);
            ExportLcmHistoryReport response = new  ExportLcmHistoryReport();
            EMCredentialReference hostCredRef = null;
            try {
                // Credential lookup failures are reported as INVALID_CREDENTIAL rather than as the
                // raw exception.
                hostCredRef = LcmUtil.getCredentialReference(filter.getDestinationHostCredential(), filter.getDestinationHostName(), "host","HostCredsNormal");
            } catch (Exception ex) {
                throw new LcmException(LcmHistoryMsgID.INVALID_CREDENTIAL, ex.getLocalizedMessage());
            }

            LcmHistoryCollection lcmHistoryCollection =  new LcmHistoryCollection();
            boolean isLcmAuditEnabled = ExecutionUtils.getEmctlBooleanProperty("oracle.sysman.db.fleet.enable_enhanced_lcm_auditing",false);
            // Export mode lifts the 1000-row cap, and with no limit it skips pagination, so every
            // matching row is fetched in one query.
            lcmHistoryCollection = getHistory(filter,true,isLcmAuditEnabled);
            List<LcmHistorySummary> items = lcmHistoryCollection.getItems(); 
            List<String> excludeList = filter.getExclusions();
            boolean isAdditionalPropertiesExcluded = excludeList != null ? excludeList.contains(Constants.QueryLcmHistoryExclude.ADDITIONALPROPERTIES.getValue()):false;
            StringBuffer lcmHistoryBuffer = new StringBuffer(); 
            String fileNameWithPath =   filter.getCsvFileLocation() + "/" + filter.getCsvFileName();
            boolean fileExists = false;

            try {
                // The file check decides whether the header is written. Success marks the file as
                // existing. A message containing 'does not exist on target' marks it as new. Any
                // other failure ends the export as CSV_EXPORT_UNSUCCESSFUL.
                ConfigUtil.validateRemotePath(filter.getDestinationHostName(), "host", hostCredRef,  fileNameWithPath, true, true, false, false);
                fileExists =true;
            } catch (Exception ex) {
                if (ex.getMessage() != null && ex.getMessage().contains("does not exist on target")) {
                    fileExists = false;
                } else {
                    throw new LcmException("CSV_EXPORT_UNSUCCESSFUL", ex.getMessage());
                }
            }
            try
            {
                if(!fileExists)
                {
                    // A new file starts with the filter summary, a total line when the total is
                    // known, and a column header. The header gets a Patches column, with a blank
                    // line before it, unless additionalProperties is excluded.
                    String appliedFilters = getAppliedFilters(filter);
                    lcmHistoryBuffer.append(appliedFilters);
                    lcmHistoryBuffer.append("\n");
                    if(!LcmUtil.isNullOrEmpty(lcmHistoryCollection.getTotal()))
                    {
                        lcmHistoryBuffer.append("Total number of records");
                        lcmHistoryBuffer.append(",");
                        lcmHistoryBuffer.append(lcmHistoryCollection.getTotal());
                        lcmHistoryBuffer.append("\n");
                    }
                    if(!isAdditionalPropertiesExcluded)
                    {
                        lcmHistoryBuffer.append("\n");
                        lcmHistoryBuffer.append("Target Name,Target Type,Target ID,Target Display Name,Task,Status,Submitted By,Start Time,End Time,Patches".toString());
                    }
                    else {
                        lcmHistoryBuffer.append("Target Name,Target Type,Target ID,Target Display Name,Task,Status,Submitted By,Start Time,End Time".toString());
                    }
                    lcmHistoryBuffer.append("\n");
                    // The header block is sent with putRemoteFile before any row is sent with
                    // writeStringIntoRemoteFile.
                    ConfigUtil.putRemoteFile(reposConn, filter.getDestinationHostName(),lcmHistoryBuffer.toString(),fileNameWithPath,hostCredRef);
                }
                // Clearing the buffer here keeps the header from being sent a second time with the
                // first batch of rows.
                lcmHistoryBuffer.setLength(0);
                if(items!= null && items.size() > 0)
                {
                    int count = 0;
                    for(LcmHistorySummary item : items)
                    {
                        // The check runs before each append, so every full batch holds exactly
                        // 1000 rows and the remainder goes out after the loop. For example, 2500
                        // rows give writes of 1000, 1000 and 500.
                        if(count == 1000 )
                        {
                            LcmUtil.writeStringIntoRemoteFile(filter.getDestinationHostName(), "host", hostCredRef, lcmHistoryBuffer.toString(),fileNameWithPath);
                            lcmHistoryBuffer.setLength(0);
                            count = 0;
                        } 
                        // Columns follow the header order. Only the display name and the patch ids
                        // pass through toCsvField; the other values are written as they are.
                        lcmHistoryBuffer.append(item.getTargetName());
                        lcmHistoryBuffer.append(",");
                        lcmHistoryBuffer.append(item.getTargetType());
                        lcmHistoryBuffer.append(",");
                        lcmHistoryBuffer.append(item.getTargetId());
                        lcmHistoryBuffer.append(",");
                        lcmHistoryBuffer.append(toCsvField(item.getTargetDisplayName()));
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
                        // The patch list is written through its toString, such as [123, 456], and
                        // quoted because it contains a comma. A row without patches ends with a
                        // trailing comma.
                        if(!isAdditionalPropertiesExcluded && !LcmUtil.isNullOrEmpty(item.getAdditionalProperties()) && !LcmUtil.isNullOrEmpty(item.getAdditionalProperties().getPatchIds()))
                        {
                            lcmHistoryBuffer.append(toCsvField(item.getAdditionalProperties().getPatchIds()));
                        }
                        lcmHistoryBuffer.append("\n");
                        count++;
                    }
                    LcmUtil.writeStringIntoRemoteFile(filter.getDestinationHostName(), "host", hostCredRef, lcmHistoryBuffer.toString(),fileNameWithPath);
                }
                else
                {
                    // An empty result still writes one line with the localized no-records message.
                    lcmHistoryBuffer.append(LcmUtil.getMessage("LCM_HISTORY_CSV_NO_RECORDS"));
                    lcmHistoryBuffer.append("\n");
                    LcmUtil.writeStringIntoRemoteFile(filter.getDestinationHostName(), "host", hostCredRef, lcmHistoryBuffer.toString(),fileNameWithPath);
                }
                // The buffer still holds the last write, so the success message and next-page link
                // are set whenever that write had content.
                if(lcmHistoryBuffer != null && lcmHistoryBuffer.length()>0)
                {
                    response.setMessage(LcmUtil.getMessage("CSV_EXPORT_SUCCESSFUL",fileNameWithPath));
                    response.setNextPage( lcmHistoryCollection.getNextPage());
                }
            }
            catch(Exception ex)
            {
                s_log.severe("Export LCM History failed. Exception: " + ex.getMessage(), new Object[0]);
                // Every failure while writing is logged and reported as CSV_EXPORT_UNSUCCESSFUL
                // with the cause's message.
                throw new LcmException("CSV_EXPORT_UNSUCCESSFUL", ex.getMessage());
            }
            return response;
        }
        finally
        {
            removeContext();
        }
    }

    /**
     * Checks the filter and throws ValidationException at the first problem, in this order: target
     * types, both date bounds, tasks, status, exclusions, sort, page, limit. The allowed target
     * and task sets depend on whether enhanced auditing is on. It also sets the limit to 20 when a
     * non-export request gives none.
     */
    private void validateQueryInput( LcmHistoryDetails filter , boolean isExportRequest, boolean isLcmAuditEnabled) throws ValidationException{

        //Validate Target type here.
        List<String> allowedTargetList;
        if(!isLcmAuditEnabled)
        {
            allowedTargetList  = Arrays.stream(Constants.TargetType.values())
                .map(x-> x.getValue())
                .collect(Collectors.toList());
        }
        else
        {
            allowedTargetList  = Arrays.stream(Constants.TargetTypeWithPDB.values())
                .map(x-> x.getValue())
                .collect(Collectors.toList());
        }
        List<String> allowedTargetErrorList= Arrays.asList("oracle_database", "cluster", "rac_database", "has");
        // Target types are lower-cased before comparison, so any letter case passes. Every
        // requested type must be in the allowed set.
        if(filter.getTargetType() != null && !filter.getTargetType().isEmpty() && !allowedTargetList.containsAll(filter.getTargetType().stream().map(String::toLowerCase).collect(Collectors.toList()))){
            throw new ValidationException(LcmHistoryMsgID.INVALID_TARGET_TYPE, String.join(" | ", allowedTargetErrorList ));
        }

        //Validate timeStartedLessThanOrEqualTo
        if(filter.getTimeStartedLessThanOrEqualTo() != null && !filter.getTimeStartedLessThanOrEqualTo().isEmpty())
        {
            LocalDateTime ldt = null;
            String  validDateFormat = "yyyy-MM-dd HH:mm:ss";
            try
            {
                DateTimeFormatter formatter = DateTimeFormatter.ofPattern(validDateFormat);
                // Parsing, re-formatting and comparing rejects any string that differs from its
                // canonical form. That includes an out-of-range day that the default smart
                // resolving moves to the last valid day of the month.
                ldt = LocalDateTime.parse(filter.getTimeStartedLessThanOrEqualTo(), formatter);
                String result = ldt.format(formatter);
                if(!result.equals(filter.getTimeStartedLessThanOrEqualTo())){
                    throw new ValidationException("INVALID_DATE_FORMAT", validDateFormat);
                }
            }
            catch (DateTimeParseException ex)
            {
                throw new ValidationException("INVALID_DATE_FORMAT", validDateFormat);
            }
        }
        
        //Validate timeStartedGreaterThanOrEqualTo
        if(filter.getTimeStartedGreaterThanOrEqualTo() != null && !filter.getTimeStartedGreaterThanOrEqualTo().isEmpty())
        {
            LocalDateTime ldt = null;
            String validDateFormat = "yyyy-MM-dd HH:mm:ss";
            try
            {
                DateTimeFormatter formatter = DateTimeFormatter.ofPattern(validDateFormat);
                ldt = LocalDateTime.parse(filter.getTimeStartedGreaterThanOrEqualTo(), formatter);
                String result = ldt.format(formatter);
                if(!result.equals(filter.getTimeStartedGreaterThanOrEqualTo())){
                    throw new ValidationException("INVALID_DATE_FORMAT", validDateFormat);
                }
            }
            catch (DateTimeParseException ex)
            {
                throw new ValidationException("INVALID_DATE_FORMAT", validDateFormat);
            }
        }
        
        //Validate tasks
        if( filter.getTasks() != null && !filter.getTasks().isEmpty())
        {
            List<String> allowedTaskList;
            // With auditing on, every Constants.Tasks name is allowed in lower case; otherwise
            // only update and upgrade are allowed. The comparison ignores case.
            if(isLcmAuditEnabled)
                allowedTaskList  = Arrays.stream(Constants.Tasks.values())
                        .map( x-> x.name().toLowerCase())
                        .collect(Collectors.toList());
            else
                allowedTaskList = Arrays.asList("update", "upgrade");
            for(String task: filter.getTasks())
            {
                if(!allowedTaskList.contains(task.toLowerCase()))
                {
                    throw new ValidationException("INVALID_TASK_TYPES", String.join(" | ", allowedTaskList));
                }
            }
        }
            
        //Validate status 
        if(filter.getStatus() != null && !filter.getStatus().isEmpty()){
            List<String> allowedStatusList  = Arrays.stream(Constants.Status.values())
                .map( x-> x.getValue())
                .collect(Collectors.toList());
            // Status must be a single value. A comma means several values were given, and that is
            // rejected before the allowed-value check.
            List<String> statusList = Arrays.asList(filter.getStatus().split(","));
            if(statusList.size() > 1){
                throw new ValidationException("MULTIPLE_STATUS_NOT_ALLOWED");
            }
            if(!allowedStatusList.contains(filter.getStatus().toUpperCase())){
                throw new ValidationException(LcmHistoryMsgID.INVALID_STATUS, String.join(" | ", allowedStatusList));
            }
        }

        //Validate exclude values
        List<String> allowedExcludeList  = Arrays.stream(Constants.QueryLcmHistoryExclude.values())
                    .map( x-> x.getValue())
                    .collect(Collectors.toList());

        // Exclusions are compared case-sensitively with the Constants.QueryLcmHistoryExclude
        // values.
        if(filter.getExclusions()!= null && !filter.getExclusions().isEmpty()){
            for(String exclude : filter.getExclusions()){
                if(!allowedExcludeList.contains(exclude)){
                    throw new ValidationException("INVALID_EXCLUDE_VALUE", String.join(" | ", allowedExcludeList));
                }
            }
        }

        //Validate the given sort fields
        if(filter.getSort() != null && !filter.getSort().isEmpty()){
            // Only one sort field is accepted, so name:asc,timeStarted:desc is rejected.
            if(filter.getSort().split(",").length > 1){
                 throw new ValidationException(LcmHistoryMsgID.MULTIPLE_SORT_FIELD_NOT_SUPPORTED);
            }
            String sortOrder;
            String[] sortFields = filter.getSort().split(":");
            if(!Constants.allowedSortFieldsForLcmHistory.contains(sortFields[0])){
                throw new ValidationException(LcmHistoryMsgID.SORT_FIELD_NOT_SUPPORTED, String.join(" | ", Constants.allowedSortFieldsForLcmHistory));
            }
            // A missing or empty order counts as asc, and anything other than asc or desc, in any
            // case, is rejected. The normalized order is not written back; getOrderByClause
            // applies the same asc default.
            sortOrder = sortFields.length == 1 ? null : sortFields[1];
            if(sortOrder == null || sortOrder.isEmpty()){
                sortOrder ="asc";
            }else if(!sortOrder.equalsIgnoreCase("asc") && !sortOrder.equalsIgnoreCase("desc")) {
                throw new ValidationException(LcmHistoryMsgID.INVALID_SORT_ORDER, "asc", "desc");
            }
        }

        //Validate the page value
        if(filter.getPage() != null){
            // A page token is valid when PaginationUtil decodes it to any offset other than -1.
            Integer offset = PaginationUtil.getPageOffset(filter.getPage());
            if(offset == -1)
                throw new ValidationException(LcmHistoryMsgID.INVALID_PAGE_PARAM, filter.getPage());
        }
        
        //Validate the limit value
        Integer limit = filter.getLimit();
        // Listings accept limits from 0 to 1000. Exports accept any non-negative limit, or none,
        // which means all rows. For example, limit 1500 fails for a listing but passes for an
        // export.
        if(limit != null ){
            if(!isExportRequest && ( limit < 0 || limit > 1000))
                throw new ValidationException(LcmHistoryMsgID.INVALID_LIMIT_PARAM, limit, 0, 1000);
            if(isExportRequest && ( limit < 0))
                throw new ValidationException(LcmHistoryMsgID.INVALID_EXPORT_LIMIT_PARAM, limit, 0);
        }
        else if(!isExportRequest){
            filter.setLimit(20);
        }
    }

    /**
     * Requires host name, file location and file name, checked in that order, then checks the
     * destination directory on the host. A missing directory is created. A permission problem or
     * any other classified failure becomes INTERNAL_ERROR. A failure with an empty message is only
     * logged, and validation passes.
     */
    private void validateExportInputs(ExportLcmHistoryDetails filter)throws ValidationException, EMCredentialException
    {
        if(filter.getDestinationHostName()==null || filter.getDestinationHostName().isEmpty())
    {
        throw new ValidationException("DESTINATION_HOST_MANDATORY");
    }
        else if(filter.getCsvFileLocation()==null || filter.getCsvFileLocation().isEmpty())
        {
            throw new ValidationException("CSV_FILE_LOCATION_MANDATORY");

        } 
        else if(filter.getCsvFileName()==null || filter.getCsvFileName().isEmpty())
        {
            throw new ValidationException("CSV_FILE_NAME_MANDATORY");

        }                    
        else
        {
            EMCredentialReference hostCredRef = null;
            try {
                hostCredRef = LcmUtil.getCredentialReference(filter.getDestinationHostCredential(), filter.getDestinationHostName(),  "host", "HostCredsNormal");
            } catch (Exception ex) {
                throw new LcmException(LcmHistoryMsgID.INVALID_CREDENTIAL, ex.getLocalizedMessage());
            }

            try {
                ConfigUtil.validateRemotePath(filter.getDestinationHostName(), "host",hostCredRef,
                                              filter.getCsvFileLocation(), false, true, true, false);
            } 
            catch (Exception ex) 
            {
                // An empty message leaves nothing to classify, so the error is logged and the
                // export goes on.
                if(ConfigUtil.isNullOrEmpty(ex.getLocalizedMessage()))
                {
                    final String errMsg =  ("Error while validating destination directory '" + filter.getCsvFileLocation() + "': "+ ex.getMessage());
                    s_log.severe(errMsg, new Object[]{ex.getLocalizedMessage()});
                }
                
                else
                {
                    if (ex.getMessage().contains("does not exist on target")) 
                    {
                        final String msg = "The directory '" + filter.getCsvFileLocation() + "' does not exist on the destination host. Creation of this diectory will be attempted.";
                        s_log.warning(msg, ex);
                        try 
                        {
                            
                            EMExecutionContext.getExecutionContext().getConnection();
                            // If creation fails, the cause is replaced by a fixed message naming
                            // the directory.
                            ConfigUtil.createRemoteHostDirectory(filter.getDestinationHostName(), "host", hostCredRef, new String[]{filter.getCsvFileLocation()});
                        } 
                        
                        catch (Exception e) 
                        {
                            final String errMsg = "Could not create the directory '" + filter.getCsvFileLocation() + "' on the destination host. ";
                            throw new LcmException(LcmHistoryMsgID.INTERNAL_ERROR, errMsg);
                        }
                    } 
                    else if (ex.getMessage().contains("read and write permission"))
                    {
                        final String errMsg = "User does not have read/write access to the directory '" + filter.getCsvFileLocation() + "' on destination host.";
                        s_log.warning(errMsg, ex);
                        throw new LcmException(LcmHistoryMsgID.INTERNAL_ERROR, errMsg);
                    } 
                    else 
                    {
                        final String errMsg = "Error while validating destination directory '" + filter.getCsvFileLocation() + "': " + ex.getMessage();
                        s_log.severe(errMsg, ex);
                        throw new LcmException(LcmHistoryMsgID.INTERNAL_ERROR, errMsg);
                    }   
                } 
            }
        }                                                                                   
    }

    /**
     * Builds the target predicate for the window-based query and puts it in place of
     * TARGET_FILTER_PLACEHOLDER. Target ids win over target name, which wins over types alone, and
     * the default types are the last resort. Ids and name are each combined with the given types
     * or the defaults. For example, ids g1 and g2 with no type give mt.target_guid in ('g1','g2')
     * and mt.target_type in the default list.
     */
    private String applyTargetFilters(LcmHistoryDetails filter,String query) {
        List<String> targetList = new ArrayList<>();
        List<String> targetTypeList = new ArrayList<>();
        String targetQuery = "";
        if(filter.getTargetIds() != null && !filter.getTargetIds().isEmpty())
        {
            // single quotes are doubled so each id stays inside its SQL literal
            filter.getTargetIds().forEach(id -> targetList.add(String.valueOf(id).replace("'", "''")));
            // Joining with quote-comma-quote and adding outer quotes yields a quoted IN list, so a
            // and b become 'a','b'.
            String targetListString = String.join("','", targetList);
            if( filter.getTargetType() != null && !filter.getTargetType().isEmpty())
            {   
                targetTypeList.addAll(filter.getTargetType().stream()
                        .map(String::toLowerCase).collect(Collectors.toList()));
            }
            else {
                targetTypeList.addAll(LcmHistoryQueries.DEFAULT_TARGET_TYPE_LIST);
            }
            String targetTypeListString = String.join("','", targetTypeList);
            targetQuery = new StringBuilder().append(" mt.target_guid in  ( '").append(targetListString).append("'")
                    .append(" ) ").append(" ").append("and").append(" ")
                    .append(" mt.target_type in ").append(" ( ").append("'")
                    .append(targetTypeListString).append("'").append(" ) ").toString();
        }
        else if(filter.getTargetName() != null && !filter.getTargetName().isEmpty()){
            // A case-insensitive substring match through like '%NAME%'. Any % or _ in the name
            // acts as a wildcard.
            String target = filter.getTargetName().toUpperCase().replace("'", "''");
            if( filter.getTargetType() != null && !filter.getTargetType().isEmpty())
            {
                targetTypeList.addAll(filter.getTargetType().stream()
                        .map(String::toLowerCase).collect(Collectors.toList()));
            }
            else
            {
                targetTypeList.addAll(LcmHistoryQueries.DEFAULT_TARGET_TYPE_LIST);
            }
            String targetTypeListString = String.join("','", targetTypeList);
            targetQuery = new StringBuilder().append(" upper(mt.target_name) like '%").append(target).append("%")
                    .append("'").append(" ") .append("and").append(" ")
                    .append(" mt.target_type in ").append(" ( ").append("'")
                    .append(targetTypeListString).append("'").append(" ) ").toString();
        }
        else if( filter.getTargetType() != null && !filter.getTargetType().isEmpty()){
            targetTypeList.addAll(filter.getTargetType().stream()
                    .map(String::toLowerCase).collect(Collectors.toList()));
            String targetTypeListString = String.join("','", targetTypeList);
            targetQuery = new StringBuilder().append(" mt.target_type in  ( '").append(targetTypeListString).append("'")
                    .append(" ) ").toString() ;
        }
        else{
            targetTypeList.addAll(LcmHistoryQueries.DEFAULT_TARGET_TYPE_LIST);
            String targetTypeListString = String.join("','", targetTypeList);
            targetQuery = new StringBuilder().append(" mt.target_type in  ( '").append(targetTypeListString).append("'")
                    .append(" ) ").toString(); 
        }
        query = query.replace("TARGET_FILTER_PLACEHOLDER", " " +targetQuery+ " ") ;
        return query;
    }
    
    /**
     * Same precedence and output shape as applyTargetFilters but on lcm columns. Every default
     * type list here also includes oracle_pdb, matching the wider type set validation allows when
     * auditing is on.
     */
    private String applyTargetFiltersLCM(LcmHistoryDetails filter,String query) {
        List<String> targetList = new ArrayList<>();
        List<String> targetTypeList = new ArrayList<>();
        String targetQuery = "";
        if(filter.getTargetIds() != null && !filter.getTargetIds().isEmpty())
        {
            // single quotes are doubled so each id stays inside its SQL literal
            filter.getTargetIds().forEach(id -> targetList.add(String.valueOf(id).replace("'", "''")));
            String targetListString = String.join("','", targetList);
            if( filter.getTargetType() != null && !filter.getTargetType().isEmpty())
            {
                targetTypeList.addAll(filter.getTargetType().stream()
                        .map(String::toLowerCase).collect(Collectors.toList()));
            }
            else {
                targetTypeList.addAll(LcmHistoryQueries.DEFAULT_TARGET_TYPE_LIST);
                targetTypeList.add("oracle_pdb");
            }
            String targetTypeListString = String.join("','", targetTypeList);
            targetQuery = new StringBuilder().append(" lcm.target_guid in  ( '").append(targetListString).append("'")
                    .append(" ) ").append(" ").append("and").append(" ")
                    .append(" lcm.target_type in ").append(" ( ").append("'")
                    .append(targetTypeListString).append("'").append(" ) ").toString();
        }
        else if(filter.getTargetName() != null && !filter.getTargetName().isEmpty()){
            String target = filter.getTargetName().toUpperCase().replace("'", "''");
            if( filter.getTargetType() != null && !filter.getTargetType().isEmpty())
            {
                targetTypeList.addAll(filter.getTargetType().stream()
                        .map(String::toLowerCase).collect(Collectors.toList()));
            }
            else
            {
                targetTypeList.addAll(LcmHistoryQueries.DEFAULT_TARGET_TYPE_LIST);
                targetTypeList.add("oracle_pdb");
            }
            String targetTypeListString = String.join("','", targetTypeList);
            targetQuery = new StringBuilder().append(" upper(lcm.target_name) like '%").append(target).append("%")
                    .append("'").append(" ") .append("and").append(" ")
                    .append(" lcm.target_type in ").append(" ( ").append("'")
                    .append(targetTypeListString).append("'").append(" ) ").toString();
        }
        else if( filter.getTargetType() != null && !filter.getTargetType().isEmpty()){
            targetTypeList.addAll(filter.getTargetType().stream()
                    .map(String::toLowerCase).collect(Collectors.toList()));
            String targetTypeListString = String.join("','", targetTypeList);
            targetQuery = new StringBuilder().append(" lcm.target_type in  ( '").append(targetTypeListString).append("'")
                    .append(" ) ").toString() ;
        }
        else{
            targetTypeList.addAll(LcmHistoryQueries.DEFAULT_TARGET_TYPE_LIST);
            targetTypeList.add("oracle_pdb");
            String targetTypeListString = String.join("','", targetTypeList);
            targetQuery = new StringBuilder().append(" lcm.target_type in  ( '").append(targetTypeListString).append("'")
                    .append(" ) ").toString(); 
        }
        query = query.replace("TARGET_FILTER_PLACEHOLDER", " " +targetQuery+ " ") ;
        return query;
    }

    /**
     * Builds the CSV preamble: a 'Filters Applied' line, then a label,value line for each filter
     * that is set. Lists print through toString, such as [a, b], and tasks appear in the case the
     * query builder left them in. The upper start bound is always printed because the builders
     * filled it in before this runs.
     */
    private String getAppliedFilters(ExportLcmHistoryDetails filter) {
        StringBuffer appliedFilters = new StringBuffer();
        appliedFilters.append("Filters Applied");
        appliedFilters.append("\n");
        if(!LcmUtil.isNullOrEmpty(filter.getTargetName()))
        {
            appliedFilters.append("Target Name(s)").append(",");
            // The name is a single String here, so String.join returns it unchanged.
            appliedFilters.append(String.join("','", filter.getTargetName())).append("\n");
        }
        if(!LcmUtil.isNullOrEmpty(filter.getTargetType()))
        {   
            appliedFilters.append("Target Type").append(",");
            appliedFilters.append(filter.getTargetType()).append("\n");
        }
        if(!LcmUtil.isNullOrEmpty(filter.getTargetIds()))
        {
            appliedFilters.append("Target Id(s)").append(",");
            appliedFilters.append(filter.getTargetIds()).append("\n");
        }
        if(!LcmUtil.isNullOrEmpty(filter.getTasks()))
        {
            appliedFilters.append("Task(s)").append(",");
            appliedFilters.append(filter.getTasks()).append("\n");
        }
        if(!LcmUtil.isNullOrEmpty(filter.getStatus()))
        {
            appliedFilters.append("Status").append(",");
            appliedFilters.append(filter.getStatus()).append("\n");
        }
        if(!LcmUtil.isNullOrEmpty(filter.getSubmittedBy()))
        {
            appliedFilters.append("Submitted By").append(",");
            appliedFilters.append(filter.getSubmittedBy()).append("\n");
        }
        if(!LcmUtil.isNullOrEmpty(filter.getTimeStartedGreaterThanOrEqualTo()))
        {
            appliedFilters.append("From (Start Time)").append(",");
            appliedFilters.append(filter.getTimeStartedGreaterThanOrEqualTo()).append("\n");
        }
        appliedFilters.append("To (Start Time)").append(",");
        appliedFilters.append(filter.getTimeStartedLessThanOrEqualTo()).append("\n");
        return appliedFilters.toString();     
    }
}
