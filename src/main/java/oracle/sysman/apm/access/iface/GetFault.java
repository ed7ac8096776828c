package oracle.sysman.apm.access.iface;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import oracle.sysman.apm.model.types.ApmException;

/**
 * A structured fault for the read operation
 *
 *
 * <p>Java class for getFault complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getFault", propOrder = {
	"readFault"
})
public class GetFault {

	// Required in the schema; holds the error detail of a failed get.
	@XmlElement(required = true)
	protected ApmException readFault;

	/**
	 * Gets the value of the readFault property.
	 *
	 * @return
	 *     possible object is
	 *     {@link ApmException }
	 *
	 */
	public ApmException getReadFault() {
		return readFault;
	}

	/**
	 * Sets the value of the readFault property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link ApmException }
	 *
	 */
	public void setReadFault(ApmException value) {
		this.readFault = value;
	}

}
