/*
 * Defines an alert result that carries the alert XML element as a string, a guid, an
 * acknowledgement id and an alert id, each with a getter and a setter.
 */
package oracle.sysman.connector.event.core;

public interface IAlertResultInfo
{

	/**
	 * @param p_alertXmlElement
	 */
	public void setAlertXmlElement(String p_alertXmlElement);

	/**
	 * @param p_guid
	 */
	public void setGuiid(String p_guid);

	public String getAckId();
	
	public void setAckId(String p_ackId);

	public String getAlertXmlElement();

	public String getGuiid();
	/**
	 * @param p_alertId
	 */
	public void setAlertId(String p_alertId);

	public String getAlertId();

}
