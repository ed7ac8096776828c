package oracle.sysman.as.wlsc.model.cvo.env.server.config;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

/**
 * Source site settings as a plain value object. Strings start as "" and flags as false. Setters
 * store whatever they receive, null included, with no validation.
 */
public class ServerConfigFederationServicesSourceSiteBean extends ConsoleValueObject {

    /** {@link #isSourceSiteEnabled() isSourceSiteEnabled} */
    private boolean sourceSiteEnabled;
    /** {@link #getSourceSiteUrl() getSourceSiteUrl} */
    private String sourceSiteUrl = "";
    /** {@link #getSourceIdHex() getSourceIdHex} */
    private String sourceIdHex = "";
    /** {@link #getSourceIdBase64() getSourceIdBase64} */
    private String sourceIdBase64 = "";
    /** {@link #getIntersiteTransferUris() getIntersiteTransferUris} */
    private String intersiteTransferUris = "";
    /** {@link #isItsRequiresSsl() isItsRequiresSsl} */
    private boolean itsRequiresSsl;
    /** {@link #getAssertionRetrievalUris() getAssertionRetrievalUris} */
    private String assertionRetrievalUris = "";
    /** {@link #isArsRequiresSsl() isArsRequiresSsl} */
    private boolean arsRequiresSsl;
    /** {@link #isArsRequiresTwoWaySsl() isArsRequiresTwoWaySsl} */
    private boolean arsRequiresTwoWaySsl;
    /** {@link #getAssertionStoreClassName() getAssertionStoreClassName} */
    private String assertionStoreClassName = "";
    /** {@link #getSigningKeyAlias() getSigningKeyAlias} */
    private String signingKeyAlias = "";
    /** {@link #getSigningKeyPassPhrase() getSigningKeyPassPhrase} */
    private String signingKeyPassPhrase = "";
    /** {@link #getConfirmSigningKeyPassPhrase() getConfirmSigningKeyPassPhrase} */
    private String confirmSigningKeyPassPhrase = "";
    /** {@link #getAssertionStoreProperties() getAssertionStoreProperties} */
    private String assertionStoreProperties = "";

    /**
     * @return the sourceSiteEnabled
     */
    public boolean isSourceSiteEnabled() {
        return sourceSiteEnabled;
    }

    /**
     * @param sourceSiteEnabled
     *            the sourceSiteEnabled to set
     */
    public void setSourceSiteEnabled(boolean sourceSiteEnabled) {
        this.sourceSiteEnabled = sourceSiteEnabled;
    }

    /**
     * @return the sourceSiteUrl
     */
    public String getSourceSiteUrl() {
        return sourceSiteUrl;
    }

    /**
     * @param sourceSiteUrl
     *            the sourceSiteUrl to set
     */
    public void setSourceSiteUrl(String sourceSiteUrl) {
        this.sourceSiteUrl = sourceSiteUrl;
    }

    /**
     * @return the sourceIdHex
     */
    public String getSourceIdHex() {
        // sourceIdHex and sourceIdBase64 are independent fields, and setting one never updates the
        // other. A caller that changes the source ID must therefore set both. For example, the
        // bytes 01 02 03 are "010203" in hex and "AQID" in Base64.
        return sourceIdHex;
    }

    /**
     * @param sourceIdHex
     *            the sourceIdHex to set
     */
    public void setSourceIdHex(String sourceIdHex) {
        this.sourceIdHex = sourceIdHex;
    }

    /**
     * @return the sourceIdBase64
     */
    public String getSourceIdBase64() {
        return sourceIdBase64;
    }

    /**
     * @param sourceIdBase64
     *            the sourceIdBase64 to set
     */
    public void setSourceIdBase64(String sourceIdBase64) {
        this.sourceIdBase64 = sourceIdBase64;
    }

    /**
     * @return the intersiteTransferUris
     */
    public String getIntersiteTransferUris() {
        // Held as a single String with no list format parsed or enforced here; the same applies to
        // assertionRetrievalUris.
        return intersiteTransferUris;
    }

