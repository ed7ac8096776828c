package oracle.sysman.cat.cpa.model.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * The destination targets of a plan that violate its limits.
 */
public class PlanViolationTargetVOImpl extends EMViewObjectImpl {

    public PlanViolationTargetVOImpl() {
    }
}
