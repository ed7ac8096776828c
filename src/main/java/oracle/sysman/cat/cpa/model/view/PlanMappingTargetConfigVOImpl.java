package oracle.sysman.cat.cpa.model.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * The configuration of the destination targets that a plan maps its sources to.
 */
public class PlanMappingTargetConfigVOImpl extends EMViewObjectImpl {

    public PlanMappingTargetConfigVOImpl() {
    }
}
