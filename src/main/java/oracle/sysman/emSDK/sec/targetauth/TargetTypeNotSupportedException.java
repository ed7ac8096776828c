package oracle.sysman.emSDK.sec.targetauth;

/**
 * This class implements the TargetTypeNotSupportedException
 * in case a target type is not supported for the given target
 */
public class TargetTypeNotSupportedException extends Exception
{
    private String m_target = null;
    private String m_type = null;

    /**
     * Constructor for this exception.
     * @param target the target name
     * @param type the type of the target
     *
     */
    public TargetTypeNotSupportedException(String target, String type)
    {
        // Only the type goes into the message; the target name is stored but has no getter here.
        super("Target type is " + type);
        m_target = target;
        m_type = type;
    }
}
