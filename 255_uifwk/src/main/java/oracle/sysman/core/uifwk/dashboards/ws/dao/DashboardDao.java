/*
 * Maps rows of the EM_DASHBOARD_DEF table to Dashboard and DashboardSummary objects through static
 * operations: create, list a page, read one, partially update, and delete. Each operation takes
 * the execution context's connection, runs one prepared statement, and closes the connection in a
 * finally block. The writing operations commit explicitly. Create and update turn the screen image
 * and the JSON fields into Clobs, bind them, and free them afterwards, then call getDashboard to
 * return the stored row. Update also calls getDashboard first, so the current row can supply every
 * field the request leaves null.
 */
package oracle.sysman.core.uifwk.dashboards.ws.dao;

import java.io.IOException;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.uifwk.dashboards.ws.model.Dashboard;
import oracle.sysman.core.uifwk.dashboards.ws.model.DashboardSummary;
import oracle.sysman.core.uifwk.dashboards.ws.model.sql.Results;
import oracle.sysman.core.uifwk.dashboards.ws.util.JsonUtil;
import oracle.sysman.core.uifwk.dashboards.ws.util.StringUtil;
import oracle.sysman.core.uifwk.dashboards.ws.validation.constraints.DashboardsListParams;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.error.EMException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * DAO layer for EM_DASHBOARD_DEF table.
 *
 */
public class DashboardDao extends BaseDao {

    /** EM logger instance */
    private static final Logger logger = Logger.getLogger(DashboardDao.class);

    /** The table name */
    private static final String TABLE_NAME = "EM_DASHBOARD_DEF";

    /** Local constants */
    private static final String COL_DASHBOARD_ID = "DASHBOARD_ID";
    /**
     * These names are shared by the column arrays and the ResultSet getters below, so renaming one
     * changes both the SQL text and the column read back.
     */
    private static final String COL_DASHBOARD_GUID = "DASHBOARD_GUID";
    private static final String COL_IS_OOB_DASHBOARD = "IS_OOB_DASHBOARD";
    private static final String COL_IS_SHOW_IN_HOME = "IS_SHOW_IN_HOME";
    private static final String COL_IS_SHOW_DESCRIPTION = "IS_SHOW_DESCRIPTION";
    private static final String COL_METADATA_VERSION = "METADATA_VERSION";
    private static final String COL_FILTER_CONFIG = "FILTER_CONFIG";
    private static final String COL_TILES = "TILES";

