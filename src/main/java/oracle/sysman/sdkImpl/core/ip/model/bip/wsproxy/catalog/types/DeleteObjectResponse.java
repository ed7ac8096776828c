/*
 * JAXB binding for the deleteObjectResponse root element, holding one boolean result that JAXB
 * reads and writes through the field itself rather than through the accessors.
 */
package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"deleteObjectReturn"})
@XmlRootElement(name = "deleteObjectResponse")
public class DeleteObjectResponse
{

	// Defaults to false, so a response lacking this element looks the same as one reporting false.
	protected boolean deleteObjectReturn;

	/**
	 * Gets the value of the deleteObjectReturn property.
	 * 
	 */
	public boolean isDeleteObjectReturn()
	{
		return deleteObjectReturn;
	}

	/**
	 * Sets the value of the deleteObjectReturn property.
	 * 
	 */
	public void setDeleteObjectReturn(boolean value)
	{
		this.deleteObjectReturn = value;
	}

}
