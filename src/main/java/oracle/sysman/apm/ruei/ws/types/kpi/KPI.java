package oracle.sysman.apm.ruei.ws.types.kpi;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p/>
 * <p>Java class for KPI complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="KPI">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="emGuid" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="application" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="template" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="unit" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="value" type="{http://www.w3.org/2001/XMLSchema}float" minOccurs="0"/>
 *         &lt;element name="prev_value" type="{http://www.w3.org/2001/XMLSchema}float" minOccurs="0"/>
 *         &lt;element name="update_time" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         &lt;element name="state" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="state_time" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         &lt;element name="minimum" type="{http://www.w3.org/2001/XMLSchema}float" minOccurs="0"/>
 *         &lt;element name="maximum" type="{http://www.w3.org/2001/XMLSchema}float" minOccurs="0"/>
 *         &lt;element name="history" type="{http://model.apm.sysman.oracle/types}HistoryItem" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(namespace = "http://model.apm.sysman.oracle/")
@XmlType(name = "KPI", propOrder = { "emGuid", "application", "name", "template", "unit", "value", "prevValue", "updateTime", "state",
		"stateTime", "minimum", "maximum", "history" })
public class KPI
{
	// Every scalar is optional in the schema, so any getter below may return null; numeric fields
	// are boxed Float for that reason.
	protected String				emGuid;
	protected String				application;
	protected String				name;
	protected String				template;
	protected String				unit;
	protected Float					value;
	// The XML names use underscores while the Java fields are camelCase; renaming a field needs
	// the annotation kept in step, or the wire name changes.
	@XmlElement(name = "prev_value")
	protected Float					prevValue;
	// Kept as XMLGregorianCalendar so the sender's time zone survives a round trip.
	@XmlElement(name = "update_time")
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar	updateTime;
	protected String				state;
	// Same underscore mapping as update_time; the order in propOrder must match the schema
	// sequence.
	@XmlElement(name = "state_time")
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar	stateTime;
	// Nothing checks that minimum is not greater than maximum, or that value lies between them.
	protected Float					minimum;
	protected Float					maximum;
	// Null until getHistory is first called; the field is not initialised here so that an absent
	// element costs nothing.
	protected List<HistoryItem>	history;

	/**
	 * 
	 * @return a guid
	 */
	public String getEmGuid()
	{
		return emGuid;
	}
	
	/**
	 * Sets the value of the emGuid property.
	 * 
	 * @param emGuid
	 *            allowed object is {@link String }
	 */
	public void setEmGuid(String emGuid)
	{
		this.emGuid = emGuid;
	}
	
	/**
	 * Gets the value of the application property.
	 * 
	 * @return possible object is {@link String }
	 */
	public String getApplication()
	{
		return application;
	}

	/**
	 * Sets the value of the application property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 */
	public void setApplication(String value)
	{
		this.application = value;
	}

	/**
	 * Gets the value of the name property.
	 * 
	 * @return possible object is {@link String }
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 */
	public void setName(String value)
	{
		this.name = value;
	}

	/**
	 * Gets the value of the template property.
	 * 
	 * @return possible object is {@link String }
	 */
	public String getTemplate()
	{
		return template;
	}

	/**
	 * Sets the value of the template property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 */
	public void setTemplate(String value)
	{
		this.template = value;
	}

	/**
	 * Gets the value of the unit property.
	 * 
	 * @return possible object is {@link String }
	 */
	public String getUnit()
	{
		return unit;
	}

	/**
	 * Sets the value of the unit property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 */
	public void setUnit(String value)
	{
		this.unit = value;
	}

	/**
	 * Gets the value of the value property.
	 * 
	 * @return possible object is {@link Float }
	 */
	public Float getValue()
	{
		return value;
	}

	/**
	 * Sets the value of the value property.
	 * 
	 * @param value
	 *            allowed object is {@link Float }
	 */
	public void setValue(Float value)
	{
		this.value = value;
	}

	/**
	 * Gets the value of the prevValue property.
	 * 
	 * @return possible object is {@link Float }
	 */
	public Float getPrevValue()
	{
		return prevValue;
	}

	/**
	 * Sets the value of the prevValue property.
	 * 
	 * @param value
	 *            allowed object is {@link Float }
	 */
	public void setPrevValue(Float value)
	{
		this.prevValue = value;
	}

	/**
	 * Gets the value of the updateTime property.
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 */
	public XMLGregorianCalendar getUpdateTime()
	{
		return updateTime;
	}

	/**
	 * Sets the value of the updateTime property.
	 * 
	 * @param value
	 *            allowed object is {@link XMLGregorianCalendar }
	 */
	public void setUpdateTime(XMLGregorianCalendar value)
	{
		this.updateTime = value;
	}

	/**
	 * Gets the value of the state property.
	 * 
	 * @return possible object is {@link String }
	 */
	public String getState()
	{
		return state;
	}

	/**
	 * Sets the value of the state property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 */
	public void setState(String value)
	{
		this.state = value;
	}

	/**
	 * Gets the value of the stateTime property.
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 */
	public XMLGregorianCalendar getStateTime()
	{
		return stateTime;
	}

	/**
	 * Sets the value of the stateTime property.
	 * 
	 * @param value
	 *            allowed object is {@link XMLGregorianCalendar }
	 */
	public void setStateTime(XMLGregorianCalendar value)
	{
		this.stateTime = value;
	}

	/**
	 * Gets the value of the minimum property.
	 * 
	 * @return possible object is {@link Float }
	 */
	public Float getMinimum()
	{
		return minimum;
	}

	/**
	 * Sets the value of the minimum property.
	 * 
	 * @param value
	 *            allowed object is {@link Float }
	 */
	public void setMinimum(Float value)
	{
		this.minimum = value;
	}

	/**
	 * Gets the value of the maximum property.
	 * 
	 * @return possible object is {@link Float }
	 */
	public Float getMaximum()
	{
		return maximum;
	}

	/**
	 * Sets the value of the maximum property.
	 * 
	 * @param value
	 *            allowed object is {@link Float }
	 */
	public void setMaximum(Float value)
	{
		this.maximum = value;
	}

	/**
	 * Gets the value of the history property.
	 * <p/>
	 * <p/>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be
	 * present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the history property.
	 * <p/>
	 * <p/>
	 * For example, to add a new item, do as follows: getHistory().add(newItem);
	 * <p/>
	 * <p/>
	 * Objects of the following type(s) are allowed in the list {@link HistoryItem }
	 */
	public List<HistoryItem> getHistory()
	{
		// Lazy creation gives callers a non-null live list; getHistory().add(...) is the only way
		// to fill it.
		if (history == null) {
			history = new ArrayList<HistoryItem>();
		}
		return this.history;
	}

}
