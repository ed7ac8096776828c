package oracle.sysman.db.restfulapi.dbsec.dms.adm.manager;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import oracle.sysman.db.appdatamodels.model.applicationModule.ADMSQLBean;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.Adm;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.TableType;
import oracle.sysman.db.restfulapi.dbsec.dms.common.Parameter;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.IncorrectStateException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.NotAuthorizedOrNotFoundException;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Manager class for handling managing and manipulating table type objects.
 */
public class TableTypeManager {

  private final static LoggerWrapper logger = LoggerWrapper.getInstance(TableTypeManager.class);
  private final Connection repoConn;

  /**
   * Constructor for TableTypeManager
   *
   * @param repoConn Repository Connection
   */
  public TableTypeManager(Connection repoConn) {
    this.repoConn = repoConn;
  }

  /**
   * Validate the length of the input parameters
   *
   * @param name table type's name
   * @param description table type's description
   */
  private static void validateLengths(String name, String description) {
    DMSUtils.validateStringParameterLength("name", name, 30);
    DMSUtils.validateStringParameterLength("description", description, 4000);
  }

  /**
   * Creates an table type for an ADM
   *
   * @param admId adm id
   * @param createTableTypeDetails The details needed to create the table type.
   * @return Information about the created table type
   * @throws SQLException Errors dues to database
   */
  public TableType createTableType(String admId, TableType createTableTypeDetails)
          throws SQLException {
    // Validate the add table type details
    DMSUtils.validateParameters(new Parameter("name", createTableTypeDetails.getName()));
    // The 30-character limit on the name matches the table type limit used for objects and
    // updates.
    validateLengths(createTableTypeDetails.getName(), createTableTypeDetails.getDescription());

    // Ensure the ADM exists
    Adm adm = new AdmManager(repoConn).getAdm(admId);
    // Only an ADM that passes validateCanModifyAdm may get new table types.
    AdmManager.validateCanModifyAdm(adm);

    PreparedStatement preparedStatement = null;

    try {
      preparedStatement = repoConn.prepareStatement(
              "INSERT INTO sysman.db_ddrm_table_types " +
              "(ddrm_id, table_type, is_sys_defined, ops_name, user_comment) " +
              "VALUES (?,?,'N','USER_DEFINED',?)"
      );

      preparedStatement.setString(1, admId);
      preparedStatement.setString(2, createTableTypeDetails.getName());
      preparedStatement.setString(3, createTableTypeDetails.getDescription());


      int tableTypesCreated = preparedStatement.executeUpdate();
      if (tableTypesCreated == 0) {
        throw new NotAuthorizedOrNotFoundException(
                DMSUtils.getStringFromDmsResourceBundle("ADM_NOT_FOUND", admId)
        );
      }

      // Update the Timestamp of last modification.
      try {
        ADMSQLBean.setAppDataModelMTime(admId);
      } catch (SQLException exception) {
        logger.error("Error occurred while trying to modify ADM modified time in createTableType",
                exception);
      }

      // Returns the request body as given, not a re-read of the stored row.
      return createTableTypeDetails;
    } finally {
      JDBCUtil.close(preparedStatement);
    }
  }

  /**
   * Get the table type information for the specified ADM
   *
   * @param admId adm id
   * @param tableTypeName name of the table type
   * @return Information about the table type
   * @throws SQLException Errors due to database
   */
  public TableType getTableType(String admId, String tableTypeName) throws SQLException {
    return getTableType(admId, tableTypeName, false);
  }

