package oracle.sysman.emSDK.core.job.procedure;

/**
 * This is an extension of the base step whose definition is stored as generic data
 * and not as the actual metadata.
 */
public interface DynamicProcedureStep extends Step
{

    /**
     * Returns the data definition of this dynamic step
     *
     * @return
     */
    String getData();
}
