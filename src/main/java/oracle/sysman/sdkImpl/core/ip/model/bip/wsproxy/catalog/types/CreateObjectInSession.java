package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Session variant of createObject: the bipSessionToken element takes the place of the userID and
 * password elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"folderAbsolutePathURL", "objectName", "objectType", "objectDescription", "objectData", "bipSessionToken"})
@XmlRootElement(name = "createObjectInSession")
public class CreateObjectInSession
{

	@XmlElement(required = true)
	protected String folderAbsolutePathURL;
	@XmlElement(required = true)
	protected String objectName;
	@XmlElement(required = true)
	protected String objectType;
	@XmlElement(required = true)
	protected String objectDescription;
	// Marshalled as base64 text; a null array leaves the element out, while a zero-length array
	// gives an empty element.
	@XmlElement(required = true)
	protected byte[] objectData;
	// The token is sent as plain element text, with no check for null or empty before marshalling.
	@XmlElement(required = true)
	protected String bipSessionToken;

	/**
	 * Gets the value of the folderAbsolutePathURL property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getFolderAbsolutePathURL()
	{
		return folderAbsolutePathURL;
	}

	/**
	 * Sets the value of the folderAbsolutePathURL property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setFolderAbsolutePathURL(String value)
	{
		this.folderAbsolutePathURL = value;
	}

	/**
	 * Gets the value of the objectName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getObjectName()
	{
		return objectName;
	}

	/**
	 * Sets the value of the objectName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setObjectName(String value)
	{
		this.objectName = value;
	}

	/**
	 * Gets the value of the objectType property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getObjectType()
	{
		return objectType;
	}

	/**
	 * Sets the value of the objectType property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setObjectType(String value)
	{
		this.objectType = value;
	}

	/**
	 * Gets the value of the objectDescription property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getObjectDescription()
	{
		return objectDescription;
	}

	/**
	 * Sets the value of the objectDescription property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setObjectDescription(String value)
	{
		this.objectDescription = value;
	}

	/**
	 * Gets the value of the objectData property.
	 * 
	 * @return possible object is byte[]
	 */
	public byte[] getObjectData()
	{
		return objectData;
	}

	/**
	 * Sets the value of the objectData property.
	 * 
	 * @param value
	 *            allowed object is byte[]
	 */
	public void setObjectData(byte[] value)
	{
		// Keeps a reference to the given array, not a copy.
		this.objectData = value;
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
