package oracle.sysman.emSDK.core.job.procedure;

/**
 * The value may be returned unresolved, so callers must not assume substitution has already
 * happened.
 */
public interface CustomAttribute
{

    /**
     * Returns the name of the attribute
     *
     * @return
     */
    String getName();


    /**
     * Returns the value of this attribute (could be both a resolved and a non-resolved attribute)
     *
     * @return
     */
    String getValue();
}
