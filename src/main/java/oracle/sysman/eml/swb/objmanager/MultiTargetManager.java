/*
 * Adds up checker finding counts by severity across every member target that TargetTopologyHelper
 * lists for the page. It asks each member's diagnostic driver for its own summary and merges them
 * into one map, which is empty when there are no members.
 */
package oracle.sysman.eml.swb.objmanager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.DriverFactory;
import oracle.sysman.emSDK.swb.IDiagDriver;
import oracle.sysman.emSDK.swb.Target;
import oracle.sysman.eml.swb.console.common.TargetTopologyHelper;

public class MultiTargetManager {
	public MultiTargetManager() {
	}

	public static Map<String, Integer> getCheckerFindingSummaries(PageInfo pageInfo) throws DiagException {
		List<Target> members = (new TargetTopologyHelper(pageInfo)).getMemberTargets();
		Map<String, Integer> checkerFindingSummary = new HashMap<String, Integer>();

		for (Target target : members) {
			DriverFactory df = new DriverFactory();
			IDiagDriver driver = df.getDriver(pageInfo, target);

			Map<String, Integer> summary = driver.getCheckerManager().getCheckerFindingSummary();

			if (summary != null) {
				// Counts are summed per key. For example, {critical=2} and {critical=3, warning=1}
				// give {critical=5, warning=1}. A null count still records its key with the
				// current total, which is 0 if the key is new.
				for (String serverity : summary.keySet()) {
					Integer count = checkerFindingSummary.get(serverity);
					if (count == null) {
						count = 0;
					}

					Integer valCounts = summary.get(serverity);

					if (valCounts != null) {
						count += valCounts;
					}

					checkerFindingSummary.put(serverity, count);
				}
			}
		}

		return checkerFindingSummary;
	}
}
