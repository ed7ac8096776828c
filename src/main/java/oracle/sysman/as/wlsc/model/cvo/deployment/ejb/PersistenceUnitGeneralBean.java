package oracle.sysman.as.wlsc.model.cvo.deployment.ejb;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.deployment.AppConfigProperty;

/**
 * Detail model for a persistence unit. String fields start as empty strings rather than null, so a
 * view can render them before any setter runs, but setters accept null and replace the default.
 */
public class PersistenceUnitGeneralBean extends ConsoleValueObject {

    /**
     * Starts false.
     */
    private boolean thirdParty;

    private String name = "";

    private String provider = "";

    private String description = "";

    private String transactionType = "";

    /**
     * Starts as an empty list this object owns; the getter returns that same list, so callers that
     * add to it change this bean.
     */
    private List<AppConfigProperty> vendorPropertiesContents = new ArrayList<AppConfigProperty>();

    private String jtaDataSource = "";

    private String nonJtaDataSource = "";

    /**
     * typeJTA is not derived from transactionType; the two are set independently and can disagree.
     */
    private boolean typeJTA;

    /**
     * @return the thirdParty
     */
    public boolean isThirdParty() {
        return thirdParty;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the provider
     */
    public String getProvider() {
        return provider;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @return the transactionType
     */
    public String getTransactionType() {
        return transactionType;
    }

    /**
     * @return the vendorPropertiesContents
     */
    public List<AppConfigProperty> getVendorPropertiesContents() {
        return vendorPropertiesContents;
    }

    /**
     * @param thirdParty
     *            the thirdParty to set
     */
    public void setThirdParty(boolean thirdParty) {
        this.thirdParty = thirdParty;
    }

    /**
     * @param name
     *            the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param provider
     *            the provider to set
     */
    public void setProvider(String provider) {
        this.provider = provider;
    }

    /**
     * @param description
     *            the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @param transactionType
     *            the transactionType to set
     */
    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    /**
     * @param vendorPropertiesContents
     *            the vendorPropertiesContents to set
     */
    public void setVendorPropertiesContents(List<AppConfigProperty> vendorPropertiesContents) {
        // Stores the given reference, not a copy, so later changes by the caller show through;
        // null replaces the empty default.
        this.vendorPropertiesContents = vendorPropertiesContents;
    }

    /**
     * @param jtaDataSource
     *            the jtaDataSource to set
     */
    public void setJtaDataSource(String jtaDataSource) {
        this.jtaDataSource = jtaDataSource;
    }

    /**
     * @return the jtaDataSource
     */
    public String getJtaDataSource() {
        return jtaDataSource;
    }

    /**
     * @param nonJtaDataSource
     *            the nonJtaDataSource to set
     */
    public void setNonJtaDataSource(String nonJtaDataSource) {
        this.nonJtaDataSource = nonJtaDataSource;
    }

    /**
     * @return the nonJtaDataSource
     */
    public String getNonJtaDataSource() {
        return nonJtaDataSource;
    }

    /**
     * @param typeJTA
     *            the typeJTA to set
     */
    public void setTypeJTA(boolean typeJTA) {
        this.typeJTA = typeJTA;
    }

    /**
     * @return the typeJTA
     */
    public boolean isTypeJTA() {
        return typeJTA;
    }
}
