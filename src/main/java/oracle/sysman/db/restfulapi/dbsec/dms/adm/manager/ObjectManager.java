package oracle.sysman.db.restfulapi.dbsec.dms.adm.manager;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.Application;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.ObjectSummary;
import oracle.sysman.db.restfulapi.dbsec.dms.common.Parameter;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SpecificType;
import oracle.sysman.db.restfulapi.dbsec.dms.common.auth.Credential;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.NotAuthorizedOrNotFoundException;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.SQLUtils;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Class for operations related to ADM object.
 */
public class ObjectManager {

  private final static LoggerWrapper logger = LoggerWrapper.getInstance(ObjectManager.class);
  private final Connection repoConn;

  /**
   * Constructor for ObjectManager
   *
   * @param repoConn Repository Connection
   */
  public ObjectManager(Connection repoConn) {
    this.repoConn = repoConn;
  }

  /**
   * Validate the input parameters for create object request
   *
   * @param createObjectDetails object details
   */
  public static void validateCreateDetails(ObjectSummary createObjectDetails) {
    DMSUtils.validateParameters(
            new Parameter("name", createObjectDetails.getName()),
            new Parameter("tableType", createObjectDetails.getTableType())
    );
    DMSUtils.validateStringParameterLength("name", createObjectDetails.getName(), 512);
    DMSUtils.validateStringParameterLength("tableType", createObjectDetails.getTableType(), 30);
    DMSUtils.validateStringParameterLength("description",
            createObjectDetails.getDescription(), 4000);
  }

  /**
   * Validate the input parameters for get object request
   *
   * @param admId                 adm id
   * @param applicationShortName  application short name
   * @param objectName            object name
   */
  private static void validateForGetObject(String admId, String applicationShortName,
                                             String objectName) {
    DMSUtils.validateParameters(
            new Parameter("admId", admId, SpecificType.NON_NEGATIVE_INTEGER),
            new Parameter("applicationShortName", applicationShortName),
            new Parameter("objectName", objectName)
    );
  }

