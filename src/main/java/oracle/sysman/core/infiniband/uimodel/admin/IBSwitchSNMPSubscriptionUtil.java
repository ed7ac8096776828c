package oracle.sysman.core.infiniband.uimodel.admin;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.core.infiniband.uimodel.admin.pojo.IBTargetData;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.auth.TMSSHHostInfo;
import oracle.sysman.emSDK.agent.auth.TMSSHPasswordAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMOperationInput;
import oracle.sysman.emSDK.agent.client.TMOperationOutput;
import oracle.sysman.emSDK.agent.client.TMOperationStatus;
import oracle.sysman.emSDK.agent.client.TMUserDefinedOperation;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class implements the helpers used to subscribe to SNMP alerts of an
 * IB switch: finding a free alert rule and enabling SNMP v1 traps.
 * 
 * 
 */
public class IBSwitchSNMPSubscriptionUtil {

	/*
	 * Logger
	 */
	private static final Logger log = Logger.getLogger(IBSwitchSNMPSubscriptionUtil.class);

	/* User Name column */
	private static final String IB_SW_USER_NAME_COLUMN = "IBSwitchUserName";

	/* Password column */
	private static final String IB_SW_PWD_COLUMN = "IBSwitchPassword";

	/* Admin Properties resource Bundle */
	private ResourceBundle ibAdminMsgBundle;

	/* Resource Bundle Name */
	private String ibAdminMsgBundleName = "oracle.sysman.core.infiniband.uimodel.rsc.IBAdminMsg";

	/*
	 * Constructor initializes the resource bundle
	 */
	public IBSwitchSNMPSubscriptionUtil() {

		ibAdminMsgBundle = ResourceBundle.getBundle(ibAdminMsgBundleName,
				EMExecutionContext.getExecutionContext().getLocale());

	}

	/* DEstination host */
	private String destinationHost = "";

	/* Destination port */
	private String destinationPort = "";

