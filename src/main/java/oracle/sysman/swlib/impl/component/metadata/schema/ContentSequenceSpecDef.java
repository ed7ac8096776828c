package oracle.sysman.swlib.impl.component.metadata.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for contentSequenceSpecDef complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="contentSequenceSpecDef">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="ContentDescriptor" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="blocked">
 *         &lt;simpleType>
 *           &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *             &lt;pattern value="\p{Alpha}\p{Alnum}*"/>
 *           &lt;/restriction>
 *         &lt;/simpleType>
 *       &lt;/attribute>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "contentSequenceSpecDef", propOrder = { "contentDescriptor" })
public class ContentSequenceSpecDef
{

	// The schema requires at least one ContentDescriptor, but the list itself may be empty when
	// built in code.
	@XmlElement(name = "ContentDescriptor", required = true)
	protected List<ContentSpecDef> contentDescriptor;
	// The schema restricts blocked to a letter followed by letters or digits, for example "step2";
	// the setter does not check this pattern.
	@XmlAttribute(name = "blocked")
	protected String blocked;

	/**
	 * Gets the value of the contentDescriptor property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the contentDescriptor property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getContentDescriptor().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link ContentSpecDef }
	 * 
	 * 
	 */
	public List<ContentSpecDef> getContentDescriptor()
	{
		// Lazily created so the getter never returns null; the returned list is the live field, so
		// changes made through it are kept.
		if (this.contentDescriptor == null)
		{
			this.contentDescriptor = new ArrayList<ContentSpecDef>();
		}
		return this.contentDescriptor;
	}

	/**
	 * Gets the value of the blocked property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getBlocked()
	{
		return blocked;
	}

	/**
	 * Sets the value of the blocked property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setBlocked(String value)
	{
		this.blocked = value;
	}

}
