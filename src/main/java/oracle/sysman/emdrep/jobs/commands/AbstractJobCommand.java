/*
 * Checks a job step's parameters and then stops the operation that the step is running.
 * validateParameters resolves the target first and then the credential, so the credential lookup
 * can use m_target. The credential is either a stored reference from the manager or a user name
 * and password read from the parameters. Each validator returns 0 on success, or 1 with a message
 * in outParam[0]. stopCommand runs this validation and then aborts with whichever credential was
 * found, and subclasses change the credential usage or the fallback by overriding
 * getCredentialUsage and getCredsFromParam.
 */
package oracle.sysman.emdrep.jobs.commands;

import java.util.Map;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.AbortException;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emdrep.jobs.StoppableJobCommand;

/**
 * The m_ fields are per-instance state written by the validators, so validation must run before
 * anything reads them.
 */
public abstract class AbstractJobCommand implements
    CommandExecutor,
    StoppableJobCommand
{
    /**
     * Credential usage name returned by the default getCredentialUsage.
     */
    protected static final String DEFAULT_HOST_CRED = "defaultHostCred";

    /** The name of the parameter that contains the target name. */
    public static final String TARGETNAME_PARAM = "targetName";

    /** The name of the parameter that contains the target type. */
    public static final String TARGETTYPE_PARAM = "targetType";

    /** The name of the parameter for the unprivileged user name. */
    public static final String USERNAME_PARAM = "username";

    /** The name of the parameter for the unprivileged password. */
    public static final String PASSWORD_PARAM = "password";

    /**
     * Null until validateTargets runs, and stays null when the target name or type parameter is
     * missing or empty.
     */
    protected Target m_target = null;
    /**
     * When this stays null after validation, m_userName and m_password carry the credential
     * instead.
     */
    protected EMCredentialReference m_credRef = null;
    /**
     * Only filled when no credential reference was found and parameter credentials are allowed.
     */
    protected String m_userName = null;
    protected String m_password = null;

    /**
     * Only null or the empty string count as empty, so a value of blanks such as " " is accepted.
     */
    protected boolean isEmpty(String p_value)
    {
        return (p_value == null || p_value.equalsIgnoreCase(""));
    }

    protected int validateParameters(CommandManager p_manager,
                                     Map p_commandParameters,
                                     String outParam[])
    {
        int ret = 0;

        // Targets go first because validateCredentials looks up the credential for m_target.
        ret = validateTargets(p_manager, p_commandParameters, outParam);
        // The credential check is skipped after a target failure, so outParam[0] keeps the target
        // message.
        if (ret == 0)
        {
            ret = validateCredentials(p_manager, p_commandParameters, outParam);
        }
        return ret;
    }

    protected int validateCredentials(CommandManager p_manager,
                                      Map p_commandParameters,
                                      String outParam[])
    {
        if (p_manager.getUserLogger()
                     .isFineEnabled())
            p_manager.getUserLogger()
                     .fine("Validating credentials usage : " + getCredentialUsage() + " target : " + m_target);

        int ret = 0;

        try
        {
            // A failed lookup is only logged and does not fail validation; the branch below then
            // decides from getCredsFromParam.
            m_credRef = p_manager.getCredentialReference(getCredentialUsage(), m_target);
        }
        catch (Throwable ex)
        {
            p_manager.getUserLogger()
                     .warning("EM-00173", m_target, ex);
        }

        if (p_manager.getUserLogger()
                     .isFineEnabled())
        {
            if (m_credRef == null)
            {
                p_manager.getUserLogger()
                         .fine("Validated credentials reference : " + m_credRef + "  getCredsFromParam : " +
                               getCredsFromParam());
            }
            else
            {
                p_manager.getUserLogger()
                         .fine("Validated credentials reference : " + m_credRef.getReferenceGuid() +
                               "  getCredsFromParam : " +
                               getCredsFromParam());
            }
        }

        // There are three outcomes: no reference with parameter credentials disallowed gives 1, no
        // reference with them allowed reads username and password, and a found reference gives 0
        // without touching m_userName or m_password.
        if (m_credRef == null &&
            !getCredsFromParam())
        {
            p_manager.getUserLogger()
                     .warning("EM-00173", new Object[] { getCredentialUsage(), m_target });
            // Same text as CommandHelper.MISSING_CREDENTIALS.
            outParam[0] = "Missing credentials (username or password)";
            ret = 1;
        }
        else if (m_credRef == null)
        {
            if (p_manager.getUserLogger()
                         .isFineEnabled())
                p_manager.getUserLogger()
                         .fine("Credential reference null, trying to fetch from parameters");
            // check parameters for a cred for the steps that don't have cred defined
            m_userName = CommandHelper.getStringParam(p_commandParameters, USERNAME_PARAM, outParam);
            m_password = CommandHelper.getStringParam(p_commandParameters, PASSWORD_PARAM, outParam);

            if (p_manager.getUserLogger()
                         .isFineEnabled())
                p_manager.getUserLogger()
                         .fine("Credential from param username is null " + (m_userName == null) + " password is null " +
                               (m_password == null));

            // Both values are required, so a user name with an empty or missing password still
            // gives 1.
            if (isEmpty(m_userName) || isEmpty(m_password))
            {
                outParam[0] = "Missing credentials (username or password)";
                p_manager.getUserLogger()
                         .warning("EM-00173",
                                  new Object[] { getCredentialUsage(), Long.valueOf(p_manager.getStepId()) });
                ret = 1;
            }
        }
        return ret;
    }

    protected int validateTargets(CommandManager p_manager,
                                  Map p_commandParameters,
                                  String outParam[])
    {
        if (p_manager.getUserLogger()
                     .isFineEnabled())
            p_manager.getUserLogger()
                     .fine("Validating target");

        // fetchTarget has already logged the problem and set outParam[0] when it returns null, so
        // this method only turns null into 1.
        m_target = fetchTarget(p_manager, p_commandParameters, outParam, TARGETNAME_PARAM, TARGETTYPE_PARAM);
        if (p_manager.getUserLogger()
                     .isFineEnabled())
            p_manager.getUserLogger()
                     .fine("Validated target : " + m_target);
        if (null == m_target)
        {
            return 1;
        }

        return 0;
    }

    /**
     * Picks up the target name and target type from the parameters.
     *
     *
     * @param p_manager the manager
     * @param p_commandParameters  the parameters for the job
     * @param outParam parameter to be used to return error message to caller
     * @param targetNameParam name of the target name parameter
     * @param targetTypeParam name of the target type parameter
     * @return the target, or null if there is no target
     */
    protected JobTarget fetchTarget(CommandManager p_manager,
                                    Map p_commandParameters,
                                    String outParam[],
                                    String targetNameParam,
                                    String targetTypeParam)
    {
        // Check parameters for targetName, targetType
        final String targetName = CommandHelper.getStringParam(p_commandParameters, targetNameParam, outParam);
        final String targetType = CommandHelper.getStringParam(p_commandParameters, targetTypeParam, outParam);

        // A missing name or type is enough to reject, for example a name given with no type.
        if ((isEmpty(targetName) || isEmpty(targetType)))
        {
            p_manager.getUserLogger()
                     .warning("EM-00174", new Object[] {});
            outParam[0] = "Target name or type not passed to the step.";
            return null;
        }

        // The target is built only from the two parameter values, with no lookup.
        return new JobTarget(targetName, targetType);
    }

    protected String getCredentialUsage()
    {
        // Override to look up the credential under another usage name.
        return DEFAULT_HOST_CRED;
    }

    @Override
    public void stopCommand(CommandManager p_manager,
                            String p_commandName,
                            Map p_commandParameters) throws AbortException
    {
        p_manager.getSupportLogger()
                 .fine(p_commandName + " Entering Stop Command ");

        String outParam[] = new String[1];
        // Validation runs again from the parameters passed to this call, so stopping needs no
        // earlier call on this object.
        int errCode = validateParameters(p_manager, p_commandParameters, outParam);
        // The validators return only 0 or 1, so this is true exactly on failure.
        if (errCode > 0)
        {
            p_manager.getSupportLogger()
                     .incident("EM-00176", new Object[] {});
            // The caller gets the validator's message from outParam[0] inside the exception.
            throw new AbortException(errCode, outParam[0]);
        }

        if (p_manager.getSupportLogger()
                     .isFineEnabled())
        {
            // m_target is non-null here, because validation passed.
            p_manager.getSupportLogger()
                     .fine(p_commandName + ": stopping command for target " + m_target.getName() + ":" +
                           m_target.getType());
        }
        // If the credential is not defined at step level, pick the cred
        // from the parameters. The cred at step level takes the precedence
        // over the cred passed in from the parameters
        if (m_credRef == null)
            p_manager.abortOperation(m_userName, m_password, m_target.getName(), m_target.getType());
        else
            p_manager.abortOperation(null, null, m_target, m_credRef);
        
        p_manager.getSupportLogger()
        .fine(p_commandName + " Exiting Stop Command ");
    }

    protected boolean getCredsFromParam()
    {
        // Returning true lets a step with no stored credential fall back to the username and
        // password parameters, and an override returning false makes a credential reference
        // mandatory.
        return true;
    }
}
