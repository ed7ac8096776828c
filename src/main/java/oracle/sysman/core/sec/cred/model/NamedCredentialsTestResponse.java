/*
 * Carries one credential's test outcome for Jackson output: the credential name, whether it
 * passed, and an error message, with null fields omitted.
 */
package oracle.sysman.core.sec.cred.model;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class NamedCredentialsTestResponse {
    private String credentialName;
    private boolean isPassed;
    private String errorMessage;

    public void setCredentialName(String credentialName) {
        this.credentialName = credentialName;
    }

    public String getCredentialName() {
        return this.credentialName;
    }

    public void setIsPassed(boolean isPassed) {
        this.isPassed = isPassed;
    }

    /**
     * Jackson derives the property name isPassed from this getter and setIsPassed. Because the
     * field is primitive, false is still written despite NON_NULL.
     */
    public boolean isIsPassed() {
        return this.isPassed;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

}
