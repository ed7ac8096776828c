/*
 * Runs the client's main class in a child JVM with a user, password, host, local file and remote
 * directory. A file that is not an installer archive is expected to be refused with exit code 1
 * and the invalid-argument message.
 */
package oracle.sysman.ahf.operation.exadata;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.testng.annotations.Test;

public class AHFSftpClientTest
{
  @Test
  public void onlyAnInstallerArchiveIsUploaded() throws Exception
  {
    File notInstaller = File.createTempFile("other", ".zip");
    Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                                   System.getProperty("java.class.path"), AHFSftpClient.class.getName(),
                                   "user", "pw", "127.0.0.1", notInstaller.getPath(), "/tmp/ahf")
      .redirectErrorStream(true).start();
    // All output is read before waitFor so the child cannot block on a full pipe. Reading ends
    // when the child closes its output.
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(p.waitFor(), 1);
    assertTrue(out.contains("ERROR: AHFSftpClient invalid argument passed"), out);
  }
}
