/*
 * Builds the list of TargetConnectionDetails for a bulk test-connection request, either from a
 * ready list or by parsing a JSON string with an "items" array. Parse failures are not thrown:
 * they add "items" to missedParameters, and callers then check isMissingParameters and report
 * getMissedParametersErrormessage. Absent fields in an item default to empty strings and
 * isDedicated to false, so this class checks only that the batch as a whole can be parsed.
 */
package oracle.sysman.db.restfulapi.discovery.beans;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class TestTargetConnBulkRequest 
{
	private List<TargetConnectionDetails>		 				items;
	protected Set<String> 										missedParameters;
	protected boolean 											missingParameters;
	/**
	 * Text placed in front of the comma-joined missed names in the error message.
	 */
	private String							                    missedParamsMsgPrefix;
	
	public TestTargetConnBulkRequest() 
	{
		this.items = new ArrayList<TargetConnectionDetails>();
		this.missedParameters = new HashSet<String>();
		missedParamsMsgPrefix = " One or more of following parameters are invalid: ";
	}
	
	/**
	 * The list is stored as given with no check, so a null or empty list records nothing in
	 * missedParameters.
	 */
	public TestTargetConnBulkRequest(List<TargetConnectionDetails> walletRequestcollection) 
	{
		this();
		this.setItems(walletRequestcollection); 
	}

	/**
	 * this() must run first so missedParameters exists before parsing adds to it.
	 */
	public TestTargetConnBulkRequest(String jsonWalletRequestcollection) 
	{
		this();
		this.setItems(getItemsFromJSONPayload(jsonWalletRequestcollection));
	}

	
	public void setItems(List<TargetConnectionDetails> items) 
	{
		this.items = items;
	}

	public List<TargetConnectionDetails> getItems() 
	{
		return items;
	}
	
	public String getMissedParametersErrormessage() 
	{
		// With missedParameters {"items"} the result is " One or more of following parameters are
		// invalid: items"; with several names their order follows the HashSet and is not fixed.
		return missedParamsMsgPrefix + String.join(", ", missedParameters);
	}
    
    private List<TargetConnectionDetails> getItemsFromJSONPayload(String strTestConnRequestCollection) 
    {
		List<TargetConnectionDetails> testConnRequestList =  new ArrayList<> ();
    	
    	// A null, empty or whitespace-only payload records "items" and yields an empty list
    	// without parsing.
    	if (StringUtils.isBlank(strTestConnRequestCollection))
    	{
			this.missedParameters.add("items");
			return testConnRequestList;
        } 
    	
		try 
    	{
			JSONObject jsonRequestCollection = new JSONObject(strTestConnRequestCollection);
	        // Throws JSONException when "items" is absent or is not an array, which the catch
	        // below turns into a missed parameter.
	        JSONArray jsonTestConnArray		 = jsonRequestCollection.getJSONArray("items"); 
	        
	        for (int i=0; i<jsonTestConnArray.length(); ++i) 
	        {
	        	JSONObject jsonConnData = jsonTestConnArray.getJSONObject(i);
	        	
	        	// A present key with a value of the wrong type still throws JSONException and
	        	// fails the whole batch, not just this item.
	        	boolean isDedicated 	= jsonConnData.has("isDedicated")			? jsonConnData.getBoolean("isDedicated") : false;
	        	String prefPath 		= jsonConnData.has("preferredWalletPath") 	? jsonConnData.getString("preferredWalletPath") : "";
	        
	        	testConnRequestList.add(
	        			new TargetConnectionDetails(
	        					jsonConnData.has("agentHostName") 				? jsonConnData.getString("agentHostName") : "", 
			        			jsonConnData.has("adbOcid") 					? jsonConnData.getString("adbOcid") : "",
			        			jsonConnData.has("targetName") 					? jsonConnData.getString("targetName") : "",
			        			jsonConnData.has("targetType") 					? jsonConnData.getString("targetType") : "",
			        			jsonConnData.has("targetMonitoringCredentials") ? jsonConnData.getString("targetMonitoringCredentials") : "",
			        			jsonConnData.has("walletCredentials") 			? jsonConnData.getString("walletCredentials") : "",
			        			prefPath,
			        			jsonConnData.has("filePath") 					? jsonConnData.getString("filePath") : "", 
			        			isDedicated));
	        } 	 
	        
	        return testConnRequestList;
        }
    	catch (JSONException e) 
    	{
    		this.missedParameters.add("items");
    		// Returns a new empty list, so items parsed before the failure are dropped.
    		return new ArrayList<>();
        }
    }

    
    public boolean isMissingParameters() 
    {
		// Recomputed on every call, so names added after construction are reflected.
		missingParameters = missedParameters.size() > 0;
		
		return missingParameters;
	}
}
