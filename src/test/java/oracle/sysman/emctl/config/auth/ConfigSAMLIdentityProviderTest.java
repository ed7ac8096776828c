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
import oracle.sysman.emctl.util.AdminCredsWalletUtil;

import org.testng.annotations.Test;

/**
 * "emctl config auth saml idp", run as "bin/run oracle.sysman.emctl.config.auth.ConfigSAMLIdentityProvider
 * -idp_metadata FILE -sysman_pwd PWD" with -DORACLE_HOME and -DINSTANCE_HOME: the identity provider's
 * logout URL is read from its metadata, the domain's scripting tool configures the provider, then the
 * OMS properties are set in the repository. The tool (COMMON_ORACLE_HOME/common/bin/wlst.sh) can't be
 * had: a script in its place records its command line and the password read on its input; there is no
 * repository, so the command ends in failure after the script.
 */
public class ConfigSAMLIdentityProviderTest
{
  private static final String METADATA = "<EntityDescriptor><IDPSSODescriptor>"
    + "<SingleLogoutService Binding=\"urn:oasis:names:tc:SAML:2.0:bindings:HTTP-Redirect\" Location=\"https://idp.example.com/logout\"/>"
    + "</IDPSSODescriptor></EntityDescriptor>";

  @Test
  public void runsTheDomainScriptForTheIdentityProviderThenNeedsTheRepository() throws Exception
  {
    File root = Files.createTempDirectory("configsaml").toFile();
    File oh = new File(root, "oh"), ih = new File(root, "ih"), commonOH = new File(root, "common"),
         calls = new File(root, "calls.txt"), metadata = new File(root, "idp.xml");
    oh.mkdirs();
    ih.mkdirs();
    Files.write(metadata.toPath(), METADATA.getBytes(StandardCharsets.UTF_8));
    Files.write(new File(ih, "emgc.properties").toPath(),
                ("IS_ADMIN_HOST=true\nCOMMON_ORACLE_HOME=" + commonOH + "\nAS_HOST=admin.example.com\n"
                 + "AS_HTTPS_PORT=7102\nAS_USERNAME=weblogic\n").getBytes(StandardCharsets.UTF_8));
    File wlst = new File(commonOH, "common/bin/wlst.sh");
    wlst.getParentFile().mkdirs();
    Files.write(wlst.toPath(), ("#!/bin/sh\nread admin\necho \"$*|$admin\" >> " + calls + "\n").getBytes(StandardCharsets.UTF_8));
    wlst.setExecutable(true);
    Map<String, String> props = new HashMap<String, String>();
    props.put("ORACLE_HOME", oh.getPath());
    props.put("INSTANCE_HOME", ih.getPath());
    assertEquals(ProgramRun.run(AdminCredsWalletUtil.class, props, "-admin_pwd", "adminpw",
                                "-nodemgr_pwd", "nmpw").exitCode, 0);

    ProgramRun r = ProgramRun.run(ConfigSAMLIdentityProvider.class, props, "-idp_metadata", metadata.getPath(),
                                  "-sysman_pwd", "sysmanpw");
    assertEquals(Files.readAllLines(calls.toPath()),
                 Arrays.asList(oh + "/sysman/omsca/scripts/wls/config_saml_idp.py admin.example.com 7102 weblogic "
                               + metadata.getPath() + " /em/console/saml/sso/initiator|adminpw"));
    assertEquals(r.exitCode, 1, r.output);
    assertTrue(r.output.contains("Configuring SAML Authentication ... Failed"), r.output);
  }

  @Test
  public void metadataWithoutALogoutUrlStopsBeforeTheScript() throws Exception
  {
    File root = Files.createTempDirectory("configsaml").toFile();
    File ih = new File(root, "ih"), metadata = new File(root, "idp.xml");
    ih.mkdirs();
    Files.write(metadata.toPath(), "<EntityDescriptor><IDPSSODescriptor/></EntityDescriptor>".getBytes(StandardCharsets.UTF_8));
    Files.write(new File(ih, "emgc.properties").toPath(), "IS_ADMIN_HOST=true\n".getBytes(StandardCharsets.UTF_8));
    Map<String, String> props = new HashMap<String, String>();
    props.put("ORACLE_HOME", root.getPath());
    props.put("INSTANCE_HOME", ih.getPath());
    ProgramRun r = ProgramRun.run(ConfigSAMLIdentityProvider.class, props, "-idp_metadata", metadata.getPath(),
                                  "-sysman_pwd", "sysmanpw");
    assertEquals(r.exitCode, 1, r.output);
    assertTrue(new String(Files.readAllBytes(new File(ih, "sysman/log/secure.log").toPath()), StandardCharsets.UTF_8)
               .contains("Cannot get IDP logout url"));
  }
}
