/*
 * Builds aggregate stack data for each frame over a monitored time range by running two SQL
 * queries and merging their rows. getData first runs the aggregate query, which sums samples for
 * each depth and source line across stacks. It then runs a second query for thread summary rows
 * whose line hash has no depth-0 line-hash row, and appends those rows under a synthetic root.
 * Both queries start as templates with placeholder tokens. The line-hash table and the trace-id
 * join are swapped in by whether the repository data is recent or a snapshot, and
 * addSearchStringToSql fills the monitor-recent filter token from the parent region criteria.
 */
package oracle.sysman.e2e.model.ad4j.aggstack;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.e2e.ad4j.model.filter.Conjunction;
import oracle.sysman.e2e.ad4j.model.filter.Criteria;
import oracle.sysman.e2e.ad4j.model.filter.FieldMetadata;
import oracle.sysman.e2e.ad4j.model.filter.SQLCriteriaConverter;
import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.ui.MonitorRecent;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;

public class AggStackData extends Base {
    /**
     * Token in both templates naming the line-hash source; getData replaces it with the live view
     * or the history view.
     */
    public static final String _INSERT_JAM_LINEHASH_TABLE_HERE_ = "_INSERT_JAM_LINEHASH_TABLE_HERE_";
    public static final String TABLE_JAM_LINEHASH_VIEW = "JAM_LINEHASH_VIEW";
    public static final String TABLE_JAM_LINEHASH_VIEW_HISTORY = "JAM_LINEHASH_VIEW_HISTORY";

    public static final String _INSERT_CONDITIONAL_TRACE_ID_PREDICATE_HERE_ = "_INSERT_CONDITIONAL_TRACE_ID_HERE_";
    /**
     * Joins line-hash rows to summary rows by trace id; getData inserts it only for snapshot data,
     * and recent data gets an empty string instead.
     */
    public static final String TRACE_ID_PREDICATE = "      and n.trace_id = e.trace_id ";

    /**
     * Already single-quoted so it drops into the SQL as a string literal. For a depth-3 frame seen
     * in two stacks with jvmTime 7 and 2, the aggregate row gets sample_count 9,
     * container_stack_count 2 and the list "7(s1,r1#h,v);2(s2,r2#h,v)", highest jvmTime first.
     * Once a frame is in more than 100 stacks, this literal takes the list's place.
     */
    public static final String ERROR__DATASET_TOO_LARGE__TOO_MANY_STACKS = "'ERROR__DATASET_TOO_LARGE__TOO_MANY_STACKS'";


    // aggregates the stack frames per depth and source line; the stack list is capped at 100 entries
 private static final String AGG_STACK_DATA_QRY =
        " select udepth, method_name, file_name, line_no,     sum(jvmTime) as sample_count,    count(methodlinehash) as container_stack_count, \n" +
        "    ( case when  count(methodlinehash) <= 100 \n" +
        "           then ( LISTAGG ( jvmTime || methodlinehash  , ';') WITHIN GROUP (ORDER BY jvmTime desc) ) \n" +
        "           else " + ERROR__DATASET_TOO_LARGE__TOO_MANY_STACKS + "           end \n" +
        "    ) as stackhashlinehash_list \n" +
        " from \n" +
        " ( \n" +
        "      select  e.udepth, e.method_name,  e.file_name, e.line_no, \n" +
        "              " +
        "'(" + "' || n.stackhash || ',' || n.stackhashrev || '#'  ||  e.hashvalue || ',' || e.revnum || ')' as methodlinehash, \n" +
        "               _INSERT_ROW_COUNT_ \n" +
        "      from " +
        _INSERT_JAM_LINEHASH_TABLE_HERE_ +" e,  _INSERT_JAM_THREAD_SUMMARY_TABLE_HERE_  n" +
        " where _INSERT_SAMPLE_TIME_COLUMN_HERE_ between ? and ? \n" +
        "_INSERT_POLL_PREDICATE_HERE_ \n" +
        " %_ADD_CRITERIA_SQL_% " + //from search string criteria
        "_INSERT_JVMD_IDs_OR_TRACE_ID_HERE_ " +
        "_INSERT_MONITOR_RECENT_FILTERS_HERE_" +
        "       and n.linehash = e.hashvalue \n" +
        "      and n.linehashrev = e.revnum \n"+
        _INSERT_CONDITIONAL_TRACE_ID_PREDICATE_HERE_ + " \n" +
        "   group by e.udepth, e.method_name, e.file_name, e.line_no, n.stackhash, n.stackhashrev, e.hashvalue, e.revnum \n" +
        " ) \n" +
        "  group by udepth, method_name, file_name, line_no \n" +
        " order by udepth desc, sample_count desc ";
    private static final String UNKNOWN_STACK_NOT_STORED_QUERY =
            " select  0 as udepth, n.method_name,  'n/a' as file_name , 0 as line_no, \n" +
                    "               _INSERT_ROW_COUNT_ , count(n.linehash) as container_stack_count, \n" +
                    "             ( count(n.method_name) || '(0,0#' || n.linehash || ',0)' ) as stackhashlinehash_list \n" +
                    " from   _INSERT_JAM_THREAD_SUMMARY_TABLE_HERE_  n \n" +
                    " where _INSERT_SAMPLE_TIME_COLUMN_HERE_ between ? and ? \n" +
                    "_INSERT_POLL_PREDICATE_HERE_ \n" +
                    " %_ADD_CRITERIA_SQL_% " + //from search string criteria
                    "_INSERT_JVMD_IDs_OR_TRACE_ID_HERE_ " +          //from search filters criteria
                    "_INSERT_MONITOR_RECENT_FILTERS_HERE_" +              //from search filters criteria
                    "  and NOT EXISTS " +
                    "(select 1 from " + _INSERT_JAM_LINEHASH_TABLE_HERE_+
                    "                    e where e.udepth = 0 \n" +
                    "                      and n.linehash = e.hashvalue " +
                    _INSERT_CONDITIONAL_TRACE_ID_PREDICATE_HERE_ + " )\n" +
            " group by n.method_name, n.linehash \n ";



