package oracle.sysman.connector.registry.model;

import java.util.List;

/**
 * Settings of an event connector: whether it brings a new target type, login and HTTP login
 * details, configuration data, the event services it calls, the target response script and a base
 * URL. Event services have no setter in this interface; callers add to the list returned by
 * getEventService, which changes the stored object.
 */
public interface EventConnector {
	
	/**
	  * Gets the "IsNewTargetType" property.
	  * 
	  * @return
	  *     returns a boolean
	  */
	 boolean isIsNewTargetType();

	 /**
	  * Sets the "IsNewTargetType" property.
	  * 
	  * @param IsNewTargetType
	  *     allowed object is
	  *     boolean
	  */
	 void setIsNewTargetType(boolean value);
	 	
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
	  * Gets the "ConfigData" property.
	  * 
	  * @return
	  *     returns a ConfigData
	  */
	 ConfigData getConfigData();

	 /**
	  * Sets the "ConfigData" property.
	  * 
	  * @param ConfigData
	  *     allowed object is
	  *     ConfigData
	  */
	 void setConfigData(ConfigData value);

	 
	 /**
	  * Gets the value of the EventService property.
	  * 
	  * <p>
	  * This accessor method returns a reference to the live list,
	  * not a snapshot. Therefore any modification you make to the
	  * returned list will be present inside the JAXB object.
	  * This is why there is not a <CODE>set</CODE> method for the EventService property.
	  * 
	  * <p>
	  * For example, to add a new item, do as follows:
	  * <pre>
	  *    getEventService().add(newItem);
	  * </pre>
	  * 
	  * 
	  * <p>
	  * Objects of the following type(s) are allowed in the list
	  * {@link EventService }
	  * 
	  * 
	  */
	 List getEventService();

	/**
	  * Gets the "TargetResponse" property.
	  * 
	  * @return
	  *     returns a Response
	  */
	 Response getTargetResponse();
	
	 /**
	  * Sets the "TargetResponse" property.
	  * 
	  * @param TargetResponse
	  *     allowed object is
	  *     Response
	  */
	 void setTargetResponse(Response value);
	 
	 /**
	  * Gets the baseURL property.
	  * 
	  * 
	  * @return
	  *     returns a String
	  */
	 String getBaseURL();

	 /**
	  * Sets the baseURL property.
	  * 
	  * @param BaseURL
	  *     allowed object is
	  *     String
	  */
	 void setBaseURL(String value);
	 	 
}
