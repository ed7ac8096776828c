package oracle.sysman.emSDK.core.sec.credstore;

/**
 * Tests a credential against a target; each credential type names its tester in its
 * EMCredTypeConfig.
 */
public interface EMTestCredentials
{
  public EMTestResult testCredential(String targetName, String targetType, EMCredential cred)
    throws EMCredentialException;

  public EMTestResult testCredential(String targetName, String targetType, EMCredential cred,
                                     EMTestContext context) throws EMCredentialException;
}
