/*
 * Maps an XML element named Element to and from this object through JAXB, holding a configuration
 * entry's name, value, display flags and the text or resource ids used to label it. Because access
 * is by field, JAXB reads and writes the fields directly and the capitalised field names become
 * the XML child element names; the getters and setters serve only Java callers.
 */
package oracle.sysman.cfw.core.model.impl.executable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "Element")
@XmlAccessorType(XmlAccessType.FIELD)
public class ConfigXmlElement {
	protected String 		DefaultName;
	protected String 		DefaultDescription;
	/**
	 * Primitive, so an element without this child unmarshals as false rather than null.
	 */
	protected boolean 		IsDlf;
	protected String 		SubSystem;
	/**
	 * Holds only a bundle name next to the resource ids below; no lookup happens in this class.
	 */
	protected String 		ResourceBundle;
	protected String 		NameRscId;
	protected String 		DescriptionRscId;
	protected String 		Name;
	protected String 		Value;
	/**
	 * These three use the Boolean wrapper, so a missing child element leaves null, which callers
	 * can tell apart from an explicit false.
	 */
	protected Boolean 		Visible;
	protected Boolean 		Editable;
	protected Boolean 		Mandatory;
	
	public void setIsDlf(boolean value) {
		this.IsDlf = value;
	}

	/**
	 * The is prefix plus the field name gives this doubled name.
	 */
	public boolean isIsDlf() {
		return IsDlf;
	}
	public void setSubSystem(String value) {
		this.SubSystem = value;
	}

	public String getSubSystem() {
		return SubSystem;
	}
	public void setResourceBundle(String value) {
		this.ResourceBundle = value;
	}

	public String getResourceBundle() {
		return ResourceBundle;
	}

	public void setName(String value) {
		this.Name = value;
	}

	public String 	getName() {
		return Name;
	}
	public void setValue(String value) {
		this.Value = value;
	}
	public String 	getValue() {
		return Value;
	}
	
	public void setVisible(Boolean value) {
		this.Visible = value;
	}

	public Boolean 	getVisible() {
		return Visible;
	}
	
	public void setEditable(Boolean value) {
		this.Editable =value ;
	}

	public Boolean 	getEditable() {
		return Editable;
	}
	
	public void setMandatory(Boolean value) {
		this.Mandatory = value;
	}

	public Boolean 	getMandatory() {
		return Mandatory;
	}
	
	public void setDefaultName(String value) {
		this.DefaultName = value;
	}

	public String 	getDefaultName() {
		return DefaultName;
	}

	public void setDefaultDescription(String value) {
		this.DefaultDescription = value;
	}

	public String 	getDefaultDescription() {
		return DefaultDescription;
	}

	public void setNameRscId(String value) {
		this.NameRscId = value;
	}

	public String 	getNameRscId() {
		return NameRscId;
	}

	public void setDescriptionRscId(String value) {
		this.DescriptionRscId = value;
	}

	public String 	getDescriptionRscId() {
		return DescriptionRscId;
	}
	

	
}
