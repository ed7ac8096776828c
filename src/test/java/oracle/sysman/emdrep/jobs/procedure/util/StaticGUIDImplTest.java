package oracle.sysman.emdrep.jobs.procedure.util;

import static org.testng.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/**
 * "bin/run oracle.sysman.emdrep.jobs.procedure.util.StaticGUIDImpl GUIDS COUNTER" prints the next
 * hundred GUIDs of the file (one a line), after those that the counter file counts as used, and
 * saves the new count.
 */
public class StaticGUIDImplTest
{
  @Test
  public void printsTheGuidsAfterThoseUsedAndSavesTheCount() throws Exception
  {
    File dir = Files.createTempDirectory("guids").toFile();
    File guids = new File(dir, "guids"), counter = new File(dir, "counter");
    StringBuilder lines = new StringBuilder();
    for (int i = 0; i < 103; i++)
      lines.append(String.format("%032X%n", i));
    Files.write(guids.toPath(), lines.toString().getBytes(StandardCharsets.UTF_8));
    Files.write(counter.toPath(), "2\n".getBytes(StandardCharsets.UTF_8));
    ProgramRun r = ProgramRun.run(StaticGUIDImpl.class, Collections.<String, String>emptyMap(), guids.getPath(), counter.getPath());
    assertEquals(r.exitCode, 0, r.output);
    String[] printed = r.output.split("\n");
    assertEquals(printed.length, 100, r.output);
    assertEquals(printed[0], String.format("%032X", 2));
    assertEquals(printed[99], String.format("%032X", 101));
    assertEquals(new String(Files.readAllBytes(counter.toPath()), StandardCharsets.UTF_8).trim(), "102");
  }
}
