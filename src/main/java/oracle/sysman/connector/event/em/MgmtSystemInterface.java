package oracle.sysman.connector.event.em;

import oracle.sysman.connector.event.core.EventConnectorException;
import oracle.sysman.connector.event.core.ResultAlert;
import oracle.sysman.emWebservices.inbound.consumingExternalAlerts.Alert;

/**
 * <PRE>
 * <B>ClassName</B>:
 *   MgmtSystemInterface interface to em system.
 *
 * <B>Description</B>:
 *   MgmtSystemInterface should be implemented by the management system
 *   that receives the connector's alerts.
 * </PRE>
 */
public interface MgmtSystemInterface {

	/**
	 * Returns the resultAlert it was given, with its status filled in. Implementations may throw
	 * when resultAlert is null.
	 */
	public ResultAlert notifyAlertAvailable(Alert alert, ResultAlert resultAlert) throws EventConnectorException;
}
