/*
 * Contract for saving one PlanOperation through a caller-supplied repository connection.
 */
package oracle.sysman.emInternalSDK.core.patch.fu;

import java.sql.Connection;

public interface FeatureUsageHelper {
	public void savePlanOperation(Connection repository_conn, PlanOperation op)
			throws FeatureUsageException;
}
