package oracle.sysman.db.provisioning.model.fpp;

import static org.testng.Assert.assertEquals;

import java.util.Collections;

import org.testng.annotations.Test;

public class FPPSetupInputsTest
{
  /** A blank REST password is missing; a set value counts whatever its hash code ("f5a5a608" hashes to 0). */
  @Test
  public void serverSetupReportsOnlyTheBlankRestPassword() throws Exception
  {
    FPPSetupInputs inputs = new FPPSetupInputs();
    inputs.setTargetName("cluster1");
    inputs.setFPPConfigurationType("server");
    inputs.setNormalUser("oracle");
    inputs.setRootUser("root");
    inputs.setFPPDiskGroup("DATA");
    inputs.setFPPImagesMountPoint("/u01/fpp");
    inputs.setRestUserName("f5a5a608");
    inputs.setRestUserEmail("fpp@example.com");
    inputs.setRestUserPassword(new char[0]);

    assertEquals(inputs.validateMandatoryFields(), Collections.singleton("REST_USER_PASSWORD"));
  }
}
