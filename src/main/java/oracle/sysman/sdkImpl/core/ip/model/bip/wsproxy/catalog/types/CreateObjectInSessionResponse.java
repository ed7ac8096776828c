package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Response wrapper holding the single string returned by createObjectInSession.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"createObjectInSessionReturn"})
@XmlRootElement(name = "createObjectInSessionResponse")
public class CreateObjectInSessionResponse
{

	// The returned string is passed on as is; nothing here reads or checks its content.
	@XmlElement(required = true)
	protected String createObjectInSessionReturn;

	/**
	 * Gets the value of the createObjectInSessionReturn property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCreateObjectInSessionReturn()
	{
		return createObjectInSessionReturn;
	}

	/**
	 * Sets the value of the createObjectInSessionReturn property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCreateObjectInSessionReturn(String value)
	{
		this.createObjectInSessionReturn = value;
	}

}
