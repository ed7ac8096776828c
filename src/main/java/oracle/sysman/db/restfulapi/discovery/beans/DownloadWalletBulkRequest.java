/*
 * Request bean for a bulk wallet download that records each blank or unreadable input in the
 * inherited missedParameters list instead of throwing. One constructor takes ready-made items and
 * a region. The other parses items from a JSON body in which each item carries its own region.
 * Callers then read getMissedParametersErrormessage to report what was wrong.
 */
package oracle.sysman.db.restfulapi.discovery.beans;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class DownloadWalletBulkRequest extends MinimalOCIRequest{
	private String ociNamedCredsStr;
	private String ociRegionName;
	private List<WalletDetailedCandidate> items = new ArrayList<WalletDetailedCandidate>();
	private String missedParamsMsgPrefix = " One or more of following parameters are invalid: ";
	protected static final Base64.Decoder decoder = Base64.getDecoder();
	
	
	public DownloadWalletBulkRequest()
	{
		super();
	}
	
	/**
	 * Setter order fixes the order of names in the error message; for example, a blank credential
	 * and a blank region give "ORCL-EM-OCITARGET-AUTHORIZATION, ociRegionName".
	 */
	public DownloadWalletBulkRequest( String ociNamedCredsStr,  String agentHostName, String ociRegionName, String realmName, List<WalletDetailedCandidate> items)
	{
		super();
		setOciNamedCredsStr(ociNamedCredsStr);
		setAgentHostName(agentHostName);
		setOciRegionName(ociRegionName);
		setRealmName(realmName);
		setItems(items);
	}
	/**
	 * No region is set here, so getOciRegionName stays null and no region check is recorded; each
	 * item takes its region from the JSON payload.
	 */
	public DownloadWalletBulkRequest( String ociNamedCredsStr,  String agentHostName,  String realmName, String jsonItems)
	{
		super();
		setOciNamedCredsStr(ociNamedCredsStr);
		setAgentHostName(agentHostName);
		setRealmName(realmName);
		setItems(getItemsFromJSONPayload(jsonItems));
	}
	
	/**
	 * A blank credential is flagged but still stored, unlike the region setter, which leaves its
	 * field untouched when the value is blank.
	 */
	public void setOciNamedCredsStr(String ociNamedCredsStr){
		if(StringUtils.isBlank(ociNamedCredsStr))
			missedParameters.add("ORCL-EM-OCITARGET-AUTHORIZATION");
		this.ociNamedCredsStr = ociNamedCredsStr;
	}
	public String getOciNamedCredsStr(){
		return this.ociNamedCredsStr;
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
	
	public void setItems(List<WalletDetailedCandidate> items){
		// Null is replaced by an empty list, so getItems does not return null after this setter
		// runs.
		this.items = items!=null?items:new ArrayList<WalletDetailedCandidate>();
	}
	public List<WalletDetailedCandidate> getItems(){
		return this.items;
	}
	
	public void setMissedParamsMsgPrefix(String missedParamsMsgPrefix){
		this.missedParamsMsgPrefix=missedParamsMsgPrefix;
	}
	public String getMissedParamsMsgPrefix(){
		return this.missedParamsMsgPrefix;
	}
	public String getMissedParametersErrormessage(){
		// Example: with ociRegionName and items missing, this returns the prefix followed by
		// "ociRegionName, items".
		return missedParamsMsgPrefix+String.join(", ", missedParameters);
	}	

	private List<WalletDetailedCandidate> getItemsFromJSONPayload(String strRequestDownloadWalletCollection){
		List<WalletDetailedCandidate> walletList  = new ArrayList<WalletDetailedCandidate>();

		if(StringUtils.isBlank(strRequestDownloadWalletCollection)){
			missedParameters.add("items");
			return walletList;
		}
		
		try{
			JSONObject jsonRequestCollection = new JSONObject(strRequestDownloadWalletCollection);    
			JSONArray jsonWalletArray = jsonRequestCollection.getJSONArray("items");
			for(int i = 0;i<jsonWalletArray.length(); i++){
				JSONObject jsonWallet = jsonWalletArray.getJSONObject(i);
				// Every item key is optional and defaults to an empty string, so a missing adbOcid
				// or region is not flagged here.
				String adbOcid = jsonWallet.has("adbOcid")?jsonWallet.getString("adbOcid"):"";
				String encodedWalletpassword = jsonWallet.has("walletCredentials")?jsonWallet.getString("walletCredentials"):"";
				String preferredWalletPath = jsonWallet.has("preferredWalletPath")?jsonWallet.getString("preferredWalletPath"):"";
				String preferredWalletName = jsonWallet.has("preferredWalletName")?jsonWallet.getString("preferredWalletName"):"";
				String ociRegionName = jsonWallet.has("ociRegionName")?jsonWallet.getString("ociRegionName"):"";
				walletList.add(new WalletDetailedCandidate(encodedWalletpassword, preferredWalletPath, preferredWalletName, adbOcid, ociRegionName));
			}
		}
		catch(JSONException e){
			// Reached for malformed JSON or for a missing or non-array "items" entry; items parsed
			// before the failure are dropped, so the request carries none.
			missedParameters.add("Request JSON Payload");
			walletList.clear();
		}
		return walletList;
	}
	

}
