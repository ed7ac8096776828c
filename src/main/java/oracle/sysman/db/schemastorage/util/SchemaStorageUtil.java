/*
 * Builds and runs SQL against a monitored database target on behalf of schema tools.
 * getTargetConnection takes a connection from the current security context, switchContainer moves
 * that session into a pluggable database, and deleteObjects combines both to issue one DROP per
 * object, quoting names through quoteIdentifier.
 */
package oracle.sysman.db.schemastorage.util;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import oracle.sysman.db.schemastorage.model.LwSchemaObject;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;

public class SchemaStorageUtil {

    /**
     * Returns null when the security context has no connection for the given target name and type,
     * so callers must handle a null result.
     */
    public static EMConnection getTargetConnection(String targetName, String targetType) {
        EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
        EMTargetConnection targetConn = null;
        EMConnection conn = null;
        targetConn = secContext.getTargetConnection(targetName, targetType);
        if (targetConn != null) {
            conn = (EMConnection) targetConn.getConnection();
        }
        return conn;
    }

    public static void switchContainer(EMConnection conn, String pdbName) throws SQLException {
        // A null or empty name is a no-op, and the session stays in its current container.
        if (pdbName != null && !pdbName.isEmpty()) {
            PreparedStatement stmt = null;
            try {
                // The container name is passed through SQLCheckUtil.SimpleSQLName before it is
                // concatenated, because a container name cannot be a bind variable in this
                // statement.
                String sql = "ALTER SESSION SET CONTAINER = " + SQLCheckUtil.SimpleSQLName(pdbName);
                stmt = conn.prepareStatement(sql);
                stmt.execute();
            } catch (SQLException e) {
                throw e;
            } finally {
                JDBCUtil.close(stmt);
            }
        }
    }

    /**
     * A null or empty list returns without opening a connection.
     */
    public static void deleteObjects(List<LwSchemaObject> objects, String objectType) throws Exception {
        if (objects == null || objects.isEmpty()) {
            return;
        }
        // The connection is looked up once, from the first object's target, and reused for every
        // later object. The container is still switched per object.
        EMConnection targetConn = null;
        for (LwSchemaObject obj : objects) {

            StringBuffer deleteSql = new StringBuffer("DROP ");

            // Map internal type names to their SQL keywords
            if (objectType.equals("JAVASOURCE")) {
                objectType = "JAVA SOURCE";
            } else if (objectType.equals("JAVACLASS")) {
                objectType = "JAVA CLASS";
            } else if (objectType.equals("PACKAGE_BODY")) {
                objectType = "PACKAGE BODY";
            }

            // Each word of a multi-word type is checked separately, so "PACKAGE BODY" with schema
            // HR and object PKG yields DROP PACKAGE BODY "HR"."PKG".
            String[] typeWords = objectType.trim().split("\\s+");
            for (int i = 0; i < typeWords.length; i++) {
                if (i > 0) {
                    deleteSql.append(" ");
                }
                deleteSql.append(SQLCheckUtil.SimpleSQLName(typeWords[i]));
            }
            deleteSql.append(" ");
            deleteSql.append(quoteIdentifier(obj.getSchemaName()));
            deleteSql.append(".");
            deleteSql.append(quoteIdentifier(obj.getObjectName()));
            deleteSql.append(" ");

            PreparedStatement preparedStatement = null;
            try {
                if (targetConn == null) {
                    targetConn = getTargetConnection(obj.getDbTargetName(), obj.getDbTargetType());
                }
                switchContainer(targetConn, obj.getContainerName());
                preparedStatement = targetConn.prepareCall(deleteSql.toString());
                preparedStatement.execute();
            } catch (Exception e) {
                throw e;
            } finally {
                JDBCUtil.close(preparedStatement);
            }
        }
    }

    /**
     * Wrapping the name in double quotes keeps its exact case. Names that are null or empty, or
     * that contain a double quote or a NUL character, throw SQLException, because they cannot be
     * quoted this way.
     */
    private static String quoteIdentifier(String name) throws SQLException {
        if (name == null || name.isEmpty() || name.indexOf('"') >= 0 || name.indexOf('\0') >= 0) {
            throw new SQLException("Invalid identifier: " + name);
        }
        return "\"" + name + "\"";
    }
}
