package oracle.sysman.emSDK.agent.client;

/**
 * Holds the output of an operation that runs asynchronously.
 */
public class TMAsynchronousOutput implements TMOperationOutput
{
}
