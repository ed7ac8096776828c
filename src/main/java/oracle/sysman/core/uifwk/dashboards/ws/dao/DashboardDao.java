/*
 * Reads and writes dashboard rows of the EM_DASHBOARD_DEF table over JDBC connections taken from
 * the Enterprise Manager execution context. Each public method gets its own connection and closes
 * it in a finally block. Create and update bind the scalar fields first and then the JSON and
 * image fields as CLOBs, which are freed once the statement is done. Reads turn the JSON columns
 * back into JsonNode trees. Create and update return the stored row by calling getDashboard, and
 * update first loads the current row so it can fill in fields the caller left null.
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
import oracle.sysman.core.uifwk.dashboards.ws.validation.LocalizedInternalServerErrorException;
import oracle.sysman.core.uifwk.dashboards.ws.validation.LocalizedInvalidParameterException;
import oracle.sysman.core.uifwk.dashboards.ws.validation.constraints.DashboardsListParams;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.error.EMException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Class that holds methods that read/write dashboard data to the database.
 */
public class DashboardDao extends BaseDao {
  private static final Logger    logger              = Logger.getLogger(DashboardDao.class);
  /**
   * Every statement here targets this one table. The column-name constants are shared by the
   * insert, select and update column lists so that each list uses the same spelling.
   */
  private static final String    TABLE_NAME          = "EM_DASHBOARD_DEF";
  private static final String    COL_DASHBOARD_ID    = "DASHBOARD_ID";
  private static final String    COL_DASHBOARD_GUID  = "DASHBOARD_GUID";
  private static final String    COL_IS_OOB_DASHBOARD= "IS_OOB_DASHBOARD";
  private static final String    COL_IS_SHOW_IN_HOME = "IS_SHOW_IN_HOME";
  private static final String    COL_IS_SHOW_DESCRIPTION = "IS_SHOW_DESCRIPTION";
  private static final String    COL_METADATA_VERSION = "METADATA_VERSION";
  private static final String    COL_FILTER_CONFIG   = "FILTER_CONFIG";
  private static final String    COL_TILES           = "TILES";

  /**
   * Save the specified Dashboard object into the database.
   *
   * @param dashboard The dashboard to create in the database.
   * @param user The id of the user creating the dashboard.
   *
   * @return Returns Dashboard object that was created in the database.
   * @throws EMException
   * @throws java.io.IOException
   */
  public static Dashboard createDashboard(Dashboard dashboard, String user) throws EMException, IOException, LocalizedInvalidParameterException, LocalizedInternalServerErrorException {
    // Delegates with doCommit true, so the insert is committed inside the call unless an exception
    // stops it first.
    return createDashboard(dashboard, user, true);
  }

