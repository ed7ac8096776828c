package oracle.sysman.emdrep.jobs;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.Charset;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.CLOB;
import oracle.sysman.emSDK.agent.ClientException;
import oracle.sysman.emSDK.agent.client.exception.JobReceiverNotNotifiedException;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialRuntimeException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.creds.CredException;
import oracle.sysman.emSDK.creds.CredentialManager;
import oracle.sysman.emSDK.creds.CredsBean;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.ExceptionTranslator;
import oracle.sysman.emSDK.emd.comm.NVProperty;
import oracle.sysman.emSDK.emd.comm.OperationException;
import oracle.sysman.emSDK.emd.comm.PDPException;
import oracle.sysman.emSDK.emd.comm.PDPRuntime;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream;
import oracle.sysman.emSDK.emd.comm.UnsupportedAPIException;
import oracle.sysman.emSDK.job.AbortException;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.agent.RemoteFileIO;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.Service;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.util.io.ReaderInputStream;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.agent.AgentOpInputs;
import oracle.sysman.emdrep.jobs.agent.AgentProxy;
import oracle.sysman.emdrep.jobs.agent.RemoteOperation;
import oracle.sysman.emdrep.jobs.commands.CommandHelper;
import oracle.sysman.emdrep.jobs.cred.CredentialUtil;
import oracle.sysman.resources.eml.jobs.JobsResource;
import oracle.sysman.util.jdbc.JDBCUtil;

