package oracle.sysman.emctl.config.auth;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emctl.ProgramRun;
import oracle.sysman.emctl.util.AdminCredsWalletUtil;

import org.testng.annotations.Test;

/**
 * "emctl config auth ldap", run as "bin/run oracle.sysman.emctl.config.auth.ConfigLDAP -ldap_type
 * oid|ad -ldap_host H -ldap_port P -ldap_principal DN -ldap_credential PWD -user_base_dn DN
 * -group_base_dn DN -sysman_pwd PWD" with -DORACLE_HOME and -DINSTANCE_HOME: the domain's scripting
 * tool configures the authenticator, then the OMS properties are set in the repository. The tool
 * (COMMON_ORACLE_HOME/common/bin/wlst.sh) can't be had: the test puts a script in its place that
 * records its command line and the passwords read on its input; there is no repository, so the
 * command ends in failure after the script.
 */
public class ConfigLDAPTest
{
  private static final String[] LDAP = { "-ldap_host", "ldap.example.com", "-ldap_port", "3060",
    "-ldap_principal", "cn=orcladmin", "-ldap_credential", "ldappw", "-user_base_dn", "cn=users",
    "-group_base_dn", "cn=groups", "-sysman_pwd", "sysmanpw" };

  private static String[] args(String type)
  {
    String[] a = Arrays.copyOf(LDAP, LDAP.length + 2);
    a[LDAP.length] = "-ldap_type";
    a[LDAP.length + 1] = type;
    return a;
  }

  @Test
  public void runsTheDomainScriptForTheDirectoryThenNeedsTheRepository() throws Exception
  {
    File root = Files.createTempDirectory("configldap").toFile();
    File oh = new File(root, "oh"), ih = new File(root, "ih"), commonOH = new File(root, "common"),
         calls = new File(root, "calls.txt");
    ih.mkdirs();
    Files.write(new File(ih, "emgc.properties").toPath(),
                ("COMMON_ORACLE_HOME=" + commonOH + "\nAS_HOST=admin.example.com\nAS_HTTPS_PORT=7102\n" +
                 "AS_USERNAME=weblogic\n").getBytes(StandardCharsets.UTF_8));
    File wlst = new File(commonOH, "common/bin/wlst.sh");
    wlst.getParentFile().mkdirs();
    Files.write(wlst.toPath(), ("#!/bin/sh\nread admin\nread cred\necho \"$*|$admin|$cred\" >> " + calls + "\n")
                .getBytes(StandardCharsets.UTF_8));
    wlst.setExecutable(true);
    Map<String, String> props = new HashMap<String, String>();
    props.put("ORACLE_HOME", oh.getPath());
    props.put("INSTANCE_HOME", ih.getPath());
    assertEquals(ProgramRun.run(AdminCredsWalletUtil.class, props, "-admin_pwd", "adminpw",
                                "-nodemgr_pwd", "nmpw").exitCode, 0);

    ProgramRun r = ProgramRun.run(ConfigLDAP.class, props, args("OID"));
    List<String> lines = Files.readAllLines(calls.toPath());
    assertEquals(lines, Arrays.asList(oh + "/sysman/omsca/scripts/wls/config_ldap.py admin.example.com 7102 weblogic "
                                      + "ldap.example.com 3060 cn=users cn=groups   false false cn=orcladmin|adminpw|ldappw"));
    assertEquals(r.exitCode, 1, r.output);
    assertTrue(r.output.contains("Configuring LDAP Authentication ... Failed"), r.output);
  }

  @Test
  public void refusesAnotherDirectoryTypeOrAMissingCredential() throws Exception
  {
    Map<String, String> props = new HashMap<String, String>();
    File ih = Files.createTempDirectory("ih").toFile();
    Files.write(new File(ih, "emgc.properties").toPath(), new byte[0]);
    props.put("INSTANCE_HOME", ih.getPath());
    ProgramRun r = ProgramRun.run(ConfigLDAP.class, props, args("nis"));
    assertEquals(r.exitCode, 2, r.output);
    assertTrue(r.output.contains("Invalid ldap type specified, only oid or ad allowed"), r.output);

    r = ProgramRun.run(ConfigLDAP.class, props, "-ldap_type", "ad", "-ldap_host", "h", "-ldap_port", "389",
                       "-ldap_principal", "cn=a", "-user_base_dn", "u", "-group_base_dn", "g", "-sysman_pwd", "s");
    assertEquals(r.exitCode, 2, r.output);
    assertTrue(r.output.contains("ldap_principal and ldap_credential are needed unless use_anonymous_bind is given"), r.output);
  }
}
