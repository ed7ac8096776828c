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
import java.util.List;

import model.BaseClass;
import model.common.AbstractBaseTarget;

public class EMRepoDriver {
    private static final String SOURCE_SQL =
        "SELECT assoc_target_guid, assoc_target_name, assoc_target_type FROM mgmt$target_associations "
        + "WHERE source_target_guid = ? AND assoc_def_name = ?";
    private static final String ASSOC_SQL =
        "SELECT source_target_guid, source_target_name, source_target_type FROM mgmt$target_associations "
        + "WHERE assoc_target_guid = ? AND assoc_def_name = ?";

    private Connection connection;
    private final String connectionString;
    private final String user;
    private final String password;

    public EMRepoDriver(Connection connection) {
        this.connection = connection;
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
}
