/*
 * Maps the deleteObjectInSessionResponse XML element to Java through JAXB, carrying one boolean
 * result; with field access, JAXB reads and writes the field directly rather than through the
 * accessors below.
 */
package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.catalog.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"deleteObjectInSessionReturn"})
@XmlRootElement(name = "deleteObjectInSessionResponse")
public class DeleteObjectInSessionResponse
{

	// Being a primitive, this reads false on a new object and when the element is absent, so a
	// missing result cannot be told apart from an explicit false.
	protected boolean deleteObjectInSessionReturn;

	/**
	 * Gets the value of the deleteObjectInSessionReturn property.
	 * 
	 */
	public boolean isDeleteObjectInSessionReturn()
	{
		return deleteObjectInSessionReturn;
	}

	/**
	 * Sets the value of the deleteObjectInSessionReturn property.
	 * 
	 */
	public void setDeleteObjectInSessionReturn(boolean value)
	{
		this.deleteObjectInSessionReturn = value;
	}

}
