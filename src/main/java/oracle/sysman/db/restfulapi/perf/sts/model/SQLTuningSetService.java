package oracle.sysman.db.restfulapi.perf.sts.model;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import oracle.sysman.db.restfulapi.perf.common.pojo.DbTargetAuth;
import oracle.sysman.db.restfulapi.perf.common.pojo.TargetDetails;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.sts.pojo.SQLTuningSetPage;
import oracle.sysman.db.restfulapi.perf.sts.pojo.SQLTuningSetSort;
import oracle.sysman.db.restfulapi.perf.sts.pojo.SQLTuningSetSummary;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;

/**
 * Service class to list and delete SQL Tuning Set database resources
 */
public class SQLTuningSetService {

    /**
     * Used only for the timing message written when a listing finishes.
     */
    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(SQLTuningSetService.class);

    /**
     * @return List of SQLTuningSets ordered by the given sort
     */
    public static List<SQLTuningSetSummary> listSQLTuningSets(DbTargetAuth.Creds dbTargetCreds,
            TargetDetails targetDetails, SQLTuningSetPage page,
            Integer limit,
            String ownerOrNameOrDescriptionContains, String owner, Boolean isAccessible, Boolean isAutoGenereted,
            SQLTuningSetSort.Sort sort) throws Exception {

        // Created outside the lambda so the finish-log message can also read its size; if the
        // query fails before any row is added, the logged count is 0.
        List<SQLTuningSetSummary> SQLTuningSets = new ArrayList<>();

        // run the query on a connection to the target database
        return PerfUtils.withTargetConn(dbTargetCreds, targetConn -> {
            ResultSet rs = null;
            PreparedStatement stmt = null;

            try {
                StringBuilder select = new StringBuilder(1024)
                        .append(!isAccessible
                                ? SQLTuningSetSQLList.SELECT_STS
                                : SQLTuningSetSQLList.SELECT_STS_ACCESSIBLE)
                        .append(page != null ? page.getFilter() : "")
                        .append(!StringUtils.isBlank(ownerOrNameOrDescriptionContains)
                                ? SQLTuningSetSQLList.FILTER_BY_OWNER_OR_NAME_OR_DESC
                                : "")
                        .append(!StringUtils.isBlank(owner)
                                ? SQLTuningSetSQLList.FILTER_BY_OWNER
                                : "")
                        .append(!isAutoGenereted
                                ? SQLTuningSetSQLList.FILTER_AUTO_GENERATED
                                : "")
                        .append(sort.getOrderByClause());

                // add the row limit
                String query = addRowLimitClause(targetConn, select.toString());

                stmt = targetConn.prepareStatement(query);
                // Placeholder positions start at 1 and advance with each bind, e.g. a page binding
                // two values leaves index 3, the text filter takes 3 to 5, owner takes 6, and the
                // limit lands at 7.
                int index = 1;

                if (page != null) {
                    // bindValues returns the next free position, which the following binds
                    // continue from.
                    index = page.bindValues(stmt, index);
                }

                if (!StringUtils.isBlank(ownerOrNameOrDescriptionContains)) {
                    // Wrapped in % wildcards for a substring match, e.g. "perf" becomes "%perf%",
                    // and the same value fills three consecutive placeholders.
                    String bindValue = "%" + ownerOrNameOrDescriptionContains + "%";
                    stmt.setString(index++, bindValue);
                    stmt.setString(index++, bindValue);
                    stmt.setString(index++, bindValue);
                }

                if (!StringUtils.isBlank(owner)) {
                    stmt.setString(index++, owner);
                }

                // bind the row limit
                stmt.setInt(index++, limit);

                // The limit was bound after every filter value, so the row-limit clause's
                // placeholder must follow all others in both the 12c and pre-12c forms.
                rs = stmt.executeQuery();
                while (rs.next()) {
                    SQLTuningSetSummary stsSummary = new SQLTuningSetSummary();
                    // Columns are read by position 1 to 8, so the select list in both base queries
                    // must keep this order.
                    stsSummary.setId(rs.getInt(1));
                    stsSummary.setName(rs.getString(2));
                    stsSummary.setOwner(rs.getString(3));
                    stsSummary.setDescription(rs.getString(4));
                    stsSummary.setTimeCreated(rs.getTimestamp(5));
                    stsSummary.setTimeUpdated(rs.getTimestamp(6));
                    stsSummary.setStatementCount(rs.getInt(7));
                    stsSummary.setIsAccessible(rs.getBoolean(8));
                    SQLTuningSets.add(stsSummary);
                }
            }
            finally {
                // Closes the statement and result set whether or not the query throws; the
                // connection is not closed here.
                JDBCUtil.close(stmt, rs);
            }

            return SQLTuningSets;

            // when finished, log how long the call took and how many records were retrieved
        }).whenFinishedLog(s_log, (endTime) ->
            MessageFormat.format("[PERF] [STS [{0}]] listSQLTuningSets, time(ms):{1}, retrieved:{2}",
                    targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)),
                    String.valueOf(SQLTuningSets != null ? SQLTuningSets.size() : 0)))
        .invoke();
    }

    /**
     * Drops the given SQL Tuning Set.
     */
    public static void deleteSqlTuningSet(EMConnection targetConn, String stsOwner, String stsName)
            throws Exception {
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            stmt = targetConn.prepareStatement(SQLTuningSetSQLList.DROP_STS);
            // Name goes to position 1 and owner to 2, the reverse of the parameter order, matching
            // the drop statement's placeholders.
            stmt.setString(1, stsName);
            stmt.setString(2, stsOwner);
            stmt.execute();

        }
        finally {
            JDBCUtil.close(stmt, rs);
        }
    }


    /**
     *
     * @param targetConn
     * @param select
     * @return select statement with row limit portion added
     *
     * Note: before 12c the query is wrapped and limited with ROWNUM instead of FETCH FIRST.
     *
     */
    private static String addRowLimitClause(EMConnection targetConn, String select) {

        // 12c and later support FETCH FIRST
        if (targetConn.isVersionEqualOrHigher("12.0")) {
            // Appends the row-limit clause to the end, after the order-by.
            return select + SQLTuningSetSQLList.ROW_LIMIT;
        }
        else {
            // MessageFormat places the whole select at the template's {0} argument; only the
            // template is parsed as a pattern, so literal quotes or braces in it follow
            // MessageFormat's escaping rules.
            return MessageFormat.format(SQLTuningSetSQLList.ROW_LIMIT_PRE_12C, select);
        }
    }
}
