package oracle.sysman.cat.cpa.model.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for plans with no behaviour of its own.
 */
public class PlanVOImpl extends EMViewObjectImpl {
	/**
	 * This is the default constructor.
	 */
	public PlanVOImpl() {
	}

}
