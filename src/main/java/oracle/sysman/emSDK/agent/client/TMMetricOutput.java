package oracle.sysman.emSDK.agent.client;

/**
 * Receives the rows of a metric collection as they are streamed.
 */
public interface TMMetricOutput
{
}
