package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Response wrapper for the raw bytes returned by downloadObjectInSession.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"downloadObjectInSessionReturn"})
@XmlRootElement(name = "downloadObjectInSessionResponse")
public class DownloadObjectInSessionResponse
{

	// Decoded from base64, so the array holds the object bytes, not the encoded text.
	@XmlElement(required = true)
	protected byte[] downloadObjectInSessionReturn;

	/**
	 * Gets the value of the downloadObjectInSessionReturn property.
	 * 
	 * @return possible object is byte[]
	 */
	public byte[] getDownloadObjectInSessionReturn()
	{
		return downloadObjectInSessionReturn;
	}

	/**
	 * Sets the value of the downloadObjectInSessionReturn property.
	 * 
	 * @param value
	 *            allowed object is byte[]
	 */
	public void setDownloadObjectInSessionReturn(byte[] value)
	{
		// Holds the given array by reference.
		this.downloadObjectInSessionReturn = value;
	}

}
