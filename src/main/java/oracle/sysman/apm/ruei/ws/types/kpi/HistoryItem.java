package oracle.sysman.apm.ruei.ws.types.kpi;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p/>
 * <p>Java class for HistoryItem complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="HistoryItem">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="period" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         &lt;element name="value" type="{http://www.w3.org/2001/XMLSchema}float" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(namespace = "http://model.apm.sysman.oracle/")
@XmlType(name = "HistoryItem", propOrder = { "period", "value" })
public class HistoryItem
{
	// Unlike GetKPIData, this uses XMLGregorianCalendar, which keeps the time zone exactly as sent
	// in the XML.
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar	period;
	// Boxed Float so an absent value element stays null instead of becoming 0.
	protected Float					value;

	/**
	 * Gets the value of the period property.
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 */
	public XMLGregorianCalendar getPeriod()
	{
		return period;
	}

	/**
	 * Sets the value of the period property.
	 * 
	 * @param value
	 *            allowed object is {@link XMLGregorianCalendar }
	 */
	public void setPeriod(XMLGregorianCalendar value)
	{
		this.period = value;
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

}
