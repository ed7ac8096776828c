package oracle.sysman.swlib.impl.component.metadata.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for customTltSubtypeSpecModesDef complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="customTltSubtypeSpecModesDef">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;all>
 *         &lt;element ref="Create" minOccurs="0"/>
 *         &lt;element ref="Edit" minOccurs="0"/>
 *         &lt;element ref="View" minOccurs="0"/>
 *       &lt;/all>
 *       &lt;attribute name="validationRequired" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="supportsCustomProps" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "customTltSubtypeSpecModesDef", propOrder = {})
public class CustomTltSubtypeSpecModesDef
{

	// Unlike the component subtype modes, Create is optional here, so every mode field may be
	// null.
	@XmlElement(name = "Create")
	protected CreateContentSequenceSpecDef create;
	// Edit and View use the plain content sequence, which has no QuickCreate element.
	@XmlElement(name = "Edit")
	protected ContentSequenceSpecDef edit;
	@XmlElement(name = "View")
	protected ContentSequenceSpecDef view;
	// Null when absent; unboxing it without a null check throws NullPointerException.
	@XmlAttribute(name = "validationRequired")
	protected Boolean validationRequired;
	@XmlAttribute(name = "supportsCustomProps")
	protected Boolean supportsCustomProps;

	/**
	 * Gets the value of the create property.
	 * 
	 * @return possible object is {@link CreateContentSequenceSpecDef }
	 * 
	 */
	public CreateContentSequenceSpecDef getCreate()
	{
		return create;
	}

	/**
	 * Sets the value of the create property.
	 * 
	 * @param value
	 *            allowed object is {@link CreateContentSequenceSpecDef }
	 * 
	 */
	public void setCreate(CreateContentSequenceSpecDef value)
	{
		this.create = value;
	}

	/**
	 * Gets the value of the edit property.
	 * 
	 * @return possible object is {@link ContentSequenceSpecDef }
	 * 
	 */
	public ContentSequenceSpecDef getEdit()
	{
		return edit;
	}

	/**
	 * Sets the value of the edit property.
	 * 
	 * @param value
	 *            allowed object is {@link ContentSequenceSpecDef }
	 * 
	 */
	public void setEdit(ContentSequenceSpecDef value)
	{
		this.edit = value;
	}

	/**
	 * Gets the value of the view property.
	 * 
	 * @return possible object is {@link ContentSequenceSpecDef }
	 * 
	 */
	public ContentSequenceSpecDef getView()
	{
		return view;
	}

	/**
	 * Sets the value of the view property.
	 * 
	 * @param value
	 *            allowed object is {@link ContentSequenceSpecDef }
	 * 
	 */
	public void setView(ContentSequenceSpecDef value)
	{
		this.view = value;
	}

	/**
	 * Gets the value of the validationRequired property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public Boolean isValidationRequired()
	{
		return validationRequired;
	}

	/**
	 * Sets the value of the validationRequired property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setValidationRequired(Boolean value)
	{
		this.validationRequired = value;
	}

	/**
	 * Gets the value of the supportsCustomProps property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public Boolean isSupportsCustomProps()
	{
		return supportsCustomProps;
	}

	/**
	 * Sets the value of the supportsCustomProps property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setSupportsCustomProps(Boolean value)
	{
		this.supportsCustomProps = value;
	}

}
