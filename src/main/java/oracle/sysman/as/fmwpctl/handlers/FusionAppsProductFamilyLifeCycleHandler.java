/*
 * Runs the requested lifecycle action on a product family target by delegating it to the family's
 * cluster application members. It asks the target manager for the family's members and keeps only
 * the names of those of type fusion_apps_cluster_app. It then runs one
 * WeblogicJ2eeAppLifeCycleHandler on each member in turn through the same map. The family is
 * marked failed when any member's operation failed, and succeeded otherwise.
 */
package oracle.sysman.as.fmwpctl.handlers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.as.fmwpctl.util.PCTLUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class FusionAppsProductFamilyLifeCycleHandler extends
		AbstractLifeCycleHandler {

	private static final Logger s_log = Logger
			.getLogger(FusionAppsProductFamilyLifeCycleHandler.class);

	@Override
	public void handleProcessControl(Map<String, Object> map) {

		initializeDataFromMap(map);

		try {
			// Get the members of the product family target by invoking
			// getMembers() API.

			TargetManager tgtManager = TargetManager.getInstance();

			Collection<TargetInstance> members = tgtManager.getMembers(
					targetName, targetType);

			// Collect the cluster app members and run the operation on each
			// of them

			Iterator<TargetInstance> itr = members.iterator();

			List<String> list = new ArrayList<String>();

			TargetInstance instance = null;
			while (itr.hasNext()) {
				instance = itr.next();

				// WeblogicJ2eeAppLifeCycleHandler will be called for each
				// cluster app member.
				if (instance.getType().equals("fusion_apps_cluster_app")) {
					list.add(instance.getName());
				}

			}

			LifeCycleHandler handler = new WeblogicJ2eeAppLifeCycleHandler();
			boolean failed = false;

			for (int i = 0; i < list.size(); i++) {

				// The shared map is overwritten for each member, so after the loop it names the
				// last member rather than the family; targetName was already read from it by
				// initializeDataFromMap.
				map.put("clusterapp", "true");
				map.put("target", list.get(i));
				map.put("type", "fusion_apps_cluster_app");

				if (handler.handleLifeCycleOperation(map).isFailed()) {
					failed = true;
				}

			}

			// The operation fails when any member's operation failed.
			if (failed) {
				displayStatusFailed("PCS_OPERATION_FAIL_STATUS", new Object[] {
						displayNameForAction(), targetName });
			} else {
				// With no cluster app members the loop never runs and the family is reported as
				// completed.
				displayStatusSucceeded("OPERATION_COMPLETED", new Object[] {
						displayNameForAction(), targetName });
			}
		} catch (Exception e) {
			s_log.severe("Exception in FusionAppsProductFamilyTask...", e);
			String errorMsg = PCTLUtil.handleException(e);
			displayStatusFailed("FAILED_TO_PERFORM_OPERATION",
					new Object[] { displayNameForAction(), targetName,
							errorMsg });

		}
	}
}
