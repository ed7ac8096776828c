package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Session variant of downloadObject, with the token in place of the user and password.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"reportAbsolutePath", "bipSessionToken"})
@XmlRootElement(name = "downloadObjectInSession")
public class DownloadObjectInSession
{

	@XmlElement(required = true)
	protected String reportAbsolutePath;
	// The token is not validated here; null simply leaves the element out.
	@XmlElement(required = true)
	protected String bipSessionToken;

	/**
	 * Gets the value of the reportAbsolutePath property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getReportAbsolutePath()
	{
		return reportAbsolutePath;
	}

	/**
	 * Sets the value of the reportAbsolutePath property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setReportAbsolutePath(String value)
	{
		this.reportAbsolutePath = value;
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
