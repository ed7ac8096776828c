/*
 * Reads event console views from EM_EV_CONSOLE_CUST_VIEWS and runs the search each view defines to
 * list incidents, problems or events. getViews pages through view rows chosen by a visibility
 * type, and getViewDetails loads one view the current user may see, with its attributes. getView
 * and getViewForFilter load a view through getViewDetails, let ViewHelper turn it into a
 * SearchFilter, take SQL from the filter's generator and map each row through IssueHelper. Every
 * method takes its connection from EMExecutionContext, hands connection and statement to
 * JDBCUtil.close in a finally block, and wraps SQLException in EMException.
 */
package oracle.sysman.core.event.mobile.dao;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.event.console.pojo.SearchFilter;
import oracle.sysman.core.event.console.pojo.SearchSQLGenerator;
import oracle.sysman.core.event.mobile.model.Issue;
import oracle.sysman.core.event.mobile.model.IssueHelper;
import oracle.sysman.core.event.mobile.model.SearchFilterCritera;
import oracle.sysman.core.event.mobile.model.View;
import oracle.sysman.core.event.mobile.model.ViewDetail;
import oracle.sysman.core.event.mobile.model.ViewHelper;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.dao.BaseDao;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.filter.Filters;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.sql.NamedParameterStatement;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.sql.ResultsList;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.validation.constraints.ListConstraint;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.error.EMException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public class ViewDao extends BaseDao {

    private final Logger logger = Logger.getLogger(ViewDao.class);
    /**
     * Starts with AND, so it is only valid after a WHERE clause, and it brings the :maxFetchSize
     * bind that every query using it must set.
     */
    private final String MAX_FETCH_SIZE_CLAUSE = "AND ROWNUM <= :maxFetchSize ";
    private final String SELECT_VIEWS_TABLE_CLAUSE =
        "SELECT CREATED_AT, DISPLAY_ORDER, ISSUE_TYPE, OUT_OF_BOX,   UPDATED_AT, USER_NAME, VIEW_ID, VIEW_LABEL, VIEW_LABEL_BUNDLE," +
        "   VIEW_LABEL_NLSID, VIEW_NAME,  IS_SHARED " +
        "FROM EM_EV_CONSOLE_CUST_VIEWS ";
    /**
     * Admits rows owned by '<SYSTEM>' or by the EM user that mgmt_user.get_current_em_user()
     * returns for the session.
     */
    private String PRIVILEGED_VIEWS_WHERE_CLAUSE =
        "WHERE (user_name = '<SYSTEM>' OR user_name = (select mgmt_user.get_current_em_user() from dual)) ";
    private String ALL_VIEWS_WHERE_CLAUSE = PRIVILEGED_VIEWS_WHERE_CLAUSE + MAX_FETCH_SIZE_CLAUSE;
    private String VIEW_DETAILS_WHERE_CLAUSE =
        PRIVILEGED_VIEWS_WHERE_CLAUSE + "AND VIEW_ID = :viewId ";
    private String ALL_VIEWS_QUERY = SELECT_VIEWS_TABLE_CLAUSE + ALL_VIEWS_WHERE_CLAUSE;
    /**
     * The OUT_OF_BOX test is appended after the row cap, still inside the same WHERE.
     */
    private String ALL_SYSTEM_VIEWS_QUERY =
        SELECT_VIEWS_TABLE_CLAUSE + ALL_VIEWS_WHERE_CLAUSE + " AND OUT_OF_BOX = 1 ";
    /**
     * Only the current user's own views, without the '<SYSTEM>' rows.
     */
    private String ALL_USER_DEFINED_VIEWS_QUERY =
        SELECT_VIEWS_TABLE_CLAUSE + "WHERE user_name = (select mgmt_user.get_current_em_user() from dual) " +
        MAX_FETCH_SIZE_CLAUSE;
    /**
     * Views other users have marked shared; the current user's own views are excluded.
     */
    private String ALL_SHARED_VIEWS_QUERY =
        SELECT_VIEWS_TABLE_CLAUSE + "WHERE user_name != (select mgmt_user.get_current_em_user() from dual)  AND IS_SHARED = 1 " +
        MAX_FETCH_SIZE_CLAUSE;
    /**
     * Union of the ALL set and the SHARED set, under one row cap.
     */
    private String ALL_CATEGORY_VIEWS_QUERY =
        SELECT_VIEWS_TABLE_CLAUSE + "WHERE ((user_name = '<SYSTEM>' OR user_name = (select mgmt_user.get_current_em_user() from dual)) " +
        " OR (user_name != (select mgmt_user.get_current_em_user() from dual) AND IS_SHARED = 1)) " +
        MAX_FETCH_SIZE_CLAUSE;
    /**
     * Has no ownership condition, unlike VIEW_DETAIL_QUERY.
     */
    private String VIEW_QUERY =
        SELECT_VIEWS_TABLE_CLAUSE + "WHERE VIEW_ID = :viewId ";
    /**
     * Limits a single-view lookup to rows the privileged clause admits, so another user's view
     * yields no row even when it is shared.
     */
    private String VIEW_DETAIL_QUERY =
        SELECT_VIEWS_TABLE_CLAUSE + VIEW_DETAILS_WHERE_CLAUSE;

    /**
     * Constant names match the type argument of getViews after upper-casing; ALL keeps the default
     * query.
     */
    private enum ViewVisibility {
        ALL,
        CATEGORY,
        SYSTEM,
        SHARED,
        USER
    };

    /**
     * Constructor invoked by RESTful API
     * @param ctx servlet context
     * @param req servlet request object
     */
    public ViewDao(ServletContext ctx, HttpServletRequest req) {
        super(ctx, req);
    }

    /**
     * Get Views as per List Constraints.
     *
     * @param constraint
     *            ListConstraints object
     * @param type
     *            View type
     * @return {@link ResultsList} Model object
     * @throws EMException
     *             any issue occurs while fetching the List of Views
     */

    public ResultsList getViews(ListConstraint constraint, String type) throws EMException {

        // The filters feed both the ordering and the extra bindings of the page query.
        Filters filters = constraint.getFilters();
        Connection conn = null;
        NamedParameterStatement stmt = null;
        String sql = ALL_VIEWS_QUERY;

        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            ViewVisibility visibility = ViewVisibility.ALL;

            // A null type keeps ALL_VIEWS_QUERY. For example "shared" becomes SHARED and selects
            // ALL_SHARED_VIEWS_QUERY, while an unknown string makes valueOf throw
            // IllegalArgumentException, which the SQLException handler does not catch.
            if (null != type) {
                visibility = ViewVisibility.valueOf(type.toUpperCase());
                switch (visibility) {
                case SYSTEM:
                    sql = ALL_SYSTEM_VIEWS_QUERY;
                    break;
                case SHARED:
                    sql = ALL_SHARED_VIEWS_QUERY;
                    break;
                case CATEGORY:
                    sql = ALL_CATEGORY_VIEWS_QUERY;
                    break;
                case USER:
                    sql = ALL_USER_DEFINED_VIEWS_QUERY;
                    break;
                default:
                    break;
                }
            }

            // Get total result count for pagination.
            stmt = new NamedParameterStatement(conn, getTotalResultsClause(sql));
            stmt.setInt("maxFetchSize", 2001);
            int totalResults = getTotalResults(stmt);

            // Finalize sql and get list of views
            sql = sql + getOrderByClause(filters, constraint.getSort(), constraint.getSortDir());
            // Ordering must precede the pagination clause, which the base class supplies.
            sql = sql + getPaginationClause();
            stmt = new NamedParameterStatement(conn, sql);
            // The page statement is new, so the cap is bound again before the filter bindings are
            // added.
            stmt.setInt("maxFetchSize", 2001);
            addBindings(stmt, filters);

            ViewHelper helper = new ViewHelper();
            List<Object> items = helper.getViews(stmt);
            int count = items.size();

            // hasMore is derived from the requested start, fetch size and total count, not from
            // how many items came back.
            boolean hasMore = paginationHasMore(constraint.getStartIndex(), constraint.getFetchSize(), totalResults);

            ResultsList res =
                ResultsList.builder().totalResults(totalResults).limit(constraint.getFetchSize())
                    .count(count).offset(constraint.getStartIndex()).hasMore(hasMore)
                    .items(items).build();

            return res;
        } catch (SQLException e) {
            throw new EMException("Failed to get views.", e);
        } finally {
            // stmt is still null if getting the connection failed, so only a statement that was
            // built is passed on.
            JDBCUtil.close(conn, stmt != null ? stmt.getStatement() : null);
        }

    }


    public ViewDetail getViewDetails(String id) throws EMException {
        // Stays null unless a matching row is found, which also covers a view the current user may
        // not see.
        ViewDetail viewDetail = null;
        Connection conn = null;
        ResultSet rs = null;
        NamedParameterStatement stmt = null;
        String sql = VIEW_DETAIL_QUERY;

        // fail fast when invoked with null view id
        if (id == null) {
            return viewDetail;
        }

        try {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            stmt = new NamedParameterStatement(conn, sql);
            stmt.setString("viewId", id);
            rs = stmt.executeQuery();
            // Only the first row is used.
            if (rs != null && rs.next()) {

                ViewHelper helper = new ViewHelper();
                View view = helper.getView(rs);
                viewDetail = new ViewDetail(view);
                // The id must also parse as an int for the attribute and date-attribute lookups,
                // or Integer.parseInt throws NumberFormatException after the query has run.
                int viewId = Integer.parseInt(id);
                viewDetail.setAttributes(helper.getViewAttributes(viewId));
                //set date attributes
                viewDetail.setDateAttributes(helper.getFilterViewDateAttrs(viewId));
            }

        } catch (SQLException e) {
            throw new EMException("Failed to get view detail.", e);
        } finally {
            JDBCUtil.close(conn, stmt != null ? stmt.getStatement() : null, rs);
        }
        return viewDetail;
    }

    /**
     * Get List of Incidents in Filters VIew.
     *
     * @param constraint
     *            ListConstraints Object
     * @param id
     *            View Id
     * @return {@link ResultsList} Model Object
     */

    public ResultsList getView(ListConstraint constraint, String id, SearchFilterCritera filterCriteria) throws EMException {


        // Pages through the issues or events matched by the view: a count query gives the total,
        // then the same SQL with OFFSET and FETCH yields one page. A view that is missing or not
        // visible gives an empty page instead of an error.
        ViewHelper viewHelper = new ViewHelper();
        IssueHelper issueHelper = new IssueHelper();
        SearchFilter filter = new SearchFilter();
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();

        Connection conn = null;
        NamedParameterStatement namedStatement = null;
        ResultSet rs = null;
        String sql = null;
        HashMap<String, Object> bindParams = new HashMap<String, Object>();
        // Positional values for the trailing OFFSET ? and FETCH NEXT ? placeholders, so the start
        // index must be added before the fetch size.
        ArrayList<Integer> paginationBindings = new ArrayList<Integer>();
        paginationBindings.add(constraint.getStartIndex());
        paginationBindings.add(constraint.getFetchSize());

        try {

            List<Issue> items = new ArrayList<Issue>();
            int totalResults = 0;

            // get view details
            View view = getViewDetails(id);
            // The empty page keeps the caller's offset and limit and reports a total of zero and
            // hasMore false.
            if (view == null) {
                //return an empty result list
                ResultsList rl =
                    ResultsList.builder().totalResults(totalResults).limit(constraint.getFetchSize())
                        .count(0).offset(constraint.getStartIndex()).hasMore(false).items(items).build();
                return rl;
            }


            // The criteria must carry the view before createSearchFilter reads them.
            filterCriteria.setView(view);

            // create filter and get base sql
            viewHelper.createSearchFilter(view, filter, filterCriteria);
            SearchSQLGenerator sqlGen = filter.generateSQL();

            boolean hasEventSearch = filter.hasEventSearch();
            // Either incident or problem search makes the rows issues; this flag also decides how
            // rows are mapped below.
            boolean hasIssues = filter.hasIncSearch() || filter.hasProbSearch();

            // String.replace swaps this exact text, spaces included, for the requested ordering;
            // if the generated SQL lacks it, the generator's own ordering stays.
            String orderByText = " ORDER BY last_updated_date DESC ";

            if (hasIssues) {
                // bindParams is passed to the generator and then to both statements below, so the
                // count and the page use the same named values.
                sql = sqlGen.getIssueViewSQL(bindParams);
            // When both kinds of search are present, issue search takes precedence, which matches
            // how rows are read below.
            } else if (hasEventSearch) {
                sql = sqlGen.getEventViewSQL(bindParams);
                orderByText = " ORDER BY last_updated_date DESC ";
            }

            // Check for Sorting and add it in the filter query
            String orderBy =
                getOrderByClause(constraint.getFilters(), constraint.getSort(), constraint.getSortDir());

            sql = sql.replace(orderByText, orderBy);

            conn = EMExecutionContext.getExecutionContext().getConnection();

            // Get Total results
            String totalResultsSql = getTotalResultsClause(sql);
            namedStatement = new NamedParameterStatement(conn, totalResultsSql, bindParams);
            rs = namedStatement.executeQuery();
            // The count query yields one row whose first column is the total.
            rs.next();
            totalResults = rs.getInt(1);
            // Close the ResultSet and the count statement
            JDBCUtil.close(rs);
            JDBCUtil.close(namedStatement.getStatement());

            // add pagination clause and bindings
            sql += " OFFSET ? ROWS FETCH NEXT ? ROWS ONLY";
            logger.info("ViewDao.getView sql query: " + sql);
            namedStatement = new NamedParameterStatement(conn, sql, bindParams, paginationBindings);

            rs = namedStatement.executeQuery();

            while (rs != null && rs.next()) {
                Issue issue;
                // Issue rows and event rows have different columns, so the mapper must follow the
                // SQL chosen above.
                if (hasIssues) {

                    issue = issueHelper.getIssue(rs, locale);

                } else {

                    issue = issueHelper.getEventIssue(rs, locale);

                }
                items.add(issue);
            }
            int count = items.size();

            // As in getViews, hasMore comes from the request and the total, not from the page size
            // returned.
            boolean hasMore = paginationHasMore(constraint.getStartIndex(), constraint.getFetchSize(), totalResults);

            ResultsList res =
                ResultsList.builder().totalResults(totalResults).limit(constraint.getFetchSize())
                    .count(count).offset(constraint.getStartIndex()).hasMore(hasMore)
                    .items(items).build();

            return res;
        } catch (SQLException sqle) {
            throw new EMException("Failed to get view.", sqle);
        } finally {

            JDBCUtil.close(conn, namedStatement != null ? namedStatement.getStatement() : null, rs);
        }

    }

    /**
     * get List of Incidents in Filter View. <br>
     * This method will not refer View Constraints
     *
     * @param constraint
     * @param id
     * @return list of incidents
     */
    public List<Issue> getViewForFilter(ListConstraint constraint, String id, SearchFilterCritera filterCriteria) throws EMException {

        // Unlike getView, returns every matching row with no count, sort or paging. When the view
        // cannot be loaded, createSearchFilter is skipped and the fresh SearchFilter still goes to
        // generateSQL.
        List<Issue> items = new ArrayList<Issue>();

        ViewHelper viewHelper = new ViewHelper();
        IssueHelper issueHelper = new IssueHelper();
        SearchFilter filter = new SearchFilter();
        Connection conn = null;
        NamedParameterStatement namedStatement = null;
        ResultSet rs = null;
        String sql = null;
        HashMap<String, Object> bindParams = new HashMap<String, Object>();

        Locale locale = EMExecutionContext.getExecutionContext().getLocale();

        try {
            View view = getViewDetails(id);
            if (view != null) {
                //set the view filter criteria before creating the search filter
                filterCriteria.setView(view);

                viewHelper.createSearchFilter(view, filter, filterCriteria);
            }

            SearchSQLGenerator sqlGen = filter.generateSQL();

            boolean hasEventSearch = filter.hasEventSearch();
            boolean hasIssues = filter.hasIncSearch() || filter.hasProbSearch();

            if (hasIssues) {
                sql = sqlGen.getIssueViewSQL(bindParams);
            } else if (hasEventSearch) {
                sql = sqlGen.getEventViewSQL(bindParams);
            }
            conn = EMExecutionContext.getExecutionContext().getConnection();
            namedStatement = new NamedParameterStatement(conn, sql, bindParams);
            rs = namedStatement.executeQuery();

            while (rs != null && rs.next()) {
                Issue issue;
                // As in getView, hasIssues chooses between issue and event row mapping.
                if (hasIssues) {

                    issue = issueHelper.getIssue(rs, locale);

                } else {

                    issue = issueHelper.getEventIssue(rs, locale);

                }
                items.add(issue);
            }

        } catch (SQLException sqle) {
            throw new EMException("Failed to get view.", sqle);
        } finally {

            JDBCUtil.close(conn, namedStatement != null ? namedStatement.getStatement() : null, rs);
        }

        return items;

    }

}
