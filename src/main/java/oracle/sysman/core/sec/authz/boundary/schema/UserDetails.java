/*
 * Holds a user's shared fields as plain JavaBean properties for JSON in and out. The class-level
 * NON_NULL rule leaves every unset field out of the serialized JSON, so different forms can fill
 * different subsets. Every field is a String, a Boolean or a map of links, and no setter validates
 * or converts its input, so format and allowed-value checks must happen in the callers. Every
 * field starts null.
 */
package oracle.sysman.core.sec.authz.boundary.schema;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.Map;

/**
 * The fields that the forms of an Enterprise Manager user share (its summary, its full view, the details to create or replace it); those that are not set are left out of the JSON.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UserDetails {
    /**
     * No format or uniqueness is enforced here; it is stored as given.
     */
    private String id;
    private String name;
    private String authenticationType;
    private String category;
    private String description;
    /**
     * Held as a single String, not a list, so this class does no splitting or address checks.
     */
    private String emails;
    private String contact;
    private String location;
    private String department;
    private String costCenter;
    private String lineOfBusiness;
    private String externalId;
    /**
     * A plain String, not a profile object; this class does not check that it matches an existing
     * profile.
     */
    private String passwordProfile;
    /**
     * Boxed so that null means not given and is omitted, which is distinct from false.
     */
    private Boolean isPasswordChangeAllowed;
    /**
     * Boxed for the same reason: null leaves the field out of the JSON rather than writing false.
     */
    private Boolean isLocked;
    /**
     * Free text here; no set of allowed statuses is checked by this class.
     */
    private String lifecycleStatus;
    /**
     * Null by default, which removes links from the JSON rather than writing an empty object.
     */
    private Map<String, Link> links;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setAuthenticationType(String authenticationType) {
        this.authenticationType = authenticationType;
    }

    public String getAuthenticationType() {
        return authenticationType;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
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

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContact() {
        return contact;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getDepartment() {
        return department;
    }

    public void setCostCenter(String costCenter) {
        this.costCenter = costCenter;
    }

    public String getCostCenter() {
        return costCenter;
    }

    public void setLineOfBusiness(String lineOfBusiness) {
        this.lineOfBusiness = lineOfBusiness;
    }

    public String getLineOfBusiness() {
        return lineOfBusiness;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setPasswordProfile(String passwordProfile) {
        this.passwordProfile = passwordProfile;
    }

    public String getPasswordProfile() {
        return passwordProfile;
    }

    public void setIsPasswordChangeAllowed(Boolean isPasswordChangeAllowed) {
        this.isPasswordChangeAllowed = isPasswordChangeAllowed;
    }

    /**
     * Jackson derives the JSON name isPasswordChangeAllowed from this getter, so a rename changes
     * the JSON field.
     */
    public Boolean getIsPasswordChangeAllowed() {
        return isPasswordChangeAllowed;
    }

    public void setIsLocked(Boolean isLocked) {
        this.isLocked = isLocked;
    }

    /**
     * Same naming rule as above: the JSON field is isLocked.
     */
    public Boolean getIsLocked() {
        return isLocked;
    }

    public void setLifecycleStatus(String lifecycleStatus) {
        this.lifecycleStatus = lifecycleStatus;
    }

    public String getLifecycleStatus() {
        return lifecycleStatus;
    }

    public void setLinks(Map<String, Link> links) {
        this.links = links;
    }

    public Map<String, Link> getLinks() {
        return links;
    }
}
