/*
 * Runs ConfigSAMLServiceProvider in its own JVM through ProgramRun, against a temporary
 * ORACLE_HOME and INSTANCE_HOME that homes builds. One test expects exit code 0 and a rewritten
 * weblogic.xml. The other passes an argument and expects exit code 2, with the file keeping its
 * EMSESSIONID cookie.
 */
package oracle.sysman.emctl.config.auth;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/**
 * "emctl config auth saml_service_provider" on an OMS that is not the admin host, run as
 * "bin/run oracle.sysman.emctl.config.auth.ConfigSAMLServiceProvider" with -DORACLE_HOME and
 * -DINSTANCE_HOME: the session cookie of the console's weblogic.xml (in the deployment of the domain
 * that emgc.properties names) becomes JSESSIONID on the path "/".
 */
public class ConfigSAMLServiceProviderTest
{
  /**
   * Writes emgc.properties (not the admin host, OMS EMGC_OMS2, domain GCDomain) under root/ih. It
   * also writes weblogicXml with the EMSESSIONID cookie on /em. It returns ORACLE_HOME=root and
   * INSTANCE_HOME=ih as the child's system properties, so weblogicXml must lie under root.
   */
  private static Map<String, String> homes(File root, File weblogicXml) throws Exception
  {
    File ih = new File(root, "ih");
    ih.mkdirs();
    Files.write(new File(ih, "emgc.properties").toPath(),
                "IS_ADMIN_HOST=false\nOMSNAME=EMGC_OMS2\nEM_DOMAIN_NAME=GCDomain\n".getBytes(StandardCharsets.UTF_8));
    weblogicXml.getParentFile().mkdirs();
    Files.write(weblogicXml.toPath(), Arrays.asList("<weblogic-web-app>", "  <session-descriptor>",
                                                    "    <cookie-name>EMSESSIONID</cookie-name>",
                                                    "    <cookie-path>/em</cookie-path>", "  </session-descriptor>",
                                                    "</weblogic-web-app>"));
    Map<String, String> props = new HashMap<String, String>();
    props.put("ORACLE_HOME", root.getPath());
    props.put("INSTANCE_HOME", ih.getPath());
    return props;
  }

  @Test
  public void otherOmsSetsTheSessionCookieOfItsDomain() throws Exception
  {
    File root = Files.createTempDirectory("configsamlsp").toFile();
    // Root (ORACLE_HOME), then sysman/archives/emgc/deployments, then EM_DOMAIN_NAME GCDomain,
    // then emgc.ear/em.war/WEB-INF.
    File weblogicXml = new File(root, "sysman/archives/emgc/deployments/GCDomain/emgc.ear/em.war/WEB-INF/weblogic.xml");
    ProgramRun r = ProgramRun.run(ConfigSAMLServiceProvider.class, homes(root, weblogicXml));
    // The exit code is the child JVM's, from Process.waitFor. r.output is the assertion message,
    // so a failure shows everything the program printed.
    assertEquals(r.exitCode, 0, r.output);
    assertTrue(r.output.contains("Weblogic configuration file modified"), r.output);
    // The file is read back from disk after the child has ended, so it holds what the program
    // wrote.
    String xml = new String(Files.readAllBytes(weblogicXml.toPath()), StandardCharsets.UTF_8);
    assertTrue(xml.contains("<cookie-name>JSESSIONID</cookie-name>"), xml);
    assertTrue(xml.contains("<cookie-path>/</cookie-path>"), xml);
  }

  @Test
  public void otherOmsTakesNoArguments() throws Exception
  {
    File root = Files.createTempDirectory("configsamlsp").toFile();
    File weblogicXml = new File(root, "sysman/archives/emgc/deployments/GCDomain/emgc.ear/em.war/WEB-INF/weblogic.xml");
    // The extra -saml_org_name pair is the only difference from the first test, so it alone
    // accounts for exit code 2.
    ProgramRun r = ProgramRun.run(ConfigSAMLServiceProvider.class, homes(root, weblogicXml), "-saml_org_name", "Org");
    assertEquals(r.exitCode, 2, r.output);
    // The original cookie name still present shows the refused run left the file unrewritten.
    assertTrue(new String(Files.readAllBytes(weblogicXml.toPath()), StandardCharsets.UTF_8).contains("EMSESSIONID"));
  }
}
