/*
 * Stand-in for the system model library's generic reader of a system's configuration from the
 * management repository (the emGeneric of a product driver). Not served by any registry: written
 * from the callers. From the request (a tree of components, the root with its GUID), each
 * component is read: one with a GUID by that GUID (mgmt$target), one without as the first, by
 * name, of the members (mgmt$target_flat_members) of its class's target type of its nearest
 * ancestor that has one, or, when the driver requests an association for its class, of the
 * targets that its parent is associated with by it (mgmt$target_associations). Each component's
 * requested properties are read from mgmt$target_properties and set through their setters. The
 * components read make the system instance.
 */
package oracle.osysmodel.driver.sdk.emrepo;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import model.SystemInstance;
import model.common.AbstractBaseTarget;

public class EMGenericDriver extends EMRepoDriver {
    private static final String TARGET_SQL = "SELECT target_name, target_type FROM mgmt$target WHERE target_guid = ?";
    private static final String MEMBER_SQL =
        "SELECT member_target_guid, member_target_name, member_target_type FROM mgmt$target_flat_members "
        + "WHERE aggregate_target_guid = ? AND member_target_type = ? ORDER BY member_target_name";
    private static final String ASSOCIATED_SQL =
        "SELECT assoc_target_guid, assoc_target_name, assoc_target_type FROM mgmt$target_associations "
        + "WHERE source_target_guid = ? AND assoc_def_name = ? AND assoc_target_type = ? ORDER BY assoc_target_name";
    private static final String PROPERTY_SQL =
        "SELECT property_value FROM mgmt$target_properties WHERE target_guid = ? AND property_name = ?";

    public EMGenericDriver(Connection connection) {
        super(connection);
    }

    public EMGenericDriver(String connectionString, String user, String password) {
        super(connectionString, user, password);
    }

    /**
     * The system instance of the request's components that the repository holds. The
     * associations are the association names by component class, the property setters the
     * setter name of each property name, by component class.
     */
    public SystemInstance getSystemInstances(AbstractBaseTarget request, Map<Class<?>, String> associations,
                                             Map<Class<?>, Map<String, String>> propertySetters) throws Exception {
        SystemInstance sys = new SystemInstance();
        read(request, new ArrayList<AbstractBaseTarget>(), associations, propertySetters, sys);
        return sys;
    }

    private void read(AbstractBaseTarget component, List<AbstractBaseTarget> ancestors,
                      Map<Class<?>, String> associations, Map<Class<?>, Map<String, String>> propertySetters,
                      SystemInstance sys) throws Exception {
        if (component.getGUID() != null)
            readByGuid(component);
        else if (associations.containsKey(component.getClass()) && !ancestors.isEmpty())
            readFirst(component, ASSOCIATED_SQL, ancestors.get(0).getGUID(), associations.get(component.getClass()));
        else {
            for (AbstractBaseTarget ancestor : ancestors) {
                if (ancestor.getGUID() != null && readFirst(component, MEMBER_SQL, ancestor.getGUID(), null))
                    break;
            }
        }
        if (component.getGUID() == null)
            return;
        Map<String, String> setters = propertySetters.get(component.getClass());
        if (setters != null) {
            for (Map.Entry<String, String> setter : setters.entrySet())
                component.getClass().getMethod(setter.getValue(), String.class)
                    .invoke(component, property(component.getGUID(), setter.getKey()));
        }
        sys.add(component);
        List<AbstractBaseTarget> path = new ArrayList<AbstractBaseTarget>();
        path.add(component);
        path.addAll(ancestors);
        for (AbstractBaseTarget child : children(component))
            read(child, path, associations, propertySetters, sys);
    }

    private void readByGuid(AbstractBaseTarget component) throws Exception {
        try (PreparedStatement stmt = connection().prepareStatement(TARGET_SQL)) {
            stmt.setString(1, component.getGUID());
            try (ResultSet rs = stmt.executeQuery()) {
                if (!rs.next()) {
                    component.setGUID(null);
                    return;
                }
                component.setName(rs.getString(1));
                component.setType(rs.getString(2));
            }
        }
    }

    /** Reads the first target of the query (bound: the ancestor's GUID, [association,] type). */
    private boolean readFirst(AbstractBaseTarget component, String sql, String ancestorGuid, String association)
        throws Exception {
        try (PreparedStatement stmt = connection().prepareStatement(sql)) {
            int i = 1;
            stmt.setString(i++, ancestorGuid);
            if (association != null)
                stmt.setString(i++, association);
            stmt.setString(i, component.getType());
            try (ResultSet rs = stmt.executeQuery()) {
                if (!rs.next())
                    return false;
                component.setGUID(rs.getString(1));
                component.setName(rs.getString(2));
                component.setType(rs.getString(3));
                return true;
            }
        }
    }

    private String property(String guid, String name) throws Exception {
        try (PreparedStatement stmt = connection().prepareStatement(PROPERTY_SQL)) {
            stmt.setString(1, guid);
            stmt.setString(2, name);
            try (ResultSet rs = stmt.executeQuery()) {
                return rs.next() ? rs.getString(1) : null;
            }
        }
    }

    /** The components that the component holds: its getters' components and lists of them. */
    static List<AbstractBaseTarget> children(AbstractBaseTarget component) throws Exception {
        List<AbstractBaseTarget> children = new ArrayList<AbstractBaseTarget>();
        for (Method getter : component.getClass().getMethods()) {
            if (!getter.getName().startsWith("get") || getter.getParameterCount() != 0)
                continue;
            if (AbstractBaseTarget.class.isAssignableFrom(getter.getReturnType())) {
                Object child = getter.invoke(component);
                if (child != null)
                    children.add((AbstractBaseTarget)child);
            } else if (Collection.class.isAssignableFrom(getter.getReturnType())) {
                Collection<?> values = (Collection<?>)getter.invoke(component);
                for (Object value : values == null ? new ArrayList<Object>() : values) {
                    if (value instanceof AbstractBaseTarget)
                        children.add((AbstractBaseTarget)value);
                }
            }
        }
        return children;
    }
}
