package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB wrapper for the downloadXLIFF request: object path, locale and inline credentials.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"objectAbsolutePath", "locale", "userID", "password"})
@XmlRootElement(name = "downloadXLIFF")
public class DownloadXLIFF
{

	@XmlElement(required = true)
	protected String objectAbsolutePath;
	// The locale is passed as a free string with no format check here.
	@XmlElement(required = true)
	protected String locale;
	@XmlElement(required = true)
	protected String userID;
	// The password is sent as plain element text.
	@XmlElement(required = true)
	protected String password;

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
	 * Gets the value of the locale property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getLocale()
	{
		return locale;
	}

	/**
	 * Sets the value of the locale property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setLocale(String value)
	{
		this.locale = value;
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
