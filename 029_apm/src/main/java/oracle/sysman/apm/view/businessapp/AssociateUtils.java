/*
 * Lists the names of targets of a given type whose status check reports them as not up.
 */
package oracle.sysman.apm.view.businessapp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.sysman.apm.utils.APMUtils;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class AssociateUtils {
	private static Logger m_log = Logger.getLogger(AssociateUtils.class);

	/**
	 * A null or empty target collection gives an empty list. An exception thrown inside the try is
	 * logged, and the names gathered so far are still returned, so the caller gets a partial list
	 * rather than an error.
	 */
	public static List<String> listDownTargets(String targetType) {
		List<String> downTargets = new ArrayList<String>();
		TargetManager tgtMgr = TargetManager.getInstance();
		try {
			// check the associate target
			Collection<TargetInstance> targets = tgtMgr
					.getTargetsByType(targetType);
			if (!isCollectionEmpty(targets)) {
				for (TargetInstance target : targets) {
					String name = target.getName();
					if (!APMUtils.isTargetUp(target.getType(), name))
						downTargets.add(name);
				}
			}
		} catch (Exception e) {
			m_log.warning("Error when list down targets during created ba ", e);
		}
		return downTargets;
	}
	
	private static boolean isCollectionEmpty(final Collection<?> target) {
		return target == null || target.size() == 0;
	}
}
