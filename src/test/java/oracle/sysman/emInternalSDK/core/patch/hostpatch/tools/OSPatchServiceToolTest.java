/*
 * Tests that OSPatchServiceTool.main, given user, password and connection but no operation, prints
 * its usage line and the list of operations, capturing System.out to read them.
 */
package oracle.sysman.emInternalSDK.core.patch.hostpatch.tools;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.testng.annotations.Test;

import static org.testng.Assert.assertTrue;

public class OSPatchServiceToolTest
{
  /** Without the repository's user, password, connection and operation the tool prints its usage. */
  @Test
  public void mainWithoutOperationPrintsUsage() throws Exception
  {
    PrintStream out = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    // Autoflush sends everything printed into the buffer before it is read.
    System.setOut(new PrintStream(buf, true));
    try
    {
      OSPatchServiceTool.main(new String[] { "sysman", "password", "localhost:1521:emrep" });
    }
    finally
    {
      // Standard output is restored in finally, so later tests print normally even if main throws.
      System.setOut(out);
    }
    String usage = buf.toString();
    assertTrue(usage.contains("<user> <pass> <conn-spec> <operation> [op-params]"), usage);
    assertTrue(usage.contains("Operation is one of: regHost downloadChannels patchHost"), usage);
  }
}
