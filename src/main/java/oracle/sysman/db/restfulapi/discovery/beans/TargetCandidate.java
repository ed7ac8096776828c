/*
 * Validates and holds one autonomous-database discovery request before it is promoted or its
 * connection is tested. Each setter checks its input and, on a blank or unaccepted value, adds the
 * field's name to a shared set instead of throwing, so a caller fills the bean and then asks
 * isMissingParameters and getMissedParametersErrormessage for the outcome. Setting the target
 * credential parses it right away into user name, password and role, either from Base64 inline
 * text or from a stored named credential. The parsed values also go as name/value pairs into
 * credsList. The wallet credential is Base64-decoded into the wallet password the same way.
 */
package oracle.sysman.db.restfulapi.discovery.beans;

import java.util.ArrayList;
import java.util.Base64;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import oracle.sysman.db.restfulapi.discovery.common.ADBDiscoveryConstants;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.target.NVPair;

import org.apache.commons.lang.StringUtils;

public class TargetCandidate {
	
	//Promoter Request JSON Attributes
	private String agentHostName;
	private String targetName;
	private String targetType;
	/**
	 * Raw credential text as supplied; it is kept even when it is blank or cannot be parsed.
	 */
	private String targetCredential; 
	private String targetRegion;
	private List<NVPair> globalTargetProperties = new ArrayList<NVPair>();
	private List<Group> groups = new ArrayList<Group>();
	
	//Promoter Connection Test JSON Attributes
	private ADBDiscoveryConstants.ConnectionTestResult connectionStatus = null;
	
	//Common JSON Attributes
	private String walletCredentials;
	private String walletPassword;
	private boolean dedicated;
	private String filePath;
	private String adbOcid; 
	
	//Promoter Request Response
	private String missedParamsMsgPrefix =" One or more of following parameters are invalid: ";
	/**
	 * Names of fields whose setter rejected the input. Because this is a set, a field that fails
	 * more than once is listed only once.
	 */
	protected Set<String> missedParameters = new HashSet<String>();
	protected boolean missingParameters;
	

	//Credentials parsed from the target credential
	private String targetLoginUserName;
	private String targetLoginUserPassword;
	private String targetLoginUserRole;

	/**
	 * Every inline or named parse appends UserName, password and Role in that order, even when
	 * some values are null. The list is never cleared, so setting the credential twice leaves six
	 * pairs.
	 */
	private ArrayList<NVPair> credsList = new ArrayList<NVPair>();
	/**
	 * One decoder is shared by all instances; java.util.Base64 decoders can be used from several
	 * threads at once.
	 */
	protected static final Base64.Decoder decoder = Base64.getDecoder();
	
	/**
	 * No setter runs here, so nothing is recorded as missing until the setters are called.
	 */
	public TargetCandidate() {
		
	}
	
	
	/**
	 * Every argument goes through its validating setter, so isMissingParameters gives a meaningful
	 * answer as soon as construction ends.
	 */
	public TargetCandidate(
			String connectionStatus,
			String agentHostName, 
			String targetName,
			String targetType,
			String targetCredential,
			String filePath, 
			String walletCredentials, 
			boolean isDedicated,
			String adbOcid, 
			String targetRegion) {
		
		setConnectionStatus(connectionStatus);
		setAgentHostName(agentHostName);	
		setTargetName(targetName);
		setTargetType(targetType);
		setTargetCredential(targetCredential);
		setFilePath(filePath);
		setWalletCredentials(walletCredentials);
		setDedicated(isDedicated);
		setAdbOcid(adbOcid);
		setTargetRegion(targetRegion);
	}
	
	/**
	 * The two lists are stored as given, without any check, after the same validation as the
	 * shorter constructor.
	 */
	public TargetCandidate(
			String connectionStatus,
			String agentHostName, 
			String targetName,
			String targetType,
			String targetCredential,
			String filePath, 
			String walletCredentials, 
			boolean isDedicated,
			String adbOcid, 
			String targetRegion,
			List<NVPair> globalTargetProperties,
			List<Group> groups) {
		
		setConnectionStatus(connectionStatus);
		setAgentHostName(agentHostName);	
		setTargetName(targetName);
		setTargetType(targetType);
		setTargetCredential(targetCredential);
		setFilePath(filePath);
		setWalletCredentials(walletCredentials);
		setDedicated(isDedicated);
		setAdbOcid(adbOcid);
		setTargetRegion(targetRegion);
		setGlobalTargetProperties(globalTargetProperties);
		setGroups(groups);
	}
	
	/**
	 * The text is compared, ignoring case, with each enum constant's description. For example
	 * "success" matches a constant described as "Success". If no constant matches, or the text is
	 * blank, the field stays null and connectionStatus is recorded.
	 */
	public void setConnectionStatus(String connectionStatus) {
		if (StringUtils.isNotBlank(connectionStatus)) {  
			EnumSet.allOf(ADBDiscoveryConstants.ConnectionTestResult.class).forEach((connStatus) -> {
				if(connectionStatus.equalsIgnoreCase(connStatus.geDescription())) {
					this.connectionStatus = connStatus;
				}
			});
			if(this.connectionStatus == null) {
				missedParameters.add("connectionStatus");
			}
		}  
		else {
			missedParameters.add("connectionStatus");
		}
	}
	
