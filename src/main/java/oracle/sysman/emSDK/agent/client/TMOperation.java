package oracle.sysman.emSDK.agent.client;

/**
 * An operation that an agent performs for a client.
 */
public interface TMOperation
{
  /**
   * The input that goes with the operation to the agent; null for an operation without one.
   */
  default TMOperationInput input()
  {
    return null;
  }

  /**
   * The environment the agent runs the operation in; null for an operation without one.
   */
  default TMEnvironment environment()
  {
    return null;
  }

  /**
   * Where the agent's output of the operation goes; null for an operation without one.
   */
  default TMOperationOutput output()
  {
    return null;
  }
}
