package oracle.sysman.emSDK.agent.client;

/**
 * The parameters handed to a metric collection.
 */
public class TMMetricInput
{
}
