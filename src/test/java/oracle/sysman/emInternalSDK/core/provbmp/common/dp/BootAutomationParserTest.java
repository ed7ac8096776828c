package oracle.sysman.emInternalSDK.core.provbmp.common.dp;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

public class BootAutomationParserTest
{
  /**
   * The program reads the DHCP settings file "c:\dhcpd.conf" of its working folder, comments out
   * the host block of the group's MAC address, keeps the other blocks and appends the group.
   */
  @Test
  public void mainCommentsOutTheGroupsHostAndAppendsTheGroup() throws Exception
  {
    File dir = Files.createTempDirectory("dhcp").toFile();
    Files.write(new File(dir, "c:\\dhcpd.conf").toPath(),
                ("host old {\n  hardware ethernet 00:E0:81:56:BF:40;\n}\n"
                 + "host other {\n  hardware ethernet 00:11:22:33:44:55;\n}\n").getBytes(StandardCharsets.UTF_8));
    Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                                   System.getProperty("java.class.path"), BootAutomationParser.class.getName())
      .directory(dir).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(p.waitFor(), 0, out);
    assertTrue(out.startsWith("#host old {\n"), out);
    assertTrue(out.contains("#  hardware ethernet 00:E0:81:56:BF:40;\n#}"), out);
    assertTrue(out.contains("host other {\n  hardware ethernet 00:11:22:33:44:55;\n}"), out);
    assertTrue(out.contains("}\n\ngroup {\n  host host1 {\n    hardware ethernet 00:E0:81:56:BF:40;"), out);
  }

  /**
   * A comment right after the group's MAC address does not end the commenting: every line of the
   * matched host block up to its closing brace is commented out.
   */
  @Test
  public void parseForGroupCommentsTheWholeBlockWhenTheMacIsFollowedByAComment() throws Exception
  {
    Host host = new Host();
    host.setMacaddress("00:E0:81:56:BF:40");
    Group group = new Group();
    group.setHosts(Collections.singletonList(host));
    BootAutomationParser parser = new BootAutomationParser();
    parser.parseForGroup(new ByteArrayInputStream(
      ("host old {\n  hardware ethernet 00:E0:81:56:BF:40;# nic 1\n  fixed-address fix1;\n}\n")
        .getBytes(StandardCharsets.UTF_8)), group);
    assertTrue(parser.getOutputString().startsWith(
      "#host old {\n#  hardware ethernet 00:E0:81:56:BF:40;# nic 1\n#  fixed-address fix1;\n#}\n"),
      parser.getOutputString());
  }
}
