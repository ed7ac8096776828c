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
 * Java class for createContentSequenceSpecDef complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="createContentSequenceSpecDef">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="ContentDescriptor" maxOccurs="unbounded"/>
 *         &lt;element ref="QuickCreate" minOccurs="0"/>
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
@XmlType(name = "createContentSequenceSpecDef", propOrder = { "contentDescriptor", "quickCreate" })
public class CreateContentSequenceSpecDef
{

	// propOrder fixes ContentDescriptor elements before QuickCreate on output, matching the schema
	// sequence.
	@XmlElement(name = "ContentDescriptor", required = true)
	protected List<ContentSpecDef> contentDescriptor;
	// QuickCreate appears at most once and only in the create sequence; it is null when absent.
	@XmlElement(name = "QuickCreate")
	protected QcContentSpecDef quickCreate;
	// Same pattern as the edit and view sequences: a letter followed by letters or digits, not
	// checked by the setter.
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
		// Created on first access so callers can add items without a null check; the field stays
		// null until then.
		if (this.contentDescriptor == null)
		{
			this.contentDescriptor = new ArrayList<ContentSpecDef>();
		}
		return this.contentDescriptor;
	}

	/**
	 * Gets the value of the quickCreate property.
	 * 
	 * @return possible object is {@link QcContentSpecDef }
	 * 
	 */
	public QcContentSpecDef getQuickCreate()
	{
		return quickCreate;
	}

	/**
	 * Sets the value of the quickCreate property.
	 * 
	 * @param value
	 *            allowed object is {@link QcContentSpecDef }
	 * 
	 */
	public void setQuickCreate(QcContentSpecDef value)
	{
		this.quickCreate = value;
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