	/**
	 * This method loops through all possible alerts in the Management Switch
	 * and finds out whether any of them is un-used - which means the value of
	 * destination is empty or 0.0.0.0, or it already points to the agent's
	 * host and port
	 * 
	 * @param targetData
	 *            Target information
	 * @param credRef
	 *            Credential Reference
	 * @param port
	 *            SSH Port of the switch
	 * @param agentHost
	 *            Agent's Host
	 * @param agentPort
	 *            Agent's Port
	 * 
	 * @return Rule Number / null if the input is incomplete or the command
	 *         fails
	 * 
	 * @throws EMCredentialException
	 * @throws Exception
	 */
	public String getFirstUnallocatedRuleForSnmpSubscription(IBTargetData targetData, EMCredentialReference credRef,
			String port, String agentHost, String agentPort) throws EMCredentialException, Exception {
		/* Local variables */
		String _targetName = targetData == null ? null : targetData.getTargetName();
		// The target name and type are read only when targetData is present, so a null targetData
		// reaches the logged null return below.
		String _targetType = targetData == null ? null : targetData.getTargetType();

		String _userName = "";
		String _pwd = "";
		String result = "";

		// These fields are what isAlertUnused compares against; they are set on every call, so one
		// instance is not safe to share between concurrent subscriptions.
		destinationHost = agentHost;
		destinationPort = agentPort;

		/*
		 * Check if targetData, CredentialReference and SSHPort variables is not
		 * null
		 */
		if (targetData == null || credRef == null || port == null || port.trim().equalsIgnoreCase("")) {

			if (targetData == null) {
				log.severe("\n Input Parameter Not received - Target Information");

			} else if (credRef == null) {
				log.severe("\n Input Parameter Not received - Credentials");
			} else {
				log.severe("\n Input Parameter Not received - Ssh Port");
			}


			/* Return */
			return null;

		}

		/* Get the Credential */
		EMCredential cred = credRef.getCredential();

		/* Get the Values from the Credential */

		/*
		 * If either username or password is not found in the credential then
		 * return null
		 */
		if (cred.getAttributeValue(IB_SW_USER_NAME_COLUMN) == null
				|| cred.getAttributeValue(IB_SW_PWD_COLUMN) == null) {

			// A credential without both attributes gives null with nothing logged, the same result
			// as a failed command.
			return null;

		} else { // Get the user name and password from Credentials

			_userName = new String(cred.getAttributeValue(IB_SW_USER_NAME_COLUMN));
			_pwd = new String(cred.getAttributeValue(IB_SW_PWD_COLUMN));

		}

		/*
		 * 
		 * Execute command using Task Manager Instance
		 */

		/* Get the Default Task Manager Factory */
		TMClientFactory factory = TMClientFactory.getDefaultTMClientFactory();

		/* Generate the Target ID */
		TargetID tid = TargetID.generateID(_targetType, _targetName);

		/* Create the client using the factory */
		TMClient tmc = factory.createTMClient(tid);

		/* Create UserDefinedOperation object */
		// Here command is a user defined operation which is executed on the
		// agent side. After execution, the command returns a standard output
		// of the execution to the user

		/* Create TMSSHPasswordAuthScheme */
		TMSSHPasswordAuthScheme authScheme = new TMSSHPasswordAuthScheme();

		/* Create TMSSHHostInfo */
		TMSSHHostInfo hostInfo = new TMSSHHostInfo(targetData.getHostName(), Integer.parseInt(port));

		/*
		 * Set the Wrap Forbidden - Specifies whether calling method forbids
		 * wrapping.
		 */
		hostInfo.setWrapForbidden(true);

		/* set the properties of authSchm */
		authScheme.setUsername(_userName);
		authScheme.setPassword(_pwd);

		authScheme.setSshHostInfo(hostInfo);

		/*
		 * Construct the Command
		 */
		String command = "";

		/* Create an empty Argument list */
		List<String> argList = new ArrayList<String>();

		/*
		 * Start the for loop for rule numbers from 1 to 15
		 */
		for (int i = 1; i <= 15; i++) {

			/* Construct the command */
			command = "''" + "echo " + "\""
					+ "show -d properties /SP/alertmgmt/rules/" + i
					+ " destination destination_port" + "\" | spsh" + "''";

			/* Set the command to the UserDefinedOperation */
			TMUserDefinedOperation op = new TMUserDefinedOperation(command, argList);

			/* Get the input and output from the operation */
			TMOperationInput opInput = op.input();
			// The operation output is read even when the status is not SUCCEEDED, so the log
			// message carries whatever the switch printed.
			TMOperationOutput opOutput = op.output();

			/* Execute the operation and get the status */
			TMOperationStatus status = tmc.performOperation(op, authScheme, opInput, opOutput);

			/*
			 * Check if Command output is successfully retrieved.
			 */
			if (status != TMOperationStatus.SUCCEEDED) {
				log.severe("\n Error while executing command " + opOutput.getOutput());
				return null;
			} else if (opOutput.getOutput().contains("shell: Maximum number of sessions exhausted")) {
				log.severe("\n Could not execute the command on " + _targetName
						+ " - Maximum number of sessions exhausted ");

				throw new Exception(ibAdminMsgBundle.getString("SESSIONS_EXHAUSTED"));

			} else {
				/* Create a variable to hole the command output */
				result = opOutput.getOutput();

				/*
				 * Replace the new line characters with a space.
				 */
				result = result.replace("\n", " ");
				// Folding line breaks into spaces turns the output into a single line, which the
				// ".*" patterns in getPropertyFromResult need because "." does not match line
				// terminators.
				result = result.replace("\r", " ");

				/* Declare and Initialize the variables */
				String destination = "";
				// This local shadows the destinationPort field; the field keeps the agent port and
				// this holds the port parsed for the current rule.
				String destinationPort = "";

				/* Get the destination property from the parsed result */
				destination = getPropertyFromResult(result, "destination");

				/* Get the destination port from the parsed result */
				destinationPort = getPropertyFromResult(result, "destination_port");

				/*
				 * Only rules whose destination and destinationPort could be
				 * parsed are checked; otherwise go on with the next rule.
				 */
				if (destination != null && destinationPort != null) {

					/*
					 * Check if alert is unused.
					 */
					boolean isRuleAvailable = this.isAlertUnused(destination, destinationPort);

					/*
					 * If the alert is unused, return its rule number.
					 */
					if (isRuleAvailable == true) {

						/* return the rule number */
						return String.valueOf(i);

					}
				}

			}

		}

		/*
		 * If all alerts are allocated, return 15
		 */
		return "15";

	}