  /**
   * Save the specified Dashboard object into the database.
   *
   * @param dashboard The dashboard to create in the database.
   * @param user The id of the user creating the dashboard.
   * @param doCommit True - commit all changes made to JDBC connection; false - no commit will be done.
   *                 User of the API must perform commit in this case.
   *
   * @return Returns Dashboard object that was created in the database.
   * @throws EMException
   * @throws java.io.IOException
   */
  public static Dashboard createDashboard(Dashboard dashboard, String user, boolean doCommit) throws EMException, IOException, LocalizedInvalidParameterException, LocalizedInternalServerErrorException {
    Dashboard newDashboard = null;
    // The setters below bind values in the same order as this array, starting at parameter 1.
    // Adding, removing or moving a column needs the matching setter moved too, or values land in
    // the wrong columns. DASHBOARD_GUID, UPDATED_BY and TIME_UPDATED are not part of the insert.
    String[] columns = new String[]{"OWNER", COL_DASHBOARD_ID, "PROVIDER_ID", "PROVIDER_NAME",
      "PROVIDER_VERSION", "DISPLAY_NAME","DESCRIPTION", COL_IS_OOB_DASHBOARD,
      COL_IS_SHOW_IN_HOME, "TYPE", "CREATED_BY", "TIME_CREATED", COL_IS_SHOW_DESCRIPTION,
      COL_METADATA_VERSION, "SCREEN_IMAGE", "NLS", "UI_CONFIG", "DATA_CONFIG", COL_FILTER_CONFIG,
      COL_TILES, "PARAMETERS_CONFIG", "DRILLDOWN_CONFIG", "FEATURES_CONFIG"};
    String insertQuery = getCreateQuery(TABLE_NAME, columns);

    Connection connection = null;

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
      //get database connection from Enterprise Manager execution context
      connection = EMExecutionContext.getExecutionContext().getConnection();

      //create a prepared statement with query
      try (PreparedStatement statement = connection.prepareStatement(insertQuery)) {
        //set query parameters values
        int index = 1;
        // user is bound twice, here as OWNER and later as CREATED_BY, so the creator is always
        // recorded as the owner.
        statement.setString(index++, user);
        statement.setString(index++, dashboard.getDashboardId());
        statement.setString(index++, dashboard.getProviderId());
        statement.setString(index++, dashboard.getProviderName());
        statement.setString(index++, dashboard.getProviderVersion());
        statement.setString(index++, dashboard.getDisplayName());
        statement.setString(index++, dashboard.getDescription());
        // The flag columns are bound with setInt, so each Boolean getter goes through booleanToInt
        // first.
        statement.setInt(index++, booleanToInt(dashboard.getIsOobDashboard()));
        statement.setInt(index++, booleanToInt(dashboard.getIsShowInHome()));
        statement.setString(index++, dashboard.getType());
        statement.setString(index++, user);
        // The creation time comes from the application server clock at bind time, not from the
        // database clock.
        statement.setTimestamp(index++, new Timestamp(System.currentTimeMillis()));
        statement.setInt(index++, booleanToInt(dashboard.getIsShowDescription()));
        statement.setString(index++, dashboard.getMetadataVersion());

        // The screen image is a plain string put into a CLOB, while the fields after it are JSON
        // values written through createClobFromJson. Each CLOB is kept in its own variable so the
        // finally block can free it.
        cScreenImage = createClob(connection, dashboard.getScreenImage());
        statement.setClob(index++, cScreenImage);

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

        statement.executeUpdate();
      }

      // Reads the row back so the caller gets it as stored, including DASHBOARD_GUID, which this
      // insert never sets. This happens before the commit, through getDashboard's own
      // getConnection and close. An EMException from that read is not caught here, so the commit
      // below is then skipped. If no row is found, the method returns null.
      newDashboard = getDashboard(dashboard.getDashboardId());

      // With doCommit false the transaction is left open, and the caller must commit it.
      if (doCommit) {
        connection.commit();
      }
    } catch (SQLException e) {
      // Error code 12899 is Oracle's value-too-large-for-column error. Its message is parsed
      // against the column-to-parameter map, and the details become a localized invalid-parameter
      // error without logging. Any other SQLException is logged at severe and replaced by a
      // generic localized failure, so its detail reaches only the log.
      if (e.getErrorCode() == 12899) {        
        String sqlMessage = e.getMessage();
        ArrayList<String> messageDetails = StringUtil.parseValueTooLargeForColumnOraError(sqlMessage, getMapColumnToParameter());
        LocalizedInvalidParameterException lpe = new LocalizedInvalidParameterException("RESP_MSG_INVALID_DASH_PARAMETER_LENGTH", messageDetails.toArray());
        throw lpe;
      }
      String msg = "Failed creation of new dashboard";
      logger.severe(String.format("%s: %s", msg, e.getMessage()), e);
      LocalizedInternalServerErrorException lisee = new LocalizedInternalServerErrorException("RESP_MSG_CREATE_DASHBOARD_FAILED");
      throw lisee;
    } finally {
      // Runs on both success and failure. Any CLOB not yet created when an error occurred is still
      // null when passed to freeClob.
      freeClob(cScreenImage);
      freeClob(cNls);
      freeClob(cUiConfig);
      freeClob(cDataConfig);
      freeClob(cFilterConfig);
      freeClob(cTiles);
      freeClob(cParametersConfig);
      freeClob(cDrilldownConfig);
      freeClob(cFeaturesConfig);

      // The connection is closed only after every CLOB has been freed.
      JDBCUtil.close(connection);
    }