    /**
     * Inserts a new row in the DB representing a dashboard entity, including its clob columns
     *
     * @param dashboard
     * @param user
     * @return
     * @throws EMException
     */
    public static Dashboard createDashboard(Dashboard dashboard, String user) throws EMException, IOException {

        // Stays null unless the insert and the re-read both succeed; any failure ends in an
        // exception instead.
        Dashboard newDashboard = null;

        // Table columns to insert
        String[] columns = {
                "OWNER",
                COL_DASHBOARD_ID,
                "PROVIDER_ID",
                "PROVIDER_NAME",
                "PROVIDER_VERSION",
                "DISPLAY_NAME",
                "DESCRIPTION",
                COL_IS_OOB_DASHBOARD,
                COL_IS_SHOW_IN_HOME,
                "TYPE",
                "CREATED_BY",
                "TIME_CREATED",
                COL_IS_SHOW_DESCRIPTION,
                COL_METADATA_VERSION,
                "SCREEN_IMAGE",
                "NLS",
                "UI_CONFIG",
                "DATA_CONFIG",
                COL_FILTER_CONFIG,
                COL_TILES,
                "PARAMETERS_CONFIG",
                "DRILLDOWN_CONFIG",
                "FEATURES_CONFIG"
        };

        // Get query
        String insertQuery = getCreateQuery(TABLE_NAME, columns);

        // Declared outside the try so the finally block can close the connection even when
        // obtaining it or preparing the statement fails.
        Connection connection = null;

        // The Clobs are held in outer variables so the finally block can free them whatever point
        // a failure is reached. Any Clob not yet created at that point is still null.
        Clob cScreenImage = null;
        Clob cNls = null;
        Clob cUiConfig = null;
        Clob cDataConfig = null;
        Clob cFilterConfig = null;
        Clob cTiles = null;
        Clob cParametersConfig = null;
        Clob cDrilldownConfig = null;
        Clob cFeaturesConfig = null;

        try {
            // The same connection is used both to create the Clobs and to run the insert, and it
            // is committed once the re-read below succeeds.
            connection = EMExecutionContext.getExecutionContext().getConnection();

            // Parameters are bound positionally, so the order here must match the columns array
            // passed to getCreateQuery. That is 23 columns, so index runs from 1 to 23: fourteen
            // scalar binds followed by nine Clobs.
            try (PreparedStatement statement = connection.prepareStatement(insertQuery)) {

                int index = 1;
                // The caller-supplied user fills both OWNER and CREATED_BY, so a new row starts
                // with the same value in both columns.
                statement.setString(index++, user);  // Owner
                statement.setString(index++, dashboard.getDashboardId());
                statement.setString(index++, dashboard.getProviderId());
                statement.setString(index++, dashboard.getProviderName());
                statement.setString(index++, dashboard.getProviderVersion());
                statement.setString(index++, dashboard.getDisplayName());
                statement.setString(index++, dashboard.getDescription());
                // Boolean flags are stored as integers through booleanToInt. The read methods turn
                // them back with ResultSet.getBoolean.
                statement.setInt(index++, booleanToInt(dashboard.getIsOobDashboard()));
                statement.setInt(index++, booleanToInt(dashboard.getIsShowInHome()));
                statement.setString(index++, dashboard.getType());
                statement.setString(index++, user);  // Created by
                // The creation time comes from the application server's clock at bind time, not
                // from the database.
                statement.setTimestamp(index++, new Timestamp(System.currentTimeMillis()));  // Created date
                statement.setInt(index++, booleanToInt(dashboard.getIsShowDescription()));
                statement.setString(index++, dashboard.getMetadataVersion());

                // Clobs
                cScreenImage = createClob(connection, dashboard.getScreenImage());
                // The screen image goes in through createClob as a plain string, while the
                // remaining large fields go through createClobFromJson.
                statement.setClob(index++, cScreenImage);

                // The Clob binds must stay in the same order as the trailing entries of the
                // columns array, from SCREEN_IMAGE through FEATURES_CONFIG.
                cNls = createClobFromJson(connection, dashboard.getNls());
                statement.setClob(index++, cNls);

                cUiConfig = createClobFromJson(connection, dashboard.getUiConfig());
                statement.setClob(index++, cUiConfig);

                cDataConfig = createClobFromJson(connection, dashboard.getDataConfig());
                statement.setClob(index++, cDataConfig);

                cFilterConfig = createClobFromJson(connection, dashboard.getFilterConfig());
                statement.setClob(index++, cFilterConfig);

                cTiles = createClobFromJson(connection, dashboard.getTiles());
                statement.setClob(index++, cTiles);

                cParametersConfig = createClobFromJson(connection, dashboard.getParametersConfig());
                statement.setClob(index++, cParametersConfig);

                cDrilldownConfig = createClobFromJson(connection, dashboard.getDrilldownConfig());
                statement.setClob(index++, cDrilldownConfig);

                cFeaturesConfig = createClobFromJson(connection, dashboard.getFeaturesConfig());
                statement.setClob(index++, cFeaturesConfig);

                // The row is not committed yet. If getDashboard throws an EMException during the
                // re-read, that exception is not caught by the SQLException handler below, so
                // commit is skipped and the exception propagates after the finally block runs.
                statement.executeUpdate();
            }

            // Re-read the dashboard - this will include the Clob fields
            newDashboard = getDashboard(dashboard.getDashboardId());

            // Commit transaction on success
            connection.commit();

        } catch (SQLException e) {
            // Any SQLException, whether from preparing, binding, inserting or committing, is
            // logged with its message and rethrown wrapped in an EMException. An IOException is
            // not caught and reaches the caller as declared.
            String msg = "Failed creation of new dashboard";
            logger.severe(String.format("%s: %s", msg, e.getMessage()), e);
            throw new EMException(msg, e);
        } finally {
            // Free any Clobs

            freeClob(cScreenImage);
            // Freeing happens on success and on failure alike, after the statement has already
            // been closed by try-with-resources.
            freeClob(cNls);
            freeClob(cUiConfig);
            freeClob(cDataConfig);
            freeClob(cFilterConfig);
            freeClob(cTiles);
            freeClob(cParametersConfig);
            freeClob(cDrilldownConfig);
            freeClob(cFeaturesConfig);
            // Close the connection
            JDBCUtil.close(connection);
        }

        // Holds the row as read back from the table, so the result carries the database's stored
        // values rather than the caller's input object.
        return newDashboard;
    }

