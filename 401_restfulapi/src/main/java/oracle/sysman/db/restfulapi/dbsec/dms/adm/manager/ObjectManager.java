/*
 * Registers, lists, reads, retypes and removes the tables and editioning views recorded for an
 * application in an ADM, stored in sysman.db_ddrm_tables and sysman.db_ddrm_views of the
 * repository. createObject first asks the source database, over its own connection, whether the
 * name is a table or an editioning view, then inserts into the matching repository table and reads
 * the new row back through getObject. The read queries join both tables to a mapping of
 * association rows, so an object is returned only while its application is associated with the
 * ADM's source target. All repository work shares the one connection held by the instance:
 * createObject and deleteObject turn auto-commit off and roll back to a savepoint on failure,
 * while updateObject commits inside its PL/SQL block.
 */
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
import oracle.sysman.db.restfulapi.dbsec.dms.common.auth.Credential;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.NotAuthorizedOrNotFoundException;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.SQLUtils;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;

public class ObjectManager
{
    private static final LoggerWrapper logger = LoggerWrapper.getInstance(ObjectManager.class);
    /**
     * Repository connection used for every query and transaction here; the caller owns it and no
     * method closes it. createObject and deleteObject switch its auto-commit off and do not switch
     * it back.
     */
    private final Connection repoConn;

    public ObjectManager(Connection repoConn)
    {
        this.repoConn = repoConn;
    }

    /**
     * Requires name and tableTypeName through validateParameters, then caps name at 512 and
     * description at 4000 characters; description may be absent from the required check.
     */
    public static void validateCreateDetails(ObjectSummary createObjectDetails)
    {
        DMSUtils.validateParameters(new Parameter("name", createObjectDetails.getName()),
                new Parameter("tableTypeName", createObjectDetails.getTableTypeName()));
        DMSUtils.validateStringParameterLength("name", createObjectDetails.getName(), 512);
        DMSUtils.validateStringParameterLength("description", createObjectDetails.getDescription(), 4000);
    }

