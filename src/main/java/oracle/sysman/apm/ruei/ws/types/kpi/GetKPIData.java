package oracle.sysman.apm.ruei.ws.types.kpi;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p/>
 * <p>Java class for the GetKPIData element.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="emGuid" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="emGuids" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="period" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="periodFrom" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         &lt;element name="periodTo" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "GetKPIData", namespace = "http://model.apm.sysman.oracle/types")
@XmlType(propOrder = { "emGuid", "emGuids", "period", "periodFrom", "periodTo" })
public class GetKPIData
{
	// Kept alongside emGuids so older single-target requests still bind; the schema allows either
	// element to be absent.
	@Deprecated
	protected String	emGuid;
	// No lazy creation here, unlike the list getters in the response types, so this stays null
	// when the request carries no emGuids element.
	protected List<String>	emGuids;
	// Both period and the periodFrom/periodTo pair are optional, and nothing in this class checks
	// that only one is set or that the range is ordered.
	protected String	period;
	// java.util.Date is bound as xsd:dateTime, so the time of day is written as well as the date.
	@XmlSchemaType(name = "dateTime")
	protected Date		periodFrom;
	@XmlSchemaType(name = "dateTime")
	protected Date		periodTo;

	/**
	 * Gets the value of the emGuid property.
	 * 
	 * @return possible object is {@link String }
	 */
	@Deprecated
	public String getEmGuid()
	{
		return emGuid;
	}

	/**
	 * Sets the value of the emGuid property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 */
	@Deprecated
	public void setEmGuid(String value)
	{
		emGuid = value;
	}

	// Returns the stored list itself and may return null, so callers must check before iterating.
	public List<String> getEmGuids()
	{
		return emGuids;
	}

	// Stores the caller's list by reference; later changes by the caller show in the request.
	public void setEmGuids(List<String> emGuids)
	{
		this.emGuids = emGuids;
	}

	/**
	 * Gets the value of the period property.
	 * 
	 * @return possible object is {@link String }
	 */
	public String getPeriod()
	{
		return period;
	}

	/**
	 * Sets the value of the period property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 */
	public void setPeriod(String value)
	{
		period = value;
	}

	/**
	 * @param periodFrom
	 *            the periodFrom to set
	 */
	public void setPeriodFrom(Date periodFrom)
	{
		this.periodFrom = periodFrom;
	}

	/**
	 * @return the periodFrom
	 */
	public Date getPeriodFrom()
	{
		return periodFrom;
	}

	/**
	 * @param periodTo
	 *            the periodTo to set
	 */
	public void setPeriodTo(Date periodTo)
	{
		this.periodTo = periodTo;
	}

	/**
	 * @return the periodTo
	 */
	public Date getPeriodTo()
	{
		return periodTo;
	}

}
