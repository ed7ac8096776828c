package oracle.sysman.apm.access.iface;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import oracle.sysman.apm.model.types.ApmException;

/**
 * A structured fault for the delete operation
 *
 *
 * <p>Java class for deleteFault complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "deleteFault", propOrder = {
	"deleteFault"
})
public class DeleteFault {

	// Required in the schema, so marshalling expects it to be set.
	@XmlElement(required = true)
	protected ApmException deleteFault;

	/**
	 * Gets the value of the deleteFault property.
	 *
	 * @return
	 *     possible object is
	 *     {@link ApmException }
	 *
	 */
	public ApmException getDeleteFault() {
		return deleteFault;
	}

	/**
	 * Sets the value of the deleteFault property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link ApmException }
	 *
	 */
	public void setDeleteFault(ApmException value) {
		this.deleteFault = value;
	}

}
