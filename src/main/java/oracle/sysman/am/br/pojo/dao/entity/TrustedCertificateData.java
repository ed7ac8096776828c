/*
 * Collects the fields of one trusted certificate for display: the certificate string, the issuing
 * authority, the validity dates, subject parts such as country, state, city, organization, unit
 * and email, and a credential GUID. Every field is filled through setters after the no-arg
 * constructor. Validity dates are stored as java.util.Date and read back only as
 * java.sql.Timestamp through getCreationTS and getExpirationTS. isSelfSigned derives its flag from
 * the authority and country fields.
 */
package oracle.sysman.am.br.pojo.dao.entity;

import java.sql.Timestamp;
import java.util.Date;

/**
 * TrustedCertificateData Certificate access object.
 * Contains fields used in Certificate UI display
 */
public class TrustedCertificateData {

    private String mCertificate; // Certificate data
    private String mCertificateAuthority;
    private Date mNotBefore; // Certificate Creation Date
    private Date mNotAfter; // Certificate Expiration Date
    private String mCountry;
    private String mState;
    private String mCity;
    private String mOrganization;
    private String mUnit;
    private String mEmailAddress;
    private String mCredGuid;

    public TrustedCertificateData() {

    }

    public void setCertificateAuthority(String authority) {
        this.mCertificateAuthority = authority;
    }

    public String getCertificateAuthority() {
        return this.mCertificateAuthority;
    }

    /**
     * Returns true only when no authority was set but a country was. For example, authority null
     * with a country set gives true, while an authority that is set, or both fields null, gives
     * false.
     */
    public boolean isSelfSigned() {
        if (mCertificateAuthority == null && mCountry != null)
            return true;
        return false;
    }

    /**
     * Builds a new Timestamp from the stored millisecond value on each call. Returns null when
     * setNotBefore was never called or was given null.
     */
    public Timestamp getCreationTS() {
        if (mNotBefore != null)
            return new Timestamp(mNotBefore.getTime());
        return null;
    }

    public Timestamp getExpirationTS() {
        if (mNotAfter != null)
            return new Timestamp(mNotAfter.getTime());
        return null;
    }

    public void setNotBefore(Date creation) {
        this.mNotBefore = creation;
    }

    public void setNotAfter(Date expiration) {
        this.mNotAfter = expiration;
    }

    public void setState(String state) {
        this.mState = state;
    }

    public String getState() {
        return this.mState;
    }

    public void setCity(String City) {
        this.mCity = City;
    }

    public String getCity() {
        return this.mCity;
    }

    public void setOrganization(String organization) {
        this.mOrganization = organization;
    }

    public String getOrganization() {
        return this.mOrganization;
    }

    public void setUnit(String unit) {
        this.mUnit = unit;
    }

    public String getUnit() {
        return this.mUnit;
    }

    public void setEmailAddress(String emailAddress) {
        this.mEmailAddress = emailAddress;
    }

    public String getEmailAddress() {
        return this.mEmailAddress;
    }

    public void setCountry(String country) {
        this.mCountry = country;
    }

    public String getCountry() {
        return this.mCountry;
    }

    public void setCertificate(String certificate) {
        this.mCertificate = certificate;
    }

    public String getCertificate() {
        return this.mCertificate;
    }

    public void setCredGuid(String credGuid) {
        this.mCredGuid = credGuid;
    }

    public String getCredGuid() {
        return this.mCredGuid;
    }
}
