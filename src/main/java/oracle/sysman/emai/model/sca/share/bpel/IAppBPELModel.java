package oracle.sysman.emai.model.sca.share.bpel;

import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;

/**
 * This interface is used by the Application Model.
 */
public interface IAppBPELModel {

    /**
     * Returns the distinguished name.
     */
    public SCAEntityDN getDN();

    /**
     * Determines if the current user belongs to the authorizing role.
     * 
     * @return boolean user in a administrative role
     */
    public boolean isUserInAdminRole();

    /**
     * Validates that all partners/properties are set before processing.
     * 
     * @return the validation result
     */
    public String validateRecovery();
}
