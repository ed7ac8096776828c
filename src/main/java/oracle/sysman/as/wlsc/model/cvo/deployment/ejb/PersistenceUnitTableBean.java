package oracle.sysman.as.wlsc.model.cvo.deployment.ejb;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

/**
 * Table row for a persistence unit. Unlike PersistenceUnitGeneralBean, its fields have no
 * initializer and read null until set.
 */
public class PersistenceUnitTableBean extends ConsoleValueObject {

    private String provider;

    private String description;

    private String transactionType;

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
     * @return the transactionType
     */
    public String getTransactionType() {
        return transactionType;
    }
}
