/*
 * Uses JMockit to replace DBVerifyRemoteOp's agent client, so that TargetUtil.getMachineName reads
 * a listener.ora held in memory and takes the host from the named listener's address.
 */
package oracle.sysman.emo.config.util;

import static org.testng.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.sql.Connection;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

import org.testng.annotations.Test;

public class TargetUtilTest
{
  /** The listener's host is read from its address in listener.ora, whose keywords may be lower case. */
  @Test
  public void machineNameIsReadFromALowerCaseAddress() throws Exception
  {
    // The address, protocol, host and port keywords are lower case, while LISTENER and DESCRIPTION
    // are upper case, so the host can only be found if keywords are matched without regard to
    // case.
    final String listenerOra = "LISTENER =\n"
      + "  (DESCRIPTION_LIST =\n"
      + "    (DESCRIPTION =\n"
      + "      (address = (protocol = tcp)(host = db1.example.com)(port = 1521))\n"
      + "    )\n"
      + "  )\n";
    // A JMockit MockUp takes effect when it is created and stays in force for the rest of the
    // test.
    new MockUp<DBVerifyRemoteOp>()
    {
      @Mock
      RemoteCtrl createRemoteEMDClient(Connection repConn, String targetName, String targetType)
      {
        return new RemoteCtrl("https://agent.example.com:3872/emd/main/")
        {
          // Whatever path or credential is asked for, the client returns the listener.ora text
          // above.
          @Override
          public RemoteOperationInputStream remoteGet(EMCredentialReference ec, String remotePath,
                                                      boolean convertOutput)
          {
            return new RemoteOperationInputStream(new ByteArrayInputStream(listenerOra.getBytes()));
          }
        };
      }
    };
    // The connection and the last argument are null; the mocked client factory ignores its
    // connection argument.
    assertEquals(TargetUtil.getMachineName(null, "host1", "/u01/network/admin", "LISTENER", null),
                 "db1.example.com");
  }
}
