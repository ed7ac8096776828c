package oracle.sysman.apm.ruei.ws.types.kpi;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p/>
 * <p>Java class for KPIGuidSummary complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="KPIGuidSummary">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="emGuid" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="totalKPIs" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="failedKPIs" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="successKPIs" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="unknownKPIs" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "KPIGuidSummary", namespace = "http://model.apm.sysman.oracle/types")
@XmlType(name = "KPIGuidSummary", propOrder = { "emGuid", "totalKPIs",
		"failedKPIs", "successKPIs", "unknownKPIs" })
public class KPIGuidSummary
{
	// Only emGuid is marked required; the int counts are primitives, so a missing count element
	// reads as 0 rather than null.
	@XmlElement(required = true)
	protected String	emGuid;
	// No check ties the counts together; for example total 10 with failed 3, success 5 and unknown
	// 2 is what a caller might expect, but any values are accepted.
	protected int		totalKPIs;
	protected int		failedKPIs;
	protected int		successKPIs;
	protected int		unknownKPIs;

	/**
	 * Gets the value of the emGuid property.
	 * 
	 * @return possible object is {@link String }
	 */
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
	public void setEmGuid(String value)
	{
		this.emGuid = value;
	}

	/**
	 * Gets the value of the totalKPIs property.
	 */
	public int getTotalKPIs()
	{
		return totalKPIs;
	}

	/**
	 * Sets the value of the totalKPIs property.
	 */
	public void setTotalKPIs(int value)
	{
		this.totalKPIs = value;
	}

	/**
	 * Gets the value of the failedKPIs property.
	 */
	public int getFailedKPIs()
	{
		return failedKPIs;
	}

	/**
	 * Sets the value of the failedKPIs property.
	 */
	public void setFailedKPIs(int value)
	{
		this.failedKPIs = value;
	}

	/**
	 * Gets the value of the successKPIs property.
	 */
	public int getSuccessKPIs()
	{
		return successKPIs;
	}

	/**
	 * Sets the value of the successKPIs property.
	 */
	public void setSuccessKPIs(int value)
	{
		this.successKPIs = value;
	}

	/**
	 * Gets the value of the unknownKPIs property.
	 */
	public int getUnknownKPIs()
	{
		return unknownKPIs;
	}

	/**
	 * Sets the value of the unknownKPIs property.
	 */
	public void setUnknownKPIs(int value)
	{
		this.unknownKPIs = value;
	}

}
