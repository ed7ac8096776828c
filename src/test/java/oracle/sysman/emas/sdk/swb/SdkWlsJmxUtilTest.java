/*
 * Registers one MBean with a ListenAddress attribute on a local JMX server, and runs the utility
 * with flag/value pairs and the password on standard input. It expects two parts: a first line
 * with the length of the rest of the output, and then the attribute as a Java-serialized object in
 * Base64.
 */
package oracle.sysman.emas.sdk.swb;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.Base64;
import java.util.Collections;

import oracle.sysman.emas.sdk.LocalJmxServer;
import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;

public class SdkWlsJmxUtilTest
{
  public interface ServerMBean
  {
    String getListenAddress();
  }

  public static class Server implements ServerMBean
  {
    public String getListenAddress()
    {
      return "host1.example.com:7001";
    }
  }

  /**
   * Reads an attribute of an MBean of the server and prints the length of its text, then the
   * attribute, serialized and Base64 encoded.
   */
  @Test
  public void printsAnAttributeSerializedAndEncoded() throws Exception
  {
    try (LocalJmxServer server = new LocalJmxServer())
    {
      server.register("test.wls:Name=server1,Type=Server", new Server(), ServerMBean.class);
      ProgramRun run = ProgramRun.runWithInput(SdkWlsJmxUtil.class, Collections.<String, String>emptyMap(),
        "welcome1\n", "-command", "getJmxAtrributeViaEMAgent", "-targetName", "server1", "-targetType",
        "weblogic_j2eeserver", "-serviceUrl", server.serviceUrl(), "-userName", "weblogic", "-objectName",
        "test.wls:Name=server1,Type=Server", "-attribute", "ListenAddress");
      assertEquals(run.exitCode, 0, run.output);
      // Example: if the encoded text is 40 characters long, the first line reads 40 and the
      // encoded text starts right after the first '\n'.
      int newline = run.output.indexOf('\n');
      String encoded = run.output.substring(newline + 1);
      assertEquals(Integer.parseInt(run.output.substring(0, newline)), encoded.length());
      // The encoded part runs to the end of the output, and the basic decoder rejects line breaks,
      // so this decode and the length check both require the output to have no trailing newline.
      try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(encoded))))
      {
        assertEquals(in.readObject(), "host1.example.com:7001");
      }
    }
  }
}
