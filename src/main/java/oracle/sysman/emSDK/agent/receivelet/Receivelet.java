package oracle.sysman.emSDK.agent.receivelet;

/**
 * An add-on that receives data pushed to the agent and reports it through ReceiveletCallbacks.
 */
public interface Receivelet
{
}
