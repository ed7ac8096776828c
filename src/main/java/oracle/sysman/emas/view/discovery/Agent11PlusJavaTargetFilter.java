/*
 * Target-selector filter that admits only targets of type oracle_emd whose Version property starts
 * with 12. or 13.; every other target is rejected.
 */
package oracle.sysman.emas.view.discovery;

import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractJavaTargetFilter;

public class Agent11PlusJavaTargetFilter extends AbstractJavaTargetFilter {
	@Override
	public boolean accept(TargetSelectorTarget target) {
		boolean result = false;
		// The constant is the receiver, so a null target type simply fails the test.
		if ("oracle_emd".equals(target.getTargetType())) {
			TargetProperty version = target.getTargetProperties().get("Version");
			if (version != null && (version.getValue().startsWith("12.") || version.getValue().startsWith("13.")))
				result = true;
		}
		return result;
	}
}