public class CommandManager extends JobExecutionContextImpl implements
    oracle.sysman.emSDK.job.CommandManager
{
    // agent property names start with this prefix
    public static final String AGT_PROP_START = "emd";
    public static final String AGT_PROP_PREFIX = AGT_PROP_START + "_";

    // these names get replaced within commands by target properties
    public static final String PERL_BIN_NAME = "perlbin";
    public static final String SCRIPTS_DIR_NAME = "scriptsdir";
    public static final String EMD_ROOT_NAME = AGT_PROP_PREFIX + "root";
    public static final String EMD_STATE_NAME = AGT_PROP_PREFIX + "state";
    public static final String EMD_PERL_BIN_NAME = AGT_PROP_PREFIX + PERL_BIN_NAME;
    public static final String EMD_SCRIPTS_DIR_NAME = AGT_PROP_PREFIX + SCRIPTS_DIR_NAME;
    public static final String EMD_SDK_SCRIPTS_DIR_NAME = 
        AGT_PROP_PREFIX + "sdk" + SCRIPTS_DIR_NAME;

    public static final String PROP_ORACLE_HOME = "OracleHome";
    public static final String PROP_AGENT_STATE = "AgentState";
    public static final String PROP_PERL_BIN = "PerlBin";
    public static final String[] TGT_PARAMS = {
        EMD_ROOT_NAME, EMD_STATE_NAME, PERL_BIN_NAME, EMD_PERL_BIN_NAME, 
        SCRIPTS_DIR_NAME, EMD_SCRIPTS_DIR_NAME };

    private static final int OUTPUT_BUFFER_SIZE = 16384; 

    public static final String PDP_USERNAME_SEPARATOR="$";

    private static final String PDP_AUDIT_CUSTOM_ATTRIBUTE_PREFIX="ADT_CA$$";
    private static final String TARGET_SPL_PROPS_SQL =
        "BEGIN ? := EM_JOB_UTIL.get_spl_target_properties(?, ?); END;";
    private boolean m_asyncOpRequested = false;
    private RetryCommandException m_retryException = null;
    private String m_asyncEmdUrl = null;
    private final ServletContext m_ctxt;

    private List<Target> m_stepTargets = new ArrayList<Target>();

    private Map<Target, Map<String, String>> m_tgtPropsMap = 
        new HashMap<Target, Map<String, String>>();
    private Map<String, AgentProxy>
        m_agtProxies = new HashMap<String, AgentProxy>();
    private int m_statusCodeCategory = 1;
    private int m_maxRunTimeSecs = 0;

    private static final String AGENT_DISCONN_ERR =
        "Can't run an asynchronous remoteOp while not in contact with repository";
    private static final String DUPLICATE_STEP_ERR = "Asynchronous remoteOp has duplicate step id";
    private static final String PREMATURE_EOF_ERR = "Premature EOF encountered";
    private static final String CANNOT_ACCEPT_JOB = "The current job operation cannot be accepted";
    private static final String NMO_ROOT_ERR = "ERROR: NMO not setuid-root (Unix-only)";
    private static final String AGENT_QUIESCING_JOBS =
        "The agent is denying new operations at this time because it is aborting";
    private static final String CANNOT_PERFORM_OPERATION =
        "The current EM user does not have sufficient privileges to execute command";
    public static final String CRED_TYPE_NAME = "credTypeName";


    /**
     * Constructor
     */
    public CommandManager(WorkerContext worker, JobStep step, 
        Map<String, Variable> jobParams)
    {
        super(worker, step, jobParams);
        m_ctxt = step.getServletContext();
    }

    
    /**
     * Sets the status code category
     * @param statusCodeCategory the status code category
     */
    @Override
    public void setStatusCodeCategory(int statusCodeCategory) 
    {
        m_statusCodeCategory = statusCodeCategory; 
    }

    
    /**
     * Gets the status code category
     * @return the status code category
     * @see #setStatusCodeCategory
     */
    @Override
    public int getStatusCodeCategory() 
    {
        return m_statusCodeCategory; 
    }
    
    
    /**
     * Gets servlet context
     *
     * @return the servlet context
     * @deprecated use {@link ServiceUtil#getService}
     */
    @Override
    @Deprecated
    public ServletContext getServletContext()
    {
        return m_ctxt;
    }


    /**
     * Looks up the AgentProxy for a target, keyed by the privileged flag and the target.
     * The AgentProxy is created if it doesn't already exist in the cache.
     *      
     * @param  target        the target that this job step is executing on.
     * @param  isPrivileged  whether a privileged proxy is requested.
     * @throws RemoteOperationException
     *             Thrown if an error occurs here, such as SQL errors
     */
    @Override
    public AgentProxy getAgentProxy(oracle.sysman.emSDK.job.model.Target target,
                                    boolean isPrivileged) throws RemoteOperationException 
    {
        return getAgentProxy(target, true, isPrivileged);
    }

    private AgentProxy getAgentProxy(oracle.sysman.emSDK.job.model.Target target, boolean setTargets,
                                     boolean isPrivileged) 
                                     throws RemoteOperationException 
    {
        // Proxies are cached per step under "privileged:target", so a privileged and an
        // unprivileged proxy for the same target are loaded and kept apart.
        String key= String.valueOf(isPrivileged) + ":" + String.valueOf(target);
        AgentProxy emdData = m_agtProxies.get(key);
        if (emdData == null) {
            try {
                // A SQL failure while loading the proxy leaves nothing in the cache, so the next
                // call for the same key tries the load again.
                emdData = AgentProxy.load(getOpenedConnection(), target, m_step, isPrivileged);
            } catch (SQLException ex) {
                throw createRemoteOpException(ex);
            }
            m_agtProxies.put(key, emdData);
        }
        // Every public lookup records the target as the step's only target in the repository,
        // replacing any earlier set; internal callers pass false so that file transfers can record
        // both ends in one call.
        if (setTargets) { 
            boolean done = false;
            try {
                setTargets(getOpenedConnection(), 
                           new Target(target.getName(), target.getType()));
                done = true;
            } catch (SQLException ex) {
                throw createRemoteOpException(ex); 
            }
        }
        return emdData;
    }

    /**
     * Parses a string that may contain pdp data information and extracts the
     * plain user name. The user name in the input string can either be a plain
     * string or encoded with PDP information. The pdp data, if present, is
     * validated and an exception is thrown if it is not valid.
     */

    public String getPlainUserName(String userNameWithPdpData)
                        throws RemoteOperationException {
           
           if (userNameWithPdpData == null) {
               return null;
           }

           // The string comes in <username>$<EM_ADMIN_NAME>$<EM_TEMPLATE_NAME>$<TEMPLATE_PARAM
           // NAME1>$<TEMPLATE_PARAM_VALUE1>$<TEMPLATE_PARAM_NAME2>$<TEMPLATE_PARAM_VALUE2> ...
           //
           // first find the username-pdpdata separator (unescaped $)
           int i = -1;
           // Finds the first "$" that has no backslash right before it. A "$" at index 0 stops the
           // loop, so "$x" gives an empty user name.
           do {
               i = userNameWithPdpData.indexOf(PDP_USERNAME_SEPARATOR, i+1);
           } while((i > 0) && (userNameWithPdpData.charAt(i-1) == '\\'));

           // With no unescaped separator the whole string is the plain user name and no PDP check
           // runs.
           if (i == -1) {
               return userNameWithPdpData;
           }

           String username = userNameWithPdpData.substring(0, i);
           try {
               String pdpData = userNameWithPdpData.substring(i+1,
                                        userNameWithPdpData.length());
               // Do nothing with the return value, this call is done just 
               // to verify that the pdpData is correct and valid. If the 
               // data is incorrect, we will get an exception
               CredentialManager.getInstance().getPdpValues(pdpData);                        
           } catch (CredException ce) {
               throw createRemoteOpException(ce);
           }
           // Unescapes "\$" to "$" first and then "\\" to "\", so "a\$b" becomes "a$b". Only the
           // part before the separator is unescaped.
           username = username.replaceAll("\\\\\\$", "\\$").replaceAll("\\\\\\\\","\\\\");
           return username;
    }
    
    /**
     * Wraps both credential and PDP parse failures as RemoteOperationException, so callers see one
     * checked type.
     */
    private PDPRuntime _getPdpRuntime(String userNameWithPdpData) throws RemoteOperationException {
        PDPRuntime pdpRuntime = null;
        try {
            pdpRuntime = getPdpRuntime(userNameWithPdpData);
            return pdpRuntime;
        } catch(CredException ce) {
            throw createRemoteOpException(ce);
        } catch(PDPException pdpe) {
            throw createRemoteOpException(pdpe);
        }        
     }
    
    /**
     * The PDP must be both parseable and registered on the agent's host; a null runtime passes
     * without any host check.
     */
    private PDPRuntime getValidatedPDPRuntime(EMDClient emd, String userNameWithPdpData) throws RemoteOperationException {
        PDPRuntime pdpRuntime = _getPdpRuntime(userNameWithPdpData);
        validatePdpRuntimeOnHost(emd, pdpRuntime);
        return pdpRuntime;
    }

    

    /**
     * Parses the string that contains the pdp data information. 
     * The user name in the input string can either be a plain string or encoded with 
     * PDP information. Returns null if no pdp data is present, otherwise a
     * pdp runtime object built from the pdp data, which can be passed to
     * later command invocations.
     */
    @Override
    public PDPRuntime getPdpRuntime(String userNameWithPdpData) 
                                         throws CredException, PDPException {
       if (userNameWithPdpData == null) {
           return null;
       }
        // delimit on all separators preceeded by a non-escape char
       String[] pdpTokens = userNameWithPdpData.split("[^\\\\]\\$");
       // A single token means no unescaped separator, so the name has no PDP part.
       if (pdpTokens.length == 1) {
           return null;
       }
       PDPRuntime pdpRuntime = null;
       // The pdp data comes in <PDP_NAME>$<EM_ADMIN_NAME>$<EM_TEMPLATE_NAME>$
       // <TEMPLATE_PARAM NAME1>$<TEMPLATE_PARAM_VALUE1>$<TEMPLATE_PARAM_NAME2>
       // $<TEMPLATE_PARAM_VALUE2> ...
       if (pdpTokens.length != 2) {
           throw new CredException("invalid username with pdpData " + 
                                         userNameWithPdpData);
       }
       pdpRuntime = CredsBean.getPartialPdpRuntime(pdpTokens[1], m_step.trusted);
       populateAuditPDPProperties(pdpRuntime);
       return pdpRuntime;
    }

    private void populateAuditPDPProperties(PDPRuntime pdpRuntime)
                                                 throws PDPException {
        // Job parameters named with the audit prefix are copied onto the runtime with the prefix
        // removed. For example "ADT_CA$$reason" becomes property "reason". Each matching value
        // must be a Parameter or the cast fails.
        for (Map.Entry<String, Variable> entry: m_jobParams.entrySet()) {
            String paramName = entry.getKey();
            if (paramName != null && 
                paramName.startsWith(PDP_AUDIT_CUSTOM_ATTRIBUTE_PREFIX)) {
                paramName = 
                    paramName.substring(PDP_AUDIT_CUSTOM_ATTRIBUTE_PREFIX.length());
                String paramValue = ((Parameter)entry.getValue()).getScalarValue();
                pdpRuntime.addPDPProperty(new NVProperty(paramName, paramValue));
            }
        }
     }


    /**
     * A null runtime means no PDP was requested and nothing is checked.
     */
    private void validatePdpRuntimeOnHost(EMDClient emd, PDPRuntime pdpRuntime)
                           throws RemoteOperationException {
        if (pdpRuntime == null) {
            return;
        }
        Connection conn = null;
        String emdUrl = emd.getEMDUrl();
        String pdp = pdpRuntime.getPDPName();
        CredentialManager cm = CredentialManager.getInstance();
        boolean isPdpOnHost = false;
        try {
            conn = getOpenedConnection();
            isPdpOnHost = cm.isPDPOnHost(conn, emdUrl, pdp);
        } catch (SQLException ex) {
           throw createRemoteOpException(ex);
        }
        // Fails before the command is sent if the named PDP is not registered for the agent at
        // this URL.
        if (!isPdpOnHost) {
           throw new RemoteOperationException(pdp + " not present on agent " + emdUrl);
        }
    }

        

    /**
     * Executes a remote command synchronously.
     *
     * @param command
     *            the command to execute on the remote host.
     * @param params
     *            the command parameters to pass to the command.
     * @param targetName
     *            the name of the target that this job step is executing on.
     * @param targetType
     *            the type of the target that this job step is executing on.
     * @param userName
     *            Host/EMD user name to use, optionally with PDP data
     * @param password
     *            Host/EMD password to use
     * @param input
     *            the input to pass to the command.
     * @param output
     *            set output[0] to the output from the remote host.
     *
     * @return the exit code of the process executed on the remote host.
     *
     * @throws RemoteOperationException
     *             the errMsg contains what (if anything) went wrong.
     * @throws CommException
     *             if the job engine cannot make it to the remote host.
     */
    @Override
    public int executeRemoteCommand(String command, String[] params,
                                    String targetName, String targetType,
                                    String userName, String password,
                                    String input, String[] output)
                                    throws RemoteOperationException,
                                           CommException {
        EMCredentialReference credRef = null;
        oracle.sysman.emSDK.job.model.Target target = new JobTarget(targetName, targetType);
        // The user name may carry PDP data; it is split into a plain name and a PDP runtime when
        // the one-time credential is built.
        credRef = createHostCredReference(userName, password, target);
        return
            executeRemoteCommand(command, params,
                                 target, credRef, input, output);
    }

    /**
     * Executes a remote command synchronously.
     *
     * @param command
     *            the command to execute on the remote host.
     * @param params
     *            the command parameters to pass to the command.
     * @param target
     *            the target that the command should be executed on.
     * @param credRef reference to credentials for host/EMD username/password
     *                to be used in executing the command.
     * @param input
     *            the input to pass to the command.
     * @param output
     *            set output[0] to the output from the remote host.
     *
     * @return the exit code of the process executed on the remote host.
     *
     * @throws RemoteOperationException
     *             the errMsg contains what (if anything) went wrong.
     * @throws CommException
     *             if the job engine cannot make it to the remote host.
     */
    @Override
    public int executeRemoteCommand(String command, String[] params,
                                    oracle.sysman.emSDK.job.model.Target target,
                                    EMCredentialReference credRef,
                                    String input, String[] output)
                                    throws RemoteOperationException,
                                           CommException {
        // This call records the target as the step target before the command runs.
        AgentProxy agent = getAgentProxy(target, false);
        try {

            // Credential-derived properties are added as input resolvers so placeholders in the
            // command input can be filled from step credentials.
            agent.addExtraResolver(AgentOpInputs.InputType.INPUT, 
                                   getResolvedCredProps(target));
            RemoteOperation remoteOp = agent.createRemoteOperation();
            remoteOp.setCommand(command)
                    .setArgs(params)
                    .setInput(input)
                    .setCredential(credRef)
                    .setMaxRuntimeSeconds(m_maxRunTimeSecs);

            // Blocks until the agent returns. Output is written to output[0] only on success, so
            // the caller's array is left unchanged when an exception is thrown.
            int result = remoteOp.performSyncOperation();
            output[0] = remoteOp.getOutput();
            return result;
        }
        catch (IllegalArgumentException e) {
            throw createRemoteOpException(e);
        }
        catch (ClientException e) {
            throw createRemoteOpException(e);
        }
        catch (EMCredentialException e) {
            throw createRemoteOpException(e);
        } catch (AbortException e) {
            throw createRemoteOpException(e);
        }
    }

    /**
     * Executes a remote command asynchronously on the agent.
     *
     * @param command      the command to execute on the remote host.
     * @param params       the command parameters to pass to the command.
     * @param input        the input to pass to the command.
     * @param targetName   the name of the target that this job step is executing on.
     * @param targetType   the type of the target that this job step is executing on.
     * @param userName     the OS user that the remote command will run under,
     *                     optionally with PDP data
     * @param password     remote user password
     * @param outputType   the type of this output.
     *                     Use "command" as the OutputType to allow
     *                     command blocks in the output.
     * @throws RemoteOperationException
     *             Thrown if an error occurs here.
     * @throws CommException
     *              if a communication problem occurs in this method.
     * @throws IOException
     *              if a comm I/O problem occurs.
     */
    @Override
    @Deprecated
    public void requestRemoteCommand(String command, String[] params,
                                               InputStream input,
                                               String targetName,
                                               String targetType,
                                               String userName,
                                               String password,
                                               String outputType)
                                               throws RemoteOperationException,
                                               CommException, IOException {
      requestRemoteCommand(command, params, input, targetName, targetType,
                             userName, password, outputType, false);
  }

  /**
     * Executes a remote command asynchronously on the agent.
     *
     * @param command      the command to execute on the remote host.
     * @param params       the command parameters to pass to the command.
     * @param input        the input to pass to the command.
     * @param targetName   the name of the target that this job step is executing on.
     * @param targetType   the type of the target that this job step is executing on.
     * @param userName     the OS user that the remote command will run under,
     *                     optionally with PDP data
     * @param password     remote user password
     * @param outputType   the type of this output.
     *                     Use "command" as the OutputType to allow
     *                     command blocks in the output.
     * @param keepAlive    passed to the remote operation as its keep-alive setting
     * @throws RemoteOperationException
     *             Thrown if an error occurs here.
     * @throws CommException
     *              if a communication problem occurs in this method.
     * @throws IOException
     *              if a comm I/O problem occurs.
     */
    @Deprecated
    public void requestRemoteCommand(String command, String[] params,
                                               InputStream input,
                                               String targetName,
                                               String targetType,
                                               String userName,
                                               String password,
                                               String outputType,
                                               boolean keepAlive)
                                               throws RemoteOperationException,
                                               CommException, IOException {

        EMCredentialReference ref = null;
        oracle.sysman.emSDK.job.model.Target target = new JobTarget(targetName, targetType);
        ref = createHostCredReference(userName, password, target);
        requestRemoteCommand(command, params, input, target, ref, outputType, keepAlive);
    }


    /**
     * Executes a remote command asynchronously on the agent.
     *
     * @param command      the command to execute on the remote host.
     * @param params       the command parameters to pass to the command.
     * @param input        the input to pass to the command.
     * @param target   the target that this job step is executing on.
     * @param credRef credential for host/EMD username/password
     * @param outputType   the type of this output.
     *                     Use "command" as the OutputType to allow
     *                     command blocks in the output.
     * @throws RemoteOperationException
     *             Thrown if an error occurs here.
     * @throws CommException
     *              if a communication problem occurs in this method.
     * @throws IOException
     *              if a comm I/O problem occurs.
     */
    @Override
    public void requestRemoteCommand(String command, String[] params,
                                               InputStream input,
                                               oracle.sysman.emSDK.job.model.Target target,
                                               EMCredentialReference credRef,
                                               String outputType)
                                               throws RemoteOperationException,
                                               CommException, IOException {
      requestRemoteCommand(command, params, input, target, credRef,
                             outputType, false);
  }

  /**
     * Executes a remote command asynchronously on the agent.
     *
     * @param command      the command to execute on the remote host.
     * @param params       the command parameters to pass to the command.
     * @param input        the input to pass to the command.
     * @param target   the target that this job step is executing on.
     * @param credRef credential for host/EMD username/password
     * @param outputType   the type of this output.
     *                     Use "command" as the OutputType to allow
     *                     command blocks in the output.
     * @param keepAlive    passed to the remote operation as its keep-alive setting
     * @throws RemoteOperationException
     *             Thrown if an error occurs here.
     * @throws CommException
     *              if a communication problem occurs in this method.
     * @throws IOException
     *              if a comm I/O problem occurs.
     */
    public void requestRemoteCommand(String command, String[] params,
                                               InputStream input,
                                               oracle.sysman.emSDK.job.model.Target target,
                                               EMCredentialReference credRef,
                                               String outputType,
                                               boolean keepAlive)
                                               throws RemoteOperationException,
                                               CommException, IOException {
        requestRemoteCommand(command, params, input, target, credRef,
                             outputType, keepAlive, true);
    }

    /**
     * Executes a remote command asynchronously on the agent.
     *
     * @param command      the command to execute on the remote host.
     * @param params       the command parameters to pass to the command.
     * @param inputStream  the input to pass to the command.
     * @param target   the target that this job step is executing on.
     * @param credRef credential for host/EMD username/password
     * @param outputType   the type of this output.
     *                     Use "command" as the OutputType to allow
     *                     command blocks in the output.
     * @param keepAlive    passed to the remote operation as its keep-alive setting
     * @param encodeOutput if the command output from the agent should be encoded.
     * @throws RemoteOperationException
     *             Thrown if an error occurs here.
     * @throws CommException
     *              if a communication problem occurs in this method.
     * @throws IOException
     *              if a comm I/O problem occurs.
     *
     */
    public void requestRemoteCommand(String command, String[] params,
                                               InputStream inputStream,
                                               oracle.sysman.emSDK.job.model.Target target,
                                               EMCredentialReference credRef,
                                               String outputType,
                                               boolean keepAlive,
                                               boolean encodeOutput)
                                               throws RemoteOperationException,
                                               CommException, IOException {

        // Only one async operation is allowed per command invocation. A second request fails
        // before any agent proxy is looked up.
        if (m_asyncOpRequested) {
            throw new RemoteOperationException("Cannot request more than one async operation per command");
        }
        // The target is recorded as the step target here as well.
        AgentProxy agent = getAgentProxy(target, false);


        // Command blocks in the output are enabled only for the exact output type "command".
        boolean commandOutput = "command".equals(outputType);

        try {
            RemoteOperation remoteOp = agent.createRemoteOperation();
            remoteOp.setCommand(command)
                    .setArgs(params)
                    .setInputStream(inputStream)
                    .setCredential(credRef)
                    .setAllowCommandBlocks(commandOutput)
                    .setKeepAlive(keepAlive)
                    .setEncodeOutput(encodeOutput)
                    .setMaxRuntimeSeconds(m_maxRunTimeSecs);

            remoteOp.performAsyncOperation();
        }
        catch (EMCredentialException e) {
            throw createRemoteOpException(e);
        }
        catch (IllegalArgumentException ex) {
            throw createRemoteOpException(ex);
        } catch (AbortException e) {
            throw createRemoteOpException(e);
        }
        catch (ClientException e) {
            // The translator rethrows the agent error as RemoteOperationException, CommException
            // or IOException; the returned stream is not used.
            throwEMDException(e);
        }
    }

    @Override
    @Deprecated
    public void requestEMDFileTransfer(String sourceTargetName,
            String sourceTargetType, String destTargetName,
            String destTargetType, String sourceFile,
            String sourceCommand, String[] sourceArgs, String sourceInput,
            String sourceUserName, String sourcePassword, String destFile,
            String destCommand, String[] destArgs, String destUserName,
            String destPassword) 
            throws RemoteOperationException,
                   CommException, IOException 
    {
        JobTarget srcTgt = new JobTarget(sourceTargetName, sourceTargetType);
        JobTarget dstTgt = new JobTarget(destTargetName, destTargetType);
        // The PDP data is parsed separately for the source and destination user names, since each
        // side can name its own PDP.
        EMCredentialReference srcCredRef = 
                createHostCredReference(getPlainUserName(sourceUserName),
                                        sourcePassword, srcTgt, 
                                        _getPdpRuntime(sourceUserName));
        EMCredentialReference dstCredRef = 
                createHostCredReference(getPlainUserName(destUserName),
                                        destPassword, dstTgt, 
                                        _getPdpRuntime(destUserName));
        requestFileTransfer(srcTgt, sourceFile, sourceCommand, sourceArgs, sourceInput,
                            srcCredRef, dstTgt, destFile, destCommand, destArgs, 
                            dstCredRef);
    }

    /**
     * Initiate a file transfer between two targets.  This must be done either using
     * files or pipes, not a mixture.
     *
     * @param sourceTarget the target to receive the command.
     * @param sourceFile the source filename or <code>null</code> to run with sourceCommand.
     * @param sourceCommand the command to run on the source target or <code>null</code> to run with sourceFile.
     * @param sourceArgs the arguments to pass to the sourceCommand.
     * @param sourceInput the input to pass to the sourceCommand; must be empty for pipes.
     * @param sourceCredRef reference to credentials for host/EMD username/password
     *                      to be used on the source target
     * @param destTarget the target to send the file to.
     * @param destFile the destination filename or <code>null</code> to run with destCommand.
     * @param destCommand the command to run on the destination target.
     * @param destArgs the arguments to pass to the destCommand
     * @param destCredRef reference to credentials for host/EMD username/password
     *                    to be used on the destination target
     * 
     * @throws RemoteOperationException
     *             if a usage error occurs.
     * @throws CommException
     *              if a comm problem occurs.
     */
    @Override
    public void requestFileTransfer(oracle.sysman.emSDK.job.model.Target sourceTarget, String sourceFile,
                                              String sourceCommand, String[] sourceArgs, String sourceInput,
                                              EMCredentialReference sourceCredRef,
                                              oracle.sysman.emSDK.job.model.Target destTarget, String destFile,
                                              String destCommand,
                                              String[] destArgs, EMCredentialReference destCredRef)
                                    throws RemoteOperationException, CommException {

        // This flag is set at the end of this method, so a second transfer in the same command is
        // rejected.
        if (m_asyncOpRequested) {
            throw new RemoteOperationException("Cannot request more then one async operation per command");
        }

        try {
            // setTargets is false here because both ends are recorded together below.
            AgentProxy srcAgent = getAgentProxy(sourceTarget, false, false);
            AgentProxy destAgent = getAgentProxy(destTarget, false, false);

            // The destination agent's URL is kept as the async URL because the destination side
            // carries out the transfer.
            m_asyncEmdUrl = destAgent.getEMDUrl();
            // Records both the source and the destination as step targets, replacing any earlier
            // targets.
            setTargets(getOpenedConnection(), sourceTarget, destTarget);

            // Both ends must be files or both must be commands. If one side names a file and the
            // other a command, the final else rejects the call.
            if (sourceFile != null && destFile != null) {
                RemoteFileIO srcFileOp = srcAgent.createRemoteFileIO();
                RemoteFileIO destFileOp = destAgent.createRemoteFileIO();

                srcFileOp.setCredentials(sourceCredRef).setRemotePath(sourceFile);
                destFileOp.setCredentials(destCredRef).setRemotePath(destFile);
                destFileOp.copyFileFromAgent(srcFileOp);
            }
            else if (sourceCommand != null && destCommand != null) {
                // Piped source commands take their input from nothing; any non-empty input is
                // rejected rather than ignored.
                if (!LangUtil.isEmpty(sourceInput)) {
                    throw new RemoteOperationException("Source input must be null for piped remote operations.");
                }

                RemoteOperation srcRemoteOp = srcAgent.createRemoteOperation();
                RemoteOperation destRemoteOp = destAgent.createRemoteOperation();

                srcRemoteOp.setCredential(sourceCredRef)
                           .setCommand(sourceCommand)
                           .setArgs(sourceArgs)
                           .setInput(null);
                destRemoteOp.setCredential(destCredRef)
                            .setCommand(destCommand)
                            .setArgs(destArgs)
                            .setInput(null);

                destRemoteOp.pipeOperations(srcRemoteOp);

            }
            else {
                throw new RemoteOperationException("Currently cannot mix and match pipe and file xfer functions");
            }
        }
        catch (IllegalArgumentException ex) {
            throw createRemoteOpException(ex);
        } catch (SQLException e) {
            throw createRemoteOpException(e);
        } catch (EMCredentialException e) {
            throw createRemoteOpException(e);
        } catch (ClientException e) {
            // The translator always throws, so control never reaches the flag below after an agent
            // error.
            new ExceptionTranslator(e).rethrowFileFromRemoteEMD();
        }
          catch (AbortException e) {
                throw createRemoteOpException(e);
            }
        // The flag is set only after a transfer was started without an exception.
        m_asyncOpRequested = true;
    }

    /**
     * Returns an InputStream with the targets file contents, the username and password is
     * used to get the file from the remote target.
     * <p><b>Note:</b> The caller is responsible for closing the stream when finished.
     * @param targetName name of the target to perform the operation on
     * @param targetType type of target to perform the operation on
     * @param fileName fully qualified path to the file on the remote target to get.
     * @param userName  the OS username on the remote host, optionally with PDP data.
     * @param password remote user password
     *
     * @return an InputStream with the targets file contents.
     *
     * @throws RemoteOperationException
     *             the errMsg contains what (if anything) went wrong.
     * @throws CommException
     *             if a comm problem occurs.
     * @throws IOException
     *             if a comm I/O problem occurs.
     */
    @Override
    @Deprecated
    public InputStream getFile(String targetName, String targetType,
                                     String fileName, String userName,
                                     String password)
                                     throws RemoteOperationException,
                                            CommException, IOException {
        EMCredentialReference ref = null;
        oracle.sysman.emSDK.job.model.Target target = new JobTarget(targetName, targetType);        
        ref = createHostCredReference(userName, password, target);
        return getFile(target, fileName, ref);
    }

    /**
     * Returns an InputStream with the targets file contents, the credential reference is
     * used to get the file from the remote target.
     * <p><b>Note:</b> The caller is responsible for closing the stream when finished.
     *
     * @param target to perform the operation on
     * @param fileName fully qualified path to the file on the remote target to get.
     * @param reference reference to the host credentials to use
     *
     * @return an InputStream with the targets file contents.
     *
     * @throws RemoteOperationException
     *             the errMsg contains what (if anything) went wrong.
     * @throws CommException
     *             if a comm problem occurs.
     * @throws IOException
     *             if a comm I/O problem occurs.
     */
    @Override
    public InputStream getFile(oracle.sysman.emSDK.job.model.Target target,
                               String fileName,
                               EMCredentialReference reference)
                                     throws RemoteOperationException,
                                            CommException, IOException {
        try {
            AgentProxy agent = getAgentProxy(target, false, false);
            RemoteFileIO remoteGet = agent.createRemoteFileIO();
            // The stream is returned without charset conversion, so the caller receives the file's
            // raw bytes.
            remoteGet.setCredentials(reference).setRemotePath(fileName)
                    .setConvertStream(false);
            return remoteGet.getFile();
        } catch (EMCredentialException e) {
            throw createRemoteOpException(e);
        } catch (AbortException e) {
            throw createRemoteOpException(e);
        }
        catch (ClientException e) {
            return new ExceptionTranslator(e).rethrowRemoteGet();
        }
    }

    /**
     * Sends a file to the destination target, the username and password is
     * used to put the file to the remote target.
     *
     * @param destTargetName name of the target to perform the operation on
     * @param destTargetType type of target to perform the operation on
     * @param sourceFile fully qualified path to the file on the OMS to send.
     * @param destFile fully qualified path to the file on the remote target.
     * @param emdUserName the OS username on the remote host, optionally with PDP data
     * @param emdPassword remote user password
     *
     * @return the exit code of the process executed on the remote host.
     */
    @Override
    @Deprecated
    public int putFile(String destTargetName, String destTargetType,
                               String sourceFile, String destFile,
                                     String emdUserName,
                                     String emdPassword)
                                     throws RemoteOperationException,
                                            CommException, IOException {
        EMCredentialReference ref = null;
        oracle.sysman.emSDK.job.model.Target target = new JobTarget(destTargetName, destTargetType);
        ref = createHostCredReference(emdUserName, emdPassword, target);
        return putFile(target, sourceFile, destFile, ref);
    }

    /**
     * Sends a file to the target, the credential reference is
     * used to put the file to the remote target.
     *
     * @param target to perform the operation on
     * @param sourceFile fully qualified path to the file on the OMS to send.
     * @param destFile fully qualified path to the file on the remote target.
     * @param reference reference to the host credentials to use
     *
     * @return the exit code of the process executed on the remote host.
     */
    @Override
    public int putFile(oracle.sysman.emSDK.job.model.Target target, String sourceFile,
                               String destFile, EMCredentialReference reference)
                                     throws RemoteOperationException,
                                            CommException, IOException {
        // The FileInputStream opened here is closed when sending ends; the file length is read
        // before sending.
        File file = new File(sourceFile);
        FileInputStream in = new FileInputStream(file);
        try {
            return
                putFile(target, in, file.length(),
                        destFile, reference, false);
        } finally {
            in.close();
        }
    }

    /**
     * Sends a stream to the destination target location.  The
     * credentials are used to access the remote machine.
     *
     * @param destTargetName name of the target to perform the operation on
     * @param destTargetType type of target to perform the operation on
     * @param stream the input stream.
     * @param streamLen the length of the stream.
     * @param destFile fully qualified path to the file on the remote target.
     * @param emdUserName the OS username on the remote host, optionally with PDP data
     * @param emdPassword remote user password
     * @return the exit code of the process executed on the remote host.
     */
    @Override
    @Deprecated
    public int putFile(String destTargetName, String destTargetType,
                               InputStream stream, long streamLen, String destFile,
                                     String emdUserName, String emdPassword)
                                     throws RemoteOperationException,
                                            CommException, IOException {
        return
            putFile(destTargetName, destTargetType, stream, streamLen,
                    destFile, emdUserName, emdPassword, false);
    }

    /**
     * Sends a stream to the destination target location.  The
     * credentials are used to access the remote machine.
     *
     * @param destTargetName name of the target to perform the operation on
     * @param destTargetType type of target to perform the operation on
     * @param stream the input stream.
     * @param streamLen the length of the stream.
     * @param destFile fully qualified path to the file on the remote target.
     * @param emdUserName the OS username on the remote host, optionally with PDP data
     * @param emdPassword remote user password
     * @param convertCharSet if the source stream should have its character
     *             encoding converted for the remote file.
     * @return the exit code of the process executed on the remote host.
     */
    @Override
    @Deprecated
    public int putFile(String destTargetName, String destTargetType,
                               InputStream stream, long streamLen, String destFile,
                                     String emdUserName,
                                     String emdPassword,
                                     boolean convertCharSet)
                                     throws RemoteOperationException,
                                            CommException, IOException {
        EMCredentialReference ref = null;
        oracle.sysman.emSDK.job.model.Target target = new JobTarget(destTargetName, destTargetType);
        ref = createHostCredReference(emdUserName, emdPassword, target);
        return putFile(target, stream, streamLen, destFile, ref,
                convertCharSet);
    }

    /**
     * Sends a stream to the destination target location.  The
     * credentials are used to access the remote machine.
     *
     * @param target to perform the operation on
     * @param stream the input stream.
     * @param streamLen the length of the stream.
     * @param destFile fully qualified path to the file on the remote target.
     * @param credReference reference to the host credentials to use
     * @param convertCharSet if the source stream should have its character
     *             encoding converted for the remote file.
     * @return the exit code of the process executed on the remote host.
     */
    @Override
    public int putFile(oracle.sysman.emSDK.job.model.Target target, InputStream stream,
                               long streamLen, String destFile,
                                     EMCredentialReference credReference,
                                     boolean convertCharSet)
                                     throws RemoteOperationException,
                                            CommException, IOException {
        RemoteOperationInputStream result = null;
        try {
            AgentProxy agent = getAgentProxy(target, false, false);
            RemoteFileIO remotePut = agent.createRemoteFileIO();
            remotePut.setCredentials(credReference).setRemotePath(destFile)
                    .setConvertStream(convertCharSet);
            return remotePut.putFile(stream, streamLen);
        } catch (EMCredentialException e) {
            throw createRemoteOpException(e);
        }
        catch (ClientException e) {
            // On an agent error the translator may return a stream instead of throwing. That
            // stream is drained to get the remote exit value, and the finally block closes it.
            result = new ExceptionTranslator(e).rethrowRemotePut();
            return consumeStream(result);
        } finally {
            cleanup(result);
        }
        
    }

    
    
    /**
     * Writes output for this step.
     * <p>This is intended for smaller, non-repetitive text.
     * For large or repetitive text, use {@link #getOutputWriter}.
     * @param output  the string to write
     * @see #getOutputWriter
     */
    @Override
    public void writeOutput(String output) throws SQLException {
        Connection conn = getOpenedConnection();
        //call the oracle stored proc
        CallableStatement stmt = null;
        String sql = "BEGIN MGMT_JOB_ENGINE.write_step_output_auto(?,?);END;";
        try {
            // Autocommit is turned off so a failed call can be rolled back. It is not turned back
            // on here.
            conn.setAutoCommit(false);
            stmt = JobEngine.createCallableStatement(conn, sql);
            // Bind index 1 is skipped, so the step id binds at 2 and the output at 3.
            int bindIndex = 1;
            
            bindIndex++;
            stmt.setLong(bindIndex, getStepId());
            bindIndex++;
            stmt.setString(bindIndex, output);
            stmt.execute();
        } catch (SQLException e) {
            JDBCUtil.forceTransactionRollback(conn);
            throw e;
        } finally {
            JDBCUtil.close(stmt);
        }
    }
    
    /**
     * Writes output for this step.
     * <p>This is intended for smaller, non-repetitive text.
     * For large or repetitive text, use {@link #getOutputWriter}.
     * @param conn connection to use while writing output
     * @param output  the string to write
     * @see #getOutputWriter
     */
    @Override
    public void writeOutput(Connection conn, String output) 
        throws SQLException 
    {
        JobEngine.instance().writeOutput(conn, getStepId(), output, false);
    }
    
    /**
     * Returns a Writer for writing output of this step.
     */
    @Override
    public Writer getOutputWriter(Connection conn)
        throws IOException, SQLException 
    {
        return JobEngine.instance().getOutputWriter(conn, getStepId());
    }

    /**
     * Returns a Writer for writing error output of this step.
     */
    @Override
    public Writer getErrorWriter(Connection conn)
        throws IOException, SQLException 
    {
        return JobEngine.instance().getErrorWriter(conn, getStepId());
    }



    /**
     * Checks whether an asynchronous operation was requested, either here
     * or through one of the agent proxies.
     * <p>
     * @return true if an asynchronous operation was requested.
     */
    public boolean wasAsyncOpRequested()
    {
        // The flag stays set once it is true. While it is false, each proxy is checked and the
        // first proxy that requested an async op supplies the async URL.
        if (!m_asyncOpRequested) {
            for (AgentProxy agent : m_agtProxies.values()) {
                m_asyncOpRequested |= agent.wasAsyncOpRequested();
                if (m_asyncOpRequested) { 
                    m_asyncEmdUrl = agent.getEMDUrl();
                    break;
                }
            }
        }
        return m_asyncOpRequested;
    }

    /**
     * Returns RetryCommandException submitted to synchronous commands.
     * If a RetryCommandException is not submitted, null is returned.
     * <p>
     * @return RetryCommandException submitted. Otherwise null. 
     */
    public RetryCommandException getRetryException()
    {
        // The first proxy that reports a retry exception is cached and returned from then on.
        if (m_retryException == null) {
            for (AgentProxy agent : m_agtProxies.values()) {
                m_retryException = agent.getRetryException();
                if (m_retryException != null) {  break; }
            }
        }
        return m_retryException;
    }

    /**
     * Returns output buffer size.
     * <p>
     * @return buffer output size
     */
    @Override
    public int getOutputBufferSize()
    {
        return JobEngine.instance().getOutputBufferSize();
    }

    /**
     * Adds new parameters to job.
     * 
     * @param params  parameters to add
     * @throws SQLException
     * @deprecated use {@link #addJobVariables}
     */
    @Override
    @Deprecated
    public void addJobParams(Parameter[] params) 
        throws SQLException 
    {
        // An empty array returns without touching the repository; a null array throws.
        if (params.length == 0) {
            return;
        }
        addJobVariables(getOpenedConnection(), true, params);
    }

    /**
     * Add parameter and LOB values during job progress.
     * <p>
     * @param conn  a connection to the repository
     * @param autoTxn true IFF the update should be made as an auto-transaction
     * @param variables parameters and/or LOBs to add
     * @see #addJobParams(Parameter[])
     */
    public void addJobVariables(Connection conn, boolean autoTxn, Variable[] variables) 
        throws SQLException 
    {
        JobEngine.instance().updateJobParameters(conn, getJobId(), getExecutionId(), variables, autoTxn);
    }

    /**
     * Adds new parameters to job.
     * @param params  parameters to add
     * @throws SQLException
     */
    @Override
    public void addJobParams(Connection conn, Parameter[] params)
        throws SQLException 
    {
        addJobVariables(conn, false, params);
    }

    /**
     * Requests that the job be suspended.
     * <p>
     * A step cannot be suspended once an asynchronous operation has been requested.
     * Suspending the step marks an asynchronous operation as requested.
     * @param suspendStep if the step should also be marked as suspended.
     */
    @Override
    public void suspendJob(boolean suspendStep)
        throws RemoteOperationException, SQLException 
    {
        // Suspending the step counts as the step's one async operation, so it cannot follow an
        // earlier async request.
        if (suspendStep) {
            if (m_asyncOpRequested) { 
                throw new RemoteOperationException(
                    "Cannot suspend a step when an async operation has been requested"
                );
            }
        }
        
        Connection conn = null;
        CallableStatement stmt = null;
        String sql = "BEGIN EM_JOB_OPS.suspend_job_execution_auto(?, ?); END;";
        try {
            conn = getOpenedConnection();
            stmt = JobEngine.createCallableStatement(conn, sql);

            // Bind index 1 is skipped, so the step id binds at 2 and the flag at 3.
            int bindIndex = 1;

            bindIndex++;
            stmt.setLong(bindIndex, getStepId());
            bindIndex++;
            stmt.setBoolean(bindIndex, suspendStep);
            stmt.execute();
        } catch (SQLException e) {
            JDBCUtil.forceTransactionRollback(conn);
            throw e;
        } finally {
            JDBCUtil.close(stmt);
        }
        
        // The flag is set only after the repository call succeeded.
        if (suspendStep) { 
            m_asyncOpRequested = true;
        }
    }

    public String getAsyncEmdUrl() {
        // The URL is reported only while an async op is flagged, so a stale URL is hidden after a
        // reset.
        return m_asyncOpRequested ? m_asyncEmdUrl : null;
    }

    /**
     * The first non-null URL wins and also marks an async op as requested. Later URLs are logged
     * and ignored; null is ignored with no log.
     */
    public void setAsyncEmdUrl(String emdUrl)
    {
        if (emdUrl == null) {
            return;
        }
        if (m_asyncEmdUrl == null) {
            m_asyncEmdUrl = emdUrl;
            m_asyncOpRequested = true;
        }
        else {
            getSupportLogger().warning("Ignoring async EMD URL setting " + 
                                       "as async operation already in progress.");
        }
    }

    /**
     * A reset also clears the flag on every cached proxy. Otherwise wasAsyncOpRequested would set
     * it again from a proxy.
     */
    public void setAsyncOpRequested(boolean set) 
    {
        m_asyncOpRequested = set;
        if (!m_asyncOpRequested) {
            for (AgentProxy agent: m_agtProxies.values()) {
                agent.setAsyncOpRequested(false);
            }
        }
    }

    /**
     * Rethrows the exception raised from the remote EMD as
     * the matching exception type.
     *
     * @param  e exception thrown by remote EMD
     * @throws RemoteOperationException, CommException or IOException
     */
    public RemoteOperationInputStream throwEMDException(ClientException e)
        throws RemoteOperationException, CommException, IOException 
    {
        return new ExceptionTranslator(e).rethrowRemoteOperationStreaming();
    }

    /**
     * Handle async invocation errors from agent.  Some errors may result
     * in retries, others will result in terminal failures to the
     * workflow.
     * <p>
     * @param  errorMessage Error message that occurred when submitting command.
     * @return Array of properties for callback failure and description.
     *         The first element is the failure category for the command, further
     *         described in the second element.
     */
    public int[] handleRemoteOperationErrors(String errorMessage, Throwable e)
    {
        // The returned pairs are {1,0} for retry, {5,0} when the agent already holds the request,
        // and {3,4} for any other failure. errorMessage must not be null.
        String message = null;
        if (e instanceof JobReceiverNotNotifiedException 
              || 
            (e instanceof RemoteOperationException 
                && 
            e.getCause() instanceof JobReceiverNotNotifiedException)
              ||
            errorMessage.indexOf(AGENT_DISCONN_ERR) >= 0) { 
            // Clearing the flag lets the retried step submit the async operation again.
            m_asyncOpRequested = false; // so that retry later doesn't hit flag
            message = "Agent has not yet successfully sent a startup" +
                        " notification; retrying";
            getSupportLogger().fine(message, e);
            CommandHelper.writeError(this, message, e);
            return new int[] { 1, 0 }; 
        } else if (errorMessage.indexOf(CANNOT_ACCEPT_JOB) >= 0) { 
            m_asyncOpRequested = false; // so that retry later doesn't hit flag
            message = "Agent has too many requests; retrying";
            getSupportLogger().fine(message, e);
            CommandHelper.writeError(this, message, e);
            return new int[] { 1, 0 }; 
        } else if (errorMessage.indexOf(AGENT_QUIESCING_JOBS) >= 0) { 
            m_asyncOpRequested = false; // so that retry later doesn't hit flag
            message = "Agent is quiescing; retrying";
            getSupportLogger().fine(message, e);
            CommandHelper.writeError(this, message, e);
            return new int[] { 1, 0 }; 
        } else if (errorMessage.indexOf(NMO_ROOT_ERR) >= 0) {
            m_asyncOpRequested = false; // so that retry later doesn't hit flag
            message = "root.sh script is not run on target";
            getSupportLogger().fine(message, e);
            CommandHelper.writeError(this, message, e);
            return new int[] { 1, 0 }; 
        } else if (errorMessage.indexOf(DUPLICATE_STEP_ERR) >= 0) {
            getSupportLogger().fine("Agent has already received this request.");
            // The agent already holds the request, so the step keeps waiting for it instead of
            // resubmitting.
            m_asyncOpRequested = true; // the agent already has the request
            return new int[] { 5, 0 }; 
        } else if (errorMessage.indexOf(PREMATURE_EOF_ERR) >= 0) {
            m_asyncOpRequested = false; // so that retry later doesn't hit flag
            message = "Received Premature EOF from agent, will retry";
            getSupportLogger().fine(message, e);
            CommandHelper.writeError(this, message, e);
            return new int[] { 1, 0 }; 
        } else {
            getSupportLogger().warning("Unexpected Error from agent." + errorMessage, e);
            m_asyncOpRequested = false;
            // Unknown errors are treated as terminal, set to status category 2, and the message is
            // written to the step output. A failure to write that output is ignored.
            setStatusCodeCategory(2);
            try {
                writeOutput(errorMessage);
            } catch (SQLException e1) { }
            return new int[] { 3, 4 };
        }
    }


    @Override
    public int[] handleRemoteOperationException(RemoteOperationException e) {
        return handleRemoteOperationErrors(e.getErrMsg(), e);
    }

    @Override
    public int[] handleCommException(CommException e) {
        // An empty message gets a generic text so the logged and written output is never blank.
        String errMsg = e.getMessage();
        if (LangUtil.isEmpty(errMsg)) {
            errMsg = "Unexpected comm error from agent.";
        }
        // an agent bound step is retried unless the error is an
        // authorization failure of the current EM user
        if (m_step.agentBound && 
            errMsg.indexOf(CANNOT_PERFORM_OPERATION) < 0) {
            errMsg = "Communication Error from agent, agent bound step will be re-tried.";
            if (getSupportLogger().isFineEnabled()) {
                getSupportLogger().fine(errMsg, e);
            }
            CommandHelper.writeError(this, errMsg, e);
            m_asyncOpRequested = false;
            // The retry exception is stored so getRetryException reports it to the engine.
            m_retryException = new RetryCommandException(0);
            return new int[] { 1, 0 };
        } else {
            errMsg += " This may be a temporary problem"
                    + " so step may be retried at later time.";
            getSupportLogger().warning(errMsg, e);
            setStatusCodeCategory(2);
            try {
                writeOutput(errMsg);
            } catch (SQLException e1) { }
            // The {3,5} result marks a comm failure, while {3,4} marks any other failure.
            return new int[] { 3, 5 };
        }    
    }

    /**
     * Handles an IOException the same way as a remote operation error,
     * using the exception message.
     */
    @Override
    public int[] handleIOException(IOException e) {
        return handleRemoteOperationErrors(
            e.getMessage() != null ? e.getMessage() : String.valueOf(e), e);
    }

    @Override
    @Deprecated
    public void setStepTargets(Connection conn, Target[] targets) 
        throws SQLException 
    {
        setTargets(conn, targets);
    }
    
    public void setTargets(Connection conn, List targets)
        throws SQLException 
    {
        // Every list element must be a Target, or the array store fails.
        setTargets(conn, (Target[]) targets.toArray(new Target[0]));
    }

    public void setTargets(Connection conn, Target[] targets)
        throws SQLException 
    {
        // Target arrays are passed as model targets so they reach the varargs overload.
        setTargets(conn, (oracle.sysman.emSDK.job.model.Target[])targets);
    }

    public void setTargets(Connection conn, oracle.sysman.emSDK.job.model.Target ... targets)
        throws SQLException 
    {
        // The repository call replaces the step targets. The local list is refreshed only after
        // the call succeeds.
        String sql = "BEGIN GC_JOB.set_step_targets_auto(?,?);END;";
        OracleCallableStatement stmt = null;
        try {
            stmt = JobEngine.createCallableStatement(conn, sql);
            // Bind index 1 is skipped, so the step id binds at 2 and the targets at 3.
            int bindIndex = 1;
        
            bindIndex++;
            stmt.setLong(bindIndex, getStepId());
            bindIndex++;
            RepositorySerializer.setTargets(stmt, bindIndex, targets);
            stmt.execute();
        } finally {
            JDBCUtil.close(stmt);
        }
        m_stepTargets.clear();
        for (oracle.sysman.emSDK.job.model.Target target:targets) {
            // Model targets that are not dtd Targets are copied by name and type so the list holds
            // only Target instances.
            if (target instanceof Target) {
                m_stepTargets.add((Target)target);
            }
            else {
                m_stepTargets.add(new Target(target.getName(), target.getType()));
            }
        }
    }

    @Override
    public void setStepTargets(Target[] targets)
        throws SQLException 
    {
        setTargets(getOpenedConnection(), targets);
    }

    @Override
    public Target[] getStepTargets() 
    {
        return getTargets();
    }

   public Target[] getTargets() 
    {
        // Returns a copy, so callers cannot change the stored targets.
        return m_stepTargets.toArray(new Target[0]);
    }

    public Service getService(String serviceName)
    {
        return (Service)ServiceUtil.getService(m_ctxt, serviceName);
    }
    
    /**
     * Replaces every non-overlapping match from left to right. For example "aXaXa" with "X"→"--"
     * gives "a--a--a". An empty pattern never advances and loops forever.
     */
    public static String replaceString(String s, String pattern, String replacement) {
        int startIndex = 0;
        int currIndex = 0;
        StringBuilder retString = new StringBuilder();
        int plen = pattern.length();
        while (currIndex >= 0)
        {
            currIndex = s.indexOf(pattern, startIndex);
            if (currIndex >= 0 ) {
                retString.append(s.substring(startIndex, currIndex));
                retString.append(replacement);
                startIndex = currIndex + plen;
            } else {
                if (startIndex < s.length()) {
                    retString.append(s.substring(startIndex));
                }
            }
        }
        return retString.toString();
    }


    public Object getContextValue(String propertyName)
    {
        return m_ctxt.getAttribute(propertyName);
    }

    /**
     * replaces target specific property references in template string per target agent properties.
     */
    public String replaceTargetProperties(String text, String targetName,
                                                 String targetType)
                                                 throws SQLException {
        try {
            JobTarget target = new JobTarget(targetName, targetType);
            AgentProxy emd = getAgentProxy(target, false, false);
            emd.addExtraResolver(AgentOpInputs.InputType.INPUT, 
                                        getResolvedCredProps(target));
            return substituteTargetProperty(emd, text);
        } catch (IllegalArgumentException ex) {
            throw new SQLException(ex);
        } catch (RemoteOperationException e) {
            throw new SQLException(e);
        }
    }


    public void replaceTargetProperties(Map<String, Object> cmdParams,
                                               String targetName, String targetType,
                                               String... paramNames)
                                               throws SQLException {
        List<String> paramNamesList = null;
        // A null or empty name list means every key of the map is substituted.
        if (paramNames == null || paramNames.length == 0) {
            paramNamesList = new ArrayList<String>(cmdParams.keySet());
        } else {
            paramNamesList = Arrays.asList(paramNames);
        }
        // The size check comes before the proxy lookup, so an empty map costs no repository or
        // agent access.
        if (cmdParams.isEmpty()) {
            return;
        }
        AgentProxy emd = null;
        try {
            JobTarget target = new JobTarget(targetName, targetType);
            emd = getAgentProxy(target, false, false);
            // Resolvers added by earlier calls are dropped, so only this target's credential
            // properties apply here.
            emd.clearAllResolvers();
            emd.addExtraResolver(AgentOpInputs.InputType.INPUT, 
                                        getResolvedCredProps(target));
        } catch (IllegalArgumentException ex) {
            throw new SQLException(ex);
        } catch (RemoteOperationException e) {
            throw new SQLException(e);
        }
        // Named parameters missing from the map are skipped. Array values are changed in place,
        // and other value types are put back unchanged.
        for (String paramName:paramNamesList) {
            Object o = cmdParams.get(paramName);
            if (o == null) {
                continue;
            }
            if (o instanceof String) {
                o = substituteTargetProperty(emd, (String)o);
            } else if (o instanceof String[]) {
                String[] v = (String[])o;
                for (int i=0;i<v.length;i++) {
                    if (v[i] != null) {
                        v[i] = substituteTargetProperty(emd, v[i]);
                    }
                }
                o = v;
            }
            cmdParams.put(paramName, o);
        }
    }

    private Map<String, String> getResolvedCredProps(oracle.sysman.emSDK.job.model.Target target) {
        Map<String, String> credPropMap = new HashMap<String, String>();
        Logger logger = getSupportLogger();
        Map<String, Map<oracle.sysman.emSDK.job.model.Target, EMCredential>> resolvedCreds = 
            new HashMap<String, Map<oracle.sysman.emSDK.job.model.Target, EMCredential>>();
        
        oracle.sysman.emSDK.job.model.Target t = null;
        // A credential parameter without its own target is resolved against the given target.
        for(StepCredParameter credParam: m_step.getStepCredParameters().values()) {
            if (credParam.getTargetName() != null) {
                t = new JobTarget(credParam.getTargetName(),
                                  credParam.getTargetType());
            } else {
                t = target;
            }
            String usage = credParam.getCredUsageName();
            // Parameters without a usage name take no part in credential resolution.
            if (usage == null) {
                continue;
            }
            Map<oracle.sysman.emSDK.job.model.Target, 
                EMCredential> tgtCredMap = 
                resolvedCreds.get(usage);
            if (tgtCredMap == null) {
                tgtCredMap = 
                    new HashMap<oracle.sysman.emSDK.job.model.Target, EMCredential>();
                resolvedCreds.put(usage, tgtCredMap);
            }
            try { 
                EMCredential cred = tgtCredMap.get(t);
                // A null credential is cached too, and containsKey keeps it from being fetched
                // again. A cached null then fails on the type-name read or yields null for a
                // column.
                if (cred == null && !tgtCredMap.containsKey(t)) {
                    EMCredentialReference credRef = getCredentialReference(usage, t);
                    cred = CredentialUtil.getCredential(credRef, t);
                    tgtCredMap.put(t, cred);
                }
                String colName = credParam.getCredColumnName();
                String credValue = null;
                // The pseudo column "credTypeName" returns the credential's type name instead of
                // an attribute value.
                if (CRED_TYPE_NAME.equals(colName)) {
                    credValue = cred.getCredTypeName();
                } else {
                    credValue = getCredColumnValue(cred, colName);
                }
                credPropMap.put(credParam.getName(), credValue);
                if (logger.isFineEnabled()) {
                    logger.fine("Retrieved credential column value for step " +
                                m_step.stepName + " Usage: " + usage + 
                                " Target[" + target + "] Col: " + colName);
                }
            }
            catch(Exception e) {
                StringBuilder errBuf = new StringBuilder();
                errBuf.append("Unable to get credential for target ").append(target)
                      .append(" in step ").append(m_step.stepName)
                      .append(". Exception caught : ").append(e.getMessage());
                String errMsg = errBuf.toString();
                if (logger.isFineEnabled())
                    logger.fine(errMsg, e);
                // Any failure is wrapped as an unchecked exception, so callers declaring only
                // SQLException still get it.
                throw new CredentialRuntimeException(errMsg, e);
              }
        }
        return credPropMap;
    }


    public String substituteJobParam(String line)
    {
        String replaced = SimpleExpression.evaluate(line, this);
        return replaced;
    }




    public void addTargetParams(String targetName, String targetType) throws SQLException {
        try {
            AgentProxy emd = getAgentProxy(new JobTarget(targetName, targetType), false, false);
            Map<String, String> tgtProps = emd.getReplacementProperties();
            for (Map.Entry<String, String> tgtProp : tgtProps.entrySet()) {
                // Null property values are skipped so they do not replace an existing job
                // parameter with null.
                if (tgtProp.getValue() != null) {
                    m_jobParams.put(tgtProp.getKey(),
                                    new Parameter(tgtProp.getKey(),
                                                  tgtProp.getValue()));
                }
            }
        } catch (RemoteOperationException e) {
            throw new SQLException(e);
        }
    }

    
    /**
     * Returns a CLOB for streaming access to LargeParameter values
     * @param largeParamName  name of large param to retrieve
     * @return a CLOB used to fetch the param or null if the param doesn't exist
     * @throws SQLException
     */
    public CLOB getLargeParamCLOB(String largeParamName)
        throws SQLException 
    {
        return JobManager.instance().getLargeParameter(
            getOpenedConnection(), getJobId(), getExecutionId(), largeParamName);
    }

    /**
     * Returns a Reader for streaming access to LargeParameter values
     * @param target the target whose properties are used
     * @param largeParamName  name of large param to retrieve
     * @param preInput text to insert prior to the large parameter
     * @param postInput text to insert after to the large parameter
     * @param substitute flag to set the substitutition of target properties
     * @return a Reader used to fetch the chunks or null
     * if the param doesn't exist
     * @throws SQLException
     * @throws IOException
     * @throws RemoteOperationException
     */
    public Reader getLargeParamReader(oracle.sysman.emSDK.job.model.Target target,
                                      String largeParamName,
                                      String preInput,
                                      String postInput,
                                      boolean substitute)
                                             throws SQLException,
                                             IOException,
                                             RemoteOperationException {
        CLOB largeParamClob = getLargeParamCLOB(largeParamName);
        // A missing large parameter returns null before any agent lookup.
        if (largeParamClob == null) {
            return null;
        }

        AgentProxy emd = getAgentProxy(target, false, false);
        emd.addExtraResolver(AgentOpInputs.InputType.INPUT, 
                                    getResolvedCredProps(target));
        // This object is also added as a resolver for the reader input, so job parameters can be
        // substituted inside the streamed text.
        emd.addExtraResolver(AgentOpInputs.InputType.READER, this);
        AgentOpInputs input =
            emd.createOpInput(preInput,
                              largeParamClob.getCharacterStream(),
                              postInput, 
                              substitute);
        
        return input.getReader();
    }
    
    public InputStream getLargeParamInputStream(oracle.sysman.emSDK.job.model.Target target,
                                                String largeParamName,
                                                String preInput,
                                                String postInput,
                                                boolean substitute)
                                                       throws SQLException,
                                                       IOException,
                                                       RemoteOperationException {
        Reader largeParamReader = getLargeParamReader(target, largeParamName,
                                                      preInput, postInput,
                                                      substitute);
        if (largeParamReader == null) {
            return null;
        }

        // Characters are encoded with the OMS default charset, so the bytes sent depend on the
        // platform default.
        return new ReaderInputStream(largeParamReader, 
                                     Charset.defaultCharset().name());
    }

    
    public InputStream getRemoteCommandInputStream(oracle.sysman.emSDK.job.model.Target target, String text)
            throws SQLException,
            IOException,
            RemoteOperationException {
        AgentProxy emd = getAgentProxy(target, false, false);
        emd.addExtraResolver(AgentOpInputs.InputType.INPUT, 
                                    getResolvedCredProps(target));
        AgentOpInputs opInputs = emd.createOpInput(text);
  
        // Unlike the large-parameter stream, this input is always encoded as UTF-8.
        return new ByteArrayInputStream(opInputs.getInput().getBytes("UTF8"));
    }




 
    @Override
    public String getSpecialTargetProperty(Target target, String propertyName) throws SQLException 
    {
        // Missing or empty keys return null instead of failing.
        if (target == null || propertyName == null || target.getName() == null ||
            target.getType() == null || "".equals(propertyName)) {
            return null;
        }
        try {
            // This public lookup also records the target as the step target.
            AgentProxy emd = getAgentProxy(target, false);
            return emd.getReplacementProperties().get(propertyName);
        }
        catch (RemoteOperationException e) {
            throw new SQLException(e);
        }
    }
    
    private void abortRemoteOperation(String username, String password,
                                     String targetName, String targetType,
                                     String srcUsername, String srcPassword,
                                     String srcTargetName, String srcTargetType)
                                     throws AbortException
    {
        String RSC_CLASS_NAME = JobsResource.class.getName();
        try
        {
            JobTarget srcTarget = null;
            JobTarget dstTarget = null;
            EMCredentialReference srcRef = null;
            EMCredentialReference dstRef = null;
            if (srcTargetName != null)
            {
                srcTarget = new JobTarget(srcTargetName, srcTargetType);
                // A source credential is built only when a source target is given; otherwise the
                // abort targets the destination alone.
                srcRef =  createHostCredReference(srcUsername, srcPassword, srcTarget);
            }
            
            dstTarget = new JobTarget(targetName, targetType);
            dstRef = createHostCredReference(username, password, dstTarget);
            
            abortOperation(srcTarget, srcRef, dstTarget, dstRef);            
        }
        
        catch(Exception e)
        {
            // Every failure, including credential parsing, becomes a kill-operation error carrying
            // the root cause message.
            throw new AbortException("STEP_LOG_KILL_OPERATION_ERR", RSC_CLASS_NAME, getExceptionCause(e));
        }
    }


    /**
     * Abort operation running on a remote host
     * @param username  the OS username on the remote host, optionally with PDP data
     * @param password password to use
     * @param targetName name of target that was used to perform the operation
     * @param targetType type of target that was used to perform the operation
     * 
     * @throws AbortException the errMsg contains what (if anything) went wrong.
     */
    @Override
    @Deprecated
    public void abortOperation(String username, String password,
                                        String targetName, String targetType) throws AbortException
    {
        abortRemoteOperation(username, password, targetName, targetType, null, null, null, null);
    }



    

    /**
     * Abort operation running on a remote host
     * @param username    the OS username on the remote host
     * @param password password to use
     * @param targetName name of target that was used to perform the operation
     * @param targetType type of target that was used to perform the operation
     * @param sourceUsername  the OS username on the source host
     * @param sourcePassword password to use on the source host
     * @param sourceTargetName name of source target that was used to perform the operation
     * @param sourceTargetType type of source target that was used to perform the operation
     * 
     * @throws AbortException the errMsg contains what (if anything) went wrong.
     */
    @Override
    @Deprecated
    public void abortOperation(String username, String password,
                                        String targetName, String targetType,
                                        String sourceUsername, String sourcePassword,
                                        String sourceTargetName, String sourceTargetType) throws AbortException
    {
        abortRemoteOperation(username, password, targetName, targetType, sourceUsername, sourcePassword, sourceTargetName, sourceTargetType);
    }
 
    /**
     * Abort operation running on a remote host
     * @param srcTarget the source target of the operation, or null.
     * @param srcCredRef reference to credentials for the source target
     * @param dstTarget the target the operation runs on.
     * @param dstCredRef reference to credentials for the destination target
     * 
     * @throws AbortException the errMsg contains what (if anything) went wrong.
     */
    @Override
    public void abortOperation(oracle.sysman.emSDK.job.model.Target srcTarget, EMCredentialReference srcCredRef,
                               oracle.sysman.emSDK.job.model.Target dstTarget, EMCredentialReference dstCredRef)
                                       throws AbortException
    {
        String RSC_CLASS_NAME = JobsResource.class.getName();
        try
        {
            AgentProxy emd = getAgentProxy(dstTarget, false, false);
            RemoteCtrl remoteCtrl = emd.getRemoteCtrl();
            // Credential set details must be filled in before the reference is sent to the agent.
            populateCredSetDetails(emd, dstCredRef);                        
            // source target may be null
            if (srcTarget != null) {
                AgentProxy emd2 = getAgentProxy(srcTarget, false, false);        
                String srcUrl = emd2.getEMDUrl();
                emd2.populateCredSetDetails(srcCredRef);
                // The operation is identified on the agent by the step id as a decimal string.
                remoteCtrl.abortOperation(getStepIdString(), 
                                          dstCredRef, srcUrl, srcCredRef);
            } else {
                remoteCtrl.abortOperation(getStepIdString(), dstCredRef);
            }
        } catch(IllegalAccessException iae)
        {
            throw new AbortException("STEP_LOG_KILL_OPERATION_ERR", RSC_CLASS_NAME, getExceptionCause(iae));
        }
        catch (UnsupportedAPIException uae)
        {
            throw new AbortException("STEP_LOG_KILL_AGENT_UNSUPPORTED_ERR", RSC_CLASS_NAME);
        }
        catch(OperationException oe)
        {
            // Agent error code 23 is reported as the operation having already completed.
            String messageId = oe.getErrCode() == 23 ? "STEP_LOG_KILL_ALREADY_COMPLETED" : "STEP_LOG_KILL_OPERATION_ERR"; 
            throw new AbortException(messageId, RSC_CLASS_NAME, getExceptionCause(oe));
        }
        catch (CommException ce)
        {
            throw new AbortException("STEP_LOG_KILL_AGENT_COMM_ERR", RSC_CLASS_NAME, getExceptionCause(ce));
        }
        catch(Exception e)
        {
            throw new AbortException("STEP_LOG_KILL_OPERATION_ERR", RSC_CLASS_NAME, getExceptionCause(e));
        }
    }
    
    public RemoteOperationException createRemoteOpException(Exception e) {
        RemoteOperationException rme = new RemoteOperationException(e.getMessage());
        // The original exception is kept as the cause, and its message becomes the error message.
        rme.initCause(e);
        return rme;
    }
    
    private void cleanup(EMDClient rc, RemoteOperationInputStream result) {
        if (result != null) {
            try {
                result.close();
            } catch (IOException e) {}
        }
        if (rc != null) {
            rc.returnConnection();
        }
        
    }


    private void cleanup(RemoteOperationInputStream result) {
       cleanup(null, result);
    }
    
    public int consumeStream(RemoteOperationInputStream result) throws IOException, CommException {
        byte[] buf = new byte[1024];
        while (result.read(buf) >= 0) ;
        return result.getExitVal();
    }
    
    private String getStepIdString() {
        return Long.toString(getStepId());
    }

    private String getExceptionCause(Throwable t) {
        // Walks to the deepest cause; its message may be null.
        while (t.getCause() != null) { t = t.getCause(); }
        String s = t.getMessage();
        getSupportLogger().finest(s);
        return s;
    }

    public static String join(List<String> list, String separator) {
        // A null list gives null and an empty list gives "". Null elements appear as "null".
        if (list == null) { return null; }
        StringBuilder buf = new StringBuilder();
        boolean first = true;
        for (String s: list) {
            if (first) { first = false; }
            else {
                buf.append(separator);
            }
            buf.append(s);
        }
        return buf.toString();
        
    }

    public String substituteTargetProperty(String value, oracle.sysman.emSDK.job.model.Target target)
                    throws RemoteOperationException {
        AgentProxy emd = getAgentProxy(target, false, false);
        return substituteTargetProperty(emd, value);
    }

    private String substituteTargetProperty(AgentProxy emd, String value)  {
        // Substitution goes through the proxy's current resolvers, so the result depends on which
        // resolvers earlier calls added.
        AgentOpInputs opInputs = emd.createOpInput(value);
        return opInputs.getPath();
    }



    /**
     * Get a credential reference given a target and a usage.
     * @param usage the usage name.
     * @param target the target the credential is for
     * @exception CredentialException describes the problem encountered
     */
    @Override
    public EMCredentialReference getCredentialReference(String usage,
                                        oracle.sysman.emSDK.job.model.Target target) throws 
                                        SQLException, CredentialException {
        EMSecurityContext ctx = EMSecurityContext.getSecurityContext();
        try {
            return m_step.getStepCredentials().getCredentialReference(ctx, target, usage);
        }
        catch (EMCredentialException e) {
            throw new CredentialException(e);
        }
    }
     

    public EMCredentialReference createHostCredReference(String userNameWithPDP,
                                                         String password,
                                                         oracle.sysman.emSDK.job.model.Target target) 
                                                         throws RemoteOperationException {
        return createHostCredReference(getPlainUserName(userNameWithPDP), 
                                       password, 
                                       target, 
                                       _getPdpRuntime(userNameWithPDP));
    }

    // Creates a one time host credential; the pdp runtime can be created
    // using getPdpRuntime. A user name with pdp data has the form
    // hostuser$pdpname$credset$pdpadmin$pdpadminpassword
    
    public EMCredentialReference createHostCredReference(String userName,
                                                         String password,
                                                         oracle.sysman.emSDK.job.model.Target target,
                                                         PDPRuntime pdpRuntime) 
                                                         throws RemoteOperationException 
    {
        try {
             // Each call builds a new one-time credential, so the reference is not shared between
             // calls.
             return CredentialUtil.generateOneTimeHostCredential( 
                                       EMSecurityContext.getSecurityContext(), 
                                       userName,
                                       password,
                                       target,
                                       pdpRuntime,
                                       false);
       } catch (Exception e) {
           throw createRemoteOpException(e);
       }
    }
    

    private void populateCredSetDetails(AgentProxy emd, EMCredentialReference ref)
                                           throws RemoteOperationException {
        try {
            emd.populateCredSetDetails(ref);
        } catch (Exception e) {
            throw createRemoteOpException(e);
        }
    }
    
    
    private String getCredColumnValue(EMCredential cred, String column)
            throws EMCredentialException {
        if (cred != null && column != null) {
            // Attribute characters are copied into a String, so the secret value lives on as an
            // immutable string.
            char[] credColChars = cred.getAttributeValue(column);
            if (credColChars != null) {
                return new String(credColChars);
            }
        }
        return null;
    }

    public void setMaxRuntime(int runTime) {
        m_maxRunTimeSecs = runTime;
    }
    
}
