/*
 * Runs the controller in its own process with an emgc.properties written by instanceHome, whose
 * directory serves as both INSTANCE_HOME and ORACLE_HOME. The cases are status against
 * RunningConsole's port, an unregistered command, and the gentracereport duration check plus a
 * repository with no trace records. The last case is genreport over two trace files, with an
 * executable shell script as wlst.sh that fails on its first call and succeeds afterwards.
 */
package oracle.sysman.emctl.wls;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.eml.app.RunningConsole;
import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/**
 * The OMS's emctl commands, run as "bin/run oracle.sysman.emctl.wls.OMSController COMMAND
 * OPTIONS..." with -DINSTANCE_HOME (its emgc.properties) and -DORACLE_HOME.
 */
public class OMSControllerTest
{
  /**
   * Each call makes a new temp directory, so tests share no files; the properties text is written
   * exactly as given.
   */
  private static Map<String, String> instanceHome(String emgcProperties) throws Exception
  {
    File ih = Files.createTempDirectory("ih").toFile();
    try (FileWriter w = new FileWriter(new File(ih, "emgc.properties")))
    {
      w.write(emgcProperties);
    }
    Map<String, String> props = new HashMap<String, String>();
    props.put("INSTANCE_HOME", ih.getPath());
    props.put("ORACLE_HOME", ih.getPath());
    return props;
  }

  @Test
  public void statusPrintsTheWebTierAndTheOMSStatus() throws Exception
  {
    int port = RunningConsole.port();
    // Both MSPORT and the console HTTP port point at the running console, so the OMS answers Up
    // while the web tier is reported Down.
    ProgramRun r = ProgramRun.run(OMSController.class, instanceHome("EM_INSTANCE_HOST=localhost\nMSPORT=" + port
                                                                   + "\nEM_CONSOLE_HTTP_PORT=" + port + "\n"), "status");
    assertTrue(r.output.contains("WebTier is Down"), r.output);
    assertTrue(r.output.contains("Oracle Management Server is Up"), r.output);
    // a web tier that is down overrides the OMS's own status
    assertEquals(r.exitCode, 11, r.output);
  }

  @Test
  public void refusesACommandThatIsNotRegistered() throws Exception
  {
    ProgramRun r = ProgramRun.run(OMSController.class, instanceHome(""), "frobnicate");
    assertEquals(r.exitCode, OMSController.FAILED, r.output);
    assertTrue(r.output.contains("Error Occurred: No command registered for :frobnicate"), r.output);
  }

  /** The NG trace report ("gentracereport"): the repository is reached through the driver stand-in. */
  @Test
  public void traceReportChecksItsDurationAndFindsNoTraceRecords() throws Exception
  {
    Map<String, String> props = instanceHome(
      "EM_REPOS_CONNECTDESCRIPTOR=(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST=localhost)(PORT=1521)))"
      + "(CONNECT_DATA=(SID=emrep)))\nEM_REPOS_USER=sysman\n");
    String out = Files.createTempDirectory("trace").toString();

    ProgramRun r = ProgramRun.run(OMSController.class, props, "gentracereport", "-out_dir", out, "-client", "UI",
                                  "-sysman_pwd", "pw", "-duration", "24:00");
    // 24:00 is refused as a duration, while 01:30 below passes that check and fails later when no
    // report can be made; both runs end with 255.
    assertTrue(r.output.contains("Can not generate report. Invalid duration."), r.output);
    assertEquals(r.exitCode, 255, r.output);

    r = ProgramRun.run(OMSController.class, props, "gentracereport", "-out_dir", out, "-client", "UI",
                       "-sysman_pwd", "pw", "-duration", "01:30");
    assertTrue(r.output.contains("Could  not generate report"), r.output);
    assertEquals(r.exitCode, 255, r.output);
  }

  /**
   * The trace report ("genreport") over every trace file: the first report fails and the later
   * one succeeds, and the command still fails.
   */
  @Test
  public void traceReportFailsWhenOneOfTheTraceFilesFails() throws Exception
  {
    Map<String, String> props = instanceHome("");
    // The file written by instanceHome is rewritten so COMMON_ORACLE_HOME points at the instance
    // home itself, where wlst.sh is placed under common/bin.
    File ih = new File(props.get("INSTANCE_HOME"));
    try (FileWriter w = new FileWriter(new File(ih, "emgc.properties")))
    {
      w.write("COMMON_ORACLE_HOME=" + ih.getPath() + "\n");
    }
    new File(ih, "bin").mkdirs();
    // The empty script and the two .trc.trace files only need to exist; the command makes one
    // report per trace file.
    new File(ih, "bin/genreport.py").createNewFile();
    File log = new File(ih, "sysman/log");
    log.mkdirs();
    new File(log, "first.trc.trace").createNewFile();
    new File(log, "second.trc.trace").createNewFile();
    // the WLST stand-in fails on the first report it is asked for and succeeds on the next
    File wlst = new File(ih, "common/bin/wlst.sh");
    wlst.getParentFile().mkdirs();
    try (FileWriter w = new FileWriter(wlst))
    {
      // A marker file under $IH records the first call: if it is absent, the script creates it and
      // exits 1; if present, the script exits 0.
      w.write("#!/bin/sh\n[ -e \"$IH/failed\" ] && exit 0\ntouch \"$IH/failed\"\nexit 1\n");
    }
    wlst.setExecutable(true);

    ProgramRun r = ProgramRun.run(OMSController.class, props, "genreport", "-dest_dir", ih.getPath());
    // The marker proves the script ran at least once, and exit 1 shows that one failed report
    // fails the whole command.
    assertTrue(new File(ih, "failed").exists(), r.output);
    assertEquals(r.exitCode, 1, r.output);
  }
}
