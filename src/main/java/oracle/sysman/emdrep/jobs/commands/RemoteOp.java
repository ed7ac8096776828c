package oracle.sysman.emdrep.jobs.commands;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.agent.ClientException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.AbortException;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emdrep.jobs.agent.AgentProxy;
import oracle.sysman.emdrep.jobs.agent.RemoteOperation;
import oracle.sysman.util.jdk.StringUtil;

public class RemoteOp extends AbstractJobCommand
{

  // Command params
  public static final String REMOTECOMMAND_PARAM = "remoteCommand";
  public static final String ARGS_PARAM = "args";
  protected static final String SUCCESSSTATUS_PARAM = "successStatus";
  protected static final String FAILURESTATUS_PARAM = "failureStatus";
  protected static final String EXECSYNCHRONOUS_PARAM = "executeSynchronous";
  protected static final String OUTPUTTYPE_PARAM = "outputType";
  public static final String INPUT_PARAM = "input";
  protected static final String LARGE_INPUT_PARAM = "largeInputParam";

  // Used for appending some additional values to INPUT at the end
  protected static final String POST_INPUT_PARAM = "postInput";

  // Indicating if we want to replace the contents of an input stream
  // as "<input> <large param content> <post input>"
  protected static final String SUBSTITUTE_LARGE_PARAM = "substituteLargeParam";

  // encode output - defaults to true.
  protected static final String ENCODEOUTPUT_PARAM = "encodeOutput";

  // Max runtime in seconds.
  protected static final String MAX_RUN_SECONDS_PARAM = "maxRuntimeSecs";

  // Vars
  protected String m_remoteCommand;
  protected String[] m_args;
  protected String m_successCodes;
  protected String m_failureCodes;
  protected boolean m_executeSynchronous;
  protected String m_outputType;
  protected String m_input;
  protected String m_largeInputParam;
  String m_postInput;
  protected boolean m_substituteLargeParam;
  protected boolean m_encodeOutput;
  protected int m_maxRuntimeSeconds;

  private static final String REMOTEOP_COMMAND = "remoteOp";

  public RemoteOp()
  {
    m_remoteCommand = null;
    m_args = new String[0];
    m_successCodes = null;
    m_failureCodes = null;
    m_executeSynchronous = false;
    m_outputType = "normal";
    m_input = null;
    m_largeInputParam = null;
    m_postInput = null;
    m_substituteLargeParam = false;
    m_encodeOutput = true;
    m_maxRuntimeSeconds = 0;
  }

  /**
   * The message array is left untouched and 0 is always returned, so argument handling never fails
   * validation.
   */
  private int validateArgs(Map a_params, String[] o_errMsg)
  {
    m_args = CommandHelper.getParamAsStringArray(a_params, ARGS_PARAM);
    return 0;
  }

  /**
   * Maps an exit code to a command status
   * @param a_returnCode
   * @return the status and the exit code
   */
  protected int[] getReturnStatus(int a_returnCode)
  {
    int status = 0;
    try
    {
      if (m_successCodes != null)
      {
        // A configured success list takes precedence: any code in it is status 5, any other is 4,
        // and the failure list is then ignored.
        status = (StringUtil.matchNumber(m_successCodes, a_returnCode) ? 5 : 4);
        return new int[]{status, a_returnCode};
      }

      else if (m_failureCodes != null)
      {
        // With only a failure list, the logic is inverted: listed codes give 4 and every other
        // code, including nonzero ones, gives 5.
        status = (StringUtil.matchNumber(m_failureCodes, a_returnCode) ? 4 : 5);
        return new int[]{status, a_returnCode};
      }

      else
      {
        // With neither list configured, only exit code 0 counts as success.
        if (a_returnCode == 0)
        {
          status = 5;
        }
        else
        {
          status = 4;
        }
        return new int[]{status, a_returnCode};
      }
    }
    catch (NumberFormatException ex)
    {
      return new int[]{3, a_returnCode};
    }
    catch (ParseException ex)
    {
      return new int[]{3, a_returnCode};
    }
  }

