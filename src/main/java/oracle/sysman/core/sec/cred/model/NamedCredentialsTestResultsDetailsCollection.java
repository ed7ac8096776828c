/*
 * Groups a list of per-credential test responses with an authentication test target name and type
 * name for JSON output, with null fields omitted.
 */
package oracle.sysman.core.sec.cred.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class NamedCredentialsTestResultsDetailsCollection {
    private Integer count;
    private String authenticationTestTargetName;
    private String authenticationTestTargetTypeName;
    private List<NamedCredentialsTestResponse> namedCredentialTestResponses;

    /**
     * The stored value is never read back, because getCount derives the count from the response
     * list instead.
     */
    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getCount() {
    	// Computes the count on every call, so it always matches the list. Example: three
    	// responses give 3. A null list yields 0 rather than null, so count is written to JSON
    	// even when every other field is absent.
    	if(this.namedCredentialTestResponses != null) {
    		return this.namedCredentialTestResponses.size();
    	}
    	return 0;
    }

    public void setAuthenticationTestTargetName(String authenticationTestTargetName) {
        this.authenticationTestTargetName = authenticationTestTargetName;
    }

    public String getAuthenticationTestTargetName() {
        return this.authenticationTestTargetName;
    }

    public void setAuthenticationTestTargetTypeName(String authenticationTestTargetTypeName) {
        this.authenticationTestTargetTypeName = authenticationTestTargetTypeName;
    }

    public String getAuthenticationTestTargetTypeName() {
        return this.authenticationTestTargetTypeName;
    }

    public void setNamedCredentialTestResponses(List<NamedCredentialsTestResponse> namedCredentialTestResponses) {
        this.namedCredentialTestResponses = namedCredentialTestResponses;
    }

    public List<NamedCredentialsTestResponse> getNamedCredentialTestResponses() {
        return this.namedCredentialTestResponses;
    }
}