    /**
     * Lists a page of dashboards present in the DB, returning only the summary columns
     *
     * @param startIndex
     * @param listParams
     * @return
     * @throws EMException
     *             On failure
     */
    public static Results<DashboardSummary> getDashboardList(Integer startIndex, DashboardsListParams listParams)
            throws EMException {

        // Holds at most fetchSize summaries; any extra row fetched only sets hasMore.
        List<DashboardSummary> list = new ArrayList<>();
        boolean hasMore = false;
        int totalResults = 0;

        // Filled only after the query finishes, so a failure yields an EMException and never a
        // partial result.
        Results<DashboardSummary> results = new Results<DashboardSummary>();

        // Get query (without pagination)
        String[] columns = {
                COL_DASHBOARD_ID,
                "DISPLAY_NAME",
                "DESCRIPTION",
                COL_IS_OOB_DASHBOARD,
                COL_IS_SHOW_IN_HOME,
                "TYPE",
                "CREATED_BY",
                "UPDATED_BY",
                "TIME_CREATED",
                "TIME_UPDATED",
                COL_METADATA_VERSION,
                "SCREEN_IMAGE",
                "NLS",
                "FEATURES_CONFIG",
                "PROVIDER_ID",
                "PROVIDER_NAME",
                "PROVIDER_VERSION"
        };

        // SCREEN_IMAGE, NLS and FEATURES_CONFIG are the only large columns selected. The other
        // JSON configs are left out of the summary.
        String listQuery = getListQuery(TABLE_NAME, columns, startIndex, listParams);

        // Add our pagination clause
        StringBuilder queryBuilder = new StringBuilder(listQuery);
        // The pagination clause is appended after the list query, so its placeholders come last in
        // the binding order below.
        queryBuilder.append(getPaginationClause());

        Connection connection = null;
        try {
            // Obtain this thread's database connection
            connection = EMExecutionContext.getExecutionContext().getConnection();
            // The filter is bound only when non-empty. The query produced by getListQuery must
            // therefore contain a placeholder for it under the same condition, or every later
            // position shifts.
            String displayNameFilter = listParams.getFilterFieldValue("displayName");
            // The page size requested by the caller. One extra row beyond it is fetched.
            int fetchSize = listParams.getLimit();
            try (PreparedStatement statement = connection.prepareStatement(queryBuilder.toString())) {
                // Starts at 0 with pre-increment, so the first bound parameter is position 1. The
                // pagination values land at positions 1 and 2 without a filter, or 2 and 3 with
                // one.
                int index = 0;
                if (!StringUtil.isEmpty(displayNameFilter)) {
                    statement.setString(++index, displayNameFilter);
                }
                // Both pagination values are bound as strings built by String.valueOf, not as
                // integers.
                statement.setString(++index, String.valueOf(startIndex));
                // Example: with a limit of 10, the bound count is 11. If 11 rows come back, 10 are
                // kept and hasMore becomes true. If 7 come back, all 7 are kept and hasMore stays
                // false.
                statement.setString(++index, String.valueOf(fetchSize + 1)); // to detect hasMore property
                try (ResultSet rs = statement.executeQuery()) {
                    JsonUtil ju = getJsonMapper();
                    while (rs.next()) {
                        // Rows past fetchSize are still iterated, but they only flip hasMore and
                        // are not converted.
                        if (list.size() < fetchSize) {
                            // Build a summary object from the current row
                            DashboardSummary item = new DashboardSummary();
                            item.setDashboardId(rs.getString(COL_DASHBOARD_ID));
                            item.setDisplayName(rs.getString("DISPLAY_NAME"));
                            item.setDescription(rs.getString("DESCRIPTION"));
                            // The flags were written as integers through booleanToInt. getBoolean
                            // reads them back as booleans and yields false for SQL NULL.
                            item.setIsOobDashboard(rs.getBoolean(COL_IS_OOB_DASHBOARD));
                            item.setIsShowInHome(rs.getBoolean(COL_IS_SHOW_IN_HOME));
                            item.setType(rs.getString("TYPE"));
                            item.setCreatedBy(rs.getString("CREATED_BY"));
                            item.setUpdatedBy(rs.getString("UPDATED_BY"));
                            item.setTimeCreated(rs.getTimestamp("TIME_CREATED"));
                            item.setTimeUpdated(rs.getTimestamp("TIME_UPDATED"));
                            item.setMetadataVersion(rs.getString(COL_METADATA_VERSION));
                            item.setScreenImage(rs.getString("SCREEN_IMAGE"));
                            // NLS and FEATURES_CONFIG are stored as text and parsed into JSON
                            // nodes. An IOException from this conversion is caught below and
                            // wrapped like a SQL failure.
                            item.setNls(ju.toJsonNode(rs.getString("NLS")));
                            item.setFeaturesConfig(ju.toJsonNode(rs.getString("FEATURES_CONFIG")));
                            list.add(item);
                        } else {
                            // Only rows beyond the requested page reach this branch, which is why
                            // the query asks for fetchSize + 1 rows.
                            hasMore = true;
                        }
                    }
                }
            }
        } catch (SQLException | IOException e) {
            // The message is shared by SQL and JSON conversion failures; the cause is kept in the
            // wrapped EMException.
            String msg = "Failed retrieval of saved search list";
            logger.severe(String.format("%s: %s", msg, e.getMessage()), e);
            throw new EMException(msg, e);
        } finally {
            JDBCUtil.close(connection);
        }
        // count is the number of items actually returned, never more than fetchSize. totalResults
        // is set from the local variable initialised above.
        results.setItems(list);
        results.setCount(list.size());
        results.setTotalResults(totalResults);
        results.setHasMore(hasMore);
        return results;
    }

