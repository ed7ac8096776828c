/*
 * Runs OS commands on remote hosts over SSH, and looks up in the management repository the SSH
 * credentials, agent state directory and HTTP proxy used to reach a PaaS agent through its
 * forwarder. Commands go through execute. It gets an SSHClient for the given auth scheme from an
 * SSHExecutionService that is fetched lazily, builds the command line, runs it and wraps the
 * outcome in a Result. Each repository lookup borrows a connection from a new
 * EMServiceConnectionProvider and gives it back in a finally block, including on early returns.
 * The cached SSHExecutionService reference is the only state kept between calls.
 */
package oracle.sysman.eml.agent.client;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Arrays;

import oracle.sysman.core.sec.credstore.EMCredentialUtil;
import oracle.sysman.emInternalSDK.core.util.ssh.SSHAuthException;
import oracle.sysman.emInternalSDK.core.util.ssh.SSHClient;
import oracle.sysman.emInternalSDK.core.util.ssh.SSHCommException;
import oracle.sysman.emInternalSDK.core.util.ssh.SSHCommandResult;
import oracle.sysman.emInternalSDK.core.util.ssh.SSHException;
import oracle.sysman.emInternalSDK.core.util.ssh.SSHExecutionService;
import oracle.sysman.emSDK.agent.CommandResult;
import oracle.sysman.emSDK.agent.auth.TMSSHAuthScheme;
import oracle.sysman.emSDK.agent.auth.TMSSHHostInfo;
import oracle.sysman.emSDK.agent.client.TMClientManager;
import oracle.sysman.emSDK.agent.client.TMPrivilegeException;
import oracle.sysman.emSDK.agent.client.config.ProxyInfo;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.core.paas.PaasApi;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.svc.EMServiceUtil;
import oracle.sysman.gcagent.common.HardcodedMessage;
import oracle.sysman.gcagent.common.StringUtils;
import oracle.sysman.gcagent.sshclient.ProxyType;
import oracle.sysman.gcagent.sshclient.SSHUtils;
import oracle.sysman.paas.PaasUtils;

import org.apache.sshd.client.session.ClientSession;

/**
 * SSHExecutorBase implementation.
 *
 */
public class SSHExecutor extends TMClientManager.SSHExecutorBase
{

    /**
     * SSHExecutor constructor
     */
    public SSHExecutor()
    {
        // attempt immediate service initialization
        try {
            // A successful fetch caches the service in m_sshExecSvc. On failure the field stays
            // null and getSSHExecutionService tries again on the first execute, so construction
            // itself never fails here.
            getSSHExecutionService();
        }
        catch (SSHException sshx) {
            s_log.warn(String.format("unable to get an %s during initialization; deferring until first use",
                                     SERVICE_NAME), sshx);
        }
    }

