package oracle.sysman.emai.model.sca.share.decision;

import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;

/**
 * The model of a decision (business rules) component, as its fault model reads it.
 */
public interface IAppDecisionModel {
    /**
     * Get the distinguished name of the decision component
     * @return the component's DN, whose parent is its composite
     */
    public SCAEntityDN getDN();
}
