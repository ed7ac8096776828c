package oracle.sysman.emSDK.agent.client;

/**
 * Where to look for the target that implements a metric for another.
 */
public enum ImplementerScope
{
}
