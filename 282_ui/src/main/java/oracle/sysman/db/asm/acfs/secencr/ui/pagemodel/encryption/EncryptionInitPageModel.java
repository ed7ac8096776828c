package oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.encryption;

import oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.SecEncrBasePageModel;

/**
 * EncryptionInitPageModel
 * Page Model class for the initialize encryption flow that is shared between 
 * both the ASM and non-ASM versions of the wizard
 */

public class EncryptionInitPageModel extends SecEncrBasePageModel
{
	/**
     * getCredSegmentBeanId
     * Retrieves ID of the bean that can be used by the presentation tier to
     * display the credentials segment. 
     */
    public String getCredSegmentBeanId()
    {
        // Must match a credential segment bean ID known to the presentation tier; a wrong ID
        // leaves the segment unresolved.
        return "InitEncrHostCreds";
    }

    /**
     * getCredDesc
     * Retrieves the text that will be placed as a description for the credentials segment. Should 
     * instruct the user on why the different credentials are required.  Must not be null.
     */
    public String getCredDesc()
    {
        // The bundle key must exist, since the description must not be null.
        return getUIBundle().getString("INIT_ENCR_CRED_DESC");        
    }
    
    /**
     * getSecAdminPasswordRequired
     * Retrieves an indicator on whether or not the security administrator password is required
     */
    public Boolean getSecAdminPasswordRequired()
    {
    	// Initializing encryption asks only for host credentials, never for the security
    	// administrator password.
    	return false;
    }        

}
