package oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.realms;

import oracle.sysman.db.asm.acfs.secencr.model.realms.RealmModel;
import oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.SecEncrBasePageModel;

/**
 * RealmClonePageModel
 * Page model class for the wizard page that allows a user to initiate a clone operation on a security realm.
 */

public class RealmClonePageModel extends SecEncrBasePageModel
{   
	
	/** 
	 * CONSTRUCTOR
	 * Creates a new instance of the RealmClonePageModel
	 */
    public RealmClonePageModel()
    {
        super();
    }

	/**
     * getHeader
     * Retrieves header for flow based on resource bundle contents
     */
    public String getHeader()
    {
    	return getUIBundle().getString("CLONE_REALM");
    }

	/**
     * getCredSegmentBeanId
     * Retrieves ID of the bean that can be used by the presentation tier to
     * display the credentials segment. 
     */
    public String getCredSegmentBeanId()
    {
    	return "RealmHostCreds";
    }
    
    /**
     * getRealmSecurityStatus
     * Retrieves the display text for whether realm security is enabled
     */
    public String getRealmSecurityStatus()
    {
       	// The cast assumes the page's model is a RealmModel; any other model throws
       	// ClassCastException.
       	return ((RealmModel) getModel()).isRealmSecurityEnabled() ? 
    		getUIBundle().getString("ENABLED") :
    		getUIBundle().getString("DISABLED");
    }
        
    /**
     * getRealmEncryptionStatus
     * Retrieves the display text for whether realm encryption is enabled
     */
    public String getRealmEncryptionStatus()
    {
       	// Uses the same ENABLED and DISABLED bundle keys as the security status, so both read
       	// alike.
       	return ((RealmModel) getModel()).isRealmEncryptionEnabled() ? 
    		getUIBundle().getString("ENABLED") :
    		getUIBundle().getString("DISABLED");
    }
}