    /**
     * Get the dashboard details given dashboard ID.
     *
     * @param id
     * @return A Dashboard object containing the data for this dashboard ID
     * @throws EMException
     *             On failure
     */
    public static Dashboard getDashboard(String id) throws EMException {

        // Get query
        String[] columns = {
                "OWNER",
                COL_DASHBOARD_ID,
                COL_DASHBOARD_GUID,
                "PROVIDER_ID",
                "PROVIDER_NAME",
                "PROVIDER_VERSION",
                "DISPLAY_NAME",
                "DESCRIPTION",
                COL_IS_OOB_DASHBOARD,
                COL_IS_SHOW_IN_HOME,
                "TYPE",
                "CREATED_BY",
                "UPDATED_BY",
                "TIME_CREATED",
                "TIME_UPDATED",
                COL_IS_SHOW_DESCRIPTION,
                COL_METADATA_VERSION,
                "SCREEN_IMAGE",
                "NLS",
                "UI_CONFIG",
                "DATA_CONFIG",
                COL_FILTER_CONFIG,
                COL_TILES,
                "PARAMETERS_CONFIG",
                "DRILLDOWN_CONFIG",
                "FEATURES_CONFIG"
        };

        // Selects every column used by Dashboard, including DASHBOARD_GUID, which createDashboard
        // does not insert. The id is passed only as a bound parameter.
        String query = String.format("SELECT %s FROM %s WHERE %s = ?", String.join(",", columns), TABLE_NAME,
                COL_DASHBOARD_ID);

        Connection connection = null;
        // Remains null when no row matches the id. updateDashboard relies on that null to skip its
        // update.
        Dashboard item = null;
        try {
            // Obtain this thread's database connection
            connection = EMExecutionContext.getExecutionContext().getConnection();
            try (PreparedStatement statement = connection.prepareStatement(query)) {
                // The id is the only parameter, bound at position 1.
                statement.setString(1, id);

                try (ResultSet rs = statement.executeQuery()) {
                    JsonUtil ju = getJsonMapper();
                    // Each matching row builds a fresh Dashboard. If several rows share the id,
                    // the last one read is returned; if none match, the loop never runs.
                    while (rs.next()) {
                        // Populate the item from the matching row
                        item = new Dashboard();
                        item.setOwner(rs.getString("OWNER"));
                        item.setDashboardId(rs.getString(COL_DASHBOARD_ID));
                        item.setDashboardGuid(rs.getString(COL_DASHBOARD_GUID));
                        item.setProviderId(rs.getString("PROVIDER_ID"));
                        item.setProviderName(rs.getString("PROVIDER_NAME"));
                        item.setProviderVersion(rs.getString("PROVIDER_VERSION"));
                        item.setDisplayName(rs.getString("DISPLAY_NAME"));
                        item.setDescription(rs.getString("DESCRIPTION"));
                        // The integer flags written through booleanToInt come back as booleans. A
                        // SQL NULL reads as false.
                        item.setIsOobDashboard(rs.getBoolean(COL_IS_OOB_DASHBOARD));
                        item.setIsShowInHome(rs.getBoolean(COL_IS_SHOW_IN_HOME));
                        item.setType(rs.getString("TYPE"));
                        item.setCreatedBy(rs.getString("CREATED_BY"));
                        item.setUpdatedBy(rs.getString("UPDATED_BY"));
                        item.setTimeCreated(rs.getTimestamp("TIME_CREATED"));
                        item.setTimeUpdated(rs.getTimestamp("TIME_UPDATED"));
                        item.setIsShowDescription(rs.getBoolean(COL_IS_SHOW_DESCRIPTION));
                        item.setMetadataVersion(rs.getString(COL_METADATA_VERSION));
                        item.setScreenImage(rs.getString("SCREEN_IMAGE"));
                        // Each JSON column is parsed from its stored text. An IOException raised
                        // while converting is wrapped in the same EMException as a SQL failure.
                        item.setNls(ju.toJsonNode(rs.getString("NLS")));
                        item.setUiConfig(ju.toJsonNode(rs.getString("UI_CONFIG")));
                        item.setDataConfig(ju.toJsonNode(rs.getString("DATA_CONFIG")));
                        item.setFilterConfig(ju.toJsonNode(rs.getString(COL_FILTER_CONFIG)));
                        item.setTiles(ju.toJsonNode(rs.getString(COL_TILES)));
                        item.setParametersConfig(ju.toJsonNode(rs.getString("PARAMETERS_CONFIG")));
                        item.setDrilldownConfig(ju.toJsonNode(rs.getString("DRILLDOWN_CONFIG")));
                        item.setFeaturesConfig(ju.toJsonNode(rs.getString("FEATURES_CONFIG")));
                    }
                }
            }
        } catch (SQLException | IOException e) {
            String msg = "Failed retrieval of dashboard properties";
            logger.severe(String.format("%s: %s", msg, e.getMessage()), e);
            throw new EMException(msg, e);
        } finally {
            JDBCUtil.close(connection);
        }
        // Returns the populated Dashboard, or null when the id matched nothing.
        return item;
    }

