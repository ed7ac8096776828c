package oracle.sysman.apm.access.iface;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import oracle.sysman.apm.model.types.ApmException;

/**
 * A structured fault for the create operation
 *
 *
 * <p>Java class for putFault complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "putFault", propOrder = {
	"createFault"
})
public class PutFault {

	// Required in the schema; holds the error detail of a failed put.
	@XmlElement(required = true)
	protected ApmException createFault;

	/**
	 * Gets the value of the createFault property.
	 *
	 * @return
	 *     possible object is
	 *     {@link ApmException }
	 *
	 */
	public ApmException getCreateFault() {
		return createFault;
	}

	/**
	 * Sets the value of the createFault property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link ApmException }
	 *
	 */
	public void setCreateFault(ApmException value) {
		this.createFault = value;
	}

}