    /**
     * The only change an update accepts is a new table type, so the map must hold exactly one
     * entry, keyed tableTypeName, with a non-blank value. Null or empty gives EMPTY_UPDATE;
     * {"tableTypeName":"A","name":"B"} fails the size check with INVALID_OBJECT_UPDATE;
     * {"tableTypeName":"  "} passes both key checks and fails with INVALID_TABLE_TYPE_FOR_UPDATE.
     */
    private static void validateUpdateDetails(Map<String, String> updateObjectDetails)
    {
        if (updateObjectDetails == null || updateObjectDetails.isEmpty()) {
            throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("EMPTY_UPDATE"));
        }
        if (updateObjectDetails.size() != 1) {
            throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_OBJECT_UPDATE", "tableTypeName"));
        }
        if (!updateObjectDetails.containsKey("tableTypeName")) {
            throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_OBJECT_UPDATE", "tableTypeName"));
        }
        String newTableTypeName = updateObjectDetails.get("tableTypeName");
        if (StringUtils .isBlank(newTableTypeName)) {
            throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_TABLE_TYPE_FOR_UPDATE"));
        }
    }

    /**
     * Result of the source lookup: type is the literal "Table" or "Edition View" from the query,
     * and tableName is the table itself for a table or the base table behind an editioning view.
     */
    static class ObjectInfo {
        String type;
        String tableName;

        ObjectInfo(String type, String tableName) {
            this.type = type;
            this.tableName = tableName;
        }
    }

    /**
     * Looks the name up in the source database dictionary under the application's schema,
     * comparing owner and name through UPPER on both sides so case in the request does not matter.
     * Only the first row is read; no row means neither a table nor an editioning view by that name
     * exists and NotAuthorizedOrNotFoundException is thrown. The statement and result set are
     * closed here, the connection is left to the caller.
     */
    private ObjectInfo getObjectInfo(Connection targetConnection, Application application, String objectName) throws SQLException {
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            preparedStatement = targetConnection.prepareStatement("SELECT t.table_name AS table_name, 'Table' AS type" +
                    " FROM sys.dba_tables t" +
                    " WHERE UPPER(t.owner) = UPPER(?) AND UPPER(t.table_name) = UPPER(?)" +
                    " UNION" +
                    " SELECT v.table_name AS table_name, 'Edition View' AS type" +
                    " FROM sys.dba_editioning_views v" +
                    " WHERE UPPER(v.owner) = UPPER(?) AND UPPER(v.view_name) = UPPER(?)");

            // Both halves of the UNION take the same pair, so positions 1 and 3 carry the schema
            // and 2 and 4 the object name.
            preparedStatement.setString(1, application.getSchemaName());
            preparedStatement.setString(2, objectName);
            preparedStatement.setString(3, application.getSchemaName());
            preparedStatement.setString(4, objectName);

            resultSet = preparedStatement.executeQuery();
            if (!resultSet.next()) {
                throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle("OBJECT_NOT_FOUND", objectName));
            }
            return new ObjectInfo(resultSet.getString("TYPE"), resultSet.getString("TABLE_NAME"));
        }
        finally {
            JDBCUtil.close(preparedStatement, resultSet);
        }
    }

    /**
     * Validates the request, loads the application with the modify flag set, and opens a source
     * connection to classify the object before inserting it. Both inserts are INSERT ... SELECT
     * over the ADM's table types, so an unknown tableTypeName inserts zero rows instead of
     * failing, which is then reported as TABLE_TYPE_NOT_FOUND. The stored name is the one from the
     * request, not the dictionary spelling returned by the lookup.
     */
    public ObjectSummary createObject(String admId, String applicationId, Credential credential, ObjectSummary createObjectDetails)
            throws SQLException, EMCredentialException, InvalidArgumentException
    {
        validateCreateDetails(createObjectDetails);
        Application application = new ApplicationManager(this.repoConn).getApplication(admId, applicationId, true);
        Connection targetConnection = AdmManager.getSourceDbConnection(this.repoConn, admId, credential);
        PreparedStatement preparedStatement = null;
        Savepoint savePoint = null;
        try {
            ObjectInfo objectInfo = getObjectInfo(targetConnection, application, createObjectDetails.getName());
            // Anything other than a table is stored as a view; the view insert has one extra
            // column, view_table_name, filled with the base table name, which pushes the ADM id
            // and type to positions 6 and 7.
            if (objectInfo.type.equalsIgnoreCase("table")) {
                preparedStatement = this.repoConn.prepareStatement("INSERT INTO sysman.db_ddrm_tables (ddrm_id, as_name, table_name, table_type, ops_name, user_comment)" +
                        "     SELECT table_type_info.ddrm_id, ?, ?, table_type_info.table_type, ?, ?" +
                        "     FROM (SELECT * FROM sysman.db_ddrm_table_types WHERE ddrm_id = ? AND table_type = ?) table_type_info");
                preparedStatement.setString(5, admId);
                preparedStatement.setString(6, createObjectDetails.getTableTypeName());
            } else {
                preparedStatement = this.repoConn.prepareStatement("INSERT INTO sysman.db_ddrm_views (ddrm_id, as_name, view_name, view_type, ops_name, user_comment, view_table_name)" +
                        "     SELECT table_type_info.ddrm_id, ?, ?, table_type_info.table_type, ?, ?, ?" +
                        "     FROM (SELECT * FROM sysman.db_ddrm_table_types WHERE ddrm_id = ? AND table_type = ?) table_type_info");
                preparedStatement.setString(5, objectInfo.tableName);
                preparedStatement.setString(6, admId);
                preparedStatement.setString(7, createObjectDetails.getTableTypeName());
            }

            // Positions 1 to 4 line up in both statements: application short name, object name,
            // the fixed ops_name USER_DEFINED and the user's description.
            preparedStatement.setString(1, application.getApplicationShortName());
            preparedStatement.setString(2, createObjectDetails.getName());
            preparedStatement.setString(3, "USER_DEFINED");
            preparedStatement.setString(4, createObjectDetails.getDescription());

            // Auto-commit is turned off before the savepoint is set. A SQLException from the
            // insert or the read-back rolls back to it.
            this.repoConn.setAutoCommit(false);
            savePoint = this.repoConn.setSavepoint();

            int inserted = preparedStatement.executeUpdate();
            // The message is filled from getTableTypeName(), the name the lookup used.
            if (inserted == 0) {
                throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle("TABLE_TYPE_NOT_FOUND", createObjectDetails.getTableTypeName()));
            }

            // The read-back runs on the same connection before commit, so it sees the uncommitted
            // row; it derives the id from the name with ObjectSummary.getIdFromName, and a
            // SQLException from it rolls the insert back. Commit happens only after the row has
            // been read.
            ObjectSummary createdObject = getObject(admId, applicationId, ObjectSummary.getIdFromName(createObjectDetails.getName()));
            this.repoConn.commit();
            return createdObject;
        } catch (SQLException exception) {
            SQLUtils.rollback(this.repoConn, savePoint);
            throw exception;
        } finally {
            // Closes the source connection opened before the try together with the statement; the
            // repository connection stays open.
            JDBCUtil.close(targetConnection, preparedStatement);
        }
    }

    /**
     * Lists every object of the ADM, optionally narrowed to the given applications, sorted by
     * object name. getAdm is called first and its result discarded, so its own checks on the ADM
     * run before the query. Rows are built by ObjectSummary.fromResultSet in query order.
     */
    public List<ObjectSummary> getAllAdmObjects(String admId, List<String> applicationIds) throws SQLException
    {
        AdmManager admManager = new AdmManager(this.repoConn);
        admManager.getAdm(admId);
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        String sqlQuery = "WITH mapping AS" +
                "     (SELECT c.ddrm_id, c.appl_short_name, c.schema_name" +
                "         FROM sysman.db_ddrm_tgt_assocs c JOIN sysman.db_ddrm_defs d ON c.ddrm_id = d.ddrm_id AND c.ddrm_ref_tgt_id = d.ddrm_src_tgt_id" +
                "         WHERE c.ddrm_id = ? AND c.appl_short_name = ?)" +
                " SELECT * FROM (" +
                "    SELECT mapping.appl_short_name AS APPL_SHORT_NAME, t.table_name AS OBJECT_NAME," +
                "         t.table_type AS object_type," +
                "         'Table' AS ao_type," +
                "         t.ops_name," +
                "         t.user_comment," +
                "         mapping.schema_name" +
                "     FROM sysman.db_ddrm_tables t JOIN mapping ON t.ddrm_id = mapping.ddrm_id AND t.as_name = mapping.appl_short_name" +
                "     UNION" +
                "     SELECT mapping.appl_short_name, v.view_name," +
                "         v.view_type AS object_type," +
                "         decode(v.editioning_view,  'Y', 'Edition View', 'Other') AS ao_type," +
                "         v.ops_name," +
                "         v.user_comment," +
                "         mapping.schema_name" +
                "     FROM sysman.db_ddrm_views v JOIN mapping ON v.ddrm_id = mapping.ddrm_id AND v.as_name = mapping.appl_short_name" +
                ")";
        boolean isFilterPresent = false;
        List<ObjectSummary> objectList = new ArrayList<>();

        // A null or empty list drops the application condition together with its AND, leaving only
        // c.ddrm_id = ?. Otherwise one placeholder per id is built: for 3 ids sb is ", ?, ?, ?",
        // substring(2) gives "?, ?, ?", and the condition becomes c.appl_short_name IN ( ?, ?, ?
        // ).
        if (applicationIds == null || applicationIds.isEmpty()) {
            sqlQuery = sqlQuery.replace("AND c.appl_short_name = ?", "");
        } else {
            isFilterPresent = true;
            StringBuilder sb = new StringBuilder();
            int n= applicationIds.size();
            for(int i=0; i<n; i++) {
                sb.append(", ?");
            }
            sqlQuery = sqlQuery.replace("c.appl_short_name = ?", "c.appl_short_name IN ( " + sb.substring(2) + " )");
        }

        // The ORDER BY is appended after the closing parenthesis, so it sorts the combined table
        // and view rows of the outer SELECT.
        sqlQuery += " ORDER BY " + "OBJECT_NAME";

        try {
            preparedStatement = this.repoConn.prepareStatement(sqlQuery);
            // Position 1 is always the ADM id; the application placeholders follow in list order,
            // so for ids [a, b] the short names of a and b go to positions 2 and 3.
            preparedStatement.setString(1, admId);
            if (isFilterPresent) {
                int n= applicationIds.size();
                for(int i=0; i<n; i++) {
                    preparedStatement.setString(i + 2, Application.getShortNameFromId(applicationIds.get(i)));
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
     * Public reads never require the ADM to be modifiable, so the modify flag is always false
     * here.
     */
    public ObjectSummary getObject(String admId, String applicationId, String objectId) throws SQLException
    {
        return getObject(admId, applicationId, objectId, false);
    }

    /**
     * Shared by reads and by update and delete, which pass isForModify true so getApplication
     * applies its modify checks. The query is the listing query limited to one application short
     * name and an outer object_name filter, with the name taken from the id through
     * ObjectSummary.getNameFromId. Views report ao_type Edition View when editioning_view is Y and
     * Other otherwise. Only the first matching row is read, and no row gives
     * ADM_OR_APPLICATION_OR_OBJECT_NOT_FOUND.
     */
    private ObjectSummary getObject(String admId, String applicationId, String objectId, boolean isForModify) throws SQLException
    {
        DMSUtils.validateParameters(new Parameter("objectId", objectId));
        ApplicationManager applicationManager = new ApplicationManager(this.repoConn);
        Application application = applicationManager.getApplication(admId, applicationId, isForModify);
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            preparedStatement = this.repoConn.prepareStatement("WITH mapping AS" +
                    "     (SELECT c.ddrm_id, c.appl_short_name, c.schema_name" +
                    "         FROM sysman.db_ddrm_tgt_assocs c JOIN sysman.db_ddrm_defs d ON c.ddrm_id = d.ddrm_id AND c.ddrm_ref_tgt_id = d.ddrm_src_tgt_id" +
                    "         WHERE c.ddrm_id = ? AND c.appl_short_name = ?)" +
                    " SELECT * FROM (" +
                    "    SELECT mapping.appl_short_name AS APPL_SHORT_NAME, t.table_name AS OBJECT_NAME," +
                    "         t.table_type AS object_type," +
                    "         'Table' AS ao_type," +
                    "         t.ops_name," +
                    "         t.user_comment," +
                    "         mapping.schema_name" +
                    "     FROM sysman.db_ddrm_tables t JOIN mapping ON t.ddrm_id = mapping.ddrm_id AND t.as_name = mapping.appl_short_name" +
                    "     UNION" +
                    "     SELECT mapping.appl_short_name, v.view_name," +
                    "         v.view_type AS object_type," +
                    "         decode(v.editioning_view,  'Y', 'Edition View', 'Other') AS ao_type," +
                    "         v.ops_name," +
                    "         v.user_comment," +
                    "         mapping.schema_name" +
                    "     FROM sysman.db_ddrm_views v JOIN mapping ON v.ddrm_id = mapping.ddrm_id AND v.as_name = mapping.appl_short_name)" +
                    " WHERE object_name = ?");

            preparedStatement.setString(1, admId);
            // Binds the short name returned by getApplication, not the application id from the
            // request.
            preparedStatement.setString(2, application.getApplicationShortName());
            preparedStatement.setString(3, ObjectSummary.getNameFromId(objectId));

            resultSet = preparedStatement.executeQuery();
            if (!resultSet.next()) {
                throw new NotAuthorizedOrNotFoundException(
                        DMSUtils.getStringFromDmsResourceBundle("ADM_OR_APPLICATION_OR_OBJECT_NOT_FOUND", admId, applicationId, objectId));
            }
            return ObjectSummary.fromResultSet(resultSet);
        } finally {
            JDBCUtil.close(preparedStatement, resultSet);
        }
    }

    /**
     * Changes only the table type of one object, after validateUpdateDetails and a read with the
     * modify flag that also proves the object exists. The PL/SQL block checks that the type exists
     * for the ADM, updates both the tables and views rows, returns the combined row count in
     * position 5 and commits itself. The returned summary is re-read through the public getObject.
     */
    public ObjectSummary updateObject(String admId, String applicationId, String objectId, Map<String, String> updateObjectDetails) throws SQLException
    {
        validateUpdateDetails(updateObjectDetails);

        ObjectSummary object = getObject(admId, applicationId, objectId, true);
        String newTableTypeName = updateObjectDetails.get("tableTypeName");
        // The comparison is exact and case-sensitive: changing "PII" to "PII" is rejected as
        // EMPTY_UPDATE, while "pii" goes on to the database, where the type lookup is also an
        // exact match.
        if (object.getTableTypeName().equals(newTableTypeName)) {
            throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("EMPTY_UPDATE"));
        }

        CallableStatement callableStatement = null;
        try {
            // Binds are ADM id, application short name, object name and new type in positions 1 to
            // 4, with position 5 as the integer out value. A missing type raises -20001 with the
            // text matched in the catch below.
            callableStatement = this.repoConn.prepareCall("DECLARE" +
                    "     adm_id varchar2(512) := ?;" +
                    "     application_short_name varchar2(512) := ?;" +
                    "     object_name varchar2(512) := ?;" +
                    "     replace_table_type varchar2(30) := ?;" +
                    "     table_types number := 0;" +
                    "     updates_done number := 0;" +
                    " BEGIN" +
                    "     SELECT COUNT(*) INTO table_types FROM sysman.db_ddrm_table_types WHERE ddrm_id = adm_id AND table_type = replace_table_type;" +
                    "     IF table_types = 0 THEN" +
                    "         raise_application_error(-20001, 'Table type not found');" +
                    "     END IF;" +
                    "     UPDATE sysman.db_ddrm_tables SET table_type = replace_table_type" +
                    "         WHERE ddrm_id = adm_id AND as_name = application_short_name AND table_name = object_name;" +
                    "     updates_done := SQL%ROWCOUNT;" +
                    "     UPDATE sysman.db_ddrm_views SET view_type = replace_table_type" +
                    "         WHERE ddrm_id = adm_id AND as_name = application_short_name AND view_name = object_name;" +
                    "    ? := updates_done + SQL%ROWCOUNT;" +
                    "    commit;" +
                    "END;");
            callableStatement.setString(1, admId);
            callableStatement.setString(2, object.getApplicationShortName());
            callableStatement.setString(3, object.getName());
            callableStatement.setString(4, newTableTypeName);
            callableStatement.registerOutParameter(5, Types.INTEGER);
            callableStatement.execute();
            // The out value adds the rows changed in the tables and views updates; zero means no
            // row matched by the time the block ran, reported as not found.
            if (callableStatement.getInt(5) == 0) {
                throw new NotAuthorizedOrNotFoundException(
                        DMSUtils.getStringFromDmsResourceBundle("ADM_OR_APPLICATION_OR_OBJECT_NOT_FOUND", admId, applicationId, objectId));
            }
            return getObject(admId, applicationId, objectId);
        } catch (SQLException sqlException) {
            // The PL/SQL error is recognised only by its message text, so the string here must
            // stay identical to the one in raise_application_error; any other SQLException is
            // rethrown as is.
            if (sqlException.getMessage().contains("Table type not found")) {
                throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle(
                        "ADM_OR_APPLICATION_OR_OBJECT_OR_TABLE_TYPE_NOT_FOUND",
                        admId, applicationId, objectId, newTableTypeName));
            }
            throw sqlException;
        } finally {
            JDBCUtil.close(callableStatement);
        }
    }

    /**
     * Removes one object and the rows that refer to it, reading it first with the modify flag.
     * Dependents go first: sensitive info, referential constraints where the object is either
     * side, then column groups; after that the object row is deleted from the tables table,
     * falling back to the views table. Everything runs after one savepoint, so any exception,
     * including the not-found case, rolls all deletes back before it is rethrown.
     */
    public void deleteObject(String admId, String applicationId, String objectId) throws SQLException
    {
        ObjectSummary object = getObject(admId, applicationId, objectId, true);
        String applicationShortName = object.getApplicationShortName();
        String objectName = object.getName();
        String[] bindVars = { admId, applicationShortName, objectName };
        Savepoint savepoint = null;

        try {
            this.repoConn.setAutoCommit(false);
            savepoint = this.repoConn.setSavepoint();

            SQLUtils.executeDeleteQuery(this.repoConn, "DELETE FROM sysman.db_ddrm_sensitive_info WHERE ddrm_id = ? AND as_name = ? AND object_name = ?", bindVars);
            // The application and name pair is bound twice, once for the referencing side and once
            // for the primary side of a constraint, which is why this delete takes five values.
            SQLUtils.executeDeleteQuery(this.repoConn, "DELETE FROM sysman.db_ddrm_ref_constraints WHERE ddrm_id = ?"
                        + " AND ((ref_as_name = ? AND ref_table_name = ?) OR (pri_as_name = ? AND pri_table_name = ?))",
                        new String[] { admId, applicationShortName, objectName, applicationShortName, objectName });
            SQLUtils.executeDeleteQuery(this.repoConn, "DELETE FROM sysman.db_ddrm_col_grp WHERE ddrm_id = ? AND as_name = ? AND table_name = ?", bindVars);

            // A false result from the tables delete sends the same bind values to the views
            // delete; false from both means the object is reported as not found.
            boolean isDeleted = SQLUtils.executeDeleteQuery(this.repoConn, "DELETE FROM sysman.db_ddrm_tables WHERE ddrm_id = ? AND as_name = ? AND table_name = ?", bindVars);
            if (!isDeleted) {
                isDeleted = SQLUtils.executeDeleteQuery(this.repoConn, "DELETE FROM sysman.db_ddrm_views WHERE ddrm_id = ? AND as_name = ? AND view_name = ?", bindVars);
                if (!isDeleted) {
                    throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle("ADM_OR_APPLICATION_OR_OBJECT_NOT_FOUND", admId, applicationId, objectId));
                }
            }
            this.repoConn.commit();
        } catch (Exception exception) {
            SQLUtils.rollback(this.repoConn, savepoint);
            throw exception;
        }
    }
}
