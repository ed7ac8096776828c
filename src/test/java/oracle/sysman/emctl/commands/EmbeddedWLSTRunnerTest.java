package oracle.sysman.emctl.commands;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Collections;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/**
 * "bin/run oracle.sysman.emctl.commands.EmbeddedWLSTRunner" (-DINSTANCE_HOME=IH) lists the servers
 * of the domain of EM_DOMAIN_HOME in IH/emgc.properties through the domain's scripting tool; the
 * tool's commands are not here, so the run reports that readDomain is unknown, on standard error
 * and in IH/sysman/log/emctl.log.
 */
public class EmbeddedWLSTRunnerTest
{
  @Test
  public void reportsTheDomainCannotBeRead() throws Exception
  {
    File ih = Files.createTempDirectory("ih").toFile();
    Files.write(new File(ih, "emgc.properties").toPath(),
                ("EM_DOMAIN_HOME=" + new File(ih, "domain").getPath() + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE);
    ProgramRun r = ProgramRun.run(EmbeddedWLSTRunner.class, Collections.singletonMap("INSTANCE_HOME", ih.getPath()));
    assertEquals(r.exitCode, 0, r.output);
    assertTrue(r.output.startsWith("Caught exception: "), r.output);
    assertTrue(r.output.contains("name 'readDomain' is not defined"), r.output);
    String log = new String(Files.readAllBytes(new File(ih, "sysman/log/emctl.log").toPath()), StandardCharsets.UTF_8);
    assertTrue(log.contains("Exception caught: "), log);
  }
}
