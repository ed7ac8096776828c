/*
 * Checks the inputs of a region-subscriptions query as it stores them. The credential, agent host,
 * home region and tenancy setters each add a name to the inherited missed-parameter set when their
 * value is blank, yet still store that value. Callers then test isMissingParameters and, when it
 * is true, report getMissedParametersErrormessage.
 */
package oracle.sysman.db.restfulapi.discovery.beans;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class GetOciRegionSubscriptionsRequest extends MinimalOCIRequest {

  private String ociNamedCredsStr;
  private String tenancyId;
  private String ociHomeRegionName;
  private String missedParamsMsgPrefix = " One or more of following parameters are invalid: "; 

  protected Map<String, String> queryParams = new HashMap<>();
  
  
  /**
   * Each setter runs once, so each blank argument adds one entry. The region argument is stored as
   * the home region name.
   */
  public GetOciRegionSubscriptionsRequest(String ociNamedCredsStr, String agentHostName, String realmName, String ociRegionName, String tenancyId) {
	  
    setOciNamedCredsStr(ociNamedCredsStr);
    setAgentHostName(agentHostName);
    setRealmName(realmName);
    setOciHomeRegionName(ociRegionName);
    setTenancyId(tenancyId);
  }

  public void setOciNamedCredsStr(String ociNamedCredsStr) {
	  if(StringUtils.isBlank(ociNamedCredsStr)){
	      missedParameters.add("ociCredential");
	  }
	  this.ociNamedCredsStr = ociNamedCredsStr;
  }

  public String getOciNamedCredsStr() {
    return ociNamedCredsStr;
  }

  public void setTenancyId(String tenancyId) {
	  if(StringUtils.isBlank(tenancyId)){
	        missedParameters.add("OCI_NAMED_CRED");
	  }
	  this.tenancyId = tenancyId;
  }

  public String getTenancyId() {
    return tenancyId;
  }

  /**
   * Joins the entries with ", " after the prefix. With no entries the result is only the prefix,
   * and the set's hash order decides the order of the names.
   */
  public String getMissedParametersErrormessage() {
	  return missedParamsMsgPrefix + String.join(", ", missedParameters);

  }

  public Map<String, String> getQueryParams() {
	  
    return queryParams;
  }

  public void setOciHomeRegionName(String ociRegionName) {
    if(StringUtils.isBlank(ociRegionName)){
           missedParameters.add("ociHomeRegionName");
    }
    this.ociHomeRegionName = ociRegionName;
  }

  public String getOciHomeRegionName() {
    return ociHomeRegionName;
  }
}
