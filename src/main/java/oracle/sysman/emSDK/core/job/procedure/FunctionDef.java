package oracle.sysman.emSDK.core.job.procedure;

/**
 * The class named by getClassname is expected to implement Function.
 */
public interface FunctionDef extends BaseElement
{

    /**
     * Returns the class name associated with this custom function definition
     */
    public String getClassname();
}
