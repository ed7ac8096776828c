package oracle.sysman.core.multioms.ui;

import java.sql.Connection;
import java.text.MessageFormat;

import oracle.sysman.core.multioms.ui.model.MultiomsDeploymentBean;
import oracle.sysman.core.multioms.ui.model.MultiomsDeploymentModel;
import oracle.sysman.core.multioms.ui.util.MultiomsDeploymentUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emctl.config.bip.BIPCommandsUtils;
import oracle.sysman.eml.ip.bip.gcha.BIPHAUtils;

/**
 * Runs the BI Publisher shared storage prerequisite checks for a multi-OMS deployment and records
 * the results on the deployment bean.
 */
public class MultiomsTrainBeanBIP
{
    // Logger instance for MultiomsTrainBeanBIP class
    private static final Logger m_log = Logger.getLogger(MultiomsTrainBeanBIP.class);

    private MultiomsDeploymentBean     m_multiomsBean = null;
    private MultiomsDeploymentModel    m_multiomsModel = null;
    private String                     m_instanceHome = null;
    private Connection                 m_conn = null;

    protected MultiomsTrainBeanBIP()
    {
    }

    protected MultiomsTrainBeanBIP(MultiomsDeploymentModel multiomsModel, MultiomsDeploymentBean multiomsBean)
    {
        // Read from a system property, so it is null when INSTANCE_HOME is not set on the JVM.
        m_instanceHome = System.getProperty("INSTANCE_HOME");
        // The connection is captured once here and reused by every later repository query and
        // remote check.
        m_conn = multiomsModel.getConnection();
        m_multiomsBean = multiomsBean;
        m_multiomsModel = multiomsModel;
    }

    protected static MultiomsTrainBeanBIP getInstance(MultiomsDeploymentModel multiomsModel, MultiomsDeploymentBean multiomsBean)
    {
        // Each call builds a new instance, so no state is shared between runs.
        return new MultiomsTrainBeanBIP(multiomsModel, multiomsBean);
    }

    /**
     * Executes prerequisite checks and populates the existing BI Publisher shared storage configuration
     */
    protected String execute()
    {
        // Stays null only while every check passes; the first non-null message stops all later
        // checks.
        String bipErrorMessage = null;

        /*
         * Retrieve and store the state of the existing BI Publisher Shared Storage configuration
         */
        try
        {
            // Must run first: it resets and refills the bean fields that the local and remote
            // checks below read.
            setBIPSharedStorageProperties();
        } catch (Exception e)
        {
            bipErrorMessage = MultiomsDeploymentUtil.getResourceString("BIP_CONFIG_INVALID_EXCEPTION");
            bipErrorMessage = MessageFormat.format(bipErrorMessage, new Object[] {e.getMessage()});
        }

        /*
         * If the local storage is configured and valid then continue to check storage on the remote system
         */
        if (bipErrorMessage == null)
        {
            // Remote checks are skipped when storage is unconfigured or failed local validation,
            // because their paths would be null or unusable.
            bipErrorMessage = evaluateLocalSharedStorage();
            
            if (bipErrorMessage == null)
            {
                /*
                 * Check the BIP configuration shared storage on the remote system.
                 */
                bipErrorMessage = checkBIPSharedStorageRemote(m_multiomsBean.getBipSharedStorageConfig(), BIPHAUtils.getBIPSecurityDir(m_multiomsBean.getBipSharedStorageConfig()));
                // The cluster path is checked only after the config path passes, so at most one
                // remote error is reported.
                if (bipErrorMessage == null)
                {
                    // Check the BIP cluster shared storage similarly...
                    bipErrorMessage = checkBIPSharedStorageRemote(m_multiomsBean.getBipSharedStorageCluster(), BIPHAUtils.getBIPClusterJms(m_multiomsBean.getBipSharedStorageCluster()));
                }
            }
        }

        if (bipErrorMessage != null)
            m_log.info("BIP: Result from checking shared storage on remote system: " + bipErrorMessage, new Object[]{});

        // Null means every local and remote check passed; otherwise this is a user-facing message.
        return bipErrorMessage;
    }