    /**
     * Updates an already existing row in the DB representing a dashboard entity
     *
     * @param dashboardId
     * @param dashboard
     * @param user
     * @return Updated Dashboard object
     * @throws EMException
     */
    public static Dashboard updateDashboard(String dashboardId, Dashboard dashboard, String user) throws EMException,
            IOException {

        // Stays null when no dashboard has the given id. In that case no statement is run.
        Dashboard updDashboard = null;
        // Check if this item exists
        Dashboard existingItem = getDashboard(dashboardId);
        // The existing row supplies the fallback value for every column the request leaves null.
        if ( existingItem != null) {
            Connection connection = null;

            // Define table columns
            String[] columns = { "PROVIDER_ID", "PROVIDER_NAME", "PROVIDER_VERSION",
                    "DISPLAY_NAME", "DESCRIPTION", COL_IS_SHOW_IN_HOME, "TYPE",
                    "UPDATED_BY", "TIME_UPDATED", COL_IS_SHOW_DESCRIPTION,
                    COL_METADATA_VERSION, "SCREEN_IMAGE", "NLS", "UI_CONFIG",
                    "DATA_CONFIG", COL_FILTER_CONFIG, COL_TILES, "PARAMETERS_CONFIG",
                    "DRILLDOWN_CONFIG", "FEATURES_CONFIG" };

            // Declared outside the try so the finally block can free whichever Clobs were created
            // before any failure.
            Clob cScreenImage = null;
            Clob cNls = null;
            Clob cUiConfig = null;
            Clob cDataConfig = null;
            Clob cFilterConfig = null;
            Clob cTiles = null;
            Clob cParametersConfig = null;
            Clob cDrilldownConfig = null;
            Clob cFeaturesConfig = null;

            try {
                connection = EMExecutionContext.getExecutionContext().getConnection();
                // The prepared statement has 21 parameters: the 20 SET columns in array order,
                // then the id that selects the row.
                try (PreparedStatement statement = connection
                        .prepareStatement(getUpdateQuery(TABLE_NAME, columns, COL_DASHBOARD_ID))) {
                    int index = 1;
                    // A null field in the request keeps the stored value. For example, a request
                    // with only displayName set writes the new name and copies every other column
                    // from existingItem, so this method cannot clear a column to null.
                    statement.setString(index++,
                            dashboard.getProviderId() != null ? dashboard.getProviderId() : existingItem.getProviderId());
                    statement.setString(index++,
                            dashboard.getProviderName() != null ? dashboard.getProviderName() : existingItem.getProviderName());
                    statement.setString(
                            index++,
                            dashboard.getProviderVersion() != null ? dashboard.getProviderVersion() : existingItem.getProviderVersion());
                    statement.setString(index++,
                            dashboard.getDisplayName() != null ? dashboard.getDisplayName() : existingItem.getDisplayName());
                    statement.setString(index++,
                            dashboard.getDescription() != null ? dashboard.getDescription() : existingItem.getDescription());
                    // The null check is made on the request's flag, and both branches store the
                    // value as an integer through booleanToInt.
                    statement.setInt(
                            index++,
                            dashboard.getIsShowInHome() != null ? booleanToInt(dashboard.getIsShowInHome())
                                    : booleanToInt(existingItem.getIsShowInHome()));
                    statement.setString(index++, dashboard.getType() != null ? dashboard.getType() : existingItem.getType());
                    // UPDATED_BY and TIME_UPDATED are overwritten on every update. OWNER,
                    // CREATED_BY, TIME_CREATED, IS_OOB_DASHBOARD and DASHBOARD_ID are not in the
                    // columns array, so their stored values stay as they are.
                    statement.setString(index++, user); // Updated by
                    statement.setTimestamp(index++, new Timestamp(System.currentTimeMillis())); // Updated date
                    statement.setInt(
                            index++,
                            dashboard.getIsShowDescription() != null ? booleanToInt(dashboard.getIsShowDescription())
                                    : booleanToInt(existingItem.getIsShowDescription()));
                    statement.setString(
                            index++,
                            dashboard.getMetadataVersion() != null ? dashboard.getMetadataVersion() : existingItem
                                    .getMetadataVersion());
                    // Clobs
                    cScreenImage = (dashboard.getScreenImage() != null) ? createClob(connection,
                            dashboard.getScreenImage()) : createClob(connection, existingItem.getScreenImage());
                    // Each Clob is created either from the request value or from the existing
                    // row's value, so all nine Clob columns are rewritten even when the request
                    // omits them.
                    statement.setClob(index++, cScreenImage);

                    cNls = (dashboard.getNls() != null) ? createClobFromJson(connection, dashboard.getNls())
                            : createClobFromJson(connection, existingItem.getNls());
                    statement.setClob(index++, cNls);

                    cUiConfig = (dashboard.getUiConfig() != null) ? createClobFromJson(connection,
                            dashboard.getUiConfig()) : createClobFromJson(connection, existingItem.getUiConfig());
                    statement.setClob(index++, cUiConfig);

                    cDataConfig = (dashboard.getDataConfig() != null) ? createClobFromJson(connection,
                            dashboard.getDataConfig()) : createClobFromJson(connection, existingItem.getDataConfig());
                    statement.setClob(index++, cDataConfig);

                    cFilterConfig = (dashboard.getFilterConfig() != null) ? createClobFromJson(connection,
                            dashboard.getFilterConfig()) : createClobFromJson(connection, existingItem.getFilterConfig());
                    statement.setClob(index++, cFilterConfig);

                    cTiles = (dashboard.getTiles() != null) ? createClobFromJson(connection, dashboard.getTiles())
                            : createClobFromJson(connection, existingItem.getTiles());
                    statement.setClob(index++, cTiles);

                    cParametersConfig = (dashboard.getParametersConfig() != null) ? createClobFromJson(connection,
                            dashboard.getParametersConfig()) : createClobFromJson(connection,
                            existingItem.getParametersConfig());
                    statement.setClob(index++, cParametersConfig);

                    cDrilldownConfig = (dashboard.getDrilldownConfig() != null) ? createClobFromJson(connection,
                            dashboard.getDrilldownConfig()) : createClobFromJson(connection,
                            existingItem.getDrilldownConfig());
                    statement.setClob(index++, cDrilldownConfig);

                    cFeaturesConfig = (dashboard.getFeaturesConfig() != null) ? createClobFromJson(connection,
                            dashboard.getFeaturesConfig()) : createClobFromJson(connection,
                            existingItem.getFeaturesConfig());
                    statement.setClob(index++, cFeaturesConfig);

                    // The id is bound last, as parameter 21, so the WHERE placeholder produced by
                    // getUpdateQuery must follow all SET placeholders.
                    statement.setString(index++, dashboardId);
                    statement.executeUpdate();
                }

                // Unlike createDashboard, the commit comes before the re-read. If the re-read
                // fails, the update stays committed while the caller receives an EMException.
                connection.commit();

                // Re-read the dashboard - this will include the Clob fields
                updDashboard = getDashboard(dashboardId);
            } catch (SQLException e) {
                // Only SQLException is wrapped here. An IOException, or an EMException from the
                // re-read, propagates after the finally block frees the Clobs and closes the
                // connection.
                String msg = "Failed update of dashboard properties";
                logger.severe(String.format("%s: %s", msg, e.getMessage()), e);
                throw new EMException(msg, e);
            } finally {
                // Free any Clobs
                freeClob(cScreenImage);
                freeClob(cNls);
                freeClob(cUiConfig);
                freeClob(cDataConfig);
                freeClob(cFilterConfig);
                freeClob(cTiles);
                freeClob(cParametersConfig);
                freeClob(cDrilldownConfig);
                freeClob(cFeaturesConfig);
                // Close the connection
                JDBCUtil.close(connection);
            }
        }
        // Returns the row as re-read after the commit, or null when no dashboard with that id
        // existed beforehand.
        return updDashboard;
    }

