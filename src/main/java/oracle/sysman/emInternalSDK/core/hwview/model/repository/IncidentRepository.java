/*
 * Fetches the incidents for one target identified by name and type. It passes a Target built from
 * those two values, plus a connection from the current execution context, to EventAccessManager.
 */
package oracle.sysman.emInternalSDK.core.hwview.model.repository;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

import oracle.sysman.emInternalSDK.core.hwview.template.engine.util.CollectionsUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.events.EventAccessManager;
import oracle.sysman.emSDK.events.IncidentSummary;
import oracle.sysman.emSDK.tgt.Target;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Default implementation of {@link IncidentRepositoryLocal}
 */
public class IncidentRepository implements IncidentRepositoryLocal {
    private final static Logger logger = Logger.getLogger(IncidentRepository.class);

    @Override
    public List<IncidentSummary> getIncidentsForTarget(String ii_name, String ii_type) {
        final Target l_target = new Target();
        l_target.setName(ii_name);
        l_target.setType(ii_type);

        try (final Connection l_connection = EMExecutionContext.getExecutionContext().getConnection()) {
            // The result is passed through toNullSafeList before it is returned, and the try block
            // closes the connection once the call completes.
            return CollectionsUtil.toNullSafeList(EventAccessManager.getIncidents(l_target, true, l_connection));
        } catch (SQLException e) {
            // A SQL failure is logged with the target name and turned into an empty list.
            logger.log(Level.SEVERE, "Unable to get incidents for target: " + ii_name, e);
            return Collections.emptyList();
        }
    }
}
