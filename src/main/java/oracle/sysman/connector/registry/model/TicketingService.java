package oracle.sysman.connector.registry.model;

/**
 * One service call of the ticketing connector, described by its method, web service endpoint and
 * SOAPAction value.
 */
public interface TicketingService {

	  /**
	   * Gets the "Method" property.
	   * 
	   * @return 	returns a string
	   */
	  String getMethod();

	  /**
	   * Sets the "Method" property.
	   * 
	   * @param Method
	   *     allowed object is
	   *     String
	   */
	  void setMethod(String value);

	  /**
	   * Gets the "WebServiceEndpoint" property.
	   * 
	   * @return 	returns a string
	   */
	  String getWebServiceEndpoint();

	  /**
	   * Sets the "WebServiceEndpoint" property.
	   * 
	   * @param WebServiceEndpoint
	   *     allowed object is
	   *     String
	   */
	  void setWebServiceEndpoint(String value);

	  /**
	   * Gets the "SOAPAction" property.
	   * 
	   * @return 	returns a string
	   */
	  String getSOAPAction();

	  /**
	   * Sets the "SOAPAction" property.
	   * 
	   * @param SOAPAction
	   *     allowed object is
	   *     String
	   */
	  void setSOAPAction(String value);
	
}
