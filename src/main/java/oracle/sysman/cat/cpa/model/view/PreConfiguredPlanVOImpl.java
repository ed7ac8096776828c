package oracle.sysman.cat.cpa.model.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for pre-configured plans with no behaviour of its own.
 */
public class PreConfiguredPlanVOImpl extends EMViewObjectImpl {
	/**
	 * This is the default constructor.
	 */
	public PreConfiguredPlanVOImpl() {
	}

}
