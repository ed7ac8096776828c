/*
 * Holds the descriptive and password-policy fields of a user as a plain mutable bean, with a
 * getter and setter per field and no validation. Any value, including null, is stored exactly as
 * given.
 */
package oracle.sysman.core.sec.authz.boundary.schema;

public class UserCommonDetails {

    /**
     * The fields are protected, so subclasses can read and write them directly without going
     * through the setters.
     */
    protected String authenticationType;
    protected String description;
    /**
     * Stored as one String exactly as passed in; nothing here splits, parses or checks it.
     */
    protected String emails;
    protected String costCenter;
    protected String department;
    protected String lineOfBusiness;
    protected String location;
    protected String contact;
    /**
     * A Boolean wrapper rather than a boolean, so null stays distinct from true and false. Callers
     * that unbox it must handle null or they get a NullPointerException.
     */
    protected Boolean isPasswordChangeAllowed;
    protected String passwordProfile;
    
    public UserCommonDetails() {
    }

    public void setAuthenticationType(String authenticationType) {
        this.authenticationType = authenticationType;
    }

    public String getAuthenticationType() {
        return authenticationType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setEmails(String emails) {
        this.emails = emails;
    }

    public String getEmails() {
        return emails;
    }

    public void setCostCenter(String costCenter) {
        this.costCenter = costCenter;
    }

    public String getCostCenter() {
        return costCenter;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getDepartment() {
        return department;
    }

    public void setLineOfBusiness(String lineOfBusiness) {
        this.lineOfBusiness = lineOfBusiness;
    }

    public String getLineOfBusiness() {
        return lineOfBusiness;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContact() {
        return contact;
    }

    public void setIsPasswordChangeAllowed(Boolean isPasswordChangeAllowed) {
        this.isPasswordChangeAllowed = isPasswordChangeAllowed;
    }

    public Boolean getIsPasswordChangeAllowed() {
        return isPasswordChangeAllowed;
    }

    public void setPasswordProfile(String passwordProfile) {
        this.passwordProfile = passwordProfile;
    }

    public String getPasswordProfile() {
        return passwordProfile;
    }
}