    /**
     * {@inheritDoc}
     *
     * @see SSHExecutorBase#execute(TMSSHAuthScheme, String, String[], String)
     */
    public CommandResult execute(final TMSSHAuthScheme authScheme, final String command, final String[] arguments, final String stdin) throws TMCommException,
            TMPrivilegeException
    {
        if (authScheme == null) {
            throw new IllegalArgumentException("authScheme == null");
        }

        if (StringUtils.isEmpty(command)) {
            throw new IllegalArgumentException("command isEmpty");
        }

        // do NOT log the stdin; credentials could be provided on standard input...
        s_log.info(String.format("executing %s %s as %s", command, Arrays.toString(arguments), authScheme.getUsername()));

        // The remote command line is the command followed by each argument after a single space,
        // with no quoting. For example, command "ls" with arguments {"-l", "/tmp"} gives "ls -l
        // /tmp", and null arguments give just "ls".
        final StringBuilder commandLine = new StringBuilder(command);
        if (arguments != null) {
            for (String argument : arguments) {
                commandLine.append(' ').append(argument);
            }
        }
        // Null or empty stdin becomes an empty array, and any other text becomes a one-element
        // array holding the whole string, so runCommand gets no standard-input entries when there
        // is no text.
        final String[] stdinArgs = StringUtils.isEmpty(stdin) ? new String[] {} : new String[] {stdin};

        SSHClient sshClient = null;
        try {
            // Both a missing execution service and a null client arrive here as SSHException. They
            // are rethrown as unchecked IllegalStateException rather than as one of the TM
            // exceptions this method declares.
            sshClient = getSSHClient(authScheme);
        }
        catch (SSHException sshx) {
            final String error = String.format("unable to get an SSHClient[%s] for executing ssh", authScheme);
            s_log.error(error, sshx);
            throw new IllegalStateException(String.format("%s: %s", error, sshx));
        }
        try {
            // The Result keeps the caller's command and argument array, then takes the exit code
            // and output from the SSHCommandResult.
            final Result result = new Result(command, arguments);
            result.setSSHCommandResult(sshClient.runCommand(commandLine.toString(), stdinArgs));
            return result;
        }
        catch (SSHAuthException sshax) {
            // Authentication failures map to TMPrivilegeException and communication failures to
            // TMCommException, the two checked exceptions the method declares.
            throw new TMPrivilegeException(new HardcodedMessage("ssh user privilege failure"), sshax);
        }
        catch (SSHCommException sshcx) {
            throw new TMCommException(new HardcodedMessage("ssh communication failure"), sshcx);
        }
    }