  /**
   * Validate if the update request has the correct json format
   *
   * @param updateObjectDetails Options for updating the object
   */
  private static void validateUpdateDetails(Map<String, String> updateObjectDetails) {
    // Rejects an empty map or extra keys before checking for the one allowed key.
    if (updateObjectDetails.size() != 1) {
      throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_OBJECT_UPDATE",
              "tableType"));
    }
    if (updateObjectDetails.containsKey("tableType")) {
      String newTableType = updateObjectDetails.get("tableType");
      if (newTableType == null || newTableType.trim().isEmpty()) {
        throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_TABLE_TYPE_FOR_UPDATE"));
      }
    } else {
      throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_OBJECT_UPDATE",
              "tableType"));
    }
  }

  /**
   * Validate the input parameters for delete object request
   *
   * @param admId adm id
   * @param applicationShortName application short name
   * @param objectName object name
   */
  private static void validateForDeleteObject(String admId, String applicationShortName,
                                        String objectName) {
    // Delete takes the same inputs as get, so it reuses the get validation.
    validateForGetObject(admId,applicationShortName,objectName);;
  }

  // ========= Private helper methods =========

  /**
   * Get information about an object
   * @param targetConnection Connection to the target database
   * @param application The application to get object information from
   * @param objectName Name of the object to be retrieved
   * @return Returns the type and name of the specified object
   * @throws SQLException Errors relating to the database
   */
  private ObjectInfo getObjectInfo(Connection targetConnection, Application application,
                                   String objectName)
          throws SQLException {
    PreparedStatement preparedStatement = null;
    ResultSet resultSet = null;
    try {
      // Schema and object name are both compared upper-cased, so a mixed-case request still
      // matches the dictionary entry. The UNION lets one lookup cover plain tables and editioning
      // views, and only the first row is used.
      preparedStatement = targetConnection.prepareStatement(
              // Select the table with the given name in the specified schema
              "SELECT t.table_name AS table_name, 'Table' AS type " +
              "FROM sys.dba_tables t " +
              "WHERE UPPER(t.owner) = UPPER(?) " +
              "AND UPPER(t.table_name) = UPPER(?) " +
              "UNION " +
              // The editioning view with the given name in the specified schema
              "SELECT v.table_name AS table_name, 'Edition View' AS type " +
              "FROM sys.dba_editioning_views v " +
              "WHERE UPPER(v.owner) = UPPER(?) " +
              "AND UPPER(v.view_name) = UPPER(?)"
      );
      // Placeholders 1 and 3 both take the schema name and 2 and 4 both take the object name,
      // because each branch of the UNION binds its own pair.
      preparedStatement.setString(1, application.getSchemaName());
      preparedStatement.setString(2, objectName);
      preparedStatement.setString(3, application.getSchemaName());
      preparedStatement.setString(4, objectName);
      // Execute the query
      resultSet = preparedStatement.executeQuery();
      if (resultSet.next()) {
        // For an editioning view this holds the name of the base table, not the view name, and
        // createObject stores it as view_table_name.
        return new ObjectInfo(resultSet.getString("TYPE"), resultSet.getString("TABLE_NAME"));
      } else {
        // A missing object is reported as not-authorized-or-not-found rather than as a SQL error,
        // so the caller cannot tell the two cases apart.
        throw new NotAuthorizedOrNotFoundException(
                DMSUtils.getStringFromDmsResourceBundle("OBJECT_NOT_FOUND", objectName)
        );
      }
    } finally {
      JDBCUtil.close(preparedStatement, resultSet);
    }
  }

  // ========= API methods =========

  /**
   * Creates an ADM object for the specified application.
   *
   * @param admId adm id
   * @param applicationShortName application short name
   * @param credential Credential for the target database
   * @param createObjectDetails Details needed for the specified object
   * @return The object added to the specified application
   * @throws SQLException Errors relating to the database
   * @throws EMCredentialException Errors in the credential object
   * @throws InvalidArgumentException Error if the target connection provisions invalid arguments
   */
  public ObjectSummary createObject(String admId, String applicationShortName,
                                    Credential credential, ObjectSummary createObjectDetails)
          throws SQLException, EMCredentialException, InvalidArgumentException {
    validateCreateDetails(createObjectDetails);

    // Make sure the application is valid and modifiable
    Application application = new ApplicationManager(repoConn).getApplication(admId, applicationShortName,
            true);

    // Get target database connection
    Connection targetConnection = AdmManager.getSourceDbConnection(repoConn,
            admId, credential);

    PreparedStatement preparedStatement = null;
    Savepoint savePoint = null;
    try {
      // Make sure the table with the given name exists
      ObjectInfo objectInfo = getObjectInfo(targetConnection, application, createObjectDetails.getName());

      // Create the SQL statement for inserting the object into the repository
      if (objectInfo.type.equalsIgnoreCase("table")) {
        // INSERT ... SELECT from db_ddrm_table_types inserts nothing when the requested table type
        // is not defined for this ADM. The zero row count below is how an unknown table type is
        // detected.
        preparedStatement = repoConn.prepareStatement(
                "INSERT INTO sysman.db_ddrm_tables " +
                        "(ddrm_id, as_name, table_name, table_type, ops_name, user_comment) " +
                        "    SELECT table_type_info.ddrm_id, ?, ?, table_type_info.table_type, ?, ? " +
                        "    FROM (SELECT * FROM sysman.db_ddrm_table_types " +
                        "WHERE ddrm_id = ? AND table_type = ?) table_type_info"
        );
        // In the tables insert, placeholders 5 and 6 sit in the subquery. In the views insert, the
        // extra view_table_name column moves them to 6 and 7. Keep these indexes in step with the
        // SQL text.
        preparedStatement.setString(5, admId);
        preparedStatement.setString(6, createObjectDetails.getTableType());
      } else {
        // Should be editioning view, that's the only other type available
        preparedStatement = repoConn.prepareStatement(
                "INSERT INTO sysman.db_ddrm_views " +
                        "(ddrm_id, as_name, view_name, view_type, ops_name, user_comment, view_table_name) " +
                        "    SELECT table_type_info.ddrm_id, ?, ?, table_type_info.table_type, ?, ?, ? " +
                        "    FROM (SELECT * FROM sysman.db_ddrm_table_types " +
                        "WHERE ddrm_id = ? AND table_type = ?) table_type_info"
        );
        preparedStatement.setString(5, objectInfo.tableName);
        preparedStatement.setString(6, admId);
        preparedStatement.setString(7, createObjectDetails.getTableType());
      }
      // Placeholders 1 to 4 are the same in both inserts: application short name, object name, the
      // fixed "USER_DEFINED" ops name, and the description.
      preparedStatement.setString(1, applicationShortName);
      preparedStatement.setString(2, createObjectDetails.getName());
      preparedStatement.setString(3, "USER_DEFINED");
      preparedStatement.setString(4, createObjectDetails.getDescription());

      // Avoid auto commit and create savepoint for rollback of insert statement if needed
      repoConn.setAutoCommit(false);
      savePoint = repoConn.setSavepoint();

      int inserted = preparedStatement.executeUpdate();
      // No row was inserted, so the table type does not exist for this ADM. This is a
      // NotAuthorizedOrNotFoundException, not a SQLException, so the catch below does not roll it
      // back.
      if (inserted == 0) {
        throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle(
                "TABLE_TYPE_NOT_FOUND", createObjectDetails.getTableType())
        );
      }

      // Return newly created object
      ObjectSummary createdObject = getObject(admId,applicationShortName,createObjectDetails.getName());
      repoConn.commit();
      return createdObject;
    } catch (SQLException exception) {
      // Rolls back only on SQL errors. Other runtime exceptions leave the insert pending on the
      // connection.
      SQLUtils.rollback(repoConn, savePoint);
      throw exception;
    } finally {
      // Closes the target database connection opened above along with the statement. The
      // repository connection is owned by the caller and stays open.
      JDBCUtil.close(targetConnection, preparedStatement);
    }
  }

  /**
   * Gets all the objects for the specified ADM ID.
   *
   * @param admId adm id
   * @param applicationShortNames Application short names
   * @return List of objects for the ADM ID and application short names
   * @throws SQLException Errors from the database
   */
  public List<ObjectSummary> getAllAdmObjects(String admId, List<String> applicationShortNames)
          throws SQLException {
    // Ensure the ADM id is valid and readable
    new AdmManager(repoConn).getAdm(admId);

    PreparedStatement preparedStatement = null;
    ResultSet resultSet = null;
    // This text contains the placeholder "c.appl_short_name = ?" on purpose. The branches below
    // rewrite it by literal string replacement, so any edit to that fragment must also be made in
    // both replace calls.
    String sqlQuery = "WITH mapping AS " +
            "    (SELECT c.ddrm_id, c.appl_short_name, c.schema_name " +
            "        FROM sysman.db_ddrm_tgt_assocs c JOIN sysman.db_ddrm_defs d " +
            "ON c.ddrm_id = d.ddrm_id AND c.ddrm_ref_tgt_id = d.ddrm_src_tgt_id " +
            "        WHERE c.ddrm_id = ? AND c.appl_short_name = ?) " +
            "SELECT * FROM (" +
            "    SELECT t.table_name AS object_name, " +
            "        t.table_type AS object_type, " +
            "        'Table' AS ao_type, " +
            "        t.ops_name, " +
            "        t.user_comment " +
            "    FROM sysman.db_ddrm_tables t JOIN mapping " +
            "ON t.ddrm_id = mapping.ddrm_id AND t.as_name = mapping.appl_short_name " +
            "    UNION " +
            "    SELECT v.view_name AS object_name, " +
            "        v.view_type AS object_type, " +
            "        decode(v.editioning_view,  'Y', 'Edition View', 'Other') AS ao_type, " +
            "        v.ops_name, " +
            "        v.user_comment " +
            "    FROM sysman.db_ddrm_views v JOIN mapping " +
            "ON v.ddrm_id = mapping.ddrm_id AND v.as_name = mapping.appl_short_name" +
            ")";
    boolean isFilterPresent = false;
    List<ObjectSummary> objectList = new ArrayList<>();
    if (applicationShortNames != null && !applicationShortNames.isEmpty()) {
      isFilterPresent = true;
      StringBuilder sb = new StringBuilder();
      // Builds one placeholder per name. For three names, sb is ", ?, ?, ?", and substring(2)
      // gives "?, ?, ?".
      int n = applicationShortNames.size();
      for (int i = 0; i < n; ++i) {
        sb.append(", ?");
      }
      // Replace pre-defined filter clause with IN with list of filter values
      sqlQuery = sqlQuery.replace("c.appl_short_name = ?",
              "c.appl_short_name IN ( " + sb.substring(2) + " )");
    }
    // if application short name is not specificed, replace filter clause with blank
    else{
      // With no filter, the whole "AND c.appl_short_name = ?" clause is removed, leaving admId as
      // the only bind variable.
      sqlQuery = sqlQuery.replace("AND c.appl_short_name = ?","");
    }

    try {
      preparedStatement = repoConn.prepareStatement(sqlQuery);
      preparedStatement.setString(1, admId);
      // Bind variable values.
      if (isFilterPresent) {
        int n = applicationShortNames.size();
        for (int i = 0; i < n; ++i) {
          // Placeholder 1 is admId, so the names fill placeholders 2 through n+1 in list order.
          preparedStatement.setString(i + 2, applicationShortNames.get(i));
        }
      }

      resultSet = preparedStatement.executeQuery();
      while (resultSet.next()) {
        objectList.add(ObjectSummary.fromResultSet(resultSet));
      }
    } finally {
      JDBCUtil.close(preparedStatement, resultSet);
    }
    return objectList;
  }

  /**
   * Gets the specified object for the specified ADM ID and application short name.
   *
   * @param admId adm id
   * @param applicationShortName application short name
   * @param objectName object name
   * @return Summary of the specified object
   * @throws SQLException Errors from the database
   */
  public ObjectSummary getObject(String admId, String applicationShortName,
                                 String objectName)
          throws SQLException {
    return getObject(admId, applicationShortName, objectName, false);
  }

  /**
   * isForModify is passed to getApplication, so update and delete also check that the application
   * may be modified, while plain reads only check that it is readable.
   */
  private ObjectSummary getObject(String admId, String applicationShortName,
                                  String objectName, boolean isForModify)
          throws SQLException {
    DMSUtils.validateParameters(
            new Parameter("objectName", objectName)
    );

    // Ensure the application is valid and readable
    new ApplicationManager(repoConn).getApplication(admId, applicationShortName, isForModify);

    PreparedStatement preparedStatement = null;
    ResultSet resultSet = null;
    try {
      preparedStatement = repoConn.prepareStatement(
              "WITH mapping AS " +
                      "    (SELECT c.ddrm_id, c.appl_short_name, c.schema_name " +
                      "        FROM sysman.db_ddrm_tgt_assocs c JOIN sysman.db_ddrm_defs d " +
                      "ON c.ddrm_id = d.ddrm_id AND c.ddrm_ref_tgt_id = d.ddrm_src_tgt_id " +
                      "        WHERE c.ddrm_id = ? AND c.appl_short_name = ?) " +
                      "SELECT * FROM (" +
                      "    SELECT t.table_name AS object_name, " +
                      "        t.table_type AS object_type, " +
                      "        'Table' AS ao_type, " +
                      "        t.ops_name, " +
                      "        t.user_comment " +
                      "    FROM sysman.db_ddrm_tables t JOIN mapping " +
                      "ON t.ddrm_id = mapping.ddrm_id AND t.as_name = mapping.appl_short_name " +
                      "    UNION " +
                      "    SELECT v.view_name AS object_name, " +
                      "        v.view_type AS object_type, " +
                      "        decode(v.editioning_view,  'Y', 'Edition View', 'Other') AS ao_type, " +
                      "        v.ops_name, " +
                      "        v.user_comment " +
                      "    FROM sysman.db_ddrm_views v JOIN mapping " +
                      "ON v.ddrm_id = mapping.ddrm_id AND v.as_name = mapping.appl_short_name" +
                      ") WHERE object_name = ?"
      );
      preparedStatement.setString(1, admId);
      preparedStatement.setString(2, applicationShortName);
      // The object name is matched exactly, unlike the case-insensitive lookup in getObjectInfo.
      preparedStatement.setString(3, objectName);

      resultSet = preparedStatement.executeQuery();
      if (resultSet.next()) {
        return ObjectSummary.fromResultSet(resultSet);
      } else {
        // Not finding the object gives the same error whether the ADM, the application or the
        // object is missing.
        throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle(
                "ADM_OR_APPLICATION_OR_OBJECT_NOT_FOUND",
                admId, applicationShortName, objectName)
        );
      }
    } finally {
      JDBCUtil.close(preparedStatement, resultSet);
    }
  }

  /**
   * Updates an object for an ADM.
   *
   * @param admId adm id
   * @param applicationShortName application short name
   * @param objectName object name
   * @param updateObjectDetails Options for updating specified object name
   * @return The updated object summary for the specified object
   * @throws SQLException Errors relating to the database
   */
  public ObjectSummary updateObject(String admId, String applicationShortName,
                                    String objectName,
                                    Map<String, String> updateObjectDetails)
          throws SQLException {
    // Only a map containing exactly one key, "tableType", with a non-blank value gets past
    // validation.
    validateUpdateDetails(updateObjectDetails);

    //  Ensure the table exists and the user has access to it.
    getObject(admId, applicationShortName, objectName, true);
    String newTableType = updateObjectDetails.get("tableType");

    // Attempt to update the object type
    CallableStatement callableStatement = null;
    try {
      // The block raises an error if the new table type does not exist; it is caught below
      callableStatement = repoConn.prepareCall(
              "DECLARE " +
                      "    adm_id varchar2(512) := ?; " +
                      "    application_short_name varchar2(512) := ?; " +
                      "    object_name varchar2(512) := ?; " +
                      "    replace_table_type varchar2(30) := ?; " +
                      "    table_types number := 0; " +
                      "    updates_done number := 0; " +
                      "BEGIN " +
                    // Check if the new table type exists
                      "    SELECT COUNT(*) INTO table_types FROM sysman.db_ddrm_table_types " +
                      "WHERE ddrm_id = adm_id AND table_type = replace_table_type; " +
                      "    IF table_types = 0 THEN " +
                      "        raise_application_error(-20001, 'Table type not found'); " +
                      "    END IF; " +
                    // Try to update the new table type in one of the tables
                      "    UPDATE sysman.db_ddrm_tables SET table_type = replace_table_type " +
                      "        WHERE ddrm_id = adm_id AND as_name = application_short_name AND table_name = object_name; " +
                      "    updates_done := SQL%ROWCOUNT; " +
                    // Try to update the new table type in one of the  views
                      "    UPDATE sysman.db_ddrm_views SET view_type = replace_table_type " +
                      "        WHERE ddrm_id = adm_id AND as_name = application_short_name AND view_name = object_name; " +
                      "   ? := updates_done + SQL%ROWCOUNT; " +
                      "   commit;" +
                      "END;"
      );

      // Bind the input parameters
      callableStatement.setString(1, admId);
      callableStatement.setString(2, applicationShortName);
      callableStatement.setString(3, objectName);
      // Binds the same value held in newTableType. That variable is kept separately only for the
      // error message.
      callableStatement.setString(4, updateObjectDetails.get("tableType"));

      // Register output parameter
      callableStatement.registerOutParameter(5, Types.INTEGER);
      // Execute callable statement
      callableStatement.execute();

      // If the row was successfully updated getObject otherwise throw resource not found error
      if (callableStatement.getInt(5) == 0) {
        throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle(
                "ADM_OR_APPLICATION_OR_OBJECT_NOT_FOUND",
                admId, applicationShortName, objectName)
        );
      } else {
        return getObject(admId, applicationShortName, objectName);
      }
    } catch (SQLException sqlException) {
      // Catch the error if the new table type does not exist
      // All other SQL errors will be thrown
      if(sqlException.getMessage().contains("Table type not found")) {
        throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle(
                "ADM_OR_APPLICATION_OR_OBJECT_OR_TABLE_TYPE_NOT_FOUND",
                admId, applicationShortName,objectName, newTableType)
        );
      }else{
        // Otherwise pass the error up
        throw sqlException;
      }
    } finally {
      JDBCUtil.close(callableStatement);
    }
  }

  /**
   * Deletes a specified object from the Application model ADM. All entries related to the object
   * will also be deleted
   *
   * @param admId adId
   * @param applicationShortName Application short name
   * @param objectName Name of the object to be removed
   * @throws SQLException Error from the database
   */
  public void deleteObject(String admId, String applicationShortName,
                         String objectName) throws SQLException {

    // Get current object to see if it exists
    getObject(admId, applicationShortName, objectName, true);

    // The shared bind order is ADM id, application short name, object name. The constraints delete
    // instead uses its own five-value array, because it matches the object as either the
    // referencing side or the primary side.
    String[] bindVars = new String[]{admId, applicationShortName, objectName};

    Savepoint savepoint = null;
    // Remove entries from all related tables
    try{
      // All deletes run in one transaction. Dependent rows are removed before the table or view
      // row, and a failure at any step rolls everything back to the savepoint.
      repoConn.setAutoCommit(false);
      savepoint = repoConn.setSavepoint();
      // Sensitive columns
      SQLUtils.executeDeleteQuery(repoConn,
              "DELETE FROM sysman.db_ddrm_sensitive_info " +
                      "WHERE ddrm_id = ? AND as_name = ? AND object_name = ?",
              bindVars
      );
      // Referential constraints
      SQLUtils.executeDeleteQuery(repoConn,
              "DELETE FROM sysman.db_ddrm_ref_constraints " +
                      "WHERE ddrm_id = ? AND ((ref_as_name = ? AND ref_table_name = ?) OR " +
                      "(pri_as_name = ? AND pri_table_name = ?))",
              new String[]{admId, applicationShortName, objectName, applicationShortName, objectName}
      );
      // Column groups
      SQLUtils.executeDeleteQuery(repoConn,
              "DELETE FROM sysman.db_ddrm_col_grp " +
                      "WHERE ddrm_id = ? AND as_name = ? AND table_name = ?",
              bindVars
      );
      // Object summary
      boolean isDeleted = SQLUtils.executeDeleteQuery(repoConn,
              "DELETE FROM sysman.db_ddrm_tables " +
                      "WHERE ddrm_id = ? AND as_name = ? AND table_name = ?",
              bindVars
      );
      // The object is either a table or a view, so the views catalog is tried only when the tables
      // delete removed nothing.
      if (!isDeleted) {
        isDeleted = SQLUtils.executeDeleteQuery(repoConn,
                "DELETE FROM sysman.db_ddrm_views " +
                        "WHERE ddrm_id = ? AND as_name = ? AND view_name = ?",
                bindVars
        );
        // If no objects are deleted throw resource not found. Otherwise commit the transaction
        if (!isDeleted) {
          throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle(
                  "ADM_OR_APPLICATION_OR_OBJECT_NOT_FOUND",
                  admId,applicationShortName,objectName)
          );
        }
      }
      repoConn.commit();
    }catch (Exception e) {
      // Rollback all changes
      SQLUtils.rollback(repoConn,savepoint);
      throw e;
    }
  }

  /**
   * Inner class to retrieve object type and table name
   */
  static class ObjectInfo {
    String type;
    String tableName;

    /**
     * Internal helper class containing the object type and table name
     *
     * @param type Type of the object
     * @param tableName Name of the table associated
     */
    ObjectInfo(String type, String tableName) {
      this.type = type;
      this.tableName = tableName;
    }
  }
}
