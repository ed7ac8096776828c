/*
 * Base for OCI request beans. It holds the agent host, the realm, and a set of missed-parameter
 * names that the setters here and in subclasses add to. A blank agent host is recorded but still
 * stored, and the realm is normalised through getValidRealm.
 */
package oracle.sysman.db.restfulapi.discovery.beans;

import java.util.HashSet;
import java.util.Set;

import oracle.sysman.db.restfulapi.discovery.common.ADBDiscoveryConstants;

import org.apache.commons.lang.StringUtils;

public class MinimalOCIRequest {

  protected String agentHostName;
  protected String realmName;
  protected Set<String> missedParameters = new HashSet<String>();
  protected boolean missingParameters;

  public MinimalOCIRequest() {
  }

  public MinimalOCIRequest(String agentHostName, String realmName) {
    setAgentHostName(agentHostName);
    setRealmName(realmName);
  }

  public void setAgentHostName(String agentHostName) {

    if (StringUtils.isBlank(agentHostName)) {
      missedParameters.add("agentHostName");
    } 

    this.agentHostName = agentHostName;
  }

  public String getAgentHostName() {
    return this.agentHostName;
  }

  public void setRealmName(String realmName) {
    this.realmName = getValidRealm(realmName);
  }

  public String getRealmName() {
	    return this.realmName;
  }

  /**
   * Recomputes the flag from the set on every call, so it reflects every setter run so far,
   * including those in subclass constructors.
   */
  public boolean isMissingParameters() {
	  this.missingParameters = this.missedParameters.size() > 0;
	  return this.missingParameters;
  }

  // Falls back to the commercial realm when the name matches no known realm
  public String getValidRealm(String realmName)
  {
	  // Matching ignores case. A null name matches nothing and also yields the commercial realm.
	  // The returned name is the matched constant's spelling, not the caller's.
	  ADBDiscoveryConstants.RealmSignature validRealm = ADBDiscoveryConstants.RealmSignature.stream()
	    .filter(realm -> realm.getRealmName().equalsIgnoreCase(realmName))
	    .findFirst()
	    .orElse(ADBDiscoveryConstants.RealmSignature.COMMERCIAL);
	  
	  return validRealm.getRealmName();
  } 

}
