package oracle.sysman.as.wlsc.model.common;

/**
 * <p>
 * Constants used in console
 */

public interface ConsoleConstants
{

    // persistence provider
    public static final String RESOURCE_LOCAL = "RESOURCE_LOCAL";
    /**
     * Persistence transaction types are kept as plain strings so callers compare them with equals,
     * not identity.
     */
    public static final String JTA = "JTA";


    // load balance algorithm
    public static final String ROUND_ROBIN = "round-robin";
    /**
     * Load balance algorithm values are lowercase, hyphenated strings; the affinity variants below
     * append "-affinity" to these.
     */
    public static final String WEIGHT_BASED = "weight-based";
    public static final String RANDOM = "random";

    //load balance algorithm with affinity support
    public static final String ROUND_ROBIN_AFFINITY = "round-robin-affinity";
    public static final String WEIGHT_BASED_AFFINITY = "weight-based-affinity";
    public static final String RANDOM_AFFINITY = "random-affinity";

}
