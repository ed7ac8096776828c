/*
 * Public wrapper around the internal common Target. Only the GUID is exposed, and PlanFilter reads
 * it.
 */
package oracle.sysman.emSDK.core.patch.plans;

public class Target {

	private oracle.sysman.emInternalSDK.core.patch.common.Target target;
	
	/**
	 * Only the guid argument is non-null, so every other field of the wrapped target is empty.
	 */
	public Target(String guid) {
		this.target = new oracle.sysman.emInternalSDK.core.patch.common.Target(null, null,
				guid, null, null);
	}
	
	Target(oracle.sysman.emInternalSDK.core.patch.common.Target target) {
		this.target = target;
	}

	oracle.sysman.emInternalSDK.core.patch.common.Target getTarget() {
		return target;
	}

	public String getGUID() {
		return target.getGUID();
	}
}
