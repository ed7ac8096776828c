package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Session variant of getFolderContents, with the token in place of the user and password.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"folderAbsolutePath", "bipSessionToken"})
@XmlRootElement(name = "getFolderContentsInSession")
public class GetFolderContentsInSession
{

	@XmlElement(required = true)
	protected String folderAbsolutePath;
	// The token is required in the schema but is not enforced on marshalling.
	@XmlElement(required = true)
	protected String bipSessionToken;

	/**
	 * Gets the value of the folderAbsolutePath property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getFolderAbsolutePath()
	{
		return folderAbsolutePath;
	}

	/**
	 * Sets the value of the folderAbsolutePath property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setFolderAbsolutePath(String value)
	{
		this.folderAbsolutePath = value;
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
