package oracle.sysman.swlib.impl.component.metadata.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for compSubtypeUISpecModesDef complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="compSubtypeUISpecModesDef">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;all>
 *         &lt;element ref="Create"/>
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
@XmlType(name = "compSubtypeUISpecModesDef", propOrder = {})
public class CompSubtypeUISpecModesDef
{

	// The schema puts Create, Edit and View in an xs:all group, so they may appear in any order,
	// and the empty propOrder leaves the element order unfixed; only Create is required.
	@XmlElement(name = "Create", required = true)
	protected CompSubtypeCreateUISpecDef create;
	// Edit is optional and, when absent after unmarshalling, stays null, so callers must check for
	// null before use.
	@XmlElement(name = "Edit")
	protected CompSubtypeUISpecDef edit;
	@XmlElement(name = "View")
	protected CompSubtypeUISpecDef view;
	// Boxed Boolean rather than boolean, so an absent attribute reads as null and stays distinct
	// from an explicit false.
	@XmlAttribute(name = "validationRequired")
	protected Boolean validationRequired;
	// Null means the attribute was not given; callers decide what default applies.
	@XmlAttribute(name = "supportsCustomProps")
	protected Boolean supportsCustomProps;

	/**
	 * Gets the value of the create property.
	 * 
	 * @return possible object is {@link CompSubtypeCreateUISpecDef }
	 * 
	 */
	public CompSubtypeCreateUISpecDef getCreate()
	{
		// May return null on an object built in code, because required = true is enforced only
		// when the schema is validated, not by this setter.
		return create;
	}

	/**
	 * Sets the value of the create property.
	 * 
	 * @param value
	 *            allowed object is {@link CompSubtypeCreateUISpecDef }
	 * 
	 */
	public void setCreate(CompSubtypeCreateUISpecDef value)
	{
		this.create = value;
	}

	/**
	 * Gets the value of the edit property.
	 * 
	 * @return possible object is {@link CompSubtypeUISpecDef }
	 * 
	 */
	public CompSubtypeUISpecDef getEdit()
	{
		return edit;
	}

	/**
	 * Sets the value of the edit property.
	 * 
	 * @param value
	 *            allowed object is {@link CompSubtypeUISpecDef }
	 * 
	 */
	public void setEdit(CompSubtypeUISpecDef value)
	{
		this.edit = value;
	}

	/**
	 * Gets the value of the view property.
	 * 
	 * @return possible object is {@link CompSubtypeUISpecDef }
	 * 
	 */
	public CompSubtypeUISpecDef getView()
	{
		return view;
	}

	/**
	 * Sets the value of the view property.
	 * 
	 * @param value
	 *            allowed object is {@link CompSubtypeUISpecDef }
	 * 
	 */
	public void setView(CompSubtypeUISpecDef value)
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
		// Returns the Boolean wrapper; unboxing it directly into a boolean throws
		// NullPointerException when the attribute was absent.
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
