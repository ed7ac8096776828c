/*
 * Stores a discovered ILOM target's service-processor host, user, password and compute-node host
 * as INSTANCE properties on the wrapped TargetInstance, and tests those credentials remotely. The
 * two-argument isValidCreds reads the stored user, password and host, and passes them to the
 * six-argument overload. It then records a localized status with setAuthStatus. The overload
 * checks for an agent URL and non-empty credentials. It then calls testIlomCreds, which builds a
 * Perl script around expect and ipmitool, sends it to the compute node's agent as a user-defined
 * perl operation, and returns the operation status, with the script's output placed in errBuf on
 * failure.
 */
package oracle.sysman.db.exadatadisc.model;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMOperationInput;
import oracle.sysman.emSDK.agent.client.TMOperationOutput;
import oracle.sysman.emSDK.agent.client.TMOperationStatus;
import oracle.sysman.emSDK.agent.client.TMUserDefinedOperation;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.bda.discovery.model.applicationModule.TestDiscoveryTargetCreds;
import oracle.sysman.xa.common.TextUtil;

public class DiscoveredIlomTarget extends DiscoveredTarget
{
	private static final Logger	m_log	= Logger.getLogger(DiscoveredIlomTarget.class);

	public DiscoveredIlomTarget()
	{
		super();

	}

	public DiscoveredIlomTarget(String emdUrl, TargetInstance tgtInst, Locale locale)
	{
		super(emdUrl, tgtInst, locale);
	}

	public String getSpHost()
	{
		// Every getter in this class returns an empty string when no target instance is attached.
		// Otherwise it returns whatever the instance holds under that key, including its result
		// for a property that was never set.
		if (getTargetInst() == null) {
			return "";
		}
		else {
			return (getTargetInst().getProperty("SpHost"));
		}
	}

	public void setSpHost(String spHost)
	{
		TargetInstance ti = getTargetInst();
		// Every setter in this class does nothing when no target instance is attached. Otherwise
		// it writes the value with INSTANCE scope and stores the property set back on the
		// instance.
		if (ti != null) {
			TargetProperties props = ti.getProperties();
			TargetProperty prop = new TargetProperty("SpHost", spHost, "INSTANCE");
			props.setProperty(prop);
			ti.setProperties(props);
		}
	}

	public String getSpUser()
	{
		if (getTargetInst() == null) {
			return "";
		}
		else {
			return (getTargetInst().getProperty("SpUser"));
		}
	}

	public void setSpUser(String spUser)
	{
		TargetInstance ti = getTargetInst();
		if (ti != null) {
			TargetProperties props = ti.getProperties();
			TargetProperty prop = new TargetProperty("SpUser", spUser, "INSTANCE");
			props.setProperty(prop);
			ti.setProperties(props);
		}
	}

	public String getSpPassword()
	{
		if (getTargetInst() == null) {
			return "";
		}
		else {
			return (getTargetInst().getProperty("SpPassword"));
		}
	}

	public void setSpPassword(String spPassword)
	{
		TargetInstance ti = getTargetInst();
		if (ti != null) {
			TargetProperties props = ti.getProperties();
			TargetProperty prop = new TargetProperty("SpPassword", spPassword,
					"INSTANCE");
			props.setProperty(prop);
			ti.setProperties(props);
		}
	}
	
	public String getComputeNodeHost()
	{
		if (getTargetInst() == null) {
			return "";
		}
		else {
			return (getTargetInst().getProperty("ComputeNodeHost"));
		}
	}

	public void setComputeNodeHost(String spHost)
	{
		TargetInstance ti = getTargetInst();
		if (ti != null) {
			TargetProperties props = ti.getProperties();
			// The argument is stored under ComputeNodeHost, a key separate from SpHost.
			TargetProperty prop = new TargetProperty("ComputeNodeHost", spHost, "INSTANCE");
			props.setProperty(prop);
			ti.setProperties(props);
		}
	}

