package oracle.sysman.db.dbreplay.pojo.job;

import java.util.HashMap;

import oracle.sysman.db.dbreplay.model.DbReplayModelUtil;
import oracle.sysman.db.dbreplay.model.am.common.DbReplayAppModel;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTrialVORow;
import oracle.sysman.db.dbreplay.pojo.utility.CredentialUtil;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.db.dbreplay.pojo.utility.ReplayClientHostConfigurationUtil;
import oracle.sysman.db.dbreplay.pojo.xml.replayclienthost.ReplayClientHostConfiguration;
import oracle.sysman.db.dbreplay.pojo.xml.replayclienthost.ReplayClientHostConfigurations;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.auth.TMNativeAgentAuthScheme;
import oracle.sysman.emSDK.agent.auth.TMSSHKeysAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMClientManager;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.client.TMOperationOutput;
import oracle.sysman.emSDK.agent.client.TMOperationStatus;
import oracle.sysman.emSDK.agent.client.TMUserDefinedOperation;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.CommandManager;

/**
 * The class implementing the command interface to start replay clients.
 */
public class StartReplayClients extends DbreplayCommandExecutor
{
    /** The name of the parameter to pass the id of a trial. */
    public static final String PARAM_TRIAL_ID    = "trialId";

    /**
     * Executes the command.
     *
     * @param commandName Name of the command to execute
     * @param commandParameters Parameters to be passed to the command
     * @param manager The command manager instance
     *
     * @return Integer array with two elements. The first one is the status code given by the job system. The second one denotes an error code if any.
     */
    @Override
    public int[] executeCommand(final String commandName, final HashMap commandParameters, final CommandManager manager)
    {
        final String trialIdStr = (String) commandParameters.get(PARAM_TRIAL_ID);
        DbReplayAppModel am = null;
        try {
            validateParameters(trialIdStr);
            oracle.jbo.domain.Number trialId = convertId(trialIdStr);
            am = DbReplayModelUtil.createApplicationModule();
            DbReplayTrialVORow trial = am.findTrialById(trialId);
            String dbTargetName = trial.getReplayTargetName();
            String dbTargetType = trial.getReplayTargetType();
            String rchConfigsXml = trial.getReplayClientConfig().toString();
            ReplayClientHostConfigurations rchConfigs = ReplayClientHostConfigurationUtil.convertXmlToObject(rchConfigsXml);
            startClients(dbTargetName, dbTargetType, rchConfigs, manager);
        }
        catch (CommandException ce) {
            logError(null, ce, manager);
            return new int[] {4, ce.getErrorCode()};
        }
        catch (ReplayClientHostConfigurationUtil.ReplayClientHostConfigurationConversionException rce) {
            logError(null, rce, manager);
            return new int[] {4, 2};
        }
        finally {
            DbReplayModelUtil.releaseApplicationModule(am);
        }
        return new int[] {5, 0};
    }

    /**
     * Start client processes on the remote client machines for a replay trial.
     *
     * @param dbTargetName The name of the target database
     * @param dbTargetType The type of the target database
     * @param rchConfigs  The replay client host configurations
     * @param manager The command manager instance
     *
     * @throws CommandException If it fails to start replay clients.
     */
    public void startClients(final String dbTargetName,
                final String dbTargetType,
                final ReplayClientHostConfigurations rchConfigs,
                final CommandManager manager)
                throws CommandException
    {
        if (DbreplayPojoUtil.isEmpty(rchConfigs.getReplayClientHostConfiguration())) {
            String msg = "Replay client configuration is empty";
            throw new CommandException(1, msg);
        }
        for (ReplayClientHostConfiguration rchConfig : rchConfigs.getReplayClientHostConfiguration()) {
            String oracleHome = DbreplayPojoUtil.trimFilePath(rchConfig.getClientOracleHome());
            String replayDirectory = DbreplayPojoUtil.trimFilePath(rchConfig.getClientReplayDirectory());
            String workDirectory = DbreplayPojoUtil.trimFilePath(rchConfig.getClientWorkDirectory());
            String tnsAdminDirectory = DbreplayPojoUtil.trimFilePath(rchConfig.getClientTnsAdminDirectory());
            int clientCount = rchConfig.getClients();
            String clientCommandArgumentString = constructClientCommandArgumentString(
                        dbTargetName,
                        dbTargetType,
                        rchConfig.getReplayDbCredentialReferenceGuid(),
                        rchConfig.getServerConnectionIdentifier(),
                        replayDirectory,
                        workDirectory,
                        rchConfig.getAdditionalParameters());
            if (!DbreplayPojoUtil.isEmpty(oracleHome) &&
                !DbreplayPojoUtil.isEmpty(replayDirectory) &&
                clientCount > 0 &&
                !DbreplayPojoUtil.isEmpty(clientCommandArgumentString)) {
                startClientsForClientHost(
                            rchConfig.getHostName(),
                            rchConfig.getHostCredentialReferenceGuid(),
                            String.valueOf(clientCount),
                            replayDirectory,
                            oracleHome,
                            tnsAdminDirectory,
                            clientCommandArgumentString,
                            manager);
            }
        }
    }

