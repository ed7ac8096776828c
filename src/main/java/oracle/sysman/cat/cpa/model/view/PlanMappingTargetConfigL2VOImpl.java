package oracle.sysman.cat.cpa.model.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * The configuration of the destination targets of a plan's mapping, below their server pools.
 */
public class PlanMappingTargetConfigL2VOImpl extends EMViewObjectImpl {

    public PlanMappingTargetConfigL2VOImpl() {
    }
}
