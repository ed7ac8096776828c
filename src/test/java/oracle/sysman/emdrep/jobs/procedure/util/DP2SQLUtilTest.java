/*
 * Writes a minimal procedure document to a temporary directory, runs DP2SQLUtil on it through
 * ProgramRun, and searches the SQL file it writes for values copied from the document. The values
 * checked are the procedure name, a custom attribute value, the display name with its nlsid, and
 * the procedure type. Each check passes the whole SQL as its failure message, so a mismatch shows
 * the full output.
 */
package oracle.sysman.emdrep.jobs.procedure.util;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/**
 * "bin/run oracle.sysman.emdrep.jobs.procedure.util.DP2SQLUtil FILE OUT" reads a procedure
 * definition, validates it (a write and read back of its document) and writes its registration SQL.
 */
public class DP2SQLUtilTest
{
  @Test
  public void writesTheRegistrationSqlOfAProcedure() throws Exception
  {
    File dir = Files.createTempDirectory("dp2sql").toFile();
    File xml = new File(dir, "proc.xml"), sql = new File(dir, "proc.sql");
    // The document carries a name, a version, a type, a display name with an nlsid, one custom
    // attribute and one manual step.
    Files.write(xml.toPath(), ("<procedure xmlns='http://www.oracle.com/paf/provisioningAdvisorXML/11.2'"
      + " name='PatchHosts' version='1.2' type='Patching'>"
      + "<displayName nlsid='PATCH_HOSTS'>Patch the hosts</displayName>"
      + "<customAttribute name='owner'>ops</customAttribute>"
      + "<steps><manualStep name='approve'/></steps></procedure>").getBytes(StandardCharsets.UTF_8));
    ProgramRun r = ProgramRun.run(DP2SQLUtil.class, Collections.<String, String>emptyMap(), xml.getPath(), sql.getPath());
    assertEquals(r.exitCode, 0, r.output);
    String out = new String(Files.readAllBytes(sql.toPath()), StandardCharsets.UTF_8);
    // The declaration is matched literally, so the padding spaces before the type must stay
    // exactly as generated.
    assertTrue(out.contains("l_dp_name            MGMT_PAF_PROCEDURES.NAME%TYPE := 'PatchHosts';"), out);
    // The first custom attribute value lands at index 1 of the values array.
    assertTrue(out.contains("l_custom_attr_values(1) := 'ops';"), out);
    assertTrue(out.contains("INSERT INTO MGMT_PAF_TEXTUAL_DATA"), out);
    // The match includes a space before the first line break and none before the second, so any
    // change to the layout of the generated call breaks it.
    assertTrue(out.contains("EM_PAF_PROC.register_procedure(p_proc_name => l_dp_name, \n"
      + "        p_display_name     => 'Patch the hosts',\n"
      + "        p_display_nlsid    => 'PATCH_HOSTS',"), out);
    // The type attribute 'Patching' comes out as the app name argument.
    assertTrue(out.contains("p_app_name         => 'Patching',"), out);
  }
}