  protected int validateRuntimeParameters(CommandManager a_mgr, Map a_params, String[] o_errMsg)
  {
    // Remote command name
    m_remoteCommand = CommandHelper.getStringParam(a_params, REMOTECOMMAND_PARAM, o_errMsg);
    if (m_remoteCommand == null)
    {
      return 1;
    }

    int ret = 0;
    // Common parameters are checked before the arguments and the remaining fields, and the first
    // positive code is returned as is.
    if ((ret = validateParameters(a_mgr, a_params, o_errMsg)) > 0)
    {
      return ret;
    }
    if ((ret = validateArgs(a_params, o_errMsg)) > 0)
    {
      return ret;
    }

    // A missing runtime limit reads as 0.
    m_maxRuntimeSeconds = CommandHelper.getIntParam((HashMap) a_params, MAX_RUN_SECONDS_PARAM, 0);
    m_successCodes = (String) a_params.get(SUCCESSSTATUS_PARAM);
    m_failureCodes = (String) a_params.get(FAILURESTATUS_PARAM);
    m_executeSynchronous = CommandHelper.getBooleanParam(a_params, EXECSYNCHRONOUS_PARAM, false);
    m_encodeOutput = CommandHelper.getBooleanParam(a_params, ENCODEOUTPUT_PARAM, true);
    m_outputType = CommandHelper.getStringParam(a_params, OUTPUTTYPE_PARAM, "normal");

    // Look for input as well as large input.
    m_input = (String) a_params.get(INPUT_PARAM);
    m_largeInputParam = (String) a_params.get(LARGE_INPUT_PARAM);
    m_postInput = (String) a_params.get(POST_INPUT_PARAM);

    // Post input is only ever appended to other input, so on its own it is a validation error.
    if (m_postInput != null)
    {
      if (m_input == null && m_largeInputParam == null)
      {
        // We got post input but no input or large input
        return 1;
      }
    }

    String substituteLargeParam = (String) a_params.get(SUBSTITUTE_LARGE_PARAM);
    // Substitution needs large param content to work on; the flag is set only when the value
    // equals "true" in any case, and any other value leaves it false.
    if (substituteLargeParam != null)
    {
      if (m_largeInputParam == null)
      {
        // We got substitute large param specified but no large param contents
        return 1;
      }
      m_substituteLargeParam = substituteLargeParam.equalsIgnoreCase("true");
    }

    return 0;
  }

  /**
   * Gets a stream from the impl to represent this command's inputs. Also, append's the post input string to the "input"
   * string, if it is present.
   * 
   * @param a_mgrImpl
   * @return the input stream, or null if there is no input
   * @throws SQLException
   */
  protected InputStream getInputStream(oracle.sysman.emdrep.jobs.CommandManager a_mgrImpl) throws SQLException
  {
    // Returning null here means nothing is sent to the remote command's standard input.
    if (m_input == null && m_largeInputParam == null)
    {
      return null;
    }
    InputStream is = null;
    try
    {
      if (m_largeInputParam != null)
      {
        // build a stream from the input, the large param contents and the post input
        is = a_mgrImpl.getLargeParamInputStream(m_target, m_largeInputParam, m_input, m_postInput, m_substituteLargeParam);
        // A null large param stream is not an error; the code falls back to the plain input
        // string.
        if (is != null) return is;
      }
      // no large param stream, so fall back to the regular input;
      // if we don't have any input then don't send anything
      if (m_input == null)
      {
        return null;
      }
      if (m_postInput != null)
      {
        // This changes m_input itself, so a second call would append the post input again.
        m_input = m_input + m_postInput;
      }
      return a_mgrImpl.getRemoteCommandInputStream(m_target, m_input);
    }
    catch (IOException ex)
    {
      // Both failure paths close any partly built stream and wrap the cause in SQLException, the
      // only checked exception this method declares.
      safeClose(is);
      throw new SQLException(ex);
    }
    catch (RemoteOperationException ex)
    {
      safeClose(is);
      throw new SQLException(ex);
    }
  }

  protected void safeClose(InputStream a_is)
  {
    if (a_is != null)
    {
      try
      {
        a_is.close();
      }
      catch (IOException ex)
      {
        // Not much we can do here.
      }
    }
  }

  protected int[] executeWithCred(oracle.sysman.emdrep.jobs.CommandManager a_mgrImpl, AgentProxy a_agent, HashMap a_params) throws AbortException,
          EMCredentialException, ClientException, SQLException
  {
    InputStream is = null;
    try
    {
      // return code from agent's command
      int exitcode = 0;

      RemoteOperation remoteOp = a_agent.createRemoteOperation();
      remoteOp.setCommand(m_remoteCommand).setArgs(m_args).setCredential(m_credRef).setMaxRuntimeSeconds(m_maxRuntimeSeconds);

      if (m_executeSynchronous)
      {
        // Executes the command and returns only when the command the executes.
        remoteOp.setInput(m_input);
        exitcode = remoteOp.performSyncOperation();
        String output = remoteOp.getOutput();

        // output must be written for FAILURE scenarios as well.
        CommandHelper.writeOutput(a_mgrImpl, output);
        CommandHelper.setTargetOutParameters(a_mgrImpl, a_params);

        return getReturnStatus(exitcode);
      }
      else
      {
        // The command is dispatched and the output is taken as Async output
        boolean commandOutput = "command".equals(m_outputType);
        is = getInputStream(a_mgrImpl);
        remoteOp.setInputStream(is).setAllowCommandBlocks(commandOutput).setKeepAlive(isBounceAgent()).setOutputSizeLimit(
                getOutputSizeLimit()).setEncodeOutput(m_encodeOutput);
        remoteOp.performAsyncOperation();
        CommandHelper.setTargetOutParameters(a_mgrImpl, a_params);
        if (a_mgrImpl.getSupportLogger().isFinestEnabled())
            a_mgrImpl.getSupportLogger().finest("RemoteOp: asynchronous remote op dispatched");
        // Async dispatch reports status 5 with exit code 0 right away; the real outcome arrives
        // later with the async output.
        return new int[]{5, 0};
      }
    }
    finally
    {
      // The input stream is closed on every path, including after a successful dispatch.
      safeClose(is);
    }
  }