    /**
     * Start client processes for a single client host for a replay trial.
     *
     * @param hostName The replay client host name
     * @param clientHostCredRefGuid The host credential reference guid
     * @param clientCount The number of clients to start for the host
     * @param replayDir The replay directory for client trace files
     * @param oracleHome The oracle home for the client host
     * @param tnsAdminDir The tns admin directory for the client host
     * @param commandArgStr "wrc" command arguments string
     * @param manager The command manager instance
     *
     * @throws CommandException If it fails to start client processes for the client host.
     */
    private void startClientsForClientHost(
                final String hostName, final String clientHostCredRefGuid,
                final String clientCount, final String replayDir,
                final String oracleHome, final String tnsAdminDir,
                final String commandArgStr, final CommandManager manager) throws CommandException
    {
        TMClient tmClient = null;
        try {
            TargetID targetId = TargetID.generateID("host", hostName);
            tmClient = TMClientFactory.getTMClient(
                        (TMClientManager.getInstance()).getPluginMetadata().getAgentId(targetId));
         }
        catch (Exception e) {
            String msg = "Error creating remote client";
            throw new CommandException(4, msg, e);
        }
        String startClientScript =
                        constructStartClientsScript(clientCount, replayDir, oracleHome, tnsAdminDir, commandArgStr);
        TMUserDefinedOperation op = new TMUserDefinedOperation("%perlbin%/perl");
        op.setInput(startClientScript);
        op.setPluginId("oracle.sysman.db");
        TMOperationOutput opOutput = op.output();
        TMAuthScheme hostAuthScheme = null;
        try {
            EMCredentialReference hostCredRef =
                    CredentialUtil.getCredentialReference(clientHostCredRefGuid);
            EMCredential hostCred = CredentialUtil.getCredential(hostCredRef, hostName, "host");
            String credType = hostCred.getCredTypeName();
            if ("HostCreds".equals(credType)) {
                String hostUsername = CredentialUtil.findAttribute(hostCred, "HostUserName");
                String hostPassword = CredentialUtil.findAttribute(hostCred, "HostPassword");
                hostAuthScheme = new TMNativeAgentAuthScheme(hostUsername, hostPassword);
            }
            else if ("HostSSHCreds".equals(credType)) {
                hostAuthScheme = new TMSSHKeysAuthScheme(new String(hostCred.getAttributeValue("USERNAME")),
                        new String(hostCred.getAttributeValue("SSH_PVT_KEY")), new String(hostCred.getAttributeValue("SSH_PUB_KEY")));
            }
            else {
                String msg = String.format("Credential Type is not supported for replay client host: %s", hostName);
                throw new CommandException(2, msg);
            }
        }
        catch (EMCredentialException e) {
            String msg = String.format("Error getting username and password for replay client host: %s", hostName);
            throw new CommandException(2, msg, e);
        }
        TMOperationStatus status = null;
        try {
            status = tmClient.performOperation(
                        op,
                        hostAuthScheme,
                        op.environment(),
                        op.input(),
                        opOutput);
            tmClient.dispose();
        }
        catch (TMCommException e) {
            String msg = "Error performing remote operation to start replay clients";
            throw new CommandException(4, msg, e);
        }
        catch (TMExchangeException e) {
            String msg = "Error performing remote operation to start replay clients";
            throw new CommandException(4, msg, e);
        }
        finally {
            String result = opOutput.getOutput();
            generateStartClientsOutput(hostName, status, result, manager);
        }
    }