    return newDashboard;
  }

  /**
   * Read a list of dashboard summaries for the specified query parameters.
   *
   * @param startIndex The start index for the items to return.
   * @param listParams Request model that holds query parameters.
   *
   * @return Results object of dashboard summaries.
   * @throws EMException
   */
  public static Results<DashboardSummary> getDashboardList(Integer startIndex, DashboardsListParams listParams) throws EMException {
    List<DashboardSummary> list = new ArrayList<>();
    boolean hasMore = false;
    int totalResults = 0;
    Results<DashboardSummary> results = new Results<>();

    // The summary query leaves out the UI, data, filter, tiles, parameters and drilldown configs,
    // so list items never carry those fields.
    String[] columns = new String[]{COL_DASHBOARD_ID, COL_DASHBOARD_GUID, "DISPLAY_NAME", "DESCRIPTION",
      COL_IS_OOB_DASHBOARD, COL_IS_SHOW_IN_HOME, "TYPE", "CREATED_BY", "UPDATED_BY", "TIME_CREATED",
      "TIME_UPDATED", COL_METADATA_VERSION, "SCREEN_IMAGE", "NLS", "FEATURES_CONFIG",
      "PROVIDER_ID", "PROVIDER_NAME", "PROVIDER_VERSION"};
    // The pagination clause is appended after the list query. The binding below therefore assumes
    // the display-name placeholder, when present, comes before the two pagination placeholders.
    String listQuery = getListQuery(TABLE_NAME, columns, startIndex, listParams);
    StringBuilder queryBuilder = new StringBuilder(listQuery);
    queryBuilder.append(getPaginationClause());

    Connection connection = null;
    try {
      connection = EMExecutionContext.getExecutionContext().getConnection();

      // Whether this filter is empty decides if a first placeholder is bound at all, which shifts
      // every later parameter index.
      String displayNameFilter = listParams.getFilterFieldValue("displayName");
      int fetchSize = listParams.getLimit();

      try (PreparedStatement statement = connection.prepareStatement(queryBuilder.toString())) {
        // This is a driver hint for rows per round trip. It does not cap the result; the bound
        // pagination values do.
        statement.setFetchSize(100);
        // index starts at 0 and is incremented before each bind. With a filter, the parameters are
        // 1=filter, 2=start and 3=limit+1. Without one, they are 1=start and 2=limit+1.
        int index = 0;
        if (!StringUtil.isEmpty(displayNameFilter)) {
          index++;
          statement.setString(index, displayNameFilter);
        }

        index++;
        // Both pagination values are bound as strings, not integers.
        statement.setString(index, String.valueOf(startIndex));
        index++;
        // Example: a limit of 20 binds 21, asking for one row more than the page holds.
        statement.setString(index, String.valueOf(fetchSize + 1)); // +1 so that we can calculate if further pages exist

        try (ResultSet rs = statement.executeQuery()) {
          JsonUtil jsonMapper = getJsonMapper();
          while (rs.next()) {
            // Example with limit 20: if 21 rows return, the first 20 become items and the 21st
            // only sets hasMore. With 20 or fewer rows, hasMore stays false. With a limit of 0, no
            // items are kept and any returned row sets hasMore.
            if (list.size() < fetchSize) {
              DashboardSummary item = new DashboardSummary();
              item.setDashboardId(rs.getString(COL_DASHBOARD_ID));
              item.setDashboardGuid(rs.getString(COL_DASHBOARD_GUID));
              item.setDisplayName(rs.getString("DISPLAY_NAME"));
              item.setDescription(rs.getString("DESCRIPTION"));
              item.setIsOobDashboard(rs.getBoolean(COL_IS_OOB_DASHBOARD));
              item.setIsShowInHome(rs.getBoolean(COL_IS_SHOW_IN_HOME));
              item.setType(rs.getString("TYPE"));
              item.setCreatedBy(rs.getString("CREATED_BY"));
              item.setUpdatedBy(rs.getString("UPDATED_BY"));
              item.setTimeCreated(rs.getTimestamp("TIME_CREATED"));
              item.setTimeUpdated(rs.getTimestamp("TIME_UPDATED"));
              item.setMetadataVersion(rs.getString(COL_METADATA_VERSION));
              item.setScreenImage(rs.getString("SCREEN_IMAGE"));
              // A JSON parse failure here raises IOException, which the catch below wraps like a
              // SQL error.
              item.setNls(jsonMapper.toJsonNode(rs.getString("NLS")));
              item.setFeaturesConfig(jsonMapper.toJsonNode(rs.getString("FEATURES_CONFIG")));
              item.setProviderId(rs.getString("PROVIDER_ID"));
              item.setProviderName(rs.getString("PROVIDER_NAME"));
              item.setProviderVersion(rs.getString("PROVIDER_VERSION"));

              list.add(item);
            } else {
              // Database data exists that will require additional paging parameters
              hasMore = true;
            }
          }
        }
      }
    } catch (SQLException | IOException e) {
      // SQL and JSON-parse failures are both logged and rethrown as EMException with the original
      // cause attached.
      String msg = "Failed retrieval of saved search list";
      logger.severe(String.format("%s: %s", msg, e.getMessage()), e);
      throw new EMException(msg, e);
    } finally {
      JDBCUtil.close(connection);
    }

    // count is the number of items actually kept, so it never exceeds the requested limit.
    results.setItems(list);
    results.setCount(list.size());
    results.setTotalResults(totalResults);
    results.setHasMore(hasMore);

    return results;
  }

  /**
   * Read the dashboard properties for the specified Id.
   *
   * @param id Identifier of the dashboard to read from the database.
   *
   * @return Dashboard object with properties from the database.
   * @throws EMException
   */
  public static Dashboard getDashboard(String id) throws EMException {
    String[] columns = new String[]{"OWNER", COL_DASHBOARD_ID, COL_DASHBOARD_GUID, "PROVIDER_ID",
      "PROVIDER_NAME", "PROVIDER_VERSION", "DISPLAY_NAME", "DESCRIPTION", COL_IS_OOB_DASHBOARD,
      COL_IS_SHOW_IN_HOME, "TYPE", "CREATED_BY", "UPDATED_BY", "TIME_CREATED", "TIME_UPDATED",
      COL_IS_SHOW_DESCRIPTION, COL_METADATA_VERSION,
      "SCREEN_IMAGE", "NLS", "UI_CONFIG", "DATA_CONFIG", COL_FILTER_CONFIG,
      COL_TILES, "PARAMETERS_CONFIG", "DRILLDOWN_CONFIG", "FEATURES_CONFIG"};
    // The id is bound to the single placeholder with setString rather than written into the SQL
    // text.
    String query = String.format("SELECT %s FROM %s WHERE %s = ?", String.join(",", columns),
      TABLE_NAME, COL_DASHBOARD_ID, id);

    Connection connection = null;

    Dashboard item = null;
    try {
      connection = EMExecutionContext.getExecutionContext().getConnection();

      try (PreparedStatement statement = connection.prepareStatement(query)) {
        statement.setString(1, id);

        try (ResultSet rs = statement.executeQuery()) {
          JsonUtil jsonMapper = getJsonMapper();
          // One row is expected per id. If several matched, each would overwrite item and the last
          // would win. With no match, item stays null and null is returned.
          while (rs.next()) {
            item = new Dashboard();
            item.setOwner(rs.getString("OWNER"));
            item.setDashboardId(rs.getString(COL_DASHBOARD_ID));
            item.setDashboardGuid(rs.getString(COL_DASHBOARD_GUID));
            item.setProviderId(rs.getString("PROVIDER_ID"));
            item.setProviderName(rs.getString("PROVIDER_NAME"));
            item.setProviderVersion(rs.getString("PROVIDER_VERSION"));
            item.setDisplayName(rs.getString("DISPLAY_NAME"));
            item.setDescription(rs.getString("DESCRIPTION"));
            // JDBC getBoolean reads 0 and SQL NULL as false, so these flags are filled from the
            // column even when it is empty.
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
            // Each JSON column is parsed into a JsonNode. A parse failure surfaces as IOException
            // and is wrapped below.
            item.setNls(jsonMapper.toJsonNode(rs.getString("NLS")));
            item.setUiConfig(jsonMapper.toJsonNode(rs.getString("UI_CONFIG")));
            item.setDataConfig(jsonMapper.toJsonNode(rs.getString("DATA_CONFIG")));
            item.setFilterConfig(jsonMapper.toJsonNode(rs.getString(COL_FILTER_CONFIG)));
            item.setTiles(jsonMapper.toJsonNode(rs.getString(COL_TILES)));
            item.setParametersConfig(jsonMapper.toJsonNode(rs.getString("PARAMETERS_CONFIG")));
            item.setDrilldownConfig(jsonMapper.toJsonNode(rs.getString("DRILLDOWN_CONFIG")));
            item.setFeaturesConfig(jsonMapper.toJsonNode(rs.getString("FEATURES_CONFIG")));
          }
        }
      }
    } catch (SQLException|IOException e) {
      // Both SQL and parse errors become an EMException carrying the cause.
      String msg = "Failed retrieval of dashboard properties";
      logger.severe(String.format("%s: %s", msg, e.getMessage()), e);
      throw new EMException(msg, e);
    } finally {
      JDBCUtil.close(connection);
    }

    return item;
  }
  
  /**
   * Update the dashboard properties with the specified Id.
   *
   * @param dashboardId Identifier of the dashboard to update in the database.
   * @param dashboard Dashboard to update in the database.
   * @param user User who updated the dashboard.
   *
   * @return Returns the updated Dashboard object.
   * @throws EMException
   * @throws java.io.IOException
   */
  public static Dashboard updateDashboard(String dashboardId, Dashboard dashboard, String user) throws EMException, IOException, LocalizedInvalidParameterException, LocalizedInternalServerErrorException {
    // Delegates with doCommit true.
    return updateDashboard(dashboardId, dashboard, user, true);
  }

  /**
   * Update the dashboard properties with the specified Id.
   *
   * @param dashboardId Identifier of the dashboard to update in the database.
   * @param dashboard Dashboard to update in the database.
   * @param user User who updated the dashboard.
   * @param doCommit True - commit all changes made to JDBC connection; false - no commit will be done.
   *                 User of the API must perform commit in this case.
   *
   * @return Returns the updated Dashboard object for the specified Id.
   * @throws java.io.IOException
   */
  public static Dashboard updateDashboard(String dashboardId, Dashboard dashboard, String user, boolean doCommit) throws EMException, IOException, LocalizedInvalidParameterException, LocalizedInternalServerErrorException {
    Dashboard updDashboard = null;

    // Get the existing dashboard in order to update non provided values
    Dashboard existing = getDashboard(dashboardId);
    // When no dashboard has this id, nothing is written and null is returned without opening a
    // connection here. An EMException from the lookup propagates unchanged.
    if (existing != null) {
      Connection connection = null;

      // OWNER, DASHBOARD_ID, DASHBOARD_GUID, IS_OOB_DASHBOARD, CREATED_BY and TIME_CREATED are
      // absent, so an update never changes them. The setters follow this order, and the key is
      // bound after the last one.
      String[] columns = new String[]{"PROVIDER_ID", "PROVIDER_NAME",
        "PROVIDER_VERSION", "DISPLAY_NAME","DESCRIPTION", COL_IS_SHOW_IN_HOME, "TYPE",
        "UPDATED_BY", "TIME_UPDATED", COL_IS_SHOW_DESCRIPTION,
        COL_METADATA_VERSION, "SCREEN_IMAGE", "NLS", "UI_CONFIG", "DATA_CONFIG", COL_FILTER_CONFIG,
        COL_TILES, "PARAMETERS_CONFIG", "DRILLDOWN_CONFIG", "FEATURES_CONFIG"};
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
        try (PreparedStatement statement = connection.prepareStatement(getUpdateQuery(TABLE_NAME, columns, COL_DASHBOARD_ID))) {
          // For each parameter that the user did not specify as part of this request, use the existing value in the database

          int index = 1;
          // A null field means "not provided" and falls back to the stored value. Example: a
          // request that sets only displayName rewrites every other column with its current value.
          // As a result, a field cannot be cleared to null through this method.
          statement.setString(index++, ((dashboard.getProviderId() != null) ? dashboard.getProviderId() : existing.getProviderId()));
          statement.setString(index++, ((dashboard.getProviderName() != null) ? dashboard.getProviderName() : existing.getProviderName()));
          statement.setString(index++, ((dashboard.getProviderVersion() != null) ? dashboard.getProviderVersion() : existing.getProviderVersion()));
          statement.setString(index++, ((dashboard.getDisplayName() != null) ? dashboard.getDisplayName() : existing.getDisplayName()));
          statement.setString(index++, ((dashboard.getDescription() != null) ? dashboard.getDescription() : existing.getDescription()));
          statement.setInt(index++, ((dashboard.getIsShowInHome() != null) ? booleanToInt(dashboard.getIsShowInHome()) : booleanToInt(existing.getIsShowInHome())));
          statement.setString(index++, ((dashboard.getType() != null) ? dashboard.getType() : existing.getType()));
          // UPDATED_BY and TIME_UPDATED have no fallback. They always take the caller and the
          // current server time.
          statement.setString(index++, user);
          statement.setTimestamp(index++, new Timestamp(System.currentTimeMillis()));
          statement.setInt(index++, ((dashboard.getIsShowDescription() != null) ? booleanToInt(dashboard.getIsShowDescription()) : booleanToInt(existing.getIsShowDescription())));
          statement.setString(index++, ((dashboard.getMetadataVersion() != null) ? dashboard.getMetadataVersion() : existing.getMetadataVersion()));

          // The CLOB fields fall back in the same way. Unchanged stored values are turned into new
          // CLOBs too, so every listed column is rewritten on each update.
          cScreenImage = (dashboard.getScreenImage() != null) ? createClob(connection, dashboard.getScreenImage()) : createClob(connection, existing.getScreenImage());
          statement.setClob(index++, cScreenImage);

          cNls = (dashboard.getNls() != null) ? createClobFromJson(connection, dashboard.getNls()) : createClobFromJson(connection, existing.getNls());
          statement.setClob(index++, cNls);

          cUiConfig = (dashboard.getUiConfig() != null) ? createClobFromJson(connection, dashboard.getUiConfig()) : createClobFromJson(connection, existing.getUiConfig());
          statement.setClob(index++, cUiConfig);

          cDataConfig = (dashboard.getDataConfig() != null) ? createClobFromJson(connection, dashboard.getDataConfig()) : createClobFromJson(connection, existing.getDataConfig());
          statement.setClob(index++, cDataConfig);

          cFilterConfig = (dashboard.getFilterConfig() != null) ? createClobFromJson(connection, dashboard.getFilterConfig()) : createClobFromJson(connection, existing.getFilterConfig());
          statement.setClob(index++, cFilterConfig);

          cTiles = (dashboard.getTiles() != null) ? createClobFromJson(connection, dashboard.getTiles()) : createClobFromJson(connection, existing.getTiles());
          statement.setClob(index++, cTiles);

          cParametersConfig = (dashboard.getParametersConfig() != null) ? createClobFromJson(connection, dashboard.getParametersConfig()) : createClobFromJson(connection, existing.getParametersConfig());
          statement.setClob(index++, cParametersConfig);

          cDrilldownConfig = (dashboard.getDrilldownConfig() != null) ? createClobFromJson(connection, dashboard.getDrilldownConfig()) : createClobFromJson(connection, existing.getDrilldownConfig());
          statement.setClob(index++, cDrilldownConfig);

          cFeaturesConfig = (dashboard.getFeaturesConfig() != null) ? createClobFromJson(connection, dashboard.getFeaturesConfig()) : createClobFromJson(connection, existing.getFeaturesConfig());
          statement.setClob(index++, cFeaturesConfig);

          // The path id is bound as parameter 21, after the 20 column values, for the key
          // condition. An id inside the request body is ignored, so it cannot move the row to
          // another id.
          statement.setString(index++, dashboardId);

          // The affected row count is not checked. If the row disappears after the lookup, nothing
          // is updated and the read-back returns null.
          statement.executeUpdate();
        }

        // Unlike create, the commit here happens before the read-back.
        if (doCommit) {
          connection.commit();
        }

        // Returns the merged row as stored, through a fresh getDashboard call.
        updDashboard = getDashboard(dashboardId);
      } catch (SQLException e) {
        // Same handling as in create: an Oracle 12899 error becomes a localized invalid-parameter
        // error, and other SQL errors are logged and replaced by a generic update failure.
        if (e.getErrorCode() == 12899) {        
          String sqlMessage = e.getMessage();
          ArrayList<String> messageDetails = StringUtil.parseValueTooLargeForColumnOraError(sqlMessage, getMapColumnToParameter());
          LocalizedInvalidParameterException lpe = new LocalizedInvalidParameterException("RESP_MSG_INVALID_DASH_PARAMETER_LENGTH", messageDetails.toArray());
          throw lpe;
        }
        String msg = "Failed update of dashboard properties";
        logger.severe(String.format("%s: %s", msg, e.getMessage()), e);
        LocalizedInternalServerErrorException lisee = new LocalizedInternalServerErrorException("RESP_MSG_UPDATE_DASHBOARD_FAILED");
        throw lisee;
      } finally {
        // Frees whichever CLOBs were created, whether the update succeeded or failed.
        freeClob(cScreenImage);
        freeClob(cNls);
        freeClob(cUiConfig);
        freeClob(cDataConfig);
        freeClob(cFilterConfig);
        freeClob(cTiles);
        freeClob(cParametersConfig);
        freeClob(cDrilldownConfig);
        freeClob(cFeaturesConfig);

        JDBCUtil.close(connection);
      }
    }

    return updDashboard;
  }

  /**
   * Delete the dashboard with the sepcified Id.
   *
   * @param id Identifier of the dashboard to delete from the database.
   *
   * @return A count of the number of rows deleted from the database.
   * @throws EMException
   */
  public static int deleteDashboard(String id) throws EMException {
    // Stays 0 when no row matches the id, and that value is returned.
    int affectedRows = 0;

    Connection connection = null;
    PreparedStatement statement = null;
    try {
      connection = EMExecutionContext.getExecutionContext().getConnection();

      statement = connection.prepareStatement(String.format("DELETE FROM %s WHERE %s = ?", TABLE_NAME, COL_DASHBOARD_ID));
      statement.setString(1, id);
      affectedRows = statement.executeUpdate();

      // Delete always commits and has no doCommit variant, so it cannot join a transaction the
      // caller keeps open.
      connection.commit();
    } catch (SQLException e) {
      String msg = "Failed deletion of dashboard";
      logger.severe(String.format("%s: %s", msg, e.getMessage()), e);
      throw new EMException(msg, e);
    } finally {
      // The statement is not in a try-with-resources here, so it is closed together with the
      // connection. null is passed because there is no result set.
      JDBCUtil.close(connection, statement, null);
    }

    return affectedRows;
  }
}
