/*
 * Creates, reads and deletes user-defined table types of an ADM in sysman.db_ddrm_table_types over
 * a repository connection owned by the caller. Create and delete load the ADM through AdmManager
 * and pass it to validateCanModifyAdm first, and public reads skip that check. After a successful
 * change each one updates the ADM's modified time through ADMSQLBean and only logs a failure of
 * that step. Delete runs a PL/SQL block that refuses to remove a type still used by any table or
 * view row and commits itself.
 */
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

public class TableTypeManager
{
    private static final LoggerWrapper logger = LoggerWrapper.getInstance(TableTypeManager.class);
    private final Connection repoConn;

    public TableTypeManager(Connection repoConn)
    {
        this.repoConn = repoConn;
    }

    /**
     * A name is limited to 30 characters, the same size as the variable ObjectManager.updateObject
     * uses for a new type; a description is limited to 4000.
     */
    private static void validateLengths(String name, String description)
    {
        DMSUtils.validateStringParameterLength("name", name, 30);
        DMSUtils.validateStringParameterLength("description", description, 4000);
    }

    /**
     * Inserts one row marked is_sys_defined N with ops_name USER_DEFINED, after the name and
     * length checks and the ADM modify check. There is no commit call here, so whether the row
     * persists depends on the connection's auto-commit state. The request bean is returned
     * unchanged rather than re-read; zero inserted rows give ADM_NOT_FOUND.
     */
    public TableType createTableType(String admId, TableType createTableTypeDetails) throws SQLException
    {
        DMSUtils.validateParameters(new Parameter("name", createTableTypeDetails.getName()));
        validateLengths(createTableTypeDetails.getName(), createTableTypeDetails.getDescription());

        AdmManager admManager = new AdmManager(this.repoConn);
        Adm adm = admManager.getAdm(admId);
        AdmManager.validateCanModifyAdm(adm);

        PreparedStatement preparedStatement = null;
        try {
            preparedStatement = this.repoConn.prepareStatement("INSERT INTO sysman.db_ddrm_table_types (ddrm_id, table_type, is_sys_defined, ops_name, user_comment) VALUES (?,?,'N','USER_DEFINED',?)");
            preparedStatement.setString(1, admId);
            preparedStatement.setString(2, createTableTypeDetails.getName());
            preparedStatement.setString(3, createTableTypeDetails.getDescription());

            int tableTypesCreated = preparedStatement.executeUpdate();
            if (tableTypesCreated == 0) {
                throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle("ADM_NOT_FOUND", admId));
            }
            // A failure to record the modified time is logged and swallowed, so the inserted type
            // stays and the call still succeeds.
            try {
                ADMSQLBean.setAppDataModelMTime(admId);
            } catch (SQLException sqlException) {
                logger.error("Error occurred while trying to modify ADM modified time in createTableType", sqlException);
            }
            return createTableTypeDetails;
        } finally {
            JDBCUtil.close(preparedStatement);
        }
    }

    public TableType getTableType(String admId, String tableTypeId) throws SQLException
    {
        return getTableType(admId, tableTypeId, false);
    }

    /**
     * Resolves the name from the id through TableType.getNameFromId and matches table_type exactly
     * within the ADM. getAdm runs in both modes; only isForModify adds validateCanModifyAdm. Only
     * the first row is read, and none gives ADM_OR_TABLE_TYPE_NOT_FOUND.
     */
    private TableType getTableType(String admId, String tableTypeId, boolean isForModify) throws SQLException
    {
        DMSUtils.validateParameters(new Parameter("tableTypeId", tableTypeId));

        AdmManager admManager = new AdmManager(this.repoConn);
        Adm adm = admManager.getAdm(admId);

        if (isForModify) {
            AdmManager.validateCanModifyAdm(adm);
        }

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            preparedStatement = this.repoConn.prepareStatement("SELECT table_type, user_comment FROM sysman.db_ddrm_table_types WHERE ddrm_id = ? AND table_type = ?");
            preparedStatement.setString(1, admId);
            preparedStatement.setString(2, TableType.getNameFromId(tableTypeId));

            resultSet = preparedStatement.executeQuery();
            if (!resultSet.next()) {
                throw new NotAuthorizedOrNotFoundException(
                        DMSUtils.getStringFromDmsResourceBundle("ADM_OR_TABLE_TYPE_NOT_FOUND", admId, tableTypeId));
            }
            return TableType.fromResultSet(resultSet);
        } finally {
            JDBCUtil.close(preparedStatement, resultSet);
        }
    }

    /**
     * Reads the type with the modify check, then runs a block that counts tables and views of the
     * ADM using the type, raises -20001 if the count is above zero, deletes the type and returns
     * the deleted row count in position 3. A count of zero means the row was gone by the time the
     * block ran and is reported as not found.
     */
    public void deleteTableType(String admId, String tableTypeId) throws SQLException
    {
        TableType tableType = getTableType(admId, tableTypeId, true);

        CallableStatement callableStatement = null;
        try {
            callableStatement = repoConn.prepareCall("DECLARE" +
                    "     dependent_objects number := 0;" +
                    "     adm_id sysman.db_ddrm_table_types.ddrm_id%type := ?;" +
                    "     type_name sysman.db_ddrm_table_types.table_type%type := ?;" +
                    " BEGIN" +
                    "     SELECT COUNT(*) INTO dependent_objects FROM (" +
                    "         SELECT table_name FROM sysman.db_ddrm_tables WHERE ddrm_id = adm_id AND table_type = type_name" +
                    "         UNION" +
                    "         SELECT view_name FROM sysman.db_ddrm_views WHERE ddrm_id = adm_id AND view_type = type_name" +
                    "     );" +
                    "     IF dependent_objects > 0 THEN" +
                    "         raise_application_error(-20001, 'Table type in use');" +
                    "     END IF;" +
                    "     DELETE FROM sysman.db_ddrm_table_types WHERE ddrm_id = adm_id AND table_type = type_name;" +
                    "     ? := SQL%ROWCOUNT;" +
                    "     commit;" +
                    " END;");
            callableStatement.setString(1, admId);
            callableStatement.setString(2, tableType.getName());
            callableStatement.registerOutParameter(3, Types.INTEGER);
            callableStatement.execute();
            if (callableStatement.getInt(3) == 0) {
                throw new NotAuthorizedOrNotFoundException(
                        DMSUtils.getStringFromDmsResourceBundle("ADM_OR_TABLE_TYPE_NOT_FOUND", admId, tableTypeId));
            }
            // Runs only after a delete that removed a row; a failure here is logged and does not
            // undo the committed delete.
            try {
                ADMSQLBean.setAppDataModelMTime(admId);
            } catch (SQLException sqlException) {
                logger.error("Error occurred while trying to modify ADM modified time in deleteTableType", sqlException);
            }
        } catch (SQLException sqlException) {
            // The in-use error is recognised only by its message text, which must match the
            // raise_application_error string above; it becomes IncorrectStateException naming the
            // type, and other SQL errors are rethrown.
            if (sqlException.getMessage().contains("Table type in use")) {
                throw new IncorrectStateException(DMSUtils.getStringFromDmsResourceBundle("TABLE_TYPE_IN_USE", tableType.getName()));
            }
            throw sqlException;
        } finally {
            JDBCUtil.close(callableStatement);
        }
    }
}
