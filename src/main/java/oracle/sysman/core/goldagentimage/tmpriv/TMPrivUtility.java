package oracle.sysman.core.goldagentimage.tmpriv;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMFileInput;
import oracle.sysman.emSDK.agent.client.TMOperationStatus;
import oracle.sysman.emSDK.agent.client.TMPrivilegedClient;
import oracle.sysman.emSDK.agent.client.TMStreamingOutput;
import oracle.sysman.emSDK.agent.client.TMUserDefinedOperation;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.gcagent.common.streams.StreamUtils;

/**
 * Files and commands on an agent's host, as the agent's own user: a command runs in the context
 * of the target, so that the agent fills its %...% properties (%perlBin%, %agentStateDir%).
 */
public class TMPrivUtility
{
  /** The agent's operation that streams a file back. */
  private static final String GET_FILE = "GET_FILE";

  /** The marker that starts a streamed file, before its 8-byte size. */
  private static final String NMOCAT_START = "NMOCAT-START";

  private TMPrivUtility()
  {
  }

  /** Puts the local file at the path on the agent's host. */
  public static void putFile(String emdUrl, TargetID targetId, String localFile, String remotePath)
    throws TMPrivCommandException
  {
    try
    {
      TMOperationStatus status = client(emdUrl).putFileAsAgent(new TMFileInput(localFile), remotePath);
      if (status != TMOperationStatus.SUCCEEDED)
        throw new TMPrivCommandException("Putting " + localFile + " at " + remotePath + " ended " + status, -1, null, null);
    }
    catch (TMPrivCommandException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new TMPrivCommandException("Putting " + localFile + " at " + remotePath + " failed: " + e.getMessage(), -1, null, e);
    }
  }

  /** Runs the command with its arguments; a command that ends with another code than 0 fails. */
  public static void runCommand(String emdUrl, TargetID targetId, String command, String[] args)
    throws TMPrivCommandException
  {
    TMStreamingOutput output = perform(emdUrl, targetId, command, args, true);
    if (output.getExitCode() != 0)
      throw new TMPrivCommandException(command + " ended with " + output.getExitCode() + ": " + output.getError(),
                                       output.getExitCode(), output.getOutput(), null);
  }

  /** Copies the file at the path on the agent's host to the local file, replacing it. */
  public static void getFile(String emdUrl, TargetID targetId, String remotePath, String localFile)
    throws TMPrivCommandException
  {
    TMStreamingOutput output = perform(emdUrl, targetId, GET_FILE, new String[] { remotePath }, false);
    InputStream in = output.getStream();
    try (OutputStream out = new FileOutputStream(localFile))
    {
      byte[] start = new byte[NMOCAT_START.length()];
      StreamUtils.fillBuffer(in, start);
      if (!NMOCAT_START.equals(new String(start, "US-ASCII")))
        throw new IOException("The agent sent no file");
      StreamUtils.fillBuffer(in, new byte[8]);
      StreamUtils.pipeStreams(in, out, 1024);
    }
    catch (IOException e)
    {
      throw new TMPrivCommandException("Getting " + remotePath + " failed: " + e.getMessage(), output.getExitCode(), null, e);
    }
  }

  private static TMStreamingOutput perform(String emdUrl, TargetID targetId, String command, String[] args,
                                           boolean converted)
    throws TMPrivCommandException
  {
    TMUserDefinedOperation op = new TMUserDefinedOperation(command, Arrays.asList(args));
    op.setTargetId(targetId, true);
    TMStreamingOutput output = new TMStreamingOutput();
    output.setConverted(converted);
    TMOperationStatus status;
    try
    {
      status = client(emdUrl).performOperationAsAgent(op, op.environment(), op.input(), output);
    }
    catch (Exception e)
    {
      throw new TMPrivCommandException(command + " could not be run: " + e.getMessage(), -1, null, e);
    }
    if (status != TMOperationStatus.SUCCEEDED)
      throw new TMPrivCommandException(command + " ended " + status + ": " + output.getError(), output.getExitCode(),
                                       output.getOutput(), null);
    return output;
  }

  private static TMPrivilegedClient client(String emdUrl) throws Exception
  {
    return TMClientFactory.getDefaultTMClientFactory().createTMPrivilegedClient(emdUrl);
  }
}