	public ADBDiscoveryConstants.ConnectionTestResult getConnectionStatus() {
		return connectionStatus;
	}
	
	public void setAgentHostName(String agentHostName) {
		if (StringUtils.isBlank(agentHostName)) 
			missedParameters.add("agentHostName");
		this.agentHostName = agentHostName; 
	}

	
	public String getAgentHostName() {
		return this.agentHostName;
	}
	
	
	public void setTargetName(String targetName) {
		if(StringUtils.isBlank(targetName))
			missedParameters.add("targetName");    
		this.targetName = targetName;
	}
	
	
	public String getTargetName() {
		return this.targetName;
	}

	/**
	 * Only "oracle_cloud_atp" and "oracle_cloud_adw" are stored. Any other value leaves the field
	 * as it was (null on a new object) and records targetType.
	 */
	public void setTargetType(String targetType) {
		if (StringUtils.isNotBlank(targetType))
			if(targetType.equals("oracle_cloud_atp") || targetType.equals("oracle_cloud_adw")) {
				this.targetType = targetType;
		}
			else {
				missedParameters.add("targetType"); 
		}
		else
			missedParameters.add("targetType"); 
	}
	
	public String getTargetType() {
		return this.targetType;
	}
	
	public void setTargetCredential(String targetCredential) {
		this.targetCredential = targetCredential;
		if(StringUtils.isBlank(targetCredential))
			missedParameters.add("targetCredential");
		else
			parseCreds(this.targetCredential); 
	}


	public String getTargetCredential() {
		return this.targetCredential;
	}
	
	public void setFilePath(String filePath) {
		if (StringUtils.isBlank(filePath)) missedParameters.add("filePath");
		this.filePath = filePath;
		
	}


	public String getFilePath() {
		return this.filePath;
	}


	/**
	 * Names appear in HashSet order, not in the order the setters ran. An empty set yields the
	 * prefix alone.
	 */
	public String getMissedParametersErrormessage() {
		return missedParamsMsgPrefix+
		String.join(", ", missedParameters);
	}