	/**
	 * Returns true only when the stored user and password are both non-empty and the remote test
	 * succeeds. On every path it overwrites the auth status with the SUCCESS text, the failure
	 * message chosen by the overload, or ENTER_CREDENTIALS.
	 */
	public boolean isValidCreds(String ilomCredValidateComputeNodeHost, TMAuthScheme authScheme)
	{
		boolean validCreds = false;

		String ilomUserName = getSpUser();
		String ilomPassword = getSpPassword();
        String ilomTargetName = getSpHost();
     
		if (!TextUtil.isNullOrEmpty(ilomUserName) && !TextUtil.isNullOrEmpty(ilomPassword)) {
			// Receives the message the overload appends; it is read only when validation fails.
			StringBuilder resultMsg = new StringBuilder(0);
			validCreds = isValidCreds(ilomCredValidateComputeNodeHost,authScheme,ilomTargetName, ilomUserName, ilomPassword, resultMsg);
			if (validCreds) {
				setAuthStatus(TestDiscoveryTargetCreds.getDbmDiscoveryUiMsgBundle(locale).getString("SUCCESS"));
			}
			else {
				setAuthStatus(resultMsg.toString());
			}
		}
		else {
			setAuthStatus(TestDiscoveryTargetCreds.getDbmDiscoveryUiMsgBundle(locale).getString(
					"ENTER_CREDENTIALS"));
		}

		return (validCreds);

	}

	/**
	 * Reports problems by appending a localized message to resultMsg rather than by throwing. A
	 * missing agent URL is checked first, so it takes precedence over missing credentials. An
	 * exception from the remote test is logged and becomes the FAIL message with a false result.
	 */
	public boolean isValidCreds(String ilomCredValidateComputeNodeAgentUrl, TMAuthScheme authScheme, String ilomTargetName, String ilomUserName,
			String ilomPassword, StringBuilder resultMsg)
	{
		boolean validCreds = false;

		if (TextUtil.isNullOrEmpty(ilomCredValidateComputeNodeAgentUrl)) {
			resultMsg.append(TestDiscoveryTargetCreds.getDbmDiscoveryUiMsgBundle(locale).getString(
					"COMPUTE_NODE_AGENT_NOT_AVAIL"));
		}
		else {
			// This repeats the caller's non-empty check because the overload can also be called
			// directly with explicit credentials.
			if (TextUtil.isNullOrEmpty(ilomUserName) || TextUtil.isNullOrEmpty(ilomPassword)) {

				resultMsg.append(TestDiscoveryTargetCreds.getDbmDiscoveryUiMsgBundle(locale).getString(
						"ENTER_CREDENTIALS"));

			}
			else {
				try {
					StringBuilder errBuf = new StringBuilder(0);
					TMOperationStatus status = testIlomCreds(ilomCredValidateComputeNodeAgentUrl, authScheme,
							ilomTargetName, ilomUserName, ilomPassword, errBuf);
					// Any status other than SUCCEEDED counts as failure. The output is then
					// matched against known ipmitool phrases in order, and the first match wins.
					// For example, output containing both "Authentication Failed" and "Unable to
					// establish LAN session" yields TEST_CREDS_FAILED.
					if (status == TMOperationStatus.SUCCEEDED) {
						validCreds = true;
					}
					else {
						String err = errBuf.toString();
						err = err.replaceAll("[\\s\\t\\n\\r]+", " ");
						// Error messages are coming from perl script.
						if (errBuf.toString().contains("Authentication Failed")) {
							resultMsg.append(TestDiscoveryTargetCreds.getDbmDiscoveryUiMsgBundle(locale).getString(
									"TEST_CREDS_FAILED"));
						}
						else if (errBuf.toString().contains("Unable to establish IPMI v2 / RMCP+ session")) {
							resultMsg.append(TestDiscoveryTargetCreds.getDbmDiscoveryUiMsgBundle(locale).getString(
									"ILOM_CREDENTIAL_FAILED_V2"));
						}
						else if (errBuf.toString().contains("Unable to establish LAN session")) {
							resultMsg.append(TestDiscoveryTargetCreds.getDbmDiscoveryUiMsgBundle(locale).getString(
									"ILOM_CREDENTIAL_FAILED_V15"));
						}
						else {

							resultMsg.append(TestDiscoveryTargetCreds.getDbmDiscoveryUiMsgBundle(locale).getString(
									"FAIL"));
						}

						// The raw output is logged so the ipmitool text stays available behind the
						// generic UI message.
						m_log.logp(Level.INFO, "DbmDiscoveryBean", "testCommonCredOnIlom", "Ilom target: "
								+ getSpHost() + " Creds validation failed: " + errBuf.toString());

					}

				}
				catch (Exception e) {
					// Logged at SEVERE with the stack trace, unlike the INFO line written for a
					// plain failed status.
					m_log.logp(Level.SEVERE, "DbmDiscoveryBean", "testCommonCredOnIlom", "Ilom target: "
							+ getSpHost() + " Creds validation failed", e);
					resultMsg.append(TestDiscoveryTargetCreds.getDbmDiscoveryUiMsgBundle(locale).getString(
							"FAIL"));
				}
			}
		}

		return (validCreds);

	}
	

