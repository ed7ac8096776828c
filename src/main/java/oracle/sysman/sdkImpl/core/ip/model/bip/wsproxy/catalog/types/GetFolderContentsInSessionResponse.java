package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Response wrapper holding the CatalogContents structure returned by the session call.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"getFolderContentsInSessionReturn"})
@XmlRootElement(name = "getFolderContentsInSessionResponse")
public class GetFolderContentsInSessionResponse
{

	// A complex CatalogContents child; a missing element leaves it null, so callers must check for
	// null before reading it.
	@XmlElement(required = true)
	protected CatalogContents getFolderContentsInSessionReturn;

	/**
	 * Gets the value of the getFolderContentsInSessionReturn property.
	 * 
	 * @return possible object is {@link CatalogContents }
	 * 
	 */
	public CatalogContents getGetFolderContentsInSessionReturn()
	{
		return getFolderContentsInSessionReturn;
	}

	/**
	 * Sets the value of the getFolderContentsInSessionReturn property.
	 * 
	 * @param value
	 *            allowed object is {@link CatalogContents }
	 * 
	 */
	public void setGetFolderContentsInSessionReturn(CatalogContents value)
	{
		this.getFolderContentsInSessionReturn = value;
	}

}
