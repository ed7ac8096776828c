/*
 * Ties one capture name to the way replay connections are made. connectionMethod names one of
 * three options, and sharedDescriptor, serviceName and separateDescriptors are the matching
 * optional fields. Nothing in this class checks that the field matching the method is set or that
 * the others are empty.
 */
package oracle.sysman.db.dbreplay.pojo.xml.replay;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "mapping", propOrder = { "captureName", "connectionMethod", "sharedDescriptor", "serviceName",
		"separateDescriptors" })
public class Mapping {
	@XmlElement(required = true)
	protected String captureName;
	// Written as xs:string with the constant name of the method.
	@XmlElement(required = true)
	@XmlSchemaType(name = "string")
	protected ConnectionMethod connectionMethod;
	// Optional elements: null when absent and left out when marshalled. The propOrder above fixes
	// their order.
	protected String sharedDescriptor;
	protected String serviceName;
	protected SeparateDescriptors separateDescriptors;

	public String getCaptureName() {
		return captureName;
	}

	public void setCaptureName(String value) {
		this.captureName = value;
	}

	public ConnectionMethod getConnectionMethod() {
		return connectionMethod;
	}

	public void setConnectionMethod(ConnectionMethod value) {
		this.connectionMethod = value;
	}

	public String getSharedDescriptor() {
		return sharedDescriptor;
	}

	public void setSharedDescriptor(String value) {
		this.sharedDescriptor = value;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String value) {
		this.serviceName = value;
	}

	public SeparateDescriptors getSeparateDescriptors() {
		return separateDescriptors;
	}

	public void setSeparateDescriptors(SeparateDescriptors value) {
		this.separateDescriptors = value;
	}

}
