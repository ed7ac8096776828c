package oracle.sysman.connector.registry.model;

import java.util.List;

/**
 * Settings of a ticketing connector: login and HTTP login details, an external URL, a base URL and
 * its ticketing services. Services have no setter in this interface; callers add to the list
 * returned by getTicketingService, which changes the stored object.
 */
public interface TicketingConnector {
		
	/**
	  * Gets the "Authentication" property.
	  * 
	  * @return
	  *     returns a Authentication
	  */
	 Authentication getAuthentication();

	 /**
	  * Sets the "Authentication" property.
	  * 
	  * @param Authentication
	  *     allowed object is
	  *     Authentication
	  */
	 void setAuthentication(Authentication value);

	 /**
	  * Gets the "HTTPAuthentication" property.
	  * 
	  * @return
	  *     returns a Authentication
	  */
	 Authentication getHTTPAuthentication();

	 /**
	  * Sets the "HTTPAuthentication" property.
	  * 
	  * @param HTTPAuthentication
	  *     allowed object is
	  *     Authentication
	  */
	 void setHTTPAuthentication(Authentication value);


	 /**
	  * Gets the "ExternalURL" property.
	  * 
	  * @return
	  *     returns a ExternalURL
	  */
	 ExternalURL getExternalURL();

	 /**
	  * Sets the "ExternalURL" property.
	  * 
	  * @param ExternalURL
	  *     allowed object is
	  *     ExternalURL
	  */
	 void setExternalURL(ExternalURL value);

	 /*
	  * Gets the "baseURL" property.
	  * 
	  * 
	  * @return
	  *     returns a String
	  */
	 String getBaseURL();

	 /**
	  * Sets the "baseURL" property.
	  * 
	  * 
	  * @param baseURL
	  *     allowed object is
	  *     String
	  */
	 void setBaseURL(String value);

	    
	 /**
	  * Gets the value of the TicketingService property.
	  * 
	  * <p>
	  * This accessor method returns a reference to the live list,
	  * not a snapshot. Therefore any modification you make to the
	  * returned list will be present inside the JAXB object.
	  * This is why there is not a <CODE>set</CODE> method for the TicketingService property.
	  * 
	  * <p>
	  * For example, to add a new item, do as follows:
	  * <pre>
	  *    getTicketingService().add(newItem);
	  * </pre>
	  * 
	  * 
	  * <p>
	  * Objects of the following type(s) are allowed in the list
	  * {@link TicketingService }
	  * 
	  * 
	  */
	 List getTicketingService();


	
}
