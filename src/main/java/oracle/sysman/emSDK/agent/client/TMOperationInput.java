package oracle.sysman.emSDK.agent.client;

/**
 * The input handed to an operation on the agent.
 */
public interface TMOperationInput
{
  /**
   * @param converted true when the input's text is to be converted to the agent host's encoding
   */
  public void setConverted(boolean converted);
}
