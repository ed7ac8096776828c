/*
 * Validates a connection-test request one field at a time. Each blank or malformed input adds its
 * name to missedParameters instead of throwing, so a caller builds the object and then asks
 * isMissingParameters and getMissedParametersErrormessage for the result. The monitoring
 * credential string is split into a prefix and a payload. The payload is then either decoded as
 * inline Base64 text or looked up by name in the credential store, and both routes fill the three
 * login fields and append name, password and role pairs to credsList. Wallet credentials are
 * decoded into walletPassword in the same way.
 */
package oracle.sysman.db.restfulapi.discovery.beans;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.target.NVPair;

import org.apache.commons.lang.StringUtils;

/**
 * Connection-test request bean. It validates like TargetCandidate but records credential problems
 * under "targetMonitoringCredentials", and it checks the Base64 shape before decoding.
 */
public class TargetConnectionDetails {
	
	private String agentHostName;
	private String adbOcid;
	private String targetName;
	private String targetType;	
	/**
	 * Holds the raw "PREFIX:payload" text as received; the user, password and role fields below
	 * are filled only by parseCreds and its helpers.
	 */
	private String targetMonitoringCredentials;
	private String targetLoginUserName;
	private String targetLoginUserPassword;
	private String targetLoginUserRole;
	/**
	 * Grows by three entries each time retrieveInlineCreds or retrieveNamedCreds runs, and nothing
	 * in this class clears it.
	 */
	private ArrayList<NVPair> credsList = new ArrayList<NVPair>();
	private String walletCredentials;
	private String walletPassword;
	private String preferredWalletPath;
	private String filePath;
	private boolean dedicated;

	private String missedParamsMsgPrefix = " One or more of following parameters are invalid: ";

	/**
	 * Because this is a set, a credential problem reported by both the lookup and the blank check
	 * is listed once.
	 */
	protected Set<String> missedParameters = new HashSet<String>();
	protected boolean missingParameters;
	protected static final Base64.Decoder decoder = Base64.getDecoder();
	
	public TargetConnectionDetails() {
		
	}
	
	/**
	 * setTargetMonitoringCredentials parses immediately, so credsList is filled during
	 * construction.
	 */
	public TargetConnectionDetails(String agentHostName, 
			String adbOcid, 
			String targetName, 
			String targetType, 
			String targetMonitoringCredentials,
			String walletCredentials, String preferredWalletPath, 
			String filePath, boolean isDedicated) {
		
		// Each setter records its own problem and carries on, so one construction collects every
		// invalid field rather than stopping at the first.
		setAgentHostName(agentHostName);
		setAdbOcid (adbOcid);
		setTargetName (targetName);
		setTargetType (targetType);
		setTargetMonitoringCredentials (targetMonitoringCredentials);
		setWalletCredentials(walletCredentials);
		setPreferredWalletPath(preferredWalletPath);
		setFilePath(filePath);
		setDedicated(isDedicated);
	}
	
	public void setAgentHostName(String agentHostName) {
		if (StringUtils.isBlank(agentHostName)) missedParameters.add("agentHostName");
		this.agentHostName = agentHostName;
	}

	public String getAgentHostName() {
		return agentHostName;
	}

	public void setTargetName(String targetName) {
		if (StringUtils.isBlank(targetName)) missedParameters.add("targetName");
		this.targetName = targetName;
	}

	public String getTargetName() {
		return targetName;
	}

	public void setAdbOcid(String adbOcid) {
		if (StringUtils.isBlank(adbOcid)) missedParameters.add("adbOcid");
		this.adbOcid = adbOcid;
	}

	public String getAdbOcid() {
		return adbOcid;
	}

	public void setTargetType(String targetType) {
		if (StringUtils.isBlank(targetType)) missedParameters.add("targetType");
		this.targetType = targetType;
	}

	public String getTargetType() {
		return targetType;
	}

	public void setTargetMonitoringCredentials(String targetMonitoringCredentials) {
	
		this.targetMonitoringCredentials = targetMonitoringCredentials;

		// A blank value skips parsing, which leaves the login fields null and credsList empty.
		if (StringUtils.isBlank(targetMonitoringCredentials)) 
			missedParameters.add("targetMonitoringCredentials");
		else {
			parseCreds(this.targetMonitoringCredentials);
		}
	}