    /**
     * Region criteria applied with alias n to the summary table in both queries; a null value or
     * an empty value list adds no filter.
     */
    private Criteria parentRegionCriteria = null;   //so that when we search regionCriteria applied to summary
    /**
     * Set only by the three-argument constructor and false otherwise; here it is read only through
     * isForCompare.
     */
    private boolean forCompare = false;

    private static final Ad4jLogger logger = Ad4jLogger.getInstance(AggStackData.class);
    /**
     * Leaves forCompare at false.
     */
    public AggStackData(MonitorRecent repoData, Criteria parentRegionCriteria) {
        super(repoData);

        this.parentRegionCriteria = parentRegionCriteria;

    }

    public AggStackData(MonitorRecent repoData, Criteria parentRegionCriteria, boolean forCompare) {
        super(repoData);

        this.parentRegionCriteria = parentRegionCriteria;
        this.forCompare = forCompare;
    }

    @Override
    public List getData(Connection conn, Object... params) throws Exception
    {
        StringBuilder querySB  = new StringBuilder();
        List bindVals = new ArrayList();

        querySB.append( getSqlAndBindvars( conn, bindVals) );
        String queryString =  querySB.toString();

        // Recent data reads the live line-hash view with no trace-id join; snapshot data reads the
        // history view and joins on trace_id.
        if( isRepoDataRecent() ) {
            queryString = queryString.replace(_INSERT_JAM_LINEHASH_TABLE_HERE_, TABLE_JAM_LINEHASH_VIEW)
                    .replace(_INSERT_CONDITIONAL_TRACE_ID_PREDICATE_HERE_, "");

        } else if (isRepoDataSnapshot() ) {
            queryString = queryString.replace(_INSERT_JAM_LINEHASH_TABLE_HERE_, TABLE_JAM_LINEHASH_VIEW_HISTORY)
                    .replace(_INSERT_CONDITIONAL_TRACE_ID_PREDICATE_HERE_, TRACE_ID_PREDICATE);
        }

        // bindVals is filled while the SQL is built, and its order must match the ? markers in the
        // final query text.
        List<Object[]> resultData = DbDAL.executeQuery(conn, queryString, bindVals.toArray());

        //do unknown stacks not recorded query, add root entry and child entries to return array
        try {
            // The unknown-stack template goes through the same summary builder with alias n. It
            // then gets its own bind list, because the first query's values belong to that query
            // only.
            queryString = getSummaryQry("n", getRepoData().getSummaryLevel(), UNKNOWN_STACK_NOT_STORED_QUERY, isRepoDataRecent(), sortParams, getRegionData());
            querySB = new StringBuilder(queryString);
            bindVals = new ArrayList();
            queryString = getSqlAndBindvars(getFieldMetadataForModel(), querySB, conn, bindVals);

            if( isRepoDataRecent() ) {
                queryString = queryString.replace(_INSERT_JAM_LINEHASH_TABLE_HERE_, TABLE_JAM_LINEHASH_VIEW)
                        .replace(_INSERT_CONDITIONAL_TRACE_ID_PREDICATE_HERE_, "");

            } else if (isRepoDataSnapshot() ) {
                queryString = queryString.replace(_INSERT_JAM_LINEHASH_TABLE_HERE_, TABLE_JAM_LINEHASH_VIEW_HISTORY)
                        .replace(_INSERT_CONDITIONAL_TRACE_ID_PREDICATE_HERE_, TRACE_ID_PREDICATE);
            }

            final List<Object[]> unknownStacksNotStoredResultData = DbDAL.executeQuery(conn, queryString, bindVals.toArray());

            if( unknownStacksNotStoredResultData != null && !unknownStacksNotStoredResultData.isEmpty() ) {
                //add root for unknownstacksNotStored
                logger.debug("Query = \n" + queryString +
                                "\n   Unknown not recorded stacks = " + unknownStacksNotStoredResultData.size());
                // Worked example: rows with column 4 of 5 and 3 and lists "5(0,0#a,0)" and
                // "3(0,0#b,0)" give a root count of 8 and the list "5(0,0#a,0);3(0,0#b,0)". A ';'
                // goes before an entry only once the running count is above zero.
                Long unknownStacksSampleCount = 0L;

                final StringBuilder stackHashLineHasStrSB = new StringBuilder();

                for(Object[] resultDataObj: unknownStacksNotStoredResultData) {
                    if(unknownStacksSampleCount > 0 )
                        stackHashLineHasStrSB.append(";");
                    stackHashLineHasStrSB.append(resultDataObj[6]);

                    // A value that is not a whole number throws here; the catch below logs it and
                    // the root is never added.
                    unknownStacksSampleCount += Long.parseLong( resultDataObj[4].toString() );

                    // rows under the unknown-stacks root get udepth -1
                    resultDataObj[0] = -1;
                }

                // The root row uses the same column order as the query rows, with every value as a
                // string. It has udepth "0" and puts the summed count in both the sample column
                // and the container-stack column.
                final Object[] unknownStacksRootData = new Object[]{  "0", "Unknown - Stacks not recorded", "n/a", "0",
                        String.valueOf(unknownStacksSampleCount), String.valueOf(unknownStacksSampleCount),
                        stackHashLineHasStrSB.toString()
                } ;

                // The root follows all aggregate rows and its -1 children follow it directly, so
                // the list returned by the first query must accept additions.
                resultData.add(unknownStacksRootData);
                resultData.addAll(unknownStacksNotStoredResultData);
            }
        } catch (Exception ex) {
            logger.error("Error in UNKNOWN_STACK_NOT_STORED_QUERY SQL: \n" + queryString, ex);
        }

        return resultData;
    }

