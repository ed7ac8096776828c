/*
 * Runs the load policies command in its own process on homes it writes out. These are a merge
 * template in ORACLE_HOME, an emgc.properties pointing at a domain and a common home, the domain's
 * jps-config.xml with its farm name, and an executable shell script at common/bin/wlst.sh. The
 * script reads one line from its input and appends its arguments plus that line to calls.txt, so
 * the test sees each script run and the password fed to it. A successful run fills the template's
 * placeholders into a jps XML file and calls the script twice. A missing policies file ends the
 * run with 2.
 */
package oracle.sysman.emctl.util;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/**
 * "emctl load policies", run as "bin/run oracle.sysman.emctl.util.LoadPolicies -plugin_id ID
 * -policies_file FILE -sysman_opss_pwd PWD" with -DORACLE_HOME and -DINSTANCE_HOME. The domain's
 * scripting tool (COMMON_ORACLE_HOME/common/bin/wlst.sh) can't be had: the test puts a script in
 * its place that records each command line and the password read on its input.
 */
public class LoadPoliciesTest
{
  /**
   * Missing parent directories are created first, since every file here sits in a fresh temp tree;
   * f is returned so callers can keep using it.
   */
  private static File write(File f, String text) throws Exception
  {
    f.getParentFile().mkdirs();
    Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    return f;
  }

  @Test
  public void instantiatesTheMergeConfigurationAndRunsBothScripts() throws Exception
  {
    File root = Files.createTempDirectory("loadpolicies").toFile();
    File oh = new File(root, "oh"), ih = new File(root, "ih"), domain = new File(root, "domain"),
         commonOH = new File(root, "common"), calls = new File(root, "calls.txt");
    // Each #...# placeholder must be filled: repos from EM_REPOS_CONNECTDESCRIPTOR, policies with
    // the policies file path, and farm with the farm name from jps-config.xml, as the last
    // assertion checks.
    write(new File(oh, "sysman/config/emgc-mergejps.xml.template"),
          "<jps repos=\"#EMGC_REPOS_CONNDESCRIPTOR#\" policies=\"#EMGC_JAZN_POLICIES#\" farm=\"#EMGC_DOMAIN_NAME#\"/>");
    write(new File(domain, "config/fmwconfig/jps-config.xml"),
          "<jpsConfig><property name=\"oracle.security.jps.farm.name\" value=\"GCDomain\"/></jpsConfig>");
    write(new File(ih, "emgc.properties"),
          "EM_DOMAIN_HOME=" + domain + "\nCOMMON_ORACLE_HOME=" + commonOH +
          "\nEM_REPOS_CONNECTDESCRIPTOR=reposdesc\nOPSS_USER=opssuser\n");
    // The script reads one line before recording, so the command must write the password to its
    // input; appending with >> keeps both calls.
    File wlst = write(new File(commonOH, "common/bin/wlst.sh"),
                      "#!/bin/sh\nread pwd\necho \"$* $pwd\" >> " + calls + "\n");
    wlst.setExecutable(true);
    File policies = write(new File(root, "db-policies.xml"), "<policies/>");

    Map<String, String> props = new HashMap<String, String>();
    props.put("ORACLE_HOME", oh.getPath());
    props.put("INSTANCE_HOME", ih.getPath());
    ProgramRun r = ProgramRun.run(LoadPolicies.class, props, "-plugin_id", "oracle.sysman.db",
                                  "-policies_file", policies.getPath(), "-sysman_opss_pwd", "secret");
    assertEquals(r.exitCode, 0, r.output);

    List<String> lines = Files.readAllLines(calls.toPath());
    assertEquals(lines.size(), 2, lines.toString());
    // Splitting on spaces puts the script at index 0, EMGC, the key name and the OPSS user at 1 to
    // 3, and the generated jps XML path at 4. The second call and the file check reuse that path.
    String jpsXml = lines.get(0).split(" ")[4];
    assertTrue(lines.get(0).startsWith(oh + "/sysman/omsca/scripts/wls/add_bootstrap_cred.py EMGC sysman_opss_key opssuser "), lines.get(0));
    assertTrue(lines.get(0).endsWith(" secret"), lines.get(0));
    // The second call passes the same jps XML, then false and the password last.
    assertEquals(lines.get(1), oh + "/sysman/omsca/scripts/wls/migrate_security_store.py EMGC sysman_opss_key opssuser "
                 + "appPolicies source oracle.sysman.db dest emgc " + jpsXml + " false secret");
    assertEquals(new String(Files.readAllBytes(new File(jpsXml).toPath()), StandardCharsets.UTF_8),
                 "<jps repos=\"reposdesc\" policies=\"" + policies + "\" farm=\"GCDomain\"/>");
  }

  @Test
  public void refusesAMissingPoliciesFile() throws Exception
  {
    File root = Files.createTempDirectory("loadpolicies").toFile();
    File domain = new File(root, "domain");
    write(new File(domain, "config/fmwconfig/jps-config.xml"), "<jpsConfig/>");
    // These minimal homes are enough to reach the policies file check, which ends the run with 2.
    write(new File(root, "ih/emgc.properties"), "EM_DOMAIN_HOME=" + domain + "\n");
    Map<String, String> props = new HashMap<String, String>();
    props.put("ORACLE_HOME", root.getPath());
    props.put("INSTANCE_HOME", new File(root, "ih").getPath());
    ProgramRun r = ProgramRun.run(LoadPolicies.class, props, "-plugin_id", "p",
                                  "-policies_file", new File(root, "none.xml").getPath(), "-sysman_opss_pwd", "s");
    assertEquals(r.exitCode, 2);
    assertTrue(r.output.contains("Policies file does not exist."), r.output);
  }
}