	public String getTargetMonitoringCredentials() {
		return targetMonitoringCredentials;
	}
	
	public void setWalletCredentials(String walletCredentials) {
		this.walletCredentials = walletCredentials;
		// The pattern accepts only whole Base64 groups of four, with optional "=" or "==" padding
		// on the last group. So "ab12cd34" passes, while "abc" or text with spaces is recorded as
		// missing. An empty string would match the pattern, but the blank check catches it first.
		if (StringUtils.isBlank(walletCredentials))
			missedParameters.add("walletCredentials");
		else if(walletCredentials.matches( "^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)?$" ) == false) {
			missedParameters.add("walletCredentials");
		}
		else {
			// The decoded bytes become text in the platform default charset, and setWalletPassword
			// trims the result.
			setWalletPassword(new String (decoder.decode(this.walletCredentials)));
		}
	}

	public String getWalletCredentials() {
		return walletCredentials;
	}

	/**
	 * Names appear in HashSet iteration order, joined by ", " after the prefix; when nothing is
	 * missing, the result is the prefix alone.
	 */
	public String getMissedParametersErrormessage() {
		return missedParamsMsgPrefix + String.join(", ", missedParameters);
	}

	/**
	 * Derived from the set on each call rather than cached, so setters invoked after construction
	 * are reflected.
	 */
	public boolean isMissingParameters() {
		missingParameters = missedParameters.size() > 0 ? true : false;
		return missingParameters;
	}

	public String getTargetLoginUserName() {
		return targetLoginUserName;
	}

	public String getTargetLoginUserPassword() {
		return targetLoginUserPassword;
	}

	public String getTargetLoginUserRole() {
		return targetLoginUserRole;
	}

	public void setWalletPassword(String walletPassword) {
		// Fails with NullPointerException on null; the constructor path only reaches it with
		// decoded text.
		this.walletPassword = walletPassword.trim();
	}

	public String getWalletPassword() {
		return walletPassword;
	}
	
	public void setPreferredWalletPath(String preferredWalletPath) {
		// Null is stored as an empty string; this field is never recorded as missing.
		this.preferredWalletPath = (preferredWalletPath != null ? preferredWalletPath : "");
	}

	public String getPreferredWalletPath() {
		return this.preferredWalletPath;
	}

	public void setDedicated(boolean isDedicated) {
		this.dedicated = isDedicated;
	}

	public boolean isDedicated() {
		return dedicated;
	}
	
	public void setFilePath(String filePath) {
		if (StringUtils.isBlank(filePath)) missedParameters.add("filePath");
		this.filePath = filePath;
	}

	public String getFilePath() {
		return filePath;
	}

	public ArrayList<NVPair> getCredsList() { 
		return credsList;
	}
	
	/**
	 * The shape check runs on the payload before the prefix is known, so a NAMED payload like
	 * "cred:owner" fails it because ':' is outside the Base64 alphabet. Input with no colon is
	 * recorded as missing.
	 */
	private void parseCreds(String credentialsObject) {

		// Only the first colon splits, so "INLINE:abc:def" gives the prefix "INLINE" and the
		// payload "abc:def". The increment and decrement below step past the colon to start the
		// payload, then back to it to end the prefix.
		int index = credentialsObject.indexOf(":");
		if (index < 0) {
			missedParameters.add("targetMonitoringCredentials");
			return;
		}
		index++;
		String credentials = credentialsObject.substring(index);

		index--;
		String prefix = credentialsObject.substring(0, index);
		
		// An empty payload such as "INLINE:" passes this check and decodes to an empty string. It
		// is then recorded as missing because no user or password is found.
		if(credentials.matches("^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)?$") == false) {
			missedParameters.add("targetMonitoringCredentials");
			return;
		}

		// The match is made on trimmed text and is case-sensitive, so " INLINE " matches but
		// "inline" falls to the default, which records nothing and leaves the login fields null.
		switch (prefix.trim()) {

		case "INLINE":
			retrieveInlineCreds(new String(decoder.decode(credentials)));
			break;

		case "NAMED":
			retrieveNamedCreds(credentials);
			break;

		default:
			break;
		}
	}

