package oracle.sysman.emInternalSDK.core.globalem.model.sites;

/**
 * Declaration order fixes ordinal values, so reordering constants changes any stored or compared
 * ordinals.
 */
public enum SiteStatus {
    OPERATIONAL,     /** Site is up and running  */
    UNREACHABLE,     /** Site is down or unreachable */                            
    BLOCKED,         /** Site is blocked */
    COLLECTION_ERROR,/** Error encountered during collection  */
    CONNECTION_ERROR;/** Unable to connect to site */


    /**
     * Enums serialize by constant name and ignore this field, so it has no effect on the
     * serialized form.
     */
    private static final long serialVersionUID = 3367653491060394677L;
    
    private SiteStatus() {    } 

}