  protected int[] executeWithNamePass(oracle.sysman.emdrep.jobs.CommandManager a_mgrImpl, HashMap a_params) throws IOException, RemoteOperationException,
          CommException, SQLException
  {
    InputStream is = null;
    try
    {
      if (m_executeSynchronous)
      {
        // Executes the command and returns only when the command the executes.
        String[] output = new String[1];

        // The output array has a single slot that the manager fills; output[0] is written out
        // below.
        int exitcode = a_mgrImpl.executeRemoteCommand(m_remoteCommand, m_args, m_target.getName(), m_target.getType(), m_userName,
                m_password, m_input, output);

        // output must be written for FAILURE scenarios as well.
        CommandHelper.writeOutput(a_mgrImpl, output[0]);
        CommandHelper.setTargetOutParameters(a_mgrImpl, a_params);

        return getReturnStatus(exitcode);
      }
      else
      {
        is = getInputStream(a_mgrImpl);
        a_mgrImpl.requestRemoteCommand(m_remoteCommand, m_args, is, m_target.getName(), m_target.getType(), m_userName,
                m_password, m_outputType, isBounceAgent());
        CommandHelper.setTargetOutParameters(a_mgrImpl, a_params);
        if (a_mgrImpl.getSupportLogger().isFinestEnabled())
            a_mgrImpl.getSupportLogger().finest("RemoteOp: asynchronous remote op dispatched");

        return new int[]{5, 0};
      }
    }
    finally
    {
      safeClose(is);
    }
  }

  protected AgentProxy getAgentProxy(oracle.sysman.emdrep.jobs.CommandManager a_mgr) throws RemoteOperationException
  {
    return a_mgr.getAgentProxy(m_target, false);
  }

  @Override
  public int[] executeCommand(String a_cmdName, HashMap a_params, CommandManager a_manager)
  {
    a_manager.getSupportLogger().entering("RemoteOp", "executeCommand", new Object[]{a_cmdName});

    String[] errMsg = new String[1];
    int errCode;

    // Validate parameters.
    if ((errCode = validateRuntimeParameters(a_manager, a_params, errMsg)) > 0)
    {
      CommandHelper.writeOutput(a_manager, errMsg[0]);
      if (a_manager.getSupportLogger().isFineEnabled())
        a_manager.getSupportLogger().fine(
                REMOTEOP_COMMAND + ": Aborting, insufficient params");
      // A validation failure returns status 3 along with the validation code, and the message slot
      // is written as the output.
      return new int[]{3, errCode};
    }

    if (a_manager.getSupportLogger().isFineEnabled())
      a_manager.getSupportLogger().fine(REMOTEOP_COMMAND + ": validated parameters");

    // A command named remoteOp is always forced to run asynchronously, even when synchronous
    // execution was requested.
    if (m_executeSynchronous && REMOTEOP_COMMAND.equals(a_cmdName))
    {
      a_manager.getSupportLogger().warning(
              "Ignoring request to run " + REMOTEOP_COMMAND + " synchronously from job type " + a_manager.getJobType());
      m_executeSynchronous = false;
    }

    // This cast assumes the manager is always the repository implementation; any other type fails
    // here, outside the try block.
    oracle.sysman.emdrep.jobs.CommandManager mgrImpl = (oracle.sysman.emdrep.jobs.CommandManager) a_manager;

    if (a_manager.getSupportLogger().isFinestEnabled())
    {
      a_manager.getSupportLogger().finest(
              REMOTEOP_COMMAND + ": executing command " + m_remoteCommand + " on " + m_target + " with args "
                      + Arrays.asList(m_args));
    }

    AgentProxy agent = null;
    try
    {
      
      // A credential reference takes precedence; otherwise the plain user name and password path
      // is used.
      if (m_credRef != null)
      {
        agent = getAgentProxy(mgrImpl);
        return executeWithCred(mgrImpl, agent, a_params);        
      }
      return executeWithNamePass(mgrImpl, a_params);
    }
    catch (Throwable ex)
    {
      return new RemoteOpExceptionHandler(REMOTEOP_COMMAND, mgrImpl).handleException(agent, ex);     
    }
  }

  /**
   * Passed to the agent as the keep-alive flag; subclasses override this.
   */
  public boolean isBounceAgent()
  {
    return false;
  }

  /**
   * Max output size allowed for the command
   * 
   * @return output size limit
   */
  protected long getOutputSizeLimit()
  {
    // -1 means no output size limit; subclasses override this to set one.
    return -1; //no limit
  }
}