	public boolean isMissingParameters()
	{
		// The flag is worked out again on each call, so it also reflects setters called after an
		// earlier check.
		missingParameters = missedParameters.size() > 0 ? true: false;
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
	
	/**
	 * The value is Base64 text; the decoded, trimmed string becomes the wallet password. Input
	 * that is not valid Base64 is recorded as missing.
	 */
	public void setWalletCredentials(String walletCredentials) {
		this.walletCredentials = walletCredentials;
		if(StringUtils.isBlank(walletCredentials)) 
			missedParameters.add("walletCredentials");
		else
		try {
			setWalletPassword(new String(decoder.decode(this.walletCredentials)).trim());
		} catch (IllegalArgumentException e) {
			missedParameters.add("walletCredentials");
		}
	}
	
	
	public String getWalletCredentials() {
		return this.walletCredentials;
	}
	
	
	public void setWalletPassword(String walletPassword) {
		this.walletPassword = walletPassword;
	}


	public String getWalletPassword() {
		return this.walletPassword;
	}
	
	public void setDedicated(boolean dedicated) {
		this.dedicated = dedicated;
	}


	public boolean isDedicated() {
		return this.dedicated;
	}
	
	
	/**
	 * The list is kept by reference, and a null argument replaces the default empty list.
	 */
	public void setGlobalTargetProperties(List<NVPair> globalTargetProperties) {
		this.globalTargetProperties=globalTargetProperties;
	}


	public List<NVPair> getGlobalTargetProperties() {
		return globalTargetProperties;
	}

	public void setGroups(List<Group> groups) {
		this.groups=groups;

	}


	public List<Group> getGroups() {
		return groups;
	}
	
	/**
	 * Expected form is "PREFIX:payload", for example "INLINE:dTpw" or "NAMED:cred:owner". With no
	 * colon, the credential is recorded as missing. An unknown prefix leaves the credential fields unset and
	 * records nothing.
	 */
	private void parseCreds(String credentialsObject) {

		// The text is split at its first colon only. For "NAMED:cred:owner" the prefix is "NAMED"
		// and the payload is "cred:owner".
		int index = credentialsObject.indexOf(":");
		if (index < 0) {
			missedParameters.add("targetCredential");
			return;
		}
		index++;
		String credentials = credentialsObject.substring(index);

		index--;
		String prefix = credentialsObject.substring(0, index);

		// The prefix is trimmed but matched with case, so "inline" falls to the default branch.
		switch (prefix.trim()) {

		case "INLINE":
			try {
				retrieveInlineCreds(new String(decoder.decode(credentials)));
			} catch (IllegalArgumentException e) {
				missedParameters.add("targetCredential");
			}
			break;

		case "NAMED":
			retrieveNamedCreds(credentials);
			break;

		default:
			break;
		}
	}

	protected void retrieveInlineCreds(String credentialDetails) {


		int tokenNumber = 0;

		// StringTokenizer drops empty tokens, so "u::p" yields user "u" and password "p". The
		// first token becomes the user and the second the password. Each later token overwrites
		// the role, so "u:p:a:b" leaves the role as "b".
		StringTokenizer token = new StringTokenizer(credentialDetails, ":");

		while (token.hasMoreTokens()) {

			String inlineCredsToken = token.nextToken();

			if (tokenNumber == 0) {
				targetLoginUserName = inlineCredsToken.trim();
			} else if (tokenNumber == 1) {
				targetLoginUserPassword = inlineCredsToken.trim();
			} else {
				targetLoginUserRole = inlineCredsToken.trim();
			}
			tokenNumber++;
		}


		// A missing role defaults to "Normal" for both inline and named credentials.
		if (StringUtils.isBlank(targetLoginUserRole)) {
			targetLoginUserRole = "Normal";
		}

		// A blank user or password is recorded, but the three pairs are still appended below.
		if (StringUtils.isBlank(targetLoginUserName) || StringUtils.isBlank(targetLoginUserPassword)) {
			missedParameters.add("targetCredential");
		}

		NVPair unamenv = new NVPair("UserName", targetLoginUserName);
		NVPair passwordnv = new NVPair("password", targetLoginUserPassword);
		NVPair rolenv = new NVPair("Role", targetLoginUserRole);

		credsList.add(unamenv);
		credsList.add(passwordnv);
		credsList.add(rolenv);

	}



	protected void retrieveNamedCreds(String credentialDetails) {

		// A blank payload is recorded and then falls through, so the role still becomes "Normal"
		// and pairs holding nulls are appended.
		if (StringUtils.isBlank(credentialDetails)) {
			missedParameters.add("targetCredential");
		} else {
			String credName; 
			String credOwner;
			int semicolonIndex = credentialDetails.indexOf(":");
			String emUser = EMExecutionContext.getExecutionContext().getEMUser();

			// For "cred:owner" the owner is "owner". For "cred:" split drops the trailing empty
			// string, so parts has length 1 and the current EM user becomes the owner. For
			// ":owner" the colon sits at index 0, so the whole text is the name and the EM user is
			// the owner.
			if (semicolonIndex > 0) {
				String[] parts = credentialDetails.split(":"); 
				credName = parts[0]; 
				credOwner = (parts.length > 1 && !parts[1].isEmpty()) ? parts[1] : emUser;
			} else {
				credName = credentialDetails;
				credOwner = emUser;
			}

			try {
				EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(new HashMap<>());
				EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();

				EMCredentialReference namedCredential = EMCredentialObjectFactory
						.createCredentialReferenceUsingNamedCred(credOwner, credName, extraInfo, activity);

				// The values come from the named credential's DBUserName, DBPassword and DBRole
				// attributes. A credential exception leaves these fields unchanged and records
				// targetCredential.
				targetLoginUserName = new String(namedCredential.getCredential().getAttributeValue("DBUserName"));
				targetLoginUserPassword = new String(namedCredential.getCredential().getAttributeValue("DBPassword"));
				targetLoginUserRole = new String(namedCredential.getCredential().getAttributeValue("DBRole"));
			} catch (EMCredentialException e) {
				missedParameters.add("targetCredential");
			}
		}

		if (StringUtils.isBlank(targetLoginUserRole)) {
			targetLoginUserRole = "Normal";
		}
		if (StringUtils.isBlank(targetLoginUserName) || StringUtils.isBlank(targetLoginUserPassword)) {
			missedParameters.add("targetCredential");
		}

		NVPair unamenv = new NVPair("UserName", targetLoginUserName);
		NVPair passwordnv = new NVPair("password", targetLoginUserPassword);
		NVPair rolenv = new NVPair("Role", targetLoginUserRole);

		credsList.add(unamenv);
		credsList.add(passwordnv);
		credsList.add(rolenv);


	}
	
	public void setAdbOcid(String adbOcid) {
		if(StringUtils.isBlank(adbOcid))
		missedParameters.add("adbOcid");
		this.adbOcid = adbOcid;
	}

	public String getAdbOcid() {
		return adbOcid;
	} 
	
	/**
	 * A message of "ERR:Target exists" gives "Target exists: db1" for target db1. With several
	 * colons only the second segment is kept, and with no colon the whole message is used.
	 */
	public String getPromotingErrorMsg(Exception e) {
		String errMsg="";
		if(e.getMessage().split(":").length>1) {
			errMsg = e.getMessage().split(":")[1];
		}
		else {
			errMsg = e.getMessage().split(":")[0];
		}
		return errMsg+": "+targetName;
	}
	
	public void setTargetRegion(String targetRegion) {
		if(StringUtils.isBlank(targetRegion))
		missedParameters.add("targetRegion");
		this.targetRegion = targetRegion;
	}

	public String getTargetRegion() {
		return targetRegion;
	}

	public ArrayList<NVPair> getCredsList() {
		return credsList;
	}
}
