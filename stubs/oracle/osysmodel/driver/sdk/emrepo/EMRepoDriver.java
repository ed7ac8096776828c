/*
 * Stand-in for the system model library's oracle.osysmodel.driver.sdk.emrepo.EMRepoDriver, which
 * reads a system's components from the management repository: here the components associated with
 * a component (mgmt$target_associations), made as the prototype's class. A connect string that is
 * no JDBC URL is taken as the thin driver's (host:port:sid or a descriptor). Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.osysmodel.driver.sdk.emrepo;

import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.BaseClass;
import model.common.AbstractBaseTarget;

public class EMRepoDriver {
    private static final String SOURCE_SQL =
        "SELECT assoc_target_guid, assoc_target_name, assoc_target_type FROM mgmt$target_associations "
        + "WHERE source_target_guid = ? AND assoc_def_name = ?";
    private static final String ASSOC_SQL =
        "SELECT source_target_guid, source_target_name, source_target_type FROM mgmt$target_associations "
        + "WHERE assoc_target_guid = ? AND assoc_def_name = ?";

    private static final String TARGET_SQL =
        "SELECT target_name, target_type, display_name FROM mgmt$target WHERE target_guid = ?";

    private Connection connection;
    /** The repository connection, once made. */
    protected Connection con;
    /** The statements prepared so far, by their SQL. */
    protected final Map<String, PreparedStatement> sqlToSt = new HashMap<String, PreparedStatement>();
    private final String connectionString;
    private final String user;
    private final String password;

    public EMRepoDriver(Connection connection) {
        this.connection = connection;
        this.con = connection;
        this.connectionString = null;
        this.user = null;
        this.password = null;
    }

    public EMRepoDriver(String connectionString, String user, String password) {
        this.connectionString = connectionString;
        this.user = user;
        this.password = password;
    }

    protected synchronized Connection connection() throws SQLException {
        if (connection == null) {
            String url = connectionString.startsWith("jdbc:") ? connectionString : "jdbc:oracle:thin:@" + connectionString;
            connection = DriverManager.getConnection(url, user, password);
            con = connection;
        }
        return connection;
    }

    /**
     * The components associated with the target by the association (the target its source, or with
     * reverse its associated side), each a new instance of the prototype's class with the
     * component's GUID, name and type.
     */
    public List<BaseClass> getAssocedTarget(BaseClass prototype, BaseClass target, String association, boolean reverse)
        throws SQLException, InstantiationException, IllegalAccessException, InvocationTargetException {
        List<BaseClass> components = new ArrayList<BaseClass>();
        try (PreparedStatement stmt = connection().prepareStatement(reverse ? ASSOC_SQL : SOURCE_SQL)) {
            stmt.setString(1, ((AbstractBaseTarget)target).getGUID());
            stmt.setString(2, association);
            try (ResultSet rs = stmt.executeQuery()) {
                while (rs.next()) {
                    AbstractBaseTarget component = (AbstractBaseTarget)prototype.getClass().newInstance();
                    component.setGUID(rs.getString(1));
                    component.setName(rs.getString(2));
                    component.setType(rs.getString(3));
                    components.add(component);
                }
            }
        }
        return components;
    }

    /** Makes the connection; the statements are prepared as each is first used. */
    protected void prepareAllStatements() throws SQLException {
        connection();
    }

    /** Prepares the statement and keeps it under its SQL. */
    protected PreparedStatement prepareStatement(String sql) throws SQLException {
        PreparedStatement stmt = connection().prepareStatement(sql);
        sqlToSt.put(sql, stmt);
        return stmt;
    }

    /** Runs the bound query; the SQL and its bind values are those of the caller's messages. */
    protected ResultSet executeQuery(PreparedStatement stmt, String sql, String bind1, Object bind2, Object bind3)
        throws SQLException {
        return stmt.executeQuery();
    }

    protected void closeResultSet(ResultSet rs) {
        if (rs != null) {
            try {
                rs.close();
            } catch (SQLException e) {
                // nothing more to release
            }
        }
    }

    /** Closes the prepared statements and the connection. */
    protected void releaseDBConnection() {
        for (PreparedStatement stmt : sqlToSt.values()) {
            try {
                stmt.close();
            } catch (SQLException e) {
                // the connection is closed below
            }
        }
        sqlToSt.clear();
        if (connection != null) {
            try {
                connection.close();
            } catch (SQLException e) {
                // already gone
            }
        }
        connection = null;
        con = null;
    }

    /**
     * A new instance of the prototype's class: the target of the GUID, its name, type and display
     * name. A failure to read it is an IllegalStateException.
     */
    protected AbstractBaseTarget fetchTargetByGUID(AbstractBaseTarget prototype, String guid) {
        AbstractBaseTarget target;
        try {
            target = prototype.getClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        target.setGUID(guid);
        try (PreparedStatement stmt = connection().prepareStatement(TARGET_SQL)) {
            stmt.setString(1, guid);
            try (ResultSet rs = stmt.executeQuery()) {
                if (rs.next()) {
                    target.setName(rs.getString(1));
                    target.setType(rs.getString(2));
                    target.setDisplayName(rs.getString(3));
                }
            }
        } catch (SQLException e) {
            throw new IllegalStateException("Cannot read the target " + guid, e);
        }
        return target;
    }
}
