/*
 * Stores a management connector's name, version, description and category, together with its event
 * and ticketing connector parts, in plain fields with no validation or defaults. Each part starts
 * null and is set on its own, so a connector can hold an event connector, a ticketing connector,
 * both, or neither.
 */
package oracle.sysman.connector.registry.model;

public class ManagementConnectorTypeImpl implements ManagementConnectorType {

	private String _Name;
    private String _Version;
	private String _Description;
	private String _Category;
	private EventConnector _EventConnector;
	private TicketingConnector _TicketingConnector;
	
	public String getName() {
		return _Name;
	}
	public void setName(String value) {
		_Name = value;
	}
	public String getVersion() {
		return _Version;
	}
	public void setVersion(String value) {
		_Version = value;
	}
	public String getDescription() {
		return _Description;
	}
	public void setDescription(String value) {
		_Description = value;
	}
	public String getCategory() {
		return _Category;
	}
	public void setCategory(String value) {
		_Category = value;
	}
	public EventConnector getEventConnector() {
		return _EventConnector;
	}
	public void setEventConnector(EventConnector value) {
		_EventConnector = value;
	}
	public TicketingConnector getTicketingConnector() {
		return _TicketingConnector;
	}
	public void setTicketingConnector(TicketingConnector value) {
		_TicketingConnector = value;
	}
	
	
}
