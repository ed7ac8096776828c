package oracle.sysman.emSDK.emdrep.config;

/**
 * This interface is implemented by all objects which need to create Repository Schema 
 */
public interface SDKEMSchemaConfigurable {
	
	/** Possible modes of the Repository */
    static final String MODE_CENTRAL = "CENTRAL";
    /**
     * Mode values are compared as strings, so the exact spelling and case matter.
     */
    static final String MODE_SYSAUX  = "SYSAUX";
    
    /** Actions performed */
    static final int ACTION_CREATE    = 0x0001;
    /**
     * Action codes are sequential, not bit flags; they cannot be combined with bitwise OR.
     */
    static final int ACTION_UPGRADE   = 0x0002;
    static final int ACTION_DOWNGRADE = 0x0003;
    static final int ACTION_DROP      = 0x0004;
    static final int ACTION_PREUPGRADE = 0x0005;
    
    /**
     * Performs the required action(s). These can be either creating , upgrading , downgrading 
     * dropping. The context object controls this.
     *   
     * @param context : this object contains various useful instances
     * @throws SDKConfigurationException
     */
    public void perform(SDKIConfigurationContext context)
                 throws SDKConfigurationException   ;    
}
