package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Session variant of deleteObject: the token replaces the user and password elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"objectAbsolutePath", "bipSessionToken"})
@XmlRootElement(name = "deleteObjectInSession")
public class DeleteObjectInSession
{

	@XmlElement(required = true)
	protected String objectAbsolutePath;
	// Required in the schema only; a null token is not refused here.
	@XmlElement(required = true)
	protected String bipSessionToken;

	/**
	 * Gets the value of the objectAbsolutePath property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getObjectAbsolutePath()
	{
		return objectAbsolutePath;
	}

	/**
	 * Sets the value of the objectAbsolutePath property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setObjectAbsolutePath(String value)
	{
		this.objectAbsolutePath = value;
	}

	/**
	 * Gets the value of the bipSessionToken property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getBipSessionToken()
	{
		return bipSessionToken;
	}

	/**
	 * Sets the value of the bipSessionToken property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setBipSessionToken(String value)
	{
		this.bipSessionToken = value;
	}

}