    /**
     * Returns null only when storage is configured and the validation code is 0; otherwise returns
     * a formatted resource message.
     */
    private String evaluateLocalSharedStorage()
    {
        String errorMessage = null;

        if (m_log.isFineEnabled())
        {
            // Only build the log strings when fine logging is enabled
            m_log.fine("BIP: getBipSharedStorageConfigured() = '" + m_multiomsBean.getBipSharedStorageConfigured() + "'");
            m_log.fine("BIP: getBipSharedStorageValid() = '" + BIPCommandsUtils.getErrorString(m_multiomsBean.getBipSharedStorageValid()) + "'");
        }

        // Validation code 0 means valid. An unconfigured store fails even though its code stays at
        // the reset value of 1.
        if ((m_multiomsBean.getBipSharedStorageValid() != 0) || (!m_multiomsBean.getBipSharedStorageConfigured()))
        {
            String nls = "BIP_CONFIG_ERROR";

            // The unconfigured case is checked before the code, because the code was never
            // computed when nothing is configured.
            if (!m_multiomsBean.getBipSharedStorageConfigured())
            {
                // The shared storage is not configured
                nls = "BIP_CONFIG_USAGE";
            }
            else
            {
                // Map the validation error code to the message to display to the user
                switch (m_multiomsBean.getBipSharedStorageValid())
                {
                    case 9:
                        nls = "BIP_CONFIG_INVALID_MSG3";
                        break;
                    case 41:
                        nls = "BIP_CONFIG_INVALID_MSG4";
                        break;
                    case 65:
                        nls = "BIP_CONFIG_INVALID_MSG1";
                        break;
                    case 66:
                        nls = "BIP_CONFIG_INVALID_MSG2";
                        break;
                    // Takes a third argument, the error text for the code, which the generic
                    // formatting below does not supply.
                    default:
                        // unexpected error code, reported as an internal error
                        errorMessage = MultiomsDeploymentUtil.getResourceString("BIP_CONFIG_INVALID_MSG_INTERNAL_ERROR");
                        errorMessage = MessageFormat.format(errorMessage, new Object[] {m_multiomsBean.getBipSharedStorageConfig(), 
                                                                                        m_multiomsBean.getBipSharedStorageCluster(),
                                                                                        BIPCommandsUtils.getErrorString(m_multiomsBean.getBipSharedStorageValid())});
                        break;
                }
            }
            // Skipped when the default branch has already built the message, so it is not
            // formatted twice.
            if (errorMessage == null && nls != null)
            {
                errorMessage = MultiomsDeploymentUtil.getResourceString(nls);
                // Argument 0 is the config path and 1 is the cluster path; both are null when
                // storage is not configured.
                errorMessage = MessageFormat.format(errorMessage, new Object[] {m_multiomsBean.getBipSharedStorageConfig(), m_multiomsBean.getBipSharedStorageCluster()});
            }
        }
        return errorMessage;
    }


    // Computes the current BI Publisher Shared Storage configuration properties
    private void setBIPSharedStorageProperties() throws Exception
    {
        // Resets to "not configured, not valid" first, so a failure partway through never leaves
        // results from an earlier run on the bean.
        m_multiomsBean.setBipSharedStorageCluster(null);
        m_multiomsBean.setBipSharedStorageConfig(null);
        m_multiomsBean.setBipSharedStorageConfigured(false);
        m_multiomsBean.setBipSharedStorageValid(1);

        boolean bipStorageConfigured = false;
        int bipStorageValid = 1;
        String oldBIPSharedStorageConfig = null;
        String oldBIPSharedStorageCluster = null;

        if (m_log.isFineEnabled())
            m_log.fine("BIP: Getting complete status of shared storage, on local system");

        StringBuffer oldBIPSharedStorageConfigBuffer= new StringBuffer();
        StringBuffer oldBIPSharedStorageClusterBuffer = new StringBuffer();
        
        try
        {
            // The two buffers are output parameters that are filled with the stored config and
            // cluster paths.
            bipStorageConfigured = BIPHAUtils.getBIPSharedStorageProperties(m_log, m_conn, m_instanceHome, oldBIPSharedStorageConfigBuffer, oldBIPSharedStorageClusterBuffer);
        } catch (Exception e)
        {
            String errMsg = "Exception: retrieving BI Publisher shared storage properties from repository: " + e.getMessage();
            m_log.warning("BIP: " + errMsg + ": " + e, new Object[]{});
            // Rethrown with only the message text; execute() puts that text into the user-facing
            // error.
            throw new Exception(errMsg);
        }
        m_multiomsBean.setBipSharedStorageConfigured(bipStorageConfigured);

        // Validation runs only for configured storage; otherwise the paths stay null and the
        // validity code stays at 1.
        if (bipStorageConfigured)
        {
            // retrieve the values and store it in the multioms bean; otherwise leave the values as null
            oldBIPSharedStorageConfig = oldBIPSharedStorageConfigBuffer.toString();
            oldBIPSharedStorageCluster = oldBIPSharedStorageClusterBuffer.toString();
            m_multiomsBean.setBipSharedStorageCluster(oldBIPSharedStorageCluster);
            m_multiomsBean.setBipSharedStorageConfig(oldBIPSharedStorageConfig);

            // Check for invalid storage to present an appropriate error message to the user on this page.
            try
            {
                bipStorageValid = BIPHAUtils.isBIPSharedStorageAvailableWithDiagnostics(m_log, m_conn, m_instanceHome, oldBIPSharedStorageConfig, oldBIPSharedStorageCluster);
                m_multiomsBean.setBipSharedStorageValid(bipStorageValid);
            }
            catch (Exception e)
            {
                // rethrow with a summary message
                String errMsg = "Exception: validating BI Publisher shared storage: " + e.getMessage();
                m_log.warning("BIP: " + errMsg + ": " + e, new Object[]{});
                throw new Exception(errMsg);
            }
        }

        if (m_log.isFineEnabled())
            m_log.fine("BIP: The Complete status of BIP shared storage is stored on the mbean, no exceptions");
    }

