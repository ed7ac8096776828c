/*
 * Mutable holder for a support-site account's contact details and its download right, filled
 * through plain setters with no checks, so any field may be null until set. The fields are
 * protected so that the model's MOSUser subclass, which adds the account's customer support
 * identifiers, can reach them; MOSState hands this type back from its session.
 */
package oracle.sysman.emSDK.core.mos.data;


/**
 * The support-site account that a user signed in with: its contact details and whether it may download patches.
 */
public class MOSUser {

    /**
     * Nothing ties userId to the other fields, and with no equals or hashCode two instances
     * holding the same id are still distinct objects.
     */
    protected String userId;
    protected String email;
    protected String firstName;
    protected String lastName;
    protected String contactName;
    protected String street1;
    protected String street2;
    protected String city;
    protected String state;
    protected String country;
    protected String zipCode;
    protected String phone;
    protected String fax;
    /**
     * A primitive, so an account whose right was never set reads as unable to download patches.
     */
    protected boolean canDownloadPatch;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String value) {
        this.userId = value;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String value) {
        this.email = value;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String value) {
        this.firstName = value;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String value) {
        this.lastName = value;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String value) {
        this.contactName = value;
    }

    public String getStreet1() {
        return street1;
    }

    public void setStreet1(String value) {
        this.street1 = value;
    }

    public String getStreet2() {
        return street2;
    }

    public void setStreet2(String value) {
        this.street2 = value;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String value) {
        this.city = value;
    }

    public String getState() {
        return state;
    }

    public void setState(String value) {
        this.state = value;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String value) {
        this.country = value;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String value) {
        this.zipCode = value;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String value) {
        this.phone = value;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String value) {
        this.fax = value;
    }

    public boolean isCanDownloadPatch() {
        return canDownloadPatch;
    }

    /**
     * Only this setter grants the download right; isCanDownloadPatch simply reports the last value
     * stored.
     */
    public void setCanDownloadPatch(boolean value) {
        this.canDownloadPatch = value;
    }
}