   /*
  * applies the parent region criteria to the whole summary query
  * */
    @Override
  protected StringBuilder addSearchStringToSql(StringBuilder query, List bindVals, FieldMetadata fieldMetaData) {

        if( parentRegionCriteria != null && !parentRegionCriteria.getValueList().isEmpty() ) {

            final SQLCriteriaConverter conv = new SQLCriteriaConverter();
            // Alias n ties the criteria columns to the thread summary table, which both templates
            // alias as n.
            conv.setTableAlias("n");
            conv.setFieldToColumnNameMap(FieldMetadata.getFieldToColumnNameMap());
            final String regionSearchCriteriaSql = conv.getAsSQLString(parentRegionCriteria, bindVals);

            // The match includes a space on each side of the token, which both templates supply,
            // and those spaces are consumed along with the token.
            query = new StringBuilder(query.toString().
                    replaceAll(" _INSERT_MONITOR_RECENT_FILTERS_HERE_ ",
                    Conjunction.AND.getAsSQLString() + regionSearchCriteriaSql));

        }else {
            // With no usable criteria, the token and its surrounding spaces are removed so no
            // filter is added.
            query = new StringBuilder(query.toString().replaceAll(" _INSERT_MONITOR_RECENT_FILTERS_HERE_ ", ""));
        }

        return query;
    }

    /**
     * Field passed when getData builds the unknown-stack query's SQL and bind values.
     */
    @Override
    protected FieldMetadata getFieldMetadataForModel() {
        return FieldMetadata.METHOD_NAME;
    }


    /**
     * All three summary-level hooks return the same aggregate template, so the summary level does
     * not change this query's text.
     */
    @Override
    public String getSummary0Query() {
      return  AGG_STACK_DATA_QRY;
    }

    @Override
    public String getSummary1Query() {
        return AGG_STACK_DATA_QRY;
    }

    @Override
    public String getSummary2Query() {
        return AGG_STACK_DATA_QRY;
    }

    public boolean isForCompare() {
        return forCompare;
    }
}