	/**
	 * Decodes the stream as UTF-8 and sends lines starting with DEBUG, the script's own trace
	 * prints, to the fine log. It keeps all other lines, each prefixed with a newline: "DEBUG: x"
	 * followed by "Error" gives "\nError". If reading fails, the error is logged and the text read
	 * so far is returned.
	 */
	private String readFromInputStream(InputStream inputStream){
		BufferedReader br = null;
		String line;
		StringBuilder buff = new StringBuilder(0);
		try {
			br = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
			while ((line = br.readLine()) != null) {
				if(line.startsWith("DEBUG")){
					m_log.fine(line);
				}
				else{
					buff.append("\n");
					buff.append(line);
				}
			}
		} catch (IOException ioe) {
			m_log.severe("Exception occured while reading stream", ioe);
		} finally {
			if (br != null) {
				try{
					br.close();
				}
				catch (Exception e){
					//do nothing
				}
			}
		}
		return buff.toString();
	}

	/**
	 * Writes every ASCII character other than letters, digits, '.', '-' and '_'
	 * as a Tcl unicode escape, itself escaped for a Perl double-quoted string, so
	 * the value passes through both the perl and the expect script as literal text.
	 */
	private static String quoteScriptValue(String value)
	{
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c < 0x80 && !Character.isLetterOrDigit(c) && c != '.' && c != '-' && c != '_') {
				sb.append(String.format("\\\\u%04x", (int) c));
			}
			else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	private TMOperationStatus testIlomCreds(String computeNodeAgentUrl, TMAuthScheme authScheme, String ilomTargetName,	String ilomUserName,
			String ilomPassword, StringBuilder errBuf) throws Exception {

		// Escaping keeps quotes, dollar signs and spaces in a value from ending the Perl string or
		// being interpolated.
		ilomPassword = quoteScriptValue(ilomPassword);
		// user and host name are embedded in the same quoted script strings as the password
		ilomUserName = quoteScriptValue(ilomUserName);
		// The host is escaped only when non-null, because quoteScriptValue would throw on null.
		if (ilomTargetName != null) {
			ilomTargetName = quoteScriptValue(ilomTargetName);
		}

		// The script chooses an ipmitool path by operating system (Linux or Solaris, otherwise
		// exit -1) and builds a lanplus "sel list last 1" command at OPERATOR level. It pipes an
		// expect program into /usr/bin/expect, which answers the password prompt, so the password
		// never appears on ipmitool's command line. Lines containing "password:" are dropped. The
		// remaining output is printed only when expect exits non-zero, and the script exits with
		// that same code.
		String script = "use IPC::Open2;\n" +
			"my $expect_loc = \"/usr/bin/expect\";\n" +
			"my $LINUX_OS = \"Linux\";\n" +
			"my $SOLARIS_OS = \"Solaris\";\n" +
			"my $hostname = \"" + ilomTargetName + "\";\n" + 
			"my $username = \"" + ilomUserName + "\";\n" + 
			"my $password = \"" + ilomPassword + "\";\n" + 
			"my $osname = $^O;\n" +
			"my $cmd = \"\";\n" +
			"# command to execute on Linux Host\n" +
			"if($osname =~ /$LINUX_OS/i){\n" +
			"       my $icmd = \"/usr/bin/ipmitool\";\n" +
			"    if (!(-x $icmd)) {\n" +
			"        $icmd = \"/usr/sbin/ipmitool\";\n" +
			"    }\n"+
			"    $cmd = \"$icmd -I lanplus -H $hostname -U $username -L OPERATOR sel list last 1\";\n" +
			"}\n" +
			"# command to execute on Solaris Host\n" +
			"elsif($osname =~ /$SOLARIS_OS/i){\n" +
			"    my $icmd = \"/opt/ipmitool/sbin/ipmitool\";\n" +
			"    if (!(-x $icmd)) {\n" +
			"        $icmd = \"/opt/ipmitool/bin/ipmitool\";\n" +
			"        if (!(-x $icmd)) {\n" +
			"           $icmd = \"/usr/sbin/ipmitool\";\n" +
			"        }\n" +
			"    }\n" +
			"    $cmd = \"$icmd -I lanplus -H $hostname -U $username -L OPERATOR sel list last 1\";\n" +
			"}\n" +
			"else{\n" +
			"    print \"Unknown Operating System\";\n" +
			"    exit -1;\n" +
			"}\n" +
			"print \"DEBUG: Received parameters - hostname: $hostname, username: $username, osname: $osname\";\n" +
			"print \"DEBUG: $cmd\n" +
			"\";\n" +
			"my $script = \"set timeout 120\\n  " +
			"match_max -d 1000000\\n  " +
			"spawn -noecho $cmd \\n   " +
			"expect {\\n    " +
			"\\\"*assword:*\\\" {\\n     " +
			"send -- \\\"$password\\r\\\"\\n     " +
			"expect {\\n      " +
			"eof\\n     " +
			"}\\n  " +
			"}\\n  " +
			"}\\n   " +
			"catch wait result\\n    " +
			"set rcode [lindex \\$result 3]\\n  " +
			"if { \\$rcode != 0 } {\\n  " +
			"exit \\$rcode\\n" +
			"}\";\n" +
			"if (!(-e $expect_loc)) {\n" +
			"    print \"$expect_loc not found\";\n" +
			"        exit  -1;\n" +
			"  }\n" +
			"my $pid;\n" +
			"eval{\n" +
			"        $pid = open2(*BUFP,*INPUT, \"$expect_loc\");\n" +
			"};\n" +
			"if ($@) {\n" +
			"  print \"Error occured: $@ \";\n" +
			"  exit -1;\n" +
			"}\n" +
			"print INPUT \"$script\";\n" +
			"close(INPUT);\n" +
			"my $result = \"\";\n" +
			"my $PASSWORD = \"password:\";\n" +
			"while (<BUFP>) {\n" +
			"  my $line = $_;\n" +
			"   if($line !~ /$PASSWORD/i){\n" +
			"       $result .= $line;\n" +
			"   }\n" +
			"}\n" +
			"close(BUFP);\n" +
			"# need to avoid running out of resource\n" +
			"waitpid($pid, 0);\n" +
			"my $exitStatus = $?>>8;\n" +
			"if($exitStatus != 0){\n" +
			"       print \"$result\";\n" +
			"}\n" +
			"#returns the status of execution\n" +
			"exit $exitStatus;\n";
	
		TMClientFactory.getDefaultTMClientFactory();
		// The client addresses the compute node's agent at the given URL, using that agent's own
		// target as context.
		TMClient tmClient = TMClientFactory.getTMClient(computeNodeAgentUrl);
		tmClient.setTargetContext(TMClientFactory.getAgentTargetID(computeNodeAgentUrl));

		// The script text is the input of a user-defined operation named perl, performed through
		// that agent.
		TMUserDefinedOperation operation = new TMUserDefinedOperation("perl", null);

		operation.setInput(script);

		TMOperationInput opInput = operation.input();
		TMOperationOutput opOutput = operation.output();

		TMOperationStatus status = tmClient.performOperation(operation, authScheme, opInput, opOutput);

		// The output is read whatever the status, but it is kept in errBuf only on failure, where
		// isValidCreds matches it against known error phrases.
		String output = readFromInputStream(opOutput.getStream());
		if (status != TMOperationStatus.SUCCEEDED) {
			errBuf.append(output);
		}
		return status;
	}

}
