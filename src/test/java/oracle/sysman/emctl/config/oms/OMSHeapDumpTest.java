/*
 * Writes an emgc.properties whose JAVA_EM_ARGS is "-Xmx2g" and runs the enable, status and disable
 * verbs in that order against it, rereading JAVA_EM_ARGS after each change. Enabling appends three
 * heap dump flags and creates the dump directory; the status output shows the dump path; disabling
 * brings the value back to exactly "-Xmx2g". A separate run shows that an extra argument after the
 * verb ends with 1.
 */
package oracle.sysman.emctl.config.oms;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/**
 * "emctl enable|disable|get_heap_dump_status", run as "bin/run
 * oracle.sysman.emctl.config.oms.OMSHeapDump VERB" with -DINSTANCE_HOME and -DORACLE_HOME: the
 * heap dump flags of JAVA_EM_ARGS in the instance's emgc.properties.
 */
public class OMSHeapDumpTest
{
  /**
   * Reads the file with Properties.load, so any escaping that Properties.store or the program
   * wrote is undone before comparison.
   */
  private static String javaEmArgs(File ih) throws Exception
  {
    Properties p = new Properties();
    try (FileReader r = new FileReader(new File(ih, "emgc.properties")))
    {
      p.load(r);
    }
    return p.getProperty("JAVA_EM_ARGS");
  }

  @Test
  public void enablesReportsAndDisablesTheHeapDump() throws Exception
  {
    File ih = Files.createTempDirectory("ih").toFile();
    Properties p = new Properties();
    p.setProperty("JAVA_EM_ARGS", "-Xmx2g");
    try (FileWriter w = new FileWriter(new File(ih, "emgc.properties")))
    {
      p.store(w, null);
    }
    Map<String, String> props = new HashMap<String, String>();
    props.put("INSTANCE_HOME", ih.getPath());
    // /oh need not exist; it only supplies the script path /oh/bin/heap_dump_rolling.sh in the
    // OnOutOfMemoryError flag.
    props.put("ORACLE_HOME", "/oh");
    File dumpDir = new File(ih, "sysman/log/oms_heap_dump");

    ProgramRun r = ProgramRun.run(OMSHeapDump.class, props, "enable_heap_dump");
    assertEquals(r.exitCode, 0, r.output);
    // Example: "-Xmx2g" becomes "-Xmx2g -XX:+HeapDumpOnOutOfMemoryError
    // -XX:HeapDumpPath=IH/sysman/log/oms_heap_dump
    // -XX:OnOutOfMemoryError=/oh/bin/heap_dump_rolling.sh", with each flag joined by a single
    // space.
    assertEquals(javaEmArgs(ih), "-Xmx2g -XX:+HeapDumpOnOutOfMemoryError -XX:HeapDumpPath=" + dumpDir.getPath()
                 + " -XX:OnOutOfMemoryError=/oh/bin/heap_dump_rolling.sh");
    assertTrue(dumpDir.isDirectory());

    r = ProgramRun.run(OMSHeapDump.class, props, "get_heap_dump_status");
    assertTrue(r.output.contains("HeapDumpPath=" + dumpDir.getPath()), r.output);

    r = ProgramRun.run(OMSHeapDump.class, props, "disable_heap_dump");
    assertEquals(r.exitCode, 0, r.output);
    // Disabling removes all three flags and their separating spaces and leaves the original option
    // untouched.
    assertEquals(javaEmArgs(ih), "-Xmx2g");
  }

  @Test
  public void refusesAnArgumentAfterTheVerb() throws Exception
  {
    Map<String, String> props = new HashMap<String, String>();
    props.put("INSTANCE_HOME", Files.createTempDirectory("ih").toString());
    // This instance home has no emgc.properties, and the extra argument alone is enough to give
    // exit 1.
    assertEquals(ProgramRun.run(OMSHeapDump.class, props, "enable_heap_dump", "x").exitCode, 1);
  }
}
