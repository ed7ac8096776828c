package oracle.sysman.apm.ruei.ws.types.kpi;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p/>
 * <p>Java class for GetKPISummaryPerGuidResponse complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="GetKPISummaryPerGuidResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="summary" type="{http://model.apm.sysman.oracle/types}KPIGuidSummary" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "GetKPISummaryPerGuidResponse", namespace = "http://model.apm.sysman.oracle/types")
@XmlType(name = "GetKPISummaryPerGuidResponse", propOrder = { "summary" })
public class GetKPISummaryPerGuidResponse
{
	// Marked required, yet nothing here enforces a non-empty list; marshalling an empty list
	// writes no summary elements.
	@XmlElement(required = true)
	protected List<KPIGuidSummary>	summary;

	/**
	 * Gets the value of the summary property.
	 * <p/>
	 * <p/>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be
	 * present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the summary property.
	 * <p/>
	 * <p/>
	 * For example, to add a new item, do as follows: getSummary().add(newItem);
	 * <p/>
	 * <p/>
	 * Objects of the following type(s) are allowed in the list {@link KPIGuidSummary }
	 */
	public List<KPIGuidSummary> getSummary()
	{
		// Created on demand so callers add summaries through the returned live list, which is
		// never null.
		if (summary == null) {
			summary = new ArrayList<KPIGuidSummary>();
		}
		return this.summary;
	}

}
