package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Response wrapper for the XLIFF bytes returned by downloadXLIFF.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"downloadXLIFFReturn"})
@XmlRootElement(name = "downloadXLIFFResponse")
public class DownloadXLIFFResponse
{

	// Base64 content decoded into bytes; null if the element is absent.
	@XmlElement(required = true)
	protected byte[] downloadXLIFFReturn;

	/**
	 * Gets the value of the downloadXLIFFReturn property.
	 * 
	 * @return possible object is byte[]
	 */
	public byte[] getDownloadXLIFFReturn()
	{
		return downloadXLIFFReturn;
	}

	/**
	 * Sets the value of the downloadXLIFFReturn property.
	 * 
	 * @param value
	 *            allowed object is byte[]
	 */
	public void setDownloadXLIFFReturn(byte[] value)
	{
		this.downloadXLIFFReturn = value;
	}

}
