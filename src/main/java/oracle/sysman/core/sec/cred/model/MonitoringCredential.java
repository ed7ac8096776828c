/*
 * Jackson bean that adds a target user name, a map of Link values and a list of target names to
 * inherited credential properties, leaving nulls out of the JSON. targetNames is absent from the
 * property order, so Jackson writes it after the listed properties.
 */
package oracle.sysman.core.sec.cred.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "targetTypeName", "targetName", "targetGuid", "setName", "credentialType", "attributes", "targetUserName", "links" })
public class MonitoringCredential extends MonitoringCredentialCommon {
    public MonitoringCredential() {
        super();
    }

    public void setTargetUserName(String targetUserName) {
        this.targetUserName = targetUserName;
    }

    public String getTargetUserName() {
        return targetUserName;
    }

    public void setLinks(Map<String, Link> links) {
        this.links = links;
    }

    public Map<String, Link> getLinks() {
        return links;
    }

    public void setTargetNames(List<String> targetNames) {
        this.targetNames = targetNames;
    }

    public List<String> getTargetNames() {
        return targetNames;
    }

    private String targetUserName;
    private Map<String, Link> links;
    private List<String> targetNames;
}