    /**
     * Construct the client script to start client processes on a machine.
     *
     * The following are the tasks taken care by this script:
     * 1. Set environment variables
     *    - ORACLE_HOME
     *    - Platform-dependant library path
     *    - TNS_ADMIN (opt)
     * 2. Start n number of client processes
     * 3. Output all client logs to standard output
     *
     * @param clientCount The number of client processes to start
     * @param replayDirectory The replay directory for client trace files
     * @param oracleHome The oracle home of the client host
     * @param tnsAdminDirectory The tns admin home of the client host
     * @param commandArgumentString The argument string to the "wrc" executable
     *
     * @return The client script to start client processes on the client host.
     */
    private String constructStartClientsScript(
                final String clientCount, final String replayDirectory,
                final String oracleHome, final String tnsAdminDirectory,
                final String commandArgumentString)
    {
        StringBuilder builder = new StringBuilder();
        builder.append("use File::Temp qw/ tempfile /;\n");

        builder.append("chdir q{");
        builder.append(quotePerlLiteral(replayDirectory));
        builder.append("} or die q{");
        builder.append(quotePerlLiteral(replayDirectory));
        builder.append("}.qq{: $!\\n};\n");

        builder.append("$ENV{'ORACLE_HOME'}=q{");
        builder.append(quotePerlLiteral(oracleHome));
        builder.append("};\n");

        if (tnsAdminDirectory != null && !tnsAdminDirectory.isEmpty()) {
            builder.append("$ENV{'TNS_ADMIN'}=q{");
            builder.append(quotePerlLiteral(tnsAdminDirectory));
            builder.append("};\n");
        }

        builder.append("my $winOs = $^O =~ m/MSWin32/ ? 1 : 0;\n");
        builder.append("my $separator = $winOs ? q{\\\\} : q{/};\n");

        builder.append("my $bin = -d $ENV{'ORACLE_HOME'}.$separator.'bin' ? $separator.'bin' : '';\n");
        builder.append("if ($winOs) { $ENV{'PATH'}=$ENV{'ORACLE_HOME'}.$bin.';'.$ENV{'PATH'}; }\n");
        builder.append("else {\n");
        builder.append("my $lib = -d $ENV{'ORACLE_HOME'}.$separator.'lib' ? $separator.'lib' : '';\n");
        builder.append("$ENV{'LD_LIBRARY_PATH'}=$ENV{'ORACLE_HOME'}.$lib.':'.$ENV{'LD_LIBRARY_PATH'};\n");
        builder.append("if ($^O =~ m/aix/) { $ENV{'LIBPATH'}=$ENV{'ORACLE_HOME'}.$lib.':'.$ENV{'LIBPATH'}; }\n");
        builder.append("elsif ($^O =~ m/hpux/) { $ENV{'SHLIB_PATH'}=$ENV{'ORACLE_HOME'}.$lib.':'.$ENV{'SHLIB_PATH'}; }\n");
        builder.append("elsif ($^O =~ m/solaris/) { $ENV{'LD_LIBRARY_PATH_64'}=$ENV{'ORACLE_HOME'}.$lib.':'.$ENV{'LD_LIBRARY_PATH_64'}; }\n");
        builder.append("}\n");

        builder.append("my $wrc = $ENV{'ORACLE_HOME'}.$bin.$separator. eval(qq{$winOs ? q{wrc.exe} : q{wrc}});\n");
        builder.append("my $cmd = $ENV{'ORACLE_HOME'}.$bin.$separator. q{wrc ");
        builder.append(quotePerlLiteral(commandArgumentString));
        builder.append("};\n");

        builder.append("open(SAVEOUT, qq{>&STDOUT});\n");
        builder.append("open(SAVEERR, qq{>&STDERR});\n");
        builder.append("my ($tmpFileHandle, $tmpFileName) = tempfile(UNLINK => 1);\n");

        builder.append("open(STDOUT, qq{>$tmpFileName});\n");
        builder.append("open(STDERR, qq{>&STDOUT});\n");
        builder.append("select STDOUT; $| = 1;\n");
        builder.append("select STDERR; $| = 1;\n");
        builder.append("my $pid;\n");
        builder.append("unless ($pid=fork) { foreach (1..");
            builder.append(clientCount);
        builder.append(") { unless (fork) {\n");
        builder.append("if ($winOs) { system 1, $cmd; exit 0; } else { exec (qq{$cmd &}); die qq{$wrc: $!\\n}; }\n");
        builder.append("} sleep 1; } sleep 5; exit 0; }\n");
        builder.append("close(STDOUT);\n");
        builder.append("close(STDERR);\n");
        builder.append("open(STDOUT, qq{>&SAVEOUT});\n");
        builder.append("open(STDERR, qq{>&SAVEERR});\n");
        builder.append("waitpid($pid, 0);\n");
        builder.append("open(TMP, qq{$tmpFileName});\n");
        builder.append("while (<TMP>) { print; }\n");
        return builder.toString();
    }

