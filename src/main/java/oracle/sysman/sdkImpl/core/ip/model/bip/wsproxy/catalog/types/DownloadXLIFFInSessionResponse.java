package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Response wrapper for the XLIFF bytes returned by the session call.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"downloadXLIFFInSessionReturn"})
@XmlRootElement(name = "downloadXLIFFInSessionResponse")
public class DownloadXLIFFInSessionResponse
{

	// Base64 content decoded into bytes; null if the element is absent.
	@XmlElement(required = true)
	protected byte[] downloadXLIFFInSessionReturn;

	/**
	 * Gets the value of the downloadXLIFFInSessionReturn property.
	 * 
	 * @return possible object is byte[]
	 */
	public byte[] getDownloadXLIFFInSessionReturn()
	{
		return downloadXLIFFInSessionReturn;
	}

	/**
	 * Sets the value of the downloadXLIFFInSessionReturn property.
	 * 
	 * @param value
	 *            allowed object is byte[]
	 */
	public void setDownloadXLIFFInSessionReturn(byte[] value)
	{
		// Keeps the caller's array, not a copy.
		this.downloadXLIFFInSessionReturn = value;
	}

}
