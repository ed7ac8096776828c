package oracle.sysman.connector.event.common;

import java.util.List;

import oracle.sysman.connector.common.ManagementConnectorService;

public interface EventConnectorService extends ManagementConnectorService {
    /**
     * A constant in an interface, so every implementor sees it as true.
     */
    public static final boolean DEBUG = true;
    
	// returns alerts that are new i.e. their alert id is null 
    public List getNewAlerts() throws Exception;
	// returns alerts that have been updated i.e. their alert id is set
	public List getUpdatedAlerts() throws Exception;
	// writes back alerts to the EM management interface
	public void acknowledgeAlerts(List alerts) throws Exception;
	// returns true if new alerts becomes available with a call to the EM web service 
	public boolean pollData();
}
