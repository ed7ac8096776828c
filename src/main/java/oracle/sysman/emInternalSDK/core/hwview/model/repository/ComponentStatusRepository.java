/*
 * Looks up the current availability of a batch of managed entities in the
 * mgmt$availability_current view with one query, and turns each returned row into a
 * ComponentStatus. The placeholder list is sized to the input, then each entity GUID is bound in
 * input order, so the helper and the binding loop must stay in step. The map variant reuses the
 * list lookup and indexes its rows by GUID. A SQL failure is logged with the query text and gives
 * an empty result instead of an exception.
 */
package oracle.sysman.emInternalSDK.core.hwview.model.repository;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.model.target.ManageableEntity;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Default implementation of {@link ComponentStatusRepositoryLocal}
 */
public class ComponentStatusRepository implements ComponentStatusRepositoryLocal {
    private final static Logger logger = Logger.getLogger(ComponentStatusRepository.class);
    private static final String QUERY_FIND_TARGET_STATUSES = "SELECT target_guid, target_name, target_type, availability_status_code " +
                                                             "FROM mgmt$availability_current  " +
                                                             "WHERE target_guid IN (%s)";

    @Override
    public List<ComponentStatus> getStatusesForTargets(List<? extends ManageableEntity> ii_targets) {
        // Null or empty input returns early, which also avoids building an IN () clause with
        // nothing in it.
        if ((ii_targets == null) || ii_targets.isEmpty()) {
            return Collections.emptyList();
        }

        final String l_guids = targetsToListOfGuids(ii_targets);
        // Only placeholders are formatted into the SQL, and the GUID values go in through the bind
        // calls below. For three targets the clause reads IN (HEXTORAW(?), HEXTORAW(?),
        // HEXTORAW(?)).
        final String l_query = String.format(QUERY_FIND_TARGET_STATUSES, l_guids);
        final List<ComponentStatus> l_statuses = new ArrayList<>();

        try (final Connection l_connection = EMExecutionContext.getExecutionContext().getConnection();
             final PreparedStatement l_statement = l_connection.prepareStatement(l_query)) {
            // bind each target GUID to its placeholder
            for (int i = 0; i < ii_targets.size(); i++) {
                // JDBC parameters are 1-based, so target i fills placeholder i + 1.
                l_statement.setString(i + 1, String.valueOf(ii_targets.get(i).getEntityGuid()));
            }
            try (final ResultSet l_resultSet = l_statement.executeQuery()) {
                while (l_resultSet.next()) {
                    String l_targetGuid = l_resultSet.getString(1);
                    String l_targetName = l_resultSet.getString(2);
                    String l_targetType = l_resultSet.getString(3);
                    Integer l_targetStatusCode = l_resultSet.getInt(4);
                    // getInt returns 0 for SQL NULL, so wasNull is checked to keep a missing
                    // status apart from a real code of 0.
                    if (l_resultSet.wasNull()) {
                        l_targetStatusCode = null;
                    }
                    // Rows arrive in the order the database returns them, and only for GUIDs it
                    // matches, so the result can be shorter than the input.
                    l_statuses.add(new ComponentStatus(l_targetName, l_targetType, l_targetGuid, l_targetStatusCode));
                }
            }
            return l_statuses;
        } catch (SQLException e) {
            logger.log(Level.SEVERE, "Unable to get statuses for targets. Query: " + l_query, e);
            return Collections.emptyList();
        }
    }

    @Override
    public Map<String, ComponentStatus> getStatusesForTargetsMappedByGuid(List<? extends ManageableEntity> ii_targets) {
        if ((ii_targets == null) || ii_targets.isEmpty()) {
            return Collections.emptyMap();
        }

        final List<ComponentStatus> l_statuses = getStatusesForTargets(ii_targets);
        final Map<String, ComponentStatus> l_statusesMap = new HashMap<>();
        for(ComponentStatus l_status : l_statuses) {
            // If two rows share a GUID, the later one replaces the earlier one in the map.
            l_statusesMap.put(l_status.getComponentGuid(), l_status);
        }
        return l_statusesMap;
    }

    /**
     * Builds one HEXTORAW bind placeholder per target, separated by commas.
     */
    private String targetsToListOfGuids(List<? extends ManageableEntity> ii_targets) {
        final StringBuilder l_sb = new StringBuilder();
        for (int i = 0; i < ii_targets.size(); i++) {
            if (i > 0) {
                l_sb.append(", ");
            }
            l_sb.append("HEXTORAW(?)");
        }
        return l_sb.toString();
    }
}