	/**
	 * Empty tokens are skipped. The third and later tokens overwrite the role, which defaults to
	 * "Normal".
	 */
	protected void retrieveInlineCreds(String credentialDetails) {


		int tokenNumber = 0;

		StringTokenizer token = new StringTokenizer(credentialDetails, ":");

		while (token.hasMoreTokens()) {

			String inlineCredsToken = token.nextToken();

			// For "scott:pw:SYSDBA" the tokens give user "scott", password "pw" and role "SYSDBA";
			// a fourth token would replace the role.
			if (tokenNumber == 0) {
				targetLoginUserName = inlineCredsToken.trim();
			} else if (tokenNumber == 1) {
				targetLoginUserPassword = inlineCredsToken.trim();
			} else {
				targetLoginUserRole = inlineCredsToken.trim();
			}
			tokenNumber++;
		}


		if (StringUtils.isBlank(targetLoginUserRole)) {
			targetLoginUserRole = "Normal";
		}

		// Entries are appended even when this check fails.
		if (StringUtils.isBlank(targetLoginUserName) || StringUtils.isBlank(targetLoginUserPassword)) {
			missedParameters.add("targetMonitoringCredentials");
		}

		NVPair unamenv = new NVPair("UserName", targetLoginUserName);
		NVPair passwordnv = new NVPair("password", targetLoginUserPassword);
		NVPair rolenv = new NVPair("Role", targetLoginUserRole);

		credsList.add(unamenv);
		credsList.add(passwordnv);
		credsList.add(rolenv);

	}



	/**
	 * Payload is "name" or "name:owner". A missing or empty owner, or a leading colon, falls back
	 * to the current user.
	 */
	protected void retrieveNamedCreds(String credentialDetails) {

		if (StringUtils.isBlank(credentialDetails)) {
			missedParameters.add("targetMonitoringCredentials");
		} else {
			String credName;
			String credOwner;

			int semicolonIndex = credentialDetails.indexOf(":");
			String emUser = EMExecutionContext.getExecutionContext().getEMUser();

			// With "cred:owner:x" the split gives the name "cred" and the owner "owner" and
			// ignores the rest. With "cred:", split drops the trailing empty part, so parts has
			// length one and the current user becomes the owner.
			if (semicolonIndex > 0) {
				String[] parts = credentialDetails.split(":");
				credName = parts[0];
				credOwner = (parts.length > 1 && !parts[1].isEmpty()) ? parts[1] : emUser;
			} else {
				credName = credentialDetails;
				credOwner = emUser;
			}

			// Only EMCredentialException is caught here. It records the credential as missing, and
			// any login field not yet assigned keeps its earlier value.
			try {
				EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(new HashMap<>());
				EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();

				EMCredentialReference namedCredential = EMCredentialObjectFactory
						.createCredentialReferenceUsingNamedCred(credOwner, credName, extraInfo, activity);

				targetLoginUserName = new String(namedCredential.getCredential().getAttributeValue("DBUserName"));
				targetLoginUserPassword = new String(namedCredential.getCredential().getAttributeValue("DBPassword"));
				targetLoginUserRole = new String(namedCredential.getCredential().getAttributeValue("DBRole"));
			} catch (EMCredentialException e) {
				missedParameters.add("targetMonitoringCredentials");
			}
		}

		// Runs after both branches, so a stored credential with a blank role also gets "Normal".
		if (StringUtils.isBlank(targetLoginUserRole)) {
			targetLoginUserRole = "Normal";
		}

		if (StringUtils.isBlank(targetLoginUserName) || StringUtils.isBlank(targetLoginUserPassword)) {
			missedParameters.add("targetMonitoringCredentials");
		}

		NVPair unamenv = new NVPair("UserName", targetLoginUserName);
		NVPair passwordnv = new NVPair("password", targetLoginUserPassword);
		NVPair rolenv = new NVPair("Role", targetLoginUserRole);

		credsList.add(unamenv);
		credsList.add(passwordnv);
		credsList.add(rolenv);


	}
}
