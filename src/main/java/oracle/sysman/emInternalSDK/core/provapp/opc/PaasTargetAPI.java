package oracle.sysman.emInternalSDK.core.provapp.opc;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.paas.PaasApi;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * PaaS specific APIS
 * 
 * 
 */
public class PaasTargetAPI {
	
	private static Logger m_log = Logger.getLogger(PaasTargetAPI.class);
	
	/**
	 * Caches the PaaS answer per target GUID for the life of the class; entries are never removed,
	 * so a target that changes kind keeps its first answer.
	 */
	private static volatile Map<String, Boolean> paasTargetsMap = null;

	/**
	 * Method to check whether the target is OPC target or not
	 * 
	 * @param conn
	 * @param targetName
	 * @param targetType
	 * @return
	 */
	public static boolean isPaasTarget(Connection conn, String targetName, String targetType) {

		Boolean isPaasTarget = null;

		// Initialize the map (will be constructed only once)
		if (paasTargetsMap == null) {
			// Double-checked creation under the class lock so only one map is ever built.
			synchronized (PaasTargetAPI.class) {
				if (paasTargetsMap == null) {
					paasTargetsMap = Collections.synchronizedMap(new HashMap<String, Boolean>());
				}
			}
		}

		// Empty or null names or types are treated as "not PaaS" rather than thrown, so list
		// filters keep such entries.
		if (targetName == null || targetName.isEmpty()) {
			m_log.severe("Error while checking for OPC target : Target Name is empty.");
			return false;
		}

		if (targetType == null || targetType.isEmpty()) {
			m_log.severe("Error while checking for OPC target : Target Type is empty.");
			return false;
		}

		m_log.info("Checking for OPC target for " + targetName + ", " + targetType);
		String targetGuid = null;

		try {
			// Retrieve target GUID
			EntityManager entityManager = EntityManager.instance();
			ManageableEntity me = new ManageableEntity(targetType, targetName);
			targetGuid = entityManager.getEntityGuid(conn, me);

			// A target with no GUID cannot be cached or looked up, so it also counts as not PaaS.
			if (targetGuid == null || targetGuid.isEmpty()) {
				m_log.severe("Error while checking for OPC target : Target Guid got empty for target: " + targetName + ", " + targetType);
				return false;
			}

			// Look in the local map
			isPaasTarget = paasTargetsMap.get(targetGuid);

			// If the target GUID is not present in the local map, query it from the database
			if (isPaasTarget == null) {

				// Synchronize to allow only one thread to make the call to avoid reexecution of the same PAAS API for the same target from multiple threads.
				synchronized (PaasTargetAPI.class) {
					// Check it again, it might be populated by earlier thread
					isPaasTarget = paasTargetsMap.get(targetGuid);

					// Second lookup inside the lock, so two threads racing on the same GUID make
					// only one database call.
					if (isPaasTarget == null) {
						// Check for PaaS target
						isPaasTarget = PaasApi.isPaasTarget(targetGuid, conn);
						paasTargetsMap.put(targetGuid, isPaasTarget);
					}
				}
			}

		} catch (InvalidEntityException IEEx) {
			m_log.warning("Error while checking for OPC target for " + targetName + ", " + targetType, IEEx);
			return false;
		} catch (SQLException e) {
			m_log.warning("Error while checking for OPC target for " + targetName + ", " + targetType, e);
			return false;
		}
		
		m_log.info("Checking for OPC target for " + targetName + ", " + targetType + " ... " + isPaasTarget);
		return isPaasTarget;
	}

	/**
	 * Provide a list of targets and get non-opc targets.
	 * 
	 * @param targets
	 * @return
	 */
	public static List<String> filterOPCTargets(Connection conn, List<String> targets, String targetType) {
		// Keeps input order; every target whose check returns false, including failed checks,
		// stays in the result.
		List<String> nonOPCTargets = new ArrayList<String>(targets.size());

		for (String targetName : targets) {
			boolean isPaaSTarget = PaasTargetAPI.isPaasTarget(conn, targetName, targetType);

			if (isPaaSTarget == false) {
				nonOPCTargets.add(targetName);
			}
		}

		return nonOPCTargets;
	}

	/**
	 * Determines if any targets in the list is a PAAS target
 	 * 
	 * @param conn
	 * @param targetList
	 * @return
	 */
	public static boolean checkIfAnyTargetIsOPCTarget(Connection conn, List<String> targetList, String targetType) {
		// Stops at the first PaaS target, so later targets are never queried.
		for (String targetName : targetList) {
			boolean isPaaSTarget = PaasTargetAPI.isPaasTarget(conn, targetName, targetType);
			if(isPaaSTarget==true) {
				return true;
			}
		}

		return false;
	}
}
