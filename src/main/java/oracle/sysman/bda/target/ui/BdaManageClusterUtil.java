package oracle.sysman.bda.target.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.auth.TMSSHHostInfo;
import oracle.sysman.emSDK.agent.auth.TMSSHPasswordAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMOperationInput;
import oracle.sysman.emSDK.agent.client.TMOperationOutput;
import oracle.sysman.emSDK.agent.client.TMUserDefinedOperation;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Static helpers that look up agent, host and plugin paths in the repository and run bdacli
 * through an agent over SSH.
 */
public class BdaManageClusterUtil {
	private static final Logger s_log = Logger
			.getLogger(BdaManageClusterUtil.class);

	/**
	 * Instance field that none of the static methods read.
	 */
	Locale m_locale = EMExecutionContext.getExecutionContext().getLocale();

	public static String execBdacliCommand(String targetName,
			String targetType, String bdacliCmd) {

		return execBdacliCommandOnHost(targetName, targetType, bdacliCmd, false);
	}

	public static String execBdacliCmdOnPrimaryHost(String targetName,
			String targetType, String bdacliCmd) {

		return execBdacliCommandOnHost(targetName, targetType, bdacliCmd, true);
	}

	/**
	 * Returns null when no HostCredsNormalSet credential is found, because then no command is run
	 * at all.
	 */
	private static String execBdacliCommandOnHost(String targetName,
			String targetType, String bdacliCmd, boolean runOnPrimaryHost) {
		EMCredential cred = null;
		Connection conn = null;
		String agentU = "";
		String agentP = "";
		String agentHost = "";
		String agentUrl = "";
		String pluginBaseDir = "";
		String output = null;

		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
			// Get user/pwd required for agent authentication
			EMSecurityContext sc = EMSecurityContext.getSecurityContext();
			// A credential lookup failure is rethrown and wrapped below.
			try {
				cred = Util.getEMCred(conn, sc, targetName, targetType,
						"HostCredsNormalSet");
			} catch (Exception e) {

				throw e;
			}
			if (cred != null) {
				agentU = new String(cred.getAttributeValue("HostUserName"));
				agentP = new String(cred.getAttributeValue("HostPassword"));

				// String to store hostname of the agent running
				// on remote host to authenticate and run bda scripts on BDA.
				// It might be primary host or any of the hadoop server grid
				// host.
				// The agentUrl and plugin directory path will correspondingly
				// hold info for the agent used here to run bdacli scripts.
				if (runOnPrimaryHost) {
					// If exec on primary, get primary host and then
					// the corresponding agent URL
					agentHost = getPrimaryHostName(targetName, targetType);
					// getPrimaryHostName itself runs two bdacli commands through
					// execBdacliCommand, so the primary-host path costs three remote runs.
					agentUrl = getHostAgentUrl(agentHost);
				} else {
					// Using the BDA target name, get the agent running on it.
					Map<String, String> hostAgentInfo = getClusterHostAgentInfo(targetName);
					// Host name
					agentHost = hostAgentInfo.get("agentHost");
					// Agent URL for host above
					agentUrl = hostAgentInfo.get("agentUrl");
				}

				// Using agentUrl based on above, get the BDA plugin
				// directory corresponding to the BDA plugin deployed
				// and present on that agent
				pluginBaseDir = getAgentPluginDirPath(agentUrl);
				// run the bdacli command and get the result string
				output = runBdacliOnRemoteHost(agentHost, agentUrl, agentU,
						agentP, pluginBaseDir, bdacliCmd);
			}
		} catch (Exception e) {
			// Every failure, including those wrapped further down, is rewrapped here with the same
			// message as both texts.
			throw new EMApplicationException(MessageType.ERROR,
					new LocalizedMessage(e.getMessage()), new LocalizedMessage(
							e.getMessage()), e);
		}
		return output;
	}

	/**
	 * This method makes use of agent API to run the java fetchlet implemented in
	 * "BdaManageClusterComponentList" on remote host, passing the bdacli
	 * command words as arguments.
	 * 
	 * @param agentHost
	 * @param agentUrl
	 * @param agentU
	 * @param agentP
	 * @param pluginBaseDir
	 * @param bdacliCmd
	 * @return the stdout of the command
	 */
	public static String runBdacliOnRemoteHost(String agentHost,
			String agentUrl, String agentU, String agentP,
			String pluginBaseDir, String bdacliCmd) {

		String output = null;

		try {
			TMClientFactory.getDefaultTMClientFactory();
			TMClient tmClient = TMClientFactory.getTMClient(agentUrl);
			tmClient.setTargetContext(TargetID.generateID("host", agentHost));

			// Specifies the host on which the command is run
			TMSSHHostInfo hostInfo = new TMSSHHostInfo(agentHost);

			// SSH password authentication with the given credentials
			TMSSHPasswordAuthScheme authScheme = new TMSSHPasswordAuthScheme();
			authScheme.setUsername(agentU);
			authScheme.setPassword(agentP);
			authScheme.setSshHostInfo(hostInfo);

			// Run the bdacli command.
			// Split the cmd string into a String array.
			String[] cmdParts = bdacliCmd.split(" ");

			String command = "java";

			List<String> argList = new ArrayList<String>();
			argList.add("-classpath");
			// The ':' path separator and '%emdRoot%' are resolved on the remote host; the JVM
			// expands the '*' wildcard.
			argList.add("%emdRoot%/jlib/*:" + pluginBaseDir + "/archives/*");
			argList.add("oracle.sysman.bda.fetchlet.pojo.BdaManageClusterComponentList");

			for (String cmdPart : cmdParts) {
				argList.add(cmdPart);

			}

			// The TMUserDefinedOperation creates a command using the name and
			// arguments.
			TMUserDefinedOperation operation = new TMUserDefinedOperation(
					command, argList);

			// Create a TMOperationInput object, which encapsulates all the
			// input parameters required to run a command
			TMOperationInput opInput = operation.input();
			TMOperationOutput opOutput = operation.output();

			// Invoke the application
			tmClient.performOperation(operation, authScheme, opInput, opOutput);

			// Return the stdout
			String outputStr = opOutput.getOutput();

			output = outputStr;

			// The exit code is read but ignored, so a failing command still returns whatever it
			// wrote to stdout.
			opOutput.getExitCode();

		} catch (Exception e) {

			throw new EMApplicationException(MessageType.ERROR,
					new LocalizedMessage(e.getMessage()), new LocalizedMessage(
							e.getMessage()), e);
		}

		return output;

	}

	public static String runCommandOnRemoteHost(String agentHost,
			String agentUrl, String agentU, String agentP,
			String pluginBaseDir, String command, String commandArgs) {

		String output = null;

		try {
			TMClientFactory.getDefaultTMClientFactory();
			TMClient tmClient = TMClientFactory.getTMClient(agentUrl);
			tmClient.setTargetContext(TargetID.generateID("host", agentHost));

			// Specifies the host on which the command is run
			TMSSHHostInfo hostInfo = new TMSSHHostInfo(agentHost);

			// SSH password authentication with the given credentials
			TMSSHPasswordAuthScheme authScheme = new TMSSHPasswordAuthScheme();
			authScheme.setUsername(agentU);
			authScheme.setPassword(agentP);
			authScheme.setSshHostInfo(hostInfo);

			List<String> argList = new ArrayList<String>();

			// commandArgs is passed as one single argument and is never split.
			argList.add(commandArgs);

			// The TMUserDefinedOperation creates a command using the name and
			// arguments.
			TMUserDefinedOperation operation = new TMUserDefinedOperation(
					command, argList);

			// Create a TMOperationInput object, which encapsulates all the
			// input parameters required to run a command
			TMOperationInput opInput = operation.input();
			TMOperationOutput opOutput = operation.output();

			// Invoke the application
			tmClient.performOperation(operation, authScheme, opInput, opOutput);

			// Return the stdout
			String outputStr = opOutput.getOutput();

			output = outputStr;

			opOutput.getExitCode();

		} catch (Exception e) {

			throw new EMApplicationException(MessageType.ERROR,
					new LocalizedMessage(e.getMessage()), new LocalizedMessage(
							e.getMessage()), e);
		}

		return output;

	}

	/**
	 * This method gets the host and agent url of the hadoop cluster target.
	 * 
	 * @param hadoopClusterName
	 * @return Object - map with node name and agent url
	 */
	public static Map<String, String> getClusterHostAgentInfo(
			String hadoopClusterName) {

		Connection conn = null;
		String query = null;
		String agentHost = "";
		String agentUrl = "";
		PreparedStatement stmt1 = null;
		ResultSet rs1 = null;

		Map<String, String> hostAgentInfo = new HashMap<String, String>();

		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
			// The target type is fixed to oracle_hadoop_cluster, so the name passed in must be a
			// cluster target name. When no row matches, both map values stay "".
			query = "select host_name, emd_url from gc$target where target_name = ? and target_type = ?";
			stmt1 = conn.prepareStatement(query);
			stmt1.setString(1, hadoopClusterName);
			stmt1.setString(2, "oracle_hadoop_cluster");
			rs1 = stmt1.executeQuery();
			// Only the last row is kept when several rows match.
			while (rs1.next()) {
				agentHost = rs1.getString(1);
				agentUrl = rs1.getString(2);
			}

			hostAgentInfo.put("agentHost", agentHost);
			hostAgentInfo.put("agentUrl", agentUrl);

		} catch (Exception e) {
			throw new EMApplicationException(MessageType.ERROR,
					new LocalizedMessage(e.getMessage()), new LocalizedMessage(
							e.getMessage()), e);
		} finally {
			JDBCUtil.close(stmt1, rs1);
		}

		return hostAgentInfo;

	}

	/**
	 * This method returns the BDA plugin home deployed on the agent
	 * identified by the agent url
	 *
	 * @param agentUrl
	 * @return plugin home directory, empty if not found
	 */
	public static String getAgentPluginDirPath(String agentUrl) {

		Connection conn = null;
		String query = null;

		PreparedStatement stmt2 = null;
		ResultSet rs2 = null;

		String pluginBaseDir = "";

		try {

			conn = EMExecutionContext.getExecutionContext().getConnection();

			if (agentUrl != null && !agentUrl.isEmpty()) {

				// Destination name is the part between "//" and "/emd/main/"
				int start = agentUrl.indexOf("/");
				// Without "/emd/main/" in the URL, end is -1 and substring throws; that exception
				// is then wrapped into EMApplicationException.
				int end = agentUrl.lastIndexOf("/emd/main/");

				String destinationName = agentUrl.substring((start + 2), end);
				query = "select plugin_home from gc$current_deployed_plugin where destination_name = ?  and content_type = 'Plugin' and plugin_id = 'oracle.sysman.bda'";
				stmt2 = conn.prepareStatement(query);
				stmt2.setString(1, destinationName);
				rs2 = stmt2.executeQuery();
				while (rs2.next()) {
					pluginBaseDir = rs2.getString(1);

				}
			}

		} catch (Exception e) {
			throw new EMApplicationException(MessageType.ERROR,
					new LocalizedMessage(e.getMessage()), new LocalizedMessage(
							e.getMessage()), e);
		} finally {
			JDBCUtil.close(stmt2, rs2);
		}

		return pluginBaseDir;

	}

	/**
	 * This method returns the agent url based on the host name
	 *
	 * @param agentHost
	 *            host name
	 * @return agent url
	 */
	public static String getHostAgentUrl(String agentHost) {

		Connection conn = null;
		String query = null;

		PreparedStatement stmt2 = null;
		ResultSet rs2 = null;

		String agentUrl = "";

		try {

			conn = EMExecutionContext.getExecutionContext().getConnection();

			// An empty host name is still queried, and then usually returns "".
			if (agentHost != null) {

				query = "select emd_url from gc$target where host_name = ? and target_type = 'host'";
				stmt2 = conn.prepareStatement(query);
				stmt2.setString(1, agentHost);
				rs2 = stmt2.executeQuery();
				while (rs2.next()) {
					agentUrl = rs2.getString(1);

				}
			}

		} catch (Exception e) {
			throw new EMApplicationException(MessageType.ERROR,
					new LocalizedMessage(e.getMessage()), new LocalizedMessage(
							e.getMessage()), e);
		} finally {
			JDBCUtil.close(stmt2, rs2);
		}

		return agentUrl;

	}

	// Builds the primary host name as "<primary host>.<rack domain>" from
	// bdacli output
	public static String getPrimaryHostName(String targetName, String targetType) {

		String primaryHostname = null;

		// Both commands run on the non-primary agent; a parse failure is raised as an error.
		String primHostName = parseHostAndDomainName(execBdacliCommand(
				targetName, targetType, "getinfo cluster_primary_host"));

		String rackDomainName = parseHostAndDomainName(execBdacliCommand(
				targetName, targetType, "getinfo rack_domain_name"));

		if (primHostName == null || rackDomainName == null) {
			String msg = "Could not parse the primary host name or rack domain name from bdacli output";
			throw new EMApplicationException(MessageType.ERROR,
					new LocalizedMessage(msg), new LocalizedMessage(msg));
		}

		primaryHostname = primHostName + "." + rackDomainName;

		return primaryHostname;
	}

	// Returns the trimmed second line of a two-line output, null otherwise
	private static String parseHostAndDomainName(String output) {
		String parsedValue = null;

		// Output containing "ERROR" anywhere, or not having exactly two lines, gives null. For
		// example, "cluster_primary_host\n node01 \n" gives "node01", because split drops the
		// trailing empty string.
		if (output != null && output.length() > 0) {
			if (!output.contains("ERROR")) {
				String[] lines = output.split("\n");
				if (lines != null && lines.length == 2) {
					parsedValue = lines[1].trim();
				}
			}
		}
		return parsedValue;
	}
}
