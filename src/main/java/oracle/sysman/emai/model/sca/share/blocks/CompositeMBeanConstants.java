package oracle.sysman.emai.model.sca.share.blocks;

/**
 * <p> A place to store all the constants mainly related to Composite MBeans
 *     and their type properties </p>
 * 
 */
public final class CompositeMBeanConstants {

    /**
     * Holds constants only and is never instantiated.
     */
    private CompositeMBeanConstants() {
        // private so no instantiation needed.
    }

    /**
     * These fields are public and not final, so any caller can reassign them for all users.
     */
    public static String DOMAIN_NAME = "oracle.soa.config"; // MBean Domain name.

    public static String J2EE_APP_TYPE = "J2EEApplication"; // J2EE type

    /**
     * Assembly member DNs join this type with a member type, for example
     * "SCAComposite.SCAService".
     */
    public static String COMPOSITE_TYPE = "SCAComposite"; // Composite type    
    public static String COMPONENT_TYPE = "SCAComponent"; // Component type
    public static String REFERENCE_TYPE = "SCAReference"; // Reference type
    public static String SERVICE_TYPE = "SCAService"; // Service type
}
