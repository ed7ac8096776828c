package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Session variant of downloadXLIFF, with the token in place of the user and password.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"objectAbsolutePath", "locale", "bipSessionToken"})
@XmlRootElement(name = "downloadXLIFFInSession")
public class DownloadXLIFFInSession
{

	@XmlElement(required = true)
	protected String objectAbsolutePath;
	// The locale string is forwarded unchanged.
	@XmlElement(required = true)
	protected String locale;
	// The token is not checked for null or empty before sending.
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