  private TableType getTableType(String admId, String tableTypeName, boolean isForModify) throws SQLException {
    // Validate the input parameters
    DMSUtils.validateParameters(
            new Parameter("tableTypeName", tableTypeName)
    );
    DMSUtils.validateStringParameterLength("tableTypeName", tableTypeName, 30);

    // Ensure the ADM exists
    Adm adm = new AdmManager(repoConn).getAdm(admId);
    // Only callers that intend to change data require the ADM to be modifiable. Plain reads need
    // it only to exist.
    if(isForModify) {
      AdmManager.validateCanModifyAdm(adm);
    }

    PreparedStatement preparedStatement = null;
    ResultSet resultSet = null;
    try {
      preparedStatement = repoConn.prepareStatement(
        "SELECT table_type, user_comment " +
        "FROM sysman.db_ddrm_table_types " +
        "WHERE ddrm_id = ? AND table_type = ?"
      );
      preparedStatement.setString(1, admId);
      preparedStatement.setString(2, tableTypeName);

      resultSet = preparedStatement.executeQuery();
      if (resultSet.next()) {
        return TableType.fromResultSet(resultSet);
      } else {
        throw new NotAuthorizedOrNotFoundException(
                DMSUtils.getStringFromDmsResourceBundle("ADM_OR_TABLE_TYPE_NOT_FOUND",
                        admId, tableTypeName)
        );
      }
    } finally {
      JDBCUtil.close(preparedStatement, resultSet);
    }
  }

  /**
   * Delete the specified table type for the specified ADM. An exception is thrown if the table
   * type is in use by a table or view
   *
   * @param admId adm id
   * @param tableTypeName Name of the table type to be removed
   * @throws SQLException Database errors or if the deletion is prohibited due to table type in use
   */
  public void deleteTableType(String admId, String tableTypeName) throws SQLException {
    // Ensure the table type exists and the ADM can be modified
    getTableType(admId, tableTypeName, true);

    CallableStatement callableStatement = null;
    try {
      // The dependency check, the delete and the commit run inside one block, so a type cannot be
      // deleted while any table or view in the same ADM still uses it.
      callableStatement = repoConn.prepareCall(
              "DECLARE " +
                      "    dependent_objects number := 0; " +
                      "    adm_id sysman.db_ddrm_table_types.ddrm_id%type := ?; " +
                      "    type_name sysman.db_ddrm_table_types.table_type%type := ?; " +
                      "BEGIN " +
                    // Check if the table type is used by tables or views
                      "    SELECT COUNT(*) INTO dependent_objects FROM ( " +
                      "        SELECT table_name FROM sysman.db_ddrm_tables WHERE ddrm_id = adm_id AND table_type = type_name " +
                      "        UNION " +
                      "        SELECT view_name FROM sysman.db_ddrm_views WHERE ddrm_id = adm_id AND view_type = type_name " +
                      "    ); " +
                      "    IF dependent_objects > 0 THEN " +
                      "        raise_application_error(-20001, 'Table type in use'); " +
                      "    END IF; " +
                    // If there is no error, then delete the table type
                      "    DELETE FROM sysman.db_ddrm_table_types WHERE ddrm_id = adm_id AND table_type = type_name; " +
                      "    ? := SQL%ROWCOUNT; " +
                      "    commit; " +
                      "END;"
      );

      // Bind the two input strings
      callableStatement.setString(1, admId);
      callableStatement.setString(2, tableTypeName);

      // Register the output integer for the delete statement
      callableStatement.registerOutParameter(3, Types.INTEGER);
      // Execute the callable statement
      callableStatement.execute();

      // Throw an error if the table type isn't found. Otherwise update the modification timestamp
      if (callableStatement.getInt(3) == 0) {
        throw new NotAuthorizedOrNotFoundException(
                DMSUtils.getStringFromDmsResourceBundle("ADM_OR_TABLE_TYPE_NOT_FOUND",
                        admId, tableTypeName)
        );
      } else {
        // Update the Timestamp of last modification.
        try {
          ADMSQLBean.setAppDataModelMTime(admId);
        } catch (SQLException exception) {
          logger.error("Error occurred while trying to modify ADM modified time in deleteTableType",
                  exception);
        }
      }
    } catch (SQLException exception) {
      // Check if the table type is in use, throw an error for this
      if (exception.getMessage().contains("Table type in use")) {
        throw new IncorrectStateException(
                DMSUtils.getStringFromDmsResourceBundle("TABLE_TYPE_IN_USE", tableTypeName)
        );
      } else {
        // Otherwise pass the error upward
        throw exception;
      }
    } finally {
      JDBCUtil.close(callableStatement);
    }
  }
}
