/*
 * Holds an event connector's settings in plain fields. The new-target-type flag is kept as a
 * nullable Boolean so that an unset value stays distinct: isIsNewTargetType reports false when it
 * is unset, while the underscore accessors read and write the raw object. The event service list
 * starts empty and is returned live, so additions go into this object.
 */
package oracle.sysman.connector.registry.model;

import java.util.ArrayList;
import java.util.List;

public class EventConnectorImpl implements EventConnector{
	
	/**
	 * Null until one of the two setters runs.
	 */
	private Boolean _IsNewTargetType;
    private Authentication _Authentication;									
    private Authentication _HTTPAuthentication;									
    private ConfigData _ConfigData;											
    private List _EventService = new ArrayList();
    private Response _TargetResponse;
    private String _BaseURL;
    
	public boolean isIsNewTargetType() {
		if (_IsNewTargetType != null) {
			return _IsNewTargetType.booleanValue();
		} else {
			return false;
		}
	}
	public void setIsNewTargetType(boolean value) {
		_IsNewTargetType = new Boolean(value);
	}
	/**
	 * Returns null when nothing has been set, unlike isIsNewTargetType, which returns false in
	 * that case.
	 */
	public Boolean _getIsNewTargetType() {
		return _IsNewTargetType;
	}
	/**
	 * Accepts null, which returns the flag to its unset state.
	 */
	public void _setIsNewTargetType(Boolean value) {
		_IsNewTargetType = value;
	}

	public Authentication getAuthentication() {
		return _Authentication;
	}

	public void setAuthentication(Authentication value) {
		_Authentication = value;
	}

	public Authentication getHTTPAuthentication() {
		return _HTTPAuthentication;
	}

	public void setHTTPAuthentication(Authentication value) {
		_HTTPAuthentication = value;
	}

	public ConfigData getConfigData() {
		return _ConfigData;
	}

	public void setConfigData(ConfigData value) {
		_ConfigData = value;
	}

	public List getEventService() {
		return _EventService;
	}
	public void setEventService(List value) {
		_EventService = value;
	}
	public Response getTargetResponse() {
		return _TargetResponse;
	}
	public void setTargetResponse(Response value) {
		_TargetResponse = value;
	}
	
	public String getBaseURL() {
		return _BaseURL;
	}
	public void setBaseURL(String value) {
		_BaseURL = value;
	}
    
    
}
