/*
 * Stores and reads saved-search rows in one table over JDBC and maps each row to a SavedSearch.
 * Create and update fill statement placeholders by position in the order of their own local column
 * arrays. JSON fields are written as CLOBs, which are freed in finally. Both methods then re-read
 * the row through getSavedSearch and return that copy. All reads select COLUMNS_GET and convert
 * rows through extractValues, which turns the JSON text columns back into JSON nodes. Each public
 * method takes a connection from the execution context, closes it in finally, and logs SQL
 * failures before wrapping them in EMException.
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
import java.util.HashSet;
import java.util.List;

import oracle.sql.ARRAY;
import oracle.sysman.core.uifwk.dashboards.ws.model.SavedSearch;
import oracle.sysman.core.uifwk.dashboards.ws.model.sql.Results;
import oracle.sysman.core.uifwk.dashboards.ws.util.JsonUtil;
import oracle.sysman.core.uifwk.dashboards.ws.util.StringUtil;
import oracle.sysman.core.uifwk.dashboards.ws.validation.constraints.DashboardsListParams;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.error.EMException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public class SavedSearchDao extends BaseDao {

    private static final Logger logger = Logger.getLogger(SavedSearchDao.class);

    /**
     * Every query in this class targets this one table.
     */
    private static final String TABLE_NAME = "EM_SAVED_SEARCH_DEF";
    private static final String COL_SAVED_SEARCH_ID = "SAVED_SEARCH_ID";
    private static final String COL_SAVED_SEARCH_GUID = "SAVED_SEARCH_GUID";
    private static final String COL_IS_OOB_SAVED_SEARCH = "IS_OOB_SAVED_SEARCH";
    private static final String COL_WIDGET_TEMPLATE = "WIDGET_TEMPLATE";
    private static final String COL_WIDGET_VM = "WIDGET_VM";
    private static final String COL_IS_WIDGET = "IS_WIDGET";
    private static final String COL_IS_DASHBOARD_INELIGIBLE = "IS_DASHBOARD_INELIGIBLE";
    private static final String COL_WIDGET_OPTION = "WIDGET_OPTION";
    private static final String COL_METADATA_VERSION = "METADATA_VERSION";

    /**
     * Select list shared by every read. extractValues looks columns up by name, so dropping a name
     * here makes the lookup throw SQLException at read time. It includes the GUID and the update
     * columns, which the insert never sets.
     */
    private static final String COLUMNS_GET[] = {
        "OWNER",
        SavedSearchDao.COL_SAVED_SEARCH_ID,
        SavedSearchDao.COL_SAVED_SEARCH_GUID,
        "DISPLAY_NAME",
        SavedSearchDao.COL_IS_OOB_SAVED_SEARCH,
        "PROVIDER_ID",
        "PROVIDER_NAME",
        "PROVIDER_VERSION",
        "CREATED_BY",
        "TIME_CREATED",
        "UPDATED_BY",
        "TIME_UPDATED",
        "DESCRIPTION",
        SavedSearchDao.COL_WIDGET_TEMPLATE,
        SavedSearchDao.COL_WIDGET_VM,
        "TYPE",
        "SCREEN_IMAGE",
        "NLS",
        "UI_CONFIG",
        "DATA_CONFIG",
        SavedSearchDao.COL_IS_WIDGET,
        SavedSearchDao.COL_IS_DASHBOARD_INELIGIBLE,
        SavedSearchDao.COL_WIDGET_OPTION,
        SavedSearchDao.COL_METADATA_VERSION,
        "PARAMETERS_CONFIG",
        "DRILLDOWN_CONFIG",
        "FEATURES_CONFIG"
    };

    /**
     * Inserts one row whose id comes from the caller and whose OWNER and CREATED_BY are both the
     * given user. The returned object is the row as read back, or null if that read finds nothing.
     */
    public static SavedSearch createSavedSearch (SavedSearch savedSearch, String user)
        throws EMException, IOException
    {
        SavedSearch newSavedSearch = null;

        // Placeholders are filled strictly by position, so this order must match the setter
        // sequence below; there are 24 columns and 24 binds. The order differs from COLUMNS_GET,
        // for example METADATA_VERSION before NLS.
        String columns[] = {
            "OWNER",
            SavedSearchDao.COL_SAVED_SEARCH_ID,
            "DISPLAY_NAME",
            SavedSearchDao.COL_IS_OOB_SAVED_SEARCH,
            "PROVIDER_ID",
            "PROVIDER_NAME",
            "PROVIDER_VERSION",
            "CREATED_BY",
            "TIME_CREATED",
            "DESCRIPTION",
            SavedSearchDao.COL_WIDGET_TEMPLATE,
            SavedSearchDao.COL_WIDGET_VM,
            "TYPE",
            "SCREEN_IMAGE",
            SavedSearchDao.COL_IS_WIDGET,
            SavedSearchDao.COL_IS_DASHBOARD_INELIGIBLE,
            SavedSearchDao.COL_METADATA_VERSION,
            "NLS",
            "UI_CONFIG",
            "DATA_CONFIG",
            SavedSearchDao.COL_WIDGET_OPTION,
            "PARAMETERS_CONFIG",
            "DRILLDOWN_CONFIG",
            "FEATURES_CONFIG"
        };

        String query = BaseDao.getCreateQuery(SavedSearchDao.TABLE_NAME, columns);

        Connection connection = null;
        // The CLOBs are declared outside the try so that finally can free whichever ones were
        // created, even when a bind fails partway through.
        Clob cScreenImage = null;
        Clob cNls = null;
        Clob cUiConfig = null;
        Clob cDataConfig = null;
        Clob cWidgetOption = null;
        Clob cParametersConfig = null;
        Clob cDrilldownConfig = null;
        Clob cFeaturesConfig = null;
        try {
            connection = EMExecutionContext.getExecutionContext().getConnection();
            try (PreparedStatement statement = connection.prepareStatement(query)) {
                // JDBC parameters are 1-based and each bind post-increments, so position k matches
                // columns[k-1]: OWNER is 1, SAVED_SEARCH_ID is 2, CREATED_BY is 8, TIME_CREATED is
                // 9.
                int index = 1;
                statement.setString(index++, user);
                statement.setString(index++, savedSearch.getId());
                statement.setString(index++, savedSearch.getDisplayName());
                // Flags are stored as integers. extractValues reads them back with getBoolean,
                // where nonzero means true and SQL NULL means false.
                statement.setInt(index++, BaseDao.booleanToInt(savedSearch.getIsOobSavedSearch()));
                statement.setString(index++, savedSearch.getProviderId());
                statement.setString(index++, savedSearch.getProviderName());
                statement.setString(index++, savedSearch.getProviderVersion());

                statement.setString(index++, user);
                // The creation time comes from the application server clock, not the database
                // clock.
                statement.setTimestamp(index++, new Timestamp(System.currentTimeMillis()));

                statement.setString(index++, savedSearch.getDescription());
                statement.setString(index++, savedSearch.getWidgetTemplate());
                statement.setString(index++, savedSearch.getWidgetVM());
                statement.setString(index++, savedSearch.getType());

                // The screen image is stored as plain text in a CLOB. The later large fields are
                // instead serialized from JSON nodes.
                cScreenImage = BaseDao.createClob(connection, savedSearch.getScreenImage());
                statement.setClob(index++, cScreenImage);

                // Position 15, directly after SCREEN_IMAGE at 14, matching the column array. The
                // last bind, FEATURES_CONFIG, lands at 24.
                statement.setInt(index++, BaseDao.booleanToInt(savedSearch.getIsWidget()));
                statement.setInt(index++, BaseDao.booleanToInt(savedSearch.getIsDashboardIneligible()));
                statement.setString(index++, savedSearch.getMetadataVersion());

                cNls = BaseDao.createClobFromJson(connection, savedSearch.getNls());
                statement.setClob(index++, cNls);

                cUiConfig = BaseDao.createClobFromJson(connection, savedSearch.getUiConfig());
                statement.setClob(index++, cUiConfig);

                cDataConfig = BaseDao.createClobFromJson(connection, savedSearch.getDataConfig());
                statement.setClob(index++, cDataConfig);

                cWidgetOption = BaseDao.createClobFromJson(connection, savedSearch.getWidgetOption());
                statement.setClob(index++, cWidgetOption);

                cParametersConfig = BaseDao.createClobFromJson(connection, savedSearch.getParametersConfig());
                statement.setClob(index++, cParametersConfig);

                cDrilldownConfig = BaseDao.createClobFromJson(connection, savedSearch.getDrilldownConfig());
                statement.setClob(index++, cDrilldownConfig);

                cFeaturesConfig = BaseDao.createClobFromJson(connection, savedSearch.getFeaturesConfig());
                statement.setClob(index++, cFeaturesConfig);

                statement.executeUpdate();
            }

            // Need to Read the Saved Search just created
            newSavedSearch = SavedSearchDao.getSavedSearch(savedSearch.getId());

            // Committed only after both the insert and the re-read have succeeded.
            connection.commit();
        } catch (SQLException e) {
            String msg = "Failed creation of new saved search";
            logger.severe(String.format("%s: %s", msg, e.getMessage()), e);
            throw new EMException(msg, e);
        } finally {
            BaseDao.freeClob(cScreenImage);
            BaseDao.freeClob(cNls);
            BaseDao.freeClob(cUiConfig);
            BaseDao.freeClob(cDataConfig);
            BaseDao.freeClob(cWidgetOption);
            BaseDao.freeClob(cParametersConfig);
            BaseDao.freeClob(cDrilldownConfig);
            BaseDao.freeClob(cFeaturesConfig);
            JDBCUtil.close(connection);
        }

        return newSavedSearch;
    }

    /**
     * Consumes every remaining row and builds one SavedSearch per row; an empty result set gives
     * an empty list. The result set must contain all COLUMNS_GET names. Text in a JSON column that
     * the mapper cannot parse surfaces as IOException.
     */
    private static List<SavedSearch> extractValues(ResultSet rs)
        throws SQLException, IOException
    {
        List<SavedSearch> list = new ArrayList<>();
        JsonUtil jsonMapper = BaseDao.getJsonMapper();

        while (rs.next()) {
            final SavedSearch item = new SavedSearch();
            item.setOwner(rs.getString("OWNER"));
            item.setId(rs.getString(SavedSearchDao.COL_SAVED_SEARCH_ID));
            item.setSavedSearchGuid(rs.getString(SavedSearchDao.COL_SAVED_SEARCH_GUID));
            item.setDisplayName(rs.getString("DISPLAY_NAME"));
            // getBoolean on the integer flag column turns the stored 0 or 1 back into a boolean.
            item.setIsOobSavedSearch(rs.getBoolean(SavedSearchDao.COL_IS_OOB_SAVED_SEARCH));
            item.setProviderId(rs.getString("PROVIDER_ID"));
            item.setProviderName(rs.getString("PROVIDER_NAME"));
            item.setProviderVersion(rs.getString("PROVIDER_VERSION"));
            item.setCreatedBy(rs.getString("CREATED_BY"));
            item.setUpdatedBy(rs.getString("UPDATED_BY"));
            item.setTimeCreated(rs.getTimestamp("TIME_CREATED"));
            item.setTimeUpdated(rs.getTimestamp("TIME_UPDATED"));
            item.setDescription(rs.getString("DESCRIPTION"));
            item.setWidgetTemplate(rs.getString(SavedSearchDao.COL_WIDGET_TEMPLATE));
            item.setWidgetVM(rs.getString(SavedSearchDao.COL_WIDGET_VM));
            item.setType(rs.getString("TYPE"));
            item.setScreenImage(rs.getString("SCREEN_IMAGE"));
            item.setIsWidget(rs.getBoolean(SavedSearchDao.COL_IS_WIDGET));
            item.setIsDashboardIneligible(rs.getBoolean(SavedSearchDao.COL_IS_DASHBOARD_INELIGIBLE));
            item.setMetadataVersion(rs.getString(SavedSearchDao.COL_METADATA_VERSION));

            // The seven JSON-text columns are parsed through the shared mapper into node trees,
            // reversing createClobFromJson on write.
            item.setNls(jsonMapper.toJsonNode(rs.getString("NLS")));
            item.setUiConfig(jsonMapper.toJsonNode(rs.getString("UI_CONFIG")));
            item.setDataConfig(jsonMapper.toJsonNode(rs.getString("DATA_CONFIG")));
            item.setWidgetOption(jsonMapper.toJsonNode(rs.getString(SavedSearchDao.COL_WIDGET_OPTION)));
            item.setParametersConfig(jsonMapper.toJsonNode(rs.getString("PARAMETERS_CONFIG")));
            item.setDrilldownConfig(jsonMapper.toJsonNode(rs.getString("DRILLDOWN_CONFIG")));
            item.setFeaturesConfig(jsonMapper.toJsonNode(rs.getString("FEATURES_CONFIG")));

            list.add(item);
        }
        return list;
    }

    /**
     * Returns one page of rows along with the total count of rows that match the optional
     * display-name filter. Two statements run on the same connection: a count query, then the page
     * query. No commit is issued because both only read.
     */
    public static Results<SavedSearch> getSavedSearchList(Integer startIndex, DashboardsListParams listParams)
        throws EMException
    {
        List<SavedSearch> list = new ArrayList<>();
        boolean hasMore = false;
        int totalResults = 0;
        Results<SavedSearch> results = new Results<>();

        String listQuery = BaseDao.getListQuery(SavedSearchDao.TABLE_NAME, SavedSearchDao.COLUMNS_GET, startIndex, listParams);
        // The count query shares the optional display-name placeholder of the list query.
        String totalQuery = BaseDao.getTotalQuery(listQuery);

        final StringBuilder queryBuilder = new StringBuilder(listQuery);

        // The pagination clause supplies the last two placeholders, bound below as the start index
        // and the number of rows to fetch.
        queryBuilder.append(BaseDao.getPaginationClause());

        String displayNameFilter;
        int fetchSize;
        Connection connection = null;

        try {
            connection = EMExecutionContext.getExecutionContext().getConnection();

            // An empty filter value means no filter placeholder is bound in either query. The
            // binding assumes the placeholder exists exactly when this value is non-empty.
            displayNameFilter = listParams.getFilterFieldValue("displayName");
            fetchSize = listParams.getLimit();

            try (PreparedStatement totalStatement = connection.prepareStatement(totalQuery)) {
                if (!StringUtil.isEmpty(displayNameFilter)) {
                    totalStatement.setString(1, displayNameFilter);
                }
                try (ResultSet totalRs = totalStatement.executeQuery()) {
                    // If the count query returns no row, totalResults stays 0.
                    if (totalRs.next()) {
                        totalResults = totalRs.getInt(1);
                    }
                }
            }

            try (PreparedStatement statement = connection.prepareStatement(queryBuilder.toString())){
                // Pre-increment from 0 makes the first bind position 1. The filter, when present,
                // takes position 1 and shifts the paging values to 2 and 3. Example: filter "cpu",
                // start 0, limit 10 binds "cpu", "0", "11"; with no filter it binds "0", "11".
                int index = 0;
                if (!StringUtil.isEmpty(displayNameFilter)) {
                    statement.setString(++index, displayNameFilter);
                }
                // The paging values are bound as strings and left to the database to convert.
                statement.setString(++index, String.valueOf(startIndex));
                // One extra row is fetched to detect whether more results exist
                statement.setString(++index, String.valueOf(fetchSize + 1));

                try (ResultSet rs = statement.executeQuery()) {
                    list = extractValues(rs);
                    // With limit 10, an 11th row proves that more rows exist. Removing index 10
                    // drops it and sets hasMore; 7 rows leave hasMore false. Because fetchSize is
                    // an int, remove deletes by position, not by value.
                    if (list.size() > fetchSize) {
                        list.remove(fetchSize);
                        hasMore = true;
                    }
                }
            }
        } catch (SQLException | IOException e) {
            String msg = "Failed retrieval of saved search list";
            logger.severe(String.format("%s: %s", msg, e.getMessage()), e);
            throw new EMException(msg, e);
        } finally {
            JDBCUtil.close(connection);
        }

        results.setItems(list);
        // count is the size of the trimmed page, while totalResults is the filtered count from the
        // first query.
        results.setCount(list.size());
        results.setTotalResults(totalResults);
        results.setHasMore(hasMore);

        return results;
    }

    /**
     * Looks a row up by id and returns the first match, or null when there is none. It opens and
     * closes its own context connection and never commits.
     */
    public static SavedSearch getSavedSearch(String savedSearchId)
        throws EMException
    {
        SavedSearch item = null;

        // Only constant names are formatted into the SQL; the id itself is bound as a parameter.
        String query = String.format("SELECT %s FROM %s WHERE %s = ?",
            String.join(",", SavedSearchDao.COLUMNS_GET),
            SavedSearchDao.TABLE_NAME, SavedSearchDao.COL_SAVED_SEARCH_ID);

        Connection connection = null;
        try {
            connection = EMExecutionContext.getExecutionContext().getConnection();
            try (PreparedStatement statement = connection.prepareStatement(query)) {
                statement.setString(1, savedSearchId);
                try (ResultSet rs = statement.executeQuery()) {
                    List <SavedSearch> list = extractValues(rs);
                    if (!list.isEmpty()) {
                        item = list.get(0);
                    }
                }
            }
        } catch (SQLException | IOException e) {
            String msg = "Failed retrieval of saved search";
            logger.severe(String.format("%s: %s", msg, e.getMessage()), e);
            throw new EMException(msg, e);
        } finally {
            JDBCUtil.close(connection);
        }

        return item;
    }

    /**
     * Partial update: every field that is null in the request keeps its stored value. If no row
     * has the id, nothing is written and null is returned. OWNER, the id, the OOB flag and the
     * creation fields are absent from the column list, so they never change here.
     */
    public static SavedSearch updateSavedSearch(String savedSearchId, SavedSearch savedSearch, String user)
        throws EMException, IOException
    {
        SavedSearch updSavedSearch = null;

        // The current row is fetched first because it supplies the fallback values for the null
        // request fields.
        SavedSearch existing = SavedSearchDao.getSavedSearch(savedSearchId);
        if (existing != null) {
            Connection connection = null;

            // There are 21 SET columns bound in this order. getUpdateQuery is given the id column,
            // and the final bind at position 22 fills that WHERE placeholder.
            String columns[] = {
                "DISPLAY_NAME",
                "PROVIDER_ID",
                "PROVIDER_NAME",
                "PROVIDER_VERSION",
                "UPDATED_BY",
                "TIME_UPDATED",
                "DESCRIPTION",
                SavedSearchDao.COL_WIDGET_TEMPLATE,
                SavedSearchDao.COL_WIDGET_VM,
                "TYPE",
                "SCREEN_IMAGE",
                SavedSearchDao.COL_IS_WIDGET,
                SavedSearchDao.COL_IS_DASHBOARD_INELIGIBLE,
                SavedSearchDao.COL_METADATA_VERSION,
                "NLS",
                "UI_CONFIG",
                "DATA_CONFIG",
                SavedSearchDao.COL_WIDGET_OPTION,
                "PARAMETERS_CONFIG",
                "DRILLDOWN_CONFIG",
                "FEATURES_CONFIG"
            };

            Clob cScreenImage = null;
            Clob cNls = null;
            Clob cUiConfig = null;
            Clob cDataConfig = null;
            Clob cWidgetOption = null;
            Clob cParametersConfig = null;
            Clob cDrilldownConfig = null;
            Clob cFeaturesConfig = null;

            try {
                connection = EMExecutionContext.getExecutionContext().getConnection();

                try (PreparedStatement statement = connection.prepareStatement(BaseDao.getUpdateQuery(SavedSearchDao.TABLE_NAME, columns, SavedSearchDao.COL_SAVED_SEARCH_ID))) {
                    int index = 1;
                    // Null means "keep", so this method cannot clear a field. Example: a request
                    // description of null with a stored "CPU view" writes "CPU view" back.
                    statement.setString(index++, savedSearch.getDisplayName() != null ? savedSearch.getDisplayName() : existing.getDisplayName());
                    statement.setString(index++, savedSearch.getProviderId() != null ? savedSearch.getProviderId() : existing.getProviderId());
                    statement.setString(index++, savedSearch.getProviderName() != null ? savedSearch.getProviderName() : existing.getProviderName());
                    statement.setString(index++, savedSearch.getProviderVersion() != null ? savedSearch.getProviderVersion() : existing.getProviderVersion());

                    // UPDATED_BY and TIME_UPDATED are always overwritten, with the caller and the
                    // server's current time.
                    statement.setString(index++, user);
                    statement.setTimestamp(index++, new Timestamp(System.currentTimeMillis()));

                    statement.setString(index++, savedSearch.getDescription() != null ? savedSearch.getDescription() : existing.getDescription());
                    statement.setString(index++, savedSearch.getWidgetTemplate() != null ? savedSearch.getWidgetTemplate() : existing.getWidgetTemplate());
                    statement.setString(index++, savedSearch.getWidgetVM() != null ? savedSearch.getWidgetVM() : existing.getWidgetVM());
                    statement.setString(index++, savedSearch.getType() != null ? savedSearch.getType() : existing.getType());

                    // Every CLOB is rebuilt from either the request or the existing value, because
                    // the statement rewrites all 21 columns.
                    cScreenImage = savedSearch.getScreenImage() != null ? BaseDao.createClob(connection, savedSearch.getScreenImage()) : BaseDao.createClob(connection, existing.getScreenImage());
                    statement.setClob(index++, cScreenImage);

                    // The request flag is a nullable object, while the existing flag came from
                    // getBoolean and so always has a value to fall back on.
                    statement.setInt(index++, savedSearch.getIsWidget() != null ? BaseDao.booleanToInt(savedSearch.getIsWidget()) : BaseDao.booleanToInt(existing.getIsWidget()));
                    statement.setInt(index++, savedSearch.getIsDashboardIneligible() != null ? BaseDao.booleanToInt(savedSearch.getIsDashboardIneligible()) : BaseDao.booleanToInt(existing.getIsDashboardIneligible()));
                    statement.setString(index++, savedSearch.getMetadataVersion() != null ? savedSearch.getMetadataVersion() : existing.getMetadataVersion());

                    cNls = savedSearch.getNls() != null ? BaseDao.createClobFromJson(connection, savedSearch.getNls()) : BaseDao.createClobFromJson(connection, existing.getNls());
                    statement.setClob(index++, cNls);

                    cUiConfig = savedSearch.getUiConfig() != null ? BaseDao.createClobFromJson(connection, savedSearch.getUiConfig()) : BaseDao.createClobFromJson(connection, existing.getUiConfig());
                    statement.setClob(index++, cUiConfig);

                    cDataConfig = savedSearch.getDataConfig() != null ? BaseDao.createClobFromJson(connection, savedSearch.getDataConfig()) : BaseDao.createClobFromJson(connection, existing.getDataConfig());
                    statement.setClob(index++, cDataConfig);

                    cWidgetOption = savedSearch.getWidgetOption() != null ? BaseDao.createClobFromJson(connection, savedSearch.getWidgetOption()) : BaseDao.createClobFromJson(connection, existing.getWidgetOption());
                    statement.setClob(index++, cWidgetOption);

                    cParametersConfig = savedSearch.getParametersConfig() != null ? BaseDao.createClobFromJson(connection, savedSearch.getParametersConfig()) : BaseDao.createClobFromJson(connection, existing.getParametersConfig());
                    statement.setClob(index++, cParametersConfig);

                    cDrilldownConfig = savedSearch.getDrilldownConfig() != null ? BaseDao.createClobFromJson(connection, savedSearch.getDrilldownConfig()) : BaseDao.createClobFromJson(connection, existing.getDrilldownConfig());
                    statement.setClob(index++, cDrilldownConfig);

                    cFeaturesConfig = savedSearch.getFeaturesConfig() != null ? BaseDao.createClobFromJson(connection, savedSearch.getFeaturesConfig()) : BaseDao.createClobFromJson(connection, existing.getFeaturesConfig());
                    statement.setClob(index++, cFeaturesConfig);

                    // Position 22, the row selector for the WHERE clause.
                    statement.setString(index++, savedSearchId);

                    statement.executeUpdate();
                }
                // Unlike create, this commits before re-reading, so the returned object reflects
                // committed data.
                connection.commit();

                // Need to Read the Saved Search just updated
                updSavedSearch = SavedSearchDao.getSavedSearch(savedSearchId);
            } catch (SQLException e) {
                String msg = "Failed update of saved search";
                logger.severe(String.format("%s: %s", msg, e.getMessage()), e);
                throw new EMException(msg, e);
            } finally {
                BaseDao.freeClob(cScreenImage);
                BaseDao.freeClob(cNls);
                BaseDao.freeClob(cUiConfig);
                BaseDao.freeClob(cDataConfig);
                BaseDao.freeClob(cWidgetOption);
                BaseDao.freeClob(cParametersConfig);
                BaseDao.freeClob(cDrilldownConfig);
                BaseDao.freeClob(cFeaturesConfig);
                JDBCUtil.close(connection);
            }
        }

        return updSavedSearch;
    }

    /**
     * Returns the number of rows removed, which is 0 when no row has the id. The statement is
     * created outside try-with-resources and is closed together with the connection in finally.
     */
    public static int deleteSavedSearch(String savedSearchId)
        throws EMException
    {
        int affectedRows = 0;

        Connection connection = null;
        PreparedStatement statement = null;

        try {
            connection = EMExecutionContext.getExecutionContext().getConnection();

            statement = connection.prepareStatement(String.format("DELETE FROM %s WHERE %s = ?",
                SavedSearchDao.TABLE_NAME, SavedSearchDao.COL_SAVED_SEARCH_ID));

            statement.setString(1, savedSearchId);
            affectedRows = statement.executeUpdate();

            // A failed delete throws before this line, so nothing is committed.
            connection.commit();
        } catch (SQLException e) {
            String msg = "Failed deletion of saved search";
            logger.severe(String.format("%s: %s", msg, e.getMessage()), e);
            throw new EMException(msg, e);
        } finally {
            JDBCUtil.close(connection, statement, null);
        }

        return affectedRows;
    }

    /**
     * Fetches every row whose id is in the set using a single statement. The whole set is bound as
     * one database collection value and unnested into an IN subquery. Ids with no row are simply
     * absent from the result, and there is no ORDER BY, so row order is not defined.
     */
    public static List<SavedSearch> getSavedSearchList(HashSet<String> ids)
        throws EMException
    {
        List<SavedSearch> list = new ArrayList<>();

        final StringBuilder query = new StringBuilder("SELECT ");
        query.append(String.join(",", SavedSearchDao.COLUMNS_GET))
                .append(" FROM ").append(SavedSearchDao.TABLE_NAME).append(" WHERE ")
                .append(SavedSearchDao.COL_SAVED_SEARCH_ID).append(" IN (SELECT column_value from TABLE(CAST(? AS ")
                .append("SMP_EMD_STRING_ARRAY").append(")))");

        Connection connection = null;
        try {
            connection = EMExecutionContext.getExecutionContext().getConnection();
            // The array is created on the same connection that runs the query. Set iteration order
            // does not matter because the array only feeds an IN test.
            ARRAY idsArray = JDBCUtil.getArray(connection, "SMP_EMD_STRING_ARRAY", ids.toArray());
            try (PreparedStatement statement = connection.prepareStatement(query.toString())) {
                statement.setArray(1, idsArray);
                try (ResultSet rs = statement.executeQuery()) {
                    list = extractValues(rs);
                }
            }
        } catch (SQLException | IOException e) {
            String msg = "Failed retrieval of saved search list";
            logger.severe(String.format("%s: %s", msg, e.getMessage()), e);
            throw new EMException(msg, e);
        } finally {
            JDBCUtil.close(connection);
        }
        return list;
    }
}
