package oracle.sysman.connector.registry.model;

/**
 * Top-level connector description: name, version, description and category, plus an event
 * connector part and a ticketing connector part. Nothing here requires either part to be present;
 * either getter may return null if never set.
 */
public interface ManagementConnectorType {
	
	/**
     * Gets the "Name" property.
     * 
     * @return
     *     returns a string
     */
    String getName();

    /**
     * Sets the "Name" property.
     * 
     * @param Name
     *     allowed object is
     *     String
     */
    void setName(String value);

    /**
     * Gets the "Version" property.
     * 
     * @return
     *     returns a string
     */
    String getVersion();

    /**
     * Sets the "Version" property.
     * 
     * @param Version
     *     allowed object is
     *     String
     */
    void setVersion(String value);

    /**
     * Gets the "Description" property.
     * 
     * @return
     *     returns a string
     */
    String getDescription();

    /**
     * Sets the "Description" property.
     * 
     * @param Description
     *     allowed object is
     *     String
     */
    void setDescription(String value);

    /**
     * Gets the "Category" property.
     * 
     * @return
     *     returns a string
     */
    String getCategory();

    /**
     * Sets the "Category" property.
     * 
     * @param Category
     *     allowed object is
     *     String
     */
    void setCategory(String value);

    /**
     * Gets the "EventConnector" property.
     * 
     * @return
     *     returns a EventConnector
     */
    EventConnector getEventConnector();

    /**
     * Sets the "EventConnector" property.
     * 
     * @param EventConnector
     *     allowed object is
     *     EventConnector
     */
    void setEventConnector(EventConnector value);

    /**
     * Gets the "TicketingConnector" property.
     * 
     * @return
     *     returns a TicketingConnector
     */
    TicketingConnector getTicketingConnector();

    /**
     * Sets the "TicketingConnector" property.
     * 
     * @param TicketingConnector
     *     allowed object is
     *     TicketingConnector
     */
    void setTicketingConnector(TicketingConnector ticketingConnector);
	
}
