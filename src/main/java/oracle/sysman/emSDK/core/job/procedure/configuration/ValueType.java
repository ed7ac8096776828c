package oracle.sysman.emSDK.core.job.procedure.configuration;

/**
 * An enum representing possible Variable Types
 * 
 */
public enum ValueType
{
    /*
     * Represents Variable Type "Scalar"
     */
    SCALAR("scalar"), 

    /*
     * Represents Variable Type "List"
     */
    LIST("list"), 

    /*
     * Represents Variable Type "Map"
     */
    MAP("map"), 

    /*
     * Represents Variable Type "Target" used by Targetlist
     */
    TARGET("target"), 

    /*
     * Represents Variable Type "TargetList"
     */
    TARGETLIST("targetList"), 

    /**
     * Reresents Values for all steps tagged with <config-collection>
     */
    CONFIGDATA("configData"),
    
    /**
     * domain-modeled swlib:path
     */
    SWLIBREF("swlibRef");

    /**
     * Lower-camel form of the type name; it differs from name() for every constant, e.g.
     * TARGETLIST gives "targetList".
     */
    private String m_type;

    private ValueType(String type)
    {
        m_type = type;
    }

    /**
     * Returns the lower-camel form, not the constant name, so parse with valueOf(name()) rather
     * than valueOf(toString()).
     */
    public String toString()
    {
        return m_type;
    }
}
