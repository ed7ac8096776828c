package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Response wrapper holding the single string returned by createObject.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"createObjectReturn"})
@XmlRootElement(name = "createObjectResponse")
public class CreateObjectResponse
{

	// A response that lacks this element unmarshals to null rather than failing.
	@XmlElement(required = true)
	protected String createObjectReturn;

	/**
	 * Gets the value of the createObjectReturn property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCreateObjectReturn()
	{
		return createObjectReturn;
	}

	/**
	 * Sets the value of the createObjectReturn property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCreateObjectReturn(String value)
	{
		this.createObjectReturn = value;
	}

}