    /**
     * Delete a dashboard from the database
     *
     * @param id
     *            The DASHBOARD_ID of the dashboard to delete
     * @return Count of affected rows
     * @throws EMException
     *             On failure
     */
    public static int deleteDashboard(String id) throws EMException {

        // Stays 0 when no row has the given id. A missing dashboard is reported through this
        // count, not through an exception.
        int affectedRows = 0;
        Connection connection = null;
        PreparedStatement statement = null;

        try {
            connection = EMExecutionContext.getExecutionContext().getConnection();
            // The statement is declared outside the try, rather than in a try-with-resources, and
            // is handed to JDBCUtil.close together with the connection in the finally block.
            statement = connection.prepareStatement(String.format("DELETE FROM %s WHERE %s = ?", TABLE_NAME,
                    COL_DASHBOARD_ID));
            statement.setString(1, id);
            // executeUpdate returns how many rows the delete removed, and that count becomes the
            // return value.
            affectedRows = statement.executeUpdate();
            // Commit transaction on success
            connection.commit();
        } catch (SQLException e) {
            String msg = "Failed deletion of dashboard";
            logger.severe(String.format("%s: %s", msg, e.getMessage()), e);
            throw new EMException(msg, e);
        } finally {
            // Runs on success and on failure, after the commit or after the exception has been
            // wrapped.
            JDBCUtil.close(connection, statement, null);
        }
        // 0 when nothing matched the id; otherwise the number of rows deleted.
        return affectedRows;
    }

}
