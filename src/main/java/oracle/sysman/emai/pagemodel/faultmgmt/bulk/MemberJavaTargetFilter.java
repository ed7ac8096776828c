/*
 * Builds, at construction, a map from name to type for the parent target's children whose types
 * are in the given list. It then accepts a target only when its name is in that map with the same
 * type. Any null argument or an empty type list leaves the map empty, so the filter rejects every
 * target.
 */
package oracle.sysman.emai.pagemodel.faultmgmt.bulk;

import java.sql.Connection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractJavaTargetFilter;
import oracle.sysman.emai.model.soa.common.SOADataUtil;

/**
 * Java target filter that accepts only the child targets of the given parent target
 * whose type is one of the given child types.
 * 
 */
public class MemberJavaTargetFilter extends AbstractJavaTargetFilter {
	/**
	 * Filled only by the constructor and read by accept; keyed by target name with the target type
	 * as value.
	 */
	Map<String, String> targets = new HashMap<String, String>();

	public MemberJavaTargetFilter(String parentTarget, String parentType, List<String> childTypes, Connection conn) {
		if (parentTarget == null || parentType == null || conn == null || childTypes == null)
			return;

		if (childTypes.size() == 0) {
			return;
		}

		// Each returned child is kept only if its type is in childTypes; a null or empty result
		// leaves the map empty.
		Map<String, String> children = SOADataUtil.getChildTgts(parentTarget, parentType, childTypes, conn);
		if (children != null && children.size() > 0) {
			for (String tgt : children.keySet()) {
				String type = children.get(tgt);
				if (childTypes.contains(type)) {
					targets.put(tgt, type);
				}
			}
		}
	}

	@Override
	public boolean accept(TargetSelectorTarget target) {
		String name = target.getTargetName();
		String type = target.getTargetType();
		boolean result = false;
		// Name and type must both match; for example, a target whose name is listed but whose type
		// differs is rejected.
		if (targets.containsKey(name)) {
			String tgtType = targets.get(name);
			if (type.equals(tgtType))
				result = true;
			else
				result = false;
		} else {
			result = false;
		}

		return result;
	}

}
