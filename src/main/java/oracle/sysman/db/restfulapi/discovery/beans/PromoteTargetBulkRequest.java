/*
 * Turns a JSON bulk-promotion payload with an "items" array into a list of TargetCandidate
 * objects, and records "items" in missedParameters when the payload is blank or cannot be parsed.
 * The string constructor runs the parser. Afterwards, isMissingParameters reports whether any name
 * was recorded, and getMissedParametersErrormessage joins the recorded names after a fixed prefix.
 * In each item, absent string fields default to "" and isDedicated defaults to false. The nested
 * property and group arrays are parsed by two helpers, and their JSONException reaches the main
 * parser's catch.
 */
package oracle.sysman.db.restfulapi.discovery.beans;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.sysman.emSDK.core.target.NVPair;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class PromoteTargetBulkRequest {
	/**
	 * Starts as an empty list. The list constructor and setItems store the caller's list reference
	 * directly.
	 */
	private List<TargetCandidate> items = new ArrayList<TargetCandidate>();
	/**
	 * A set, so a name recorded more than once appears only once in the error message.
	 */
	protected Set<String> missedParameters = new HashSet<String>();
	/**
	 * Holds the value last computed by isMissingParameters and stays false until that method runs.
	 */
	protected boolean missingParameters;
	private String missedParamsMsgPrefix = " One or more of following parameters are invalid: ";
	
	public PromoteTargetBulkRequest() {}
	
	public PromoteTargetBulkRequest(List<TargetCandidate> items) {
		this.items = items;
	}

	/**
	 * Field initializers have already created missedParameters here, so the parser can record into
	 * it.
	 */
	public PromoteTargetBulkRequest(String strRequestPromoteTgtCollection) {
		this.setItems(getItemsFromJSONPayload(strRequestPromoteTgtCollection));
	}

	public List<TargetCandidate> getItems() {
		return items;
	}

	public void setItems(List<TargetCandidate> items) {
		this.items = items;
	}
	
	/**
	 * For example, after a blank payload this returns " One or more of following parameters are
	 * invalid: items". With several names, the order follows HashSet iteration.
	 */
	public String getMissedParametersErrormessage() {
		return missedParamsMsgPrefix + String.join(", ", missedParameters);
	}
	
	/**
	 * Parse and map JSON payload to TargetCandidate class.
	 * @param strRequestPromoteTgtCollection - String JSON payload containing the "items" array
	 * @return List<TargetCandidate> - targetsPromoteList list of object containing new targets to be promote 
	 */
	private List<TargetCandidate> getItemsFromJSONPayload(String strRequestPromoteTgtCollection) {
		List<TargetCandidate> promoteTargetsRequestList = new ArrayList<TargetCandidate>();    
		// A null, empty or whitespace-only payload yields an empty list with "items" recorded, and
		// no parsing is attempted.
		if (StringUtils.isBlank(strRequestPromoteTgtCollection)) {
				missedParameters.add("items");
				return promoteTargetsRequestList;
		}           
		try {
			JSONObject jsonRequestCollection = new JSONObject(strRequestPromoteTgtCollection);
			// Throws JSONException when "items" is absent or is not an array, so such a payload
			// ends in the same catch as malformed JSON.
			JSONArray jsonTargetsInfoArray = jsonRequestCollection.getJSONArray("items");
			for (int i=0; i < jsonTargetsInfoArray.length(); i++) { 
				JSONObject jsonTargetInfo = jsonTargetsInfoArray.getJSONObject(i);
				List<NVPair> globalTargetProperties = new ArrayList<NVPair>();
				List<Group> groups = new ArrayList<Group>();

				boolean isDedicated = jsonTargetInfo.has("isDedicated") ? jsonTargetInfo.getBoolean("isDedicated") : false;
				if (jsonTargetInfo.has("globalTargetProperties")) {
					JSONArray jsonGlobalTgtProp = jsonTargetInfo.getJSONArray("globalTargetProperties");
					globalTargetProperties = getPropertiesFromJSONArray(jsonGlobalTgtProp);
				}
				if (jsonTargetInfo.has("groups")) {
					JSONArray jsonGroups = jsonTargetInfo.getJSONArray("groups");
					groups = getGroupsFromJSONArray(jsonGroups);
				}
				// Arguments are positional and must follow the TargetCandidate constructor's
				// order. Any key missing from the item becomes "".
				promoteTargetsRequestList.add(new TargetCandidate(jsonTargetInfo.has("connectionStatus") ? jsonTargetInfo.getString("connectionStatus") : "", 
						jsonTargetInfo.has("agentHostName") ? jsonTargetInfo.getString("agentHostName") : "", 
						jsonTargetInfo.has("targetName") ? jsonTargetInfo.getString("targetName") : "",
						jsonTargetInfo.has("targetType") ? jsonTargetInfo.getString("targetType") : "", 
						jsonTargetInfo.has("targetCredential") ? jsonTargetInfo.getString("targetCredential") : "", 
						jsonTargetInfo.has("filePath") ? jsonTargetInfo.getString("filePath") : "", 
						jsonTargetInfo.has("walletCredentials") ? jsonTargetInfo.getString("walletCredentials") : "",
						isDedicated,
						jsonTargetInfo.has("adbOcid") ? jsonTargetInfo.getString("adbOcid") : "", 
						jsonTargetInfo.has("targetRegion") ? jsonTargetInfo.getString("targetRegion") : "", 
						globalTargetProperties, 
						groups));

			}
			
		}
		catch (JSONException err) {
			// Any malformed item throws away every candidate parsed so far and records "items" in
			// missedParameters, so isMissingParameters is true for bad JSON.
			missedParameters.add("items");
			return new ArrayList<TargetCandidate>();
		}
		return promoteTargetsRequestList;
	}
	
	/**
	 * Parse and map JSON payload to Target Properties class.
	 * @param items - JSON array of name/value target properties
	 * @return List TargetProperties - name value paired list of Target Properties
	 * @throws JSONException 
	 */
	private List<NVPair> getPropertiesFromJSONArray(JSONArray items) throws JSONException {
    	List<NVPair> itemsList = new ArrayList<NVPair>();
    	// The null check makes a null array produce an empty list instead of failing.
    	for(int i=0;items!= null && i<items.length();i++) {
    			JSONObject property = items.getJSONObject(i);
    			// getString throws JSONException when "name" or "value" is missing. It propagates
    			// to getItemsFromJSONPayload, which then discards every item.
    			itemsList.add(new NVPair(property.getString("name"), (property.getString("value") != null ? property.getString("value") : "")));
	    }
        return itemsList;
	}
	
	private List<Group> getGroupsFromJSONArray(JSONArray items) throws JSONException {
    	List<Group> itemsList = new ArrayList<Group>();
 
    	for(int i=0;items!= null && i<items.length();i++) {
    			// Each group is given as a plain string element of the array, not as an object.
    			String groupName = items.getString(i);
    			itemsList.add(new Group(groupName));
	    }
        return itemsList;
	}
	
	public boolean isMissingParameters() {
		// Recomputed on each call, so names recorded after an earlier call are still reflected.
		this.missingParameters = this.missedParameters.size()>0;
		return this.missingParameters;
	}

}
