package oracle.sysman.ccr.statupload;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.testng.annotations.Test;

import standin.SupportSite;

/**
 * A statistics file goes to the support site that the settings name (ccr.endpoint), as the
 * uploader's command sends it: here the support site's stand-in on this machine.
 */
public class StatUploaderTest
{
  @Test
  public void uploadsEveryByteOfTheFileToTheConfiguredSite() throws Exception
  {
    File dir = Files.createTempDirectory("statupload").toFile();
    SupportSite site = new SupportSite(new File(dir, "received"));
    // The port returned here is what upload writes into ccr.endpoint, so the uploader reaches this
    // site and no fixed port is needed.
    int port = site.start(0);
    try
    {
      Process p = upload(dir, port);
      // Output is read to the end before waitFor, because a child process can block once a pipe it
      // writes to is full.
      String output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
      assertEquals(p.waitFor(), 0, output);
      assertTrue(output.contains("Upload Successful"), output);
      // Exactly one file must appear under received, holding the same nine bytes that upload wrote
      // into stat.txt.
      File[] received = new File(dir, "received").listFiles();
      assertEquals(received.length, 1);
      assertEquals(new String(Files.readAllBytes(received[0].toPath()), StandardCharsets.UTF_8), "ABCDEFGH\n");
    }
    finally
    {
      site.stop();
    }
  }

  @Test
  public void closedSiteEndsWithTheUploadersOwnMessage() throws Exception
  {
    int port;
    // Binding port 0 and closing the socket at once gives a port number that most likely has no
    // listener, so the upload's connection fails.
    try (ServerSocket free = new ServerSocket(0))
    {
      port = free.getLocalPort();
    }
    Process p = upload(Files.createTempDirectory("statupload").toFile(), port);
    String output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    // The failure must end with exit code 1 and a message that names the endpoint with this very
    // port.
    assertEquals(p.waitFor(), 1, output);
    assertTrue(output.contains("Upload failed with following exception: Error sending to http://localhost:" + port),
               output);
  }

  /** Runs the uploader as bin/run does, with the environment that the README names. */
  private static Process upload(File dir, int port) throws Exception
  {
    File home = new File(dir, "home");
    // config/ccr.properties lies under home, which the environment below passes as CCR_OH.
    new File(home, "config").mkdirs();
    try (FileWriter w = new FileWriter(new File(home, "config/ccr.properties")))
    {
      w.write("ccr.endpoint=http://localhost:" + port + "\n");
    }
    File stat = new File(dir, "stat.txt");
    Files.write(stat.toPath(), "ABCDEFGH\n".getBytes(StandardCharsets.UTF_8));
    // The child runs with the test's own java binary and classpath and gets the stat file's path
    // as its only argument.
    ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
        System.getProperty("java.class.path"), StatUploader.class.getName(), stat.getPath());
    Map<String, String> env = pb.environment();
    env.put("CCR_OH", home.getPath());
    env.put("CCR_CONFIG_HOME", dir.getPath());
    env.put("CCR_HOST", "host1");
    env.put("CCR_ORGID", "42");
    env.put("CCR_TARGETGUID", "GUID1");
    env.put("CCR_REGTYPE", "OCM");
    env.put("CCR_REGKEY", "key");
    env.put("CCR_METRIC", "metric1");
    // Merging stderr into stdout puts error messages into the one stream that the tests read and
    // check.
    return pb.redirectErrorStream(true).start();
  }
}
