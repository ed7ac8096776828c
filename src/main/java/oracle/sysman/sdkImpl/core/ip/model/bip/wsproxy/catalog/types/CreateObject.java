package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB wrapper for the createObject request element, bound through its fields; the getters and
 * setters are not used for binding, so renaming them does not change the XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "folderAbsolutePathURL", "objectName", "objectType", "objectDescription", "objectData", "userID", "password" })
@XmlRootElement(name = "createObject")
public class CreateObject
{

	// required = true marks the element as mandatory in the generated schema, but a null value is
	// not rejected on marshalling here; the element is simply left out.
	@XmlElement(required = true)
	protected String folderAbsolutePathURL;
	@XmlElement(required = true)
	protected String objectName;
	@XmlElement(required = true)
	protected String objectType;
	@XmlElement(required = true)
	protected String objectDescription;
	// A byte[] field maps to xs:base64Binary, so the content is base64 encoded in the XML and the
	// payload grows by about a third, e.g. 3000 bytes become 4000 characters.
	@XmlElement(required = true)
	protected byte[] objectData;
	@XmlElement(required = true)
	protected String userID;
	@XmlElement(required = true)
	protected String password;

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
		// Stores the caller's array itself, so later changes to that array show up in the request
		// that is sent.
		this.objectData = value;
	}

	/**
	 * Gets the value of the userID property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getUserID()
	{
		return userID;
	}

	/**
	 * Sets the value of the userID property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setUserID(String value)
	{
		this.userID = value;
	}

	/**
	 * Gets the value of the password property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPassword()
	{
		return password;
	}

	/**
	 * Sets the value of the password property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setPassword(String value)
	{
		this.password = value;
	}

}