    /**
     * Escape a value for use inside a Perl q{} literal.
     *
     * @param value The value to escape
     *
     * @return The escaped value
     */
    private static String quotePerlLiteral(final String value)
    {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("{", "\\{").replace("}", "\\}");
    }

    /**
     * Construct the command argument string for executing "wrc".
     *
     * The argument string is something like this:
     *   'user/pass@"connect_string"' replaydir=[replay_directory_path] workdir=[work_directory_path] [additional_parameters]
     *
     * @param dbTargetName The name of the target database
     * @param dbTargetType The type of the target database
     * @param dbCredRefGuid The GUID of the replay database credential
     * @param serverConnectionIdentifier The connection identifier of the replay database server
     * @param replayDir The replay directory for client trace files
     * @param workDir The work directory of the clients
     * @param additionalParams Additional command line arguments
     *
     * @return The client command to start one replay client
     *
     * @throws CommandException If it fails to get database credentials for the replay database.
     */
    private String constructClientCommandArgumentString(
                final String dbTargetName, final String dbTargetType,
                final String dbCredRefGuid, final String serverConnectionIdentifier,
                final String replayDir, final String workDir,
                final String additionalParams) throws CommandException
    {
        StringBuilder builder = new StringBuilder();
        boolean quoted = false;

        String dbUsername = null;
        String dbPassword = null;
        try {
            EMCredentialReference dbCredRef = CredentialUtil.getCredentialReference(dbCredRefGuid);
            EMCredential dbCred = CredentialUtil.getCredential(dbCredRef, dbTargetName, dbTargetType);
            dbUsername = CredentialUtil.findAttribute(dbCred, "DBUserName");
            dbPassword = CredentialUtil.findAttribute(dbCred, "DBPassword");
        }
        catch (EMCredentialException e) {
            String msg = String.format("Error getting username and password for replay database: %s", dbTargetName);
            throw new CommandException(2, msg, e);
        }

        if (!DbreplayPojoUtil.isEmpty(dbUsername) && !DbreplayPojoUtil.isEmpty(dbPassword)) {
            builder.append("'");
            quoted = true;
            builder.append(dbUsername).append("/").append(dbPassword);
        }
        String connectionIdentifier = serverConnectionIdentifier.trim();
        if (!DbreplayPojoUtil.isEmpty(connectionIdentifier)) {
            builder.append("@").append("\"" + connectionIdentifier + "\"");
        }
        if (quoted) builder.append("'");

        appendCommandArgument(builder, "replaydir=", replayDir);
        appendCommandArgument(builder, "workdir=", workDir);
        appendCommandArgument(builder, "", additionalParams);

        return builder.toString();
    }

    /**
     * Append a "wrc" command argument to the given command string.
     *
     * @param builder The string builder holding the "wrc" command string
     * @param prefix The command argument prefix (e.g. "replaydir=")
     * @param value The command argument (e.g. "/export/home/replay_dir")
     *
     * @return The string builder
     */
    private StringBuilder appendCommandArgument(
                final StringBuilder builder,
                final String prefix, final String value) {
        if (!DbreplayPojoUtil.isEmpty(value)) {
            String argument = value.trim();
            if (!argument.isEmpty()) {
                if (builder.length() > 0) {
                    builder.append(" ");
                }
                builder.append(prefix).append(argument);
            }
        }
        return builder;
    }

    /**
     * Log start replay clients output into job template.
     *
     * @param hostName The replay client host name
     * @param status The target machine operation status
     * @param result The operation result
     * @param manager The command manager instance
     */
    private void generateStartClientsOutput(
                final String hostName, final TMOperationStatus status,
                final String result, final CommandManager manager)
    {
        char newline = 10;
        StringBuffer buffer = new StringBuffer();
        buffer.append(DbreplayPojoUtil.getString("REPLAY_CLIENTS_START_STATUS", hostName, String.valueOf(status))).append(newline);
        buffer.append(result).append(newline);
        // Without a job (the replay wizard starts the clients itself) the output goes to the log.
        if (manager != null)
            CommandHelper.writeOutput(manager, buffer.toString());
        else
            getLogger().info(buffer.toString());
    }

    /**
     * Validate command arguments.
     *
     * @param trialIdStr The trial id
     *
     * @throws CommandException If one or more of the arguments are invalid.
     */
    private void validateParameters(final String trialIdStr) throws CommandException
    {
        if (DbreplayPojoUtil.isEmpty(trialIdStr)) {
            String msg = "A required job parameter is null or empty.";
            throw new CommandException(1, msg);
        }
    }
}
