package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB wrapper for the downloadObject request; the target is named reportAbsolutePath even though
 * the operation is called downloadObject.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"reportAbsolutePath", "userID", "password"})
@XmlRootElement(name = "downloadObject")
public class DownloadObject
{

	@XmlElement(required = true)
	protected String reportAbsolutePath;
	@XmlElement(required = true)
	protected String userID;
	// The credentials are sent as plain element text with every call.
	@XmlElement(required = true)
	protected String password;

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
