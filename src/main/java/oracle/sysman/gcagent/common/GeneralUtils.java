package oracle.sysman.gcagent.common;

/**
 * Argument checks.
 */
public class GeneralUtils
{
    /**
     * @throws IllegalArgumentException with the given message when the argument is null
     */
    public static void checkNullArg(Object arg, String message)
    {
        if (arg == null)
            throw new IllegalArgumentException(message);
    }
}
