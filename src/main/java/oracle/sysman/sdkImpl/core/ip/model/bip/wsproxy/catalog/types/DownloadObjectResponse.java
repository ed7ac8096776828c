package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Response wrapper for the raw bytes returned by downloadObject.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"downloadObjectReturn"})
@XmlRootElement(name = "downloadObjectResponse")
public class DownloadObjectResponse
{

	// A missing element gives null, and an empty element gives a zero-length array.
	@XmlElement(required = true)
	protected byte[] downloadObjectReturn;

	/**
	 * Gets the value of the downloadObjectReturn property.
	 * 
	 * @return possible object is byte[]
	 */
	public byte[] getDownloadObjectReturn()
	{
		return downloadObjectReturn;
	}

	/**
	 * Sets the value of the downloadObjectReturn property.
	 * 
	 * @param value
	 *            allowed object is byte[]
	 */
	public void setDownloadObjectReturn(byte[] value)
	{
		this.downloadObjectReturn = value;
	}

}
