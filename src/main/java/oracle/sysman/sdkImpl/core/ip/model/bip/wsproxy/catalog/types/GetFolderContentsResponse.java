package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Response wrapper holding the CatalogContents structure returned by getFolderContents.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"getFolderContentsReturn"})
@XmlRootElement(name = "getFolderContentsResponse")
public class GetFolderContentsResponse
{

	// Null when the response has no such element, since required is not enforced on unmarshalling.
	@XmlElement(required = true)
	protected CatalogContents getFolderContentsReturn;

	/**
	 * Gets the value of the getFolderContentsReturn property.
	 * 
	 * @return possible object is {@link CatalogContents }
	 * 
	 */
	public CatalogContents getGetFolderContentsReturn()
	{
		return getFolderContentsReturn;
	}

	/**
	 * Sets the value of the getFolderContentsReturn property.
	 * 
	 * @param value
	 *            allowed object is {@link CatalogContents }
	 * 
	 */
	public void setGetFolderContentsReturn(CatalogContents value)
	{
		this.getFolderContentsReturn = value;
	}

}
