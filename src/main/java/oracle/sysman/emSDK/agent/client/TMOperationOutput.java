package oracle.sysman.emSDK.agent.client;

import java.io.InputStream;

import oracle.sysman.emSDK.agent.client.exception.AgentOperationMsgID;

/**
 * Receives the output of an operation on the agent.
 */
public interface TMOperationOutput
{
  /**
   * @param converted true when the output's text is to be converted from the agent host's encoding
   */
  public void setConverted(boolean converted);

  /** @return the exit code of the operation's process */
  public int getExitCode();

  /** @return the error text that the operation wrote, or null */
  public String getError();

  /** @return the status that the agent reported for the operation, or null if it reported none */
  public AgentOperationMsgID getStatusId();

  /** @return the output that the operation wrote */
  public InputStream getStream();

  /** @param exitCode the exit code of the operation's process */
  public void setExitCode(int exitCode);

  /** @param output the text that the operation wrote, replacing what was held */
  public void setOutput(String output);

  /** @return the text that the operation wrote */
  public String getOutput();

  /** @param streamed true when the agent sends the output as the operation writes it */
  public void setStreamed(boolean streamed);

  /** @param synchronous true when the call returns only once the operation has ended */
  public void setSynchronous(boolean synchronous);

  /** Whether the client waits for the operation's whole output before it returns. */
  public boolean isSynchronous();
}
