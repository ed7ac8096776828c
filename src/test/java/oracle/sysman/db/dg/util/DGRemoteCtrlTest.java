/*
 * Calls DGRemoteCtrl.remoteOp with a RemoteCtrl whose remoteOperation is overridden to return
 * fixed output and a fixed exit value. The test then checks that remoteOp hands both back
 * unchanged in its RemoteOperationResult, including a negative exit value.
 */
package oracle.sysman.db.dg.util;

import static org.testng.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;

import org.testng.annotations.Test;

/**
 * Tests of how remoteOp reports a command's output and exit value.
 */
public class DGRemoteCtrlTest
{
  /** An agent whose command prints the given output and ends with the given exit value. */
  private static RemoteCtrl agent(final String output, final int exitVal)
  {
    // The URL only goes to the constructor; the overridden remoteOperation never uses it.
    return new RemoteCtrl("https://agent.example.com:3872/emd/main/")
    {
      @Override
      public RemoteOperationInputStream remoteOperation(EMCredentialReference ec, String pluginId,
          boolean allowUnsafe, String command, String[] args, InputStream input, boolean synchronous,
          long notificationId, boolean commandChannel, long maxOutputLen, boolean enableOutputConversion,
          boolean enableInputConversion, long length, boolean keepAlive)
      {
        // The output text is ASCII, so the platform-charset getBytes reads back the same.
        RemoteOperationInputStream out = new RemoteOperationInputStream(new ByteArrayInputStream(output.getBytes()));
        // The exit value set on the stream is what remoteOp reports.
        out.setExitVal(exitVal);
        return out;
      }
    };
  }

  /** A command that ends with a negative exit value has failed, and its callers must see that. */
  @Test
  public void negativeExitValueIsAFailure()
  {
    // A null credential, perl reading its script from standard input via "-", and an empty script.
    RemoteOperationResult result = DGRemoteCtrl.remoteOp(agent("ORA-01034: ORACLE not available", -1), null,
                                                         "%perlbin%/perl", new String[] { "-" }, "");
    assertEquals(result.getExitVal(), -1);
    assertEquals(result.getOutput(), "ORA-01034: ORACLE not available");
  }
}
