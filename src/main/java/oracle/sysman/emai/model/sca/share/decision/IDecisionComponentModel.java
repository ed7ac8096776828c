package oracle.sysman.emai.model.sca.share.decision;

/**
 * Read access to a decision component's metrics and definition.
 */
public interface IDecisionComponentModel
{
    /**
     * Get Metrics for decision component
     * @return metrics model
     */
    public Object getMetrics();

    /**
     * Get the definition (XML) of the decision component
     * @return the definition, empty when it can't be read
     */
    public String getDefinition();
}
