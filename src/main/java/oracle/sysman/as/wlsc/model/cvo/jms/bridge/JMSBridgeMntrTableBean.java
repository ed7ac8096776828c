/*
 * Holds one row of a monitoring table: a map of server URLs, a state and a description. The map is
 * stored by reference, not copied. The description accessors override the inherited ones, so the
 * value is kept in this class's field.
 */
package oracle.sysman.as.wlsc.model.cvo.jms.bridge;

import java.util.Map;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class JMSBridgeMntrTableBean extends ConsoleValueObject
{
	private Map _serverUrlMap;
	private String _state;
    private String _description;
    
	public JMSBridgeMntrTableBean ()
	{
	}
	
    @Override
    public String getDescription() {
        return _description;
    }
    @Override
    public void setDescription(String description) {
        this._description = description;
    }	
	public Map getServerUrlMap() {
		return _serverUrlMap;
	}	
	public void setServerUrlMap(Map serverUrlMap) {
		this._serverUrlMap = serverUrlMap;
	}
	
	public String getState() {
		return _state;
	}
	public void setState(String state) {
		_state = state;
	}
}
