package oracle.sysman.emai.model.sca.share.task;

import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;

/**
 * Supplies the DN that TaskComponentFaultModel casts to ComponentDN.
 */
public interface IAppTaskModel {
    /**
     * Get SCAEntityDN details 
     * @return SCAEntityDN
     */
    public SCAEntityDN getDN();
}
