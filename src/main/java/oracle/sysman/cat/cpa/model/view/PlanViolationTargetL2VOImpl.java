package oracle.sysman.cat.cpa.model.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * The destination targets of a plan that violate its limits, below their server pools.
 */
public class PlanViolationTargetL2VOImpl extends EMViewObjectImpl {

    public PlanViolationTargetL2VOImpl() {
    }
}