    /**
     * Resolves the SSH auth scheme for a PaaS agent in four steps. Agent URL gives agent name; the
     * agent (type oracle_emd) gives the forwarder GUID over the "forwarded_by" association; the
     * GUID gives the forwarder name; the forwarder gives its monitoring credentials and SSHD host
     * and port. Returns null when the URL is null, the agent name is unknown, no forwarder is
     * associated or the forwarder name is not found.
     */
    public TMSSHAuthScheme getSSHAuthSchemeForAgent(String paasAgentUrl) throws SQLException
    {
        if (paasAgentUrl == null) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("getSSHAuthSchemeForAgent: The given paasAgentUrl is null.");
            }
            return null;
        }

        // The agent name is resolved before a repository connection is borrowed, so these early
        // returns have nothing to release.
        String agentName = RepositoryUtils.getAgentNameFromUrl(paasAgentUrl);
        if (agentName == null) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("getSSHAuthSchemeForAgent: The given agent: " + paasAgentUrl + " does not exist.");
            }
            return null;
        }

        String targetName = null;
        String targetGuid = null;
        final String keyCredSet = "SSHOracleKeyCreds";
        final String userPassCredSet = "SSHOracleCreds";

        s_log.debug("Entering getSSHAuthScheme");

        // A null connection throws before the try block, so in that case nothing is handed back to
        // the provider.
        ConnectionProvider provider = new RepositoryUtils.EMServiceConnectionProvider();
        Connection cxn = provider.getConnection();
        if (cxn == null) {
            throw new IllegalArgumentException("The repository connection cxn is null.");
        }

        EMCredential cred = null;
        EMCredentialReference ref = null;
        try {
            // get the forwarder used by the given paas-agent (i.e. dest target
            // of the forwarded_by assoc instance)
            targetGuid = RepositoryUtils.getDestTargetGuidForAssoc(cxn, agentName, "oracle_emd", PAAS_TO_FORWARDER_ASSOCIATION_TYPE);
            // Returns inside the try still pass through the finally block, which hands the
            // connection back.
            if (targetGuid == null) {
                // no forwarders associated with given paas-agent; bail
                if (s_log.isDebugEnabled()) {
                    s_log.debug("There are no forwarders associated with agent: " + agentName);
                }
                return null;
            }

            // now get the name of the forwarder...
            targetName = RepositoryUtils.getTargetNameFromGuid(cxn, targetGuid, FORWARDER_TARGET_TYPE);
            if (targetName == null) {
                // Could this happen? We got the targetGuid from an association instance...
                return null;
            }

            TMSSHAuthScheme authScheme;
            // The key credential set "SSHOracleKeyCreds" is tried first. The user/password set
            // "SSHOracleCreds" is tried only when that lookup throws EMCredentialException.
            try {
                /*
                 * first see if the forwarder has SSH key creds
                 */
                cred = EMCredentialUtil.getMonitoringCredential(cxn, targetName, FORWARDER_TARGET_TYPE, keyCredSet);
                if (s_log.isDebugEnabled()) {
                    s_log.debug("Acquired SSH Key Credentials for target: " + targetName + " Type: " + FORWARDER_TARGET_TYPE);
                }
            }
            catch (EMCredentialException e) {
                /*
                 * did not find the key cred set; try the user/password cred set
                 */
                if (s_log.isDebugEnabled()) {
                    s_log.debug("There are no SSH Key Credentials for target: " + targetName + " Type: " + FORWARDER_TARGET_TYPE);
                }
                // If this second lookup also throws, cred is still null, and the outer catch turns
                // the failure into IllegalStateException.
                cred = EMCredentialUtil.getMonitoringCredential(cxn, targetName, FORWARDER_TARGET_TYPE, userPassCredSet);
            }
            // Credentials from either set are turned into a scheme for the given agent URL. A null
            // scheme is returned as it is, without host info.
            authScheme = EMCredentialUtil.getAgentTMSSHAuthScheme(cred, paasAgentUrl);

            // set the SSH host info (SSHD host)
            if (authScheme != null) {
                String sshHost = PaasUtils.getTargetProperty(targetName, FORWARDER_TARGET_TYPE, "SSHDHost", cxn);
                String sshPort = PaasUtils.getTargetProperty(targetName, FORWARDER_TARGET_TYPE, "SSHDPort", cxn);
                // The SSHD host and port are read from the forwarder target's properties and
                // attached to the scheme. The port text is parsed with Integer.parseInt, so "22"
                // becomes 22.
                TMSSHHostInfo sshHostInfo = new TMSSHHostInfo(sshHost, Integer.parseInt(sshPort));
                authScheme.setSshHostInfo(sshHostInfo);
            }

            if (s_log.isDebugEnabled()) {
                s_log.debug("Returning SSH Key Credentials for target: " + targetName + " Type: " + FORWARDER_TARGET_TYPE);
            }
            return authScheme;

        }
        catch (EMCredentialException e) {
            s_log.error("Exception occured while getting SSH Monitoring Credentials Set for target name: " + targetName
                    + " Type: " + FORWARDER_TARGET_TYPE + " Error Message: " + e.getMessage(), e);
            // When a credential was already obtained, the exception is only logged and the method
            // falls through to the final return null.
            if (cred == null) {
                s_log.error("No SSH Monitoring Credentials Set for target name: " + targetName + " Type: "
                        + FORWARDER_TARGET_TYPE + " Error Message: " + e.getMessage());
                throw new IllegalStateException("No SSH Monitoring Credentials Set for target name: " + targetName
                        + " Type: " + FORWARDER_TARGET_TYPE + " Error Message: " + e.getMessage());
            }
        }
        finally {
            // Runs on every exit from the try, including the null returns and rethrown exceptions.
            provider.returnConnection(cxn);
        }
        return null;
    }

    /**
     * Reads the forwarder's EMSTATE target property for a PaaS agent, following the same
     * agent-to-forwarder steps as getSSHAuthSchemeForAgent. Unlike that method, a null URL or
     * unknown agent name throws IllegalArgumentException instead of returning null. A missing
     * forwarder or forwarder name still returns null.
     */
    public String getStateDirForPaasAgent(String remoteAgentUrl) throws SQLException
    {
        // Validate the given arguments
        if (remoteAgentUrl == null) {
            throw new IllegalArgumentException("The Remote Agent Url is null.");
        }

        String agentName = RepositoryUtils.getAgentNameFromUrl(remoteAgentUrl);
        if (agentName == null) {
            throw new IllegalArgumentException("The give agent: " + remoteAgentUrl + " does not exist.");
        }

        String targetName = null;
        String targetGuid = null;
        String agentStateDir = null;

        s_log.debug("Entering getStateDirForPaasAgent");

        ConnectionProvider provider = new RepositoryUtils.EMServiceConnectionProvider();
        Connection cxn = provider.getConnection();
        if (cxn == null) {
            throw new IllegalArgumentException("The repository connection cxn is null.");
        }
        try {
            // get the forwarder used by the given paas-agent (i.e. dest target
            // of the forwarded_by assoc instance)
            targetGuid = RepositoryUtils.getDestTargetGuidForAssoc(cxn, agentName, "oracle_emd", PAAS_TO_FORWARDER_ASSOCIATION_TYPE);
            if (targetGuid == null) {
                // no forwarders associated with given paas-agent; bail
                if (s_log.isDebugEnabled()) {
                    s_log.debug("There are no forwarders associated with agent: " + agentName);
                }
                return null;
            }

            // now get the name of the forwarder...
            targetName = RepositoryUtils.getTargetNameFromGuid(cxn, targetGuid, FORWARDER_TARGET_TYPE);
            if (targetName == null) {
                // Could this happen? We got the targetGuid from an association instance...
                return null;
            }

            // get the agent state directory property from the given forwarder
            agentStateDir = RepositoryUtils.getTargetProperty(cxn, targetName, FORWARDER_TARGET_TYPE, "EMSTATE");
            return agentStateDir;
        }
        catch (Exception e) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("Error", e);
            }
            // agentStateDir is assigned only by the last call that can throw, so it is still null
            // whenever an exception lands here. Any lookup failure, SQLException included,
            // therefore reaches the caller as IllegalStateException carrying the original message.
            if (agentStateDir == null) {
                throw new IllegalStateException("No EMSTATE property set for target name: " + targetName + " Type: "
                        + FORWARDER_TARGET_TYPE + " Error Message: " + e.getMessage());
            }
            return null;
        }
        finally {
            provider.returnConnection(cxn);
        }

    }

    /**
     * Sets an HTTP proxy on the given SSH session from the repository's hybrid proxy settings.
     * Returns false without touching the session when no proxy is configured, and otherwise
     * returns whatever SSHUtils.setProxyInSession returns.
     */
    public boolean setProxyInSession(final ClientSession sshSession) throws Exception
    {
        final ProxyInfo proxyInfo = getProxyInfo();
        if (proxyInfo == null) {
            return false;
        }
        return SSHUtils.setProxyInSession(sshSession,
                                          ProxyType.HTTP,
                                          proxyInfo.getHost(),
                                          proxyInfo.getPort(),
                                          proxyInfo.getUser(),
                                          proxyInfo.getPassword());
    }

    /**
     * Borrows a repository connection only for the PaasApi.getHybridProxy call and returns it in
     * finally, so the connection is released whether the lookup returns null or throws.
     */
    public ProxyInfo getProxyInfo() throws Exception
    {
        final ConnectionProvider provider = new RepositoryUtils.EMServiceConnectionProvider();
        final Connection cxn = provider.getConnection();
        if (cxn == null) {
            throw new IllegalArgumentException("The repository connection cxn is null.");
        }
        try {
            final ProxyInfo proxy = PaasApi.getHybridProxy(cxn);
            return proxy;
        }
        finally {
            provider.returnConnection(cxn);
        }
    }

    /**
     * If the instance's m_sshExecSvc is null, get the service and return it. If unable to get the service, an SSHException is thrown.
     *
     * @return The SSHExecutionService for retrieving an SSHClient.
     *
     * @throws SSHException if unable to retrieve the SSHExecutionService
     */
    private SSHExecutionService getSSHExecutionService() throws SSHException
    {
        // A null lookup throws and leaves the field null, so the next call tries again instead of
        // caching the failure.
        if (m_sshExecSvc == null) {
            m_sshExecSvc = (SSHExecutionService) EMServiceUtil.getEMService(SERVICE_NAME);
            if (m_sshExecSvc == null) {
                throw new SSHException(String.format("EMServiceUtil.getEMService(\"%s\") returned null", SERVICE_NAME));
            }
            if (s_log.isDebugEnabled()) {
                s_log.debug(String.format("successfully retrieved %s", SERVICE_NAME));
            }
        }
        return m_sshExecSvc;
    }

    /**
     * Obtain an SSHClient from the SSHExecutionService using the provided authScheme
     *
     * @param authScheme
     *
     * @return an SSHClient instance
     *
     * @throws SSHException if unable to obtain an SSHClient
     */
    private SSHClient getSSHClient(final TMSSHAuthScheme authScheme) throws SSHException
    {
        // Callers must pass a non-null scheme. execute checks this before calling, and the assert
        // only fires when assertions are enabled.
        assert authScheme != null;
        SSHClient sshClient = getSSHExecutionService().getSSHClient(authScheme);
        // A null client is turned into SSHException so that execute handles it the same way as a
        // missing service.
        if (sshClient == null) {
            throw new SSHException(String.format("%s.getSSHClient([%s]) returned null", SERVICE_NAME, authScheme));
        }
        if (s_log.isDebugEnabled()) {
            s_log.debug(String.format("successfully created an %s[%s] using %s",
                                      sshClient.getClass().getName(),
                                      authScheme,
                                      SERVICE_NAME));
        }
        return sshClient;
    }

    /**
     * The CommandResult for one remote run. It holds the command and arguments it was built with,
     * and collects exit code, standard output and standard error, the two streams in buffers so
     * that prepend can add earlier text in front.
     */
    private static class Result implements CommandResult
    {
        public int exitCode()
        {
            // Stays 0 until setSSHCommandResult is called.
            return m_exitCode;
        }

        @Override
        public String standardOutput()
        {
            // Never null: a run that reported no output leaves the buffer empty, giving an empty
            // string.
            return m_stdout.toString();
        }

        @Override
        public String standardError()
        {
            return m_stderr.toString();
        }

        /**
         * Puts a prior result's output and error text in front of this result's own and leaves the
         * exit code unchanged. For example, prior stdout "a\n" and own stdout "b\n" give "a\nb\n".
         * A null prior result is ignored.
         */
        public void prepend(final CommandResult priorResult)
        {
            if (priorResult != null) {
                m_stdout.insert(0, priorResult.standardOutput());
                m_stderr.insert(0, priorResult.standardError());
            }
        }

        public String getCommand()
        {
            return m_command;
        }

        public String[] getArguments()
        {
            // Returns the same array reference given to the constructor, which may be null.
            return m_arguments;
        }

        private Result(final String command, final String[] arguments)
        {
            m_command = command;
            m_arguments = arguments;
        }

        private void setSSHCommandResult(final SSHCommandResult sshResult)
        {
            assert sshResult != null;
            m_exitCode = sshResult.getExitCode();
            String stdout = sshResult.getOutStream();
            // Null output or error streams are skipped, so the buffers only ever receive returned
            // text.
            if (stdout != null) {
                m_stdout.append(stdout);
            }
            String stderr = sshResult.getError();
            if (stderr != null) {
                m_stderr.append(stderr);
            }
        }

        private final String m_command;
        private final String[] m_arguments;
        private int m_exitCode;
        private final StringBuilder m_stdout = new StringBuilder();
        private final StringBuilder m_stderr = new StringBuilder();
    }

    /**
     * Volatile so that a reference stored by one thread, such as in the constructor, is visible to
     * other threads calling execute. It is null until a lookup succeeds.
     */
    private volatile SSHExecutionService m_sshExecSvc;
    /**
     * The service is registered and looked up under the SSHExecutionService class name.
     */
    private static final String SERVICE_NAME = SSHExecutionService.class.getName();
    private static String FORWARDER_TARGET_TYPE = PaasApi.FORWARDER_TARGET_TYPE;
    /**
     * The association type followed from a PaaS agent to its forwarder target in both repository
     * lookups.
     */
    private static String PAAS_TO_FORWARDER_ASSOCIATION_TYPE = "forwarded_by";

    private static final Logger s_log = oracle.sysman.emSDK.agent.logging.LoggerFactory.getLogger(SSHExecutor.class);

}