	/**
	 * This method enables SNMP v1 traps on the Management Switch.
	 * 
	 * @param targetData
	 *            Target information
	 * @param credRef
	 *            Credential Reference
	 * @param port
	 *            SSH Port of the switch
	 * 
	 * @return always null
	 * 
	 * @throws EMCredentialException
	 * @throws Exception
	 */
	public String enableV1Traps(IBTargetData targetData, EMCredentialReference credRef, String port)
			throws EMCredentialException, Exception {
		/* Local variables */
		String _targetName = targetData == null ? null : targetData.getTargetName();
		// As in the method above, a null targetData leaves these null and reaches the null check.
		String _targetType = targetData == null ? null : targetData.getTargetType();

		String _userName = "";
		String _pwd = "";

		/*
		 * Check if targetData, CredentialReference and SSHPort variables is not
		 * null
		 */
		if (targetData == null || credRef == null || port == null || port.trim().equalsIgnoreCase("")) {

			if (targetData == null) {
				log.severe("\n Input Parameter Not received - Target Information");

			} else if (credRef == null) {
				log.severe("\n Input Parameter Not received - Credentials");
			} else {
				log.severe("\n Input Parameter Not received - Ssh Port");
			}


			/* Return */
			return null;

		}

		/* Get the Credential */
		EMCredential cred = credRef.getCredential();

		/* Get the Values from the Credential */

		/*
		 * If either username or password is not found in the credential then
		 * return null
		 */
		if (cred.getAttributeValue(IB_SW_USER_NAME_COLUMN) == null
				|| cred.getAttributeValue(IB_SW_PWD_COLUMN) == null) {

			return null;

		} else { // Get the user name and password from Credentials

			_userName = new String(cred.getAttributeValue(IB_SW_USER_NAME_COLUMN));
			_pwd = new String(cred.getAttributeValue(IB_SW_PWD_COLUMN));

		}

		/*
		 * 
		 * Execute command using Task Manager Instance
		 */

		/* Get the Default Task Manager Factory */
		TMClientFactory factory = TMClientFactory.getDefaultTMClientFactory();

		/* Generate the Target ID */
		TargetID tid = TargetID.generateID(_targetType, _targetName);

		/* Create the client using the factory */
		TMClient tmc = factory.createTMClient(tid);

		/* Create UserDefinedOperation object */
		// Here command is a user defined operation which is executed on the
		// agent side. After execution, the command returns a standard output
		// of the execution to the user

		/* Create TMSSHPasswordAuthScheme */
		TMSSHPasswordAuthScheme authScheme = new TMSSHPasswordAuthScheme();

		/* Create TMSSHHostInfo */
		TMSSHHostInfo hostInfo = new TMSSHHostInfo(targetData.getHostName(), Integer.parseInt(port));

		/*
		 * Set the Wrap Forbidden - Specifies whether calling method forbids
		 * wrapping.
		 */
		hostInfo.setWrapForbidden(true);

		/* set the properties of authSchm */
		authScheme.setUsername(_userName);
		authScheme.setPassword(_pwd);

		authScheme.setSshHostInfo(hostInfo);

		/*
		 * Construct the Command
		 */

		String command = "''" + "echo " + "\"" + "set /SP/services/snmp/ v1=enabled" + "\" | spsh" + "''";
		// Unlike the rule query this passes a null argument list instead of an empty one.
		TMUserDefinedOperation op = new TMUserDefinedOperation(command, null);

		/* Get the input and output from the operation */
		TMOperationInput opInput = op.input();
		TMOperationOutput opOutput = op.output();

		/* Execute the operation and get the status */
		TMOperationStatus status = tmc.performOperation(op, authScheme, opInput, opOutput);

		/*
		 * Check if Command output is successfully retrieved.
		 */
		if (status != TMOperationStatus.SUCCEEDED) {
			// Failure is only logged; the method returns null whether the command succeeded or
			// not.
			log.severe("\n Error while executing command " + opOutput.getOutput());
		}

		return null;
	}

	/**
	 * This method returns the result of the property whose name is supplied in
	 * the second parameter.
	 * 
	 * @param result
	 *            Command output
	 * @param propertyName
	 *            Name of the property
	 * @return Value of the property / null if it is not found
	 */
	private String getPropertyFromResult(String result, String propertyName) {

		/* Parsed Result */
		int propertyIndex = result.indexOf(propertyName);
		if (propertyIndex < 0) {
			return null;
		}
		String parsedResult = result.substring(propertyIndex);

		/* Pattern to match */
		String patternStr = ".*" + propertyName + " *=.*";

		/* Compile the pattern */
		Pattern pattern = Pattern.compile(patternStr);

		/* Match the result with the pattern */
		Matcher matcher = pattern.matcher(result);

		// The match runs on the whole result, but the value is cut from parsedResult. If the name
		// is missing, null is returned before this point; here null is returned only when the
		// name is present with no "=" after it.
		if (matcher.matches()) {

			parsedResult = parsedResult.replaceFirst(".*" + propertyName + " *=", "");
			parsedResult = parsedResult.trim();
			parsedResult = parsedResult.replaceFirst(" .*", "");

			/* return the parsed result */
			return parsedResult;

		}

		// A null destination or port makes the caller skip that rule, so an unparsable rule is
		// never chosen.
		return null;
	}

	/**
	 * Returns whether the the allocated alert is unused. Alert Rule is unused
	 * if the destination is null, empty or 0.0.0.0, or if it already points to
	 * the agent's host and port
	 * 
	 * @param dest
	 *            Destination
	 * @param destPort
	 *            Destination Port
	 * 
	 * @return Is the alert Unused
	 */
	private boolean isAlertUnused(String dest, String destPort) {
		/* Declare the variable isUnused */
		boolean isUnused = false;

		/*
		 * If it not allocated, then return true
		 */
		if (dest == null || dest.equalsIgnoreCase("") || dest.equalsIgnoreCase("0.0.0.0")) {
			return true;
		} else if (dest.equalsIgnoreCase(this.destinationHost) && destPort.equalsIgnoreCase(this.destinationPort)) {
			return true;
		} else {
			return isUnused;
		}

	}

}
