/*
 * Request bean for downloading one wallet. The constructor checks the path and header inputs, then
 * parses the JSON body into a WalletCandidate. Each blank or unparseable input is recorded in the
 * inherited missedParameters list instead of causing a throw.
 */
package oracle.sysman.db.restfulapi.discovery.beans;

import java.util.Base64;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class DownloadWalletRequest extends MinimalOCIRequest{
	private String ociNamedCredsStr;
	private String ociRegionName;
	private String ocid;
	private WalletCandidate walletCandidate;
	private String missedParamsMsgPrefix = " One or more of following parameters are invalid: ";
	protected static final Base64.Decoder decoder = Base64.getDecoder();
	
	public DownloadWalletRequest(String ocid, String ociNamedCredsStr, String agentHostName, String ociRegionName, String realmName,String strPayloadBody){
		super();
		setOcid(ocid);
		setOciNamedCredsStr(ociNamedCredsStr);
		setAgentHostName(agentHostName);
		setOciRegionName(ociRegionName);
		setRealmName(realmName);
		// Runs last, so a payload error is listed after any parameter errors in the message.
		turnJSONPayloadtoBean(strPayloadBody);
	}
	
	/**
	 * A blank credential is flagged but still stored, while the region and ocid setters leave
	 * their fields null when the value is blank.
	 */
	public void setOciNamedCredsStr(String ociNamedCredsStr){
		if(StringUtils.isBlank(ociNamedCredsStr))
			missedParameters.add("ORCL-EM-OCITARGET-AUTHORIZATION");
		this.ociNamedCredsStr = ociNamedCredsStr;
	}
	public String getOciNamedCredsStr(){
		return this.ociNamedCredsStr;
	}
	public String getMissedParametersErrormessage(){
		return missedParamsMsgPrefix+String.join(", ", missedParameters);
	}
	
	public void setOciRegionName(String ociRegionName){
		if(StringUtils.isBlank(ociRegionName))
			missedParameters.add("ociRegionName");
		else
			this.ociRegionName = ociRegionName;
	}
	
	public String getOciRegionName(){
		return this.ociRegionName;
	}
	
	public void setOcid(String ocid){
		if(StringUtils.isBlank(ocid))
			missedParameters.add("autonomousDatabaseOcid");
		else
			this.ocid = ocid;
	}
	
	public String getOcid(){
		return this.ocid;
	}
	public void setWalletCandidate(WalletCandidate requestPayload){
		this.walletCandidate = requestPayload;
	}
	
	private void  turnJSONPayloadtoBean(String strRequestPayload){
		try{
			JSONObject jsonGetWalletRequest = new JSONObject(strRequestPayload);
			// walletCredentials is required: when it is absent getString throws, "Request JSON
			// Payload" is recorded and walletCandidate stays null. The path and name are optional
			// and default to empty strings.
			String encodedWalletpassword = jsonGetWalletRequest.getString("walletCredentials");
			String preferredWalletPath = jsonGetWalletRequest.has("preferredWalletPath")?jsonGetWalletRequest.getString("preferredWalletPath"):"";
			String preferredWalletName = jsonGetWalletRequest.has("preferredWalletName")?jsonGetWalletRequest.getString("preferredWalletName"):"";
			WalletCandidate walletCandidate = new WalletCandidate(encodedWalletpassword, preferredWalletPath, preferredWalletName);
			this.setWalletCandidate(walletCandidate);
		}
		catch(JSONException e){
			missedParameters.add("Request JSON Payload");
		}
	}
	public WalletCandidate getWalletCandidate(){
		return this.walletCandidate;
	}
}
