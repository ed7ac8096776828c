/*
 * Replaces asctl under a temporary Oracle home with a shell script that prints each argument it
 * receives in brackets on its own line. It then runs the local create and start and checks the
 * bracketed lines, so a value split at its space would show up as two lines.
 */
package oracle.sysman.emas.model.postInstallConfig;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.testng.annotations.Test;

/**
 * Creating and starting an application server instance on this host.
 */
public class CreateASFarmModelTest
{
  /**
   * An instance folder and name with a space reach the local asctl each as one argument.
   */
  @Test
  public void localCreateHandsEachValueAsOneArgument() throws Exception
  {
    File oracleHome = Files.createTempDirectory("oraclehome").toFile();
    File asctl = new File(oracleHome, "bin/asctl");
    asctl.getParentFile().mkdirs();
    Files.write(asctl.toPath(), "#!/bin/sh\nfor a in \"$@\"; do echo \"[$a]\"; done\n".getBytes(StandardCharsets.UTF_8));
    // Without the executable bit the script could not be started.
    asctl.setExecutable(true);
    // The space in "my instances", like the one in the instance name "my inst", is what the checks
    // turn on.
    String instanceDir = oracleHome.getPath() + "/my instances/inst1";
    StringBuffer output = new StringBuffer();

    int rc = new CreateASFarmModel().createRemoteASFarmScript(oracleHome.getPath(), "farm1", 7001, instanceDir,
        "my inst", "weblogic", "welcome1", "localhost", null, null, output);

    assertEquals(rc, 0);
    assertTrue(output.toString().contains("[" + instanceDir + "]\n[-name]\n[my inst]\n"), output.toString());
    assertTrue(output.toString().contains("[startInstance]\n[-oraclehome]\n[" + oracleHome.getPath()
        + "]\n[-oracleInstance]\n[" + instanceDir + "]\n"), output.toString());
  }
}
