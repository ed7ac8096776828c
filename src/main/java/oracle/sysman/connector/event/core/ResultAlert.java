/*
 * Carries the outcome of handling one alert through the IAlertResultInfo contract: its
 * acknowledgement id, alert id, GUID string, XML text and the EM Alert object, plus a numeric
 * return code and error text. Fields are public and are also reachable through the accessors.
 */
package oracle.sysman.connector.event.core;

import oracle.sysman.emWebservices.inbound.consumingExternalAlerts.Alert;

import org.w3c.dom.Element;

public class ResultAlert implements IAlertResultInfo {

	public String ackId ;
	public String alertId;
	public String alertXmlElement ;	
	public String guiid ;
	public Element alertDataXmlElement ;
	
	/**
	 * Starts at 0 with an empty error message until a caller records a result.
	 */
	public int returnId = 0 ;
	public String errorMessage = "" ;
	private Alert emAlert ;
	
	@Override
	public String getAckId() {
		return ackId;
	}
	@Override
	public void setAckId(String ackId) {
		this.ackId = ackId;
	}
	
	@Override
	public String getAlertXmlElement() {
		return alertXmlElement;
	}
	@Override
	public void setAlertXmlElement(String alertXmlElement) {
		this.alertXmlElement = alertXmlElement;
	}

	@Override
	public String getGuiid() {
		return guiid;
	}
	@Override
	public void setGuiid(String guiid) {
		this.guiid = guiid;
	}
	public String getErrorMessage() {
		return errorMessage;
	}
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	public int getReturnId() {
		return returnId;
	}
	public void setReturnId(int returnId) {
		this.returnId = returnId;
	}
	@Override
	public String getAlertId() {
		return alertId;
	}
	@Override
	public void setAlertId(String alertId) {
		this.alertId = alertId;
	}
	public Alert getEmAlert() {
		return emAlert;
	}
	public void setEmAlert(Alert emAlert) {
		this.emAlert = emAlert;
	}
}
