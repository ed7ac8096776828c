/*
 * Carries trust-service settings as a mutable bean, along with public string constants holding the
 * property key names under the "trust." prefix. A new instance has null strings, zero numbers and
 * false for the flag until setters or initializeValues are called. initializeValues resets every
 * field at once to "", 0 or false, so a caller that fills only some fields can call it first to
 * avoid nulls. Accessors follow the field spelling, hence both setKeyStoreStripeName and
 * setKeystoreName.
 */
package oracle.sysman.emas.model.security.config;

//This represents the OpSS Trust Service related information
public class TSSInfo {
    private String       keystoreType;
    private String       aliasName;
    private String       issuerName;
    /**
     * The clock skew is held as a long and the validity period as an int; neither value is
     * range-checked.
     */
    private long         clockSkew;
    private int          validityPeriod;
    private boolean      includesCertificate;
    private String       keyStoreStripeName;
    private String       keystoreName;

    private String       trustStoreStripeName;
    private String       trustStoreName;    
    // Trust service property names
    public static final String prop_aliasName="trust.aliasName";
    public static final String prop_issuerName="trust.issuerName";
    public static final String prop_clockSkew="trust.clockSkew";
    public static final String prop_validityPeriod="trust.token.validityPeriod";
    public static final String prop_keystoreStripeName="trust.keystoreStripeName";
    public static final String prop_keystoreName="trust.keyStoreName";
    public static final String prop_truststoreStripeName="trust.truststoreStripeName";
    public static final String prop_truststoreName="trust.trustStoreName";
    public static final String prop_includeCert="trust.token.includeCertificate";
    public static final String prop_keystoreType="trust.keystoreType";
    /**
     * This key has no matching field in this class.
     */
    public static final String prop_keystoreLocation="trust.storeLocation";
    
    /**
     * Overwrites every field, including ones already set. For example, new
     * TSSInfo().getAliasName() returns null, but it returns "" after this call, and a clock skew
     * set earlier to 300 goes back to 0.
     */
    public void initializeValues()
    {
        keystoreType="";
        aliasName="";
        issuerName="";
        clockSkew=0;
        validityPeriod=0;
        includesCertificate=false;
        keyStoreStripeName="";
        keystoreName="";
        trustStoreStripeName="";
        trustStoreName="";
    }
    /**
     * Stores the value as given; no check is made against a list of known keystore types.
     */
    public void setKeystoreType(String keystoreType)
    {
        this.keystoreType = keystoreType;
    }

    public String getKeystoreType()
    {
        return keystoreType;
    }

    public void setAliasName(String aliasName)
    {
        this.aliasName = aliasName;
    }

    public String getAliasName()
    {
        return aliasName;
    }

    public void setIssuerName(String issuerName)
    {
        this.issuerName = issuerName;
    }

    public String getIssuerName()
    {
        return issuerName;
    }

    public void setClockSkew(long clockSkew)
    {
        this.clockSkew = clockSkew;
    }

    public long getClockSkew()
    {
        return clockSkew;
    }

    public void setValidityPeriod(int validityPeriod)
    {
        this.validityPeriod = validityPeriod;
    }

    public int getValidityPeriod()
    {
        return validityPeriod;
    }

    public void setIncludesCertificate(boolean includesCertificate)
    {
        this.includesCertificate = includesCertificate;
    }

    public boolean isIncludesCertificate()
    {
        return includesCertificate;
    }

    public void setKeyStoreStripeName(String keyStoreStripeName)
    {
        this.keyStoreStripeName = keyStoreStripeName;
    }

    public String getKeyStoreStripeName()
    {
        return keyStoreStripeName;
    }

    public void setKeystoreName(String keystoreName)
    {
        this.keystoreName = keystoreName;
    }

    public String getKeystoreName()
    {
        return keystoreName;
    }

    public void setTrustStoreStripeName(String trustStoreStripeName)
    {
        this.trustStoreStripeName = trustStoreStripeName;
    }

    public String getTrustStoreStripeName()
    {
        return trustStoreStripeName;
    }

    public void setTrustStoreName(String trustStoreName)
    {
        this.trustStoreName = trustStoreName;
    }

    public String getTrustStoreName()
    {
        return trustStoreName;
    }

}
