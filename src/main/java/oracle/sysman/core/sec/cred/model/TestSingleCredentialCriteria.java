/*
 * Identifies one credential by its credGuid string, together with an authentication test target
 * name and type name, as a Jackson bean with null fields omitted.
 */
package oracle.sysman.core.sec.cred.model;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class TestSingleCredentialCriteria {
    private String authenticationTestTargetName ;
    private String authenticationTestTargetTypeName;
    private String credGuid; 
    
    /**
     * The public no-argument constructor lets Jackson create an empty instance and then fill it
     * through the setters. All fields start null.
     */
    public TestSingleCredentialCriteria() {}
      
    public String getAuthenticationTestTargetName() {
        return this.authenticationTestTargetName;
    }

    public void setAuthenticationTestTargetName(String authenticationTestTargetName) {
        this.authenticationTestTargetName = authenticationTestTargetName;
    }

    public String getAuthenticationTestTargetTypeName() {
        return this.authenticationTestTargetTypeName;
    }

    public void setAuthenticationTestTargetTypeName(String authenticationTestTargetTypeName) {
        this.authenticationTestTargetTypeName = authenticationTestTargetTypeName;
    }

    public void setCredGuid(String credGuid) {
        this.credGuid = credGuid;
    }

    public String getCredGuid() {
        return this.credGuid;
    }
  
}