    /**
     * @param intersiteTransferUris
     *            the intersiteTransferUris to set
     */
    public void setIntersiteTransferUris(String intersiteTransferUris) {
        this.intersiteTransferUris = intersiteTransferUris;
    }

    /**
     * @return the itsRequiresSsl
     */
    public boolean isItsRequiresSsl() {
        return itsRequiresSsl;
    }

    /**
     * @param itsRequiresSsl
     *            the itsRequiresSsl to set
     */
    public void setItsRequiresSsl(boolean itsRequiresSsl) {
        this.itsRequiresSsl = itsRequiresSsl;
    }

    /**
     * @return the assertionRetrievalUris
     */
    public String getAssertionRetrievalUris() {
        return assertionRetrievalUris;
    }

    /**
     * @param assertionRetrievalUris
     *            the assertionRetrievalUris to set
     */
    public void setAssertionRetrievalUris(String assertionRetrievalUris) {
        this.assertionRetrievalUris = assertionRetrievalUris;
    }

    /**
     * @return the arsRequiresSsl
     */
    public boolean isArsRequiresSsl() {
        return arsRequiresSsl;
    }

    /**
     * @param arsRequiresSsl
     *            the arsRequiresSsl to set
     */
    public void setArsRequiresSsl(boolean arsRequiresSsl) {
        this.arsRequiresSsl = arsRequiresSsl;
    }

    /**
     * @return the arsRequiresTwoWaySsl
     */
    public boolean isArsRequiresTwoWaySsl() {
        // Stored independently of arsRequiresSsl. Nothing here enforces that requiring two-way SSL
        // also sets the plain SSL flag.
        return arsRequiresTwoWaySsl;
    }

    /**
     * @param arsRequiresTwoWaySsl
     *            the arsRequiresTwoWaySsl to set
     */
    public void setArsRequiresTwoWaySsl(boolean arsRequiresTwoWaySsl) {
        this.arsRequiresTwoWaySsl = arsRequiresTwoWaySsl;
    }

    /**
     * @return the assertionStoreClassName
     */
    public String getAssertionStoreClassName() {
        // Only a name is stored. No class is loaded or checked here.
        return assertionStoreClassName;
    }

    /**
     * @param assertionStoreClassName
     *            the assertionStoreClassName to set
     */
    public void setAssertionStoreClassName(String assertionStoreClassName) {
        this.assertionStoreClassName = assertionStoreClassName;
    }

    /**
     * @return the signingKeyAlias
     */
    public String getSigningKeyAlias() {
        return signingKeyAlias;
    }

    /**
     * @param signingKeyAlias
     *            the signingKeyAlias to set
     */
    public void setSigningKeyAlias(String signingKeyAlias) {
        this.signingKeyAlias = signingKeyAlias;
    }

    /**
     * @return the signingKeyPassPhrase
     */
    public String getSigningKeyPassPhrase() {
        // The signing pass phrase and its confirmation are separate fields that this class never
        // compares.
        return signingKeyPassPhrase;
    }

    /**
     * @param signingKeyPassPhrase
     *            the signingKeyPassPhrase to set
     */
    public void setSigningKeyPassPhrase(String signingKeyPassPhrase) {
        this.signingKeyPassPhrase = signingKeyPassPhrase;
    }

    /**
     * @return the confirmSigningKeyPassPhrase
     */
    public String getConfirmSigningKeyPassPhrase() {
        return confirmSigningKeyPassPhrase;
    }

    /**
     * @param confirmSigningKeyPassPhrase
     *            the confirmSigningKeyPassPhrase to set
     */
    public void setConfirmSigningKeyPassPhrase(String confirmSigningKeyPassPhrase) {
        this.confirmSigningKeyPassPhrase = confirmSigningKeyPassPhrase;
    }

    /**
     * @return the assertionStoreProperties
     */
    public String getAssertionStoreProperties() {
        // Kept as one raw String with no parsing here, so its format is up to whoever reads it.
        return assertionStoreProperties;
    }

    /**
     * @param assertionStoreProperties
     *            the assertionStoreProperties to set
     */
    public void setAssertionStoreProperties(String assertionStoreProperties) {
        this.assertionStoreProperties = assertionStoreProperties;
    }

}
