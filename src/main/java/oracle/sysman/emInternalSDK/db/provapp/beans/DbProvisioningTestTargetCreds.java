package oracle.sysman.emInternalSDK.db.provapp.beans;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Tests a stored credential against a target through the credential service, for the credential
 * pages of database provisioning.
 */
public class DbProvisioningTestTargetCreds
{
  private static final Logger s_log = Logger.getLogger(DbProvisioningTestTargetCreds.class);

  /**
   * "Succeeded" when the credential logs in on the target, else "Failed" (a credential that can't
   * be read or tested fails too).
   */
  public String doTest(EMCredentialInfo credInfo, String targetName, String targetType)
  {
    try
    {
      EMSecurityContext.getSecurityContext();
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      EMCredential cred = cs.getCredentialReference(credInfo.getCredentialGuid()).getCredential();
      EMTestResult result = cs.testCredential(targetName, targetType, cred);
      if (result != null && result.getExitCode() == 0)
        return "Succeeded";
      s_log.severe("Credential test on " + targetName + " failed: "
                   + (result == null ? null : result.getError()));
    }
    catch (Exception e)
    {
      s_log.severe("Credential test on " + targetName + " failed: " + e.getMessage(), e);
    }
    return "Failed";
  }
}
