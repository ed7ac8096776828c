/*
 * Holds one preferred-credential record for JSON output, adding credential fields to the target
 * and set fields inherited from PreferredCredentialCommon. The class annotations drop null fields
 * and write the listed names first, with the inherited ones ahead of the local ones.
 */
package oracle.sysman.core.sec.cred.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.Map;

/**
 * preferred credentials model class
 */

// ignore null elements
@JsonInclude(JsonInclude.Include.NON_NULL)
// list properties in the sort-order in which they should appear in when
// marshaled
@JsonPropertyOrder({
        "targetTypeName",
        "targetName",
        "targetGuid",
        "setName",
        "isGlobal",
        "isDefault",
        "isCredSetConfigured",
        "credGuid",
        "links"
})
public class PreferredCredential extends PreferredCredentialCommon{

    // Boxed Boolean, so an unset value is left out of the JSON instead of being written as false.
    private Boolean isCredSetConfigured;
    private String credGuid;
    // Not named in the property order, so Jackson writes it after all the listed properties when
    // it is set.
    private String targetTypeGuid;
    // Keyed by relation name; a null map is omitted, but an empty map is still written.
    private Map<String, Link> links;

    public void setIsCredSetConfigured(Boolean isCredSetConfigured) {
        this.isCredSetConfigured = isCredSetConfigured;
    }

    public Boolean getIsCredSetConfigured() {
        return isCredSetConfigured;
    }

    public void setCredGuid(String credGuid) {
        this.credGuid = credGuid;
    }

    public String getCredGuid() {
        return credGuid;
    }

    public void setLinks(Map<String, Link> links) {
        this.links = links;
    }

    public Map<String, Link> getLinks() {
        return links;
    }

    public void setTargetTypeGuid(String targetTypeGuid) {
        this.targetTypeGuid = targetTypeGuid;
    }

    public String getTargetTypeGuid() {
        return targetTypeGuid;
    }
}
