package oracle.sysman.emSDK.agent.client;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.agent.TargetID;

/**
 * A command that the agent runs for a client, with its arguments, the plug-in whose environment it
 * runs in, the target it runs for and the environment handed to its process.
 */
public class TMUserDefinedOperation implements TMOperation
{
  private String m_pluginId;
  private final String m_command;
  private final List<String> m_args;
  private final TMEnvironment m_environment = new TMEnvironment();
  private TMInputString m_input = new TMInputString("");
  private final TMStreamingOutput m_output = new TMStreamingOutput();
  private TargetID m_targetId;
  private boolean m_targetContext;
  private boolean m_keptAlive;

  public TMUserDefinedOperation(String command, List<String> args)
  {
    m_command = command;
    m_args = args;
  }

  /** A command that takes no arguments: its argument list is empty. */
  public TMUserDefinedOperation(String command)
  {
    this(command, new ArrayList<String>());
  }

  public void setPluginId(String pluginId)
  {
    m_pluginId = pluginId;
  }

  public String getPluginId()
  {
    return m_pluginId;
  }

  public String getCommand()
  {
    return m_command;
  }

  public List<String> getArgs()
  {
    return m_args;
  }

  public TMEnvironment environment()
  {
    return m_environment;
  }

  /** The input handed to the command: none, unless a caller gives its own. */
  public TMOperationInput input()
  {
    return m_input;
  }

  /** @param input the text handed to the command on its standard input */
  public void setInput(String input)
  {
    m_input = new TMInputString(input);
  }

  /** Where the command's output, error and exit code are kept. */
  public TMOperationOutput output()
  {
    return m_output;
  }

  /**
   * @param targetContext true when the target's properties are to be set in the command's environment
   */
  public void setTargetId(TargetID targetId, boolean targetContext)
  {
    m_targetId = targetId;
    m_targetContext = targetContext;
  }

  public TargetID getTargetId()
  {
    return m_targetId;
  }

  public boolean isTargetContext()
  {
    return m_targetContext;
  }

  /** @param keptAlive true when the agent keeps the command running after the client goes */
  public void setKeptAlive(boolean keptAlive)
  {
    m_keptAlive = keptAlive;
  }

  public boolean isKeptAlive()
  {
    return m_keptAlive;
  }
}
