package oracle.sysman.swlib.impl.component.metadata.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for contentSpecDef complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="contentSpecDef">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;all>
 *         &lt;element ref="DisplayName"/>
 *         &lt;element ref="Description"/>
 *         &lt;element ref="Content"/>
 *       &lt;/all>
 *       &lt;attribute name="actionHandler" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "contentSpecDef", propOrder = {})
public class ContentSpecDef
{

	// Display name, description and content sit in an xs:all group, so their order in the XML is
	// free and each is required.
	@XmlElement(name = "DisplayName", required = true)
	protected LocalizableStringDef displayName;
	@XmlElement(name = "Description", required = true)
	protected LocalizableStringDef description;
	@XmlElement(name = "Content", required = true)
	protected ContentDef content;
	// actionHandler is optional and stays null when the attribute is missing.
	@XmlAttribute(name = "actionHandler")
	protected String actionHandler;

	/**
	 * Gets the value of the displayName property.
	 * 
	 * @return possible object is {@link LocalizableStringDef }
	 * 
	 */
	public LocalizableStringDef getDisplayName()
	{
		return displayName;
	}

	/**
	 * Sets the value of the displayName property.
	 * 
	 * @param value
	 *            allowed object is {@link LocalizableStringDef }
	 * 
	 */
	public void setDisplayName(LocalizableStringDef value)
	{
		this.displayName = value;
	}

	/**
	 * Gets the value of the description property.
	 * 
	 * @return possible object is {@link LocalizableStringDef }
	 * 
	 */
	public LocalizableStringDef getDescription()
	{
		return description;
	}

	/**
	 * Sets the value of the description property.
	 * 
	 * @param value
	 *            allowed object is {@link LocalizableStringDef }
	 * 
	 */
	public void setDescription(LocalizableStringDef value)
	{
		this.description = value;
	}

	/**
	 * Gets the value of the content property.
	 * 
	 * @return possible object is {@link ContentDef }
	 * 
	 */
	public ContentDef getContent()
	{
		return content;
	}

	/**
	 * Sets the value of the content property.
	 * 
	 * @param value
	 *            allowed object is {@link ContentDef }
	 * 
	 */
	public void setContent(ContentDef value)
	{
		this.content = value;
	}

	/**
	 * Gets the value of the actionHandler property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getActionHandler()
	{
		return actionHandler;
	}

	/**
	 * Sets the value of the actionHandler property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setActionHandler(String value)
	{
		this.actionHandler = value;
	}

}