    /**
     * This method verifies remote access to the specified location and that the BI Publisher location is
     * valid on that machine.
     *
     * @param basePath
     * @param remoteDirToVerifyExists
     * @return the error message, or null when the remote storage is valid
     */
    private String checkBIPSharedStorageRemote(String basePath, String remoteDirToVerifyExists)
    {
        int bipErrorCode = 0;
        String errorDetails = null;
        String remoteHost = m_multiomsBean.getDestinationHostName();
        String localHost = m_multiomsBean.getSourceHostName();
        // This method is only to be used for checking a directory on the remote machine
        if (m_log.isFineEnabled())
            m_log.fine("BIP: check shared storage '" + basePath + "' (sub-dir '" + remoteDirToVerifyExists + "') on remote system '" + remoteHost + "'");

        EMCredentialReference credRef = null;
        String reportedException = null;

        // Get the Executioncontext
        try
        {
            // Result ignored; the call only lets a missing context raise an exception here, before
            // any credential is used.
            EMExecutionContext.getExecutionContext();
            credRef = m_multiomsModel.getCredsSegmentBeanDest().getCredentialReference();
        }
        catch (Exception e)
        {
            bipErrorCode = 1;
            errorDetails = "Exception setting up context in order to check BI Publisher Shared Storage for remote location '" + basePath + "': " + e.getMessage();
            m_log.warning("BIP: " + errorDetails + e, new Object[]{});
        }

        // Verify the storage on the remote host
        if (bipErrorCode == 0)
        {
            try {
            bipErrorCode = BIPHAUtils.verifyRemoteSharedStorage(m_log, m_conn, credRef, remoteHost, basePath, remoteDirToVerifyExists);
            }
            catch ( Exception e) {
            	reportedException = e.getMessage();
            	// Any exception from the remote verification is folded into code 1, with its
            	// message kept for display.
            	bipErrorCode = 1;
            }
        }

        switch (bipErrorCode)
        {
            case 0:
                // checks completed. No errors
                errorDetails = null;
                if (m_log.isFineEnabled())
                    m_log.fine("BIP: Remote validations of shared storage are successful");
                break;
            case 10:
                errorDetails = MultiomsDeploymentUtil.getResourceString("MULTIOMS_BIPSHAREDSTORAGE_DETAILSMSG1");
                break;
            // This message takes the local host as a third argument, so it returns early instead
            // of using the two-argument formatting at the end.
            case 9:
                errorDetails = MultiomsDeploymentUtil.getResourceString("MULTIOMS_BIPSHAREDSTORAGE_DETAILSMSG2");
                errorDetails = MessageFormat.format(errorDetails, new Object[] {basePath, remoteHost, localHost});
                return errorDetails;    // return here, since the message is already formatted with its own parameters
            case 41:
                errorDetails = MultiomsDeploymentUtil.getResourceString("MULTIOMS_BIPSHAREDSTORAGE_DETAILSMSG3");
                break;
            case 62:
                errorDetails = MultiomsDeploymentUtil.getResourceString("MULTIOMS_BIPSHAREDSTORAGE_DETAILSMSG4");
                break;
            case 63:
                errorDetails = MultiomsDeploymentUtil.getResourceString("MULTIOMS_BIPSHAREDSTORAGE_DETAILSMSG5");
                break;
            case 64:
                errorDetails = MultiomsDeploymentUtil.getResourceString("MULTIOMS_BIPSHAREDSTORAGE_DETAILSMSG6");
                break;
            case 1:
                // exception in our java layer
                errorDetails = MultiomsDeploymentUtil.getResourceString("MULTIOMS_BIPSHAREDSTORAGE_EXCEPTION");
                errorDetails = MessageFormat.format(errorDetails, 
                        new Object[] {basePath, remoteHost,((reportedException!=null) ? reportedException:"<none>")});
                break;
            default:
                // unexpected error code, reported as an internal error
                errorDetails = MultiomsDeploymentUtil.getResourceString("MULTIOMS_BIPSHAREDSTORAGE_INTERNAL_ERROR");
                errorDetails = MessageFormat.format(errorDetails, new Object[] {basePath, remoteHost, BIPCommandsUtils.getErrorString(bipErrorCode)});
                return errorDetails;    // return here, since the message is already formatted with its own parameters
        }

        if (errorDetails != null)
            errorDetails = MessageFormat.format(errorDetails, new Object[] {basePath, remoteHost});

        return errorDetails;
    }

}
