/*
 * Tests an EM credential for a target in two stages: a host login on the target's host, skipped
 * for the oracle_exadata type, then an ADR access check through a diagnostic driver built on that
 * credential. The target's UI provider says which privileges are required; when write access fails
 * and only "READ" is required, read access is checked instead. The three-argument testCredential
 * delegates with a null context. The exit code is 0 on success, 1 on failure, or the host test's
 * own code when host login fails; TargetException and DiagException are caught and returned inside
 * the result.
 */
package oracle.sysman.emSDK.swb;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMTestContext;
import oracle.sysman.emSDK.core.sec.credstore.EMTestCredentials;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.swb.console.SwbMsg;
import oracle.sysman.eml.swb.console.SwbUtil;

/**
 * Credential test that checks whether a credential gives the required access to the target's ADR.
 * <p>
 *
 */

public class TestAdrWriteAccess implements EMTestCredentials
{
    private static Logger s_logger = Logger.getLogger(TestAdrWriteAccess.class);

    /**
     * Tests the credential without a test context.
     *
     * @param targetName
     * @param targetType
     * @param credential
     * @return
     * @throws EMCredentialException
     */
    @Override
        public EMTestResult testCredential(String targetName, String targetType, EMCredential credential)
            throws EMCredentialException
        {
            return testCredential(targetName, targetType, credential,null);
        }


    /**
     * Tests the credential against the target host (except for Exadata targets)
     * and then checks ADR write access, or read access where only read is required.
     *
     * @param targetName
     * @param targetType
     * @param credential
     * @param context
     * @return
     * @throws EMCredentialException
     */
    @Override
    public EMTestResult testCredential(String targetName, String targetType, EMCredential credential, EMTestContext context)
            throws EMCredentialException
    {
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        ResourceBundle rb = ResourceBundle.getBundle(SwbMsg.class.getName(),locale);
        // The cast relies on the provider for this type being a BaseUiProvider; the lookup also
        // sets its context to this target.
        BaseUiProvider uiProvider = (BaseUiProvider) UiProviderFactory.getInstance().getUiProvider(targetType, targetName);
        String readWritePrivs = uiProvider.getRequiredPrivileges();

        // Starts false so any caught exception ends with exit code 1.
        boolean passed = false;
        Exception hostLoginException = null;
        String returnStatus = "";

        try
        {
            // Exadata targets go straight to the ADR check.
            if (!targetType.equals("oracle_exadata"))
            {
                TargetInstance targetInst = TargetManager.getInstance().getTargetInstance(targetName, targetType);
                String hostName = targetInst.getHost();
                TestHostCredential hostCred = new TestHostCredential();
                EMTestResult hostResult = hostCred.testCredential(hostName, "host", credential);
                // A failed host login returns at once and passes the host test's exit code
                // through, not 1.
                if (hostResult.getExitCode() != 0)
                {
                    String hostOpError = rb.getString("HOST_LOGIN_ERROR");
                    return new EMTestResult(targetName, targetType, hostResult.getExitCode(), hostOpError, hostLoginException);
                }
            }

            // Test that user can access privileged directories (e.g., ~/ADR dir)
            // Create a basic driver context with the specified credential
            EMCredentialInfo credInfo = EMCredentialObjectFactory.createCredentialInfo();
            EMCredentialReference credRef = EMCredentialObjectFactory.createCredentialReferenceUsingNewCred(
                    credential,credInfo, null, null);

            String emUser = EMExecutionContext.getExecutionContext().getEMUser();
            boolean isRemote = SwbUtil.isTargetRemotelyMonitored(targetName, targetType);

            DiagDriverContext testContext =
                new DiagDriverContext(targetType, targetName, null, credRef, null, emUser, locale, isRemote);
            // The driver works through the reference to the tested credential, so its access
            // checks measure that credential.
            IDiagDriver driver = new DriverFactory().getDriver(testContext);

            // Write access is always tried first; if it succeeds, the write-success message stands
            // whatever privilege is required.
            passed = driver.hasWriteAccess();
            returnStatus = rb.getString(passed ? "HOST_LOGIN_ADR_ACCESS_SUCCESS" : "HOST_LOGIN_ADR_ACCESS_ERROR");
            s_logger.fine("Tested credential has write privileges: " + passed);

            // Example: if write fails, the required privilege is READ and read succeeds, the
            // result is exit code 0 with the read-success message; if read also fails, the
            // read-error message replaces the write-error one.
            if (!passed && readWritePrivs.equals("READ"))
            {
                //test if user has read access only
                passed = driver.hasReadAccess();
                returnStatus = rb.getString(passed ? "HOST_LOGIN_ADR_ACCESS_SUCCESS_READ" : "HOST_LOGIN_ADR_ACCESS_READ_ERROR");
                s_logger.fine("Tested credential has necessary read privileges: " + passed);
            }
        }
        catch (TargetException e)
        {
            // In both catch blocks passed is still false, since setting it true is followed only
            // by message lookup and logging, so the result has exit code 1 and carries this
            // exception.
            hostLoginException = e;
            returnStatus = rb.getString("HOST_LOGIN_ADR_ACCESS_EXCEPTION");
            s_logger.severe("Unable to look up target instance", e);
        }
        catch (DiagException e)
        {
            hostLoginException = e;
            returnStatus = rb.getString("HOST_LOGIN_ADR_ACCESS_EXCEPTION");
            s_logger.severe("Unable to access ADR", e);
        }

        return new EMTestResult(targetName, targetType, passed ? 0 : 1,
            returnStatus, hostLoginException);
    }
}
